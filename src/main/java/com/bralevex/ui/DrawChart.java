/*
 * Custom Android view that plots samples from a string-keyed HashMap as a paged line chart, or
 * shows a summary panel of one stored capture when mViewTypeFlag is 1. Callers pass the map with
 * setViewHash (or reuse it through mSetHistoryViewHash), size the layout with setHeightWidth, then
 * move a cursor with mViewAdd/mViewSub or change the points per page with the zoom methods. Each
 * of these only updates fields. Every onDraw rebuilds the point list from the map in preparePoint,
 * draws axes, labels and cursor in drawTable, and joins the points in drawCurve. All methods share
 * state through fields rather than arguments.
 */
package com.bralevex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

@SuppressLint("DrawAllocation") 
public class DrawChart extends View{
	private DebugUtil myLog;

	/**
	 * Geometry of the history summary panel, set by setHeightWidth: 3/5 of the view in each
	 * direction, offset by 1/5 so the panel sits centred.
	 */
	private int CHARTH2;
	private int CHARTW2;
	private int OFFSET_LEFT2;
	private int OFFSET_TOP2;
	private int mDeviceHeight,mDeviceWidth;

	/**
	 * Live plot height in pixels; setHeightWidth replaces it with 2/3 of the view height, and
	 * prepareLine maps ±range onto it with zero at CHARTH/2.
	 */
	private int CHARTH = 320;//320
	private int CHARTW = 240;//240
	/**
	 * 86% of the view width, kept so the zoom methods can recompute X_INTERVAL, while CHARTW
	 * itself is cut down to mPagePoint * X_INTERVAL.
	 */
	private int originalCHARTW  = 320;
	private int OFFSET_LEFT = 70;    
	private int OFFSET_TOP = 50; //50
	private int TEXT_OFFSET = 20;//20//文本标记在x方向的偏移量
	
    /**
     * Pixels between adjacent samples, originalCHARTW / 10 / mDefaultPagePoint in integer
     * division.
     */
    private int X_INTERVAL = 2;//坐标点x方向间隔 //2
    /**
     * One eighth of CHARTH after setHeightWidth; drawTable places the +range, zero and -range
     * labels at Height * 0, 4 and 8, that is top, centre and bottom.
     */
    private int Height = 40;//纵向间距 //40
    private int Width = 20;//横向间距 //20
    /**
     * Full-scale value of the latest sample, parsed from its "R" key in preparePoint; a value
     * equal to range reaches the top edge.
     */
    private int range = 1000,oldRange = 40000;//量程
    private String funcStr = new String("AC+DC");//功能
    /**
     * drawTable compares funcStr with this value to detect a function change between draws.
     */
    private String oldFuncStr = new String(" ");//老的功能
    private String unitStr = new String("mV");//单位
    private String oldUnitStr = new String(" ");//老的单位
    /**
     * Scratch value passed from preparePoint to prepareLine; prepareLine negates negative values
     * in place.
     */
    private double doublevalue = 0; 
    public boolean Disflag = false;//刷新显示
    
    public long RXCount = 0;//收到的数据数
    private long OldRXCount = 0;//老的数据数
    
    private int mViewTypeFlag;
    private int mTotalCount;
    private int mViewNo;
    private int SN = 0;
    private int FN = 0;
    
    /**
     * Label of the first x tick and step between tick labels. One tick spans mDefaultPagePoint
     * samples because CHARTW / 10 equals mDefaultPagePoint * X_INTERVAL.
     */
    private int mXFirstVal = 31;
    private int mXInterval = 30;
    /**
     * Zero-based page being shown; its sample indices start at SN + mPageCount * mPagePoint.
     */
    private int mPageCount = 0;
    private int mDefaultPagePoint = 30;//页点数30
    private int mOldDefaultPagePoint = 30;//老的页点数30
    /**
     * Samples per page, ten ticks of mDefaultPagePoint each. It stays 0 until setHeightWidth or a
     * zoom method runs, and mViewAdd divides by it.
     */
    private int mPagePoint = 0;//页点标记量
    
    /**
     * Cursor position in samples from the left axis of the current page; 0 means no sample is
     * selected.
     */
    private int mViewVal = 0;
    private String mViewTime = null;
    private String mViewValue = null;
    private String mViewNumber = null;
    
    /**
     * Screen points for the current page, rebuilt on each draw; it holds one more entry than the
     * samples drawn because the first sample gets two points.
     */
    private List<Point> plist = new ArrayList<Point>();
	/**
	 * Keys are "X<view>SN" and "X<view>FN" for a view's first and last sample index, and "<index>"
	 * plus D, T, V, U, N, F or R for each sample's fields, all stored as strings.
	 */
	HashMap<String,String> mHashMap = new HashMap<String,String>();
	
	/**
	 * Assigned only in setViewHash; history text and the relative point numbering in
	 * mViewAdd/mViewSub depend on it.
	 */
	private int mViewTotalCount;
	private String mViewUnitStr;
	private String mViewFuncStr;

	private String mViewDataCountStr;
	private String mViewCountStr;
	private String mViewNoStr;
	private String mViewTimeStr;
	
	private String mUnitStr;
	private String mFunctionStr;
	private String mNumberStr;
	private String mRecordTimeStr;
	private String mNoStr;
	private String mPointStr;
	private String mHistoryTitleStr;
	private int ChineseFlag = 0;
	
	public DrawChart(Context context) {
		super(context);
	}
	
	public DrawChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DrawChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Flag 1 selects Chinese label text and any other value selects English. It must run before a
	 * history draw, because the prefixes are concatenated there and would otherwise print as
	 * "null".
	 */
	public void setLanguage(int flag){
		ChineseFlag = flag;
		if(ChineseFlag == 1){
			mUnitStr = "单位:";
			mFunctionStr = "功能:";
			mNumberStr = "点数:";
			mRecordTimeStr = "记录时间:";
			mNoStr = "第";
			mPointStr = "个点";
			mHistoryTitleStr = "历史曲线图";
		}else{
			mUnitStr = "Unit:";
			mFunctionStr = "Function:";
			mNumberStr = "Number:";
			mRecordTimeStr = "Record Time:";
			mNoStr = "No. ";
			mPointStr = " Point";
			mHistoryTitleStr = "Trend Capture Collections";
		}
	}

	/**
	 * Stores the map and selects view toViewNo, also recording toViewNo as the total view count.
	 * With an "X<n>SN" entry it derives the sample range, so SN 101 and FN 150 give mTotalCount
	 * 50, and builds "start date time - end date time". Without that entry the previous range is
	 * kept.
	 */
	public void setViewHash(HashMap hash,int toViewNo,int viewTypeFlag) {
		mHashMap = hash;
		mViewNo = toViewNo;
		mViewTotalCount = toViewNo;//获取一共多少页 和mSetHistoryViewHash方法区分开
		mViewTypeFlag = viewTypeFlag;
		
		String tmpStr = "X" + mViewNo;
		String tmpStr2 = mHashMap.get(tmpStr + "SN");    
		//如果为空，则不更新view
		if(tmpStr2 != null){
			SN = Integer.parseInt(tmpStr2); 
			tmpStr2 = mHashMap.get(tmpStr + "FN");
			FN = Integer.parseInt(tmpStr2);
			mTotalCount = FN - SN + 1;	
			
			mViewDataCountStr = "" + mTotalCount;
			mViewCountStr = "" + mViewTotalCount;
			mViewNoStr = "" + mViewNo;
			tmpStr = "" + SN;
			mViewTimeStr = mHashMap.get(tmpStr + "D");
			mViewTimeStr = mViewTimeStr + " ";
			mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");
			tmpStr = "" + FN;
			mViewTimeStr = mViewTimeStr + " - ";
			mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "D");
			mViewTimeStr = mViewTimeStr + " ";
			mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");	
			
			// tmpStr now holds FN, so the unit and function come from the last sample of the view.
			mViewUnitStr = mHashMap.get(tmpStr + "U");
			mViewFuncStr = mHashMap.get(tmpStr + "F");
		}
	}
	
	//辅助setViewHash方法，单独给history传递数据
	public void mSetHistoryViewHash(int toViewNo,int viewTypeFlag) {
		mViewTypeFlag = viewTypeFlag;
		mViewNo = toViewNo;
		// Only history mode (flag 1) refreshes the range and text here; it reuses the map and
		// total count stored by an earlier setViewHash.
		if(mViewTypeFlag == 1){
			String tmpStr = "X" + mViewNo;
			String tmpStr2 = mHashMap.get(tmpStr + "SN");    
			if(tmpStr2 != null){
				SN = Integer.parseInt(tmpStr2); 
				tmpStr2 = mHashMap.get(tmpStr + "FN");
				FN = Integer.parseInt(tmpStr2);
				mTotalCount = FN - SN + 1;	
				
				mViewDataCountStr = "" + mTotalCount;
				mViewCountStr = "" + mViewTotalCount;
				mViewNoStr = "" + mViewNo;
				tmpStr = "" + SN;
				mViewTimeStr = mHashMap.get(tmpStr + "D");
				mViewTimeStr = mViewTimeStr + " ";
				mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");
				tmpStr = "" + FN;
				mViewTimeStr = mViewTimeStr + " - ";
				mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "D");
				mViewTimeStr = mViewTimeStr + " ";
				mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");	
				
				mViewUnitStr = mHashMap.get(tmpStr + "U");
				mViewFuncStr = mHashMap.get(tmpStr + "F");
			}
		}
	}
	
	public void reSetChart() {
		// With mTotalCount 0, preparePoint skips rebuilding, so clearing plist here is what leaves
		// the next draw without a curve.
		mTotalCount = 0;
		if(plist.size() > 0){
			plist.clear();
		}
	}
	
	public void mViewAdd(int addVal) {
		// The cursor only advances while it is before the number of samples on the last page,
		// (mTotalCount - 1) % mPagePoint + 1.
		if(mViewVal < (mTotalCount-1)%mPagePoint+1){
			mViewVal += addVal;
		}
		// Converts the 1-based cursor to a sample index. SN 1, page 1 of 300 points and mViewVal 5
		// give 305, which prepareLine placed at OFFSET_LEFT + 5 * X_INTERVAL, the same x as the
		// cursor line.
		int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
		// With mViewVal 0 on page 0 the index would fall one before SN, so it is clamped to the
		// first sample.
		if (ii < SN)
			ii = SN;
		String tmpStr = "" + ii;
		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime = mViewTime + " ";
		mViewTime = mViewTime + mHashMap.get(tmpStr + "T");
		
		mViewValue = mHashMap.get(tmpStr + "V");
		mViewValue = mViewValue + " ";
		mViewValue = mViewValue + mHashMap.get(tmpStr + "U");
		
		mViewNumber = mHashMap.get(tmpStr + "N");
		int tmpInt = Integer.parseInt(mViewNumber);
		//show the number relative to the current capture view
		if(mViewTotalCount > 1){
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = "" + tmpInt;
		DebugUtil.e("Test", "mViewVal的值是："+mViewVal);
	}
	
	public void mViewSub(int subVal) {
		
    	// Steps back but never below 0; a step equal to or larger than the position lands on 0.
    	if (mViewVal > subVal) {
			mViewVal -= subVal;
		}else{
			mViewVal = 0;
		}
		String tmpStr;
		// At 0 the -1 is dropped, so the index stays on the page's first sample, SN + mPageCount *
		// mPagePoint.
		if(mViewVal ==0){
			int ii = mViewVal + mPageCount * mPagePoint + SN ;
			tmpStr = "" + ii;
		}else{
			int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
			tmpStr = "" + ii;
		}
		
		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime = mViewTime + " ";
		mViewTime = mViewTime + mHashMap.get(tmpStr + "T");
		
		mViewValue = mHashMap.get(tmpStr + "V");
		mViewValue = mViewValue + " ";
		mViewValue = mViewValue + mHashMap.get(tmpStr + "U");
		
		mViewNumber = mHashMap.get(tmpStr + "N");
		int tmpInt = Integer.parseInt(mViewNumber);
		//show the number relative to the current capture view
		if(mViewTotalCount > 1){
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = "" + tmpInt;
		
		// A null time makes drawTable park the cursor on the left axis with blank labels, even
		// though the value strings were just refreshed.
		if (mViewVal == 0) {
			mViewTime = null;
		}
	}
	
	/**
	 * Needed before paging or drawing. For w 1080 and h 1920: originalCHARTW 928, X_INTERVAL
	 * 928/10/30 = 3, mPagePoint 300, CHARTW 900, CHARTH 1280, OFFSET_LEFT 120 and OFFSET_TOP 192.
	 */
	public void setHeightWidth(int h , int w){
		mDeviceHeight = h;
		mDeviceWidth = w;
		
		CHARTH2 = h * 3 / 5;
		CHARTW2 = w * 3 / 5;
		OFFSET_LEFT2 = w / 5;
		OFFSET_TOP2 = h / 5;

		CHARTH = h * 2 / 3;
		Height = CHARTH /8;
		
		CHARTW = w*86/100;
		originalCHARTW = w*86/100;
		OFFSET_LEFT = w / 9;
		OFFSET_TOP = h / 10;
		
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		mXFirstVal = mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		// Cutting CHARTW to a whole number of sample steps puts the last sample of a full page on
		// the tenth tick: 300 * 3 = 900.
		CHARTW = mPagePoint * X_INTERVAL;
	}
	
	/**
	 * Flag 0 adds mZoomVal points per tick, up to 55; any other flag removes them, down to 5. From
	 * 30, adding 5 gives 35: X_INTERVAL 92/35 = 2, mPagePoint 350 and CHARTW 700, so a page holds
	 * more samples in less width.
	 */
	public void setZoomInAndOut(int mZoomVal,int mZoomFlag){
		if(mZoomFlag == 0){
			mDefaultPagePoint += mZoomVal;
			if(mDefaultPagePoint>55)
				mDefaultPagePoint = 55;
		}else{
			mDefaultPagePoint -= mZoomVal;
			if(mDefaultPagePoint<5)
				mDefaultPagePoint = 5;
		}
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;

		// Re-pages for the new page size, so 650 samples at 350 per page gives page 1; the cursor
		// is then cleared.
		if(mPageCount != mTotalCount/mPagePoint){
			mPageCount = mTotalCount/mPagePoint;
		}
		mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null;
		mViewVal = 0;
	}
	
	public void setZoomRecovery(){
		// Returns to the density in mOldDefaultPagePoint (30 as initialised) and recomputes the
		// same layout values as setZoomInAndOut.
		mDefaultPagePoint = mOldDefaultPagePoint;
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
		if(mPageCount != mTotalCount/mPagePoint){
			mPageCount = mTotalCount/mPagePoint;
		}
		mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null;
		mViewVal = 0;
	}
	
	public void setZoomOriginal(){//缩放原始
		// Recomputes layout, page and tick labels from the current mDefaultPagePoint without
		// changing it.
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
		if(mPageCount != mTotalCount/mPagePoint){
			mPageCount = mTotalCount/mPagePoint;
		}
		mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null;
		mViewVal = 0;
	}
	
	public int getmDefaultPagePoint(){
		return mDefaultPagePoint;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		// Order matters: preparePoint sets funcStr, unitStr, range and the page fields that
		// drawTable labels, and fills plist for drawCurve.
		preparePoint();//计算X,Y的坐标
		drawTable(canvas);//画出滤纸
		drawCurve(canvas);//画线
	}
	
	private void preparePoint(){
		// Nothing is rebuilt when mTotalCount is 0, so plist keeps its points unless reSetChart
		// cleared them.
		if(mTotalCount>0){
			if(plist.size()>0)
				plist.clear();
			if(mTotalCount<=mPagePoint){
				mPageCount = 0;
				// Each sample overwrites funcStr, unitStr and range, so the axis labels show the
				// last sample's values while every point is scaled by its own range.
				for(int i = SN; i < SN+mTotalCount; i++){
					String tmpStr = "" + i;
					funcStr = mHashMap.get(tmpStr + "F");
					unitStr = mHashMap.get(tmpStr + "U");
					
					tmpStr = mHashMap.get(tmpStr + "R");
					range = Integer.parseInt(tmpStr);
					
					tmpStr = mHashMap.get(i + "V");
					// A value containing any of these letters is not parsed. It becomes range +
					// 100, negated when it holds '-', which is beyond full scale, so prepareLine
					// clamps it to an edge; with range 1000 it becomes 1100 or -1100.
					if (tmpStr.contains("L") || tmpStr.contains("H") || tmpStr.contains("F") || tmpStr.contains("I")) {
						if (tmpStr.contains("-")) {
							doublevalue = -100.0 - (double) range;
						} else {
							doublevalue = (double) range + 100.0;
						}
					} else {
						doublevalue = Double.parseDouble(tmpStr);
					}
					prepareLine();
				}
			}else{
				// With more than one page of data, only the last page is drawn. With 650
				// samples and mPagePoint 300, mPageCount is 2 and samples SN+600 to FN are
				// plotted; with 600 it is 1, a full page. The tick labels move by ten ticks per page.
				if(mPageCount!=(mTotalCount-1)/mPagePoint){
					mXFirstVal = mXFirstVal - mXInterval * 10 * mPageCount;
					mPageCount = (mTotalCount-1)/mPagePoint;
					mXFirstVal = mXFirstVal + mXInterval * 10 * mPageCount;	
					// The cursor position belongs to the old page, so it is reset when the page
					// changes.
					mViewVal = 0;
					mViewTime = null;
				}
				// Runs to FN inclusive; FN - SN + 1 equals mTotalCount as set by setViewHash.
				for(int i=SN+mPageCount*mPagePoint;i<=FN;i++){
					String tmpStr = "" +i;
					funcStr = mHashMap.get(tmpStr + "F");
					unitStr = mHashMap.get(tmpStr + "U");
					
					tmpStr = mHashMap.get(tmpStr + "R");
					range = Integer.parseInt(tmpStr);
					tmpStr = mHashMap.get(i + "V");
					if (tmpStr.contains("L") || tmpStr.contains("H") || tmpStr.contains("F") || tmpStr.contains("I")) {
						if (tmpStr.contains("-")) {
							doublevalue = -100.0 - (double) range;
						} else {
							doublevalue = (double) range + 100.0;
						}
					} else {
						doublevalue = Double.parseDouble(tmpStr);
					}
					prepareLine();
				}
			}
		}
	}
	
	/**
	 * Maps doublevalue to a y pixel with zero at mid-height and ±range at the edges. With
	 * OFFSET_TOP 192, CHARTH 1280 and range 1000, 500 gives 192 + 640 - 320 = 512, and -500 gives
	 * 1152.
	 */
	private void prepareLine() {
		
		int py;
		if (doublevalue < 0) {
			doublevalue = 0.0 - doublevalue;
			py =  OFFSET_TOP + CHARTH/2 + (int) (doublevalue * CHARTH / (double)range / 2); 
			// Values past full scale are clamped to the bottom edge. One landing exactly on it
			// moves up a pixel, so drawCurve's exact-edge colour test matches only clamped points.
			if(py > OFFSET_TOP + CHARTH){
				py = OFFSET_TOP + CHARTH ;
			}else if(py == OFFSET_TOP + CHARTH){
				py = OFFSET_TOP + CHARTH - 1;
			}	
		}else {				
			py = OFFSET_TOP + CHARTH/2 - (int) (doublevalue * CHARTH / (double) range / 2);
			// The top edge works the same way: overflow is clamped to OFFSET_TOP, while an exact
			// full-scale value goes one pixel above it.
			if (py < OFFSET_TOP) {
				py = OFFSET_TOP;
			}else if(py == OFFSET_TOP){
				py = OFFSET_TOP - 1;
			}
		}
		
		// Each point starts at the left axis and is shifted right below by its list index times
		// X_INTERVAL.
		Point p = new Point(OFFSET_LEFT,py);
		plist.add(p);
		
		// The first sample also gets a second point at the same height, so a single sample still
		// forms a segment. After that, sample k of the page (from 0, k ≥ 1) sits at OFFSET_LEFT +
		// (k + 1) * X_INTERVAL.
		if (plist.size()==1){
			Point p1 = new Point(OFFSET_LEFT+X_INTERVAL,py);
    		plist.add(p1);
    	}
		if (plist.size()>1){
			plist.get(plist.size()-1).x += (plist.size()-1)*X_INTERVAL;
    	}
		
		
	}
	
	@SuppressLint("DrawAllocation")
	private void drawTable(Canvas canvas){
		// Any flag other than 1 draws the live chart with axes, ticks, scale labels and cursor;
		// flag 1 draws the history summary panel.
		if(mViewTypeFlag != 1){
			Paint paint = new Paint();                       
			paint.setColor(Color.WHITE);                     
			paint.setStyle(Style.STROKE);  	
			// Vertical axis at the left edge; the x ticks rise 10 px from the horizontal centre
			// line, one every tenth of CHARTW.
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP,OFFSET_LEFT,OFFSET_TOP+CHARTH,paint);

			//10分格
			canvas.drawLine(OFFSET_LEFT+CHARTW/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*2/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*2/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*3/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*3/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*4/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*4/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*5/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*5/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*6/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*6/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*7/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*7/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*8/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*8/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*9/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*9/10,OFFSET_TOP+CHARTH/2-10,paint);
			canvas.drawLine(OFFSET_LEFT+CHARTW*10/10,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW*10/10,OFFSET_TOP+CHARTH/2-10,paint);


			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+CHARTW,OFFSET_TOP+CHARTH/2,paint);


			//8分格
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP,OFFSET_LEFT+10,OFFSET_TOP,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/8,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/8,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/4,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/4,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH*3/8,OFFSET_LEFT+10,OFFSET_TOP+CHARTH*3/8,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/2,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2+CHARTH/8,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/2+CHARTH/8,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2+CHARTH/4,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/2+CHARTH/4,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2+CHARTH*3/8,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/2+CHARTH*3/8,paint);
			canvas.drawLine(OFFSET_LEFT,OFFSET_TOP+CHARTH/2+CHARTH/2,OFFSET_LEFT+10,OFFSET_TOP+CHARTH/2+CHARTH/2,paint);


    	//draw text,标记
	paint.setStyle(Style.FILL); 
    	//画文字
    	paint.setTextSize(30);
    	paint.setAntiAlias(true);// 去锯齿	
    	
    	// Ten labels, one per tick; with mXFirstVal 30 and mXInterval 30 they read 30, 60 … 300.
    	for(int i=1;i<11;i++){
    		String str = "    ";
	    	float str_w = paint.measureText(str);
	    	// Tick i is labelled mXFirstVal + mXInterval * (i - 1). The width of four spaces is used
	    	// as the vertical gap below the axis.
	    	str = "" + (mXFirstVal + mXInterval * (i - 1));
	    	float str_w1 = paint.measureText(str);
	        canvas.drawText(str, OFFSET_LEFT+CHARTW*i/10-str_w1/2, OFFSET_TOP+CHARTH/2+str_w, paint);
    	}
    	float str_w;
    	// Of the nine left-axis positions only 0, 4 and 8 get text, right-aligned 5 px left of the
    	// axis by subtracting the measured width.
    	for(int i=0;i<9;i++){
			String str;
			if (i < 4) {
				if (i == 0) {
					float str_w1;
					// On a function change the previous name is drawn again in black before the
					// new one in white, and the cursor, page and first tick label go back to their
					// starting values.
					if (!funcStr.equals(oldFuncStr)) {
						paint.setColor(Color.BLACK);
						str_w1 = paint.measureText(oldFuncStr);
						canvas.drawText(oldFuncStr, OFFSET_LEFT - str_w1 - 5,
								60, paint);
						paint.setColor(Color.WHITE);
						str_w1 = paint.measureText(funcStr);
						canvas.drawText(funcStr, OFFSET_LEFT - str_w1 - 5, 60,
								paint);
						oldFuncStr = funcStr;

						// 默认值
						mViewVal = 0;
						mViewTime = null;
						mPageCount = 0;
						mXFirstVal = mViewVal + mPageCount * mPagePoint
								+ mDefaultPagePoint;
					} else {
						str_w1 = paint.measureText(funcStr);
						canvas.drawText(funcStr, OFFSET_LEFT - str_w1 - 5, 60,
								paint);
					}
					str = range + " " + unitStr;
					str_w1 = paint.measureText(str);
					canvas.drawText(str, OFFSET_LEFT - str_w1 - 5,
							OFFSET_TOP + Height * i + 5, paint);
				}
			} else {
				if (i == 4) {
					// 中线处数值为0
					str = "0";
					str_w = paint.measureText(str);
					canvas.drawText(str, OFFSET_LEFT - str_w - 5, OFFSET_TOP
							+ Height * i + 5, paint);
				} else if (i == 8) {
					str = "-" + range + " " + unitStr;
					str_w = paint.measureText(str);
					canvas.drawText(str, OFFSET_LEFT - str_w - 5, OFFSET_TOP
							+ Height * i + 5, paint);
				}
			}
		}
    	//draw red dashed cursor line
    	Path path=new Path();  
		//设置虚线的间隔和点的长度  
		PathEffect effects = new DashPathEffect(new float[]{2,2,2,2}, 1); 
		paint.setStyle(Style.STROKE);   
		paint.setAntiAlias(false);
	    paint.setPathEffect(effects);    
	    paint.setColor(Color.RED); 
		// A non-null mViewTime means mViewAdd or mViewSub selected a sample. The dashed line then
		// goes at OFFSET_LEFT + X_INTERVAL * mViewVal, with time, value and point number stacked
		// 50 px apart; otherwise it rests on the left axis.
		if(mViewTime != null){
	    	path.moveTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP);    
		    path.lineTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP+CHARTH);    
		    canvas.drawPath(path,paint); 
		    canvas.drawText(mViewTime, OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10, paint);
		    canvas.drawText(mViewValue, OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10+50, paint);
		    canvas.drawText(mNoStr+mViewNumber+mPointStr, OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10+100, paint);
		}else{
			path.moveTo(OFFSET_LEFT, OFFSET_TOP);    
		    path.lineTo(OFFSET_LEFT, OFFSET_TOP+CHARTH);    
		    canvas.drawPath(path,paint); 
		    canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10, paint);
		    canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10+50, paint);
		    canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal+10, OFFSET_TOP+10+100, paint);
		}
		
		}else{//Switch to History Table
			// History panel: a box 10 px larger than the panel area on each side, then axes and
			// ticks laid out as in the live chart but on the *2 geometry.
			Paint paint1 = new Paint();
			// 定义两组颜色，然后创建LinearGradient对象  
	    	Shader shader = new LinearGradient(0, 0, 50, 50, Color.rgb(105, 105, 105), Color.rgb(105, 105, 105),  
	                Shader.TileMode.MIRROR);  
	    	// Both gradient ends use the same colour, so the box is filled in one flat grey.
	    	paint1.setShader(shader);
			canvas.drawRect(OFFSET_LEFT2 - 10, OFFSET_TOP2 - 10, CHARTW2
					+ OFFSET_LEFT2 + 10, CHARTH2 + OFFSET_TOP2 + 10, paint1);
			
			Paint paint2 = new Paint();                       
			paint2.setColor(Color.WHITE);                     
			paint2.setStyle(Style.STROKE);
			
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2,OFFSET_TOP2+CHARTH2/2,paint2);
			
			//10分格
			canvas.drawLine(OFFSET_LEFT2+CHARTW2/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*2/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*2/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*3/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*3/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*4/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*4/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*5/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*5/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*6/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*6/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*7/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*7/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*8/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*8/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*9/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*9/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
			canvas.drawLine(OFFSET_LEFT2+CHARTW2*10/10,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+CHARTW2*10/10,OFFSET_TOP2+CHARTH2/2-10,paint2);
				
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2,OFFSET_LEFT2,OFFSET_TOP2+CHARTH2,paint2);
			
			//8分格
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2,OFFSET_LEFT2+10,OFFSET_TOP2,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/8,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/8,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/4,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/4,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2*3/8,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2*3/8,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/2,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2+CHARTH2/8,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/2+CHARTH2/8,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2+CHARTH2/4,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/2+CHARTH2/4,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2+CHARTH2*3/8,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/2+CHARTH2*3/8,paint2);
			canvas.drawLine(OFFSET_LEFT2,OFFSET_TOP2+CHARTH2/2+CHARTH2/2,OFFSET_LEFT2+10,OFFSET_TOP2+CHARTH2/2+CHARTH2/2,paint2);
			
	    	paint2.setStyle(Style.FILL);  
	    	paint2.setTextSize(40);
	    	paint2.setAntiAlias(true);// 去锯齿	 	
	    	// Title sits at the live chart's left offset; beside it are the total view count and
	    	// the current view number.
	    	canvas.drawText(mHistoryTitleStr, OFFSET_LEFT, 50, paint2);
	    	canvas.drawText(mViewCountStr + " - " + mViewNoStr, OFFSET_LEFT + CHARTW2/2 + 40, OFFSET_TOP2 - 50, paint2);

	    	paint2.setTextSize(25);
	    	// Row texts come from setViewHash or mSetHistoryViewHash, and the prefixes from
	    	// setLanguage. Unit, function and count share the first row at thirds of the width;
	    	// the recording time goes on the second.
	    	canvas.drawText(mUnitStr + mViewUnitStr, OFFSET_LEFT2 + 10, OFFSET_TOP2+CHARTH2/16, paint2);
	    	canvas.drawText(mFunctionStr + mViewFuncStr, OFFSET_LEFT2 + CHARTW2/3, OFFSET_TOP2+CHARTH2/16, paint2);
	    	canvas.drawText(mNumberStr + mViewDataCountStr, OFFSET_LEFT2 + CHARTW2*2/3, OFFSET_TOP2+CHARTH2/16, paint2);
	    	canvas.drawText(mRecordTimeStr + mViewTimeStr, OFFSET_LEFT2 + 10, OFFSET_TOP2+CHARTH2/8, paint2);
		}
	
	}
	
	/**
	 * Joins consecutive plist points in live mode only, so at least two points are needed. Because
	 * prepareLine nudges exact full-scale values off the edges, only clamped over-range points
	 * meet the edge tests.
	 */
	private void drawCurve(Canvas canvas){
		if(mViewTypeFlag != 1){
			Paint paint = new Paint();
			paint.setStrokeWidth(3); 
			paint.setTextSize(15);
			paint.setAntiAlias(true);// 去锯齿
			if (plist.size() >= 2) {
				for (int i = 0; i < (plist.size() - 1); i++) {
					// segments touching the clamped top/bottom edge keep the default color
					if ((plist.get(i).y != OFFSET_TOP)
							&& (plist.get(i).y != OFFSET_TOP + CHARTH)
							&& (plist.get(i + 1).y != OFFSET_TOP)
							&& (plist.get(i + 1).y != OFFSET_TOP + CHARTH)) {
						paint.setColor(Color.WHITE);
					} else {
						paint.setColor(Color.BLACK);
					}
					canvas.drawLine(plist.get(i).x, plist.get(i).y,
							plist.get(i + 1).x, plist.get(i + 1).y, paint);
				}
			}
		}
	}
	

}
