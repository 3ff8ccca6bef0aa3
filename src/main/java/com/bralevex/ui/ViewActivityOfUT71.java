/*
 * Shows a saved measurement file as a scrollable table in portrait and as a chart in landscape.
 * onResume opens a wait dialog and posts a delayed message. The handler then parses the
 * tab-separated file in viewFile into myHashMap, refreshes MyAdapter, and lays the screen out for
 * landscape if needed. The adapter and DrawChart both read myHashMap, keyed by row number plus a
 * letter, and by run number for each stretch of rows that share function and unit. Rotation
 * switches between table and chart, and gestures step mViewTypeFlag through 0, 1 and 2 to page
 * between runs and pinch-zoom the chart.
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
import java.util.Locale;
import java.util.StringTokenizer;

public class ViewActivityOfUT71 extends Activity{
	
	private TextView mListTextView01;
	private String mListTextView01Str;
	private TextView mListTextView02;
	private String mListTextView02Str;
	private TextView mListTextView03;
	private String mListTextView03Str;
	private TextView mListTextView04;
	private String mListTextView04Str;
	private TextView mListTextView05;
	private String mListTextView05Str;
	private TextView mListTextView06;
	private String mListTextView06Str;
	private TextView mListTextView07;
	private String mListTextView07Str;

	private String mDialogTip;
	private String mDialogMessage;
	/**
	 * Number of data rows parsed by viewFile; the adapter reports it as its row count and the list
	 * scrolls to it, so it must be set before notifyDataSetChanged.
	 */
	private int mDataCount = 0;
	/**
	 * Number of runs found by viewFile, where a run is consecutive rows with the same function and
	 * unit; it is also the largest valid value of mViewFuncNo.
	 */
	private int mFuncCount = 0;
	private Dialog dialog;
	private static final int ReadFile_MESSAGE = 0x1001;
	private Handler handler;
	
	private Button mHistoryViewBt;
	private String mViewStr;
	
	
    private DrawChart chartView;
    LinearLayout main;
    private DebugUtil myLog;
    private DisplayMetrics dm ;
    private int width;
    private int height;
    
    private static final int Screenportrait = 0;
    private static final int Screenlandscape = 1;
    
    /**
     * Set only in onConfigurationChanged; gates pinch zoom, double tap and the logging of vertical
     * flings.
     */
    private int ScreenDirection;
    
    /**
     * Run currently charted, from 1 to mFuncCount; horizontal flings step it and wrap at both
     * ends.
     */
    private int mViewFuncNo = 0;
    /**
     * Chart state: 0 is reset, 1 pages between runs after the View button, and 2 allows pinch zoom
     * after a single tap in state 1.
     */
    private int mViewTypeFlag;
    
    /**
     * Row fields are keyed "<row><letter>", with N, F, V, U, J, R, D and T for the eight fields,
     * so row 3's unit is "3U". Run bounds are "X<run>SN" for the first row and "X<run>FN" for the
     * last row.
     */
    private HashMap<String, String> myHashMap = new HashMap<String, String>();
    String filePath="";
	
    
    private int ChineseFlag = 0;

    /**
     * The country code, not the language, picks the strings, so only a CN locale gets Chinese text
     * and ChineseFlag 1; every other locale gets English.
     */
    private void setLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language
                .equals("CN")){
            ChineseFlag = 1;
            mDialogTip = "提示：";
            mDialogMessage = "正在打开文件，请稍后...";

            mListTextView01Str = "序号";
            mListTextView02Str = "功能";
            mListTextView03Str = "量程";
            mListTextView04Str = "测量值";
            mListTextView05Str = "单位";
            mListTextView06Str = "判断";
            mListTextView07Str = "时间";
            
            mViewStr = "查看";
        } else {
            ChineseFlag = 0;

            mListTextView01Str = "Number";
            mListTextView02Str = "Function";
            mListTextView03Str = "Range";
            mListTextView04Str = "Value";
            mListTextView05Str = "Unit";
            mListTextView06Str = "Judge";
            mListTextView07Str = "Time";
            
            mDialogTip = "Tip：";
            mDialogMessage = "Opening file,please wait...";
            
            mViewStr = "View";
        }
    }
    
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	
		setLanguage();
		
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.ut_seven_one_view);
		
		Intent myIntent=this.getIntent();
		Bundle myBundle=myIntent.getExtras();
		// The caller must pass "FilePath" in the extras; the value is kept for the read started
		// from onResume.
		filePath=myBundle.getString("FilePath");
	
		mListTextView01 = (TextView) findViewById(R.id.textView1);
		mListTextView02 = (TextView) findViewById(R.id.textView2);
		mListTextView03 = (TextView) findViewById(R.id.textView3);
		mListTextView04 = (TextView) findViewById(R.id.textView4);
		mListTextView05 = (TextView) findViewById(R.id.textView5);
		mListTextView06 = (TextView) findViewById(R.id.textView6);
		mListTextView07 = (TextView) findViewById(R.id.textView7);
		
		
		mListTextView01.setText(mListTextView01Str);
		mListTextView02.setText(mListTextView02Str);
		mListTextView03.setText(mListTextView03Str);
		mListTextView04.setText(mListTextView04Str);
		mListTextView05.setText(mListTextView05Str);
		mListTextView06.setText(mListTextView06Str);
		mListTextView07.setText(mListTextView07Str);
	
		
		mHistoryViewBt = (Button) findViewById(R.id.chartviewofview);
		mHistoryViewBt.setText(mViewStr);
		// The View button stays hidden until the screen turns to landscape.
		mHistoryViewBt.setVisibility(android.view.View.INVISIBLE);
		
	
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height= dm .heightPixels;
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layoutofview);
		
        layout.setFocusable(true);
        layout.setClickable(true);
        layout.setLongClickable(true);
        
        layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// mode counts the fingers down: it is 1 on the first press, rises with each extra
				// pointer and resets to 0 when the last finger lifts, so pinch logic needs mode >=
				// 2.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN://手指压下屏幕
					mode = 1;
					break;
				//当触屏区域不接受触摸事件时，或者当用户的手指允许曾经放在屏幕上时，ACTION_CANCEL会被触发。
				case MotionEvent.ACTION_CANCEL:
					break;
				//当屏幕上已经没有任何手指时
				case MotionEvent.ACTION_UP://手指离开屏幕
					mode = 0;
					break;
				case MotionEvent.ACTION_HOVER_ENTER:
					break;
				case MotionEvent.ACTION_HOVER_MOVE:
					break;
				case MotionEvent.ACTION_POINTER_DOWN://有非主要的手指按下(即第二个手指按下)
					// Records the starting finger distance so that ACTION_MOVE can compare against
					// it.
					oldDist = spacing(event);
					mode += 1;
					break;
				case MotionEvent.ACTION_POINTER_UP://有非主要的手指松开(有手指离开屏幕但屏幕还有触点(手指))	
					mode -= 1;
					break;
				
					
				case MotionEvent.ACTION_MOVE://手指在屏幕移动
					// Pinch zoom works only in landscape with two or more fingers, and acts only
					// in chart state 2.
					if( (ScreenDirection == Screenlandscape )&& ( mode >= 2) ){
					float newDist = spacing(event);
					// A 10 pixel dead band ignores jitter. oldDist is reset after each step, so a
					// spread from 100 to 125 pixels gives one step at 111 and one more at 122.
					if (newDist > (oldDist+10)) {
						oldDist = newDist;			
						
						if(mViewTypeFlag == 2 ){
							// Steps stop at the values 5 and 55 returned by getmDefaultPagePoint,
							// so repeated pinching cannot push the chart past them.
							if( chartView.getmDefaultPagePoint() !=5){
							chartView.setZoomInAndOut(1, 1);
							chartView.invalidate();
							DebugUtil.e("TEST", "放大");
							}
						}						
					}
					if(newDist < (oldDist-10)){
						oldDist = newDist;
						
						if(mViewTypeFlag == 2){
							if(chartView.getmDefaultPagePoint() != 55){
							chartView.setZoomInAndOut(1, 0);
							chartView.invalidate();
							DebugUtil.e("TEST", "缩小");
							}
						}
					}
					}
					break;
				default:
					break;
				}
				// All events, pinches included, also go to the gesture detector so taps and flings
				// are recognised on the same layout.
				return mGesture.onTouchEvent(event);
			}
		});
	
	        
        
        chartView = new DrawChart(this);
        // The smaller dimension is passed first whatever the current orientation, so a 1080x1920
        // screen gives setHeightWidth(1080, 1920) either way.
        if(height<width){
        	chartView.setHeightWidth(height,width);
        }else{
        	chartView.setHeightWidth(width,height);
        }
        
        chartView.setLanguage(ChineseFlag);
        chartView.invalidate();

        layout.addView(chartView);
        // The chart is added hidden and appears only when onConfigurationChanged sees landscape.
        chartView.setVisibility(android.view.View.INVISIBLE);
		
		mHistoryHead = (RelativeLayout) findViewById(R.id.headofview);
		mHistoryHead.setFocusable(true);
		mHistoryHead.setClickable(true);
		
		mHistoryHead.setBackgroundColor(Color.parseColor("#696969"));
		// Touches on the header go to the header's scroll view, which the rows follow through
		// listeners added in getView.
		mHistoryHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		
		mHistoryListView1 = (ListView) findViewById(R.id.listViewofview);
		myHistoryAdapter = new MyAdapter(this, R.layout.item);
		mHistoryListView1.setAdapter(myHistoryAdapter);
		mHistoryListView1.requestLayout();
		myHistoryAdapter.notifyDataSetChanged();
		// mDataCount is still 0 here; the handler repeats this once the file has been read.
		mHistoryListView1.setSelection(mDataCount);
		
		mGesture = new GestureDetector(this, new GestureListener());
		
		handler = new Handler() {
			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case ReadFile_MESSAGE:
					
					// The file is read on the main thread, inside this message.
					viewFile(filePath);
					
					myHistoryAdapter
							.notifyDataSetChanged();

					mHistoryListView1
							.setSelection(mDataCount);
					// The dialog is dismissed only after parsing and the list refresh, so it stays
					// up for the whole read.
					dialog.dismiss();
					// Opened while held sideways, the screen is laid out as a turn to landscape
					// lays it out.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
							&& ScreenDirection != Screenlandscape) {
						// Without this call, a screen already in landscape at open would keep
						// showing the table, since no configuration change has occurred.
						onConfigurationChanged(getResources().getConfiguration());
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		
		DebugUtil.e("TAG", "OnCreate");
		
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
		
		// Runs on every resume, so returning to the activity shows the dialog again and reparses
		// the file.
		showWaitDialog(mDialogTip, mDialogMessage);
		
		Message m = handler.obtainMessage();
		m.what = ReadFile_MESSAGE;
		// The 100 ms delay queues the read behind the dialog's first frame, so the dialog is on
		// screen before the main thread blocks on the file.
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
	
	
    private void showWaitDialog(CharSequence mTitle, String mMessage) {
		
    	// A new Dialog is created on each call and stored in the field that the handler dismisses.
    	dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		
		TextView mWaitTip = (TextView) dialog
				.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}
    
    private void viewFile(String filePath) {
		
		// Counts restart at zero on each read, but myHashMap is not cleared, so a second read
		// rewrites the same keys.
		mDataCount = 0;
		mFuncCount = 0;
		String oldFuncStr = "";
		String mFuncStr = "";
		String oldUnitStr = "";
		String mUnitStr = "";
		String mNoStr = "";
		String mValStr = "";
		String mJudgeStr = "";
		String mRangeStr = "";
		String mDateStr = "";
		int readNumberCount = 0;
		int readLineCount = 0;

		File file = new File(filePath);

		// An unreadable path shows an alert and leaves the counts at zero; a readable directory is
		// skipped silently.
		if (file.canRead()) {
			if (!file.isDirectory()) {
				try {
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);

					String line = null;

					String tmpStr;
					String tmp;

					char[] chs;

					while ((line = br.readLine()) != null) {

						// Commas split a line into tokens, but only a tab ends a field. Characters
						// after a token's last tab are dropped when the next token starts, since
						// tmpStr resets per token.
						StringTokenizer st = new StringTokenizer(line, ",");

						while (st.hasMoreTokens()) {

							chs = st.nextToken().toCharArray();
							tmpStr = "";
							for (int i = 0; i < chs.length; i++) {

								if (chs[i] == '\t') {

									// Empty fields, such as two tabs in a row, are not counted, so
									// the next value takes the empty field's slot.
									if (!tmpStr.isEmpty()) {

										readNumberCount++;

										// Fields are numbered across the whole file and grouped in
										// eights: 1 number, 2 function, 3 value, 4 unit, 5 judge,
										// 6 range, 7 date, 0 time. The time field closes a record.
										if (readNumberCount % 8 == 0) {

											String mTimeStr = tmpStr;

											// The first eight fields form a header and are not
											// stored. Fields 9 to 16 become row 1, fields 17 to 24
											// row 2, and so on.
											if (readNumberCount > 8) {
												readLineCount++;
												mDataCount++;
												/*
												 * Serial number,function,
												 * measured value,unit,
												 * judgement,
												 * measurement
												 * range,date,time. 序号、功能、
												 * 测量值、单位、
												 * 判断、测量范围、日期、时间
												 */

												tmpStr = "" + readLineCount;

												myHashMap.put(tmpStr + "N",
														mNoStr);
												myHashMap.put(tmpStr + "F",
														mFuncStr);
												myHashMap
														.put(tmpStr + "V",
																mValStr);
												myHashMap
														.put(tmpStr + "U",
																mUnitStr);
												myHashMap.put(tmpStr + "J",
														mJudgeStr);
												myHashMap.put(tmpStr + "R",
														mRangeStr);
												myHashMap.put(tmpStr + "T",
														mTimeStr);
												myHashMap.put(tmpStr + "D",
														mDateStr);

												// A change in function or unit starts a new run.
												// oldFuncStr starts empty, so the first row always
												// opens run 1.
												if (!oldFuncStr.equals(mFuncStr)
														|| !oldUnitStr
																.equals(mUnitStr)) {

													mFuncCount++;

													tmpStr = "X" + mFuncCount
															+ "SN";

													myHashMap.put(tmpStr, "" + readLineCount);

													oldUnitStr = mUnitStr;
													oldFuncStr = mFuncStr;

												}

												// This is written for every row, so X<run>FN ends as
												// the last row of the run; for example, rows 1 to 3
												// in volts then row 4 in amps give X1SN=1, X1FN=3,
												// X2SN=4 and X2FN=4.
												tmpStr = "X" + mFuncCount	+ "FN";
												myHashMap.put(tmpStr, "" + readLineCount);
											}

										} else if (readNumberCount % 8 == 1) {

											mNoStr = tmpStr;
										} else if (readNumberCount % 8 == 2) {
											mFuncStr = tmpStr;
										} else if (readNumberCount % 8 == 3) {
											mValStr = tmpStr;
										} else if (readNumberCount % 8 == 4) {
											mUnitStr = tmpStr;
										} else if (readNumberCount % 8 == 5) {
											mJudgeStr = tmpStr;
										} else if (readNumberCount % 8 == 6) {
											mRangeStr = tmpStr;
										} else if (readNumberCount % 8 == 7) {
											mDateStr = tmpStr;
										}

										tmpStr = "";

									}

								} else if ((chs[i] == '\r') && (chs[i] == '\n')
										&& (chs[i] == '\t')) {

									tmpStr = "";

								} else {

									tmp = "" + chs[i];
									tmpStr = tmpStr + tmp;
								}

							}

						}
					}

					// br is closed only on the normal path; an IOException skips this line and
					// only prints the trace.
					br.close();

				} catch (FileNotFoundException e) {
				
					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		} else {

			new AlertDialog.Builder(this)
					.setTitle("Message")
					.setMessage("權限不足~")
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		}

	
	
	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        boolean flag = false;
        // Back returns result code 2 with isViewData "No" to the caller, finishes this activity
        // and consumes the key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        	Intent mainIntent = new Intent(ViewActivityOfUT71.this,ActivityDisplayOfUT71.class); 
            mainIntent.putExtra("isViewData", "No"); 
            ViewActivityOfUT71.this.setResult(2, mainIntent); 
            ViewActivityOfUT71.this.finish();
            flag = true;
        
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
	
	/**
	 * Bound by name to the View button; it opens chart state 1 on the last run. With no runs
	 * parsed, a tap does nothing.
	 */
	public void onClickHistoryChartView(View v){
		
		if(mFuncCount > 0){
		
			mHistoryViewBt.setVisibility(android.view.View.INVISIBLE);
			mViewFuncNo = mFuncCount;
			mViewTypeFlag = 1;
			chartView.setViewHash(myHashMap,mFuncCount,mViewTypeFlag);
			chartView.invalidate();
		
		}
		
	}
	
    /**
     * Distance between the first two pointers; callers must only use it when at least two pointers
     * are down, since getX(1) needs a second pointer.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {		

		super.onConfigurationChanged(newConfig);

		// Landscape hides the table and shows the chart with the View button. Portrait resets the
		// chart's zoom and state to 0 before hiding it, so each return to landscape starts
		// unzoomed.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		
			DebugUtil.e("TAG", "现在是横屏！");	
			
			
			ScreenDirection = Screenlandscape;
			mHistoryHead.setVisibility(android.view.View.INVISIBLE);
			mHistoryListView1.setVisibility(android.view.View.INVISIBLE);
			chartView.setVisibility(android.view.View.VISIBLE);
			chartView.invalidate();
			
			mHistoryViewBt.setVisibility(android.view.View.VISIBLE);
			
								
		} else {
		
			DebugUtil.e("TAG", "现在是竖屏！");	
			
			mViewTypeFlag = 0;
			
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();
			
			ScreenDirection = Screenportrait;
			
		
			chartView.setVisibility(android.view.View.INVISIBLE);
			mHistoryViewBt.setVisibility(android.view.View.INVISIBLE);
			mHistoryHead.setVisibility(android.view.View.VISIBLE);
			mHistoryListView1.setVisibility(android.view.View.VISIBLE);


		}

	}
    
    class GestureListener extends GestureDetector.SimpleOnGestureListener {	
		
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// Double tap leaves zoom state 2 only in landscape, resetting the chart and showing
			// the View button again.
			if((ScreenDirection == Screenlandscape ) && (mViewTypeFlag == 2)){
			DebugUtil.e("TEST", "onDoubleTap");
			
			mViewTypeFlag =0;	
			mHistoryViewBt.setVisibility(android.view.View.VISIBLE);
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();
			
			}
			return super.onDoubleTap(e);
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

		
			// A fling counts as horizontal when it moves over 100 pixels at over 200 pixels per
			// second. Horizontal flings are tested first, so a diagonal fling that meets both
			// tests pages rather than logging.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
				// Fling left
				{
					if(mViewTypeFlag == 1){
					DebugUtil.e("MyGesture", "Fling Left");
					
					// Fling left moves back one run and wraps from run 1 to mFuncCount; with 3
					// runs, 1 goes to 3.
					if(mViewFuncNo>1){
						
					mViewFuncNo = mViewFuncNo - 1;
					chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
					chartView.invalidate();

					}else{
						mViewFuncNo = mFuncCount;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}
					
					}
				}

			} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {

				if(mViewTypeFlag == 1){
				// Fling right
				{
					DebugUtil.e("MyGesture", "Fling right");
					
					// Fling right moves on one run and wraps from mFuncCount to run 1; with 3
					// runs, 3 goes to 1.
					if(mViewFuncNo<mFuncCount){
						
						mViewFuncNo = mViewFuncNo + 1;
					
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();

					}else{
						mViewFuncNo = 1;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					
					}
					
				}
				}
			} else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200) {
				// Fling down
				if (ScreenDirection == Screenportrait) {
					{
						DebugUtil.e("MyGesture", "Fling down");
					}
				}
			} else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200) {
				// Fling up
				if (ScreenDirection == Screenportrait) {
					{
						DebugUtil.e("MyGesture", "Fling up");
					}
				}
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
	
				DebugUtil.e("TEST", "onLongPress");
	
			super.onLongPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
	
			// A single tap in paging state 1 switches the chart to state 2, where pinch zoom
			// applies; taps in other states are consumed with no effect.
			if(mViewTypeFlag == 1){
			   mViewTypeFlag = 2;
			   chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
		       chartView.invalidate();
		    }
		    return true;   
				
		}
		
	}
	
    
    
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHistoryHead
					.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(event);			
			// Returning false leaves the event for the header layout's own listeners after the
			// scroll view has seen it.
			return false;
			
		}
    	
    }

    /**
     * Builds table rows from myHashMap; list position p reads the keys of row p + 1.
     */
    public class MyAdapter extends BaseAdapter{
		
		int id_row_layout;
		LayoutInflater mInflater;
		
		public MyAdapter(Context context, int id_row_layout) {
			
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
		}
		
		public List<ViewHolder> mHolderList=new ArrayList<ViewHolder>();
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are disabled, so list items take no clicks or selection.
			return false;
		}

		@Override
		public int getCount() {
			
			return mDataCount;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parentView) {
			
			ViewHolder holder;
			
			 if (convertView == null) {
				
				 // Inflation locks on the activity, the object the handler and gestures also
				 // change state through.
				 synchronized (ViewActivityOfUT71.this) {
				convertView = mInflater.inflate(id_row_layout,null);
				
				holder = new ViewHolder();
				
				MyHScrollView scrollView1 = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView1);
				
				holder.scrollView = scrollView1;
				holder.txt1 = (TextView)convertView.findViewById( R.id.textView1 );
				holder.txt2 = (TextView)convertView.findViewById( R.id.textView2 );
				holder.txt3 = (TextView)convertView.findViewById( R.id.textView3 );
				holder.txt4 = (TextView)convertView.findViewById( R.id.textView4 );
				holder.txt5 = (TextView)convertView.findViewById( R.id.textView5 );
				holder.txt6 = (TextView)convertView.findViewById( R.id.textView6 );
				holder.txt7 = (TextView)convertView.findViewById( R.id.textView7 );
				
				MyHScrollView headSrcrollView = (MyHScrollView) mHistoryHead
						.findViewById(R.id.horizontalScrollView1);
				
				// Each newly inflated row adds a listener to the header's scroll view, so
				// scrolling the header scrolls every row built so far.
				headSrcrollView
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
				
				convertView.setTag(holder);
				
				// Holders are kept for the adapter's lifetime, one for each inflated row.
				mHolderList.add(holder);

				 } 

			}else{
				
				holder = (ViewHolder) convertView.getTag();
				
			}
		 

			// The key scheme starts rows at 1, so position 0 reads "1N" and the other "1" keys.
			String tmpStr = ""+(position+1);
			
			holder.txt1.setText(myHashMap.get(tmpStr+"N"));	
			holder.txt2.setText(myHashMap.get(tmpStr+"F"));
			holder.txt3.setText(myHashMap.get(tmpStr+"R"));
			holder.txt4.setText(myHashMap.get(tmpStr+"V"));
			holder.txt5.setText(myHashMap.get(tmpStr+"U"));
			holder.txt6.setText(myHashMap.get(tmpStr+"J"));
			// Date and time are shown in one column, joined by a space.
			holder.txt7.setText(myHashMap.get(tmpStr+"D")+" "+myHashMap.get(tmpStr+"T"));

			return convertView;
			
		}
		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {

			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {

				// Moves the row to the header's new scroll position so the columns stay aligned.
				mScrollViewArg.smoothScrollTo(l, t);
			}
		}

		class ViewHolder {
			HorizontalScrollView scrollView;
			TextView txt1;
			TextView txt2;
			TextView txt3;
			TextView txt4;
			TextView txt5;
			TextView txt6;
			TextView txt7;
			
		}

	}
    
    RelativeLayout mHistoryHead;
	MyAdapter myHistoryAdapter;
	ListView mHistoryListView1;
	
	GestureDetector mGesture = null;
	 
	/**
	 * Finger count kept by the layout's touch listener; reset to 0 only on ACTION_UP.
	 */
	private int mode = 0;
	/**
	 * Last pointer distance at which a zoom step fired or a second finger went down.
	 */
	private float oldDist;
	
}
