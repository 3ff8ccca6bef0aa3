/*
 * Connects to a Bluetooth LE meter through BluetoothLeService, rebuilds 11-byte packets ending in
 * 0x0D 0x8A from GATT notifications, decodes them with DisplayOfUT71, and records each reading so
 * it can be shown, charted and exported as CSV. Broadcasts reach mGattUpdateReceiver, and in
 * real-time mode onEcho passes each complete packet to repeatFilter, which posts APPEND_MESSAGE to
 * ViewHandler; the handler then runs appendItem, updateTopPanel and drawChart in that order. In
 * data-logging mode a one-second MyTimerTask samples the latest packet instead. Readings live in
 * mDataHashMap under keys such as "5V", counted by mDataCount, and both list views, the adapter,
 * DrawChart and writefile read from it. A nonzero mSaveFlag stops new readings from being recorded
 * while dialogs, history browsing or child activities are open. Portrait shows the table and a
 * swipe menu; landscape shows large labels and a chart that a double tap toggles.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityDisplayOfUT71 extends Activity {

	private final static String TAG = ActivityDisplayOfUT71.class
			.getSimpleName();

	/**
	 * Keys read from the result Intent of ActivityDevicesList in onActivityResult to learn which
	 * device to bind and connect to.
	 */
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	private TextView mListTextView01;
	/**
	 * The header strings are filled by setLanguage according to the device locale.
	 */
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

	private TextView mMenuTip;

	private TextView mMsg;
	private TextView mMode;
	private TextView mUnit;
	private TextView mFunction;
	private TextView mJudge;
	private TextView mUnitFunction;

	/**
	 * Landscape versions of the six portrait labels; updateUIOfScreenlandscape makes them visible
	 * and updateTopPanel writes the same text into both sets.
	 */
	private TextView p_mMsg;
	private TextView p_mMode;
	private TextView p_mUnit;
	private TextView p_mFunction;
	private TextView p_mJudge;
	private TextView p_mUnitFunction;

	private Button mConnectBt;
	private Button mClearBt;
	private Button mSaveBt;
	private Button mViewBt;
	private Button mEmailBt;
	private Button mSettingBt;

	private Button mRealtime;
	private Button mDataLoggingBt;
	private Button mConnect;
	private Button mSend;
	private TextView mDataField;
	private TextView mRssi;
	private EditText mInput;

	LinearLayout main;

	private String mDeviceName;
	private String mDeviceAddress;
	/**
	 * Non-null only between onServiceConnected and the next unbind; every unbind path sets it back
	 * to null.
	 */
	private BluetoothLeService mBluetoothLeService;
	/**
	 * mTransTx gets notifications turned on in displayGattServices; mTransRx is the characteristic
	 * that write(byte[]) sends to.
	 */
	private BluetoothGattCharacteristic mTransTx;
	private BluetoothGattCharacteristic mTransRx;
	private BluetoothAdapter mBluetoothAdapter;
	private boolean mConnected = false;
	/**
	 * True once bindService has been issued, so the several unbind paths unbind at most once.
	 */
	private boolean serviceBindFlag = false;

	/**
	 * Compared with the resultCode, not the request code, in onActivityResult; More_Ok is also
	 * used as a request code for MoreActivityOfUT71.
	 */
	private static final int Clear_Ok = 0;
	private static final int Save_Ok = 1;
	private static final int View_Ok = 2;
	private static final int Email_OK = 3;
	private static final int Setting_Ok = 4;
	private static final int More_Ok = 5;

	/**
	 * Message codes for ViewHandler; updateView removes pending messages with the same code before
	 * sending, so repeated appends collapse into one.
	 */
	private static final int APPEND_MESSAGE = 0x1004;

	private static final int Connect_MESSAGE = 0x1005;
	private static final int DisConnect_MESSAGE = 0x1006;
	private static final int ReConnect_MESSAGE = 0x1007;

	private static final int Screenportrait_MESSAGE = 0x1008;
	private static final int Screenlandscape_MESSAGE = 0x1009;

	private static final int ListViewClear_MESSAGE = 0x100a;
	private static final int ListViewUpdate_MESSAGE = 0x100b;

	private static final int SaveFile_MESSAGE = 0x100c;

	private static final int DataLogFinish_MESSAGE = 0x100d;
	private static final int UpdateRecordMode_MESSAGE = 0x100e;

	protected ViewHandler mViewHandler;

	MyAdapter myAdapter;
	ListView mListView1;
	ListView mListView2;
	RelativeLayout mHead;
	RelativeLayout mHead2;

	private Button mChartRecordTimeBt;
	private Button mChartRecordNumberBt;

	private DebugUtil myLog;

	private DisplayMetrics dm;

	/**
	 * 0 shows mHead with mListView1, 1 shows mHead2 with mListView2; both lists share myAdapter,
	 * and a tap on a header flips the value.
	 */
	private int mListViewSwitchFlag = 0;

	/**
	 * Touch tracking for ListViewAndHeadViewTouchLinstener: his_x is the raw X at ACTION_DOWN, and
	 * check becomes true once a drag passes 150 px so the ACTION_UP is not taken as a header tap.
	 */
	private float _x;
	private float x;
	private float his_x;
	private boolean check = false;
	private static final int PAYLOAD_MAX = 20;
	GestureDetector mGesture = null;
	/**
	 * Set only from the handler when the portrait or landscape layout is applied, so it follows
	 * the rotation one message later.
	 */
	private int ScreenDirection = 0;
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;

	/**
	 * 1 when the previous byte was 0x0D; a 0x8A arriving while it is 1 completes a packet in
	 * onEcho.
	 */
	private int typeFlag = 0;
	/**
	 * Set true by updateConnectState(1). While true, a new GATT_CONNECTED only requests RSSI, and
	 * the RSSI reply marks the link connected. The disconnect and exit dialogs clear it first.
	 */
	private boolean autoDisCntFlag = false;

	/**
	 * Replaced with the buffer contents on every 0x8A in onEcho; repeatFilter, ViewHandler and
	 * MyTimerTask all read whatever it holds when they run, so they check its length or decode it
	 * again.
	 */
	private byte[] iDMMPackage;
	/**
	 * Receive buffer that collects bytes across notifications until a packet ends; it is emptied
	 * after each 0x0D 0x8A pair and on disconnect.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private Button mChartAddBt;
	private Button mChartSubBt;
	private Button mChartViewBt;

	/**
	 * 1 while the chart covers the landscape screen; the pinch-zoom code only acts when it is 1.
	 */
	private int mCaveFlag = 0;
	/**
	 * Rough pointer count for the layout's touch listener: ACTION_DOWN sets 1, each extra pointer
	 * adds one and each lifted one subtracts one; pinch zoom needs at least 2.
	 */
	private int mode = 0;
	float textSize = 0;
	/**
	 * Finger distance at the last zoom step, so zoom changes once per 10 px of spread rather than
	 * on every move.
	 */
	float oldDist;

	private DrawChart chartView;

	private String mConnectStr;
	private String mConnectedStr;
	private String mRealTimeStr;
	private String mDataLoggingStr;
	private String mDialogTitle;
	private String mDialogSwitchMode_Message;
	private String mDialogYesStr;
	private String mDialogNoStr;

	/**
	 * Number of stored readings. Keys run from "1" to this value, and it is also the adapter's row
	 * count.
	 */
	private int mDataCount = 0;

	private String mDialogDisconnect_Message;

	private String mClearStr;
	private String mSaveStr;
	private String mViewStr;
	private String mEmailStr;
	private String mSettingStr;

	private String mHistoryStr;

	private String mDialogConfirmSaveShow_Message;
	private String mDialogShowNOSDCard_Message;
	private String mDialogConfirmSaveShow_EmptyMessage;
	private String mshowWaitDialog_SaveMessage;
	private String mDialogConfirmSaveShow_RenameMessage;
	private String mDialogConfirmClearShow_MESSAGE;

	private String mRecordTimeStr;
	private String mRecordNumberStr;
	private String mRemainingTimeStr;
	private String mRemainingNumberStr;

	private String mDialogConfirmFinish_Message;

	private String mReconnectStr;

	private String mDialogOfDataLogFinish_Message;

	String mDate;
	String mTime;

	/**
	 * Nonzero while saving, browsing files or history, in settings or after a low-memory prompt.
	 * onEcho and MyTimerTask skip recording while it is set, and the swipe menu stays hidden.
	 */
	private int mSaveFlag = 0;
	private Dialog dialog;
	private File dataFile;
	private String filenameTemp;
	/**
	 * Reading n is stored under "nN", "nF", "nV", "nU", "nJ", "nR", "nD" and "nT". Chart segment k
	 * stores its first and last reading numbers under "XkSN" and "XkFN". The same map is handed to
	 * chartView.
	 */
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();

	/**
	 * Function code of the last charted reading; 100 is the reset value, and the next reading is
	 * compared against it, so a different code opens a new chart segment.
	 */
	private int oldFunction = 100;
	private int mChartPointCount = 0;
	private int mViewChartDataCount = 0;
	/**
	 * Number of chart segments so far; drawChart increments it whenever the function code changes.
	 */
	private int mFuncCount = 0;
	/**
	 * Snapshot of mFuncCount taken when history browsing starts; flings wrap between 1 and this
	 * value.
	 */
	private int mOldFuncCount = 0;
	/**
	 * mTypeA is the live chart, mTypeB browses one stored segment, and mTypeC is that segment
	 * after a single tap, with the zoom buttons shown.
	 */
	private int mViewTypeFlag = 0;
	private static final int mTypeA = 0;
	private static final int mTypeB = 1;
	private static final int mTypeC = 2;
	/**
	 * Segment number shown in history view, kept within 1..mOldFuncCount by the fling handlers.
	 */
	private int mViewFuncNo = 0;

	/**
	 * Last verdict from valueJudge. updateTopPanel stores it with the reading and shows it in both
	 * judge labels.
	 */
	private String mJudgeValue;

	private int mJudgeType = 0;
	private static final int mUpLowMode = 0;
	private static final int mPointMode = 1;
	/**
	 * Lower and upper bounds used in up/low judge mode; rangePoint is the single threshold used in
	 * point mode.
	 */
	public float rangeNegtive = -4000.0f;
	public float rangePositive = 4000.0f;
	public float rangePoint = 0.0f;
	/**
	 * Compared against the p_mTypeA/B/C values (0, 1, 2) in valueJudge's up/low branch.
	 */
	private int mCompareType = 0;

	private static final int p_mTypeA = 0;
	private static final int p_mTypeB = 1;
	private static final int p_mTypeC = 2;
	private int p_mCompareType = 0;

	private static final int mRepeatMode = 0;
	private static final int mNotRepeatMode = 1;
	private int mRepeatFlag = 0;

	private static final int mRecordTimeMode = 0;
	private static final int mRecordNumberMode = 1;
	private int mRecordMode = 0;

	private static final int mRealTimeMode = 0;
	private static final int mDataLoggingMode = 1;
	private int mModeFlag = 0;
	/**
	 * Length of a timed logging run in minutes. dataLogRecordFinishCheck multiplies it by 60 to
	 * compare with one-second ticks, so the default 60 means 3600 ticks.
	 */
	private int mRecordTime = 60;
	/**
	 * Number of readings after which a counted logging run finishes.
	 */
	private int mRecordNumber = 10000;
	/**
	 * In logging mode a sample is taken only on ticks where mTotalRecordTime is a multiple of this
	 * value; e.g. 5 samples on ticks 5, 10, 15.
	 */
	private int mRecordTimeInterval = 1;
	/**
	 * Seconds counted by MyTimerTask while connected and not finished; shown as elapsed time and
	 * compared against mRecordTime.
	 */
	private int mRecordTimeCount = 0;

	/**
	 * Set to 1 by dataLogRecordFinishCheck. It stops the tick counters and makes the timer post
	 * the finish dialog.
	 */
	private int mDataLogFinishFlag = 0;
	private Timer timer = null;
	private int mTotalRecordTime = 0;

	private int mSuccess = 0;
	private int mFail = 0;
	private int mGetButtonY = 0;
	/**
	 * Makes sure DataLogFinish_MESSAGE is posted only once per finished run.
	 */
	private int mDataLogOkFlag = 0;

	/**
	 * Remaining seconds or readings, refreshed by dataLogRecordFinishCheck; mCurrentRemainFlag
	 * chooses whether the chart buttons show elapsed or remaining values.
	 */
	private int mRemainRecordTime = 0;
	private int mRemainRecordNumber = 0;
	private int mCurrentRemainFlag = 0;

	private static final int MAX_LINES = 50;
	/**
	 * Save folders: real-time files go in the first folder and data-logging files in the second,
	 * both inside the third.
	 */
	private static final String First_SDCARD_DIR = "/sdcard/UT71/Realtime";
	private static final String Second_SDCARD_DIR = "/sdcard/UT71/Datalogging";
	private static final String Original_SDCARD_DIR = "/sdcard/UT71";

	private static final int MaxReConnnectTime = 1;
	private int reConnectTime = 0;
	/**
	 * Set by scanForConnect and cleared at the end of every timer tick, so at most one tick while
	 * disconnected unbinds the service.
	 */
	private int toConnectFlag = 0;

	/**
	 * 1 when the locale country is CN; passed to chartView for its own labels.
	 */
	private int ChineseFlag = 0;

	/**
	 * 0 until the memory check in updateTopPanel first trips; after that it holds the reading
	 * count at that moment and acts as a fixed cap for the rest of the activity's life.
	 */
	private int mMaxDataCount = 0;
	/**
	 * Set when the memory limit is hit; writefile clears it and then calls makeClear after the
	 * save.
	 */
	private int mLowFlag = 0;

	/**
	 * Bound from onActivityResult once a device is picked. On connect it initializes the service
	 * and asks it to connect to mDeviceAddress.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {
				DebugUtil.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			mBluetoothLeService.connect(mDeviceAddress);

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Registered in onResume and unregistered in onPause, so GATT events arriving while another
	 * activity is in front are not handled here.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				// When this is a reconnection, readiness is confirmed through an RSSI read; the
				// RSSI broadcast below then posts Connect_MESSAGE.
				if (autoDisCntFlag) {
					DebugUtil.e(TAG, "自动断开重连");
					mBluetoothLeService.mBluetoothGatt.readRemoteRssi();
				} else {
					mConnected = true;
					// 使用Handler方式更新UI
					Message msg = mViewHandler
							.obtainMessage(Connect_MESSAGE);
					msg.what = Connect_MESSAGE;
					mViewHandler.sendMessage(msg);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				mConnected = false;
				// 使用Handler方式更新UI
				Message msg = mViewHandler
						.obtainMessage(DisConnect_MESSAGE);
				msg.what = DisConnect_MESSAGE;
				mViewHandler.sendMessage(msg);
				if (!autoDisCntFlag) {
					DebugUtil.e(TAG, "手动断开！");
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// Service discovery chooses the data service and turns on notifications, after
				// which ACTION_DATA_AVAILABLE starts to arrive.
				displayGattServices(mBluetoothLeService
						.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// Raw notification bytes; onEcho joins them into packets, because one packet can
				// span several notifications.
				onEcho(intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
			} else if ("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE".equals(action)) {
				DebugUtil.e(TAG,
						"RSSI:"
								+ intent.getIntExtra(
										"com.example.bluetooth.le.EXTRA_RSSI", 0));
				// The RSSI reply after a reconnection counts as the link being up.
				mConnected = true;
				Message msg = mViewHandler
						.obtainMessage(Connect_MESSAGE);
				msg.what = Connect_MESSAGE;
				mViewHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Drops all readings and chart data and resets the logging counters. It is used by the
	 * low-memory dialog's No button and after a low-memory save. The list scrolls to position 0
	 * because mDataCount is now 0.
	 */
	private void makeClear() {
		mDataCount = 0;
		mRecordTimeCount = 0;
		DisplayOfUT71.resetIndex();
		if (!mDataHashMap.isEmpty()) {
			mDataHashMap.clear();
		}
		myAdapter.notifyDataSetChanged();
		oldFunction = 100;
		mFuncCount = 0;
		chartView.reSetChart();
		chartView.setZoomRecovery();
		chartView.invalidate();
		mDataLogOkFlag = 0;
		mDataLogFinishFlag = 0;
		mRemainRecordTime = 0;
		mRemainRecordNumber = 0;
		mCurrentRemainFlag = 0;
		mTotalRecordTime = 0;
		if (mListViewSwitchFlag == 0) {
			mListView1.requestLayout();
			mListView1.setSelection(mDataCount);
		} else if (mListViewSwitchFlag == 1) {
			mListView2.requestLayout();
			mListView2.setSelection(mDataCount);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on while readings stream in.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The orientation follows the sensor, and onConfigurationChanged switches between the
		// portrait and landscape layouts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		// setLanguage calls setContentView, so it must run before any findViewById below, or those
		// would return null.
		setLanguage();

		mMaxDataCount = 0;

		mMenuTip = (TextView) findViewById(R.id.menu_tip_ut71);

		mListTextView01 = (TextView) findViewById(R.id.textView1);
		mListTextView02 = (TextView) findViewById(R.id.textView2);
		mListTextView03 = (TextView) findViewById(R.id.textView3);
		mListTextView04 = (TextView) findViewById(R.id.textView4);
		mListTextView05 = (TextView) findViewById(R.id.textView5);
		mListTextView06 = (TextView) findViewById(R.id.textView6);

		mHead = (RelativeLayout) findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mHead2 = (RelativeLayout) findViewById(R.id.head2);
		mHead2.setFocusable(true);
		mHead2.setClickable(true);
		mHead2.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// The second header and list start hidden, matching mListViewSwitchFlag = 0.
		mHead2.setVisibility(View.INVISIBLE);

		mListView1 = (ListView) findViewById(R.id.listView1);
		mListView2 = (ListView) findViewById(R.id.listView2);
		// One adapter serves both lists; its row count comes from mDataCount and its cells from
		// mDataHashMap.
		myAdapter = new MyAdapter(this, R.layout.item);

		mListView2.setAdapter(myAdapter);
		mListView2.requestLayout();
		myAdapter.notifyDataSetChanged();
		mListView2.setVisibility(View.INVISIBLE);

		mListView1.setAdapter(myAdapter);
		mListView1.requestLayout();
		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mListView2.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		mClearBt = (Button) findViewById(R.id.clearbt);
		mClearBt.setText(mClearStr);
		mSaveBt = (Button) findViewById(R.id.savebt);
		mSaveBt.setText(mSaveStr);
		mViewBt = (Button) findViewById(R.id.viewbt);
		mViewBt.setText(mViewStr);
		mEmailBt = (Button) findViewById(R.id.emailbt);
		mEmailBt.setText(mEmailStr);
		mSettingBt = (Button) findViewById(R.id.settingbt);
		mSettingBt.setText(mSettingStr);
		mClearBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mSaveBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mViewBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mEmailBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mSettingBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		// The swipe menu stays hidden until a rightward drag or fling in portrait while mSaveFlag
		// is 0.
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);

		mChartAddBt = (Button) findViewById(R.id.chartaddbt);
		mChartSubBt = (Button) findViewById(R.id.chartsubbt);
		mChartRecordTimeBt = (Button) findViewById(R.id.charttime);
		mChartRecordTimeBt.setText(mRecordTimeStr);
		mChartRecordNumberBt = (Button) findViewById(R.id.chartnumber);
		mChartRecordNumberBt.setText(mRecordNumberStr);
		mChartViewBt = (Button) findViewById(R.id.chartview);
		mChartViewBt.setText(mHistoryStr);
		// The chart controls appear only when a double tap opens the landscape chart.
		mChartAddBt.setVisibility(View.INVISIBLE);
		mChartSubBt.setVisibility(View.INVISIBLE);
		mChartRecordTimeBt.setVisibility(View.INVISIBLE);
		mChartRecordNumberBt.setVisibility(View.INVISIBLE);
		mChartViewBt.setVisibility(View.INVISIBLE);
		mChartAddBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mChartSubBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mChartRecordTimeBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mChartRecordNumberBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mChartViewBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));

		mMsg = (TextView) findViewById(R.id.label_value);
		mMode = (TextView) findViewById(R.id.label_mode);
		mFunction = (TextView) findViewById(R.id.label_function);
		mUnit = (TextView) findViewById(R.id.label_unit);
		mJudge = (TextView) findViewById(R.id.label_judge);
		mUnitFunction = (TextView) findViewById(R.id.label_unit_function);

		mRealtime = (Button) findViewById(R.id.button1);
		mRealtime.setBackgroundResource(R.drawable.menuyes);
		mRealtime.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mRealtime.setText(mRealTimeStr);
		mDataLoggingBt = (Button) findViewById(R.id.button2);
		mDataLoggingBt.setBackgroundResource(R.drawable.button);
		mDataLoggingBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mDataLoggingBt.setText(mDataLoggingStr);
		mConnectBt = (Button) findViewById(R.id.button4);
		mConnectBt.setBackgroundResource(R.drawable.button);
		mConnectBt.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		mConnectBt.setText(mConnectStr);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);

		mGesture = new GestureDetector(this, new GestureListener());

		// These buttons send touches to mGesture so flings and taps on them are handled like those
		// on the background.
		mRealtime.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});

		mDataLoggingBt.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});

		mConnectBt.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});

		// Counts pointers and turns a two-finger pinch on the landscape chart into one zoom step
		// per 10 px of change. For example, with oldDist 200 a spread to 215 zooms in once and
		// makes 215 the new reference. Every event then also goes to mGesture.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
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
					oldDist = spacing(event);
					mode += 1;
					break;

				case MotionEvent.ACTION_MOVE:
					if (ScreenDirection == Screenlandscape) {
						if (mCaveFlag == 1 && mode >= 2) {
							float newDist = spacing(event);
							if (newDist > oldDist + 10f) {
								oldDist = newDist;
								// No zoom in history mode, with one reading or fewer, or when
								// getmDefaultPagePoint reports 5 for zooming in (55 for zooming
								// out below).
								if(mViewTypeFlag != mTypeB && mDataCount > 1 && chartView.getmDefaultPagePoint() != 5){
									chartView.setZoomInAndOut(1, 1);
									chartView.invalidate();
									DebugUtil.e("TEST", "放大");
								}
							}

							if (newDist < oldDist - 10f) {
								oldDist = newDist;
								if(mViewTypeFlag != mTypeB && mDataCount > 1 && chartView.getmDefaultPagePoint() != 55){
									chartView.setZoomInAndOut(1, 0);
									chartView.invalidate();
									DebugUtil.e("TEST", "缩小");
								}
							}
						}
					}
					break;
				}
				return mGesture.onTouchEvent(event);
			}
		});
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setLongClickable(true);

		p_mMode = (TextView) findViewById(R.id.p_mode_ut71);
		p_mFunction = (TextView) findViewById(R.id.p_function_ut71);
		p_mUnit = (TextView) findViewById(R.id.p_unit_ut71);
		p_mJudge = (TextView) findViewById(R.id.p_judge_ut71);
		p_mUnitFunction = (TextView) findViewById(R.id.p_unitfunction_ut71);
		p_mMsg = (TextView) findViewById(R.id.p_msg_ut71);

		dip2px(this, height);
		dip2px(this, width);

		p_mMsg.setVisibility(View.INVISIBLE);
		p_mUnitFunction.setVisibility(View.INVISIBLE);
		p_mMode.setVisibility(View.INVISIBLE);
		p_mFunction.setVisibility(View.INVISIBLE);
		p_mUnit.setVisibility(View.INVISIBLE);
		p_mJudge.setVisibility(View.INVISIBLE);

		chartView = new DrawChart(this);
		// The chart is always given the smaller screen side first, whatever the current
		// orientation.
		if (height < width) {
			chartView.setHeightWidth(height, width);
		} else {
			chartView.setHeightWidth(width, height);
		}
		this.chartView.setLanguage(ChineseFlag);
		this.chartView.invalidate();
		layout.addView(this.chartView);
		// The chart is added hidden; double taps in landscape show and hide it.
		this.chartView.setVisibility(View.INVISIBLE);

		mViewHandler = new ViewHandler();

		// Starts with an empty receive buffer and index so the first packet is framed from
		// scratch.
		bytes.reset();
		DisplayOfUT71.resetIndex();

		// Timer(true) uses a daemon thread. MyTimerTask ticks once a second after a one-second
		// delay and reaches the UI only through mViewHandler messages.
		timer = new Timer(true);
		if (mTimerTask == null) {
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 1000, 1000);
		}
	}

	/**
	 * Registers for GATT broadcasts and, if a service and address are already known, asks for a
	 * connection again after returning to this screen.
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

	/**
	 * Stops the timer before clearing data so a tick cannot append to a cleared map, drops pending
	 * handler messages, then unbinds if still bound.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (!mDataHashMap.isEmpty()) {
			mDataHashMap.clear();
		}
		mDataCount = 0;
		mRecordTimeCount = 0;
		mViewHandler.removeCallbacksAndMessages(null);
		if (serviceBindFlag) {
			serviceBindFlag = false;
			this.unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The button's screen position is only known after layout, so it is read when the window
		// gains focus.
		getBarPosition();
	}

	/**
	 * The dialog is kept in the dialog field because the SaveFile_MESSAGE handler dismisses it
	 * after writefile finishes.
	 */
	private void showWaitDialog(CharSequence mTitle, String mMessage) {
		dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		TextView mWaitTip = (TextView) dialog
				.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}

	/**
	 * Stores the top Y of the real-time button in portrait; onFling uses it to split flings on the
	 * button bar from flings above it.
	 */
	private void getBarPosition() {
		int[] location = new int[2];
		if (ScreenDirection == Screenportrait) {
			mRealtime.getLocationOnScreen(location);
			mGetButtonY = location[1];
		}
	}

	/**
	 * Takes the first service whose UUID matches either known data service, picks its TX and RX
	 * characteristics and enables notifications on TX. If none matches, the characteristic fields
	 * keep their previous values.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;

		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			String uuid = gattService.getUuid().toString();
			if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {
				DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx,
						true);
				return;
			} else if (uuid
					.equalsIgnoreCase("0000fff0-0000-1000-8000-00805f9b34fb")) {
				DebugUtil.e(TAG, "发现了TI的数据传输Service!");
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_TX);
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx,
						true);
				return;
			}

		}
	}

	/**
	 * The five broadcast actions handled by mGattUpdateReceiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Rounds to the nearest pixel; at density 1.5, 100 dp gives 150.5 and so 150.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px; at density 1.5, 150 px gives 100.5 and so 100.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Restores the judge, repeat and record settings to their defaults when the mode is switched.
	 * Stored readings and chart segments are cleared only if there are any.
	 */
	private void defaultSetting() {
		mJudgeType = mUpLowMode;
		rangeNegtive = -4000.0f;
		rangePositive = 4000.0f;
		rangePoint = 0.0f;
		mCompareType = 0;
		p_mCompareType = 0;
		mRepeatFlag = mRepeatMode;
		mRecordMode = mRecordTimeMode;
		mRecordTime = 60;
		mRecordNumber = 10000;
		mRecordTimeInterval = 1;
		mRecordTimeCount = 0;
		if(mDataCount > 0){
			mDataCount = 0;
			DisplayOfUT71.resetIndex();
	        oldFunction = 100;
	        mFuncCount = 0;
	        mOldFuncCount = 0;
			if (!mDataHashMap.isEmpty()) {
				mDataHashMap.clear();
			}
		}
	}

	/**
	 * Reads the settings returned by SettingActivity. Record-mode extras apply only in
	 * data-logging mode. A missing JudgeMode means up/low mode with missing bounds read as 0, and
	 * an unknown compare or repeat code keeps the previous value.
	 */
	private void getIntentValue(Intent intent) {
		int tmpInt = 0;
		if (mModeFlag == mDataLoggingMode) {
			tmpInt = intent.getIntExtra("RecordMode", -1);
			if (tmpInt == 0) {
				mRecordMode = mRecordTimeMode;
				mRecordTime = intent.getIntExtra("RecordTime", 0);
			} else if (tmpInt == 1) {
				mRecordMode = mRecordNumberMode;
				mRecordNumber = intent.getIntExtra("RecordNumber", 0);
			}
		}
		// Keeps the current interval when the extra is absent. The timer divides by this value in
		// data-logging mode.
		mRecordTimeInterval = intent.getIntExtra("RecordInterval", mRecordTimeInterval);
		tmpInt = intent.getIntExtra("JudgeMode", 0);
		if (tmpInt == 0) {
			mJudgeType = mUpLowMode;
			rangePositive = intent.getFloatExtra("UpValue", 0);
			rangeNegtive = intent.getFloatExtra("LowValue", 0);
			tmpInt = intent.getIntExtra("CompareType", 0);
			if (tmpInt == 0) {
				mCompareType = 0;
			} else if (tmpInt == 1) {
				mCompareType = 1;
			} else if (tmpInt == 2) {
				mCompareType = 2;
			}
		} else if (tmpInt == 1) {
			mJudgeType = mPointMode;
			rangePoint = intent.getFloatExtra("PointValue", 0);
			tmpInt = intent.getIntExtra("p_CompareType", 0);
			if (tmpInt == 0) {
				p_mCompareType = 0;
			} else if (tmpInt == 1) {
				p_mCompareType = 1;
			} else if (tmpInt == 2) {
				p_mCompareType = 2;
			}
		}
		tmpInt = intent.getIntExtra("Repeat", 0);
		if (tmpInt == 0) {
			mRepeatFlag = mRepeatMode;
		} else if (tmpInt == 1) {
			mRepeatFlag = mNotRepeatMode;
		}
	}

	/**
	 * Called on sampling ticks before repeatFilter. In time mode, with mRecordTime 1 and 45 ticks
	 * counted, 15 seconds remain and the run ends at 60. In number mode the flag is set once
	 * mDataCount reaches mRecordNumber - 1, and the append posted on that same tick can still add
	 * the last reading.
	 */
	private void dataLogRecordFinishCheck() {
		switch (mRecordMode) {
		case mRecordTimeMode:
			if (mRecordTimeCount >= (mRecordTime * 60)) {
				mDataLogFinishFlag = 1;
				mRemainRecordTime = 0;
			} else {
				mRemainRecordTime = mRecordTime * 60 - mRecordTimeCount;
			}
			break;
		case mRecordNumberMode:
			if (mDataCount >= (mRecordNumber - 1)) {
				mDataLogFinishFlag = 1;
				mRemainRecordNumber = 0;
			} else {
				mRemainRecordNumber = mRecordNumber - mDataCount;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * In not-repeat mode, decodes the current packet's value and scans readings 1..mDataCount for
	 * an equal "V" entry, dropping the packet on any match, so the cost grows with the list.
	 * Otherwise posts APPEND_MESSAGE with an empty bundle, because the handler reads iDMMPackage
	 * itself.
	 */
	private void repeatFilter(HashMap map) {
		if (mRepeatFlag != mRepeatMode) {
			if (mRepeatFlag == mNotRepeatMode) {
				if (!map.isEmpty()) {
					DisplayOfUT71 wrapper = new DisplayOfUT71(iDMMPackage,
							0);
					String cmpStr = wrapper.UT71_getValue();
					for (int i = 1; i <= mDataCount; i++) {
						String tmpStr = "" + i;
						if (cmpStr
								.equals(map
										.get(tmpStr + "V"))) {
							return;
						}
					}
				}
			}
		}

		Bundle msg = new Bundle();
		this.updateView(APPEND_MESSAGE, msg);
	}

	/**
	 * Returns "Pass" or "Fail" and stores the same text in mJudgeValue. With bounds -4000..4000,
	 * 12.5 passes compare type 0 (inside), fails type 1 (outside) and fails type 2 (equal to a
	 * bound). Point mode passes below, equal to or above rangePoint for types 0, 1 and 2. Other
	 * compare types return "Error" and leave mJudgeValue unchanged.
	 */
	private String valueJudge(float value) {
		switch (mJudgeType) {
		case mUpLowMode:

			if (mCompareType == p_mTypeA) {
				if (value >= rangeNegtive && value <= rangePositive) {
					mJudgeValue = "Pass";
					return "Pass";
				} else {
					mJudgeValue = "Fail";
					return "Fail";
				}
			} else if (mCompareType == p_mTypeB) {

				if (value < rangeNegtive || value > rangePositive) {
					mJudgeValue = "Pass";
					return "Pass";
				} else {
					mJudgeValue = "Fail";
					return "Fail";
				}
			} else if (mCompareType == p_mTypeC) {
				if (value != rangeNegtive && value != rangePositive) {
					mJudgeValue = "Fail";
					return "Fail";
				} else {
					mJudgeValue = "Pass";
					return "Pass";
				}
			}
			break;
		case mPointMode:

			if (p_mCompareType == p_mTypeA) {
				if (value < rangePoint) {
					mJudgeValue = "Pass";
					return "Pass";
				} else {
					mJudgeValue = "Fail";
					return "Fail";
				}
			} else if (p_mCompareType == p_mTypeB) {

				if (value == rangePoint) {
					mJudgeValue = "Pass";
					return "Pass";
				} else {
					mJudgeValue = "Fail";
					return "Fail";
				}
			} else if (p_mCompareType == p_mTypeC) {
				if (value > rangePoint) {
					mJudgeValue = "Pass";
					return "Pass";
				} else {
					mJudgeValue = "Fail";
					return "Fail";
				}
			}
			break;
		}
		return "Error";
	}

	/** 触碰两点间距离 **/
	private float spacing(MotionEvent event) {
		// Needs two pointers down; e.g. fingers 30 px apart in X and 40 in Y give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Enables the landscape labels here; making them visible is left to the handler message.
	 */
	private void mLANDSCAPEDisplay() {
		p_mMsg.setEnabled(true);
		p_mUnitFunction.setEnabled(true);
		p_mMode.setEnabled(true);
		p_mFunction.setEnabled(true);
		p_mUnit.setEnabled(true);
		p_mJudge.setEnabled(true);
		Message msg = mViewHandler
				.obtainMessage(Screenlandscape_MESSAGE);
		msg.what = Screenlandscape_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Disables and hides the landscape labels, then posts the message that restores the portrait
	 * widgets.
	 */
	private void ScreenportraitDisplay() {

		p_mMsg.setEnabled(false);
		p_mMsg.setVisibility(View.INVISIBLE);
		p_mUnitFunction.setEnabled(false);
		p_mUnitFunction.setVisibility(View.INVISIBLE);
		p_mMode.setEnabled(false);
		p_mMode.setVisibility(View.INVISIBLE);
		p_mFunction.setEnabled(false);
		p_mFunction.setVisibility(View.INVISIBLE);
		p_mUnit.setEnabled(false);
		p_mUnit.setVisibility(View.INVISIBLE);
		p_mJudge.setEnabled(false);
		p_mJudge.setVisibility(View.INVISIBLE);
		Message msg = mViewHandler
				.obtainMessage(Screenportrait_MESSAGE);
		msg.what = Screenportrait_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Hides the swipe menu and landscape labels so the chart has the screen to itself.
	 */
	private void mCaveDisplay() {

		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		p_mMsg.setEnabled(false);
		p_mMsg.setVisibility(View.INVISIBLE);
		p_mUnitFunction.setEnabled(false);
		p_mUnitFunction.setVisibility(View.INVISIBLE);
		p_mMode.setEnabled(false);
		p_mMode.setVisibility(View.INVISIBLE);
		p_mFunction.setEnabled(false);
		p_mFunction.setVisibility(View.INVISIBLE);
		p_mUnit.setEnabled(false);
		p_mUnit.setVisibility(View.INVISIBLE);
		p_mJudge.setEnabled(false);
		p_mJudge.setVisibility(View.INVISIBLE);
	}

	/**
	 * Landscape hides the menu tip and shows the large labels. Portrait closes the chart, leaves
	 * any history view, resumes recording and restores the table.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mMenuTip.setVisibility(View.INVISIBLE);
			mLANDSCAPEDisplay();
		} else {
			mMenuTip.setVisibility(View.VISIBLE);
			getBarPosition();
			if (mCaveFlag == 1) {
				mCaveFlag = 0;
				chartView.setVisibility(View.INVISIBLE);
				chartView.setVisibility(View.INVISIBLE);
				mChartAddBt.setVisibility(View.INVISIBLE);
				mChartSubBt.setVisibility(View.INVISIBLE);
				mChartRecordTimeBt.setVisibility(View.INVISIBLE);
				mChartRecordNumberBt.setVisibility(View.INVISIBLE);
				mChartViewBt.setVisibility(View.INVISIBLE);
			}
			// Leaving history browsing on rotation returns to the live chart and lets recording
			// resume.
			if(mViewTypeFlag > 0){
				mViewTypeFlag = mTypeA;
				mSaveFlag = 0;
			}
			ScreenportraitDisplay();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks for confirmation through the exit dialog instead of closing the
		// activity.
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogConfirmFinish(mDialogTitle, mDialogConfirmFinish_Message);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Picks the save folder for the current mode and opens the file browser only if that folder
	 * holds at least one entry; otherwise mSaveFlag is cleared so recording resumes.
	 */
	private void openSavedFile() {
		final int REQUEST_OPEN = 2;
		int flag = 0;
		String filepath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			switch (mModeFlag) {
			case 0:
				File file = new File(First_SDCARD_DIR);
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files.length > 0) {
						flag = 1;
						filepath = First_SDCARD_DIR;
					}
				}
				break;
			case 1:
				File file1 = new File(Second_SDCARD_DIR);
				if (file1.exists()) {
					File[] files1 = file1.listFiles();
					if (files1.length > 0) {
						flag = 1;
						filepath = Second_SDCARD_DIR;
					}
				}
				break;
			}
			if (flag == 1) {
				Intent intent = new Intent(ActivityDisplayOfUT71.this,
						Test_fileActivity.class);
				intent.putExtra("iDMMType", 1);
				intent.putExtra("FilePath", filepath);
				startActivityForResult(intent, REQUEST_OPEN);
			} else {
				mSaveFlag = 0;
			}
		}
	}

	/**
	 * Same folder check as openSavedFile, but it starts EmailActivity with the folder path.
	 */
	private void sendEmail() {
		final int REQUEST_EMAIL = 3;
		int flag = 0;
		String filepath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			switch (mModeFlag) {
			case 0:
				File file = new File(First_SDCARD_DIR);
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files.length > 0) {
						flag = 1;
						filepath = First_SDCARD_DIR;
					}
				}
				break;
			case 1:
				File file1 = new File(Second_SDCARD_DIR);
				if (file1.exists()) {
					File[] files1 = file1.listFiles();
					if (files1.length > 0) {
						flag = 1;
						filepath = Second_SDCARD_DIR;
					}
				}
				break;
			}
			if (flag == 1) {
				Intent intent = new Intent(ActivityDisplayOfUT71.this,
						EmailActivity.class);
				intent.putExtra("FilePath", filepath);
				intent.putExtra("iDMMType", 1);
				startActivityForResult(intent, REQUEST_EMAIL);
			} else {
				mSaveFlag = 0;
			}
		}
	}

	private void makeListViewClear() {
		Message msg = mViewHandler
				.obtainMessage(ListViewClear_MESSAGE);
		msg.what = ListViewClear_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	private void makeListViewUpdate() {
		Message msg = mViewHandler
				.obtainMessage(ListViewUpdate_MESSAGE);
		msg.what = ListViewUpdate_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Asks for confirmation only when the other mode is active; tapping the current mode does
	 * nothing.
	 */
	public void onClickRealtime(View v) {
		if (mModeFlag == mDataLoggingMode) {
			DialogSwitchMode(mDialogTitle, mDialogSwitchMode_Message);
		}
	}

	public void onClickDataLogging(View v) {
		if (mModeFlag == mRealTimeMode) {
			DialogSwitchMode(mDialogTitle, mDialogSwitchMode_Message);
		}
	}

	/**
	 * Zoom steps are ignored until at least one reading exists.
	 */
	public void onClickChartSub(View v) {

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
	 * In data-logging mode, switches the two chart buttons between elapsed and remaining values
	 * and refreshes them through the handler.
	 */
	public void onClickChartTime(View v) {
		if (mModeFlag == mDataLoggingMode) {
			if (mCurrentRemainFlag == 0) {
				mCurrentRemainFlag = 1;
			} else {
				mCurrentRemainFlag = 0;
			}
			// 使用Handler方式更新UI
			Message msg = mViewHandler
					.obtainMessage(UpdateRecordMode_MESSAGE);
			msg.what = UpdateRecordMode_MESSAGE;
			mViewHandler.sendMessage(msg);
		}
	}

	public void onClickChartNumber(View v) {
		if (mModeFlag == mDataLoggingMode) {
			if (mCurrentRemainFlag == 0) {
				mCurrentRemainFlag = 1;
			} else {
				mCurrentRemainFlag = 0;
			}
			// 使用Handler方式更新UI
			Message msg = mViewHandler
					.obtainMessage(UpdateRecordMode_MESSAGE);
			msg.what = UpdateRecordMode_MESSAGE;
			mViewHandler.sendMessage(msg);
		}

	}

	/**
	 * Enters history browsing at the newest segment and pauses recording. mOldFuncCount bounds the
	 * flings, and a double tap returns to the live chart.
	 */
	public void onClickChartView(View v) {
		if (mFuncCount > 0) {
			mSaveFlag = 1;
			mChartAddBt.setVisibility(View.INVISIBLE);
			mChartSubBt.setVisibility(View.INVISIBLE);
			mChartRecordTimeBt.setVisibility(View.INVISIBLE);
			mChartRecordNumberBt.setVisibility(View.INVISIBLE);
			mChartViewBt.setVisibility(View.INVISIBLE);
			mViewFuncNo = mFuncCount;
			mOldFuncCount = mFuncCount;
			mViewTypeFlag = mTypeB;
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	/**
	 * Resets readings, segments and chart only when something is stored; the list refresh goes
	 * through the handler.
	 */
	public void onClickClear(View v) {

		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);

		if (mDataCount > 0) {

			DisplayOfUT71.resetIndex();
			mDataHashMap.clear();
			mChartPointCount = 0;
			mViewTypeFlag = mTypeA;
			oldFunction = 100;
			mFuncCount = 0;
			mOldFuncCount = 0;
			mDataCount = 0;
			mViewChartDataCount = 0;
			mRecordTimeCount = 0;
			makeListViewClear();
			chartView.reSetChart();
			chartView.setZoomOriginal();
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	/**
	 * Pauses recording through mSaveFlag and asks for a file name, or reports missing storage;
	 * with no readings nothing happens.
	 */
	public void onClickSave(View v) {

		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);

		if (mDataCount > 0) {

			if (!mDataHashMap.isEmpty()) {

				mSaveFlag = 1;
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					DialogShowNOSDCard(mDialogTitle,
							mDialogShowNOSDCard_Message);
				} else {

					DialogConfirmSaveShow(mDialogTitle,
							mDialogConfirmSaveShow_Message);

				}
			}
		}
	}

	/**
	 * Save path of the low-memory dialog. An empty or existing name brings that dialog back, and
	 * its No button clears the list. The file is created first, then writing is posted 100 ms
	 * later so the wait dialog can appear before writefile runs on the main thread.
	 */
	private void mSaveFile(String filename) {
		if (filename.length() == 0) {
			DialogConfirmClearShow(mDialogTitle,
					mDialogConfirmSaveShow_EmptyMessage);
		} else {

			File destDir = new File(Original_SDCARD_DIR);
			if (!destDir.exists()) {
				try {
					destDir.mkdirs();
				} catch (Exception e) {
				}
			}

			switch (mModeFlag) {
			case 0:

				File realtimeDir = new File(First_SDCARD_DIR);
				if (!realtimeDir.exists()) {
					try {
						realtimeDir.mkdirs();
					} catch (Exception e) {
					}
				}

				// For example, the name "run1" in real-time mode becomes
				// /sdcard/UT71/Realtime/run1.csv.
				filenameTemp = First_SDCARD_DIR + "/" + filename + ".csv";
				File dir = new File(filenameTemp);

				if (!dir.exists()) {
					try {

						dir.createNewFile();
						showWaitDialog(mDialogTitle, mshowWaitDialog_SaveMessage);
						Message msg = mViewHandler
								.obtainMessage(SaveFile_MESSAGE);
						msg.what = SaveFile_MESSAGE;
						mViewHandler.sendMessageDelayed(msg, 100);

					} catch (Exception e) {
						mSaveFlag = 0;
					}
				} else {
					DialogConfirmClearShow(mDialogTitle,
							mDialogConfirmSaveShow_RenameMessage);
				}
				break;
			case 1:
				File datalogDir = new File(Second_SDCARD_DIR);
				if (!datalogDir.exists()) {
					try {
						datalogDir.mkdirs();
					} catch (Exception e) {
					}
				}
				filenameTemp = Second_SDCARD_DIR + "/" + filename + ".csv";
				File dir1 = new File(filenameTemp);

				if (!dir1.exists()) {
					try {
						dir1.createNewFile();
						showWaitDialog(mDialogTitle, mshowWaitDialog_SaveMessage);
						Message msg = mViewHandler
								.obtainMessage(SaveFile_MESSAGE);
						msg.what = SaveFile_MESSAGE;
						mViewHandler.sendMessageDelayed(msg, 100);
					} catch (Exception e) {
						mSaveFlag = 0;
					}
				} else {
					DialogConfirmClearShow(mDialogTitle,
							mDialogConfirmSaveShow_RenameMessage);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Same as mSaveFile, except a bad name brings back the ordinary save dialog, whose No button
	 * only resumes recording instead of clearing.
	 */
	private void mSaveFileOperation(String filename) {
		if (filename.length() == 0) {
			DialogConfirmSaveShow(mDialogTitle,
					mDialogConfirmSaveShow_EmptyMessage);
		} else {
			File destDir = new File(Original_SDCARD_DIR);
			if (!destDir.exists()) {
				try {
					destDir.mkdirs();
				} catch (Exception e) {
				}
			}
			switch (mModeFlag) {
			case 0:

				File realtimeDir = new File(First_SDCARD_DIR);
				if (!realtimeDir.exists()) {
					try {
						realtimeDir.mkdirs();
					} catch (Exception e) {
					}
				}

				filenameTemp = First_SDCARD_DIR + "/" + filename + ".csv";
				File dir = new File(filenameTemp);

				if (!dir.exists()) {
					try {

						dir.createNewFile();
						showWaitDialog(mDialogTitle, mshowWaitDialog_SaveMessage);
						Message msg = mViewHandler
								.obtainMessage(SaveFile_MESSAGE);
						msg.what = SaveFile_MESSAGE;
						mViewHandler.sendMessageDelayed(msg, 100);

					} catch (Exception e) {
						mSaveFlag = 0;
					}
				} else {
					DialogConfirmSaveShow(mDialogTitle,
							mDialogConfirmSaveShow_RenameMessage);
				}
				break;
			case 1:
				File datalogDir = new File(Second_SDCARD_DIR);
				if (!datalogDir.exists()) {
					try {
						datalogDir.mkdirs();
					} catch (Exception e) {
					}
				}
				filenameTemp = Second_SDCARD_DIR + "/" + filename + ".csv";
				File dir1 = new File(filenameTemp);

				if (!dir1.exists()) {
					try {
						dir1.createNewFile();
						showWaitDialog(mDialogTitle, mshowWaitDialog_SaveMessage);
						Message msg = mViewHandler
								.obtainMessage(SaveFile_MESSAGE);
						msg.what = SaveFile_MESSAGE;
						mViewHandler.sendMessageDelayed(msg, 100);
					} catch (Exception e) {
						mSaveFlag = 0;
					}
				} else {
					DialogConfirmSaveShow(mDialogTitle,
							mDialogConfirmSaveShow_RenameMessage);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Appends a header and then one row per reading 1..mDataCount, with every cell followed by a
	 * tab and a comma. A reading with no entry for a key writes "null" for that cell.
	 */
	public void writefile(String filedir) {
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			fw = new FileWriter(filedir, true);
			bw = new BufferedWriter(fw);

			String myreadline = "Number" + "\t" + "," + "Function" + "\t" + ","
					+ "Value" + "\t" + "," + "Unit" + "\t" + "," + "Judge"
					+ "\t" + "," + "Range" + "\t" + "," + "Date" + "\t" + ","
					+ "Time" + "\t" + "," + "";

			bw.write(myreadline);
			bw.newLine();
			bw.flush();

			for (int i = 1; i <= mDataCount; i++) {

				String tmpStr = "" + i;
				String myreadline1 = ""
						+ mDataHashMap.get(tmpStr + "N")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "F")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "V")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "U")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "J")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "R")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "D")
						+ "\t"
						+ ","
						+ mDataHashMap.get(tmpStr + "T")
						+ "\t" + "," + "";

				bw.write(myreadline1);
				bw.newLine();
				bw.flush();

			}
			bw.close();
			fw.close();

			// After a low-memory save the list is cleared so recording can continue under the
			// memory cap.
			if (mLowFlag == 1) {
				mLowFlag = 0;
				makeClear();
				mSaveFlag = 0;
			}

		} catch (IOException e) {
			e.printStackTrace();
			try {
				bw.close();
				fw.close();
			} catch (IOException e1) {
			}
		}
	}

	public void onClickView(View v) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		// Recording is paused while the file browser is open; onActivityResult clears the flag on
		// return.
		mSaveFlag = 1;
		openSavedFile();
	}

	public void onClickEmail(View v) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mSaveFlag = 1;
		sendEmail();
	}

	public void onClickSetting(View v) {

		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);

		mSaveFlag = 1;

		// Uses the same request code as sendEmail; returns are told apart by resultCode in
		// onActivityResult.
		final int REQUEST_SETTING = 3;
		Intent intent = new Intent(ActivityDisplayOfUT71.this,
				SettingActivity.class);
		// Current settings are sent so SettingActivity starts from them; record extras are added
		// only in data-logging mode.
		if (mJudgeType == mUpLowMode) {
			intent.putExtra("JudgeMode", 0);
			intent.putExtra("UpValue", rangePositive);
			intent.putExtra("LowValue", rangeNegtive);
		} else if (mJudgeType == mPointMode) {
			intent.putExtra("JudgeMode", 1);
			intent.putExtra("PointValue", rangePoint);
		}
		if (mCompareType == 0) {
			intent.putExtra("CompareType", 0);
		} else if (mCompareType == 1) {
			intent.putExtra("CompareType", 1);
		} else if (mCompareType == 2) {
			intent.putExtra("CompareType", 2);
		}

		if (p_mCompareType == 0) {
			intent.putExtra("p_CompareType", 0);
		} else if (p_mCompareType == 1) {
			intent.putExtra("p_CompareType", 1);
		} else if (p_mCompareType == 2) {
			intent.putExtra("p_CompareType", 2);
		}

		if (mRepeatFlag == mRepeatMode) {
			intent.putExtra("Repeat", 0);
		} else if (mRepeatFlag == mNotRepeatMode) {
			intent.putExtra("Repeat", 1);
		}

		if (mModeFlag == mRealTimeMode) {
			intent.putExtra("Mode", 0);
		} else if (mModeFlag == mDataLoggingMode) {
			intent.putExtra("Mode", 1);
			if (mRecordMode == mRecordTimeMode) {
				intent.putExtra("RecordMode", 0);
				intent.putExtra("RecordTime", mRecordTime);
			} else if (mRecordMode == mRecordNumberMode) {
				intent.putExtra("RecordMode", 1);
				intent.putExtra("RecordNumber", mRecordNumber);
			}
			intent.putExtra("RecordInterval", mRecordTimeInterval);
		}
		intent.putExtra("iDMMType", 1);
		startActivityForResult(intent, REQUEST_SETTING);
	}

	/**
	 * When disconnected, starts a device scan; when connected, asks before disconnecting.
	 */
	public void onClickConnect(View v) {
		if (!mConnected) {
			DebugUtil.e(TAG, "准备连接");
			scanForConnect();
		} else {
			DialogConfirmShow(mDialogTitle, mDialogDisconnect_Message);
		}
	}

	/**
	 * Low-memory and rename prompt with a name field: Yes saves through mSaveFile, and No clears
	 * the stored readings without saving.
	 */
	void DialogConfirmClearShow(CharSequence mTitle, CharSequence mMessage) {
		final EditText inputFileName = new EditText(this);
		inputFileName.setFocusable(true);
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setView(inputFileName);
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						makeClear();
						mSaveFlag = 0;
					}
				});
		alert.setButton(AlertDialog.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String inputName = inputFileName.getText().toString();
						mSaveFile(inputName);
					}
				});
		alert.show();
	}

	/**
	 * Shown once when a logging run finishes; Yes leads into the ordinary save dialog if readings
	 * exist.
	 */
	void DialogOfDataLogFinish(CharSequence mTitle, CharSequence mMessage) {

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

						if (mDataCount > 0) {

							if (!mDataHashMap.isEmpty()) {

								mSaveFlag = 1;
								if (!Environment.getExternalStorageState()
										.equals(Environment.MEDIA_MOUNTED)) {
									DialogShowNOSDCard(mDialogTitle,
											mDialogShowNOSDCard_Message);
								} else {
									DialogConfirmSaveShow(mDialogTitle,
											mDialogConfirmSaveShow_Message);
								}
							}
						}
					}
				});
		alert.show();
	}

	/**
	 * Yes resets settings, readings, chart and logging counters, then flips mModeFlag and swaps
	 * the two buttons' highlighted backgrounds.
	 */
	void DialogSwitchMode(CharSequence mTitle, CharSequence mMessage) {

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

						mClearBt.setVisibility(View.INVISIBLE);
						mSaveBt.setVisibility(View.INVISIBLE);
						mViewBt.setVisibility(View.INVISIBLE);
						mEmailBt.setVisibility(View.INVISIBLE);
						mSettingBt.setVisibility(View.INVISIBLE);
						defaultSetting();
						makeListViewUpdate();
						mDataLogOkFlag = 0;
						mDataLogFinishFlag = 0;
						mRemainRecordTime = 0;
						mRemainRecordNumber = 0;
						mCurrentRemainFlag = 0;
						oldFunction = 100;
						mFuncCount = 0;
						if (mModeFlag == mRealTimeMode) {
							mTotalRecordTime = 0;
							mDataCount = 0;
							mModeFlag = mDataLoggingMode;
							mSaveFlag = 0;
							mDataLoggingBt
									.setBackgroundResource(R.drawable.menuyes);
							mRealtime.setBackgroundResource(R.drawable.button);

						} else if (mModeFlag == mDataLoggingMode) {
							mDataCount = 0;
							mTotalRecordTime = 0;
							mDataLogFinishFlag = 0;
							mSaveFlag = 0;
							mModeFlag = mRealTimeMode;
							mDataLoggingBt
									.setBackgroundResource(R.drawable.button);
							mRealtime.setBackgroundResource(R.drawable.menuyes);

						}
						chartView.reSetChart();
						chartView.setZoomRecovery();
						chartView.invalidate();
					}
				});
		alert.show();
	}

	/**
	 * autoDisCntFlag is cleared so the next GATT_CONNECTED is handled as a fresh connection.
	 */
	void DialogConfirmShow(CharSequence mTitle, CharSequence mMessage) {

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
						autoDisCntFlag = false;
						bluetoothDisconnect();
					}
				});
		alert.show();
	}

	/**
	 * Yes disconnects, stops the timer, clears data and unbinds, then ends the whole process with
	 * System.exit(0).
	 */
	void DialogConfirmFinish(CharSequence mTitle, CharSequence mMessage) {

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
						autoDisCntFlag = false;
						if (mConnected) {
							bluetoothDisconnect();
						}
						if (mTimerTask != null) {
							mTimerTask.cancel();
							mTimerTask = null;
						}
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (!mDataHashMap.isEmpty()) {
							mDataHashMap.clear();
						}
						mDataCount = 0;
						mRecordTimeCount = 0;
						mViewHandler.removeCallbacksAndMessages(null);
						if (serviceBindFlag) {
							serviceBindFlag = false;
							ActivityDisplayOfUT71.this
									.unbindService(mServiceConnection);
							mBluetoothLeService = null;
						}
						System.exit(0);
					}
				});
		alert.show();
	}

	void DialogShowNOSDCard(CharSequence mTitle, CharSequence mMessage) {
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
	 * Ordinary save prompt; No only resumes recording, and Yes passes the typed name to
	 * mSaveFileOperation.
	 */
	void DialogConfirmSaveShow(CharSequence mTitle, CharSequence mMessage) {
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
						String inputName = inputFileName.getText().toString();
						mSaveFileOperation(inputName);
					}
				});
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mSaveFlag = 0;
		DebugUtil.e(TAG, "回来了");
		// Branches on resultCode: RESULT_OK comes from the device list, 2 from the file viewer and
		// 4 from settings. mSaveFlag was cleared above, so recording resumes after any return.
		switch (resultCode) {
		case RESULT_OK:
			mDeviceName = data.getStringExtra(EXTRAS_DEVICE_NAME);
			mDeviceAddress = data.getStringExtra(EXTRAS_DEVICE_ADDRESS);
			if (mDeviceAddress != null) {
				Intent gattServiceIntent = new Intent(this,
						BluetoothLeService.class);
				// Binding leads to onServiceConnected, which connects to the chosen address.
				bindService(gattServiceIntent, mServiceConnection,
						BIND_AUTO_CREATE);
				serviceBindFlag = true;
			}
			break;
		case View_Ok:
			DebugUtil.e(TAG, "从View返回");
			break;
		case Setting_Ok:
			// New settings invalidate the run, so readings, chart and logging counters are reset.
			getIntentValue(data);
			if (mDataCount > 0) {
				mDataCount = 0;
				DisplayOfUT71.resetIndex();
				if (!mDataHashMap.isEmpty()) {
					mDataHashMap.clear();
				}
				myAdapter.notifyDataSetChanged();
			}
			oldFunction = 100;
			mFuncCount = 0;
			chartView.reSetChart();
			chartView.setZoomRecovery();
			chartView.invalidate();
			mDataLogOkFlag = 0;
			mDataLogFinishFlag = 0;
			mRemainRecordTime = 0;
			mRemainRecordNumber = 0;
			mCurrentRemainFlag = 0;
			mTotalRecordTime = 0;
			mRecordTimeCount = 0;
			
			break;

		default:
			break;
		}

	}

	/**
	 * Removing pending messages with the same tag first means a burst of appends is handled once,
	 * using whatever packet iDMMPackage holds then.
	 */
	public void updateView(int tag, Bundle info) {
		Bundle bundle = info == null ? new Bundle() : info;
		this.mViewHandler.removeMessages(tag);
		Message msg = this.mViewHandler.obtainMessage(tag);
		msg.what = tag;
		msg.setData(bundle);
		this.mViewHandler.sendMessage(msg);
	}

	private void reconnectToDevice() {
		if (mDeviceAddress != null) {
			// Uses mBluetoothLeService without a null check, so it needs the service bound.
			mBluetoothLeService.reconnect(mDeviceAddress);
		}

	}

	/**
	 * Besides disconnecting and unbinding, drops any partial packet so the next connection starts
	 * framing cleanly.
	 */
	void bluetoothDisconnect() {
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		bytes.reset();
		Bundle msg = new Bundle();
		updateView(DisConnect_MESSAGE, msg);
	}

	/**
	 * Fills the first min(children, values) children, which must be TextViews; e.g. 6 values in a
	 * 7-child row set 6 cells.
	 */
	public static final void fill(ViewGroup container, String[] values) {
		if (container == null || values == null) {
			return;
		}

		final int columCount = Math.min(container.getChildCount(),
				values.length);
		for (int i = 0; i < columCount; i++) {
			final TextView item = (TextView) container.getChildAt(i);
			if (item != null) {
				item.setText(values[i]);
			}
		}
	}

	/**
	 * Frames the byte stream: every byte is buffered, and a 0x8A right after 0x0D ends a packet.
	 * Only 11-byte packets are used, and only in real-time mode with mSaveFlag 0; logging mode
	 * samples iDMMPackage from the timer. The buffer is reset after each terminator pair whatever
	 * the length.
	 */
	private void onEcho(byte[] data) {
		StringBuffer sb = new StringBuffer();
		if (data == null) {
			sb.append("Received empty data");
		} else {
			for (int i = 0; i < data.length; i++) {
				final int intData = data[i] & 0xFF;
				if (intData == 0x8A) {
					bytes.write(intData);
					iDMMPackage = bytes.toByteArray();
					if (typeFlag == 1) {
						typeFlag = 0;
						// A terminator pair after more or fewer than 11 bytes is discarded along
						// with the buffer.
						if (iDMMPackage.length == 11) {
							typeFlag = 0;
							for (int j = 0; j < iDMMPackage.length; j++) {
								sb.append(iDMMPackage[j]);
								sb.append(" ");
							}
							if (mSaveFlag == 0) {
								if(mModeFlag == mRealTimeMode){
									repeatFilter(mDataHashMap);
								}
							}

						}
						bytes.reset();
					}
				} else if (intData == 0x0d) {
					typeFlag = 1;
					bytes.write(intData);
				} else {
					bytes.write(intData);
					typeFlag = 0;
				}

			}
		}
	}

	/**
	 * Updates both label sets, then stores the reading unless memory is tight. The first time the
	 * total heap is over two-thirds of the maximum (e.g. 43 MB of 64: 129/2 = 64.5 > 64), the
	 * current count becomes a fixed cap. Later, when the count reaches that cap, the low-memory
	 * prompt is shown again instead of storing.
	 */
	private void updateTopPanel(DisplayOfUT71 wrapper) {

		if (wrapper != null && wrapper.getIndex() > 0) {
			mMode.setText(wrapper.UT71_getInputMode());
			p_mMode.setText(wrapper.UT71_getInputMode());
			mMsg.setText(wrapper.UT71_getValue());
			mMsg.setFocusable(true);
			mMsg.setClickable(true);
			mMsg.setLongClickable(true);
			p_mMsg.setText(wrapper.UT71_getValue());
			mUnit.setText(wrapper.UT71_getUnit());
			p_mUnit.setText(wrapper.UT71_getUnit());
			mFunction.setText(wrapper.UT71_getFunctionName());
			p_mFunction.setText(wrapper.UT71_getFunctionName());
			mUnitFunction.setText(wrapper.UT71_getUnitFunction());
			p_mUnitFunction.setText(wrapper.UT71_getUnitFunction());
			mJudge.setText(mJudgeValue);
			p_mJudge.setText(mJudgeValue);
			
			if(mMaxDataCount == 0){
				if((3 * Runtime.getRuntime().totalMemory()) / 2 > Runtime.getRuntime().maxMemory()){
					mSaveFlag = 1;
					mLowFlag = 1;
					DebugUtil.e(TAG, "内存较低");
					mMaxDataCount = mDataCount;
					DialogConfirmClearShow(mDialogTitle,
							mDialogConfirmClearShow_MESSAGE);
				}else{
					// mDate, mTime and mJudgeValue were set by genItem for this reading just
					// before this call.
					mDataCount++;
					String tmpStr = "" + mDataCount;
					mDataHashMap.put(tmpStr + "N", tmpStr);
					mDataHashMap.put(tmpStr + "F", wrapper.UT71_getFunctionName());
					mDataHashMap.put(tmpStr + "V", wrapper.UT71_getValue());
					mDataHashMap.put(tmpStr + "U", wrapper.UT71_getUnit());
					mDataHashMap.put(tmpStr + "J", mJudgeValue);
					mDataHashMap.put(tmpStr + "R", "" + wrapper.UT71_getRange());
					mDataHashMap.put(tmpStr + "D", mDate);
					mDataHashMap.put(tmpStr + "T", mTime);
				}
			}else{
				if(mDataCount < mMaxDataCount){
					mDataCount++;
					String tmpStr = "" + mDataCount;
					mDataHashMap.put(tmpStr + "N", tmpStr);
					mDataHashMap.put(tmpStr + "F", wrapper.UT71_getFunctionName());
					mDataHashMap.put(tmpStr + "V", wrapper.UT71_getValue());
					mDataHashMap.put(tmpStr + "U", wrapper.UT71_getUnit());
					mDataHashMap.put(tmpStr + "J", mJudgeValue);
					mDataHashMap.put(tmpStr + "R", "" + wrapper.UT71_getRange());
					mDataHashMap.put(tmpStr + "D", mDate);
					mDataHashMap.put(tmpStr + "T", mTime);
				}else{
					mSaveFlag = 1;
					mLowFlag = 1;
					DebugUtil.e(TAG, "内存较低");
					mMaxDataCount = mDataCount;
					DialogConfirmClearShow(mDialogTitle,
							mDialogConfirmClearShow_MESSAGE);
				}
			}

		}
	}

	/**
	 * Connected state enables the RSSI-based reconnection path and resets the retry counter.
	 */
	private void updateConnectState(int flag) {
		if (flag == 1) {
			autoDisCntFlag = true;
			reConnectTime = 0;
			mConnectBt.setText(mConnectedStr);
		} else {
			mConnectBt.setText(mConnectStr);
		}
	}

	/**
	 * Hides the portrait table, labels and buttons and shows the large landscape labels; the
	 * hidden list is the one chosen by mListViewSwitchFlag.
	 */
	private void updateUIOfScreenlandscape() {
		ScreenDirection = Screenlandscape;
		p_mMsg.setVisibility(View.VISIBLE);
		p_mUnitFunction.setVisibility(View.VISIBLE);
		p_mMode.setVisibility(View.VISIBLE);
		p_mUnit.setVisibility(View.VISIBLE);
		p_mFunction.setVisibility(View.VISIBLE);
		p_mJudge.setVisibility(View.VISIBLE);
		if(mListViewSwitchFlag == 0){
			mHead.setVisibility(View.INVISIBLE);
			mListView1.setVisibility(View.INVISIBLE);
		}else{
			mHead2.setVisibility(View.INVISIBLE);
			mListView2.setVisibility(View.INVISIBLE);
		}
		mMsg.setVisibility(View.INVISIBLE);
		mUnitFunction.setVisibility(View.INVISIBLE);
		mMode.setVisibility(View.INVISIBLE);
		mFunction.setVisibility(View.INVISIBLE);
		mUnit.setVisibility(View.INVISIBLE);
		mJudge.setVisibility(View.INVISIBLE);
		mConnectBt.setVisibility(View.INVISIBLE);
		mRealtime.setVisibility(View.INVISIBLE);
		mDataLoggingBt.setVisibility(View.INVISIBLE);
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
	}

	private void updateUIOfScreenportrait() {
		ScreenDirection = Screenportrait;
		// 显示部分数据内容
		mMsg.setVisibility(View.VISIBLE);
		mConnectBt.setVisibility(View.VISIBLE);
		mRealtime.setVisibility(View.VISIBLE);
		mDataLoggingBt.setVisibility(View.VISIBLE);
		mUnitFunction.setVisibility(View.VISIBLE);
		mMode.setVisibility(View.VISIBLE);
		mUnit.setVisibility(View.VISIBLE);
		mFunction.setVisibility(View.VISIBLE);
		mJudge.setVisibility(View.VISIBLE);
		// The second list hides the main value and unit labels, so they are shown only with the
		// first list.
		if(mListViewSwitchFlag == 0){
			mMsg.setVisibility(View.VISIBLE);
			mUnitFunction.setVisibility(View.VISIBLE);
			mHead.setVisibility(View.VISIBLE);
			mListView1.setVisibility(View.VISIBLE);
		}else{
			mHead2.setVisibility(View.VISIBLE);
			mListView2.setVisibility(View.VISIBLE);
			mMsg.setVisibility(View.INVISIBLE);
			mUnitFunction.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Tells the user which device is being reconnected, then asks the service to reconnect.
	 */
	private void reConnect() {
		Toast.makeText(this, mReconnectStr
				+ mDeviceName, Toast.LENGTH_SHORT)
				.show();
		reconnectToDevice();
	}

	/**
	 * Writes count and time text on the chart buttons as h:m:s without zero padding; 3725 seconds
	 * shows as 1:2:5. In data-logging mode with the remaining toggle on, time mode shows remaining
	 * time and number mode shows remaining readings.
	 */
	private void updateRecordMode() {
		if (mModeFlag == mDataLoggingMode) {
			if(mRecordMode == mRecordTimeMode){
				if (mCurrentRemainFlag == 1) {
					mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
					String tmpStr = mRemainingTimeStr + mRemainRecordTime / 3600
							% 24 + ":" + mRemainRecordTime / 60 % 60 + ":"
							+ mRemainRecordTime % 60;
					mChartRecordTimeBt.setText(tmpStr);
				} else {
					mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
					String tmpStr = mRecordTimeStr + mRecordTimeCount / 3600 % 24
							+ ":" + mRecordTimeCount / 60 % 60 + ":"
							+ mRecordTimeCount % 60;
					mChartRecordTimeBt.setText(tmpStr);
				}
			}else{
				if (mCurrentRemainFlag == 1) {
					mChartRecordNumberBt.setText(mRemainingNumberStr + mRemainRecordNumber);
					String tmpStr = mRecordTimeStr + mRecordTimeCount / 3600 % 24
					+ ":" + mRecordTimeCount / 60 % 60 + ":"
					+ mRecordTimeCount % 60;
					mChartRecordTimeBt.setText(tmpStr);
				} else {
					mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
					String tmpStr = mRecordTimeStr + mRecordTimeCount / 3600 % 24
					+ ":" + mRecordTimeCount / 60 % 60 + ":"
					+ mRecordTimeCount % 60;
					mChartRecordTimeBt.setText(tmpStr);
				}
			}
		} else {
			mChartRecordNumberBt.setText(mRecordNumberStr + mDataCount);
			String tmpStr = mRecordTimeStr + mRecordTimeCount / 3600 % 24 + ":"
					+ mRecordTimeCount / 60 % 60 + ":" + mRecordTimeCount % 60;
			mChartRecordTimeBt.setText(tmpStr);
		}
	}

	/**
	 * Besides building a table row, this sets `mDate` to the date ("yyyy.MM.dd") and `mTime` to
	 * the time of day ("HH:mm:ss"). These are stored under the "D" and "T" keys, which matches the
	 * "Date,Time" order of the CSV header.
	 */
	private ViewGroup genItem(DisplayOfUT71 wrapper) {

		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month counts from 0, so 1 is added.
		int month = t.month + 1;
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		mDate = "" + year + ".";
		String mTmpTime = "" + year + ".";
		String tmpStr = "";
		String tmpStr1 = "";
		if (month < 10) {
			tmpStr = "0" + month + ".";
			mTmpTime = mTmpTime + tmpStr;
			mDate = mDate + tmpStr;
		} else {
			tmpStr1 = month + ".";
			mTmpTime = mTmpTime + tmpStr1;
			mDate = mDate + tmpStr1;
		}
		if (date < 10) {
			tmpStr = "0" + date;
			mTmpTime = mTmpTime + tmpStr;
			mDate = mDate + tmpStr;
		} else {
			tmpStr1 = "" + date;
			mTmpTime = mTmpTime + tmpStr1;
			mDate = mDate + tmpStr1;
		}

		mTime = "";
		// The row's time cell puts date and time on two lines; mDate and mTime keep them separate
		// for the map and CSV.
		mTmpTime = mTmpTime + "\n";
		
		// Each part is padded to two digits; 2:05:09 becomes "02:05:09".
		if (hour < 10) {
			tmpStr = "0" + hour + ":";
			mTmpTime = mTmpTime + tmpStr;
			mTime = mTime + tmpStr;
		} else {
			tmpStr1 = hour + ":";
			mTmpTime = mTmpTime + tmpStr1;
			mTime = mTime + tmpStr1;
		}
		if (minute < 10) {
			tmpStr = "0" + minute + ":";
			mTmpTime = mTmpTime + tmpStr;
			mTime = mTime + tmpStr;
		} else {
			tmpStr1 = minute + ":";
			mTmpTime = mTmpTime + tmpStr1;
			mTime = mTime + tmpStr1;
		}
		if (second < 10) {
			tmpStr = "0" + second;
			mTmpTime = mTmpTime + tmpStr;
			mTime = mTime + tmpStr;
		} else {
			tmpStr1 = "" + second;
			mTmpTime = mTmpTime + tmpStr1;
			mTime = mTime + tmpStr1;
		}
		
		final ViewGroup group = (ViewGroup) getLayoutInflater().inflate(
				R.layout.specail_table_row, null);
		// valueJudge here also sets mJudgeValue, which updateTopPanel stores next.
		final String[] value = { "" + wrapper.getIndex(),
				wrapper.UT71_getFunctionName(), wrapper.UT71_getValue(),
				wrapper.UT71_getUnit(),
				valueJudge(wrapper.getFloatValue()),
				mTmpTime
		};
		fill(group, value);
		return group;
	}
	
	private void appendItem(DisplayOfUT71 wrapper) {
		if (wrapper != null && wrapper.getIndex() > 0) {
			genItem(wrapper);
		}
	}

	/**
	 * Rows are built straight from mDataHashMap, with position p reading the keys of reading p +
	 * 1; rows are disabled so taps are not selected.
	 */
	public class MyAdapter extends BaseAdapter {

		public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
		Context mContext;
		LayoutInflater mInflater;
		int id_row_layout;

		public MyAdapter(Context context, int id_row_layout) {
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
			this.mContext = context;
		}

		/**
		 * Mirrors the header's horizontal scroll onto one row's scroll view, keeping the columns
		 * lined up.
		 */
		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollView) {
				mScrollViewArg = scrollView;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				mScrollViewArg.smoothScrollTo(l, t);
			}
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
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
			ViewHolder holder = null;
			if (convertView == null) {
				synchronized (ActivityDisplayOfUT71.this) {
					convertView = LayoutInflater.from(mContext).inflate(
							id_row_layout, null);
					holder = new ViewHolder();

					MyHScrollView scrollView1 = (MyHScrollView) convertView
							.findViewById(R.id.horizontalScrollView1);
					holder.scrollView = scrollView1;
					holder.txt1 = (TextView) convertView
							.findViewById(R.id.textView1);
					holder.txt1.setBackgroundColor(0xff000000);
					holder.txt2 = (TextView) convertView
							.findViewById(R.id.textView2);
					holder.txt2.setBackgroundColor(0xff000000);
					holder.txt3 = (TextView) convertView
							.findViewById(R.id.textView3);
					holder.txt3.setBackgroundColor(0xff000000);
					holder.txt4 = (TextView) convertView
							.findViewById(R.id.textView4);
					holder.txt4.setBackgroundColor(0xff000000);
					holder.txt5 = (TextView) convertView
							.findViewById(R.id.textView5);
					holder.txt5.setBackgroundColor(0xff000000);
					holder.txt6 = (TextView) convertView
							.findViewById(R.id.textView6);
					holder.txt6.setBackgroundColor(0xff000000);
					holder.txt7 = (TextView) convertView
							.findViewById(R.id.textView7);
					holder.txt7.setBackgroundColor(0xff000000);

					// Each newly inflated row registers one listener on the first header's scroll
					// view, so scrolling the header moves every created row.
					MyHScrollView headSrcrollView = (MyHScrollView) mHead
							.findViewById(R.id.horizontalScrollView1);
					headSrcrollView
							.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
									scrollView1));
					convertView.setTag(holder);
					mHolderList.add(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Position 0 reads the keys "1N", "1F" and so on.
			String tmpStr = "" + (position + 1);
			holder.txt1.setText(mDataHashMap.get(tmpStr + "N"));
			holder.txt2.setText(mDataHashMap.get(tmpStr + "F"));
			String myRange = "" + mDataHashMap.get(tmpStr + "R");
			holder.txt3.setText(myRange);
			holder.txt4.setText(mDataHashMap.get(tmpStr + "V"));
			holder.txt5.setText(mDataHashMap.get(tmpStr + "U"));
			holder.txt6.setText(mDataHashMap.get(tmpStr + "J"));
			holder.txt7.setText(mDataHashMap.get(tmpStr + "D")
					+ " "
					+ mDataHashMap.get(tmpStr + "T"));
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
		}
	}

	/**
	 * Created on the main thread in onCreate, so every posted UI change runs there, including
	 * those from MyTimerTask.
	 */
	class ViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			if (bundle != null) {
				int tag = msg.what;
				if (tag == APPEND_MESSAGE) {
					try {
						// A packet is used only if its flag-0 decoding has a nonzero UT71_range
						// and non-null function name, unit and value; any exception drops just
						// this reading.
						DisplayOfUT71 iswrapper = new DisplayOfUT71(iDMMPackage, 0);
						if (iswrapper.UT71_range != 0 && iswrapper.UT71_getFunctionName() != null
								&& iswrapper.UT71_getUnit() != null && iswrapper.UT71_getValue() != null) {
							DisplayOfUT71 wrapper = new DisplayOfUT71(iDMMPackage, 1);
							// Must run before `updateTopPanel`. Through `genItem` it sets `mDate`,
							// `mTime` and `mJudgeValue`, which `updateTopPanel` writes into the
							// map and the top labels. Reversing the two calls would store the
							// previous reading's time and verdict.
							appendItem(wrapper);
							updateTopPanel(wrapper);
							drawChart(wrapper);
							if (mListViewSwitchFlag == 0) {
								mListView1.requestLayout();
								myAdapter.notifyDataSetChanged();
								mListView1.setSelection(mDataCount);
							} else {
								mListView2.requestLayout();
								myAdapter.notifyDataSetChanged();
								mListView2.setSelection(mDataCount);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (tag == ListViewClear_MESSAGE) {
					mListView1.requestLayout();
					myAdapter.notifyDataSetChanged();
				} else if (tag == SaveFile_MESSAGE) {
					// The file was created earlier; this writes its contents on the main thread,
					// closes the wait dialog and resumes recording.
					writefile(filenameTemp);
					dialog.dismiss();
					mSaveFlag = 0;
				} else if (tag == ListViewUpdate_MESSAGE) {
					mListView1.requestLayout();
					myAdapter.notifyDataSetChanged();
				} else if (tag == Connect_MESSAGE) {
					updateConnectState(1);
				} else if (tag == DisConnect_MESSAGE) {
					updateConnectState(0);
				} else if (tag == ReConnect_MESSAGE) {
					reConnect();
				} else if (tag == Screenportrait_MESSAGE) {
					updateUIOfScreenportrait();
				} else if (tag == Screenlandscape_MESSAGE) {
					updateUIOfScreenlandscape();
				} else if (tag == DataLogFinish_MESSAGE) {
					DialogOfDataLogFinish(mDialogTitle,
							mDialogOfDataLogFinish_Message);
				} else if (tag == UpdateRecordMode_MESSAGE) {
					updateRecordMode();
				}
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * A tap on either header swaps list pairs. A horizontal drag over 150 px on a list shows the
	 * menu when moving right and hides it when moving left. Header touches are forwarded to both
	 * header scroll views. It returns false so the lists still scroll.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				his_x = (int) event.getRawX();
				_x = event.getX();
				check = false;
				break;
			case MotionEvent.ACTION_UP:
				// check stays false only if no drag passed 150 px, so only a real tap on a header
				// swaps lists.
				if ((!check)
						&& (view.getId() == R.id.head || view.getId() == R.id.head2)) {

					if (mListViewSwitchFlag == 1) {
						mListViewSwitchFlag = 0;
						mHead2.setVisibility(View.INVISIBLE);
						mListView2.setVisibility(View.INVISIBLE);
						mClearBt.setVisibility(View.INVISIBLE);
						mSaveBt.setVisibility(View.INVISIBLE);
						mViewBt.setVisibility(View.INVISIBLE);
						mEmailBt.setVisibility(View.INVISIBLE);
						mSettingBt.setVisibility(View.INVISIBLE);
						mMsg.setVisibility(View.VISIBLE);
						mUnitFunction.setVisibility(View.VISIBLE);
						mHead.setVisibility(View.VISIBLE);
						mListView1.setVisibility(View.VISIBLE);
						mListView1.requestLayout();
						myAdapter.notifyDataSetChanged();
						mListView1.setSelection(mDataCount);
					} else {
						mListViewSwitchFlag = 1;
						mClearBt.setVisibility(View.INVISIBLE);
						mSaveBt.setVisibility(View.INVISIBLE);
						mViewBt.setVisibility(View.INVISIBLE);
						mEmailBt.setVisibility(View.INVISIBLE);
						mSettingBt.setVisibility(View.INVISIBLE);
						mHead.setVisibility(View.INVISIBLE);
						mListView1.setVisibility(View.INVISIBLE);
						mMsg.setVisibility(View.INVISIBLE);
						mUnitFunction.setVisibility(View.INVISIBLE);
						mHead2.setVisibility(View.VISIBLE);
						mListView2.setVisibility(View.VISIBLE);
						mListView2.requestLayout();
						myAdapter.notifyDataSetChanged();
						mListView2.setSelection(mDataCount);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				x = event.getRawX();
				int distance = (int) Math.abs(x - his_x);
				if (distance > 150) {
					check = true;
					if (view.getId() == R.id.listView1
							|| view.getId() == R.id.listView2) {
						if (x > his_x) {
							if (ScreenDirection == Screenportrait
									&& mSaveFlag == 0 && mListViewSwitchFlag == 0) {
								mClearBt.setVisibility(View.VISIBLE);
								mSaveBt.setVisibility(View.VISIBLE);
								mViewBt.setVisibility(View.VISIBLE);
								mEmailBt.setVisibility(View.VISIBLE);
								mSettingBt.setVisibility(View.VISIBLE);
							}
						} else {
							if (ScreenDirection == Screenportrait) {
								mClearBt.setVisibility(View.INVISIBLE);
								mSaveBt.setVisibility(View.INVISIBLE);
								mViewBt.setVisibility(View.INVISIBLE);
								mEmailBt.setVisibility(View.INVISIBLE);
								mSettingBt.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				break;
			}
			if (view.getId() == R.id.head || view.getId() == R.id.head2) {

				HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.onTouchEvent(event);
				HorizontalScrollView headSrcrollView2 = (HorizontalScrollView) mHead2
						.findViewById(R.id.horizontalScrollView1);
				headSrcrollView2.onTouchEvent(event);
			}
			return false;
		}
	}

	private MyTimerTask mTimerTask;

	/**
	 * Runs once a second on the timer thread. While connected it counts ticks and, in logging
	 * mode, samples on interval ticks or posts the finish dialog once. While disconnected right
	 * after a scan request, it unbinds the old service.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (mConnected) {

				if (mDataLogFinishFlag == 0) {
					mTotalRecordTime++;
					mRecordTimeCount++;
				}

				if (mModeFlag == mDataLoggingMode) {
					// The % needs a nonzero interval; with interval 1 every tick samples.
					if ((mTotalRecordTime % mRecordTimeInterval == 0)
							&& mSaveFlag == 0) {
						// Samples only when the latest buffer content is a full 11-byte packet.
						if (iDMMPackage != null && iDMMPackage.length == 11) {
							if (mDataLogFinishFlag == 0) {
								dataLogRecordFinishCheck();
								repeatFilter(mDataHashMap);
							} else {
								if (mDataLogOkFlag == 0) {
									mDataLogOkFlag = 1;
									Message msg = mViewHandler.obtainMessage(DataLogFinish_MESSAGE);
									msg.what = DataLogFinish_MESSAGE;
									mViewHandler.sendMessage(msg);
								}
							}
						}
					}
				}
			} else {
				if (toConnectFlag == 1) {
					if (serviceBindFlag) {
						serviceBindFlag = false;
						unbindService(mServiceConnection);
						mBluetoothLeService = null;
					}
				}
			}
			// Cleared on every tick, so the unbind branch above acts only on the tick right after
			// scanForConnect.
			toConnectFlag = 0;
		}
	}

	/**
	 * Chooses strings and layout by the locale's country code; CN gives Chinese. It calls
	 * setContentView, so onCreate must run it before looking up views.
	 */
	private void setLanguage() {
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if (language.equals("CN")) {
			ChineseFlag = 1;
			mListTextView01Str = "序号";
			mListTextView02Str = "功能";
			mListTextView03Str = "测量值";
			mListTextView04Str = "单位";
			mListTextView05Str = "判断";
			mListTextView06Str = "时间";

			mRealTimeStr = "实时数据";
			mDataLoggingStr = "数据记录";
			mConnectStr = "未连接";
			mConnectedStr = "已连接";
			mDialogTitle = "提示：";
			mDialogSwitchMode_Message = "确定要切换模式？";
			mDialogYesStr = "确定";
			mDialogNoStr = "取消";
			mDialogDisconnect_Message = "确定要断开连接？";
			mClearStr = "清除";
			mSaveStr = "保存";
			mViewStr = "浏览";
			mEmailStr = "邮件";
			mSettingStr = "设置";

			mDialogConfirmSaveShow_Message = "请输入文件名！";
			mDialogShowNOSDCard_Message = "请插入SD卡！";
			mDialogConfirmSaveShow_EmptyMessage = "保存文件名不能为空，请输入！";
			mshowWaitDialog_SaveMessage = "正在保存文件，请稍后...";
			mDialogConfirmSaveShow_RenameMessage = "文件名已经存在，请重新输入！";

			mRecordTimeStr = "记录时间:";
			mRecordNumberStr = "记录条数:";
			mRemainingTimeStr = "剩余时间:";
			mRemainingNumberStr = "剩余条数:";

			mHistoryStr = "历史";

			mDialogConfirmFinish_Message = "确定要退出？";

			mReconnectStr = "重新连接到";

			mDialogOfDataLogFinish_Message = "数据记录完成，是否要保存？";
			
			mDialogConfirmClearShow_MESSAGE = "内存不足，列表将被清空，是否需要保存？";
			
			setContentView(R.layout.idmm_real_time_ut_seven_one_cn);
		} else {
			ChineseFlag = 0;
			mListTextView01Str = "Number";
			mListTextView02Str = "Function";
			mListTextView03Str = "Value";
			mListTextView04Str = "Unit";
			mListTextView05Str = "Judge";
			mListTextView06Str = "Time";
			mRealTimeStr = "Realtime";
			mDataLoggingStr = "Datalogging";
			mConnectStr = "Connect";
			mConnectedStr = "Connected";
			mDialogTitle = "Tip:";
			mDialogSwitchMode_Message = "Are you want to switch mode?";
			mDialogYesStr = "Yes";
			mDialogNoStr = "No";
			mDialogDisconnect_Message = "Do you want to disconnect?";
			mClearStr = "Clear";
			mSaveStr = "Save";
			mViewStr = "View";
			mEmailStr = "Email";
			mSettingStr = "Setting";

			mDialogConfirmSaveShow_Message = "Please input the name of the file!";
			mDialogShowNOSDCard_Message = "Please insert SD Card!";
			mDialogConfirmSaveShow_EmptyMessage = "The name of file can not be empty,please input the name!";
			mshowWaitDialog_SaveMessage = "Saving file,please wait...";
			mDialogConfirmSaveShow_RenameMessage = "The file already saved,please input another name!";

			mRecordTimeStr = "Record Time:";
			mRecordNumberStr = "Record Number:";
			mRemainingTimeStr = "Remaining Time:";
			mRemainingNumberStr = "Remaining Number:";
			
			mHistoryStr = "History";

			mDialogConfirmFinish_Message = "Are you sure to exit?";

			mReconnectStr = "Reconnect to ";

			mDialogOfDataLogFinish_Message = "Data logging finished,do you want to save?";
			
			mDialogConfirmClearShow_MESSAGE = "Low Mermory, and the listview table will be clear, are you want to save?";
			
			setContentView(R.layout.idmm_real_time_ut_seven_one);
		}
	}

	/**
	 * Forgets the current device and unbinds, then opens the device list; a RESULT_OK return binds
	 * again with the new address.
	 */
	private void scanForConnect() {
		toConnectFlag = 1;
		mDeviceAddress = null;
		mDeviceName = null;
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		final int REQUEST_SCAN = 0;
		Intent i = new Intent(this, ActivityDevicesList.class);
		i.putExtra("iDMMType", 1);
		startActivityForResult(i, REQUEST_SCAN);
	}

	// 将十六进制字符串转换为字节后发送
	private void write(CharSequence cs) {
		// Turns pairs of hex digits into bytes, e.g. "0A1F" into 0x0A 0x1F. An odd final digit is
		// ignored because c is length / 2, and a parse error sends nothing.
		String hexData = new String(cs.toString());
		int c = hexData.length() / 2;
		try {
			int index = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);
			for (int i = 0; i < c; i++) {
				baos.write(Integer.parseInt(
						hexData.substring(index, index + 2), 16));
				index += 2;
			}
			write(baos.toByteArray());
		} catch (Exception e) {
		}
	}

	private void write(byte[] bytes) {
		// Needs mTransRx from service discovery and a bound service; empty arrays are not sent.
		if (bytes.length > 0) {
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}

	class GestureListener extends
			android.view.GestureDetector.SimpleOnGestureListener {
		/**
		 * In landscape, a double tap in history mode returns to the live chart (also resetting
		 * zoom after a single tap); otherwise it toggles the chart and its buttons.
		 */
		public boolean onDoubleTap(MotionEvent e) {
			if (ScreenDirection == Screenlandscape) {
				DebugUtil.e("TEST", "onDoubleTap");
				if(mViewTypeFlag == mTypeB){
					mSaveFlag = 0;
					mViewTypeFlag = 0;
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
					chartView.invalidate();
				}else if(mViewTypeFlag == mTypeC){
					mSaveFlag = 0;
					mViewTypeFlag = 0;
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
					chartView.setZoomRecovery();
					chartView.invalidate();
				}else{
					if (mCaveFlag == 1) {
						mCaveFlag = 0;
						chartView.setVisibility(View.INVISIBLE);
						mChartAddBt.setVisibility(View.INVISIBLE);
						mChartSubBt.setVisibility(View.INVISIBLE);
						mChartRecordTimeBt.setVisibility(View.INVISIBLE);
						mChartRecordNumberBt.setVisibility(View.INVISIBLE);
						mChartViewBt.setVisibility(View.INVISIBLE);
						mLANDSCAPEDisplay();
					} else {
						mCaveFlag = 1;
						mCaveDisplay();
						chartView.setVisibility(View.VISIBLE);
						mChartAddBt.setVisibility(View.VISIBLE);
						mChartSubBt.setVisibility(View.VISIBLE);
						mChartRecordTimeBt.setVisibility(View.VISIBLE);
						mChartRecordNumberBt.setVisibility(View.VISIBLE);
						mChartViewBt.setVisibility(View.VISIBLE);
					}
				}
			}
			return super.onDoubleTap(e);
		}

		/**
		 * In landscape history mode a confirmed single tap moves to mTypeC and shows the zoom
		 * buttons for the browsed segment.
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (ScreenDirection == Screenportrait) {
				DebugUtil.e("TEST", "onSingleTapUp");
			}else{
				if(mViewTypeFlag == mTypeB){
					mViewTypeFlag = mTypeC;
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mViewFuncNo, mViewTypeFlag);
					chartView.invalidate();
				}
			}
			return true;
		}

		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		// 用户按下触摸屏、快速移动后松开，由1个MotionEvent ACTION_DOWN，
		// 多个ACTION_MOVE, 1个ACTION_UP触发
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts when it covers more than 100 px at over 200 px/s. Leftward in
			// landscape history steps back one segment, wrapping from 1 to mOldFuncCount; with 3
			// segments, 1 goes to 3.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
				if (ScreenDirection == Screenportrait) {
					mClearBt.setVisibility(View.INVISIBLE);
					mSaveBt.setVisibility(View.INVISIBLE);
					mViewBt.setVisibility(View.INVISIBLE);
					mEmailBt.setVisibility(View.INVISIBLE);
					mSettingBt.setVisibility(View.INVISIBLE);
				}else if (ScreenDirection == Screenlandscape) {
					if(mViewTypeFlag == mTypeB){
						if(mViewFuncNo > 1){
							mViewFuncNo--;
							DebugUtil.e("TAG", "您浏览的是第" + mViewFuncNo + "幅图像");
							chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
							chartView.invalidate();
						}else{
							mViewFuncNo = mOldFuncCount;
							DebugUtil.e("TAG", "您浏览的是第" + mViewFuncNo + "幅图像");
							chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
							chartView.invalidate();
						}
					}
				}
			}else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
				// Rightward flings starting or ending below the button bar's top open
				// MoreActivityOfUT71 in portrait; higher ones show the menu or step history
				// forward.
				if(e1.getRawY() > mGetButtonY || e2.getRawY() > mGetButtonY){
					if(ScreenDirection == Screenportrait){
						Intent intent = new Intent(ActivityDisplayOfUT71.this, MoreActivityOfUT71.class);
						startActivityForResult(intent, More_Ok);
					}
				}else{
					if (ScreenDirection == Screenportrait) {
						if (mSaveFlag == 0) {
							mClearBt.setVisibility(View.VISIBLE);
							mSaveBt.setVisibility(View.VISIBLE);
							mViewBt.setVisibility(View.VISIBLE);
							mEmailBt.setVisibility(View.VISIBLE);
							mSettingBt.setVisibility(View.VISIBLE);
						}
					} else if (ScreenDirection == Screenlandscape) {
						if(mViewTypeFlag == mTypeB){
							// Steps forward and wraps from mOldFuncCount to 1.
							if(mViewFuncNo < mOldFuncCount){
								mViewFuncNo++;
								DebugUtil.e("TAG", "您浏览的是第" + mViewFuncNo + "幅图像");
								chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
								chartView.invalidate();
							}else{
								mViewFuncNo = 1;
								DebugUtil.e("TAG", "您浏览的是第" + mViewFuncNo + "幅图像");
								chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
								chartView.invalidate();
							}
						}
					}
				}
			} else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200) {
				if (ScreenDirection == Screenportrait) {
					DebugUtil.e("MyGesture", "Fling down");
				}
			} else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200) {
				if (ScreenDirection == Screenportrait) {
					DebugUtil.e("MyGesture", "Fling up");
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
	
	/**
	 * Runs after updateTopPanel, so mDataCount already includes this reading. With functions f, f,
	 * g, readings 1 and 2 set X1SN=1 and X1FN=2, and reading 3 sets X2SN=3 and X2FN=3. Only the
	 * live view redraws; both modes refresh the count and time buttons.
	 */
	private void drawChart(DisplayOfUT71 wrapper) {
		if (oldFunction != wrapper.UT71_getFunction()) {
			oldFunction = wrapper.UT71_getFunction();
			mFuncCount++;
			String tmpStr = "X" + mFuncCount + "SN";
			mDataHashMap.put(tmpStr, "" + mDataCount);
		}
		String tmpStr = "X" + mFuncCount + "FN";
		mDataHashMap.put(tmpStr, "" + mDataCount);
		if(mViewTypeFlag == mTypeA){
			chartView.setViewHash(mDataHashMap, mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
		updateRecordMode();
	}
}
