package com.bralevex.ui;

import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Read the UNI-T UT71X data and display the readied data
 * 
 */
public class DisplayOfUT71 {

	/**
	 * Returned by ensure() in place of null.
	 */
	public static final String EMPTY_STRING = "";
	/**
	 * A data index generator.
	 */
	private static int ticker = 1;
	/** pattern pick up bit string from it */
	private static final Pattern PATTERN = Pattern.compile("(\\d+)(([^0-9])+)");
	/** the static string array that contains the states of multi-meter */
	private static final String[] UT71_STATE = new String[] { "OFF", "AC","DC", "AC+DC" };
	/**
	 * Indexed by the low two bits of byte 8. Code 3 has no entry, and the length check in
	 * analyze() turns it into "".
	 */
	private static final String[] UT71_INPUT_MODE = new String[] { "", "AUTO","" };

	/**
	 * the array of UT71_FN_NAME save value index of UNI-T UT71X
	 */
	private static final String[] UT71_FN_NAME = new String[]{ "AC", "DC","AC", "DC", "OHM", "CAP", "Temperature", "DC", "DC", "DC", 
															"Buzzer", "Diode", "Frequency", "Temperature", "空", "%(4-20mA)", "Dutycycle", "AC", "AC", "AC"};
	private String UT71_FunctionName;//The indicator of current function.
	private String UT71_UnitFunction;//The indicator of current function with magnitude.

	/** the sparsearray of UT71_RANGE_MAP save value with list */
	private static final SparseArray<String[]> UT71_RANGE_MAP = new SparseArray<String[]>();
	static {
		UT71_RANGE_MAP.put(0, new String[] { "400mV" });
		UT71_RANGE_MAP.put(1, new String[] { "0V", "4V", "40V", "400V",
						"1000V" });
		UT71_RANGE_MAP.put(2, new String[] { "0V", "4V", "40V", "400V", "750V" });
		UT71_RANGE_MAP.put(3, new String[] { "400mV" });
		UT71_RANGE_MAP.put(4, new String[] { "0空", "400Ω", "4kΩ", "40kΩ",
						"400kΩ", "4MΩ", "40MΩ" });
		UT71_RANGE_MAP.put(5, new String[] { "0nF", "40nF", "400nF", "4uF",
						"40uF", "400uF", "4mF", "40mF" });
		UT71_RANGE_MAP.put(6, new String[] { "1000℃" });
		UT71_RANGE_MAP.put(7, new String[] { "400uA", "4000uA" });
		UT71_RANGE_MAP.put(8, new String[] { "40mA", "400mA" });
		UT71_RANGE_MAP.put(9, new String[] { "0A", "10A" });
		UT71_RANGE_MAP.put(10, new String[] { "400Ω" });
		UT71_RANGE_MAP.put(11, new String[] { "4V" });
		UT71_RANGE_MAP.put(12, new String[] { "40Hz", "400Hz", "4kHz", "40kHz",
						"400kHz", "4MHz", "40MHz", "400MHz" });
		UT71_RANGE_MAP.put(13, new String[] { "1832℉" });
		UT71_RANGE_MAP.put(14, new String[] { "0空" });
		UT71_RANGE_MAP.put(15, new String[] { "100%" });
		UT71_RANGE_MAP.put(16, new String[] { "100%" });
		UT71_RANGE_MAP.put(17, new String[] { "400uA", "4000uA" });
		UT71_RANGE_MAP.put(18, new String[] { "40mA", "400mA" });
		UT71_RANGE_MAP.put(19, new String[] { "0A", "10A" });
	}
	/**
	 * the flag is set when one of the first five digits of UT71 is not a
	 * decimal digit
	 */
	private int UT71_flag;

	//The flag is used for offer Hz flag for the math of Hz measurement but make the 
	//Hz measure display still be written less than 999
	private int UT71_Hzflag;
	/** the int array of rawData save arrary bit data. */
	private int[] rawData;
	/** the string of UT71_value save the data of 0~4 byte. */
	private String UT71_value;
	/** the interger of UT71_range save the range of UT71X */
	public int UT71_range;
	/** the string of UT71_unit save the unit of UT71X. */
	private String UT71_unit;
	/** the interger of UT71_function save the function of UT71X. */
	public int UT71_function;
	/** the string of UT71_stateAcdc save the state of UT71X. */
	private String UT71_stateAcdc;
	/** the string of UT71_inputMode save the inputmode of UT71X. */
	private String UT71_inputMode;

	public int pnvalue;

	public float floatValue = 0.0f;
	
	//Constructor, the parameter flag is for offer Hz match but make the display still can be written less than 999
	public DisplayOfUT71(byte[] data, int flag) {
		rawData = new int[data.length];
		
		for (int i = 0; i < data.length; i++) {
			rawData[i] = data[i];
		}
		// Only 11-byte frames are decoded. Other lengths leave every field at its default, with
		// index 0 and the value null.
		if (rawData.length == 11) {
			if(flag == 1){
				index = ticker++;
			}
			analyze();
		}
	}
	
	public String ensure(String s) {
		return s == null ? EMPTY_STRING : s;
	}

	//This is the index indicator of the package agian.
	private int index;

	/**
	 * this is used for get index
	 * 
	 * @return
	 */
	public int getIndex() {
		return index;
	}
	
	private void analyze() {
		UT71_flag = 0;
		UT71_Hzflag = 0;

		for (int i = 0; i < rawData.length; i++) {
			// Only the low nibble of each byte is kept, so every byte becomes 0-15. Bytes 0-4 are
			// the five display digits.
			rawData[i] &= 0xF;
		}
		// Any digit nibble above 9 sends the value text down the fixed-pattern branch below
		// instead of using the digits. For example, 0x3A becomes 10 and sets the flag.
		for (int i = 0; i < 5; i++) {
			if (rawData[i] > 9) {
				UT71_flag = 1;
				break;
			}
		}

		StringBuilder builder = new StringBuilder();
		if (UT71_flag == 0) {
			for (int i = 0; i < 5; i++) {
				rawData[i] &= 0xF;
				builder.append(rawData[i]);
			}
		}
		
		int range = rawData[5];// range code
		UT71_function = rawData[6];

		//AC current functions and the duty cycle measurement use their own entries.
		switch (UT71_function) {
		case 7:
			if (rawData[7] == 1)
				UT71_function = 17;
			break;
		case 8:
			if (rawData[7] == 1)
				UT71_function = 18;
			break;
		case 9:
			if (rawData[7] == 1) 
				UT71_function = 19;
			break;
		case 12:
			if (rawData[8] == 5) {
			//The flag is used for offer Hz flag for the math of Hz measurement but make the 
			//Hz measure display still be written less than 999
				range = 0;
				UT71_Hzflag = 1;
				UT71_function = 16; //duty cycle
			}
			break;
		default:
			break;
		}
		//the function name can be format the AC/DC of the measurement
		if((rawData[7] & 0x0F) == 3){
			UT71_FunctionName = "AC+DC";
		}else if((rawData[7] & 0x0F) == 2){
			UT71_FunctionName = "DC";
		}else if ((rawData[7] & 0x0F) == 1){
			UT71_FunctionName = "AC";
		}else{
			UT71_FunctionName = UT71_FN_NAME[UT71_function];
		}

		String rawUnit = null;
		String[] helper = UT71_RANGE_MAP.get(UT71_function);
		// If there is no list for the function, or the range code is past its end, UT71_range
		// stays 0 and the unit fields stay null.
		if (helper != null && helper.length > range) {
			rawUnit = helper[range];
		}
		if (rawUnit != null) {
			Matcher matcher = PATTERN.matcher(rawUnit);
			if (matcher.find()) {
				// Example: function 4 with range code 2 gives "4kΩ", so UT71_range is 4, the unit
				// is "kΩ" and UnitFunction is "kΩOHM".
				UT71_range = Integer.parseInt(matcher.group(1));
				UT71_unit = ensure(matcher.group(2));
				//The following two sentences are defined for offer measurement unit for Function Name.
				UT71_UnitFunction = ensure(matcher.group(2));
				UT71_UnitFunction = UT71_UnitFunction + UT71_FN_NAME[UT71_function];
			}
		}
		//record the state of aciv and dcv in index 7.
		UT71_stateAcdc = UT71_STATE[rawData[7] & 0x03];
		helper = UT71_INPUT_MODE;
		UT71_inputMode = helper.length > (rawData[8] & 0x03) ? helper[rawData[8] & 0x03] : "";

		if (UT71_flag == 1) {
			UT71_flag = 0;
			
			if(UT71_function == 15){
				//For the 4-20mA function the third digit tells whether the reading is high or low
				int tmpflag = rawData[2] & 0xf;
				if(tmpflag > 0){
					builder.append(" ");
					builder.append("H");
					builder.append("I");
					builder.append(".");
					builder.append(" ");
					builder.append(" ");
				}else{
					builder.append(" ");
					builder.append("L");
					builder.append("0");
					builder.append(".");
					builder.append(" ");
					builder.append(" ");
				}
			}
			else{
				// The six-character pattern puts the '.' where the range's digit count would put
				// it. For example, range 40 gives "   .0L".
				if (UT71_range < 10) {
					builder.append(" ");
					builder.append(".");
					builder.append(" ");
					builder.append(" ");
					builder.append("0");
					builder.append("L");
				} else if (UT71_range < 100) {
					builder.append(" ");
					builder.append(" ");
					builder.append(" ");
					builder.append(".");
					builder.append("0");
					builder.append("L");
				} else if (UT71_range < 1000) {
					builder.append(" ");
					builder.append(" ");
					builder.append(" ");
					builder.append("0");
					builder.append(".");
					builder.append("L");
				} else if (UT71_range < 10000) {
					builder.append(" ");
					builder.append(" ");
					builder.append(" ");
					builder.append("0");
					builder.append("L");
					builder.append(".");
				}
			}

			// Bit 2 of byte 8 marks a negative reading.
			if (UT71_Hzflag == 0) {
				if ((rawData[8] & 0x04) == 4) {
					builder.insert(0, '-');
				}
			}

			UT71_value = builder.toString();
			// Float.MAX_VALUE marks a reading that has no numeric value.
			floatValue = Float.MAX_VALUE;
		} else {
			// The point goes after as many digits as the range has. For example, digits "04000"
			// with range 40 give "04.000". Range 750 on function 2 puts it after four digits, so
			// "07500" gives "0750.0".
			if (UT71_range < 10) {
				builder.insert(1, '.');
			} else if (UT71_range < 100) {
				builder.insert(2, '.');
			} else if (UT71_range < 1000) {
				if (UT71_function == 2 && UT71_range == 750) {
					builder.insert(4, '.');
				} else {
					builder.insert(3, '.');
				}
			} else if (UT71_range < 10000) {
				builder.insert(4, '.');
			}
			if (UT71_Hzflag == 0) {
				if ((rawData[8] & 0x04) == 4) {
					builder.insert(0, '-');
				}
			}
			
			UT71_value = builder.toString();
			// Leading zeros and a leading '-' parse normally, so "-04.000" gives -4.0f.
			floatValue = Float.parseFloat(builder.toString());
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
	 * this method is used for get Function
	 * 
	 * @return the Function.
	 */
	public int UT71_getFunction() {
		return UT71_function;
	}

	/**
	 * this method is used for get Range
	 * 
	 * @return the range.
	 */
	public int UT71_getRange() {
		return UT71_range;
	}

	/**
	 * this method is used for get Value
	 * 
	 * @return the value.
	 */
	public String UT71_getValue() {
		return UT71_value;
	}

	/**
	 * this method is used for get Unit
	 * 
	 * @return the unit.
	 */
	public String UT71_getUnit() {
		return UT71_unit;
	}

	/**
	 * this method is used for get StateAcdc
	 * 
	 * @return the stateAcdc.
	 */
	public String UT71_getStateAcdc() {
		return UT71_stateAcdc;
	}

	/**
	 * this method is used for get InputMode
	 * 
	 * @return the InputMode.
	 */
	public String UT71_getInputMode() {
		return UT71_inputMode;
	}
	
	/**
	 * this method is used for get Function name
	 * 
	 * @return the function name.
	 */
	public String UT71_getFunctionName(){
		return UT71_FunctionName;
	}
	
	/**
	 * this method is used for get Function/Unit combination name
	 * 
	 * @return the unit and function name.
	 */
	public String UT71_getUnitFunction(){
		return UT71_UnitFunction;
	}
	
	@Override
	public String toString() {
		// A field that was never set prints as "null".
		return String.format("%s %s", UT71_value, UT71_unit);
	}
	/**
	 * this method is used for reset the static parameter index.
	 */
	public static void resetIndex() {
		ticker = 1;
	}
}
