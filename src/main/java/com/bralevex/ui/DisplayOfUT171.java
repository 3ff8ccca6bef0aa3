/*
 * Parses one multimeter frame into display strings and numbers. The constructors copy the frame
 * into rawData and call analyze() for live frames (DataType 1) and read-back records (DataType 4).
 * A DataType 5 frame passed as int[] instead reads an ASCII model name and sets the static model
 * type. analyze() masks every entry to 0..255, then runs a fixed chain of private decoders; each
 * reads a few bytes and fills fields for the function, range, flags, main and auxiliary readings,
 * bar value and timestamp. Read-back records use the same fields at indices four higher, with
 * bytes 5..8 holding a packed time; ReadBackDataFlag selects that offset in every decoder. The
 * static UT171Type and ticker are shared by all instances, so a model frame must be decoded before
 * ranges and tool numbers can resolve.
 */
package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

/**
 * Each instance decodes one frame inside its constructor. rawData is a fresh array filled from the
 * caller's data, so later changes to the caller's array do not reach it.
 */
public class DisplayOfUT171 {

	/**
	 * Public flag that hexToASIC_II sets to 1 whenever it converts a '-' character (0x2D). Only
	 * the DataType 5 name path calls that converter, and nothing in this class sets the flag back
	 * to 0.
	 */
	public int pnvalue;
	/**
	 * Model selector shared by every instance. It is 1 or 2 after a DataType 5 frame names one of
	 * the two recognised models, 3 for any other name, and 0 until such a frame arrives. mForRange
	 * and mForFunction take their 4- or 6-based scales and their tool numbers from it.
	 */
	private static int UT171Type;
	/**
	 * Next frame number, shared across instances. Each DataType 1 or 4 frame takes the current
	 * value and increments it; resetIndex() sets it back to 1.
	 */
	private static int ticker = 1;
	/**
	 * Sequence number taken from ticker; it stays 0 for frames of any other DataType.
	 */
	private int index;
	/**
	 * Set by mForFunction from the function code and the model; it stays 0 when no case assigns
	 * it.
	 */
	private int mToolNumber;
	private int mAux1Flag;
	private int mAux2Flag;
	private int mAux3Flag;
	/**
	 * 1 when the MAX MIN bit (0x20) of the first flags byte is set, else 0; get_UT171DataType
	 * returns it.
	 */
	private int mMAXMINFlag;
	/**
	 * 1 when bit 3 (0x08) of the first flags byte is set; mForBAR decodes floatValueOfBar only in
	 * that case.
	 */
	private int mBarFlag;
	/**
	 * Function code copied by mForFunction, 1..31. mForRange keys its table on it, and mForAux1
	 * and mForREL test it for special units, so mForFunction must run before all three.
	 */
	private int mToolPosition;
	private String mMain;
	private String mMainUnit;
	private String mAux1;
	private String mAux1Unit;
	private String mFirstAux1Unit;
	private String mPeakMax;
	private String mPeakMin;
	/**
	 * Set to "- - - -" when the auxiliary state nibble is not 0, 1 or 2; otherwise it keeps the ""
	 * that mInitString gives it.
	 */
	private String mAux1Inva;
	private String mRELStr;
	private String mAutoStr;
	private String mHoldStr;
	private String mMode;
	/**
	 * Extra mode label: "LoZ" for function code 1, "VFC" for code 30, "" for every other code.
	 */
	private String mSecondMode;
	private String mRange;
	private String mComUnit;
	private String mOtherStr;
	private String mMaxMinStr;
	/**
	 * Numeric bounds that match mRange, e.g. -400 and 400 for "-400:400". Both are 0 when no range
	 * row assigns them.
	 */
	private int rangeMax;
	private int rangeMin;
	/**
	 * Bar value, decoded only when mBarFlag is 1; otherwise it stays 0.
	 */
	private float floatValueOfBar;
	private String mBarUnit;
	private String mReadBackTime;
	private String mReadBackDate;
	/**
	 * "MAX", "AVG" or "MIN" from bits 5-6 of the second flags byte, filled by mForDataType or
	 * mForPeak; "" when neither indicator bit is set.
	 */
	private String mMAX_MODE;
	private String mPEAKStr;
	private String mHVStr;

	/**
	 * 1 for DataType 4 read-back records and 0 otherwise. Every decoder uses it to read its bytes
	 * at indices 4 higher.
	 */
	private int ReadBackDataFlag;
	/**
	 * Working copy of the frame. analyze() masks it to 0..255, and the float decoders then
	 * overwrite their four entries in place with shifted values, so it can be decoded only once.
	 */
	private int[] rawData;
	/**
	 * Main reading from mForMain. It is Float.MAX_VALUE for the "0L" state and -Float.MAX_VALUE
	 * for "-0L". It stays 0 for DISC, LEAD, Lo, Hi and unhandled states.
	 */
	public float floatValue = 0;
	private DebugUtil myLog;

	/**
	 * Copies size bytes into rawData, widening each with sign extension, so 0x80 becomes -128
	 * until analyze() masks it back to 128. pdata must hold at least size bytes. Only DataType 1
	 * and 4 are decoded here. Any other value, including 5, fills only rawData and leaves index at
	 * 0 and every string null.
	 */
	public DisplayOfUT171(byte[] pdata, int size, int DataType) {
		ReadBackDataFlag = 0;
		rawData = new int[size];
		for (int i = 0; i < size; i++) {
			rawData[i] = (int) pdata[i];
		}
		// Live frames take their sequence number here. Read-back frames take theirs inside the
		// branch below, so each decoded frame uses exactly one ticker value.
		if (DataType == 1)
			index = ticker++;

		// The auxiliary and bar flags start at 0 because mForAux1 and mForBARFlag only ever set
		// them to 1. mForBAR reads mAux1Flag to choose its byte offset.
		if (DataType == 1) {
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			analyze();
		} else if (DataType == 4) {
			// The flag must be set before analyze(), because every decoder reads it to choose the
			// shifted indices.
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
	 * Works like the byte[] form but takes values that are already widened. It also accepts
	 * DataType 5, which decodes a model name instead of a reading and leaves the display fields
	 * null.
	 */
	public DisplayOfUT171(int[] pdata, int size, int DataType) {
		ReadBackDataFlag = 0;
		rawData = new int[size];
		for (int i = 0; i < size; i++) {
			rawData[i] = pdata[i];
		}
		if (DataType == 1)
			index = ticker++;

		if (DataType == 1) {
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			analyze();
		} else if (DataType == 4) {
			ReadBackDataFlag = 1;
			mInitString();
			mAux1Flag = 0;
			mAux2Flag = 0;
			mAux3Flag = 0;
			mBarFlag = 0;
			index = ticker++;
			analyze();
		} else if (DataType == 5) {
			// Builds the model name from entries 6..16 of pdata (not rawData) and stops at the
			// first 0x00. pdata must therefore reach index 16 unless a zero ends the name sooner.
			// Codes that hexToASIC_II does not map add nothing to the name.
			String pstring = "";
			for (int i = 6; i < 17; i++) {
				if (pdata[i] == 0x00)
					break;
				pstring += hexToASIC_II(pdata[i]);
			}

			// Only an exact, case-sensitive match selects model 1 or 2. Any other name, including
			// an empty one, selects 3, and model-dependent ranges and tool numbers then stay
			// unset.
			if (pstring.equals("UT171A"))
				UT171Type = 1;
			else if (pstring.equals("UT171B"))
				UT171Type = 2;
			else
				UT171Type = 3;
		}
	}

	/**
	 * Maps one character code to a one-character string. Space, %, +, -, ., digits, : and the
	 * ASCII letters map to themselves, 0x7E maps to "Ω", and anything else maps to "". The cast to
	 * byte keeps only the low eight bits, so 0x141 gives "A" just as 0x41 does.
	 */
	private String hexToASIC_II(int pFlag) {
		String pstring = "";
		switch ((byte) pFlag) {
		case 0x20:
			pstring = " ";
			break;
		case 0x25:
			pstring = "%";
			break;
		case 0x2B:
			pstring = "+";
			break;
		case 0x2D:
			pstring = "-";
			pnvalue = 1;
			break;
		case 0x2E:
			pstring = ".";
			break;
		case 0x30:
			pstring = "0";
			break;
		case 0x31:
			pstring = "1";
			break;
		case 0x32:
			pstring = "2";
			break;
		case 0x33:
			pstring = "3";
			break;
		case 0x34:
			pstring = "4";
			break;
		case 0x35:
			pstring = "5";
			break;
		case 0x36:
			pstring = "6";
			break;
		case 0x37:
			pstring = "7";
			break;
		case 0x38:
			pstring = "8";
			break;
		case 0x39:
			pstring = "9";
			break;
		case 0x3A:
			pstring = ":";
			break;
		case 0x41:
			pstring = "A";
			break;
		case 0x42:
			pstring = "B";
			break;
		case 0x43:
			pstring = "C";
			break;
		case 0x44:
			pstring = "D";
			break;
		case 0x45:
			pstring = "E";
			break;
		case 0x46:
			pstring = "F";
			break;
		case 0x47:
			pstring = "G";
			break;
		case 0x48:
			pstring = "H";
			break;
		case 0x49:
			pstring = "I";
			break;
		case 0x4A:
			pstring = "J";
			break;
		case 0x4B:
			pstring = "K";
			break;
		case 0x4C:
			pstring = "L";
			break;
		case 0x4D:
			pstring = "M";
			break;
		case 0x4E:
			pstring = "N";
			break;
		case 0x4F:
			pstring = "O";
			break;
		case 0x50:
			pstring = "P";
			break;
		case 0x51:
			pstring = "Q";
			break;
		case 0x52:
			pstring = "R";
			break;
		case 0x53:
			pstring = "S";
			break;
		case 0x54:
			pstring = "T";
			break;
		case 0x55:
			pstring = "U";
			break;
		case 0x56:
			pstring = "V";
			break;
		case 0x57:
			pstring = "W";
			break;
		case 0x58:
			pstring = "X";
			break;
		case 0x59:
			pstring = "Y";
			break;
		case 0x5A:
			pstring = "Z";
			break;
		case 0x61:
			pstring = "a";
			break;
		case 0x62:
			pstring = "b";
			break;
		case 0x63:
			pstring = "c";
			break;
		case 0x64:
			pstring = "d";
			break;
		case 0x65:
			pstring = "e";
			break;
		case 0x66:
			pstring = "f";
			break;
		case 0x67:
			pstring = "g";
			break;
		case 0x68:
			pstring = "h";
			break;
		case 0x69:
			pstring = "i";
			break;
		case 0x6A:
			pstring = "j";
			break;
		case 0x6B:
			pstring = "k";
			break;
		case 0x6C:
			pstring = "l";
			break;
		case 0x6D:
			pstring = "m";
			break;
		case 0x6E:
			pstring = "n";
			break;
		case 0x6F:
			pstring = "o";
			break;
		case 0x70:
			pstring = "p";
			break;
		case 0x71:
			pstring = "q";
			break;
		case 0x72:
			pstring = "r";
			break;
		case 0x73:
			pstring = "s";
			break;
		case 0x74:
			pstring = "t";
			break;
		case 0x75:
			pstring = "u";
			break;
		case 0x76:
			pstring = "v";
			break;
		case 0x77:
			pstring = "w";
			break;
		case 0x78:
			pstring = "x";
			break;
		case 0x79:
			pstring = "y";
			break;
		case 0x7A:
			pstring = "z";
			break;
		case 0x7E:
			pstring = "Ω";
			break;
		default:
			pstring = "";
			break;
		}
		return pstring;
	}

	/**
	 * Turns a unit code into its label. Codes 0..14 come in groups of three for V, mV, uA, mA and
	 * A; for example 3, 4 and 5 all give "mV". Codes 15..30 each have their own label, and any
	 * code outside 0..30 gives "". mForAux1 treats the middle code of each triple (1, 4, 7, 10,
	 * 13) as an ac reading.
	 */
	private String getUnit(int pUnit) {
		String munit = "";
		switch (pUnit) {
		case 0:
			munit = "V";
			break;
		case 1:
			munit = "V";
			break;
		case 2:
			munit = "V";
			break;
		case 3:
			munit = "mV";
			break;
		case 4:
			munit = "mV";
			break;
		case 5:
			munit = "mV";
			break;
		case 6:
			munit = "uA";
			break;
		case 7:
			munit = "uA";
			break;
		case 8:
			munit = "uA";
			break;
		case 9:
			munit = "mA";
			break;
		case 10:
			munit = "mA";
			break;
		case 11:
			munit = "mA";
			break;
		case 12:
			munit = "A";
			break;
		case 13:
			munit = "A";
			break;
		case 14:
			munit = "A";
			break;
		case 15:
			munit = "Ω";
			break;
		case 16:
			munit = "kΩ";
			break;
		case 17:
			munit = "MΩ";
			break;
		case 18:
			munit = "Hz";
			break;
		case 19:
			munit = "kHz";
			break;
		case 20:
			munit = "MHz";
			break;
		case 21:
			munit = "    %";
			break;
		case 22:
			munit = "nF";
			break;
		case 23:
			munit = "uF";
			break;
		case 24:
			munit = "mF";
			break;
		case 25:
			munit = "°C";
			break;
		case 26:
			munit = "°F";
			break;
		case 27:
			munit = "V";
			break;
		case 28:
			munit = "Ω";
			break;
		case 29:
			munit = "nS";
			break;
		case 30:
			munit = "U_NCV";
			break;
		}
		return munit;
	}

	/**
	 * Decodes the main reading into mMain, floatValue and mMainUnit. A status bit pair can replace
	 * the text with DISC or LEAD. Otherwise the state nibble chooses between a numeric value, the
	 * overload markers and Lo/Hi. A nibble not handled below leaves mMain as "" and floatValue as
	 * 0.
	 */
	private void mForMain() {
		byte Status;
		byte Gears_indicator;
		byte GroupDivision;
		{
			// Status ends up holding the second flags byte (6 live, 10 read-back). The byte after
			// the float (13 or 17) carries both the decimals selector in bits 4-6 and the state
			// nibble in bits 0-3.
			if (ReadBackDataFlag == 1) {
				Status = (byte) rawData[9];
				GroupDivision = Gears_indicator = (byte) rawData[17];
				GroupDivision &= ((byte) 0x70);
				Gears_indicator &= ((byte) 0x0f);
				Status = (byte) rawData[10];
			} else {
				Status = (byte) rawData[5];
				GroupDivision = Gears_indicator = (byte) rawData[13];
				GroupDivision &= ((byte) 0x70);
				Gears_indicator &= ((byte) 0x0f);
				Status = (byte) rawData[6];
			}
			// Only bits 2-3 are tested. 0x08 gives DISC and 0x04 gives LEAD, while 0x00 and 0x0C
			// both go on to the state nibble.
			Status &= ((byte) 0xc);
			if (Status == ((byte) 0x08)) {
				mMain = "DISC";
			} else if (Status == ((byte) 0x04)) {
				mMain = "LEAD";
			} else {
				{
					switch (Gears_indicator) {
					case 0:
					{
						int intTmp = 0;
						int sign;
						int mantissa;
						int exponent;
						// little-endian IEEE 754 single-precision value
						if (ReadBackDataFlag == 1) {
							// Each byte is shifted into its lane and written back into rawData
							// before it is summed. Since analyze() masked every byte to 0..255,
							// the sum equals a bitwise OR. After this loop these four entries no
							// longer hold raw bytes.
							for (int i = 0; i <= 3; i++) {
								rawData[i + 13] = rawData[i + 13] << i * 8;
								intTmp += rawData[i + 13];
							}
						} else {
							for (int i = 0; i <= 3; i++) {
								rawData[i + 9] = rawData[i + 9] << i * 8;
								intTmp += rawData[i + 9];
							}
						}

						// Manual IEEE 754 decode. A normal number gets the implicit 1 bit
						// (0x800000). A subnormal number (exponent 0) is doubled, so the factor
						// 2^(0-150) scales it by 2^-149. Example: bytes 00 00 80 3F give
						// 0x3F800000, exponent 127 and mantissa 0x800000, so the value is 0x800000
						// * 2^-23 = 1.0, shown as "1.000" when the selector is 0x30.
						sign = (intTmp >> 31) == 0 ? 1 : -1;
						exponent = (intTmp >> 23) & 0xff;
						mantissa = exponent == 0 ? (intTmp & 0x7fffff) << 1
								: (intTmp & 0x7fffff) | 0x800000;
						floatValue = (float) (sign * mantissa * Math.pow(2,
								exponent - 150));
						// The selector sets the number of decimals: 0x40 gives four, 0x30 three,
						// 0x20 two, 0x10 one, and 0x00 or 0x50..0x70 none. String.format uses the
						// default locale, so the decimal separator follows it.
						if (GroupDivision == ((byte) 0x40))
							mMain = String.format("%.4f", floatValue);
						else if (GroupDivision == ((byte) 0x30))
							mMain = String.format("%.3f", floatValue);
						else if (GroupDivision == ((byte) 0x20))
							mMain = String.format("%.2f", floatValue);
						else if (GroupDivision == ((byte) 0x10))
							mMain = String.format("%.1f", floatValue);
						else
							mMain = String.format("%.0f", floatValue);
					}
						break;
					// State 1 shows "0L" and stores the largest float, so the value compares above
					// any decoded reading.
					case ((byte) 0x01):
					{
						mMain = "0L";
						floatValue = Float.MAX_VALUE;
					}
						break;
					case ((byte) 0x02):
					{
						mMain = "-0L";
						// A negative overload reads as the lowest float, below any limit.
						floatValue = -Float.MAX_VALUE;
					}
						break;
					// Lo and Hi set only the text; floatValue keeps its initial 0.
					case ((byte) 0x06): {
						mMain = "Lo";
					}
						break;
					case ((byte) 0x07): {
						mMain = "Hi";
					}
						break;
					}
				}
			}
			// The unit is appended in every state, including DISC and LEAD. A unit code outside
			// 0..30 adds nothing.
			mMainUnit = "";
			if (ReadBackDataFlag == 1) {
				mMainUnit += getUnit(rawData[18]);
			} else {
				mMainUnit += getUnit(rawData[14]);
			}
		}
	}

	/**
	 * Decodes the auxiliary reading when bit 0 of the first flags byte is set; otherwise mAux1 and
	 * mAux1Unit both become "-". It mirrors mForMain: the float sits in bytes 15..18 (read-back
	 * 19..22), followed by the state/decimals byte and then the unit code. It sets mAux1Flag,
	 * which mForBAR uses to read its bytes past this block.
	 */
	private void mForAux1() {
		mAux1 = "-";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x01) == 1) {

				// Only the fifth copied entry, the state/decimals byte, is read from this copy.
				// The float is decoded directly from rawData below.
				int[] Aux1Data = new int[5];
				for (int i = 0; i < 5; i++) {
					Aux1Data[i] = rawData[i + 19];
				}
				// The flag is set for any state, numeric or not, so mForBAR uses the later offset
				// whenever the auxiliary block is present.
				mAux1Flag = 1;
				{
					int intTmp = 0;
					byte Gears_indicator;
					byte GroupDivision;
					Gears_indicator = (byte) Aux1Data[4];
					GroupDivision = (byte) Aux1Data[4];
					GroupDivision &= ((byte) 0x70);
					Gears_indicator &= ((byte) 0x0f);
					{
						switch (Gears_indicator) {
						case 0:
						{
							int sign;
							int mantissa;
							int exponent;
							// Uses the same in-place shift-and-sum as mForMain. For example, an
							// entry 22 holding 0x40 becomes 0x40000000.
							for (int i = 0; i <= 3; i++) {
								rawData[i + 19] = rawData[i + 19] << i * 8;
								intTmp += rawData[i + 19];
							}

							sign = (intTmp >> 31) == 0 ? 1 : -1;
							exponent = (intTmp >> 23) & 0xff;
							mantissa = exponent == 0 ? (intTmp & 0x7fffff) << 1
									: (intTmp & 0x7fffff) | 0x800000;
							float auxValue = (float) (sign * mantissa * Math
									.pow(2, exponent - 150));
							if (GroupDivision == ((byte) 0x40))
								mAux1 = String.format("%.4f", auxValue);
							else if (GroupDivision == ((byte) 0x30))
								mAux1 = String.format("%.3f", auxValue);
							else if (GroupDivision == ((byte) 0x20))
								mAux1 = String.format("%.2f", auxValue);
							else if (GroupDivision == ((byte) 0x10))
								mAux1 = String.format("%.1f", auxValue);
							else
								mAux1 = String.format("%.0f", auxValue);
						}
							break;
						case ((byte) 0x01):
						{
							mAux1 = "0L";
						}
							break;
						case ((byte) 0x02):
						{
							mAux1 = "-0L";
						}
							break;
						// States other than 0, 1 and 2 leave mAux1 at "-" and report the reading
						// through mAux1Inva instead.
						default: {
							mAux1Inva = "- - - -";
						}
						}
					}
					mAux1Unit = "";
					mAux1Unit += getUnit(rawData[24]);
					// Codes 1, 4, 7, 10 and 13 are the middle entry of each V/mV/uA/mA/A triple in
					// getUnit, and they get "   ac" appended; for example, code 4 yields "mV
					// ac".
					if (rawData[24] == 1 || rawData[24] == 4
							|| rawData[24] == 7 || rawData[24] == 10
							|| rawData[24] == 13)
						mAux1Unit += "   " + "ac";
					else {
						// At tool position 15, a unit code with no label (empty string) is
						// replaced by " ms". Codes that have a label keep it.
						if (mToolPosition == 15)
							if (mAux1Unit.isEmpty())
								mAux1Unit = " ms";
					}
				}
			} else {
				mAux1 = "-";
				mAux1Unit = "-";
			}
		} else {
			// Live branch: the same logic with every index 4 lower (flags byte 5, float 15..18,
			// state byte 19, unit code 20).
			if ((rawData[5] & 0x01) == 1) {

				int[] Aux1Data = new int[5];
				for (int i = 0; i < 5; i++) {
					Aux1Data[i] = rawData[i + 15];
				}
				mAux1Flag = 1;
				{
					int intTmp = 0;
					byte Gears_indicator;
					byte GroupDivision;
					Gears_indicator = (byte) Aux1Data[4];
					GroupDivision = (byte) Aux1Data[4];
					GroupDivision &= ((byte) 0x70);
					Gears_indicator &= ((byte) 0x0f);
					{
						switch (Gears_indicator) {
						case 0:
						{
							int sign;
							int mantissa;
							int exponent;
							for (int i = 0; i <= 3; i++) {
								rawData[i + 15] = rawData[i + 15] << i * 8;
								intTmp += rawData[i + 15];
							}

							sign = (intTmp >> 31) == 0 ? 1 : -1;
							exponent = (intTmp >> 23) & 0xff;
							mantissa = exponent == 0 ? (intTmp & 0x7fffff) << 1
									: (intTmp & 0x7fffff) | 0x800000;
							float auxValue = (float) (sign * mantissa * Math
									.pow(2, exponent - 150));
							if (GroupDivision == ((byte) 0x40))
								mAux1 = String.format("%.4f", auxValue);
							else if (GroupDivision == ((byte) 0x30))
								mAux1 = String.format("%.3f", auxValue);
							else if (GroupDivision == ((byte) 0x20))
								mAux1 = String.format("%.2f", auxValue);
							else if (GroupDivision == ((byte) 0x10))
								mAux1 = String.format("%.1f", auxValue);
							else
								mAux1 = String.format("%.0f", auxValue);
						}
							break;
						case ((byte) 0x01):
						{
							mAux1 = "0L";
						}
							break;
						case ((byte) 0x02):
						{
							mAux1 = "-0L";
						}
							break;
						default: {
							mAux1Inva = "- - - -";
						}
						}
					}
					mAux1Unit = "";
					mAux1Unit += getUnit(rawData[20]);
					if (rawData[20] == 1 || rawData[20] == 4
							|| rawData[20] == 7 || rawData[20] == 10
							|| rawData[20] == 13)
						mAux1Unit += "   " + "ac";
					else {
						if (mToolPosition == 15)
							if (mAux1Unit.isEmpty())
								mAux1Unit = " ms";

					}
				}
			} else {
				mAux1 = "-";
				mAux1Unit = "-";
			}
		}
	}

	/**
	 * Sets mRange, rangeMin and rangeMax from the tool position and the range code (byte 8, or 12
	 * for read-back). Most rows depend on the model: model 1 uses 4-based limits and model 2 uses
	 * 6-based ones, e.g. position 17 with code 2 gives "-4000:4000" or "-6000:6000". For model 3
	 * or 0 those rows assign nothing, so the "" and 0 from mInitString remain. Rows with one fixed
	 * value, such as 0:1000 or 0:20, apply to every model.
	 */
	private void mForRange() {
		DebugUtil.e("TAG", "mToolPosition:" + mToolPosition);
		if (ReadBackDataFlag == 1) {
			DebugUtil.e("TAG", "ReadBackDataFlag rawData[12]:" + rawData[12]);
			switch (mToolPosition) {
			case 1:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 2:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 3:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 4:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 5:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 6:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 7:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 8:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 9:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 10:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				// Position 10 accepts six range codes, which cycle through the three scales twice
				// (400, 4, 40, 400, 4, 40). It has no default, so an unlisted code leaves mRange
				// as "" rather than " ".
				case 2:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				}
				break;

			case 11:

				// Position 11 accepts codes 1..8, cycling 4, 40, 400; like position 10 it has no
				// default. Positions 16, 26..29 and 31 have no row at all and keep the empty
				// defaults.
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 7:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 8:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				}
				break;

			case 12:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			// Position 13 has a single range, 0..3, which is the same for every model.
			case 13:
				switch (rawData[12]) {
				case 1:
					mRange = "0:3";
					rangeMin = 0;
					rangeMax = 3;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 14:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 15:

				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 7:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			// Positions 17, 19, 20, 22 and 25 use ranges symmetric around zero, so rangeMin is the
			// negative of rangeMax.
			case 17:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-4000:4000";
						rangeMin = -4000;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "-6000:6000";
						rangeMin = -6000;
						rangeMax = 6000;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 18:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:4000";
						rangeMin = 0;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "0:6000";
						rangeMin = 0;
						rangeMax = 6000;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 19:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-4000:4000";
						rangeMin = -4000;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "-6000:6000";
						rangeMin = -6000;
						rangeMax = 6000;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 20:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-40:40";
						rangeMin = -40;
						rangeMax = 40;
					}
					else if(UT171Type == 2){
						mRange = "-60:60";
						rangeMin = -60;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 21:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 22:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-40:40";
						rangeMin = -40;
						rangeMax = 40;
					}
					else if(UT171Type == 2){
						mRange = "-60:60";
						rangeMin = -60;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			case 23:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					// The second code of positions 23 and 24 is 0:20 for every model, unlike the
					// model-dependent first code.
					mRange = "0:20";
					rangeMin = 0;
					rangeMax = 20;
					break;
				default:
					mRange = " ";
					break;
				}
				break;
			case 24:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					mRange = "0:20";
					rangeMin = 0;
					rangeMax = 20;
					break;
				default:
					mRange = " ";
					break;
				}
				break;

			// Position 25 is the symmetric form of positions 23 and 24: -4:4 or -6:6 for code 1,
			// and -20:20 for code 2 on any model.
			case 25:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-4:4";
						rangeMin = -4;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "-6:6";
						rangeMin = -6;
						rangeMax = 6;
					}
					break;
				case 2:
					mRange = "-20:20";
					rangeMin = -20;
					rangeMax = 20;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			// Position 30 has a model-dependent first code and a fixed 0:1000 second code.
			case 30:
				switch (rawData[12]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 2:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;

				default:
					mRange = " ";
					break;
				}
				break;
			}
		} else {
			// Live branch: the same table keyed by byte 8 instead of byte 12. Any change to one
			// table must be mirrored in the other for live and read-back frames to agree.
			switch (mToolPosition) {
			case 1:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 2:
					switch (rawData[8]) {
					case 1:
						if (UT171Type == 1) {
							mRange = "0:4";
							rangeMin = 0;
							rangeMax = 4;
						} else if (UT171Type == 2) {
							mRange = "0:6";
							rangeMin = 0;
							rangeMax = 6;
						}
						break;
					case 2:
						if (UT171Type == 1) {
							mRange = "0:40";
							rangeMin = 0;
							rangeMax = 40;
						}
						else if (UT171Type == 2) {
							mRange = "0:60";
							rangeMin = 0;
							rangeMax = 60;
						}
						break;
					case 3:
						if (UT171Type == 1) {
							mRange = "0:400";
							rangeMin = 0;
							rangeMax = 400;
						}
						else if(UT171Type == 2){
							mRange = "0:600";
							rangeMin = 0;
							rangeMax = 600;
						}
						break;
					case 4:
						mRange = "0:1000";
						rangeMin = 0;
						rangeMax = 1000;
						break;

					default:
						mRange = " ";
						break;
					}
				break;

			case 3:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 4:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 5:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}

				break;

			case 6:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}

				break;

			case 7:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}

				break;

			case 8:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;

				default:
					mRange = " ";
					break;
				}

				break;

			case 9:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 10:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				}
				break;

			case 11:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 7:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 8:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				}
				break;

			case 12:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 13:
				switch (rawData[8]) {
				case 1:
					mRange = "0:3";
					rangeMin = 0;
					rangeMax = 3;
					break;

				default:
					mRange = " ";
					break;
				}

				break;

			case 14:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 15:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 3:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 4:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 5:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 6:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 7:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 17:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-4000:4000";
						rangeMin = -4000;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "-6000:6000";
						rangeMin = -6000;
						rangeMax = 6000;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 18:

				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:4000";
						rangeMin = 0;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "0:6000";
						rangeMin = 0;
						rangeMax = 6000;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 19:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-4000:4000";
						rangeMin = -4000;
						rangeMax = 4000;
					}
					else if(UT171Type == 2){
						mRange = "-6000:6000";
						rangeMin = -6000;
						rangeMax = 6000;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 20:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-40:40";
						rangeMin = -40;
						rangeMax = 40;
					}
					else if(UT171Type == 2){
						mRange = "-60:60";
						rangeMin = -60;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 21:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:40";
						rangeMin = 0;
						rangeMax = 40;
					}
					else if (UT171Type == 2) {
						mRange = "0:60";
						rangeMin = 0;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 22:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-40:40";
						rangeMin = -40;
						rangeMax = 40;
					}
					else if(UT171Type == 2){
						mRange = "-60:60";
						rangeMin = -60;
						rangeMax = 60;
					}
					break;
				case 2:
					if (UT171Type == 1) {
						mRange = "-400:400";
						rangeMin = -400;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "-600:600";
						rangeMin = -600;
						rangeMax = 600;
					}
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 23:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					mRange = "0:20";
					rangeMin = 0;
					rangeMax = 20;
					break;

				default:
					mRange = " ";
					break;
				}
				break;
			case 24:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:4";
						rangeMin = 0;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "0:6";
						rangeMin = 0;
						rangeMax = 6;
					}
					break;
				case 2:
					mRange = "0:20";
					rangeMin = 0;
					rangeMax = 20;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 25:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "-4:4";
						rangeMin = -4;
						rangeMax = 4;
					} else if (UT171Type == 2) {
						mRange = "-6:6";
						rangeMin = -6;
						rangeMax = 6;
					}
					break;
				case 2:
					mRange = "-20:20";
					rangeMin = -20;
					rangeMax = 20;
					break;

				default:
					mRange = " ";
					break;
				}
				break;

			case 30:
				switch (rawData[8]) {
				case 1:
					if (UT171Type == 1) {
						mRange = "0:400";
						rangeMin = 0;
						rangeMax = 400;
					}
					else if(UT171Type == 2){
						mRange = "0:600";
						rangeMin = 0;
						rangeMax = 600;
					}
					break;
				case 2:
					mRange = "0:1000";
					rangeMin = 0;
					rangeMax = 1000;
					break;

				default:
					mRange = " ";
					break;
				}
				break;
			}
		}
	}

	/**
	 * Maps the function code (byte 7, or 11 for read-back) to mMode, mToolPosition and
	 * mToolNumber. For codes 1..31 mToolPosition always equals the code. An unknown code leaves
	 * mMode as "" and mToolPosition unchanged, which is 0 for a new object. mToolNumber stays 0
	 * for codes 16, 27, 28 and 29. It also stays 0 for model-dependent codes when the model is
	 * neither 1 nor 2.
	 */
	private void mForFunction() {
		mSecondMode = "";
		mToolNumber = 0;
		if (ReadBackDataFlag == 1) {
			switch (rawData[11]) {
			case 1:
				mSecondMode = "LoZ";
				mMode = "AC";
				mToolPosition = 1;
				mToolNumber = 1;
				break;
			case 2:
				mMode = "DC";
				mToolPosition = 2;
				// Several codes shift their tool number by one between the two models; for
				// example, code 2 gives 2 on model 1 and 3 on model 2.
				if (UT171Type == 1)
					mToolNumber = 2;
				else if (UT171Type == 2)
					mToolNumber = 3;
				break;
			case 3:
				mMode = "AC";
				mToolPosition = 3;
				if (UT171Type == 1)
					mToolNumber = 1;
				else if (UT171Type == 2)
					mToolNumber = 2;
				break;
			case 4:
				mMode = "AC+DC";
				mToolPosition = 4;
				mToolNumber = 3;
				break;
			case 5:
				mMode = "DC";
				mToolPosition = 5;
				if (UT171Type == 1)
					mToolNumber = 3;
				else if (UT171Type == 2)
					mToolNumber = 4;
				break;
			case 6:
				mMode = "AC";
				mToolPosition = 6;
				if (UT171Type == 1)
					mToolNumber = 3;
				else if (UT171Type == 2)
					mToolNumber = 4;
				break;
			case 7:
				mMode = "AC+DC";
				mToolPosition = 7;
				mToolNumber = 4;
				break;
			case 8:
				mMode = "°C";
				mToolPosition = 8;
				mToolNumber = 4;
				break;
			case 9:
				mMode = "°F";
				mToolPosition = 9;
				mToolNumber = 4;
				break;
			case 10:
				mMode = "OHM";
				mToolPosition = 10;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 11:
				mMode = "CAP";
				mToolPosition = 11;
				mToolNumber = 5;
				break;

			case 12:
				mMode = "BEEP";
				mToolPosition = 12;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 13:
				mMode = "DIODE";
				mToolPosition = 13;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 14:
				mMode = "nS";
				mToolPosition = 14;
				mToolNumber = 5;
				break;
			case 15:
				mMode = "Hz";
				mToolPosition = 15;
				mToolNumber = 6;
				break;
			// Codes 16, 27, 28 and 29 assign no tool number, so the 0 set at the top of the method
			// remains.
			case 16:
				mMode = "DUTY";
				mToolPosition = 16;
				break;
			case 17:
				mMode = "DC";
				mToolPosition = 17;

				mToolNumber = 9;
				break;
			case 18:
				mMode = "AC";
				mToolPosition = 18;
				mToolNumber = 9;
				break;
			case 19:
				mMode = "AC+DC";
				mToolPosition = 19;
				mToolNumber = 9;
				break;
			case 20:
				mMode = "DC";
				mToolPosition = 20;
				mToolNumber = 8;
				break;
			case 21:
				mMode = "AC";
				mToolPosition = 21;
				mToolNumber = 8;
				break;
			case 22:
				mMode = "AC+DC";
				mToolPosition = 22;
				mToolNumber = 8;
				break;
			case 23:
				mMode = "DC";
				mToolPosition = 23;
				mToolNumber = 7;
				break;

			case 24:
				mMode = "AC";
				mToolPosition = 24;
				mToolNumber = 7;
				break;
			case 25:
				mMode = "AC+DC";
				mToolPosition = 25;
				mToolNumber = 7;
				break;
			case 26:
				mMode = "NCV";
				mToolPosition = 26;
				mToolNumber = 10;
				break;
			case 27:
				mMode = "600ADC";
				mToolPosition = 27;
				break;
			case 28:
				mMode = "600AAC";
				mToolPosition = 28;
				break;
			case 29:
				mMode = "PULSE_O";
				mToolPosition = 29;
				break;
			case 30:
				// Code 30 shares the AC mode and tool numbers of code 3 but adds a second mode
				// label.
				mSecondMode = "VFC";
				mMode = "AC";
				mToolPosition = 30;
				if (UT171Type == 1)
					mToolNumber = 1;
				else if (UT171Type == 2)
					mToolNumber = 2;
				break;
			case 31:
				mMode = "DC";
				mToolPosition = 31;
				mToolNumber = 8;
				break;
			}

		} else {
			// Live branch: the same mapping, read from byte 7.
			switch (rawData[7]) {
			case 1:
				mSecondMode = "LoZ";
				mMode = "AC";
				mToolPosition = 1;
				mToolNumber = 1;
				break;
			case 2:
				mMode = "DC";
				mToolPosition = 2;
				if (UT171Type == 1)
					mToolNumber = 2;
				else if (UT171Type == 2)
					mToolNumber = 3;
				break;
			case 3:
				mMode = "AC";
				mToolPosition = 3;
				if (UT171Type == 1)
					mToolNumber = 1;
				else if (UT171Type == 2)
					mToolNumber = 2;
				break;
			case 4:
				mMode = "AC+DC";
				mToolPosition = 4;
				mToolNumber = 3;
				break;
			case 5:
				mMode = "DC";
				mToolPosition = 5;
				if (UT171Type == 1)
					mToolNumber = 3;
				else if (UT171Type == 2)
					mToolNumber = 4;
				break;
			case 6:
				mMode = "AC";
				mToolPosition = 6;
				if (UT171Type == 1)
					mToolNumber = 3;
				else if (UT171Type == 2)
					mToolNumber = 4;
				break;
			case 7:
				mMode = "AC+DC";
				mToolPosition = 7;
				mToolNumber = 4;
				break;
			case 8:
				mMode = "°C";
				mToolPosition = 8;
				mToolNumber = 4;
				break;
			case 9:
				mMode = "°F";
				mToolPosition = 9;
				mToolNumber = 4;
				break;
			case 10:
				mMode = "OHM";
				mToolPosition = 10;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 11:
				mMode = "CAP";
				mToolPosition = 11;
				mToolNumber = 5;
				break;

			case 12:
				mMode = "BEEP";
				mToolPosition = 12;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 13:
				mMode = "DIODE";
				mToolPosition = 13;
				if (UT171Type == 1)
					mToolNumber = 4;
				else if (UT171Type == 2)
					mToolNumber = 5;
				break;
			case 14:
				mMode = "nS";
				mToolPosition = 14;
				mToolNumber = 5;
				break;
			case 15:
				mMode = "Hz";
				mToolPosition = 15;
				mToolNumber = 6;
				break;
			case 16:
				mMode = "DUTY";
				mToolPosition = 16;
				break;
			case 17:
				mMode = "DC";
				mToolPosition = 17;
				mToolNumber = 9;
				break;
			case 18:
				mMode = "AC";
				mToolPosition = 18;
				mToolNumber = 9;
				break;
			case 19:
				mMode = "AC+DC";
				mToolPosition = 19;
				mToolNumber = 9;
				break;
			case 20:
				mMode = "DC";
				mToolPosition = 20;
				mToolNumber = 8;
				break;
			case 21:
				mMode = "AC";
				mToolPosition = 21;
				mToolNumber = 8;
				break;
			case 22:
				mMode = "AC+DC";
				mToolPosition = 22;
				mToolNumber = 8;
				break;
			case 23:
				mMode = "DC";
				mToolPosition = 23;
				mToolNumber = 7;
				break;

			case 24:
				mMode = "AC";
				mToolPosition = 24;
				mToolNumber = 7;
				break;
			case 25:
				mMode = "AC+DC";
				mToolPosition = 25;
				mToolNumber = 7;
				break;
			case 26:
				mMode = "NCV";
				mToolPosition = 26;
				mToolNumber = 10;
				break;
			case 27:
				mMode = "600ADC";
				mToolPosition = 27;
				break;
			case 28:
				mMode = "600AAC";
				mToolPosition = 28;
				break;
			case 29:
				mMode = "PULSE_O";
				mToolPosition = 29;
				break;
			case 30:
				mSecondMode = "VFC";
				mMode = "AC";
				mToolPosition = 30;
				if (UT171Type == 1)
					mToolNumber = 1;
				else if (UT171Type == 2)
					mToolNumber = 2;
				break;
			case 31:
				mMode = "DC";
				mToolPosition = 31;
				mToolNumber = 8;
				break;

			}
		}

	}

	/**
	 * Decodes the bar float only when mForBARFlag has set mBarFlag, using the same IEEE 754 decode
	 * as mForMain. If mAux1Flag is 1, its four bytes follow the auxiliary block (21..24, read-back
	 * 25..28). Otherwise they occupy the auxiliary slot (15..18, read-back 19..22). It must run
	 * after mForAux1, which sets that flag.
	 */
	private void mForBAR() {
		if (ReadBackDataFlag == 1) {
			if (mBarFlag == 1) {
				int intTmp = 0;
				int sign;
				int mantissa;
				int exponent;
				if (mAux1Flag == 1) {
					for (int i = 0; i <= 3; i++) {
						rawData[i + 25] = rawData[i + 25] << i * 8;
						intTmp += rawData[i + 25];
					}
				} else {
					// Without an auxiliary block, mForAux1 has not shifted these entries, so they
					// still hold raw bytes when they are summed here.
					for (int i = 0; i <= 3; i++) {
						rawData[i + 19] = rawData[i + 19] << i * 8;
						intTmp += rawData[i + 19];
					}
				}

				mBarFlag = 1;
				sign = (intTmp >> 31) == 0 ? 1 : -1;
				exponent = (intTmp >> 23) & 0xff;
				mantissa = exponent == 0 ? (intTmp & 0x7fffff) << 1
						: (intTmp & 0x7fffff) | 0x800000;
				floatValueOfBar = (float) (sign * mantissa * Math.pow(2,
						exponent - 150));
			}
		} else {
			if (mBarFlag == 1) {
				int intTmp = 0;
				int sign;
				int mantissa;
				int exponent;
				if (mAux1Flag == 1) {
					for (int i = 0; i <= 3; i++) {
						rawData[i + 21] = rawData[i + 21] << i * 8;
						intTmp += rawData[i + 21];
					}
				} else {
					for (int i = 0; i <= 3; i++) {
						rawData[i + 15] = rawData[i + 15] << i * 8;
						intTmp += rawData[i + 15];
					}
				}

				mBarFlag = 1;
				sign = (intTmp >> 31) == 0 ? 1 : -1;
				exponent = (intTmp >> 23) & 0xff;
				mantissa = exponent == 0 ? (intTmp & 0x7fffff) << 1
						: (intTmp & 0x7fffff) | 0x800000;
				floatValueOfBar = (float) (sign * mantissa * Math.pow(2,
						exponent - 150));
			}
		}
	}

	/**
	 * Reads bit 3 (0x08) of the first flags byte into mBarFlag. It must run before mForBAR, which
	 * checks the flag.
	 */
	private void mForBARFlag() {
		mBarFlag = 0;
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x08) == 0x08)
				mBarFlag = 1;
		} else {
			if ((rawData[5] & 0x08) == 0x08)
				mBarFlag = 1;
		}
	}

	/**
	 * Sets "Reference" when bit 4 (0x10) of the first flags byte is set, and at tool position 1
	 * appends "  ac" to mAux1Unit. It must run after mForAux1, which reassigns mAux1Unit and would
	 * otherwise drop the suffix. With no auxiliary reading the unit is "-", which becomes "-  ac".
	 */
	private void mForREL() {
		mRELStr = "";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x10) == 0x10) {
				mRELStr = "Reference";
				if (mToolPosition == 1) {
					mAux1Unit += "  ";
					mAux1Unit += "ac";
				}
			}
		} else {
			if ((rawData[5] & 0x10) == 0x10) {
				mRELStr = "Reference";
				if (mToolPosition == 1) {
					mAux1Unit += "  ";
					mAux1Unit += "ac";
				}
			}
		}
	}

	/**
	 * Reads bit 5 (0x20) of the first flags byte as the MAX MIN indicator and, when it is set,
	 * names the mode in mMAX_MODE. It clears all three fields for every frame first, so a frame
	 * without the bit reports 0 and "".
	 */
	private void mForDataType() {
		mMAXMINFlag = 0;
		mMaxMinStr = "";
		mMAX_MODE = "";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x20) == 0x20) {
				mMAXMINFlag = 1;
				mMaxMinStr = "MAX MIN";
				int ptempData = 0;
				// Bits 5-6 of the flags byte choose MAX, AVG or MIN; 0 leaves mMAX_MODE "".
				ptempData = rawData[10] & 0x60;
				{
					switch (ptempData) {
					case 0x20:
						mMAX_MODE = "MAX";
						break;
					case 0x40:
						mMAX_MODE = "AVG";
						break;
					case 0x60:
						mMAX_MODE = "MIN";
						break;
					}

				}
			}
		} else {
			// Live branch: the indicator comes from byte 5 and the mode bits from byte 6.
			if ((rawData[5] & 0x20) == 0x20) {
				mMAXMINFlag = 1;
				mMaxMinStr = "MAX MIN";
				int ptempData = 0;
				ptempData = rawData[6] & 0x60;
				{
					switch (ptempData) {
					case 0x20:
						mMAX_MODE = "MAX";
						break;
					case 0x40:
						mMAX_MODE = "AVG";
						break;
					case 0x60:
						mMAX_MODE = "MIN";
						break;
					}

				}
			}
		}
	}

	/**
	 * Sets "Peak" from bit 6 (0x40) of the first flags byte. When the bit is set, it writes
	 * mMAX_MODE from the same bits 5-6 that mForDataType reads. Running after mForDataType, it
	 * never changes a value already set there, and it fills mMAX_MODE when only the peak bit is
	 * on.
	 */
	private void mForPeak() {
		mPeakMax = "";
		mPeakMin = "";
		mPEAKStr = "";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x40) == 0x40) {
				mPEAKStr = "Peak";
				int ptempData = 0;
				ptempData = rawData[10] & 0x60;
				{
					switch (ptempData) {
					case 0x20:
						mMAX_MODE = "MAX";
						break;
					case 0x40:
						mMAX_MODE = "AVG";
						break;
					case 0x60:
						mMAX_MODE = "MIN";
						break;
					}

				}
			}
		} else {
			if ((rawData[5] & 0x40) == 0x40) {
				mPEAKStr = "Peak";
				int ptempData = 0;
				ptempData = rawData[6] & 0x60;
				{
					switch (ptempData) {
					case 0x20:
						mMAX_MODE = "MAX";
						break;
					case 0x40:
						mMAX_MODE = "AVG";
						break;
					case 0x60:
						mMAX_MODE = "MIN";
						break;
					}

				}
			}
		}
	}

	/**
	 * Bit 7 (0x80) of the first flags byte (5, or 9 for read-back) gives "HOLD"; otherwise the
	 * field is "".
	 */
	private void mForHOLD() {
		mHoldStr = "";
		if (ReadBackDataFlag == 1) {
			if ((rawData[9] & 0x80) == 0x80) {
				mHoldStr = "HOLD";
			}
		} else {
			if ((rawData[5] & 0x80) == 0x80) {
				mHoldStr = "HOLD";
			}
		}
	}

	/**
	 * Bit 0 of the second flags byte (6, or 10 for read-back) gives "AUTO". The same byte also
	 * carries the DISC/LEAD bits that mForMain reads.
	 */
	private void mForAUTO() {
		mAutoStr = "";
		if (ReadBackDataFlag == 1) {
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
	 * Bit 1 (0x02) of the second flags byte gives "HV"; otherwise the field is "".
	 */
	private void mForHV() {
		mHVStr = "";
		if (ReadBackDataFlag == 1) {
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
	 * Resets the text fields to "" and the range bounds to 0, so fields a decoder skips read as
	 * empty rather than null. mSecondMode, mRELStr, mHoldStr, mAutoStr, mHVStr, mMaxMinStr,
	 * mMAX_MODE and mPEAKStr are not reset here, but each is assigned by its own decoder when
	 * analyze() runs.
	 */
	private void mInitString() {
		mAux1Inva = "";
		mMain = "";
		mMainUnit = "";
		mAux1 = "";
		mFirstAux1Unit = "";
		mAux1Unit = "";
		mMode = "";
		mRange = "";
		mComUnit = "";
		mPeakMax = "";
		mPeakMin = "";
		mOtherStr = "";
		rangeMax = 0;
		rangeMin = 0;
		mReadBackTime = "";
		mReadBackDate = "";
	}

	/**
	 * Returns the sequence number taken from ticker, or 0 for frames that were not decoded.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Unpacks a 32-bit little-endian time from bytes 5..8 of a read-back record into mReadBackDate
	 * (three dot-separated fields) and mReadBackTime (three colon-separated fields); live frames
	 * get empty strings. The lowest 6 bits hold the first date field as an offset from 2000, and a
	 * value of 0 there means no timestamp. It reads rawData without changing it, so a later call
	 * gives the same result.
	 */
	public void getTimeForReadBackData() {
		mReadBackTime = "";
		mReadBackDate = "";
		if (ReadBackDataFlag == 1) {
			int intTmp = 0;
			int tmp;
			for (int i = 5; i < 9; i++) {
				intTmp += (rawData[i] << ((i - 5) * 8));
			}
			// Field widths, from the low bits up, are 6, 4, 5, 5, 6 and 6 bits, masked and shifted
			// one at a time below.
			tmp = intTmp & 0x0000003F;

			if (tmp == 0) {
				mReadBackTime = "";
				mReadBackDate = "";
			} else {
				tmp += 2000;
				mReadBackDate = "" + tmp;
				mReadBackDate += ".";
				tmp = (intTmp & 0x000003C0) >> 6;
				// Fields are appended without zero padding, so a value of 7 appears as "7", not
				// "07".
				mReadBackDate += tmp;
				mReadBackDate += ".";
				tmp = (intTmp & 0x00007C00) >> 10;
				mReadBackDate += tmp;
				tmp = (intTmp & 0x000F8000) >> 15;
				mReadBackTime = "" + tmp;
				mReadBackTime += ":";
				tmp = (intTmp & 0x03F00000) >> 20;
				mReadBackTime += tmp;
				mReadBackTime += ":";
				// The unsigned shift keeps this top field in 0..63 even when bit 31 makes intTmp
				// negative; for example, 0xFC000000 >>> 26 is 63.
				tmp = (intTmp & 0xFC000000) >>> 26;
				if (tmp < 0) {
					tmp = 0 - tmp;
				}
				mReadBackTime += tmp;
			}
		}
	}

	/**
	 * Runs the decoders in an order they depend on. Masking comes first; mForFunction precedes
	 * mForRange, mForAux1 and mForREL, which read mToolPosition. mForBARFlag and mForAux1 precede
	 * mForBAR, and mForAux1 precedes mForREL. Because the float decoders rewrite rawData in place,
	 * it must run only once per instance.
	 */
	private void analyze() {
		// Example: the byte[] constructor stores a byte 0xC0 as -64. Masking gives 192; left
		// unmasked, -64 shifted and summed would set every higher bit of the float.
		for (int i = 0; i < rawData.length; i++) {
			rawData[i] = rawData[i] & 0x000000FF;
		}
		// Called again here so that DataType 1 frames, which skip the constructor's call, also
		// start from "" values.
		mInitString();
		mForDataType();
		mForFunction();
		mForPeak();
		mForHOLD();
		mForAUTO();
		mForRange();
		mForBARFlag();
		mForMain();
		mForAux1();
		mForREL();
		mForBAR();
		mForHV();

		getTimeForReadBackData();
	}

	/**
	 * Returns the working array itself, not a copy. After analyze() the float entries hold shifted
	 * values; for example, a last main-reading byte of 0x3F is stored as 0x3F000000.
	 */
	public int[] getRawData() {
		return rawData;
	}

	/**
	 * Returns the main reading as decoded by mForMain, including the ±Float.MAX_VALUE overload
	 * markers.
	 */
	public float getFloatValue() {
		return floatValue;
	}

	public String get_UT171mMain() {
		return mMain;
	}

	public String get_UT171mMainUnit() {
		return mMainUnit;
	}

	public String get_UT171mAux1() {
		return mAux1;
	}

	public String get_UT171mAux1Unit() {
		return mAux1Unit;
	}

	public String get_UT171mMode() {
		return mMode;
	}

	public String get_UT171mSecondMode() {
		return mSecondMode;
	}

	public String get_UT171mRange() {
		return mRange;
	}

	/**
	 * Restarts numbering for frames built from now on; objects already built keep their index.
	 */
	public static void resetIndex() {
		ticker = 1;
	}

	public int get_UT171ToolPosition() {
		return mToolPosition;
	}

	/**
	 * Returns the MAX MIN flag, 1 or 0, not the DataType passed to the constructor.
	 */
	public int get_UT171DataType() {
		return mMAXMINFlag;
	}

	public String get_UT171RELStr() {
		return mRELStr;
	}

	public String get_UT171PeakMax() {
		return mPeakMax;
	}

	public String get_UT171PeakMin() {
		return mPeakMin;
	}

	public String get_UT171AutoStr() {
		return mAutoStr;
	}

	public String get_UT171HoldStr() {
		return mHoldStr;
	}

	public String get_UT171OtherStr() {
		return mOtherStr;
	}

	public int get_UT171rangeMax() {
		return rangeMax;
	}

	public int get_UT171rangeMin() {
		return rangeMin;
	}

	public float get_UT171floatValueOfBar() {
		return floatValueOfBar;
	}

	public String get_UT171BarUnit() {
		return mBarUnit;
	}

	public int get_UT171BarFlag() {
		return mBarFlag;
	}

	public String get_UT171MaxMinStr() {
		return mMaxMinStr;
	}

	public String get_UT171ReadBackTime() {
		return mReadBackTime;
	}

	public String get_UT171ReadBackDate() {
		return mReadBackDate;
	}

	public String get_UT171mAux1Inva() {
		return mAux1Inva;
	}

	public String get_UT171mMAX_MODE() {
		return mMAX_MODE;
	}

	public String get_UT171mPEAKStr() {
		return mPEAKStr;
	}

	public int get_UT171ToolNumber() {
		return mToolNumber;
	}

	public int get_UT171ReadBackDataFlag() {
		return ReadBackDataFlag;
	}
	
	public String get_UT171HVStr() {
		return mHVStr;
	}
	
	/**
	 * Returns the shared model type, which reflects the latest DataType 5 frame decoded by any
	 * instance, not something this object decoded.
	 */
	public int get_UT171Type() {
		return UT171Type;
	}
}
