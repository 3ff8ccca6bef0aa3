/*
 * Settings screen that edits a pass/fail judgement setup and a data-logging setup, then returns
 * them as Intent extras. onCreate chooses the label language, copies the incoming extras into
 * fields with getIntentValue, and then has setLayoutFromValue draw the views from those fields.
 * Click handlers change the fields and toggle buttons; a disabled button marks the current choice.
 * onClickSave runs settingSave, which checks the edit boxes and writes extras under the same keys
 * that were read at start. It finishes with result code Setting_Ok only when every check passed.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

/**
 * All state lives in instance fields that are shared by the intent reader, the layout painter, the
 * click handlers and the saver, so a value changed in one place shows up in all the others.
 */
public class SettingActivity extends Activity{
	
	private TextView mTitle1;
	private TextView mTitle2;
	private TextView mTitle3;
	private TextView mTitle4;
	private TextView myText1;//分钟数据显示
	private TextView myText2;//采集间隔时间单位
	

	private EditText mSetVal1;
	private EditText mSetVal2;
	private EditText mSetVal3;
	private EditText mSetVal4;

	private Button mSaveBt;
	private Button mULBt;
	private Button mPointBt;
	private Button mTypeBt_A;
	private Button mTypeBt_B;
	private Button mTypeBt_C;
	private Button mRepeatBt;
	private Button mNotRepeatBt;
	private Button mRecordTimeBt;
	private Button mRecordNumberBt;
	private DebugUtil myLog;

	/**
	 * These defaults hold only when the matching extras are missing or carry codes outside the
	 * handled range. getIntentValue overwrites most of them, and it falls back to 0 for any absent
	 * key.
	 */
	private int mJudgeType = mUpLowMode;
	/* 数据值下限 */
	public float rangeNegtive = -4000;
	/* 数据值上限 */
	public float rangePositive = 4000;
	/* 数据值临界点 */
	public float rangePoint = 0;

	private int mCompareType = mTypeA;//上下限模式下的比较方法
	private int p_mCompareType = p_mTypeA;//临界点模式下的比较方法

	/**
	 * Holds mRepeatMode or mNotRepeatMode, and is sent back under the Repeat key.
	 */
	private int mRepeatFlag = mRepeatMode;
	/**
	 * Decides whether mSetVal3 edits mRecordTime or mRecordNumber, because both modes share that
	 * one edit box.
	 */
	private int mRecordMode = mRecordTimeMode;
	/* 记录时间 */
	private int mRecordTime = 3600;
	/* 记录条数 */
	private int mRecordNumber = 10000;
	/* 记录采集间隔时间 */
	private int mRecordTimeInterval = 1;

	private int iDMMTypeFlag = 0;//万用表类型标志

	/* 展示模式 */
	private int mModeFlag = mRealTimeMode;
	private static final int mRealTimeMode = 0;
	private static final int mDataLoggingMode = 1;

	/* 上下限/临界点模式 */
	private static final int mUpLowMode = 0;
	private static final int mPointMode = 1;

	/* A/B/C型比较方法 */
	private static final int mTypeA = 0;
	private static final int mTypeB = 1;
	private static final int mTypeC = 2;
	
	/*临界点模式下比较方法*/
	private static final int p_mTypeA = 0;
	private static final int p_mTypeB = 1;
	private static final int p_mTypeC = 2;

	/* 是否重复 */
	private static final int mRepeatMode = 0;
	private static final int mNotRepeatMode = 1;

	/* 记录模式 */
	private static final int mRecordTimeMode = 0;

	private static final int mRecordNumberMode = 1;

	/**
	 * ViewHandler redraws the layout only for this message code.
	 */
	private static final int StartLayoutMsg = 0x1001;

	/**
	 * Result code passed to setResult on a successful save.
	 */
	private static final int Setting_Ok = 4;

	private static final String TAG = SettingActivity.class.getSimpleName();

	/**
	 * These keys are used both when reading the launching Intent and when writing the result
	 * Intent, so a renamed key must change in both places.
	 */
	private static final String JudgeMode = "JudgeMode";
	private static final String UpValue = "UpValue";
	private static final String LowValue = "LowValue";
	private static final String Repeat = "Repeat";
	private static final String RecordMode = "RecordMode";
	private static final String RecordTime = "RecordTime";
	private static final String RecordNumber = "RecordNumber";
	private static final String RecordInterval = "RecordInterval";
	private static final String Mode = "Mode";
	private static final String CompareType = "CompareType";
	private static final String PointValue = "PointValue";
	private static final String p_CompareType = "p_CompareType";
	
	
	/*界面显示语句*/
	private String mSaveStr;
	private String mULStr;
	private String mPtStr;
	private String mUpperStr;
	private String mLowerStr;
	private String mPointStr;
	private String mTypeAStr;
	private String mTypeBStr;
	private String mTypeCStr;
	private String mTypeAAStr;
	private String mTypeBBStr;
	private String mTypeCCStr;
	private String mRepeatStr;
	private String mNotRepeatStr;
	private String mRecordTimeStr;
	private String mRecordNumberStr;
	private String mTitle3Str;
	private String mTitle3AStr;
	private String mTitle4Str;
	private String mTitle5Str;
	private String mTitle5AStr;	
	private String mTitle6Str;
	private String mDialogTitleStr;
	private String mDialogYesStr;
	private String mDialogMessageOfTypeA;
	private String mDialogMessageOfTypeAA;
	private String mDialogMessageOfTypeB;
	private String mDialogMessageOfTypeBB;
	private String mDialogMessageOfTypeC;
	private String mDialogMessageOfTypeCC;
	private String mDialogRepeatStr;
	private String mDialogNotRepeatStr;
	
	
	
	/*判断当前系统语言，并为语句赋值*/
	private void setLanguage(){
			// Only the locale's country code is checked: "CN" selects the Chinese strings and any
			// other country selects English. The method has to run before setLayoutFromValue and
			// before any handler, because they all read these strings.
			if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
				mSaveStr ="保存";
				mULStr ="上下限";
				mPtStr ="临界点";
				mUpperStr ="上限值："; 
				mLowerStr ="下限值："; 
				mPointStr ="临界值：";
				mTypeAStr ="介于";
				mTypeBStr ="未介于";
				mTypeCStr ="等于"; 
				mTypeAAStr ="小于";
				mTypeBBStr ="等于";
				mTypeCCStr ="大于";
				mRepeatStr = "重复";
				mNotRepeatStr ="不重复";
				mRecordTimeStr ="记录时间";
				mRecordNumberStr ="记录条数";		
				mTitle3Str ="记录时间：";
				mTitle3AStr ="记录条数：";
				mTitle4Str ="记录间隔：";			
				mTitle5Str ="分";
				mTitle5AStr ="条";	
				mTitle6Str ="秒";
				mDialogTitleStr = "提示：";
				mDialogYesStr="确定";
				mDialogMessageOfTypeA = "若测量值大于或等于下限值，并且小于等于上限值，则提示“Pass”,反之提示“Fail”";
				mDialogMessageOfTypeAA ="若测量值低于临界值，则提示”Pass“,反之提示”Fail“"; 
				mDialogMessageOfTypeB = "若测量值小于下限值，或者大于上限值，则提示“Pass”,反之提示“Fail”";
				mDialogMessageOfTypeBB = "若测量值等于临界值，则提示”Pass“,反之提示”Fail“";
				mDialogMessageOfTypeC = "若测量值等于下限值，或者等于上限值，则提示“Pass”,反之提示“Fail”";
				mDialogMessageOfTypeCC = "若测量值大于临界值，则提示”Pass“,反之提示”Fail“";
				mDialogRepeatStr="重复的测量值不过滤";
				mDialogNotRepeatStr ="过滤重复的测量值";
			} else {
				mSaveStr ="Save";
				mULStr ="Upper and Lower";
				mPtStr ="Point";
				mUpperStr ="Upper："; 
				mLowerStr ="Lower："; 
				mPointStr ="Point：";
				mTypeAStr ="Between";
				mTypeBStr ="Not Between";
				mTypeCStr ="Equal"; 
				mTypeAAStr ="Lower";
				mTypeBBStr ="Equal";
				mTypeCCStr ="Higher";				
				mRepeatStr ="Repeat";
				mNotRepeatStr ="Not Repeat";
				mRecordTimeStr ="Record Time";
				mRecordNumberStr ="Record Number";		
				mTitle3Str ="Record Time：";
				mTitle3AStr ="Record Number：";
				mTitle4Str ="Record Interval：";			
				mTitle5Str ="Minutes";
				mTitle5AStr ="Number";	
				mTitle6Str ="Seconds";
				mDialogTitleStr = "Tip:";
				mDialogYesStr="Yes";
				mDialogMessageOfTypeA = "When the measured value is greater than or equal to the lower value, and less than or equal to the upper limit value,indicating 'Pass', or that 'Fail'";
				mDialogMessageOfTypeAA ="When the measured value is lower than the critical point,indicating 'Pass', or that 'Fail'"; 
				mDialogMessageOfTypeB = "When the measured value is less than the lower value, or greater than the upper limit value,indicating 'Pass', or that 'Fail'";
				mDialogMessageOfTypeBB = "When the measured value is equal to the critical point,indicating 'Pass', or that 'Fail'";
				mDialogMessageOfTypeC = "When the measured value is equal to the lower value, or equal to the upper limit value,indicating 'Pass', or that 'Fail'";
				mDialogMessageOfTypeCC = "When the measured value is higher than the critical point,indicating 'Pass', or that 'Fail'";
				mDialogRepeatStr="Repeated measured values do not filter";
				mDialogNotRepeatStr ="Filter repeated measured values";
			}		
	}
	
	
	
	
	/**
	 * Used by updateView to queue redraw requests, which ViewHandler handles.
	 */
	protected ViewHandler mViewHandler;

	/**
	 * The order matters here. The strings must exist before layout, setContentView must run before
	 * findViewById, and getIntentValue must fill the fields before setLayoutFromValue copies them
	 * into the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.e(TAG, "1.调用了onCreate!");
		setLanguage();
		setContentView(R.layout.ut_seven_one_setting);

		Intent intent = getIntent();

		getIntentValue(intent);

		mSaveBt = (Button) findViewById(R.id.setsave);
		mULBt = (Button) findViewById(R.id.ulbutton);
		mPointBt = (Button) findViewById(R.id.ptbutton);
		mTypeBt_A = (Button) findViewById(R.id.type1);
		mTypeBt_B = (Button) findViewById(R.id.type2);
		mTypeBt_C = (Button) findViewById(R.id.type3);
		mRepeatBt = (Button) findViewById(R.id.repeat);
		mNotRepeatBt = (Button) findViewById(R.id.notrepeat);
		mRecordTimeBt = (Button) findViewById(R.id.time);
		mRecordNumberBt = (Button) findViewById(R.id.number);

		mTitle1 = (TextView) findViewById(R.id.settitle1);
		mTitle2 = (TextView) findViewById(R.id.settitle2);
		mTitle3 = (TextView) findViewById(R.id.settitle3);
		mTitle4 = (TextView) findViewById(R.id.settitle4);
		
		//初始化分钟TextView和时间间隔单位TextView
		myText1 = (TextView) findViewById(R.id.text1_setting);
		myText2 = (TextView) findViewById(R.id.text2_setting);

		mSetVal1 = (EditText) findViewById(R.id.setval1);
		mSetVal2 = (EditText) findViewById(R.id.setval2);
		mSetVal3 = (EditText) findViewById(R.id.setval3);
		mSetVal4 = (EditText) findViewById(R.id.setval4);

		// This paints every view from the field values that getIntentValue just set.
		setLayoutFromValue();

	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugUtil.e(TAG, "3.调用了OnResume!");
	}

	/* 二级页面对话框 */
	void DialogConfirmShow(CharSequence title, CharSequence message) {
		// Builds a one-button info dialog. The button's listener does nothing, and the dialog
		// closes through the default button behaviour of AlertDialog.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, mDialogYesStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.show();
	}

	/**
	 * Posts a redraw request to the UI handler. A null info is replaced with an empty Bundle,
	 * because ViewHandler ignores messages whose data is null.
	 */
	public void updateView(int tag, Bundle info) {

		Bundle bundle = new Bundle();

		if (info != null) {
			bundle = info;
		}

		// Dropping queued messages with the same tag means that several quick calls cause only one
		// pending redraw.
		mViewHandler.removeMessages(tag);

		Message msg = mViewHandler.obtainMessage(tag);
		msg.what = tag;
		msg.setData(bundle);
		mViewHandler.sendMessage(msg);
	}

	private void getIntentValue(Intent intent) {

		// Mode 0 means real time and 1 means data logging. Any other value keeps the current
		// mModeFlag. The record extras are read only in logging mode.
		int tmpInt = intent.getIntExtra(Mode, 0);

		if (tmpInt == 0) {
			mModeFlag = mRealTimeMode;
		} else if (tmpInt == 1) {
			mModeFlag = mDataLoggingMode;

			tmpInt = intent.getIntExtra(RecordMode, 0);

			if (tmpInt == 0) {
				mRecordMode = mRecordTimeMode;

				// An absent RecordTime extra gives 0, which replaces the default of 3600. The same
				// happens for RecordNumber and RecordInterval.
				mRecordTime = intent.getIntExtra(RecordTime, 0);

			} else if (tmpInt == 1) {
				mRecordMode = mRecordNumberMode;

				mRecordNumber = intent.getIntExtra(RecordNumber, 0);
			}

			mRecordTimeInterval = intent.getIntExtra(RecordInterval, 0);
		}

		// JudgeMode 0 reads the upper and lower limits and CompareType, while 1 reads the point
		// value and p_CompareType. With the extras absent, the limits become 0 and 0 instead of
		// 4000 and -4000.
		tmpInt = intent.getIntExtra(JudgeMode, 0);

		if (tmpInt == 0) {
			mJudgeType = mUpLowMode;

			rangePositive = intent.getFloatExtra(UpValue, 0);

			rangeNegtive = intent.getFloatExtra(LowValue, 0);

			tmpInt = intent.getIntExtra(CompareType, 0);

			if (tmpInt == 0) {
				mCompareType = mTypeA;
			} else if (tmpInt == 1) {
				mCompareType = mTypeB;
			} else if (tmpInt == 2) {
				mCompareType = mTypeC;
			}
		}
		else if (tmpInt == 1) {
			mJudgeType = mPointMode;

			rangePoint = intent.getFloatExtra(PointValue, 0);

			tmpInt = intent.getIntExtra(p_CompareType, 0);

			if (tmpInt == 0) {
				p_mCompareType = p_mTypeA;
			} else if (tmpInt == 1) {
				p_mCompareType = p_mTypeB;
			} else if (tmpInt == 2) {
				p_mCompareType = p_mTypeC;
			}
		}

		// Repeat 0 selects repeat and 1 selects not-repeat. Other values leave the field
		// unchanged.
		tmpInt = intent.getIntExtra(Repeat, 0);

		if (tmpInt == 0) {
			mRepeatFlag = mRepeatMode;
		} else if (tmpInt == 1) {
			mRepeatFlag = mNotRepeatMode;
		}
		
		// A missing iDMMType extra gives 0, and settingSave treats 0 the same as 1.
		iDMMTypeFlag = intent.getIntExtra("iDMMType",0);
	}

	/**
	 * Only the currently chosen button in each group is disabled here, so the disabled state shows
	 * the selection. Floats are shown through string concatenation, so 4000f appears as "4000.0".
	 */
	private void setLayoutFromValue() {
		if (mModeFlag == mRealTimeMode) {
			mRecordTimeBt.setVisibility(View.INVISIBLE);
			mRecordNumberBt.setVisibility(View.INVISIBLE);

			mTitle3.setVisibility(View.INVISIBLE);
			mTitle4.setVisibility(View.INVISIBLE);

			mSetVal3.setVisibility(View.INVISIBLE);
			mSetVal4.setVisibility(View.INVISIBLE);
			
			myText1.setVisibility(View.INVISIBLE);
			myText2.setVisibility(View.INVISIBLE);
		} else if (mModeFlag == mDataLoggingMode) {
			
			// In logging mode this sets mTitle3, mSetVal3 and myText1. The record-mode block
			// further down runs in both modes and sets the final mTitle3 text, with the colon
			// form.
			if(mRecordMode == mRecordTimeMode)		//当模式为记录时间的时候,要显示"分钟"
			{
				mTitle3.setText(mRecordTimeStr);
				mSetVal3.setText("" + mRecordTime);
				myText1.setText(mTitle5Str);
			}	
			else if(mRecordMode == mRecordNumberMode)//当模式为记录条数的时候,要显示"条"
			{
				mTitle3.setText(mRecordNumberStr);
				mSetVal3.setText("" + mRecordNumber);
				myText1.setText(mTitle5AStr);
			}
			
			mTitle4.setText(mTitle4Str);
			mSetVal4.setText("" + mRecordTimeInterval);
		}
		// Up/low mode shows both limit boxes. Point mode shows only mSetVal1, holding rangePoint,
		// and relabels the three type buttons with the point comparison words.
		if (mJudgeType == mUpLowMode) {
			mULBt.setEnabled(false);
			mPointBt.setEnabled(true);

			mTitle1.setText(mUpperStr); 
			mTitle2.setText(mLowerStr);

			mSetVal1.setText("" + rangePositive);
			mSetVal2.setText("" + rangeNegtive);

			mTypeBt_A.setText(mTypeAStr);
			mTypeBt_B.setText(mTypeBStr);
			mTypeBt_C.setText(mTypeCStr);
			if (mCompareType == mTypeA) {
				mTypeBt_A.setEnabled(false);
			} else if (mCompareType == mTypeB) {
				mTypeBt_B.setEnabled(false);
			} else if (mCompareType == mTypeC) {
				mTypeBt_C.setEnabled(false);
			}
		}
		else if (mJudgeType == mPointMode) {
			mULBt.setEnabled(true);
			mPointBt.setEnabled(false);

			mTitle1.setText(mPointStr);

			mSetVal1.setText("" + rangePoint);
			
			// INVISIBLE hides the lower-limit row but keeps its space in the layout. onClickUpLow
			// makes it VISIBLE again.
			mTitle2.setVisibility(View.INVISIBLE);
			mSetVal2.setVisibility(View.INVISIBLE);
			
			
			mTypeBt_A.setText(mTypeAAStr);
			mTypeBt_B.setText(mTypeBBStr);
			mTypeBt_C.setText(mTypeCCStr);
			
			
			if (p_mCompareType == p_mTypeA) {
				mTypeBt_A.setEnabled(false);
			} else if (p_mCompareType == p_mTypeB) {
				mTypeBt_B.setEnabled(false);
			} else if (p_mCompareType == p_mTypeC) {
				mTypeBt_C.setEnabled(false);
			}
		}

		if (mRepeatFlag == mRepeatMode) {
			mRepeatBt.setEnabled(false);
		} else if (mRepeatFlag == mNotRepeatMode) {
			mNotRepeatBt.setEnabled(false);
		}

		// This runs even in real-time mode, where these views were hidden above, so switching the
		// views' visibility later would show correct record values.
		if (mRecordMode == mRecordTimeMode) {
			mRecordTimeBt.setEnabled(false);
			mRecordNumberBt.setEnabled(true);
			
			mTitle3.setText(mTitle3Str);
			mSetVal3.setText("" + mRecordTime);
			myText1.setText(mTitle5Str);
		} 
		else if (mRecordMode == mRecordNumberMode) {
			mRecordTimeBt.setEnabled(true);
			mRecordNumberBt.setEnabled(false);
			
			mTitle3.setText(mTitle3AStr);
			mSetVal3.setText("" + mRecordNumber);
			myText1.setText(mTitle5AStr);
		}
		
		// Labels that do not depend on the current choices are set last, and they are set in every
		// mode.
		mSaveBt.setText(mSaveStr);
		mULBt.setText(mULStr);
		mPointBt.setText(mPtStr);
		mTitle2.setText(mLowerStr);
		mRepeatBt.setText(mRepeatStr);
		mNotRepeatBt.setText(mNotRepeatStr);
		mRecordTimeBt.setText(mRecordTimeStr);
		mRecordNumberBt.setText(mRecordNumberStr);
		mTitle4.setText(mTitle4Str);
		myText2.setText(mTitle6Str);

	}

	/**
	 * The result target class depends on iDMMTypeFlag. mOK starts at 1, and any failed check sets
	 * it to 0, which stops setResult and finish. The activity then stays open, with the bad fields
	 * cleared.
	 */
	private void settingSave() {
		Intent intent;
		
		// A value of 3 targets ActivityDisplayOfUT181. Both 1 and any other value target
		// ActivityDisplayOfUT71.
		if(iDMMTypeFlag == 1)
		{
			intent = new Intent(this, ActivityDisplayOfUT71.class);
			DebugUtil.e(TAG, "UT71 Setting");
		}
		else if(iDMMTypeFlag == 3)
		{
			intent = new Intent(this, ActivityDisplayOfUT181.class);
		}
		else
		{
			intent = new Intent(this, ActivityDisplayOfUT71.class);
		}
			
		int mOK = 1;

		if (mJudgeType == mUpLowMode) {
			
			CharSequence input = mSetVal1.getText(); 
			// getBytes uses the default charset, so a non-ASCII character yields bytes at or above
			// 0x80. As Java bytes these are negative, so they fall below '0' and are rejected.
			byte bytes1[] = input.toString().getBytes();
			int i;
			if(bytes1.length !=0)
			{
				for(i=0; i<bytes1.length; i++)	/* 只允许数字、开头的负号和小数点 */
				{
					// A character is allowed if it is a digit, a '-' at index 0, or a '.' at any
					// later index. For example, "-12.5" passes, while "1-2" fails at index 1 and
					// clears the box. "1.2.3" and a lone "-" pass this filter but fail in
					// parseFloat below.
					if(((bytes1[i]<'0') || (bytes1[i]>'9')) && !((i==0)&&(bytes1[i]=='-')) && !(i>0&&bytes1[i]=='.')){
						mOK = 0;
						mSetVal1.setText("");
						break;
					}
				}
			}

			input = mSetVal2.getText();
			bytes1 = input.toString().getBytes();

			if(bytes1.length != 0)
			{
				for(i=0; i<bytes1.length; i++)
				{
					if(((bytes1[i]<'0') || (bytes1[i]>'9')) && !((i==0)&&(bytes1[i]=='-')) && !(i>0&&bytes1[i]=='.')){
						mOK = 0;
						mSetVal2.setText("");
						break;
					}
				}
			}

			// An empty box skips the filter, but parseFloat("") throws NumberFormatException, so
			// mOK becomes 0. A parse failure leaves the box text as typed, unlike a filter
			// failure.
			if (mOK == 1) {
				try {
					intent.putExtra(JudgeMode, mUpLowMode);
					rangePositive = Float.parseFloat(mSetVal1.getText().toString());
					intent.putExtra(UpValue, rangePositive);
					rangeNegtive = Float.parseFloat(mSetVal2.getText().toString());
					intent.putExtra(LowValue, rangeNegtive);
				} catch (NumberFormatException e) {
					mOK = 0;
				}
			}

		} else if (mJudgeType == mPointMode) {
			CharSequence input1 = mSetVal1.getText(); 
			byte bytes1[] = input1.toString().getBytes();
			int i;
			
			// The same character filter is used as for the limits, applied only to the point value
			// in mSetVal1.
			if(bytes1.length !=0)
			{
				for(i=0; i<bytes1.length; i++)
				{
					if(((bytes1[i]<'0') || (bytes1[i]>'9')) && !((i==0)&&(bytes1[i]=='-')) && !(i>0&&bytes1[i]=='.')){
						mOK = 0;
						mSetVal1.setText("");
						break;
					}
				}
			}
			
			// JudgeMode is put before parsing. If parsing fails, mOK is 0, so the partly filled
			// intent is never returned.
			if(mOK == 1) {
				try {
					intent.putExtra(JudgeMode, mPointMode);
					rangePoint = Float.parseFloat(mSetVal1.getText().toString());
					intent.putExtra(PointValue, rangePoint);
				} catch (NumberFormatException e) {
					mOK = 0;
				}
			}
			

			
		}

		// Both compare codes are always put, whatever the judge mode, so the receiver gets the
		// stored choice for the mode that is not active too.
		if (mCompareType == mTypeA) {
			intent.putExtra(CompareType, mTypeA);
		} else if (mCompareType == mTypeB) {
			intent.putExtra(CompareType, mTypeB);
		} else if (mCompareType == mTypeC) {
			intent.putExtra(CompareType, mTypeC);
		}

		if (p_mCompareType == p_mTypeA) {
			intent.putExtra(p_CompareType, p_mTypeA);
		} else if (p_mCompareType == p_mTypeB) {
			intent.putExtra(p_CompareType, p_mTypeB);
		} else if (p_mCompareType == p_mTypeC) {
			intent.putExtra(p_CompareType, p_mTypeC);
		}

		if (mRepeatFlag == mRepeatMode) {
			intent.putExtra(Repeat, mRepeatMode);
		} else if (mRepeatFlag == mNotRepeatMode) {
			intent.putExtra(Repeat, mNotRepeatMode);
		}

		// Record extras are written only in data-logging mode. Real-time mode sends just the Mode
		// code.
		if (mModeFlag == mRealTimeMode) {
			intent.putExtra(Mode, mRealTimeMode);
		} 
		else if (mModeFlag == mDataLoggingMode) {
			intent.putExtra(Mode, mDataLoggingMode);

			if (mRecordMode == mRecordTimeMode) {
				
				CharSequence input = mSetVal3.getText();
				byte bytes1[] = input.toString().getBytes();
				int i;
				// Record time and count accept digits only, with no sign and no decimal point. For
				// example, "12a" fails at index 2 and clears mSetVal3.
				if(bytes1.length !=0)
				{
					for(i=0; i<bytes1.length; i++)	/* 只允许数字 */
					{
						if(((bytes1[i]<'0') || (bytes1[i]>'9'))){
							mOK = 0;
							mSetVal3.setText("");
							break;
						}
					}
				}
				// An empty box skips this whole block, so no RecordMode or RecordTime is put and
				// mOK is unchanged.
				if(mOK == 1 && bytes1.length != 0){
				intent.putExtra(RecordMode, mRecordTimeMode);
				try {
					mRecordTime = Integer.parseInt(mSetVal3.getText().toString());
				} catch (NumberFormatException e) {
					mRecordTime = 0;
				}
				// "0" passes the digit filter, so zero is rejected here, as is a number too long
				// for an int. The value is still put,
				// but with mOK 0 the intent is not returned.
				if(mRecordTime <= 0)
				{
					mOK =0;
					mSetVal3.setText("");
				}
	
				intent.putExtra(RecordTime, mRecordTime);
				}
			} 
			else if (mRecordMode == mRecordNumberMode) {
				CharSequence input = mSetVal3.getText();
				byte bytes1[] = input.toString().getBytes();
				// Here flag tracks whether the box held a digits-only, non-empty string. Only then
				// are RecordMode and RecordNumber parsed and put. An empty box sets flag to 0
				// without touching mOK.
				int i, flag = 1;
				if(bytes1.length !=0)
				{
					for(i=0; i<bytes1.length; i++)
					{
						if(((bytes1[i]<'0') || (bytes1[i]>'9'))){
							flag = 0;
							mOK = 0;
							mSetVal3.setText("");
							break;
						}
					}
				}
				else
				{
					
					flag = 0;
				}
				// For example, "0" gives 0 and "99999999999" overflows int and becomes 0. Both are
				// rejected below, the box is cleared, and the value is still put.
				if(flag == 1){
				intent.putExtra(RecordMode, mRecordNumberMode);
				try {
					mRecordNumber = Integer
							.parseInt(mSetVal3.getText().toString());
				} catch (NumberFormatException e) {
					mRecordNumber = 0;
				}
				if(mRecordNumber <= 0)
				{
					mOK = 0;					
					mSetVal3.setText("");
				}
				intent.putExtra(RecordNumber, mRecordNumber);
				}
			}
			
			// The interval box is checked in both record modes, using the same empty and digit
			// rules as the record count.
			CharSequence input = mSetVal4.getText();
			byte bytes1[] = input.toString().getBytes();
			int i, flag = 1;
			if(bytes1.length !=0)
			{
				for(i=0; i<bytes1.length; i++)
				{
					if(((bytes1[i]<'0') || (bytes1[i]>'9'))){
						flag = 0;
						mOK = 0;
						mSetVal4.setText("");
						break;
					}
				}
			}
			else
			{
					
				flag = 0;
			}
			// A non-empty digits-only interval is parsed. A value of 0 or an overflowing value
			// becomes at most 0 and sets mOK to 0.
			if(flag == 1){
			try {
				mRecordTimeInterval = Integer
						.parseInt(mSetVal4.getText().toString());
			} catch (NumberFormatException e) {
				mRecordTimeInterval = 0;
			}
				DebugUtil.e("TAG", "mRecordTimeInterval:"+mRecordTimeInterval);
			if(mRecordTimeInterval <= 0)
			{
				mOK =0;
				mSetVal4.setText("");
			}
			intent.putExtra(RecordInterval, mRecordTimeInterval);
			}
		}

		// Only a fully valid form returns data. The caller receives Setting_Ok with the intent as
		// result data.
		if (mOK == 1) {
			DebugUtil.e("TAG", "OK!");
			setResult(Setting_Ok, intent);
			finish();
		}
	}

	public void onClickSave(View v) {
		settingSave();
	}

	/**
	 * Switches to limit mode and reloads both boxes from rangePositive and rangeNegtive. Any text
	 * typed into mSetVal1 since the last parse is replaced.
	 */
	public void onClickUpLow(View v) {
		mJudgeType = mUpLowMode;

		mULBt.setEnabled(false);
		mPointBt.setEnabled(true);

		mTitle1.setText(mUpperStr); 
		mTitle2.setText(mLowerStr);

		// These are the values from the intent or from the last successful parse in settingSave.
		mSetVal1.setText("" + rangePositive);
		mSetVal2.setText("" + rangeNegtive);
		
		mTitle2.setVisibility(View.VISIBLE);
		mSetVal2.setVisibility(View.VISIBLE);

		mTypeBt_A.setText(mTypeAStr);
		mTypeBt_B.setText(mTypeBStr);
		mTypeBt_C.setText(mTypeCStr);
		
		// Enables the other two type buttons so that exactly one stays disabled for the stored
		// mCompareType. The point mode may have left a different button disabled.
		if (mCompareType == mTypeA) {
			mTypeBt_A.setEnabled(false);
			if (!mTypeBt_B.isEnabled()) {
				mTypeBt_B.setEnabled(true);
			}
			if (!mTypeBt_C.isEnabled()) {
				mTypeBt_C.setEnabled(true);
			}
		} else if (mCompareType == mTypeB) {
			mTypeBt_B.setEnabled(false);
			if (!mTypeBt_A.isEnabled()) {
				mTypeBt_A.setEnabled(true);
			}
			if (!mTypeBt_C.isEnabled()) {
				mTypeBt_C.setEnabled(true);
			}
		} else if (mCompareType == mTypeC) {
			mTypeBt_C.setEnabled(false);
			if (!mTypeBt_B.isEnabled()) {
				mTypeBt_B.setEnabled(true);
			}
			if (!mTypeBt_A.isEnabled()) {
				mTypeBt_A.setEnabled(true);
			}
		}
	}

	/**
	 * Switches to point mode. mSetVal1 is reloaded from rangePoint, and the buttons are relabelled
	 * to the point words, so the three buttons now select p_mCompareType.
	 */
	public void onClickPoint(View v) {
		mJudgeType = mPointMode;

		mULBt.setEnabled(true);
		mPointBt.setEnabled(false);

		mTitle1.setText(mPointStr);

		mSetVal1.setText("" + rangePoint);
		
		// The lower-limit row is hidden but keeps its place, so the other rows do not shift.
		mTitle2.setVisibility(View.INVISIBLE);
		mSetVal2.setVisibility(View.INVISIBLE);

		mTypeBt_A.setText(mTypeAAStr);
		mTypeBt_B.setText(mTypeBBStr);
		mTypeBt_C.setText(mTypeCCStr);
		
		if (p_mCompareType == p_mTypeA) {
			mTypeBt_A.setEnabled(false);
			if (!mTypeBt_B.isEnabled()) {
				mTypeBt_B.setEnabled(true);
			}
			if (!mTypeBt_C.isEnabled()) {
				mTypeBt_C.setEnabled(true);
			}
		} else if (p_mCompareType == p_mTypeB) {
			mTypeBt_B.setEnabled(false);
			if (!mTypeBt_A.isEnabled()) {
				mTypeBt_A.setEnabled(true);
			}
			if (!mTypeBt_C.isEnabled()) {
				mTypeBt_C.setEnabled(true);
			}
		} else if (p_mCompareType == p_mTypeC) {
			mTypeBt_C.setEnabled(false);
			if (!mTypeBt_B.isEnabled()) {
				mTypeBt_B.setEnabled(true);
			}
			if (!mTypeBt_A.isEnabled()) {
				mTypeBt_A.setEnabled(true);
			}
		}
	}

	/**
	 * The same button sets either mCompareType or p_mCompareType, depending on mJudgeType, and
	 * shows the matching rule text. The TypeB and TypeC handlers follow the same pattern.
	 */
	public void onClickTypeA(View v) {
		if (mJudgeType == mUpLowMode) {
			mCompareType = mTypeA;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeA);
		} else if (mJudgeType == mPointMode) {
			p_mCompareType = p_mTypeA;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeAA);
		}

		// Disabling the pressed button and enabling the others keeps exactly one button of the
		// three disabled as the selection marker.
		mTypeBt_A.setEnabled(false);

		if (!mTypeBt_B.isEnabled()) {
			mTypeBt_B.setEnabled(true);
		}
		if (!mTypeBt_C.isEnabled()) {
			mTypeBt_C.setEnabled(true);
		}
	}

	public void onClickTypeB(View v) {
		if (mJudgeType == mUpLowMode) {
			mCompareType = mTypeB;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeB);
		} else if (mJudgeType == mPointMode) {
			p_mCompareType = p_mTypeB;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeBB);
		}

		mTypeBt_B.setEnabled(false);

		if (!mTypeBt_A.isEnabled()) {
			mTypeBt_A.setEnabled(true);
		}
		if (!mTypeBt_C.isEnabled()) {
			mTypeBt_C.setEnabled(true);
		}
	}

	public void onClickTypeC(View v) {
		if (mJudgeType == mUpLowMode) {
			mCompareType = mTypeC;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeC);
		} else if (mJudgeType == mPointMode) {
			p_mCompareType = p_mTypeC;
			DialogConfirmShow(mDialogTitleStr, mDialogMessageOfTypeCC);
		}

		mTypeBt_C.setEnabled(false);

		if (!mTypeBt_B.isEnabled()) {
			mTypeBt_B.setEnabled(true);
		}
		if (!mTypeBt_A.isEnabled()) {
			mTypeBt_A.setEnabled(true);
		}
	}

	/**
	 * Repeat and not-repeat act as a pair: one is disabled to mark the choice, and a dialog
	 * explains the filtering.
	 */
	public void onClickRepeat(View v) {
		mRepeatBt.setEnabled(false);
		mNotRepeatBt.setEnabled(true);

		mRepeatFlag = mRepeatMode;
		DialogConfirmShow(mDialogTitleStr, mDialogRepeatStr);
	}

	public void onClickNotRepeat(View v) {
		mNotRepeatBt.setEnabled(false);
		mRepeatBt.setEnabled(true);

		mRepeatFlag = mNotRepeatMode;
		DialogConfirmShow(mDialogTitleStr, mDialogNotRepeatStr);
	}

	/**
	 * Changing record mode swaps the label and unit and reloads mSetVal3 from the stored field, so
	 * an unsaved edit in that box is lost.
	 */
	public void onClickRecordTime(View v) {
		mRecordTimeBt.setEnabled(false);
		mRecordNumberBt.setEnabled(true);
		mRecordMode = mRecordTimeMode;
		mTitle3.setText(mTitle3Str);
		mSetVal3.setText("" + mRecordTime);
		myText1.setText(mTitle5Str);
	}

	public void onClickRecordNumber(View v) {
		mRecordTimeBt.setEnabled(true);
		mRecordNumberBt.setEnabled(false);
		mRecordMode = mRecordNumberMode;
		mTitle3.setText(mTitle3AStr);
		mSetVal3.setText("" + mRecordNumber);
		myText1.setText(mTitle5AStr);
	}


	/**
	 * Runs on the thread whose Looper it was created with, and redraws the whole layout from the
	 * fields on request.
	 */
	class ViewHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData(); // 获取存放到msg中的数据

			// A message with no data is ignored, which is why updateView always attaches a Bundle.
			if (bundle == null)
				return;

			// StartLayoutMsg is the only code acted on. Other codes go straight to Handler's
			// default handling.
			if (msg.what == StartLayoutMsg) {
				setLayoutFromValue();
			}

			super.handleMessage(msg);
		}
	}

}
