package com.bralevex.ui;

public class DisplayOfUT181{
	private String mAux1Time;
	private int mAux1Flag = 0;
	private int mAux2Flag = 0;
	private int mAux3Flag = 0;
	private String mAux3;
	private String mAux3Unit;
	private int mMAXMINFlag = 0;
	private int ReadBackDataFlag = 0;
	private String mComUnit;
	
	private int[] rawData;

	/**
	 * Builds the Aux3 value text, its unit and, in MAX/MIN mode, the elapsed time text from
	 * rawData. Each entry of rawData is expected to hold one unsigned byte, 0 to 255.
	 */
	private void mForAux3()
	{
		double mantissa, exponent;
		int csign;
		// This stays as the value text when the status nibble is anything other than 0, 1 or 2.
		mAux3 = "-";
		// In ReadBack mode every field sits 4 bytes later than in live mode: 19 vs 15, 42 vs 38,
		// flag byte 9 vs 5, Aux3 at 27/40/53 vs 23/36/49.
		if(ReadBackDataFlag == 1){
			if(mMAXMINFlag == 1){// ReadBack 開啟後，按下MAX/MIN 需顯示Aux3
				int[] subRawData = new int[5];

				for (int i = 0; i < 5; i++) {
					subRawData[i] = this.rawData[i + 19];
				}
				
				// Byte 4 of the 5-byte field: the low nibble is the status (0 value, 1 overflow, 2
				// negative overflow), and bits 4 to 6 give the number of decimals.
				byte tempbyte0 = (byte) subRawData[4];
				byte tempbyte1 = (byte) subRawData[4];

				tempbyte0 = (byte) (tempbyte0 & 0x0F);
				tempbyte1 = (byte) (tempbyte1 & 0x70); // 數字小數點後4~6 bit

				switch (tempbyte0) {
				case 0://正常數值: 4 byte 小端序 IEEE 754 浮點數
					int rawDataHex = 0;

					// This rebuilds the little-endian float bits by adding shifted bytes, so each
					// byte must be 0 to 255. The shifted values are written back into rawData, so
					// bytes 19 to 22 no longer hold plain bytes afterwards.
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

					// The 8-bit IEEE 754 exponent field.
					int dpos = (rawDataHex >> 23 & 0x000000ff);

					// Exponent 0 is a subnormal with no hidden 1. The extra shift combined with
					// the -150 gives frac * 2^-149.
					if (dpos == 0) {
						mantissa = (double) ((rawDataHex & 0x007fffff) << 1);
					} else {
						mantissa = (double) (rawDataHex & 0x007fffff | 0x00800000);
					}
					// 150 is the bias 127 plus 23 fraction bits. Example: bytes 00 00 80 3F give
					// 0x3F800000, dpos 127 and mantissa 8388608, so 8388608 * 2^-23 = 1.0.
					exponent = dpos - 150;

					float y = (float) (csign * mantissa * Math.pow(2, exponent));

			
					// 0x10 to 0x40 select 1 to 4 decimals, and any other value prints no decimals.
					// With 1.0 and 0x20 the text is "1.00".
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
			
				// Elapsed time in seconds as a 4-byte little-endian int. Example: bytes 8D 0E 00
				// 00 give 3725, shown as "01:02:05".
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
				 // Bit 0x04 of byte 9 marks that Aux3 is present in ReadBack data.
				 if ((rawData[9] &0x04) == 0x04) {
					int x = 0;
					int[] subRawData = new int[5];
					 // Each Aux1 or Aux2 block that is present moves Aux3 13 bytes later: 27 with
					 // none, 40 with one, 53 with both.
					 if(mAux1Flag == 1 && mAux2Flag == 1){
						 for (int i = 0; i < 5; i++) {
							 subRawData[i] = this.rawData[i + 53];
							}
						// Shifted bytes are written back into rawData here too. The copy above
						// keeps byte 4, which the loop does not change.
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
					 mAux3Flag = 1;
					
					// The status and decimals byte has the same layout as in the MAX/MIN branch.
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
					// The unit text starts 5 bytes after the Aux3 value and ends at the first 0
					// byte or at the end of the field.
					mAux3Unit = "";
					if(mAux1Flag == 1 && mAux2Flag == 1){
						for(int i=58;i<=65;i++){
							if(rawData[i]==0){
								break;
							} 	
							else{
								// 176 is 0xB0, which is mapped to the degree sign. Every other
								// byte goes through hexToASIC_II.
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
						for(int i=45;i<=53;i++){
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
						for(int i=45;i<=53;i++){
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
					// Without the Aux3 bit, both the value and the unit show "-".
					mAux3 = "-";
					mAux3Unit = "-";
				}
			}
		}
		else{
			// Live-mode offsets, 4 bytes earlier than in ReadBack mode: the value is at 15 and the
			// time at 38.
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

					// Bytes 15 to 18 are left shifted in rawData after this loop.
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
				// Bit 0x04 of byte 5 marks that Aux3 is present in live data.
				if ((rawData[5] & 0x04) == 0x04) {
					int x = 0;
							int[] subRawData = new int[5];
							// Aux3 starts at 23, 36 or 49 depending on how many of Aux1 and Aux2
							// are present. Its unit starts 5 bytes after that.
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

}
