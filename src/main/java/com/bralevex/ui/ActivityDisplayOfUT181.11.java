package com.bralevex.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;

public class ActivityDisplayOfUT181 extends Activity {

    private Button mDeviceSetBt, mRangeBt, mHoldBt, mSelectBt, mMaxMinBt;

    private TextView mMain, mMainUnit;
    private TextView mMainOther1, mMainOther2, mMainOther3, mMainOther4,
            mMainOther5;
    private TextView mOther1, mOther2, mOther3, mOther4, mOther5, mOther6,
            mOther7;
    private TextView mAux1, mAux2, mAux3;

    private DrawBarOfUT181 mBAROfUT181;
    private DrawBarOfUT181 mBAROfUT181_land;
    private DrawChartOfUT181 chartView;
    private int mButtonFlag = 0;
    private int ScreenDirection = 0;
    private int mScreenWidth, mScreenHeight;
    private int mBarHeight;

    private int mCaveFlag = 0;

    private Button mChartRecordTimeBt, mChartRecordNumberBt;
    private String mRecordNumberStr, mRecordTimeStr, mRemainingNumberStr,
            mRemainingTimeStr;
    private String mDeviceSetStr, mRangeStr, mHoldStr, mSelectStr, mMaxMinStr;
    private String mSwitchModeStr,mRangeToDeleteAllStr,mHoldToSaveStr,mSelectToStartRecord,mMaxMinToStopRecord;

    private String mZhaiyaoNameStr, mZhaiyaoStartStr, mZhaiyaoIntervalStr,
            mZhaiyaoMinuteStr, mZhaiyaoSecondStr, mZhaiyaoDurationStr,
            mZhaiyaoDayStr, mZhaiyaoHourStr, mZhaiyaoMinStr;
    private String mZhaiyaoSamplesStr, mZhaiyaoMaxStr, mZhaiyaoAveStr;
    private TextView mZhaiYao_Name, mZhaiYao_Start, mZhaiYao_Interval,
            mZhaiYao_Duration, mZhaiYao_Samples, mZhaiYao_Max, mZhaiYao_Ave,
            mZhaiYao_Min, mZhaiYao_Number;
    private TextView mCOMPJudge,mCOMPJudge_Land;

    ListView mListView1;
    ListView mListView2;

    /**
     * intNewData holds the latest received block, and only the first intLength entries are valid.
     */
    private int[] intNewData = new int[65536];
    /**
     * Only the first 9 entries are used, each holding one dot record.
     */
    private int[] intTmpData = new int[20];
    private int intLength = 0;
	private String mJudgeValue;
    /**
     * mFunctionCode and mChartOldFunctionCode are set to 2 and 10 when a trend summary is loaded.
     */
    private int mFunctionCode = 4369;
    private int mListViewSwitchFlag = 0;

    private int mDataCount = 0;
    private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
    private int mFuncCount = 0;
    private int mChartOldFunctionCode = 0;

    private int mViewTypeFlag = 0;

    private int mModeFlag = 0;

    private int mDataTransferFlag = 0;
    private int mDataTransferOfTrendReadIndex = 0;
    private int mDataTransferOfTrendDataCount = 0;
    private int mTrendRecordNumber = 0;
    private int mDataSamples = 0;
    private String mUnitOfTrend = "";

    private int mRemainRecordTime = 0;
    private int mRemainRecordNumber = 0;
    private int mCurrentRemainFlag = 0;

    private float mZhaiyao_MaxFloat, mZhaiyao_MinFloat;

    protected ViewHandler mViewHandler;

    private void drawBAR(DisplayOfUT181 disData) {
        if (disData.get_UT181BarFlag() == 1) {
            // While mCaveFlag is not 0, the bar's visibility is left unchanged even when the bar
            // flag is 1.
            if (mCaveFlag == 0) {
                if (ScreenDirection == 0) {
                    mBAROfUT181_land.setVisibility(View.INVISIBLE);
                    mBAROfUT181.setVisibility(View.VISIBLE);
                    mBAROfUT181.setBarHeight(mBarHeight);
                    // Portrait positions the bar by screen width, and landscape by screen height.
                    mBAROfUT181.setBarPosition(mScreenWidth);
                    mBAROfUT181.setBarValue(disData.get_UT181rangeMax(),
                            disData.get_UT181rangeMin(),
                            disData.get_UT181floatValueOfBar(),
                            disData.get_UT181ToolPosition(),
                            disData.get_UT181BarUnit(), 0);
                    mBAROfUT181.invalidate();
                } else {
                    mBAROfUT181.setVisibility(View.INVISIBLE);
					// During a data transfer, the landscape bar stays hidden so it does not cover
					// the trend view.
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

    private void UpdateUIOfDataTransfer() {
        if (mModeFlag == 2) {
            mDeviceSetBt.setText(mSwitchModeStr);
            mRangeBt.setText(mRangeToDeleteAllStr);
            mHoldBt.setText(mHoldToSaveStr);
            mSelectBt.setText(mSelectToStartRecord);
            mMaxMinBt.setText(mMaxMinToStopRecord);
            // Visibility is changed only when mButtonFlag is 1. Otherwise the buttons are
            // relabelled but keep their current visibility.
            if (mButtonFlag == 1) {
                // In mode 2, Select and MaxMin are shown only while mDataTransferFlag is exactly
                // 1. Range and Hold are always shown.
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

    private void UpdateUIOfZhaiYao() {
        mBAROfUT181_land.setVisibility(View.INVISIBLE);

        // This is shown as record number and read index, for example "3-1".
        String tempStr = mTrendRecordNumber + "-" + mDataTransferOfTrendReadIndex;
        mZhaiYao_Number.setText(tempStr);

        DisplayOfUT181 disData;
        try {
            // Mode 2 parses the buffer as a trend summary, and mode 3 parses it as a single
            // 9-value dot record.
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

            // The summary values above (unit, min, max, samples) must be stored before dots are
            // requested, because each dot record copies them into the chart map. The count
            // restarts at 1 and the map is emptied so that keys of a previous trend do not mix in.
            // If parsing throws, none of this reset happens and no dots are requested.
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

    private int mRecordMode = 0;
    private int mRecordTimeCount = 0;

    private void updateRecordMode() {
        long timeCountTmp;

        // Remaining time and count are shown only when mModeFlag is 1 and mCurrentRemainFlag is 1.
        // Remaining time applies in record mode 0 and remaining number otherwise. Every other case
        // shows elapsed count and time.
        if (mModeFlag == 1) {
            if (mRecordMode == 0) {
                if (mCurrentRemainFlag == 1) {
                    String numberTmp = mRecordNumberStr + mDataCount;
                    mChartRecordNumberBt.setText(numberTmp);

                    timeCountTmp = mRemainRecordTime;
                    // This is seconds shown as h:m:s with no zero padding, and hours wrap at 24.
                    // For example, 3725 gives "1:2:5", and 90000 (25 h) shows as "1:0:0".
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

    private void drawChartOfTrend(DisplayOfUT181 disData) {

        // X1SN is written only for the first record of a transfer and marks the start. X1FN is
        // overwritten on every record, so the pair always spans first to latest.
        if (mDataCount == 1) {

            String strTmp = "X1SN";
            String numTmp = "" + mDataCount;
            mDataHashMap.put(strTmp, numTmp);
            mFuncCount = 1;
        }

        String strTmp = "X1FN";
        String numTmp = "" + mDataCount;
        mDataHashMap.put(strTmp, numTmp);

        // The chart is redrawn only while mViewTypeFlag is 0. The record counters below are
        // updated either way.
        if (mViewTypeFlag == 0) {
            chartView.setViewHashOfTrend(mDataHashMap, mZhaiyao_MaxFloat,
                    mZhaiyao_MinFloat, mViewTypeFlag);
            chartView.invalidate();
        }
        updateRecordMode();
    }

    private void updateDisplay(DisplayOfUT181 disData) {

        mMain.setText(disData.get_UT181mMain());
        // The unit comes from the trend summary, not from the dot record, so every row of one
        // trend carries the same unit.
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

        // The count is incremented before any key is built, so the first record's keys start at
        // "1" and the highest key always equals mDataCount.
        mDataCount++;

        // set HashMap for Chart; every key starts with the current data count
        String strTmp = "" + mDataCount;

        String str = strTmp + "N";
        mDataHashMap.put(str, strTmp);

        str = strTmp + "M";
        mDataHashMap.put(str, mUnitOfTrend);

        str = strTmp + "R";
        // The range is stored as "min:max" taken from the summary, not from the dot values.
        mDataHashMap.put(str, mZhaiyao_MinFloat + ":" + mZhaiyao_MaxFloat);

        str = strTmp + "MV";
        mDataHashMap.put(str, disData.get_UT181mMain());

        str = strTmp + "MU";
        mDataHashMap.put(str, mUnitOfTrend);
		
		mJudgeValue = valueJudge(disData.getFloatValue());
		mMainOther5.setText(mJudgeValue);
		str = strTmp + "J";
		mDataHashMap.put(str,mJudgeValue);

        // Trend dots have no auxiliary readings, so the aux keys are filled with "-" for the list
        // rows.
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

    private void UpdateUIOfDotValue() {
        int i, j;

        // clear the comparison result
        mCOMPJudge_Land.setText(" ");
        mCOMPJudge.setText(" ");

        // every 9 values after the 6-value header form one dot record
        j = 0;
        // The loop stops two values short of intLength, so the last two values are never copied
        // into a record. A group of fewer than 9 left over at the end is dropped, because j is
        // local and starts again at 0 on the next call. For example, intLength 26 gives indices 6
        // to 23, which is 18 values and so two records.
        for (i = 6; i < intLength - 2; i++) {
            intTmpData[j++] = intNewData[i];
            if (j == 9) {
                DisplayOfUT181 disData;
                j = 0;
                try {
                    disData = new DisplayOfUT181(intTmpData, 9, 3);
                    updateDisplay(disData);

                    // Selecting mDataCount scrolls whichever list is active to the newest row.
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
        // 1 in UpdateUIOfZhaiYao, and blocks are requested until it reaches mDataSamples. After
        // that, message 4121 is posted 10 ms later instead of another read.
        mDataTransferOfTrendDataCount += intNewData[5];
        if (mDataTransferOfTrendDataCount < mDataSamples) {
            readDataTransferOfTrendDotValue(
                    mDataTransferOfTrendReadIndex,
                    mDataTransferOfTrendDataCount);

        } else {

            Message m = mViewHandler.obtainMessage(4121);
            m.what = 4121;
            mViewHandler.sendMessageDelayed(m, 10);
        }
    }

}
