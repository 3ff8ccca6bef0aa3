package com.bralevex.ui;

/**
 * Display of the UT181 meter data. mForFunction decodes the measurement mode and
 * tool position from the raw data words, choosing the word pair that the read-back
 * flag selects, and stores the results in the mode, label and position fields.
 */
public class DisplayOfUT181 {

	// Unit and mode representation
	private int mToolPosition;
	private String mMode;
	private String mOtherStr;
	private String mT1T2Str;
	private String mT2T1Str;
	
	private String mT1_T2Str;
	private String mT2_T1Str;
	


	//////////////////////////////////////////////////////////////////////
	//
	// Function Name: mForFunction()
	//
	// This function determines the measure mode and the function represented by the digits 
	// on the Digital Multimeter.
	//
	/////////////////////////////////////////////////////////////////////
	private int ReadBackDataFlag = 0;
	/**
	 * Holds at least 13 entries when ReadBackDataFlag is 1 and at least 9 otherwise. A shorter
	 * array throws ArrayIndexOutOfBoundsException and a null one throws NullPointerException. Each
	 * entry used must hold one byte, 0 to 255, or the combined word matches no case.
	 */
	private int[] rawData;
	
	/**
	 * Both branches do the same two steps. The whole 16-bit word picks the mode text, then its
	 * high byte alone picks the tool position. Only the word pair differs, so a code listed in one
	 * branch but not the other decodes differently depending on the flag.
	 */
	private void mForFunction()
	{
		int tmpInt;

		// Only the value 1 selects entries 11 and 12. Any other flag value falls through to
		// entries 7 and 8.
		if(ReadBackDataFlag == 1)
		{
			// rawData[12] is the high byte and rawData[11] the low one. With 0x42 and 0x11 the
			// word is 0x4211 = 16913, which gives "T1/T2".
			tmpInt = rawData[12];


			tmpInt = tmpInt << 8;
			tmpInt +=  rawData[11];

			// This switch has no default, so a word not listed leaves mMode as an earlier call set
			// it. Labels such as "Peak" and "AC+DC" recur under several high bytes, so mMode alone
			// does not identify the function; read it together with mToolPosition.
			switch(tmpInt)
			{
			// High bytes 0x42 and 0x43 both yield the T1/T2 family of texts, but they land on tool
			// positions 0x05 and 0x06 below. The REL variants change mMode only and leave the T
			// strings as they were.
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

			// Only the two Low Pass codes write mOtherStr, and nothing here clears it. It keeps
			// "Low Pass" after the mode moves on, just as the T strings keep whatever the
			// temperature codes last set.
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


			// Masking keeps only the high byte, so every sub-mode of one function maps to one
			// position. For example, 0x1111, 0x1121 and 0x1142 all become 0x1100 = 4352, position
			// 0x01. Unlike mMode, the position is always written, with 0 for a high byte not
			// listed.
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

			default:
				mToolPosition = 0;
				break;
			}
		}
		else
		{
			// Same layout as the read-back branch, one pair lower: rawData[8] is the high byte and
			// rawData[7] the low one.
			tmpInt = rawData[8];

			tmpInt = tmpInt << 8;
			tmpInt +=  rawData[7];

			// Same codes and texts as the read-back switch and likewise no default, so an unlisted
			// word again keeps the previous mMode.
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

			// Identical high-byte table to the read-back branch. If the two differ, the same word
			// gives a different position depending on the flag.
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

}
