package com.bralevex.ui;

/**
 * Holds the display fields decoded from one raw frame; analyze fills them in a fixed order.
 */
public class DisplayOfUT181 {

	// 定义索引序号
	private static int ticker = 1;
	private String mMain = null;
	private String mAux1 = null;
	private String mAux1Unit = null;
	private String mAux2 = null;
	private String mAux2Unit = null;
	private String mAux3 = null;
	private String mAux3Unit = null;
	private String mMode = null;
	private String mRange = null;
	private String mRECORDStr = null;

	private String mRELStr = null;
	private String mPeakMax = null;
	private String mPeakMin = null;
	private String mMaxMinStr = null;
	public float floatValue = 0;
	private int[] rawData; // 模块数据原始串
	private String mHoldStr = null;
	private String mAutoStr = null;
	private String mOtherStr = null;
	private String mHVStr = null;
	private int rangeMax;
	private int rangeMin;
	private float floatValueOfBar = 0;
	private String mBarUnit = null;
	private int mBarFlag;
	private String mMainUnit = null;
	private String mReadBackTime;// 回读时间，到秒
	private String mReadBackDate;// 回读日期
	private String mRECORDElapsedTimeStr = null;
	private String mRECORDRemainingTimeStr = null;
	private String mRECORDSamplesStartStr = null;

	private int mToolPosition;
	private String mT1T2Str = null;
	private String mT2T1Str = null;
	private String mT1_T2Str = null;
	private String mT2_T1Str = null;

	private int mMAXMINFlag;
	private String mAux1Time = null;
	private String mAux2Time = null;
	private String mAux3Time = null;

	private String mZhaiyao_NameStr = null;// 物理量名称字符串
	private String mZhaiyao_UnitStr = null;// 物理量单位字符串
	private String mZhaiyao_IntervalSecStr = null;// 时间秒间隔数字符串
	private String mZhaiyao_IntervalMinStr = null;// 时间分间隔数字符串
	private String mZhaiyao_DurationSecStr = null;// 测量时长秒部分字符串
	private String mZhaiyao_DurationMinStr = null;// 测量时长分部分字符串
	private String mZhaiyao_DurationHourStr = null;// 测量时长小时部分字符串
	private String mZhaiyao_DurationDayStr = null;// 测量时长天部分字符串
	private String mZhaiyao_StartStr = null;// 开始时间字符串
	private String mZhaiyao_MaxStr = null;// 最大值字符串
	private String mZhaiyao_MinStr = null;// 最小值字符串
	private String mZhaiyao_AvgStr = null;// 平均值字符串
	private int mZhaiyao_Samples;// 测量点个数
	private float mZhaiyao_MaxFloat;// 最大值float值
	private float mZhaiyao_MinFloat;// 最低值float值
	private float mZhaiyao_AvgFloat;// 平均值float值

	private String mDotValTimeStr = null;// 点值时间字符串
	private String mDotValDateStr = null;// 点值日期字符串

	private int COMPFlag = 0;
	private int RECORDFlag = 0;
	private int ReadBackDataFlag = 0;

	private String mCOMPStr = null;
	private String mMODEStr = null;
	private String mLOWStr = null;
	private String mHIGHStr = null;
	private String mCOMPJudgeStr = null;

	private int index = 0;

	private void mForRECORD() {

		byte b = (byte) rawData[6];
		// bit7 为导线错误标志
		if ((byte) (b & 0x80) == (byte) 0x80) {
			mMain = "Lead Error!";
		} else {
			byte tmpbyte = (byte) rawData[14];
			byte bpos, bpos1 = (byte) (rawData[14]);
			tmpbyte = (byte) (tmpbyte & 0x0f);
			bpos = (byte) (tmpbyte & 0x0f);
			// Bits 4..6 give the number of decimals shown, 0x10 to 0x40 for one to four places;
			// any other value shows none.
			bpos1 = (byte) (bpos1 & 0x70);
			// A(浮点小数)
			switch (bpos) {
				case 0: {
					int A_Data = 0, B_Data = 0, C_Data = 0, Judge_Data = 0;

					for (C_Data = 0; C_Data <= 3; C_Data++) {
						// This shifts the array entry in place rather than in a temporary, so
						// after this method bytes 10..13, 23..38 no longer hold 0..255 values and
						// a second pass over the same rawData would shift them twice.
						rawData[C_Data + 10] <<= C_Data * 8;
						A_Data += rawData[C_Data + 10];
					}
					// Arithmetic shift leaves 0 for a clear sign bit and -1 for a set one; it is
					// mapped to +1 or -1 as the sign factor.
					B_Data = A_Data >> 31;
					if (0 == B_Data) {
						B_Data = 1;
					} else {
						B_Data = -1;
					}

					// Bytes 10..13 hold a little-endian IEEE 754 single: bit 31 is the sign, bits
					// 23..30 the exponent, bits 0..22 the mantissa. Scaling by 2^(exponent-150)
					// applies the bias of 127 and the 23 mantissa bits together; for example
					// 0x3F800000 gives 8388608 * 2^-23 = 1.0.
					Judge_Data = (A_Data >> 23) & 0x000000ff;

					if (0 == Judge_Data) {
						// An exponent of 0 means a subnormal with no implicit leading bit;
						// shifting left by one turns the scale of 2^-150 into the 2^-149 that such
						// values need.
						C_Data = (A_Data & 0x007FFFFF) << 1;
					} else {
						C_Data = (A_Data & 0x007FFFFF) | 0x00800000;
					}
					float tmp_Data = (float) (B_Data * C_Data * Math.pow(2.0, Judge_Data - 150));
					floatValue = tmp_Data;
					if (bpos1 == (byte) 0x40) {
						mMain = String.format("%.4f", floatValue);
					} else if (bpos1 == (byte) 0x30) {
						mMain = String.format("%.3f", floatValue);
					} else if (bpos1 == (byte) 0x20) {
						mMain = String.format("%.2f", floatValue);
					} else if (bpos1 == (byte) 0x10) {
						mMain = String.format("%.1f", floatValue);
					} else {
						mMain = String.format("%.0f", floatValue);
					}
				}
				break;
				// Codes 1 and 2 show an overload text instead of a number; codes 3..15 leave mMain
				// and floatValue unchanged.
				case 1:
					mMain = "0L";
					floatValue = Float.MAX_VALUE;
					break;
				case 2:
					mMain = "-0L";
					floatValue = Float.MIN_VALUE;
					break;
			}

		}
		// The unit is rebuilt from empty on each call so text from an earlier frame is not kept.
		mMainUnit = "";
		int i = 15;
		// 主值单位
		for (i = 15; i < 15 + 8; i++) {
			// The unit is at most eight characters from bytes 15..22, ending early at a zero byte;
			// 0xB0 is written as a degree sign.
			if (rawData[i] == 0) {
				break;
			}
			if (rawData[i] == 0xb0) {
				mMainUnit += "°";
			} else {
				mMainUnit += hexToASIC_II(rawData[i]);
			}
		}

		// 记录时记录状态
		mRECORDElapsedTimeStr = "Elapsed Time: ";
		mRECORDRemainingTimeStr = "Remaining Time: ";
		mRECORDSamplesStartStr = "Samples: ";
		mRECORDStr = "REC";
		// Elapsed Time
		int Temp_Time = 0, A_Data = 0;
		String temptimeStr = "";
		// Bytes 23..26 are elapsed seconds, little-endian. Hours are padded to four digits; for
		// example 3725 s prints as "0001:02:05", and 10000 hours or more print unpadded.
		for (i = 0; i <= 3; i++) {
			rawData[i + 23] <<= i * 8;
			Temp_Time += rawData[i + 23];
		}
		// 时长秒数计算方式，3600=一个小时，计算出小时，不足四位的加0
		A_Data = Temp_Time / 3600;
		if (A_Data < 10) {
			temptimeStr = "000";
		} else if (A_Data < 100) {
			temptimeStr = "00";
		} else if (A_Data < 1000) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDElapsedTimeStr += temptimeStr;// 加小时
		mRECORDElapsedTimeStr += ":";
		temptimeStr = "";
		A_Data = (Temp_Time / 60) % 60;
		if (A_Data < 10) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDElapsedTimeStr += temptimeStr;// 加分钟
		mRECORDElapsedTimeStr += ":";
		temptimeStr = "";
		A_Data = Temp_Time % 60;
		if (A_Data < 10) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDElapsedTimeStr += temptimeStr;// 加秒钟
		// Remaining Time:
		A_Data = Temp_Time = 0;
		// Bytes 27..30 are remaining seconds, formatted the same way as the elapsed time.
		for (i = 0; i <= 3; i++) {
			rawData[i + 27] <<= i * 8;
			Temp_Time += rawData[i + 27];
		}
		// 时长秒数计算方式，3600=1个小时
		temptimeStr = "";
		A_Data = Temp_Time / 3600;
		if (A_Data < 10) {
			temptimeStr = "000";
		} else if (A_Data < 100) {
			temptimeStr = "00";
		} else if (A_Data < 1000) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDRemainingTimeStr += temptimeStr;// 加小时
		mRECORDRemainingTimeStr += ":";
		temptimeStr = "";
		A_Data = (Temp_Time / 60) % 60;
		if (A_Data < 10) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDRemainingTimeStr += temptimeStr;// 加分钟
		mRECORDRemainingTimeStr += ":";
		temptimeStr = "";
		A_Data = Temp_Time % 60;
		if (A_Data < 10) {
			temptimeStr = "0";
		}
		temptimeStr += A_Data;
		mRECORDRemainingTimeStr += temptimeStr;// 加秒钟

		// Samples
		A_Data = Temp_Time = 0;
		// Bytes 31..34 are the sample count, padded to six digits, so 42 prints as "000042".
		for (i = 0; i <= 3; i++) {
			rawData[i + 31] <<= i * 8;
			Temp_Time += rawData[i + 31];
		}
		temptimeStr = "";
		if (Temp_Time < 10) {// 不足位数添0
			temptimeStr = "00000";
		} else if (Temp_Time < 100) {
			temptimeStr = "0000";
		} else if (Temp_Time < 1000) {
			temptimeStr = "000";
		} else if (Temp_Time < 10000) {
			temptimeStr = "00";
		} else if (Temp_Time < 100000) {
			temptimeStr = "0";
		}
		temptimeStr += Temp_Time;
		mRECORDSamplesStartStr += temptimeStr;
		Temp_Time = 0;
		// 在后面加" Start:"
		mRECORDSamplesStartStr += "   Start: ";
		// Bytes 35..38 pack the start stamp as bit fields: year 0..5, month 6..9, day 10..14, hour
		// 15..19, minute 20..25, second 26..31. The year is printed raw here, without the 2000
		// offset that the read-back date adds.
		for (i = 0; i <= 3; i++) {
			rawData[i + 35] <<= i * 8;
			Temp_Time += rawData[i + 35];
		}

		// Date
		int A_Calculate = Temp_Time & 0x3F;// year
		mRECORDSamplesStartStr += A_Calculate;
		mRECORDSamplesStartStr += "/";
		A_Calculate = (Temp_Time & 0x3C0) >> 6; // month
		mRECORDSamplesStartStr += A_Calculate;
		mRECORDSamplesStartStr += "/";
		A_Calculate = (Temp_Time & 0x7C00) >> 10; // day
		mRECORDSamplesStartStr += A_Calculate;
		mRECORDSamplesStartStr += " ";
		// Time
		A_Calculate = (Temp_Time & 0xF8000) >> 15; // 时
		mRECORDSamplesStartStr += A_Calculate;
		mRECORDSamplesStartStr += ":";
		A_Calculate = (Temp_Time & 0x3F00000) >> 20; // 分
		mRECORDSamplesStartStr += A_Calculate;
		mRECORDSamplesStartStr += ":";
		// The unsigned shift keeps the seconds field in 0..63.
		A_Calculate = (Temp_Time & 0xFC000000) >>> 26; // 秒
		if (A_Calculate < 0) {
			A_Calculate = 0 - A_Calculate;
		}
		mRECORDSamplesStartStr += A_Calculate;

	}

	public int getIndex() {
		return index;
	}

	public void getTimeForReadBackData() {
		// Both strings stay empty unless ReadBackDataFlag is 1.
		mReadBackTime = "";
		mReadBackDate = "";

		// 是回读数据
		if (ReadBackDataFlag == 1) {
			// 第5到8共4位为时间+日期
			int Temp_Time = 0, A_Calculate = 0;
			// Bytes 5..8 form the same date and time bit layout, little-endian. The shift works on
			// a local copy, so this method can be called again and gives the same result.
			for (int j = 5; j < 9; j++) {
				Temp_Time += rawData[j] << ((j - 5) * 8);
			}
			// 日期在前
			A_Calculate = (Temp_Time & 0x3F) + 2000;// 年
			mReadBackDate += A_Calculate;
			mReadBackDate += ".";
			A_Calculate = (Temp_Time & 0x3C0) >> 6;// 月
			mReadBackDate += A_Calculate;
			mReadBackDate += ".";
			A_Calculate = (Temp_Time & 0x7C00) >> 10; // 日
			mReadBackDate += A_Calculate;
			// 时间为日期列后
			A_Calculate = (Temp_Time & 0xF8000) >> 15; // 时
			mReadBackTime += A_Calculate;
			mReadBackTime += ":";
			A_Calculate = (Temp_Time & 0x3F00000) >> 20;// 分
			mReadBackTime += A_Calculate;
			mReadBackTime += ":";
			A_Calculate = (Temp_Time & 0xFC000000) >>> 26;// 秒
			if (A_Calculate < 0) {
				A_Calculate = 0 - A_Calculate;
			}
			mReadBackTime += A_Calculate;

		}

	}

	private void analyze() {
		// java中byte是有符号数据，先取低8位
		int length = rawData.length;
		for (int i = 0; i < length; i++) {
			// Every entry is masked to 0..255 before any decoder runs; if this ran later,
			// sign-extended bytes would corrupt the shifted sums.
			rawData[i] &= 0xff;
		}
		mInitString();
		mForDataType();
		mForPeak();
		mForREL();
		mForHOLD();
		mForAUTO();
		mForHV();
		mForFunction();
		mForRange();
		mForBARFlag();
		mForMain();
		mForAux1();
		mForAux2();
		mForAux3();
		mForBAR();
		// mForRECORD runs after the other decoders, so the mMain, floatValue and mMainUnit it
		// writes are what the getters return.
		if (RECORDFlag == 1) {
			mForRECORD();
		}
		// 获取回读数据的日期和时间
		getTimeForReadBackData();
	}

	/**
	 * Returns the array field itself, so the caller sees the masked and shifted values.
	 */
	public int[] getRawData() {
		return rawData;
	}

	public float getFloatValue() {
		return floatValue;
	}

	public String get_UT181mMain() {
		return mMain;
	}

	public String get_UT181mMainUnit() {
		return mMainUnit;
	}

	public String get_UT181mAux1() {
		return mAux1;
	}

	public String get_UT181mAux1Unit() {
		return mAux1Unit;
	}

	public String get_UT181mAux2() {
		return mAux2;
	}

	public String get_UT181mAux2Unit() {
		return mAux2Unit;
	}

	public String get_UT181mAux3() {
		return mAux3;
	}

	public String get_UT181mAux3Unit() {
		return mAux3Unit;
	}

	public String get_UT181mMode() {
		return mMode;
	}

	public String get_UT181mRange() {
		return mRange;
	}

	public static void resetIndex() {
		// ticker is static, so this reset applies to every instance.
		ticker = 1;
	}

	public int get_UT181ToolPosition() {
		return mToolPosition;
	}

	public int get_UT181DataType() {
		return mMAXMINFlag;
	}

	public String get_UT181Aux1Time() {
		return mAux1Time;
	}

	public String get_UT181Aux2Time() {
		return mAux2Time;
	}

	public String get_UT181Aux3Time() {
		return mAux3Time;
	}

	public String get_UT181RELStr() {
		return mRELStr;
	}

	/**
	 * 获取峰值最大值字符串
	 */
	public String get_UT181PeakMax() {
		return mPeakMax;
	}

	/**
	 * 获取峰值最小值字符串
	 */
	public String get_UT181PeakMin() {
		return mPeakMin;
	}

	/**
	 * 获取AUTO档
	 */
	public String get_UT181AutoStr() {
		return mAutoStr;
	}

	/**
	 * 获取Hold档
	 */
	public String get_UT181HoldStr() {
		return mHoldStr;
	}

	/**
	 * 获取其它档
	 */
	public String get_UT181OtherStr() {
		return mOtherStr;
	}

	public int get_UT181rangeMax() {
		return rangeMax;
	}

	public int get_UT181rangeMin() {
		return rangeMin;
	}

	public float get_UT181floatValueOfBar() {
		return floatValueOfBar;
	}

	public String get_UT181BarUnit() {
		return mBarUnit;
	}

	public int get_UT181BarFlag() {
		return mBarFlag;
	}

	public String get_UT181MaxMinStr() {
		return mMaxMinStr;
	}

	public String get_UT181T1T2Str() {
		return mT1T2Str;
	}

	public String get_UT181T2T1Str() {
		return mT2T1Str;
	}

	public String get_UT181T1_T2Str() {
		return mT1_T2Str;
	}

	public String get_UT181T2_T1Str() {
		return mT2_T1Str;
	}

	public String get_UT181Zhaiyao_NameStr() {
		return mZhaiyao_NameStr;
	}

	public String get_UT181Zhaiyao_UnitStr() {
		return mZhaiyao_UnitStr;
	}

	public String get_UT181Zhaiyao_IntervalSecStr() {
		return mZhaiyao_IntervalSecStr;
	}

	public String get_UT181Zhaiyao_IntervalMinStr() {
		return mZhaiyao_IntervalMinStr;
	}

	public String get_UT181Zhaiyao_DurationSecStr() {
		return mZhaiyao_DurationSecStr;
	}

	public String get_UT181Zhaiyao_DurationMinStr() {
		return mZhaiyao_DurationMinStr;
	}

	public String get_UT181Zhaiyao_DurationHourStr() {
		return mZhaiyao_DurationHourStr;
	}

	public String get_UT181Zhaiyao_DurationDayStr() {
		return mZhaiyao_DurationDayStr;
	}

	public String get_UT181Zhaiyao_StartStr() {
		return mZhaiyao_StartStr;
	}

	public String get_UT181Zhaiyao_MaxStr() {
		return mZhaiyao_MaxStr;
	}

	public String get_UT181Zhaiyao_MinStr() {
		return mZhaiyao_MinStr;
	}

	public String get_UT181Zhaiyao_AvgStr() {
		return mZhaiyao_AvgStr;
	}

	public int get_UT181Zhaiyao_Samples() {
		return mZhaiyao_Samples;
	}

	public float get_UT181Zhaiyao_MaxFloat() {
		return mZhaiyao_MaxFloat;
	}

	public float get_UT181Zhaiyao_Zhaiyao_MinFloat() {
		return mZhaiyao_MinFloat;
	}

	public float get_UT181Zhaiyao_Zhaiyao_AvgFloat() {
		return mZhaiyao_AvgFloat;
	}

	public String get_UT181DotValTimeStr() {
		return mDotValTimeStr;
	}

	public String get_UT181DotValDateStr() {
		return mDotValDateStr;
	}

	public int get_UT181COMPFlag() {
		return COMPFlag;
	}

	public int get_UT181RECORDFlag() {
		return RECORDFlag;
	}

	public String get_UT181COMPStr() {
		return mCOMPStr;
	}

	public String get_UT181MODEStr() {
		return mMODEStr;
	}

	public String get_UT181LOWStr() {
		return mLOWStr;
	}

	public String get_UT181HIGHStr() {
		return mHIGHStr;
	}

	public String get_UT181COMPJudgeStr() {
		return mCOMPJudgeStr;
	}

	public String get_UT181ReadBackTime() {
		return mReadBackTime;
	}

	public String get_UT181ReadBackDate() {
		return mReadBackDate;
	}

	public String get_UT181RECORDElapsedTimeStr() {
		return mRECORDElapsedTimeStr;
	}

	public String get_UT181RECORDRemainingTimeStr() {
		return mRECORDRemainingTimeStr;
	}

	public String get_UT181RECORDSamplesStartStr() {
		return mRECORDSamplesStartStr;
	}

	public String get_UT181RECORDStr() {
		return mRECORDStr;
	}

	public String get_UT181HVStr() {
		return mHVStr;
	}
}
