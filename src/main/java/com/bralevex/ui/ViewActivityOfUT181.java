/*
 * Reads a tab-separated measurement file into memory and shows it as a horizontally scrollable
 * table in portrait and as a DrawChartOfUT181 chart in landscape. onCreate builds the views,
 * onResume shows a wait dialog and posts a delayed message, and its handler calls viewFile to fill
 * myHashMap and then refreshes MyAdapter. The table adapter and the chart both read that same map,
 * keyed by 1-based row number plus a field suffix. Rotation swaps table and chart in
 * onConfigurationChanged. Pinch, tap, double-tap and fling input move the chart between view types
 * 0, 1 and 2 held in mViewTypeFlag.
 */
package com.bralevex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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
import com.bralevex.ui.MyHScrollView.OnScrollChangedListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class ViewActivityOfUT181 extends Activity {
	MyAdapter myHistoryAdapter;

	private DebugUtil myLog;
	/**
	 * mDataCount is the number of parsed records and the adapter's row count. mFuncCount is the
	 * number of runs of consecutive records sharing a function field. mViewFuncNo is the run shown
	 * in the chart, kept within 1..mFuncCount.
	 */
	private int mDataCount = 0, mFuncCount = 0, mViewFuncNo = 0;
	LinearLayout main;
	ListView mHistoryListView1;
	RelativeLayout mHistoryHead;
	private Button mHistoryViewBt;
	private DrawChartOfUT181 chartView;

	private Handler handler;

	/**
	 * Keys are the row number followed by N, M, R, MV, MU, J, A1, A1U, A2, A2U, A3, A3U, D or T,
	 * so row 3's main value is "3MV". "X<k>SN" and "X<k>FN" hold the first and last row of
	 * function run k.
	 */
	private HashMap<String, String> myHashMap = new HashMap<String, String>();
	/**
	 * Message code the handler uses to run the file parse.
	 */
	private static final int ReadFile_MESSAGE = 0x1001;
	private Dialog dialog;
	String filePath = "";

	private DisplayMetrics dm;
	private int width, height;

	/*
	 * display mode.
	 */
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;
	private int ScreenDirection;
	private float oldDist;
	/**
	 * Counts the fingers down: set to 1 on the first touch, incremented per extra pointer,
	 * decremented per pointer lifted, reset to 0 on the last lift. Pinch zoom needs 2 or more.
	 */
	private int mode;// After adding multi-touch, the original function of the
	// screen dragging events may not be compatible.

	private int mViewTypeFlag;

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
	private TextView mListTextView08;
	private String mListTextView08Str;
	private TextView mListTextView09;
	private String mListTextView09Str;
	private TextView mListTextView10;
	private String mListTextView10Str;
	private TextView mListTextView11;
	private String mListTextView11Str;
	private TextView mListTextView12;
	private String mListTextView12Str;
	private TextView mListTextView13;
	private String mListTextView13Str;

	private String mDialogTip, mDialogMessage;
	private String mViewStr;
	/**
	 * Set to 1 when the intent extra "Trend" is 1. This switches range parsing, the table's range
	 * column and the chart's mode.
	 */
	private int mNormalFlag = 0;
	/**
	 * Fallback bounds passed to the trend chart. In trend mode they are overwritten by each
	 * record's range field when it parses as a float.
	 */
	private float mZhaiyao_MaxFloat = 3.0f;
	private float mZhaiyao_MinFloat = -3.0f;

	/**
	 * 1 when the locale country is "CN"; handed to the chart so it picks its own label language.
	 */
	private int ChineseFlag = 0;

	/**
	 * Must run before the label and dialog fields are read: onCreate sets the header texts and
	 * button text, and onResume shows the dialog from these strings.
	 */
	private void setLanguage() {

		if(this.getResources().getConfiguration().locale.getCountry().equals("CN"))
		{
			ChineseFlag = 1;
			mDialogTip = "提示：";
			mDialogMessage = "正在打开文件，请稍后...";
			mListTextView01Str = "序号";
			mListTextView02Str = "功能";
			mListTextView03Str = "量程";
			mListTextView04Str = "主值";
			mListTextView05Str = "单位";
			mListTextView06Str = "判断";
			mListTextView07Str = "副值一";
			mListTextView08Str = "单位";
			mListTextView09Str = "副值二";
			mListTextView10Str = "单位";
			mListTextView11Str = "副值三";
			mListTextView12Str = "单位";
			mListTextView13Str = "时间";
			mViewStr = "查看";
		}
		else
		{
			ChineseFlag = 0;
			mDialogTip = "Tip：";
			mDialogMessage = "Opening file,please wait...";
			mListTextView01Str = "Number";
			mListTextView02Str = "Function";
			mListTextView03Str = "Range";
			mListTextView04Str = "Main";
			mListTextView05Str = "Unit";
			mListTextView06Str = "Judge";
			mListTextView07Str = "Aux1";
			mListTextView08Str = "Unit";
			mListTextView09Str = "Aux2";
			mListTextView10Str = "Unit";
			mListTextView11Str = "Aux3";
			mListTextView12Str = "Unit";
			mListTextView13Str = "Time";
			mViewStr = "View";
		}
	}

	GestureDetector mGesture = null;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 屏幕长亮  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Lets the sensor pick any of the four orientations, so turning the device drives the
		// table/chart switch in onConfigurationChanged.
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		
		setLanguage();
		setContentView(R.layout.ut_one_eight_one_view);
		
		Intent i = getIntent();
		Bundle bl = i.getExtras();
		// The launching intent must carry extras with "FilePath". A missing "Trend" reads as 0,
		// the default of Bundle.getInt.
		filePath = bl.getString("FilePath");
		mNormalFlag = 0;

		if (bl.getInt("Trend") == 1) {
			mNormalFlag = 1;
			DebugUtil.e("TAG","查看的是Trend");
		}
		mHistoryViewBt = (Button) findViewById(R.id.chartviewofview_ut181);
		mHistoryViewBt.setText(mViewStr);
		// The view button stays hidden until the screen is in landscape.
		mHistoryViewBt.setVisibility(View.INVISIBLE);

		// 确定手机的分辨率
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutofview_ut181);
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setLongClickable(true);

		/**********Touch event************/
		layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Masking drops the pointer index, so a second finger's down or up is seen as
				// ACTION_POINTER_DOWN or ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mode = 1;
					break;

				case MotionEvent.ACTION_UP:
					mode = 0;
					break;

				case MotionEvent.ACTION_POINTER_UP:
					mode--;
					break;

				case MotionEvent.ACTION_POINTER_DOWN: {
					// 重设两指距离
					oldDist = spacing(event);
					// The distance is taken before the count rises, so the first MOVE with two
					// fingers compares against the spread at the moment the second finger landed.
					mode++;
				}
					break;
				case MotionEvent.ACTION_MOVE:
				// 屏幕模式设为横屏，并且有两指操作
				{
					// Pinch zoom works only in landscape with at least two fingers down, and
					// spacing needs a second pointer.
					if (ScreenDirection == Screenlandscape && mode >= 2) {
						float newDist = spacing(event);
						// 判断两只手的距离的变化，超过10，表示变大,调用放大的方法
						if (newDist > oldDist + 10) {
							// Resetting the baseline makes each 10-pixel change one zoom step.
							// Going from 100 to 115 zooms in once, and 115 becomes the new
							// baseline.
							oldDist = newDist;
							if (mViewTypeFlag == 2) {
								// Zoom acts only in view type 2. Zooming in is skipped once
								// getmDefaultPagePoint() reports 5, and zooming out once it
								// reports 55.
								if (chartView.getmDefaultPagePoint() != 5) {
									chartView.setZoomInAndOut(1, 1);
									chartView.invalidate();
									DebugUtil.e("TEST", "放大");
								}
							}

						}
						// 判断两只手的距离的变化，超过10，表示变小,调用缩小的方法
						if (newDist < oldDist - 10) {
							oldDist = newDist;
							if (mViewTypeFlag == 2) {
								if (chartView.getmDefaultPagePoint() != 55) {
									chartView.setZoomInAndOut(1, 0);
									chartView.invalidate();
									DebugUtil.e("TEST", "缩小");
								}
							}
						}
					}
				}
					break;
				}
				// Every event, pinch moves included, also goes to the GestureDetector, whose
				// result is returned so taps and flings are recognised alongside zooming.
				return mGesture.onTouchEvent(event);
			}
		});
		// 当前分辨率的高和宽，如果用户用不同分辨率的手机，就会有对应的不同效果。
		chartView = new DrawChartOfUT181(this);

		// The smaller dimension is always passed first, so the chart gets the same pair whichever
		// way the device was held at creation.
		if (height < width) {
			chartView.setHeightWidth(height, width);
		} else {
			chartView.setHeightWidth(width, height);
		}
		chartView.setLanguage(ChineseFlag);
		chartView.invalidate();
		layout.addView(chartView);
		// The chart is attached now but stays invisible until onConfigurationChanged sees
		// landscape.
		chartView.setVisibility(View.INVISIBLE);

		mListTextView01 = (TextView) findViewById(R.id.textView1_ut181);
		mListTextView01.setText(mListTextView01Str);

		mListTextView02 = (TextView) findViewById(R.id.textView2_ut181);
		mListTextView02.setText(mListTextView02Str);

		mListTextView03 = (TextView) findViewById(R.id.textView3_ut181);
		mListTextView03.setText(mListTextView03Str);

		mListTextView04 = (TextView) findViewById(R.id.textView4_ut181);
		mListTextView04.setText(mListTextView04Str);

		mListTextView05 = (TextView) findViewById(R.id.textView5_ut181);
		mListTextView05.setText(mListTextView05Str);

		mListTextView06 = (TextView) findViewById(R.id.textView6_ut181);
		mListTextView06.setText(mListTextView06Str);

		mListTextView07 = (TextView) findViewById(R.id.textView7_ut181);
		mListTextView07.setText(mListTextView07Str);
		
		mListTextView08 = (TextView) findViewById(R.id.textView8_ut181);
		mListTextView08.setText(mListTextView08Str);

		mListTextView09 = (TextView) findViewById(R.id.textView9_ut181);
		mListTextView09.setText(mListTextView09Str);
		
		mListTextView10 = (TextView) findViewById(R.id.textView10_ut181);
		mListTextView10.setText(mListTextView10Str);

		mListTextView11 = (TextView) findViewById(R.id.textView11_ut181);
		mListTextView11.setText(mListTextView11Str);
		
		mListTextView12 = (TextView) findViewById(R.id.textView12_ut181);
		mListTextView12.setText(mListTextView12Str);

		mListTextView13 = (TextView) findViewById(R.id.textView13_ut181);
		mListTextView13.setText(mListTextView13Str);

		mHistoryHead = (RelativeLayout) findViewById(R.id.headofview_ut181);
		mHistoryHead.setFocusable(true);
		mHistoryHead.setClickable(true);
		mHistoryHead.setBackgroundColor(Color.parseColor("#696969"));
		// Horizontal drags on the header row are forwarded to its scroll view. Row scroll views
		// then follow through the listeners added in getView.
		mHistoryHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		mHistoryListView1 = (ListView) findViewById(R.id.listViewofview_ut181);

		myHistoryAdapter = new MyAdapter(this, R.layout.item_ut181);
		mHistoryListView1.setAdapter(myHistoryAdapter);
		mHistoryListView1.requestLayout();
		myHistoryAdapter.notifyDataSetChanged();
		// mDataCount is still 0 here, so the list starts empty. Rows appear after the handler has
		// parsed the file.
		mHistoryListView1.setSelection(mDataCount);

		// Created before any touch can be delivered, because onCreate finishes on the UI thread
		// before input is dispatched.
		mGesture = new GestureDetector(this, new GestureListener());
		// 延时读取文件并刷新列表
		handler = new Handler() {
			@SuppressLint("ShowToast")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ReadFile_MESSAGE:
					// The handler is bound to the UI thread's looper, so the whole parse runs on
					// the main thread. The dialog is dismissed only after it returns.
					viewFile(filePath);
					dialog.dismiss();
					myHistoryAdapter.notifyDataSetChanged();
					// Jumps to the end of the list, since mDataCount is one past the last
					// position.
					mHistoryListView1.setSelection(mDataCount);
					// Opened while held sideways, the screen is laid out as a turn to landscape
					// lays it out.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
							&& ScreenDirection != Screenlandscape) {
						onConfigurationChanged(getResources().getConfiguration());
					}
					break;

				default:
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

		// 显示等待对话框
		showWaitDialog(mDialogTip,mDialogMessage);

		// The 100 ms delay lets the looper draw the wait dialog before the parse occupies the main
		// thread.
		Message m = handler.obtainMessage();
		m.what = ReadFile_MESSAGE;
		// This runs on every resume, so the file is parsed again each time. The counters restart
		// at 0, and existing map keys are overwritten with the same values.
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
	 * 创建并显示一个等待对话框
	 */
	private void showWaitDialog(CharSequence mTitle,String mMessage) {
		// Each call replaces the field, so the handler dismisses the dialog shown by the latest
		// resume.
		this.dialog = new Dialog(this);
		this.dialog.setTitle(mTitle);
		this.dialog.setContentView(R.layout.auto_dialog);
		dialog.show();

		TextView mWaitTip = (TextView) dialog.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	
	}

	/**
	 * Each line is split on commas. Within a token, characters build up until a tab, which ends
	 * one field. A non-empty field advances readNumberCount, and its value modulo 14 picks the
	 * column: 1 No, 2 function, 3 range, and so on through 13 date, with 0 meaning time. Text
	 * after a token's last tab is dropped because tmpStr restarts per token. Back-to-back tabs
	 * yield no field, so an empty column shifts the later ones.
	 */
	private void viewFile(String filePath) {
		int readLineCount = 0, readNumberCount = 0;
		String oldFuncStr = "", tmpStr = "";

		mDataCount = 0;
		mFuncCount = 0;

		String mNoStr = "", mFuncStr = "", mRangeStr = "", mMainStr = "", mMainUnitStr = "";
		String mJudgeStr = "", mAux1Str = "", mAux1UnitStr = "", mAux2Str = "";
		String mAux2UnitStr = "", mAux3Str = "", mAux3UnitStr = "",mDateStr = "",mTimeStr = "";
		File file = new File(filePath);
		// An unreadable path shows an alert and leaves the counters at 0. A readable directory is
		// skipped without any message.
		if (file.canRead())
		{ // 判断路径是否是文件
			boolean folder = file.isDirectory(); 
			try {
				if (!folder) {
					BufferedReader br = new BufferedReader( new FileReader(file));
					String line = null;
					while ((line = br.readLine()) != null) 
					{
						String s = line;
						StringTokenizer st = new StringTokenizer(s, ",");
						char[] chs;

						while (st.hasMoreTokens()) {
							String tmp = "";
							chs = st.nextToken().toCharArray();
							tmpStr = "";

							for (int i = 0; i < chs.length; i++) {
								if (chs[i] != '\t') {
									if (chs[i] != '\r' || chs[i] != '\n'
											|| chs[i] != '\t') {
										tmp = "" + chs[i];
										tmpStr += tmp;
									}
								} else {
									if (!tmpStr.isEmpty()) {
										readNumberCount++;

										if (readNumberCount % 14 == 0) {
											mTimeStr = tmpStr;

											// Fields 1 to 14 are the header and are never stored.
											// Fields 15 to 28 make row 1, and field 28 (28 % 14 ==
											// 0) completes and stores it.
											if (readNumberCount > 14) {
												readLineCount++;
												mDataCount++;

												tmpStr = readLineCount + "";
												myHashMap.put(tmpStr + "N",mNoStr);
												myHashMap.put(tmpStr + "M",mFuncStr);
												myHashMap.put(tmpStr + "R",mRangeStr);
												myHashMap.put(tmpStr + "MV",mMainStr);
												myHashMap.put(tmpStr + "MU",mMainUnitStr);
												myHashMap.put(tmpStr + "J",mJudgeStr);
												myHashMap.put(tmpStr + "A1",mAux1Str);
												myHashMap.put(tmpStr + "A1U",mAux1UnitStr);
												myHashMap.put(tmpStr + "A2",mAux2Str);
												myHashMap.put(tmpStr + "A2U",mAux2UnitStr);
												myHashMap.put(tmpStr + "A3",mAux3Str);
												myHashMap.put(tmpStr + "A3U",mAux3UnitStr);
												myHashMap.put(tmpStr + "D",mDateStr);
												myHashMap.put(tmpStr + "T",mTimeStr);
												
												// oldFuncStr starts empty, so the first record
												// always opens run 1. Functions A, A, B give X1SN=1,
												// X1FN=2, X2SN=3, X2FN=3, and a later return to A
												// opens run 3.
												if (!oldFuncStr.equals(mFuncStr)) {
													mFuncCount++;
													DebugUtil.e("TAG","mFuncCount:" + mFuncCount);
													tmpStr = "X"+ mFuncCount + "SN";
													myHashMap.put(tmpStr,readLineCount + "");
													oldFuncStr = mFuncStr;
												}
												tmpStr = "X" + mFuncCount + "FN";
												myHashMap.put(tmpStr,readLineCount + "");
											}
										} else if (readNumberCount % 14 == 1) {
											mNoStr = tmpStr;
										} else if (readNumberCount % 14 == 2) {
											mFuncStr = tmpStr;
										} else if (readNumberCount % 14 == 3) {
											mRangeStr = tmpStr;
											// In trend mode the range text is read as "min:max".
											// "-5.0:12.5" gives min -5.0 and max 12.5. Without a
											// colon, both sides are the whole text. Each record
											// overwrites the bounds, so the last parsable range
											// wins.
											if ((readNumberCount > 14)&& (mNormalFlag == 1)) {

												int end = tmpStr.length();// 获取最后一个数字的位置
												int start = tmpStr.indexOf(":") + 1;

												String mMinStr = "";

												for (int j = 0; j < tmpStr
														.length(); j++) {

													if (tmpStr.charAt(j) == ':') {
														break;
													} else {
														mMinStr += tmpStr
																.charAt(j);
													}
												}

												String s1 = tmpStr.substring(
														start, end);

												try {
													mZhaiyao_MaxFloat = Float
															.parseFloat(s1);

												} catch (Exception e) {

												}

												try {

													mZhaiyao_MinFloat = Float
															.parseFloat(mMinStr);
												} catch (Exception e) {

												}
											}
										} else if (readNumberCount % 14 == 4) {
											mMainStr = tmpStr;
										} else if (readNumberCount % 14 == 5) {
											mMainUnitStr = tmpStr;
										} else if (readNumberCount % 14 == 6) {
											mJudgeStr = tmpStr;
										} else if (readNumberCount % 14 == 7) {
											mAux1Str = tmpStr;
										} else if (readNumberCount % 14 == 8) {
											mAux1UnitStr = tmpStr;
										} else if (readNumberCount % 14 == 9) {
											mAux2Str = tmpStr;
										} else if (readNumberCount % 14 == 10) {
											mAux2UnitStr = tmpStr;
										} else if (readNumberCount % 14 == 11) {
											mAux3Str = tmpStr;
										} else if (readNumberCount % 14 == 12) {
											mAux3UnitStr = tmpStr;
										} else if (readNumberCount % 14 == 13) {
											mDateStr = tmpStr;
										}
										tmpStr = "";

									}
								}
							}
						}
					}

					br.close();
				}
			}catch (FileNotFoundException e) {
				// Records parsed before the failure stay in the map and remain counted.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else 
		{
			new AlertDialog.Builder(this).setTitle("Message").setMessage("權限不足~")
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							/*由用户自己操作*/
						}
					}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns result code 2 with "isViewData" set to "No" to the calling activity, then
			// closes this one.
			Intent i = new Intent(this, ActivityDisplayOfUT181.class);
			i.putExtra("isViewData", "No");
			this.setResult(2, i);
			this.finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Enters view type 1, starting at the last function run. It does nothing until at least one
	 * run has been parsed.
	 */
	public void onClickHistoryChartView(View v) {
		if (mFuncCount > 0) {
			mHistoryViewBt.setVisibility(View.INVISIBLE);
			mViewFuncNo = mFuncCount;
			mViewTypeFlag = 1;
			chartView.setNormalFlag(mNormalFlag);
			chartView.setViewHash(myHashMap, mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	/**
	 * Returns false so the header's own click and focus handling still receives the touch.
	 */
	class ListViewAndHeadViewTouchLinstener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHistoryHead
					.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(event);
			return false;
		}
	}

	/**
	 * Builds rows on demand from myHashMap, using position + 1 as the row key. All items report
	 * disabled, so rows cannot be selected or clicked.
	 */
	public class MyAdapter extends BaseAdapter {
		int id_row_layout;
		LayoutInflater mInflater;

		public MyAdapter(Context context, int id_row_layout) {
			this.id_row_layout = id_row_layout;
			this.mInflater = LayoutInflater.from(context);
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			// Reads the live counter, so notifyDataSetChanged must follow any parse for the list
			// to match.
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
			String tmpStr = "";
			// 判断这个view是否被回收
			if (convertView == null) {

				synchronized (ViewActivityOfUT181.this) {
					convertView = mInflater.inflate(id_row_layout, null);
					holder = new ViewHolder();
					// The cast to MyHScrollView is needed because the scroll listener constructor
					// takes that type.
					MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
					holder.scrollView = scrollView1;
					holder.txt1 = (TextView) convertView.findViewById(R.id.textView1_ut181);
					holder.txt2 = (TextView) convertView.findViewById(R.id.textView2_ut181);
					holder.txt3 = (TextView) convertView.findViewById(R.id.textView3_ut181);
					holder.txt4 = (TextView) convertView.findViewById(R.id.textView4_ut181);
					holder.txt5 = (TextView) convertView.findViewById(R.id.textView5_ut181);
					holder.txt6 = (TextView) convertView.findViewById(R.id.textView6_ut181);
					holder.txt7 = (TextView) convertView.findViewById(R.id.textView7_ut181);
					holder.txt8 = (TextView) convertView.findViewById(R.id.textView8_ut181);
					holder.txt9 = (TextView) convertView.findViewById(R.id.textView9_ut181);
					holder.txt10 = (TextView) convertView.findViewById(R.id.textView10_ut181);
					holder.txt11 = (TextView) convertView.findViewById(R.id.textView11_ut181);
					holder.txt12 = (TextView) convertView.findViewById(R.id.textView12_ut181);
					holder.txt13 = (TextView) convertView.findViewById(R.id.textView13_ut181);
					MyHScrollView headSrcrollView = (MyHScrollView)mHistoryHead.findViewById(R.id.horizontalScrollView1);
					// Each newly inflated row adds one listener to the header. Scrolling the
					// header then moves this row's scroll view to the same offset, and recycled
					// rows keep their listener.
					headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
					convertView.setTag(holder);

					mHolderList.add(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			tmpStr = (position + 1) + "";
			holder.txt1.setText(myHashMap.get(tmpStr + "N"));
			holder.txt2.setText(myHashMap.get(tmpStr + "M"));
			
			if (mNormalFlag == 1) 
			{
				// In trend mode the range column shows "-". Otherwise it shows the text after the
				// first colon, so "Auto:60mV" shows "60mV", and text without a colon shows whole.
				holder.txt3.setText("-");
			}
			else
			{
				String myStr = myHashMap.get(tmpStr + "R");
				
				int end = myStr.length();// 获取最后一个数字的位置
				int start = myStr.indexOf(":") + 1;
				myStr = myStr.substring(start, end);

				holder.txt3.setText(myStr);
			}
			
			holder.txt4.setText(myHashMap.get(tmpStr + "MV"));
			holder.txt5.setText(myHashMap.get(tmpStr + "MU"));
			holder.txt6.setText(myHashMap.get(tmpStr + "J"));
			holder.txt7.setText(myHashMap.get(tmpStr + "A1"));
			holder.txt8.setText(myHashMap.get(tmpStr + "A1U"));
			holder.txt9.setText(myHashMap.get(tmpStr + "A2"));
			holder.txt10.setText(myHashMap.get(tmpStr+ "A2U"));
			holder.txt11.setText(myHashMap.get(tmpStr + "A3"));
			holder.txt12.setText(myHashMap.get(tmpStr + "A3U"));
			// Date and time are separate fields in the file and are joined with a space for the
			// single time column.
			holder.txt13.setText(myHashMap.get(tmpStr + "D")+ " "+ myHashMap.get(tmpStr + "T"));

			return convertView;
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
			TextView txt8;
			TextView txt9;
			TextView txt10;
			TextView txt11;
			TextView txt12;
			TextView txt13;
		}

		class OnScrollChangedListenerImp implements OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Mirrors the header's new offset onto the stored row scroll view.
				mScrollViewArg.smoothScrollTo(l, t);
			}
		}

		public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
	}

	/**
	 * 计算两指之间的距离并返回
	 */
	private float spacing(MotionEvent event) {
		// Uses pointers 0 and 1, so the event must carry at least two. Both callers ensure this.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	class GestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double tap leaves view type 2 only in landscape. It returns to type 0, shows the
			// view button and restores the chart's default zoom.
			if (ScreenDirection == Screenlandscape) {
				if (mViewTypeFlag == 2) {
					DebugUtil.e("TEST", "onDoubleTap");
					mViewTypeFlag = 0;
					mHistoryViewBt.setVisibility(View.VISIBLE);
					// 恢复原有的图
					chartView.reSetChart();
					chartView.setZoomRecovery();
					chartView.invalidate();
				}
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// A leftward swipe needs more than 100 px of travel and more than 200 px/s. In view
			// type 1 it steps back one run, wrapping from 1 to mFuncCount, so with 3 runs it goes
			// 1 to 3.
			if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
				// Fling实现上一个
				if (mViewTypeFlag == 1) {
					DebugUtil.e("MyGesture", "Fling Left");

					if (mViewFuncNo > 1) {
						mViewFuncNo--;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					} else {
						mViewFuncNo = mFuncCount;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}
				}

			} // Fling实现下一个
			else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 200) {
				// A rightward swipe steps forward one run, wrapping from mFuncCount to 1, so with
				// 3 runs it goes 3 to 1.
				if (mViewTypeFlag == 1) {
					DebugUtil.e("MyGesture", "Fling right");
					if (mViewFuncNo < mFuncCount) {
						mViewFuncNo++;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					} else {
						mViewFuncNo = 1;
						chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
						chartView.invalidate();
					}
				}

			}
			else if ((e2.getY() - e1.getY()) > 100 && Math.abs(velocityY) > 200) {
				// Vertical flings only write a log entry.
				if (ScreenDirection == Screenportrait) {
					DebugUtil.e("MyGesture", "Fling down");
				}
			}
			else if ((e1.getY() - e2.getY()) > 100 && Math.abs(velocityY) > 200) {
				if (ScreenDirection == Screenportrait) {
					DebugUtil.e("MyGesture", "Fling up");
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
			// A single tap in view type 1 switches the current run to view type 2, where pinch
			// zoom applies.
			if (mViewTypeFlag == 1) {
				// 重画趋势
				mViewTypeFlag = 2;
				chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
				chartView.invalidate();
			}
			// Always reports the tap as consumed.
			return true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) // 横屏
		{
			DebugUtil.e("TAG", "现在是横屏！");
			ScreenDirection = Screenlandscape;

			mHistoryHead.setVisibility(android.view.View.INVISIBLE);
			mHistoryListView1.setVisibility(android.view.View.INVISIBLE);
			chartView.setNormalFlag(mNormalFlag);

			if (mNormalFlag == 1) {
				chartView.setViewHashOfTrend(myHashMap, mZhaiyao_MaxFloat,
						mZhaiyao_MinFloat, 0);
				chartView.reSetChart();
				chartView.setZoomRecovery();
				chartView.invalidate();
			}

			chartView.setVisibility(android.view.View.VISIBLE);
			chartView.invalidate();

			mHistoryViewBt.setVisibility(View.VISIBLE);

		} else // 竖屏
		{
			DebugUtil.e("TAG", "现在是竖屏！");

			mViewTypeFlag = 0;
			// 恢复原有的图
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();

			ScreenDirection = Screenportrait;
			chartView.setVisibility(android.view.View.INVISIBLE);
			mHistoryViewBt.setVisibility(View.INVISIBLE);
			mHistoryHead.setVisibility(android.view.View.VISIBLE);
			mHistoryListView1.setVisibility(android.view.View.VISIBLE);
		}
	}
}
