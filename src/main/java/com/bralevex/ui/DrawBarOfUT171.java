/*
 * Draws a horizontal analog-style scale on an Android View: a row of tick marks, numeric labels
 * for a fixed set of range pairs, a thick white bar for the current reading and a red needle at
 * the bar's end. Callers set the width with setBarPosition and the height with setBarHeight, then
 * call setBarValue. setBarValue picks 40, 50 or 60 intervals from the range maximum and derives
 * the tick spacing and left edge from the stored width. onDraw then reads this shared state
 * through drawLength. When the range minimum is zero the bar grows from the left edge; otherwise
 * it grows left or right from the middle tick.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds only layout numbers and the latest reading. Nothing is drawn until the framework calls
 * onDraw, and none of the setters calls invalidate itself.
 */
public class DrawBarOfUT171 extends View {

	private int mBarLength = 0;
	/**
	 * Pixel x of tick 0. setBarPosition sets it to width/5, but setBarValue overwrites it with
	 * width/8, so whichever of the two runs last decides it.
	 */
	private int mBarStartX = 0;
	private int mBarStopX = 0;
	/**
	 * Every vertical position is a fraction of this height: label baseline at 3/10, major ticks
	 * from 2/5 to 3/5, minor ticks from 1/2 to 3/5, and the bar at 4/5.
	 */
	private int mYLength = 0;
	/**
	 * Width basis for the scale. It must be set before setBarValue, because tick spacing is
	 * computed from it at that call and not at draw time.
	 */
	private int mXLength = 0;
	/**
	 * Pixel gap between neighbouring ticks, truncated to an integer. It stays 0 until setBarValue
	 * runs with a nonzero width.
	 */
	private int mXInterval = 0;
	private int mXAllLength = 0;
	/**
	 * Number of intervals on the scale; the loops draw mXNumber + 1 ticks, j from 0 through
	 * mXNumber. At its default of 0, all ticks, labels and the bar collapse onto mBarStartX.
	 */
	private int mXNumber = 0;
	private int mScreenFlag = 0;
	
	/**
	 * Together with mRangeMin, selects the label set in drawLength. A pair not listed there still
	 * gets ticks and a bar, but no numbers. The defaults select the 0 to 6 labels.
	 */
	private int mRangeMax = 6;
	private int mRangeMin = 0;

	/**
	 * drawLength overwrites this with mRangeMax when the reading is larger, so after one draw the
	 * stored value is already clamped.
	 */
	private float mBarFloatValue = 5;
	private String mBarUnit = "VAC";
	private int mFunctionCode = 1;


	public DrawBarOfUT171(Context context) {
		super(context);
	}

	public DrawBarOfUT171(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawBarOfUT171(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLength(canvas);
	}


	/**
	 * Only stores values; tick spacing is not recomputed here. Calling it after setBarValue moves
	 * mBarStartX to length/5 while mXInterval keeps the old width. Example: length 800 gives
	 * mBarStartX 160 and mXLength 800.
	 */
	public void setBarPosition(int length) {
		mBarLength = (length * 3) / 5;
		mBarStartX = length / 5;
		mXLength = length;
	}

	/**
	 * Stores the height only; all vertical coordinates are derived from it at draw time, so no
	 * other recomputation is needed.
	 */
	public void setBarHeight(int height) {
		mYLength = height;
	}
	
	
	/**
	 * Example with width 800 and rangeMax 6, which takes the else branch: interval = 800*6/8/60 =
	 * 10, scale length 600, start 100, stop 700. Any maximum not listed falls to the 60-interval
	 * case.
	 */
	public void setBarValue(int rangeMax, int rangeMin, float floatvalue,int functioncode,String unit,int screenflag){
		mRangeMax = rangeMax;
		mRangeMin = rangeMin;
		mBarFloatValue = floatvalue;
		mFunctionCode = functioncode;
		mBarUnit = unit;
		mScreenFlag = screenflag;
		// Fifty intervals for maxima 1000 and 20. For width 800: 600/50 = 12 px per interval, and
		// 600 px still spans the scale.
		if(rangeMax == 1000 || rangeMax == 20){
			// Integer math truncates at each step. For width 500 with 60 intervals: 3000/8 = 375,
			// 375/60 = 6, so the scale is 360 px, not 375.
			mXInterval = (mXLength * 6) / 8 / 50;
			mXAllLength = mXInterval * 50;
			mXNumber = 50;
		}else if(rangeMax == 4 || rangeMax == 40 || rangeMax == 400 || rangeMax == 4000|| rangeMax == 40000 ){
			// Forty intervals for the 4-to-40000 family. For width 800: 600/40 = 15 px per
			// interval.
			mXInterval = (mXLength * 6) / 8 / 40;
			mXAllLength = mXInterval * 40;
			mXNumber = 40;
		}else{
			mXInterval = (mXLength * 6) / 8 / 60;
			mXAllLength = mXInterval * 60;
			mXNumber = 60;
		}
		// The scale starts at 1/8 of the width, and its right end is start plus the truncated
		// total, at most 7/8 of the width.
		mBarStartX = mXLength/8;
		mBarStopX = mBarStartX + mXAllLength;
		
	}

	// draw line function
	private void drawLength(Canvas canvas) {
		// A new Paint is built each draw and mutated in sequence. It starts white at text size 15,
		// switches to size 40, then uses stroke 20 for the bar and stroke 6 in red for the needle.
		// Red is set only after the white bar is drawn, so reordering these steps would recolour
		// the bar.
		Paint paint2 = new Paint();
		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeWidth(3);
		paint2.setTextSize(15); // 设置字体大小
		paint2.setAntiAlias(true);
		{
			int j;
			for (j = 0; j <= mXNumber; j++) {
				// Every fifth tick reaches from 3/5 up to 2/5 of the height; the others stop at
				// half height, half as tall.
				if (j % 5 == 0) {
					canvas.drawLine(mBarStartX + mXInterval * j,mYLength * 3 / 5, mBarStartX + mXInterval * j , mYLength * 2 / 5, paint2);
				} else {
					canvas.drawLine(mBarStartX + mXInterval * j, mYLength * 3 / 5, mBarStartX + mXInterval * j , mYLength * 5/10, paint2);
				}
			}
			
			{
				String showNumber = "";
				float mStringWith = 0;
				// Each branch centres its label on its tick by subtracting half the measured text
				// width. For 0 to 6 with 60 intervals, a label every 10 ticks shows j/10, giving 0
				// through 6.
				if (mRangeMin == 0 && mRangeMax == 6) {
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j/10;
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 60) {
					// 0 to 60 over 60 intervals is one unit per tick, so the label at every fifth
					// tick is j itself.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							showNumber = ""+j;
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 20) {
					// 0 to 20 over 50 intervals is 0.4 per tick. Every fifth tick shows j*2/5, so
					// j=5 gives 2 and j=50 gives 20.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j == 0 ){
								showNumber = "0";
								mStringWith = paint2.measureText(showNumber);
								canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
								
							}else{
								if((j*2/5)<10){
									showNumber = "" + j * 2 / 5;
									mStringWith = paint2.measureText(showNumber);
									canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
								}else{
									showNumber = ""+ j * 2 / 5;
									mStringWith = paint2.measureText(showNumber);
									canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
								}
							}
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 600) {
					// Appending "0" to j turns j=10 into "100" and j=60 into "600". The j>0 test
					// keeps the first label as "0" rather than "00".
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j;
							if(j>0){
								showNumber += "0";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 1000) {
					// 50 intervals at 20 units each, so labels every 10 ticks run 0, 200, ...
					// 1000.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j*20;
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 6000) {
					// Appending "00" to j gives 1000 at j=10 through 6000 at j=60, with 0 left
					// bare.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j;
							if(j>0){
								showNumber += "00";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 3) {
					// 60 intervals over 3 units is 0.05 per tick, so every 10 ticks is 0.5. The
					// fixed strings supply the decimal point that integer j cannot.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							if(j==0){
								showNumber = "0.0";
							}else if(j == 10){
								showNumber = "0.5";
							}else if(j == 20){
								showNumber = "1.0";
							}else if(j == 30){
								showNumber = "1.5";
							}else if(j == 40){
								showNumber = "2.0";
							}else if(j == 50){
								showNumber = "2.5";
							}else if(j == 60){
								showNumber = "3.0";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -6 && mRangeMax == 6) {
					// A symmetric range over 60 intervals puts zero at j=30, and each five ticks
					// is one unit.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j==0){
								showNumber = "-6";
							}else if(j == 5){
								showNumber = "-5";
							}else if(j == 10){
								showNumber = "-4";
							}else if(j == 15){
								showNumber = "-3";
							}else if(j == 20){
								showNumber = "-2";
							}else if(j == 25){
								showNumber = "-1";
							}else if(j == 30){
								showNumber = "0";
							}else if(j == 35){
								showNumber = "1";
							}else if(j == 40){
								showNumber = "2";
							}else if(j == 45){
								showNumber = "3";
							}else if(j == 50){
								showNumber = "4";
							}else if(j == 55){
								showNumber = "5";
							}else if(j == 60){
								showNumber = "6";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -60 && mRangeMax == 60) {
					// Same layout as the ±6 case, scaled by ten.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j==0){
								showNumber = "-60";
							}else if(j == 5){
								showNumber = "-50";
							}else if(j == 10){
								showNumber = "-40";
							}else if(j == 15){
								showNumber = "-30";
							}else if(j == 20){
								showNumber = "-20";
							}else if(j == 25){
								showNumber = "-10";
							}else if(j == 30){
								showNumber = "0";
							}else if(j == 35){
								showNumber = "10";
							}else if(j == 40){
								showNumber = "20";
							}else if(j == 45){
								showNumber = "30";
							}else if(j == 50){
								showNumber = "40";
							}else if(j == 55){
								showNumber = "50";
							}else if(j == 60){
								showNumber = "60";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -600 && mRangeMax == 600) {
					// 1200 units over 60 intervals is 20 per tick, so a label every 10 ticks steps
					// by 200.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							if(j==0){
								showNumber = "-600";
							}else if(j == 10){
								showNumber = "-400";
							}else if(j == 20){
								showNumber = "-200";
							}else if(j == 30){
								showNumber = "0";
							}else if(j == 40){
								showNumber = "200";
							}else if(j == 50){
								showNumber = "400";
							}else if(j == 60){
								showNumber = "600";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -1000 && mRangeMax == 1000) {
					// 2000 units over 50 intervals is 40 per tick, and labels every 10 ticks step
					// by 400. Zero falls at j=25, which is not a multiple of 10, so it gets its
					// own test, checked before the modulus.
					for (j = 0; j <= mXNumber; j++) {
						if(j==25){
							showNumber = "0";
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}else if (j % 10 == 0) {
							if(j==0){
								showNumber = "-1000";
							}else if(j == 10){
								showNumber = "-600";
							}else if(j == 20){
								showNumber = "-200";
							}else if(j == 30){
								showNumber = "200";
							}else if(j == 40){
								showNumber = "600";
							}else if(j == 50){
								showNumber = "1000";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -6000 && mRangeMax == 6000) {
					// 60 intervals at 200 units each; labels every 10 ticks step by 2000 with zero
					// at j=30.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							if(j==0){
								showNumber = "-6000";
							}else if(j == 10){
								showNumber = "-4000";
							}else if(j == 20){
								showNumber = "-2000";
							}else if(j == 30){
								showNumber = "0";
							}else if(j == 40){
								showNumber = "2000";
							}else if(j == 50){
								showNumber = "4000";
							}else if(j == 60){
								showNumber = "6000";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -20 && mRangeMax == 20) {
					// 40 units over 50 intervals is 0.8 per tick, so every fifth tick steps by 4
					// and zero lands at j=25.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j==0){
								showNumber = "-20";
							}else if(j == 5){
								showNumber = "-16";
							}else if(j == 10){
								showNumber = "-12";
							}else if(j == 15){
								showNumber = "-8";
							}else if(j == 20){
								showNumber = "-4";
							}else if(j == 25){
								showNumber = "0";
							}else if(j == 30){
								showNumber = "4";
							}else if(j == 35){
								showNumber = "8";
							}else if(j == 40){
								showNumber = "12";
							}else if(j == 45){
								showNumber = "16";
							}else if(j == 50){
								showNumber = "20";
							}
							
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 4) {
					// 40 intervals over 4 units, so every 10 ticks is one unit.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = "" + j/10;
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 40) {
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							showNumber = ""+j;
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 400) {
					// Same "0" suffix scheme as 0 to 600, over 40 intervals, ending at "400" for
					// j=40.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j;
							if(j>0){
								showNumber += "0";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == 0 && mRangeMax == 4000) {
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							showNumber = ""+j;
							if(j>0){
								showNumber += "00";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -4 && mRangeMax == 4) {
					// 8 units over 40 intervals is 0.2 per tick, so every fifth tick is one unit
					// and zero sits at j=20.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j==0){
								showNumber = "-4";
							}else if(j == 5){
								showNumber = "-3";
							}else if(j == 10){
								showNumber = "-2";
							}else if(j == 15){
								showNumber = "-1";
							}else if(j == 20){
								showNumber = "0";
							}else if(j == 25){
								showNumber = "1";
							}else if(j == 30){
								showNumber = "2";
							}else if(j == 35){
								showNumber = "3";
							}else if(j == 40){
								showNumber = "4";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -40 && mRangeMax == 40) {
					for (j = 0; j <= mXNumber; j++) {
						if (j % 5 == 0) {
							if(j==0){
								showNumber = "-40";
							}else if(j == 5){
								showNumber = "-30";
							}else if(j == 10){
								showNumber = "-20";
							}else if(j == 15){
								showNumber = "-10";
							}else if(j == 20){
								showNumber = "0";
							}else if(j == 25){
								showNumber = "10";
							}else if(j == 30){
								showNumber = "20";
							}else if(j == 35){
								showNumber = "30";
							}else if(j == 40){
								showNumber = "40";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -400 && mRangeMax == 400) {
					// 800 units over 40 intervals is 20 per tick, so labels every 10 ticks step by
					// 200.
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							if(j==0){
								showNumber = "-400";
							}else if(j == 10){
								showNumber = "-200";
							}else if(j == 20){
								showNumber = "0";
							}else if(j == 30){
								showNumber = "200";
							}else if(j == 40){
								showNumber = "400";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}else if (mRangeMin == -4000 && mRangeMax == 4000) {
					for (j = 0; j <= mXNumber; j++) {
						if (j % 10 == 0) {
							if(j==0){
								showNumber = "-4000";
							}else if(j == 10){
								showNumber = "-2000";
							}else if(j == 20){
								showNumber = "0";
							}else if(j == 30){
								showNumber = "2000";
							}else if(j == 40){
								showNumber = "4000";
							}
							mStringWith = paint2.measureText(showNumber);
							canvas.drawText(showNumber, mBarStartX + mXInterval * j  - mStringWith / 2, mYLength * 3 / 10, paint2);
						}
					}
				}
				
				
				// The larger size applies only to this text; the bar and needle below are lines,
				// so their look depends on stroke width, not text size.
				paint2.setTextSize(40);
				showNumber = " ";
				// Placed four intervals past the last tick, on the tick baseline at 3/5 of the
				// height.
				canvas.drawText(showNumber, mBarStartX + (mXNumber + 4) * mXInterval, mYLength * 3 / 5, paint2);
			}
			// A minimum of zero means one-sided: the bar starts at tick 0. Any other minimum is
			// treated as symmetric, with mRangeMax as the magnitude on each side.
			if (mRangeMin == 0) {
				paint2.setStrokeWidth(20);
				if(mBarFloatValue>mRangeMax){
					mBarFloatValue = mRangeMax;
				}
				// The float reading makes this a float division. With the defaults 5 of 6, 60
				// intervals of 10 px and start 100, the bar ends at 100 + 5/6*60*10 = 600.
				canvas.drawLine(mBarStartX, mYLength * 4 / 5, mBarStartX + mBarFloatValue / mRangeMax * mXNumber * mXInterval, mYLength * 4 / 5, paint2);
				paint2.setStrokeWidth(6);
				paint2.setColor(Color.RED);
				// The needle is drawn after the bar, at the same x, from the tick baseline down to
				// the bar's height.
				canvas.drawLine(mBarStartX + mBarFloatValue / mRangeMax * mXNumber
						* mXInterval, mYLength * 3 / 5, mBarStartX + mBarFloatValue / mRangeMax * mXNumber * mXInterval, mYLength * 4 / 5, paint2);
						
			}else{
				// Negative readings extend left from the centre tick; zero and positive readings
				// take the else branch and extend right.
				if(mBarFloatValue<0){
					paint2.setStrokeWidth(20);
					// magnitude of the negative value, kept local so repeated draws keep the sign
					float negValue = 0-mBarFloatValue;
					if(negValue>mRangeMax){
						negValue = mRangeMax;
					}
					// Example for ±600 with reading -300, interval 10 and start 100: centre = 100
					// + 30*10 = 400, length = 300/600*30*10 = 150, so the bar runs from 400 to
					// 250. The centre uses integer mXNumber/2, which equals the float half because
					// every interval count here is even.
					canvas.drawLine(mBarStartX + (mXNumber / 2) * mXInterval, mYLength * 4 / 5, mBarStartX + (mXNumber / 2) * mXInterval - negValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 4 / 5, paint2);
					paint2.setStrokeWidth(6);
					paint2.setColor(Color.RED);
					canvas.drawLine( mBarStartX + (mXNumber / 2) * mXInterval - negValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 3 / 5, mBarStartX + (mXNumber / 2) * mXInterval - negValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 4 / 5, paint2);	
				}else{
					// Unlike the negative path, this clamp writes the field back.
					if(mBarFloatValue>mRangeMax){
						mBarFloatValue = mRangeMax;
					}
					paint2.setStrokeWidth(20);
					// Same geometry as the negative case, mirrored to the right. Reading 300 on
					// ±600 with the same layout gives a bar from 400 to 550.
					canvas.drawLine(mBarStartX + (mXNumber / 2) * mXInterval, mYLength * 4 / 5, mBarStartX + (mXNumber / 2) * mXInterval + mBarFloatValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 4 / 5, paint2);
					paint2.setStrokeWidth(6);
					paint2.setColor(Color.RED);
					canvas.drawLine(mBarStartX + (mXNumber / 2) * mXInterval + mBarFloatValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 3 / 5, mBarStartX + (mXNumber / 2) * mXInterval + mBarFloatValue / mRangeMax * (mXNumber / 2.0f) * mXInterval, mYLength * 4 / 5, paint2);
				}
			}
		}
	}
}
