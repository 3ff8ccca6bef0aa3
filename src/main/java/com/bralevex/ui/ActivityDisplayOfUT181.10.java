package com.bralevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Activity that shows readings from a device reached through BluetoothLeService, in a portrait
 * layout and a landscape layout that has its own copies of the views, ending in "_land".
 */
public class ActivityDisplayOfUT181 extends Activity  {

	private static final String TAG = ActivityDisplayOfUT181.class
			.getSimpleName();
	
	private DrawBarOfUT181 mBAROfUT181, mBAROfUT181_land;
	
	//测量变量
	private TextView mMain,mMain_land;
	private TextView mMainUnit,mMainUnit_land,mAux1,mAux1_land,mAux2,mAux2_land,mAux3,mAux3_land;
	private TextView mOther1,mOther1_land,mOther2,mOther2_land,mOther3,mOther3_land,mOther4,mOther4_land,mOther5,mOther5_land,mOther6,mOther6_land,mOther7,mOther7_land;
	private TextView mMainOther1,mMainOther1_land,mMainOther2,mMainOther2_land,mMainOther3,mMainOther3_land,mMainOther4,
			mMainOther4_land,mMainOther5,mMainOther5_land;
	
	private TextView mCOMPJudge,mCOMPJudge_Land;
	
	//ListView
	ListView mListView1, mListView2;
	
	private Button mConnectBt, mRealtime, mDataLoggingBt, mDataTransferBt, mClearBt, 
					mSaveBt, mViewBt, mEmailBt, mSettingBt, mDeviceSetBt, 
					mRangeBt, mSelectBt, mHoldBt, mMaxMinBt;
	
	//摘要
	private TextView mZhaiYao_Number,mZhaiYao_Name,mZhaiYao_Start,mZhaiYao_Interval,mZhaiYao_Max,
		mZhaiYao_Duration,mZhaiYao_Ave,mZhaiYao_Samples,mZhaiYao_Min;
private Button mZhaiYao_PriorBt,mZhaiYao_NextBt;
	
	//头
	RelativeLayout mHead,mHead2;

	
	private boolean mConnected = false;
	private boolean serviceBindFlag = false;
	/**
	 * Starts at 0x1111, the first code handled in the result-code 5 switch. mOldFunctionCode is
	 * only compared there, not updated.
	 */
	private int mFunctionCode = 0x1111, mOldFunctionCode = 0x1111;
	
	private int mListViewSwitchFlag = 0, mButtonFlag = 0, ScreenDirection = 0;
	private boolean autoDisCntFlag = false;
	
	//Byte Array
	private int reConnectTime = 0;
    /**
     * Cleared together with the record counters when result code 4 arrives. iDMMPackageAll is then
     * set to its empty contents.
     */
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	
	//列表
	private int mDataCount = 0, mSaveFlag = 0;   //储存的标志
	/**
	 * Chart segment map. Keys are "X<n>SN" and "X<n>FN", and values are mDataCount as a string.
	 * See drawChart.
	 */
	private HashMap<String, String> mDataHashMap = new HashMap<String,String>();
	private int mFuncCount = 0;
	private byte[] iDMMPackageAll ;
	
	protected ViewHandler mViewHandler;
	
	//图表
	String mTime;
	String mDate;
	private DrawChartOfUT181 chartView;
	private int mChartOldFunctionCode = 0;
	private int mViewTypeFlag = 0;
	
	//字符串
	private String mDeviceName;
	private String mDeviceAddress;
	private String mConnectedStr;
	private String mConnectStr;
	private String mReconnectStr;
	
	private int mRecordTimeCount = 0;
	
	//测量的模式
	private int mModeFlag = 0;
	
	//RECORDING模式
	private int mDataLogFinishFlag = 0;
	
	//MEMORY模式
	private int mDataTransferFlag = 0;
	private int mTotalRecordTime = 0;
	
	private int mDataLogOkFlag = 0;
	
	private int mRemainRecordTime = 0;
	private int mRemainRecordNumber = 0;
	private int mCurrentRemainFlag = 0;
	
	private int mRECORDINGFlag = 0;
	
	//是否处于连接模式
	private void updateConnectState(int ConnectFlag){
		// Only 1 means connected. That also enables autoDisCntFlag and resets the reconnect
		// counter. Any other value just restores the connect label.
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

	// 1 marks landscape and 0 marks portrait. The field is set before getBarPosition() runs.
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
		// Only the list picked by mListViewSwitchFlag is hidden here. The other list keeps
		// whatever visibility it already had.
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
		
		// MEMORY mode, meaning transfer on and not recording, shows the summary fields and hides
		// the landscape bar. The landscape readings are not touched in this branch.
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

	ScreenDirection = 0;
	getBarPosition();

	// The measurement buttons are only ever made visible here, never hidden. In mode 2, Select and
	// MaxMin also need mDataTransferFlag == 1.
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
		
		// The first list and its header are shown only when the measurement buttons are not shown.
		if (mButtonFlag == 0){
			mHead.setVisibility(View.VISIBLE);
			mListView1.setVisibility(View.VISIBLE);
		}
		
		// The bar is shown only while no memory transfer is active.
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
		// Tells the user which device is being retried before starting the reconnect.
		Toast.makeText(this, mReconnectStr + mDeviceName, Toast.LENGTH_SHORT).show();
		reconnectToDevice();
	}

/**************************************************************************/


// 为有效数据生成列表行
	private void appendItem(DisplayOfUT181 wrapper) {
		// Rows are made only for a non-null wrapper with an index above 0. The row built by
		// genItem is not used by this method.
		if ((wrapper == null) || (wrapper.getIndex() <= 0))
			return;

		genItem(wrapper);
	}


	private ViewGroup genItem(DisplayOfUT181 wrapper) {

		String tmpStr = "";
		// Builds two timestamps from the current time. mTime holds year.MM.dd, mDate holds
		// HH:mm:ss, and tmpTime joins both with a newline for the row. Time.month counts from 0,
		// hence the +1. Each part below 10 gets a leading zero, so 7 minutes 5 seconds becomes
		// "07:05".
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int mouth = time.month + 1;
		int day = time.monthDay;
		int hour = time.hour;
		int minute = time.minute;
		int second = time.second;
		// 行中显示的日期和时间
		String tmpTime = "";
		mTime = "";
		

		mTime += year;
		mTime += '.';
		tmpTime += year;
		tmpTime += '.';
		if (mouth < 10){
			tmpStr += "0";
		}
		tmpStr += mouth;
		tmpStr += '.';
		mTime += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (day < 10){
			tmpStr += "0";
		}
		tmpStr += day;
		mTime += tmpStr;
		tmpTime += tmpStr;
		
		mDate = "";
		tmpTime += '\n';
		
		tmpStr = "";
		if (hour < 10){		
			tmpStr += "0";
		}
		tmpStr += hour;
		tmpStr += ':';
		mDate += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (minute < 10){			
			tmpStr += "0";
		}
		tmpStr += minute;
		tmpStr += ':';
		mDate += tmpStr;
		tmpTime += tmpStr;
		
		tmpStr = "";
		if (second < 10){			
			tmpStr += "0";
		}
		tmpStr += second;
		mDate += tmpStr;
		tmpTime += tmpStr;

		ViewGroup item = (ViewGroup) getLayoutInflater().inflate(R.layout.specail_table_row, null);
		// Row columns are the wrapper index, the value formatted by valueJudge, and the two-line
		// timestamp.
		String[] value = {String.valueOf(wrapper.getIndex()), valueJudge(wrapper.getFloatValue()), tmpTime};
		fill(item, value);
		return item;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Branches on resultCode rather than requestCode. The values 2, 4 and 5 are result codes
		// set by the screens this activity starts.
		switch (resultCode) {

		case Activity.RESULT_OK:
			// The service is bound only when an address came back, and serviceBindFlag records
			// that the bind was made.
			mDeviceName = data.getStringExtra("DEVICE_NAME");
			mDeviceAddress = data.getStringExtra("DEVICE_ADDRESS");
			// 绑定服务
			if (mDeviceAddress != null) {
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
				
				// Stored data is wiped only when there is some. The list, chart and record-state
				// resets below run either way.
				if (mDataCount > 0){
					bytes.reset();
					iDMMPackageAll = bytes.toByteArray();
					
					mDataCount = 0;
					mRecordTimeCount = 0;
					mTotalRecordTime = 0;
					DisplayOfUT181.resetIndex();
					
		            if(!mDataHashMap.isEmpty())
		            {
		            	mDataHashMap.clear();
		            }

				}
				
			    if (mListViewSwitchFlag == 0){
					// mDataCount is 0 here once data has been wiped, so the selection goes to the
					// top of the list.
					mListView1.requestLayout();
				    //数据定位到最后一个
				    mListView1.setSelection(mDataCount);
			    }else if (mListViewSwitchFlag == 1){
					mListView2.requestLayout();
				     //数据定位到最后一个
				    mListView2.setSelection(mDataCount);
			    }
			    
				// These two values differ, so the next drawChart call opens a new segment.
				// mFuncCount goes from 0 to 1, and "X1SN" gets the count at that moment.
				mChartOldFunctionCode = 0x000a;
				mFunctionCode = 2;
				mFuncCount = 0;
				
				// Handled by mViewHandler 300 ms later. obtainMessage already sets what, so the
				// next line only restates it.
				Message msg = mViewHandler.obtainMessage(0x1012);
				msg.what = 0x1012;
				mViewHandler.sendMessageDelayed(msg, 300);
		        
		        mDataLogOkFlag = 0;
		        mDataLogFinishFlag = 0;
		        mRemainRecordTime = 0;
		        mRemainRecordNumber = 0;
		        mCurrentRemainFlag = 0;
		        
			break;

		case 5:  //获取列表点击返回后的代的功能码
			// A command is written only when the code differs from mOldFunctionCode and the device
			// is connected. mFunctionCode is updated even when nothing is sent. A code without a
			// case sends nothing.
			mFunctionCode = data.getExtras().getInt("Function");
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
		// Runs for every result code, including ones not handled above.
		mSaveFlag = 0;
	}
	
	/**
	 * Posts a UI update to mViewHandler. A null bundle is replaced with an empty one.
	 */
	public void updateView(int opt, Bundle data) {
		if (data==null)
			data = new Bundle();
		
		// Drops any pending message with the same code, so only the latest update for each code
		// stays queued.
		mViewHandler.removeMessages(opt);
		Message msg = mViewHandler.obtainMessage(opt);
		
		msg.what = opt;
		msg.setData(data);   
		mViewHandler.sendMessage(msg);
	}
	

	private void drawChart(DisplayOfUT181 wrapper){
		
		// A change of function code starts a new chart segment. mFuncCount goes up by one, and
		// "X<n>SN" stores the index where the segment starts.
		if (mChartOldFunctionCode != mFunctionCode){
			mChartOldFunctionCode = mFunctionCode;
			mFuncCount ++;
			String tmpStr = "X" + mFuncCount + "SN";
			mDataHashMap.put(tmpStr, "" + mDataCount);
		}
		
		// Every call moves the segment end to the current count. For example, a switch at count 10
		// gives X2SN "10", and later calls at count 15 set X2FN to "15".
		String tmpStr = "X" + mFuncCount + "FN";
		mDataHashMap.put(tmpStr, "" + mDataCount);

		// The chart is redrawn only when mViewTypeFlag is 0, but the map is updated and
		// updateRecordMode() runs every time.
		if (mViewTypeFlag == 0){
			chartView.setViewHash(mDataHashMap, mFuncCount, mViewTypeFlag);
			chartView.invalidate();
		}
		
		updateRecordMode();
}

}
