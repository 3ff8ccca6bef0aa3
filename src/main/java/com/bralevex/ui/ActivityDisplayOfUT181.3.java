package com.bralevex.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import java.io.ByteArrayOutputStream;
import java.util.Timer;

public class ActivityDisplayOfUT181 extends Activity {


	private int mScreenHeight;
	private int mScreenWidth;

	private String mNameStr;
	private TextView mMenuTip;

	RelativeLayout mHead, mHead2;

	private TextView mZhaiYao_Number;
	private Button mZhaiYao_PriorBt;
	private Button mZhaiYao_NextBt;
	private TextView mZhaiYao_Name;
	private TextView mZhaiYao_Start;
	private TextView mZhaiYao_Min;
	private TextView mZhaiYao_Max;
	private TextView mZhaiYao_Ave;
	private TextView mZhaiYao_Samples;
	private TextView mZhaiYao_Duration;
	private TextView mZhaiYao_Interval;

	private String mPriorStr;
	private String mNextStr;
	private String mZhaiyaoStartStr;
	private String mZhaiyaoMinStr;
	private String mZhaiyaoMaxStr;
	private String mZhaiyaoAveStr;
	private String mZhaiyaoSamplesStr;
	private String mZhaiyaoDurationStr;
	private String mZhaiyaoIntervalStr;

	private String mListTextView01Str;
	private String mListTextView02Str;
	private String mListTextView03Str;
	private String mListTextView04Str;
	private String mListTextView05Str;
	private String mListTextView06Str;
	private String mListTextView07Str;
	private String mListTextView08Str;
	private String mListTextView09Str;
	private String mListTextView10Str;
	private String mListTextView11Str;
	private String mListTextView12Str;
	private String mListTextView13Str;

	private String mSaveStr;
	private String mViewStr;
	private String mEmailStr;
	private String mSettingStr;
	private String mClearStr;
	private String mDeviceSetStr;

	private String mRangeStr;
	private String mSelectStr;
	private String mHoldStr;
	private String mMaxMinStr;

	private String mRealTimeStr;
	private String mDataLoggingStr;
	private String mDataTransferStr;
	private String mConnectStr;

	private String mRecordTimeStr;
	private String mRecordNumberStr;
	private String mHistoryStr;

	private DisplayMetrics dm;

	private Button mClearBt;
	private Button mSaveBt;
	private Button mViewBt;
	private Button mEmailBt;
	private Button mSettingBt;
	private Button mDeviceSetBt;

	private Button mRangeBt;
	private Button mSelectBt;
	private Button mHoldBt;
	private Button mMaxMinBt;

	private Button mChartAddBt;
	private Button mChartSubBt;
	private Button mChartRecordTimeBt;
	private Button mChartRecordNumberBt;
	private Button mChartViewBt;

	private Button mRealtime;
	private Button mDataLoggingBt;
	private Button mDataTransferBt;
	private Button mConnectBt;

	private TextView mListTextView01;
	private TextView mListTextView02;
	private TextView mListTextView03;
	private TextView mListTextView04;
	private TextView mListTextView05;
	private TextView mListTextView06;
	private TextView mListTextView07;
	private TextView mListTextView08;
	private TextView mListTextView09;
	private TextView mListTextView10;
	private TextView mListTextView11;
	private TextView mListTextView12;
	private TextView mListTextView13;

	private TextView mMain;
	private TextView mOther1;
	private TextView mOther2;
	private TextView mOther3;
	private TextView mOther4;
	private TextView mOther5;
	private TextView mOther6;
	private TextView mOther7;

	private TextView mMainOther1;
	private TextView mMainOther2;
	private TextView mMainOther3;
	private TextView mMainOther4;
	private TextView mMainOther5;

	private TextView mAux1;
	private TextView mAux2;
	private TextView mAux3;
	private TextView mCOMPJudge;
	private TextView mMainUnit;

	private TextView mMain_land;
	private TextView mOther1_land;
	private TextView mOther2_land;
	private TextView mOther3_land;
	private TextView mOther4_land;
	private TextView mOther5_land;
	private TextView mOther6_land;
	private TextView mOther7_land;
	private TextView mMainOther1_land;
	private TextView mMainOther2_land;
	private TextView mMainOther3_land;
	private TextView mMainOther4_land;
	private TextView mMainOther5_land;
	private TextView mAux1_land;
	private TextView mAux2_land;
	private TextView mAux3_land;
	private TextView mCOMPJudge_Land;
	private TextView mMainUnit_land;

	/**
	 * Zoom steps need more than one data point.
	 */
	private int mDataCount = 0;
	/**
	 * Zoom steps are skipped while this is 1.
	 */
	private int mViewTypeFlag = 0;

	private DrawChartOfUT181 chartView;
	private DrawBarOfUT181 mBAROfUT181;
	private DrawBarOfUT181 mBAROfUT181_land;

	RelativeLayout myBarLayout;
	RelativeLayout myBarLayout_land;

	protected ViewHandler mViewHandler;

	ListView mListView1, mListView2;

	MyAdapter myAdapter;

	// 双指缩放：两指间距及触点数
	float oldDist;
	/**
	 * Number of fingers currently on the layout. Pinch zoom needs 2 or more.
	 */
	private int mode = 0;

	GestureDetector mGesture = null;

	/**
	 * Cleared in onCreate before the timer starts.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Pinch zoom is handled only while this is 1.
	 */
	private int mCaveFlag = 0;

	// 定时器
	private Timer timer = null;
	private MyTimerTask mTimerTask;

	// 屏幕方向
	private int ScreenDirection = 0; // 0:竖屏 1:横屏

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕点亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 屏幕方向跟随传感器
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		// Runs before any findViewById or setText below. The label string fields passed to setText
		// are not assigned anywhere in this method.
		setLanguage();

		// 连接设备菜单提示
		mMenuTip = (TextView) findViewById(R.id.menu_tip_ut181);

		mHead = (RelativeLayout) findViewById(R.id.head_ut181);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		mHead2 = (RelativeLayout) findViewById(R.id.head2_ut181);
		mHead2.setFocusable(true);
		mHead2.setClickable(true);
		mHead2.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// The second header and second list start hidden. Each view gets its own listener
		// instance.
		mHead2.setVisibility(View.INVISIBLE);

		mListView1 = (ListView) findViewById(R.id.listView1_ut181);
		mListView2 = (ListView) findViewById(R.id.listView2_ut181);
		myAdapter = new MyAdapter(this, R.layout.item_ut181);
		mListView1.setAdapter(myAdapter);
		mListView1.requestLayout();
		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// Reassigning the field leaves it holding mListView2's adapter. mListView1 keeps its own
		// separate instance, which this field no longer reaches.
		myAdapter = new MyAdapter(this, R.layout.item_ut181);
		mListView2.setAdapter(myAdapter);
		mListView2.requestLayout();
		mListView2.setVisibility(View.INVISIBLE);
		mListView2
				.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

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

		mClearBt = (Button) findViewById(R.id.clearbt_ut181);
		mClearBt.setText(mClearStr);

		mSaveBt = (Button) findViewById(R.id.savebt_ut181);
		mSaveBt.setText(mSaveStr);
		mViewBt = (Button) findViewById(R.id.viewbt_ut181);
		mViewBt.setText(mViewStr);
		mEmailBt = (Button) findViewById(R.id.emailbt_ut181);
		mEmailBt.setText(mEmailStr);
		mSettingBt = (Button) findViewById(R.id.settingbt_ut181);
		mSettingBt.setText(mSettingStr);
		mDeviceSetBt = (Button) findViewById(R.id.devicesettingbt_ut181);
		mDeviceSetBt.setText(mDeviceSetStr);

		mClearBt.setTextColor(Color.rgb(255, 255, 255));
		mSaveBt.setTextColor(Color.rgb(255, 255, 255));
		mViewBt.setTextColor(Color.rgb(255, 255, 255));
		mEmailBt.setTextColor(Color.rgb(255, 255, 255));
		mSettingBt.setTextColor(Color.rgb(255, 255, 255));
		mDeviceSetBt.setTextColor(Color.rgb(255, 255, 255));

		mRangeBt = (Button) findViewById(R.id.range_ut181);
		mSelectBt = (Button) findViewById(R.id.select_ut181);
		mHoldBt = (Button) findViewById(R.id.hold_ut181);
		mMaxMinBt = (Button) findViewById(R.id.maxmin_ut181);

		mRangeBt.setText(mRangeStr);
		mSelectBt.setText(mSelectStr);
		mHoldBt.setText(mHoldStr);
		mMaxMinBt.setText(mMaxMinStr);

		// The action, chart and summary controls start INVISIBLE, not GONE, so they still take
		// their place in the layout.
		mRangeBt.setVisibility(View.INVISIBLE);
		mSelectBt.setVisibility(View.INVISIBLE);
		mHoldBt.setVisibility(View.INVISIBLE);
		mMaxMinBt.setVisibility(View.INVISIBLE);

		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		mChartAddBt = (Button) findViewById(R.id.chartaddbt_ut181);
		mChartSubBt = (Button) findViewById(R.id.chartsubbt_ut181);
		mChartRecordTimeBt = (Button) findViewById(R.id.charttime_ut181);
		mChartRecordTimeBt.setText(mRecordTimeStr);
		mChartRecordNumberBt = (Button) findViewById(R.id.chartnumber_ut181);
		mChartRecordNumberBt.setText(mRecordNumberStr);
		mChartViewBt = (Button) findViewById(R.id.chartview_ut181);
		mChartViewBt.setText(mHistoryStr);

		mChartAddBt.setVisibility(View.INVISIBLE);
		mChartSubBt.setVisibility(View.INVISIBLE);
		mChartRecordTimeBt.setVisibility(View.INVISIBLE);
		mChartRecordNumberBt.setVisibility(View.INVISIBLE);
		mChartViewBt.setVisibility(View.INVISIBLE);

		mChartAddBt.setTextColor(Color.rgb(255, 255, 255));
		mChartSubBt.setTextColor(Color.rgb(255, 255, 255));
		mChartRecordTimeBt.setTextColor(Color.rgb(255, 255, 255));
		mChartRecordNumberBt.setTextColor(Color.rgb(255, 255, 255));
		mChartViewBt.setTextColor(Color.rgb(255, 255, 255));

		mMain = (TextView) findViewById(R.id.main_ut181);
		mMainUnit = (TextView) findViewById(R.id.main_unit_ut181);
		mAux1 = (TextView) findViewById(R.id.aux1_ut181);
		mAux2 = (TextView) findViewById(R.id.aux2_ut181);
		mAux3 = (TextView) findViewById(R.id.aux3_ut181);
		mCOMPJudge = (TextView) findViewById(R.id.comp_judge_ut181);
		// 0xFF00FF00 is opaque green in ARGB. The landscape copy is hidden below, while the
		// portrait one stays visible.
		mCOMPJudge.setTextColor(0xFF00FF00);
		mCOMPJudge_Land = (TextView) findViewById(R.id.comp_judge_ut181_land);
		mCOMPJudge_Land.setTextColor(0xFF00FF00);

		mOther1 = (TextView) findViewById(R.id.otherl_ut181);
		mOther2 = (TextView) findViewById(R.id.other2_ut181);
		mOther3 = (TextView) findViewById(R.id.other3_ut181);
		mOther4 = (TextView) findViewById(R.id.other4_ut181);
		mOther5 = (TextView) findViewById(R.id.other5_ut181);
		mOther6 = (TextView) findViewById(R.id.other6_ut181);
		mOther7 = (TextView) findViewById(R.id.other7_ut181);

		mMainOther1 = (TextView) findViewById(R.id.main_other1_ut181);
		mMainOther2 = (TextView) findViewById(R.id.main_other2_ut181);
		mMainOther3 = (TextView) findViewById(R.id.main_other3_ut181);
		mMainOther4 = (TextView) findViewById(R.id.main_other4_ut181);
		mMainOther5 = (TextView) findViewById(R.id.main_other5_ut181);

		mZhaiYao_PriorBt = (Button) findViewById(R.id.zhaiyao_priorbt_ut181);
		mZhaiYao_PriorBt.setText(mPriorStr);
		mZhaiYao_NextBt = (Button) findViewById(R.id.zhaiyao_nextbt_ut181);
		mZhaiYao_NextBt.setText(mNextStr);
		mZhaiYao_Number = (TextView) findViewById(R.id.zhaiyao_number_ut181);
		mZhaiYao_Name = (TextView) findViewById(R.id.zhaiyao_name_ut181);
		mZhaiYao_Name.setText(mNameStr);
		mZhaiYao_Start = (TextView) findViewById(R.id.zhaiyao_start_ut181);
		mZhaiYao_Start.setText(mZhaiyaoStartStr);
		mZhaiYao_Interval = (TextView) findViewById(R.id.zhaiyao_interval_ut181);
		mZhaiYao_Interval.setText(mZhaiyaoIntervalStr);
		mZhaiYao_Max = (TextView) findViewById(R.id.zhaiyao_max_ut181);
		mZhaiYao_Max.setText(mZhaiyaoMaxStr);
		mZhaiYao_Duration = (TextView) findViewById(R.id.zhaiyao_duration_ut181);
		mZhaiYao_Duration.setText(mZhaiyaoDurationStr);
		mZhaiYao_Ave = (TextView) findViewById(R.id.zhaiyao_ave_ut181);
		mZhaiYao_Ave.setText(mZhaiyaoAveStr);
		mZhaiYao_Samples = (TextView) findViewById(R.id.zhaiyao_samples_ut181);
		mZhaiYao_Samples.setText(mZhaiyaoSamplesStr);
		mZhaiYao_Min = (TextView) findViewById(R.id.zhaiyao_min_ut181);
		mZhaiYao_Min.setText(mZhaiyaoMinStr);

		mZhaiYao_PriorBt.setVisibility(View.INVISIBLE);
		mZhaiYao_NextBt.setVisibility(View.INVISIBLE);
		mZhaiYao_Number.setVisibility(View.INVISIBLE);
		mZhaiYao_Name.setVisibility(View.INVISIBLE);
		mZhaiYao_Start.setVisibility(View.INVISIBLE);
		mZhaiYao_Interval.setVisibility(View.INVISIBLE);
		mZhaiYao_Max.setVisibility(View.INVISIBLE);
		mZhaiYao_Duration.setVisibility(View.INVISIBLE);
		mZhaiYao_Ave.setVisibility(View.INVISIBLE);
		mZhaiYao_Samples.setVisibility(View.INVISIBLE);
		mZhaiYao_Min.setVisibility(View.INVISIBLE);
		mCOMPJudge_Land.setVisibility(View.INVISIBLE);

		myBarLayout = (RelativeLayout) findViewById(R.id.barlayout_ut181);
		myBarLayout_land = (RelativeLayout) findViewById(R.id.barlayout_ut181_land);

		mRealtime = (Button) findViewById(R.id.button1_ut181);
		mRealtime.setText(mRealTimeStr);
		mRealtime.setTextColor(Color.rgb(255, 255, 255));
		mDataLoggingBt = (Button) findViewById(R.id.button2_ut181);
		mDataLoggingBt.setText(mDataLoggingStr);
		mDataLoggingBt.setTextColor(Color.rgb(255, 255, 255));
		mDataTransferBt = (Button) findViewById(R.id.button3_ut181);
		mDataTransferBt.setText(mDataTransferStr);
		mDataTransferBt.setTextColor(Color.rgb(255, 255, 255));
		mConnectBt = (Button) findViewById(R.id.button4_ut181);
		mConnectBt.setText(mConnectStr);
		mConnectBt.setTextColor(Color.rgb(255, 255, 255));

		mRealtime.setBackgroundResource(R.drawable.menuyes);
		mDataLoggingBt.setBackgroundResource(R.drawable.button);
		mDataTransferBt.setBackgroundResource(R.drawable.button);
		mConnectBt.setBackgroundResource(R.drawable.button);

		int screenHeight;
		int screenWidth;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ut181);
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setLongClickable(true);

		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The mask drops the pointer index bits, so POINTER_DOWN and POINTER_UP match
				// whichever finger changed.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// mode counts fingers on the layout. The first finger sets it to 1, each extra
					// finger adds one, lifting one subtracts one, and lifting the last finger
					// resets it to 0.
					mode = 1;
					break;
				case MotionEvent.ACTION_UP:
					mode = 0;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// The starting spacing is taken when an extra finger lands, so each pinch is
					// measured from its own start.
					oldDist = spacing(event);
					mode += 1;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mode -= 1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (ScreenDirection == 1) { // 横屏
						// Pinch zoom works only when the activity was created in landscape,
						// mCaveFlag is 1 and at least two fingers are down.
						if (mCaveFlag == 1 && mode >= 2) {
							float newDist = spacing(event);
							// A zoom step fires only when the finger spacing has changed by more
							// than 10 px since the last step. oldDist is then reset to the new
							// spacing, so one long pinch gives several steps. Starting at oldDist
							// 100, reaching 111 zooms in once, and the next step needs more than
							// 121.
							if (newDist > oldDist + 10) {
								oldDist = newDist;
								if (mViewTypeFlag != 1 && mDataCount > 1
										&& chartView.getmDefaultPagePoint() != 5) {
									chartView.setZoomInAndOut(1, 1);
									chartView.invalidate();
									DebugUtil.e("TEST", "放大");
								}
							}
							if (newDist < oldDist - 10) {
								oldDist = newDist;
								if (mViewTypeFlag != 1 && mDataCount > 1
										&& chartView.getmDefaultPagePoint() != 55) {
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
				// mGesture is read when a touch arrives, not when this listener is built, so
				// assigning it a few lines below is fine. No touch is dispatched before onCreate
				// returns on the UI thread.
				return mGesture.onTouchEvent(event);
			}
		});

		mGesture = new GestureDetector(this, new GestureListener());
		// If the detector returns true, the button's own touch handling is skipped. If it returns
		// false, that handling still runs.
		mRealtime.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}

		});
		mDataLoggingBt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}

		});
		mDataTransferBt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}

		});
		mConnectBt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}

		});
		mMain_land = (TextView) findViewById(R.id.main_ut181_land);
		mMainUnit_land = (TextView) findViewById(R.id.main_unit_ut181_land);
		mAux1_land = (TextView) findViewById(R.id.aux1_ut181_land);
		mAux2_land = (TextView) findViewById(R.id.aux2_ut181_land);
		mAux3_land = (TextView) findViewById(R.id.aux3_ut181_land);
		mOther1_land = (TextView) findViewById(R.id.otherl_ut181_land);
		mOther2_land = (TextView) findViewById(R.id.other2_ut181_land);
		mOther3_land = (TextView) findViewById(R.id.other3_ut181_land);
		mOther4_land = (TextView) findViewById(R.id.other4_ut181_land);
		mOther5_land = (TextView) findViewById(R.id.other5_ut181_land);
		mOther6_land = (TextView) findViewById(R.id.other6_ut181_land);
		mOther7_land = (TextView) findViewById(R.id.other7_ut181_land);
		mMainOther1_land = (TextView) findViewById(R.id.main_other1_ut181_land);
		mMainOther2_land = (TextView) findViewById(R.id.main_other2_ut181_land);
		mMainOther3_land = (TextView) findViewById(R.id.main_other3_ut181_land);
		mMainOther4_land = (TextView) findViewById(R.id.main_other4_ut181_land);
		mMainOther5_land = (TextView) findViewById(R.id.main_other5_ut181_land);
		dip2px(this, screenHeight);
		dip2px(this, screenWidth);

		// 隐藏横屏的各个View
		mMain_land.setVisibility(View.INVISIBLE);
		mMainUnit_land.setVisibility(View.INVISIBLE);
		mAux1_land.setVisibility(View.INVISIBLE);
		mAux2_land.setVisibility(View.INVISIBLE);
		mAux3_land.setVisibility(View.INVISIBLE);
		mOther1_land.setVisibility(View.INVISIBLE);
		mOther2_land.setVisibility(View.INVISIBLE);
		mOther3_land.setVisibility(View.INVISIBLE);
		mOther4_land.setVisibility(View.INVISIBLE);
		mOther5_land.setVisibility(View.INVISIBLE);
		mOther6_land.setVisibility(View.INVISIBLE);
		mOther7_land.setVisibility(View.INVISIBLE);
		mMainOther1_land.setVisibility(View.INVISIBLE);
		mMainOther2_land.setVisibility(View.INVISIBLE);
		mMainOther3_land.setVisibility(View.INVISIBLE);
		mMainOther4_land.setVisibility(View.INVISIBLE);
		mMainOther5_land.setVisibility(View.INVISIBLE);
		// setTextSize(float) uses sp: 15 sp for the portrait auxiliary fields and 25 sp for the
		// landscape ones.
		mAux1.setTextSize(15f);
		mAux1_land.setTextSize(25f);
		mAux2.setTextSize(15f);
		mAux2_land.setTextSize(25f);
		mAux3.setTextSize(15f);
		mAux3_land.setTextSize(25f);

		mBAROfUT181 = new DrawBarOfUT181(this);
		mBAROfUT181_land = new DrawBarOfUT181(this);
		chartView = new DrawChartOfUT181(this);
		// Orientation is decided once here, from the display size when the activity is created.
		// Equal width and height count as portrait, and ScreenDirection is not changed again in
		// this method.
		if (screenHeight < screenWidth) {
			ScreenDirection = 1; // 横屏
			// The first argument is always the short side and the second the long side. A
			// 1080x1920 portrait screen and a 1920x1080 landscape screen both pass 1080, 1920.
			chartView.setHeightWidth(screenHeight, screenWidth); // 图表绘图区域分辨率
			// Swapped so that mScreenWidth holds the short side and mScreenHeight the long side in
			// either orientation. Both screens above give 1080 and 1920.
			mScreenHeight = screenWidth;
			mScreenWidth = screenHeight;
			mBAROfUT181.setBarPosition(mScreenWidth); // 设置条形图绘图区域分辨率
			mBAROfUT181.setBarValue(6, 0, 0.0f, 1, "VAC", 1);
			// Each bar is added to its own layout and then hidden, in both branches.
			myBarLayout.addView(mBAROfUT181);
			mBAROfUT181.setVisibility(View.INVISIBLE);

			// The landscape bar is always sized from the long side and the portrait bar from the
			// short side, whatever the current orientation.
			mBAROfUT181_land.setBarPosition(mScreenHeight); // 设置条形图绘图区域分辨率
			mBAROfUT181_land.setBarValue(6, 0, 0.0f, 1, "VAC", 1);
			myBarLayout_land.addView(mBAROfUT181_land);
			mBAROfUT181_land.setVisibility(View.INVISIBLE);

		} else {
			ScreenDirection = 0; // 竖屏
			chartView.setHeightWidth(screenWidth, screenHeight);
			mScreenHeight = screenHeight;
			mScreenWidth = screenWidth;
			mBAROfUT181.setBarPosition(mScreenWidth); // 设置条形图绘图区域分辨率
			mBAROfUT181.setBarValue(3, 0, 0.0f, 1, "VAC", 0);
			myBarLayout.addView(mBAROfUT181);
			mBAROfUT181.setVisibility(View.INVISIBLE);

			mBAROfUT181_land.setBarPosition(mScreenHeight); // 设置条形图绘图区域分辨率
			mBAROfUT181_land.setBarValue(3, 0, 0.0f, 1, "VAC", 1);
			myBarLayout_land.addView(mBAROfUT181_land);
			mBAROfUT181_land.setVisibility(View.INVISIBLE);
		}
		chartView.setLanguage(ChineseFlag);
		chartView.invalidate();
		layout.addView(chartView);
		// Hidden after being added, so the chart keeps its layout space but is not drawn until
		// made visible.
		chartView.setVisibility(View.INVISIBLE);

		// 页面UI更新
		mViewHandler = new ViewHandler();
		// The receive buffer and counters start empty each time the activity is created.
		bytes.reset();
		DisplayOfUT181.resetIndex();
		mMaxDataCount = 0;

		// 定时器，1秒后开始，每秒执行一次
		timer = new Timer(true);
		// Only one task is scheduled for each activity instance.
		if (mTimerTask == null) {
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 1000, 1 * 1000);
		}
	}

	
}
