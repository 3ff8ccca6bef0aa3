package com.bralevex.ui;

/**
 * Keeps the display range decoded from a raw frame as text plus numeric limits.
 */
public class DisplayOfUT181 {
    /**
     * Text form "min:max" of the decoded range, written together with rangeMin and rangeMax. Some
     * groups set it to a single space for an unknown range byte.
     */
    private String mRange;
    /**
     * Lower limit of the decoded range. It is negative for the symmetric ranges and -40 for the
     * fixed temperature ranges.
     */
    private int rangeMin;
    /**
     * Upper limit of the decoded range, between 3 and 6000 in the cases handled.
     */
    private int rangeMax;

    /**
     * Raw frame values. Which positions hold the mode word and the range byte depends on
     * ReadBackDataFlag.
     */
    private int[] rawData;
    /**
     * Selects the byte layout used by mForRange. Only 1 picks positions 11 to 13, and every other
     * value picks positions 7 to 9.
     */
    private int ReadBackDataFlag = 0;

    // Works out the display range (text, minimum and maximum) from the mode word and range byte in rawData.
    private void mForRange(){
        // Only a flag value of exactly 1 selects this layout. The initial value 0, and any other
        // value, go to the else branch, which reads the same fields four positions lower. The two
        // branches must be changed together when a mode or range is added.
        if(ReadBackDataFlag==1){
            int tmpInt;
            int tmpDataLow;
            int tmpDataHigh;
            int mRangeValue;
            //use rawData[12] get mod rawData[11] get range
            tmpDataHigh = rawData[12];
            tmpDataHigh = tmpDataHigh<<8;
            tmpDataLow = rawData[11];
            // The bytes are joined by addition, so this relies on rawData[11] staying within 0 to
            // 255, since a larger value would carry into the mode bits. For example, 0x42 and 0x10
            // give 0x4210. Its top nibble, 0x4000, picks temperature, and its second nibble,
            // 0x0200, picks the fixed -40:1000 range.
            tmpInt = tmpDataHigh + tmpDataLow;
            // Only the top four bits choose the mode group here. For groups 0x1000 to 0x3000 the
            // second nibble is never looked at, and only the range byte decides.
            mRangeValue = tmpInt & 0xf000;
            // A value with no matching case, at any level, leaves mRange, rangeMin and rangeMax
            // holding whatever an earlier call set.
            switch (mRangeValue){
                case 0x1000: //V
                    switch (rawData[13]){
                        case 1: mRange = "0:6";  rangeMin = 0; rangeMax = 6;    break;
                        case 2: mRange = "0:60"; rangeMin = 0; rangeMax = 60;   break;
                        case 3: mRange = "0:600";rangeMin = 0; rangeMax = 600;  break;
                        case 4: mRange = "0:1000";rangeMin = 0; rangeMax = 1000;break;
                        // This default sets only the text to a single space, and rangeMin and
                        // rangeMax keep their earlier values.
                        default:mRange = " ";							 	   break;
                    }
                    break;
                case 0x2000: //mV
                    // There is no default here, so a range byte other than 1 or 2 leaves all three
                    // fields unchanged.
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
                    // From this group on, the second nibble picks a sub-mode. Masking tmpInt in
                    // place drops the top nibble, which has already been used.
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
                            // This sub-mode has one fixed range, so the range byte is not read and
                            // any value of it gives the same limits.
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
                                // The limits repeat every three range bytes (600, 6, 60, then
                                // again), so each byte still needs its own case even where the
                                // limits are equal.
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
                        // Fixed range for this sub-mode, so the range byte is not read.
                        case 0x0100:
                            mRange = "0:3";    rangeMin = 0; rangeMax = 3;   break;
                        case 0x0200:
                            switch (rawData[13]){
                                // Range bytes 1 to 8 cycle through 6, 60 and 600, so bytes 1, 4
                                // and 7 give the same limits.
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
                                // Here the cycle starts at 60 rather than 6, so byte 1 gives 0:60
                                // and byte 3 gives 0:6.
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
                                // In this group and in 0x9000 and 0xA000, sub-mode 0x0100 gives
                                // limits symmetric about zero and 0x0200 gives the same maximum
                                // starting at 0.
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
                                // Only range byte 1 is decoded in this group, and any other byte
                                // leaves the fields as they were.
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
                default: break;
            }
        }
        else {
            // This branch mirrors the one above, with the mode bytes at 8 and 7 and the range byte
            // at 9. rawData must hold at least 10 entries here, and at least 14 when the flag is
            // 1, or the reads throw ArrayIndexOutOfBoundsException. A null rawData throws
            // NullPointerException before any field changes.
            int tmpInt;
            int tmpDataLow;
            int tmpDataHigh;
            int mRangeValue;
            //use rawData[8] get mod rawData[7] get range
            tmpDataHigh = rawData[8];
            tmpDataHigh = tmpDataHigh<<8;
            tmpDataLow = rawData[7];
            // Same carry rule as above: rawData[7] must stay within 0 to 255 or it spills into the
            // mode nibble.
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


}
