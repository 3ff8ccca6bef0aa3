package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

import java.util.regex.Pattern;



public class DisplayOfUT181 {
	/**
	 * Group 1 is a run of digits and group 2 the run of non-digits after it; "15s" gives "15" and
	 * "s".
	 */
	private static final Pattern PATTERN = Pattern.compile("(\\d+)(([^0-9])+)");
	private String mMainUnit, mAux1Unit, mAux2Unit, mAux3Unit,
			mComUnit, mBarUnit;
	private String mMode, mT1T2Str, mT1_T2Str, mT2T1Str, mT2_T1Str;
	private String mReadBackDate, mReadBackTime;
	private int index;
	private static int ticker = 1;
	private int mMAXMINFlag;

	private String mHoldStr;
	private String mRECORDStr;
	private String mMODEStr;
	private String mRELStr;
	private String mAutoStr;
	private String mCOMPStr;
	private String mCOMPJudgeStr;
	private String mHIGHStr;
	private String mLOWStr;
	private String mMaxMinStr;
	private String mHVStr;

	public int pnvalue;
	public float floatValue = 0;

	private String mRECORDElapsedTimeStr;
	private String mRECORDRemainingTimeStr;
	private String mRECORDSamplesStartStr;
	private String mDotValTimeStr;
	private String mDotValDateStr;

	private String mMain, mAux1, mAux2, mAux3;
	private String mAux1Time, mAux2Time, mAux3Time;

	private int rangeMax, rangeMin;
	private float floatValueOfBar = 0;
	private String mRange;
	private int mBarFlag;
	private int mAux1Flag, mAux2Flag, mAux3Flag;
	private String mOtherStr;
	private int rawData[];

	private int mZhaiyao_Samples;
	private String mZhaiyao_DurationDayStr;
	private String mZhaiyao_DurationHourStr;
	private String mZhaiyao_DurationMinStr;
	private String mZhaiyao_DurationSecStr;
	private String mZhaiyao_IntervalMinStr;
	private String mZhaiyao_IntervalSecStr;
	private String mZhaiyao_NameStr;
	private String mZhaiyao_StartStr;
	private String mZhaiyao_MaxStr;
	private String mZhaiyao_MinStr;
	private String mZhaiyao_AvgStr;
	private float mZhaiyao_MaxFloat;
	private float mZhaiyao_MinFloat;
	private float mZhaiyao_AvgFloat;
	private String mZhaiyao_UnitStr;
	private DebugUtil myLog;

	private int COMPFlag = 0;
	private int RECORDFlag = 0;
	private int ReadBackDataFlag = 0;
	private int mToolPosition;
	private String mPeakMin;
	private String mPeakMax;

	/**
	 * flag picks the parser: 1 and 4 run analyze(), 2 runs the Zhaiyao parser and 3 the dot-value
	 * parser. Any other value only copies the bytes. length must not exceed bytes.length, or the
	 * copy loop throws.
	 */
	public DisplayOfUT181(byte[] bytes, int length, int flag) {
		ReadBackDataFlag = 0;
		rawData = new int[length];
		int tmp;
		for (int i = 0; i < length; i++) {
			// Java bytes are signed, so a byte from 0x80 to 0xFF is stored as a negative int (0xb0
			// becomes -80).
			tmp = bytes[i];
			rawData[i] = tmp;
		}

		if (flag == 1) {
			// ticker is static, so numbering runs on across all instances. Only flags 1 and 4 take
			// a number, and the first one gets 1.
			index = ticker++;
		}
		if (flag == 1) {
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			mRECORDStr = " ";
			analyze();
		} else if (flag == 2) {
			mZhaiyaoInit();
			analyzeOfZhaiyao();
		} else if (flag == 3) {
			mInitString();
			analyzeOfDotValue();
		} else if (flag == 4) {
			// With ReadBackDataFlag set, mForMain reads each field 4 bytes later than in a live
			// frame: status at 10 instead of 6, value at 14 instead of 10, flags at 18 instead of
			// 14, unit at 19 instead of 15.
			ReadBackDataFlag = 1;
			mInitString();
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			index = ticker++;
			analyze();
		}

	}

	public DisplayOfUT181(int bytes[], int length, int flag) {
		ReadBackDataFlag = 0;
		rawData = new int[length];
		for (int i = 0; i < length; i++) {
			// Values are copied as given, with no masking to 0–255.
			rawData[i] = bytes[i];
		}
		if (flag == 1) {
			index = ticker++;
		}
		if (flag == 1) {
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			mRECORDStr = " ";
			analyze();
		} else if (flag == 2) {
			mZhaiyaoInit();
			analyzeOfZhaiyao();
		} else if (flag == 3) {
			mInitString();
			analyzeOfDotValue();
		} else if (flag == 4) {
			ReadBackDataFlag = 1;
			mInitString();
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			index = ticker++;
			analyze();
		}

	}

	/**
	 * Maps an ASCII code to its character. 0x7e gives "Ω", and any code not listed gives "". Only
	 * the low 8 bits count, so 0x12d also maps to "-". A '-' sets pnvalue to 1, and nothing here
	 * resets it.
	 */
	private String hexToASIC_II(int data) {
		String databyte = "";
		byte b = (byte) data;

		switch (b) {
		case 0x2d:
			databyte = "-";
			pnvalue = 1;
			return databyte;
		case 0x30:
			databyte = "0";
			return databyte;
		case 0x31:
			databyte = "1";
			return databyte;
		case 0x32:
			databyte = "2";
			return databyte;
		case 0x33:
			databyte = "3";
			return databyte;
		case 0x34:
			databyte = "4";
			return databyte;
		case 0x35:
			databyte = "5";
			return databyte;
		case 0x36:
			databyte = "6";
			return databyte;
		case 0x37:
			databyte = "7";
			return databyte;
		case 0x38:
			databyte = "8";
			return databyte;
		case 0x39:
			databyte = "9";
			return databyte;
		case 0x41:
			databyte = "A";
			return databyte;
		case 0x42:
			databyte = "B";
			return databyte;
		case 0x43:
			databyte = "C";
			return databyte;
		case 0x44:
			databyte = "D";
			return databyte;
		case 0x45:
			databyte = "E";
			return databyte;
		case 0x46:
			databyte = "F";
			return databyte;
		case 0x47:
			databyte = "G";
			return databyte;
		case 0x48:
			databyte = "H";
			return databyte;
		case 0x49:
			databyte = "I";
			return databyte;
		case 0x4a:
			databyte = "J";
			return databyte;
		case 0x4b:
			databyte = "K";
			return databyte;
		case 0x4c:
			databyte = "L";
			return databyte;
		case 0x4d:
			databyte = "M";
			return databyte;
		case 0x4e:
			databyte = "N";
			return databyte;
		case 0x4f:
			databyte = "O";
			return databyte;
		case 0x50:
			databyte = "P";
			return databyte;
		case 0x51:
			databyte = "Q";
			return databyte;
		case 0x52:
			databyte = "R";
			return databyte;
		case 0x53:
			databyte = "S";
			return databyte;
		case 0x54:
			databyte = "T";
			return databyte;
		case 0x55:
			databyte = "U";
			return databyte;
		case 0x56:
			databyte = "V";
			return databyte;
		case 0x57:
			databyte = "W";
			return databyte;
		case 0x58:
			databyte = "X";
			return databyte;
		case 0x59:
			databyte = "Y";
			return databyte;
		case 0x5a:
			databyte = "Z";
			return databyte;
		case 0x61:
			databyte = "a";
			return databyte;
		case 0x62:
			databyte = "b";
			return databyte;
		case 0x63:
			databyte = "c";
			return databyte;
		case 0x64:
			databyte = "d";
			return databyte;
		case 0x65:
			databyte = "e";
			return databyte;
		case 0x66:
			databyte = "f";
			return databyte;
		case 0x67:
			databyte = "g";
			return databyte;
		case 0x68:
			databyte = "h";
			return databyte;
		case 0x69:
			databyte = "i";
			return databyte;
		case 0x6a:
			databyte = "j";
			return databyte;
		case 0x6b:
			databyte = "k";
			return databyte;
		case 0x6c:
			databyte = "l";
			return databyte;
		case 0x6d:
			databyte = "m";
			return databyte;
		case 0x6e:
			databyte = "n";
			return databyte;
		case 0x6f:
			databyte = "o";
			return databyte;
		case 0x70:
			databyte = "p";
			return databyte;
		case 0x71:
			databyte = "q";
			return databyte;
		case 0x72:
			databyte = "r";
			return databyte;
		case 0x73:
			databyte = "s";
			return databyte;
		case 0x74:
			databyte = "t";
			return databyte;
		case 0x75:
			databyte = "u";
			return databyte;
		case 0x76:
			databyte = "v";
			return databyte;
		case 0x77:
			databyte = "w";
			return databyte;
		case 0x78:
			databyte = "x";
			return databyte;
		case 0x79:
			databyte = "y";
			return databyte;
		case 0x7a:
			databyte = "z";
			return databyte;
		case 0x20:
			databyte = " ";
			return databyte;
		case 0x3a:
			databyte = ":";
			return databyte;
		case 0x2b:
			databyte = "+";
			return databyte;
		case 0x7e:
			databyte = "Ω";
			return databyte;
		case 0x2e:
			databyte = ".";
			return databyte;
		case 0x25:
			databyte = "%";
			return databyte;
		default:
		}
		return "";
	}

	/**
	 * In MAX/MIN mode the unit is only extended, so mMainUnit and mComUnit must already be set and
	 * mPeakMax must not be null. Otherwise the unit is rebuilt from the frame.
	 */
	private void mForMain() {
		if (mMAXMINFlag == 1) {
			byte mainReadBackMaxFlag = 0;

			if (ReadBackDataFlag == 1) {
				mainReadBackMaxFlag = (byte) rawData[9];
				mainReadBackMaxFlag = (byte) rawData[10];
			} else {
				mainReadBackMaxFlag = (byte) rawData[5];
				mainReadBackMaxFlag = (byte) rawData[6];
			}

			// Bits 2–3 of the status byte: 0x08 is a lead error and 0x04 is discharge. 0x00 and
			// 0x0c both fall through to reading the value.
			mainReadBackMaxFlag &= (byte) 0x0c;

			if (mainReadBackMaxFlag == (byte) 0x08) {
				mMain = "Lead Error!";
			} else if (mainReadBackMaxFlag == 0x04) {
				mMain = "Discharge";
			} else {
				int i;
				byte mainFlagData = 0;
				float s;
				byte g = 0;
				if (ReadBackDataFlag == 1) {
					mainFlagData = (byte) rawData[18];
					g = (byte) rawData[18];
				} else {
					mainFlagData = (byte) rawData[14];
					g = (byte) rawData[14];
				}

				// The low nibble selects the value kind: 0 is a number, 1 is "0L" and 2 is "-0L".
				// Any other nibble leaves mMain and floatValue as they were. Bits 4–6 (g) give the
				// decimal places, 0x10 per place up to 0x40; anything else prints none.
				mainFlagData &= (byte) 0x0f;
				g &= (byte) 0x70;

				switch (mainFlagData) {
				case 0:
					// assemble the little-endian IEEE 754 bits and decode them by hand
					int m = 0;
					if (ReadBackDataFlag == 1) {
						for (i = 0; i <= 3; i++) {
							// The shifted bytes are written back into rawData, so after this those
							// slots no longer hold the received bytes.
							rawData[i + 14] = rawData[i + 14] << (i * 8);
							m += rawData[i + 14];
						}
					} else {
						for (i = 0; i <= 3; i++) {
							rawData[i + 10] = rawData[i + 10] << (i * 8);
							m += rawData[i + 10];
						}
					}
					int mflSymbol = m >> 31;
					if (mflSymbol == 0) {
						mflSymbol = 1;
					} else {
						mflSymbol = -1;
					}
					// Here 150 is the exponent bias 127 plus the 23 fraction bits. For 0x3F800000:
					// exponent 127, carry 0x800000 = 2^23, and 2^23 × 2^-23 = 1.0. When the
					// exponent is zero, the fraction is doubled so the same 2^-150 scale gives
					// 2^-149.
					int explicit = m >> 23 & 0x000000ff;
					int carry = explicit != 0 ? (m & 0x007fffff) | 0x00800000
							: (m & 0x007fffff) << 1;

					if (ReadBackDataFlag == 1) {
						s = (float) (mflSymbol * carry * (Math.pow(2, explicit - 150)));
						if (g == 0x40) {
							mMain = String.format("%.4f", s);
							floatValue = s;
						} else if (g == 0x30) {
							mMain = String.format("%.3f", s);
							floatValue = s;
						} else if (g == 0x20) {
							mMain = String.format("%.2f", s);
							floatValue = s;
						} else if (g == 0x10) {
							mMain = String.format("%.1f", s);
							floatValue = s;
						} else {
							mMain = String.format("%.0f", s);
							floatValue = s;
						}
					} else {
						s = (float) (mflSymbol * carry * (Math.pow(2, explicit - 150)));
						if (g == 0x40) {
							mMain = String.format("%.4f", s);
							floatValue = s;
						} else if (g == 0x30) {
							mMain = String.format("%.3f", s);
							floatValue = s;
						} else if (g == 0x20) {
							mMain = String.format("%.2f", s);
							floatValue = s;
						} else if (g == 0x10) {
							mMain = String.format("%.1f", s);
							floatValue = s;
						} else {
							mMain = String.format("%.0f", s);
							floatValue = s;
						}
					}
					break;
				case 1:
					mMain = "0L";
					floatValue = Float.MAX_VALUE;
					break;
				case 2:
					// Float.MIN_VALUE is the smallest positive float, not a negative one.
					floatValue = Float.MIN_VALUE;
					mMain = "-0L";
					break;
				}
			}
			mMainUnit += mComUnit;

			if (mToolPosition != 8)
				;
			if (mPeakMax.equals("PeakMax")) {
				mMainUnit += " ";
				mMainUnit += "PeakMax";
			}

		} else {
			byte mainReadBackMaxFlag = 0;

			if (ReadBackDataFlag == 1) {
				mainReadBackMaxFlag = (byte) rawData[9];
				mainReadBackMaxFlag = (byte) rawData[10];
			} else {
				mainReadBackMaxFlag = (byte) rawData[5];
				mainReadBackMaxFlag = (byte) rawData[6];
			}

			mainReadBackMaxFlag &= (byte) 0x0c;

			if (mainReadBackMaxFlag == (byte) 0x08) {
				mMain = "Lead Error!";
			} else if (mainReadBackMaxFlag == 0x04) {
				mMain = "Discharge";
			} else {
				int i;
				byte mainFlagData = 0;
				float s;
				byte g = 0;
				if (ReadBackDataFlag == 1) {
					mainFlagData = (byte) rawData[18];
					g = (byte) rawData[18];
				} else {
					mainFlagData = (byte) rawData[14];
					g = (byte) rawData[14];
				}

				mainFlagData &= (byte) 0x0f;
				g &= (byte) 0x70;

				switch (mainFlagData) {
				case 0:
					// assemble the little-endian IEEE 754 bits and decode them by hand
					int m = 0;
					if (ReadBackDataFlag == 1) {
						for (i = 0; i <= 3; i++) {
							rawData[i + 14] = rawData[i + 14] << (i * 8);
							m += rawData[i + 14];
						}
					} else {
						for (i = 0; i <= 3; i++) {
							rawData[i + 10] = rawData[i + 10] << (i * 8);
							m += rawData[i + 10];
						}
					}
					int mflSymbol = m >> 31;
					if (mflSymbol == 0) {
						mflSymbol = 1;
					} else {
						mflSymbol = -1;
					}
					int explicit = m >> 23 & 0x000000ff;
					int carry = explicit != 0 ? (m & 0x007fffff) | 0x00800000
							: (m & 0x007fffff) << 1;

					if (ReadBackDataFlag == 1) {
						s = (float) (mflSymbol * carry * (Math.pow(2, explicit - 150)));
						if (g == 0x40) {
							mMain = String.format("%.4f", s);
							floatValue = s;
						} else if (g == 0x30) {
							mMain = String.format("%.3f", s);
							floatValue = s;
						} else if (g == 0x20) {
							mMain = String.format("%.2f", s);
							floatValue = s;
						} else if (g == 0x10) {
							mMain = String.format("%.1f", s);
							floatValue = s;
						} else {
							mMain = String.format("%.0f", s);
							floatValue = s;
						}
					} else {
						s = (float) (mflSymbol * carry * (Math.pow(2, explicit - 150)));
						if (g == 0x40) {
							mMain = String.format("%.4f", s);
							floatValue = s;
						} else if (g == 0x30) {
							mMain = String.format("%.3f", s);
							floatValue = s;
						} else if (g == 0x20) {
							mMain = String.format("%.2f", s);
							floatValue = s;
						} else if (g == 0x10) {
							mMain = String.format("%.1f", s);
							floatValue = s;
						} else {
							mMain = String.format("%.0f", s);
							floatValue = s;
						}
					}
					break;
				case 1:
					mMain = "0L";
					floatValue = Float.MAX_VALUE;
					break;
				// Float.MIN_VALUE is the smallest positive float, not a negative one.
				case 2:
					mMain = "-0L";
					floatValue = Float.MIN_VALUE;
					break;
				}
			}
			// The unit is rebuilt from at most 8 bytes, stopping at the first zero byte; 0xb0 is
			// written as "°".
			mMainUnit = "";

			if (ReadBackDataFlag == 1) {
				for (int i = 19; i < 27; i++) {
					if (rawData[i] == 0)
						break;
					if (rawData[i] == 0xb0)
						mMainUnit += "°";
					else
						mMainUnit += hexToASIC_II(rawData[i]);
				}
			} else {
				for (int i = 15; i < 23; i++) {
					if (rawData[i] == 0)
						break;
					if (rawData[i] == 0xb0)
						mMainUnit += "°";
					else
						mMainUnit += hexToASIC_II(rawData[i]);
				}
			}

			if (mToolPosition != 8)
				;
			// COMP handling is reached only outside MAX/MIN mode.
			if (COMPFlag == 1) {
				mForCOMP();
			}
		}

	}

}
