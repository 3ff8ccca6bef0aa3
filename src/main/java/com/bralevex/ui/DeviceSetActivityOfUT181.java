/*
 * Lets the user edit a meter function code on a settings screen and hands the edited code back to
 * the activity that started it. The code arrives in the "Function" extra. Its high byte (bits
 * 8–15) picks one of twenty tool groups, the next nibble picks a primary option within that group,
 * and the low nibble picks a secondary state, 1 or 2. Two radio-group listeners rewrite
 * mFunctionCode from the user's taps and then call setRadioChecked. That method derives
 * mToolPosition from the high byte and relabels, shows, hides and checks the buttons to match. The
 * Update button returns the edited code, while the back key asks through a dialog whether to
 * return the edited code or the original one.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

/**
 * Almost all of the screen's state lives in mFunctionCode. mToolPosition and every button's label,
 * visibility and check mark are recomputed from it after each change rather than being tracked on
 * their own, so a change to the code's layout has to be mirrored in both listeners and in
 * setRadioChecked.
 */
public class DeviceSetActivityOfUT181 extends Activity {
    private final static String TAG = DeviceSetActivityOfUT181.class.getSimpleName();	
    private TextView textView,textView1,textView2;
    private RadioButton mRadio1,mRadio2,mRadio3,mRadio4,mRadio5,mRadio6,mRadio7,mRadio8,mRadio9;
    /**
     * onCreate overwrites this from the intent before anything reads it, so this starting value is
     * never what the screen shows or returns.
     */
    private int mFunctionCode =(int)0x1111;
    /**
     * Snapshot of the incoming code, taken before either listener is attached; it is what the No
     * button of the back-key dialog hands back, discarding every change made on this screen.
     */
    private int mOldFunctionCode;
    /**
     * Group index 0x01–0x14, set only by setRadioChecked from the code's high byte; 0x00 means the
     * high byte matched no group. Both listeners switch on it, so it must be valid before either
     * can fire. onCreate ensures this by calling setRadioChecked before it registers them.
     */
    private int mToolPosition = (int)0x01;
    /**
     * Screen and dialog texts filled by setLanguage. They stay null until it runs, so it has to
     * run before the titles are set and before the back-key dialog can be built.
     */
    private String mDialogTip,mDialogMessage,mDialogYesStr,mDialogNoStr,mDeviceSetTitleStr,mPrimaryTitleStr,mSecondaryTitleStr,mUpdateStr;
    /**
     * Result code passed to setResult on every exit path (Update, Yes and No alike). The caller
     * therefore cannot tell Yes from No by this code, only by the value in the "Function" extra.
     */
    private static final int Result_Code = 5;
	private Button mUpdateBt;
	private DebugUtil myLog;
	
    /**
     * Picks Chinese or English strings by the country of the current configuration locale, not by
     * its language. Only country "CN" gets Chinese, so a Chinese-language locale for another
     * country, or a locale with an empty country, gets English.
     */
    private void setLanguage() {
        Locale locale=getResources().getConfiguration().locale;
        String language=locale.getCountry();
        // Both branches assign all eight strings, so every one of them is non-null once this
        // method returns.
        if(language.equals("CN")){
            mDialogTip="提示：";
            mDialogMessage="要保存设置吗？";
            mDialogYesStr="确定";
            mDialogNoStr="取消";
            mDeviceSetTitleStr="设备设置";
            mPrimaryTitleStr="第一功能";
        	mSecondaryTitleStr="第二功能";
            mUpdateStr = "更新";
        }
        else {
            mDialogTip="Tip：";
            mDialogMessage="Do you want to save setting?";
            mDialogYesStr="Yes";
            mDialogNoStr="No";
            mDeviceSetTitleStr="Device Setting";
            mPrimaryTitleStr="Primary Function";
            mSecondaryTitleStr="Secondary Function";
            mUpdateStr = "Update";
        }

    }
    
    
    
    /**
     * Reads the code, builds the view, hides every option and then lets setRadioChecked reveal the
     * ones the code's group uses. The listeners are attached last, so the checks that the first
     * setRadioChecked call makes are not routed through them and cannot alter the incoming code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields 0, whose high byte matches no group. mToolPosition then becomes
        // 0, every option stays hidden, and both listeners fall into their default cases, so
        // Update or Yes would hand back 0.
        mFunctionCode = intent.getIntExtra("Function",0);
        mOldFunctionCode = mFunctionCode;
        // Has to precede the setText calls below, which read the strings it fills.
        setLanguage();
        setContentView(R.layout.ut_one_eight_one_device_set);
        mRadio1 = (RadioButton)findViewById(R.id.radio1_ut181);
        mRadio2 = (RadioButton)findViewById(R.id.radio2_ut181);
        mRadio3 = (RadioButton)findViewById(R.id.radio3_ut181);
        mRadio4 = (RadioButton)findViewById(R.id.radio4_ut181);
        mRadio5 = (RadioButton)findViewById(R.id.radio5_ut181);
        mRadio6 = (RadioButton)findViewById(R.id.radio6_ut181);
        mRadio7 = (RadioButton)findViewById(R.id.radio7_ut181);
        mRadio8 = (RadioButton)findViewById(R.id.radio8_ut181);
        mRadio9 = (RadioButton)findViewById(R.id.radio9_ut181);
        textView = (TextView)findViewById(R.id.secondary_title_ut181);
        textView.setText(mSecondaryTitleStr);
        textView1 = (TextView) findViewById(R.id.primary_title_ut181);
        textView1.setText(mPrimaryTitleStr);
        textView2 = (TextView) findViewById(R.id.deviceset_title_ut181);
        textView2.setText(mDeviceSetTitleStr);
        
        mUpdateBt = (Button)findViewById(R.id.update_ut181);
        mUpdateBt.setText(mUpdateStr);
        
        // All nine options start hidden. setRadioChecked then shows only the buttons that the
        // current group labels. Neither listener ever moves the code to another group, so buttons
        // a group does not use stay hidden for the life of the screen.
        mRadio1.setVisibility(View.INVISIBLE);
        mRadio2.setVisibility(View.INVISIBLE);
        mRadio3.setVisibility(View.INVISIBLE);
        mRadio4.setVisibility(View.INVISIBLE);
        mRadio5.setVisibility(View.INVISIBLE);
        mRadio6.setVisibility(View.INVISIBLE);
        mRadio7.setVisibility(View.INVISIBLE);
        mRadio8.setVisibility(View.INVISIBLE);
        mRadio9.setVisibility(View.INVISIBLE);
        
        // textView carries the secondary title. It is shown or hidden together with the secondary
        // pair mRadio7/mRadio8 and starts hidden like them.
        textView.setVisibility(View.INVISIBLE);
        
        // This first call sets mToolPosition from the incoming code, which both listeners depend
        // on, and puts the initial check marks in place.
        setRadioChecked(mFunctionCode);
        
        
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
        // Primary-option listener. It maps the tapped button in the current group to that option's
        // code with low nibble 1, or keeps an existing low nibble 2 when the code already is that
        // same option in its second state. Options written without a guard are set straight to low
        // nibble 1. A button that the group does not use matches no branch and leaves the code as
        // it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            		// Branches on the group first because the same button means a different option
            		// in each group: radio2 is VAC,Hz in group 0x01 but T2,T1 in group 0x05 and
            		// AC+DC in group 0x03.
            		switch (mToolPosition) {
						case 0x01://VALUE
							// Example: with code 0x1142 (LowPass in its REL state), a tap on
							// radio1 finds 0x1142 != 0x1112 and sets 0x1111, so moving to another
							// option drops REL. Only 0x1112 itself survives a tap on radio1.
							if (checkedId == R.id.radio1_ut181) {// VAC
								if ((int)mFunctionCode != 0x1112){
									mFunctionCode = 0x1111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// VAC,Hz
								mFunctionCode = 0x1121;
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x1131;
							}else if (checkedId == R.id.radio4_ut181) {// LowPass
								// LowPass, dBV and dBm each keep their own REL state through the
								// guard, just as VAC does on radio1.
								if ((int)mFunctionCode != 0x1142){
									mFunctionCode = 0x1141;
								}
							}else if (checkedId == R.id.radio5_ut181) {// dBV
								if ((int)mFunctionCode != 0x1152){
									mFunctionCode = 0x1151;
								}
							}else if (checkedId == R.id.radio6_ut181) {// dBm
								if ((int)mFunctionCode != 0x1162){
									mFunctionCode = 0x1161;
								}
							}
							break;
						// Group 0x02 uses radio1–radio4 only, so taps on radio5 or radio6 would
						// match no branch. The first and fourth options keep a low nibble 2; the
						// Hz and Peak options do not.
						case 0x02://mVALUE
							if (checkedId == R.id.radio1_ut181) {// mVAC
								if ((int)mFunctionCode != 0x2112){
									mFunctionCode = 0x2111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// mVAC,Hz
								mFunctionCode = 0x2121;
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x2131;
							}else if (checkedId == R.id.radio4_ut181) {// AC+DC
								if ((int)mFunctionCode != 0x2142){
									mFunctionCode = 0x2141;
								}
							}
							break;
						// Group 0x03 has three options. The first two keep a low nibble 2, and
						// Peak on radio3 is set straight to 0x3131.
						case 0x03://DC VALUE
							if (checkedId == R.id.radio1_ut181) {// VDC
								if ((int)mFunctionCode != 0x3112){
									mFunctionCode = 0x3111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// AC+DC
								if ((int)mFunctionCode != 0x3122){
									mFunctionCode = 0x3121;
								}
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x3131;
							}
							break;
						// Group 0x04 has two options, and here Peak on radio2 is guarded like the
						// first, so a code of 0x4122 is kept by a tap on radio2.
						case 0x04://mDC VALUE
							if (checkedId == R.id.radio1_ut181) {// mVDC
								if ((int)mFunctionCode !=0x4112){
									mFunctionCode = 0x4111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// Peak
								if ((int)mFunctionCode !=  0x4122){
									mFunctionCode = 0x4121;
								}
							}
							break;
						// Groups 0x05 and 0x06 share button meanings. The two ordering options
						// keep a second state, while the two difference options on radio3 and
						// radio4 are set straight to low nibble 1.
						case 0x05://T1 T2
							if (checkedId == R.id.radio1_ut181) {// T1,T2
								if ((int)mFunctionCode != 0x4212){
									mFunctionCode = 0x4211;
								}
							}else if (checkedId == R.id.radio2_ut181) {// T2,T1
								if ((int)mFunctionCode != 0x4222){
									mFunctionCode = 0x4221;
								}
							}else if (checkedId == R.id.radio3_ut181) {// T1-T2
								mFunctionCode = 0x4231;
							}else if (checkedId == R.id.radio4_ut181) {// T2-T1
								mFunctionCode = 0x4241;								
							}
							break;
						// Same mapping as group 0x05 with the high byte 0x43 instead of 0x42.
						case 0x06://T mT
							if (checkedId == R.id.radio1_ut181) {// T1,T2
								if ((int)mFunctionCode != 0x4312){
									mFunctionCode = 0x4311;
								}
							}else if (checkedId == R.id.radio2_ut181) {// T2,T1
								if ((int)mFunctionCode != 0x4322){
									mFunctionCode = 0x4321;
								}
							}else if (checkedId == R.id.radio3_ut181) {// T1-T2
								mFunctionCode = 0x4331;
							}else if (checkedId == R.id.radio4_ut181) {// T2-T1
								mFunctionCode = 0x4341;								
							}
							break;
						
						// Groups 0x07 to 0x0e each have a single primary option on radio1. Its
						// guard leaves 0x5111 or 0x5112 unchanged, so a tap can only alter some
						// other code from this group that came in through the intent, resetting it
						// to 0x5111.
						case 0x07://Ohms
							if (checkedId == R.id.radio1_ut181) {// OHM
								if ((int)mFunctionCode != 0x5112){
									mFunctionCode = 0x5111;
								}
							}
							break;
							
						// Beeper group: same single-option guard, with codes 0x5211 and 0x5212.
						case 0x08://Beeper
							if (checkedId == R.id.radio1_ut181) {// beeper
								if ((int)mFunctionCode != 0x5212){
									mFunctionCode = 0x5211;
								}
							}
							break;
							
						case 0x09://ns
							if (checkedId == R.id.radio1_ut181) {// ns
								if ((int)mFunctionCode != 0x5312){
									mFunctionCode = 0x5311;
								}
							}
							break;
						// Diode group: codes 0x6111 and 0x6112 are both kept by the guard.
						case 0x0a://DIODE
							if (checkedId == R.id.radio1_ut181) {// DIODE
								if ((int)mFunctionCode != 0x6112){
									mFunctionCode = 0x6111;
								}
							}
							break;
						case 0x0b://CAP
							if (checkedId == R.id.radio1_ut181) {// CAP
								if ((int)mFunctionCode != 0x6212){
									mFunctionCode = 0x6211;
								}
							}
							break;
							
						// Hz, % and ms-Pulse groups follow the same single-option pattern with
						// high bytes 0x71, 0x72 and 0x73.
						case 0x0c://Hz
							if (checkedId == R.id.radio1_ut181) {// Hz
								if ((int)mFunctionCode != 0x7112){
									mFunctionCode = 0x7111; 
								}
							}
							break;
						case 0x0d://%
							if (checkedId == R.id.radio1_ut181) {// % 
								if ((int)mFunctionCode != 0x7212){
									mFunctionCode = 0x7211;
								}
							}
							break;
						case 0x0e://ms-Pulse
							if (checkedId == R.id.radio1_ut181) {// ms-Pulse
								if ((int)mFunctionCode != 0x7312){
									mFunctionCode = 0x7311;
								}
							}
							break;
							
						// Groups 0x0f, 0x11 and 0x13 share one layout: radio1 and radio2 keep a
						// second state, and Peak on radio3 is set straight to low nibble 1.
						case 0x0f://uA VALUE
							if (checkedId == R.id.radio1_ut181) {// uADC
								if ((int)mFunctionCode != 0x8112){
									mFunctionCode = 0x8111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// AC+DC
								if ((int)mFunctionCode != 0x8122){
									mFunctionCode = 0x8121;
								}
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x8131;
							}
							break;
						// Groups 0x10, 0x12 and 0x14 share another layout: only radio1 keeps a
						// second state, while the Hz option on radio2 and Peak on radio3 are set
						// straight to low nibble 1.
						case 0x10://uAAC VALUE
							if (checkedId == R.id.radio1_ut181) {// uAAC
								if ((int)mFunctionCode != 0x8212){
									mFunctionCode = 0x8211;
								}
							}else if (checkedId == R.id.radio2_ut181) {// uAAC,Hz
								mFunctionCode = 0x8221;
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x8231;
							}
							break;
						
						case 0x11://mA VALUE
							if (checkedId == R.id.radio1_ut181) {// mADC
								if ((int)mFunctionCode != 0x9112){
									mFunctionCode = 0x9111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// AC+DC
								if ((int)mFunctionCode != 0x9122){
									mFunctionCode = 0x9121;
								}
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x9131;
							}
							break;
							
						case 0x12://mAAC VALUE
							if (checkedId == R.id.radio1_ut181) {// mAAC
								if ((int)mFunctionCode != 0x9212){
									mFunctionCode = 0x9211;
								}
							}else if (checkedId == R.id.radio2_ut181) {// mAAC,Hz
								mFunctionCode = 0x9221;
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0x9231;
							}
							break;
							
						case 0x13://A VALUE
							if (checkedId == R.id.radio1_ut181) {// ADC
								if ((int)mFunctionCode != 0xa112){
									mFunctionCode = 0xa111;
								}
							}else if (checkedId == R.id.radio2_ut181) {// AC+DC
								if ((int)mFunctionCode != 0xa122){
									mFunctionCode = 0xa121;
								}
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0xa131;
							}
							break;
						case 0x14://AAC VALUE
							if (checkedId == R.id.radio1_ut181) {// AAC
								if ((int)mFunctionCode != 0xa212){
									mFunctionCode = 0xa211;
								}
							}else if (checkedId == R.id.radio2_ut181) {// AAC,Hz
								mFunctionCode = 0xa221;
							}else if (checkedId == R.id.radio3_ut181) {// Peak
								mFunctionCode = 0xa231;
							}
							break;
						// Reached only with mToolPosition 0, when no group matched; the code is
						// left unchanged.
						default:
							break;
					}
            		// Redraws labels, visibility and checks from the new code. The high byte is
            		// unchanged here, so mToolPosition comes out the same. The redraw also shows
            		// or hides the secondary pair depending on whether the newly chosen option has
            		// a second state, e.g. moving from 0x1111 to 0x1121 hides it.
            		setRadioChecked(mFunctionCode);
            }
        });
        
        RadioGroup radioGroup2 = (RadioGroup)findViewById(R.id.radioGroup2);
        // Secondary-option listener. It replaces only the low nibble: 1 for radio7 and 2 for
        // radio8. It then undoes a 2 for options that have no second state. The 0xfff0 mask keeps
        // the group byte and the primary nibble, so the group never changes. The mask also clears
        // any bits above the low sixteen.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
        		RadioButton choosedBtn = (RadioButton)findViewById(checkedId);
        		// In every group radio7 stands for low nibble 1 and radio8 for low nibble 2,
        		// whatever their labels say for that group.
        		switch (mToolPosition) {
					case 0x01:// VALUE
						if (checkedId == R.id.radio7_ut181) {// VAC
							// Example: with 0x1151 (dBV) and a tap on radio8, 0x1151 & 0xfff0 =
							// 0x1150, and 0x1150 | 0x02 = 0x1152.
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// VAC,Hz and Peak take no second state, so a 2 produced above is turned
						// back into 1. The redraw that follows then keeps the secondary pair
						// hidden for them.
						if (mFunctionCode == (int)0x1122) {
							mFunctionCode = (int)0x1121;
						}else if(mFunctionCode == (int)0x1132) {
							mFunctionCode = (int)0x1131;
						}
						break;
					case 0x02: //mVALUE
						if (checkedId == R.id.radio7_ut181) {// mVAC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x02 folds back its Hz and Peak options; the first and fourth
						// options keep either state.
						if (mFunctionCode == (int)0x2122) {
							mFunctionCode = (int)0x2121;
						}else if(mFunctionCode == (int)0x2132) {
							mFunctionCode = (int)0x2131;
						}
						break;
					case 0x03: //DC VALUE
						if (checkedId == R.id.radio7_ut181) {// VDC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Only Peak lacks a second state in group 0x03, so only 0x3132 is folded
						// back.
						if (mFunctionCode == 0x3132) {
							mFunctionCode = (int)0x3131;
						}
						break;
					case 0x04://mDC VALUE
						if (checkedId == R.id.radio7_ut181) {// mVDC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// In group 0x04 the Peak code 0x4122 is folded back to 0x4121.
						if (mFunctionCode == 0x4122) {
							mFunctionCode = (int)0x4121;
						}
						break;
					case 0x05://T1 T2
						if (checkedId == R.id.radio7_ut181) {// T1,T2
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Both difference options fold back to low nibble 1, while the two
						// ordering options keep whichever state was chosen.
						if (mFunctionCode == (int)0x4232) {
							mFunctionCode = (int)0x4231;
						}else if(mFunctionCode == (int)0x4242) {
							mFunctionCode = (int)0x4241;
						}
						break;
						
					case 0x06://T mT
						if (checkedId == R.id.radio7_ut181) {// T1,T2
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Same fold-back as group 0x05, for the 0x43 codes.
						if (mFunctionCode == (int)0x4332) {
							mFunctionCode = (int)0x4331;
						}else if(mFunctionCode == (int)0x4342) {
							mFunctionCode = (int)0x4341;
						}
						break;
						
					// Groups 0x07 to 0x0e have one primary option each, and both low nibbles are
					// valid, so no fold-back follows.
					case 0x07:// Ohms
						if (checkedId == R.id.radio7_ut181) {// OHM
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
					// For the beeper the pair is labelled SHORT and OPEN rather than an option
					// name and REL, but the nibble values are the same 1 and 2.
					case 0x08:// Beeper
						if (checkedId == R.id.radio7_ut181) {// SHORT
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// OPEN
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
						
					case 0x09:// ns
						if (checkedId == R.id.radio7_ut181) {// ns
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
						
					// For the diode the pair is labelled NORMAL and ALARM; the nibble handling is
					// unchanged.
					case 0x0a:// DIODE
						if (checkedId == R.id.radio7_ut181) {// NORMAL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// ALARM
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
						
					case 0x0b:// CAP
						if (checkedId == R.id.radio7_ut181) {// CAP
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
						
					case 0x0c:// Hz
						if (checkedId == R.id.radio7_ut181) {// Hz
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
					case 0x0d:// %
						if (checkedId == R.id.radio7_ut181) {// %
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
					case 0x0e:// ms-Pulse
						if (checkedId == R.id.radio7_ut181) {// ms-Pulse
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						break;
					case 0x0f://uA VALUE
						if (checkedId == R.id.radio7_ut181) {// uADC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x0f folds back only its Peak code.
						if (mFunctionCode == (int)0x8132) {
							mFunctionCode = (int)0x8131;
						}
						break;
					case 0x10://uAAC VALUE
						if (checkedId == R.id.radio7_ut181) {// uAAC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x10 folds back both its Hz and its Peak codes.
						if (mFunctionCode == (int)0x8222) {
							mFunctionCode = (int)0x8221;
						}else if(mFunctionCode == (int)0x8232) {
							mFunctionCode = (int)0x8231;
						}
						break;
					case 0x11://mA VALUE
						if (checkedId == R.id.radio7_ut181) {// mADC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x11 folds back only Peak, like group 0x0f.
						if (mFunctionCode == (int)0x9132) {
							mFunctionCode = (int)0x9131;
						}
						break;
					case 0x12://mAAC VALUE
						if (checkedId == R.id.radio7_ut181) {// mAAC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x12 folds back Hz and Peak, like group 0x10.
						if (mFunctionCode == (int)0x9222) {
							mFunctionCode = (int)0x9221;
						}else if(mFunctionCode == (int)0x9232) {
							mFunctionCode = (int)0x9231;
						}
						break;
					case 0x13://A VALUE
						if (checkedId == R.id.radio7_ut181) {// ADC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x13 folds back only Peak.
						if (mFunctionCode == (int)0xa132) {
							mFunctionCode = (int)0xa131;
						}
						break;
					case 0x14://AAC VALUE
						if (checkedId == R.id.radio7_ut181) {// AAC
							mFunctionCode = (mFunctionCode & 0xfff0)|0x01;
						}else if (checkedId == R.id.radio8_ut181) {// REL
							mFunctionCode = (mFunctionCode & 0xfff0)|0x02;
						}
						// Group 0x14 folds back Hz and Peak.
						if (mFunctionCode == (int)0xa222) {
							mFunctionCode = (int)0xa221;
						}else if(mFunctionCode == (int)0xa232) {
							mFunctionCode = (int)0xa231;
						}
						break;
					// With no group the code is left untouched, but it is still logged and redrawn
					// below.
					default:
						break;
				}
        		// Hex text without prefix or leading zeros, e.g. 0x1152 becomes "1152".
        		String Hex = Integer.toHexString((int)mFunctionCode);
        		DebugUtil.e("TAG", Hex);
        		// The redraw moves the check marks to match the possibly folded code. When 0x1122
        		// has been folded to 0x1121, for example, the secondary pair and its title are
        		// hidden again.
        		setRadioChecked(mFunctionCode);
            }
        });
    }
    
    /**
     * Hands the current code back and closes the screen without asking anything, unlike the back
     * key.
     */
    public void onClickUpdate(View  v) {
    	DebugUtil.e("TAG", "您点击了更新");
    	// ActivityDisplayOfUT181 is named in the Intent, but setResult delivers the Intent to
    	// whichever activity started this one for a result; the named component plays no part in
    	// where it goes.
    	Intent intent = new Intent(this,ActivityDisplayOfUT181.class);
    	// Uses the same "Function" key that onCreate reads the incoming code from.
    	intent.putExtra("Function", (int)mFunctionCode);
    	setResult(Result_Code, intent);
    	finish();
    }
    
    /**
     * Every back press opens the confirmation dialog, and the event is reported as handled, so the
     * framework's own back handling, which would finish the activity without a result set here,
     * does not run. Every other key goes to the default handling.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean consumed=false;  
        if(KeyEvent.KEYCODE_BACK==keyCode) {
            DialogConfirmShow(mDialogTip,mDialogMessage);
            consumed=true;  
        } 
        else consumed =super.onKeyDown(keyCode, event); 
        return consumed;  
    }

    /**
     * Builds a two-button dialog whose title and texts come from setLanguage. Each button sets
     * result code 5 and finishes, so the two differ only in which code they return. The dialog is
     * cancelable by default, so pressing back while it is shown closes it and leaves the screen
     * open with no result set.
     */
    void DialogConfirmShow(CharSequence mTitle,CharSequence mMessage) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(mTitle);
        alert.setMessage(mMessage);
        alert.setButton(DialogInterface.BUTTON_NEGATIVE,mDialogNoStr,
                      new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 Intent intent = new Intent(DeviceSetActivityOfUT181.this,ActivityDisplayOfUT181.class);
                                 // Returns the snapshot from onCreate, so every change made on
                                 // this screen is discarded.
                                 intent.putExtra("Function", (int)mOldFunctionCode);
                                 setResult(Result_Code, intent);
                                 DeviceSetActivityOfUT181.this.finish();
                             }
        });
        alert.setButton(DialogInterface.BUTTON_POSITIVE,mDialogYesStr,
                       new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            	 Intent intent = new Intent(DeviceSetActivityOfUT181.this,ActivityDisplayOfUT181.class);
                 // Returns the edited code, the same outcome as the Update button.
                 intent.putExtra("Function", (int)mFunctionCode);
                 setResult(Result_Code, intent);
                 DeviceSetActivityOfUT181.this.finish();
            }
        });
        alert.show();
    }
    
    /**
     * Redraws the screen for a code in two passes. The first maps the high byte to mToolPosition.
     * The second, per group, labels and shows the buttons that the group uses, then uses the exact
     * code to check the primary button and to decide whether the secondary pair and its title
     * appear. The group part only ever shows primary buttons and never hides them. That works
     * because the listeners keep the group fixed, which means the first call decides which primary
     * buttons are visible.
     */
    void setRadioChecked(int flag){
   	 // flag & 0xff00 keeps the high byte; e.g. 0x4231 & 0xff00 = 0x4200, which maps to group 0x05.
   	 // Groups are numbered in table order, not by byte value, so 0x4100, 0x4200 and 0x4300 become
   	 // 0x04, 0x05 and 0x06.
   	 switch(flag&0xff00){//功能分区
   	 	case 0x1100:
   	 		mToolPosition = 0x01;
   	 		break;
   	 	case 0x2100:
   	 		mToolPosition = 0x02;
			break;
   	 	case 0x3100:
			mToolPosition = 0x03;
			break;
   	 	case 0x4100:
			mToolPosition = 0x04;
			break;
   	 	case 0x4200:
			mToolPosition = 0x05;
			break;
   	 	case 0x4300:
			mToolPosition = 0x06;
			break;
   	 	case 0x5100:
			mToolPosition = 0x07;
			break;
   	 	case 0x5200:
			mToolPosition = 0x08;
			break;
   	 	case 0x5300:
			mToolPosition = 0x09;
			break;
   	 	case 0x6100:
			mToolPosition = 0x0a;
			break;
   	 	case 0x6200:
			mToolPosition = 0x0b;
			break;
   	 	case 0x7100:
			mToolPosition = 0x0c;
			break;
   	 	case 0x7200:
			mToolPosition = 0x0d;
			break;
   	 	case 0x7300:
			mToolPosition = 0x0e;
			break;
   	 	case 0x8100:
			mToolPosition = 0x0f;
			break;
   	 	case 0x8200:
			mToolPosition = 0x10;
			break;
   	 	case 0x9100:
			mToolPosition = 0x11;
			break;
   	 	case 0x9200:
			mToolPosition = 0x12;
			break;
   	 	case 0xa100:
			mToolPosition = 0x13;
			break;
   	 	case 0xa200:
			mToolPosition = 0x14;
			break;
  		// Any other high byte, including that of 0, gives group 0, which the second switch
  		// ignores, so every button keeps the visibility it already had.
  		default:
			mToolPosition = 0x00;
			break;
	  }
   	 
       // Each group first sets labels, then branches on the exact code. Low nibble 1 checks
       // mRadio7 and low nibble 2 checks mRadio8, while options without a second state hide the
       // pair and the secondary title. A code missing from a group's list, such as 0x1122, falls
       // to that group's inner default: the labels and primary visibility are still set, but no
       // check mark or pair visibility changes.
       switch (mToolPosition) {
		// Group 0x01 is the only group that uses six primary buttons, radio1–radio6.
		case 0x01:
			mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("VAC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("VAC,Hz");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");
			mRadio4.setVisibility(View.VISIBLE);
			mRadio4.setText("LowPass");
			mRadio5.setVisibility(View.VISIBLE);
			mRadio5.setText("dBV");
			mRadio6.setVisibility(View.VISIBLE);
			mRadio6.setText("dBm");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("VAC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

			// mRadio7 is relabelled with the active option's name, so the pair reads as that
			// option against REL; for 0x1141 it reads LowPass and REL.
			switch (flag) {
				case 0x1111://VAC
					mRadio1.setChecked(true);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setChecked(true);
					mRadio7.setText("VAC");
					mRadio8.setChecked(false);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				// The REL state checks mRadio8 and unchecks mRadio7, but mRadio7 keeps the option
				// name as its label.
				case 0x1112://VAC
					mRadio1.setChecked(true);
					mRadio7.setChecked(false);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setText("VAC");
					mRadio8.setChecked(true);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;

				// VAC,Hz has no second state, so the pair is cleared and hidden together with the
				// secondary title.
				case 0x1121://VAC,Hz
					mRadio2.setChecked(true);
					mRadio1.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setChecked(false);
					mRadio8.setChecked(false);
					mRadio7.setVisibility(View.INVISIBLE);
					mRadio8.setVisibility(View.INVISIBLE);
					textView.setVisibility(View.INVISIBLE);
					break;
				case 0x1131://Peak
					mRadio3.setChecked(true);
					mRadio2.setChecked(false);
					mRadio1.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setChecked(false);
					mRadio8.setChecked(false);
					mRadio7.setVisibility(View.INVISIBLE);
					mRadio8.setVisibility(View.INVISIBLE);
					textView.setVisibility(View.INVISIBLE);
					break;
				// LowPass, dBV and dBm follow the VAC pattern, with mRadio7 renamed after each of
				// them.
				case 0x1141://LowPass
					mRadio4.setChecked(true);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio1.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setChecked(true);
					mRadio7.setText("LowPass");
					mRadio8.setChecked(false);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				case 0x1142://LowPass
					mRadio4.setChecked(true);
					mRadio7.setChecked(false);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio1.setChecked(false);
					mRadio5.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setText("LowPass");
					mRadio8.setChecked(true);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				case 0x1151://dBV
					mRadio5.setChecked(true);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio1.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setChecked(true);
					mRadio7.setText("dBV");
					mRadio8.setChecked(false);
					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				case 0x1152://dBV
					mRadio5.setChecked(true);
					mRadio7.setChecked(false);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio1.setChecked(false);
					mRadio6.setChecked(false);

					mRadio7.setText("dBV");
					mRadio8.setChecked(true);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				case 0x1161://dBm
					mRadio6.setChecked(true);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio1.setChecked(false);

					mRadio7.setChecked(true);
					mRadio7.setText("dBm");
					mRadio8.setChecked(false);
					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				case 0x1162://dBm
					mRadio6.setChecked(true);
					mRadio7.setChecked(false);
					mRadio2.setChecked(false);
					mRadio3.setChecked(false);
					mRadio4.setChecked(false);
					mRadio5.setChecked(false);
					mRadio1.setChecked(false);

					mRadio7.setText("dBm");
					mRadio8.setChecked(true);

					mRadio7.setVisibility(View.VISIBLE);
					mRadio8.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					break;
				// Codes of this group that are not listed, such as 0x1122 or 0x1132, leave the
				// check marks as they were.
				default:
					break;
			}

    		break;
    	// Group 0x02 labels four primary buttons; radio5 and radio6 stay hidden.
    	case 0x02:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("mVAC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("mVAC,Hz");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");
			mRadio4.setVisibility(View.VISIBLE);
			mRadio4.setText("AC+DC");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("mVAC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
    		case 0x2111://mVAC
    			mRadio1.setChecked(true);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(false);
    			mRadio4.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
    			mRadio7.setText("mVAC");
    			
    			mRadio7.setVisibility(View.VISIBLE);
    			mRadio8.setVisibility(View.VISIBLE);
    			textView.setVisibility(View.VISIBLE);
    			break;
    		case 0x2112://mVAC
    			mRadio1.setChecked(true);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(false);
    			mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
    			mRadio7.setText("mVAC");
    			
    			mRadio7.setVisibility(View.VISIBLE);
    			mRadio8.setVisibility(View.VISIBLE);
    			textView.setVisibility(View.VISIBLE);
    			break;
    		// The Hz and Peak options hide the pair and the secondary title, since those codes
    		// never carry a second state.
    		case 0x2121://mVAC,Hz
    			mRadio1.setChecked(false);
    			mRadio2.setChecked(true);
    			mRadio3.setChecked(false);
    			mRadio4.setChecked(false);

    			mRadio8.setChecked(false);
    			mRadio7.setVisibility(View.INVISIBLE);
    			mRadio8.setVisibility(View.INVISIBLE);
    			textView.setVisibility(View.INVISIBLE);
    			break;
    		case 0x2131://Peak
    			mRadio1.setChecked(false);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(true);
    			mRadio4.setChecked(false);

    			mRadio8.setChecked(false);
    			mRadio7.setVisibility(View.INVISIBLE);
    			mRadio8.setVisibility(View.INVISIBLE);
    			textView.setVisibility(View.INVISIBLE);
    			break;
    		// AC+DC renames mRadio7 and keeps the pair, because 0x2141 and 0x2142 are both valid.
    		case 0x2141://AC+DC
    			mRadio1.setChecked(false);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(false);
    			mRadio4.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
    			mRadio7.setText("AC+DC");
    			
    			mRadio7.setVisibility(View.VISIBLE);
    			mRadio8.setVisibility(View.VISIBLE);
    			textView.setVisibility(View.VISIBLE);
    			break;
    		case 0x2142://AC+DC
    			mRadio1.setChecked(false);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(false);
    			mRadio4.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
    			mRadio7.setText("AC+DC");
    			
    			mRadio7.setVisibility(View.VISIBLE);
    			mRadio8.setVisibility(View.VISIBLE);
    			textView.setVisibility(View.VISIBLE);
    			break;
    		default:
    			break;
    		}
    		break;
    	// Group 0x03 has three primary buttons, and only Peak hides the pair; AC+DC renames
    	// mRadio7 when active.
    	case 0x03:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("VDC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("AC+DC");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("VDC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
    		case 0x3131://Peak
    			mRadio1.setChecked(false);
    			mRadio2.setChecked(false);
    			mRadio3.setChecked(true);

				mRadio8.setChecked(false);
				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);

				textView.setVisibility(View.INVISIBLE);
				break;
			case 0x3111://VDC
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("VDC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x3112://VDC
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("VDC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x3121://AC+DC
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);

				mRadio8.setChecked(false);
				mRadio7.setChecked(true);
				mRadio7.setText("AC+DC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x3122://AC+DC
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);

				mRadio8.setChecked(true);
				mRadio7.setChecked(false);
				mRadio7.setText("AC+DC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;

    	// Group 0x04 shows two buttons, and Peak (0x4121) hides the pair.
    	case 0x04:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("mVDC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("mVDC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");
    		
    		switch (flag) {
        		case 0x4111://mVDC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
        			mRadio7.setText("mVDC");
        			mRadio7.setVisibility(View.VISIBLE);
        			mRadio8.setVisibility(View.VISIBLE);
        			
        			textView.setVisibility(View.VISIBLE);
        			
        			break;
        		case 0x4112://mVDC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("mVDC");
        			
        			mRadio7.setVisibility(View.VISIBLE);
        			mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x4121://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);

        			mRadio7.setChecked(false);
        			mRadio8.setChecked(false);
        			mRadio7.setVisibility(View.INVISIBLE);
        			mRadio8.setVisibility(View.INVISIBLE);
        			
        			textView.setVisibility(View.INVISIBLE);
        			
        			break;
        		default:
        			break;
    		}
            break;
    	
    	// Group 0x05 lists two orderings and two differences; the orderings rename mRadio7 and
    	// keep the pair, while the differences hide it.
    	case 0x05:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("T1,T2");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("T2,T1");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("T1-T2");
			mRadio4.setVisibility(View.VISIBLE);
			mRadio4.setText("T2-T1");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("T1,T2");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x4211://T1,T2
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("T1,T2");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);

				break;
			case 0x4212://T1,T2
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("T1,T2");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4221://T2,T1
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("T2,T1");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4222://T2,T1
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("T2,T1");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4231://T1-T2
				mRadio1.setChecked(false);
				mRadio2.setChecked(false);
				mRadio3.setChecked(true);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.INVISIBLE);

				break;
			case 0x4241://T2-T1
				mRadio1.setChecked(false);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.INVISIBLE);

				break;
			default:
    			break;
		}
    		
        	break;
    	// Group 0x06 uses the same labels and layout as 0x05 and differs only in its high byte,
    	// 0x43.
    	case 0x06:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("T1,T2");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("T2,T1");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("T1-T2");
			mRadio4.setVisibility(View.VISIBLE);
			mRadio4.setText("T2-T1");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("T1,T2");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x4311://mT1,mT2
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("T1,T2");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);

				break;
			case 0x4312://mT1,mT2
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("T1,T2");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4321://mT2,mT1
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("T2,T1");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4322://mT2,mT1
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("T2,T1");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x4331://mT1-mT2
				mRadio1.setChecked(false);
				mRadio2.setChecked(false);
				mRadio3.setChecked(true);
				mRadio4.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.INVISIBLE);

				break;
			case 0x4341://mT2-mT1
				mRadio1.setChecked(false);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);
				mRadio4.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.INVISIBLE);

				break;
			default:
    			break;
		}
    		
        	break;

    	// Groups 0x07 to 0x0e each show a single primary button, which is checked for both listed
    	// codes, and each shows the pair. Only which half of the pair is checked follows the low
    	// nibble.
    	case 0x07:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("OHM");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("OHM");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x5111://OHM
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("OHM");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x5112://OHM
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("OHM");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
        	
        	break;
        	
    	// The beeper group labels the pair SHORT and OPEN and does not rename mRadio7 per code.
    	case 0x08:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("beeper");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("SHORT");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("OPEN");

    		switch (flag) {
			case 0x5211://beeper
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x5212://beeper
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
        	
        	break;
        	
        	
    	// The ns group keeps mRadio7 labelled "ns" for both of its codes.
    	case 0x09:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("ns");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("ns");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x5311://ns
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x5312://ns
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;
        	
    	// The diode group labels the pair NORMAL and ALARM.
    	case 0x0a:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("DIODE");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("NORMAL");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("ALARM");

    		switch (flag) {
			case 0x6111://DIODE
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x6112://DIODE
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;
        	
        	
    	// The CAP, Hz, % and ms-Pulse groups repeat the single-button pattern with mRadio8 as REL.
    	case 0x0b:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("CAP");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("CAP");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x6211://CAP
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x6212://CAP
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;
        	
        	
    	case 0x0c:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("Hz");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("Hz");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x7111://Hz
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x7112://Hz
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;
        	
        	
    	case 0x0d:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("%");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("%");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x7211://%
				mRadio1.setChecked(true);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			case 0x7212://%
				mRadio1.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);

				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
            break;
            
    	case 0x0e:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("ms-Pulse");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("ms-Pulse");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
            	case 0x7311://ms-Pulse
            		mRadio1.setChecked(true);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
    				textView.setVisibility(View.VISIBLE);
    				break;
            	case 0x7312://ms-Pulse
            		mRadio1.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
    				textView.setVisibility(View.VISIBLE);
    				break;
        		default:
        			break;
    		}
            break;
        // Groups 0x0f, 0x11 and 0x13 share this layout: a DC option, AC+DC and Peak. Only Peak
        // hides the pair, and mRadio7 is renamed AC+DC while that option is active.
        case 0x0f:
    		mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("uADC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("AC+DC");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("uADC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

    		switch (flag) {
			case 0x8131://Peak
				mRadio1.setChecked(false);
				mRadio2.setChecked(false);
				mRadio3.setChecked(true);

				mRadio7.setChecked(false);
				mRadio8.setChecked(false);
				mRadio7.setVisibility(View.INVISIBLE);
				mRadio8.setVisibility(View.INVISIBLE);

				textView.setVisibility(View.INVISIBLE);
				break;
			case 0x8111://uADC
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("uADC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x8112://uADC
				mRadio1.setChecked(true);
				mRadio2.setChecked(false);
				mRadio3.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("uADC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x8121://AC+DC
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);

				mRadio7.setChecked(true);
				mRadio8.setChecked(false);
				mRadio7.setText("AC+DC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			case 0x8122://AC+DC
				mRadio1.setChecked(false);
				mRadio2.setChecked(true);
				mRadio3.setChecked(false);

				mRadio7.setChecked(false);
				mRadio8.setChecked(true);
				mRadio7.setText("AC+DC");

				mRadio7.setVisibility(View.VISIBLE);
				mRadio8.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				break;
			default:
    			break;
		}
        	
            break;
        // Groups 0x10, 0x12 and 0x14 share this layout: an AC option, the same with Hz, and Peak.
        // The last two hide the pair and the secondary title.
        case 0x10:
        	mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("uAAC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("uAAC,Hz");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("uAAC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");


        	switch (flag) {
        		case 0x8211://uAAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("uAAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x8212://uAAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("uAAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x8221://uAAC,Hz
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0x8231://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		default:
        			break;
    		}
        	
            break;
        // Same handling as group 0x0f for the 0x91 codes.
        case 0x11:
        	mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("mADC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("AC+DC");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("mADC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");


        	switch (flag) {
        		case 0x9131://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0x9111://mADC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("mADC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x9112://mADC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("mADC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x9121://AC+DC
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("AC+DC");
    				
    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x9122://AC+DC
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("AC+DC");
    				
    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		default:
        			break;
    		}
            break;
        // Same handling as group 0x10 for the 0x92 codes.
        case 0x12:
        	mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("mAAC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("mAAC,Hz");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("mAAC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

        	switch (flag) {
        		case 0x9221://mAAC,Hz
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0x9231://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0x9211://mAAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("mAAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0x9212://mAAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("mAAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		default:
        			break;
    		}
        	
            break;
            
        // Same handling as group 0x0f for the 0xa1 codes.
        case 0x13:
        	mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("ADC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("AC+DC");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("ADC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

        	switch (flag) {
        		case 0xa131://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0xa111://ADC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("ADC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0xa112://ADC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("ADC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0xa121://AC+DC
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("AC+DC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0xa122://AC+DC
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("AC+DC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		default:
        			break;
    		}
            break;
            
        // Same handling as group 0x10 for the 0xa2 codes.
        case 0x14:
        	mRadio1.setVisibility(View.VISIBLE);
			mRadio1.setText("AAC");
			mRadio2.setVisibility(View.VISIBLE);
			mRadio2.setText("AAC,Hz");
			mRadio3.setVisibility(View.VISIBLE);
			mRadio3.setText("Peak");

			mRadio7.setVisibility(View.VISIBLE);
			mRadio7.setText("AAC");
			mRadio8.setVisibility(View.VISIBLE);
			mRadio8.setText("REL");

        	switch (flag) {
        		case 0xa221://AAC,Hz
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(true);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0xa231://Peak
        			mRadio1.setChecked(false);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(true);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(false);
    				mRadio7.setVisibility(View.INVISIBLE);
    				mRadio8.setVisibility(View.INVISIBLE);
        			textView.setVisibility(View.INVISIBLE);
        			break;
        		case 0xa211://AAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(true);
    				mRadio8.setChecked(false);
    				mRadio7.setText("AAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		case 0xa212://AAC
        			mRadio1.setChecked(true);
        			mRadio2.setChecked(false);
        			mRadio3.setChecked(false);

    				mRadio7.setChecked(false);
    				mRadio8.setChecked(true);
    				mRadio7.setText("AAC");

    				mRadio7.setVisibility(View.VISIBLE);
    				mRadio8.setVisibility(View.VISIBLE);
        			textView.setVisibility(View.VISIBLE);
        			break;
        		default:
        			break;
    		}
            break;
		// Group 0: nothing is labelled, shown or checked.
		default:
			break;
	}
    }
    /**
     * These lifecycle overrides only forward to the superclass. onCreate ignores
     * savedInstanceState, so if the activity is recreated the code is read again from the intent,
     * and choices made before that are not kept in mFunctionCode.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
		super.onResume();
    }
    @Override
    protected void onPause() {
		super.onPause();
    }	
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {       
        super.onDestroy();
    }
    
}
