package com.bralevex.ui;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import com.example.bluetooth.le.ActivityDevicesList;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Screen that picks its UI strings and layout from the device country and sends data through
 * BluetoothLeService by writing to the mTransRx characteristic.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private final static String TAG = ActivityDisplayOfUT181.class
			.getSimpleName();
	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothLeService mBluetoothLeService;
	/**
	 * True only while the service is bound; scanForConnect checks it so unbindService is called at
	 * most once per bind, since unbinding an unbound connection throws IllegalArgumentException.
	 */
	private boolean serviceBindFlag = false;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private byte []iDMMPackageAll;
	private int mSaveFlag = 0;
	private int mSecCount = 0;
	private int mRecDataOk = 0;
	private int toConnectFlag = 0;
	/**
	 * Set to 1 by setLanguage when the country is "CN", otherwise 0.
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
	private String mListTextView10Str;
	private String mListTextView11Str;
	private String mListTextView12Str;
	private String mListTextView13Str;
	private String mRealTimeStr;
	private String mDataLoggingStr;
	private String mDataTransferStr;
	private String mConnectStr;
	private String mConnectedStr;
	private String mDialogTitle;
	private String mDialogSwitchMode_Message;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private String mDialogDisconnect_Message;
	private String mClearStr;
	private String mSaveStr;
	private String mViewStr;
	private String mEmailStr;
	private String mSettingStr;
	//Dialog_ConfirmSave
	private String mDialogConfirmSaveShow_Message;
	private String mDialogShowNOSDCard_Message;
	private String mDialogConfirmSaveShow_EmptyMessage;
	private String mshowWaitDialog_SaveMessage;
	private String mDialogConfirmSaveShow_RenameMessage;
	private String mRecordTimeStr;
	private String mRecordNumberStr;
	private String mRemainingTimeStr;
	private String mRemainingNumberStr;
	private String mHistoryStr;
	private String mDeviceSetStr;
	private String mSwitchModeStr;
	private String mHoldStr;
	private String mHoldToSaveStr;
	private String mRangeStr;
	private String mRangeToDeleteAllStr;
	private String mSelectStr;
	private String mSelectToStartRecord;
	private String mMaxMinStr;
	private String mMaxMinToStopRecord;
	//Dialog_IDMM_DataTransferMode
	private String mDialogDataTransferMode_Message;
	private String mDialogSaveStr;
	private String mDialogTrendStr;
	private String mNameStr;
	private String mIntervalStr;
	private String mIntervalUnitStr;
	private String mdurationStr;
	private String mDurationUnitStr;
	private String mDialogConfirmFinish_Message;
	private String mReconnectStr;
	private String mDialogOfDataLogFinish_Message;
	private String mPriorStr;
	private String mNextStr;
	private String mZhaiyaoNameStr;
	private String mZhaiyaoStartStr;
	private String mZhaiyaoIntervalStr;
	private String mZhaiyaoDurationStr;
	private String mZhaiyaoSamplesStr;
	private String mZhaiyaoMaxStr;
	private String mZhaiyaoAveStr;
	private String mZhaiyaoMinStr;
	private String mZhaiyaoDayStr;
	private String mZhaiyaoHourStr;
	private String mZhaiyaoMinuteStr;
	private String mZhaiyaoSecondStr;
	private String mStartRecordDialogTitle;
	private String mDialogConfirmClearShow_MESSAGE;
	private String mDialogShowCover_MESSAGE;
	private BluetoothGattCharacteristic mTransRx;

    /* set local language : Chinese or English */
	private void setLanguage(){
		// This branches on the country code, not the language, so a Chinese-language phone set to
		// another region takes the English branch.
		Locale locale = getResources().getConfiguration().locale ;
        String language = locale.getCountry().toString();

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
			// setContentView happens inside setLanguage, so this method must run before any view
			// lookup, and each branch picks its own layout.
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
		// Cleared target fields plus the unbound service mean the next connection starts from the
		// device list result, not the old address.
		toConnectFlag = 1;
		//断开前清除相关变量
		mDeviceAddress = null;
		mDeviceName = null;
		if(serviceBindFlag)
		{
			// The flag is dropped before unbinding so it is false even if unbindService throws.
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			// After this, write(byte[]) cannot be used until a service is bound again, because it
			// dereferences mBluetoothLeService.
			mBluetoothLeService = null;
		}
		final Intent intent = new Intent(this, ActivityDevicesList.class);
		intent.putExtra("iDMMType", 3);
		// Request code 0 is the only code this screen uses for the device list.
		startActivityForResult(intent, 0);
	}
	/* convert a hex string to bytes and send it */
	@SuppressWarnings("unused")
	private void write(CharSequence cs) {

		String hexData = new String(cs.toString());
		// Two hex characters per byte, so an odd trailing character is ignored: "A1FF7" gives c =
		// 2 and sends 0xA1, 0xFF.
		int c = hexData.length() / 2;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);

			int index = 0;

			// All bytes are parsed before anything is sent, so one bad pair such as "G1" throws
			// NumberFormatException and nothing goes out.
			for (int i = 0; i < c; i++) {


				int num = Integer.parseInt(hexData.substring(index, index + 2),
						16);
				// Only the low 8 bits are written, which holds every value two hex digits can give
				// (0 to 255).
				baos.write(num);

				index += 2;
			}
			// An empty or one-character input gives an empty array, which write(byte[]) then
			// skips.
			write(baos.toByteArray());

		} catch (Exception e) {
			// Any exception ends here, whether from parsing or from the send itself, so a failed
			// write is only logged and never retried.
			DebugUtil.e(TAG, "发送数据异常啦！");
		}

	}
	/* pass data to service*/
	private void write(byte[] bytes) {
		// Zero-length arrays are dropped, so no empty characteristic write is ever sent. mTransRx
		// and mBluetoothLeService must both be set before a non-empty call.
		if (bytes.length > 0) {
			// The value has to be on the characteristic before writeCharacteristic, which sends
			// whatever value the characteristic holds at that point.
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}
	/**
	 * Returns the receive state to its start: empty buffer, empty package array and all counters
	 * at zero.
	 */
	void mResetForDisconnect(){
		bytes.reset();
		// Taken after reset, so iDMMPackageAll is a zero-length array, not null, and code reading
		// its length does not need a null check.
		iDMMPackageAll = bytes.toByteArray();
		mRecDataOk = 0;
		mSaveFlag = 0;
		mSecCount = 0;
	}
	
}
