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

public class ActivityDisplayOfUT181 extends Activity {
	private final static String TAG = ActivityDisplayOfUT181.class.getSimpleName();

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
		
	private String mDeviceName;
	private String mDeviceAddress;
		
	private BluetoothLeService mBluetoothLeService;
	private BluetoothGattCharacteristic mTransRx;
	private BluetoothGattCharacteristic mTransTx;
	
	private boolean mConnected = false;
	private boolean serviceBindFlag = false;
	private int[] intNewData = new int[65536];
	private int[] intTmpData = new int[20];
	private int intLength = 0;
	private int mToolPosition = 0;
	private int mHOLDTime = 0;
	private int mRANGETime = 0;
	private int mSELECTTime = 0;
	private int mMAXMINTime = 0;
	private int mMAXMINFlag = 0;
	/**
	 * This packs four 4-bit fields with each field set to 1. The result is 0x1111, which is 4369.
	 * makeClear later sets mFunctionCode to 2, which no longer matches this starting value.
	 */
	private int mFunctionCode = 0x01<<12 | 0x01<<8 | 0x01<<4 | 0x01;
	private int mOldFunctionCode = 0x01<<12 | 0x01<<8 | 0x01<<4 | 0x01;
	byte[] myBytes = new byte[17];
	private int mExitFlag = 0;
	private int mListViewSwitchFlag = 0;
	private int mButtonFlag = 0;
	private boolean check = false;
	GestureDetector mGesture = null;
	private int ScreenDirection = Screenportrait;
	private boolean autoDisCntFlag = false;
	private int reConnectTime = 0;
	private static final int MaxReConnnectTime = 1;
	/**
	 * Received bytes build up here until makeClear resets the stream.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private byte[] iDMMPackage;
	private byte[] iDMMPackageAll;
	private int UpTagTime = 0;
	private int mCaveFlag = 0;
	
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
	 * Every *_MESSAGE code shares one number space, from 0x1004 to 0x101b, because all of them go
	 * through mViewHandler. A new code must not reuse any of these values.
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
	 * These are compile-time constants, so ScreenDirection can use Screenportrait as its initial
	 * value even though the field is declared earlier in the class.
	 */
	private static final int Screenportrait = 0;
	private static final int Screenlandscape = 1;
	
	private int mode = 0;
	float textSize = 0;

	MyAdapter myAdapter;
	MyAdapter myLargeAdapter;
	
	private static final int mDataTransferMode = 2;
	private int mDataTransferFlag = 0;
	private int mEnterModeFlag = 0;
	private int mDataTransferOfSave = 0;
	private int mDataTransferOfSaveCount = 0;
	private int mDataTransferOfSaveReadIndex = 0;
	private int mDataTransferOfTrendReadIndex = 0;
	private int mDataTransferOfTrend = 0;
	private int mDataTransferOfTrendDataCount = 0;
	private int mTrendRecordNumber = 0;
	private int mDataSamples = 0;
	private String mUnitOfTrend = "";
	
	private DrawChartOfUT181 chartView;
	private DrawBarOfUT181 mBAROfUT181;
	private DrawBarOfUT181 mBAROfUT181_land;
	RelativeLayout myBarLayout;
	RelativeLayout myBarLayout_land;
	private int mBarHeight;
	private int mBarStartY;
	
	private float _x;
	private float _y;
	private float his_x;
	private float his_y;
	
	private int mChartPointCount = 0;
	private int mViewChartDataCount = 0;	
	private int mFuncCount = 0;
	private int mOldFuncCount = 0;
	private int mChartOldFunctionCode = 0;
	
	private int mViewTypeFlag = 0;
	private int mViewFuncNo = 0;
	private int mJudgeType = 0;
	private String mJudgeValue;
	
	private static final int mTypeA = 0;
    private static final int mTypeB = 1;
    private static final int mTypeC = 2;
    
	public float rangeNegtive = -4000;
	public float rangePositive = 4000;
	public float rangePoint;
	
	private static final int mUpLowMode = 0;
	
	private static final int mRepeatMode = 0;
	private static final int mNotRepeatMode = 1;	
	private int mRepeatFlag = 0;
		
	private static final int mRecordTimeMode = 0;
	private static final int mRecordNumberMode = 1;	
	private int mRecordMode = 0;
	
	private int p_mCompareType = 0;	

	private static final int mPointMode = 1;
		
	private static final int p_mTypeA = 0;
    private static final int p_mTypeB = 1;
    private static final int p_mTypeC = 2;
    
    private int mRecordTime = 60;
	private int mRecordNumber = 10000;
	private static final int mRealTimeMode = 0;
	private static final int mDataLoggingMode = 1;

	
	private int mRecordTimeInterval = 1;
	private int mRecordTimeCount = 0;
	private static final float mPeakMinSize = (float) 15;
	
	private int mModeFlag = 0;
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
	private TextView mZhaiYao_Number;
	private float mZhaiyao_MaxFloat = 0.0f;
	private float mZhaiyao_MinFloat = 0.0f;
	private TextView mZhaiYao_Max;
	private TextView mZhaiYao_Min;
	private TextView mZhaiYao_Ave;
	private Button mZhaiYao_PriorBt;
	private Button mZhaiYao_NextBt;
	private Dialog dialog;
	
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

	private TextView mAux1;	
	private TextView mAux1_land;
	private TextView mAux2;
	private TextView mAux2_land;
	private TextView mAux3;
	private TextView mAux3_land;
		
	LinearLayout main;
	RelativeLayout mHead;
	RelativeLayout mHead2;
	private DisplayMetrics dm;
	private int mScreenWidth;
	private int mScreenHeight;

	private TextView mMenuTip;
	private int mDataCount = 0;

	private DebugUtil myLog;
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
	private int oldFunction = 100;
	private int mSaveFlag = 0;
	private String filenameTemp;
	ListView mListView1;
	ListView mListView2;
	private float x;
	private float y;	
	
    /**
     * These follow straight on from UpdateDotValUIOfDataTransfer_MESSAGE (0x1010) and share the
     * same space, so they must stay distinct from the codes above.
     */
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
	
	private Timer timer = null;
	private int mTotalRecordTime = 0;
	private int mSecCount = 0;
	private int mRecDataOk = 0;
	private int mBaudOKFlag = 0;
	
	private int mRecordDataFlag = 0;
	private int startflag = 0;
	private int receiveflag = 0;
	private int mGetButtonY = 0;
	private int mDataLogOkFlag = 0;
	private int mRemainRecordTime = 0;
	private int mRemainRecordNumber = 0;
	private int mCurrentRemainFlag = 0;
	private int mReadTrendFileFlag = 0;
	
	private int mClickOkFlag = 0;
	private int mRECORDINGFlag = 0;
	private int mRECORDTIME = 0;
	private int mRECORDData = 0;
	private int toConnectFlag = 0;

	private int ChineseFlag = 0;
	private int mMaxDataCount = 0;
	private int mCoverFlag = 0;
	private int mCoverDataCount = 0;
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
		
	private int mCompareType = 0;
		
	/**
	 * The Save and Trend folders sit inside Third_SDCARD_DIR. All three data folders sit inside
	 * Original_SDCARD_DIR.
	 */
	private static final String First_SDCARD_DIR = "/sdcard/UT181/Realtime";
	private static final String Second_SDCARD_DIR = "/sdcard/UT181/Datalogging";
	private static final String Third_SDCARD_DIR = "/sdcard/UT181/Datatransfer";
	private static final String Original_SDCARD_DIR = "/sdcard/UT181";
	private static final String Third_SAVE_SDCARD_DIR = "/sdcard/UT181/Datatransfer/Save";
	private static final String Third_TREND_SDCARD_DIR = "/sdcard/UT181/Datatransfer/Trend";

	String mDate;
	String mTime;
	  
	float oldDist;
	
	/**
	 * 6 * 1024 * 1024 is 6291456 bytes.
	 */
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
	
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// The cast holds only when the binder comes from BluetoothLeService running in this
			// same process. A binder of any other kind throws ClassCastException here.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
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
	
	// Handles connection state changes, discovered services and incoming data from the BLE service
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// These action strings must match exactly the ones BluetoothLeService broadcasts and
			// the ones the receiver is registered for. Any mismatch drops that event silently.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				// When autoDisCntFlag is set, this branch only asks for the RSSI and posts no
				// Connect_MESSAGE. The connected state is restored later, in the
				// ACTION_RSSI_AVAILABLE branch below, once the RSSI reply arrives.
				if (autoDisCntFlag) {
					DebugUtil.e(TAG, "\u81ea\u52a8\u65ad\u5f00\u91cd\u8fde");
					mBluetoothLeService.mBluetoothGatt.readRemoteRssi();
				} else {
					// The command is written only while mRecDataOk is 0. A disconnect puts it back
					// to 0, so every fresh, non-automatic connection sends the command again until
					// mRecDataOk is set to something else.
					if (mRecDataOk == 0) {
						write("abcd040005010a00");
					}
					mConnected = true;
					Message msg = mViewHandler.obtainMessage(Connect_MESSAGE);
					msg.what = Connect_MESSAGE;
					mViewHandler.sendMessage(msg);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				// All three are cleared together so the next connection starts from the same state
				// as the first one did.
				mConnected = false;
				mRecDataOk = 0;
				mBaudOKFlag = 0;
				Message msg = mViewHandler.obtainMessage(DisConnect_MESSAGE);
				msg.what = DisConnect_MESSAGE;
				mViewHandler.sendMessage(msg);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// getByteArrayExtra yields null when the broadcast carries no extra under this
				// key, so onEcho can be handed null.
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
	 * This logs the Dalvik and native memory figures of this process in kilobytes. The string
	 * "activity" is the value of Context.ACTIVITY_SERVICE.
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
		bytes.reset();
		// After reset() the stream is empty, so iDMMPackageAll becomes a zero-length array rather
		// than null.
		iDMMPackageAll = bytes.toByteArray();
		mDataCount = 0;
		mRecordTimeCount = 0;
		mTotalRecordTime = 0;
		// This clears the index held in DisplayOfUT181 together with this activity's counters, so
		// the two stay in step.
		DisplayOfUT181.resetIndex();
		if (!mDataHashMap.isEmpty()) {
			mDataHashMap.clear();
		}
		// Only the list picked by mListViewSwitchFlag is refreshed, and any value other than 0 or
		// 1 refreshes neither. Because mDataCount was just set to 0, setSelection scrolls that
		// list back to the top.
		if (mListViewSwitchFlag == 0) {
			mListView1.requestLayout();
			mListView1.setSelection(mDataCount);
		} else if (mListViewSwitchFlag == 1) {
			mListView2.requestLayout();
			mListView2.setSelection(mDataCount);
		}
		mChartOldFunctionCode = 10;
		mFunctionCode = 2;
		mFuncCount = 0;
		Message msg = mViewHandler.obtainMessage(ResetChart_MESSAGE);
		msg.what = ResetChart_MESSAGE;
		// The chart reset is posted with a 300 ms delay. It therefore runs on mViewHandler after
		// this method returns, by which point the record flags below are already zero.
		mViewHandler.sendMessageDelayed(msg, 300L);
		mDataLogOkFlag = 0;
		mDataLogFinishFlag = 0;
		mRemainRecordTime = 0;
		mRemainRecordNumber = 0;
		mCurrentRemainFlag = 0;
	}
	
}
