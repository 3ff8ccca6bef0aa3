package com.bralevex.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;
import java.util.HashMap;

/**
 * Shows UT181 readings. Every label has a _land twin that is given the same text.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private static final String TAG = ActivityDisplayOfUT181.class
			.getSimpleName();

	/** top display panel */
	private TextView mMain, mMain_land; // primary display
	private TextView mMainUnit, mMainUnit_land; // primary unit
	private TextView mCOMPJudge_Land, mCOMPJudge; // compare result
	private TextView mMainOther1, mMainOther1_land; // top information 1
	private TextView mMainOther2, mMainOther2_land; // top information 2
	private TextView mMainOther3, mMainOther3_land; // top information 3
	private TextView mMainOther4, mMainOther4_land; // top information 4
	private TextView mMainOther5, mMainOther5_land; // top information 5

	/** secondary display */
	private TextView mAux1, mAux1_land; // secondary display 1
	private TextView mAux2, mAux2_land; // secondary display 2
	private TextView mAux3, mAux3_land; // secondary display 3
	/** information panel */
	private TextView mOther1, mOther1_land; // information panel label 1
	private TextView mOther2, mOther2_land; // information panel label 2
	private TextView mOther3, mOther3_land; // information panel label 3
	private TextView mOther4, mOther4_land; // information panel label 4
	private TextView mOther5, mOther5_land; // information panel label 5
	private TextView mOther6, mOther6_land; // information panel label 6
	private TextView mOther7, mOther7_land; // information panel label 7

	private int mToolPosition = 0;
	private int mMAXMINTime = 0;
	private int ScreenDirection = 0;
	private int mCaveFlag = 0;

	private String mDialogTitle;
	private String mDialogConfirmClearShow_MESSAGE;
	private int mDataCount = 0;
	private int mSaveFlag = 0;
	private String mJudgeValue; // comparison result
	/**
	 * Holds the stored samples under keys formed from the sample number and a field suffix.
	 */
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>();
	private int mRecordDataFlag = 0;
	/**
	 * Stays 0 until the heap check first trips.
	 */
	private int mMaxDataCount = 0;
	String mTime;
	String mDate;

	private int mCoverFlag = 0;
	private int mLowFlag = 0;

	/** top_panel display */

	private void updateTopPanel(DisplayOfUT181 wrapper) {
		
		// A null wrapper or an index of 0 or less leaves the whole display unchanged.
		if (wrapper != null && wrapper.getIndex() > 0) {

			// Every label refilled below is first blanked to a single space, so a field no branch
			// writes this frame does not keep the previous frame's text.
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

				// The two status texts are drawn in red and every other reading in white.
				mMain.setTextColor(Color.RED);
				mMain_land.setTextColor(Color.RED);

			} else {

				mMain.setTextColor(Color.WHITE);
				mMain_land.setTextColor(Color.WHITE);
			}

			// An empty main reading is shown as a dash placeholder.
			if (wrapper.get_UT181mMain() == "") {

				mMain.setText("- - - -");
				mMain_land.setText("- - - -");

			} else {

				mMain.setText(wrapper.get_UT181mMain());
				mMain_land.setText(wrapper.get_UT181mMain());
			}

			// main unit display
			if (mToolPosition == 8) {

				// Tool positions 8 and 10 show a drawable in place of unit text. The unit labels
				// keep the blank from the reset, and only the non-_land view's text size changes.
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

				// Several labels are written by more than one block, and the last writer wins.
				// mOther5 and mOther7 can be overwritten by the comparison and record blocks.
				// mMainOther3 can be overwritten by comparison and record. mMainOther1 can be
				// overwritten by the mode labels further down.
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

				if (mMAXMINTime == 1) {
					mOther6.setText("Maximum");
					mOther6_land.setText("Maximum");
					mOther3.setText(wrapper.get_UT181Aux3Time());
					mOther3_land.setText(wrapper.get_UT181Aux3Time());
					// With mMAXMINTime at 1 the secondary values are crossed. The first secondary
					// view shows the third value as the maximum, and the third view shows the
					// first value as the minimum.
					mAux1.setText(wrapper.get_UT181mAux3() + "  "
							+ wrapper.get_UT181mAux3Unit());
					mAux1_land.setText(wrapper.get_UT181mAux3() + "  "
							+ wrapper.get_UT181mAux3Unit());
				} else {

					mOther6.setText(" ");
					mOther6_land.setText(" ");

					if (wrapper.get_UT181mAux1() == "-") {

						// A "-" value shows the placeholder followed by the unit.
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

			String tmpStr = wrapper.get_UT181mAux2Unit();
			// Sizes are reset every frame because the PeakMin branch enlarges them to 49 and 75.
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

					// With a PeakMin reading, the second value is shown large and without its
					// unit. The unit goes to mOther3 instead.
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

			if (wrapper.get_UT181COMPFlag() == 1) {

				// Only "FAIL" is drawn in red, and any other judge text is drawn in green.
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

				// Without comparison, mJudgeValue is shown except while the main reading is a
				// status text.
				if (wrapper.get_UT181mMain() == "Lead Error!"
						|| wrapper.get_UT181mMain() == "Discharge") {
					mMainOther5.setText(" ");
					mMainOther5_land.setText(" ");
				} else {
					mMainOther5.setText(mJudgeValue);
					mMainOther5_land.setText(mJudgeValue);
				}
			}

			// record
			if (wrapper.get_UT181RECORDFlag() == 1) {

				// Mirrors the device record flag on every frame that passes the check above.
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
				// The mode label takes precedence over the Other and PeakMax texts written
				// earlier.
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

				mMainOther3.setBackgroundResource(0);
				mMainOther3_land.setBackgroundResource(0);

				// With no HV text, ScreenDirection 0 shows only the non-_land label. Otherwise the
				// _land label is shown only when mCaveFlag is 0, and its visibility is left
				// unchanged when mCaveFlag is nonzero.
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

				if (mCaveFlag == 0) {

					// The hv drawable goes on the non-_land label only, and the _land label is
					// hidden either way.
					mMainOther3.setBackgroundResource(R.drawable.hv);
					mMainOther3.setVisibility(View.VISIBLE);
					mMainOther3_land.setVisibility(View.INVISIBLE);
				} else {

					mMainOther3.setBackgroundResource(0);
					mMainOther3.setVisibility(View.INVISIBLE);
					mMainOther3_land.setVisibility(View.INVISIBLE);
				}

			}

			// A sample is stored only when mode, range, main value and unit are all non-empty and
			// the main value is not an error text.
			if (wrapper.get_UT181mMain() != ""
					&& wrapper.get_UT181mMode() != ""
					&& wrapper.get_UT181mRange() != ""
					&& wrapper.get_UT181mMainUnit() != ""
					&& wrapper.get_UT181mMain() != "Lead Error!"
					&& wrapper.get_UT181mMain() != "Discharge") {

				try {

					// A zero cap means no limit has been reached yet, so every sample goes through
					// the heap check until it trips.
					if (mMaxDataCount != 0) {

						if (mDataCount < mMaxDataCount) {

							mCoverFlag = 0;
							mDataCount = mDataCount + 1;
							String value = mDataCount + "";

							// Each sample stores 14 entries keyed by its number plus a letter
							// suffix. Sample 12 gives "12N", "12M" and so on up to "12T".
							// Numbering starts at 1 because the count is raised before use.
							mDataHashMap.put(value + "N", value);

							mDataHashMap.put(value + "M",
									wrapper.get_UT181mMode());

							mDataHashMap.put(value + "R",
									wrapper.get_UT181mRange());

							mDataHashMap.put(value + "MV",
									wrapper.get_UT181mMain());

							mDataHashMap.put(value + "MU",
									wrapper.get_UT181mMainUnit());

							// The stored judge is the device's own only in comparison mode,
							// otherwise it is mJudgeValue.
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
								// The "D" key receives the time and the "T" key the date, and
								// anything reading the map must follow this pairing. Device
								// read-back values are used only when the read-back date is
								// non-empty, otherwise the mTime and mDate fields are used.
								mDataHashMap.put(value + "D",
										wrapper.get_UT181ReadBackTime());
								mDataHashMap.put(value + "T",
										wrapper.get_UT181ReadBackDate());
							} else {
								mDataHashMap.put(value + "D", mTime);
								mDataHashMap.put(value + "T", mDate);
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
						// The heap check runs before each sample is stored. Storing stops once 1.5
						// times the current heap exceeds the heap limit. Example: a 100 MB total
						// gives a half of 50 MB and a need of 150 MB, so a 128 MB limit stops
						// storing. The division is integral, so an odd byte count drops one byte
						// before the multiply.
						long halfTotal = info.totalMemory() / 2;
						long neededSize = halfTotal * 3;
						long maxSize = info.maxMemory();

						if (neededSize > maxSize) {

							mSaveFlag = 1;
							mLowFlag = 1;
							DebugUtil.e(TAG, "内存较低1");
							// Freezing the cap at the current count sends every later sample to
							// the capped branch, where the count equals the cap. Each further
							// valid sample then raises the clear dialog again.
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
										wrapper.get_UT181ReadBackTime());
								mDataHashMap.put(value + "T",
										wrapper.get_UT181ReadBackDate());
							} else {
								mDataHashMap.put(value + "D", mTime);
								mDataHashMap.put(value + "T", mDate);
							}

						}
					}
				} catch (Exception e) {
					// A failure while storing is printed and dropped, and the chart is still drawn
					// below.
					e.printStackTrace();
				}

				// The chart updates only on frames with a complete, non-error reading, even when
				// storage was refused.
				drawChart(wrapper);
			}
		}
	}

}
