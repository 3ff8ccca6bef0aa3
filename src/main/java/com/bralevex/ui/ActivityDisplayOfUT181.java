/*
 * Runs the live screen for a UT181 meter over Bluetooth LE. It binds BluetoothLeService and writes
 * hex command frames to one GATT characteristic. Notification bytes are rebuilt into frames that
 * start with 171 205 (ab cd), carry a two-byte length and end in a two-byte sum. onEcho checks
 * each frame and acts on its command byte, posting message ids to ViewHandler. On the UI thread,
 * ViewHandler parses the data with DisplayOfUT181, stores rows in mDataHashMap under keys made
 * from the row number, and redraws the lists, top panel, bar and chart. A one-second MyTimerTask
 * polls for data, advances the stored-record and trend transfers, and logs rows in logging mode;
 * mModeFlag (0 realtime, 1 logging, 2 transfer) and mSaveFlag, which pauses input, are shared by
 * all of these paths.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Debug;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Timer;
import com.example.bluetooth.le.ActivityDevicesList;
import com.example.bluetooth.le.R;
import java.util.Locale;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.bluetooth.BluetoothGattService;
import android.content.IntentFilter;
import android.util.FloatMath;
import com.example.bluetooth.le.SampleGattAttributes;
import java.util.List;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.KeyEvent;
import java.io.File;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.ViewGroup;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import android.text.format.Time;
import android.widget.Toast;
import android.widget.HorizontalScrollView;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import java.util.ArrayList;
import java.util.TimerTask;
import android.os.Handler;

/**
 * Screen that picks its UI strings and layout from the device country and sends data through
 * BluetoothLeService by writing to the mTransRx characteristic.
 *
 * Screen for live readings from the UT181. Landscape shows the bar and the value fields, and
 * portrait hides them. The buttons start mode switches, storage flows, setting screens and device
 * commands.
 *
 * Screen that sends fixed hex command strings through write() in response to button taps; button
 * actions happen only while mConnected is true.
 *
 * Activity for the UT181 display. Mode and transfer state are kept in int flags, and the dialogs
 * below change them only when their buttons are pressed.
 *
 * Shows UT181 readings. Every label has a _land twin that is given the same text.
 *
 * Activity that shows readings from a device reached through BluetoothLeService, in a portrait
 * layout and a landscape layout that has its own copies of the views, ending in "_land".
 *
 * Display activity for the UT181. The touch handler switches between the main view and the
 * list views, and shows or hides the buttons and text fields accordingly.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private final static String TAG = ActivityDisplayOfUT181.class.getSimpleName();

	/**
	 * Extra key names for the device name and address; onActivityResult reads the same two strings
	 * as literals from the device-list result.
	 */
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
		
	//字符串
	private String mDeviceName;
	/**
	 * Set from the device-list result and cleared by scanForConnect; onResume and
	 * reconnectToDevice only act while it is non-null, so clearing it stops automatic reconnects
	 * to the old device.
	 */
	private String mDeviceAddress;
		
	/**
	 * Set in onServiceConnected and set back to null on each unbind path: scanForConnect,
	 * bluetoothDisconnect, the timer's post-scan release, the exit dialog and onDestroy.
	 */
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Characteristic that every outgoing frame is written to. displayGattServices chooses it from
	 * the first of the two known transfer services, and it stays null until services are
	 * discovered.
	 */
	private BluetoothGattCharacteristic mTransRx;
	/**
	 * Characteristic on which notifications are enabled; incoming bytes reach onEcho from the
	 * ACTION_DATA_AVAILABLE broadcast.
	 */
	private BluetoothGattCharacteristic mTransTx;
	
	/**
	 * True after a connect broadcast (or, on later connections, after the RSSI reply) and false
	 * after a disconnect broadcast. Every button that sends a frame checks it, and so does the
	 * timer before it polls.
	 */
	private boolean mConnected = false;
	/**
	 * Records that bindService was called, so each release path calls unbindService only once and
	 * then resets the flag.
	 */
	private boolean serviceBindFlag = false;
	/**
	 * Holds up to 65536 values; only the first intLength are valid.
	 * Parsed frame, one unsigned byte per int. Once a frame starts, [0] and [1] hold 171 and 205.
	 * intNewData holds the latest received block, and only the first intLength entries are valid.
	 * Receive buffer; only the first intLength entries are valid data.
	 */
	private int[] intNewData = new int[65536];
	/**
	 * Scratch area for one trend dot. UpdateUIOfDotValue copies nine values here and passes them
	 * to DisplayOfUT181 with third argument 3, so only the first nine entries are ever filled.
	 */
	private int[] intTmpData = new int[20];
	// 数据的总长度
	private int intLength = 0;
	/**
	 * Copied from each parsed reading in the APPEND_MESSAGE handler. onClickRANGE uses it to
	 * decide how many range steps to cycle through, and updateTopPanel uses it to choose an icon
	 * in place of the unit text at positions 8 and 10.
	 */
	private int mToolPosition = 0;
	private int mHOLDTime = 0;
	/**
	 * Range step that was last sent, from 1 to 9. It starts at 0, so the first RANGE tap at any of
	 * positions 1 to 20 moves it to 1 and sends the first step frame.
	 */
	private int mRANGETime = 0;
	/**
	 * Sub-function step used by SELECT. When the high byte of the meter's function code changes,
	 * onEcho sets it from the second nibble of that code, so the next tap moves on from the step
	 * the meter already shows.
	 */
	private int mSELECTTime = 0;
	/**
	 * 1 while bit 0x20 of byte 5 of the latest checked frame is set (byte 9 for stored-record
	 * replies). It chooses which of the two MAXMIN frames is sent, and it switches the aux lines
	 * to their Maximum/Average/Minimum layout.
	 */
	private int mMAXMINTime = 0;
	private int mMAXMINFlag = 0;
	/**
	 * This packs four 4-bit fields with each field set to 1. The result is 0x1111, which is 4369.
	 * makeClear later sets mFunctionCode to 2, which no longer matches this starting value.
	 * Both codes start equal. mOldFunctionCode is refreshed from mFunctionCode just before the
	 * device-setting screen opens, so the value in use before that screen stays on hand.
	 * onClickSELECT switches on the top nibble only. The starting value 0x1111 matches none of its
	 * cases, so SELECT sends nothing until this changes.
	 * Starts below 0x4000, so no selection is derived until a measurement frame arrives.
	 * Starts at 0x1111, the first code handled in the result-code 5 switch. mOldFunctionCode is
	 * only compared there, not updated.
	 * mFunctionCode and mChartOldFunctionCode are set to 2 and 10 when a trend summary is loaded.
	 */
	private int mFunctionCode = 0x01<<12 | 0x01<<8 | 0x01<<4 | 0x01;
	/**
	 * In onEcho its high byte is compared with the new code to notice a function change, and it
	 * then takes the new code; result code 5 sends a frame only when the chosen code differs from
	 * it.
	 */
	private int mOldFunctionCode = 0x01<<12 | 0x01<<8 | 0x01<<4 | 0x01;
	/**
	 * Seventeen-byte record request filled by DialogOfStartRecord: bytes 0-10 hold the name padded
	 * with zeros, 11-12 the interval and 13-16 the duration, both low byte first. startForRecord
	 * sends these bytes after its header frame.
	 */
	byte[] myBytes = new byte[17];
	/**
	 * Set to 1 by the back key before the exit dialog opens. DialogConfirmFinish tears down and
	 * exits only while it is 1, and the No buttons of both confirm dialogs set it back to 0.
	 */
	private int mExitFlag = 0;
	/**
	 * 0 shows the small list under the readings and 1 the full-screen list. A tap on either header
	 * flips it, and each list update goes to the adapter and list view it selects.
	 */
	private int mListViewSwitchFlag = 0;
	/**
	 * 1 while the RANGE/SELECT/HOLD/MAXMIN row replaces the small list in portrait. Double taps
	 * toggle it, and the portrait layout and the transfer relabelling both read it to decide
	 * whether those buttons show.
	 */
	private int mButtonFlag = 0;
	/**
	 * Set once the finger has slid more than 150 px sideways during a touch, so the ACTION_UP that
	 * follows is not counted as a tap on the header or list.
	 */
	private boolean check = false;
	/**
	 * Receives the touches of the main layout and the four mode buttons, so GestureListener sees
	 * double taps and flings on them too.
	 */
	GestureDetector mGesture = null;
	// 屏幕方向
	private int ScreenDirection = Screenportrait;
	/**
	 * Becomes true on the first successful connection. After that, a GATT connect event is
	 * confirmed with an RSSI read before the screen shows Connected. A user disconnect through
	 * either confirm dialog sets it back to false.
	 */
	private boolean autoDisCntFlag = false;
	//Byte Array
	private int reConnectTime = 0;
	private static final int MaxReConnnectTime = 1;
	/**
	 * Received bytes build up here until makeClear resets the stream.
	 * Cleared in onCreate before the timer starts.
	 * Holds the same bytes as intNewData for the frame being received.
	 * Cleared together with the record counters when result code 4 arrives. iDMMPackageAll is then
	 * set to its empty contents.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private byte[] iDMMPackage;
	/**
	 * Copy of the byte stream made when a measurement frame passes its checks. Logging mode parses
	 * it when the timer takes a row, so it holds the last good frame between ticks; resets replace
	 * it with an empty array, which stops timed logging.
	 */
	private byte[] iDMMPackageAll;
	/**
	 * Counts ACTION_UP events on a list; a count of two toggles the control row. The timer sets it
	 * to 0 every second, so both taps have to fall between two ticks.
	 */
	private int UpTagTime = 0;
	/**
	 * 1 while the landscape chart is shown. Pinch zoom needs it, drawBAR skips the bar while it is
	 * set, and the HV icon stays hidden.
	 */
	private int mCaveFlag = 0;
	
	/**
	 * Handler on the UI thread. The timer thread and the protocol code post message ids to it, so
	 * view changes happen in handleMessage and not on the thread that noticed the event.
	 */
	protected ViewHandler mViewHandler;
	private MyTimerTask mTimerTask;
	
	private static final int Clear_Ok = 0;
	private static final int Save_Ok = 1;
	private static final int View_Ok = 2;
	private static final int Email_OK = 3;
	private static final int Setting_Ok = 4;
	private static final int DeviceSet_Ok = 5;
	private static final int More_Ok = 6;
	
	/**
	 * Message ids for ViewHandler. Each value must stay distinct, because updateView removes every
	 * pending message with the same id before it posts a new one.
	 */
	private static final int APPEND_MESSAGE = 0x1004;
	private static final int Connect_MESSAGE = 0x1005;
	private static final int DisConnect_MESSAGE = 0x1006;
	private static final int ReConnect_MESSAGE = 0x1007;
	private static final int Screenportrait_MESSAGE = 0x1008;
	private static final int Screenlandscape_MESSAGE = 0x1009;
	private static final int ListViewClear_MESSAGE = 0x100a;
	private static final int ListViewUpdate_MESSAGE = 0x100b;
	private static final int Exit_MESSAGE = 0x100c;
	
	private static final int SaveFile_MESSAGE = 0x100d;
	private static final int UpdateUIOfDataTransfer_MESSAGE = 0x100e;
	private static final int UpdateZhaiYaoUIOfDataTransfer_MESSAGE = 0x100f;
	private static final int UpdateDotValUIOfDataTransfer_MESSAGE = 0x1010;
	
	/**
	 * Values of ScreenDirection. getBarPosition, drawBAR and the gesture handlers branch on them.
	 */
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;
	
	/**
	 * Pointer count seen by the main layout's touch listener: set to 1 on the first touch, raised
	 * and lowered as more fingers land and lift, and set to 0 on release. Pinch zoom needs 2 or
	 * more.
	 */
	private int mode = 0;
	float textSize = 0;

	/**
	 * Adapter of the small list; myLargeAdapter drives the full-screen list. Both read the same
	 * mDataHashMap and mDataCount, so they always show the same rows.
	 */
	MyAdapter myAdapter;
	MyAdapter myLargeAdapter;
	
	private static final int mDataTransferMode = 2;
	// 数据交换状态标志位（1为趋势）
	private int mDataTransferFlag = 0;
	/**
	 * Target mode set by onClickRealtime, onClickDataLogging or onClickDataTransfer and read when
	 * the switch dialog is confirmed: 0, 1 or 2.
	 */
	private int mEnterModeFlag = 0;
	/** UT181 数据传送存储状态 **/
	// 数据交换存储状态标志位
	private int mDataTransferOfSave = 0;
	/**
	 * Number of stored records the meter reported in a command 114 frame, built from bytes 7
	 * (high) and 6 (low).
	 */
	private int mDataTransferOfSaveCount = 0;
	/** UT181 第几次读取存储数据 **/
	private int mDataTransferOfSaveReadIndex = 0;
	/** UT181 第几次读取趋势数据 **/
	private int mDataTransferOfTrendReadIndex = 0;
	/** UT181 数据传送趋势(1传送, 0不执行)**/
	// 数据交换趋势状态标志位
	private int mDataTransferOfTrend = 0;
	/**
	 * Position of the next trend dot to request. UpdateUIOfZhaiYao sets it to 1 for each summary,
	 * and each dot block adds its own count.
	 */
	private int mDataTransferOfTrendDataCount = 0;
	// 趋势记录笔数
	private int mTrendRecordNumber = 0;
	/**
	 * Sample count from the current trend summary. Dot blocks are requested while the position is
	 * at or below it.
	 */
	private int mDataSamples = 0;
	/**
	 * Unit taken from the trend summary. It is shown as the main unit and stored in both the M and
	 * MU columns of each trend row.
	 */
	private String mUnitOfTrend = "";
	
	/** 走势图 **/
	private DrawChartOfUT181 chartView;
	/**
	 * Portrait bar; the _land bar is its landscape copy. The code keeps at most one of them
	 * visible, and both are hidden during trend transfer.
	 */
	private DrawBarOfUT181 mBAROfUT181;
	private DrawBarOfUT181 mBAROfUT181_land;
	RelativeLayout myBarLayout;
	RelativeLayout myBarLayout_land;
	/**
	 * Bar layout height in pixels, measured by getBarPosition after layout. drawBAR passes it to
	 * the bar each time it draws.
	 */
	private int mBarHeight;
	private int mBarStartY;
	
	// touch tracking state shared between the events of one gesture
	private float _x;
	private float _y;
	private float his_x;
	private float his_y;
	
	private int mChartPointCount = 0;
	private int mViewChartDataCount = 0;	
	/** 当前界面的功能个数 **/
	private int mFuncCount = 0;
	/**
	 * Segment count frozen when history view opens. Flings page between 1 and this count and wrap
	 * at both ends.
	 */
	private int mOldFuncCount = 0;
	/**
	 * Function code of the chart segment now being extended. drawChart opens a new segment
	 * whenever mFunctionCode differs from it.
	 */
	private int mChartOldFunctionCode = 0;
	
	/**
	 * Chart view state: 0 live, 1 history paged by segment, 2 history with zoom buttons. Live
	 * drawing in drawChart and drawChartOfTrend only happens at 0.
	 */
	private int mViewTypeFlag = 0;
	/**
	 * Segment shown in history view, from 1 to mOldFuncCount.
	 */
	private int mViewFuncNo = 0;
	/**
	 * 0 judges against the low/high limits and 1 against the single point. It is set from the
	 * settings result and reset by defaultSetting.
	 */
	private int mJudgeType = 0;
	/**
	 * Last result of valueJudge. It is stored as the J column of rows that carry no device
	 * comparison, and shown as the judge label.
	 */
	private String mJudgeValue;
	
	private static final int mTypeA = 0;
    private static final int mTypeB = 1;
    private static final int mTypeC = 2;
    
	/**
	 * Default judge limits used by valueJudge; defaultSetting restores exactly these values.
	 */
	public float rangeNegtive = -4000;
	public float rangePositive = 4000;
	public float rangePoint;
	
	private static final int mUpLowMode = 0;
	
	private static final int mRepeatMode = 0;
	private static final int mNotRepeatMode = 1;	
	/**
	 * 1 makes repeatFilter skip a reading whose main value already appears in a stored row; 0 lets
	 * every reading through.
	 */
	private int mRepeatFlag = 0;
		
	private static final int mRecordTimeMode = 0;
	private static final int mRecordNumberMode = 1;	
	/**
	 * 0 ends logging after mRecordTime minutes, 1 after mRecordNumber rows.
	 * dataLogRecordFinishCheck and updateRecordMode branch on it.
	 */
	private int mRecordMode = 0;
	
	/**
	 * Point comparison used by valueJudge: 0 passes values below the point, 1 values equal to it,
	 * 2 values above it.
	 */
	private int p_mCompareType = 0;	

	private static final int mPointMode = 1;
		
	private static final int p_mTypeA = 0;
    private static final int p_mTypeB = 1;
    private static final int p_mTypeC = 2;
    
    /**
     * Logging limits: minutes in time mode and rows in count mode. defaultSetting restores 60 and
     * 10000.
     */
    private int mRecordTime = 60;
	private int mRecordNumber = 10000;
	private static final int mRealTimeMode = 0;
	private static final int mDataLoggingMode = 1;

	
	/**
	 * Seconds between logged rows. The timer logs on ticks where mRecordTimeCount is a multiple of
	 * it, so the default of 1 logs every tick.
	 */
	private int mRecordTimeInterval = 1;
	/**
	 * Seconds counted by the timer while logging is not finished. dataLogRecordFinishCheck
	 * compares it with the time limit, and it is shown on the record-time button.
	 */
	private int mRecordTimeCount = 0;
	private static final float mPeakMinSize = (float) 15;
	
	/** UT181获取数据模式 **/
	// 0=实时, 1=记录, 2=数据交换
	//测量的模式
	private int mModeFlag = 0;
	//RECORDING模式
	private int mDataLogFinishFlag = 0;
	
	private Button mConnectBt;	
	private Button mDeviceSetBt;
	private Button mSettingBt;	
	private Button mClearBt;
	private Button mSaveBt;	
	private Button mViewBt;	
	private Button mEmailBt;	
	private Button mChartViewBt;
	private Button mChartAddBt;
	private Button mChartSubBt;
	private Button mDataLoggingBt;
	private Button mDataTransferBt;
	private Button mChartRecordTimeBt;
	private Button mChartRecordNumberBt;
	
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
    
    private TextView mLargeListTextView01;
    private TextView mLargeListTextView02;
    private TextView mLargeListTextView03;
    private TextView mLargeListTextView04;
    private TextView mLargeListTextView05;
    private TextView mLargeListTextView06;
    private TextView mLargeListTextView07;
    private TextView mLargeListTextView08;
    private TextView mLargeListTextView09;
    private TextView mLargeListTextView10;
    private TextView mLargeListTextView11;
    private TextView mLargeListTextView12;
    private TextView mLargeListTextView13;


	
	private Button mRangeBt;	
	private Button mHoldBt;
	private Button mRealtime;
	private Button mMaxMinBt;
	private Button mSelectBt;
	
	private TextView mZhaiYao_Name;
	private TextView mZhaiYao_Start;
	private TextView mZhaiYao_Duration;
	private TextView mZhaiYao_Interval;
	private TextView mZhaiYao_Samples;
	//摘要
	private TextView mZhaiYao_Number;
	/**
	 * Summary maximum and minimum. They are passed to the chart as its vertical range for trend
	 * dots and stored as the R column in min:max form.
	 */
	private float mZhaiyao_MaxFloat = 0.0f;
	private float mZhaiyao_MinFloat = 0.0f;
	private TextView mZhaiYao_Max;
	private TextView mZhaiYao_Min;
	private TextView mZhaiYao_Ave;
	/** 收藏数据, 上一条 **/
	// summary panel shown for recorded data
	private Button mZhaiYao_PriorBt;
	/** 收藏数据, 下一条 **/
	private Button mZhaiYao_NextBt;
	/**
	 * Wait dialog opened by showWaitDialog and dismissed by SaveFile_MESSAGE. A second call
	 * replaces the reference, so only the newest dialog is dismissed.
	 */
	private Dialog dialog;
	
	/** top display panel */
	//测量变量
	private TextView mMain;
	private TextView mMain_land;
	private TextView mMainUnit;
	private TextView mMainUnit_land;
	private TextView mCOMPJudge;
	private TextView mCOMPJudge_Land;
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

	/** information panel */
	private TextView mOther1;
	private TextView mOther1_land;
	private TextView mOther2;
	private TextView mOther2_land;
	private TextView mOther3;
	private TextView mOther3_land;
	private TextView mOther4;
	private TextView mOther4_land;
	private TextView mOther5;
	private TextView mOther5_land;
	private TextView mOther6;
	private TextView mOther6_land;
	private TextView mOther7;
	private TextView mOther7_land;

	/** secondary display */
	private TextView mAux1;	
	private TextView mAux1_land;
	private TextView mAux2;
	private TextView mAux2_land;
	private TextView mAux3;
	private TextView mAux3_land;
		
	LinearLayout main;
	//头
	RelativeLayout mHead;
	RelativeLayout mHead2;
	private DisplayMetrics dm;
	/**
	 * Shorter screen side in pixels whatever the starting orientation; mScreenHeight holds the
	 * longer side. Example: 1080x1920 in portrait and 1920x1080 in landscape both give 1080 and
	 * 1920.
	 */
	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * Shown in portrait and hidden in landscape by onConfigurationChanged.
	 */
	private TextView mMenuTip;
	/**
	 * Zoom steps need more than one data point.
	 */
	// 保存记录的条数
	//列表
	private int mDataCount = 0;

	private DebugUtil myLog;
	/**
	 * Holds the stored samples under keys formed from the sample number and a field suffix.
	 * Chart segment map. Keys are "X<n>SN" and "X<n>FN", and values are mDataCount as a string.
	 * See drawChart.
	 * 用于绘制走势图时,对功能进行统计 *
	 */
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
	private int oldFunction = 100;
	/**
	 * Pause gate. While it is 1, measurement frames are not appended, the timer takes no logged
	 * rows and a right fling does not show the side buttons. It is set when a dialog or child
	 * screen opens, and cleared when that ends and after every activity result.
	 */
	private int mSaveFlag = 0;
	/**
	 * Path chosen by mSaveFile or mSaveFileOperation and written by the delayed SaveFile_MESSAGE,
	 * so it must not change between the two.
	 */
	private String filenameTemp;
	//ListView
	ListView mListView1;
	ListView mListView2;
	/**
	 * Raw position of the latest ACTION_MOVE, compared with his_x and his_y to tell a sideways
	 * swipe from a vertical scroll.
	 */
	private float x;
	private float y;	
	
    private static final int DataLogFinish_MESSAGE = 0x1011;
    private static final int UpdateRecordMode_MESSAGE = 0x1012;
    private static final int EnableClick_MESSAGE = 0x1013;
    private static final int SendCommand_MESSAGE = 0x1014;
    private static final int StartRecord_MESSAGE = 0x1015;
    private static final int DataTransferSave_MESSAGE = 0x1016;
    private static final int DataTransferTrend_MESSAGE = 0x1017; 
    private static final int ReadDotVal_MESSAGE = 0x1018; 
    private static final int ReadRealtime_MESSAGE = 0x1019;
    private static final int ResetChart_MESSAGE = 0x101a;	
	private static final int EnterLogging_MESSAGE = 0x101b; 
	
	// 定时器
	private Timer timer = null;
	private int mTotalRecordTime = 0;
	private int mSecCount = 0;
	/**
	 * 1 once any notification has arrived since connecting or the last reset. While it is 0 in
	 * modes 0 and 1, the timer resends a fixed frame every second; in transfer mode, measurement
	 * frames set it back to 0.
	 */
	private int mRecDataOk = 0;
	/** 连接成功标记 **/
	// 标识波特率是否设置成功
	private int mBaudOKFlag = 0;
	
	/**
	 * Copies the record flag of the last reading shown in the top panel.
	 */
	private int mRecordDataFlag = 0;
	/**
	 * 判断接收的数据是否完整且正确的标识
	 */
	private int startflag = 0;
	/**
	 * 1 while the bytes of a frame are being collected after the 171 205 header. It is cleared
	 * when the length field is matched or when the buffer is full.
	 */
	private int receiveflag = 0;
	/**
	 * Screen Y of the Realtime button, measured in portrait by getBarPosition. onFling uses it to
	 * split right flings into a More-screen area and a button area.
	 */
	private int mGetButtonY = 0;
	/**
	 * Makes the logging-finished message appear once per logging run; makeClear, DialogSwitchMode
	 * and the settings result set it back to 0.
	 */
	private int mDataLogOkFlag = 0;
	/**
	 * Remaining seconds and rows worked out by dataLogRecordFinishCheck, shown when
	 * mCurrentRemainFlag is 1.
	 */
	private int mRemainRecordTime = 0;
	private int mRemainRecordNumber = 0;
	/**
	 * Toggled by either record button in logging mode: 1 shows the remaining amount and 0 the
	 * elapsed amount.
	 */
	private int mCurrentRemainFlag = 0;
	/** 是否已经读取了"趋势数据"的标记 **/
	// 读取数据交换趋势的文件标志位
	private int mReadTrendFileFlag = 0;
	
	/** 是否已点击"确定"按键标记 **/
	private int mClickOkFlag = 0;
	/** 正在记录标记 **/
	private int mRECORDINGFlag = 0;
	/**
	 * Ticks since the last transfer-mode frame with bit 0x20 of byte 6 set. The timer ends a
	 * running record once it passes 1.
	 */
	private int mRECORDTIME = 0;
	//实时与趋势判断标识
	private int mRECORDData = 0;
	/**
	 * Set by scanForConnect and cleared at the end of the next timer tick. During that tick, a
	 * service that is still bound without a connection is released.
	 */
	private int toConnectFlag = 0;

	/**
	 * 1 when the device country is CN. It is passed to the chart so the chart chooses its label
	 * language.
	 */
	private int ChineseFlag = 0;
	/**
	 * 0 until memory runs low, then the row count at that moment. From then on it caps storing in
	 * updateTopPanel.
	 */
	private int mMaxDataCount = 0;
	private int mCoverFlag = 0;
	private int mCoverDataCount = 0;
	//查看是否显示在警告状态
	private int mLowFlag = 0;
	
	private static final float mPeakMinSize_Land = (float) 25;
	private static final float mPeakMinLargeSize_Land = (float) 75;
	
    private static final float mPeakMinLargeSize = (float) 49;
    
    private String mDataLoggingStr;
    private String mDataTransferStr;
    
    private String mStartRecordDialogTitle;	   
    private String mSwitchModeStr;
	private String mHoldStr;
	private String mRealTimeStr;
	
	private String mSaveStr;
	private String mEmailStr;
	private String mViewStr;
	private String mHistoryStr;
	
	private String mdurationStr;
	private String mRecordNumberStr;
	private String mRecordTimeStr;
	private String mRemainingNumberStr;
	private String mRemainingTimeStr;
	
	private String mDeviceSetStr;	   
	private String mClearStr;	   
	private String mMaxMinStr;	   
	private String mSelectStr;
	
	private String mDialogShowCover_MESSAGE;
	private String mDialogShowNOSDCard_Message;
	//Dialog_IDMM_DataTransferMode
	private String mDialogDataTransferMode_Message;
	
	private String mshowWaitDialog_SaveMessage;
	
	private String mConnectStr;
	private String mConnectedStr;
	private String mReconnectStr;
	
	private String mSettingStr;
	private String mRangeStr;

	private String mPriorStr;
	private String mNextStr;
	
	private String mNameStr;	   
	
	private String mIntervalStr;
	
	private String mMaxMinToStopRecord;
	private String mHoldToSaveStr;
		
	/**
	 * Range comparison used by valueJudge: 0 passes values inside the limits, 1 values outside
	 * them, 2 values equal to either limit.
	 */
	private int mCompareType = 0;
		
	private static final String First_SDCARD_DIR = "/sdcard/UT181/Realtime";
	private static final String Second_SDCARD_DIR = "/sdcard/UT181/Datalogging";
	private static final String Third_SDCARD_DIR = "/sdcard/UT181/Datatransfer";
	private static final String Original_SDCARD_DIR = "/sdcard/UT181";
	private static final String Third_SAVE_SDCARD_DIR = "/sdcard/UT181/Datatransfer/Save";
	private static final String Third_TREND_SDCARD_DIR = "/sdcard/UT181/Datatransfer/Trend";

	/**
	 * Time (HH:mm:ss) and date (year.MM.dd) of the latest row built in genItem. updateTopPanel
	 * stores them as the T and D columns unless the reading carries its own read-back date.
	 */
	String mTime;
	//图表
	String mDate;
	  
	// 双指缩放：两指间距及触点数
	float oldDist;
	
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;
    private static final float TARGET_HEAP_UTILIZATION = 0.75f ;
	
    private String mZhaiyaoNameStr;
	private String mZhaiyaoDurationStr;	   
	private String mZhaiyaoStartStr;
	private String mZhaiyaoIntervalStr;
	private String mZhaiyaoSamplesStr;	   
	private String mZhaiyaoMaxStr;
	private String mZhaiyaoMinStr;
	private String mZhaiyaoAveStr;	   
	private String mZhaiyaoSecondStr;
	private String mZhaiyaoMinuteStr;
	private String mZhaiyaoHourStr;
	private String mZhaiyaoDayStr;	
	   
	private String mSelectToStartRecord;	  
	private String mRangeToDeleteAllStr;
	   
	private String mDurationUnitStr;
	private String mIntervalUnitStr;
	
	private String mDialogConfirmClearShow_MESSAGE;
	//Dialog_ConfirmSave
	private String mDialogConfirmSaveShow_Message;
	private String mDialogConfirmSaveShow_EmptyMessage;
	private String mDialogConfirmSaveShow_RenameMessage;
	private String mDialogConfirmFinish_Message;
	private String mDialogSwitchMode_Message;
	private String mDialogDisconnect_Message;
	private String mDialogTitle;
	private String mDialogOfDataLogFinish_Message;
	private String mDialogTrendStr;
	private String mDialogSaveStr;
	private String mDialogYesStr;
	private String mDialogNoStr;
	
	/**
	 * Connects as soon as the bound service comes up, using the address taken from the device-list
	 * result.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// Casts the local binder, so the service must run in this process for the cast to
			// work.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				DebugUtil.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only clears the reference; serviceBindFlag keeps its value.
			mBluetoothLeService = null;
		}
	};
	
	// Handles connection state changes, discovered services and incoming data from the BLE service
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// After the first connection (autoDisCntFlag true), a connect event only starts an
			// RSSI read, and the ACTION_RSSI_AVAILABLE branch below then marks the link connected
			// and relabels the button.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				if (autoDisCntFlag) {
					DebugUtil.e(TAG, "\u81ea\u52a8\u65ad\u5f00\u91cd\u8fde");
					mBluetoothLeService.mBluetoothGatt.readRemoteRssi();
				} else {
					// If nothing has arrived yet, the same fixed frame the timer resends goes out
					// right away, without waiting for the next tick.
					if (mRecDataOk == 0) {
						write("abcd040005010a00");
					}
					mConnected = true;
					Message msg = mViewHandler.obtainMessage(Connect_MESSAGE);
					msg.what = Connect_MESSAGE;
					mViewHandler.sendMessage(msg);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				// Clearing mRecDataOk and mBaudOKFlag makes the timer resend its frame after
				// reconnection, and keeps transfer requests back until a measurement frame arrives
				// again.
				mConnected = false;
				mRecDataOk = 0;
				mBaudOKFlag = 0;
				Message msg = mViewHandler.obtainMessage(DisConnect_MESSAGE);
				msg.what = DisConnect_MESSAGE;
				mViewHandler.sendMessage(msg);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// Chooses the two characteristics and enables notifications; writes before this
				// point have no characteristic to use.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// A notification can hold any part of a frame. onEcho keeps its frame state in
				// fields, so pieces from separate broadcasts join up.
				onEcho(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
			} else if ("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE".equals(action)) {
				mConnected = true;
				Message msg = mViewHandler.obtainMessage(Connect_MESSAGE);
				msg.what = Connect_MESSAGE;
				mViewHandler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Logs Dalvik and native memory counters from Debug.MemoryInfo; the activity-manager values
	 * are fetched but not printed.
	 */
	private void displayBriefMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService("activity");
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		activityManager.getMemoryClass();
		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);
		DebugUtil.e(TAG, "dalvikPrivateDirty:" + memoryInfo.dalvikPrivateDirty + "k");
		DebugUtil.e(TAG, "dalvikPss:" + memoryInfo.dalvikPss + "k");
		DebugUtil.e(TAG, "dalvikSharedDirty:" + memoryInfo.dalvikSharedDirty + "k");
		DebugUtil.e(TAG, "nativePrivateDirty:" + memoryInfo.nativePrivateDirty + "k");
		DebugUtil.e(TAG, "nativePss:" + memoryInfo.nativePss + "k");
		DebugUtil.e(TAG, "nativeSharedDirty:" + memoryInfo.nativeSharedDirty + "k");
		DebugUtil.e(TAG, "nativePss:" + memoryInfo.nativePss + "k");
	}
	
	// Drops all recorded data and resets the list and chart state
	private void makeClear() {
		// Emptying the stream and the snapshot also stops timed logging, because the timer needs
		// iDMMPackageAll to be non-empty.
		bytes.reset();
		iDMMPackageAll = bytes.toByteArray();
		mDataCount = 0;
		mRecordTimeCount = 0;
		mTotalRecordTime = 0;
		// Resets the static index kept by DisplayOfUT181; getIndex() on parsed readings is what
		// appendItem and updateTopPanel check before using them.
		DisplayOfUT181.resetIndex();
		if (!mDataHashMap.isEmpty()) {
			mDataHashMap.clear();
		}
		// Only the list that is showing is relaid out; setSelection(0) moves it back to the top.
		if (mListViewSwitchFlag == 0) {
			mListView1.requestLayout();
			mListView1.setSelection(mDataCount);
		} else if (mListViewSwitchFlag == 1) {
			mListView2.requestLayout();
			mListView2.setSelection(mDataCount);
		}
		// The values 10 and 2 differ, so the next drawChart opens segment 1 again, unless a frame
		// has set mFunctionCode to 10 in the meantime.
		mChartOldFunctionCode = 10;
		mFunctionCode = 2;
		mFuncCount = 0;
		// The chart reset runs 300 ms later on the UI thread and not inside this call.
		Message msg = mViewHandler.obtainMessage(ResetChart_MESSAGE);
		msg.what = ResetChart_MESSAGE;
		mViewHandler.sendMessageDelayed(msg, 300L);
		mDataLogOkFlag = 0;
		mDataLogFinishFlag = 0;
		mRemainRecordTime = 0;
		mRemainRecordNumber = 0;
		mCurrentRemainFlag = 0;
	}

    /* set local language : Chinese or English */
	private void setLanguage(){
		Locale locale = getResources().getConfiguration().locale ;
        String language = locale.getCountry().toString();

		// Only the country is checked, so any CN locale gets the Chinese strings and layout and
		// every other country gets the English ones.
		if(language.equals("CN"))
		{
			ChineseFlag = 1;
			mListTextView01Str = "\u5e8f\u53f7";
			mListTextView02Str = "\u529f\u80fd";
			mListTextView03Str = "\u91cf\u7a0b";
			mListTextView04Str = "\u4e3b\u503c";
			mListTextView05Str = "\u5355\u4f4d";
			mListTextView06Str = "\u5224\u65ad";
			mListTextView07Str = "\u526f\u503c\u4e00";
			mListTextView08Str = "\u5355\u4f4d";
			mListTextView09Str = "\u526f\u503c\u4e8c";
			mListTextView10Str = "\u5355\u4f4d";
			mListTextView11Str = "\u526f\u503c\u4e09";
			mListTextView12Str = "\u5355\u4f4d";
			mListTextView13Str = "\u65f6\u95f4";
			mRealTimeStr = "\u5b9e\u65f6\u6570\u636e";
			mDataLoggingStr = "\u6570\u636e\u8bb0\u5f55";
			mDataTransferStr = "\u6570\u636e\u4f20\u8f93";
			mConnectStr = "\u672a\u8fde\u63a5";
			mConnectedStr = "\u5df2\u8fde\u63a5";
			mDialogTitle = "\u63d0\u793a\uff1a";
			mDialogSwitchMode_Message = "\u786e\u5b9a\u8981\u5207\u6362\u6a21\u5f0f\uff1f";
			mDialogYesStr = "\u786e\u5b9a";
			mDialogNoStr = "\u53d6\u6d88";
			mDialogDisconnect_Message = "\u786e\u5b9a\u8981\u65ad\u5f00\u8fde\u63a5\uff1f";
			mClearStr = "\u6e05\u9664";
			mSaveStr = "\u4fdd\u5b58";
			mViewStr = "\u6d4f\u89c8";
			mEmailStr = "\u90ae\u4ef6";
			mSettingStr = "\u8bbe\u7f6e";
			mDialogConfirmSaveShow_Message = "\u8bf7\u8f93\u5165\u6587\u4ef6\u540d\uff01";
			mDialogShowNOSDCard_Message = "\u8bf7\u63d2\u5165SD\u5361\uff01";
			mDialogConfirmSaveShow_EmptyMessage = "\u4fdd\u5b58\u6587\u4ef6\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\uff01";
			mshowWaitDialog_SaveMessage = "\u6b63\u5728\u4fdd\u5b58\u6587\u4ef6\uff0c\u8bf7\u7a0d\u540e...";
			mDialogConfirmSaveShow_RenameMessage = "\u6587\u4ef6\u540d\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01";
			mRecordTimeStr = "\u8bb0\u5f55\u65f6\u95f4:";
			mRecordNumberStr = "\u8bb0\u5f55\u6761\u6570:";
			mRemainingTimeStr = "\u5269\u4f59\u65f6\u95f4:";
			mRemainingNumberStr = "\u5269\u4f59\u6761\u6570:";
			mHistoryStr = "\u5386\u53f2";
			mDeviceSetStr = "\u8bbe\u5907\u8bbe\u7f6e";
			mSwitchModeStr = "\u6a21\u5f0f";
			mHoldStr = "\u4fdd\u6301";
			mHoldToSaveStr = "\u4fdd\u5b58";
			mRangeStr = "\u91cf\u7a0b";
			mRangeToDeleteAllStr = "\u5168\u90e8\u5220\u9664";
			mSelectStr = "\u9009\u62e9";
			mSelectToStartRecord = "\u5f00\u59cb\u8bb0\u5f55";
			mMaxMinStr = "\u6700\u503c";
			mMaxMinToStopRecord = "\u505c\u6b62\u8bb0\u5f55";
			mDialogDataTransferMode_Message = "\u8bf7\u9009\u62e9\u6570\u636e\u4f20\u8f93\u6a21\u5f0f\uff01";
			mDialogSaveStr = "\u5b58\u50a8";
			mDialogTrendStr = "\u8d8b\u52bf";
			mNameStr = "\u540d\u5b57\uff1a";
			mIntervalStr = "\u95f4\u9694\uff1a";
			mIntervalUnitStr = "\u79d2";
			mdurationStr = "\u5468\u671f\uff1a";
			mDurationUnitStr = "\u5206\u949f";
			mDialogConfirmFinish_Message = "\u786e\u5b9a\u8981\u9000\u51fa\uff1f";
			mReconnectStr = "\u91cd\u65b0\u8fde\u63a5\u5230";
			mDialogOfDataLogFinish_Message = "\u6570\u636e\u8bb0\u5f55\u5b8c\u6210\uff0c\u662f\u5426\u8981\u4fdd\u5b58\uff1f";
			mPriorStr = "\u4e0a\u4e00\u4e2a";
			mNextStr = "\u4e0b\u4e00\u4e2a";
			
			mZhaiyaoNameStr = "\u540d\u5b57\uff1a";
			mZhaiyaoStartStr = "\u5f00\u59cb\uff1a";
			mZhaiyaoIntervalStr = "\u95f4\u9694\uff1a";
			mZhaiyaoDurationStr = "\u5468\u671f\uff1a";
			mZhaiyaoSamplesStr = "\u91c7\u6837\u70b9\uff1a";
			mZhaiyaoMaxStr = "\u6700\u5927\u503c\uff1a";
			mZhaiyaoAveStr = "\u5e73\u5747\u503c\uff1a";
			mZhaiyaoMinStr = "\u6700\u5c0f\u503c\uff1a";
            mZhaiyaoDayStr = "\u65e5";
            mZhaiyaoHourStr = "\u65f6";
			mZhaiyaoMinuteStr = "\u5206";
			mZhaiyaoSecondStr = "\u79d2";
			
			mStartRecordDialogTitle = "\u8bf7\u5148\u8f93\u5165\uff1a";
			mDialogConfirmClearShow_MESSAGE = "\u5185\u5b58\u4e0d\u8db3\uff0c\u5217\u8868\u5c06\u88ab\u6e05\u7a7a\uff0c\u662f\u5426\u9700\u8981\u4fdd\u5b58\uff1f";
			mDialogShowCover_MESSAGE = "\u5185\u5b58\u4e0d\u8db3\uff0c\u5217\u8868\u5c06\u8986\u76d6\u663e\u793a\u3002";
			// Both branches finish by inflating their own layout, so both layouts must contain
			// every view id that onCreate looks up.
			setContentView(R.layout.idmm_real_time_ut_one_eight_one_cn);
		}
		else
		{
			ChineseFlag = 0;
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
			mRealTimeStr = "Realtime";
			mDataLoggingStr = "Datalogging";
			mDataTransferStr = "Datatransfer";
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
			mDeviceSetStr = "Device Set";
			mSwitchModeStr = "Mode";
			mHoldStr = "HOLD";
            mHoldToSaveStr = "Save";
			mRangeStr = "RANGE";
			mRangeToDeleteAllStr = "Delete All";
			mSelectStr = "SELECT";
			mSelectToStartRecord = "StartRecord";
			mMaxMinStr = "Max Min";
			mMaxMinToStopRecord = "StopRecord";
			mDialogDataTransferMode_Message = "Please select datatransfer mode!";
			mDialogSaveStr = "Save";
			mDialogTrendStr = "Trend";
			mNameStr = "name:";
			mIntervalStr = "Interval:";
			mIntervalUnitStr = "Seconds";
			mdurationStr = "Duration:";
			mDurationUnitStr = "Minutes";
			mDialogConfirmFinish_Message = "Are you sure to exit?";
			mReconnectStr = "Reconnect to ";
			mDialogOfDataLogFinish_Message = "Data logging finished,do you want to save?";
			mPriorStr = "Prior";
			mNextStr = "Next";
			
			mZhaiyaoNameStr = "Name:";
			mZhaiyaoStartStr = "Start:";
			mZhaiyaoIntervalStr = "Interval:";
			mZhaiyaoDurationStr = "Duration:";
			mZhaiyaoSamplesStr = "Samples:";
			mZhaiyaoMaxStr = "Maximun:";
			mZhaiyaoAveStr = "Average:";
			mZhaiyaoMinStr = "Minimun:";
            mZhaiyaoDayStr = " days ";
            mZhaiyaoHourStr = " hours ";
			mZhaiyaoMinuteStr = " Min ";
			mZhaiyaoSecondStr = " Sec";
			
			mStartRecordDialogTitle = "Please input:";
			mDialogConfirmClearShow_MESSAGE = "Low Memory, and the listview table will be clear, are you want to save?";
			mDialogShowCover_MESSAGE = "Low Memory, and the listview tabel will be covered to display.";
			setContentView(R.layout.idmm_real_time_ut_one_eight_one);
		}
	}
	/* scan device */
	private void scanForConnect(){
		// Marks that a new scan has started, so the next timer tick can release a service that is
		// bound but has no connection.
		toConnectFlag = 1;
		//断开前清除相关变量
		mDeviceAddress = null;
		mDeviceName = null;
		if(serviceBindFlag)
		{
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		final Intent intent = new Intent(this, ActivityDevicesList.class);
		intent.putExtra("iDMMType", 3);
		// Request code 0. The pick comes back as RESULT_OK, and onActivityResult binds the service
		// for the chosen address.
		startActivityForResult(intent, 0);
	}
	/* convert a hex string to bytes and send it */
	@SuppressWarnings("unused")
	private void write(CharSequence cs) {

		// Two hex digits make one byte, and an odd trailing digit is dropped because c rounds
		// down. Example: "abcd0400" becomes the four bytes ab cd 04 00.
		String hexData = new String(cs.toString());
		int c = hexData.length() / 2;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);

			int index = 0;

			for (int i = 0; i < c; i++) {


				// A pair that is not hex throws. Any exception from parsing or from the send that
				// follows ends in the catch below, which only logs it.
				int num = Integer.parseInt(hexData.substring(index, index + 2),
						16);
				baos.write(num);

				index += 2;
			}
			write(baos.toByteArray());

		} catch (Exception e) {
			DebugUtil.e(TAG, "发送数据异常啦！");
		}

	}
	/* pass data to service*/
	private void write(byte[] bytes) {
		// Empty arrays are not sent; otherwise the value is set on mTransRx and handed to the
		// service.
		if (bytes.length > 0) {
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}
	/**
	 * Clears the frame buffer, snapshot and data flags so the timer starts asking for data again.
	 */
	void mResetForDisconnect(){
		bytes.reset();
		iDMMPackageAll = bytes.toByteArray();
		mRecDataOk = 0;
		mSaveFlag = 0;
		mSecCount = 0;
	} // 0:竖屏 1:横屏

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕点亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 屏幕方向跟随传感器
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		// Has to run before the view lookups below, because it picks and inflates the layout those
		// ids belong to.
		setLanguage();

		// 连接设备菜单提示
		mMenuTip = (TextView) findViewById(R.id.menu_tip_ut181);

		mHead = (RelativeLayout) findViewById(R.id.head_ut181);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		// The header, second header and both lists each get their own listener instance, but all
		// state lives in activity fields, so they behave as one.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		mHead2 = (RelativeLayout) findViewById(R.id.head2_ut181);
		mHead2.setFocusable(true);
		mHead2.setClickable(true);
		mHead2.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// The full-screen list and its header start hidden; a tap on the small list's header swaps
		// them in.
		mHead2.setVisibility(View.INVISIBLE);

		mListView1 = (ListView) findViewById(R.id.listView1_ut181);
		mListView2 = (ListView) findViewById(R.id.listView2_ut181);
		myAdapter = new MyAdapter(this, R.layout.item_ut181);
		mListView1.setAdapter(myAdapter);
		mListView1.requestLayout();
		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		myLargeAdapter = new MyAdapter(this, R.layout.item_ut181);
		mListView2.setAdapter(myLargeAdapter);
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

		// The control row starts hidden; a double tap in portrait shows it in place of the small
		// list.
		mRangeBt.setVisibility(View.INVISIBLE);
		mSelectBt.setVisibility(View.INVISIBLE);
		mHoldBt.setVisibility(View.INVISIBLE);
		mMaxMinBt.setVisibility(View.INVISIBLE);

		// The side buttons appear only after a right swipe in portrait.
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

		// Counts pointers in mode and turns a two-finger spread or pinch into chart zoom steps.
		// Every event is then passed to mGesture, and its result is returned.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mode = 1;
					break;
				case MotionEvent.ACTION_UP:
					mode = 0;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// The distance when a second finger lands is the base for the first zoom step.
					oldDist = spacing(event);
					mode += 1;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mode -= 1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (ScreenDirection == 1) { // 横屏
						if (mCaveFlag == 1 && mode >= 2) {
							float newDist = spacing(event);
							// Each change of more than 10 px is one step, and the base moves with
							// it. Example: base 100 px, fingers spread to 112 px, one zoom-in
							// step, and 112 becomes the new base.
							if (newDist > oldDist + 10) {
								oldDist = newDist;
								// No zoom while paging history (view type 1) or with fewer than
								// two rows. Zoom-in stops when the chart reports 5 points per
								// page, and zoom-out stops at 55.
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
				// mGesture is assigned a few lines below; touches only arrive after onCreate
				// returns, so it is set by then.
				return mGesture.onTouchEvent(event);
			}
		});

		mGesture = new GestureDetector(this, new GestureListener());
		// The four mode buttons send their touches to the same detector, so double taps and flings
		// that start on them are handled as well.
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
		// Aux text sizes are 15 in portrait and 25 in landscape. updateTopPanel resets aux 2 to
		// these sizes after showing a peak reading larger.
		mAux1.setTextSize(15f);
		mAux1_land.setTextSize(25f);
		mAux2.setTextSize(15f);
		mAux2_land.setTextSize(25f);
		mAux3.setTextSize(15f);
		mAux3_land.setTextSize(25f);

		mBAROfUT181 = new DrawBarOfUT181(this);
		mBAROfUT181_land = new DrawBarOfUT181(this);
		chartView = new DrawChartOfUT181(this);
		// When the screen starts in landscape, the sides are swapped so mScreenWidth and
		// mScreenHeight still hold the short and long sides; the chart always gets (short, long).
		if (screenHeight < screenWidth) {
			ScreenDirection = 1; // 横屏
			chartView.setHeightWidth(screenHeight, screenWidth); // 图表绘图区域分辨率
			mScreenHeight = screenWidth;
			mScreenWidth = screenHeight;
			mBAROfUT181.setBarPosition(mScreenWidth); // 设置条形图绘图区域分辨率
			mBAROfUT181.setBarValue(6, 0, 0.0f, 1, "VAC", 1);
			myBarLayout.addView(mBAROfUT181);
			mBAROfUT181.setVisibility(View.INVISIBLE);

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
		// The chart is added over the layout but stays hidden until a double tap in landscape.
		chartView.setVisibility(View.INVISIBLE);

		// 页面UI更新
		mViewHandler = new ViewHandler();
		// Starts with an empty frame stream and row index before the timer and receiver can
		// deliver data.
		bytes.reset();
		DisplayOfUT181.resetIndex();
		mMaxDataCount = 0;

		// 定时器，1秒后开始，每秒执行一次
		timer = new Timer(true);
		// A daemon Timer does not keep the process alive. Its task runs on the timer's thread, and
		// view changes from it go through mViewHandler messages.
		if (mTimerTask == null) {
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 1000, 1 * 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Broadcasts are only handled between onResume and onPause, so no frames are parsed while
		// the screen is in the background.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		// Coming back to the screen reconnects to the chosen device if the service is still bound.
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
		// The timer is stopped first, so no tick runs while the rows are being cleared below.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (!mDataHashMap.isEmpty())
			mDataHashMap.clear();
		mDataCount = 0;
		mRecordTimeCount = 0;
		mTotalRecordTime = 0;
		// Drops pending UI messages, including delayed reads, saves and chart resets.
		mViewHandler.removeCallbacksAndMessages(null);
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		setContentView(R.layout.emptylayout);
		super.onDestroy();
	}

	/**
	 * Opens the progress dialog and keeps it in the dialog field so SaveFile_MESSAGE can dismiss
	 * it after writing.
	 */
	private void showWaitDialog(CharSequence mTitle, String mMessage) {
		dialog = new Dialog(ActivityDisplayOfUT181.this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		TextView mWaitTip = (TextView) dialog.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}

	// Picks the ISSC or TI transparent transfer service and enables notifications on its TX characteristic.
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list leaves both characteristics unset, so writes keep failing until a later
        // discovery.
        if (gattServices == null) return;
        // Loops through available GATT Services.  发现设备的Service并进行备用
        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString();

            if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {
            	DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
            	
                // Notifications are enabled on the TX characteristic; RX is the one write() sends
                // on.
                mTransTx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);
                mTransRx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
                mBluetoothLeService.setCharacteristicNotification(mTransTx, true);
                
                // Returning at the first match means a device that offers both services uses
                // whichever one is listed first.
                return;
            }
            
            if (uuid.equalsIgnoreCase("0000fff0-0000-1000-8000-00805f9b34fb")) {
            	DebugUtil.e(TAG, "发现了TI的数据传输Service!");
            	
                mTransTx = gattService.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_TX);
                mTransRx = gattService.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_RX);
                mBluetoothLeService.setCharacteristicNotification(mTransTx, true);
                
                return;
            }
        }
    
    }
	
	/**
	 * Window focus comes after layout, when view sizes are known, so the bar can be sized here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getBarPosition();
	}

	/**
	 * Shows the bar for the current orientation (none during trend transfer) and gives it the
	 * measured layout height. In portrait it also records the Realtime button's screen Y for
	 * onFling.
	 */
	private void getBarPosition() {
		int [] mGetParentViewPosition = new int[2];
		if(ScreenDirection == 0) {
			if(mDataTransferFlag == 1)
			{
				mBAROfUT181_land.setVisibility(View.INVISIBLE);
				mBAROfUT181.setVisibility(View.INVISIBLE);
			} else {
				mBAROfUT181_land.setVisibility(View.INVISIBLE);
				mBAROfUT181.setVisibility(View.VISIBLE);
			}
			mRealtime.getLocationOnScreen(mGetParentViewPosition);
			int X = mGetParentViewPosition[0];
			int Y = mGetParentViewPosition[1];
			mGetButtonY = Y;
			
			myBarLayout.getLocationOnScreen(mGetParentViewPosition);
			int myLayoutX = mGetParentViewPosition[0];
			int myLayoutY = mGetParentViewPosition[1];
			// Height taken from the layout bounds; before the first layout pass both bounds are 0.
			mBarHeight = (myBarLayout.getBottom()-myBarLayout.getTop());
			mBAROfUT181.setBarHeight(mBarHeight);
			mBAROfUT181.invalidate();
		}else {
			if(mDataTransferFlag == 1)
			{
				mBAROfUT181.setVisibility(View.INVISIBLE);
				mBAROfUT181_land.setVisibility(View.INVISIBLE);
			} else {
				mBAROfUT181.setVisibility(View.INVISIBLE);
				mBAROfUT181_land.setVisibility(View.VISIBLE);
			}
			myBarLayout_land.getLocationOnScreen(mGetParentViewPosition);
			int myLayoutX = mGetParentViewPosition[0];
			int myLayoutY = mGetParentViewPosition[1];
			mBarHeight = (myBarLayout_land.getBottom()-myBarLayout_land.getTop());
			mBAROfUT181_land.setBarHeight(mBarHeight);
			mBAROfUT181_land.invalidate();
		}
	}
	
	/**
	 * Lists exactly the five actions the receiver tests for; any other action is not delivered to
	 * it.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE");
		
		return intentFilter;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 11 dp at density 1.5
	 * is 16.5, plus 0.5 gives 17.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding. Example: 45 px at density 2 is 22.5, plus 0.5
	 * gives 23.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Asks for one stored record by number. The frame is ab cd, length 5 low byte first, command
	 * 07, the index low byte first, then a 16-bit sum of length, command and index bytes. Example:
	 * index 3 sums 3 + 12 = 15, so abcd0500070300 followed by 0f00.
	 */
	private void readDataTransferOfSave(int inIndex) {		
		int tmpChecksumLow = 0;
		int tmpChecksumHigh = 0;
		
		int tmpInt = 0;
		// Splits the index into two bytes; any bits above 16 are dropped, so indexes wrap past
		// 65535.
		int readAC = (inIndex & 0x00ff);
		int readHigh = ((inIndex & 0xff00) >> 8);

		// checksum = len(0x05) + command(0x07) + index bytes
		tmpInt = readAC + 12 + readHigh;
		DebugUtil.e(TAG, Integer.toHexString(tmpInt));
		tmpChecksumLow = tmpInt&0x00ff;
		tmpChecksumHigh = (tmpInt&0xff00) >> 8;
		
		String mFileName = "ab";
		mFileName += "cd";
		mFileName += "05"; //Len
		mFileName += "00";
		mFileName += "07"; //command
		
		// Each byte is padded to two hex digits so every field stays at a fixed position in the
		// string that write() splits into pairs.
		if (readAC < 16)
			mFileName += "0" + Integer.toHexString(readAC);
		else
			mFileName += Integer.toHexString(readAC);

		if (readHigh < 16)
			mFileName += "0" + Integer.toHexString(readHigh);
		else
			mFileName += Integer.toHexString(readHigh);
		
		if (tmpChecksumLow < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumLow); //Checksum Low
		else
			mFileName += Integer.toHexString(tmpChecksumLow); //Checksum Low
		
		if (tmpChecksumHigh < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumHigh); //Checksum High
		else
			mFileName += Integer.toHexString(tmpChecksumHigh); //Checksum High
		
		write(mFileName);
	}
	
	/**
	 * Same frame shape with command 0c, asking for the summary of trend record inIndex. Example:
	 * index 1 sums 1 + 17 = 18, so the checksum bytes are 12 00.
	 */
	private void readDataTransferOfTrendZhaiYao(int inIndex) {
		int tmpChecksumLow = 0;
		int tmpChecksumHigh = 0;
		
		int tmpInt = 0;
		int readAC = (inIndex & 0x00ff);
		int readHigh = ((inIndex & 0xff00) >> 8);
		
		// checksum = len(0x05) + command(0x0c) + index bytes
		tmpInt = readAC + 17 + readHigh;
		DebugUtil.e(TAG, Integer.toHexString(tmpInt));
		tmpChecksumLow = tmpInt&0x00ff;
		tmpChecksumHigh = (tmpInt&0xff00) >> 8;

		String mFileName = "ab";
		mFileName += "cd";
		mFileName += "05"; //Len
		mFileName += "00";
		mFileName += "0c"; //command
		
		if (readAC < 16)
			mFileName += "0" + Integer.toHexString(readAC);
		else
			mFileName += Integer.toHexString(readAC);

		if (readHigh < 16)
			mFileName += "0" + Integer.toHexString(readHigh);
		else
			mFileName += Integer.toHexString(readHigh);
		
		if (tmpChecksumLow < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumLow); //Checksum Low
		else
			mFileName += Integer.toHexString(tmpChecksumLow); //Checksum Low
		
		if (tmpChecksumHigh < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumHigh); //Checksum High
		else
			mFileName += Integer.toHexString(tmpChecksumHigh); //Checksum High
		
		write(mFileName);
	}
	
	/**
	 * Asks for the trend dots of record inIndex, starting at position inDotCount. The frame has
	 * length 9, command 0d, two index bytes, four start bytes low first, then the sum. Example:
	 * index 2 and start 1 sum 2 + 22 + 1 = 25, giving abcd09000d020001000000 then 1900.
	 */
	private void readDataTransferOfTrendDotValue(int inIndex, int inDotCount) {
		int tmpChecksumLow = 0;
		int tmpChecksumHigh = 0;
		
		int readAC = (inIndex & 0x00ff);
		int readHigh = ((inIndex & 0xff00) >> 8);
		int inV1,inV2,inV3,inV4 =0;
		inV1 = (inDotCount&0x000000ff);
		inV2 = (inDotCount&0x0000ff00)>>8;
		inV3 = (inDotCount&0x00ff0000)>>16;
		inV4 = (inDotCount&0xff000000)>>24;
		
		// checksum = len(0x09) + command(0x0d) + index bytes + start bytes
		int tmpInt = readAC + 22 + readHigh + inV1 + inV2 + inV3 + inV4;
		DebugUtil.e(TAG, Integer.toHexString(tmpInt));
		tmpChecksumLow = tmpInt&0x00ff;
		tmpChecksumHigh = (tmpInt&0xff00) >> 8;
		
		String mFileName = "ab";
		mFileName += "cd";
		mFileName += "09"; //Len
		mFileName += "00";
		mFileName += "0d"; //command
		
		if (readAC < 16)
			mFileName += "0" + Integer.toHexString(readAC);
		else
			mFileName += Integer.toHexString(readAC);

		if (readHigh < 16)
			mFileName += "0" + Integer.toHexString(readHigh);
		else
			mFileName += Integer.toHexString(readHigh);
		
		if (inV1 < 16)
			mFileName += "0" + Integer.toHexString(inV1);
		else
			mFileName += Integer.toHexString(inV1);
		
		if (inV2 < 16)
			mFileName += "0" + Integer.toHexString(inV2);
		else
			mFileName += Integer.toHexString(inV2);
		
		if (inV3 < 16)
			mFileName += "0" + Integer.toHexString(inV3);
		else
			mFileName += Integer.toHexString(inV3);
		
		if (inV4 < 16)
			mFileName += "0" + Integer.toHexString(inV4);
		else
			mFileName += Integer.toHexString(inV4);
		
		if (tmpChecksumLow < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumLow); //Checksum Low
		else
			mFileName += Integer.toHexString(tmpChecksumLow); //Checksum Low
		
		if (tmpChecksumHigh < 16)
			mFileName += "0" + Integer.toHexString(tmpChecksumHigh); //Checksum High
		else
			mFileName += Integer.toHexString(tmpChecksumHigh); //Checksum High
		
		write(mFileName);
	}
	
	/**
	 * Rows are cleared only if any exist, and the chart is left as it is; callers reset it
	 * themselves when they need to.
	 */
	private void defaultSetting() {
		/* 恢复默认参数设置 */
		mJudgeType = 0;
		rangeNegtive = -4000;
		rangePositive = 4000;
		rangePoint = 0;
		mCompareType = 0;
		p_mCompareType = 0;
		mRepeatFlag = 0;
		mRecordMode = 0;
		mRecordTime = 60;
		mRecordNumber = 10000;
		mRecordTimeInterval = 1;
		mRecordTimeCount = 0;
		mTotalRecordTime = 0;
		
		/* 恢复默认数据显示 */
		if (mDataCount > 0) {
			mDataCount = 0;

			DisplayOfUT181.resetIndex();
			
			oldFunction = 100;
			mFuncCount = 0;
			mOldFuncCount = 0;

			if (!mDataHashMap.isEmpty())
				mDataHashMap.clear();
		}
	}

	/**
	 * Reads the settings result back. Record limits are read only in logging mode, and only the
	 * judge values of the returned judge mode are read, so the other mode keeps its old values. A
	 * missing JudgeMode or Repeat extra counts as 0.
	 */
	private void getIntentValue(Intent intent) {
		// 判断是否为data logging模式
		if (mModeFlag != 0) {
			if (mModeFlag == 1) {
				int tmpMode = intent.getIntExtra("RecordMode", -1);
				// A record mode other than 0 or 1 leaves every record setting unchanged.
				if (tmpMode == 0) {
					mRecordMode = 0;
					mRecordTime = intent.getIntExtra("RecordTime", 0);
				} else if (tmpMode == 1) {
					mRecordMode = 1;
					mRecordNumber = intent.getIntExtra("RecordNumber", 0);
				}
			}
		}

		// A missing extra keeps the current interval; the timer divides by it.
		mRecordTimeInterval = intent.getIntExtra("RecordInterval", mRecordTimeInterval);

		// 获取UI中的参数
		int tmpType = intent.getIntExtra("JudgeMode", 0);
		if (tmpType == 0) {
			mJudgeType = 0;
			rangePositive = intent.getFloatExtra("UpValue", 0);
			rangeNegtive = intent.getFloatExtra("LowValue", 0);
			int tmpCompareType = intent.getIntExtra("CompareType", 0);
			// Compare types outside 0 to 2 keep the previous compare type.
			if (tmpCompareType == 0) {
				mCompareType = 0;
			} else if (tmpCompareType == 1) {
				mCompareType = 1;
			} else if (tmpCompareType == 2) {
				mCompareType = 2;
			}
		} else if (tmpType == 1) {
			mJudgeType = 1;
			rangePoint = intent.getFloatExtra("PointValue", 0);
			int tmpPointCompare = intent.getIntExtra("p_CompareType", 0);
			if (tmpPointCompare == 0) {
				p_mCompareType = 0;
			} else if (tmpPointCompare == 1) {
				p_mCompareType = 1;
			} else if (tmpPointCompare == 2) {
				p_mCompareType = 2;
			}
		}

		// 是否重复记录启动
		tmpType = intent.getIntExtra("Repeat", 0);
		if (tmpType == 0) {
			mRepeatFlag = 0;
		} else if (tmpType == 1) {
			mRepeatFlag = 1;
		}
	}

	/**
	 * Called by the timer before each logged row. Example in time mode with 60 minutes: at 3599 s,
	 * 1 s remains; at 3600 s the run is marked finished and later ticks stop counting.
	 */
	private void dataLogRecordFinishCheck() {
		switch (mRecordMode) {
		case 0:  //MODE1
			if (mRecordTimeCount >= (mRecordTime * 60)) { //mRecordTime 以分钟计, 换算为秒
				mDataLogFinishFlag = 1;
				mRemainRecordTime = 0;
						
				DebugUtil.e(TAG, "mRecordTimeCount:" + mRecordTimeCount);
			} else {
				mRemainRecordTime = (mRecordTime * 60) - mRecordTimeCount;
			}
			break;
			
		case 1: //MODE2
			// With 10000 rows the run is marked finished once 9999 are stored, because the row
			// being logged on this tick still goes in as number 10000.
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
	
	/* 重复记录时, 主显示值已存在则不刷新 */
	private void repeatFilter(HashMap inHashMap) {
		// With repeat set to 1, the current main value is compared with stored entries "1MV" to
		// mDataCount + "MV". A match returns without sending 4100.
		if (mRepeatFlag != 0) {
			// Any mRepeatFlag other than 1 lets the reading through without a search.
			if (mRepeatFlag == 1) {
				if (!inHashMap.isEmpty()) {
					DisplayOfUT181 mRepeatOfUT181 = null;
					// Logging mode parses the snapshot of the last good frame; the other modes
					// parse the live buffer.
					if (mModeFlag == 1) {
						mRepeatOfUT181 = new DisplayOfUT181(iDMMPackageAll, iDMMPackageAll.length, 1);
					}
					else {
						mRepeatOfUT181 = new DisplayOfUT181(intNewData, intLength, 1);
					}
					
					String tmptmpStr = mRepeatOfUT181.get_UT181mMain();
					for (int i = 1; i <= mDataCount; i++) {
						String tmpCount = i+"";
						if(tmptmpStr.equals(inHashMap.get(tmpCount + "MV")))
						{
							return;
						}
					}
				}
			}
		}
		// Readings that are not repeats go to APPEND_MESSAGE, so the row is built later on the UI
		// thread even when this runs on the timer thread.
		Bundle mRepeatBundle = new Bundle();
		updateView (APPEND_MESSAGE, mRepeatBundle);
	}

	
	/*************** 数值范围判定 **************/
	private String valueJudge(float inValue) {
		// Sets mJudgeValue to Pass or Fail from the judge settings and returns it. Example: limits
		// -4000 and 4000 with a value of 12.5 give Pass for type 0 and Fail for type 1. Unknown
		// type values return Error and leave mJudgeValue as it was.
		switch (mJudgeType) {
		// up/down
		case 0:
			if (mCompareType == 0) {
				if ((inValue >= rangeNegtive) && (inValue <= rangePositive)) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			} else if (mCompareType == 1) {
				if ((inValue < rangeNegtive) || (inValue > rangePositive)) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			} else if (mCompareType == 2) {
				// This is an exact float comparison, so only a value equal to a limit passes.
				if ((inValue == rangeNegtive) || (inValue == rangePositive)) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			}
			break;
		// point value
		case 1:
			if (p_mCompareType == 0) {
				if (inValue < rangePoint) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			} else if (p_mCompareType == 1) {
				if (inValue == rangePoint) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			} else if (p_mCompareType == 2) {
				if (inValue > rangePoint) {
					mJudgeValue = "Pass";
					return mJudgeValue;
				} else {
					mJudgeValue = "Fail";
					return mJudgeValue;
				}
			}
			break;
		default:
			break;
		}
		return "Error";
	}

	/**
	 * Distance between the first two pointers; it is only called while at least two are down.
	 * Example: offsets of 30 and 40 give 50.
	 */
	private float spacing(MotionEvent event) {
		   float x = event.getX(0) - event.getX(1);
		   float y = event.getY(0) - event.getY(1);
		   return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Leaves the landscape layout to the handler so it runs in order with other queued UI updates.
	 */
	private void mLANDSCAPEDisplay() {
		// 4105: landscape display message
		Message msg = mViewHandler.obtainMessage(Screenlandscape_MESSAGE);
		msg.what = Screenlandscape_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Hides the landscape-only fields and the summary at once, then lets the handler bring back
	 * the portrait set.
	 */
	private void ScreenportraitDisplay() {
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

		Message msg = mViewHandler.obtainMessage(Screenportrait_MESSAGE);
		msg.what = Screenportrait_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Clears the buttons, landscape fields and summary so the chart has the screen; the double-tap
	 * handler then shows the chart and its buttons.
	 */
	private void mCaveDisplay() {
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
		mBAROfUT181_land.setVisibility(View.INVISIBLE);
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

	}

	/**
	 * Leaving landscape also closes the chart and any history view, so portrait always starts from
	 * live readings.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mMenuTip.setVisibility(View.INVISIBLE);
			mLANDSCAPEDisplay();
		} else {
			mMenuTip.setVisibility(View.VISIBLE);
			mBAROfUT181_land.setVisibility(View.INVISIBLE);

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

			// Leaving history view also ends the input pause it had set.
			if (mViewTypeFlag > 0) {
				mViewTypeFlag = 0;
				mSaveFlag = 0;
			}

			ScreenportraitDisplay();
		}
	}

	/**
	 * The back key always consumes the event. In the low-memory state it clears the rows;
	 * otherwise it asks whether to exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DebugUtil.e(TAG, "按下了返回键");
			if (mLowFlag == 1) {
				mLowFlag = 0;
				makeClear();
				mSaveFlag = 0;
			} else {
				mExitFlag = 1;
				Bundle msg = new Bundle();
				// Posting the message lets the exit dialog open from the handler, with mExitFlag
				// already set to 1.
				updateView(Exit_MESSAGE, msg);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	/**
	 * Opens the file browser on the current mode's folder only if that folder holds at least one
	 * file. If storage is mounted but the folder is missing or empty, the caller's pause is
	 * cleared instead.
	 */
	private void openSavedFile() {
		int flag = 0;
		File file;
		File[] recordFile;
		String filepath = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			switch (mModeFlag) {
			case 0:
				file = new File("/sdcard/UT181/Realtime");
				if (file.exists()) {
					recordFile = file.listFiles();
					if (recordFile != null && recordFile.length > 0) {
						flag = 1;
						filepath = "/sdcard/UT181/Realtime";
					}
				}
				break;

			case 1:
				file = new File("/sdcard/UT181/Datalogging");
				if (file.exists()) {
					recordFile = file.listFiles();
					if (recordFile != null && recordFile.length > 0) {
						flag = 1;
						filepath = "/sdcard/UT181/Datalogging";
					}
				}
				break;

			case 2:
				// In transfer mode the folder follows the trend flag: 1 means Trend, anything else
				// means Save.
				if (mDataTransferFlag == 1) {
					file = new File("/sdcard/UT181/Datatransfer/Trend");
					if (file.exists()) {
						recordFile = file.listFiles();
						if (recordFile != null && recordFile.length > 0) {
							flag = 1;
							filepath = "/sdcard/UT181/Datatransfer/Trend";
						}
					}
				} else {
					file = new File("/sdcard/UT181/Datatransfer/Save");
					if (file.exists()) {
						recordFile = file.listFiles();
						if (recordFile != null && recordFile.length > 0) {
							flag = 1;
							filepath = "/sdcard/UT181/Datatransfer/Save";
						}
					}
				}
				break;
			default:
				break;
			}

			if (flag == 1) {
				Intent intent = new Intent(this, Test_fileActivity.class);
				intent.putExtra("iDMMType", 3);
				intent.putExtra("FilePath", filepath);
				startActivityForResult(intent, 2);
			} else
				mSaveFlag = 0;
		}
	}

	/**
	 * Uses the same folder rules as openSavedFile, but hands the folder to the email screen with
	 * request code 3.
	 */
	private void sendEmail() {
		int flag = 0;
		File file;
		File[] recordFile;
		String filepath = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			switch (mModeFlag) {
			case 0:
				file = new File("/sdcard/UT181/Realtime");
				if (file.exists()) {
					recordFile = file.listFiles();
					if (recordFile != null && recordFile.length > 0) {
						flag = 1;
						filepath = "/sdcard/UT181/Realtime";
					}
				}
				break;

			case 1:
				file = new File("/sdcard/UT181/Datalogging");
				if (file.exists()) {
					recordFile = file.listFiles();
					if (recordFile != null && recordFile.length > 0) {
						flag = 1;
						filepath = "/sdcard/UT181/Datalogging";
					}
				}
				break;

			case 2:
				if (mDataTransferFlag == 1) {
					file = new File("/sdcard/UT181/Datatransfer/Trend");
					if (file.exists()) {
						recordFile = file.listFiles();
						if (recordFile != null && recordFile.length > 0) {
							flag = 1;
							filepath = "/sdcard/UT181/Datatransfer/Trend";
						}
					}
				} else {
					file = new File("/sdcard/UT181/Datatransfer/Save");
					if (file.exists()) {
						recordFile = file.listFiles();
						if (recordFile != null && recordFile.length > 0) {
							flag = 1;
							filepath = "/sdcard/UT181/Datatransfer/Save";
						}
					}
				}
				break;
			default:
				break;
			}

			if (flag == 1) {
				Intent intent = new Intent(this, EmailActivity.class);
				intent.putExtra("FilePath", filepath);
				intent.putExtra("iDMMType", 3);
				startActivityForResult(intent, 3);
			} else
				mSaveFlag = 0;
		}
	}

	/**
	 * Both helpers only request a relayout of the small list on the UI thread; the adapter reads
	 * mDataCount when it next redraws.
	 */
	private void makeListViewClear() {
		Message msg = mViewHandler.obtainMessage(ListViewClear_MESSAGE);
		msg.what = ListViewClear_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	private void makeListViewUpdate() {
		Message msg = mViewHandler.obtainMessage(ListViewUpdate_MESSAGE);
		msg.what = ListViewUpdate_MESSAGE;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Opens the switch dialog only when a different mode is chosen; mEnterModeFlag tells the
	 * dialog which one.
	 */
	public void onClickRealtime(View view) {
		if (mModeFlag != 0) {
			mEnterModeFlag = 0;
			DialogSwitchMode(mDialogTitle, mDialogSwitchMode_Message);
		}
	}

	public void onClickDataLogging(View view) {
		if (mModeFlag != 1) {
			mEnterModeFlag = 1;
			DialogSwitchMode(mDialogTitle, mDialogSwitchMode_Message);
		}
	}

	public void onClickDataTransfer(View view) {
		if (mModeFlag != 2) {
			mEnterModeFlag = 2;
			DialogSwitchMode(mDialogTitle, mDialogSwitchMode_Message);
		}
	}

	/**
	 * Chart paging does nothing until at least one row exists.
	 */
	public void onClickChartSub(View view) {
		if (mDataCount > 0) {
			chartView.mViewSub(1);
			chartView.invalidate();
		}
	}

	public void onClickChartAdd(View view) {
		if (mDataCount > 0) {
			chartView.mViewAdd(1);
			chartView.invalidate();
		}
	}

	/**
	 * In logging mode both record buttons flip between the elapsed and remaining views and then
	 * redraw their labels.
	 */
	public void onClickChartTime(View view) {
		if (mModeFlag == 1) {
			if (mCurrentRemainFlag == 0)
				mCurrentRemainFlag = 1;
			else
				mCurrentRemainFlag = 0;
			Message msg = mViewHandler
					.obtainMessage(UpdateRecordMode_MESSAGE);
			msg.what = UpdateRecordMode_MESSAGE;
			mViewHandler.sendMessage(msg);
		}
	}

	public void onClickChartNumber(View view) {
		if (mModeFlag == 1) {
			if (mCurrentRemainFlag == 0)
				mCurrentRemainFlag = 1;
			else
				mCurrentRemainFlag = 0;
			Message msg = mViewHandler
					.obtainMessage(UpdateRecordMode_MESSAGE);
			msg.what = UpdateRecordMode_MESSAGE;
			mViewHandler.sendMessage(msg);
		}
	}

	/**
	 * Opens history view on the newest segment. It pauses incoming rows, hides the chart buttons
	 * and freezes the segment count that paging wraps at; with no segments it does nothing.
	 */
	public void onClickChartView(View view) {
		if (mFuncCount > 0) {
			mSaveFlag = 1;
			mChartAddBt.setVisibility(View.INVISIBLE);
			mChartSubBt.setVisibility(View.INVISIBLE);
			mChartRecordTimeBt.setVisibility(View.INVISIBLE);
			mChartRecordNumberBt.setVisibility(View.INVISIBLE);
			mChartViewBt.setVisibility(View.INVISIBLE);
			mViewFuncNo = mFuncCount;
			mOldFuncCount = mFuncCount;
			mViewTypeFlag = 1;
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
	}

	/**
	 * Drops all rows and chart data. The pause flag is cleared even when there was nothing to
	 * clear.
	 */
	public void onClickClear(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		if (mDataCount > 0) {
			DisplayOfUT181.resetIndex();
			mDataHashMap.clear();
			mChartPointCount = 0;
			mViewTypeFlag = 0;
			oldFunction = 100;
			mFuncCount = 0;
			mOldFuncCount = 0;
			mDataCount = 0;
			mViewChartDataCount = 0;
			mRecordTimeCount = 0;
			mTotalRecordTime = 0;
			makeListViewClear();
			chartView.reSetChart();
			chartView.setZoomOriginal();
			chartView.mSetHistoryViewHash(mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}

		mSaveFlag = 0;
	}

	/**
	 * Opens the file-name prompt only when rows exist, and the pause lasts until that prompt ends;
	 * with unmounted storage a notice is shown instead.
	 */
	public void onClickSave(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		if (mDataCount > 0) {
			if (!mDataHashMap.isEmpty()) {
				mSaveFlag = 1;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
					DialogConfirmSaveShow(mDialogTitle,
							mDialogConfirmSaveShow_Message);
				else
					DialogShowNOSDCard(mDialogTitle, mDialogShowNOSDCard_Message);
			}
		}
	}

	public void onClickView(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		mSaveFlag = 1;
		openSavedFile();
	}

	public void onClickEmail(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		mSaveFlag = 1;
		sendEmail();
	}

	/**
	 * Passes the current judge, repeat and record settings to the settings screen.
	 * onActivityResult reads the same extra names back under result code 4.
	 */
	public void onClickSetting(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		mSaveFlag = 1;
		Intent intent = new Intent(this, SettingActivity.class);
		if (mJudgeType == 0) {
			intent.putExtra("JudgeMode", 0);
			intent.putExtra("UpValue", rangePositive);
			intent.putExtra("LowValue", rangeNegtive);
		} else if (mJudgeType == 1) {
			intent.putExtra("JudgeMode", 1);
			intent.putExtra("PointValue", rangePoint);
		}

		if (mCompareType == 0)
			intent.putExtra("CompareType", 0);
		else if (mCompareType == 1)
			intent.putExtra("CompareType", 1);
		else if (mCompareType == 2)
			intent.putExtra("CompareType", 2);

		if (p_mCompareType == 0)
			intent.putExtra("p_CompareType", 0);
		else if (p_mCompareType == 1)
			intent.putExtra("p_CompareType", 1);
		else if (p_mCompareType == 2)
			intent.putExtra("p_CompareType", 2);

		if (mRepeatFlag == 0)
			intent.putExtra("Repeat", 0);
		else if (mRepeatFlag == 1)
			intent.putExtra("Repeat", 1);

		// Transfer mode adds no Mode extra at all.
		if (mModeFlag == 0)
			intent.putExtra("Mode", 0);
		else if (mModeFlag == 1) {
			intent.putExtra("Mode", 1);
			if (mRecordMode == 0) {
				intent.putExtra("RecordMode", 0);
				intent.putExtra("RecordTime", mRecordTime);
			} else if (mRecordMode == 1) {
				intent.putExtra("RecordMode", 1);
				intent.putExtra("RecordNumber", mRecordNumber);
			}
			intent.putExtra("RecordInterval", mRecordTimeInterval);
		}

		intent.putExtra("iDMMType", 3);
		startActivityForResult(intent, 3);
	}

	/**
	 * Outside transfer mode this stores the current function code and opens the function picker;
	 * result code 5 sends the new code. In transfer mode the same button is labelled Mode and
	 * opens the save/trend choice.
	 */
	public void onClickDeviceSetting(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);
		if (mModeFlag != 2) {
			mSaveFlag = 1;
			Intent intent = new Intent(this, DeviceSetActivityOfUT181.class);
			mOldFunctionCode = mFunctionCode;
			intent.putExtra("Function", mFunctionCode);
			startActivityForResult(intent, 5);
		} else {
			DialogDataTransferMode(mDialogTitle, mDialogDataTransferMode_Message);
		}
	}

	/**
	 * Starts a scan when disconnected, otherwise asks whether to disconnect.
	 */
	public void onClickConnect(View view) {
		if (!mConnected)
			scanForConnect();
		else
			DialogConfirmShow(mDialogTitle, mDialogDisconnect_Message);
	}

	/**
	 * In transfer mode the button is labelled Save and one of two fixed frames is sent, chosen by
	 * the trend flag; in the other modes a single fixed frame is sent.
	 */
	public void onClickHOLD(View view) {
		if (mConnected) {
			if (mModeFlag != 2)
				write("abcd0400125a7000");
			else {
				if (mDataTransferFlag == 0)
					write("abcd0300060900");
				else
					write("abcd03000b0e00");
			}
		}
	}
	
	 // Sends the record header, then the 17 record bytes followed by a 16-bit checksum (low byte first) as hex.
	 void startForRecord(byte[] mybytes)
	 {
		 int i;
		 String string = "";
		 // The sum starts at 30, the length byte 0x14 plus the command byte 0x0a, and then adds
		 // the 17 record bytes. Example: with all record bytes zero the sum stays 30, so the
		 // checksum bytes are 1e 00.
		 int tmpInt = 30;
		 for(i=0;i<17;i++)
		 {
			 tmpInt += mybytes[i]&0xff;
		 }
		 DebugUtil.e(TAG, Integer.toHexString(tmpInt));
		 int checksum_low = (tmpInt)&(0xff);
		 int checksum_high = (tmpInt&(0xff00))>>8;
		 String mystring = "ab";
		 String mystring1 = "cd";
		 mystring = mystring+mystring1;
		 mystring1 = "14";
		 mystring = mystring+mystring1;
		 mystring1 = "00";
		 mystring = mystring+mystring1;
		 mystring1 = "0a";
		 mystring = mystring+mystring1;
		 // The header goes out as a write of its own before the payload, so one frame reaches the
		 // meter as two writes.
		 write(mystring);

		 for(i=0;i<17;i++)
		 {
			int myInt = mybytes[i]&0xff;
			if(myInt<16)
			{
				string=string+"0";
			}
			string = string+Integer.toHexString(myInt);
		 }
		 if(checksum_low<16) {
			 string=string+"0";
		 }
		 string = string+Integer.toHexString(checksum_low);
		 if(checksum_high<16) {
			 string=string+"0";
		 }
		 string = string+Integer.toHexString(checksum_high);
		 write(string);
	 }
	
	/**
	 * Moves mRANGETime within the step count of the current tool position and sends the matching
	 * frame. Positions 1, 3, 13 and 14 cycle 1-4; 2, 4 and 15-18 cycle 1-2; 7 cycles 1-6; 11 and
	 * 12 cycle 1-7; the other listed positions stay at 1. Example: position 7 at step 6 wraps to
	 * 1. Outside 1-20 the step is resent unchanged, and nothing is sent while it is still 0.
	 */
	public void onClickRANGE(View v)
	{
		
		if(mConnected)
		{
			if(mModeFlag != 2)
			{
				if(mToolPosition == 1)
				{
					if(mRANGETime >= 4)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 2)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 3)
				{
					if(mRANGETime >= 4)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 4)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 5)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 6)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 7)
				{
					if(mRANGETime >= 6)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 8)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 9)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 10)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 11)
				{
					if(mRANGETime >= 7)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 12)
				{
					if(mRANGETime >= 7)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 13)
				{
					if(mRANGETime >= 4)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 14)
				{
					if(mRANGETime >= 4)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 15)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 16)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 17)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 18)
				{
					if(mRANGETime >= 2)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 19)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				else if(mToolPosition == 20)
				{
					if(mRANGETime >= 1)
					{
						mRANGETime = 1;
					}
					else
					{
						mRANGETime++;
					}
				}
				switch(mRANGETime)
				{
					case 1:
						write("abcd040002010700");
						break;
					case 2:
						write("abcd040002020800");
						break;
					case 3:
						write("abcd040002030900");
						break;
					case 4:
						write("abcd040002040a00");
						break;
					case 5:
						write("abcd040002050b00");
						break;
					case 6:
						write("abcd040002060c00");
						break;
					case 7:
						write("abcd040002070d00");
						break;
					case 8:
						write("abcd040002080e00");
						break;
					case 9:
						write("abcd040002090f00");
						break;
					default:
						break;
				}
			}
			else
			{
				// In transfer mode the button is labelled Delete All, and the frame depends on the
				// trend flag.
				if(mDataTransferFlag == 0)
				{
					write("abcd050009ffff0c02");
				}
				else
				{
					write("abcd05000fffff1202");
				}
			}
		}
		
	}
	
	/**
	 * In trend transfer the button is labelled StartRecord and opens the record dialog. Otherwise
	 * the top nibble of the function code sets the cycle: three steps for 4, 5 and 7, two for 6,
	 * 8, 9 and A. Example: code 0x4211 with step 2 moves to 3 and sends the third frame; from 3 it
	 * wraps to 1.
	 */
	public void onClickSELECT(View v)
	{
		if(mConnected)
		{
			if(mDataTransferFlag == 1)
			{
				DialogOfStartRecord(mStartRecordDialogTitle);
			}
			else
			{
				switch(mFunctionCode&0xf000)
				{
					case 0x4000:
						if(mSELECTTime >= 3)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111415800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111425900");
						}
						else if(mSELECTTime == 3)
						{
							write("abcd05000111435a00");
						}
						break;
					case 0x5000:
						if(mSELECTTime >= 3)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111516800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111526900");
						}
						else if(mSELECTTime == 3)
						{
							write("abcd05000111536a00");
						}
						break;
					case 0x6000:
						if(mSELECTTime >= 2)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111617800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111627900");
						}
						break;
					case 0x7000:
						if(mSELECTTime >= 3)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111718800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111728900");
						}
						else if(mSELECTTime == 3)
						{
							write("abcd05000111738a00");
						}
						break;
					case 0x8000:
						if(mSELECTTime >= 2)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111819800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111829900");
						}
						break;
					case 0x9000:
						if(mSELECTTime >= 2)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd0500011191a800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd0500011192a900");
						}
						break;
					case 0xa000:
						if(mSELECTTime >= 2)
						{
							mSELECTTime = 1;
						}
						else
						{
							mSELECTTime++;
						}
						if(mSELECTTime == 1)
						{
							write("abcd05000111a1b800");
						}
						else if(mSELECTTime == 2)
						{
							write("abcd05000111a2b900");
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * In trend transfer the button is labelled StopRecord. Otherwise the frame depends on whether
	 * the last frame showed MAXMIN active, so each tap toggles it.
	 */
	public void onClickMAXMIN(View v)
	{
		if(mConnected)
		{
			if(mDataTransferFlag == 1)
			{
				write("abcd03000b0e00");
			}
			else
			{
				if(mMAXMINTime == 0)
				{
					write("abcd040004010900");
				}
				else
				{
					write("abcd040004000800");
				}
				
			}
		}
	}
	
	/**
	 * Moves to the previous trend record. If the dots of the current record are not all read yet,
	 * it restarts that read from position 0 instead of moving. While mClickOkFlag is 1 the buttons
	 * are disabled and taps are ignored, until EnableClick_MESSAGE 2 s later.
	 */
	public void onClickPrior(View v)
	{
		mRECORDData = 0;
		if(mConnected)
		{
			if(mClickOkFlag == 0)
			{
				mZhaiYao_PriorBt.setEnabled(false);
				mZhaiYao_NextBt.setEnabled(false);
				if(chartView.getNormalFlag() == 0)
				{
					chartView.setNormalFlag(1);
					chartView.invalidate();
				}
				// mDataSamples is set to 0 here, so after this restart the first dot block with a
				// count above zero makes UpdateUIOfDotValue post ReadRealtime instead of asking
				// for more.
				if(mDataTransferOfTrendDataCount < mDataSamples)
				{
					mDataTransferOfTrendDataCount = 0;
					mDataSamples = 0;
					readDataTransferOfTrendDotValue(mDataTransferOfTrendReadIndex,0);
				}
				else if(mDataTransferOfTrendReadIndex > 1)
				{
					// Sends a fixed frame first; 300 ms later ReadDotVal asks for the summary of
					// the new index.
					write("abcd040005000900");
					mDataTransferOfTrendReadIndex--;
					Message msg = mViewHandler.obtainMessage(ReadDotVal_MESSAGE);
					msg.what = ReadDotVal_MESSAGE;
					mViewHandler.sendMessageDelayed(msg, 300);
				}
				mClickOkFlag = 1;
				Message msg = mViewHandler.obtainMessage(EnableClick_MESSAGE);
				msg.what = EnableClick_MESSAGE;
				mViewHandler.sendMessageDelayed(msg, 2000);
			}
		}
	}
	
	/**
	 * Mirror of onClickPrior, moving toward mTrendRecordNumber.
	 */
	public void onClickNext(View v)
	{
		mRECORDData = 0;
		if(mConnected)
		{
			if(mClickOkFlag == 0)
			{
				mZhaiYao_PriorBt.setEnabled(false);
				mZhaiYao_NextBt.setEnabled(false);
				if(chartView.getNormalFlag() == 0)
				{
					chartView.setNormalFlag(1);
					chartView.invalidate();
				}
				if(mDataTransferOfTrendDataCount < mDataSamples)
				{
					mDataTransferOfTrendDataCount = 0;
					mDataSamples = 0;
					readDataTransferOfTrendDotValue(mDataTransferOfTrendReadIndex,0);
				}
				else if(mDataTransferOfTrendReadIndex < mTrendRecordNumber)
				{
					write("abcd040005000900");
					mDataTransferOfTrendReadIndex++;
					Message msg = mViewHandler.obtainMessage(ReadDotVal_MESSAGE);
					msg.what = ReadDotVal_MESSAGE;
					mViewHandler.sendMessageDelayed(msg, 300);
				}
			}
			// Here the lock and the 2 s re-enable message are set on every tap while connected,
			// including a tap that arrives while the lock is already on.
			mClickOkFlag = 1;
			Message msg = mViewHandler.obtainMessage(EnableClick_MESSAGE);
			msg.what = EnableClick_MESSAGE;
			mViewHandler.sendMessageDelayed(msg, 2000);
		}
        
	}
	
    /**
     * Yes opens the file-name prompt if rows exist, or the no-storage notice when storage is not
     * mounted; No keeps the rows and the finished state.
     */
    void DialogOfDataLogFinish(CharSequence mTitle,CharSequence mMessage) {
    	AlertDialog alert = new AlertDialog.Builder(this).create(); 
    	alert.setTitle(mTitle);
    	alert.setMessage(mMessage);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, mDialogNoStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.setButton(AlertDialog.BUTTON_POSITIVE,mDialogYesStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	if((mDataCount > 0)&&(!mDataHashMap.isEmpty()))
            	{
					mSaveFlag = 1;
            		if(Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))
					{
			            DialogConfirmSaveShow(mDialogTitle, mDialogConfirmSaveShow_Message);
			        }
			        else
			        {
			            DialogShowNOSDCard(mDialogTitle, mDialogShowNOSDCard_Message);
			        }
            	}
            }
        });
        alert.show();
    }
    
    /**
     * Collects a name, an interval in seconds and a duration in minutes into myBytes. OK does
     * nothing until all three fields pass, and a field with a non-digit is cleared.
     */
    void DialogOfStartRecord(CharSequence mTitle)
    {
    	final Dialog dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.dialog_start_record_ut181);
		dialog.show();
		final EditText inputFileName = (EditText) dialog.findViewById(R.id.dialog_etname_ut181);
		final EditText inputInterval = (EditText) dialog.findViewById(R.id.dialog_etinterval_ut181);
		final EditText inputDuration = (EditText) dialog.findViewById(R.id.dialog_etduration_ut181);
		TextView mName = (TextView) dialog.findViewById(R.id.dialog_name_ut181);
		TextView mInterval = (TextView) dialog.findViewById(R.id.dialog_interval_ut181);
		TextView mIntervalUnit = (TextView) dialog.findViewById(R.id.dialog_interval_unit_ut181);
		TextView mduration = (TextView) dialog.findViewById(R.id.dialog_duration_ut181);
		TextView mDurationUnit = (TextView) dialog.findViewById(R.id.dialog_duration_unit_ut181);
		mName.setText(mNameStr);
		mInterval.setText(mIntervalStr);
		mIntervalUnit.setText(mIntervalUnitStr);
		mduration.setText(mdurationStr);
		mDurationUnit.setText(mDurationUnitStr);
		Button okBt = (Button) dialog.findViewById(R.id.dialog_okbt_ut181);
		okBt.setText(mDialogYesStr);
		Button noBt = (Button) dialog.findViewById(R.id.dialog_nobt_ut181);
		noBt.setText(mDialogNoStr);
		okBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int mOK;
				mOK = 1;
				int len;
				CharSequence inputName = inputFileName.getText();
				// Name bytes use the platform default charset; at most 10 are kept and a zero
				// follows them. Example: "TEST" fills bytes 0-3 and zeros 4-10.
				byte[] bytes = inputName.toString().getBytes();
				len = bytes.length;
				if(bytes.length != 0)
				{
					if(len > 10)
					{
						for(int i = 0;i < 10;i++)
						{
							myBytes[i] = bytes[i];
						}
						myBytes[10] = 0;
					}
					else
					{
						for(int i = 0;i < len;i++)
						{
							myBytes[i] = bytes[i];
						}
						for(int i = len;i < 11;i++)
						{
							myBytes[i] = 0;
						}
					}
				}
				else
				{
					mOK = 0;
				}
				CharSequence inputInt = inputInterval.getText();
				byte[] bytes1 = inputInt.toString().getBytes();
				len = bytes1.length;
				if(bytes1.length != 0)
				{
					// only decimal digits are accepted
					for(int i = 0;i < len;i++)
					{
						// Only ASCII 0-9 pass. Any other byte, including the negative bytes of
						// non-ASCII characters, rejects the field.
						if((bytes1[i] < 0x30)||(bytes1[i] > 0x39))
						{
							mOK = 0;
							inputInterval.setText("");
							break;
						}
					}
				}
				else
				{
					mOK = 0;
				}
				CharSequence inputDura = inputDuration.getText();
				byte[] bytes2 = inputDura.toString().getBytes();
				len = bytes2.length;
				if(bytes2.length != 0)
				{
					for(int i = 0;i < len;i++)
					{
						if((bytes2[i] < 0x30)||(bytes2[i] > 0x39))
						{
							mOK = 0;
							inputDuration.setText("");
							break;
						}
					}
				}
				else
				{
					mOK = 0;
				}
				byte tmpByte;
				if(mOK == 1)
				{
					String inputIntStr = inputInterval.getText().toString();
					int interval = Integer.parseInt(inputIntStr);
					// The interval is clamped to 1..3600 and stored low byte first. Example: 60
					// gives 3c 00.
					if(interval > 3600)
					{
						interval = 3600;
					}
					else if(interval <= 0)
					{
						interval = 1;
					}
					tmpByte = (byte) (interval&0xff);
					myBytes[11] = tmpByte;
					tmpByte = (byte) ((interval&0xff00)>>8);
					myBytes[12] = tmpByte;
					
					String inputDuraStr = inputDuration.getText().toString();
					int duration = Integer.parseInt(inputDuraStr);
					// The duration is clamped to 1..144000 and stored in four bytes, low first.
					// Example: 144000 is 0x23280, giving 80 32 02 00.
					if(duration > 144000)
					{
						duration = 144000;
					}
					else if(duration <= 0)
					{
						duration = 1;
					}
					tmpByte = (byte) (duration&0xff);
					myBytes[13] = tmpByte;
					tmpByte = (byte) ((duration&0xff00)>>8);
					myBytes[14] = tmpByte;
					tmpByte = (byte) ((duration&0xff0000)>>16);
					myBytes[15] = tmpByte;
					tmpByte = (byte) ((duration&0xff000000)>>24);
					myBytes[16] = tmpByte;
					// Sends a fixed frame, then StartRecord_MESSAGE 500 ms later sends the record
					// request; that request only goes out if mBaudOKFlag is 1 by then.
					write("abcd040005010a00");
					Message msg = mViewHandler.obtainMessage(StartRecord_MESSAGE);
					msg.what = StartRecord_MESSAGE;
   					mViewHandler.sendMessageDelayed(msg, 500);
					dialog.dismiss();
				}
				
			}
		});

		noBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    }

	/**
	 * Three choices: No does nothing, Save reads stored records and Trend reads trend records.
	 * Both active choices need mBaudOKFlag set. They end any running record, clear rows and
	 * settings, and post their transfer message 600 ms later, so the first request goes out on a
	 * later timer tick.
	 */
	void DialogDataTransferMode(CharSequence mTitle, CharSequence mMessage)
	{
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle(mTitle);
			alert.setMessage(mMessage);
			alert.setButton(DialogInterface.BUTTON_NEGATIVE,mDialogNoStr,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			alert.setButton(
				DialogInterface.BUTTON_POSITIVE, mDialogSaveStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(mBaudOKFlag==1){
							if(mRECORDINGFlag==1){
								write("abcd03000b0e00");
							}
							else
							{
								write("abcd040005000900");
							}
							mRECORDData=0;
							mDataTransferFlag=0;
							
							if(ScreenDirection==0){
								mBAROfUT181.setVisibility(View.VISIBLE);
								mBAROfUT181_land.setVisibility(View.INVISIBLE);
							}else{
								mBAROfUT181.setVisibility(View.INVISIBLE);
								mBAROfUT181_land.setVisibility(View.VISIBLE);
							}
							mClearBt.setVisibility(View.INVISIBLE);
							mSaveBt.setVisibility(View.INVISIBLE);
							mViewBt.setVisibility(View.INVISIBLE);
							mEmailBt.setVisibility(View.INVISIBLE);
							mSettingBt.setVisibility(View.INVISIBLE);
							mDeviceSetBt.setVisibility(View.INVISIBLE);
							
			        		defaultSetting();
			        		makeListViewUpdate();
			        		mModeFlag=2;
			        		
			        		mTotalRecordTime=0;
			        		mDataCount=0;
							// Save transfer uses chart flag 0 and shows the bar; trend transfer
							// below uses flag 1 and hides the bar.
							chartView.setNormalFlag(0);
			        		chartView.invalidate();
			        		
			        		mChartOldFunctionCode=0;
			        		mFuncCount=0;
							Message msg0=mViewHandler.obtainMessage(UpdateUIOfDataTransfer_MESSAGE);
							msg0.what=UpdateUIOfDataTransfer_MESSAGE;
			            	mViewHandler.sendMessage(msg0);	
			            	
							Message msg=mViewHandler.obtainMessage(DataTransferSave_MESSAGE);
							msg.what=DataTransferSave_MESSAGE;
			            	mViewHandler.sendMessageDelayed(msg,600);	
			            }
						}		           					
					}
				);
			alert.setButton(
					DialogInterface.BUTTON_NEUTRAL, mDialogTrendStr,
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					if(mBaudOKFlag==1){
						if(mRECORDINGFlag==1)
						{
							write("abcd03000b0e00");
						}
						else
						{
							write("abcd040005000900");
						}
						mRECORDData=0;
						//Trigger Data Transfer func
						mDataTransferFlag=1;
						mClearBt.setVisibility(View.INVISIBLE);
						mSaveBt.setVisibility(View.INVISIBLE);
						mViewBt.setVisibility(View.INVISIBLE);
						mEmailBt.setVisibility(View.INVISIBLE);
						mSettingBt.setVisibility(View.INVISIBLE);
						mDeviceSetBt.setVisibility(View.INVISIBLE);
						mBAROfUT181.setVisibility(View.INVISIBLE);
						mBAROfUT181_land.setVisibility(View.INVISIBLE);
						
		        		defaultSetting();
		        		makeListViewUpdate();
		        		mModeFlag=2;
		        		mTotalRecordTime=0;
		        		mDataCount=0;
		        		chartView.setNormalFlag(1);
		        		chartView.invalidate();
		        		
		        		mChartOldFunctionCode=0;
		        		mFuncCount=0;
		        		Message msg0=mViewHandler.obtainMessage(UpdateUIOfDataTransfer_MESSAGE);
						msg0.what=UpdateUIOfDataTransfer_MESSAGE;
		            	mViewHandler.sendMessage(msg0);	
		            	
		            	Message msg=mViewHandler.obtainMessage(DataTransferTrend_MESSAGE);
						msg.what=DataTransferTrend_MESSAGE;
		            	mViewHandler.sendMessageDelayed(msg,600);						
					}
				}	
			});
		  	alert.show();
	}
	
	/**
	 * Yes resets the settings, rows, logging state and frame snapshot, then applies
	 * mEnterModeFlag. Leaving transfer mode clears mRecDataOk so the timer asks for data again,
	 * and entering it on a working link starts a stored-record read 500 ms later.
	 */
	void DialogSwitchMode(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(DialogInterface.BUTTON_NEGATIVE,mDialogNoStr,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	
			}
		});
		alert.setButton(
				DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mClearBt.setVisibility(View.INVISIBLE);
						mSaveBt.setVisibility(View.INVISIBLE);
						mViewBt.setVisibility(View.INVISIBLE);
						mEmailBt.setVisibility(View.INVISIBLE);
						mSettingBt.setVisibility(View.INVISIBLE);
						mDeviceSetBt.setVisibility(View.INVISIBLE);
						
		        		defaultSetting();
		        		makeListViewUpdate();
		        		chartView.setNormalFlag(0);
		        		chartView.invalidate();
		        		
		        		mDataLogOkFlag=0;
		        		mDataLogFinishFlag=0;
		        		mRemainRecordTime=0;
		        		mRemainRecordNumber=0;
		        		mCurrentRemainFlag=0;
		        		
		        		mRECORDData=0;
		        		mRecordDataFlag=0;
		        		
		        		bytes.reset();
		    			iDMMPackageAll=bytes.toByteArray();
		        		
		        		// makeClear repeats part of the reset above and also posts the delayed
		        		// chart reset.
		        		makeClear();
		        		
		        		if(mEnterModeFlag==0){
							if(mRECORDINGFlag==1)
							{
								write("abcd03000b0e00");
							}
		        			mRECORDINGFlag=0;
			        		if(mModeFlag==2)
			        		{
			        			mRecDataOk=0;
			        		}
			        		mTotalRecordTime=0;
			        		mModeFlag=0;
			        		mDataTransferFlag=0;
			        		mDataTransferOfSave=0;
			        		mDataTransferOfTrend=0;
			        		//Update Button Background
			        		mRealtime.setBackgroundResource(R.drawable.menuyes);
			        		mDataLoggingBt.setBackgroundResource(R.drawable.button);
			        		mDataTransferBt.setBackgroundResource(R.drawable.button);
			
			        		//Trigger Realtime func
			        		mChartOldFunctionCode=0;
			        		mFuncCount=0;
		        		}else if(mEnterModeFlag==1){
		        			if(mRECORDINGFlag==1)
							{
		        				mRECORDINGFlag=0;
								write("abcd03000b0e00");
							}
		        			if(mModeFlag==2)
			        		{
			        			mRecDataOk=0;
			        		}		        			
			        		mTotalRecordTime=0;
			        		mModeFlag=1;
			        		mDataTransferFlag=0;
			        		mDataTransferOfSave=0;
			        		mDataTransferOfTrend=0;
			        		//Update Button Background
			        		mRealtime.setBackgroundResource(R.drawable.button);
			        		mDataLoggingBt.setBackgroundResource(R.drawable.menuyes);
			        		mDataTransferBt.setBackgroundResource(R.drawable.button);
			
			        		mChartOldFunctionCode=0;
			        		mFuncCount=0;	        			
		        		}else if(mEnterModeFlag==2){
		        			mClearBt.setVisibility(View.INVISIBLE);
							mSaveBt.setVisibility(View.INVISIBLE);
							mViewBt.setVisibility(View.INVISIBLE);
							mEmailBt.setVisibility(View.INVISIBLE);
							mSettingBt.setVisibility(View.INVISIBLE);
							mDeviceSetBt.setVisibility(View.INVISIBLE);
							
			        		defaultSetting();
			        		makeListViewUpdate();
			        		
			        		mTotalRecordTime=0;
			        		mModeFlag=2;
			        		mDataTransferFlag=0;
			        		mRealtime.setBackgroundResource(R.drawable.button);
			        		mDataLoggingBt.setBackgroundResource(R.drawable.button);
			        		mDataTransferBt.setBackgroundResource(R.drawable.menuyes);
			   
			        		mChartOldFunctionCode=0;
			        		mFuncCount=0;		        			
		        		}
		        		// Whichever mode was chosen, the chart restarts and opens a new first
		        		// segment.
		        		mChartOldFunctionCode=10;
						mFunctionCode=2;
						mFuncCount=0;
						chartView.reSetChart();
						chartView.setZoomRecovery();
						chartView.invalidate();

		        	    Message msg0=mViewHandler.obtainMessage(UpdateUIOfDataTransfer_MESSAGE);
						msg0.what=UpdateUIOfDataTransfer_MESSAGE;
		            	mViewHandler.sendMessage(msg0);	
		            	// Only a fresh switch into transfer mode gets here with mModeFlag 2,
		            	// because onClickDataTransfer ignores taps while already in mode 2.
		            	if(mBaudOKFlag==1 && mModeFlag==2)
						{
							write("abcd040005000900");
							Message msg1=mViewHandler.obtainMessage(DataTransferSave_MESSAGE);
							msg1.what=DataTransferSave_MESSAGE;
			            	mViewHandler.sendMessageDelayed(msg1,500);								
							
						}
					}
				}
			);
			alert.show();
	}
	
	
	void DialogShowCover(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert =new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(
			DialogInterface.BUTTON_POSITIVE,mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {}
			}
		);
		alert.show();
	}

	/**
	 * Disconnect confirmation. Yes sets autoDisCntFlag to false, so the next connection shows
	 * Connected without the RSSI round trip.
	 */
	void DialogConfirmShow(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert=new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(
				DialogInterface.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						mExitFlag=0;
					}
				}
			);
			alert.setButton(
			DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					// Disconnecting also unbinds the service; a later connection needs a new
					// device pick.
					autoDisCntFlag=false;
					bluetoothDisconnect();
				    if(mExitFlag==1){
						mExitFlag=0;
					}
				}
			});
		alert.show();		
	}
	/**
	 * Exit confirmation. Yes disconnects if connected. Only when the back key set mExitFlag does
	 * it also stop the timer, clear the rows, unbind and end the process with System.exit(0).
	 */
	void DialogConfirmFinish(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert=new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(
				DialogInterface.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						mExitFlag=0;
					}
				}
			);
			alert.setButton(
			DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					autoDisCntFlag=false;
					if(mConnected==true){
						bluetoothDisconnect();
					}
				    // Without mExitFlag set, Yes only disconnects.
				    if(mExitFlag==1){
						mExitFlag=0;
						
						if(mTimerTask!=null){
							mTimerTask.cancel();
							mTimerTask=null;
						}
						if(timer!=null) {
					    	timer.cancel();
					    	timer=null;
					    } 					    
					    if(!mDataHashMap.isEmpty()){
					    	mDataHashMap.clear();
					    }
					    mDataCount=0;
					    mRecordTimeCount=0;
					    mTotalRecordTime=0;
					    mViewHandler.removeCallbacksAndMessages(null);
					    if(serviceBindFlag==true){
							serviceBindFlag=false;
							unbindService(mServiceConnection);
							mBluetoothLeService=null;
						}					    					    
						System.exit(0);
					}
				}
			});
		alert.show();		
	}	
	/**
	 * Closing the no-storage notice ends the save pause.
	 */
	void DialogShowNOSDCard(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert =new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(
			DialogInterface.BUTTON_POSITIVE,mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mSaveFlag=0;
				}
			}
		);
		alert.show();
	}	
	/**
	 * File-name prompt. No ends the pause; Yes hands the text to mSaveFileOperation, which opens
	 * this prompt again for an empty or existing name.
	 */
	void DialogConfirmSaveShow(CharSequence mTitle, CharSequence mMessage){
		final EditText inputFileName=new EditText(this);
		inputFileName.setFocusable(true);
		AlertDialog alert=new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setView(inputFileName);
		alert.setButton(
				DialogInterface.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						mSaveFlag=0;
					}
				}
			);
			alert.setButton(
			DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
                    String inputName=inputFileName.getText().toString();
                    mSaveFileOperation(inputName);
				}
			});
		alert.show();	
	}
	
	/**
	 * Low-memory prompt with a name field. No clears the rows and leaves the low-memory state; Yes
	 * saves through mSaveFile, and writefile then clears the rows because mLowFlag is 1.
	 */
	void DialogConfirmClearShow(CharSequence mTitle, CharSequence mMessage){
		final EditText inputFileName=new EditText(this);
		inputFileName.setFocusable(true);
		AlertDialog alert=new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setView(inputFileName);
		alert.setButton(
				DialogInterface.BUTTON_NEGATIVE, mDialogNoStr,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						mLowFlag=0;
						makeClear();
						mSaveFlag=0;
					}
				}
			);
			alert.setButton(
			DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
                    String inputName=inputFileName.getText().toString();
                    mSaveFile(inputName);
				}
			});
		alert.show();	
	}

	// 存储文件的路径
    private void mSaveFile(String filename) {

        // An empty name opens the low-memory prompt again rather than the plain save prompt; that
        // is how this differs from mSaveFileOperation.
        if (filename.length() == 0)// 未输入要保存的文件名称
        {
            DialogConfirmClearShow(mDialogTitle,
                    mDialogConfirmSaveShow_EmptyMessage);
        } else {
            // 创建SD卡目录 /sdcard/UT181
            File fileM = new File("/sdcard/UT181");
            if (!fileM.exists()) {
                try {
                    fileM.mkdirs();
                } catch (Exception e) {
                }
            }
            // The folder follows the mode. Each case creates the file now and writes it 100 ms
            // later through SaveFile_MESSAGE, so the wait dialog is on screen first.
            switch (mModeFlag) {
                case 0:
                    File filel = new File("/sdcard/UT181/Realtime");
                    if (!filel.exists()) {
                        try {
                            filel.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Realtime/" + filename + ".csv";
                    File filer = new File(filenameTemp);
                    if (!filer.exists()) {
                        try {
                            // createNewFile throws if a parent directory could not be made above.
                            // Then neither the dialog nor message 4109 appears, and the readings
                            // come in again.
                            filer.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
                            Message msg = mViewHandler
                                    .obtainMessage(SaveFile_MESSAGE);
                            msg.what = SaveFile_MESSAGE;
                            mViewHandler.sendMessageDelayed(msg, 100);
                        } catch (Exception e) {
                            mSaveFlag = 0;
                        }
                    } else {
                        // An existing file is never overwritten; the prompt asks for another name.
                        DialogConfirmClearShow(mDialogTitle,
                                mDialogConfirmSaveShow_RenameMessage);
                    }
                    break;
                case 1:
                    File filel1 = new File("/sdcard/UT181/Datalogging");
                    if (!filel1.exists()) {
                        try {
                            filel1.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Datalogging/" + filename + ".csv";
                    File filer1 = new File(filenameTemp);
                    if (!filer1.exists()) {
                        try {
                            filer1.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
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
                case 2:
                    File filel2 = new File("/sdcard/UT181/Datatransfer");
                    if (!filel2.exists()) {
                        try {
                            filel2.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    if (mDataTransferFlag == 1) {
                        File filel5;
                        // A trend transfer that recorded live readings (mRECORDData 1) saves under
                        // Realtime instead of Trend.
                        if (mRECORDData == 1){
                            filel5 = new File("/sdcard/UT181/Realtime");
                        }else{
                            filel5 = new File("/sdcard/UT181/Datatransfer/Trend");
                        }
                        if (!filel5.exists()) {
                            try {
                                filel5.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        if (mRECORDData == 1) {
                            filenameTemp = "/sdcard/UT181/" +
                                    "Realtime/" + filename + ".csv";
                        }else{
                            filenameTemp = "/sdcard/UT181/Datatransfer/Trend/" +
                                    filename + ".csv";
                        }
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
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
                    } else {
                        File filel3 = new File("/sdcard/UT181/Datatransfer/Save");
                        if (!filel3.exists()) {
                            try {
                                filel3.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        filenameTemp = "/sdcard/UT181/Datatransfer/Save/"
                                + filename + ".csv";
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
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
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 判断存储文件的路径
    private void mSaveFileOperation(String filename) {

        // Uses the same path rules as mSaveFile, with the name taken as given and .csv added.
        // Example: name run1 in logging mode gives /sdcard/UT181/Datalogging/run1.csv.
        if (filename.length() == 0)// 未输入要保存的文件名称
        {
            DialogConfirmSaveShow(mDialogTitle,
                    mDialogConfirmSaveShow_EmptyMessage);
        } else {
            // 创建SD卡目录 /sdcard/UT181
            File fileM = new File("/sdcard/UT181");
            if (!fileM.exists()) {
                try {
                    fileM.mkdirs();
                } catch (Exception e) {
                }
            }
            switch (mModeFlag) {
                case 0:
                    File filel = new File("/sdcard/UT181/Realtime");
                    if (!filel.exists()) {
                        try {
                            filel.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Realtime/" + filename + ".csv";
                    File filer = new File(filenameTemp);
                    if (!filer.exists()) {
                        try {
                            filer.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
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
                    File filel1 = new File("/sdcard/UT181/Datalogging");
                    if (!filel1.exists()) {
                        try {
                            filel1.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Datalogging/" + filename + ".csv";
                    File filer1 = new File(filenameTemp);
                    if (!filer1.exists()) {
                        try {
                            filer1.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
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
                case 2:
                    File filel2 = new File("/sdcard/UT181/Datatransfer");
                    if (!filel2.exists()) {
                        try {
                            filel2.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    if (mDataTransferFlag == 1) {
                        File filel5;
                        if (mRECORDData == 1){
                            filel5 = new File("/sdcard/UT181/Realtime");
                        }else{
                            filel5 = new File("/sdcard/UT181/Datatransfer/Trend");
                        }
                        if (!filel5.exists()) {
                            try {
                                filel5.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        if (mRECORDData == 1) {
                            filenameTemp = "/sdcard/UT181/" +
                                    "Realtime/" + filename + ".csv";
                        }else{
                        filenameTemp = "/sdcard/UT181/Datatransfer/Trend/" +
                                filename + ".csv";
                        }
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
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
                    } else {
                        File filel3 = new File("/sdcard/UT181/Datatransfer/Save");
                        if (!filel3.exists()) {
                            try {
                                filel3.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        filenameTemp = "/sdcard/UT181/Datatransfer/Save/"
                                + filename + ".csv";
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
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
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 写文件函数
    public void writefile(String filedir) {
        // Writes one header line and then one line per stored row, 14 fields each, every field
        // followed by a tab and a comma. Rows are read by number from 1 to mDataCount, so every
        // number in that range needs its keys.
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // 创建FileWriter对象，用来写入字符流
            fw = new FileWriter(filedir, true); // 实例化fw的时候传入一个true，用来向保存的数据中追加数据
            bw = new BufferedWriter(fw); // 将缓冲对文件的输出
            String myreadline = "Number\t," + "Function\t," +
                    "Range\t," + "Main\t," + "Unit\t," + "Judge\t," + "Aux1\t,"
                    + "Unit\t," + "Aux2\t," + "Unit\t," + "Aux3\t," + "Unit\t,"
                    + "Date\t," + "Time\t," ;
            bw.write(myreadline);
            bw.newLine();
            bw.flush();
            // 保存多条记录到文件
            for (int i = 1; i <= mDataCount; i++) {
                String tmpStr = "" + i;
                // Field order matches the header: N, M, R, MV, MU, J, A1, A1U, A2, A2U, A3, A3U,
                // D, T.
                String myreadline1 = mDataHashMap.get(tmpStr + "N") + "\t"
                        + ","
                        + mDataHashMap.get(tmpStr + "M") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "R") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "MV") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "MU") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "J") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A1") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A1U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A2") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A2U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A3") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A3U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "D") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "T") + "\t" + ","
                        ;
                bw.write(myreadline1);
                bw.newLine();
                bw.flush(); // 清空bw中的数据
            }
            bw.close();
            fw.close();
            // After a low-memory save the rows are dropped, so new rows number from 1 again.
            if (mLowFlag == 1){
                mLowFlag = 0;
                makeClear();
                mSaveFlag = 0;
            }
        } catch (IOException e) {
            // On failure both writers are closed; the handler still dismisses the wait dialog and
            // clears the pause afterwards.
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

    // 重新连接设备
    private void reconnectToDevice() {

        // Reconnects only when an address is still known.
        if (mDeviceAddress != null) {
            mBluetoothLeService.reconnect(mDeviceAddress);
        }
    }

    // 断开连接
    void bluetoothDisconnect() {
        // Tells the service to disconnect first and then unbinds it; the DisConnect update is
        // posted through updateView.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        if (serviceBindFlag) {
            serviceBindFlag = false;
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }

        // Drops any partial frame so the next connection starts from an empty buffer and waits
        // for a new header.
        bytes.reset();
        receiveflag = 0;
        startflag = 0;
        Bundle msg = new Bundle();
        updateView(DisConnect_MESSAGE, msg);
    }

    /**
     * 用String数在TextView中显示顺序返回。注意：数组长度小于列数时，多余列数不予处理
     */
    public static final void fill(ViewGroup container, String[] values) {
        // Each child up to the count is cast to TextView, so each of those children must be a
        // TextView.
        if (container == null || values == null)
            return;
        int columCount = Math.min(container.getChildCount(), values.length);
        for (int i = 0; i < columCount; i++) {
            final TextView item = (TextView) container.getChildAt(i);
            if (item != null)
                item.setText(values[i]);
        }
    }

    // 接收到数据的处理
    private void onEcho(byte[] data) {

        StringBuffer sb = new StringBuffer();
        if (data == null) {
            sb.append("Received empty data");
        } else {
            // Any notification counts as data for the timer's resend check.
            mRecDataOk = 1;
            for (int i = 0; i < data.length; i++) {

                // Bytes are handled one at a time, with state kept in receiveflag, startflag,
                // intNewData and bytes, so one frame may span several notifications.
                int intData = data[i];
                intData = intData & 0xff;

                if (receiveflag == 1) {
                    if (intLength >= intNewData.length) {
                        // 数据长度超出缓冲区，丢弃当前帧
                        receiveflag = 0;
                        startflag = 0;
                        bytes.reset();
                        intLength = 0;
                        continue;
                    }
                    // Each byte goes into both buffers: intNewData for reading by index and bytes
                    // for the snapshot in iDMMPackageAll.
                    bytes.write(intData);

                    intNewData[intLength++] = intData;
                    // After the header, the frame is complete when bytes 2 and 3 (length, low byte
                    // first) equal the number of bytes after the first four. Example: a 9-byte
                    // frame has length 5.
                    if (bytes.size() > 4) {
                        int tmpbytetag = intLength - 4;

                        //判断数据长度足够
                        if (intNewData[2] == (tmpbytetag % 256)
                                && (intNewData[3] == (tmpbytetag / 256)))// 判断取到的接收数据中的有效长度是否足够
                        {
                            // A command 5 reply in transfer mode schedules its parsing 200 ms
                            // later; this happens before the checksum test.
                            if (intNewData[4] == 5
                                    && mModeFlag == 2) {
                                Message msg1 =
                                        mViewHandler.obtainMessage(UpdateDotValUIOfDataTransfer_MESSAGE);
                                msg1.what = UpdateDotValUIOfDataTransfer_MESSAGE;
                                mViewHandler.sendMessageDelayed(msg1, 200);
                            }
                            receiveflag = 0;// 使接收标志位从新置0
                            //数据校验
                            int tmp_sum_check = 0;
                            // The sum covers the length bytes through the last payload byte, and
                            // the final two bytes must hold it low byte first. Example: 05 00 07
                            // 03 00 sum to 15, so the frame must end 0f 00.
                            for (int j = 2; j < intLength - 2; j++) {
                                tmp_sum_check += intNewData[j];
                            }
                            //数据完整且正确
                            if (tmp_sum_check / 256 == intNewData[intLength - 1] && tmp_sum_check % 256 == intNewData[intLength - 2]) {
                                // MAXMIN标志位
                                if ((intNewData[5] & 0x20) == 0x20) {
                                    mMAXMINTime = 1;
                                } else {
                                    mMAXMINTime = 0;
                                }
                                /**
                                 * 存储模式
                                 */
                                if (intNewData[4] == 1)// 查询存储结果
                                {
                                    if (intNewData[4] == 1)// 判断当前接收的数据是查询存储笔数
                                    {
                                        // Command 1 reply: it sends the request again for
                                        // whichever transfer is waiting in state 2. The counts
                                        // themselves come in command 114 frames.
                                        if (mDataTransferOfSave == 2)
                                        {
                                            if (mRecDataOk == 1) {
                                                mRecDataOk = 0;

                                            }
                                            String tmpReadHistoryDataStr = "abcd0300080b00";

                                            write(tmpReadHistoryDataStr);
                                        } else if (mDataTransferOfTrend == 2) {
                                            mTrendRecordNumber = 0;
                                            String tmpReadTrendDataStr = "abcd03000e1100";
                                            write(tmpReadTrendDataStr);
                                        }

                                    }
                                    /**
                                     * 实时模式、记录模式
                                     */
                                } else if (intNewData[4] == 2)// 判断当前接收的数据是测量数据
                                {
                                    // The first measurement frame sets mBaudOKFlag, which the
                                    // transfer, record and timer paths test before they send
                                    // requests.
                                    mBaudOKFlag = 1;
                                    // Function code from bytes 8 (high) and 7 (low). Example: 0x42
                                    // and 0x11 give 0x4211. Its top nibble 4 reaches the 0x4000
                                    // threshold, so if the high byte changed, the SELECT step
                                    // becomes 2 from the 0x0200 digit.
                                    mFunctionCode = intNewData[8];
                                    mFunctionCode = mFunctionCode << 8;
                                    mFunctionCode += intNewData[7];
                                    if ((mFunctionCode & 0xF000) >= 0x4000) {
                                        if ((mFunctionCode & 0xFF00) != (mOldFunctionCode & 0xFF00)) {
                                            mSELECTTime = 1;
                                            mOldFunctionCode = mFunctionCode;
                                            switch (mFunctionCode & 0x0F00) {
                                                case 0x0100:// sel1
                                                    mSELECTTime = 1;
                                                    break;
                                                case 0x0200:// sel2
                                                    mSELECTTime = 2;
                                                    break;
                                                case 0x0300:// sel3
                                                    mSELECTTime = 3;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    // Snapshot of the whole checked frame, used by logging mode
                                    // and by repeatFilter.
                                    iDMMPackageAll = bytes.toByteArray();
                                    // Realtime appends right away; logging mode only keeps the
                                    // snapshot, and the timer appends it at its interval.
                                    if (mModeFlag != 2) {

                                        mRecDataOk = 1;
                                        if (mSaveFlag == 0 && mModeFlag == 0) {
                                            repeatFilter(mDataHashMap);
                                        }
                                    } else {
                                        mRecDataOk = 0;
                                        // In transfer mode a measurement frame is appended only
                                        // when bit 0x20 of byte 6 is set; the snapshot is emptied
                                        // and mRECORDTIME is zeroed, which keeps the timer from
                                        // ending the record.
                                        if ((intNewData[6] & 0x20) == 0x20) // 判断记录模式数据是否接收完
                                        {
                                            bytes.reset();
                                            iDMMPackageAll = bytes.toByteArray();
                                            mRECORDTIME = 0;
                                            if (mSaveFlag == 0) {
                                                repeatFilter(mDataHashMap);
                                            }

                                        }
                                    }

                                } else if (intNewData[4] == 3) // 判断当前接收的数据是存储读取结果
                                {
                                    if (mModeFlag == 2) {
                                        // Each stored-record reply moves the read index on. After
                                        // the last one the transfer ends, and ReadRealtime resends
                                        // the polling frame 300 ms later.
                                        if (mDataTransferOfSaveReadIndex < mDataTransferOfSaveCount)// 从第一笔开始读，根据已存储的总笔数判断本次读是否为最后一笔记录
                                        {
                                            mDataTransferOfSaveReadIndex++;
                                        } else// 最后一笔记录已读完
                                        {
                                            mDataTransferOfSave = 0;

                                            bytes.reset();
                                            iDMMPackageAll = bytes.toByteArray();
                                            Message msg = mViewHandler
                                                    .obtainMessage(ReadRealtime_MESSAGE);
                                            msg.what = ReadRealtime_MESSAGE;
                                            mViewHandler.sendMessageDelayed(msg, 300);
                                        }

                                        if (mSaveFlag == 0 && mModeFlag == 2) {
                                            if ((intNewData[9] & 0x20) == 0x20)// 判断MAXMIN按钮

                                            {
                                                mMAXMINTime = 1;
                                            } else {
                                                mMAXMINTime = 0;
                                            }
                                            repeatFilter(mDataHashMap);
                                        }
                                    }

                                } else if (intNewData[4] == 4)// 存储Clear后的返回指令
                                {

                                    // In transfer mode this frame clears the rows, and 300 ms
                                    // later UpdateUIOfZhaiYao parses the buffer as a trend
                                    // summary.
                                    if (mModeFlag == 2) {
                                        mDataCount = 0;
                                        if (!mDataHashMap.isEmpty()) {
                                            mDataHashMap.clear();
                                        }
                                        mDataTransferOfTrendDataCount = 0;
                                        mReadTrendFileFlag = 0;
                                        Message msg = mViewHandler
                                                .obtainMessage(UpdateZhaiYaoUIOfDataTransfer_MESSAGE);
                                        msg.what = UpdateZhaiYaoUIOfDataTransfer_MESSAGE;
                                        mViewHandler.sendMessageDelayed(msg, 300);
                                    }

                                } else if (intNewData[4] == 114) {
                                    if (mModeFlag == 2) {
                                        // Byte 5 says which count this is: 8 for the number of
                                        // stored records, 14 for the number of trend records. Both
                                        // counts come from bytes 7 (high) and 6 (low). Example: 00
                                        // and 0c give 12 records, read from index 1.
                                        if (intNewData[5] == 8)// 判断当前接收的数据是存储笔数
                                        {
                                            mDataTransferOfSave = 3;
                                            mDataTransferOfSaveCount = (int) (intNewData[7]);
                                            mDataTransferOfSaveCount = mDataTransferOfSaveCount << 8;
                                            mDataTransferOfSaveCount += (int) (intNewData[6]);
                                            DebugUtil.e(TAG, "设备存储笔数：" + mDataTransferOfSaveCount);
                                            mDataTransferOfSaveReadIndex = 1;

                                            if (!mDataHashMap.isEmpty()) {
                                                mDataHashMap.clear();
                                                mDataCount = 0;
                                            }
                                            // A zero count ends the transfer at once.
                                            if (mDataTransferOfSaveCount == 0) {
                                                mDataTransferOfSave = 0;
                                            }
                                        } else if (intNewData[5] == 14)// 判断当前接收的数据是趋势数据
                                        {
                                            mDataTransferOfTrend = 3;
                                            mTrendRecordNumber = (int) (intNewData[7]);
                                            mTrendRecordNumber = mTrendRecordNumber << 8;
                                            mTrendRecordNumber += (int) (intNewData[6]);
                                            mDataTransferOfTrendReadIndex = 1;

                                            if (!mDataHashMap.isEmpty()) {
                                                mDataHashMap.clear();
                                                mDataCount = 0;
                                            }
                                            if (mTrendRecordNumber == 0) {
                                                mDataTransferOfTrend = 0;
                                            }
                                            // A non-empty trend list starts by asking for the
                                            // summary of record 1.
                                            if (mDataTransferOfTrend == 3) {
                                                readDataTransferOfTrendZhaiYao(mDataTransferOfTrendReadIndex);
                                            }

                                        }
                                    }
                                }
                            }

                            // While stored records are being read, every complete frame, whether
                            // or not its checksum matched, schedules the next record request 300
                            // ms later. This is what keeps the read loop going.
                            if (mDataTransferOfSave == 3) {
                                Message msg = mViewHandler
                                        .obtainMessage(SendCommand_MESSAGE);
                                msg.what = SendCommand_MESSAGE;
                                mViewHandler.sendMessageDelayed(msg, 300);
                            }

                            // After ReadDotVal, each complete frame schedules a summary refresh
                            // until a command 4 frame clears the flag.
                            if (mReadTrendFileFlag == 1) {
                                Message msg = mViewHandler
                                        .obtainMessage(UpdateZhaiYaoUIOfDataTransfer_MESSAGE);
                                msg.what = UpdateZhaiYaoUIOfDataTransfer_MESSAGE;
                                mViewHandler.sendMessageDelayed(msg, 300);
                            }
                        }

                    }

                } else {
                    // Outside a frame only the header pair starts one: 171 arms startflag, and the
                    // next byte must be 205. Any other byte, another 171 included, disarms it.
                    // Example: 171 171 205 does not start a frame.
                    if (startflag == 1) {
                        if (intData == 205) {
                            receiveflag = 1;
                            bytes.reset();

                            intLength = 0;
                            // A new frame restarts both buffers with the two header bytes already
                            // in place.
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
    }

	/** top_panel display */

	private void updateTopPanel(DisplayOfUT181 wrapper) {
		
		// Only parsed readings with a positive index reach the panel. Every field is blanked first
		// and later blocks overwrite earlier ones, so the comparison block and then the record
		// block decide what mOther5-7 and mMainOther3 finally show.
		if (wrapper != null && wrapper.getIndex() > 0) {

			mCOMPJudge_Land.setText(" ");
			mCOMPJudge.setText(" ");
			mMainOther1.setText(" ");
			mMainOther1_land.setText(" ");
			mMainOther3.setText(" ");
			mMainOther3_land.setText(" ");
			mMainOther4.setText(" ");
			mMainOther4_land.setText(" ");
			mOther1.setText(" ");
			mOther1_land.setText(" ");
			mOther2.setText(" ");
			mOther2_land.setText(" ");
			mOther3.setText(" ");
			mOther3_land.setText(" ");
			mOther4.setText(" ");
			mOther4_land.setText(" ");
			mOther5.setText(" ");
			mOther5_land.setText(" ");
			mOther6.setText(" ");
			mOther6_land.setText(" ");
			mOther7.setText(" ");
			mOther7_land.setText(" ");
			mMainUnit.setText(" ");
			mMainUnit_land.setText(" ");

			// main display
			if (wrapper.get_UT181mMain() == "Lead Error!"
					|| wrapper.get_UT181mMain() == "Discharge") {

				mMain.setTextColor(Color.RED);
				mMain_land.setTextColor(Color.RED);

			} else {

				mMain.setTextColor(Color.WHITE);
				mMain_land.setTextColor(Color.WHITE);
			}

			if (wrapper.get_UT181mMain() == "") {

				mMain.setText("- - - -");
				mMain_land.setText("- - - -");

			} else {

				mMain.setText(wrapper.get_UT181mMain());
				mMain_land.setText(wrapper.get_UT181mMain());
			}

			// main unit display
			if (mToolPosition == 8) {

				// Positions 8 and 10 show an icon in place of unit text, so the unit text stays
				// blank.
				mMainUnit.setTextSize(10);
				mMainUnit.setBackgroundResource(R.drawable.buzzer);
				mMainUnit_land.setBackgroundResource(R.drawable.buzzer);

			} else if (mToolPosition == 10) {

				mMainUnit.setTextSize(10);
				mMainUnit.setBackgroundResource(R.drawable.diode);
				mMainUnit_land.setBackgroundResource(R.drawable.diode);

			} else {

				mMainUnit.setTextSize(20);
				mMainUnit.setBackgroundResource(0);
				mMainUnit_land.setBackgroundResource(0);
				mMainUnit.setText(wrapper.get_UT181mMainUnit());
				mMainUnit_land.setText(wrapper.get_UT181mMainUnit());
			}

			mMainOther2.setText(wrapper.get_UT181AutoStr());
			mMainOther2_land.setText(wrapper.get_UT181AutoStr());

			/** REL/MaxMin */
			if (wrapper.get_UT181RELStr() != "") {

				mOther5.setText(wrapper.get_UT181RELStr());
				mOther5_land.setText(wrapper.get_UT181RELStr());
				mOther7.setText("Measurement");
				mOther7_land.setText("Measurement");
				mMainOther3.setText("REL");
				mMainOther3_land.setText("REL");

			} else if (wrapper.get_UT181MaxMinStr() != "") {

				mMainOther3.setText(wrapper.get_UT181MaxMinStr());
				mMainOther3_land.setText(wrapper.get_UT181MaxMinStr());

			}

			/** Hold */
			if (wrapper.get_UT181HoldStr() != "") {

				mMainOther4.setText(wrapper.get_UT181HoldStr());
				mMainOther4_land.setText(wrapper.get_UT181HoldStr());

			}

			/** Other */
			if (wrapper.get_UT181OtherStr() != "") {

				mMainOther1.setText(wrapper.get_UT181OtherStr());
				mMainOther1_land.setText(wrapper.get_UT181OtherStr());

			}

			/** PeakMin PeakMax */

			// minimum value
			if (wrapper.get_UT181PeakMin() != "") {

				mOther2.setText(wrapper.get_UT181PeakMin());
				mOther2_land.setText(wrapper.get_UT181PeakMin());
				mOther3.setText(wrapper.get_UT181mAux2Unit());
				mOther3_land.setText(wrapper.get_UT181mAux2Unit());
			}

			// maximum value
			if (wrapper.get_UT181PeakMax() != "") {

				mMainOther1.setText(wrapper.get_UT181PeakMax());
				mMainOther1_land.setText(wrapper.get_UT181PeakMax());
			}

			/** secondary displays, blank when the unit is "-" */

			if (!wrapper.get_UT181mAux1Unit().equals("-")) {

				// In MAXMIN mode the aux lines show aux 3 as Maximum, aux 2 as Average and aux 1
				// as Minimum, with their times in mOther3, mOther2 and mOther4.
				if (mMAXMINTime == 1) {
					mOther6.setText("Maximum");
					mOther6_land.setText("Maximum");
					mOther3.setText(wrapper.get_UT181Aux3Time());
					mOther3_land.setText(wrapper.get_UT181Aux3Time());
					mAux1.setText(wrapper.get_UT181mAux3() + "  "
							+ wrapper.get_UT181mAux3Unit());
					mAux1_land.setText(wrapper.get_UT181mAux3() + "  "
							+ wrapper.get_UT181mAux3Unit());
				} else {

					mOther6.setText(" ");
					mOther6_land.setText(" ");

					if (wrapper.get_UT181mAux1() == "-") {

						mAux1.setText("- - - -  " + wrapper.get_UT181mAux1Unit());
						mAux1_land.setText("- - - -  "
								+ wrapper.get_UT181mAux1Unit());

					} else {

						mAux1.setText(wrapper.get_UT181mAux1() + "  "
								+ wrapper.get_UT181mAux1Unit());
						mAux1_land.setText(wrapper.get_UT181mAux1() + "  "
								+ wrapper.get_UT181mAux1Unit());
					}
				}

			} else {

				mAux1.setText(" ");
				mAux1_land.setText(" ");
			}

			// Aux 2 goes back to its normal size on every update, so the large size for a peak
			// reading only lasts while one is shown.
			String tmpStr = wrapper.get_UT181mAux2Unit();
			mAux2.setTextSize(15);
			mAux2_land.setTextSize(25);

			if (!tmpStr.equals("-")) {

				if (mMAXMINTime == 1) {

					mOther5.setText("Average");
					mOther5_land.setText("Average");
					mOther2.setText(wrapper.get_UT181Aux2Time());
					mOther2_land.setText(wrapper.get_UT181Aux2Time());
					mAux2.setText(wrapper.get_UT181mAux2() + "  "
							+ wrapper.get_UT181mAux2Unit());
					mAux2_land.setText(wrapper.get_UT181mAux2() + "  "
							+ wrapper.get_UT181mAux2Unit());
				} else {

					// T1-T2
					if (wrapper.get_UT181T1T2Str() != "") {

						mOther5.setText(wrapper.get_UT181T1T2Str());
						mOther5_land.setText(wrapper.get_UT181T1T2Str());

					} else if (wrapper.get_UT181T2T1Str() != "") { // T2-T1

						mOther5.setText(wrapper.get_UT181T2T1Str());
						mOther5_land.setText(wrapper.get_UT181T2T1Str());

					} else if (wrapper.get_UT181T1_T2Str() != "") {

						mOther5.setText(wrapper.get_UT181T1_T2Str());
						mOther5_land.setText(wrapper.get_UT181T1_T2Str());
					}

					// A peak reading shows aux 2 large and without its unit.
					if (wrapper.get_UT181PeakMin() != "") {

						mAux2.setTextSize(49);
						mAux2_land.setTextSize(75);

						if (wrapper.get_UT181mAux2() == "-") {
							mAux2.setText("- - - -");
							mAux2_land.setText("- - - -");
						} else {
							mAux2.setText(wrapper.get_UT181mAux2());
							mAux2_land.setText(wrapper.get_UT181mAux2());
						}

					} else if (wrapper.get_UT181mAux2().equals("-")) {

						mAux2.setText("- - - -  "
								+ wrapper.get_UT181mAux2Unit());
						mAux2_land.setText("- - - -  "
								+ wrapper.get_UT181mAux2Unit());

					} else {

						mAux2.setText(wrapper.get_UT181mAux2() + "  "
								+ wrapper.get_UT181mAux2Unit());
						mAux2_land.setText(wrapper.get_UT181mAux2() + "  "
								+ wrapper.get_UT181mAux2Unit());
					}

				}

			} else {

				mAux2.setText(" ");
				mAux2_land.setText(" ");
			}

			if (!wrapper.get_UT181mAux3Unit().equals("-")) {

				if (mMAXMINTime == 1) {

					mOther7.setText("Minimum");
					mOther7_land.setText("Minimum");
					mOther4.setText(wrapper.get_UT181Aux1Time());
					mOther4_land.setText(wrapper.get_UT181Aux1Time());
					mAux3.setText(wrapper.get_UT181mAux1() + "  "
							+ wrapper.get_UT181mAux1Unit());
					mAux3_land.setText(wrapper.get_UT181mAux1() + "  "
							+ wrapper.get_UT181mAux1Unit());
				} else {

					if (wrapper.get_UT181T2_T1Str() != "") {
						mOther7.setText(wrapper.get_UT181T2_T1Str());
						mOther7_land.setText(wrapper.get_UT181T2_T1Str());
					}
					if (wrapper.get_UT181mAux3() == "-") {

						mAux3.setText("- - - -  "
								+ wrapper.get_UT181mAux3Unit());
						mAux3_land.setText("- - - -  "
								+ wrapper.get_UT181mAux3Unit());
					} else {

						mAux3.setText(wrapper.get_UT181mAux3() + "  "
								+ wrapper.get_UT181mAux3Unit());
						mAux3_land.setText(wrapper.get_UT181mAux3() + "  "
								+ wrapper.get_UT181mAux3Unit());
					}
				}

			} else {

				mAux3.setText(" ");
				mAux3_land.setText(" ");
			}

			// A device comparison replaces the app's own judge result on the panel.
			if (wrapper.get_UT181COMPFlag() == 1) {

				if (wrapper.get_UT181COMPJudgeStr().equals("FAIL")) {
					mCOMPJudge_Land.setTextColor(Color.RED);
					mCOMPJudge.setTextColor(Color.RED);
				} else {
					mCOMPJudge_Land.setTextColor(Color.GREEN);
					mCOMPJudge.setTextColor(Color.GREEN);
				}

				mCOMPJudge_Land.setText(wrapper.get_UT181COMPJudgeStr());
				mCOMPJudge.setText(wrapper.get_UT181COMPJudgeStr());
				mMainOther5.setText(wrapper.get_UT181COMPJudgeStr());
				mMainOther5_land.setText(wrapper.get_UT181COMPJudgeStr());
				mOther5.setText(wrapper.get_UT181LOWStr());
				mOther5_land.setText(wrapper.get_UT181LOWStr());
				mOther6.setText(wrapper.get_UT181MODEStr());
				mOther6_land.setText(wrapper.get_UT181MODEStr());
				mOther7.setText(wrapper.get_UT181HIGHStr());
				mOther7_land.setText(wrapper.get_UT181HIGHStr());
				mMainOther3.setText(wrapper.get_UT181COMPStr());
				mMainOther3_land.setText(wrapper.get_UT181COMPStr());

			} else {

				if (wrapper.get_UT181mMain() == "Lead Error!"
						|| wrapper.get_UT181mMain() == "Discharge") {
					mMainOther5.setText(" ");
					mMainOther5_land.setText(" ");
				} else {
					// Otherwise the label shows mJudgeValue, which valueJudge set in genItem just
					// before this ran.
					mMainOther5.setText(mJudgeValue);
					mMainOther5_land.setText(mJudgeValue);
				}
			}

			// record
			if (wrapper.get_UT181RECORDFlag() == 1) {

				// The record block runs after the comparison block, so its texts win on mOther5-7
				// and mMainOther3.
				mRecordDataFlag = 1;
				mOther6.setText(wrapper.get_UT181RECORDElapsedTimeStr());
				mOther6_land.setText(wrapper.get_UT181RECORDElapsedTimeStr());
				mOther5.setText(wrapper.get_UT181RECORDRemainingTimeStr());
				mOther5_land.setText(wrapper.get_UT181RECORDRemainingTimeStr());
				mOther7.setText(wrapper.get_UT181RECORDSamplesStartStr());
				mOther7_land.setText(wrapper.get_UT181RECORDSamplesStartStr());
				mMainOther3.setText(wrapper.get_UT181RECORDStr());
				mMainOther3_land.setText(wrapper.get_UT181RECORDStr());

			} else {

				mRecordDataFlag = 0;
			}

			if (wrapper.get_UT181mMode() == "T1/T2"
					|| wrapper.get_UT181mMode() == "T1/T2/REL") {
				mMainOther1.setText("T1");
				mMainOther1_land.setText("T1");
			} else if (wrapper.get_UT181mMode() == "T2/T1"
					|| wrapper.get_UT181mMode() == "T2/T1/REL") {
				mMainOther1.setText("T2");
				mMainOther1_land.setText("T2");
			} else if (wrapper.get_UT181mMode() == "T1-T2") {
				mMainOther1.setText("T1-T2");
				mMainOther1_land.setText("T1-T2");
			} else if (wrapper.get_UT181mMode() == "T2-T1") {
				mMainOther1.setText("T2-T1");
				mMainOther1_land.setText("T2-T1");
			}

			/** HV */
			if (wrapper.get_UT181HVStr() == "") {

				// With no HV flag, mMainOther3 follows the orientation, and the landscape copy
				// stays hidden while the chart is shown.
				mMainOther3.setBackgroundResource(0);
				mMainOther3_land.setBackgroundResource(0);

				if (ScreenDirection == 0) {

					mMainOther3.setVisibility(View.VISIBLE);
					mMainOther3_land.setVisibility(View.INVISIBLE);

				} else {

					mMainOther3.setVisibility(View.INVISIBLE);

					if (mCaveFlag == 0) {

						mMainOther3_land.setVisibility(View.VISIBLE);
					}
				}

			} else {

				// The HV icon appears only in the portrait field, and only while the chart is
				// hidden.
				if (mCaveFlag == 0) {

					mMainOther3.setBackgroundResource(R.drawable.hv);
					mMainOther3.setVisibility(View.VISIBLE);
					mMainOther3_land.setVisibility(View.INVISIBLE);
				} else {

					mMainOther3.setBackgroundResource(0);
					mMainOther3.setVisibility(View.INVISIBLE);
					mMainOther3_land.setVisibility(View.INVISIBLE);
				}

			}

			// Only complete readings that are not one of the two error texts are stored and
			// charted.
			if (wrapper.get_UT181mMain() != ""
					&& wrapper.get_UT181mMode() != ""
					&& wrapper.get_UT181mRange() != ""
					&& wrapper.get_UT181mMainUnit() != ""
					&& wrapper.get_UT181mMain() != "Lead Error!"
					&& wrapper.get_UT181mMain() != "Discharge") {

				try {

					// Once memory has run low, mMaxDataCount caps storing; reaching the cap pauses
					// input and asks whether to save before clearing.
					if (mMaxDataCount != 0) {

						if (mDataCount < mMaxDataCount) {

							mCoverFlag = 0;
							mDataCount = mDataCount + 1;
							String value = mDataCount + "";

							// Each row is 14 keys made of the row number plus a suffix; writefile
							// and MyAdapter read the same keys.
							mDataHashMap.put(value + "N", value);

							mDataHashMap.put(value + "M",
									wrapper.get_UT181mMode());

							mDataHashMap.put(value + "R",
									wrapper.get_UT181mRange());

							mDataHashMap.put(value + "MV",
									wrapper.get_UT181mMain());

							mDataHashMap.put(value + "MU",
									wrapper.get_UT181mMainUnit());

							if (wrapper.get_UT181COMPFlag() == 1) {

								// J takes the device comparison when there is one, and the app's
								// judge result otherwise.
								mDataHashMap.put(value + "J",
										wrapper.get_UT181COMPJudgeStr());
							} else {
								mDataHashMap.put(value + "J",
										mJudgeValue);
							}

							mDataHashMap.put(value + "A1",
									wrapper.get_UT181mAux1());

							mDataHashMap.put(value + "A1U",
									wrapper.get_UT181mAux1Unit());

							mDataHashMap.put(value + "A2",
									wrapper.get_UT181mAux2());

							mDataHashMap.put(value + "A2U",
									wrapper.get_UT181mAux2Unit());

							mDataHashMap.put(value + "A3",
									wrapper.get_UT181mAux3());

							mDataHashMap.put(value + "A3U",
									wrapper.get_UT181mAux3Unit());

							if (wrapper.get_UT181ReadBackDate() != "") {
								// The "D" key receives the date and the "T" key the time, the same
								// pairing as live rows. Device
								// read-back values are used only when the read-back date is
								// non-empty, otherwise the mDate and mTime fields are used.
								mDataHashMap.put(value + "D",
										wrapper.get_UT181ReadBackDate());
								mDataHashMap.put(value + "T",
										wrapper.get_UT181ReadBackTime());
							} else {
								mDataHashMap.put(value + "D", mDate);
								mDataHashMap.put(value + "T", mTime);
							}

						} else {
							mSaveFlag = 1;
							mLowFlag = 1;
							DebugUtil.e(TAG, "内存较低2");
							DialogConfirmClearShow(mDialogTitle,
									mDialogConfirmClearShow_MESSAGE);
						}
					} else {

						// stop storing once 1.5x the current heap exceeds the heap limit
						Runtime info = Runtime.getRuntime();
						// Example: a 44 MB heap with a 64 MB limit gives 22 × 3 = 66 > 64, so
						// storing stops at the current count; a 40 MB heap gives 60 and the row is
						// stored.
						long halfTotal = info.totalMemory() / 2;
						long neededSize = halfTotal * 3;
						long maxSize = info.maxMemory();

						if (neededSize > maxSize) {

							mSaveFlag = 1;
							mLowFlag = 1;
							DebugUtil.e(TAG, "内存较低1");
							// The count at this moment becomes the cap for later rows.
							mMaxDataCount = mDataCount;
							DialogConfirmClearShow(mDialogTitle,
									mDialogConfirmClearShow_MESSAGE);

						} else {
							mDataCount = mDataCount + 1;
							mCoverFlag = 0;

							String value = mDataCount + "";

							mDataHashMap.put(value + "N", value);

							mDataHashMap.put(value + "M",
									wrapper.get_UT181mMode());

							mDataHashMap.put(value + "R",
									wrapper.get_UT181mRange());

							mDataHashMap.put(value + "MV",
									wrapper.get_UT181mMain());

							mDataHashMap.put(value + "MU",
									wrapper.get_UT181mMainUnit());

							if (wrapper.get_UT181COMPFlag() == 1) {

								mDataHashMap.put(value + "J",
										wrapper.get_UT181COMPJudgeStr());
							} else {

								mDataHashMap.put(value + "J",
										mJudgeValue);
							}

							mDataHashMap.put(value + "A1",
									wrapper.get_UT181mAux1());

							mDataHashMap.put(value + "A1U",
									wrapper.get_UT181mAux1Unit());

							mDataHashMap.put(value + "A2",
									wrapper.get_UT181mAux2());

							mDataHashMap.put(value + "A2U",
									wrapper.get_UT181mAux2Unit());

							mDataHashMap.put(value + "A3",
									wrapper.get_UT181mAux3());

							mDataHashMap.put(value + "A3U",
									wrapper.get_UT181mAux3Unit());

							if (wrapper.get_UT181ReadBackDate() != "") {
								mDataHashMap.put(value + "D",
										wrapper.get_UT181ReadBackDate());
								mDataHashMap.put(value + "T",
										wrapper.get_UT181ReadBackTime());
							} else {
								mDataHashMap.put(value + "D", mDate);
								mDataHashMap.put(value + "T", mTime);
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The chart is updated for every complete reading, whether or not it was stored.
				drawChart(wrapper);
			}
		}
	}
	
	//是否处于连接模式
	private void updateConnectState(int ConnectFlag){
		// A connect also sets autoDisCntFlag, so later connect events wait for an RSSI reply.
		if (ConnectFlag == 1){
			autoDisCntFlag = true;
			reConnectTime = 0;
			mConnectBt.setText(mConnectedStr);
		}else{
			mConnectBt.setText(mConnectStr);
		}
	}

/**************************************************************/
  //横屏界面
private void updateUIOfScreenlandscape() {

	// The direction is set before getBarPosition so the landscape bar is the one shown and sized.
	ScreenDirection = 1;
	getBarPosition();

	// 测量变量
	mBAROfUT181.setVisibility(View.INVISIBLE);
	
	mMain.setVisibility(View.INVISIBLE);
	mMainUnit.setVisibility(View.INVISIBLE);
	mAux1.setVisibility(View.INVISIBLE);
	mAux2.setVisibility(View.INVISIBLE);
	mAux3.setVisibility(View.INVISIBLE);
	
	mOther1.setVisibility(View.INVISIBLE);
	mOther2.setVisibility(View.INVISIBLE);
	mOther3.setVisibility(View.INVISIBLE);
	mOther4.setVisibility(View.INVISIBLE);
	mOther5.setVisibility(View.INVISIBLE);
	mOther6.setVisibility(View.INVISIBLE);
	mOther7.setVisibility(View.INVISIBLE);
	
	mMainOther1.setVisibility(View.INVISIBLE);
	mMainOther2.setVisibility(View.INVISIBLE);
	mMainOther3.setVisibility(View.INVISIBLE);
	mMainOther4.setVisibility(View.INVISIBLE);
	mMainOther5.setVisibility(View.INVISIBLE);

	
	mRangeBt.setVisibility(View.INVISIBLE);
	mSelectBt.setVisibility(View.INVISIBLE);
	mHoldBt.setVisibility(View.INVISIBLE);
	mMaxMinBt.setVisibility(View.INVISIBLE);
	
	mCOMPJudge_Land.setVisibility(View.VISIBLE);
	mCOMPJudge.setVisibility(View.INVISIBLE);
	
	
	// ListVIew1的内容
	// ListView2内容
	if (mListViewSwitchFlag == 0){
		mHead.setVisibility(View.INVISIBLE);
		mListView1.setVisibility(View.INVISIBLE);
	}else{
		mHead2.setVisibility(View.INVISIBLE);
		mListView2.setVisibility(View.INVISIBLE);
	}

	mConnectBt.setVisibility(View.INVISIBLE);
	mRealtime.setVisibility(View.INVISIBLE);
	mDataLoggingBt.setVisibility(View.INVISIBLE);
	mDataTransferBt.setVisibility(View.INVISIBLE);

	mClearBt.setVisibility(View.INVISIBLE);
	mSaveBt.setVisibility(View.INVISIBLE);
	mViewBt.setVisibility(View.INVISIBLE);
	mEmailBt.setVisibility(View.INVISIBLE);
	mSettingBt.setVisibility(View.INVISIBLE);
	mDeviceSetBt.setVisibility(View.INVISIBLE);

	//MEMORY模式
	if (mDataTransferFlag == 1 && mRECORDINGFlag == 0){
		
		// Trend transfer without a running record shows the summary and its paging buttons in
		// place of the readings.
		mZhaiYao_PriorBt.setVisibility(View.VISIBLE);
		mZhaiYao_NextBt.setVisibility(View.VISIBLE);
		
		mZhaiYao_Number.setVisibility(View.VISIBLE);
		mZhaiYao_Name.setVisibility(View.VISIBLE);
		mZhaiYao_Start.setVisibility(View.VISIBLE);
		mZhaiYao_Interval.setVisibility(View.VISIBLE);
		mZhaiYao_Max.setVisibility(View.VISIBLE);
		mZhaiYao_Duration.setVisibility(View.VISIBLE);
		mZhaiYao_Ave.setVisibility(View.VISIBLE);
		mZhaiYao_Samples.setVisibility(View.VISIBLE);
		mZhaiYao_Min.setVisibility(View.VISIBLE);
		
		mBAROfUT181_land.setVisibility(View.INVISIBLE);
	}else{
		mMain_land.setVisibility(View.VISIBLE);
		mMainUnit_land.setVisibility(View.VISIBLE);
		mAux1_land.setVisibility(View.VISIBLE);
		mAux2_land.setVisibility(View.VISIBLE);
		mAux3_land.setVisibility(View.VISIBLE);

		mOther1_land.setVisibility(View.VISIBLE);
		mOther2_land.setVisibility(View.VISIBLE);
		mOther3_land.setVisibility(View.VISIBLE);
		mOther4_land.setVisibility(View.VISIBLE);
		mOther5_land.setVisibility(View.VISIBLE);
		mOther6_land.setVisibility(View.VISIBLE);
		mOther7_land.setVisibility(View.VISIBLE);

		mMainOther1_land.setVisibility(View.VISIBLE);
		mMainOther2_land.setVisibility(View.VISIBLE);
		mMainOther3_land.setVisibility(View.VISIBLE);
		mMainOther4_land.setVisibility(View.VISIBLE);
		mMainOther5_land.setVisibility(View.VISIBLE);
		mBAROfUT181_land.setVisibility(View.VISIBLE);
	}

  }

/**************************************************************/

  //竖屏界面
private void updateUIOfScreenportrait() {

	// Restores portrait, choosing between the control row and the small list with the same flags
	// the double tap sets.
	ScreenDirection = 0;
	getBarPosition();

	if (mButtonFlag == 1){
		if (mModeFlag != 2){
			mRangeBt.setVisibility(View.VISIBLE);
			mHoldBt.setVisibility(View.VISIBLE);
			mSelectBt.setVisibility(View.VISIBLE);
			mMaxMinBt.setVisibility(View.VISIBLE);
		}else{
			mRangeBt.setVisibility(View.VISIBLE);
			mHoldBt.setVisibility(View.VISIBLE);
			if (mDataTransferFlag == 1){
				mSelectBt.setVisibility(View.VISIBLE);
				mMaxMinBt.setVisibility(View.VISIBLE);
			}
		}
	}
	
	mConnectBt.setVisibility(View.VISIBLE);
	mRealtime.setVisibility(View.VISIBLE);
	mDataLoggingBt.setVisibility(View.VISIBLE);
	mDataTransferBt.setVisibility(View.VISIBLE);
	
	mCOMPJudge_Land.setVisibility(View.INVISIBLE);
	mCOMPJudge.setVisibility(View.VISIBLE);
	

	if (mListViewSwitchFlag == 0){
		
		// The small list only shows while the control row is hidden.
		if (mButtonFlag == 0){
			mHead.setVisibility(View.VISIBLE);
			mListView1.setVisibility(View.VISIBLE);
		}
		
		if (mDataTransferFlag == 0){
			mBAROfUT181.setVisibility(View.VISIBLE);
		}
		
		// 测量变量
		
		mMain.setVisibility(View.VISIBLE);
		mMainUnit.setVisibility(View.VISIBLE);
		
		mAux1.setVisibility(View.VISIBLE);
		mAux2.setVisibility(View.VISIBLE);
		mAux3.setVisibility(View.VISIBLE);
		
		mOther1.setVisibility(View.VISIBLE);
		mOther2.setVisibility(View.VISIBLE);
		mOther3.setVisibility(View.VISIBLE);
		mOther4.setVisibility(View.VISIBLE);
		mOther5.setVisibility(View.VISIBLE);
		mOther6.setVisibility(View.VISIBLE);
		mOther7.setVisibility(View.VISIBLE);
		
		mMainOther1.setVisibility(View.VISIBLE);
		mMainOther2.setVisibility(View.VISIBLE);
		mMainOther3.setVisibility(View.VISIBLE);
		mMainOther4.setVisibility(View.VISIBLE);
		mMainOther5.setVisibility(View.VISIBLE);


	} else {
		
		mHead2.setVisibility(View.VISIBLE);
		mListView2.setVisibility(View.VISIBLE);
		mBAROfUT181.setVisibility(View.INVISIBLE);
	}
}



/**************************************************************/
	
	//断开重连
	private void reConnect(){
		// Shows a short notice with the device name, then asks the service to reconnect.
		Toast.makeText(this, mReconnectStr + mDeviceName, Toast.LENGTH_SHORT).show();
		reconnectToDevice();
	}

/**************************************************************************/


// 为有效数据生成列表行
	private void appendItem(DisplayOfUT181 wrapper) {
		// Null or unnumbered readings stop here. The row genItem builds is not kept; what carries
		// on is mDate, mTime and mJudgeValue, which it sets for updateTopPanel.
		if ((wrapper == null) || (wrapper.getIndex() <= 0))
			return;

		genItem(wrapper);
	}


	/**
	 * Builds a table row from the reading's index, its judge result and a two-line timestamp.
	 */
	private ViewGroup genItem(DisplayOfUT181 wrapper) {

		String tmpStr = "";
		// Builds two timestamps from the current time. mDate holds year.MM.dd, mTime holds
		// HH:mm:ss, and tmpTime joins both with a newline for the row. Time.month counts from 0,
		// hence the +1. Each part below 10 gets a leading zero, so 7 minutes 5 seconds becomes
		// "07:05".
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month + 1;
		int day = time.monthDay;
		int hour = time.hour;
		int minute = time.minute;
		int second = time.second;
		// 行中显示的日期和时间
		String tmpTime = "";
		mDate = "";
		

		mDate += year;
		mDate += '.';
		tmpTime += year;
		tmpTime += '.';
		if (month < 10){
			tmpStr += "0";
		}
		tmpStr += month;
		tmpStr += '.';
		mDate += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (day < 10){
			tmpStr += "0";
		}
		tmpStr += day;
		mDate += tmpStr;
		tmpTime += tmpStr;
		
		mTime = "";
		tmpTime += '\n';
		
		tmpStr = "";
		if (hour < 10){		
			tmpStr += "0";
		}
		tmpStr += hour;
		tmpStr += ':';
		mTime += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (minute < 10){			
			tmpStr += "0";
		}
		tmpStr += minute;
		tmpStr += ':';
		mTime += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (second < 10){			
			tmpStr += "0";
		}
		tmpStr += second;
		mTime += tmpStr;
		tmpTime += tmpStr;

		ViewGroup item = (ViewGroup) getLayoutInflater().inflate(R.layout.specail_table_row, null);
		// Calling valueJudge here also refreshes mJudgeValue, which updateTopPanel stores as J.
		String[] value = {String.valueOf(wrapper.getIndex()), valueJudge(wrapper.getFloatValue()), tmpTime};
		fill(item, value);
		return item;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Branches on the result code, not the request code: RESULT_OK carries a device pick, 4
		// the settings and 5 a chosen function code. Every path ends by clearing mSaveFlag.
		switch (resultCode) {

		case Activity.RESULT_OK:
			mDeviceName = data.getStringExtra("DEVICE_NAME");
			mDeviceAddress = data.getStringExtra("DEVICE_ADDRESS");
			// 绑定服务
			if (mDeviceAddress != null) {
				// Binding starts the service, and onServiceConnected then connects to this
				// address.
				Intent gattServiceIntent = new Intent(ActivityDisplayOfUT181.this,
						BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection,
						BIND_AUTO_CREATE);
				serviceBindFlag = true;
			}
			break;
		case 2:
			DebugUtil.e(TAG, "从View返回");
			break;
			
		case 4:
		//删除数据

				getIntentValue(data);
				
				// New settings drop any rows collected under the old ones.
				if (mDataCount > 0){
					bytes.reset();
					iDMMPackageAll = bytes.toByteArray();
					
					mDataCount = 0;
					mTotalRecordTime = 0;
					DisplayOfUT181.resetIndex();
					
		            if(!mDataHashMap.isEmpty())
		            {
		            	mDataHashMap.clear();
		            }

				}
				
			    if (mListViewSwitchFlag == 0){
					mListView1.requestLayout();
				    //数据定位到最后一个
				    mListView1.setSelection(mDataCount);
			    }else if (mListViewSwitchFlag == 1){
					mListView2.requestLayout();
				     //数据定位到最后一个
				    mListView2.setSelection(mDataCount);
			    }
			    
				mChartOldFunctionCode = 0x000a;
				mFunctionCode = 2;
				mFuncCount = 0;
				
				Message msg = mViewHandler.obtainMessage(UpdateRecordMode_MESSAGE);
				msg.what = UpdateRecordMode_MESSAGE;
				mViewHandler.sendMessageDelayed(msg, 300);
		        
		        mDataLogOkFlag = 0;
		        mDataLogFinishFlag = 0;
		        mRemainRecordTime = 0;
		        mRemainRecordNumber = 0;
		        mCurrentRemainFlag = 0;
		        mRecordTimeCount = 0;
		        
			break;

		case 5:  //获取列表点击返回后的代的功能码
			mFunctionCode = data.getExtras().getInt("Function");
			// A frame is sent only when the code changed and the link is up; a code that is not in
			// the table sends nothing.
			if (mFunctionCode != mOldFunctionCode){
				if (mConnected){
					switch (mFunctionCode) {
					case 0x1111:
						write("abcd05000111112800");
						break;
					case 0x1112:
						write("abcd05000112112900");
						break;
					case 0x1121:
						write("abcd05000121113800");
						break;
					case 0x1131:
						write("abcd05000131114800");
						break;
					case 0x1141:
						write("abcd05000141115800");
						break;
					case 0x1142:
						write("abcd05000142115900");
						break;
					case 0x1151:
						write("abcd05000151116800");
						break;
					case 0x1152:
						write("abcd05000152116900");
						break;
					case 0x1161:
						write("abcd05000161117800");
						break;
					case 0x1162:
						write("abcd05000162117900");
						break;
					case 0x2111:
						write("abcd05000111213800");
						break;
					case 0x2112:
						write("abcd05000112213900");
						break;
					case 0x2121:
						write("abcd05000121214800");
						break;
					case 0x2131:
						write("abcd05000131215800");
						break;
					case 0x2141:
						write("abcd05000141216800");
						break;
					case 0x2142:
						write("abcd05000142216900");
						break;
					case 0x3111:
						write("abcd05000111314800");
						break;					
					case 0x3112:
						write("abcd05000112314900");
						break;
					case 0x3121:
						write("abcd05000121315800");
						break;
					case 0x3122:
						write("abcd05000122315900");
						break;
					case 0x3131:
						write("abcd05000131316800");
						break;
					case 0x4111:
						write("abcd05000111415800");
						break;					
					case 0x4112:
						write("abcd05000112415900");
						break;
					case 0x4121:
						write("abcd05000121416800");
						break;
					case 0x4211:
						write("abcd05000111425900");
						break;					
					case 0x4212:
						write("abcd05000112425a00");
						break;
					case 0x4221:
						write("abcd05000121426900");
						break;
					case 0x4222:
						write("abcd05000122426a00");
						break;
					case 0x4231:
						write("abcd05000131427900");
						break;
					case 0x4241:
						write("abcd05000141428900");
						break;
					case 0x4311:
						write("abcd05000111435a00");
						break;
					case 0x4312:
						write("abcd05000112435b00");
						break;
					case 0x4321:
						write("abcd05000121436a00");
						break;
					case 0x4322:
						write("abcd05000122436b00");
						break;
					case 0x4331:
						write("abcd05000131437a00");
						break;
					case 0x4341:
						write("abcd05000141438a00");
						break;
					case 0x5111:
						write("abcd05000111516800");
						break;					
					case 0x5112:
						write("abcd05000112516900");
						break;
					case 0x5211:
						write("abcd05000111526900");
						break;
					case 0x5212:
						write("abcd05000112526a00");
						break;
					case 0x5311:
						write("abcd05000111536a00");
						break;
					case 0x5312:
						write("abcd05000112536b00");
						break;
					case 0x6111:
						write("abcd05000111617800");
						break;					
					case 0x6112:
						write("abcd05000112617900");
						break;
					case 0x6211:
						write("abcd05000111627900");
						break;
					case 0x6212:
						write("abcd05000112627a00");
						break;
					case 0x7111:
						write("abcd05000111718800");
						break;					
					case 0x7112:
						write("abcd05000112718900");
						break;
					case 0x7211:
						write("abcd05000111728900");
						break;
					case 0x7212:
						write("abcd05000112728a00");
						break;
					case 0x7311:
						write("abcd05000111738a00");
						break;
					case 0x7312:
						write("abcd05000112738b00");
						break;
					case 0x8111:
						write("abcd05000111819800");
						break;					
					case 0x8112:
						write("abcd05000112819900");
						break;
					case 0x8121:
						write("abcd0500012181a800");
						break;
					case 0x8122:
						write("abcd0500012281a900");
						break;
					case 0x8131:
						write("abcd0500013181b800");
						break;
					case 0x8211:
						write("abcd05000111829900");
						break;					
					case 0x8212:
						write("abcd05000112829a00");
						break;
					case 0x8221:
						write("abcd0500012182a900");
						break;
					case 0x8231:
						write("abcd0500013182b900");
						break;
					case 0x9111:
						write("abcd0500011191a800");
						break;					
					case 0x9112:
						write("abcd0500011291a900");
						break;
					case 0x9121:
						write("abcd0500012191b800");
						break;
					case 0x9122:
						write("abcd0500012291b900");
						break;
					case 0x9131:
						write("abcd0500013191c800");
						break;
					case 0x9211:
						write("abcd0500011192a900");
						break;					
					case 0x9212:
						write("abcd0500011292aa00");
						break;
					case 0x9221:
						write("abcd0500012192b900");
						break;
					case 0x9231:
						write("abcd0500013192c900");
						break;
					case 0xA111:
						write("abcd05000111a1b800");
						break;					
					case 0xA112:
						write("abcd05000112a1b900");
						break;
					case 0xA121:
						write("abcd05000121a1c800");
						break;
					case 0xA122:
						write("abcd05000122a1c900");
						break;
					case 0xA131:
						write("abcd05000131a1d800");
						break;
					case 0xA211:
						write("abcd05000111a2b900");
						break;					
					case 0xA212:
						write("abcd05000112a2ba00");
						break;
					case 0xA221:
						write("abcd05000121a2c900");
						break;
					case 0xA231:
						write("abcd05000131a2d900");
						break;
					}
				}
			}
			
			break;	

		}
		// Coming back from any child screen ends the pause that was set when it opened.
		mSaveFlag = 0;
	}
	
	/**
	 * Pending messages with the same id are removed first, so a burst collapses into its last
	 * post. Example: two APPEND_MESSAGE posts before the handler runs produce one row, parsed from
	 * the buffer as it is then.
	 */
	public void updateView(int opt, Bundle data) {
		if (data==null)
			data = new Bundle();
		
		mViewHandler.removeMessages(opt);
		Message msg = mViewHandler.obtainMessage(opt);
		
		msg.what = opt;
		msg.setData(data);   
		mViewHandler.sendMessage(msg);
	}
	

	/**
	 * Each run of equal function codes is one chart segment: X<n>SN holds its first row and X<n>FN
	 * its latest. Example: rows 1-2 with one code and row 3 with another give X1SN 1, X1FN 2, X2SN
	 * 3, X2FN 3.
	 */
	private void drawChart(DisplayOfUT181 wrapper){
		
		if (mChartOldFunctionCode != mFunctionCode){
			mChartOldFunctionCode = mFunctionCode;
			mFuncCount ++;
			String tmpStr = "X" + mFuncCount + "SN";
			mDataHashMap.put(tmpStr, "" + mDataCount);
		}
		
		String tmpStr = "X" + mFuncCount + "FN";
		mDataHashMap.put(tmpStr, "" + mDataCount);

		// History view keeps the drawn data unchanged until it is left.
		if (mViewTypeFlag == 0){
			chartView.setViewHash(mDataHashMap, mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
		
		updateRecordMode();
}

    /**
     * Draws the bar only for readings that carry one and only while the chart is hidden; the
     * landscape bar is also skipped during trend transfer.
     */
    private void drawBAR(DisplayOfUT181 disData) {
        if (disData.get_UT181BarFlag() == 1) {
            if (mCaveFlag == 0) {
                if (ScreenDirection == 0) {
                    mBAROfUT181_land.setVisibility(View.INVISIBLE);
                    mBAROfUT181.setVisibility(View.VISIBLE);
                    mBAROfUT181.setBarHeight(mBarHeight);
                    mBAROfUT181.setBarPosition(mScreenWidth);
                    mBAROfUT181.setBarValue(disData.get_UT181rangeMax(),
                            disData.get_UT181rangeMin(),
                            disData.get_UT181floatValueOfBar(),
                            disData.get_UT181ToolPosition(),
                            disData.get_UT181BarUnit(), 0);
                    mBAROfUT181.invalidate();
                } else {
                    mBAROfUT181.setVisibility(View.INVISIBLE);
					if(mDataTransferFlag != 0){
						mBAROfUT181_land.setVisibility(View.INVISIBLE);
					}else{
						mBAROfUT181_land.setVisibility(View.VISIBLE);
						mBAROfUT181_land.setBarHeight(mBarHeight);
						mBAROfUT181_land.setBarPosition(mScreenHeight);
						mBAROfUT181_land.setBarValue(disData.get_UT181rangeMax(),
							disData.get_UT181rangeMin(),
							disData.get_UT181floatValueOfBar(),
							disData.get_UT181ToolPosition(),
							disData.get_UT181BarUnit(), 0);

						mBAROfUT181_land.invalidate();
					}
                }
            }
        } else {
            mBAROfUT181.setVisibility(View.INVISIBLE);
            mBAROfUT181_land.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Relabels the control row for transfer mode (Delete All, Save, StartRecord, StopRecord) or
     * back again; the click methods check mModeFlag to match these labels.
     */
    private void UpdateUIOfDataTransfer() {
        if (mModeFlag == 2) {
            mDeviceSetBt.setText(mSwitchModeStr);
            mRangeBt.setText(mRangeToDeleteAllStr);
            mHoldBt.setText(mHoldToSaveStr);
            mSelectBt.setText(mSelectToStartRecord);
            mMaxMinBt.setText(mMaxMinToStopRecord);
            if (mButtonFlag == 1) {
                if(mDataTransferFlag == 1){
                    mSelectBt.setVisibility(View.VISIBLE);                     
                    mMaxMinBt.setVisibility(View.VISIBLE);                    
                }else{
                    mSelectBt.setVisibility(View.INVISIBLE);
                    mMaxMinBt.setVisibility(View.INVISIBLE); 
                }
                                
                mRangeBt.setVisibility(View.VISIBLE);
                mHoldBt.setVisibility(View.VISIBLE);                
                
            }
        } else {
            mDeviceSetBt.setText(mDeviceSetStr);
            mRangeBt.setText(mRangeStr);
            mHoldBt.setText(mHoldStr);
            mSelectBt.setText(mSelectStr);
            mMaxMinBt.setText(mMaxMinStr);
            if (mButtonFlag == 1) {
                mRangeBt.setVisibility(View.VISIBLE);
                mHoldBt.setVisibility(View.VISIBLE);
                mSelectBt.setVisibility(View.VISIBLE);
                mMaxMinBt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses intNewData as a trend summary (third argument 2), fills the summary panel, resets the
     * rows and chart, and asks for dots from position 1. Example: 12 records at index 3 shows
     * 12-3.
     */
    private void UpdateUIOfZhaiYao() {
        mBAROfUT181_land.setVisibility(View.INVISIBLE);

        String tempStr = mTrendRecordNumber + "-" + mDataTransferOfTrendReadIndex;
        mZhaiYao_Number.setText(tempStr);

        DisplayOfUT181 disData;
        try {
            disData = new DisplayOfUT181(intNewData, intLength, 2);

            tempStr = mZhaiyaoNameStr + disData.get_UT181Zhaiyao_NameStr();
            mZhaiYao_Name.setText(tempStr);

            tempStr = mZhaiyaoStartStr + disData.get_UT181Zhaiyao_StartStr();
            mZhaiYao_Start.setText(tempStr);

            tempStr = mZhaiyaoIntervalStr
                    + disData.get_UT181Zhaiyao_IntervalMinStr()
                    + mZhaiyaoMinuteStr
                    + disData.get_UT181Zhaiyao_IntervalSecStr()
                    + mZhaiyaoSecondStr;
            mZhaiYao_Interval.setText(tempStr);

            tempStr = mZhaiyaoDurationStr
                    + disData.get_UT181Zhaiyao_DurationDayStr()
                    + mZhaiyaoDayStr
                    + disData.get_UT181Zhaiyao_DurationHourStr()
                    + mZhaiyaoHourStr
                    + disData.get_UT181Zhaiyao_DurationMinStr()
                    + mZhaiyaoMinuteStr
                    + disData.get_UT181Zhaiyao_DurationSecStr()
                    + mZhaiyaoSecondStr;
            mZhaiYao_Duration.setText(tempStr);

            tempStr = mZhaiyaoSamplesStr + disData.get_UT181Zhaiyao_Samples();
            mZhaiYao_Samples.setText(tempStr);
            mDataSamples = disData.get_UT181Zhaiyao_Samples();

            tempStr = mZhaiyaoMaxStr + disData.get_UT181Zhaiyao_MaxStr() + " "
                    + disData.get_UT181Zhaiyao_UnitStr();
            mZhaiYao_Max.setText(tempStr);

            tempStr = mZhaiyaoAveStr + disData.get_UT181Zhaiyao_AvgStr() + " "
                    + disData.get_UT181Zhaiyao_UnitStr();
            mZhaiYao_Ave.setText(tempStr);

            tempStr = mZhaiyaoMinStr + disData.get_UT181Zhaiyao_MinStr() + " "
                    + disData.get_UT181Zhaiyao_UnitStr();
            mZhaiYao_Min.setText(tempStr);

            mUnitOfTrend = disData.get_UT181Zhaiyao_UnitStr();

            mZhaiyao_MaxFloat = disData.get_UT181Zhaiyao_MaxFloat();
            mZhaiyao_MinFloat = disData.get_UT181Zhaiyao_Zhaiyao_MinFloat();

            // Dot positions start at 1, and UpdateUIOfDotValue moves on from here.
            mDataTransferOfTrendDataCount = 1;
            mDataCount = 0;

            if (!mDataHashMap.isEmpty()) {
                mDataHashMap.clear();
            }

            mChartOldFunctionCode = 10;
            mFunctionCode = 2;
            mFuncCount = 0;
            chartView.reSetChart();
            chartView.setZoomRecovery();
			chartView.invalidate();
            readDataTransferOfTrendDotValue(mDataTransferOfTrendReadIndex,mDataTransferOfTrendDataCount);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats seconds as h:m:s without padding, with hours taken modulo 24. Example: 3725 s shows
     * 1:2:5. Remaining amounts appear only in logging mode while mCurrentRemainFlag is 1.
     */
    private void updateRecordMode() {
        long timeCountTmp;

        if (mModeFlag == 1) {
            if (mRecordMode == 0) {
                if (mCurrentRemainFlag == 1) {
                    String numberTmp = mRecordNumberStr + mDataCount;
                    mChartRecordNumberBt.setText(numberTmp);

                    timeCountTmp = mRemainRecordTime;
                    String timeTmp = mRemainingTimeStr + (timeCountTmp / 3600)
                            % 24 + ":" + (timeCountTmp / 60) % 60 + ":"
                            + timeCountTmp % 60;
                    mChartRecordTimeBt.setText(timeTmp);
                } else {
                    String numberTmp = mRecordNumberStr + mDataCount;
                    mChartRecordNumberBt.setText(numberTmp);

                    timeCountTmp = mRecordTimeCount;
                    String timeTmp = mRecordTimeStr + (timeCountTmp / 3600) % 24
                            + ":" + (timeCountTmp / 60) % 60 + ":"
                            + timeCountTmp % 60;
                    mChartRecordTimeBt.setText(timeTmp);
                }
            } else {
                if (mCurrentRemainFlag == 1) {
                    String numberTmp = mRemainingNumberStr + mRemainRecordNumber;
                    mChartRecordNumberBt.setText(numberTmp);

                    timeCountTmp = mRecordTimeCount;
                    String timeTmp = mRecordTimeStr + (timeCountTmp / 3600) % 24
                            + ":" + (timeCountTmp / 60) % 60 + ":"
                            + timeCountTmp % 60;
                    mChartRecordTimeBt.setText(timeTmp);
                } else {
                    String numberTmp = mRecordNumberStr + mDataCount;
                    mChartRecordNumberBt.setText(numberTmp);

                    timeCountTmp = mRecordTimeCount;
                    String timeTmp = mRecordTimeStr + (timeCountTmp / 3600) % 24
                            + ":" + (timeCountTmp / 60) % 60 + ":"
                            + timeCountTmp % 60;
                    mChartRecordTimeBt.setText(timeTmp);
                }
            }
        } else {
            String numberTmp = mRecordNumberStr + mDataCount;
            mChartRecordNumberBt.setText(numberTmp);

            timeCountTmp = mRecordTimeCount;
            String timeTmp = mRecordTimeStr + (timeCountTmp / 3600) % 24 + ":"
                    + (timeCountTmp / 60) % 60 + ":" + timeCountTmp % 60;
            mChartRecordTimeBt.setText(timeTmp);
        }
    }

    /**
     * Trend data forms one segment: its start is set at the first dot and its end moves with each
     * dot, and the chart is scaled to the summary's min and max.
     */
    private void drawChartOfTrend(DisplayOfUT181 disData) {

        if (mDataCount == 1) {

            String strTmp = "X1SN";
            String numTmp = "" + mDataCount;
            mDataHashMap.put(strTmp, numTmp);
            mFuncCount = 1;
        }

        String strTmp = "X1FN";
        String numTmp = "" + mDataCount;
        mDataHashMap.put(strTmp, numTmp);

        if (mViewTypeFlag == 0) {
            chartView.setViewHashOfTrend(mDataHashMap, mZhaiyao_MaxFloat,
                    mZhaiyao_MinFloat, mViewTypeFlag);
            chartView.invalidate();
        }
        updateRecordMode();
    }

    /**
     * Shows one trend dot and stores it as a row. The aux fields are dashes and R holds the
     * summary's min:max.
     */
    private void updateDisplay(DisplayOfUT181 disData) {

        mMain.setText(disData.get_UT181mMain());
        mMainUnit.setText(mUnitOfTrend);

        mAux1.setText("");
        mAux2.setText("");
        mAux3.setText("");

        mOther1.setText("");
        mOther2.setText("");
        mOther3.setText("");

        mOther4.setText("");
        mOther5.setText("");
        mOther6.setText("");
        mOther7.setText("");

        mMainOther1.setText("");
        mMainOther2.setText("");
        mMainOther3.setText("");
        mMainOther4.setText("");
        mMainOther5.setText("");

        mDataCount++;

        // set HashMap for Chart; every key starts with the current data count
        String strTmp = "" + mDataCount;

        String str = strTmp + "N";
        mDataHashMap.put(str, strTmp);

        str = strTmp + "M";
        mDataHashMap.put(str, mUnitOfTrend);

        str = strTmp + "R";
        mDataHashMap.put(str, mZhaiyao_MinFloat + ":" + mZhaiyao_MaxFloat);

        str = strTmp + "MV";
        mDataHashMap.put(str, disData.get_UT181mMain());

        str = strTmp + "MU";
        mDataHashMap.put(str, mUnitOfTrend);
		
		// Each dot's value goes through the same judge as a live reading.
		mJudgeValue = valueJudge(disData.getFloatValue());
		mMainOther5.setText(mJudgeValue);
		str = strTmp + "J";
		mDataHashMap.put(str,mJudgeValue);

        str = strTmp + "A1";
        mDataHashMap.put(str, "-");

        str = strTmp + "A1U";
        mDataHashMap.put(str, "-");

        str = strTmp + "A2";
        mDataHashMap.put(str, "-");

        str = strTmp + "A2U";
        mDataHashMap.put(str, "-");

        str = strTmp + "A3";
        mDataHashMap.put(str, "-");

        str = strTmp + "A3U";
        mDataHashMap.put(str, "-");

        str = strTmp + "D";
        mDataHashMap.put(str, disData.get_UT181DotValDateStr());

        str = strTmp + "T";
        mDataHashMap.put(str, disData.get_UT181DotValTimeStr());

        drawChartOfTrend(disData);
        
    }

    /**
     * Parses a dot reply: from index 6 up to the checksum, every nine values make one dot.
     * Example: intLength 35 leaves positions 6-32, which is three dots, and fewer than nine
     * leftover values are ignored. It reads intNewData as it stands when the message runs.
     */
    private void UpdateUIOfDotValue() {
        int i, j;

        // clear the comparison result
        mCOMPJudge_Land.setText(" ");
        mCOMPJudge.setText(" ");

        // every 9 values after the 6-value header form one dot record
        j = 0;
        for (i = 6; i < intLength - 2; i++) {
            intTmpData[j++] = intNewData[i];
            if (j == 9) {
                DisplayOfUT181 disData;
                j = 0;
                try {
                    disData = new DisplayOfUT181(intTmpData, 9, 3);
                    updateDisplay(disData);

                    if (mListViewSwitchFlag == 0) {
                        mListView1.requestLayout();
                        mListView1.setSelection(mDataCount);
                    } else if (mListViewSwitchFlag == 1) {
                        mListView2.requestLayout();
                        mListView2.setSelection(mDataCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // intNewData[5] is added as the number of dots this block delivered. The count started at
        // 1 in UpdateUIOfZhaiYao, and blocks are requested while it is at most mDataSamples. After
        // that, message 4121 is posted 10 ms later instead of another read.
        mDataTransferOfTrendDataCount += intNewData[5];
        if (mDataTransferOfTrendDataCount <= mDataSamples) {
            readDataTransferOfTrendDotValue(
                    mDataTransferOfTrendReadIndex,
                    mDataTransferOfTrendDataCount);

        } else {

            Message m = mViewHandler.obtainMessage(ReadRealtime_MESSAGE);
            m.what = ReadRealtime_MESSAGE;
            mViewHandler.sendMessageDelayed(m, 10);
        }
    }
	
    /**
     * Double taps and flings on the main layout and the mode buttons; what they do depends on
     * orientation, chart state and view type.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @Override    
	    public boolean onDoubleTap(MotionEvent e) {
	    	// Landscape cycle: history (view type 1 or 2) goes back to the live chart, the live
	    	// chart goes back to readings, and readings open the chart.
	    	if(ScreenDirection==1){
	    		DebugUtil.e("TEST", "onDoubleTap");
	    		if(mViewTypeFlag==1){
	    			mSaveFlag=0;
					mViewTypeFlag=0;
					mCOMPJudge_Land.setVisibility(View.INVISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					
					chartView.mSetHistoryViewHash(mFuncCount,mViewTypeFlag);
					chartView.invalidate(); 
	    		}else if(mViewTypeFlag ==2){
	    			mSaveFlag=0;
					mViewTypeFlag=0;
					mCOMPJudge_Land.setVisibility(View.INVISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					
					chartView.mSetHistoryViewHash(mFuncCount,mViewTypeFlag);
					chartView.setZoomRecovery();
					chartView.invalidate(); 
	    		}else if(mCaveFlag==1){
	    			mCaveFlag=0;
	    			chartView.setVisibility(View.INVISIBLE);
	    			mChartAddBt.setVisibility(View.INVISIBLE);
					mChartSubBt.setVisibility(View.INVISIBLE);
					mChartRecordTimeBt.setVisibility(View.INVISIBLE);
					mChartRecordNumberBt.setVisibility(View.INVISIBLE);
					mChartViewBt.setVisibility(View.INVISIBLE);
					mCOMPJudge_Land.setVisibility(View.VISIBLE);
	    			mLANDSCAPEDisplay();
	    			
	    		}
	    		else{
	    			mCaveFlag=1;
		    		mCaveDisplay();
		    		mCOMPJudge_Land.setVisibility(View.INVISIBLE);
	    			chartView.setVisibility(View.VISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE); 
	    		}	    		
	    	}else{
    		    // A portrait double tap swaps the small list and the control row.
    		    if(mButtonFlag ==0){
    			 	mButtonFlag=1;
    			 	mHead.setVisibility(View.INVISIBLE);
    			 	mListView1.setVisibility(View.INVISIBLE);
    			 	if(mModeFlag!=2){
    				 	mRangeBt.setVisibility(View.VISIBLE);
    				 	mHoldBt.setVisibility(View.VISIBLE);
    				 	mSelectBt.setVisibility(View.VISIBLE);
    				 	mMaxMinBt.setVisibility(View.VISIBLE);
    				 }else{
    				 	mRangeBt.setVisibility(View.VISIBLE);
    				 	mHoldBt.setVisibility(View.VISIBLE);
    				 	if(mDataTransferFlag == 1)
    				 	{
    				 		mSelectBt.setVisibility(View.VISIBLE);
    				 		mMaxMinBt.setVisibility(View.VISIBLE); 	
    				 	}
    				
    				 }
    			 }else if(mButtonFlag ==1){
    				mButtonFlag=0;
    				mRangeBt.setVisibility(View.INVISIBLE);
    				mSelectBt.setVisibility(View.INVISIBLE);
    				mHoldBt.setVisibility(View.INVISIBLE);
    				mMaxMinBt.setVisibility(View.INVISIBLE);
    				mHead.setVisibility(View.VISIBLE);
    				mListView1.setVisibility(View.VISIBLE);
    			  }
	    	  }
    		return super.onDoubleTap(e);
	    }
	    
      @Override    
      public boolean onFling(MotionEvent e1, MotionEvent e2, 
              float velocityX, float velocityY) {    	  
    	  // A fling needs more than 100 px of travel and more than 200 px/s along that axis;
    	  // horizontal flings are checked first.
    	  if ((e1.getX() - e2.getX() > 100) && Math.abs(velocityX) > 200) {    	  
    		  if(ScreenDirection==0){
        		  DebugUtil.e("MyGesture", "Fling left");
        		  mClearBt.setVisibility(View.INVISIBLE);
        		  mSaveBt.setVisibility(View.INVISIBLE);
        		  mViewBt.setVisibility(View.INVISIBLE);
        		  mEmailBt.setVisibility(View.INVISIBLE);
        		  mSettingBt.setVisibility(View.INVISIBLE);
        		  mDeviceSetBt.setVisibility(View.INVISIBLE);
    		  }else if(mViewTypeFlag==1){
        		  // History paging wraps: going left from 1 shows the last segment.
        		  if(mViewFuncNo>1){
        			  mViewFuncNo--;
        			  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        			  chartView.invalidate();
        		  }else{
        			  mViewFuncNo=mOldFuncCount;
        			  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        			  chartView.invalidate();
        		  }
        	  }
    	  }else if ((e2.getX() - e1.getX() > 100) && Math.abs(velocityX) > 200) { 
    		  DebugUtil.e("MyGesture", "Fling right");
    		  // In portrait, a right fling that starts or ends below the Realtime button opens the
    		  // More screen with request code 6; above it, the fling shows the side buttons unless
    		  // input is paused.
    		  if((e1.getRawY()>mGetButtonY)||(e2.getRawY()>mGetButtonY)){  
    			  if(ScreenDirection==0){
    				  	Intent intent=new Intent(ActivityDisplayOfUT181.this, MoreActivityOfUT181.class);
               			startActivityForResult(intent,6);
    			  }
    		  }else{
        		  if(ScreenDirection==0){
        			  if(mSaveFlag==0){
	            		  mClearBt.setVisibility(View.VISIBLE);
	            		  mSaveBt.setVisibility(View.VISIBLE);
	            		  mViewBt.setVisibility(View.VISIBLE);
	            		  mEmailBt.setVisibility(View.VISIBLE);
	            		  mSettingBt.setVisibility(View.VISIBLE);
	            		  mDeviceSetBt.setVisibility(View.VISIBLE);
        			  }      	  
        		  }else if(mViewTypeFlag==1){
        			  // Going right from the last segment wraps to 1.
        			  if(mViewFuncNo<mOldFuncCount){
        				  mViewFuncNo++;
        				  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        				  chartView.invalidate();
        			  }else{   
        				  mViewFuncNo=1;
        				  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        				  chartView.invalidate();
        			  }
        		  }
    		  }    		   		  
    	  }else if ((e2.getY() - e1.getY() > 100) && Math.abs(velocityY) > 200){  
    		  if(ScreenDirection==0){
    			  DebugUtil.e("MyGesture", "Fling down"); 
    			 
    		  }
    	  }else if ((e1.getY() - e2.getY() > 100) && Math.abs(velocityY) > 200){      	    		  
    		  if(ScreenDirection==0){ 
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
        // In landscape, a confirmed single tap in history view adds the zoom buttons (view type
        // 2).
        if(ScreenDirection==0){
    	  if(e.getButtonState()!= 0){
    		DebugUtil.e("TEST", "onSingleTapUp");
    	  }
        }else{   
        		if(mViewTypeFlag==1){
        			mViewTypeFlag=2;
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
					chartView.invalidate();        			
        		}
        	
        }       
        return true;    
      }
    }

	/**
	 * Touch handler for the list views and their header views.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Compared without masking, so only single-pointer events match these cases.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw positions are kept for movement checks; the positions relative to the view
				// go to _x and _y.
				his_x = (int) event.getRawX();
				_x = event.getX();
				his_y = (int) event.getRawY();
				_y = event.getY();
				check = false;
				break;
			case MotionEvent.ACTION_UP:
				// A touch that did not slide sideways counts as a tap: on a header it swaps the
				// lists, on a list it counts toward a double tap.
				if (!check) {
					if ((v.getId() == R.id.head_ut181)
							|| (v.getId() == R.id.head2_ut181)) {
						// Going back to the small list restores the readings, the bar and either
						// the control row or the small list.
						if (mListViewSwitchFlag == 1) {
							mListViewSwitchFlag = 0;
							if (mButtonFlag == 1) {
								mRangeBt.setVisibility(Button.VISIBLE);
								mSelectBt.setVisibility(Button.VISIBLE);
								mHoldBt.setVisibility(Button.VISIBLE);
								mMaxMinBt.setVisibility(Button.VISIBLE);
							}

							mHead2.setVisibility(View.INVISIBLE);
							mListView2.setVisibility(View.INVISIBLE);
							mClearBt.setVisibility(Button.INVISIBLE);
							mSaveBt.setVisibility(Button.INVISIBLE);
							mViewBt.setVisibility(Button.INVISIBLE);
							mEmailBt.setVisibility(Button.INVISIBLE);
							mSettingBt.setVisibility(Button.INVISIBLE);
							mDeviceSetBt.setVisibility(Button.INVISIBLE);

							mMain.setVisibility(View.VISIBLE);
							mMainUnit.setVisibility(View.VISIBLE);
							mAux1.setVisibility(View.VISIBLE);
							mAux2.setVisibility(View.VISIBLE);
							mAux3.setVisibility(View.VISIBLE);
							mOther1.setVisibility(View.VISIBLE);
							mOther2.setVisibility(View.VISIBLE);
							mOther3.setVisibility(View.VISIBLE);
							mOther4.setVisibility(View.VISIBLE);
							mOther5.setVisibility(View.VISIBLE);
							mOther6.setVisibility(View.VISIBLE);
							mOther7.setVisibility(View.VISIBLE);

							mMainOther1.setVisibility(View.VISIBLE);
							mMainOther2.setVisibility(View.VISIBLE);
							mMainOther3.setVisibility(View.VISIBLE);
							mMainOther4.setVisibility(View.VISIBLE);
							mMainOther5.setVisibility(View.VISIBLE);

							mBAROfUT181.setVisibility(View.VISIBLE);
							mCOMPJudge.setVisibility(View.VISIBLE);

							// As in portrait, list 1 shows only while the buttons are hidden.
							if (mButtonFlag == 0) {
								mHead.setVisibility(View.VISIBLE);
								mListView1.setVisibility(View.VISIBLE);
							}

							mListView1.requestLayout();
							mListView1.setSelection(mDataCount);

						} else {
							// Going to the full-screen list hides the readings, bar, buttons and
							// small list.
							mListViewSwitchFlag = 1;
							mClearBt.setVisibility(Button.INVISIBLE);
							mSaveBt.setVisibility(Button.INVISIBLE);
							mViewBt.setVisibility(Button.INVISIBLE);
							mEmailBt.setVisibility(Button.INVISIBLE);
							mSettingBt.setVisibility(Button.INVISIBLE);
							mDeviceSetBt.setVisibility(Button.INVISIBLE);

							mHead.setVisibility(View.INVISIBLE);
							mListView1.setVisibility(View.INVISIBLE);

							mMain.setVisibility(View.INVISIBLE);
							mMainUnit.setVisibility(View.INVISIBLE);
							mAux1.setVisibility(View.INVISIBLE);
							mAux2.setVisibility(View.INVISIBLE);
							mAux3.setVisibility(View.INVISIBLE);
							mOther1.setVisibility(View.INVISIBLE);
							mOther2.setVisibility(View.INVISIBLE);
							mOther3.setVisibility(View.INVISIBLE);
							mOther4.setVisibility(View.INVISIBLE);
							mOther5.setVisibility(View.INVISIBLE);
							mOther6.setVisibility(View.INVISIBLE);
							mOther7.setVisibility(View.INVISIBLE);

							mMainOther1.setVisibility(View.INVISIBLE);
							mMainOther2.setVisibility(View.INVISIBLE);
							mMainOther3.setVisibility(View.INVISIBLE);
							mMainOther4.setVisibility(View.INVISIBLE);
							mMainOther5.setVisibility(View.INVISIBLE);

							mBAROfUT181.setVisibility(View.INVISIBLE);
							if (mButtonFlag == 1) {
								mRangeBt.setVisibility(Button.INVISIBLE);
								mSelectBt.setVisibility(Button.INVISIBLE);
								mHoldBt.setVisibility(Button.INVISIBLE);
								mMaxMinBt.setVisibility(Button.INVISIBLE);
							}
							mCOMPJudge.setVisibility(View.INVISIBLE);

							mHead2.setVisibility(View.VISIBLE);
							mListView2.setVisibility(View.VISIBLE);
							mListView2.requestLayout();
							mListView2.setSelection(mDataCount);

						}
					} else {
						// a double tap on the list toggles the control buttons
						UpTagTime++;
						// The timer and any sliding reset the count, so the two ups must come
						// close together without movement. Only the small list reacts to them.
						if (UpTagTime >= 2) {
							if (mListViewSwitchFlag == 0) {
								if (mButtonFlag == 0) {
									mButtonFlag = 1;

									mHead.setVisibility(View.INVISIBLE);
									mListView1.setVisibility(View.INVISIBLE);

									if (mModeFlag != 2) {
										mRangeBt.setVisibility(Button.VISIBLE);
										mHoldBt.setVisibility(Button.VISIBLE);
										mSelectBt.setVisibility(Button.VISIBLE);
										mMaxMinBt.setVisibility(Button.VISIBLE);
									} else {
										mRangeBt.setVisibility(Button.VISIBLE);
										mHoldBt.setVisibility(Button.VISIBLE);
										
										if( mDataTransferFlag == 1){
											mSelectBt.setVisibility(Button.VISIBLE);
											mMaxMinBt.setVisibility(Button.VISIBLE);
										}	
									}

								} else if (mButtonFlag == 1) {
									mButtonFlag = 0;
									mRangeBt.setVisibility(Button.INVISIBLE);
									mSelectBt.setVisibility(Button.INVISIBLE);
									mHoldBt.setVisibility(Button.INVISIBLE);
									mMaxMinBt.setVisibility(Button.INVISIBLE);

									mHead.setVisibility(View.VISIBLE);
									mListView1.setVisibility(View.VISIBLE);
								}
							}
							UpTagTime = 0;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				x = event.getRawX();
				y = event.getRawY();
				// Sideways movement over 150 px is a swipe: to the right it shows the side buttons
				// and to the left it hides them, only in portrait. Showing also needs the small
				// list.
				if (((int) Math.abs(x - his_x)) > 150) {
					check = true;
					UpTagTime = 0; // scroll can reset UpTagTime to 0
					if ((v.getId() == R.id.listView1_ut181)
							|| (v.getId() == R.id.listView2_ut181)) {
						if (x > his_x) {
							// left to right
							if (ScreenDirection == 0) {
								DebugUtil.e("MyGesture", "Fling right");
								if (mListViewSwitchFlag == 0) {
									mClearBt.setVisibility(Button.VISIBLE);
									mSaveBt.setVisibility(Button.VISIBLE);
									mViewBt.setVisibility(Button.VISIBLE);
									mEmailBt.setVisibility(Button.VISIBLE);
									mSettingBt.setVisibility(Button.VISIBLE);
									mDeviceSetBt.setVisibility(Button.VISIBLE);
								}
							}

						} else {
							// right to left
							if (ScreenDirection == 0) {
								DebugUtil.e("MyGesture", "Fling left");
								mClearBt.setVisibility(Button.INVISIBLE);
								mSaveBt.setVisibility(Button.INVISIBLE);
								mViewBt.setVisibility(Button.INVISIBLE);
								mEmailBt.setVisibility(Button.INVISIBLE);
								mSettingBt.setVisibility(Button.INVISIBLE);
								mDeviceSetBt.setVisibility(Button.INVISIBLE);
							}

						}
					}
				} else {
					// Vertical scrolling over 50 px cancels a pending double tap.
					if (((int) Math.abs(y - his_y)) > 50) {
						UpTagTime = 0;
						DebugUtil.e(TAG, "上下滑动");
					}
				}
				break;
			default:
				break;

			}
			// Header touches are passed to both header scroll views so the headers scroll
			// together; rows follow through the listeners added in getView.
			if ((v.getId() == R.id.head_ut181)
					|| (v.getId() == R.id.head2_ut181)) {
				HorizontalScrollView scrollView = (HorizontalScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				scrollView.onTouchEvent(event);
				HorizontalScrollView scrollView2 = (HorizontalScrollView) mHead2
						.findViewById(R.id.horizontalScrollView1);
				scrollView2.onTouchEvent(event);
			}
			// Returning false lets the list or header handle the event as well.
			return false;
		}

	}

	/**
	 * Runs once a second on the timer thread. It polls for data, advances the transfer requests,
	 * counts logging time, logs rows at the set interval and ends a record once its frames stop
	 * arriving.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run()
		{
			mSecCount++;
			// Resetting here keeps taps more than a tick apart from pairing into a double tap.
			UpTagTime = 0;
			if (mConnected) {
				if (mModeFlag == 2) //Save mode
				{
					// Until a measurement frame sets mBaudOKFlag, transfer mode keeps both
					// transfers idle and resends the polling frame.
					if (mBaudOKFlag == 0)
					{
						
						mDataTransferOfSave = 0;

						mDataTransferOfTrend = 0;

						write("abcd040005010a00");
					} else {
						// State 1, set by the handler, becomes 2 as the request goes out; onEcho
						// moves it on from there.
						if (mDataTransferOfSave == 1) {
							mDataTransferOfSave = 2;
							mDataTransferOfSaveCount = 0;
							write("abcd0300080b00"); // Request save data
						} else {
							if (mDataTransferOfTrend == 1) {
								mDataTransferOfTrend = 2;
								mTrendRecordNumber = 0;
								write("abcd03000e1100"); // Request trend data
							}
						}
					}
				} else {
					// Realtime and logging resend the polling frame every second until data
					// arrives.
					if(mRecDataOk == 0) {
						write("abcd040005010a00");
					}
				}
			} else if (toConnectFlag == 1 && serviceBindFlag) {
				// Right after a new scan, a service that is bound but not connected is released.
				serviceBindFlag = false;
				unbindService(mServiceConnection);
				mBluetoothLeService = null;

			}

			// Always true here, because mSecCount was just raised from 0, so this block runs on
			// every tick.
			if (mSecCount >= 1) {
				mSecCount = 0;
				if (mConnected) {

					// Time counts stop once logging is finished.
					if (mDataLogFinishFlag == 0) {
						mTotalRecordTime++;
						mRecordTimeCount++;
					}

					// Logging takes a row on ticks where the count is a multiple of the interval,
					// while not paused and once a good frame exists. Example: interval 5 logs at
					// 5, 10 and 15 s.
					if (mModeFlag == 1
							&& mRecordTimeCount % mRecordTimeInterval == 0 && mSaveFlag == 0 &&
							iDMMPackageAll.length > 0  ) // REC
					{
		
						if (mDataLogFinishFlag == 0)
						{							
							dataLogRecordFinishCheck();


							repeatFilter(mDataHashMap);//filter repeat data

							
						}
						else {
							if(mDataLogOkFlag == 0)//Report the full data log only once
							{

								mDataLogOkFlag = 1;
								Message msg = mViewHandler.obtainMessage(DataLogFinish_MESSAGE);
								msg.what = DataLogFinish_MESSAGE;
								mViewHandler.sendMessage(msg);

							}
						}

					}

				}

			}

			// Closes the one-tick window opened by scanForConnect.
			toConnectFlag = 0;
			
			// onEcho zeroes mRECORDTIME for each transfer frame with bit 0x20 of byte 6 set. If
			// two ticks pass without one while recording, a fixed frame is sent and the record
			// flag is cleared.
			mRECORDTIME++;
			if (mRECORDTIME > 1 && mRECORDINGFlag == 1)
			{
				write("abcd040005000900");

				mRECORDINGFlag = 0;
			}
		}

	}

	/**
	 * Adapter over mDataHashMap: the row count is mDataCount, and position p shows the keys of row
	 * p+1. Items report themselves disabled, so taps do not select them.
	 */
	public class MyAdapter extends BaseAdapter {
		int id_row_layout;
        Context mContext;
        LayoutInflater mInflater;

        /**
         * Every holder that is created is added here, and nothing removes them.
         */
        public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();

        public MyAdapter(Context context, int id_row_layout) {
            this.id_row_layout = id_row_layout;
            this.mInflater = LayoutInflater.from(context);
            mContext = context;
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

        /**
         * Makes a row's scroll view follow the header's horizontal scroll.
         */
        class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
                mScrollViewArg = scrollViewar;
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
				// Locks on the activity while building a new row view.
				synchronized (ActivityDisplayOfUT181.this)//Synchronize the thread
				{
					convertView = LayoutInflater.from(mContext).inflate(id_row_layout,
                            null);

					holder = new ViewHolder();
					MyHScrollView scrollView1 = (MyHScrollView) convertView
							.findViewById(R.id.horizontalScrollView1);
					holder.scrollView = scrollView1;

					holder.txt1 = (TextView) convertView.findViewById(R.id.textView1_ut181);
					holder.txt1.setBackgroundColor(0xff000000);
					holder.txt2 = (TextView) convertView.findViewById(R.id.textView2_ut181);
					holder.txt2.setBackgroundColor(0xff000000);
					holder.txt3 = (TextView) convertView.findViewById(R.id.textView3_ut181);
					holder.txt3.setBackgroundColor(0xff000000);
					holder.txt4 = (TextView) convertView.findViewById(R.id.textView4_ut181);
					holder.txt4.setBackgroundColor(0xff000000);
					holder.txt5 = (TextView) convertView.findViewById(R.id.textView5_ut181);
					holder.txt5.setBackgroundColor(0xff000000);
					holder.txt6 = (TextView) convertView.findViewById(R.id.textView6_ut181);
					holder.txt6.setBackgroundColor(0xff000000);
					holder.txt7 = (TextView) convertView.findViewById(R.id.textView7_ut181);
					holder.txt7.setBackgroundColor(0xff000000);
					holder.txt8 = (TextView) convertView.findViewById(R.id.textView8_ut181);
					holder.txt8.setBackgroundColor(0xff000000);
					holder.txt9 = (TextView) convertView.findViewById(R.id.textView9_ut181);
					holder.txt9.setBackgroundColor(0xff000000);
					holder.txt10 = (TextView) convertView.findViewById(R.id.textView10_ut181);
					holder.txt10.setBackgroundColor(0xff000000);
					holder.txt11 = (TextView) convertView.findViewById(R.id.textView11_ut181);
					holder.txt11.setBackgroundColor(0xff000000);
					holder.txt12 = (TextView) convertView.findViewById(R.id.textView12_ut181);
					holder.txt12.setBackgroundColor(0xff000000);
					holder.txt13 = (TextView) convertView.findViewById(R.id.textView13_ut181);
					holder.txt13.setBackgroundColor(0xff000000);

					// Keep the row scrolled together with the header
					MyHScrollView headSrcrollView = (MyHScrollView) mHead
							.findViewById(R.id.horizontalScrollView1);
					// Every new row view registers a listener on the small list's header,
					// including rows of the full-screen list.
					headSrcrollView
							.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
									scrollView1));

					convertView.setTag(holder);

					mHolderList.add(holder);
				}

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String tmpStr;
			// Keys are 1-based while list positions start at 0.
			tmpStr = "" + (position + 1);

			String disStr;

            disStr = mDataHashMap.get(tmpStr + "N");
			if (disStr != "" && disStr!= " ")
				holder.txt1.setText(disStr);
			else
				holder.txt1.setText("-");

			disStr = mDataHashMap.get(tmpStr + "M");
			if (disStr != "" && disStr!= " ")
				holder.txt2.setText(disStr);
			else
				holder.txt2.setText("-");

			int start, end;
			disStr = mDataHashMap.get(tmpStr + "R");
			if (disStr != "" && disStr!= " ") {
				// During trend transfer the range column shows a dash unless a record is running.
				// Otherwise it shows the text after the first colon, or the whole value when there
				// is no colon. Example: -1.5:3.2 shows 3.2.
				if (mDataTransferFlag ==1 ) {
					holder.txt3.setText("-");

					if ( mRECORDINGFlag == 1)
					{
						end = disStr.length();
						start = disStr.indexOf(":") + 1;
						disStr = disStr.substring(start, end);
						holder.txt3.setText(disStr);
					}

				} else {
					end = disStr.length();
					start = disStr.indexOf(":") + 1;
					disStr = disStr.substring(start, end);
					holder.txt3.setText(disStr);

				}

			} else
				holder.txt3.setText("-");

			disStr = mDataHashMap.get(tmpStr + "MV");
			if (disStr != "" && disStr!= " ")
				holder.txt4.setText(disStr);
			else
				holder.txt4.setText("-");

			disStr = mDataHashMap.get(tmpStr + "MU");
			if (disStr != "" && disStr!= " ")
				holder.txt5.setText(disStr);
			else
				holder.txt5.setText("-");

			disStr = mDataHashMap.get(tmpStr + "J");
			if (disStr != ""  && disStr!= " ")
				holder.txt6.setText(disStr);
			else
				holder.txt6.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A1");
			if (disStr != ""  && disStr!= " ")
				holder.txt7.setText(disStr);
			else
				holder.txt7.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A1U");
			if (disStr != ""  && disStr!= " ")
				holder.txt8.setText(disStr);
			else
				holder.txt8.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A2");
			if (disStr != ""  && disStr!= " ")
				holder.txt9.setText(disStr);
			else
				holder.txt9.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A2U");
			if (disStr != ""  && disStr!= " ")
				holder.txt10.setText(disStr);
			else
				holder.txt10.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A3");
			if (disStr != ""  && disStr!= " ")
				holder.txt11.setText(disStr);
			else
				holder.txt11.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A3U");
			if (disStr != ""  && disStr!= " ")
				holder.txt12.setText(disStr);
			else
				holder.txt12.setText("-");

			// Date and time share one column, joined by a space.
			disStr = mDataHashMap.get(tmpStr + "D") + " "
					+ mDataHashMap.get(tmpStr + "T");
			if (disStr != ""  && disStr!= " ")
				holder.txt13.setText(disStr);
			else
				holder.txt13.setText("-");

			return convertView;
		}

	}
	
	/** 界面消息处理 **/
	class ViewHandler extends Handler {	
		@Override
		public void handleMessage(Message msg) {		
			// Every UI change posted by onEcho, the timer, the dialogs and the click handlers is
			// handled here on the UI thread.
			Bundle mBundle = msg.getData();			
			if(mBundle!=null)
			{		
				switch (msg.what) {
				/** 界面更新 **/
				case APPEND_MESSAGE:
				{
					try {
						DisplayOfUT181 mDisplayOfUT181 = null;
						// Chooses the parser input: stored-record reads in transfer mode use the
						// live buffer with argument 4, logging uses the snapshot, and the other
						// cases use the live buffer with argument 1.
						if(mModeFlag ==2&&mDataTransferOfTrend ==0)
						{
							DebugUtil.e(TAG, "解析回读型数据");
							mDisplayOfUT181 = new DisplayOfUT181(intNewData,intLength,4);
						}
						else if(mModeFlag ==1)
						{
							mDisplayOfUT181 = new DisplayOfUT181(iDMMPackageAll,iDMMPackageAll.length,1);
						}
						else
						{
							mDisplayOfUT181 = new DisplayOfUT181(intNewData,intLength,1);
						}
						// Order matters: appendItem sets mDate, mTime and mJudgeValue, which
						// updateTopPanel then stores with the row.
						mToolPosition = mDisplayOfUT181.get_UT181ToolPosition();
						appendItem(mDisplayOfUT181);
						updateTopPanel(mDisplayOfUT181);
						drawBAR(mDisplayOfUT181);
						// Only the adapter of the list that is showing is notified.
						if(mListViewSwitchFlag==0)
						{
							mListView1.requestLayout();	//请求重新布局
							myAdapter.notifyDataSetChanged(); //通知更新页面
							mListView1.setSelection(mDataCount);
						}
						else if(mListViewSwitchFlag==1)
						{
							mListView2.requestLayout();	//请求重新布局
							myLargeAdapter.notifyDataSetChanged(); //通知更新页面
							mListView2.setSelection(mDataCount);
						}
					} catch (Exception e) {
						DebugUtil.e(TAG, "内存不足报错了");
						e.printStackTrace();
					}					
				}break;

					/** 对ListView进行请求重新布局 **/
				case ListViewUpdate_MESSAGE:
				{					
					mListView1.requestLayout();	
				}break;	
					/** 对ListView进行请求重新布局 **/
				case ListViewClear_MESSAGE:
				{
					mListView1.requestLayout();
				}break;
				
				/** ble连接成功 **/
				case Connect_MESSAGE:
				{
					updateConnectState(1); 	
				}break;
				
				/** ble连接失败 **/
				case DisConnect_MESSAGE:
				{
					updateConnectState(0); 	
				}break;
					
				/** ble断开重新连接 **/
				case ReConnect_MESSAGE:
				{
					reConnect(); 					
				}break;
				
				/** 竖屏 **/
				case Screenportrait_MESSAGE:
				{
					updateUIOfScreenportrait();
				}break;
				
				/** 横屏 **/
				case Screenlandscape_MESSAGE:
				{
					updateUIOfScreenlandscape();
				}break;
				
				/** 是否保存文件 **/
				case Exit_MESSAGE:
				{
					DialogConfirmFinish(mDialogTitle, mDialogConfirmFinish_Message);
				}break;
				
				/** 保存文件 **/
				case SaveFile_MESSAGE:
				{
					// Runs 100 ms after the file was created, so the wait dialog is on screen
					// while the write happens.
					writefile(filenameTemp);
					dialog.dismiss();
					mSaveFlag = 0;
				}break;		
				
				/** 数据传送存储 **/
				case UpdateUIOfDataTransfer_MESSAGE:
				{
					UpdateUIOfDataTransfer();
				}break;
				
				/** 数据传送收藏 **/
				case UpdateZhaiYaoUIOfDataTransfer_MESSAGE:
				{
					UpdateUIOfZhaiYao();
				}break;
				
				/** 数据传送稳定值 **/
				case UpdateDotValUIOfDataTransfer_MESSAGE:
				{
					UpdateUIOfDotValue();
				}break;
				
				/** 显示提示框 **/
				case DataLogFinish_MESSAGE:
				{
					DialogOfDataLogFinish(mDialogTitle, mDialogOfDataLogFinish_Message);
				}break;
				
				/** 记录模式界面 **/
				case UpdateRecordMode_MESSAGE:
				{
					updateRecordMode();
				}break;
				
				/** 恢复收藏按键 **/
				case EnableClick_MESSAGE:
				{
					mClickOkFlag = 0;
					mZhaiYao_PriorBt.setEnabled(true);
					mZhaiYao_NextBt.setEnabled(true);
				}break;
				
				/** 数据传送存储 读取多条存储数据 **/
				case SendCommand_MESSAGE:
				{
					// Runs only while the read loop is still in state 3, so a late message after
					// the last record does nothing.
					if(mDataTransferOfSave==3)
					{
						readDataTransferOfSave(mDataTransferOfSaveReadIndex);//读取多条存储数据
					}
				}break;		
				
				/** 连接成功之后: 重置走势图并开始记录 **/
				case StartRecord_MESSAGE:
				{
					// The record request only goes out once a measurement frame has been seen.
					if(mBaudOKFlag==1)//连接成功
					{
						mRECORDINGFlag = 1;
						mRECORDTIME = 0;
						if(chartView.getNormalFlag() == 1)
						{
							chartView.setNormalFlag(0);
							chartView.invalidate();
						}
						// Old rows are cleared so the record starts a fresh chart; mRECORDData 1
						// later sends saves to the Realtime folder.
						if(mDataCount>0)
						{
							mDataCount = 0;
							if(!mDataHashMap.isEmpty())
							{
								mDataHashMap.clear();
							}
							mChartOldFunctionCode = 10;
							mFunctionCode = 2; 
							mFuncCount = 0;
							chartView.reSetChart();
							chartView.setZoomRecovery();
							chartView.invalidate();
						}
						mRECORDData = 1;
						startForRecord(myBytes);
					}
				
				}break;
				
				/** 停止记录, 数据传送存储 **/
				case DataTransferSave_MESSAGE:
				{
					// A running record is ended first and the message is retried 300 ms later;
					// after that, the save read is armed for the next timer tick.
					if(mRECORDINGFlag == 1)
					{
						write("abcd040005000900");
						mRECORDINGFlag = 0;
						Message msg1 = mViewHandler.obtainMessage(DataTransferSave_MESSAGE);
						msg1.what = DataTransferSave_MESSAGE;
						mViewHandler.sendMessageDelayed(msg1, 300);//发送延时消息msg1
					}
					else{
						mDataTransferOfTrend = 0;
						mDataTransferOfSave = 1;
					}
				}break;
				
				/** 停止记录, 数据传送趋势 **/
				case DataTransferTrend_MESSAGE:
				{
					if(mRECORDINGFlag == 1)
					{
						write("abcd040005000900");
						mRECORDINGFlag = 0;
						Message msg1 = mViewHandler.obtainMessage(DataTransferTrend_MESSAGE);
						msg1.what = DataTransferTrend_MESSAGE;
						mViewHandler.sendMessageDelayed(msg1, 300);//发送延时消息msg1
					}
					else{
						mDataTransferOfTrend = 1;
						mDataTransferOfSave = 0;
					}
				}break;
				
				/** 趋势数据读取 **/
				case ReadDotVal_MESSAGE:
				{
					// Starts a new summary read; mReadTrendFileFlag makes each following frame
					// refresh the summary.
					mDataCount = 0;
					mReadTrendFileFlag = 1;
					readDataTransferOfTrendZhaiYao(mDataTransferOfTrendReadIndex);
				}break;
				
				/** 发送指令 **/
				case ReadRealtime_MESSAGE:
				{
					// Sent when a transfer finishes; it is the same fixed frame that the timer and
					// the connect handler send.
					write("abcd040005010a00");
				}break;
				
				/** 重置走势图 **/
				case ResetChart_MESSAGE:
				{
					chartView.reSetChart();
					chartView.setZoomRecovery();
					chartView.invalidate();
				}break;
				}	
				super.handleMessage(msg);
			}
		}		
	}
	
}
