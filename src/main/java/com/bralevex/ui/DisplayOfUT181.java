/*
 * Decodes one meter frame, copied into an int array, into display strings and numbers that the
 * getters return. The constructor's flag picks the decoder: 1 (live frame) and 4 (read-back frame)
 * run analyze, 2 runs analyzeOfZhaiyao, 3 runs analyzeOfDotValue, and any other value only copies
 * the data. analyze masks entries to bytes, clears the strings and then runs the field decoders in
 * a fixed order, because later steps read flags and units that earlier steps set. Read-back frames
 * hold each field four bytes later than live ones. Values are little-endian IEEE 754 singles,
 * decoded by hand while shifting rawData entries in place, so a frame is decoded only once.
 */
package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

import java.util.regex.Pattern;



/**
 * This class converts raw meter data into display readings.
 *
 * Keeps the display range decoded from a raw frame as text plus numeric limits.
 *
 * Display of the UT181 meter data. mForFunction decodes the measurement mode and
 * tool position from the raw data words, choosing the word pair that the read-back
 * flag selects, and stores the results in the mode, label and position fields.
 *
 * Decodes display fields from one frame held in rawData. Each element is expected to be one byte,
 * 0 to 255, and the frame must reach index 77.
 *
 * Decodes a frame held in rawData into display strings. Read-back frames (ReadBackDataFlag == 1)
 * carry their flag bytes four places later, at 9 and 10 instead of 5 and 6.
 *
 * Turns one UT181 packet, held as an int array, into display strings and a float reading.
 *
 * Holds the display fields decoded from one raw frame; analyze fills them in a fixed order.
 */
public class DisplayOfUT181 {
	private static final Pattern PATTERN = Pattern.compile("(\\d+)(([^0-9])+)");
	/**
	 * this variable is used to show the unit for AUX 2 reading in Normal mode(Unit + Time).
	 * main unit measure string
	 */
	private String mMainUnit, mAux1Unit, mAux2Unit, mAux3Unit,
			mComUnit, mBarUnit;
	/**
	 * mForFunction sets mMode from the full mode word. The four T strings are set only by the
	 * temperature-pair cases; after analyze they otherwise keep the empty text that mInitString
	 * gave them.
	 */
	private String mMode, mT1T2Str, mT1_T2Str, mT2T1Str, mT2_T1Str;
	/**
	 * Filled only for read-back frames, by getTimeForReadBackData at the end of analyze. Live
	 * frames leave both empty, and flags 2 and 3 leave them null.
	 */
	private String mReadBackDate, mReadBackTime;
	/**
	 * Frame number taken from the static ticker for flags 1 and 4. Objects built with flag 2 or 3
	 * keep 0.
	 */
	private int index;
	// 定义索引序号
	private static int ticker = 1;
	/**
	 * Set to 1 by mForDataType when bit 5 of the first flag byte is set (byte 5, or 9 in read-back
	 * frames). The main and aux decoders then switch to the MAXMIN byte layout, and mForBAR skips
	 * the bar entirely.
	 */
	private int mMAXMINFlag;

	/**
	 * Set to "HOLD" by mForHOLD when bit 7 of the first flag byte is set, otherwise empty.
	 */
	private String mHoldStr;
	/**
	 * The flag 1 constructor sets this to a single space and mForRECORD sets "REC". A flag 4 frame
	 * without the record bit leaves it null.
	 */
	private String mRECORDStr;
	/**
	 * Built by mForCOMP as "MODE: " followed by the comparison-mode text, and for one live layout
	 * the beep text as well.
	 */
	private String mMODEStr;
	/**
	 * Set to "Reference" by mForREL when bit 4 of the first flag byte is set, otherwise empty.
	 */
	private String mRELStr;
	/**
	 * AUTO string
	 */
	private String mAutoStr;
	/**
	 * Set to "COMP" by mForDataType when bit 4 of the second flag byte is set and the MAXMIN bit
	 * is clear.
	 */
	private String mCOMPStr;
	/**
	 * Set by mForCOMP: "PASS" when the judge byte is 0 and "FAIL" for any other value.
	 */
	private String mCOMPJudgeStr;
	/**
	 * Limit texts from mForCOMP. In the <VALUE and >VALUE modes the low text is emptied and the
	 * high text carries the single value under the label "VALUE:".
	 */
	private String mHIGHStr;
	private String mLOWStr;
	/**
	 * Set to "MAX MIN" when mForDataType sets mMAXMINFlag, otherwise empty.
	 */
	private String mMaxMinStr;
	/**
	 * Set to "HV" by mForHV when bit 1 of the second flag byte (6, or 10 in read-back frames) is
	 * set.
	 */
	private String mHVStr;

	/**
	 * hexToASIC_II sets this to 1 whenever it decodes a 0x2d byte. No shown code sets it back, so
	 * once set it stays 1 for the rest of the object's life.
	 */
	public int pnvalue;
	/**
	 * Numeric main reading, written by mForMain, mForRECORD and analyzeOfDotValue. An overload is
	 * stored as Float.MAX_VALUE and a negative overload as -Float.MAX_VALUE. A lead error, a
	 * discharge or an unknown state nibble leaves the initial 0.
	 */
	public float floatValue = 0;

	/**
	 * Record-mode texts built by mForRECORD. Each is a fixed label followed by zero-padded
	 * figures. They stay null unless the record bit was set.
	 */
	private String mRECORDElapsedTimeStr;
	private String mRECORDRemainingTimeStr;
	private String mRECORDSamplesStartStr;
	/**
	 * Date and time texts of a stored value, built by analyzeOfDotValue from the packed word in
	 * bytes 5 to 8.
	 */
	private String mDotValTimeStr;
	private String mDotValDateStr;

	/**
	 * this variable is used to show Normal mode reading(aux 2).
	 * main measure string
	 * aux1 string
	 * aux2 string
	 * aux3 string
	 */
	private String mMain, mAux1, mAux2, mAux3;
	/**
	 * Seconds counts from MAXMIN frames, formatted as hh:mm:ss. mForAux1 fills mAux3Time, mForAux2
	 * fills mAux2Time and mForAux3 fills mAux1Time. Each field gets the four bytes that follow the
	 * value block of the same number.
	 */
	private String mAux1Time, mAux2Time, mAux3Time;

	/**
	 * Lower limit of the decoded range. It is negative for the symmetric ranges and -40 for the
	 * fixed temperature ranges.
	 * Upper limit of the decoded range, between 3 and 6000 in the cases handled.
	 * maximum value in range
	 * minimum value in range
	 */
	private int rangeMax, rangeMin;
	/**
	 * Bar-graph value decoded by mForBAR. It keeps 0 when no bar block is present or MAXMIN is
	 * active.
	 */
	private float floatValueOfBar = 0;
	/**
	 * Range text such as "0:600" from mForRange, with the limits held in rangeMin and rangeMax. A
	 * family and index with no case keep the empty text and the zero limits set by mInitString.
	 */
	private String mRange;
	/**
	 * Set to 1 when bit 3 of the first flag byte is set and MAXMIN is off. mForBARFlag sets it
	 * before mForMain so that mForCOMP can pick its offsets; mForBAR computes it again.
	 */
	private int mBarFlag;
	/** set to 1 when an AUX 2 reading is present */
	private int mAux1Flag, mAux2Flag, mAux3Flag;
	/**
	 * Set to "Low Pass" by the two low-pass mode words in mForFunction, otherwise empty after
	 * mInitString.
	 */
	private String mOtherStr;
	/**
	 * raw data bytes received from the meter
	 * Raw frame values. Which positions hold the mode word and the range byte depends on
	 * ReadBackDataFlag.
	 * Holds at least 13 entries when ReadBackDataFlag is 1 and at least 9 otherwise. A shorter
	 * array throws ArrayIndexOutOfBoundsException and a null one throws NullPointerException. Each
	 * entry used must hold one byte, 0 to 255, or the combined word matches no case.
	 * Each element must be one byte value, 0..255. The decoders overwrite entries in place.
	 */
	private int rawData[];

	/**
	 * Summary-record fields, filled by analyzeOfZhaiyao only when the constructor flag is 2.
	 * mZhaiyaoInit empties them first because the decoder appends to the strings.
	 */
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
	/**
	 * Numeric copies of the summary max, min and average. They are parsed back from the rounded
	 * text, so they match the digits shown.
	 */
	private float mZhaiyao_MaxFloat;
	private float mZhaiyao_MinFloat;
	private float mZhaiyao_AvgFloat;
	private String mZhaiyao_UnitStr;
	private DebugUtil myLog;

	/**
	 * Set by mForDataType from the comparison bit. mForMain then calls mForCOMP from its
	 * non-MAXMIN branch.
	 */
	private int COMPFlag = 0;
	/**
	 * Set by mForDataType from the record bit. analyze then runs mForRECORD after every other
	 * decoder.
	 */
	private int RECORDFlag = 0;
	/**
	 * Selects the byte layout used by mForRange. Only 1 picks positions 11 to 13, and every other
	 * value picks positions 7 to 9.
	 */
	//////////////////////////////////////////////////////////////////////
	//
	// Function Name: mForFunction()
	//
	// This function determines the measure mode and the function represented by the digits
	// on the Digital Multimeter.
	//
	/////////////////////////////////////////////////////////////////////
	private int ReadBackDataFlag = 0;
	// Unit and mode representation
	private int mToolPosition;
	/**
	 * Both set to their "PeakMax"/"PeakMin" text by mForPeak when bit 6 of the first flag byte is
	 * set. mForMain then appends " PeakMax" to the MAXMIN main unit.
	 */
	private String mPeakMin;
	private String mPeakMax;

	/**
	 * Copies length entries from bytes, which must hold at least that many, then decodes according
	 * to flag. Java bytes are signed, so a byte of 0xB0 is stored here as -80. analyze masks each
	 * entry back to 0..255 before the flag 1 and 4 decoders read it.
	 */
	public DisplayOfUT181(byte[] bytes, int length, int flag) {
		ReadBackDataFlag = 0;
		rawData = new int[length];
		int tmp;
		// Entries beyond length are never read. The decoders expect length to reach the highest
		// offset they use, up to 77 for a read-back bar unit.
		for (int i = 0; i < length; i++) {
			tmp = bytes[i];
			rawData[i] = tmp;
		}

		// Only flags 1 and 4 take a number from the shared ticker; the flag 4 branch takes its own
		// below.
		if (flag == 1) {
			index = ticker++;
		}
		if (flag == 1) {
			// The aux and bar flags start at 0 because mForAux2, mForAux3 and mForBAR compute
			// their offsets from how many earlier blocks mark themselves present.
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			// Only the flag 1 path gives mRECORDStr a default; mForRECORD may replace it with
			// "REC".
			mRECORDStr = " ";
			analyze();
		} else if (flag == 2) {
			// Summary record: the strings are emptied first because analyzeOfZhaiyao builds them
			// by appending.
			mZhaiyaoInit();
			analyzeOfZhaiyao();
		} else if (flag == 3) {
			// Single stored value: mInitString clears mMain and the date strings before
			// analyzeOfDotValue fills them.
			mInitString();
			analyzeOfDotValue();
		} else if (flag == 4) {
			// Read-back frame: the flag must be set before analyze, because every decoder picks
			// its byte positions from it.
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
	 * Same dispatch as the byte[] constructor, for callers that already hold the frame as ints.
	 * Entries are copied as given, and analyze masks them to 0..255 for flags 1 and 4.
	 */
	public DisplayOfUT181(int bytes[], int length, int flag) {
		ReadBackDataFlag = 0;
		rawData = new int[length];
		for (int i = 0; i < length; i++) {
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
	 * Maps one frame byte to a display character. Digits, letters, space, colon, plus, minus,
	 * period and percent map to themselves, and 0x7e maps to the ohm sign. Any other value returns
	 * an empty string, so unknown bytes drop out of the unit text. The value is cast to byte
	 * first, so inputs of 128 and above compare as negative and match no case; callers therefore
	 * test for 0xB0 themselves and emit the degree sign.
	 */
	private String hexToASIC_II(int data) {
		String databyte = "";
		byte b = (byte) data;

		switch (b) {
		// Besides returning the minus sign, this case sets pnvalue to 1 as a side effect.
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
		// 0x7e is not rendered as a tilde: unit texts use it for the ohm sign.
		case 0x7e:
			databyte = "Ω";
			return databyte;
		case 0x2e:
			databyte = ".";
			return databyte;
		case 0x25:
			databyte = "%";
			return databyte;
		// Values with no case fall through to the empty string returned below.
		default:
		}
		return "";
	}

	/**
	 * Decodes the main reading into mMain, floatValue and mMainUnit. It must run after
	 * mForDataType, mForPeak and mForBARFlag, because it reads mMAXMINFlag, mComUnit and mPeakMax,
	 * and through mForCOMP it reads mBarFlag. In read-back frames every field is four bytes later
	 * than in live ones: the flag byte is 10 instead of 6, the status byte 18 instead of 14, the
	 * value 14 to 17 instead of 10 to 13, and the unit 19 to 26 instead of 15 to 22.
	 */
	private void mForMain() {
		// MAXMIN layout: the value is decoded as below, but the unit comes from the shared
		// mComUnit rather than from the frame.
		if (mMAXMINFlag == 1) {
			byte mainReadBackMaxFlag = 0;

			// The second assignment wins, so the byte tested is 10 in read-back frames and 6 in
			// live ones. Its bits 2 and 3 carry the lead-error and discharge states.
			if (ReadBackDataFlag == 1) {
				mainReadBackMaxFlag = (byte) rawData[9];
				mainReadBackMaxFlag = (byte) rawData[10];
			} else {
				mainReadBackMaxFlag = (byte) rawData[5];
				mainReadBackMaxFlag = (byte) rawData[6];
			}

			// After masking, 0x08 shows the lead-error text and 0x04 the discharge text, and
			// neither touches floatValue. Only 0 or 0x0c go on to decode the value.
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
				// The status byte follows the four value bytes. Its low nibble is the value state
				// (0 number, 1 overload, 2 negative overload) and bits 4 to 6 give the number of
				// decimals.
				if (ReadBackDataFlag == 1) {
					mainFlagData = (byte) rawData[18];
					g = (byte) rawData[18];
				} else {
					mainFlagData = (byte) rawData[14];
					g = (byte) rawData[14];
				}

				mainFlagData &= (byte) 0x0f;
				g &= (byte) 0x70;

				// A state nibble of 3 or more matches no case, which leaves mMain empty and
				// floatValue unchanged.
				switch (mainFlagData) {
				case 0:
					// assemble the little-endian IEEE 754 bits and decode them by hand
					int m = 0;
					// Each byte is shifted into its place and written back into rawData. After
					// this loop the four entries no longer hold byte values, so a second decode of
					// the same array would misread them.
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
					int sign = m >> 31;
					if (sign == 0) {
						sign = 1;
					} else {
						sign = -1;
					}
					// Here 150 is the exponent bias 127 plus the 23 fraction bits. For 0x3F800000:
					// exponent 127, mantissa 0x800000 = 2^23, and 2^23 × 2^-23 = 1.0. When the
					// exponent is zero, the fraction is doubled so the same 2^-150 scale gives
					// 2^-149.
					int exponent = m >> 23 & 0x000000ff;
					int mantissa = exponent != 0 ? (m & 0x007fffff) | 0x00800000
							: (m & 0x007fffff) << 1;

					// Example: bytes 00 00 20 41 assemble to 0x41200000. The exponent is 0x82 =
					// 130 and the mantissa 0x200000 | 0x800000 = 10485760, so 10485760 ×
					// 2^(130-150) = 10.0, shown as "10.00" when the decimals field is 0x20.
					if (ReadBackDataFlag == 1) {
						s = (float) (sign * mantissa * (Math.pow(2, exponent - 150)));
						// Decimals fields 0x40, 0x30, 0x20 and 0x10 give four to one places; 0 and
						// 0x50 to 0x70 give none. String.format follows the default locale, so the
						// separator may be a comma.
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
						s = (float) (sign * mantissa * (Math.pow(2, exponent - 150)));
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
				// Overload shows "0L" and stores the largest float, so it compares above any range
				// limit.
				case 1:
					mMain = "0L";
					floatValue = Float.MAX_VALUE;
					break;
				case 2:
					// A negative overload reads as the lowest float, below any limit.
					floatValue = -Float.MAX_VALUE;
					mMain = "-0L";
					break;
				}
			}
			// mMainUnit is empty here after mInitString, so this sets it to the MAXMIN unit that
			// mForDataType read from the frame.
			mMainUnit += mComUnit;

			if (mToolPosition != 8)
				;
			// With the peak bit set, the MAXMIN unit text is extended, for example a unit text V
			// becomes "V PeakMax".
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

				// Same state switch as the MAXMIN branch: the number, "0L" or "-0L", or nothing
				// for other states.
				switch (mainFlagData) {
				case 0:
					// assemble the little-endian IEEE 754 bits and decode them by hand
					int m = 0;
					// Read-back values are shifted in place as in the MAXMIN branch.
					if (ReadBackDataFlag == 1) {
						for (i = 0; i <= 3; i++) {
							rawData[i + 14] = rawData[i + 14] << (i * 8);
							m += rawData[i + 14];
						}
					} else {
						// Left as received: mForRECORD decodes these bytes again.
						for (i = 0; i <= 3; i++) {
							m += rawData[i + 10] << (i * 8);
						}
					}
					int sign = m >> 31;
					if (sign == 0) {
						sign = 1;
					} else {
						sign = -1;
					}
					int exponent = m >> 23 & 0x000000ff;
					int mantissa = exponent != 0 ? (m & 0x007fffff) | 0x00800000
							: (m & 0x007fffff) << 1;

					if (ReadBackDataFlag == 1) {
						s = (float) (sign * mantissa * (Math.pow(2, exponent - 150)));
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
						s = (float) (sign * mantissa * (Math.pow(2, exponent - 150)));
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
				// A negative overload reads as the lowest float, below any limit.
				case 2:
					mMain = "-0L";
					floatValue = -Float.MAX_VALUE;
					break;
				}
			}
			// Outside MAXMIN the unit comes from the frame. It is read from up to eight bytes
			// after the status byte and stops at the first zero.
			mMainUnit = "";

			if (ReadBackDataFlag == 1) {
				for (int i = 19; i < 27; i++) {
					if (rawData[i] == 0)
						break;
					// 0xB0 is tested before hexToASIC_II, because that method casts to byte and
					// would return an empty string for it.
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
			// mForCOMP also overwrites raw entries with shifted values, and it needs mBarFlag,
			// which mForBARFlag set earlier in analyze.
			if (COMPFlag == 1) {
				mForCOMP();
			}
		}

	}

    /**
     * Decodes the first aux reading into mAux1 and mAux1Unit, and sets mAux1Flag, which mForAux2,
     * mForAux3 and mForBAR use to find their blocks. Outside MAXMIN each aux block is 13 bytes: a
     * four-byte value, a status byte and eight unit bytes. The first block starts at 23 in live
     * frames and at 27 in read-back frames.
     */
    private void mForAux1() {
        // The "-" stays when the aux bit is clear or the state nibble is not 0, 1 or 2.
        mAux1 = "-";
        if (ReadBackDataFlag == 1) {
            // Read-back MAXMIN: value bytes 37 to 40, status at 41, and a seconds count at 24 to
            // 27 that becomes mAux3Time.
            if (mMAXMINFlag == 1) {
                int[] A1_Data_Relative = new int[5];
                byte tmpb = 0;
                byte tmpb1 = 0;
                int tmpi = 0;
                int tmpEXPT = 0;
                float TmpVal;

                // Copies the five-byte block; only its fifth entry, the status byte, is read from
                // the copy.
                for (int i = 0; i < 5; i++) {
                    A1_Data_Relative[i] = rawData[i + 37];
                }
                // low nibble: value state, bits 4-6: number of decimal places
                tmpb = (byte) A1_Data_Relative[4];
                tmpb1 = (byte) A1_Data_Relative[4];
                tmpb &= 0x0f;
                tmpb1 &= 0x70;

                switch (tmpb) {
                    case 0:
                        // assemble a little-endian IEEE 754 single and decode it by hand
                        for (int i = 0; i <= 3; i++) {
                            // Builds the little-endian word: byte i is shifted left by 8 × i and
                            // stored back in rawData before being summed.
                            rawData[i + 37] <<= (i * 8);
                            tmpi += rawData[i + 37];
                        }
                        int s = 1, mantissa = 1;
                        if ((tmpi >> 31) == 0) {
                            s = 1;
                        } else {
                            s = -1;
                        }
                        tmpEXPT = (tmpi >> 23) & 0xff;
                        if (tmpEXPT == 0) {
                            mantissa = (tmpi & 0x7fffff) << 1;

                        } else {
                            mantissa = (tmpi & 0x7fffff) | 0x800000;
                        }

                        // 150 is the bias 127 plus the 23 mantissa bits. Example: bytes 00 00 80
                        // 3F give 0x3F800000, so the exponent is 127 and mantissa is 0x800000, which
                        // gives 2^23 * 2^-23 = 1.0.
                        TmpVal = (float) (s * mantissa * Math.pow(2, tmpEXPT - 150));
                        if (tmpb1 == 0x40) {
                            mAux1 = String.format("%.4f", TmpVal);
                        } else if (tmpb1 == 0x30) {
                            mAux1 = String.format("%.3f", TmpVal);
                        } else if (tmpb1 == 0x20) {
                            mAux1 = String.format("%.2f", TmpVal);
                        } else if (tmpb1 == 0x10) {
                            mAux1 = String.format("%.1f", TmpVal);
                        } else
                            mAux1 = String.format("%.0f", TmpVal);

                        break;
                    case 1:
                        mAux1 = "0L";
                        break;
                    case 2:
                        mAux1 = "-0L";
                        break;
                    default:
                        break;
                }

                // In MAXMIN frames the unit is the shared mComUnit plus two spaces, taking the
                // place of a unit read from the frame.
                mAux1Unit += mComUnit;
                mAux1Unit += "  ";
                int j, m, s;
                mAux3Time = "";
                tmpi = 0;
                // elapsed seconds, little-endian
                for (int i = 24; i < 28; i++) {
                    tmpi += rawData[i] << ((i - 24) * 8);
                }
                // Example: 3725 seconds gives hours 1, minutes 2 and seconds 5, shown as
                // "01:02:05". Each part below 10 gets a leading zero.
                if ((j = (tmpi / 3600) % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += j;
                } else {
                    mAux3Time += j;
                }
                mAux3Time += ":";
                if ((m = (tmpi / 60) % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += m;
                } else {
                    mAux3Time += m;
                }
                mAux3Time += ":";
                if ((s = tmpi % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += s;
                } else {
                    mAux3Time += s;
                }


            } else {
                // Outside MAXMIN, bit 0 of flag byte 9 says whether an aux 1 block is present at
                // 27 to 39.
                if ((rawData[9] & 0x01) == 0x01) {
                    int[] A1_Data_Relative = new int[5];
                    byte tmpb = 0;
                    byte tmpb1 = 0;
                    int tmpi = 0;
                    int tmpEXPT = 0;
                    float TmpVal;

                    for (int i = 0; i < 5; i++) {
                        A1_Data_Relative[i] = rawData[i + 27];
                    }
                    // Set before the value is decoded, so an overloaded block still counts as
                    // present when later decoders compute their offsets.
                    mAux1Flag = 1;
                    tmpb = (byte) A1_Data_Relative[4];
                    tmpb1 = (byte) A1_Data_Relative[4];
                    tmpb &= 0x0f;
                    tmpb1 &= 0x70;
                    switch (tmpb) {
                        case 0:
                            for (int i = 0; i <= 3; i++) {
                                rawData[i + 27] <<= (i * 8);
                                tmpi += rawData[i + 27];
                            }
                            int s = 1, mantissa = 1;
                            if ((tmpi >> 31) == 0) {
                                s = 1;
                            } else {
                                s = -1;
                            }
                            tmpEXPT = (tmpi >> 23) & 0xff;
                            if (tmpEXPT == 0) {
                                mantissa = (tmpi & 0x7fffff) << 1;

                            } else {
                                mantissa = (tmpi & 0x7fffff) | 0x800000;
                            }

                            TmpVal = (float) (s * mantissa * Math.pow(2, tmpEXPT - 150));
                            if (tmpb1 == 0x40) {
                                mAux1 = String.format("%.4f", TmpVal);
                            } else if (tmpb1 == 0x30) {
                                mAux1 = String.format("%.3f", TmpVal);
                            } else if (tmpb1 == 0x20) {
                                mAux1 = String.format("%.2f", TmpVal);
                            } else if (tmpb1 == 0x10) {
                                mAux1 = String.format("%.1f", TmpVal);
                            } else
                                mAux1 = String.format("%.0f", TmpVal);

                            break;
                        case 1:
                            mAux1 = "0L";
                            break;
                        case 2:
                            mAux1 = "-0L";
                            break;
                        default:
                            break;
                    }

                    // unit text, zero-terminated, 0xB0 is the degree sign
                    mAux1Unit = "";
                    // Reads at most eight unit bytes, from 32 to 39, and stops at the first zero.
                    for (int a0 = 32; ((a0 < 40) && (rawData[a0] != 0)); a0++)
                        if (rawData[a0] == 0x0B0)
                            mAux1Unit += "°";
                        else
                            mAux1Unit += hexToASIC_II(rawData[a0]);


                } else {
                    // Without the block, both the value and the unit show "-".
                    mAux1 = "-";
                    mAux1Unit = "-";
                }
            }
        } else {
            // Live MAXMIN: value at 33 to 36, status at 37, and seconds at 20 to 23 stored in
            // mAux3Time.
            if (mMAXMINFlag == 1) {
                int[] A1_Data_Relative = new int[5];
                byte tmpb = 0;
                byte tmpb1 = 0;
                int tmpi = 0;
                int tmpEXPT = 0;
                float TmpVal;

                for (int i = 0; i < 5; i++) {
                    A1_Data_Relative[i] = rawData[i + 33];
                }
                tmpb = (byte) A1_Data_Relative[4];
                tmpb1 = (byte) A1_Data_Relative[4];
                tmpb &= 0x0f;
                tmpb1 &= 0x70;

                switch (tmpb) {
                    case 0:
                        for (int i = 0; i <= 3; i++) {
                            rawData[i + 33] <<= (i * 8);
                            tmpi += rawData[i + 33];
                        }
                        int s = 1, mantissa = 1;
                        if ((tmpi >> 31) == 0) {
                            s = 1;
                        } else {
                            s = -1;
                        }
                        tmpEXPT = (tmpi >> 23) & 0xff;
                        if (tmpEXPT == 0) {
                            mantissa = (tmpi & 0x7fffff) << 1;

                        } else {
                            mantissa = (tmpi & 0x7fffff) | 0x800000;
                        }

                        TmpVal = (float) (s * mantissa * Math.pow(2, tmpEXPT - 150));
                        if (tmpb1 == 0x40) {
                            mAux1 = String.format("%.4f", TmpVal);
                        } else if (tmpb1 == 0x30) {
                            mAux1 = String.format("%.3f", TmpVal);
                        } else if (tmpb1 == 0x20) {
                            mAux1 = String.format("%.2f", TmpVal);
                        } else if (tmpb1 == 0x10) {
                            mAux1 = String.format("%.1f", TmpVal);
                        } else
                            mAux1 = String.format("%.0f", TmpVal);

                        break;
                    case 1:
                        mAux1 = "0L";
                        break;
                    case 2:
                        mAux1 = "-0L";
                        break;
                    default:
                        break;
                }

                mAux1Unit += mComUnit;
                mAux1Unit += "  ";
                int j, m, s;
                mAux3Time = "";
                tmpi = 0;
                for (int i = 20; i < 24; i++) {
                    tmpi += rawData[i] << ((i - 20) * 8);
                }
                if ((j = (tmpi / 3600) % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += j;
                } else {
                    mAux3Time += j;
                }
                mAux3Time += ":";
                if ((m = (tmpi / 60) % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += m;
                } else {
                    mAux3Time += m;
                }
                mAux3Time += ":";
                if ((s = tmpi % 60) < 10) {
                    mAux3Time += "0";
                    mAux3Time += s;
                } else {
                    mAux3Time += s;
                }
                DebugUtil.e("TAG", "mAux3Time:" + mAux3Time);

            } else {
                // Live frame without MAXMIN: bit 0 of flag byte 5 gates the block at 23 to 35.
                if ((rawData[5] & 0x01) == 0x01) {
                    int[] A1_Data_Relative = new int[5];
                    byte tmpb = 0;
                    byte tmpb1 = 0;
                    int tmpi = 0;
                    int tmpEXPT = 0;
                    float TmpVal;

                    for (int i = 0; i < 5; i++) {
                        A1_Data_Relative[i] = rawData[i + 23];
                    }
                    mAux1Flag = 1;
                    tmpb = (byte) A1_Data_Relative[4];
                    tmpb1 = (byte) A1_Data_Relative[4];
                    tmpb &= 0x0f;
                    tmpb1 &= 0x70;
                    switch (tmpb) {
                        case 0:
                            for (int i = 0; i <= 3; i++) {
                                rawData[i + 23] <<= (i * 8);
                                tmpi += rawData[i + 23];
                            }
                            int s = 1, mantissa = 1;
                            if ((tmpi >> 31) == 0) {
                                s = 1;
                            } else {
                                s = -1;
                            }
                            tmpEXPT = (tmpi >> 23) & 0xff;
                            if (tmpEXPT == 0) {
                                mantissa = (tmpi & 0x7fffff) << 1;

                            } else {
                                mantissa = (tmpi & 0x7fffff) | 0x800000;
                            }

                            TmpVal = (float) (s * mantissa * Math.pow(2, tmpEXPT - 150));
                            if (tmpb1 == 0x40) {
                                mAux1 = String.format("%.4f", TmpVal);
                            } else if (tmpb1 == 0x30) {
                                mAux1 = String.format("%.3f", TmpVal);
                            } else if (tmpb1 == 0x20) {
                                mAux1 = String.format("%.2f", TmpVal);
                            } else if (tmpb1 == 0x10) {
                                mAux1 = String.format("%.1f", TmpVal);
                            } else
                                mAux1 = String.format("%.0f", TmpVal);

                            break;
                        case 1:
                            mAux1 = "0L";
                            break;
                        case 2:
                            mAux1 = "-0L";
                            break;
                        default:
                            break;
                    }

                    mAux1Unit = "";
                    // Unit bytes 28 to 35 follow the status byte at 27.
                    for (int a0 = 28; ((a0 < 36) && (rawData[a0] != 0)); a0++)
                        if (rawData[a0] == 0x0B0)
                            mAux1Unit += "°";
                        else
                            mAux1Unit += hexToASIC_II(rawData[a0]);

                } else {
                    mAux1 = "-";
                    mAux1Unit = "-";
                }
            }
        }
    }	
	
	/**
	 * Decodes the second aux reading into mAux2 and mAux2Unit. Outside MAXMIN its block starts 13
	 * bytes later when mForAux1 found an aux 1 block, so mForAux1 must run first. It sets
	 * mAux2Flag for mForAux3 and mForBAR. In MAXMIN frames it also formats the following seconds
	 * count into mAux2Time.
	 */
	private void mForAux2() 
	{	
		int floatData[] = new int[5];
		float float_value;
		byte Operation, FloatPoint;
		int floatBits, sig, mantissa, exponent; 
		int tempData;
		int tempval;
		
		mAux2 = "-";
		if (ReadBackDataFlag==1)
		{
			// Read-back MAXMIN: value at 28 to 31, status at 32, and seconds at 33 to 36 formatted
			// into mAux2Time.
			if (mMAXMINFlag==1)
			{
				// copy the 5-byte float field
				for( int i = 0; i<5; i++ )
				{
					floatData[i] = rawData[28+i]; 		
				}    
				
				Operation = (byte) floatData[4];
				FloatPoint = (byte) floatData[4];
				Operation &= 0x0f;
				FloatPoint &= 0x70;
	    		
				// Same state switch as the other aux decoders; a state of 3 or more leaves the
				// "-".
				switch (Operation)
				{
	    			case 0:
	    				floatBits = 0;
	    				for( int i = 0; i<=3; i++ )
	        			{
	        				rawData[28+i] = rawData[28+i] << i*8; // shift to left
	        				floatBits = floatBits+rawData[28+i];
	        			}
	    				
	    				if ((floatBits >> 31) == 0) // sign
	    					sig = 1; // sign bit
	    				else 
	    					sig = -1;
	    				
	    				tempData = floatBits >> 23;
	    				exponent = tempData & 0xff; // biased exp bit
	    				if(exponent==0)
	    					mantissa=(floatBits & 0x7FFFFF)<<1; // mantissa
	    				else
	    					mantissa=((floatBits & 0x7FFFFF)|0x800000);
	    				tempval = sig * mantissa;
	    				float_value = (float)(tempval * Math.pow(2, exponent - (127+23)));
	    					
	    				if(FloatPoint ==0x40)
	    					mAux2 = String.format("%.4f", float_value);
	    		    	else if(FloatPoint ==0x30)
	    					mAux2 = String.format("%.3f", float_value);
	    				else if(FloatPoint ==0x20)
	    					mAux2 = String.format("%.2f", float_value);
	    				else if(FloatPoint ==0x10)
	    					mAux2 = String.format("%.1f", float_value);
	    				else
	    					mAux2 = String.format("%.0f", float_value);
	    				break;
		    			case 1:
		    				mAux2 = "0L";
		    				break;
		    			case 2:
		    				mAux2 = "-0L";
		    				break;
	    			}
						
	    		// As in mForAux1, MAXMIN frames use the shared unit plus two spaces.
	    		mAux2Unit += mComUnit;	// on screen display the unit
	    		mAux2Unit += "  ";	
	    		// Time = Hr + Min + Sec //
	            mAux2Time = "";
	        	int px = 0;
	        	for( int i = 33; i<37; i++ ) // for Time
	    			px += rawData[i] << (i-33)*8;			
	        	// Same hh:mm:ss formatting as in mForAux1; for example 59 seconds gives
	        	// "00:00:59".
	        	if((px/3600%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += (px/3600)%60;}
	        	else
	        		mAux2Time += (px/3600)%60;
	        	mAux2Time += ":";
	            
	        	if((px/60%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += (px/60)%60;}
	        	else
	        		mAux2Time += (px/60)%60;
	        	mAux2Time += ":";
	            
	        	if((px%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += px%60;}
	        	else
	        		mAux2Time += px%60;
			}
			else
			{
				// In read-back frames, bit 1 of flag byte 9 marks an aux 2 block.
				if( (rawData[9]&0x02)==0x02) // FLAG 2 //
				{
					// copy the 5-byte float field
					if (mAux1Flag==1)
					{
						// With aux 1 present the block starts at 40 (27 + 13); otherwise it takes
						// the place aux 1 would have, at 27.
						for( int i = 0; i<5; i++ )
						{
							floatData[i] = rawData[40+i]; // Flag 1 exist
			        			
						}
					}
					else
					{
						for( int i = 0; i<5; i++ )
						{
							floatData[i] = rawData[27+i]; // no Flag 1
			        			
						}
					}
	        		
					// Set before decoding, so an overload still counts as a present block for
					// later offsets.
					mAux2Flag = 1;
					Operation = (byte) floatData[4];
					FloatPoint = (byte) floatData[4];
					Operation &= 0x0f;
					FloatPoint &= 0x70;
		    		
					switch (Operation)
					{
		    			case 0:
		    				floatBits = 0;
		    				// The shift loop must start where the copy above started; otherwise
		    				// the status and the value would come from different blocks.
		    				if (mAux1Flag==1)
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[40+i] = rawData[40+i] << i*8; // shift to left
			        				floatBits = floatBits+rawData[40+i];
			        			}
		    				}
		    				else
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[27+i] = rawData[27+i] << i*8; // shift to left
			        				floatBits = floatBits+rawData[27+i];
			        			}	
		    				}
		    				
		    				if ((floatBits >> 31) == 0) // sign
		    					sig = 1; // sign bit
		    				else 
		    					sig = -1;
		    				
		    				tempData = floatBits >> 23;
		    				exponent = tempData & 0xff; // biased exp bit
		    				if(exponent==0)
		    					mantissa=(floatBits & 0x7FFFFF)<<1; // mantissa
		    				else
		    					mantissa=((floatBits & 0x7FFFFF)|0x800000);
		    				tempval = sig * mantissa;
		    				float_value = (float)(tempval * Math.pow(2, exponent - (127+23)));
		    					
		    				if(FloatPoint ==0x40)
		    					mAux2 =	String.format("%.4f", float_value);
		    		    	else if(FloatPoint ==0x30)
		    					mAux2 = String.format("%.3f", float_value);
		    				else if(FloatPoint ==0x20)
		    					mAux2 = String.format("%.2f", float_value);
		    				else if(FloatPoint ==0x10)
		    					mAux2 = String.format("%.1f", float_value);
		    				else
		    					mAux2 = String.format("%.0f", float_value);
					
		    					break;
			    			case 1:
			    				mAux2 = "0L";
			    				break;
			    			case 2:
			    				mAux2 = "-0L";
			    				break;
		    			}
			            
				    	// unit is exist //
			            mAux2Unit ="";
			        	
			        	// The unit starts five bytes into the block: at 45 with aux 1 present, at
			        	// 32 without.
			        	if (mAux1Flag==1)
			    		{
				        	for( int i = 45; ((i<53)&&(rawData[i]!=0));i++)
				        	{
				        		if(rawData[i]==176) // "°"
				        			mAux2Unit += "°";
				    			else
				    				mAux2Unit += hexToASIC_II(rawData[i]);
				        	}
			    		}
			    		else
			    		{
			    			for( int i = 32; ((i<40)&&(rawData[i]!=0));i++)
				        	{
			    				if(rawData[i]==176) // "°"
				        			mAux2Unit += "°";
				    			else
				    				mAux2Unit += hexToASIC_II(rawData[i]);
				        	}
			    		}
				}
				else // no AUX 2 reading //
				{
					mAux2 = "-";
					mAux2Unit = "-";
				}
			}
		}
		else
		{
			// Live MAXMIN: value at 24 to 27, status at 28, seconds at 29 to 32.
			if (mMAXMINFlag==1)
			{
				// copy the 5-byte float field
				for( int i = 0; i<5; i++ )
				{
					floatData[i] = rawData[24+i]; 		
				}    
				
				Operation = (byte) floatData[4];
				FloatPoint = (byte) floatData[4];
				Operation &= 0x0f;
				FloatPoint &= 0x70;
	    		
				switch (Operation)
				{
	    			case 0:
	    				floatBits = 0;
	    				
	    				for( int i = 0; i<=3; i++ )
	        			{
	        				rawData[24+i] = rawData[24+i] << i*8; // shift to left
	        				floatBits = floatBits+rawData[24+i];
	        			}
	    				
	    				if ((floatBits >> 31) == 0) // sign
	    					sig = 1; // sign bit
	    				else 
	    					sig = -1;
	    				
	    				tempData = floatBits >> 23;
	    				exponent = tempData & 0xff; // biased exp bit
	    				if(exponent==0)
	    					mantissa=(floatBits & 0x7FFFFF)<<1; // mantissa
	    				else
	    					mantissa=((floatBits & 0x7FFFFF)|0x800000);
	    				tempval = sig * mantissa;
	    				float_value = (float)(tempval * Math.pow(2, exponent - (127+23)));
	    					
	    				if(FloatPoint ==0x40)
	    					mAux2 = String.format("%.4f", float_value);
	    		    	else if(FloatPoint ==0x30)
	    					mAux2 = String.format("%.3f", float_value);
	    				else if(FloatPoint ==0x20)
	    					mAux2 = String.format("%.2f", float_value);
	    				else if(FloatPoint ==0x10)
	    					mAux2 = String.format("%.1f", float_value);
	    				else
	    					mAux2 = String.format("%.0f", float_value);
	    				break;
		    			case 1:
		    				mAux2 = "0L";
		    				break;
		    			case 2:
		    				mAux2 = "-0L";
		    				break;
	    			}
						
	    		mAux2Unit += mComUnit;	// on screen display the unit
	    		mAux2Unit += "  ";	
	    		// Time = Hr + Min + Sec //
	            mAux2Time = "";
	        	int px = 0;
	        	for( int i = 29; i<33; i++ ) // for Time
	    			px += rawData[i] << (i-29)*8;			
	        	if((px/3600%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += (px/3600)%60;}
	        	else
	        		mAux2Time += (px/3600)%60;
	        	mAux2Time += ":";
	            
	        	if((px/60%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += (px/60)%60;}
	        	else
	        		mAux2Time += (px/60)%60;
	        	mAux2Time += ":";
	            
	        	if((px%60)<10)
	        		{mAux2Time += "0";
	        		 mAux2Time += px%60;}
	        	else
	        		mAux2Time += px%60;
			}
			else
			{
				// Live frames: bit 1 of flag byte 5 marks the block, which starts at 36 with aux 1
				// present and at 23 without.
				if( (rawData[5]&0x02)==0x02) // FLAG 2 //
				{
					// copy the 5-byte float field
					if (mAux1Flag==1)
					{
						for( int i = 0; i<5; i++ )
						{
							floatData[i] = rawData[36+i]; // Flag 1 exist
			        			
						}
					}
					else
					{
						for( int i = 0; i<5; i++ )
						{
							floatData[i] = rawData[23+i]; // no Flag 1
			        			
						}
					}
	        		
					mAux2Flag = 1;
					Operation = (byte) floatData[4];
					FloatPoint = (byte) floatData[4];
					Operation &= 0x0f;
					FloatPoint &= 0x70;
		    		
					switch (Operation)
					{
		    			case 0:
		    				floatBits = 0;
		    				if (mAux1Flag==1)
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[36+i] = rawData[36+i] << i*8; // shift to left
			        				floatBits = floatBits+rawData[36+i];
			        			}
		    				}
		    				else
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[23+i] = rawData[23+i] << i*8; // shift to left
			        				floatBits = floatBits+rawData[23+i];
			        			}	
		    				}
		    				
		    				if ((floatBits >> 31) == 0) // sign
		    					sig = 1; // sign bit
		    				else 
		    					sig = -1;
		    				
		    				tempData = floatBits >> 23;
		    				exponent = tempData & 0xff; // biased exp bit
		    				if(exponent==0)
		    					mantissa=(floatBits & 0x7FFFFF)<<1; // mantissa
		    				else
		    					mantissa=((floatBits & 0x7FFFFF)|0x800000);
		    				tempval = sig * mantissa;
		    				float_value = (float)(tempval * Math.pow(2, exponent - (127+23)));
		    					
		    				if(FloatPoint ==0x40)
		    					mAux2 = String.format("%.4f", float_value);
		    		    	else if(FloatPoint ==0x30)
		    					mAux2 = String.format("%.3f", float_value);
		    				else if(FloatPoint ==0x20)
		    					mAux2 = String.format("%.2f", float_value);
		    				else if(FloatPoint ==0x10)
		    					mAux2 = String.format("%.1f", float_value);
		    				else
		    					mAux2 = String.format("%.0f", float_value);
		    					break;
			    			case 1:
			    				mAux2 = "0L";
			    				break;
			    			case 2:
			    				mAux2 = "-0L";
			    				break;
		    			}
			            
				    	// unit is exist //
			            mAux2Unit ="";
			        	
			        	// Live unit at 41 to 48 with aux 1 present, or 28 to 35 without, stopping
			        	// at the first zero.
			        	if (mAux1Flag==1)
			    		{
				        	for( int i = 41; ((i<49)&&(rawData[i]!=0));i++)
				            {
				        		if(rawData[i]==176) // "°"
				        			mAux2Unit += "°";
				    			else
				    				mAux2Unit += hexToASIC_II(rawData[i]);
				            }
			    		}
			    		else
			    		{
			    			for( int i = 28; ((i<36)&&(rawData[i]!=0));i++)
			    			{
			    				if(rawData[i]==176) // "°"
			    					mAux2Unit += "°";
			    				else
			    					mAux2Unit += hexToASIC_II(rawData[i]);
			    			}
			    		}
				}
				else // no AUX 2 reading //
				{
					mAux2 = "-";
					mAux2Unit = "-";
				}
			}
		}
	}

	/**
	 * Decodes the third aux reading into mAux3 and mAux3Unit. Outside MAXMIN the block follows
	 * whichever of the aux 1 and aux 2 blocks are present, so mForAux1 and mForAux2 must run
	 * first; this method sets mAux3Flag for mForBAR. In MAXMIN frames the block sits right after
	 * the main value, ahead of the aux 2 and aux 1 blocks.
	 */
	private void mForAux3()
	{
		double mantissa, exponent;
		int csign;
		mAux3 = "-";
		if(ReadBackDataFlag == 1){
			if(mMAXMINFlag == 1){// ReadBack 開啟後，按下MAX/MIN 需顯示Aux3
				int[] subRawData = new int[5];

				for (int i = 0; i < 5; i++) {
					// Read-back MAXMIN block at 19 to 23, directly after the main status byte at
					// 18.
					subRawData[i] = this.rawData[i + 19];
				}
				
				byte tempbyte0 = (byte) subRawData[4];
				byte tempbyte1 = (byte) subRawData[4];

				tempbyte0 = (byte) (tempbyte0 & 0x0F);
				tempbyte1 = (byte) (tempbyte1 & 0x70); // 數字小數點後4~6 bit

				switch (tempbyte0) {
				case 0://正常數值: 4 byte 小端序 IEEE 754 浮點數
					int rawDataHex = 0;

					for (int i = 0; i <= 3; i++) {
						this.rawData[i + 19] = this.rawData[i + 19] << (i * 8);
						rawDataHex += this.rawData[i + 19];
					}
					csign = rawDataHex >> 31;	//符號

					if (csign == 0) {
						csign = 1;
					} else {
						csign = -1;
					}

					int dpos = (rawDataHex >> 23 & 0x000000ff);

					if (dpos == 0) {
						mantissa = (double) ((rawDataHex & 0x007fffff) << 1);
					} else {
						mantissa = (double) (rawDataHex & 0x007fffff | 0x00800000);
					}
					exponent = dpos - 150;

					float y = (float) (csign * mantissa * Math.pow(2, exponent));

			
					if (tempbyte1 == 0x40) {
						mAux3 = String.format("%.4f", y);
					} else if (tempbyte1 == 0x30) {
						mAux3 = String.format("%.3f",y);
					} else if (tempbyte1 == 0x20) {
						mAux3 = String.format("%.2f",y);
					} else if (tempbyte1 == 0x10) {
						mAux3 = String.format("%.1f",y);
					} else {
						mAux3 = String.format("%.0f", y);
					}
					break;
				case 1://溢位
					mAux3 = "0L";
					break;
				case 2://負溢位
					mAux3 = "-0L";
					break;

				}
				
				// Shared MAXMIN unit plus two spaces, as for the other aux readings.
				mAux3Unit = mAux3Unit + mComUnit;
				mAux3Unit = mAux3Unit + "  ";

				int x = 0;
				mAux1Time = "";
			
				// The seconds count at 42 to 45 follows the aux 1 block at 37 to 41 and is stored
				// in mAux1Time.
				for (int i = 42; i <= 45; i++) {
					x += ((int) this.rawData[i]) << ((i - 42) * 8);
				}

				int timeHour = (x / 3600) % 60;

				if (timeHour < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeHour;
				} else {
					mAux1Time = mAux1Time + timeHour;
				}

				mAux1Time = mAux1Time + ':';
				int timeMin = (x / 60) % 60;
				if (timeMin < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeMin;
				} else {
					mAux1Time = mAux1Time + timeMin;
				}

				mAux1Time = mAux1Time + ':';
				int timeSec = (x % 60);
				if (timeSec < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeSec;
				} else {
					mAux1Time = mAux1Time + timeSec;
				}
			}
			else{// ReadBack 開啟後，沒有按下MAX/MIN 需顯示是否有Aux3
				 // In read-back frames, bit 2 of flag byte 9 marks an aux 3 block.
				 if ((rawData[9] &0x04) == 0x04) {
					int x = 0;
					int[] subRawData = new int[5];
					 // The block starts after the blocks that are present: at 53 with both earlier
					 // aux blocks, at 40 with one, at 27 with none. Both single-block cases use
					 // the same offset because each block is 13 bytes.
					 if(mAux1Flag == 1 && mAux2Flag == 1){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 53];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 53] = this.rawData[i + 53] << (i * 8);
							x += this.rawData[i + 53];
						}
					 }
					 else if(mAux1Flag == 1 && mAux2Flag == 0){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 40];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 40] = this.rawData[i + 40] << (i * 8);
							x += this.rawData[i + 40];
						}
					 }
					 else if(mAux1Flag == 0 && mAux2Flag == 1){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 40];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 40] = this.rawData[i + 40] << (i * 8);
							x += this.rawData[i + 40];
						}
					 }
					 else if(mAux1Flag == 0 && mAux2Flag == 0){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 27];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 27] = this.rawData[i + 27] << (i * 8);
							x += this.rawData[i + 27];
						}
					 }			
					 // mForBAR reads this flag to place the bar value.
					 mAux3Flag = 1;
					
					byte tempbyte0 = (byte) subRawData[4];
					byte tempbyte1 = (byte) subRawData[4];

					tempbyte0 = (byte) (tempbyte0 & 0x0F);
					tempbyte1 = (byte) (tempbyte1 & 0x70); // 數字小數點後4~6 bit

					switch (tempbyte0) {
					case 0://正常數值: 4 byte 小端序 IEEE 754 浮點數

						csign = x >> 31;	//符號

						if (csign == 0) {
							csign = 1;
						} else {
							csign = -1;
						}

						int dpos = (x >> 23 & 0x000000ff);

						if (dpos == 0) {
							mantissa = (double) ((x & 0x007fffff) << 1);
						} else {
							mantissa = (double) (x & 0x007fffff | 0x00800000);
						}
						exponent = dpos - 150;

						float u = (float) (csign * mantissa * Math.pow(2, exponent));

				
						if (tempbyte1 == 0x40) {
							mAux3 = String.format("%.4f", u);
						} else if (tempbyte1 == 0x30) {
							mAux3 = String.format("%.3f",u);
						} else if (tempbyte1 == 0x20) {
							mAux3 = String.format("%.2f",u);
						} else if (tempbyte1 == 0x10) {
							mAux3 = String.format("%.1f",u);
						} else {
							mAux3 = String.format("%.0f", u);
						}
						break;
					case 1://溢位
						mAux3 = "0L";
						break;
					case 2://負溢位
						mAux3 = "-0L";
						break;

					}
					mAux3Unit = "";
					// The unit starts five bytes into the chosen block (58, 45 or 32) and ends at
					// the first zero or after eight bytes.
					if(mAux1Flag == 1 && mAux2Flag == 1){
						for(int i=58;i<=65;i++){
							if(rawData[i]==0){
								break;
							} 	
							else{
								if(rawData[i]==176){// 0xB0 = 度的表示法
									mAux3Unit = mAux3Unit + "°";
										// 16進位以AISC II編碼的方式顯示
						}else{
									mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
								}
							}
						}
					}
					else if(mAux1Flag == 1 && mAux2Flag == 0){
						for(int i=45;i<=52;i++){
							if(rawData[i]==0){
								break;
							} 	
							else{
								if(rawData[i]==176){// 0xB0 = 度的表示法
									mAux3Unit = mAux3Unit + "°";
									// 16進位以AISC II編碼的方式顯示
								}else{
									mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
								}
							}
						}
					}
					else if(mAux1Flag == 0 && mAux2Flag == 1){
						for(int i=45;i<=52;i++){
							if(rawData[i]==0){
								break;
							} 	
							else{
								if(rawData[i]==176){// 0xB0 = 度的表示法
									mAux3Unit = mAux3Unit + "°";
									// 16進位以AISC II編碼的方式顯示
								}else{
									mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
								}
							}	
						}
					}
					else if(mAux1Flag == 0 && mAux2Flag == 0){
						for(int i=32;i<=39;i++){
							if(rawData[i]==0){
								break;
							} 	
							else{
								if(rawData[i]==176){// 0xB0 = 度的表示法
									mAux3Unit = mAux3Unit + "°";
									// 16進位以AISC II編碼的方式顯示
								}else{
									mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
								}
							}
					}
				  } 	
				}
	
				else {
					mAux3 = "-";
					mAux3Unit = "-";
				}
			}
		}
		else{
			// Live MAXMIN block at 15 to 19, right after the main status byte at 14.
			if(mMAXMINFlag == 1){// ReadBack 關閉後，按下MAX/MIN 需顯示Aux3
				int[] subRawData = new int[5];

				for (int i = 0; i < 5; i++) {
					subRawData[i] = this.rawData[i + 15];
				}
				
				byte tempbyte0 = (byte) subRawData[4];
				byte tempbyte1 = (byte) subRawData[4];

				tempbyte0 = (byte) (tempbyte0 & 0x0F);
				tempbyte1 = (byte) (tempbyte1 & 0x70); // 數字小數點後4~6 bit

				switch (tempbyte0) {
				case 0://正常數值: 4 byte 小端序 IEEE 754 浮點數
					int rawDataHex = 0;

					for (int i = 0; i <= 3; i++) {
						this.rawData[i + 15] = this.rawData[i + 15] << (i * 8);
						rawDataHex += this.rawData[i + 15];
					}

					csign = rawDataHex >> 31;	//符號

					if (csign == 0) {
						csign = 1;
					} else {
						csign = -1;
					}

					int dpos = (rawDataHex >> 23 & 0x000000ff);

					if (dpos == 0) {
						mantissa = (double) ((rawDataHex & 0x007fffff) << 1);
					} else {
						mantissa = (double) (rawDataHex & 0x007fffff | 0x00800000);
					}
					exponent = dpos - 150;

					float y = (float) (csign * mantissa * Math.pow(2, exponent));

			
					if (tempbyte1 == 0x40) {
						mAux3 = String.format("%.4f", y);
					} else if (tempbyte1 == 0x30) {
						mAux3 = String.format("%.3f",y);
					} else if (tempbyte1 == 0x20) {
						mAux3 = String.format("%.2f",y);
					} else if (tempbyte1 == 0x10) {
						mAux3 = String.format("%.1f",y);
					} else {
						mAux3 = String.format("%.0f", y);
					}
					break;
				case 1://溢位
					mAux3 = "0L";
					break;
				case 2://負溢位
					mAux3 = "-0L";
					break;

				}
			
				mAux3Unit = mAux3Unit + mComUnit;
				mAux3Unit = mAux3Unit + "  ";

				int x = 0;
				mAux1Time = "";
			
				// Seconds at 38 to 41 follow the aux 1 block at 33 to 37 and go to mAux1Time.
				for (int i = 38; i <= 41; i++) {
					x += ((int) this.rawData[i]) << ((i - 38) * 8);
				}
				int timeHour = (x / 3600) % 60;
				if (timeHour < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeHour;
				} else {
					mAux1Time = mAux1Time + timeHour;
				}
				mAux1Time = mAux1Time + ':';
				int timeMin = (x / 60) % 60;
				if (timeMin < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeMin;
				} else {
					mAux1Time = mAux1Time + timeMin;
				}
				mAux1Time = mAux1Time + ':';
				int timeSec = (x % 60);
				if (timeSec < 10) {
					mAux1Time = mAux1Time + '0';
					mAux1Time = mAux1Time + timeSec;
				} else {
					mAux1Time = mAux1Time + timeSec;
				}
			}
			else{// ReadBack 關閉後，沒有按下MAX/MIN 需顯示是否有Aux3
				// Live frames: bit 2 of flag byte 5 marks the block, which starts at 49, 36 or 23
				// when two, one or no earlier aux blocks are present.
				if ((rawData[5] & 0x04) == 0x04) {
					int x = 0;
							int[] subRawData = new int[5];
							if(mAux1Flag == 1 && mAux2Flag == 1){
								for (int i = 0; i < 5; i++) {
									subRawData[i] = this.rawData[i + 49];
								}
								for (int i = 0; i <= 3; i++) {
									this.rawData[i + 49] = this.rawData[i + 49] << (i * 8);
									x += this.rawData[i + 49];
								}
					 }
					 else if(mAux1Flag == 1 && mAux2Flag == 0){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 36];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 36] = this.rawData[i + 36] << (i * 8);
							x += this.rawData[i + 36];
						}
					 }
					 else if(mAux1Flag == 0 && mAux2Flag == 1){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 36];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 36] = this.rawData[i + 36] << (i * 8);
							x += this.rawData[i + 36];
						}
					 }
					 else if(mAux1Flag == 0 && mAux2Flag == 0){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 23];
							}
						for (int i = 0; i <= 3; i++) {
							this.rawData[i + 23] = this.rawData[i + 23] << (i * 8);
							x += this.rawData[i + 23];
						}
					 }
							mAux3Flag = 1;
							byte tempbyte0 = (byte) subRawData[4];
							byte tempbyte1 = (byte) subRawData[4];

							tempbyte0 = (byte) (tempbyte0 & 0x0F);
							tempbyte1 = (byte) (tempbyte1 & 0x70); // 數字小數點後4~6 bit

							switch (tempbyte0) {
							case 0://正常數值: 4 byte 小端序 IEEE 754 浮點數

								csign = x >> 31;	//符號

								if (csign == 0) {
									csign = 1;
								} else {
									csign = -1;
								}

								int dpos = (x >> 23 & 0x000000ff);

								if (dpos == 0) {
									mantissa = (double) ((x & 0x007fffff) << 1);
								} else {
									mantissa = (double) (x & 0x007fffff | 0x00800000);
								}
								exponent = dpos - 150;

								float y = (float) (csign * mantissa * Math.pow(2, exponent));

						
								if (tempbyte1 == 0x40) {
									mAux3 = String.format("%.4f", y);
								} else if (tempbyte1 == 0x30) {
									mAux3 = String.format("%.3f",y);
								} else if (tempbyte1 == 0x20) {
									mAux3 = String.format("%.2f",y);
								} else if (tempbyte1 == 0x10) {
									mAux3 = String.format("%.1f",y);
								} else {
									mAux3 = String.format("%.0f", y);
								}
								break;
							case 1://溢位
								mAux3 = "0L";
								break;
							case 2://負溢位
								mAux3 = "-0L";
								break;

							}
							// Live unit at 54, 41 or 28, five bytes into the block.
							mAux3Unit = "";
							if(mAux1Flag == 1 && mAux2Flag == 1){
								for(int i=54;i<=61;i++){
									if(rawData[i]==0){
										break;
									}
									else{
										if(rawData[i]==176){// 0xB0 = 度的表示法
											mAux3Unit = mAux3Unit + "°";
												// 16進位以AISC II編碼的方式顯示
								}else{
											mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
										}
									}
								}
							}
							else if(mAux1Flag == 1 && mAux2Flag == 0){
								for(int i=41;i<=48;i++){
									if(rawData[i]==0){
										break;
									} 	
									else{
										if(rawData[i]==176){// 0xB0 = 度的表示法
											mAux3Unit = mAux3Unit + "°";
											// 16進位以AISC II編碼的方式顯示
										}else{
											mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
										}
									}
								}
							}
							else if(mAux1Flag == 0 && mAux2Flag == 1){
								for(int i=41;i<=48;i++){
									if(rawData[i]==0){
										break;
									} 	
									else{
										if(rawData[i]==176){// 0xB0 = 度的表示法
											mAux3Unit = mAux3Unit + "°";
											// 16進位以AISC II編碼的方式顯示
										}else{
											mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
										}
									}	
								}
							}
							else if(mAux1Flag == 0 && mAux2Flag == 0){
								for(int i=28;i<=35;i++){
									if(rawData[i]==0){
										break;
									} 	
									else{
										if(rawData[i]==176){// 0xB0 = 度的表示法
											mAux3Unit = mAux3Unit + "°";
											// 16進位以AISC II編碼的方式顯示
										}else{
											mAux3Unit = mAux3Unit + hexToASIC_II(rawData[i]);
										}
									}
							}
						 } 		
					}
					else {
						mAux3 = "-";
						mAux3Unit = "-";
					}
			}
		}
	}

    // Works out the display range (text, minimum and maximum) from the mode word and range byte in rawData.
    private void mForRange(){
        // Read-back frames: the mode word is built from byte 12 (high) and byte 11 (low), and byte
        // 13 holds the range index.
        if(ReadBackDataFlag==1){
            int tmpInt;
            int tmpDataLow;
            int tmpDataHigh;
            int mRangeValue;
            //use rawData[12] get mod rawData[11] get range
            tmpDataHigh = rawData[12];
            tmpDataHigh = tmpDataHigh<<8;
            tmpDataLow = rawData[11];
            tmpInt = tmpDataHigh + tmpDataLow;
            // The top nibble of the mode word picks the family. For families 0x4000 and up, the
            // next nibble picks a sub-case, and the range index then picks the limits.
            mRangeValue = tmpInt & 0xf000;
            switch (mRangeValue){
                case 0x1000: //V
                    // Example: byte 11 = 0x11, byte 12 = 0x11 and byte 13 = 3 give the word
                    // 0x1111, family 0x1000, and the range "0:600" with limits 0 and 600.
                    switch (rawData[13]){
                        case 1: mRange = "0:6";  rangeMin = 0; rangeMax = 6;    break;
                        case 2: mRange = "0:60"; rangeMin = 0; rangeMax = 60;   break;
                        case 3: mRange = "0:600";rangeMin = 0; rangeMax = 600;  break;
                        case 4: mRange = "0:1000";rangeMin = 0; rangeMax = 1000;break;
                        // An unknown index sets a single space and leaves the limits at the 0 from
                        // mInitString.
                        default:mRange = " ";							 	   break;
                    }
                    break;
                // This family has no default, so an unknown index keeps the empty range text.
                case 0x2000: //mV
                    switch (rawData[13]){
                        case 1: mRange = "0:60";  rangeMin = 0; rangeMax = 60;  break;
                        case 2: mRange = "0:600"; rangeMin = 0; rangeMax = 600; break;
                    }
                    break;
                case 0x3000: //diode
                    switch (rawData[13]){
                        case 1: mRange = "-6:6";    rangeMin = -6; rangeMax = 6;       break;
                        case 2: mRange = "-60:60";  rangeMin = -60; rangeMax = 60;     break;
                        case 3: mRange = "-600:600";rangeMin = -600; rangeMax = 600;   break;
                        case 4: mRange = "-1000:1000"; rangeMin = -1000; rangeMax = 1000;break;
                        default:mRange = " ";						 	               break;
                    }
                    break;
                case 0x4000: //temperature
                    // Bits 8 to 11 select the sub-case. Sub-cases 0x0200 and 0x0300 have fixed
                    // limits whatever the range index is.
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100: //β
                            switch (rawData[13]){
                                case 1: mRange = "-60:60";    rangeMin = -60; rangeMax = 60;      break;
                                case 2: mRange = "-600:600";  rangeMin = -600; rangeMax = 600;    break;
                                default:mRange = " ";						 	                  		break;
                            }
                            break;
                        case 0x0200: //P100
                            mRange = "-40:1000"; rangeMin = -40; rangeMax = 1000;    break;
                        case 0x0300: //PT1000
                            mRange = "-40:1832";  rangeMin = -40; rangeMax = 1832;     break;
                    }
                    break;
                case 0x5000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100: //ka
                            switch (rawData[13]){
                                case 1: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 2: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 3: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 4: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 5: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 6: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0200: //mk
                            mRange = "0:600";  rangeMin = 0; rangeMax = 600;    break;
                        case 0x0300: //nk
                            mRange = "0:60";   rangeMin = 0; rangeMax = 60;   break;
                    }
                    break;
                case 0x6000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            mRange = "0:3";    rangeMin = 0; rangeMax = 3;   break;
                        case 0x0200:
                            switch (rawData[13]){
                                case 1: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 2: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 3: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 4: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 5: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 6: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 7: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 8: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                    }
                    break;
                case 0x7000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[13]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 5: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 6: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 7: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[13]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0300:
                            switch (rawData[13]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                    }
                    break;
                case 0x8000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[13]){
                                case 1: mRange = "-600:600";   rangeMin = -600; rangeMax = 600;   break;
                                case 2: mRange = "-6000:6000"; rangeMin = -6000; rangeMax = 6000; break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[13]){
                                case 1: mRange = "0:600";   rangeMin = 0; rangeMax = 600;   break;
                                case 2: mRange = "0:6000";  rangeMin = 0; rangeMax = 6000;  break;
                            }
                            break;
                    }
                    break;
                case 0x9000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[13]){
                                case 1: mRange = "-60:60";    rangeMin = -60; rangeMax = 60;    break;
                                case 2: mRange = "-600:600";  rangeMin = -600; rangeMax = 600;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[13]){
                                case 1: mRange = "0:60";    rangeMin = 0; rangeMax = 60;    break;
                                case 2: mRange = "0:600";   rangeMin = 0; rangeMax = 600;   break;
                            }
                            break;
                    }
                    break;
                case 0xA000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[13]){
                                case 1: mRange = "-20:20";  rangeMin = -20; rangeMax = 20;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[13]){
                                case 1: mRange = "0:20";    rangeMin = 0; rangeMax = 20;    break;
                            }
                            break;
                    }
                    break;
                // Any other family leaves mRange, rangeMin and rangeMax as mInitString set them.
                default: break;
            }
        }
        else {
            // Live frames: the same tables, with the mode word from bytes 8 (high) and 7 (low) and
            // the range index in byte 9.
            int tmpInt;
            int tmpDataLow;
            int tmpDataHigh;
            int mRangeValue;
            //use rawData[8] get mod rawData[7] get range
            tmpDataHigh = rawData[8];
            tmpDataHigh = tmpDataHigh<<8;
            tmpDataLow = rawData[7];
            tmpInt = tmpDataHigh + tmpDataLow;
            mRangeValue = tmpInt & 0xf000;
            switch (mRangeValue){
                case 0x1000: //V
                    switch (rawData[9]){
                        case 1: mRange = "0:6";  rangeMin = 0; rangeMax = 6;    break;
                        case 2: mRange = "0:60"; rangeMin = 0; rangeMax = 60;   break;
                        case 3: mRange = "0:600";rangeMin = 0; rangeMax = 600;  break;
                        case 4: mRange = "0:1000";rangeMin = 0; rangeMax = 1000;break;
                        default:mRange = " ";							 	   break;
                    }
                    break;
                case 0x2000: //mV
                    switch (rawData[9]){
                        case 1: mRange = "0:60";  rangeMin = 0; rangeMax = 60;  break;
                        case 2: mRange = "0:600"; rangeMin = 0; rangeMax = 600; break;
                    }
                    break;
                case 0x3000: //diode
                    switch (rawData[9]){
                        case 1: mRange = "-6:6";    rangeMin = -6; rangeMax = 6;       break;
                        case 2: mRange = "-60:60";  rangeMin = -60; rangeMax = 60;     break;
                        case 3: mRange = "-600:600";rangeMin = -600; rangeMax = 600;   break;
                        case 4: mRange = "-1000:1000"; rangeMin = -1000; rangeMax = 1000;break;
                        default:mRange = " ";						 	               break;
                    }
                    break;
                case 0x4000: //temperature
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100: //β
                            switch (rawData[9]){
                                case 1: mRange = "-60:60";    rangeMin = -60; rangeMax = 60;      break;
                                case 2: mRange = "-600:600";  rangeMin = -600; rangeMax = 600;    break;
                                default:mRange = " ";						 	                  		break;
                            }
                            break;
                        case 0x0200: //P100
                            mRange = "-40:1000"; rangeMin = -40; rangeMax = 1000;    break;
                        case 0x0300: //PT1000
                            mRange = "-40:1832";  rangeMin = -40; rangeMax = 1832;     break;
                    }
                    break;
                case 0x5000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100: //ka
                            switch (rawData[9]){
                                case 1: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 2: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 3: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 4: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 5: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 6: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0200: //mk
                            mRange = "0:600";  rangeMin = 0; rangeMax = 600;    break;
                        case 0x0300: //nk
                            mRange = "0:60";   rangeMin = 0; rangeMax = 60;   break;
                    }
                    break;
                case 0x6000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            mRange = "0:3";    rangeMin = 0; rangeMax = 3;   break;
                        case 0x0200:
                            switch (rawData[9]){
                                case 1: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 2: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 3: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 4: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 5: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 6: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 7: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 8: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                    }
                    break;
                case 0x7000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[9]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 5: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 6: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 7: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[9]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                        case 0x0300:
                            switch (rawData[9]){
                                case 1: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                                case 2: mRange = "0:600";  rangeMin = 0; rangeMax = 600; break;
                                case 3: mRange = "0:6";    rangeMin = 0; rangeMax = 6;   break;
                                case 4: mRange = "0:60";   rangeMin = 0; rangeMax = 60;  break;
                            }
                            break;
                    }
                    break;
                case 0x8000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[9]){
                                case 1: mRange = "-600:600";   rangeMin = -600; rangeMax = 600;   break;
                                case 2: mRange = "-6000:6000"; rangeMin = -6000; rangeMax = 6000; break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[9]){
                                case 1: mRange = "0:600";   rangeMin = 0; rangeMax = 600;   break;
                                case 2: mRange = "0:6000";  rangeMin = 0; rangeMax = 6000;  break;
                            }
                            break;
                    }
                    break;
                case 0x9000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[9]){
                                case 1: mRange = "-60:60";    rangeMin = -60; rangeMax = 60;    break;
                                case 2: mRange = "-600:600";  rangeMin = -600; rangeMax = 600;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[9]){
                                case 1: mRange = "0:60";    rangeMin = 0; rangeMax = 60;    break;
                                case 2: mRange = "0:600";   rangeMin = 0; rangeMax = 600;   break;
                            }
                            break;
                    }
                    break;
                case 0xA000:
                    tmpInt &= 0x0f00;
                    switch (tmpInt){
                        case 0x0100:
                            switch (rawData[9]){
                                case 1: mRange = "-20:20";  rangeMin = -20; rangeMax = 20;  break;
                            }
                            break;
                        case 0x0200:
                            switch (rawData[9]){
                                case 1: mRange = "0:20";    rangeMin = 0; rangeMax = 20;    break;
                            }
                            break;
                    }
                    break;
                default: break;
            }
        }

    }
	
	/**
	 * Sets mMode from the whole 16-bit mode word, built as high byte × 256 + low byte (bytes 12
	 * and 11 in read-back frames, 8 and 7 in live ones), and sets mToolPosition from the word's
	 * high byte alone. A word with no case keeps the empty mMode from mInitString. A high byte
	 * with no case sets mToolPosition to 0.
	 */
	private void mForFunction()
	{
		int tmpInt;

		if(ReadBackDataFlag == 1)
		{
			tmpInt = rawData[12];


			tmpInt = tmpInt << 8;
			tmpInt +=  rawData[11];

			// Each case matches the full word; for example 16913 (0x4211) selects "T1/T2" and also
			// sets mT1T2Str.
			switch(tmpInt)
			{
			case	16913:
				mMode = "T1/T2";
				mT1T2Str = "T2";
				break;
			case	16914:
				mMode = "T1/T2/REL";
				break;
			case	16929:
				mMode = "T2/T1";
				mT1T2Str = "T1";
				break;
			case	16930:
				mMode = "T2/T1/REL";
				break;
			case    16945:
				mMode = "T1-T2";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;
			case    16961:
				mMode = "T2-T1";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;
				
			case	20753:
				mMode = "OHM";
				break;
			case	20754:
				mMode = "OHM/REL";
				break;

			case	24849:
				mMode = "DIODE/NORMAL";
				break;
			case	24850:
				mMode = "DIODE/ALARM";
				break;

			case	25105:
				mMode = "CAP";
				break;

			case	25106:
				mMode = "CAP/REL";
				break;

			case	29201:
				mMode = "%";
				break;
			case	29202:			// REL
				mMode = "%/REL";
				break;

			case	29457:
				mMode = "ms-Pulse";
				break;
			case	29458:
				mMode = "ms-Pulse/REL";
				break;

			case	33041:
				mMode = "uADC";
				break;
			case	33042:
				mMode = "uADC/REL";
				break;

			case    33057:
				mMode = "AC+DC";
				break;
			case    33058:
				mMode = "AC+DC/REL";
				break;

			case	33073:
				mMode = "Peak";
				break;

			case    33297:
				mMode = "uAAC";
				break;
			case    33298:
				mMode = "uAAC/REL";
				break;

			case  	33313:			// Hz
				mMode = "uAAC/Hz";
				break;

			case    33329:
				mMode = "Peak";
				break;

			case	37137:
				mMode = "mADC";
				break;
			case	37138:
				mMode = "mADC/REL";
				break;

			case    37153:
				mMode = "AC+DC";
				break;
			case    37154:
				mMode = "AC+DC/REL";
				break;

			case	37169:
				mMode = "Peak";
				break;

			case    37393:
				mMode = "mAAC";
				break;
			case    37394:
				mMode = "mAAC/REL";
				break;

			case  	37409:			// Hz
				mMode = "mAAC/Hz";
				break;

			case	37425:
				mMode = "Peak";
				break;

			case	41233:			// ADC
				mMode = "ADC";
				break;
			case	41234:			// ADC
				mMode = "ADC/REL";
				break;

			case    41249:
				mMode = "AC+DC";
				break;
			case    41250:
				mMode = "AC+DC/REL";
				break;

			case    41265:
				mMode = "Peak";
				break;

			case  	41489:
				mMode = "AAC";
				break;
			case    41490:
				mMode = "AAC/REL";
				break;

			case  	41505:			// Hz
				mMode = "AAC/Hz";
				break;

			case  	41521:
				mMode = "Peak";
				break;


			case    4369:				// VAC
				mMode = "VAC";
				break;


			case	4370:
				mMode = "VAC/REL";
				break;

			case  	4385:			// Hz
				mMode = "VAC/Hz";
				break;

			case  	4401:
				mMode = "Peak";
				break;

			// Both low-pass words also set mOtherStr, which get_UT181OtherStr returns.
			case  	4417:
				mMode = "Low Pass";
				mOtherStr = "Low Pass";
				break;

			case	4418:
				mMode = "Low Pass,REL";
				mOtherStr = "Low Pass";
				break;

			case    4433:
				mMode = "dBV";
				break;
			case	4434:
				mMode = "dBV/REL";
				break;

			case  	4449:
				mMode = "dBm";
				break;

			case  	4450:
				mMode = "dBm/REL";
				break;


				// mVAC respond
			case	8465:
				mMode = "mVAC";	
				break;
			case	8466:
				mMode = "mVAC/REL";	
				break;

			case    8481:
				mMode = "mVAC/Hz";
				break;

			case	8497:
				mMode = "Peak";
				break;

			case    8513:
				mMode = "AC+DC";
				break;
			case    8514:
				mMode = "AC+DC/REL";
				break;

				//
				//VDC respond
				//
			case    12561:			// V DC
				mMode = "VDC";	
				break;

			case	12562:
				mMode = "VDC/REL";	
				break;

			case    12577:
				mMode = "AC+DC";
				break;
			case    12578:
				mMode = "AC+DC/REL";
				break;

			case	12593:
				mMode = "Peak";
				break;

				//
				//mVDC respond
				//
			case    16657:			// mV DC
				mMode = "mVDC";	
				break;
			case	16658:
				mMode = "mVDC/REL";	
				break;

			case	16673:
				mMode = "Peak";
				break;

			case	21009:			// beeper
				mMode = "beeper/SHORT";
				break;
			case	21010:			// beeper/OPEN
				mMode = "beeper/OPEN";
				break;

			case	21265:
				mMode = "ns";
				break;
			case	21266:
				mMode = "ns/REL";
				break;

				//
				// Hz
				//
			case 	28945:					// hz
				mMode = "Hz";
				break;
			case 	28946:					// hz/REL
				mMode = "Hz/REL";
				break;

			case	17169:
				mMode = "T1/T2";
				mT1T2Str = "T2";
				break;
			case	17170:
				mMode = "T1/T2/REL";
				break;
			case	17185:
				mMode = "T2/T1";
				mT2T1Str = "T1";
				break;
			case	17186:
				mMode = "T2/T1/REL";
				break;
			case    17201:
				mMode = "T1-T2";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;
			case    17217:
				mMode = "T2-T1";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;
			}


			// Masking with 0xff00 drops the low byte, so all words that share a high byte give one
			// tool position. For example, 4369 (0x1111) and 4433 (0x1151) both give 0x1100 = 4352,
			// position 1.
			switch(tmpInt & 0xff00)
			{

			case 	33024:		// uADC
				mToolPosition = 0x0f;
				break;

			case 	33280:		// uAAC
				mToolPosition = 0x10;
				break;

			case 	37120:		//mADC
				mToolPosition = 0x11;
				break;

			case 	37376:		// mAAC
				mToolPosition = 0x12;
				break;

			case 	41216:		// ADC
				mToolPosition = 0x13;
				break;

			case 	41472:		// AAC
				mToolPosition = 0x14;
				break;

			case 	4352:		// VAC
				mToolPosition = 0x01;
				break;

			case	8448:		// mVAC
				mToolPosition = 0x02;
				break;

			case	12544:		// V DC
				mToolPosition = 0x03;
				break;

			case	16640:		// mV DC
				mToolPosition = 0x04;
				break;

			case	16896:
				mToolPosition = 0x05;
				break;

			case	17152:
				mToolPosition = 0x06;
				break;

			case	20736:		// OHM
				mToolPosition = 0x07;
				break;

			case	20992:		// beeper
				mToolPosition = 0x08;
				break;

			case 	21248:		// ns
				mToolPosition = 0x09;
				break;

			case	24832:		// DIODE
				mToolPosition = 0x0a;
				break;

			case	25088:		// CAP
				mToolPosition = 0x0b;
				break;

			case	28928:		// Hz
				mToolPosition = 0x0c;
				break;

			case	29184:		// %
				mToolPosition = 0x0d;
				break;

			case	29440:		// ms-Pulse
				mToolPosition = 0x0e;
				break;

			// Any unlisted high byte sets the position to 0.
			default:
				mToolPosition = 0;
				break;
			}
		}
		else
		{
			// Live frames take the word from bytes 8 (high) and 7 (low).
			tmpInt = rawData[8];

			tmpInt = tmpInt << 8;
			tmpInt +=  rawData[7];

			// Example: byte 8 = 0x31 and byte 7 = 0x11 give 12561 (0x3111), which selects "VDC".
			// The high byte 0x3100 = 12544 then gives tool position 3 below.
			switch(tmpInt)
			{
			case	4369:		//VAC
				mMode = "VAC";
				break;

			case	4370:
				mMode = "VAC/REL";
				break;

			case  	4385:			// Hz
				mMode = "VAC/Hz";
				break;

			case  	4401:
				mMode = "Peak";
				break;

			case  	4417:
				mMode = "Low Pass";
				mOtherStr = "Low Pass";
				break;

			case	4418:
				mMode = "Low Pass,REL";
				mOtherStr = "Low Pass";
				break;

			case    4433:
				mMode = "dBV";
				break;

			case	4434:
				mMode = "dBV/REL";
				break;

			case  	4449:
				mMode = "dBm";
				break;

			case  	4450:
				mMode = "dBm/REL";
				break;


				// mVAC respond
			case	8465:
				mMode = "mVAC";	
				break;
			case	8466:
				mMode = "mVAC/REL";	
				break;

			case    8481:
				mMode = "mVAC/Hz";
				break;

			case	8497:
				mMode = "Peak";
				break;

			case    8513:
				mMode = "AC+DC";
				break;
			case    8514:
				mMode = "AC+DC/REL";
				break;

				//
				//VDC respond
				//
			case    12561:			// V DC
				mMode = "VDC";	
				break;

			case	12562:
				mMode = "VDC/REL";	
				break;

			case    12577:
				mMode = "AC+DC";
				break;
			case    12578:
				mMode = "AC+DC/REL";
				break;

			case	12593:
				mMode = "Peak";
				break;

				//
				//mVDC respond
				//
			case    16657:			// mV DC
				mMode = "mVDC";	
				break;
			case	16658:
				mMode = "mVDC/REL";	
				break;

			case	16673:
				mMode = "Peak";
				break;

			case	21009:			// beeper
				mMode = "beeper/SHORT";
				break;
			case	21010:			// beeper/OPEN
				mMode = "beeper/OPEN";
				break;

			case    20754:
				mMode = "OHM/REL";
				break;

			case	21265:
				mMode = "ns";
				break;
			case	21266:
				mMode = "ns/REL";
				break;

				//
				// Hz
				//
			case 	28945:					// hz
				mMode = "Hz";
				break;
			case 	28946:					// hz/REL
				mMode = "Hz/REL";
				break;

			case	24849:
				mMode = "DIODE/NORMAL";
				break;
			case	24850:
				mMode = "DIODE/ALARM";
				break;

			case	25105:
				mMode = "CAP";
				break;
			case	25106:
				mMode = "CAP/REL";
				break;

			case	17169:
				mMode = "T1/T2";
				mT1T2Str = "T2";
				break;
			case	17170:
				mMode = "T1/T2/REL";
				break;
			case	17185:
				mMode = "T2/T1";
				mT2T1Str = "T1";
				break;
			case	17186:
				mMode = "T2/T1/REL";
				break;
			case    17201:
				mMode = "T1-T2";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;
			case    17217:
				mMode = "T2-T1";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;

			case	16913:
				mMode = "T1/T2";
				mT1T2Str = "T2";
				break;

			case	16914:
				mMode = "T1/T2/REL";
				break;

			case	16929:
				mMode = "T2/T1";
				mT1T2Str = "T1";
				break;

			case	16930:
				mMode = "T2/T1/REL";
				break;

			case   	16945:
				mMode = "T1-T2";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;

			case	16961:
				mMode = "T2-T1";
				mT1_T2Str = "T1";
				mT2_T1Str = "T2";
				break;

			case	20753:
				mMode = "OHM";
				break;

			case	29201:
				mMode = "%";
				break;

			case    29202:
				mMode = "%/REL";
				break;

			case	29457:
				mMode = "ms-Pulse";
				break;

			case	29458:
				mMode = "ms-Pulse/REL";
				break;

			case	33041:			// uADC
				mMode = "uADC";
				break;

			case	33042:
				mMode = "uADC/REL";
				break;

			case    33057:
				mMode = "AC+DC";
				break;

			case    33058:
				mMode = "AC+DC/REL";
				break;

			case	33073:
				mMode = "Peak";
				break;

			case  	33297:			// uAAC
				mMode = "uAAC";
				break;

			case    33298:
				mMode = "uAAC/REL";
				break;

			case  	33313:			// Hz
				mMode = "uAAC/Hz";
				break;

			case  	33329:
				mMode = "Peak";
				break;

			case    37137:			// mADC
				mMode = "mADC";
				break;

			case	37138:
				mMode = "mADC/REL";
				break;

			case    37153:
				mMode = "AC+DC";
				break;

			case    37154:
				mMode = "AC+DC/REL";
				break;

			case    37169:
				mMode = "Peak";
				break;

			case	37393:
				mMode = "mAAC";
				break;

			case  	37394:
				mMode = "mAAC/REL";
				break;

			case    37409:
				mMode = "mAAC/Hz";
				break;

			case	37425:
				mMode = "Peak";
				break;

			case    41233:			// ADC
				mMode = "ADC";
				break;

			case  	41234:
				mMode = "ADC/REL";
				break;

			case   	41249:
				mMode = "AC+DC";
				break;

			case 	41250:
				mMode = "AC+DC/REL";
				break;

			case   	41265:
				mMode = "Peak";
				break;

			case  	41489:
				mMode = "AAC";
				break;

			case    41490:
				mMode = "AAC/REL";
				break;

			case  	41505:			// Hz
				mMode = "AAC/Hz";
				break;

			case  	41521:
				mMode = "Peak";
				break;
			}

			// Same high-byte table as in the read-back branch.
			switch(tmpInt & 0xff00)
			{

			case 	33024:		// uADC
				mToolPosition = 0x0f;
				break;

			case 	33280:		// uAAC
				mToolPosition = 0x10;
				break;

			case 	37120:		//mADC
				mToolPosition = 0x11;
				break;

			case 	37376:		// mAAC
				mToolPosition = 0x12;
				break;

			case 	41216:		// ADC
				mToolPosition = 0x13;
				break;

			case 	41472:		// AAC
				mToolPosition = 0x14;
				break;

			case 	4352:		// VAC
				mToolPosition = 0x01;
				break;

			case	8448:		// mVAC
				mToolPosition = 0x02;
				break;

			case	12544:		// DC
				mToolPosition = 0x03;
				break;

			case	16640:		// mV DC
				mToolPosition = 0x04;
				break;

			case	16896:
				mToolPosition = 0x05;
				break;

			case	17152:
				mToolPosition = 0x06;
				break;

			case	20736:		// OHM
				mToolPosition = 0x07;
				break;

			case	20992:		// beeper
				mToolPosition = 0x08;
				break;

			case 	21248:		// ns
				mToolPosition = 0x09;
				break;

			case	24832:		// DIODE
				mToolPosition = 0x0a;
				break;

			case	25088:		// CAP
				mToolPosition = 0x0b;
				break;

			case	28928:		// Hz
				mToolPosition = 0x0c;
				break;

			case	29184:		// %
				mToolPosition = 0x0d;
				break;

			case	29440:		// ms-Pulse
				mToolPosition = 0x0e;
				break;

			default:
				mToolPosition = 0;
				break;
			}
		}
	}

	/**
	 * Decodes the bar-graph value into floatValueOfBar and its unit into mBarUnit. It runs after
	 * the aux decoders because the bar block follows every aux block present, so the three aux
	 * flags set its start. Unlike the aux blocks it has no status byte: four value bytes are
	 * followed directly by up to eight unit bytes.
	 */
	private void mForBAR() {
		mBarFlag = 0;
		// MAXMIN frames never carry a bar, so mBarFlag stays 0 for them.
		if (mMAXMINFlag == 0) {
			if (ReadBackDataFlag == 1) {
				if ((rawData[9] & 0x08) == 0x08) {
					int DMMData[] = new int[4];
					int value = 0;

					// The float's offset depends on how many aux flags are set: 66 for three, 53
					// for two, 40 for one and 27 for none.
					if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 1) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 66];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 66] <<= (i * 8);
							value += rawData[i + 66];
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 0) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 53];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 53] <<= (i * 8);
							value += rawData[i + 53];
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 1) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 53];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 53] <<= (i * 8);
							value += rawData[i + 53];
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 1) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 53];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 53] <<= (i * 8);
							value += rawData[i + 53];
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 0) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 40];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 40] <<= (i * 8);
							value += rawData[i + 40];
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 0) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 40];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 40] <<= (i * 8);
							value += rawData[i + 40];
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 1) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 40];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 40] <<= (i * 8);
							value += rawData[i + 40];
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 0) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 27];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 27] <<= (i * 8);
							value += rawData[i + 27];
						}
					}
					// Reached after one of the eight flag combinations above has matched; the
					// flags only ever hold 0 or 1, so one always matches.
					mBarFlag = 1;
					// decode the little-endian bytes as an IEEE 754 single-precision float
					int sign = 0;
					sign = value >> 31;// 1(-);0(+)
					sign = sign == 0 ? 1 : -1;

					int expo = (value >> 23) & 0x000000FF;
					int fraction = 0;
					if (expo == 0) {
						fraction = (value & 0x007FFFFF) << 1;
					} else {
						fraction = (value & 0x007FFFFF) | 0x00800000;
					}

					// Example: value bytes 00 00 C8 42 give 0x42C80000, exponent 133 and mantissa
					// 0xC80000 = 13107200, so 13107200 × 2^(133-150) = 100.0.
					floatValueOfBar = (float) (sign * fraction * Math.pow(2,
							(expo - 150)));
					// unit text follows the float bytes; 0xb0 is the degree sign
					mBarUnit = "";
					// With all three aux blocks present, the unit is read from 70 to 77 and zero
					// bytes are skipped rather than ending the text. The frame must then hold at
					// least 78 entries.
					if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 1) {
						for (int i = 70; i < 78; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							}
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 1
							&& mAux3Flag == 0) {
						// With two aux blocks the unit starts at 57 and stops at the first zero;
						// one block uses 44 and none uses 31.
						for (int i = 57; i < 65; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}

							} else {
								break;
							}
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 1
							&& mAux3Flag == 1) {
						for (int i = 57; i < 65; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 0
							&& mAux3Flag == 1) {
						for (int i = 57; i < 65; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					} else if (mAux1Flag == 1 && mAux2Flag == 0
							&& mAux3Flag == 0) {
						for (int i = 44; i < 52; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 1
							&& mAux3Flag == 0) {
						for (int i = 44; i < 52; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 0
							&& mAux3Flag == 1) {
						for (int i = 44; i < 52; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					} else if (mAux1Flag == 0 && mAux2Flag == 0
							&& mAux3Flag == 0) {
						for (int i = 31; i < 39; i++) {
							if (rawData[i] != 0) {
								if (rawData[i] == 0xb0) {
									mBarUnit += "°";
								} else {
									mBarUnit += hexToASIC_II(rawData[i]);
								}
							} else {
								break;
							}
						}
					}
				}
			} else if ((rawData[5] & 0x08) == 0x08) {
				// Live frames make the same choice with every position four lower: the value
				// starts at 62, 49, 36 or 23.
				int DMMData[] = new int[4];
				int value = 0;

				// For example, with aux 1 and aux 3 present and aux 2 absent, the value is at 49
				// to 52 and the unit starts at 53.
				if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 1) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 62];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 62] <<= (i * 8);
						value += rawData[i + 62];
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 0) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 49];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 49] <<= (i * 8);
						value += rawData[i + 49];
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 1) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 49];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 49] <<= (i * 8);
						value += rawData[i + 49];
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 1) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 49];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 49] <<= (i * 8);
						value += rawData[i + 49];
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 0) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 36];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 36] <<= (i * 8);
						value += rawData[i + 36];
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 0) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 36];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 36] <<= (i * 8);
						value += rawData[i + 36];
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 1) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 36];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 36] <<= (i * 8);
						value += rawData[i + 36];
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 0) {
					for (int i = 0; i < 4; i++) {
						DMMData[i] = rawData[i + 23];
					}
					for (int i = 0; i <= 3; i++) {
						rawData[i + 23] <<= (i * 8);
						value += rawData[i + 23];
					}
				}
				mBarFlag = 1;
				// decode the little-endian bytes as an IEEE 754 single-precision float
				int sign = 0;
				sign = value >> 31;// 1(-);0(+)
				sign = sign == 0 ? 1 : -1;

				int expo = (value >> 23) & 0x000000FF;
				int fraction = 0;
				if (expo == 0) {
					fraction = (value & 0x007FFFFF) << 1;
				} else {
					fraction = (value & 0x007FFFFF) | 0x00800000;
				}

				floatValueOfBar = (float) (sign * fraction * Math.pow(2,
						(expo - 150)));
				// unit text follows the float bytes; 0xb0 is the degree sign
				mBarUnit = "";
				// The unit follows the four value bytes directly, at 66, 53, 40 or 27.
				if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 1) {
					for (int i = 66; i < 74; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						}
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 0) {
					for (int i = 53; i < 61; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 1) {
					for (int i = 53; i < 61; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 1) {
					for (int i = 53; i < 61; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 1 && mAux2Flag == 0 && mAux3Flag == 0) {
					for (int i = 40; i < 48; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 1 && mAux3Flag == 0) {
					for (int i = 40; i < 48; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 1) {
					for (int i = 40; i < 48; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				} else if (mAux1Flag == 0 && mAux2Flag == 0 && mAux3Flag == 0) {
					for (int i = 27; i < 35; i++) {
						if (rawData[i] != 0) {
							if (rawData[i] == 0xb0) {
								mBarUnit += "°";
							} else {
								mBarUnit += hexToASIC_II(rawData[i]);
							}
						} else {
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets only mBarFlag, using the same test as mForBAR, so that mForCOMP (called from mForMain)
	 * can choose its offsets before mForBAR runs.
	 */
	private void mForBARFlag() {
		mBarFlag = 0;
		if (mMAXMINFlag == 0) {
			if (ReadBackDataFlag == 1) {
				if ((rawData[9] & 0x08) == 0x08) {
					mBarFlag = 1;
				}
			} else if ((rawData[5] & 0x08) == 0x08) {
				mBarFlag = 1;
			}
		}
	}
	
	/**
	 * Sets mRELStr to "Reference" when bit 4 of the first flag byte is set, and leaves it empty
	 * otherwise.
	 */
	private void mForREL() {
		mRELStr = "";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x10) == 0x10) {
				mRELStr = "Reference";
			}
		} else if ((rawData[5] & 0x10) == 0x10) {
			mRELStr = "Reference";
		}
	}
	
	/**
	 * Reads the frame type from the flag bytes: MAXMIN from bit 5 of the first, otherwise COMP
	 * from bit 4 or RECORD from bit 5 of the second. The tests are chained, so at most one of the
	 * three flags ends up 1. It must run before mForMain and the aux decoders, which read
	 * mMAXMINFlag, COMPFlag and mComUnit.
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
				// In read-back frames the shared MAXMIN unit text sits at 46 to 53. It is appended
				// to mComUnit, which mInitString emptied, and stops at the first zero.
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
				// COMP is recognised only when the MAXMIN bit is clear, and RECORD only when both
				// are clear.
				mCOMPStr = "COMP";
				COMPFlag = 1;
			}

			else if ((rawData[10] & 0x20) == 0x20) {
				RECORDFlag = 1;
			}

		} else {
			// Live frames: the MAXMIN bit is in byte 5 and the shared unit at 42 to 49.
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

	/**
	 * Bit 6 of the first flag byte turns on both peak labels together.
	 */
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

	/**
	 * Bit 7 of the first flag byte gives "HOLD".
	 */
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
	 * Defaults to "MANUAL"; bit 0 of the second flag byte changes it to "AUTO".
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

	/**
	 * Bit 1 of the second flag byte gives "HV".
	 */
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
	

	/**
	 * Resets the display strings to empty and the range limits to 0. analyze calls it first, and
	 * the unit builders depend on it because they append to mMainUnit, the aux units and mComUnit
	 * instead of assigning them.
	 */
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

	/**
	 * Empties the summary strings and zeroes the numbers before analyzeOfZhaiyao appends to them.
	 */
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
	 * Decodes a summary record. The layout is: name text at 5 to 15, unit text at 16 to 23, a
	 * two-byte interval at 24 to 25, a four-byte duration at 26 to 29, a sample count at 30 to 33,
	 * the max, average and min as five-byte blocks at 34, 39 and 44, and a packed start time at 49
	 * to 52. Multi-byte fields are little-endian and are shifted in place.
	 */
	private void analyzeOfZhaiyao() {
		int intTmp, tmpInt;
		int i = 5;
		// Reads at most eleven name bytes and stops at the first zero; 0xB0 becomes the degree
		// sign.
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

		// The interval in seconds is split into minutes and seconds without padding. For example,
		// byte 24 = 0x2C and byte 25 = 0x01 give 300, shown as "5" and "0".
		intTmp = (rawData[25] << 8);
		intTmp += (rawData[24]);
		tmpInt = intTmp / 60;
		mZhaiyao_IntervalMinStr = mZhaiyao_IntervalMinStr + tmpInt;
		tmpInt = (intTmp) % 60;
		mZhaiyao_IntervalSecStr = mZhaiyao_IntervalSecStr + tmpInt;

		intTmp = 0;
		for (i = 0; i <= 3; i++) {
			rawData[26 + i] = (rawData[26 + i] << (8 * i));
			intTmp = (intTmp + rawData[26 + i]);
		}

		// Example: a duration of 90061 seconds gives 1 second, 1 minute, 1 hour and 1 day.
		tmpInt = (intTmp) % 60;
		mZhaiyao_DurationSecStr = mZhaiyao_DurationSecStr + tmpInt;
		tmpInt = (intTmp / 60) % 60;
		mZhaiyao_DurationMinStr = mZhaiyao_DurationMinStr + tmpInt;
		tmpInt = (intTmp / 3600) % 24;
		mZhaiyao_DurationHourStr = mZhaiyao_DurationHourStr + tmpInt;
		tmpInt = (intTmp / 3600 / 24) % 60;
		mZhaiyao_DurationDayStr = mZhaiyao_DurationDayStr + tmpInt;

		intTmp = 0;
		// The sample count is kept as an int, not as text.
		for (i = 0; i <= 3; i++) {
			rawData[30 + i] = (rawData[30 + i] << (8 * i));
			intTmp = (intTmp + rawData[30 + i]);
		}
		mZhaiyao_Samples = intTmp;

		/* Max */
		switch (rawData[38] & 0x0f) {
		// State 0: decode the float at 34 to 37, using the decimals in the high nibble of byte 38.
		case 0: // 32bits float

			/* read 4BYTEs downwards data */
			intTmp = 0;
			for (i = 0; i <= 3; i++) {
				rawData[34 + i] = (rawData[34 + i] << (8 * i));
				intTmp = (intTmp + rawData[34 + i]);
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

			// The whole high nibble is compared here, so 0x40 to 0x10 give four to one places and
			// any other value gives none.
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
			// The formatted text is parsed back. The comma is replaced because String.format
			// follows the default locale, which may use a decimal comma.
			mZhaiyao_MaxFloat = Float.parseFloat(mZhaiyao_MaxStr.replace(',', '.'));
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
		// Average block at 39 to 43, decoded in the same way as the max.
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
			mZhaiyao_AvgFloat = Float.parseFloat(mZhaiyao_AvgStr.replace(',', '.'));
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
		// Min block at 44 to 48, decoded in the same way.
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
			mZhaiyao_MinFloat = Float.parseFloat(mZhaiyao_MinStr.replace(',', '.'));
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

		// Packed start time, little-endian in 49 to 52. Bits 0 to 5 hold the year offset added to
		// 2000, bits 6 to 9 the month, 10 to 14 the day, 15 to 19 the hour, 20 to 25 the minute
		// and 26 to 31 the second.
		intTmp = 0;
		for (i = 0; i <= 3; i++) {
			rawData[49 + i] = (rawData[49 + i] << (8 * i));
			intTmp = (intTmp + rawData[49 + i]);
		}
		// Each field is masked and then shifted down; for example an hour field of 0x70000 gives
		// 0x70000 >> 15 = 14.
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
		// The unsigned shift brings the top six bits down as a value from 0 to 63.
		tmpInt = (intTmp & 0xfc000000) >>> 26;
		if (tmpInt < 0)
			tmpInt = 0 - tmpInt;
		mZhaiyao_StartStr = mZhaiyao_StartStr + tmpInt;
	}

    /**
     * Decodes one stored value: a float at 0 to 3 with its status byte at 4, then a packed date
     * and time at 5 to 8 in the same bit layout as the summary start time. mMain holds the rounded
     * text, and floatValue holds the number parsed back from it.
     */
    private void analyzeOfDotValue(){
        // The low nibble of byte 4 is the state: 0 number, 1 overload, 2 negative overload. Other
        // states leave mMain empty and floatValue at 0, and the date is still decoded.
        switch(this.rawData[4] & 0xf){
            case 0:
                int index, bufFlat;
                int sign, exponent, mantissa;
                int temp = 0;
                float num;

                for(index = 0; index <= 3; index++){
                    this.rawData[index] = (this.rawData[index] << (index * 8));
                    temp += this.rawData[index];
                }
                //decode
                sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
                exponent = (temp >> 23) & 0xff;         //exponent
                if(exponent == 0){
                    mantissa = (temp & 0x7fffff) << 1;
                }
                else{
                    mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
                }
                num = (float) (sign*mantissa* Math.pow(2, exponent-150));
                // The high nibble of byte 4 gives the decimals: 64, 48, 32 and 16 (0x40 to 0x10)
                // give four to one places. For example, status 0x10 with the value 2.5 gives
                // "2.5".
                bufFlat = this.rawData[4] & 0xf0;
                if( bufFlat == 64){
                    mMain = String.format("%.4f", num);
                }
                else if( bufFlat == 48){
                    mMain = String.format("%.3f", num);
                }
                else if( bufFlat == 32){
                    mMain = String.format("%.2f", num);
                }
                else if( bufFlat == 16){
                    mMain = String.format("%.1f", num);
                }
                else{
                    mMain = String.format("%.0f", num);
                }
                // Parsed back from the text, so floatValue carries only the decimals shown; the
                // comma replacement covers locales that use a decimal comma.
                floatValue = Float.parseFloat(mMain.replace(',', '.'));
                break;
            case 1:
                mMain = "0L";
                floatValue = Float.MAX_VALUE;
                break;
            case 2:
                mMain = "-0L";
                floatValue = -Float.MAX_VALUE;
                break;
        }
        // packed date/time: year, month, day, hour, minute, second bit fields
        int dateTime = 0;
        // Rebuilds the packed word from 5 to 8. The date parts are joined with dots and the time
        // parts with colons, without zero padding.
        for(int index = 0; index <= 3; index++){
            this.rawData[index+5] = this.rawData[index+5] << (index * 8);
            dateTime += this.rawData[index+5];
        }
        int temp = (dateTime & 0x3f) + 2000;
        mDotValDateStr = ""+temp;
        mDotValDateStr += ".";
        temp = (dateTime & 0x3c0) >> 6;
        mDotValDateStr += temp;
        mDotValDateStr += ".";
        temp = (dateTime & 0x7c00) >> 10;
        mDotValDateStr += temp;
        temp = (dateTime & 0xf8000) >> 15;
        mDotValTimeStr = ""+temp;
        mDotValTimeStr += ":";
        temp = (dateTime & 0x3f00000) >> 20;
        mDotValTimeStr += temp;
        mDotValTimeStr += ":";
        temp = (dateTime & 0xfc000000) >>> 26;
        if(temp < 0){
            temp =  0 - temp;
        }
        mDotValTimeStr += temp;
    }

    /**
     * Builds the comparison texts for COMP frames: mMODEStr from the mode nibble, mCOMPJudgeStr
     * from the judge byte, and mLOWStr and mHIGHStr from two floats. mForMain calls it only when
     * COMPFlag is 1, after mForBARFlag has run, because a bar block moves the comparison block
     * twelve bytes later. Decimals come from the low nibble of a separate byte, not from bits 4 to
     * 6 as in the status bytes.
     */
    private void mForCOMP() {
        /**MODE: LOW＋ 00.000 */
        String maxMinStr = "";
        mMODEStr = "MODE: ";
        // Read-back positions are four above the live ones: the mode byte is 39 (bar present) or
        // 27, and the judge byte is 40 or 28.
        if (ReadBackDataFlag == 1) {
            // Mode nibble 0 gives INNER, 1 OUTER, 2 <VALUE and 3 >VALUE. The two single-value
            // modes are also remembered in maxMinStr.
            if(mBarFlag == 1){
                if( (this.rawData[39]&0xf) == 0)
                {
                    mMODEStr += "INNER";
                }
                else if( (this.rawData[39]&0xf) == 1){
                    mMODEStr += "OUTER";
                }
                else if( (this.rawData[39]&0xf) == 2){
                    mMODEStr += "<VALUE";
                    maxMinStr = "<VALUE";
                }
                else if( (this.rawData[39]&0xf) == 3){
                    mMODEStr += ">VALUE";
                    maxMinStr = ">VALUE";
                }
                // A judge byte of 0 means PASS and any other value means FAIL.
                if( this.rawData[40] == 0){
                    mCOMPJudgeStr = "PASS";
                }
                else{
                    mCOMPJudgeStr = "FAIL";
                }
            }else{
                if( (this.rawData[27]&0xf) == 0)
                {
                    mMODEStr += "INNER";
                }
                else if( (this.rawData[27]&0xf) == 1){
                    mMODEStr += "OUTER";
                }
                else if( (this.rawData[27]&0xf) == 2){
                    mMODEStr += "<VALUE";
                    maxMinStr = "<VALUE";
                }
                else if( (this.rawData[27]&0xf) == 3){
                    mMODEStr += ">VALUE";
                    maxMinStr = ">VALUE";
                }

                if( this.rawData[28] == 0){
                    mCOMPJudgeStr = "PASS";
                }
                else{
                    mCOMPJudgeStr = "FAIL";
                }
            }
            /**LOWER value*/
            mLOWStr = "LOW:   ";
            mHIGHStr = "HIGH: ";
            float num = 0;        /**decode float value*/
            int index, buff;
            int sign, exponent, mantissa;
            int temp = 0;
            // The single-value modes show only one number: LOW is emptied and HIGH is labelled
            // "VALUE:".
            if (maxMinStr.equals(">VALUE") || maxMinStr.equals("<VALUE") ) {
                mLOWStr = "";
                mHIGHStr = "VALUE:";
            }
            else {
                temp = 0;
                int buffFloat;
                // The low limit is at 46 to 49 when a bar is present, or at 34 to 37; its decimals
                // come from byte 41 or 29.
                if(mBarFlag == 1){
                    for(index = 0; index <= 3; index++)
                    {
                        this.rawData[index+46] = (this.rawData[index+46] << (index * 8));
                        temp += this.rawData[index+46];
                    }
                    buffFloat = this.rawData[41];
                }else{
                    for(index = 0; index <= 3; index++)
                    {
                        this.rawData[index+34] = (this.rawData[index+34] << (index * 8));
                        temp += this.rawData[index+34];
                    }
                    buffFloat = this.rawData[29];
                }
                //decode
                sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
                exponent = (temp >> 23) & 0xff;         //exponent
                if(exponent == 0)
                {
                    mantissa = (temp & 0x7fffff) << 1;
                }
                else
                {
                    mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
                }
                num = (float) (sign*mantissa* Math.pow(2, exponent-150));

                // Only positive values get an explicit plus sign; negatives carry the minus from
                // String.format, and zero gets no sign.
                if(num >0)
                    mLOWStr += "+";

                // The decimal count is the low nibble: 4 to 1 places, and any other value gives
                // none.
                buff = buffFloat & 0xf;
                if( buff == 4){
                    mLOWStr += String.format("%.4f", num);
                }
                else if( buff == 3){
                    mLOWStr += String.format("%.3f", num);
                }
                else if( buff == 2){
                    mLOWStr += String.format("%.2f", num);
                }
                else if( buff == 1){
                    mLOWStr += String.format("%.1f", num);
                }
                else{
                    mLOWStr += String.format("%.0f", num);
                }
            }

            /*****************HIGH VALUE***********************/
            temp = 0;
            int buffFloat;
            // The high limit is at 42 to 45 when a bar is present, or at 30 to 33, and it uses the
            // same decimals byte as the low limit.
            if(mBarFlag == 1){
                for (index = 0; index <= 3; index++) {
                    this.rawData[index + 38 + 4] = (this.rawData[index + 38 + 4] << (index * 8));
                    temp += this.rawData[index + 38 + 4];
                }
                buffFloat = this.rawData[41];
            }else{
                for (index = 0; index <= 3; index++) {
                    this.rawData[index + 26 + 4] = (this.rawData[index+26+4] << (index*8));
                    temp += this.rawData[index+26+4];
                }
                buffFloat = this.rawData[29];
            }

            //decode
            sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
            exponent = (temp >> 23) & 0xff;         //exponent
            if(exponent == 0)
            {
                mantissa = (temp & 0x7fffff) << 1;
            }
            else
            {
                mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
            }
            num = (float) (sign*mantissa* Math.pow(2, exponent-150));

            if(num >0 )
                mHIGHStr += "+";
            buff = buffFloat & 0xf;
            if( buff == 4){
                mHIGHStr += String.format("%.4f", num);
            }
            else if( buff == 3){
                mHIGHStr += String.format("%.3f", num);
            }
            else if( buff == 2){
                mHIGHStr += String.format("%.2f", num);
            }
            else if( buff == 1){
                mHIGHStr += String.format("%.1f", num);
            }
            else{
                mHIGHStr += String.format("%.0f", num);
            }
            DebugUtil.e("TAG", "mHIGHStr:"+mHIGHStr );
        }else {
            // Live frames: the mode byte is 35 (bar present) or 23, and the judge byte is 36 or
            // 24.
            if(mBarFlag == 1){
                if( (rawData[35]&0xf) == 0)
                {
                    mMODEStr += "INNER";
                }
                else if( (rawData[35]&0xf) == 1){
                    mMODEStr += "OUTER";
                }
                else if( (rawData[35]&0xf) == 2){
                    mMODEStr += "<VALUE";
                    maxMinStr = "<VALUE";
                }
                else if( (rawData[35]&0xf) == 3){
                    mMODEStr += ">VALUE";
                    maxMinStr = ">VALUE";
                }
                if( rawData[36] == 0){
                    mCOMPJudgeStr = "PASS";
                }
                else{
                    mCOMPJudgeStr = "FAIL";
                }
            }else{
                if( (rawData[23]&0xf) == 0)
                {
                    mMODEStr += "INNER";
                }
                else if( (rawData[23]&0xf) == 1){
                    mMODEStr += "OUTER";
                }
                else if( (rawData[23]&0xf) == 2){
                    mMODEStr += "<VALUE";
                    maxMinStr = "<VALUE";
                }
                else if( (rawData[23]&0xf) == 3){
                    mMODEStr += ">VALUE";
                    maxMinStr = ">VALUE";
                }
                // Only the live layout without a bar also reads a beep setting from the high
                // nibble of the mode byte. It is appended with no separator, for example "MODE:
                // INNERBEEP OFF".
                if( (rawData[23]&0xf0) == 0)
                {
                    mMODEStr += "BEEP OFF";
                }
                else if( (rawData[23]&0xf0) == 0x10){
                    mMODEStr += "PASS ON";
                }
                else if( (rawData[23]&0xf0) == 0x20){
                    mMODEStr += "FAIL ON";
                }
                else{
                    int temp = rawData[23];
                }
                if( rawData[24] == 0){
                    mCOMPJudgeStr = "PASS";
                }
                else{
                    mCOMPJudgeStr = "FAIL";
                }
            }
            /**LOWER value*/
            mLOWStr = "LOW:   ";
            mHIGHStr = "HIGH: ";

            float num = 0;        /**variable define*/
            int index, buff;
            int sign, exponent, mantissa;
            int temp = 0;
            int buffFloat;
            // Same single-value rule as in the read-back branch.
            if (maxMinStr.equals(">VALUE") || maxMinStr.equals("<VALUE") ) {
                mLOWStr = "";
                mHIGHStr = "VALUE:";
            }
            else {
                temp = 0;
                // Live low limit at 42 to 45 (bar present) or 30 to 33, with its decimals from
                // byte 37 or 25.
                if(mBarFlag == 1){
                    for(index = 0; index <= 3; index++)
                    {
                        this.rawData[index+38+4] = (this.rawData[index+38+4] << (index * 8));
                        temp += this.rawData[index+38+4];
                    }
                    buffFloat = this.rawData[37];
                }else{
                    for(index = 0; index <= 3; index++)
                    {
                        this.rawData[index+26+4] = (this.rawData[index+26+4] << (index * 8));
                        temp += this.rawData[index+26+4];
                    }
                    buffFloat = this.rawData[25];
                }

                //decode
                sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
                exponent = (temp >> 23) & 0xff;         //exponent
                if(exponent == 0)
                {
                    mantissa = (temp & 0x7fffff) << 1;
                }
                else
                {
                    mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
                }
                num = (float) (sign*mantissa* Math.pow(2, exponent-150));

                if(num >0 )
                    mLOWStr += "+";

                buff = buffFloat & 0xf;
                if( buff == 4){
                    mLOWStr += String.format("%.4f", num);
                }
                else if( buff == 3){
                    mLOWStr += String.format("%.3f", num);
                }
                else if( buff == 2){
                    mLOWStr += String.format("%.2f", num);
                }
                else if( buff == 1){
                    mLOWStr += String.format("%.1f", num);
                }
                else{
                    mLOWStr += String.format("%.0f", num);
                }
            }
            /*****************HIGH VALUE***********************/
            temp = 0;
            // Live high limit at 38 to 41 or 26 to 29, using the same decimals byte.
            if(mBarFlag == 1){
                for (index = 0; index <= 3; index++) {
                    this.rawData[index + 38] = (this.rawData[index + 38] << (index * 8));
                    temp += this.rawData[index + 38];
                }
                buffFloat = this.rawData[37];
            }else{
                for (index = 0; index <= 3; index++) {
                    this.rawData[index + 26] = (this.rawData[index+26] << (index*8));
                    temp += this.rawData[index+26];
                }
                buffFloat = this.rawData[25];
            }
            //decode
            sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
            exponent = (temp >> 23) & 0xff;         //exponent
            if(exponent == 0)
            {
                mantissa = (temp & 0x7fffff) << 1;
            }
            else
            {
                mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
            }
            num = (float) (sign*mantissa* Math.pow(2, exponent-150));

            if(num >0)
                mHIGHStr += "+";
            buff = buffFloat & 0xf;
            if( buff == 4){
                mHIGHStr += String.format("%.4f", num);
            }
            else if( buff == 3){
                mHIGHStr += String.format("%.3f", num);
            }
            else if( buff == 2){
                mHIGHStr += String.format("%.2f", num);
            }
            else if( buff == 1){
                mHIGHStr += String.format("%.1f", num);
            }
            else{
                mHIGHStr += String.format("%.0f", num);
            }

            DebugUtil.e("TAG", "mHIGHStr:"+mHIGHStr );
        }
    }

	/**
	 * Decodes the main reading and unit again from the live positions and builds the record texts:
	 * elapsed time at 23 to 26, remaining time at 27 to 30, sample count at 31 to 34 and a packed
	 * start date and time at 35 to 38. analyze runs it after every other decoder, so its mMain,
	 * floatValue and mMainUnit replace the ones mForMain set.
	 */
	private void mForRECORD() {

		byte b = (byte) rawData[6];
		// bit7 为导线错误标志
		if ((byte) (b & 0x80) == (byte) 0x80) {
			mMain = "Lead Error!";
		} else {
			// Status byte 14: the low nibble is the state and bits 4 to 6 the decimals, as in
			// mForMain.
			byte tmpbyte = (byte) rawData[14];
			byte bpos, bpos1 = (byte) (rawData[14]);
			tmpbyte = (byte) (tmpbyte & 0x0f);
			bpos = (byte) (tmpbyte & 0x0f);
			bpos1 = (byte) (bpos1 & 0x70);
			// A(浮点小数)
			switch (bpos) {
				case 0: {
					int A_Data = 0, sign = 0, C_Data = 0, exponent = 0;

					for (C_Data = 0; C_Data <= 3; C_Data++) {
						rawData[C_Data + 10] <<= C_Data * 8;
						A_Data += rawData[C_Data + 10];
					}
					sign = A_Data >> 31;
					if (0 == sign) {
						sign = 1;
					} else {
						sign = -1;
					}

					exponent = (A_Data >> 23) & 0x000000ff;

					if (0 == exponent) {
						C_Data = (A_Data & 0x007FFFFF) << 1;
					} else {
						C_Data = (A_Data & 0x007FFFFF) | 0x00800000;
					}
					float tmp_Data = (float) (sign * C_Data * Math.pow(2.0, exponent - 150));
					// floatValue keeps the full decoded value; only mMain is rounded.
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
				case 1:
					mMain = "0L";
					floatValue = Float.MAX_VALUE;
					break;
				case 2:
					mMain = "-0L";
					floatValue = -Float.MAX_VALUE;
					break;
			}

		}
		// Unit bytes 15 to 22, stopping at the first zero; 0xB0 becomes the degree sign.
		mMainUnit = "";
		int i = 15;
		// 主值单位
		for (i = 15; i < 15 + 8; i++) {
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
		for (i = 0; i <= 3; i++) {
			rawData[i + 23] <<= i * 8;
			Temp_Time += rawData[i + 23];
		}
		// 时长秒数计算方式，3600=一个小时，计算出小时，不足四位的加0
		A_Data = Temp_Time / 3600;
		// Hours are padded to four digits, so 3725 seconds gives "0001:02:05".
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
		// The remaining time is formatted in the same way as the elapsed time.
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
		for (i = 0; i <= 3; i++) {
			rawData[i + 31] <<= i * 8;
			Temp_Time += rawData[i + 31];
		}
		temptimeStr = "";
		// The sample count is padded to six digits, so 42 gives "000042". Counts of 100000 or more
		// get no padding.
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
		for (i = 0; i <= 3; i++) {
			rawData[i + 35] <<= i * 8;
			Temp_Time += rawData[i + 35];
		}

		// Date
		int A_Calculate = Temp_Time & 0x3F;// year
		// Unlike the other packed-date decoders, this one shows the year field as stored, without
		// adding 2000.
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
		A_Calculate = (Temp_Time & 0xFC000000) >>> 26; // 秒
		if (A_Calculate < 0) {
			A_Calculate = 0 - A_Calculate;
		}
		mRECORDSamplesStartStr += A_Calculate;

	}

	/**
	 * Returns the frame number from the shared ticker, or 0 for objects built with flag 2 or 3.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Fills mReadBackDate and mReadBackTime from the packed word at 5 to 8 of a read-back frame;
	 * live frames get empty strings. analyze calls it last. It only reads rawData and does not
	 * shift it, so calling it again gives the same result.
	 */
	public void getTimeForReadBackData() {
		mReadBackTime = "";
		mReadBackDate = "";

		// 是回读数据
		if (ReadBackDataFlag == 1) {
			// 第5到8共4位为时间+日期
			int Temp_Time = 0, A_Calculate = 0;
			// Builds the little-endian word without writing back into rawData.
			for (int j = 5; j < 9; j++) {
				Temp_Time += rawData[j] << ((j - 5) * 8);
			}
			// 日期在前
			A_Calculate = (Temp_Time & 0x3F) + 2000;// 年
			// The year is the offset plus 2000. Date parts are joined with dots and time parts
			// with colons, without padding.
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

	/**
	 * Runs the live and read-back decoders in dependency order. Frame flags and the shared unit
	 * come first, then mode, range and the bar flag, then the main reading (with COMP), the three
	 * aux readings in order, the bar, and finally the record texts and the read-back date.
	 */
	private void analyze() {
		// java中byte是有符号数据，先取低8位
		int length = rawData.length;
		for (int i = 0; i < length; i++) {
			rawData[i] &= 0xff;
		}
		// Clears the display strings before the decoders append to them.
		mInitString();
		// Must come before mForMain and the aux decoders, which read mMAXMINFlag, COMPFlag and
		// mComUnit.
		mForDataType();
		// mPeakMax must be set before mForMain compares it.
		mForPeak();
		mForREL();
		mForHOLD();
		mForAUTO();
		mForHV();
		// mForFunction and mForRange only read bytes 7 to 13 and do not shift them, so their
		// position in the order does not change the other decoders' results.
		mForFunction();
		mForRange();
		// mBarFlag is needed by mForCOMP inside mForMain, before mForBAR runs.
		mForBARFlag();
		mForMain();
		// Each aux decoder sets a presence flag that the following decoders use to find their
		// blocks.
		mForAux1();
		mForAux2();
		mForAux3();
		// The bar block follows every aux block present, so mForBAR needs all three aux flags.
		mForBAR();
		// Runs last so that its main value and unit replace the ones from mForMain.
		if (RECORDFlag == 1) {
			mForRECORD();
		}
		// 获取回读数据的日期和时间
		getTimeForReadBackData();
	}

	/**
	 * Returns the internal array itself, not a copy. After decoding, the assembled value bytes
	 * hold shifted values; for example a fourth value byte of 0x41 reads as 0x41000000.
	 */
	public int[] getRawData() {
		return rawData;
	}

	/**
	 * Numeric main reading; overloads appear as plus or minus Float.MAX_VALUE.
	 */
	public float getFloatValue() {
		return floatValue;
	}

	public String get_UT181mMain() {
		return mMain;
	}

	public String get_UT181mMainUnit() {
		return mMainUnit;
	}

	/**
	 * The text is "-" when no aux 1 block is present; outside MAXMIN the unit is "-" too.
	 */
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

	/**
	 * Empty, or a single space, when the mode word and range index match no case.
	 */
	public String get_UT181mRange() {
		return mRange;
	}

	/**
	 * Resets the numbering shared by all instances, so the next flag 1 or flag 4 frame gets index
	 * 1.
	 */
	public static void resetIndex() {
		ticker = 1;
	}

	/**
	 * Tool position from the mode word's high byte, from 1 to 0x14, or 0 when the high byte is
	 * unlisted.
	 */
	public int get_UT181ToolPosition() {
		return mToolPosition;
	}

	/**
	 * Returns mMAXMINFlag: 1 for MAXMIN frames, otherwise 0.
	 */
	public int get_UT181DataType() {
		return mMAXMINFlag;
	}

	/**
	 * Filled only in MAXMIN frames, from the seconds count that follows the aux 1 block.
	 */
	public String get_UT181Aux1Time() {
		return mAux1Time;
	}

	public String get_UT181Aux2Time() {
		return mAux2Time;
	}

	/**
	 * Filled only in MAXMIN frames, from the seconds count that follows the aux 3 block.
	 */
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

	/**
	 * The limits are 0 when mForRange found no matching case.
	 */
	public int get_UT181rangeMax() {
		return rangeMax;
	}

	public int get_UT181rangeMin() {
		return rangeMin;
	}

	/**
	 * Returns 0 unless mForBAR found a bar block.
	 */
	public float get_UT181floatValueOfBar() {
		return floatValueOfBar;
	}

	public String get_UT181BarUnit() {
		return mBarUnit;
	}

	/**
	 * Returns 1 only when a bar block was present and MAXMIN was off.
	 */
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

	/**
	 * The summary getters return null unless the constructor flag was 2.
	 */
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

	/**
	 * An overload gives Float.MAX_VALUE; otherwise the value is parsed from the rounded text.
	 */
	public float get_UT181Zhaiyao_MaxFloat() {
		return mZhaiyao_MaxFloat;
	}

	public float get_UT181Zhaiyao_Zhaiyao_MinFloat() {
		return mZhaiyao_MinFloat;
	}

	public float get_UT181Zhaiyao_Zhaiyao_AvgFloat() {
		return mZhaiyao_AvgFloat;
	}

	/**
	 * Returns null unless the constructor flag was 3, which runs mInitString and
	 * analyzeOfDotValue.
	 */
	public String get_UT181DotValTimeStr() {
		return mDotValTimeStr;
	}

	public String get_UT181DotValDateStr() {
		return mDotValDateStr;
	}

	/**
	 * COMP and RECORD are never both 1, because mForDataType tests them in a chain after MAXMIN.
	 */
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

	/**
	 * Empty for live frames; null when the constructor flag was 2 or 3.
	 */
	public String get_UT181ReadBackTime() {
		return mReadBackTime;
	}

	public String get_UT181ReadBackDate() {
		return mReadBackDate;
	}

	/**
	 * The record getters return null unless mForRECORD ran.
	 */
	public String get_UT181RECORDElapsedTimeStr() {
		return mRECORDElapsedTimeStr;
	}

	public String get_UT181RECORDRemainingTimeStr() {
		return mRECORDRemainingTimeStr;
	}

	public String get_UT181RECORDSamplesStartStr() {
		return mRECORDSamplesStartStr;
	}

	/**
	 * A single space for flag 1 frames unless mForRECORD set "REC".
	 */
	public String get_UT181RECORDStr() {
		return mRECORDStr;
	}

	public String get_UT181HVStr() {
		return mHVStr;
	}

}
