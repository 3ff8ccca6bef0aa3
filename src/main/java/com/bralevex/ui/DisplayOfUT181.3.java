package com.bralevex.ui;

/**
 * This class converts raw meter data into display readings.
 */

public class DisplayOfUT181 {
	/**this variable is used to show Normal mode reading(aux 2).*/
	private String mAux2; 
	/**raw data bytes received from the meter*/
	private int[] rawData; 
	/**this variable is used to show the unit for AUX 2 reading in Normal mode(Unit + Time).*/
	private String mAux2Unit, mAux2Time;
	
	private  String mComUnit; // unit appended to the AUX 2 unit in MAX/MIN mode
	/** set to 1 when an AUX 2 reading is present */
	private int mAux2Flag; 
	private int ReadBackDataFlag = 0;
	private int mMAXMINFlag;
	private int mAux1Flag;	
	
	/**
	 * Fills mAux2, mAux2Unit and mAux2Time from rawData. mAux2 starts as "-" and keeps that value
	 * when the operation nibble is not 0, 1 or 2.
	 */
	private void mForAux2() 
	{	
		int floatData[] = new int[5];
		float float_value;
		byte Operation, FloatPoint;
		int status_Byte, sig, Zero3, Zero4; 
		int tempData;
		int tempval;
		
		mAux2 = "-";
		// When ReadBackDataFlag is 1, every field below sits 4 bytes later than in the other
		// layout: float at 28 vs 24, flag byte at 9 vs 5, time at 33 vs 29.
		if (ReadBackDataFlag==1)
		{
			if (mMAXMINFlag==1)
			{
				// copy the 5-byte float field
				for( int i = 0; i<5; i++ )
				{
					floatData[i] = rawData[28+i]; 		
				}    
				
				// In byte 4 of the field, the low nibble selects a number (0), "0L" (1) or "-0L"
				// (2). Bits 4-6 give the decimal places, 0x10 to 0x40 for 1 to 4; any other value
				// shows none.
				Operation = (byte) floatData[4];
				FloatPoint = (byte) floatData[4];
				Operation &= 0x0f;
				FloatPoint &= 0x70;
	    		
				switch (Operation)
				{
	    			case 0:
	    				status_Byte = 0;
	    				for( int i = 0; i<=3; i++ )
	        			{
	        				// Each byte is taken as 0..255, so adding the shifted bytes gives the
	        				// same result as OR-ing them. The shifted value is stored back into
	        				// rawData, so these four entries hold shifted values after this call.
	        				rawData[28+i] = rawData[28+i] << i*8; // shift to left
	        				status_Byte = status_Byte+rawData[28+i];
	        			}
	    				
	    				if ((status_Byte >> 31) == 0) // sign
	    					sig = 1; // sign bit
	    				else 
	    					sig = -1;
	    				
	    				tempData = status_Byte >> 23;
	    				Zero4 = tempData & 0xff; // biased exp bit
	    				// With a zero exponent there is no hidden bit, so the mantissa is doubled
	    				// instead; (m<<1) * 2^-150 equals m * 2^-149.
	    				if(Zero4==0)
	    					Zero3=(status_Byte & 0x7FFFFF)<<1; // mantissa
	    				else
	    					Zero3=((status_Byte & 0x7FFFFF)|0x800000);
	    				tempval = (int)(sig * Zero3);
	    				// The four bytes form an IEEE 754 single in little-endian order. The value
	    				// is the signed 24-bit mantissa times 2^(exponent-150). For example, bytes
	    				// 00 00 80 3F give 0x3F800000, exponent 127 and mantissa 0x800000, so 2^23
	    				// * 2^-23 = 1.0.
	    				float_value = (float)(tempval * Math.pow(2, Zero4 - (127+23)));
	    					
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
						
	    		// This appends to whatever mAux2Unit already holds rather than replacing it.
	    		mAux2Unit += mComUnit;	// on screen display the unit
	    		mAux2Unit += "  ";	
	    		// Time = Hr + Min + Sec //
	            mAux2Time = "";
	        	int px = 0;
	        	// The time is a 4-byte little-endian count of seconds, shown as HH:MM:SS; for
	        	// example, 3725 gives 01:02:05. Hours are taken modulo 60, so 61 hours shows as
	        	// 01.
	        	for( int i = 33; i<37; i++ ) // for Time
	    			px += rawData[i] << (i-33)*8;			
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
				// Bit 1 of this byte marks an AUX 2 reading; without it, both value and unit are
				// set to "-".
				if( (rawData[9]&0x02)==0x02) // FLAG 2 //
				{
					// copy the 5-byte float field
					if (mAux1Flag==1)
					{
						// When mAux1Flag is 1, the AUX 2 field starts 13 bytes later (40 instead
						// of 27), and the unit text moves by the same amount (45 instead of 32).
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
	        		
					// This method only sets mAux2Flag and never clears it.
					mAux2Flag = 1;
					Operation = (byte) floatData[4];
					FloatPoint = (byte) floatData[4];
					Operation &= 0x0f;
					FloatPoint &= 0x70;
		    		
					switch (Operation)
					{
		    			case 0:
		    				status_Byte = 0;
		    				if (mAux1Flag==1)
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[40+i] = rawData[40+i] << i*8; // shift to left
			        				status_Byte = status_Byte+rawData[40+i];
			        			}
		    				}
		    				else
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[27+i] = rawData[27+i] << i*8; // shift to left
			        				status_Byte = status_Byte+rawData[27+i];
			        			}	
		    				}
		    				
		    				if ((status_Byte >> 31) == 0) // sign
		    					sig = 1; // sign bit
		    				else 
		    					sig = -1;
		    				
		    				tempData = status_Byte >> 23;
		    				Zero4 = tempData & 0xff; // biased exp bit
		    				if(Zero4==0)
		    					Zero3=(status_Byte & 0x7FFFFF)<<1; // mantissa
		    				else
		    					Zero3=((status_Byte & 0x7FFFFF)|0x800000);
		    				tempval = (int)(sig * Zero3);
		    				float_value = (float)(tempval * Math.pow(2, Zero4 - (127+23)));
		    					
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
			        	
			        	if (mAux1Flag==1)
			    		{
				        	// The unit text is at most 8 bytes and ends at the first zero byte.
				        	// Byte 176 maps straight to "°"; every other byte goes through
				        	// hexToASIC_II.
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
			// Same decoding as the ReadBackDataFlag branch, with every offset 4 bytes lower.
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
	    				status_Byte = 0;
	    				
	    				for( int i = 0; i<=3; i++ )
	        			{
	        				rawData[24+i] = rawData[24+i] << i*8; // shift to left
	        				status_Byte = status_Byte+rawData[24+i];
	        			}
	    				
	    				if ((status_Byte >> 31) == 0) // sign
	    					sig = 1; // sign bit
	    				else 
	    					sig = -1;
	    				
	    				tempData = status_Byte >> 23;
	    				Zero4 = tempData & 0xff; // biased exp bit
	    				if(Zero4==0)
	    					Zero3=(status_Byte & 0x7FFFFF)<<1; // mantissa
	    				else
	    					Zero3=((status_Byte & 0x7FFFFF)|0x800000);
	    				tempval = (int)(sig * Zero3);
	    				float_value = (float)(tempval * Math.pow(2, Zero4 - (127+23)));
	    					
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
	        	// The seconds count here is read from bytes 29..32.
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
				if( (rawData[5]&0x02)==0x02) // FLAG 2 //
				{
					// copy the 5-byte float field
					if (mAux1Flag==1)
					{
						// When mAux1Flag is 1, the field starts at 36 instead of 23, and the unit
						// text starts at 41 instead of 28.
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
		    				status_Byte = 0;
		    				if (mAux1Flag==1)
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[36+i] = rawData[36+i] << i*8; // shift to left
			        				status_Byte = status_Byte+rawData[36+i];
			        			}
		    				}
		    				else
		    				{
		    					for( int i = 0; i<=3; i++ )
			        			{
			        				rawData[23+i] = rawData[23+i] << i*8; // shift to left
			        				status_Byte = status_Byte+rawData[23+i];
			        			}	
		    				}
		    				
		    				if ((status_Byte >> 31) == 0) // sign
		    					sig = 1; // sign bit
		    				else 
		    					sig = -1;
		    				
		    				tempData = status_Byte >> 23;
		    				Zero4 = tempData & 0xff; // biased exp bit
		    				if(Zero4==0)
		    					Zero3=(status_Byte & 0x7FFFFF)<<1; // mantissa
		    				else
		    					Zero3=((status_Byte & 0x7FFFFF)|0x800000);
		    				tempval = (int)(sig * Zero3);
		    				float_value = (float)(tempval * Math.pow(2, Zero4 - (127+23)));
		    					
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
}
