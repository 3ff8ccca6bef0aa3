/*
 * Builds a five-row "more" menu for the UT71 screens, with labels picked by the device region, and
 * dispatches taps by row index to a web page, the UT71 help activity, an about or version dialog,
 * or a mail chooser for feedback. setLanguage has to run first in onCreate, since getData only
 * copies fields that setLanguage assigns. The row order in getData must match the case numbers in
 * the click switch. Every tap also logs its position through DebugUtil before it is dispatched.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.bluetooth.le.DebugUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreActivityOfUT71 extends Activity{
	private DebugUtil myLog;
	private ListView listView;
	
	/**
	 * These strings are all assigned in setLanguage and read by getData, the click handler,
	 * DialogConfirmShow and sendMailByIntent.
	 */
	private String mDialogTip;
	private String mDialogMessageOfAbout;
	private String mDialogMessageOfVersion;
	private String mIntroductionStr;
	private String mHelpStr;
	private String mAboutStr;
	private String mVersionStr;
	private String mUserRequestStr;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private String mybodyStr;
	private String mFeedBackStr;
	
	private void setLanguage()
	{
		Locale locale = getResources().getConfiguration().locale; 
        // Only the country part of the locale is tested, so a CN region gets the first set and
        // every other region, such as TW or US, gets the English set.
        String language = locale.getCountry();
        if(language.equals("CN")){
        	mDialogTip=new String("提示：");
    		mDialogMessageOfAbout=new String("支持Android 4.3及以上带蓝牙4.0的设备！");
    		mDialogMessageOfVersion=new String("当前版本：1.0");
    		mIntroductionStr=new String("关于我们");
    		mHelpStr=new String("帮助");
    		mAboutStr=new String("关于");
    		mVersionStr=new String("版本");
    		mUserRequestStr=new String("用户反馈");
    		mDialogYesStr=new String("确定");
    		mDialogNoStr=new String("取消");
    		mybodyStr=new String("请输入反馈内容：");
    		mFeedBackStr=new String("反馈！");
        }else{
        	mDialogTip=new String("Tip：");
    		mDialogMessageOfAbout=new String("Support Android 4.3 and above with Bluetooth 4.0 devices!");
    		mDialogMessageOfVersion=new String("Current version：1.0");
    		mIntroductionStr=new String("About us");
    		mHelpStr=new String("Help");
    		mAboutStr=new String("About");
    		mVersionStr=new String("Version");
    		mUserRequestStr=new String("User feedback");
    		mDialogYesStr=new String("Yes");
    		mDialogNoStr=new String("No");
    		mybodyStr=new String("Please input the feedback:");
    		mFeedBackStr=new String("Feedback!");
        }
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLanguage();
		
		listView = new ListView(this);
		// Each element of the getData list becomes one row, shown with a platform single-line text
		// layout.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData()));    
		setContentView(listView);
		
		// Click event handling
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Logs the tapped row index on each click, before the switch acts on it.
				DebugUtil.e("TAG", "您点击了第" + position + "项"); 
				// The cases follow getData's order: 0 first label, 1 help, 2 about, 3 version, 4
				// feedback.
				switch (position) {
				case 0:
					Intent intent = new Intent();        
			        // The page opens in whatever app claims ACTION_VIEW for this web URI.
			        intent.setData(Uri.parse("http://www.vendor.example/"));
			        intent.setAction(Intent.ACTION_VIEW); 
			        startActivity(intent);
					break;
				case 1:
					// Unlike the UT181 menu, the help row here opens the UT71 help activity.
					Intent i = new Intent(MoreActivityOfUT71.this, ActivityHelpOfUT71.class);
					startActivity(i);
					break;
				case 2:
					DialogConfirmShow(mDialogTip, mDialogMessageOfAbout);
					break;
				case 3:
					DialogConfirmShow(mDialogTip, mDialogMessageOfVersion);
					break;
				case 4:
					sendMailByIntent();
					break;
				// Only five rows exist, so real taps never land here.
				default:
					break;
				}
			}
		});
	}

	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		data.add(mIntroductionStr);
		data.add(mHelpStr);
		data.add(mAboutStr);
		data.add(mVersionStr);
		data.add(mUserRequestStr);
		return data;
	}

	// Prompts a message box
	void DialogConfirmShow(CharSequence mTitle, CharSequence mMessage) {
		// The builder's create() gives an unshown dialog whose title, message and button are then
		// set directly.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		// The listener has no body because tapping an AlertDialog button already closes it; only
		// the positive button is added.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, mDialogYesStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}


	/**
	 * Puts a text/plain ACTION_SEND intent inside a chooser, filling recipient, subject and body
	 * from the region-dependent fields. The return value is always 1, and the caller does not use
	 * it.
	 */
	public int sendMailByIntent()
	{  
	    String[] reciver = { "feedback@vendor.example" }; // Recipient
	    String mybody = mybodyStr; // Content
	    
	    Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
	    myIntent.setType("text/plain"); // Set the variable type;			
	    // EXTRA_EMAIL must be a String array, even for a single address.
	    myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
	    myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mFeedBackStr); // Title
	    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
	    startActivity(Intent.createChooser(myIntent, "Mail")); // The dialog box
	    return 1;
	}  

}
