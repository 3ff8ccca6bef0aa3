package com.bralevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;
import java.io.File;
import java.util.HashMap;

/**
 * Screen for live readings from the UT181. Landscape shows the bar and the value fields, and
 * portrait hides them. The buttons start mode switches, storage flows, setting screens and device
 * commands.
 */
public class ActivityDisplayOfUT181 extends Activity {

	private static final String TAG = ActivityDisplayOfUT181.class
			.getSimpleName();

	private DrawChartOfUT181 chartView;
	private DrawBarOfUT181 mBAROfUT181_land;

	private TextView mMain_land, mMainUnit_land;
	private TextView mAux1_land, mAux2_land, mAux3_land;
	private TextView mOther1_land, mOther2_land, mOther3_land, mOther4_land,
			mOther5_land, mOther6_land, mOther7_land;
	private TextView mMainOther1_land, mMainOther2_land, mMainOther3_land,
			mMainOther4_land, mMainOther5_land;
	private TextView mMenuTip;

	private Button mRangeBt, mSelectBt, mHoldBt, mMaxMinBt;
	private Button mClearBt, mSaveBt, mViewBt, mEmailBt, mSettingBt,
			mDeviceSetBt;
	private Button mChartAddBt, mChartSubBt, mChartRecordTimeBt,
			mChartRecordNumberBt, mChartViewBt;

	// summary panel shown for recorded data
	private Button mZhaiYao_PriorBt, mZhaiYao_NextBt;
	private TextView mZhaiYao_Number, mZhaiYao_Name, mZhaiYao_Start,
			mZhaiYao_Interval, mZhaiYao_Max, mZhaiYao_Duration, mZhaiYao_Ave,
			mZhaiYao_Samples, mZhaiYao_Min;

	private String mDialogTitle, mDialogDisconnect_Message,
			mDialogDataTransferMode_Message, mDialogSwitchMode_Message,
			mDialogConfirmSaveShow_Message, mDialogShowNOSDCard_Message;

	protected ViewHandler mViewHandler;

	private boolean mConnected = false;
	/**
	 * Both codes start equal. mOldFunctionCode is refreshed from mFunctionCode just before the
	 * device-setting screen opens, so the value in use before that screen stays on hand.
	 */
	private int mFunctionCode = 4369, mOldFunctionCode = 4369;

	private int mExitFlag = 0, mCaveFlag = 0;
	private int mDataCount = 0;
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();

	/**
	 * 100 is the starting value, and onClickClear resets it to 100 again.
	 */
	private int oldFunction = 100;
	private int mChartPointCount = 0, mViewChartDataCount = 0;
	private int mFuncCount = 0, mOldFuncCount = 0;
	private int mViewTypeFlag = 0;
	private int mViewFuncNo = 0;

	private int mSaveFlag = 0;

	private int mJudgeType = 0;
	/**
	 * Default judge range of -4000..4000. It is passed to SettingActivity only when mJudgeType is
	 * 0, and rangePoint only when it is 1.
	 */
	public float rangeNegtive = -4000, rangePositive = 4000, rangePoint = 0;

	private int mCompareType = 0;
	private int p_mCompareType = 0;

	private int mRepeatFlag = 0;
	private int mRecordMode = 0;
	private int mRecordTime = 60, mRecordNumber = 10000;
	private int mRecordTimeInterval = 1, mRecordTimeCount = 0;
	private int mModeFlag = 0, mDataTransferFlag = 0;
	private int mEnterModeFlag = 0;
	private int mTotalRecordTime = 0;
	private int mCurrentRemainFlag = 0;

	private int mLowFlag = 0;

	/**
	 * Hides every landscape value field and the whole summary panel, then queues message 4104.
	 * sendMessage only queues, so the handler runs after this method and the rest of the
	 * configuration change have returned.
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

		Message msg = mViewHandler.obtainMessage(4104);
		msg.what = 4104;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * Hides more than the portrait path: the action buttons and the bar view too. No handler
	 * message is posted.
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

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// In landscape only the menu tip is hidden, and the rest is left to mLANDSCAPEDisplay.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mMenuTip.setVisibility(View.INVISIBLE);
			mLANDSCAPEDisplay();
		} else {
			mMenuTip.setVisibility(View.VISIBLE);
			mBAROfUT181_land.setVisibility(View.INVISIBLE);

			// Returning to portrait drops the chart overlay and its controls and clears mCaveFlag,
			// so the next landscape pass starts without it.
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

			// Leaving landscape also ends history viewing. mSaveFlag goes back to 0 along with it.
			if (mViewTypeFlag > 0) {
				mViewTypeFlag = 0;
				mSaveFlag = 0;
			}

			ScreenportraitDisplay();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is always consumed and returns true, so the default finish never runs. Leaving goes
		// through updateView(4108) with an empty bundle instead.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DebugUtil.e(TAG, "按下了返回键");
			// While mLowFlag is 1, a BACK press only clears the screen and resets the flag. A
			// second press takes the exit path.
			if (mLowFlag == 1) {
				mLowFlag = 0;
				makeClear();
				mSaveFlag = 0;
			} else {
				mExitFlag = 1;
				Bundle msg = new Bundle();
				updateView(4108, msg);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	/**
	 * Opens the file browser on the folder for the current mode. Mode 2 picks Trend or Save by
	 * mDataTransferFlag. The browser opens only if the folder exists and lists at least one entry.
	 * listFiles returns null when the path is not a readable directory, hence the null check. If
	 * storage is not mounted, nothing happens and mSaveFlag keeps its value.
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
				// Request code 2 is used only by this viewer launch.
				startActivityForResult(intent, 2);
			} else
				mSaveFlag = 0;
		}
	}

	/**
	 * Uses the same folder choice as openSavedFile. Request code 3 here is also used by
	 * onClickSetting.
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

	private void makeListViewClear() {
		Message msg = mViewHandler.obtainMessage(4106);
		msg.what = 4106;
		mViewHandler.sendMessage(msg);
	}

	private void makeListViewUpdate() {
		Message msg = mViewHandler.obtainMessage(4107);
		msg.what = 4107;
		mViewHandler.sendMessage(msg);
	}

	/**
	 * These handlers only ask for confirmation. mEnterModeFlag holds the requested mode (0, 1 or
	 * 2), and mModeFlag is not changed here. Selecting the current mode does nothing.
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
	 * Zooming is ignored until at least one reading has arrived.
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
	 * Time and number buttons both toggle the same flag, and only in data-logging mode (1). Each
	 * press flips it between 0 and 1 and queues message 4114.
	 */
	public void onClickChartTime(View view) {
		if (mModeFlag == 1) {
			if (mCurrentRemainFlag == 0)
				mCurrentRemainFlag = 1;
			else
				mCurrentRemainFlag = 0;
			Message msg = mViewHandler
					.obtainMessage(4114);
			msg.what = 4114;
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
					.obtainMessage(4114);
			msg.what = 4114;
			mViewHandler.sendMessage(msg);
		}
	}

	/**
	 * Does nothing until at least one function has been counted. mViewFuncNo and mOldFuncCount
	 * take the current mFuncCount, so the chart opens history for that function.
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
	 * The action buttons are hidden even when there is nothing to clear.
	 */
	public void onClickClear(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		// Resets every counter to its starting value, including oldFunction back to 100, together
		// with the shared index, the list and the chart zoom. A partial reset would leave the
		// chart and the counters out of step.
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

	public void onClickSave(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		// Saving needs both a nonzero count and a non-empty map. mSaveFlag is set only when one of
		// the two dialogs is about to show.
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

		// Set before the lookup. If the folder is empty, openSavedFile puts it back to 0.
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

	public void onClickSetting(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);

		// Extras are added only for recognised values. A judge type outside 0..1 or a compare type
		// outside 0..2 adds no extra for that setting. Record settings go only with mode 1, and
		// mode 2 sends no "Mode" extra at all.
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

	public void onClickDeviceSetting(View view) {
		mClearBt.setVisibility(View.INVISIBLE);
		mSaveBt.setVisibility(View.INVISIBLE);
		mViewBt.setVisibility(View.INVISIBLE);
		mEmailBt.setVisibility(View.INVISIBLE);
		mSettingBt.setVisibility(View.INVISIBLE);
		mDeviceSetBt.setVisibility(View.INVISIBLE);
		// Device settings are blocked in data-transfer mode (2), where a dialog shows instead.
		if (mModeFlag != 2) {
			mSaveFlag = 1;
			Intent intent = new Intent(this, DeviceSetActivityOfUT181.class);
			// Snapshot taken before launch, so the code in use at launch stays in
			// mOldFunctionCode.
			mOldFunctionCode = mFunctionCode;
			intent.putExtra("Function", mFunctionCode);
			startActivityForResult(intent, 5);
		} else {
			DialogDataTransferMode(mDialogTitle, mDialogDataTransferMode_Message);
		}
	}

	public void onClickConnect(View view) {
		if (!mConnected)
			scanForConnect();
		else
			DialogConfirmShow(mDialogTitle, mDialogDisconnect_Message);
	}

	/**
	 * Ignored while disconnected. The command string sent depends on the mode, and in mode 2 also
	 * on mDataTransferFlag.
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

}
