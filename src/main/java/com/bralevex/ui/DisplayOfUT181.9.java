package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

/**
 * Turns one UT181 packet, held as an int array, into display strings and a float reading.
 */
public class DisplayOfUT181{


    private int ReadBackDataFlag = 0;

    private String mMain;
    private String mDotValDateStr;
    private String mDotValTimeStr;
    private String mMODEStr;
    private String mLOWStr;
    private String mHIGHStr;
    private String mCOMPJudgeStr;//COMP判定结果
    public float floatValue = 0;
    /**
     * Each element must be one byte value, 0..255. The decoders overwrite entries in place.
     */
    private int[] rawData; //Bluetooth data package array
    /**
     * 1 selects the packet layout whose fields lie 12 bytes further on.
     */
    private int mBarFlag;

    private void analyzeOfDotValue(){
        // Low nibble 0 carries a number. Nibbles 1 and 2 carry the two "0L" texts. Any other value
        // leaves mMain and floatValue as they were.
        switch(this.rawData[4] & 0xf){
            case 0:
                int index, bufFlat;
                int sign, exponent, mantissa;
                int temp = 0;
                float num;

                // Bytes 0..3 are read as a little-endian 32-bit IEEE 754 float, byte 0 lowest. The
                // += acts like | only while each element holds 0..255.
                for(index = 0; index <= 3; index++){
                    // The shifted value is written back into rawData. A second decode of the same
                    // array would shift these bytes again, so this method must run only once per
                    // packet.
                    this.rawData[index] = (this.rawData[index] << (index * 8));
                    temp += this.rawData[index];
                }
                //decode
                sign = ( (temp >> 31) == 0 ? 1 : -1);   //sign
                exponent = (temp >> 23) & 0xff;         //exponent
                if(exponent == 0){
                    // Exponent 0 marks a subnormal with no implicit 1. Doubling the mantissa
                    // against the fixed 2^-150 gives the 2^-149 scale that subnormals need.
                    mantissa = (temp & 0x7fffff) << 1;
                }
                else{
                    mantissa = (temp & 0x7fffff) | 0x800000;  //mantissa
                }
                // This equals 1.mantissa × 2^(exponent−127), with the implicit bit already in
                // mantissa. For example, bytes 00 00 80 3F give temp 0x3F800000, exponent 127 and
                // mantissa 2^23, so num = 2^23 × 2^-23 = 1.0.
                num = (float) (sign*mantissa* Math.pow(2, exponent-150));
                bufFlat = this.rawData[4] & 0xf0;
                // The high nibble of byte 4 sets the shown decimals, from 0x40 (4 places) down to
                // 0x10 (1 place). Any other value shows none.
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
                // floatValue is parsed from the formatted text, so it is rounded to the shown
                // decimals. For example, 1.23456 with nibble 0x20 gives "1.23" and then 1.23.
                floatValue = Float.parseFloat(mMain);
                break;
            case 1:
                mMain = "0L";
                floatValue = Float.MAX_VALUE;
                break;
            case 2:
                mMain = "-0L";
                floatValue = Float.MIN_VALUE;
                break;
        }
        // packed date/time: year, month, day, hour, minute, second bit fields
        int dateTime = 0;
        // Bytes 5..8 are packed little-endian in the same way and are also overwritten in place.
        for(int index = 0; index <= 3; index++){
            this.rawData[index+5] = this.rawData[index+5] << (index * 8);
            dateTime += this.rawData[index+5];
        }
        // Bit layout: 0-5 year after 2000, 6-9 month, 10-13 day, 14-18 hour, 19-24 minute, 25-31
        // second.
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
        // The mask is a negative int. The unsigned shift keeps only the top 6 bits, so temp is
        // 0..63.
        temp = (dateTime & 0xfc000000) >>> 26;
        if(temp < 0){
            temp =  0 - temp;
        }
        mDotValTimeStr += temp;
    }

    /**
     * Builds the COMP mode, PASS/FAIL, LOW and HIGH texts. ReadBackDataFlag == 1 uses a layout 4
     * bytes later than the live one. mBarFlag == 1 moves every field 12 bytes further on.
     */
    private void mForCOMP() {
        /**MODE: LOW＋ 00.000 */
        String maxMinStr = "";
        mMODEStr = "MODE: ";
        if (ReadBackDataFlag == 1) {
            if(mBarFlag == 1){
                // Low nibble of the mode byte: 0 INNER, 1 OUTER, 2 <VALUE, 3 >VALUE. Other values
                // add no mode text and leave maxMinStr empty.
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
                // Any nonzero judge byte counts as FAIL.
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
            // The single-value modes have no lower limit. LOW is blanked, and the number decoded
            // below as HIGH is shown under "VALUE:".
            if (maxMinStr.equals(">VALUE") || maxMinStr.equals("<VALUE") ) {
                mLOWStr = "";
                mHIGHStr = "VALUE:";
            }
            else {
                temp = 0;
                int buffFloat;
                if(mBarFlag == 1){
                    for(index = 0; index <= 3; index++)
                    {
                        // The readback bar layout keeps the lower limit in bytes 46..49.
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

                // Only positive values get "+". Zero has no sign, and negatives get "-" from the
                // format.
                if(num >0)
                    mLOWStr += "+";

                // Only the low nibble of the precision byte is used here. Values 1..4 set the
                // decimals and all others give none.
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
            if(mBarFlag == 1){
                for (index = 0; index <= 3; index++) {
                    // The readback bar layout keeps the upper limit in bytes 42..45. Its precision
                    // comes from the same byte 41 as LOW.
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
                // In the live non-bar layout, the high nibble of byte 23 adds the beep setting. It
                // is appended right after the mode text with no separator.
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
            if (maxMinStr.equals(">VALUE") || maxMinStr.equals("<VALUE") ) {
                mLOWStr = "";
                mHIGHStr = "VALUE:";
            }
            else {
                temp = 0;
                if(mBarFlag == 1){
                    for(index = 0; index <= 3; index++)
                    {
                        // The live bar layout keeps the lower limit in bytes 42..45 and the upper
                        // limit in 38..41. Both share the precision byte 37.
                        this.rawData[index+38+4] = (this.rawData[index+38+4] << (index * 8));
                        temp += this.rawData[index+38+4];
                    }
                    buffFloat = this.rawData[37];
                }else{
                    for(index = 0; index <= 3; index++)
                    {
                        // The live non-bar layout keeps the lower limit in bytes 30..33 and the
                        // upper limit in 26..29. Both share the precision byte 25.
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

}
