package com.bralevex.ui;

/**
 * Decodes display fields from one frame held in rawData. Each element is expected to be one byte,
 * 0 to 255, and the frame must reach index 77.
 */
public class DisplayOfUT181 {
	private float floatValueOfBar = 0;
	private int ReadBackDataFlag = 0;
	private int rawData[];
	private int mAux1Flag, mAux2Flag, mAux3Flag;
	private int mBarFlag;
	private String mBarUnit;
	private int mMAXMINFlag;
	private String mRELStr;

	/**
	 * Decodes the bar value and its unit only when mMAXMINFlag is 0 and status bit 0x08 is set.
	 * Otherwise mBarFlag stays 0 and the old value and unit are kept. rawData is shifted in place,
	 * so each call needs a fresh frame.
	 */
	private void mForBAR() {
		mBarFlag = 0;
		if (mMAXMINFlag == 0) {
			// In read-back frames the status byte is rawData[9] instead of rawData[5], and every
			// field below sits 4 bytes later.
			if (ReadBackDataFlag == 1) {
				if ((rawData[9] & 0x08) == 0x08) {
					int DMMData[] = new int[4];
					int value = 0;

					// The float's offset depends on how many aux flags are set: 66 for three, 53
					// for two, 40 for one and 27 for none. aux2 alone uses 36.
					if (mAux1Flag == 1 && mAux2Flag == 1 && mAux3Flag == 1) {
						for (int i = 0; i < 4; i++) {
							DMMData[i] = rawData[i + 66];
						}
						// The <<= writes back into rawData, so byte i lands at bits 8*i
						// (little-endian). Bytes above 255 would overlap their neighbours, and a
						// second call on the same frame shifts them again.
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
							DMMData[i] = rawData[i + 36];
						}
						for (int i = 0; i <= 3; i++) {
							rawData[i + 36] <<= (i * 8);
							value += rawData[i + 36];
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
					// Set even when no aux combination matched. In that case value is 0, the bar
					// reads 0.0 and the unit stays empty.
					mBarFlag = 1;
					// decode the little-endian bytes as an IEEE 754 single-precision float
					int sign = 0;
					// >> keeps the sign bit, so the result is 0 or -1. Only 0 means positive.
					sign = value >> 31;// 1(-);0(+)
					sign = sign == 0 ? 1 : -1;

					int expo = (value >> 23) & 0x000000FF;
					int fraction = 0;
					// Subnormals scale by 2^-149, so the extra shift turns the 2^(0-150) below
					// into that scale.
					if (expo == 0) {
						fraction = (value & 0x007FFFFF) << 1;
					} else {
						// Normal numbers carry an implicit leading 1 above the 23 stored bits.
						fraction = (value & 0x007FFFFF) | 0x00800000;
					}

					// Worked example: bytes 00 00 80 3F give value 0x3F800000, expo 127 and
					// fraction 0x800000. That is 2^23 * 2^(127-150) = 1.0.
					floatValueOfBar = (float) (sign * fraction * Math.pow(2,
							(expo - 150)));
					// unit text follows the float bytes; 0xb0 is the degree sign
					mBarUnit = "";
					// The unit is the 8 bytes after the float. Here zero bytes are skipped and the
					// scan goes on; the other cases stop at the first zero. Every non-zero byte
					// other than 0xb0 goes through hexToASIC_II.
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
						// A zero byte ends the unit text.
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
				// Live frame: same steps as the read-back branch, with each offset 4 lower (62,
				// 49, 36, 23).
				int DMMData[] = new int[4];
				int value = 0;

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
				// Zero bytes are skipped here, while the other cases stop at the first zero.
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
	 * Sets only mBarFlag, under the same conditions as mForBAR. It leaves rawData untouched, so it
	 * can run any number of times on one frame.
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
	 * Status bit 0x10 selects "Reference". Unlike the bar, this does not depend on mMAXMINFlag.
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
}
