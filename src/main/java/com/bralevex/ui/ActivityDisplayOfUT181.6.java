package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Screen that sends fixed hex command strings through write() in response to button taps; button
 * actions happen only while mConnected is true.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private final static String TAG = ActivityDisplayOfUT181.class.getSimpleName();
	
	private DrawChartOfUT181 chartView;
	
	private Button mZhaiYao_NextBt;
	private Button mZhaiYao_PriorBt;
    private boolean mConnected = false;
    private int mToolPosition = 0;
    private int mRANGETime = 0;
    private int mSELECTTime = 0;
    private int mMAXMINTime = 0;
    /**
     * onClickSELECT switches on the top nibble only. The starting value 0x1111 matches none of its
     * cases, so SELECT sends nothing until this changes.
     */
    private int mFunctionCode = 0x1111;
    /**
     * Layout: name in 0..10, interval in 11..12, duration in 13..16, each number low byte first.
     * startForRecord sends all 17 bytes.
     */
    byte[] myBytes = new byte[17];
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int mDataCount = 0;
	private int mSaveFlag = 0;
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
	private int mModeFlag = 0;
	private int mDataTransferFlag = 0;
	private int mDataTransferOfTrendReadIndex = 0;
	private int mDataTransferOfTrendDataCount = 0;
	private int mTrendRecordNumber = 0;
	private int mDataSamples = 0;
	private int mClickOkFlag = 0;
	private int mRECORDData = 0;
	
	private String mDialogTitle;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private String mDialogConfirmSaveShow_Message;
	private String mNameStr;
	private String mIntervalStr;
	private String mIntervalUnitStr;
	private String mdurationStr;
	private String mDurationUnitStr;
	private String mDialogShowNOSDCard_Message;
	private String mStartRecordDialogTitle;
	
	protected ViewHandler mViewHandler;
	
	 // Sends the record header, then the 17 record bytes followed by a 16-bit checksum (low byte first) as hex.
	 void startForRecord(byte[] mybytes)
	 {
		 int i;
		 String string = "";
		 // Only the low 16 bits of the sum are sent. For example, a sum of 0x1234 gives low 0x34
		 // and high 0x12, appended as "3412".
		 int tmpInt = 30;
		 for(i=0;i<17;i++)
		 {
			 tmpInt += mybytes[i];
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
		 write(mystring);

		 for(i=0;i<17;i++)
		 {
			// Each byte is padded to two hex digits (0x0a becomes "0a") so the receiver can split
			// the string at fixed positions.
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
	
	public void onClickRANGE(View v)
	{
		
		if(mConnected)
		{
			// Outside mode 2, each tap moves mRANGETime through 1..max for the current tool
			// position. For example, position 1 goes 1,2,3,4,1. Positions whose maximum is 1
			// always stay at 1.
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
				// Only values 1..9 send a command. If no position matched and mRANGETime is still
				// 0, nothing is written.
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
				// In mode 2, RANGE sends one of two fixed commands, chosen by mDataTransferFlag.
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
	
	public void onClickSELECT(View v)
	{
		if(mConnected)
		{
			// During data transfer, SELECT opens the record dialog instead of cycling options.
			if(mDataTransferFlag == 1)
			{
				DialogOfStartRecord(mStartRecordDialogTitle);
			}
			else
			{
				// mSELECTTime is shared across all groups. A count left by one group carries into
				// another: a 3 reaching a two-option group wraps to 1.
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
				// mMAXMINTime is only read here. It picks which of the two commands is sent.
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
	
	public void onClickPrior(View v)
	{
		mRECORDData = 0;
		if(mConnected)
		{
			// mClickOkFlag set to 1 blocks further Prior/Next taps until something resets it to 0.
			// Both buttons are disabled at the same time.
			if(mClickOkFlag == 0)
			{
				mZhaiYao_PriorBt.setEnabled(false);
				mZhaiYao_NextBt.setEnabled(false);
				if(chartView.getNormalFlag() == 0)
				{
					chartView.setNormalFlag(1);
					chartView.invalidate();
				}
				// A partly received trend (count below samples) is re-read from the start at the
				// same index instead of moving.
				if(mDataTransferOfTrendDataCount < mDataSamples)
				{
					mDataTransferOfTrendDataCount = 0;
					mDataSamples = 0;
					readDataTransferOfTrendDotValue(mDataTransferOfTrendReadIndex,0);
				}
				else if(mDataTransferOfTrendReadIndex > 1)
				{
					write("abcd040005000900");
					mDataTransferOfTrendReadIndex--;
					Message msg = mViewHandler.obtainMessage(0x1018);
					msg.what = 0x1018;
					mViewHandler.sendMessageDelayed(msg, 300);
				}
				mClickOkFlag = 1;
				Message msg = mViewHandler.obtainMessage(0x1013);
				msg.what = 0x1013;
				mViewHandler.sendMessageDelayed(msg, 2000);
			}
		}
	}
	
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
				// Same partial-trend handling as in onClickPrior.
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
					Message msg = mViewHandler.obtainMessage(0x1018);
					msg.what = 0x1018;
					mViewHandler.sendMessageDelayed(msg, 300);
				}
			}
			// Unlike onClickPrior, the flag is set and 0x1013 is posted on every tap while
			// connected, even when the mClickOkFlag check blocked the action.
			mClickOkFlag = 1;
			Message msg = mViewHandler.obtainMessage(0x1013);
			msg.what = 0x1013;
			mViewHandler.sendMessageDelayed(msg, 2000);
		}
        
	}
	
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
            	// Saving is offered only when there is data: a positive count and a non-empty map.
            	if((mDataCount > 0)&&(!mDataHashMap.isEmpty()))
            	{
					// mSaveFlag is set before the storage check, so it is 1 even when no external
					// storage is mounted.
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
				// getBytes uses the platform default charset. A multi-byte character can therefore
				// be cut at the 10-byte limit.
				CharSequence inputName = inputFileName.getText();
				byte[] bytes = inputName.toString().getBytes();
				len = bytes.length;
				// An empty name blocks the recording from starting.
				if(bytes.length != 0)
				{
					if(len > 10)
					{
						for(int i = 0;i < 10;i++)
						{
							myBytes[i] = bytes[i];
						}
						// Longer names keep only 10 bytes. Index 10 is always 0, so the name ends
						// with a zero byte.
						myBytes[10] = 0;
					}
					else
					{
						for(int i = 0;i < len;i++)
						{
							myBytes[i] = bytes[i];
						}
						// Shorter names are zero-filled up to index 10, so bytes from an earlier,
						// longer name do not remain.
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
					// The duration gets the same digit-only check as the interval. A bad value
					// clears the field and keeps the dialog open.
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
				// If any field is invalid, nothing is sent and the dialog stays open so the user
				// can correct it.
				if(mOK == 1)
				{
					String inputIntStr = inputInterval.getText().toString();
					int interval = Integer.parseInt(inputIntStr);
					// The interval is limited to 1..3600 so it fits in two bytes. For example,
					// 3600 = 0x0E10 gives myBytes[11]=0x10 and myBytes[12]=0x0E.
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
					// The duration is limited to 1..144000 and stored in four bytes. For example,
					// 144000 = 0x023280 gives 0x80, 0x32, 0x02, 0x00 in myBytes[13..16].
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
					// myBytes is completely filled (indexes 0..16) before this write and before
					// the delayed 0x1015 message is posted.
					write("abcd040005010a00");
					Message msg = mViewHandler.obtainMessage(0x1015);
					msg.what = 0x1015;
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
}
