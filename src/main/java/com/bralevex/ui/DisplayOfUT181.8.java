package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

/**
 * Decodes a frame held in rawData into display strings. Read-back frames (ReadBackDataFlag == 1)
 * carry their flag bytes four places later, at 9 and 10 instead of 5 and 6.
 */
public class DisplayOfUT181 {

	private int[] rawData;
	/**
	 * maximum value in range
	 */
	private int rangeMax;
	/**
	 * minimum value in range
	 */
	private int rangeMin;
	/**
	 * main measure string
	 */
	private String mMain;
	/**
	 * main unit measure string
	 */
	private String mMainUnit;
	/**
	 * aux1 string
	 */
	private String mAux1;
	private String mAux1Unit;

	/**
	 * aux2 string
	 */
	private String mAux2;
	private String mAux2Unit;

	/**
	 * aux3 string
	 */
	private String mAux3;
	private String mAux3Unit;

	/**
	 * AUTO string
	 */
	private String mAutoStr;

	private String mMaxMinStr;
	private String mPeakMax;
	private String mPeakMin;
	private String mHIGHStr;
	private String mLOWStr;
	private String mCOMPStr;
	private String mCOMPJudgeStr;
	private String mHVStr;
	private String mRange;
	private String mMODEStr;
	private String mHoldStr;
	private String mMode;

	private String mComUnit;

	private String mDotValTimeStr;
	
	private String mT1T2Str;
	private String mT2T1Str;
	private String mT1_T2Str;
	private String mT2_T1Str;

	private String mZhaiyao_NameStr;
	private String mZhaiyao_UnitStr;
	private String mZhaiyao_IntervalSecStr;
	private String mZhaiyao_IntervalMinStr;
	private String mZhaiyao_DurationSecStr;
	private String mZhaiyao_DurationMinStr;
	private String mZhaiyao_DurationHourStr;
	private String mZhaiyao_DurationDayStr;
	private String mZhaiyao_StartStr;
	private String mZhaiyao_MaxStr;
	private String mZhaiyao_MinStr;
	private String mZhaiyao_AvgStr;
	private float mZhaiyao_MaxFloat;
	private float mZhaiyao_MinFloat;
	private float mZhaiyao_AvgFloat;
	private int mZhaiyao_Samples;

	private int mMAXMINFlag;
	private int COMPFlag = 0;
	private int RECORDFlag = 0;

	private int ReadBackDataFlag = 0;

	private String mOtherStr;
	
	/**
	 * At most one of MAX MIN, COMP and RECORD is taken, in that priority. mComUnit is appended to,
	 * so mInitString must clear it before each frame.
	 */
	private void mForDataType() {
		mMAXMINFlag = 0;
		COMPFlag = 0;
		RECORDFlag = 0;
		mMaxMinStr = "";
		if (ReadBackDataFlag == 1) { // read back data
			if ((rawData[9] & 0x20) == 0x20) {
				DebugUtil.e("TAG", "回读型数据MaxMin");
				mMAXMINFlag = 1;
				mMaxMinStr = "MAX MIN";
				// The read-back unit text sits at 46..53 instead of 42..49. A zero byte ends it
				// early, and 0xb0 becomes a degree sign.
				int i = 46;
				while (i < 54) {
					if (rawData[i] == 0)
						break;
					if (rawData[i] == 0xb0) {
						mComUnit = mComUnit + "°";
					} else
						mComUnit += hexToASIC_II(rawData[i]);
					i++;
				}
			} else if ((rawData[10] & 0x10) == 0x10) {
				mCOMPStr = "COMP";
				COMPFlag = 1;
			}

			else if ((rawData[10] & 0x20) == 0x20) {
				RECORDFlag = 1;
			}

		} else {
			if ((rawData[5] & 0x20) == 0x20) {
				mMAXMINFlag = 1;
				mMaxMinStr = "MAX MIN";
				int i = 42;
				while (i < 50) {
					if (rawData[i] == 0)
						break;
					if (rawData[i] == 0xb0) {
						mComUnit = mComUnit + "°";
					} else
						mComUnit += hexToASIC_II(rawData[i]);
					i++;
				}

			}

			else if ((rawData[6] & 0x10) == 0x10) {
				mCOMPStr = "COMP";
				COMPFlag = 1;
			}

			else if ((rawData[6] & 0x20) == 0x20) {
				RECORDFlag = 1;
			}

		}
	}

	private void mForPeak() {
		mPeakMax = "";
		mPeakMin = "";
		if (ReadBackDataFlag == 1) { // read back data
			if ((rawData[9] & 0x40) == 0x40) {
				mPeakMax = "PeakMax";
				mPeakMin = "PeakMin";
			}
		}

		else {
			if ((rawData[5] & 0x40) == 0x40) {
				mPeakMax = "PeakMax";
				mPeakMin = "PeakMin";
			}

		}
	}

	private void mForHOLD() {
		mHoldStr = "";
		if (ReadBackDataFlag == 1) { // read back data
			if ((rawData[9] & 0x80) == 0x80) {
				mHoldStr = "HOLD";
			}
		}

		else {
			if ((rawData[5] & 0x80) == 0x80) {
				mHoldStr = "HOLD";
			}

		}
	}

	/**
	 * Defaults to MANUAL, so a clear bit 0 never leaves the previous frame's text.
	 */
	private void mForAUTO() {
		mAutoStr = "MANUAL";
		if (ReadBackDataFlag == 1) { // read back data
			if ((rawData[10] & 0x01) == 0x01) {
				mAutoStr = "AUTO";
			}
		} else {
			if ((rawData[6] & 0x01) == 0x01) {
				mAutoStr = "AUTO";
			}

		}
	}

	private void mForHV() {
		mHVStr = "";
		if (ReadBackDataFlag == 1) { // read back data
			if ((rawData[10] & 0x02) == 0x02) {
				mHVStr = "HV";
			}
		} else {
			if ((rawData[6] & 0x02) == 0x02) {
				mHVStr = "HV";
			}

		}
	}

	private void mForCAP_DC() {
	}

	private void mForLEAD_X() {
	}
	

	private void mInitString() {
		mMain = "";
		mMainUnit = "";
		mAux1 = "";
		mAux1Unit = "";
		mAux2 = "";
		mAux2Unit = "";
		mAux3 = "";
		mAux3Unit = "";
		mMode = "";
		mRange = "";
		mComUnit = "";
		mPeakMax = "";
		mPeakMin = "";
		mOtherStr = "";

		rangeMax = 0;
		rangeMin = 0;

		mT1T2Str = "";
		mT2T1Str = "";
		
		mT1_T2Str = "";
		mT2_T1Str = "";
		
		mDotValTimeStr = "";
		mCOMPStr = "";
		mMODEStr = "";
		mLOWStr = "";
		mHIGHStr = "";
		mCOMPJudgeStr = "";
	}

	private void mZhaiyaoInit() {
		mZhaiyao_NameStr = "";
		mZhaiyao_UnitStr = "";
		mZhaiyao_IntervalSecStr = "";
		mZhaiyao_IntervalMinStr = "";
		mZhaiyao_DurationSecStr = "";
		mZhaiyao_DurationMinStr = "";
		mZhaiyao_DurationHourStr = "";
		mZhaiyao_DurationDayStr = "";
		mZhaiyao_StartStr = "";
		mZhaiyao_MaxStr = "";
		mZhaiyao_MinStr = "";
		mZhaiyao_AvgStr = "";
		mZhaiyao_Samples = 0;
		mZhaiyao_MaxFloat = 0;
		mZhaiyao_MinFloat = 0;
		mZhaiyao_AvgFloat = 0;
	}

	/**
	 * Summary layout, all multi-byte fields low byte first: name at 5..15, unit at 16..23,
	 * interval at 24..25, duration at 26..29, samples at 30..33, max at 34..38, avg at 39..43, min
	 * at 44..48, start at 49..52.
	 */
	private void analyzeOfZhaiyao() {
		int intTmp, tmpInt;
		int i = 5;
		while (i <= 15) {
			if (rawData[i] == 0)
				break;
			if (rawData[i] == 0xb0) {
				mZhaiyao_NameStr = mZhaiyao_NameStr + "°";
			} else
				mZhaiyao_NameStr += hexToASIC_II(rawData[i]);
			i++;
		}
		i = 16;
		while (i <= 23) {
			if (rawData[i] == 0)
				break;
			if (rawData[i] == 0xb0) {
				mZhaiyao_UnitStr = mZhaiyao_UnitStr + "°";
			} else
				mZhaiyao_UnitStr += hexToASIC_II(rawData[i]);
			i++;
		}

		// Interval in seconds, for example 125 gives minutes 2 and seconds 5.
		intTmp = (rawData[25] << 8);
		intTmp += (rawData[24]);
		tmpInt = (intTmp / 60) % 60;
		mZhaiyao_IntervalMinStr = mZhaiyao_IntervalMinStr + tmpInt;
		tmpInt = (intTmp) % 60;
		mZhaiyao_IntervalSecStr = mZhaiyao_IntervalSecStr + tmpInt;

		intTmp = 0;
		// Each byte is written back into rawData already shifted, so these entries no longer hold
		// raw bytes afterwards.
		for (i = 0; i <= 3; i++) {
			rawData[26 + i] = (rawData[26 + i] << (8 * i));
			intTmp = (intTmp + rawData[26 + i]);
		}

		// Duration in seconds, for example 3725 gives 5 s, 2 min, 1 h, 0 days.
		tmpInt = (intTmp) % 60;
		mZhaiyao_DurationSecStr = mZhaiyao_DurationSecStr + tmpInt;
		tmpInt = (intTmp / 60) % 60;
		mZhaiyao_DurationMinStr = mZhaiyao_DurationMinStr + tmpInt;
		tmpInt = (intTmp / 3600) % 60;
		mZhaiyao_DurationHourStr = mZhaiyao_DurationHourStr + tmpInt;
		tmpInt = (intTmp / 3600 / 24) % 60;
		mZhaiyao_DurationDayStr = mZhaiyao_DurationDayStr + tmpInt;

		intTmp = 0;
		for (i = 0; i <= 3; i++) {
			rawData[30 + i] = (rawData[30 + i] << (8 * i));
			intTmp = (intTmp + rawData[30 + i]);
		}
		mZhaiyao_Samples = intTmp;

		/* Max */
		switch (rawData[38] & 0x0f) {
		case 0: // 32bits float

			/* read 4BYTEs downwards data */
			intTmp = 0;
			for (i = 0; i <= 3; i++) {
				rawData[34 + i] = (rawData[34 + i] << (8 * i));
				intTmp = (intTmp + rawData[34 + i]);
			}

			// Hand decoding of an IEEE 754 single. For example, bytes 00 00 20 41 give 0x41200000:
			// E = 130 and mantissa 0xA00000, so the value is 0xA00000 * 2^-20 = 10.0.
			int S = (intTmp >> 31);
			int E;
			int Temp;
			float Val;

			if (S == 0)
				S = 1;
			else
				S = -1;
			E = ((intTmp >> 23) & 0xff);
			// A zero exponent means a subnormal value. Doubling the raw mantissa gives m * 2^-149
			// under the shared 2^(E-150) scale.
			if (E == 0) {

				Temp = intTmp & 0x7fffff;
				Temp = Temp << 1;
			} else {

				Temp = intTmp & 0x7fffff;
				Temp = (Temp | 0x800000);
			}

			Val = (float) (S * Temp * Math.pow(2, (E - 150)));

			// The high nibble gives the decimal places shown, from 0x10 for one to 0x40 for four.
			// Anything else shows none.
			tmpInt = rawData[38] & 0xf0;
			if (tmpInt == 0x40) {
				mZhaiyao_MaxStr = String.format("%.4f", Val);
			} else if (tmpInt == 0x30) {
				mZhaiyao_MaxStr = String.format("%.3f", Val);
			} else if (tmpInt == 0x20) {
				mZhaiyao_MaxStr = String.format("%.2f", Val);
			} else if (tmpInt == 0x10) {
				mZhaiyao_MaxStr = String.format("%.1f", Val);
			} else {
				mZhaiyao_MaxStr = String.format("%.0f", Val);
			}
			// The float is re-parsed from the formatted text, so it carries only the displayed
			// precision.
			mZhaiyao_MaxFloat = Float.parseFloat(mZhaiyao_MaxStr);
			break;
		case 0x01:
			mZhaiyao_MaxStr = "0L";
			mZhaiyao_MaxFloat = Float.MAX_VALUE;
			break;
		case 0x02:
			mZhaiyao_MaxStr = "-0L";
			mZhaiyao_MaxFloat = Float.MIN_VALUE;
			break;
		}

		/* AVG */
		switch (rawData[43] & 0x0f) {
		case 0: // 32bits float

			/* read 4BYTEs downwards data */
			intTmp = 0;
			for (i = 0; i <= 3; i++) {
				rawData[39 + i] = (rawData[39 + i] << (8 * i));
				intTmp = (intTmp + rawData[39 + i]);
			}

			int S = (intTmp >> 31);
			int E;
			int Temp;
			float Val;

			if (S == 0)
				S = 1;
			else
				S = -1;
			E = ((intTmp >> 23) & 0xff);
			if (E == 0) {

				Temp = intTmp & 0x7fffff;
				Temp = Temp << 1;
			} else {

				Temp = intTmp & 0x7fffff;
				Temp = (Temp | 0x800000);
			}

			Val = (float) (S * Temp * Math.pow(2, (E - 150)));

			tmpInt = rawData[43] & 0xf0;
			if (tmpInt == 0x40) {
				mZhaiyao_AvgStr = String.format("%.4f", Val);
			} else if (tmpInt == 0x30) {
				mZhaiyao_AvgStr = String.format("%.3f", Val);
			} else if (tmpInt == 0x20) {
				mZhaiyao_AvgStr = String.format("%.2f", Val);
			} else if (tmpInt == 0x10) {
				mZhaiyao_AvgStr = String.format("%.1f", Val);
			} else {
				mZhaiyao_AvgStr = String.format("%.0f", Val);
			}
			mZhaiyao_AvgFloat = Float.parseFloat(mZhaiyao_AvgStr);
			break;
		case 0x01:
			mZhaiyao_AvgStr = "0L";
			mZhaiyao_AvgFloat = Float.MAX_VALUE;
			break;
		case 0x02:
			mZhaiyao_AvgStr = "-0L";
			mZhaiyao_AvgFloat = Float.MIN_VALUE;
			break;
		}

		/* Min */
		switch (rawData[48] & 0x0f) {
		case 0: // 32bits float

			/* read 4BYTEs downwards data */
			intTmp = 0;
			for (i = 0; i <= 3; i++) {
				rawData[44 + i] = (rawData[44 + i] << (8 * i));
				intTmp = (intTmp + rawData[44 + i]);
			}

			int S = (intTmp >> 31);
			int E;
			int Temp;
			float Val;

			if (S == 0)
				S = 1;
			else
				S = -1;
			E = ((intTmp >> 23) & 0xff);
			if (E == 0) {

				Temp = intTmp & 0x7fffff;
				Temp = Temp << 1;
			} else {

				Temp = intTmp & 0x7fffff;
				Temp = (Temp | 0x800000);
			}

			Val = (float) (S * Temp * Math.pow(2, (E - 150)));

			tmpInt = rawData[48] & 0xf0;
			if (tmpInt == 0x40) {
				mZhaiyao_MinStr = String.format("%.4f", Val);
			} else if (tmpInt == 0x30) {
				mZhaiyao_MinStr = String.format("%.3f", Val);
			} else if (tmpInt == 0x20) {
				mZhaiyao_MinStr = String.format("%.2f", Val);
			} else if (tmpInt == 0x10) {
				mZhaiyao_MinStr = String.format("%.1f", Val);
			} else {
				mZhaiyao_MinStr = String.format("%.0f", Val);
			}
			mZhaiyao_MinFloat = Float.parseFloat(mZhaiyao_MinStr);
			break;
		case 0x01:
			mZhaiyao_MinStr = "0L";
			mZhaiyao_MinFloat = Float.MAX_VALUE;
			break;
		case 0x02:
			mZhaiyao_MinStr = "-0L";
			mZhaiyao_MinFloat = Float.MIN_VALUE;
			break;
		}

		intTmp = 0;
		for (i = 0; i <= 3; i++) {
			rawData[49 + i] = (rawData[49 + i] << (8 * i));
			intTmp = (intTmp + rawData[49 + i]);
		}
		// Packed start time: bits 0..5 are years after 2000, 6..9 month, 10..14 day, 15..19 hour,
		// 20..25 minute and 26..31 second.
		tmpInt = (intTmp & 0x0000003f) + 2000;
		mZhaiyao_StartStr = "" + tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + "/";
		tmpInt = (intTmp & 0x000003c0) >> 6;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + "/";
		tmpInt = (intTmp & 0x00007c00) >> 10;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + " ";
		tmpInt = (intTmp & 0x000f8000) >> 15;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + ":";
		tmpInt = (intTmp & 0x03f00000) >> 20;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + ":";
		// The shift is signed, so a set bit 31 gives a negative value, and its sign is removed
		// below.
		tmpInt = (intTmp & 0xfc000000) >> 26;
		if (tmpInt < 0)
			tmpInt = 0 - tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
	}

}
