/*
 * Shows a saved measurement file as a table in portrait and as a chart in landscape. onCreate
 * reads the file path and trend flag from the launching intent and builds the header labels, the
 * list and the chart view. onResume shows a wait dialog and posts a delayed message; its handler
 * calls viewFile, which fills myHashMap with per-row entries and per-function row ranges, then
 * refreshes the list. The adapter reads rows back from that map by row number, and
 * onConfigurationChanged swaps between list and chart. Touches on the root layout are counted for
 * pinch zoom and then passed to a GestureDetector, with mViewTypeFlag and ScreenDirection shared
 * across all these handlers.
 */
package com.bralevex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class ViewActivityOfUT171 extends Activity
{
	private DisplayMetrics dm;
	private int width;
	private int height;
	private DebugUtil myLog;
	/**
	 * Number of fingers down on the root layout, as counted by its touch listener; pinch zoom
	 * needs at least two.
	 */
	private int mode;
	/**
	 * Finger spacing at the last zoom step; a new step needs the spacing to move more than 10
	 * pixels away from it, after which it is reset to the new spacing.
	 */
	private float oldDist;
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;
	/**
	 * Written only in onConfigurationChanged, so it starts at 0, the portrait value, until an
	 * orientation change is handled.
	 */
	private int ScreenDirection;

	/**
	 * Also the adapter's row count, so the list shows exactly the rows viewFile stored.
	 */
	private int mDataCount = 0;//保存的是读取到的数据条数
	private int mFuncCount=0;//用于统计保存数据中功能的数量
	private static final int ReadFile_MESSAGE = 0x1001;
	private Dialog dialog;
	private Handler handler;
	/**
	 * Goes from 0 to 1 through onClickHistoryChartView, from 1 to 2 on a single tap, and back to 0
	 * on a double tap in zoom mode or on turning to portrait.
	 */
	private int mViewTypeFlag;//图形查看状态：0为未查看，1为按功能查看，2为可缩放查看
	private Button mHistoryViewBt;
	private TextView mListTextView01,mListTextView02,mListTextView03,mListTextView04,mListTextView05,
	mListTextView06,mListTextView07,mListTextView08,mListTextView09;
	RelativeLayout mHistoryHead;
	LinearLayout main;
	ListView mHistoryListView1;
	MyAdapter myHistoryAdapter;
	private DrawChartOfUT171 chartView;//自定义控件实现的view,主要用来绘图

    /**
     * Row keys are the 1-based row number plus a suffix, such as "3MV" for row 3's main value;
     * "X<n>SN" and "X<n>FN" hold the first and last row of the n-th function run.
     */
    private HashMap<String,String> myHashMap = new HashMap<String,String>();//HashMap保存的是本地存储的历史数据
	/**
	 * Kept between 1 and mFuncCount by the fling handler, which wraps at both ends.
	 */
	private int mViewFuncNo = 0;//当前查看的功能序号
	private String mDialogTip,mDialogMessage,mListTextView01Str,mListTextView02Str,mListTextView03Str,mListTextView04Str,
	mListTextView05Str,mListTextView06Str,mListTextView07Str,mListTextView08Str,mListTextView09Str,mViewStr;
	private String mListTextView10Str,mListTextView11Str,mListTextView12Str,mListTextView13Str;
	String filePath="";
	GestureDetector mGesture = null;//滑动手势，主要用于图形查看
	
    private int mNormalFlag=0;//用于区分是普通的查看功能还是趋势查看功能
    /**
     * Overwritten in trend mode by each data record's range field that parses, so the last such
     * record wins; stays at plus or minus 3 if none parse.
     */
    private float mZhaiyao_MaxFloat = 3f;
	private float mZhaiyao_MinFloat = -3f;
	/**
	 * 1 for a CN locale, else 0; handed to the chart so it can pick its own labels.
	 */
	private int ChineseFlag=0;

	/**
	 * Chooses every label and dialog string by locale country: "CN" gets the Chinese set, any
	 * other country the English set. It must run before the labels are applied in onCreate.
	 */
	private void setLanguage(){
		Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        if(config.locale.getCountry().equals("CN")){
        	ChineseFlag=1;
        	mDialogTip = "提示：";
        	mDialogMessage = "正在打开文件，请稍后...";
        	mListTextView01Str ="序号";
        	mListTextView02Str ="功能";
        	mListTextView03Str = "量程";
        	mListTextView04Str = "主值";
        	mListTextView05Str ="单位";
        	mListTextView06Str = "判断";
        	mListTextView07Str = "副值";
        	mListTextView08Str ="单位";
        	mListTextView09Str = "时间";
        	mListTextView10Str ="单位";
        	mListTextView11Str = "副值三";
        	mListTextView12Str ="单位";
        	mListTextView13Str = "时间";
            mViewStr = "查看";
        }else{
        	ChineseFlag=0;
        	mDialogTip = "Tip：";
        	mDialogMessage = "Opening file,please wait...";
        	mListTextView01Str ="Number";
        	mListTextView02Str ="Function";
        	mListTextView03Str = "Range";
        	mListTextView04Str = "Main";
        	mListTextView05Str ="Unit";
        	mListTextView06Str = "Judge";
        	mListTextView07Str = "Aux";
        	mListTextView08Str ="Unit";
        	mListTextView09Str = "Time";
        	mListTextView10Str ="Unit";
        	mListTextView11Str = "Aux3";
        	mListTextView12Str ="Unit";
        	mListTextView13Str = "Time";
            mViewStr = "View";
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕保持长亮
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	    setLanguage();
	    this.setContentView(R.layout.ut_one_seven_one_view);
	    
	    Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		filePath = b.getString("FilePath");
		
		mNormalFlag=0;
		// getInt gives 0 when "Trend" is absent, so a missing extra means the normal view.
		int TrendFlag = b.getInt("Trend");
		if(TrendFlag==1){
			mNormalFlag=1;
			DebugUtil.e("TAG","查看的是Trend");
		}
	    
		mHistoryViewBt= (Button)findViewById(R.id.chartviewofview_ut171);
 		mHistoryViewBt.setText(mViewStr);
 		// Kept hidden until landscape layout or a double tap in zoom mode shows it.
 		mHistoryViewBt.setVisibility(View.INVISIBLE);
 		
	    dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.layoutofview_ut171);
		rl.setFocusable(true);
		rl.setClickable(true);
		rl.setLongClickable(true);
		
		rl.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer-index bits, so a second finger's down and up events
				// match the POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
					// 主点按下
					case MotionEvent.ACTION_DOWN:
						mode = 1;
						break;
					// 副点按下
					case MotionEvent.ACTION_POINTER_DOWN:
						// Spacing is taken when the second finger lands, so the first zoom step is
						// measured from that moment.
						oldDist = spacing(event);
						mode += 1;
						break;
					// 主点抬起
					case MotionEvent.ACTION_UP:
						mode = 0;
						break;
					// 副点抬起
					case MotionEvent.ACTION_POINTER_UP:
						mode -= 1;
						break;
					case MotionEvent.ACTION_MOVE:
						// Pinch only matters in landscape with two or more fingers, and only
						// changes the chart in zoom mode 2.
						if(ScreenDirection==Screenlandscape && mode >= 2){ 
							float newDist = spacing(event); 
							if (newDist > oldDist + 10  ) { 
								oldDist = newDist;
								if(mViewTypeFlag==2 ){
									// Zooming in is skipped once the chart reports 5, and zooming
									// out once it reports 55, so both directions have a stop.
									if(chartView.getmDefaultPagePoint() !=5){
										chartView.setZoomInAndOut(1,1);
										chartView.invalidate();
										DebugUtil.e("TEST","放大");
									}
								}
							 } 
							if (newDist < oldDist - 10 ) { 
								oldDist = newDist;
								if(mViewTypeFlag==2 ){
									if(chartView.getmDefaultPagePoint() !=55){
										chartView.setZoomInAndOut(1,0);
										chartView.invalidate();
										DebugUtil.e("TEST","缩小");
									}
								}
							} 
						}
						break;        	

				}
				// Every event, pinch moves included, also goes to the gesture detector so taps and
				// flings still work; its result decides whether later events of the gesture are
				// delivered.
				return mGesture.onTouchEvent(event);
			}	
		});
		
		
		chartView = new DrawChartOfUT171(this);
		// The smaller side is always passed first, so the chart gets the same sizes whichever way
		// the device was held at start: 1080 by 1920 gives (1080, 1920) in either orientation.
		if(height < width){
        	chartView.setHeightWidth(height,width);
        }else{
        	chartView.setHeightWidth(width,height);
        }
		chartView.setLanguage(ChineseFlag);
		chartView.invalidate();
		rl.addView(chartView);//直接添加到RelativeLayout布局中
		// Added hidden; only landscape layout makes it visible.
		chartView.setVisibility(View.INVISIBLE);
		
        mListTextView01= (TextView)findViewById(R.id.textView1_ut171);
        mListTextView01.setText(mListTextView01Str);
        mListTextView02= (TextView)findViewById(R.id.textView2_ut171);
        mListTextView02.setText(mListTextView02Str);
        mListTextView03= (TextView)findViewById(R.id.textView3_ut171);
        mListTextView03.setText(mListTextView03Str);
        mListTextView04= (TextView)findViewById(R.id.textView4_ut171);
        mListTextView04.setText(mListTextView04Str);
        mListTextView05= (TextView)findViewById(R.id.textView5_ut171);
        mListTextView05.setText(mListTextView05Str);
        mListTextView06= (TextView)findViewById(R.id.textView6_ut171);
        mListTextView06.setText(mListTextView06Str);
        mListTextView07= (TextView)findViewById(R.id.textView7_ut171);
        mListTextView07.setText(mListTextView07Str);
        mListTextView08= (TextView)findViewById(R.id.textView8_ut171);
        mListTextView08.setText(mListTextView08Str);
        mListTextView09= (TextView)findViewById(R.id.textView9_ut171);
        mListTextView09.setText(mListTextView09Str);
     
        mHistoryHead = (RelativeLayout) findViewById(R.id.headofview_ut171);
        mHistoryHead.setFocusable(true);
        mHistoryHead.setClickable(true);
        mHistoryHead.setBackgroundColor(Color.parseColor("#696969"));
        // Header touches are forwarded to the header's horizontal scroll view, which rows follow
        // through their scroll listeners.
        mHistoryHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    
       
        //ListView setAdapter
        mHistoryListView1 = (ListView)this.findViewById(R.id.listViewofview_ut171);//用于显示文件中读取的数据
        
		myHistoryAdapter = new MyAdapter(this,R.layout.item_ut171);
		mHistoryListView1.setAdapter(myHistoryAdapter);
		mHistoryListView1.requestLayout();
		myHistoryAdapter.notifyDataSetChanged();
		// mDataCount is still 0 here, so the list stays empty until the file has been read.
		mHistoryListView1.setSelection(mDataCount);
		
		mGesture = new GestureDetector(this, new GestureListener());

		handler = new Handler() {
			@SuppressLint("ShowToast")
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case ReadFile_MESSAGE:
						// The read runs on the main thread inside this handler; the 100 ms delay
						// set in onResume gives the wait dialog time to appear before it.
						viewFile(filePath);
		        		dialog.dismiss();
		        		myHistoryAdapter.notifyDataSetChanged();
		        		// Selecting position mDataCount scrolls the list to its end, the last
		        		// stored row.
		        		mHistoryListView1.setSelection(mDataCount);
						// Opened while held sideways, the screen is laid out as a turn to landscape
						// lays it out.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
								&& ScreenDirection != Screenlandscape) {
							onConfigurationChanged(getResources().getConfiguration());
						}
						break;
				}
				super.handleMessage(msg);
			}
		};
		DebugUtil.e("TAG","OnCreate");    
  }
  
  @Override
  protected void onRestart() {
      super.onRestart();
  }
  
  @Override
  protected void onStart() {
      super.onStart();
  }
  
  @Override
  protected void onResume() {
	  super.onResume();
	  // This runs on every resume, so the file is read again each time; viewFile resets the counts
	  // and rewrites the same keys, giving the same rows.
	  showWaitDialog(mDialogTip, mDialogMessage);
	  Message m = handler.obtainMessage();
      m.what = ReadFile_MESSAGE;
      handler.sendMessageDelayed(m, 100);
  }
  
  @Override
  protected void onPause() {
      super.onPause();
  }
  
  @Override
  protected void onStop() {
      super.onStop();
  }
  
  @Override
  protected void onDestroy() {
      super.onDestroy();
  }
  
  /**
   * Each call replaces the dialog field, and the handler dismisses whichever dialog was shown
   * last.
   */
  private void showWaitDialog(CharSequence mTitle, String mMessage) {
		dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		//显示信息，由参数给出
		TextView mWaitTip = (TextView) dialog.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}
  
    /**
     * Gesture handlers that move through the per-function chart states and reset zoom mode.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
		// 双击
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap leaves zoom mode only in landscape, returns to state 0, shows the view
			// button again and restores the chart's default zoom.
			if(ScreenDirection==Screenlandscape && mViewTypeFlag==2){
				DebugUtil.e("TEST","onDoubleTap");
				mViewTypeFlag=0;
				mHistoryViewBt.setVisibility(View.VISIBLE);
				chartView.reSetChart();
				chartView.setZoomRecovery();
				chartView.invalidate();
			}
			return super.onDoubleTap(e);
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			// A horizontal fling needs more than 100 pixels of travel and more than 200 pixels per
			// second. A leftward one steps back a function and wraps from 1 to mFuncCount: with 3
			// functions, 1 goes to 3.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
				if(mViewTypeFlag==1){
					DebugUtil.e("MyGesture", "Fling Left");
					if(mViewFuncNo > 1){
						mViewFuncNo--;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}else{
						mViewFuncNo = mFuncCount;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}
				}	
			} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
				if(mViewTypeFlag==1){
					DebugUtil.e("MyGesture", "Fling right");
					if(mViewFuncNo < mFuncCount){
						mViewFuncNo++;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}else{
						mViewFuncNo = 1;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}
				}
			} else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200) {
				if(ScreenDirection ==Screenportrait){
					DebugUtil.e("MyGesture", "Fling down");
				}
			} else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200) {
				if(ScreenDirection ==Screenportrait){
					DebugUtil.e("MyGesture", "Fling up");
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		//长按
		@Override
		public void onLongPress(MotionEvent e) {
			DebugUtil.e("TEST","onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// In per-function mode a tap opens the zoomable view of the same function; returning
			// true marks the tap as handled.
			if(mViewTypeFlag==1){
				mViewTypeFlag = 2;
				chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
				chartView.invalidate();
			}
			return true;
		}
	}
    
    
    /**
     * Lets drags on the column header scroll the header's horizontal scroll view.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// 当在列头 和 listView控件上touch时，将这个touch的事件分发给 ScrollView
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHistoryHead.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(event);
			// Returning false leaves the event unconsumed, so the header's own click handling
			// still runs.
			return false;
		}
	}
    
    /**
     * List adapter that builds table rows from myHashMap and keeps each row's horizontal scroll in
     * step with the header.
     */
    public class MyAdapter extends BaseAdapter
	{
		/**
		 * Collects every holder created in getView.
		 */
		public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
		int id_row_layout;
		LayoutInflater mInflater;
		
		public MyAdapter(Context context, int id_row_layout)
		{
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Rows are display only: every row reports disabled, so none can be selected or clicked.
		 */
		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount()
		{
			// Because the count is the shared field, notifyDataSetChanged must follow viewFile for
			// new rows to show.
			return mDataCount;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				// Row creation is serialized on the activity instance.
				synchronized (ViewActivityOfUT171.this)
				{
					convertView = mInflater.inflate(id_row_layout, null);
					holder = new ViewHolder();

					MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
					holder.scrollView = scrollView1;

					holder.txt1 = (TextView) convertView.findViewById(R.id.textView1_ut171);
					holder.txt2 = (TextView) convertView.findViewById(R.id.textView2_ut171);
					holder.txt3 = (TextView) convertView.findViewById(R.id.textView3_ut171);
					holder.txt4 = (TextView) convertView.findViewById(R.id.textView4_ut171);
					holder.txt5 = (TextView) convertView.findViewById(R.id.textView5_ut171);
					holder.txt6 = (TextView) convertView.findViewById(R.id.textView6_ut171);
					holder.txt7 = (TextView) convertView.findViewById(R.id.textView7_ut171);
					holder.txt8 = (TextView) convertView.findViewById(R.id.textView8_ut171);
					holder.txt9 = (TextView) convertView.findViewById(R.id.textView9_ut171);


					// Each newly inflated row registers a listener on the header scroll view, so
					// scrolling the header scrolls that row to the same offset.
					MyHScrollView headSrcrollView = (MyHScrollView) mHistoryHead.findViewById(R.id.horizontalScrollView1);
					headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));

					convertView.setTag(holder);
					mHolderList.add(holder);
				}
			}else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Keys are 1-based: position 0 reads "1N", "1M" and so on.
			String tmpStr=(position+1)+"";		
			holder.txt1.setText(myHashMap.get(tmpStr+"N"));
			holder.txt2.setText(myHashMap.get(tmpStr+"M"));
			
			// Only the text after the first colon is shown: "lo:hi" shows "hi", and with no colon
			// indexOf gives -1, so start is 0 and the whole string is shown.
			String disStr = myHashMap.get(tmpStr+"R");
			int end= disStr.length();
			int start = disStr.indexOf(":")+1;
			disStr = disStr.substring(start, end);
			holder.txt3.setText(disStr);
			
			holder.txt4.setText(myHashMap.get(tmpStr+"MV"));
			holder.txt5.setText(myHashMap.get(tmpStr+"MU"));
			holder.txt6.setText(myHashMap.get(tmpStr+"J"));
			holder.txt7.setText(myHashMap.get(tmpStr+"A1"));
			holder.txt8.setText(myHashMap.get(tmpStr+"A1U"));
			// Date and time are joined by a space in one column.
			holder.txt9.setText(myHashMap.get(tmpStr+"D")+" "+myHashMap.get(tmpStr+"T"));
			
			return convertView;
		}	
		
		/**
		 * Moves the row's scroll view to whatever offset the header scroll view reports.
		 */
		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				mScrollViewArg.smoothScrollTo(l, t);
			}
		};

		class ViewHolder
		{
			HorizontalScrollView scrollView;
			TextView txt1;
			TextView txt2;
			TextView txt3;
			TextView txt4;
			TextView txt5;
			TextView txt6;
			TextView txt7;
			TextView txt8;
			TextView txt9;
		}
	}
    
    /**
     * Each line is split on commas, and each piece is scanned character by character; text ending
     * at a tab forms a field. Every non-empty field advances readNumberCount, and fields come in
     * groups of ten: positions 1 to 9 hold number, function, range, main value, unit, judge, aux
     * value, aux unit and date, and the tenth, the time, completes a record. The first group is
     * skipped, so fields 11 to 20 become row 1.
     */
    private void viewFile(String filePath) {	
    	mDataCount = 0;
    	mFuncCount=0;
    	String oldFuncStr="";
    	String mNoStr="",mFuncStr="",mRangeStr="",mMainStr="",mMainUnitStr="",mJudgeStr="";
    	String mAux1Str="",mAux1UnitStr="",mDateStr="";
    	int readNumberCount=0;
		int readLineCount=0;
    	File fileTmp = new File(filePath);
    	if(fileTmp.canRead()){
    		if(!fileTmp.isDirectory()){	
    			try {
    				BufferedReader br = new BufferedReader(new FileReader(fileTmp));
    				String line ;
    				while ((line = br.readLine()) != null) {
    				   StringTokenizer st = new StringTokenizer(line, ",");
    				   
    				   while (st.hasMoreTokens()){
    					   	// tmpStr restarts with each comma piece, so text after the last tab of
    					   	// a piece is dropped and never counted.
    					   	char[] chs = st.nextToken().toCharArray();
    						String tmpStr="";
    		    			for(int i = 0; i < chs.length; i ++) {
    		    				// A tab ends a field.
    		    				if(chs[i] == '\t'){
    		    					// Empty fields from doubled tabs are skipped and do not
    		    					// advance the count.
    		    					if(!tmpStr.isEmpty()){ 
    		    						readNumberCount++;
    		    		    			// Every tenth field is the time, which completes the
    		    		    			// record begun by the nine before it.
    		    		    			if(readNumberCount%10==0){
    		    		    				String mTimeStr=tmpStr;
    		    		    				// The first group of ten fields is only the header, so
    		    		    				// nothing is stored for it.
    		    		    				if(readNumberCount>10){
    		    		    					readLineCount++;
    			    		    				
    			    		    				mDataCount++;
    			    		    				// tmpStr is reused here as the row key.
    			    		    				tmpStr=readLineCount+"";
    			    		    				myHashMap.put(tmpStr+"N", mNoStr);
    			    		    				myHashMap.put(tmpStr+"M", mFuncStr);
    			    		    				myHashMap.put(tmpStr+"R", mRangeStr);
    			    		    				myHashMap.put(tmpStr+"MV", mMainStr);
    			    		    				myHashMap.put(tmpStr+"MU", mMainUnitStr);
    			    		    				myHashMap.put(tmpStr+"J", mJudgeStr);
    			    		    				myHashMap.put(tmpStr+"A1", mAux1Str);
    			    		    				myHashMap.put(tmpStr+"A1U", mAux1UnitStr);
    			    		    				myHashMap.put(tmpStr+"D", mDateStr);
    			    		    				myHashMap.put(tmpStr+"T", mTimeStr);
    			    		    				
    			    		    				// A new run starts whenever the function differs
    			    		    				// from the previous record's, so a function seen
    			    		    				// again later opens another run: functions A, A, B,
    			    		    				// A give X1SN=1, X1FN=2, X2SN=3, X2FN=3, X3SN=4,
    			    		    				// X3FN=4.
    			    		    				if(!oldFuncStr.equals(mFuncStr)){//不相等，说明功能发生了变化
    			    		    					mFuncCount++;
    			    		    					DebugUtil.e("TAG", "mFuncCount:"+mFuncCount);
    			    		    					tmpStr="X"+mFuncCount+"SN";
    			    		    					myHashMap.put(tmpStr, readLineCount+"");
    			    		    					oldFuncStr=mFuncStr;
    			    		    				}
    			    		    				// FN is rewritten on every row, so it ends up
    			    		    				// holding the last row of the current run.
    			    		    				tmpStr="X"+mFuncCount+"FN";
    		    									myHashMap.put(tmpStr, readLineCount+"");
    		    		    				}
    		    		    			}else if(readNumberCount%10==1){
    		    		    				mNoStr = tmpStr;
    		    		    			}else if(readNumberCount%10==2){
    		    		    				mFuncStr = tmpStr;
    		    		    			}else if(readNumberCount%10==3){//只有趋势查看的功能才需要解析量程
    		    		    				mRangeStr = tmpStr;
    		    		    				if(readNumberCount>10){
    			    		    					// A range "min:max" such as "-5:20" gives min -5 and
    			    		    					// max 20. With no colon, both parse from the whole
    			    		    					// string; a value that fails to parse keeps its
    			    		    					// previous bound.
    			    		    					if(mNormalFlag ==1){//趋势查看时解析量程的最小值和最大值
    			    		    						int end= tmpStr.length();
    				    		    					int start = tmpStr.indexOf(":")+1;
    				    									String mMinStr="";
    				    									for(int j=0;j<tmpStr.length();j++){
    				    		    							char charTmp = tmpStr.charAt(j);
    				    		    					     	if(charTmp == ':'){
    				    		    					     		break;
    				    		    					     	}else{
    				    		    					     		mMinStr+=tmpStr.charAt(j);
    				    		    					     	}
    				    		    					    }
    				    									
    				    									// start is one past the first colon, so s is
    				    									// everything after it.
    				    									String s = tmpStr.substring(start, end);
    				    									try {
    				    										mZhaiyao_MaxFloat = Float.parseFloat(s);
    				    					                } catch(Exception e) {
    				    					                   
    				    					                }
    				    					                try {
    				    					                	mZhaiyao_MinFloat = Float.parseFloat(mMinStr);
    				    					                } catch(Exception e) {
    				    					                   
    				    					                }
    			    		    					}
    			    		    				}	
    		    		    			}else if(readNumberCount%10==4){
    		    		    				mMainStr = tmpStr;
    		    		    			}else if(readNumberCount%10==5){
    		    		    				mMainUnitStr = tmpStr;
    		    		    			}else if(readNumberCount%10==6){
    		    		    				mJudgeStr = tmpStr;
    		    		    			}else if(readNumberCount%10==7){
    		    		    				mAux1Str = tmpStr;
    		    		    			}else if(readNumberCount%10==8){
    		    		    				mAux1UnitStr = tmpStr;
    		    		    			}else if(readNumberCount%10==9){
    		    		    				mDateStr=tmpStr;
    		    		    			}
    		    		    			tmpStr = "";   
    		    					}
    		    				}else{
    		    					// Carriage returns and newlines are left out of field text.
    		    					if(chs[i] == '\r'||chs[i] == '\n'||chs[i] == '\t'){
    		        				}else{				
    		        					String tmp=chs[i]+"";
    		        					tmpStr +=tmp;
    		        				}
    		    				}
    		    		    }					
    				   }			   
    				} 
    				br.close();
    			}catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}else{
    		// When the file cannot be read, an alert is shown; the counts were already reset to 0,
    		// so the list comes up empty.
    		new AlertDialog.Builder( this)
			.setTitle("Message")
			.setMessage("權限不足~")
			.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {

					}
			}).show();
    	}
    	
    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns result code 2 with "isViewData" set to "No" before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent i= new Intent(ViewActivityOfUT171.this,
						ActivityDisplayOfUT171.class);
			i.putExtra("isViewData", "No");
			setResult(2, i);
	       	finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * Enters per-function mode starting at the last function run and hands the map to the chart;
     * it does nothing when the file gave no rows.
     */
    public void onClickHistoryChartView(View v){
    	if(mFuncCount > 0){
    		mHistoryViewBt.setVisibility(View.INVISIBLE);//不显示
    	 	mViewFuncNo = mFuncCount;
    	 	mViewTypeFlag = 1;
    	 	chartView.setNormalFlag(mNormalFlag);
    	 	chartView.setViewHash(myHashMap,mFuncCount,mViewTypeFlag);
    	 	chartView.invalidate();
    	}
    }
    
    
    /**
     * Distance between the first two pointers: points (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) { 
    	float x = event.getX(0) - event.getX(1); 
    	float y = event.getY(0) - event.getY(1); 
    	return FloatMath.sqrt(x * x + y * y); 
    }
    
    /**
     * Called by the system and also from the read handler. Landscape hides the list and shows the
     * chart; portrait does the reverse and resets zoom.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        // 当前为横屏， 在此添加处理代码
	        DebugUtil.e("TAG","现在是横屏！");
	        ScreenDirection = Screenlandscape;
	        mHistoryHead.setVisibility(View.INVISIBLE);
			mHistoryListView1.setVisibility(View.INVISIBLE);
			
			// In trend mode the whole map goes to the chart with the parsed range bounds, and zoom
			// is reset to its default.
			chartView.setNormalFlag(mNormalFlag);
			if(mNormalFlag ==1){
				chartView.setViewHashOfTrend(myHashMap,mZhaiyao_MaxFloat,mZhaiyao_MinFloat,0);
				chartView.reSetChart();
				chartView.setZoomRecovery();
				chartView.invalidate();
			}
			chartView.setVisibility(View.VISIBLE);
			chartView.invalidate();
			mHistoryViewBt.setVisibility(View.VISIBLE);
			
	    } else {
	        // 当前为竖屏， 在此添加处理代码
	    	 DebugUtil.e("TAG","现在是竖屏！");
	    	mViewTypeFlag=0;//只要进入竖屏，不管当前是什么页面，都要恢复到history的ListView的状态
		   
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();
			
	        ScreenDirection = Screenportrait;
	        chartView.setVisibility(View.INVISIBLE);
			mHistoryViewBt.setVisibility(View.INVISIBLE);
			mHistoryHead.setVisibility(View.VISIBLE);
			mHistoryListView1.setVisibility(View.VISIBLE);
	    }
    }
    
}
