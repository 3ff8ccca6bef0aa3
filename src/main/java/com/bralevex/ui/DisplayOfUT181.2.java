package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

public class DisplayOfUT181 {
    private String mAux3Time;
    private String mComUnit;
    private int mAux1Flag;
    private String mAux1;
    private String mAux1Unit;
    private int mMAXMINFlag;
    private int ReadBackDataFlag = 0;
    private int[] rawData;

    /**
     * Fills mAux1, mAux1Unit and, in MAX/MIN mode, mAux3Time from rawData. Each entry of rawData
     * must be an unsigned byte value from 0 to 255. Readings are added together after shifting,
     * not OR-ed, so a negative entry would corrupt the higher bytes.
     */
    private void mForAux1() {
        mAux1 = "-";
        // Read-back frames put every field 4 bytes later than live frames. The offsets are 37/33
        // for the MAX/MIN value, 27/23 for the aux value, 32/28 for the unit text, 24/20 for the
        // time and 9/5 for the flag byte.
        if (ReadBackDataFlag == 1) {
            if (mMAXMINFlag == 1) {
                int[] A1_Data_Relative = new int[5];
                byte tmpb = 0;
                byte tmpb1 = 0;
                int tmpi = 0;
                int tmpEXPT = 0;
                float TmpVal;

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
                            // Shifts rawData in place, so afterwards these three bytes no longer
                            // hold raw values. Decoding the same buffer a second time would shift
                            // them again.
                            rawData[i + 37] <<= (i * 8);
                            tmpi += rawData[i + 37];
                        }
                        int s = 1, sfmt = 1;
                        // The shift is arithmetic, so a set sign bit gives -1, not 1. The test
                        // against 0 still selects the sign correctly.
                        if ((tmpi >> 31) == 0) {
                            s = 1;
                        } else {
                            s = -1;
                        }
                        tmpEXPT = (tmpi >> 23) & 0xff;
                        // With exponent 0 the value is subnormal, meaning there is no hidden bit.
                        // Doubling the mantissa makes the shared 2^(e-150) give m*2^-149.
                        if (tmpEXPT == 0) {
                            sfmt = (tmpi & 0x7fffff) << 1;

                        } else {
                            sfmt = (tmpi & 0x7fffff) | 0x800000;
                        }

                        // 150 is the bias 127 plus the 23 mantissa bits. Example: bytes 00 00 80
                        // 3F give 0x3F800000, so the exponent is 127 and sfmt is 0x800000, which
                        // gives 2^23 * 2^-23 = 1.0.
                        TmpVal = (float) (s * sfmt * Math.pow(2, tmpEXPT - 150));
                        // Decimal places come from bits 4-6: 0x10 to 0x40 give 1 to 4 places. Any
                        // other value, including 0x50 to 0x70, prints with no decimals.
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
                    // Any state other than 0, 1 or 2 leaves the "-" set at the top of the method.
                    default:
                        break;
                }

                // This appends to whatever mAux1Unit already holds; it does not start a new
                // string.
                mAux1Unit += mComUnit;
                mAux1Unit += "  ";
                int j, m, s;
                mAux3Time = "";
                tmpi = 0;
                // elapsed seconds, little-endian
                for (int i = 24; i < 28; i++) {
                    tmpi += rawData[i] << ((i - 24) * 8);
                }
                // Hours are taken modulo 60 like the other fields, so 61 hours shows as 01.
                // Example: 3725 s gives 01:02:05.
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
                // Bit 0 of this byte marks that an aux value is present. Without it, both the
                // value and the unit show "-".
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
                    // mAux1Flag is only ever set to 1 here and is never cleared by this method.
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
                            int s = 1, sfmt = 1;
                            if ((tmpi >> 31) == 0) {
                                s = 1;
                            } else {
                                s = -1;
                            }
                            tmpEXPT = (tmpi >> 23) & 0xff;
                            if (tmpEXPT == 0) {
                                sfmt = (tmpi & 0x7fffff) << 1;

                            } else {
                                sfmt = (tmpi & 0x7fffff) | 0x800000;
                            }

                            TmpVal = (float) (s * sfmt * Math.pow(2, tmpEXPT - 150));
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
                    // Reads at most 8 unit characters and stops early at a zero byte. The unit is
                    // rebuilt from empty, unlike in the MAX/MIN branch, which appends.
                    for (int a0 = 32; ((a0 < 40) && (rawData[a0] != 0)); a0++)
                        if (rawData[a0] == 0x0B0)
                            mAux1Unit += "°";
                        else
                            mAux1Unit += hexToASIC_II(rawData[a0]);


                } else {
                    mAux1 = "-";
                    mAux1Unit = "-";
                }
            }
        } else {
            // Same decoding as the read-back branch above, but every offset is 4 lower.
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
                            // Also shifts rawData in place, like the read-back branch.
                            rawData[i + 33] <<= (i * 8);
                            tmpi += rawData[i + 33];
                        }
                        int s = 1, sfmt = 1;
                        if ((tmpi >> 31) == 0) {
                            s = 1;
                        } else {
                            s = -1;
                        }
                        tmpEXPT = (tmpi >> 23) & 0xff;
                        if (tmpEXPT == 0) {
                            sfmt = (tmpi & 0x7fffff) << 1;

                        } else {
                            sfmt = (tmpi & 0x7fffff) | 0x800000;
                        }

                        TmpVal = (float) (s * sfmt * Math.pow(2, tmpEXPT - 150));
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
                // Elapsed seconds are stored little-endian in bytes 20-23.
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
                // Bit 0 marks that an aux value is present, as in the read-back layout.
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
                            int s = 1, sfmt = 1;
                            if ((tmpi >> 31) == 0) {
                                s = 1;
                            } else {
                                s = -1;
                            }
                            tmpEXPT = (tmpi >> 23) & 0xff;
                            if (tmpEXPT == 0) {
                                sfmt = (tmpi & 0x7fffff) << 1;

                            } else {
                                sfmt = (tmpi & 0x7fffff) | 0x800000;
                            }

                            TmpVal = (float) (s * sfmt * Math.pow(2, tmpEXPT - 150));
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
                    // Unit text is bytes 28-35, zero-terminated, with the same degree-sign
                    // handling as above.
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

}
