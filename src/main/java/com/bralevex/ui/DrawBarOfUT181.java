/*
 * Draws a horizontal analog bar graph for a meter reading: a tick scale, numeric labels for a set
 * of known ranges, a unit string, and a filled bar with a red end marker. Callers size the view
 * with setBarPosition and setBarHeight, then pass the range, reading and unit through setBarValue,
 * which turns the width into a tick count and spacing. onDraw reads only these stored fields.
 * setBarValue needs mXLength, so setBarPosition must be called before it, and neither setter
 * requests a redraw itself. Ranges starting at 0 fill from the left end, and all other ranges fill
 * outward from the centre of the scale.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawBarOfUT181 extends View {

	private int mBarLength=0;
	/**
	 * Left x of the scale's first tick; setBarValue overwrites the value set by setBarPosition
	 * with one eighth of the width.
	 */
	private int mBarStartX=0;
	/**
	 * Right end of the scale: the start plus mXNumber intervals.
	 */
	private int mBarStopX=0;
	/**
	 * Full view height; every y coordinate in drawLength is a fraction of it: labels at 3/10, long
	 * ticks up to 2/5, short ticks up to 1/2, the tick base at 3/5 and the bar at 4/5.
	 */
	private int mYLength=0;
	/**
	 * Full width given to setBarPosition, from which setBarValue derives the spacing.
	 */
	private int mXLength=0;
	/**
	 * Pixel gap between adjacent ticks, truncated by integer division.
	 */
	private int mXInterval=0;
	private int mXAllLength=0;
	/**
	 * Number of intervals on the scale, 50 or 60; drawLength draws mXNumber+1 ticks.
	 */
	private int mXNumber=0;
	private int mScreenFlag=0;
	/**
	 * Together with mRangeMin, selects the label set in drawLength; it also scales the bar length.
	 */
	private int mRangeMax=6;
	private int mRangeMin=0;
	/**
	 * Latest reading; drawLength may clamp this field in place to mRangeMax.
	 */
	private float mBarFloatValue=5.0f;
	private String mBarUnit="VAC";
	private int mFunctionCode=1;
	
	public DrawBarOfUT181(Context context) {
		super(context);
	}
	
	public DrawBarOfUT181(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public DrawBarOfUT181(Context context, AttributeSet attrs,
			int defStyle) {
		super(context,attrs,defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLength(canvas);
	}
	
	/**
	 * mBarStartX set here is replaced by setBarValue, which lays out the scale from mXLength
	 * alone.
	 */
	public void setBarPosition(int length) {
		
		mBarLength=length*3/5;
		mBarStartX=length/5;
		
		mXLength=length;
	}

	public void setBarHeight(int height) {
		
		mYLength=height;
	}

	/**
	 * Stores the range, reading, unit and flags, then lays the scale over the middle three
	 * quarters of the width. Example: width 800 with rangeMax 6 gives 800*6/8/60 = 10 px spacing,
	 * 600 px of scale, start 100 and stop 700. With rangeMax 1000 the spacing is 600/50 = 12 px.
	 * Truncation can make the scale slightly shorter: width 810 still gives 10 px spacing and 600
	 * px of scale.
	 */
	public void setBarValue(int rangeMax,int rangeMin,float floatvalue,int functioncode,String unit,int screenflag) {
		
		mRangeMax=rangeMax;
		mRangeMin=rangeMin;
		mBarFloatValue=floatvalue;
		mFunctionCode=functioncode;
		mBarUnit=unit;
		mScreenFlag=screenflag;
		// With 50 intervals each tick is 20 units of 0..1000 or 0.4 units of 0..20, so labels
		// every 10 or 5 ticks fall on 200 and 2.
		if (rangeMax==1000||rangeMax==20) {
			mXInterval=mXLength*6/8/50;//Interval length of Bar lines
			mXAllLength=mXInterval*50;
			mXNumber=50;
		} else {
			mXInterval=mXLength*6/8/60;//Interval length of Bar lines
			mXAllLength=mXInterval*60;
			mXNumber=60;			
		}
		// This leaves one eighth of the width on the left and at least one eighth on the right,
		// where the unit text goes.
		mBarStartX=mXLength/8;
		mBarStopX=mBarStartX+mXAllLength;
	}

	/**
	 * Uses one Paint for everything: ticks and labels in white at text size 15, the unit at size
	 * 25, then the bar in white and its end marker in red. Until setBarValue runs, mXNumber and
	 * mXInterval are zero, so only one tick is drawn at mBarStartX and the bar has no length.
	 */
	private void drawLength(Canvas canvas){
		Paint paint2=new Paint();
		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeWidth(3.0f);
		paint2.setTextSize(15);
		paint2.setAntiAlias(true);
		// Tick x is start + interval*tick for tick 0..mXNumber inclusive, and every tick rises
		// from the base line at 3/5 of the height.
		for(int tick=0;tick<=mXNumber;tick++){//Draw the scale ticks, a long one every 5 intervals
			if ((tick%5)==0) {
				canvas.drawLine(mBarStartX+mXInterval*tick, mYLength*3/5, mBarStartX+mXInterval*tick, mYLength*2/5, paint2);//The long scale
			} else {
				canvas.drawLine(mBarStartX+mXInterval*tick, mYLength*3/5, mBarStartX+mXInterval*tick, mYLength*5/10, paint2);//The short scale
			}
			
		}
		
		// Each branch turns a tick index into text and centres it by subtracting half its measured
		// width. A range with no matching branch gets ticks but no labels. Here every 10th of 60
		// ticks reads 0 to 6.
		if(mRangeMin==0&&mRangeMax==6){
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					int labelValue=tick/10;
					String labelText=""+labelValue;
					float labelWidth=paint2.measureText(labelText);
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}
		} else if(mRangeMin==0&&mRangeMax==60){
			// Every 5th tick is labelled with its own index, 0 to 60.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%5==0) {
					int labelValue=tick;
					String labelText=""+labelValue;
					float labelWidth=paint2.measureText(labelText);
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}
		} else if(mRangeMin==0&&mRangeMax==20){
			// This range has 50 intervals, so tick*2/5 gives 0, 2, ... 20 for ticks 0, 5, ... 50;
			// all three sub-branches produce the same integer label.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%5==0) {
					if (tick==0) {
						int labelValue=0;
						String labelText=""+labelValue;
						float labelWidth=paint2.measureText(labelText);
						canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
					} else if (tick*2/5<10) {
						int labelValue=tick*2/5;
						String labelText=""+labelValue;
						float labelWidth=paint2.measureText(labelText);
						canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
					} else {
						int labelValue=tick*2/5;
						String labelText=""+labelValue;
						float labelWidth=paint2.measureText(labelText);
						canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
					}

				}
			}
		} else if(mRangeMin==0&&mRangeMax==600){
			// Appending a 0 to the index makes tick 10 read 100 and tick 60 read 600, while tick 0
			// stays 0.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					int labelValue=tick;
					String labelText=""+labelValue;
					if (tick>0) {
						labelText=labelText+"0";
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		} else if(mRangeMin==0&&mRangeMax==1000){
			// 50 intervals: tick*20 gives 0, 200, ... 1000.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					int labelValue=tick*20;
					String labelText=""+labelValue;
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		} else if(mRangeMin==0&&mRangeMax==6000){
			// Appending 00 turns ticks 10..60 into 1000..6000.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					int labelValue=tick;
					String labelText=""+labelValue;
					if (tick>0) {
						labelText=labelText+"00";
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		} else if(mRangeMin==0&&mRangeMax==3){
			// Fixed labels in steps of 0.5, one per 10 ticks.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					String labelText="";
					if (tick==0) {
						labelText="0.0";
					} else if (tick==10) {
						labelText="0.5";						
					} else if (tick==20) {
						labelText="1.0";						
					} else if (tick==30) {
						labelText="1.5";						
					} else if (tick==40) {
						labelText="2.0";						
					} else if (tick==50) {
						labelText="2.5";						
					} else if (tick==60) {
						labelText="3.0";						
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}
		} else if(mRangeMin==-6&&mRangeMax==6){
			// Signed ranges put zero on the middle tick, here tick 30 of 60, with one unit per 5
			// ticks.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%5==0) {
					String labelText="";
                    if (tick==0) {
                    	labelText="-6";						
					} else if (tick==5) {
						labelText="-5";						
					} else if (tick==10) {
						labelText="-4";						
					} else if (tick==15) {
						labelText="-3";						
					} else if (tick==20) {
						labelText="-2";						
					} else if (tick==25) {
						labelText="-1";						
					} else if (tick==30) {
						labelText="0";						
					} else if (tick==35) {
						labelText="1";						
					} else if (tick==40) {
						labelText="2";						
					} else if (tick==45) {
						labelText="3";						
					} else if (tick==50) {
						labelText="4";						
					} else if (tick==55) {
						labelText="5";						
					} else if (tick==60) {
						labelText="6";						
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		} else if(mRangeMin==-60&&mRangeMax==60){
			// Same layout as -6..6, with ten units per 5 ticks.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%5==0) {
					String labelText="";
                    if (tick==0) {
                    	labelText="-60";						
					} else if (tick==5) {
						labelText="-50";						
					} else if (tick==10) {
						labelText="-40";						
					} else if (tick==15) {
						labelText="-30";						
					} else if (tick==20) {
						labelText="-20";						
					} else if (tick==25) {
						labelText="-10";						
					} else if (tick==30) {
						labelText="0";						
					} else if (tick==35) {
						labelText="10";						
					} else if (tick==40) {
						labelText="20";						
					} else if (tick==45) {
						labelText="30";						
					} else if (tick==50) {
						labelText="40";						
					} else if (tick==55) {
						labelText="50";						
					} else if (tick==60) {
						labelText="60";						
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		} else if(mRangeMin==-600&&mRangeMax==600){
			// One label per 10 ticks, 200 units apart, with zero at tick 30.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					String labelText="";
                    if (tick==0) {
                    	labelText="-600";						
					} else if (tick==10) {
						labelText="-400";						
					} else if (tick==20) {
						labelText="-200";						
					} else if (tick==30) {
						labelText="0";						
					} else if (tick==40) {
						labelText="200";						
					} else if (tick==50) {
						labelText="400";						
					} else if (tick==60) {
						labelText="600";						
					}
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}
		} else if(mRangeMin==-1000&&mRangeMax==1000){
			// 50 intervals at 40 units per tick put zero on tick 25. That tick is not a multiple
			// of 10, so it has its own case, while ticks 0, 10, ... 50 are 400 apart.
			for(int tick=0;tick<=mXNumber;tick++){
				String labelText="";
				if (tick==25) {
                	labelText="0";
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				} else if (tick%10==0){
                    if (tick==0) {
                    	labelText="-1000";						
					} else if (tick==10) {
						labelText="-600";						
					} else if (tick==20) {
						labelText="-200";						
					} else if (tick==30) {
						labelText="200";						
					} else if (tick==40) {
						labelText="600";						
					} else if (tick==50) {
						labelText="1000";
					}
				
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				} 
			}
			
		} else if(mRangeMin==-6000&&mRangeMax==6000){
			// 2000 units per 10 ticks, with zero at tick 30.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%10==0) {
					String labelText="";
                    if (tick==0) {
                    	labelText="-6000";					
					} else if (tick==10) {
						labelText="-4000";						
					} else if (tick==20) {
						labelText="-2000";						
					} else if (tick==30) {
						labelText="0";						
					} else if (tick==40) {
						labelText="2000";						
					} else if (tick==50) {
						labelText="4000";						
					} else if (tick==60) {
						labelText="6000";						
					}					
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}
		} else if(mRangeMin==-20&&mRangeMax==20){
			// 50 intervals at 0.8 units per tick, so every 5th tick is 4 units apart and zero
			// falls on tick 25.
			for(int tick=0;tick<=mXNumber;tick++){
				if (tick%5==0) {
					String labelText="";
                    if (tick==0) {
                    	labelText="-20";						
					} else if (tick==5) {
						labelText="-16";						
					} else if (tick==10) {
						labelText="-12";						
					} else if (tick==15) {
						labelText="-8";						
					} else if (tick==20) {
						labelText="-4";						
					} else if (tick==25) {
						labelText="0";						
					} else if (tick==30) {
						labelText="4";						
					} else if (tick==35) {
						labelText="8";						
					} else if (tick==40) {
						labelText="12";						
					} else if (tick==45) {
						labelText="16";						
					} else if (tick==50) {
						labelText="20";						
					} 
					float labelWidth=paint2.measureText(labelText);
					// 测量字符串的长度
					canvas.drawText(labelText, mBarStartX+mXInterval*tick-labelWidth/2, mYLength*3/10, paint2);
				}
			}			
		}
	
		// The unit is drawn two intervals past the last tick, with its baseline on the tick base
		// line.
		paint2.setTextSize(25);
		canvas.drawText(mBarUnit, mBarStartX+(mXNumber+2)*mXInterval, mYLength*3/5, paint2);
		
		// Bar length is value/max of the full scale. With 60 intervals of 10 px, a reading of 3 on
		// 0..6 fills 300 px.
		if(mRangeMin==0){//Ranges starting at 0
			paint2.setStrokeWidth(20.0f);
			// The clamp writes back to the field, so an over-range reading stays at the maximum
			// until setBarValue is called again.
			if (mBarFloatValue>mRangeMax) {
				mBarFloatValue=mRangeMax;			
			}
			canvas.drawLine(mBarStartX, mYLength*4/5, mBarStartX+((mBarFloatValue/mRangeMax)*mXNumber*mXInterval), mYLength*4/5, paint2);//Draw the Bar lines
			paint2.setStrokeWidth(6.0f);
			// The marker runs from the bar at 4/5 up to the tick base at 3/5.
			paint2.setColor(Color.RED);
			canvas.drawLine(mBarStartX+((mBarFloatValue/mRangeMax)*mXNumber*mXInterval), mYLength*3/5, mBarStartX+((mBarFloatValue/mRangeMax)*mXNumber*mXInterval), mYLength*4/5, paint2);//Draw the Bar line joining scale lines
		} else {
			// Signed ranges are handled as symmetric: mRangeMax is the half-span, and the bar
			// grows from the centre tick, leftward for negative readings and rightward otherwise.
			// mXNumber/2 is exact for both 50 and 60.
			if (mBarFloatValue<0) {
				paint2.setStrokeWidth(20.0f);
				// A local magnitude: the stored value keeps its sign for the next redraw.
				float mBarFloatValue=0-this.mBarFloatValue;
				if (mBarFloatValue>mRangeMax) {
					mBarFloatValue=mRangeMax;			
				}
				// Example: -3 on -6..6 with 10 px ticks starts 300 px from the scale start and
				// ends 3/6*30*10 = 150 px to its left.
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval, mYLength*4/5, mBarStartX+(mXNumber/2)*mXInterval-((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*4/5, paint2);//Draw the Bar lines
				paint2.setStrokeWidth(6.0f);
				paint2.setColor(Color.RED);
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval-((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*3/5, mBarStartX+(mXNumber/2)*mXInterval-((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*4/5, paint2);//Draw the Bar line joining scale lines
			} else {
				// Unlike the negative case, this clamp changes the stored reading.
				if (mBarFloatValue>mRangeMax) {
					mBarFloatValue=mRangeMax;			
				}
				paint2.setStrokeWidth(20.0f);
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval, mYLength*4/5, mBarStartX+(mXNumber/2)*mXInterval+((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*4/5, paint2);//Draw the Bar lines
				paint2.setStrokeWidth(6.0f);
				paint2.setColor(Color.RED);
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval+((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*3/5, mBarStartX+(mXNumber/2)*mXInterval+((mBarFloatValue/mRangeMax)*mXNumber/2.0f*mXInterval), mYLength*4/5, paint2);//Draw the Bar line joining scale lines
			}
		}

	}

}
