/*
 * Draws a paged line chart of numbered records read from a string-keyed HashMap or, when the
 * view-type flag is 1, a grey summary panel for one record group. Callers load the map with
 * setViewHashOfTrend or setViewHash and size the layout with setHeightWidth. They then move a
 * cursor with mViewAdd/mViewSub or change the points per page with the zoom methods. Each onDraw
 * runs preparePoint, drawTable and drawCurve in that order: preparePoint turns the newest page of
 * records into screen points in plist, and drawTable can reset the paging fields that preparePoint
 * reads on the next frame. Values are scaled either between a caller-given min and max or around
 * zero using each record's own range, chosen by mNormalFlag.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.bluetooth.le.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in mutable fields written by the public setters and read by onDraw; none of the
 * shown setters calls invalidate, so the caller has to trigger the redraw.
 */
public class DrawChartOfUT171 extends View {
	/**
	 * Trend plot height and width in pixels; setHeightWidth replaces these defaults, and CHARTW is
	 * then snapped to mPagePoint*X_INTERVAL.
	 */
	private int CHARTH = 320;
	private int CHARTW = 240;
	/**
	 * Unsnapped plot width; each zoom recomputes X_INTERVAL from it, so rounding losses do not
	 * compound across repeated zooms.
	 */
	private int originalCHARTW = 320;
	
	/**
	 * Panel size and offsets used only in history mode, set by setHeightWidth to three fifths and
	 * one fifth of the view size.
	 */
	private int CHARTH2;
	private int CHARTW2;
	
	private int OFFSET_LEFT = 70;
	private int OFFSET_TOP = 50;
	private int OFFSET_LEFT2 ;
	private int OFFSET_TOP2 ;
	
	private int TEXT_OFFSET = 20;
	/**
	 * Horizontal pixel step between consecutive records on the trend chart.
	 */
	private int X_INTERVAL = 2;
	/**
	 * Vertical spacing of the y labels, CHARTH/8, so label slots 0, 4 and 8 fall on the top,
	 * middle and bottom lines.
	 */
	private int Height = 40;
	private int Width = 20;
	/**
	 * Full-scale value in range mode, parsed from each record's R entry; after preparePoint it
	 * holds the last plotted record's value, which the axis labels show.
	 */
	private int range = 1000;
	private int oldRange = 40000;
	/**
	 * Overwritten for every plotted record, so the labels show the function and unit of the last
	 * record on the page.
	 */
	private String funcStr = new String("AC+DC");
	/**
	 * Function text drawn on the previous frame; drawTable compares funcStr against it to detect a
	 * change.
	 */
	private String oldFuncStr =  new String(" ");
	private String unitStr = new String("mV");
	private String oldUnitStr =  new String(" ");
	/**
	 * Passes each parsed reading from preparePoint to prepareLine; prepareLine may negate it in
	 * place.
	 */
	private double doublevalue = 0;
	
	public boolean Disflag = false;
	public long RXCount = 0;
	private long OldRXCount = 0;

	/**
	 * Value printed under the first of the ten x ticks; the following labels step by mXInterval.
	 */
	private int mXFirstVal = 31;
	private int mXInterval = 30;
	/**
	 * Zero-based index of the page being plotted.
	 */
	private int mPageCount = 0;
	/**
	 * Records per x tick; a page spans ten ticks, and the zoom methods keep this between 5 and 55.
	 */
	private int mDefaultPagePoint = 30;
	private int mOldDefaultPagePoint = 30;
	/**
	 * Records per page, ten times mDefaultPagePoint; it stays 0 until setHeightWidth runs, and
	 * mViewAdd takes a remainder by it, so setHeightWidth must be called first.
	 */
	private int mPagePoint = 0;
	/**
	 * Cursor offset in records from the start of the current page; 0 places the cursor on the y
	 * axis.
	 */
	private int mViewVal=0;
	
	/**
	 * Cursor texts; a null mViewTime makes drawTable draw the cursor at the left edge with blank
	 * text.
	 */
	private String mViewTime=null;
	private String mViewValue=null;
	private String mViewNumber=null;
	
	
	/**
	 * Screen points of the current page, rebuilt on every frame by preparePoint and joined in
	 * order by drawCurve.
	 */
	private List<Point> plist = new ArrayList<Point>();
	/**
	 * Group keys are "X" plus a group number plus SN or FN; record keys are the record number plus
	 * a suffix such as D, T, MV, MU, M, N or R.
	 */
	HashMap<String, String> mHashMap = new HashMap<String, String>();
	/**
	 * Inclusive first and last record numbers of the loaded group; mTotalCount is FN-SN+1.
	 */
	private int SN=0;
	private int FN=0;
	private int mTotalCount;
	
	/**
	 * 1 selects the history summary panel; any other value selects the trend chart.
	 */
	private int mViewTypeFlag;
	/**
	 * Group number passed to setViewHash; shown as the total in the history header, and when above
	 * 1 the cursor's point number is rebased to SN.
	 */
	private int mViewTotalCount;
	
	private String mViewDataCountStr;
	private String mViewCountStr;
	private String mViewNoStr;
	private String mViewUnitStr;
	private String mViewFuncStr;
	private String mViewTimeStr;
	private int mViewNo;
	
	/**
	 * 1 scales values between mFloatOfMin and mFloatOfMax; any other value scales each record
	 * around zero by its own range.
	 */
	private int mNormalFlag =0;
	/**
	 * Scale limits for mNormalFlag 1; non-numeric readings are also pinned to one of them.
	 */
	private float mFloatOfMax=3;
	private float mFloatOfMin=3;
	
	public DrawChartOfUT171(Context context) {
		super(context);
	}

	public DrawChartOfUT171(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Flag 1 selects the Chinese label set and any other value the English one; the history panel
	 * concatenates these labels, so until this runs they print as null.
	 */
	public void setLanguage(int flag) {
		ChineseFlag = flag;
    	 if(ChineseFlag==1){
    		 mUnitStr = "单位:";
    		 mFunctionStr = "功能:";
    		 mNumberStr = "点数:";
    		 mRecordTimeStr = "记录时间:";
    		 
    		 mNoStr = "第";
    		 mPointStr = "个点";   

    		 mHistoryTitleStr = "历史曲线图";
    	 }
    	 else
    	 {
    		 mUnitStr = "Unit:";
    		 mFunctionStr = "Function:";
    		 mNumberStr = "Number:";
    		 mRecordTimeStr = "Record Time:";
    		 
    		 mNoStr = "No. ";
    		 mPointStr = " Point"; 
 
    		 mHistoryTitleStr = "Trend Capture Collections";
    	 }
	};
	public void setNormalFlag(int flag){
		mNormalFlag = flag;
	};
	
	public int getNormalFlag() {
		return mNormalFlag;
	};
	
	public DrawChartOfUT171(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	};
	
	/**
	 * Loads the map for the trend chart using group 1 and stores the min/max scale;
	 * mViewTotalCount and the history strings are left as they were.
	 */
	public void setViewHashOfTrend(HashMap map, float MaxFloat, float MinFloat, int viewTypeFlag) {
		mHashMap = map;
		mFloatOfMax= MaxFloat;
		mFloatOfMin= MinFloat;
		mViewTypeFlag = viewTypeFlag;
		String tmpStr="X"+ "1";
		String tmpStr2 = mHashMap.get(tmpStr+"SN");
		// Without an SN entry for the group, SN, FN and mTotalCount keep their previous values; an
		// SN entry with no matching FN makes parseInt throw.
		if(tmpStr2!=null){
			SN  = Integer.parseInt(tmpStr2);
			tmpStr2 = mHashMap.get(tmpStr+"FN");
			FN = Integer.parseInt(tmpStr2);
			mTotalCount = FN-SN+1;
		}
	}
	
	/**
	 * Loads the map and fills the history-panel strings from group ToViewNo, which also becomes
	 * mViewTotalCount.
	 */
	public void setViewHash(HashMap map, int ToViewNo, int viewTypeFlag) {
		mHashMap = map; 
		mViewNo = ToViewNo;
		mViewTotalCount = ToViewNo;
		mViewTypeFlag = viewTypeFlag;
		String tmpStr="X"+ mViewNo;
		String tmpStr2 = mHashMap.get(tmpStr+"SN");
		if(tmpStr2!=null){
			SN  = Integer.parseInt(tmpStr2);
			tmpStr2 = mHashMap.get(tmpStr+"FN");
			FN = Integer.parseInt(tmpStr2);
			mTotalCount = FN-SN+1;
			
			mViewDataCountStr = ""+mTotalCount;
			mViewCountStr = ""+mViewTotalCount;
			mViewNoStr = ""+mViewNo;
			tmpStr = ""+SN;
			// The time text is the first record's D and T, then " - ", then the last record's D
			// and T, each pair joined by a space.
			mViewTimeStr = mHashMap.get(tmpStr+"D");
			mViewTimeStr +=" ";
			mViewTimeStr += mHashMap.get(tmpStr+"T");
			tmpStr = ""+FN;
			mViewTimeStr +=" - ";
			mViewTimeStr +=mHashMap.get(tmpStr+"D");
			mViewTimeStr +=" ";
			mViewTimeStr +=mHashMap.get(tmpStr+"T");
			// tmpStr now holds FN, so unit and function come from the group's last record.
			mViewUnitStr = mHashMap.get(tmpStr+"MU");
			mViewFuncStr = mHashMap.get(tmpStr+"M");
		}
	}
	
	/**
	 * Switches the history panel to another group of the already loaded map; it keeps
	 * mViewTotalCount from the last setViewHash call.
	 */
	public void mSetHistoryViewHash(int ToViewNo, int viewTypeFlag) {
		mViewTypeFlag = viewTypeFlag;
		mViewNo = ToViewNo;
		// Outside history mode only the flag and group number change, and SN, FN and the count
		// stay as they were.
		if(mViewTypeFlag==1){
			String tmpStr="X"+ mViewNo;
			String tmpStr2 = mHashMap.get(tmpStr+"SN");
			if(tmpStr2!=null){
				SN  = Integer.parseInt(tmpStr2);
				tmpStr2 = mHashMap.get(tmpStr+"FN");
				FN = Integer.parseInt(tmpStr2);
				mTotalCount = FN-SN+1;
				
				mViewDataCountStr = ""+mTotalCount;
				mViewCountStr = ""+mViewTotalCount;
				mViewNoStr = ""+mViewNo;
				tmpStr = ""+SN;
				mViewTimeStr = mHashMap.get(tmpStr+"D");
				mViewTimeStr +=" ";
				mViewTimeStr +=mHashMap.get(tmpStr+"T");
				tmpStr = ""+FN;
				mViewTimeStr +=" - ";
				mViewTimeStr +=mHashMap.get(tmpStr+"D");
				mViewTimeStr +=" ";
				mViewTimeStr +=mHashMap.get(tmpStr+"T");
				mViewUnitStr = mHashMap.get(tmpStr+"MU");
				mViewFuncStr = mHashMap.get(tmpStr+"M");
			}
		}
	}
	
	/**
	 * Empties the chart; with mTotalCount at 0, preparePoint stops rebuilding plist, so clearing
	 * it here is what removes the old curve.
	 */
	public void reSetChart(){
		mTotalCount = 0;
		if(plist.size()>0)
			plist.clear();
	}

	/**
	 * The cursor only advances while it is below the size of the last page. For example,
	 * 650 records at 300 per page allow up to 50, and 600 up to 300.
	 */
	public void mViewAdd(int addVal){
		// Assumes mPagePoint is nonzero; before setHeightWidth it is 0 and this remainder throws
		// ArithmeticException.
		if(mViewVal < (mTotalCount-1) % mPagePoint + 1){
			mViewVal += addVal;
		}
		// Converts the cursor to a record number, for example SN 101, page 2, 300 points per page
		// and mViewVal 5 give 5+600+101-1=705.
		int ii = mViewVal + mPageCount*mPagePoint + SN-1;
		// Only page 0 with the cursor at 0 yields SN-1, which is raised to the first record.
		if(ii < SN)
			ii = SN;
		String tmpStr = ""+ii;
		
		mViewTime = mHashMap.get(tmpStr+"D");
		mViewTime += " ";
		mViewTime +=mHashMap.get(tmpStr+"T");
		mViewValue = mHashMap.get(tmpStr+"MV");
		mViewValue += " ";
		mViewValue +=mHashMap.get(tmpStr+"MU");
		mViewNumber=mHashMap.get(tmpStr+"N");
		// parseInt throws if the record has no N entry.
		int tmpInt=Integer.parseInt(mViewNumber);
		// With a group number above 1 the shown number counts from the group start, for example N
		// 705 with SN 101 becomes 605.
		if(mViewTotalCount>1)
			tmpInt = tmpInt-SN+1;
		mViewNumber=""+tmpInt;
		
		
		DebugUtil.e("Test", "mViewVal的值是："+mViewVal);
	}
	
	public void mViewSub(int subVal){
		// Moving back by at least the current offset parks the cursor at 0 instead of going
		// negative.
		if(mViewVal > subVal){
			mViewVal -= subVal;
		}
		else{
			mViewVal = 0;
		}
		int ii=0;
		String tmpStr = "";
		// At offset 0 the lookup uses the page's first record, not the one before it, so the key
		// read below still exists.
		if(mViewVal==0){
			ii = mViewVal + mPageCount*mPagePoint + SN ;
			tmpStr = ""+ii;
		}
		else{
			ii = mViewVal + mPageCount*mPagePoint + SN -1;
			tmpStr = ""+ii;
		}
		
		mViewTime = mHashMap.get(tmpStr+"D");
		mViewTime += " ";
		mViewTime +=mHashMap.get(tmpStr+"T");
		mViewValue = mHashMap.get(tmpStr+"MV");
		mViewValue += " ";
		mViewValue +=mHashMap.get(tmpStr+"MU");
		mViewNumber=mHashMap.get(tmpStr+"N");
		int tmpInt=Integer.parseInt(mViewNumber);
		if(mViewTotalCount>1)
			tmpInt = tmpInt-SN+1;
		mViewNumber=""+tmpInt;
		
		// Clearing the time text after the lookup hides the cursor labels at the start of the
		// page, although the values were still read.
		if(mViewVal==0){
			mViewTime = null;
		}
		
	}
	
	/**
	 * Derives the whole layout from the view size, for example 1080x1920 gives CHARTH 1280, Height
	 * 160, OFFSET_TOP 192 and OFFSET_LEFT 120.
	 */
	public void setHeightWidth(int height, int width) {
		mDeviceHeight = height;
		mDeviceWidth = width;
		
		CHARTH2 = height*3/5 ;
  	  	CHARTW2 = width*3/5 ;
  	  	OFFSET_LEFT2 = width*1/5 ;
  	  	OFFSET_TOP2 = height*1/5 ;
  	  	
		CHARTH = height*2/3 ;  
  	  	Height = CHARTH/8 ;
  	  	CHARTW = width*86/100 ;
  	  	originalCHARTW = width*86/100 ;
  	  	OFFSET_LEFT = width/9;
  	  	OFFSET_TOP = height/10 ;
  	  	
  	  	// Integer steps: width 1080 gives originalCHARTW 928, 928/10=92, 92/30=3 pixels per
  	  	// record.
  	  	X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
  	  	mXFirstVal = mDefaultPagePoint ;
  	  	mXInterval = mDefaultPagePoint ;
  	  	mPagePoint = mDefaultPagePoint*10;
  	  	// Snaps the plot width to whole steps, 300 records times 3 pixels giving 900 instead of
  	  	// 928.
  	  	CHARTW = mPagePoint*X_INTERVAL;
	}

	/**
	 * Flag 0 adds mZoomVal records per tick, capped at 55, and any other flag subtracts it,
	 * floored at 5; for example 30+10 gives 40, a step of 92/40=2 pixels, 400 records per page and
	 * CHARTW 800.
	 */
	public void setZoomInAndOut(int mZoomVal, int mZoomFlag) {
		if(mZoomFlag==0){
			mDefaultPagePoint += mZoomVal ;
			if(mDefaultPagePoint > 55){
				mDefaultPagePoint = 55 ;
			}
		}
		else{
			mDefaultPagePoint -= mZoomVal ;
			if(mDefaultPagePoint < 5 ){
				mDefaultPagePoint = 5 ;
			}
		}
    	X_INTERVAL = originalCHARTW /10/ mDefaultPagePoint;
    	mXInterval = mDefaultPagePoint ;
	  	mPagePoint = mDefaultPagePoint*10;
	  	CHARTW = mPagePoint*X_INTERVAL;
	  	
	  	// This takes mTotalCount/mPagePoint, but preparePoint uses (mTotalCount-1)/mPagePoint; on
	  	// an exact multiple the next frame sees the mismatch and moves back a page, shifting
	  	// mXFirstVal to match.
	  	if(mPageCount != mTotalCount/mPagePoint)
	  		mPageCount = mTotalCount/mPagePoint ;
	  	// With the cursor at 0, 650 records at 40 per tick give page 1 and first label
	  	// 0+400+40=440.
	  	mXFirstVal = mViewVal + mPageCount*mPagePoint + mDefaultPagePoint ;
	  	
	  	// Any zoom hides the cursor and returns it to the page start.
	  	mViewTime=null;
	  	mViewVal=0;
	}
	
	/**
	 * Restores mOldDefaultPagePoint, which starts at 30, then recomputes the layout the same way a
	 * zoom does.
	 */
	public void setZoomRecovery() {
		mDefaultPagePoint = mOldDefaultPagePoint;
		X_INTERVAL = originalCHARTW /10/ mDefaultPagePoint;
    	mXInterval = mDefaultPagePoint ;
	  	mPagePoint = mDefaultPagePoint*10;
	  	CHARTW = mPagePoint*X_INTERVAL;
	  	
	  	if(mPageCount != mTotalCount/mPagePoint)
	  		mPageCount = mTotalCount/mPagePoint ;
	  	mXFirstVal = mViewVal + mPageCount*mPagePoint + mDefaultPagePoint ;
	  	
	  	mViewTime=null;
	  	mViewVal=0;
	}
	
	/**
	 * Recomputes the step, page size and labels for the current points per tick without changing
	 * it.
	 */
	public void setZoomOriginal() {
		X_INTERVAL = originalCHARTW /10 / mDefaultPagePoint;
    	mXInterval = mDefaultPagePoint ;
	  	mPagePoint = mDefaultPagePoint*10;
	  	CHARTW = mPagePoint*X_INTERVAL;
	  	
	  	if(mPageCount != mTotalCount/mPagePoint)
	  		mPageCount = mTotalCount/mPagePoint ;
	  	mXFirstVal = mViewVal + mPageCount*mPagePoint + mDefaultPagePoint ;
	  	
	  	mViewTime=null;
	  	mViewVal=0;
	}
	
	public int getmDefaultPagePoint() {
		return mDefaultPagePoint ;
	}
	
	private int mDeviceHeight;
	private int mDeviceWidth;
	
	private DebugUtil myLog;
	
	
	private String mUnitStr;
	private String mFunctionStr;
	private String mNumberStr;
	private String mRecordTimeStr;
	
	private String mHistoryTitleStr;
	private String mNoStr;
	private String mPointStr;
	
	/**
	 * 1 when the Chinese labels are selected by setLanguage.
	 */
	private int ChineseFlag=0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Points are rebuilt before drawing so drawCurve uses the current data and zoom; drawTable
		// runs second because it can reset the page and cursor for the next frame.
		preparePoint();
		drawTable(canvas);
		drawCurve(canvas);
	}

	/**
	 * Fills plist from the records of the newest page, handing each value to prepareLine through
	 * doublevalue.
	 */
	private void preparePoint() {

		// With no records the previous plist is kept and drawn again.
		if(mTotalCount > 0){
			if (plist.size() > 0)
				plist.clear();
	
			// Everything fits on one page, so page 0 is plotted from SN and the method returns
			// before the paging loop.
			if(mTotalCount <= mPagePoint){
				mPageCount = 0 ;
				for ( int i = SN; i < SN + mTotalCount; i++ ){  
					String tmpStr = "" + i;
					funcStr = mHashMap.get(tmpStr+"M");
					unitStr = mHashMap.get(tmpStr+"MU");
					
					if(mNormalFlag==1){
						String tmpStr1 = mHashMap.get(tmpStr+"MV");
						if (tmpStr1.contains("L")||tmpStr1.contains("H")||tmpStr1.contains("F")||tmpStr1.contains("I"))
						{
							if(tmpStr1.contains("-")) {
								doublevalue = mFloatOfMin;
							} else {
								doublevalue = mFloatOfMax;
							}
						} 
						else
						{
							doublevalue = Double.parseDouble(tmpStr1);
						}
						prepareLine();
					}
					else{
						// Range mode plots only records that have an R entry; skipped records take
						// no x slot, so later points shift left.
						String tmpStr1 = mHashMap.get(tmpStr+"R");
		        		DebugUtil.e("TAG", "Range:"+tmpStr1);
		        		if(tmpStr1!= null){
		        			int end = tmpStr1.length();
		        			// The range is the integer after the first colon; with no colon
		        			// indexOf gives -1 and the whole text is parsed.
		        			int start = tmpStr1.indexOf(":")+1;
		        			range = Integer.parseInt(tmpStr1.substring(start, end));
		        			
		        			tmpStr1 = mHashMap.get(tmpStr+"MV");
		        			if (tmpStr1.contains("L")||tmpStr1.contains("H")||tmpStr1.contains("F")||tmpStr1.contains("I")) {
								if(tmpStr1.contains("-")) {
									// Plus or minus range+100 lies past full scale, so prepareLine
									// pins it to the chart edge.
									doublevalue = (double)(-100-range);
								} else {
									doublevalue = (double)(range+100);
								}
							} 
		        			else
							{
		        				doublevalue = Double.parseDouble(tmpStr1);
							}
		        			prepareLine();
		        		}
					}
				}
				return ;
			}
			else{
				// Jumps to the last page when the page count changes, for example 650 records at
				// 300 per page move from page 0 to page 2 and the first label goes from 30 to
				// 30+10*30*2=630.
				if(mPageCount != (mTotalCount-1)/mPagePoint){
					mXFirstVal -= 10*mXInterval*mPageCount ;
					mPageCount = (mTotalCount-1)/mPagePoint ;
					mXFirstVal += 10*mXInterval*mPageCount ;
					mViewVal=0;
					mViewTime=null;
				}
			}
	
			// When mTotalCount is an exact multiple of mPagePoint, the last page is a full one.
			for ( int i = SN+ mPageCount*mPagePoint ; i <= FN; i++ ){  
				String tmpStr = "" + i;
				funcStr = mHashMap.get(tmpStr+"M");
				unitStr = mHashMap.get(tmpStr+"MU");
				
				if(mNormalFlag==1){
					String tmpStr1 = mHashMap.get(tmpStr+"MV");
					if (tmpStr1.contains("L")||tmpStr1.contains("H")||tmpStr1.contains("F")||tmpStr1.contains("I")) {
						if(tmpStr1.contains("-")) {
							doublevalue = mFloatOfMin;
						} else {
							doublevalue = mFloatOfMax;
						}
					}
					else
					{
						doublevalue = Double.parseDouble(tmpStr1);
					}
					prepareLine();
				}
				else{
					String tmpStr1 = mHashMap.get(tmpStr+"R");
	        		DebugUtil.e("TAG", "Range:"+tmpStr1);
	        		if(tmpStr1!= null){
	        			int end = tmpStr1.length();
	        			int start = tmpStr1.indexOf(":")+1;
	        			range = Integer.parseInt(tmpStr1.substring(start, end));
	        			
	        			tmpStr1 = mHashMap.get(tmpStr+"MV");
	        			if (tmpStr1.contains("L")||tmpStr1.contains("H")||tmpStr1.contains("F")||tmpStr1.contains("I")) {
								if(tmpStr1.contains("-")) {
									doublevalue = (double)(-100-range);
								} else {
									doublevalue = (double)(range+100);
								}
						} 
	        			else
	        			{
	        				doublevalue = Double.parseDouble(tmpStr1);	
	        			}
	        			prepareLine();
	        		}
				}
			}
		}
	}
	
	/**
	 * Maps doublevalue to a y pixel, appends a point to plist and spreads the points out by
	 * X_INTERVAL.
	 */
	private void prepareLine() {
		int py;
		if(mNormalFlag==1){
			// A zero span would divide by zero, so it is treated as 1.
			float Range = mFloatOfMax - mFloatOfMin;
			if(Range==0)
				Range = 1;
			// Linear scale with max at the top, for example CHARTH 1280, OFFSET_TOP 192, min 0,
			// max 10 and value 2.5 give 192+1280-320=1152.
			py = (int)(OFFSET_TOP + CHARTH - ( (doublevalue - mFloatOfMin) /(Range)) * CHARTH  );
			// Values past an edge are pinned exactly to it, which drawCurve shows in black, while
			// a value landing exactly on an edge is moved one pixel so it is not mistaken for a
			// pinned one.
			if (py > OFFSET_TOP + CHARTH)
				py = OFFSET_TOP + CHARTH;
			else if (py == OFFSET_TOP + CHARTH)
				py = OFFSET_TOP + CHARTH - 1;
			
			if (py < OFFSET_TOP)
				py = OFFSET_TOP ;
			else if (py == OFFSET_TOP)
				py = OFFSET_TOP - 1;
		}
		else{
			// Zero sits at mid height and plus or minus range reaches the edges, for example range
			// 1000, CHARTH 1280 and value -500 give 192+640+320=1152.
			if(doublevalue < 0){
				doublevalue = -doublevalue ;
				py = OFFSET_TOP + CHARTH/2 + (int)(doublevalue*CHARTH/range/2) ;
				if (py > OFFSET_TOP + CHARTH)
					py = OFFSET_TOP + CHARTH;
				else if (py == OFFSET_TOP + CHARTH)
					py = OFFSET_TOP + CHARTH - 1;
			}
			else{
				py = OFFSET_TOP + CHARTH/2 - (int)(doublevalue*CHARTH/range/2) ;
				if (py < OFFSET_TOP)
					py = OFFSET_TOP ;
				else if (py == OFFSET_TOP)
					py = OFFSET_TOP - 1;
			}
		}

		// Each point starts at OFFSET_LEFT and is moved right by its index times X_INTERVAL, for
		// example with left 120 and step 3 the records sit at 126, 126 and 129.
		Point p = new Point(OFFSET_LEFT, py);
		plist.add(p);
		// The first record gets a second point, so even one record forms a drawable segment, a
		// flat stretch two steps long.
		if (plist.size() == 1) {
			Point p1 = new Point(OFFSET_LEFT + X_INTERVAL, py);
			plist.add(p1);
		}
		if( plist.size() > 1 ){
			plist.get(plist.size() - 1 ).x += ( plist.size() - 1 )*X_INTERVAL;
		}
	}
	
	/**
	 * Trend mode draws axes, tick marks, labels and the cursor; history mode draws the grey
	 * summary panel instead.
	 */
	private void drawTable(Canvas canvas) {
		if(mViewTypeFlag!=1){
			Paint paint = new Paint();
        	paint.setColor(Color.WHITE);
        	paint.setStyle(Paint.Style.STROKE);
    		
    		// The y axis spans the full plot height at the left offset.
    		canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT, OFFSET_TOP
    				+ CHARTH, paint);
    		
    		// Ten 10-pixel ticks stand on the mid-height zero line, one per tenth of CHARTW, each
    		// a tick of mDefaultPagePoint records.
    		canvas.drawLine( OFFSET_LEFT + CHARTW/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*2/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*2/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*3/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*3/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*4/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*4/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*5/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*5/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*6/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*6/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*7/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*7/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*8/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*8/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*9/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*9/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		canvas.drawLine( OFFSET_LEFT + CHARTW*10/10, OFFSET_TOP + CHARTH/2, 
					OFFSET_LEFT + CHARTW*10/10, OFFSET_TOP + CHARTH/2 - 10, paint );
    		
    		canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2, OFFSET_LEFT + CHARTW, 
					OFFSET_TOP + CHARTH/2, paint);
    		
        	// Nine short y ticks mark every eighth of the plot height, from top to bottom.
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT + 10, 
        			OFFSET_TOP, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/8, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/8, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP+ CHARTH/4, OFFSET_LEFT + 10, 
        			OFFSET_TOP+ CHARTH/4, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP+ CHARTH*3/8, OFFSET_LEFT + 10, 
        			OFFSET_TOP+ CHARTH*3/8, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/2, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2 + CHARTH/8, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/2 + CHARTH/8, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2 + CHARTH/4, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/2 + CHARTH/4, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2 + CHARTH*3/8, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/2 + CHARTH*3/8, paint);
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2 + CHARTH/2, OFFSET_LEFT + 10, 
        			OFFSET_TOP + CHARTH/2 + CHARTH/2, paint);
        	
        	paint.setStyle(Paint.Style.FILL);
        	paint.setTextSize(30);
        	paint.setAntiAlias(true);
        	float textHeight;
        	float text0Width;
        	int i;
        	for(i = 1; i < 11; i ++){
        		String text = "    ";
        		// The width of four spaces serves as the vertical offset of the x labels below the
        		// zero line.
        		textHeight = paint.measureText(text); 
        		// Label i is mXFirstVal+mXInterval*(i-1), for example 630, 660 and so on up to 900
        		// on page 2 at 30 per tick.
        		text = "" + (mXFirstVal + mXInterval * (i - 1));
        		text0Width = paint.measureText(text); 
        		canvas.drawText(text, OFFSET_LEFT + CHARTW*i/10 - text0Width/2, OFFSET_TOP + CHARTH/2 + textHeight, paint);
        	}
    		
        	float textWidth;
        	// Only slots 0, 4 and 8 draw text, at the top, middle and bottom of the y axis.
        	for(i = 0; i < 9; i++){
        		if(i < 4){
        			if(i == 0){
        				
        				// On a function change the old text is drawn in black and the new one in
        				// white, and the cursor, page and first label are reset.
        				if(!funcStr.equals(oldFuncStr)){
        					paint.setColor(Color.BLACK);
        					textWidth = paint.measureText(oldFuncStr); 
            				canvas.drawText(oldFuncStr, OFFSET_LEFT - textWidth - 5, 60, paint);
            				paint.setColor(Color.WHITE);
                    		
                    		textWidth = paint.measureText(funcStr); 
            				canvas.drawText(funcStr, OFFSET_LEFT - textWidth - 5, 60, paint);
        					
        					oldFuncStr = funcStr ;
        					mViewVal=0;
        				  	mViewTime=null;
        				  	
        				  	// preparePoint has already run for this frame, so the page reset takes
        				  	// effect on the next one, where preparePoint jumps back to the last
        				  	// page and shifts the labels again.
        				  	mPageCount = 0 ;
        					mXFirstVal = mViewVal + mPageCount*mPagePoint + mDefaultPagePoint ;
        				}
        				else{
        					textWidth = paint.measureText(funcStr); 
            				canvas.drawText(funcStr, OFFSET_LEFT - textWidth - 5, 60, paint);
        				}
        				
        				// Top label: the max value in min/max mode, or the record range in range
        				// mode, followed by the unit.
        				if(mNormalFlag==1){
        					String text = " "+mFloatOfMax + " " + unitStr ;
        					textWidth = paint.measureText(text); 
                    		// Height*i puts slot 0 at the top line; the +5 offsets the text
                    		// baseline.
                    		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        				}
        				else{
		        			String text = range + " " + unitStr ;
		        			textWidth = paint.measureText(text); 
		            		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        				}
        			}
        		}
        		else if(i == 4){
        			if(mNormalFlag==1){
	        			String text = "0" ;
	        			textWidth = paint.measureText(text); 
	            		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        			}
        			else{
	        			String text = "0" ;
		        		textWidth = paint.measureText(text); 
		        		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        			}
        		}
        		else if(i == 8){
        			if(mNormalFlag==1){
	        			String text = " "+mFloatOfMin + " " + unitStr ;
	        			textWidth = paint.measureText(text); 
	            		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        			}
        			else{
        				String text = "-"+range + " " + unitStr ;
		        		textWidth = paint.measureText(text); 
	            		canvas.drawText(text, OFFSET_LEFT - textWidth - 5, OFFSET_TOP + Height*i +5, paint);
        			}
        		}
        	}
    		
    		Path path = new Path(); 
    		// Red dashed line, 2 pixels on and 2 off, for the cursor.
    		PathEffect effects = new DashPathEffect(new float[]{2,2,2,2},1);
    		paint.setStyle(Paint.Style.STROKE);
    		paint.setAntiAlias(false);
    		paint.setPathEffect(effects);
    		paint.setColor(Color.RED);
    		
    		// The cursor sits at the same x as record mViewVal in plist, with time, value and
    		// point number stacked 50 pixels apart.
    		if(mViewTime !=null){
    			path.moveTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP);
    	    	path.lineTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP + CHARTH);
            	canvas.drawPath(path, paint);
            	
            	canvas.drawText(mViewTime, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10, paint);
            	canvas.drawText(mViewValue, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 + 50, paint);
            	canvas.drawText(mNoStr+mViewNumber+mPointStr, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 + 100, paint);
    		}else{
    			// With no cursor text the dashed line rests on the y axis and the labels are
    			// blank.
    			path.moveTo(OFFSET_LEFT, OFFSET_TOP);
    	    	path.lineTo(OFFSET_LEFT, OFFSET_TOP + CHARTH);
            	canvas.drawPath(path, paint);
            	
            	canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10, paint);
            	canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 + 50, paint);
            	canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 + 100, paint);
    		}
		}else{
			// History panel: a grey box with the same axes and ticks plus header text built from
			// the strings set by setViewHash.
			Paint paint = new Paint();
			
			// Both gradient colors are equal, so the box fills with flat grey.
			Shader mShader = new LinearGradient(0,0,50,50,Color.rgb(0x69, 0x69, 0x69),Color.rgb(0x69, 0x69, 0x69),Shader.TileMode.MIRROR);
			paint.setShader(mShader);
			
			// The box extends 10 pixels past the panel area on every side.
			canvas.drawRect(OFFSET_LEFT2-10, OFFSET_TOP2-10, CHARTW2+OFFSET_LEFT2+10, CHARTH2+OFFSET_TOP2+10, paint);
			
			Paint paint2 = new Paint();
        	paint2.setColor(Color.WHITE);
        	paint2.setStyle(Paint.Style.STROKE);
    		
    		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2+CHARTH2/2, OFFSET_LEFT2 + CHARTW2, OFFSET_TOP2+CHARTH2/2, paint2);
    		
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*2/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*2/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*3/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*3/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*4/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*4/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*5/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*5/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*6/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*6/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*7/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*7/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*8/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*8/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*9/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*9/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		canvas.drawLine(OFFSET_LEFT2 + CHARTW2*10/10, OFFSET_TOP2 + CHARTH2/2, 
					OFFSET_LEFT2 + CHARTW2*10/10, OFFSET_TOP2 + CHARTH2/2 - 10, paint2 );
    		
    		canvas.drawLine( OFFSET_LEFT2, OFFSET_TOP2,
    				OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2, paint2 );
			
			canvas.drawLine( OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2, paint2 );
        	canvas.drawLine( OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/8, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2 + CHARTH2/8, paint2 );
        	canvas.drawLine( OFFSET_LEFT2, OFFSET_TOP2+ CHARTH2/4, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2+ CHARTH2/4, paint2 );
        	canvas.drawLine( OFFSET_LEFT2, OFFSET_TOP2+ CHARTH2*3/8, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2+ CHARTH2*3/8, paint2 );
        	canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2+ CHARTH2/2, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2+ CHARTH2/2, paint2 );
        	canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2 + CHARTH2/8, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2 + CHARTH2/2 + CHARTH2/8, paint2 );
        	canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2 + CHARTH2/4, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2 + CHARTH2/2 + CHARTH2/4, paint2 );
        	canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2 + CHARTH2*3/8, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2 + CHARTH2/2 + CHARTH2*3/8, paint2 );
        	canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2 + CHARTH2/2, OFFSET_LEFT2 + 10, 
        			OFFSET_TOP2 + CHARTH2/2 + CHARTH2/2, paint2 );
        	
        	paint2.setStyle(Paint.Style.FILL);
        	paint2.setTextSize(40);
        	paint2.setAntiAlias(true);
        	
	        	// The title is a fixed English string placed with the trend chart's left offset,
	        	// not the panel's.
	        	canvas.drawText("Trend Capture Collections", OFFSET_LEFT, 50, paint2);
        	
        	// Header shows mViewTotalCount, then " - ", then the current group number.
        	canvas.drawText(mViewCountStr + " - " + mViewNoStr, OFFSET_LEFT + CHARTW2/2 + 40, OFFSET_TOP2-50, paint2);
        	
        	
        	paint2.setTextSize(25);
        	// Unit, function and point count start at the panel's left edge plus 10 pixels, one
        	// third and two thirds of its width, one sixteenth down.
        	canvas.drawText(mUnitStr + mViewUnitStr, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2/16, paint2);
        	canvas.drawText(mFunctionStr+ mViewFuncStr, (float) (OFFSET_LEFT2 + CHARTW2/3), OFFSET_TOP2 + CHARTH2/16, paint2);
        	canvas.drawText(mNumberStr + mViewDataCountStr, (float) (OFFSET_LEFT2 + CHARTW2*2/3), OFFSET_TOP2 + CHARTH2/16, paint2);
        	canvas.drawText(mRecordTimeStr + mViewTimeStr, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2/8, paint2);
        	
		}
	}

	/**
	 * Joins consecutive plist points with 3-pixel segments in trend mode only.
	 */
	private void drawCurve(Canvas canvas) {
		if(mViewTypeFlag!=1){
			Paint paint = new Paint();
        	paint.setStrokeWidth(3);
        	paint.setTextSize(15);
        	paint.setAntiAlias(true);
        	
        	// One record already yields two points from prepareLine, so any plotted data reaches
        	// this loop.
        	if (plist.size() >= 2) {
        		for (int i = 0; i < plist.size() - 1; i++) {
        			// A segment touching a clamped edge point is drawn in the Paint default color
        			// (black) instead of white. This marks out-of-range stretches.
        			if (plist.get(i).y == OFFSET_TOP
        					|| plist.get(i).y == OFFSET_TOP + CHARTH
        					|| plist.get(i+1).y == OFFSET_TOP
        					|| plist.get(i+1).y == OFFSET_TOP
        							+ CHARTH) {
        				paint.setColor(Color.BLACK);
        			}
        			else {
        				paint.setColor(Color.WHITE);
        			}
        			// Segments follow plist order, which is the order preparePoint visited the
        			// records.
        			canvas.drawLine(plist.get(i).x, plist.get(i).y, plist.get(i
        					+ 1).x, plist.get(i+1).y, paint);
            	}
        	}
		}
	}
	
}
