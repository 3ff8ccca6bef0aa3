package com.bralevex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import com.example.bluetooth.le.SampleGattAttributes;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ActivityDisplayOfUT181 extends Activity {
    private final static String TAG = ActivityDisplayOfUT181.class.getSimpleName();

	private String mDeviceAddress;
	private BluetoothLeService mBluetoothLeService;

    private BluetoothGattCharacteristic mTransTx;
    private BluetoothGattCharacteristic mTransRx;
    
	private boolean serviceBindFlag = false;
	
	private int mDataCount = 0;

	private HashMap <String, String> mDataHashMap = new HashMap <String, String> ();
	
	private Timer timer = null;

	private int oldFunction = 100;
	private int mFuncCount = 0;
	private int mOldFuncCount = 0;
	
	private Dialog dialog;
	private Button mRealtime;
	private int mGetButtonY = 0;
	
	private DrawBarOfUT181 mBAROfUT181;
	private DrawBarOfUT181 mBAROfUT181_land;
	RelativeLayout myBarLayout;
	RelativeLayout myBarLayout_land;
	private int mBarHeight;
	protected ViewHandler mViewHandler;

	private MyTimerTask mTimerTask;
	
	/**
	 * Holds up to 65536 values; only the first intLength are valid.
	 */
	private int[] intNewData = new int[65536];
	private int intLength = 0;
	
	private int ScreenDirection = 0;

	private int mTotalRecordTime = 0;
	private int mRemainRecordTime = 0;
	private int mRemainRecordNumber = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered before the connect request, so broadcasts from this attempt
		// reach it; onPause removes it again.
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
		// The timer task and timer are cancelled before unbinding, so no tick runs against a
		// released service.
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
		// Queued view updates are dropped so none reaches this activity after it is destroyed.
		mViewHandler.removeCallbacksAndMessages(null);
		// serviceBindFlag is cleared before unbinding, so a second pass never unbinds twice.
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		// Swapping in an empty layout lets the activity's view tree go before super.onDestroy().
		setContentView(R.layout.emptylayout);
		super.onDestroy();
	}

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
        if (gattServices == null) return;
        // Loops through available GATT Services.  发现设备的Service并进行备用
        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString();

            // Only the first service matching either UUID is used and the loop returns at once;
            // within one service the ISSC UUID is tested before the TI one.
            if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {
            	DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
            	
                mTransTx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);
                mTransRx = gattService.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
                // Notifications are enabled on mTransTx only; mTransRx is just stored.
                mBluetoothLeService.setCharacteristicNotification(mTransTx, true);
                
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
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Layout bounds are only valid after layout, and a focus change comes after it, so bar
		// height is measured here.
		getBarPosition();
	}

	private void getBarPosition() {
		int [] mGetParentViewPosition = new int[2];
		// When ScreenDirection is 0 the first bar and layout are used; otherwise the _land pair is
		// used.
		if(ScreenDirection == 0) {
			// While mDataTransferFlag is 1, both bars stay hidden.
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
			// Bar height is the layout's own height in pixels and is passed to the bar before it
			// redraws.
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
	
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE");
		
		return intentFilter;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 11dp at
		// density 1.5 is 16.5 + 0.5, giving 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 17px at density 1.5 is about 11.33 + 0.5, giving 11.
		return (int) (pxValue / scale + 0.5f);
	}
	
	private void readDataTransferOfSave(int inIndex) {		
		int tmpChecksumLow = 0;
		int tmpChecksumHigh = 0;
		
		int tmpInt = 0;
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
		
		// Integer.toHexString drops leading zeros, so each byte is padded to exactly two lowercase
		// hex digits to keep the frame aligned.
		if (readAC < 16)
			mFileName += "0" + Integer.toHexString(readAC);
		else
			mFileName += Integer.toHexString(readAC);

		// The index goes out low byte first, then high byte.
		if (readHigh < 16)
			mFileName += "0" + Integer.toHexString(readHigh);
		else
			mFileName += Integer.toHexString(readHigh);
		
		// The checksum is the low 16 bits of the sum, also sent low byte first.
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
	
	private void readDataTransferOfTrendDotValue(int inIndex, int inDotCount) {
		int tmpChecksumLow = 0;
		int tmpChecksumHigh = 0;
		
		int readAC = (inIndex & 0x00ff);
		int readHigh = ((inIndex & 0xff00) >> 8);
		// inDotCount is split into four bytes, least significant first, and sent in that order
		// after the index.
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

	private int mDataTransferFlag = 0;
	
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
			
			// 100 is the same start value the field is declared with.
			oldFunction = 100;
			mFuncCount = 0;
			mOldFuncCount = 0;

			if (!mDataHashMap.isEmpty())
				mDataHashMap.clear();
		}
	}

	private void getIntentValue(Intent intent) {
		// 判断是否为data logging模式
		if (mModeFlag != 0) {
			if (mModeFlag == 1) {
				int tmpMode = intent.getIntExtra("RecordMode", 0);
				if (tmpMode == 0) {
					mRecordMode = 0;
					mRecordTime = intent.getIntExtra("RecordTime", 0);
				} else if (tmpMode == 1) {
					mRecordMode = 1;
					mRecordNumber = intent.getIntExtra("RecordNumber", 0);
				}
			}
		}

		// This is always overwritten, so a missing extra sets the interval to 0.
		mRecordTimeInterval = intent.getIntExtra("RecordInterval", 0);

		// 获取UI中的参数
		int tmpType = intent.getIntExtra("JudgeMode", 0);
		if (tmpType == 0) {
			mJudgeType = 0;
			rangePositive = intent.getFloatExtra("UpValue", 0);
			rangeNegtive = intent.getFloatExtra("LowValue", 0);
			int tmpCompareType = intent.getIntExtra("CompareType", 0);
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

	private void dataLogRecordFinishCheck() {
		switch (mRecordMode) {
		case 0:  //MODE1
			// mRecordTime is in minutes and mRecordTimeCount in seconds: 60 minutes finishes at
			// 3600.
			if (mRecordTimeCount >= (mRecordTime * 60)) { //mRecordTime 以分钟计, 换算为秒
				mDataLogFinishFlag = 1;
				mRemainRecordTime = 0;
						
				DebugUtil.e(TAG, "mRecordTimeCount:" + mRecordTimeCount);
			} else {
				mRemainRecordTime = (mRecordTime * 60) - mRecordTimeCount;
			}
			break;
			
		case 1: //MODE2
			// Mode 1 finishes once mDataCount reaches mRecordNumber - 1. With 10000 that is 9999.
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
		// With repeat set to 1, the current main value is compared with stored entries "MV1" to
		// "MV" + mDataCount. A match returns without sending 4100.
		if (mRepeatFlag != 0) {
			if (mRepeatFlag == 1) {
				if (!inHashMap.isEmpty()) {
					DisplayOfUT181 mRepeatOfUT181 = null;
					if (mModeFlag == 1) {
						// In mode 1 the whole iDMMPackageAll buffer is decoded. Otherwise only the
						// first intLength entries of intNewData are decoded.
						mRepeatOfUT181 = new DisplayOfUT181(iDMMPackageAll, iDMMPackageAll.length, 1);
					}
					else {
						mRepeatOfUT181 = new DisplayOfUT181(intNewData, intLength, 1);
					}
					
					String tmptmpStr = mRepeatOfUT181.get_UT181mMain();
					for (int i = 1; i <= mDataCount; i++) {
						String tmpCount = i+"";
						if(tmptmpStr.equals(inHashMap.get("MV" + tmpCount)))
						{
							return;
						}
					}
				}
			}
		}
		// Message 4100 is sent whenever no repeat was found, including when repeat is off or the
		// map is empty.
		Bundle mRepeatBundle = new Bundle();
		updateView (4100, mRepeatBundle);
	}
	
	private int p_mCompareType = 0;

	private int mJudgeType = 0;
	public float rangeNegtive = -4000;
	public float rangePositive = 4000;
	public float rangePoint = 0;
	private int mCompareType = 0;

	private int mRepeatFlag = 0;

	private int mRecordMode = 0;
	private int mRecordTime = 60;
	private int mRecordNumber = 10000;
	private int mRecordTimeInterval = 1;
	private int mRecordTimeCount = 0;

	private String mJudgeValue;

	private int mModeFlag = 0;

	private int mDataLogFinishFlag = 0;
	private byte[] iDMMPackageAll;

	
	/*************** 数值范围判定 **************/
	private String valueJudge(float inValue) {
		switch (mJudgeType) {
		// up/down
		case 0:
			// Type 0 passes inside the range, bounds included. Type 1 passes strictly outside it.
			// Type 2 passes only on exact float equality with either bound.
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
			// Point codes: 0 passes below rangePoint, 1 on exact equality, 2 above it.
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
		// An unknown judge or compare type returns "Error" and leaves mJudgeValue as it was.
		return "Error";
	}

	/**
	 * The event must carry at least two pointers. The result is the distance between the first
	 * two.
	 */
	private float spacing(MotionEvent event) {
		   float x = event.getX(0) - event.getX(1);
		   float y = event.getY(0) - event.getY(1);
		   return FloatMath.sqrt(x * x + y * y);
	}

	private void mLANDSCAPEDisplay() {
		// 4105: landscape display message
		Message msg = mViewHandler.obtainMessage(4105);
		msg.what = 4105;
		mViewHandler.sendMessage(msg);
	}
}
