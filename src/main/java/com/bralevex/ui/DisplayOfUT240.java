package com.bralevex.ui;

import android.util.SparseArray;

	/**
	 * <p>
	 * Read the UNI-T UT240 data 
	 * 
	 */

public class DisplayOfUT240 {
	/**
	 * the array of UT240_FN_NAME save value index of UNI-T UT240
	 */
	
	private static final String[] UT240_FN_NAME = { "PWRP", "PWRS", "PWRQ", 
			"PF", "RF", "ANG", "FRQ", "ENRP", "PHSEQ", 
			"VTHDf", "VTHDr", "VHARM", "ITHDf", "ITHDr", "IHARM", "Export END"};

	/** the sparsearray of UT240_RANGE_MAP save value with list */
	private static final SparseArray<String[]> UT240_RANGE_MAP = new SparseArray<String[]>();
	static {
		UT240_RANGE_MAP.put(0, new String[] { "400mV" });
		UT240_RANGE_MAP.put(1, new String[] { "0V", "4V", "40V", "400V","1000V" });
		UT240_RANGE_MAP.put(2, new String[] { "0V", "4V", "40V", "400V","750V" });
		UT240_RANGE_MAP.put(3, new String[] { "400mV" });
		UT240_RANGE_MAP.put(4, new String[] { "0\ufffd\ufffd", "400\ufffd\ufffd", "4k\ufffd\ufffd", "40k\ufffd\ufffd","400k\ufffd\ufffd", "4M\ufffd\ufffd", "40M\ufffd\ufffd" });
		UT240_RANGE_MAP.put(5, new String[] { "0nF", "40nF", "400nF", "4uF","40uF", "400uF", "4mF", "40mF" });
		UT240_RANGE_MAP.put(6, new String[] { "1000\ufffd\ufffd" });
		UT240_RANGE_MAP.put(7, new String[] { "400uA", "4000uA" });
		UT240_RANGE_MAP.put(8, new String[] { "40mA", "400mA" });
		UT240_RANGE_MAP.put(9, new String[] { "0A", "10A" });
		UT240_RANGE_MAP.put(10, new String[] { "0\ufffd\ufffd" });
		UT240_RANGE_MAP.put(11, new String[] { "0\ufffd\ufffd" });
		UT240_RANGE_MAP.put(12, new String[] { "40Hz","400Hz", "4kHz", "40kHz", "400kHz", "4MHz", "40MHz", "400MHz" });
		UT240_RANGE_MAP.put(13, new String[] { "1832\ufffdH" });
		UT240_RANGE_MAP.put(14, new String[] { "0\ufffd\ufffd" });
		UT240_RANGE_MAP.put(15, new String[] { "20A" });
	}
	
	/**
	 * Stays 0 unless the frame was 35 bytes long.
	 */
	private int index; 
	
	/**
	 * Shared by all instances. Each accepted frame takes the next number, starting at 1, until
	 * resetIndex() runs.
	 */
	private static int ticker = 1;
	/** the int array of rawData save arrary bit data. */
	private int[] rawData;
	/** the string of UT240_value0 save the data of 5~7 byte. */
	private String UT240_value0;
	/** the string of UT240_value1 save the data of 8~13 byte. */
	private String UT240_value1;
	/** the string of UT240_value2 save the data of 14~19 byte. */
	private String UT240_value2;
	/** the string of UT240_value3 save the data of 20~25 byte. */
	private String UT240_value3;

	/**
	 * Starts at 0 for each instance. hexToASIC_II sets it to 1 on a '-' byte, and nothing in this
	 * class sets it back.
	 */
	public int pnvalue;

	public float floatValue = 0.0f;

	public DisplayOfUT240(byte[] data) {

		// Each signed byte is widened to int, so bytes above 0x7F become negative. For example,
		// 0xFE is stored as -2 and printed by toHexString as "fffffffe".
		rawData = new int[data.length];

		StringBuilder builder = new StringBuilder();
		StringBuilder abuilder = new StringBuilder();

		for (int i = 0; i < data.length; i++) {
			rawData[i] = data[i];
			builder.append(Integer.toHexString(data[i])).append(' ');
			abuilder.append(Integer.toHexString(rawData[i])).append(' ');
		}
		System.out.println(builder.append(" -> ").append(abuilder).toString());

		// Only 35-byte frames are decoded and numbered. Frames of any other length leave the four
		// value fields null.
		if (rawData.length == 35) {
			index = ticker++;
			analyze();
		}
	}

	/**
	 * Maps an ASCII code to a one-character string: space, '-', '.', the digits, ':', and the
	 * letters A-Z and a-z, with 126 mapped to "Ω". Any other code returns "", which analyze()
	 * drops. For example, 0x35 gives "5".
	 */
	public String hexToASIC_II(int data) {

		String s = "";

		// Only the low 8 bits of the argument take part in the match.
		byte bdata = (byte) data;
		switch (bdata) {
		case 32:
			s = " ";
			break;
		case 45:
			s = "-";
			pnvalue = 1;
			break;
		case 46:
			s = ".";
			break;
		case 48:
			s = "0";
			break;
		case 49:
			s = "1";
			break;
		case 50:
			s = "2";
			break;
		case 51:
			s = "3";
			break;
		case 52:
			s = "4";
			break;
		case 53:
			s = "5";
			break;
		case 54:
			s = "6";
			break;
		case 55:
			s = "7";
			break;
		case 56:
			s = "8";
			break;
		case 57:
			s = "9";
			break;
		case 58:
			s = ":";
			break;
		case 65:
			s = "A";
			break;
		case 66:
			s = "B";
			break;
		case 67:
			s = "C";
			break;
		case 68:
			s = "D";
			break;
		case 69:
			s = "E";
			break;
		case 70:
			s = "F";
			break;
		case 71:
			s = "G";
			break;
		case 72:
			s = "H";
			break;
		case 73:
			s = "I";
			break;
		case 74:
			s = "J";
			break;
		case 75:
			s = "K";
			break;
		case 76:
			s = "L";
			break;
		case 77:
			s = "M";
			break;
		case 78:
			s = "N";
			break;
		case 79:
			s = "O";
			break;
		case 80:
			s = "P";
			break;
		case 81:
			s = "Q";
			break;
		case 82:
			s = "R";
			break;
		case 83:
			s = "S";
			break;
		case 84:
			s = "T";
			break;
		case 85:
			s = "U";
			break;
		case 86:
			s = "V";
			break;
		case 87:
			s = "W";
			break;
		case 88:
			s = "X";
			break;
		case 89:
			s = "Y";
			break;
		case 90:
			s = "Z";
			break;
		case 97:
			s = "a";
			break;
		case 98:
			s = "b";
			break;
		case 99:
			s = "c";
			break;
		case 100:
			s = "d";
			break;
		case 101:
			s = "e";
			break;
		case 102:
			s = "f";
			break;
		case 103:
			s = "g";
			break;
		case 104:
			s = "h";
			break;
		case 105:
			s = "i";
			break;
		case 106:
			s = "j";
			break;
		case 107:
			s = "k";
			break;
		case 108:
			s = "l";
			break;
		case 109:
			s = "m";
			break;
		case 110:
			s = "n";
			break;
		case 111:
			s = "o";
			break;
		case 112:
			s = "p";
			break;
		case 113:
			s = "q";
			break;
		case 114:
			s = "r";
			break;
		case 115:
			s = "s";
			break;
		case 116:
			s = "t";
			break;
		case 117:
			s = "u";
			break;
		case 118:
			s = "v";
			break;
		case 119:
			s = "w";
			break;
		case 120:
			s = "x";
			break;
		case 121:
			s = "y";
			break;
		case 122:
			s = "z";
			break;
		case 126:
			s = "Ω";
			break;
		default:
			break;

		}
		return s;

	}

	public int getIndex() {
		return index;
	}

	private void analyze() {

		int i;

		// Reset to "" so that the getters never return null once a frame has been decoded.
		UT240_value0 = "";
		UT240_value1 = "";
		UT240_value2 = "";
		UT240_value3 = "";

		// Byte layout: bytes 5-7 go to value0, 8-13 to value1, 14-19 to value2 and 20-25 to
		// value3. Bytes 0-4 and 26-34 are not decoded. Because unmapped bytes are skipped, a field
		// can be shorter than its byte span, or even empty.
		for (i = 5; i < 8; i++) {
			String s = hexToASIC_II(rawData[i]);
			if (!s.equals(""))
				UT240_value0 = UT240_value0 + s;
		}
		for (i = 8; i < 14; i++) {
			String s = hexToASIC_II(rawData[i]);
			if (!s.equals(""))
				UT240_value1 = UT240_value1 + s;
		}
		for (i = 14; i < 20; i++) {
			String s = hexToASIC_II(rawData[i]);
			if (!s.equals(""))
				UT240_value2 = UT240_value2 + s;
		}
		for (i = 20; i < 26; i++) {
			String s = hexToASIC_II(rawData[i]);
			if (!s.equals(""))
				UT240_value3 = UT240_value3 + s;
		}
	}

	/**
	 * this method is used for get the raw data
	 * 
	 * @return the raw data.
	 */
	public int[] getRawData() {
		return rawData;
	}

	/**
	 * this method is used for get the floatValue
	 * 
	 * @return the floatValue.
	 */
	public float getFloatValue() {
		return floatValue;
	}

	/**
	 * this method is used for get the value0
	 * 
	 * @return the value0.
	 */
	public String UT240_getValue0() {
		return UT240_value0;
	}

	/**
	 * this method is used for get the value1
	 * 
	 * @return the value1.
	 */
	public String UT240_getValue1() {
		return UT240_value1;
	}

	/**
	 * this method is used for get the value2
	 * 
	 * @return the value2.
	 */
	public String UT240_getValue2() {
		return UT240_value2;
	}

	/**
	 * this method is used for get the value3
	 * 
	 * @return the value3.
	 */
	public String UT240_getValue3() {
		return UT240_value3;
	}
	
	/**
	 * this method is used for reset the static parameter index.
	 */
	public static void resetIndex() {
		ticker = 1;
	}
}
