/*
 * Shows live readings from a UT171 meter received over Bluetooth LE, and stores, charts and saves
 * them as CSV. BluetoothLeService broadcasts GATT events to mGattUpdateReceiver. onEcho rebuilds
 * frames from the data chunks, checks their sum and posts an append to ViewHandler, which parses
 * the frame with DisplayOfUT171 and updates the readout, bar, list and chart on the UI thread.
 * Readings live in mDataHashMap under numbered keys, which the list adapter, the CSV writer, the
 * repeat filter and the chart all read. mSaveFlag pauses intake while a save, file, email,
 * settings or history flow is open, and orientation picks the portrait list or the landscape
 * readout and chart.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bluetooth.le.ActivityDevicesList;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import com.example.bluetooth.le.SampleGattAttributes;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/*
 * The UT171 classes give no command and no frame type value, so this screen takes UT181's form
 * (ActivityDisplayOfUT181): "abcd040005010a00" asks the meter to send; in a frame (AB CD, length,
 * type, data, sum) type 2 is a live reading, type 3 a stored record read back, and type 114, the
 * reply type, carries the model name from byte 6 on.
 */
public class ActivityDisplayOfUT171 extends Activity {
	private final static String TAG = ActivityDisplayOfUT171.class.getSimpleName();

	/**
	 * Key of the device address extra that onActivityResult reads from the device list's result.
	 */
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	/**
	 * Null until a device is chosen in the scan list; scanForConnect clears it again before each
	 * new scan.
	 */
	private String mDeviceAddress;
	/**
	 * Set in onServiceConnected and cleared whenever the service is unbound, so every use must
	 * allow for null.
	 */
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Notifications are switched on for this characteristic, so incoming meter data arrives
	 * through it.
	 */
	private BluetoothGattCharacteristic mTransTx;
	/**
	 * The characteristic that write(byte[]) sets and writes. It stays null until
	 * displayGattServices finds one of the two known services.
	 */
	private BluetoothGattCharacteristic mTransRx;
	/**
	 * True from the GATT connected broadcast until the disconnected broadcast or
	 * bluetoothDisconnect. It gates the start command and chooses between scanning and the
	 * disconnect prompt.
	 */
	private boolean mConnected = false;
	/**
	 * True only while mServiceConnection is bound, so each bind is matched by at most one
	 * unbindService call.
	 */
	private boolean serviceBindFlag = false;

	/**
	 * The frame being assembled, one int (0 to 255) per byte and starting with AB CD, so index k
	 * is frame offset k. A frame that would run past the array is dropped.
	 */
	private int[] intNewData = new int[65536];
	/**
	 * Number of bytes held so far in intNewData for the current frame.
	 */
	private int intLength = 0;
	/**
	 * 1 right after a 0xAB seen outside a frame, so the next byte decides whether a frame starts.
	 */
	private int startflag = 0;
	/**
	 * 1 while bytes are being collected after an AB CD header, 0 while hunting for the next
	 * header.
	 */
	private int receiveflag = 0;
	/**
	 * Set by the first data chunk after connecting, which stops the repeated start command.
	 * Cleared on every disconnect, so the command is sent again after reconnecting.
	 */
	private int mRecDataOk = 0;
	/**
	 * The same bytes as intNewData, kept as bytes so a finished frame can be copied whole into
	 * iDMMPackage.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Latest complete live or read-back frame, header and sum included. The handler parses it
	 * when an append runs.
	 */
	private byte[] iDMMPackage;

	/**
	 * onActivityResult compares View_Ok and Setting_Ok against resultCode. More_Ok is only the
	 * request code for the More screen.
	 */
	private static final int View_Ok = 2;
	private static final int Setting_Ok = 4;
	private static final int More_Ok = 6;

	/**
	 * Message tags for ViewHandler. updateView removes queued messages with the same tag before
	 * sending.
	 */
	private static final int APPEND_MESSAGE = 0x1004;
	private static final int Connect_MESSAGE = 0x1005;
	private static final int DisConnect_MESSAGE = 0x1006;
	private static final int SaveFile_MESSAGE = 0x100d;
	private static final int SendCommand_MESSAGE = 0x1014;

	/**
	 * Values of ScreenDirection, which the touch and gesture handlers check before acting.
	 */
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;
	private int ScreenDirection = Screenportrait;

	/**
	 * Chart modes held in mViewTypeFlag: A follows live data, B browses one past segment chosen by
	 * fling, C shows that segment with zoom and the add and sub buttons.
	 */
	private static final int mTypeA = 0;
	private static final int mTypeB = 1;
	private static final int mTypeC = 2;
	private int mViewTypeFlag = 0;
	/**
	 * Segment number shown in history browse. Flings keep it between 1 and mOldFuncCount.
	 */
	private int mViewFuncNo = 0;

	/**
	 * Created on the UI thread in onCreate. The receiver, the save flow and the start-command loop
	 * all reach the views through it.
	 */
	protected ViewHandler mViewHandler;
	MyAdapter myAdapter;
	ListView mListView1;
	RelativeLayout mHead;
	/**
	 * Shared by the Realtime button, the Connect button and the main layout, so double taps,
	 * single taps and flings on any of them go to GestureListener.
	 */
	GestureDetector mGesture = null;
	private DisplayMetrics dm;
	private Dialog dialog;

	private RelativeLayout mMainArea;
	private RelativeLayout mLandArea;
	private LinearLayout mBottomBar;
	private LinearLayout mMenuList;

	private Button mRealtime;
	private Button mConnectBt;
	private Button mClearBt;
	private Button mSaveBt;
	private Button mViewBt;
	private Button mEmailBt;
	private Button mSettingBt;
	private Button mChartSubBt;
	private Button mChartAddBt;
	private Button mChartRecordNumberBt;
	private Button mChartViewBt;

	private TextView mMain;
	private TextView mMain_land;
	private TextView mMainUnit;
	private TextView mMainUnit_land;
	private TextView mAux1;
	private TextView mAux1_land;
	private TextView mJudge;
	private TextView mJudge_land;
	private TextView mMainOther1;
	private TextView mMainOther1_land;
	private TextView mMainOther2;
	private TextView mMainOther2_land;
	private TextView mMainOther3;
	private TextView mMainOther3_land;
	private TextView mMainOther4;
	private TextView mMainOther4_land;
	private TextView mMainOther5;
	private TextView mMainOther5_land;
	private TextView mMainOther6;
	private TextView mMainOther6_land;
	private TextView mMainOther7;
	private TextView mMainOther7_land;
	private ImageView mHVIcon;

	/**
	 * Added to the main layout in onCreate and shown only in landscape while mCaveFlag is 1.
	 */
	private DrawChartOfUT171 chartView;
	private DrawBarOfUT171 mBAROfUT171;
	private DrawBarOfUT171 mBAROfUT171_land;
	RelativeLayout myBarLayout;
	RelativeLayout myBarLayout_land;
	/**
	 * Short and long screen sides, fixed at start-up whatever the orientation.
	 */
	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * 1 while the landscape chart is shown in place of the landscape readout. Pinch zoom acts only
	 * then.
	 */
	private int mCaveFlag = 0;
	/**
	 * Number of pointers down on the main layout. Pinch zoom needs 2 or more.
	 */
	private int mode = 0;
	/**
	 * Finger spacing at the last zoom step, or when the last extra pointer went down.
	 */
	float oldDist;
	/**
	 * Raw X at the last touch-down on the list or header, used to measure a horizontal drag.
	 */
	private float his_x;
	/**
	 * Screen Y of the Realtime button, refreshed on each window focus change while in portrait.
	 */
	private int mGetButtonY = 0;

	/**
	 * Pause flag. While it is 1 no reading is appended and the menu stays hidden. The save, view,
	 * email, settings and history flows set it, and they or onActivityResult clear it.
	 */
	private int mSaveFlag = 0;
	/**
	 * Path of the file created by mSaveFileOperation, which the SaveFile_MESSAGE handler then
	 * fills.
	 */
	private String filenameTemp;
	/**
	 * Reading n (from 1) is kept under n+"N", "M", "R", "MV", "MU", "J", "A1", "A1U", "D" and "T";
	 * "X<k>SN" and "X<k>FN" hold the first and last reading of chart segment k.
	 */
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
	/**
	 * Count of stored readings. It is also the newest reading's key number and the list's row
	 * count.
	 */
	private int mDataCount = 0;
	/**
	 * Tool position of the last stored reading. It starts at 100 and is reset to 100, so a stored
	 * reading with any other position opens a new chart segment.
	 */
	private int oldFunction = 100;
	/**
	 * Number of chart segments so far. Segment keys run from 1 to this value.
	 */
	private int mFuncCount = 0;
	/**
	 * Segment count taken when history browse starts. Flings wrap within 1 to this value.
	 */
	private int mOldFuncCount = 0;
	String mDate;
	String mTime;

	/**
	 * "Pass" or "Fail" from the latest valueJudge call. updateTopPanel shows it and stores it with
	 * the reading.
	 */
	private String mJudgeValue;
	/**
	 * 0 judges against the up and low bounds with mCompareType, 1 judges against rangePoint with
	 * p_mCompareType.
	 */
	private int mJudgeType = 0;
	/**
	 * Defaults of the judge values until the settings screen returns others through
	 * getIntentValue.
	 */
	public float rangeNegtive = -4000.0f;
	public float rangePositive = 4000.0f;
	public float rangePoint = 0.0f;
	private int mCompareType = 0;
	private int p_mCompareType = 0;
	/**
	 * 1 makes repeatFilter skip a frame whose main value text is already stored.
	 */
	private int mRepeatFlag = 0;

	/**
	 * Folder that saved CSV files go to and that the file and email screens are opened on.
	 */
	private static final String First_SDCARD_DIR = "/sdcard/UT171/Realtime";
	private static final String Original_SDCARD_DIR = "/sdcard/UT171";

	/**
	 * 1 when the country is CN. It is passed to the chart so its labels match the layout.
	 */
	private int ChineseFlag = 0;
	private String mListTextView01Str;
	private String mListTextView02Str;
	private String mListTextView03Str;
	private String mListTextView04Str;
	private String mListTextView05Str;
	private String mListTextView06Str;
	private String mListTextView07Str;
	private String mListTextView08Str;
	private String mListTextView09Str;
	private String mRealTimeStr;
	private String mConnectStr;
	private String mConnectedStr;
	private String mDialogTitle;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private String mDialogDisconnect_Message;
	private String mClearStr;
	private String mSaveStr;
	private String mViewStr;
	private String mEmailStr;
	private String mSettingStr;
	private String mHistoryStr;
	private String mRecordNumberStr;
	private String mDialogConfirmSaveShow_Message;
	private String mDialogShowNOSDCard_Message;
	private String mDialogConfirmSaveShow_EmptyMessage;
	private String mshowWaitDialog_SaveMessage;
	private String mDialogConfirmSaveShow_RenameMessage;

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// The binder is cast to BluetoothLeService.LocalBinder to get the service, which is
			// then asked to connect to the address chosen in the scan list.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				DebugUtil.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Called when the service ends unexpectedly. Later calls guard against the null.
			mBluetoothLeService = null;
		}
	};

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered in onResume and unregistered in onPause, so broadcasts sent while the
			// screen is paused are never seen.
			String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				// The Connect button text changes on the UI thread through Connect_MESSAGE.
				mConnected = true;
				mViewHandler.sendEmptyMessage(Connect_MESSAGE);
				// The start command goes out a second later, once the services are discovered,
				// and again every second until the first data arrives.
				mViewHandler.removeMessages(SendCommand_MESSAGE);
				mViewHandler.sendEmptyMessageDelayed(SendCommand_MESSAGE, 1000);
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				mConnected = false;
				// Cleared so the start command is retried after the next connection.
				mRecDataOk = 0;
				mViewHandler.sendEmptyMessage(DisConnect_MESSAGE);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// Picks the data characteristics and turns on notifications, which the start
				// command and all incoming data depend on.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// The chunk may be a fragment of a frame or hold several; onEcho keeps its parse
				// state between calls.
				onEcho(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
			}
		}
	};

	private void setLanguage() {
		// Called once from onCreate, before any view lookup.
		Locale locale = getResources().getConfiguration().locale;
		// Chinese strings and layout are chosen by country code "CN", not by language.
		if (locale.getCountry().equals("CN")) {
			ChineseFlag = 1;
			mListTextView01Str = "序号";
			mListTextView02Str = "功能";
			mListTextView03Str = "量程";
			mListTextView04Str = "主值";
			mListTextView05Str = "单位";
			mListTextView06Str = "判断";
			mListTextView07Str = "副值";
			mListTextView08Str = "单位";
			mListTextView09Str = "时间";
			mRealTimeStr = "实时数据";
			mConnectStr = "未连接";
			mConnectedStr = "已连接";
			mDialogTitle = "提示：";
			mDialogYesStr = "确定";
			mDialogNoStr = "取消";
			mDialogDisconnect_Message = "确定要断开连接？";
			mClearStr = "清除";
			mSaveStr = "保存";
			mViewStr = "浏览";
			mEmailStr = "邮件";
			mSettingStr = "设置";
			mHistoryStr = "历史";
			mRecordNumberStr = "记录条数:";
			mDialogConfirmSaveShow_Message = "请输入文件名！";
			mDialogShowNOSDCard_Message = "请插入SD卡！";
			mDialogConfirmSaveShow_EmptyMessage = "保存文件名不能为空，请输入！";
			mshowWaitDialog_SaveMessage = "正在保存文件，请稍后...";
			mDialogConfirmSaveShow_RenameMessage = "文件名已经存在，请重新输入！";
			setContentView(R.layout.real_time_one_seven_one_cn);
		} else {
			ChineseFlag = 0;
			mListTextView01Str = "Number";
			mListTextView02Str = "Function";
			mListTextView03Str = "Range";
			mListTextView04Str = "Main";
			mListTextView05Str = "Unit";
			mListTextView06Str = "Judge";
			mListTextView07Str = "Aux";
			mListTextView08Str = "Unit";
			mListTextView09Str = "Time";
			mRealTimeStr = "Realtime";
			mConnectStr = "Connect";
			mConnectedStr = "Connected";
			mDialogTitle = "Tip:";
			mDialogYesStr = "Yes";
			mDialogNoStr = "No";
			mDialogDisconnect_Message = "Do you want to disconnect?";
			mClearStr = "Clear";
			mSaveStr = "Save";
			mViewStr = "View";
			mEmailStr = "Email";
			mSettingStr = "Setting";
			mHistoryStr = "History";
			mRecordNumberStr = "Record Number:";
			mDialogConfirmSaveShow_Message = "Please input the name of the file!";
			mDialogShowNOSDCard_Message = "Please insert SD Card!";
			mDialogConfirmSaveShow_EmptyMessage = "The name of file can not be empty,please input the name!";
			mshowWaitDialog_SaveMessage = "Saving file,please wait...";
			mDialogConfirmSaveShow_RenameMessage = "The file already saved,please input another name!";
			setContentView(R.layout.real_time_ut_one_seven_one);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this screen is in front, so readings stay visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Rotation follows the sensor in every direction; orientation changes are handled in
		// onConfigurationChanged rather than by recreating the screen's state here.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		// Must come before any findViewById. It calls setContentView for the locale's layout and
		// fills the strings used by the setText calls below.
		setLanguage();

		// Portrait shows mMainArea and mBottomBar, landscape shows mLandArea. The update methods
		// switch between them.
		mMainArea = (RelativeLayout) findViewById(R.id.main_area_ut171);
		mLandArea = (RelativeLayout) findViewById(R.id.ut171_land_area);
		mBottomBar = (LinearLayout) findViewById(R.id.bottom_container_ut171);
		mMenuList = (LinearLayout) findViewById(R.id.menu_list_ut171);

		mHead = (RelativeLayout) findViewById(R.id.head_ut171);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		// The header gets the same listener as the list, which forwards its touches to the
		// header's horizontal scroll view.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		((TextView) findViewById(R.id.textView1_ut171)).setText(mListTextView01Str);
		((TextView) findViewById(R.id.textView2_ut171)).setText(mListTextView02Str);
		((TextView) findViewById(R.id.textView3_ut171)).setText(mListTextView03Str);
		((TextView) findViewById(R.id.textView4_ut171)).setText(mListTextView04Str);
		((TextView) findViewById(R.id.textView5_ut171)).setText(mListTextView05Str);
		((TextView) findViewById(R.id.textView6_ut171)).setText(mListTextView06Str);
		((TextView) findViewById(R.id.textView7_ut171)).setText(mListTextView07Str);
		((TextView) findViewById(R.id.textView8_ut171)).setText(mListTextView08Str);
		((TextView) findViewById(R.id.textView9_ut171)).setText(mListTextView09Str);

		mListView1 = (ListView) findViewById(R.id.listView1_ut171);
		// Rows come from mDataHashMap; getCount returns mDataCount.
		myAdapter = new MyAdapter(this, R.layout.item_ut171);
		mListView1.setAdapter(myAdapter);
		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		mClearBt = (Button) findViewById(R.id.clearbt_ut171);
		mClearBt.setText(mClearStr);
		mSaveBt = (Button) findViewById(R.id.savebt_ut171);
		mSaveBt.setText(mSaveStr);
		mViewBt = (Button) findViewById(R.id.viewbt_ut171);
		mViewBt.setText(mViewStr);
		mEmailBt = (Button) findViewById(R.id.emailbt_ut171);
		mEmailBt.setText(mEmailStr);
		mSettingBt = (Button) findViewById(R.id.settingbt_ut171);
		mSettingBt.setText(mSettingStr);

		mChartSubBt = (Button) findViewById(R.id.chartsubbt_ut171);
		mChartAddBt = (Button) findViewById(R.id.chartaddbt_ut171);
		mChartRecordNumberBt = (Button) findViewById(R.id.chartnumber_ut171);
		// Shows the stored reading count. drawChart and onClickClear refresh it.
		mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
		mChartViewBt = (Button) findViewById(R.id.chartview_ut171);
		mChartViewBt.setText(mHistoryStr);

		mMain = (TextView) findViewById(R.id.main_ut171);
		mMain_land = (TextView) findViewById(R.id.main_ut171_land);
		mMainOther1 = (TextView) findViewById(R.id.main_other1_ut171);
		mMainOther1_land = (TextView) findViewById(R.id.main_other1_ut171_land);
		mMainOther2 = (TextView) findViewById(R.id.main_other2_ut171);
		mMainOther2_land = (TextView) findViewById(R.id.main_other2_ut171_land);
		mMainOther3 = (TextView) findViewById(R.id.main_other3_ut171);
		mMainOther3_land = (TextView) findViewById(R.id.main_other3_ut171_land);
		mMainOther4 = (TextView) findViewById(R.id.main_other4_ut171);
		mMainOther4_land = (TextView) findViewById(R.id.main_other4_ut171_land);
		mMainOther5 = (TextView) findViewById(R.id.main_other5_ut171);
		mMainOther5_land = (TextView) findViewById(R.id.main_other5_ut171_land);
		mMainOther6 = (TextView) findViewById(R.id.main_other6_ut171);
		mMainOther6_land = (TextView) findViewById(R.id.main_other6_ut171_land);
		mMainOther7 = (TextView) findViewById(R.id.main_other7_ut171);
		mMainOther7_land = (TextView) findViewById(R.id.main_other7_ut171_land);
		mMainUnit = (TextView) findViewById(R.id.main_other8_ut171);
		mMainUnit_land = (TextView) findViewById(R.id.main_other8_ut171_land);
		mAux1 = (TextView) findViewById(R.id.main_other9_ut171);
		mAux1_land = (TextView) findViewById(R.id.main_other9_ut171_land);
		mJudge = (TextView) findViewById(R.id.main_other10_ut171);
		mJudge_land = (TextView) findViewById(R.id.main_other10_ut171_land);
		mHVIcon = (ImageView) findViewById(R.id.gaoya_ut171);

		mRealtime = (Button) findViewById(R.id.button1_ut171);
		// Marks the Realtime button as the selected tab.
		mRealtime.setBackgroundResource(R.drawable.menuyes);
		mRealtime.setText(mRealTimeStr);
		mConnectBt = (Button) findViewById(R.id.button4_ut171);
		mConnectBt.setBackgroundResource(R.drawable.button);
		mConnectBt.setText(mConnectStr);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The short side sizes the portrait bar and the long side the landscape bar.
		mScreenWidth = Math.min(width, height);
		mScreenHeight = Math.max(width, height);

		mGesture = new GestureDetector(this, new GestureListener());
		// These buttons pass touches only to the gesture detector, so a fling or double tap that
		// starts on them still counts.
		mRealtime.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});
		mConnectBt.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ut171);
		// Counts pointers in mode. Pinch zoom acts only in landscape with the chart shown and at
		// least two pointers down. Every event still goes to the gesture detector.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MASK strips the pointer index bits, so a second finger's down and up
				// match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mode = 1;
					break;
				case MotionEvent.ACTION_UP:
					mode = 0;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mode -= 1;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// The spacing when the second finger lands is the starting point for the first
					// zoom step.
					oldDist = spacing(event);
					mode += 1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (ScreenDirection == Screenlandscape && mCaveFlag == 1 && mode >= 2) {
						float newDist = spacing(event);
						// Each zoom step needs the finger spacing to change by more than 10 px
						// since the last step. No zoom in the history browse view or with fewer
						// than two readings.
						if (newDist > oldDist + 10f) {
							oldDist = newDist;
							// Example: oldDist 200 and a move to 215 (more than 210) zooms in and
							// sets oldDist to 215; a move to 208 changes nothing. Zooming in stops
							// once getmDefaultPagePoint returns 5, and zooming out once it returns
							// 55.
							if (mViewTypeFlag != mTypeB && mDataCount > 1 && chartView.getmDefaultPagePoint() != 5) {
								chartView.setZoomInAndOut(1, 1);
								chartView.invalidate();
							}
						}
						if (newDist < oldDist - 10f) {
							oldDist = newDist;
							if (mViewTypeFlag != mTypeB && mDataCount > 1 && chartView.getmDefaultPagePoint() != 55) {
								chartView.setZoomInAndOut(1, 0);
								chartView.invalidate();
							}
						}
					}
					break;
				}
				// The gesture detector sees every event, so double taps and flings work alongside
				// pinch counting.
				return mGesture.onTouchEvent(event);
			}
		});
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setLongClickable(true);

		myBarLayout = (RelativeLayout) findViewById(R.id.barlayout_ut171);
		myBarLayout_land = (RelativeLayout) findViewById(R.id.barlayout_ut171_land);
		mBAROfUT171 = new DrawBarOfUT171(this);
		// Each bar is placed for the side it is drawn along: the short side in portrait, the long
		// side in landscape.
		mBAROfUT171.setBarPosition(mScreenWidth);
		myBarLayout.addView(mBAROfUT171);
		mBAROfUT171.setVisibility(View.INVISIBLE);
		mBAROfUT171_land = new DrawBarOfUT171(this);
		mBAROfUT171_land.setBarPosition(mScreenHeight);
		myBarLayout_land.addView(mBAROfUT171_land);
		mBAROfUT171_land.setVisibility(View.INVISIBLE);

		chartView = new DrawChartOfUT171(this);
		// The chart always receives the shorter side first, whatever the orientation at start-up.
		chartView.setHeightWidth(mScreenWidth, mScreenHeight);
		chartView.setLanguage(ChineseFlag);
		chartView.invalidate();
		// Added below the other views, so the chart buttons stay on top of it.
		layout.addView(chartView, 0);
		chartView.setVisibility(View.INVISIBLE);

		mViewHandler = new ViewHandler();
		// Starts with an empty frame buffer.
		bytes.reset();
		DisplayOfUT171.resetIndex();
		// onConfigurationChanged does not run for the orientation the screen starts in, so a
		// landscape start switches the layout here.
		if (height < width) {
			updateUIOfScreenlandscape();
		}
	}

	/**
	 * Reconnects only when the service is already bound and a device address is known.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		if (mBluetoothLeService != null && mDeviceAddress != null) {
			final boolean result = mBluetoothLeService.connect(mDeviceAddress);
			DebugUtil.d(TAG, "Connect request result=" + result);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mViewHandler.removeCallbacksAndMessages(null);
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getBarPosition();
	}

	/**
	 * Records the Realtime button's screen Y, in portrait only. onFling compares against it.
	 */
	private void getBarPosition() {
		// In landscape the button is hidden, so the last portrait value is kept.
		int[] location = new int[2];
		if (ScreenDirection == Screenportrait) {
			mRealtime.getLocationOnScreen(location);
			mGetButtonY = location[1];
		}
	}

	private void showWaitDialog(CharSequence mTitle, String mMessage) {
		// Kept in the dialog field so the SaveFile_MESSAGE handler can dismiss it after writing.
		dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		TextView mWaitTip = (TextView) dialog.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}

	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// Called on every services-discovered broadcast. If no service matches, mTransRx stays
		// null and nothing can be sent.
		if (gattServices == null)
			return;
		// Uses the first service that matches either UUID.
		for (BluetoothGattService gattService : gattServices) {
			String uuid = gattService.getUuid().toString();
			// Both branches do the same work with the characteristic constants that belong to
			// their service, and return at the first match.
			if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {
				DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
				mTransTx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);
				mTransRx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx, true);
				return;
			} else if (uuid.equalsIgnoreCase("0000fff0-0000-1000-8000-00805f9b34fb")) {
				DebugUtil.e(TAG, "发现了TI的数据传输Service!");
				mTransTx = gattService.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_TX);
				mTransRx = gattService.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx, true);
				return;
			}
		}
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Takes the settings screen's result: the judge and repeat extras. This screen has no
	 * data-logging mode, so the record extras are not sent or read.
	 */
	private void getIntentValue(Intent intent) {
		// JudgeMode 0 replaces the bounds and compare type, and 1 replaces the point and its
		// compare type. Any other value keeps the previous judge settings. Repeat is always
		// replaced, with 0 when missing.
		int tmpInt = intent.getIntExtra("JudgeMode", 0);
		if (tmpInt == 0) {
			mJudgeType = 0;
			rangePositive = intent.getFloatExtra("UpValue", 0);
			rangeNegtive = intent.getFloatExtra("LowValue", 0);
			mCompareType = intent.getIntExtra("CompareType", 0);
		} else if (tmpInt == 1) {
			mJudgeType = 1;
			rangePoint = intent.getFloatExtra("PointValue", 0);
			p_mCompareType = intent.getIntExtra("p_CompareType", 0);
		}
		mRepeatFlag = intent.getIntExtra("Repeat", 0);
	}

	/**
	 * Posts an append of the latest frame, unless no-repeat is set and that main value is already
	 * stored under one of the "<n>MV" keys.
	 */
	private void repeatFilter(HashMap map) {
		// Main values are compared as text, so "1.20" and "1.2" count as different. Example:
		// stored "1MV"="3.4" and a frame whose main is "3.4" returns without appending anything.
		if (mRepeatFlag == 1 && !map.isEmpty()) {
			// The frame is parsed here just to read its main value. The handler parses it again
			// for the append.
			DisplayOfUT171 wrapper = new DisplayOfUT171(iDMMPackage, iDMMPackage.length, dataTypeOf(iDMMPackage));
			String cmpStr = wrapper.get_UT171mMain();
			for (int i = 1; i <= mDataCount; i++) {
				if (cmpStr.equals(map.get(i + "MV"))) {
					return;
				}
			}
		}
		updateView(APPEND_MESSAGE, new Bundle());
	}

	/**
	 * The DisplayOfUT171 data type of a frame: 4 for a stored record read back (type 3), else 1.
	 */
	private static int dataTypeOf(byte[] frame) {
		// Offset 4 is the type byte of the frame, counted from the AB CD header.
		return frame[4] == 3 ? 4 : 1;
	}

	/**
	 * Returns "Pass" or "Fail" and also keeps it in mJudgeValue. Up/low mode: compare type 0
	 * passes inside the bounds, 1 outside them, 2 on either bound. Point mode: 0 passes below the
	 * point, 1 on it, 2 above it.
	 */
	private String valueJudge(float value) {
		boolean pass;
		// Example: bounds -4000 to 4000 with compare type 0, so 12.5 passes; with compare type 1
		// the same value fails. Equality tests use exact float comparison.
		if (mJudgeType == 0) {
			if (mCompareType == 0) {
				pass = value >= rangeNegtive && value <= rangePositive;
			} else if (mCompareType == 1) {
				pass = value < rangeNegtive || value > rangePositive;
			} else {
				pass = value == rangeNegtive || value == rangePositive;
			}
		} else {
			if (p_mCompareType == 0) {
				pass = value < rangePoint;
			} else if (p_mCompareType == 1) {
				pass = value == rangePoint;
			} else {
				pass = value > rangePoint;
			}
		}
		mJudgeValue = pass ? "Pass" : "Fail";
		return mJudgeValue;
	}

	/** 触碰两点间距离 **/
	private float spacing(MotionEvent event) {
		// Only the first two pointers are measured. The callers call it only once a second pointer
		// is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Back in portrait the chart closes and any history view falls back to the live view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape only swaps areas; the chart stays as it was.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateUIOfScreenlandscape();
		} else {
			if (mCaveFlag == 1) {
				mCaveFlag = 0;
				chartView.setVisibility(View.INVISIBLE);
				setChartButtonsVisibility(View.INVISIBLE);
			}
			// Leaving history in portrait also ends the pause it set, so intake resumes.
			if (mViewTypeFlag > 0) {
				mViewTypeFlag = mTypeA;
				mSaveFlag = 0;
			}
			updateUIOfScreenportrait();
		}
	}

	private void updateUIOfScreenlandscape() {
		ScreenDirection = Screenlandscape;
		mMainArea.setVisibility(View.INVISIBLE);
		mBottomBar.setVisibility(View.INVISIBLE);
		// The slide-in menu is hidden in landscape, and portrait does not reopen it.
		mMenuList.setVisibility(View.INVISIBLE);
		mLandArea.setVisibility(View.VISIBLE);
	}

	/**
	 * The menu list stays hidden until a drag or fling shows it again.
	 */
	private void updateUIOfScreenportrait() {
		ScreenDirection = Screenportrait;
		mLandArea.setVisibility(View.INVISIBLE);
		mMainArea.setVisibility(View.VISIBLE);
		mBottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Sub, add, record count and history buttons always change together, except when a single tap
	 * shows only add and sub.
	 */
	private void setChartButtonsVisibility(int visibility) {
		mChartSubBt.setVisibility(visibility);
		mChartAddBt.setVisibility(visibility);
		mChartRecordNumberBt.setVisibility(visibility);
		mChartViewBt.setVisibility(visibility);
	}

	/**
	 * Opens the file list on the saved folder. It opens only if the folder exists and holds at
	 * least one file.
	 */
	private void openSavedFile() {
		// listFiles returns null when the folder does not exist, which counts as empty here.
		File[] files = new File(First_SDCARD_DIR).listFiles();
		if (files != null && files.length > 0) {
			Intent intent = new Intent(this, Test_fileActivity.class);
			// Request code 2. The pause is lifted in onActivityResult when the viewer returns.
			intent.putExtra("iDMMType", 2);
			intent.putExtra("FilePath", First_SDCARD_DIR);
			startActivityForResult(intent, 2);
		} else {
			// Nothing to show, so the pause set by onClickView ends at once.
			mSaveFlag = 0;
		}
	}

	private void sendEmail() {
		// Same file check as openSavedFile. Without files the email screen never opens and the
		// pause ends at once.
		File[] files = new File(First_SDCARD_DIR).listFiles();
		if (files != null && files.length > 0) {
			Intent intent = new Intent(this, EmailActivity.class);
			intent.putExtra("FilePath", First_SDCARD_DIR);
			intent.putExtra("iDMMType", 2);
			startActivityForResult(intent, 3);
		} else {
			mSaveFlag = 0;
		}
	}

	public void onClickChartSub(View v) {
		// Steps the chart by one; does nothing before the first reading.
		if (mDataCount > 0) {
			chartView.mViewSub(1);
			chartView.invalidate();
		}
	}

	public void onClickChartAdd(View v) {
		if (mDataCount > 0) {
			chartView.mViewAdd(1);
			chartView.invalidate();
		}
	}

	/**
	 * Enters history browse at the newest segment and pauses intake. It does nothing until at
	 * least one segment exists.
	 */
	public void onClickChartView(View v) {
		// mOldFuncCount is fixed here, so flings browse only the segments that existed on entry,
		// while intake is paused.
		if (mFuncCount > 0) {
			mSaveFlag = 1;
			setChartButtonsVisibility(View.INVISIBLE);
			mViewFuncNo = mFuncCount;
			mOldFuncCount = mFuncCount;
			mViewTypeFlag = mTypeB;
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	public void onClickClear(View v) {
		mMenuList.setVisibility(View.INVISIBLE);
		// Clearing with no data only hides the menu. Otherwise every reading, segment key and
		// chart state is dropped and numbering restarts at 1.
		if (mDataCount > 0) {
			DisplayOfUT171.resetIndex();
			mDataHashMap.clear();
			mViewTypeFlag = mTypeA;
			oldFunction = 100;
			mFuncCount = 0;
			mOldFuncCount = 0;
			mDataCount = 0;
			myAdapter.notifyDataSetChanged();
			mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
			chartView.reSetChart();
			chartView.setZoomOriginal();
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	public void onClickSave(View v) {
		mMenuList.setVisibility(View.INVISIBLE);
		// The pause starts before either dialog shows, so no reading changes the data while a name
		// is chosen.
		if (mDataCount > 0 && !mDataHashMap.isEmpty()) {
			mSaveFlag = 1;
			// Without mounted external storage, only an acknowledgement dialog shows, and its
			// button ends the pause.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				DialogShowNOSDCard(mDialogTitle, mDialogShowNOSDCard_Message);
			} else {
				DialogConfirmSaveShow(mDialogTitle, mDialogConfirmSaveShow_Message);
			}
		}
	}

	/**
	 * An empty or already used name reopens the name prompt; existing files are never
	 * overwritten. The write runs 100 ms later, so the wait dialog shows first.
	 */
	private void mSaveFileOperation(String filename) {
		// The name prompt opens again with the empty-name message and the pause stays on.
		if (filename.length() == 0) {
			DialogConfirmSaveShow(mDialogTitle, mDialogConfirmSaveShow_EmptyMessage);
		} else {
			new File(Original_SDCARD_DIR).mkdirs();
			new File(First_SDCARD_DIR).mkdirs();
			// Example: the name "test" gives /sdcard/UT171/Realtime/test.csv.
			filenameTemp = First_SDCARD_DIR + "/" + filename + ".csv";
			File dir = new File(filenameTemp);
			if (!dir.exists()) {
				try {
					// Creating the file at once reserves the name. Any failure ends the pause with
					// nothing saved.
					dir.createNewFile();
					showWaitDialog(mDialogTitle, mshowWaitDialog_SaveMessage);
					mViewHandler.sendEmptyMessageDelayed(SaveFile_MESSAGE, 100);
				} catch (Exception e) {
					mSaveFlag = 0;
				}
			} else {
				DialogConfirmSaveShow(mDialogTitle, mDialogConfirmSaveShow_RenameMessage);
			}
		}
	}

	/**
	 * Writes a header and then one row per stored reading, in the ten columns
	 * ViewActivityOfUT171 reads. Each field is followed by a tab and a comma.
	 */
	public void writefile(String filedir) {
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// The file is opened in append mode, but mSaveFileOperation has just created it, so
			// the header is written once.
			fw = new FileWriter(filedir, true);
			bw = new BufferedWriter(fw);
			bw.write("Number\t," + "Function\t," + "Range\t," + "Main\t," + "Unit\t," + "Judge\t,"
					+ "Aux\t," + "Unit\t," + "Date\t," + "Time\t,");
			bw.newLine();
			// Rows go in reading order 1 to mDataCount, using the same keys as the list rows.
			for (int i = 1; i <= mDataCount; i++) {
				String tmpStr = "" + i;
				bw.write(mDataHashMap.get(tmpStr + "N") + "\t,"
						+ mDataHashMap.get(tmpStr + "M") + "\t,"
						+ mDataHashMap.get(tmpStr + "R") + "\t,"
						+ mDataHashMap.get(tmpStr + "MV") + "\t,"
						+ mDataHashMap.get(tmpStr + "MU") + "\t,"
						+ mDataHashMap.get(tmpStr + "J") + "\t,"
						+ mDataHashMap.get(tmpStr + "A1") + "\t,"
						+ mDataHashMap.get(tmpStr + "A1U") + "\t,"
						+ mDataHashMap.get(tmpStr + "D") + "\t,"
						+ mDataHashMap.get(tmpStr + "T") + "\t,");
				bw.newLine();
			}
			// The writer is closed on success as well as in the IOException path below.
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (bw != null) {
					bw.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e1) {
			}
		}
	}

	public void onClickView(View v) {
		mMenuList.setVisibility(View.INVISIBLE);
		// The pause starts before the check, and openSavedFile ends it again when there are no
		// files.
		mSaveFlag = 1;
		openSavedFile();
	}

	public void onClickEmail(View v) {
		mMenuList.setVisibility(View.INVISIBLE);
		mSaveFlag = 1;
		sendEmail();
	}

	public void onClickSetting(View v) {
		mMenuList.setVisibility(View.INVISIBLE);
		mSaveFlag = 1;
		// Both compare types and the repeat flag are sent whichever judge mode is active, so the
		// settings screen starts from the current values.
		Intent intent = new Intent(this, SettingActivity.class);
		if (mJudgeType == 0) {
			intent.putExtra("JudgeMode", 0);
			intent.putExtra("UpValue", rangePositive);
			intent.putExtra("LowValue", rangeNegtive);
		} else {
			intent.putExtra("JudgeMode", 1);
			intent.putExtra("PointValue", rangePoint);
		}
		intent.putExtra("CompareType", mCompareType);
		intent.putExtra("p_CompareType", p_mCompareType);
		intent.putExtra("Repeat", mRepeatFlag);
		// Mode 0 and iDMMType 2 are passed as extras of fixed value on every opening.
		intent.putExtra("Mode", 0);
		intent.putExtra("iDMMType", 2);
		// Request code 3. The settings result is recognised by resultCode Setting_Ok, not by this
		// code.
		startActivityForResult(intent, 3);
	}

	public void onClickConnect(View v) {
		// When disconnected the scan list opens; when connected a confirmation must come first.
		if (!mConnected) {
			scanForConnect();
		} else {
			DialogConfirmShow(mDialogTitle, mDialogDisconnect_Message);
		}
	}

	void DialogConfirmShow(CharSequence mTitle, CharSequence mMessage) {
		// Only "Yes" disconnects. "No" closes the dialog and leaves the connection and data as
		// they are.
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.setButton(AlertDialog.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bluetoothDisconnect();
					}
				});
		alert.show();
	}

	void DialogShowNOSDCard(CharSequence mTitle, CharSequence mMessage) {
		// Its one button ends the pause that onClickSave set.
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mSaveFlag = 0;
					}
				});
		alert.show();
	}

	/**
	 * "No" only resumes intake and keeps the data.
	 */
	void DialogConfirmSaveShow(CharSequence mTitle, CharSequence mMessage) {
		// The name typed here goes to mSaveFileOperation without the ".csv" suffix, which is added
		// there.
		final EditText inputFileName = new EditText(this);
		inputFileName.setFocusable(true);
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setView(inputFileName);
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mSaveFlag = 0;
					}
				});
		alert.setButton(AlertDialog.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mSaveFileOperation(inputFileName.getText().toString());
					}
				});
		alert.show();
	}

	/**
	 * Branches on resultCode: RESULT_OK from the device list, 2 from the file viewer, 4 from
	 * settings. Any return ends the pause.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pause ends for every returning screen, including the More screen and the device
		// list.
		mSaveFlag = 0;
		switch (resultCode) {
		case RESULT_OK:
			// The service is bound only for a chosen address. Connecting happens in
			// onServiceConnected, once the bind completes.
			mDeviceAddress = data.getStringExtra(EXTRAS_DEVICE_ADDRESS);
			if (mDeviceAddress != null) {
				Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
				serviceBindFlag = true;
			}
			break;
		case View_Ok:
			DebugUtil.e(TAG, "从View返回");
			break;
		// New settings make the stored readings obsolete.
		case Setting_Ok:
			// New judge or repeat settings clear all readings and segments, so everything stored
			// afterwards was judged by one rule.
			getIntentValue(data);
			mDataCount = 0;
			DisplayOfUT171.resetIndex();
			mDataHashMap.clear();
			oldFunction = 100;
			mFuncCount = 0;
			myAdapter.notifyDataSetChanged();
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * Any message with the same tag still queued is removed first, so readings that arrive faster
	 * than the UI thread drains the queue collapse into one update of the latest frame.
	 */
	public void updateView(int tag, Bundle info) {
		// Example: three queued appends followed by a fourth leave one message, and it parses
		// whatever iDMMPackage holds when it runs.
		mViewHandler.removeMessages(tag);
		Message msg = mViewHandler.obtainMessage(tag);
		msg.setData(info);
		mViewHandler.sendMessage(msg);
	}

	void bluetoothDisconnect() {
		// Disconnects before unbinding, while the service reference is still set.
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		// Drops any half-received frame, so its bytes cannot prefix the first frame after
		// reconnecting.
		bytes.reset();
		// A frame cut off mid-way is abandoned, and the next data waits for a new AB CD.
		receiveflag = 0;
		mConnected = false;
		mRecDataOk = 0;
		// The Connect button text goes back through the handler, as for a broadcast disconnect.
		updateView(DisConnect_MESSAGE, new Bundle());
	}

	/**
	 * Reassembles frames from BLE chunks: 0xAB 0xCD opens a frame, bytes 2 and 3 hold the length
	 * (little-endian) of what follows the four-byte header, byte 4 the type, and the last two the
	 * sum (little-endian) of bytes 2 to the end of the data. A frame whose sum does not match is
	 * dropped.
	 */
	private void onEcho(byte[] data) {
		if (data == null) {
			return;
		}
		// Any chunk, even part of a frame, stops the retry of the start command.
		mRecDataOk = 1;
		for (int i = 0; i < data.length; i++) {
			// Masked to 0 to 255 so comparisons with 171 (0xAB) and 205 (0xCD) and the sum use
			// unsigned values.
			int intData = data[i] & 0xff;
			if (receiveflag == 1) {
				// A frame longer than intNewData is thrown away whole, and the search for a header
				// starts again with the next byte.
				if (intLength >= intNewData.length) {
					receiveflag = 0;
					startflag = 0;
					bytes.reset();
					intLength = 0;
					continue;
				}
				bytes.write(intData);
				intNewData[intLength++] = intData;
				// Waits for the length bytes and the type before testing whether the frame is
				// complete.
				if (bytes.size() > 4) {
					// Example: AB CD 05 00 02 10 20 37 00 completes at 9 bytes, since 9 - 4 = 5
					// matches the length bytes 05 00. The sum of offsets 2 to 6 is 05+00+02+10+20
					// = 0x37, which matches the low byte 37 and high byte 00.
					int tmpbytetag = intLength - 4;
					if (intNewData[2] == (tmpbytetag % 256) && intNewData[3] == (tmpbytetag / 256)) {
						// Collection stops here whether or not the sum matches, so a bad frame is
						// dropped and the parser hunts for the next header.
						receiveflag = 0;
						int tmp_sum_check = 0;
						for (int j = 2; j < intLength - 2; j++) {
							tmp_sum_check += intNewData[j];
						}
						if (tmp_sum_check / 256 == intNewData[intLength - 1]
								&& tmp_sum_check % 256 == intNewData[intLength - 2]) {
							if (intNewData[4] == 114) {
								// Sets the model that the ranges of every later reading depend on.
								new DisplayOfUT171(intNewData, intLength, 5);
							} else if (intNewData[4] == 2 || intNewData[4] == 3) {
								// The copy happens even while paused, so repeatFilter and the
								// handler always see the newest valid frame.
								iDMMPackage = bytes.toByteArray();
								// While paused, frames are kept but not appended, so nothing is
								// stored until the pause ends.
								if (mSaveFlag == 0) {
									repeatFilter(mDataHashMap);
								}
							}
						}
					}
				}
			} else {
				// Only 0xAB immediately followed by 0xCD opens a frame; bytes outside a frame are
				// dropped.
				if (startflag == 1) {
					// Any other byte after 0xAB ends the header attempt, and startflag is cleared
					// below.
					if (intData == 205) {
						receiveflag = 1;
						bytes.reset();
						intLength = 0;
						// The header is stored too, so offsets 2, 3 and 4 in intNewData are the
						// length and type bytes.
						intNewData[intLength++] = 171;
						intNewData[intLength++] = 205;
						bytes.write(171);
						bytes.write(205);
					}
					startflag = 0;
				} else if (intData == 171) {
					startflag = 1;
				}
			}
		}
	}

	/**
	 * Sets mDate ("yyyy.MM.dd") and mTime ("HH:mm:ss") and judges the reading, for the
	 * updateTopPanel call that follows.
	 */
	private void appendItem(DisplayOfUT171 wrapper) {
		// A wrapper whose getIndex is 0 or less leaves mDate, mTime and mJudgeValue unchanged.
		if (wrapper != null && wrapper.getIndex() > 0) {
			Time t = new Time();
			t.setToNow();
			// Time.month counts from 0, hence the +1. Locale.US keeps Western digits whatever the
			// device locale.
			mDate = String.format(Locale.US, "%d.%02d.%02d", t.year, t.month + 1, t.monthDay);
			mTime = String.format(Locale.US, "%02d:%02d:%02d", t.hour, t.minute, t.second);
			// The judge runs for every reading, status texts included; updateTopPanel then hides
			// it for those.
			valueJudge(wrapper.getFloatValue());
		}
	}

	private void updateTopPanel(DisplayOfUT171 wrapper) {
		// The same test as appendItem, so the panel is never filled with a date or judgement from
		// an earlier reading.
		if (wrapper != null && wrapper.getIndex() > 0) {
			String mainStr = wrapper.get_UT171mMain();
			// DISC and LEAD are status texts: drawn in red, not judged and not stored.
			boolean statusFlag = mainStr.equals("DISC") || mainStr.equals("LEAD");
			mMain.setTextColor(statusFlag ? Color.RED : Color.WHITE);
			mMain_land.setTextColor(statusFlag ? Color.RED : Color.WHITE);
			// An empty main value shows dashes, and such a reading is not stored.
			mMain.setText(mainStr.equals("") ? "- - - -" : mainStr);
			mMain_land.setText(mainStr.equals("") ? "- - - -" : mainStr);
			mMainUnit.setText(wrapper.get_UT171mMainUnit());
			mMainUnit_land.setText(wrapper.get_UT171mMainUnit());

			// Without aux data both aux fields are "-", and the aux line is left blank.
			String auxStr = " ";
			if (!wrapper.get_UT171mAux1Unit().equals("-")) {
				auxStr = wrapper.get_UT171mAux1() + "  " + wrapper.get_UT171mAux1Unit();
			}
			mAux1.setText(auxStr);
			mAux1_land.setText(auxStr);

			mMainOther1.setText(wrapper.get_UT171AutoStr());
			mMainOther1_land.setText(wrapper.get_UT171AutoStr());
			mMainOther2.setText(wrapper.get_UT171HoldStr());
			mMainOther2_land.setText(wrapper.get_UT171HoldStr());
			// Any non-empty REL text from the wrapper shows as just "REL".
			String relStr = wrapper.get_UT171RELStr().equals("") ? "" : "REL";
			mMainOther3.setText(relStr);
			mMainOther3_land.setText(relStr);
			mMainOther4.setText(wrapper.get_UT171MaxMinStr());
			mMainOther4_land.setText(wrapper.get_UT171MaxMinStr());
			mMainOther5.setText(wrapper.get_UT171mPEAKStr());
			mMainOther5_land.setText(wrapper.get_UT171mPEAKStr());
			mMainOther6.setText(wrapper.get_UT171mMAX_MODE());
			mMainOther6_land.setText(wrapper.get_UT171mMAX_MODE());
			// trim drops the space that is left when either mode text is empty.
			String modeStr = (wrapper.get_UT171mSecondMode() + " " + wrapper.get_UT171mMode()).trim();
			mMainOther7.setText(modeStr);
			mMainOther7_land.setText(modeStr);
			mJudge.setText(statusFlag ? " " : mJudgeValue);
			mJudge_land.setText(statusFlag ? " " : mJudgeValue);
			// The high-voltage icon shows only when the wrapper gives a non-empty HV text.
			mHVIcon.setVisibility(wrapper.get_UT171HVStr().equals("") ? View.INVISIBLE : View.VISIBLE);

			// A reading is stored only with a value, function, unit and known range (rangeMax 0
			// means the range code or the model was not known).
			if (!mainStr.equals("") && !statusFlag && !wrapper.get_UT171mMode().equals("")
					&& !wrapper.get_UT171mMainUnit().equals("") && wrapper.get_UT171rangeMax() != 0) {
				// Example: the third stored reading gets keys "3N"="3", "3M", "3R", "3MV" and so
				// on, matching what the list and writefile read.
				mDataCount++;
				String value = "" + mDataCount;
				mDataHashMap.put(value + "N", value);
				mDataHashMap.put(value + "M", wrapper.get_UT171mMode());
				mDataHashMap.put(value + "R", wrapper.get_UT171mRange());
				mDataHashMap.put(value + "MV", mainStr);
				mDataHashMap.put(value + "MU", wrapper.get_UT171mMainUnit());
				mDataHashMap.put(value + "J", mJudgeValue);
				mDataHashMap.put(value + "A1", wrapper.get_UT171mAux1());
				mDataHashMap.put(value + "A1U", wrapper.get_UT171mAux1Unit());
				// A record read back from the meter keeps its own date and time when it has one.
				if (!wrapper.get_UT171ReadBackDate().equals("")) {
					mDataHashMap.put(value + "D", wrapper.get_UT171ReadBackDate());
					mDataHashMap.put(value + "T", wrapper.get_UT171ReadBackTime());
				} else {
					mDataHashMap.put(value + "D", mDate);
					mDataHashMap.put(value + "T", mTime);
				}
				// Only stored readings reach the chart, so segment keys always point at existing
				// reading numbers.
				drawChart(wrapper);
			}
		}
	}

	/**
	 * Both bars get every reading; the orientation decides which of their areas is shown. They
	 * hide when the reading has no bar data or its range is unknown.
	 */
	private void drawBAR(DisplayOfUT171 wrapper) {
		if (wrapper.get_UT171BarFlag() == 1 && wrapper.get_UT171rangeMax() != 0) {
			// The layout height is read at draw time, because it is known only after the first
			// layout pass.
			mBAROfUT171.setBarHeight(myBarLayout.getHeight());
			mBAROfUT171.setBarValue(wrapper.get_UT171rangeMax(), wrapper.get_UT171rangeMin(),
					wrapper.get_UT171floatValueOfBar(), wrapper.get_UT171ToolPosition(),
					wrapper.get_UT171BarUnit(), 0);
			mBAROfUT171.setVisibility(View.VISIBLE);
			mBAROfUT171.invalidate();
			mBAROfUT171_land.setBarHeight(myBarLayout_land.getHeight());
			mBAROfUT171_land.setBarValue(wrapper.get_UT171rangeMax(), wrapper.get_UT171rangeMin(),
					wrapper.get_UT171floatValueOfBar(), wrapper.get_UT171ToolPosition(),
					wrapper.get_UT171BarUnit(), 1);
			mBAROfUT171_land.setVisibility(View.VISIBLE);
			mBAROfUT171_land.invalidate();
		} else {
			mBAROfUT171.setVisibility(View.INVISIBLE);
			mBAROfUT171_land.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Groups consecutive readings of one function into numbered chart segments: "X<k>SN" is the
	 * reading where segment k starts and "X<k>FN" its latest reading.
	 */
	private void drawChart(DisplayOfUT171 wrapper) {
		// Example: tool positions 7, 7, 9, 7 make segment 1 from readings 1 to 2, segment 2 from
		// reading 3 and segment 3 from reading 4. A return to an earlier function opens a new
		// segment.
		if (oldFunction != wrapper.get_UT171ToolPosition()) {
			oldFunction = wrapper.get_UT171ToolPosition();
			mFuncCount++;
			mDataHashMap.put("X" + mFuncCount + "SN", "" + mDataCount);
		}
		mDataHashMap.put("X" + mFuncCount + "FN", "" + mDataCount);
		// The history views keep showing the segment chosen by gesture.
		if (mViewTypeFlag == mTypeA) {
			// In history views the map still grows but the chart is not handed the new segment
			// count.
			chartView.setViewHash(mDataHashMap, mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
		mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
	}

	private void updateConnectState(int flag) {
		// 1 shows the connected text; anything else shows the connect prompt.
		if (flag == 1) {
			mConnectBt.setText(mConnectedStr);
		} else {
			mConnectBt.setText(mConnectStr);
		}
	}

	/**
	 * Forgets the current device and unbinds the service before opening the scan list. The chosen
	 * device comes back through onActivityResult.
	 */
	private void scanForConnect() {
		mDeviceAddress = null;
		// Unbinding first means a later choice binds a new connection to the new address.
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		Intent i = new Intent(this, ActivityDevicesList.class);
		i.putExtra("iDMMType", 2);
		// Request code 0. The chosen address comes back with RESULT_OK.
		startActivityForResult(i, 0);
	}

	// 将十六进制字符串转换为字节后发送
	private void write(CharSequence cs) {
		String hexData = cs.toString();
		// Two hex digits make each byte; an odd last digit is ignored. Example: "abcd" gives the
		// bytes 0xAB 0xCD.
		int c = hexData.length() / 2;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);
			for (int i = 0; i < c; i++) {
				baos.write(Integer.parseInt(hexData.substring(2 * i, 2 * i + 2), 16));
			}
			write(baos.toByteArray());
		} catch (Exception e) {
			// A parse or send failure is only logged, and no retry is made here.
			DebugUtil.e(TAG, "发送数据异常啦！");
		}
	}

	/**
	 * Empty arrays are not sent. Needs mTransRx, which is set once a matching GATT service is
	 * found.
	 */
	private void write(byte[] bytes) {
		if (bytes.length > 0) {
			// The value is set on the characteristic before writing it, as the GATT write sends
			// the characteristic's current value.
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}

	/**
	 * Shows mDataCount rows read from mDataHashMap. After any change to either, call
	 * notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * Row layout inflated for each new row.
		 */
		int id_row_layout;
		LayoutInflater mInflater;

		public MyAdapter(Context context, int id_row_layout) {
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
		}

		class ViewHolder {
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

		/**
		 * Mirrors the header's horizontal scroll position onto one row.
		 */
		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
			/**
			 * The row's scroll view that follows the header.
			 */
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollView) {
				mScrollViewArg = scrollView;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Passes the header's new scroll position to the row.
				mScrollViewArg.smoothScrollTo(l, t);
			}
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Rows are not clickable and cannot be selected; the list only shows data.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			// Reads mDataCount directly, so any change to it must be followed by
			// notifyDataSetChanged.
			return mDataCount;
		}

		@Override
		public Object getItem(int position) {
			// Rows are built straight from mDataHashMap, so no item object is returned.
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
				// Only a newly inflated row is registered with the header scroll view; recycled
				// rows already follow it.
				convertView = mInflater.inflate(id_row_layout, null);
				holder = new ViewHolder();
				holder.txt1 = (TextView) convertView.findViewById(R.id.textView1_ut171);
				holder.txt2 = (TextView) convertView.findViewById(R.id.textView2_ut171);
				holder.txt3 = (TextView) convertView.findViewById(R.id.textView3_ut171);
				holder.txt4 = (TextView) convertView.findViewById(R.id.textView4_ut171);
				holder.txt5 = (TextView) convertView.findViewById(R.id.textView5_ut171);
				holder.txt6 = (TextView) convertView.findViewById(R.id.textView6_ut171);
				holder.txt7 = (TextView) convertView.findViewById(R.id.textView7_ut171);
				holder.txt8 = (TextView) convertView.findViewById(R.id.textView8_ut171);
				holder.txt9 = (TextView) convertView.findViewById(R.id.textView9_ut171);
				// Each newly inflated row follows the header's scroll view; recycled rows keep
				// their listener.
				MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
						(MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1)));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// List position 0 shows reading 1, because map keys are 1-based.
			String tmpStr = "" + (position + 1);
			holder.txt1.setText(mDataHashMap.get(tmpStr + "N"));
			holder.txt2.setText(mDataHashMap.get(tmpStr + "M"));
			// Only the text after the colon of "min:max" is shown.
			String disStr = mDataHashMap.get(tmpStr + "R");
			// Example: "0.000:40.00" shows "40.00". Without a colon, indexOf gives -1 and the
			// whole text shows.
			holder.txt3.setText(disStr.substring(disStr.indexOf(":") + 1));
			holder.txt4.setText(mDataHashMap.get(tmpStr + "MV"));
			holder.txt5.setText(mDataHashMap.get(tmpStr + "MU"));
			holder.txt6.setText(mDataHashMap.get(tmpStr + "J"));
			holder.txt7.setText(mDataHashMap.get(tmpStr + "A1"));
			holder.txt8.setText(mDataHashMap.get(tmpStr + "A1U"));
			// Date and time share one column, separated by a space.
			holder.txt9.setText(mDataHashMap.get(tmpStr + "D") + " " + mDataHashMap.get(tmpStr + "T"));
			return convertView;
		}
	}

	class ViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread, so view changes from broadcasts and delayed posts are made
			// here.
			switch (msg.what) {
			case APPEND_MESSAGE:
				// A frame that fails to parse or display is printed and dropped.
				try {
					// iDMMPackage is read when the message runs, not when it was posted, so the
					// newest frame is shown.
					DisplayOfUT171 wrapper = new DisplayOfUT171(iDMMPackage, iDMMPackage.length, dataTypeOf(iDMMPackage));
					// Must run before updateTopPanel, which stores mDate, mTime and mJudgeValue.
					appendItem(wrapper);
					updateTopPanel(wrapper);
					drawBAR(wrapper);
					myAdapter.notifyDataSetChanged();
					// Scrolls the list to the newest row.
					mListView1.setSelection(mDataCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case Connect_MESSAGE:
				updateConnectState(1);
				break;
			case DisConnect_MESSAGE:
				updateConnectState(0);
				break;
			case SaveFile_MESSAGE:
				// Writes 100 ms after the wait dialog opened. Dismissing it and ending the pause
				// come after the write, whether or not it succeeded.
				writefile(filenameTemp);
				dialog.dismiss();
				mSaveFlag = 0;
				break;
			case SendCommand_MESSAGE:
				// The retry chain ends as soon as data arrives or the link drops. A fresh
				// connection restarts it from the receiver.
				if (mConnected && mRecDataOk == 0) {
					write("abcd040005010a00");
					sendEmptyMessageDelayed(SendCommand_MESSAGE, 1000);
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Shared by the list and its header. It returns false, so the views still handle their own
	 * scrolling.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Only ACTION_DOWN and ACTION_MOVE matter here, so the pointer index bits are not
			// masked.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				his_x = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				// A horizontal drag of more than 150 px over the list shows the menu (rightward,
				// while intake runs) or hides it (leftward), in portrait only.
				if (view.getId() == R.id.listView1_ut171 && ScreenDirection == Screenportrait
						&& Math.abs(event.getRawX() - his_x) > 150) {
					if (event.getRawX() > his_x) {
						// While paused, a rightward drag does not open the menu, but a leftward
						// drag still closes it.
						if (mSaveFlag == 0) {
							mMenuList.setVisibility(View.VISIBLE);
						}
					} else {
						mMenuList.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
			// The header's own scroll view gets the event, and its scroll listeners then move
			// every row to match.
			if (view.getId() == R.id.head_ut171) {
				HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.onTouchEvent(event);
			}
			// Returning false lets the list and header keep their normal touch handling.
			return false;
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Landscape only. From either history view, a double tap returns to the live chart and
		 * resumes intake. Otherwise it switches between the chart and the landscape readout.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (ScreenDirection == Screenlandscape) {
				// Any history view returns to live; only mTypeC changes the zoom, which the browse
				// view does not.
				if (mViewTypeFlag != mTypeA) {
					if (mViewTypeFlag == mTypeC) {
						chartView.setZoomRecovery();
					}
					mSaveFlag = 0;
					mViewTypeFlag = mTypeA;
					setChartButtonsVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
					chartView.invalidate();
				} else if (mCaveFlag == 1) {
					mCaveFlag = 0;
					chartView.setVisibility(View.INVISIBLE);
					setChartButtonsVisibility(View.INVISIBLE);
					mLandArea.setVisibility(View.VISIBLE);
				} else {
					// Readout shown: double tap replaces it with the chart and its buttons.
					mCaveFlag = 1;
					mLandArea.setVisibility(View.INVISIBLE);
					chartView.setVisibility(View.VISIBLE);
					setChartButtonsVisibility(View.VISIBLE);
				}
			}
			// The result is not used to consume the event; the detector's default is returned.
			return super.onDoubleTap(e);
		}

		/**
		 * In the history browse view, a single tap switches to the zoomable view of the segment
		 * being viewed and shows the add and sub buttons.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Only history browse moves on to the zoomable view; other taps do nothing but are
			// consumed.
			if (ScreenDirection == Screenlandscape && mViewTypeFlag == mTypeB) {
				mViewTypeFlag = mTypeC;
				mChartAddBt.setVisibility(View.VISIBLE);
				mChartSubBt.setVisibility(View.VISIBLE);
				chartView.mSetHistoryViewHash(mViewFuncNo, mViewTypeFlag);
				chartView.invalidate();
			}
			return true;
		}

		/**
		 * A fling needs more than 100 px of travel at more than 200 px/s. In portrait a leftward
		 * fling hides the menu; a rightward one opens the More screen when it starts or ends below
		 * the Realtime button's top, and shows the menu otherwise. In landscape history browse it
		 * steps through the segments and wraps at both ends.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Leftward fling: start X exceeds end X by more than 100 px.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
				if (ScreenDirection == Screenportrait) {
					mMenuList.setVisibility(View.INVISIBLE);
				} else if (mViewTypeFlag == mTypeB) {
					// Example: with mOldFuncCount 3, a leftward fling from segment 1 goes to
					// segment 3.
					mViewFuncNo = mViewFuncNo > 1 ? mViewFuncNo - 1 : mOldFuncCount;
					chartView.mSetHistoryViewHash(mViewFuncNo, mViewTypeFlag);
					chartView.invalidate();
				}
			} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
				if (ScreenDirection == Screenportrait) {
					// Raw Y is compared, since mGetButtonY is a screen position. The More screen
					// returns through onActivityResult, which ends any pause.
					if (e1.getRawY() > mGetButtonY || e2.getRawY() > mGetButtonY) {
						Intent intent = new Intent(ActivityDisplayOfUT171.this, MoreActivityOfUT171.class);
						startActivityForResult(intent, More_Ok);
					} else if (mSaveFlag == 0) {
						mMenuList.setVisibility(View.VISIBLE);
					}
				} else if (mViewTypeFlag == mTypeB) {
					// Example: with mOldFuncCount 3, a rightward fling from segment 3 goes back to
					// segment 1.
					mViewFuncNo = mViewFuncNo < mOldFuncCount ? mViewFuncNo + 1 : 1;
					chartView.mSetHistoryViewHash(mViewFuncNo, mViewTypeFlag);
					chartView.invalidate();
				}
			}
			// Flings in the landscape live or zoom views change nothing here.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
}
