package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.R;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Timer;

/**
 * Activity for the UT181 display. Mode and transfer state are kept in int flags, and the dialogs
 * below change them only when their buttons are pressed.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private Timer timer=null;
	private boolean serviceBindFlag=false;
	protected ViewHandler mViewHandler;
	private int mExitFlag=0;
	private int ScreenDirection=0;
	private String mDialogSaveStr;
	private String mDialogTrendStr;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private int mDataCount=0;
	private int mModeFlag=0; //1->LOGGING,2->DATA TRANSFER
	private int mDataTransferFlag=0;
	private int mDataTransferOfSave=0;
	private int mDataTransferOfTrend=0;
	private HashMap<String,String> mDataHashMap=new HashMap<String,String>();
	private int mFuncCount=0;
	private int mEnterModeFlag=0;//0->REALTIME,1->DATALOGGING,2->DATATRANSFER
	private ByteArrayOutputStream bytes=new ByteArrayOutputStream();
	private byte[] iDMMPackageAll;
	private DrawChartOfUT181 chartView;
	private DrawBarOfUT181 mBAROfUT181;
	private DrawBarOfUT181 mBAROfUT181_land;
	private BluetoothLeService mBluetoothLeService;
	private Button mClearBt;
	private Button mDataLoggingBt;
	private Button mDataTransferBt;
	private Button mDeviceSetBt;
	private Button mEmailBt;
	private Button mRealtime;
	private Button mSaveBt;
	private Button mSettingBt;
	private MyTimerTask mTimerTask;
	private Button mViewBt;
	private boolean mConnected=false;
	private int mFunctionCode=4369;
	private boolean autoDisCntFlag=false;
	private int mSaveFlag=0;
	private int mChartOldFunctionCode=0;
	private int mRecordTimeCount=0;
	private int mDataLogFinishFlag=0;
	private int mTotalRecordTime=0;
	private int mRecDataOk=0;
	private int mBaudOKFlag=0;
	private int mRecordDataFlag=0;
	private int mDataLogOkFlag=0;
	private int mRemainRecordTime=0;
	private int mRemainRecordNumber=0;
	private int mCurrentRemainFlag=0;
	private int mRECORDINGFlag=0;
	private int mRECORDData=0;
	private int mLowFlag=0;

	/**
	 * Three-button choice: Save (positive), Trend (neutral) and No (negative). Save and Trend do
	 * nothing unless mBaudOKFlag is 1, so the dialog just closes.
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
							// The command written depends on mRECORDINGFlag. This dialog does not
							// clear mRECORDINGFlag itself.
							if(mRECORDINGFlag==1){
								write("abcd03000b0e00");
							}
							else
							{
								write("abcd040005000900");
							}
							mRECORDData=0;
							mDataTransferFlag=0;
							
							// ScreenDirection 0 shows the portrait bar, and any other value shows
							// the landscape bar. Exactly one of the two is left visible.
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
							// The Save path uses normal flag 0 and mDataTransferFlag 0. The Trend
							// path uses 1 for both and hides both bars.
							chartView.setNormalFlag(0);
			        		chartView.invalidate();
			        		
			        		mChartOldFunctionCode=0;
			        		mFuncCount=0;
							// 4110 is queued with no delay and the follow-up message 600 ms later,
							// so the handler always sees 4110 first. Both are sent after the
							// counters are reset, so the handler reads the cleared state.
							Message msg0=mViewHandler.obtainMessage(4110);
							msg0.what=4110;
			            	mViewHandler.sendMessage(msg0);	
			            	
							Message msg=mViewHandler.obtainMessage(4118);
							msg.what=4118;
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
		        		Message msg0=mViewHandler.obtainMessage(4110);
						msg0.what=4110;
		            	mViewHandler.sendMessage(msg0);	
		            	
		            	Message msg=mViewHandler.obtainMessage(4119);
						msg.what=4119;
		            	mViewHandler.sendMessageDelayed(msg,600);						
					}
				}	
			});
		  	alert.show();
	}
	
	/**
	 * Confirms a switch to the mode in mEnterModeFlag (0, 1 or 2). Yes always resets logging
	 * state, the buffer and the chart before the mode-specific steps.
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
		        		
		        		// iDMMPackageAll becomes a zero-length array, not null, so readers see an
		        		// empty package.
		        		bytes.reset();
		    			iDMMPackageAll=bytes.toByteArray();
		        		
		        		makeClear();
		        		
		        		// For mode 0, mRECORDINGFlag ends at 0 even if it was not set. The stop
		        		// command is written only when it was 1.
		        		if(mEnterModeFlag==0){
							if(mRECORDINGFlag==1)
							{
								write("abcd03000b0e00");
							}
		        			mRECORDINGFlag=0;
			        		// mRecDataOk is reset only when leaving transfer mode (mModeFlag 2).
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
		        			// Same outcome as the mode 0 branch: the stop command is written once
		        			// and mRECORDINGFlag ends at 0.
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
		        		// This runs after every branch, so these values replace the chart counters
		        		// set inside the branches.
		        		mChartOldFunctionCode=10;
						mFunctionCode=2;
						mFuncCount=0;
						chartView.reSetChart();
						chartView.setZoomRecovery();
						chartView.invalidate();

		        	    Message msg0=mViewHandler.obtainMessage(4110);
						msg0.what=4110;
		            	mViewHandler.sendMessage(msg0);	
		            	// A transfer request and a delayed 4118 (500 ms) are sent only if the
		            	// switch ended in mode 2 with mBaudOKFlag 1.
		            	if(mBaudOKFlag==1 && mModeFlag==2)
						{
							write("abcd040005000900");
							Message msg1=mViewHandler.obtainMessage(4118);
							msg1.what=4118;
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
	 * Both buttons leave mExitFlag at 0. Yes disconnects even when mConnected is false.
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
					// This is cleared before bluetoothDisconnect(), so the flag is already false
					// while the disconnect runs.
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
	 * Yes tears down and ends the process only when mExitFlag is 1. Otherwise it just disconnects
	 * if connected.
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
				    if(mExitFlag==1){
						mExitFlag=0;
						
						// The timer task and timer are cancelled and nulled first, so no tick can
						// post to the handler after its queue is emptied.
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
					    // Passing null removes every pending callback and message, including
					    // delayed 4118/4119 requests.
					    mViewHandler.removeCallbacksAndMessages(null);
					    // serviceBindFlag is cleared before unbinding, so unbindService runs at
					    // most once.
					    if(serviceBindFlag==true){
							serviceBindFlag=false;
							unbindService(mServiceConnection);
							mBluetoothLeService=null;
						}					    					    
						// System.exit(0) ends the whole process, not just this activity.
						System.exit(0);
					}
				}
			});
		alert.show();		
	}	
	void DialogShowNOSDCard(CharSequence mTitle, CharSequence mMessage){
		AlertDialog alert =new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		alert.setButton(
			DialogInterface.BUTTON_POSITIVE,mDialogYesStr,
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					// Closing this notice always releases the save lock.
					mSaveFlag=0;
				}
			}
		);
		alert.show();
	}	
	/**
	 * The typed name is passed on unchecked and may be empty. Only No resets mSaveFlag here.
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
	 * Both buttons finish the clear flow. No still calls makeClear() and resets mLowFlag and
	 * mSaveFlag, while Yes saves under the typed name through mSaveFile.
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
	
		
}
