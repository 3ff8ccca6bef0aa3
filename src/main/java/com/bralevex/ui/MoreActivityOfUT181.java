/*
 * Shows a five-row "more" menu whose labels depend on the device region, and sends each tap to a
 * web page, the UT181 help screen, an information dialog or a feedback mail chooser. onCreate must
 * call setLanguage before getData, because getData copies the label fields into the list and only
 * setLanguage fills them. The row order built in getData is the order the click switch tests by
 * position, so the two must change together. DialogConfirmShow and sendMailByIntent read the same
 * region-dependent fields for their button, subject and body text.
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

public class MoreActivityOfUT181 extends Activity{
	private DebugUtil myLog;
	private ListView listView;
	/**
	 * Each string field below stays null until setLanguage runs, so any method reading them before
	 * that would get null labels.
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
	
	private void setLanguage(){
		
		Locale locale = getResources().getConfiguration().locale; 
        // The choice uses the region code, not the language: zh_TW yields TW and gets the English
        // set, while en_CN yields CN and gets the first set.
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
		// The adapter shows the getData strings in list order, one per row, using a platform
		// one-line text layout.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData()));    
		setContentView(listView);
		
		// Click event handling
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the row index into getData's list: with the English set 0 is About
				// us, 1 Help, 2 About, 3 Version and 4 User feedback.
				switch (position) {
				case 0:
					Intent intent = new Intent();        
			        // Leaves it to whichever installed app handles ACTION_VIEW for this URI to
			        // open the vendor page.
			        intent.setData(Uri.parse("http://www.vendor.example/"));
			        intent.setAction(Intent.ACTION_VIEW); 
			        startActivity(intent);
					break;
				case 1:
					Intent i = new Intent(MoreActivityOfUT181.this, ActivityHelpOfUT181.class);
					startActivity(i);
					break;
				case 2:
					// About and Version share the title and the dialog helper and differ only in
					// the message field passed in.
					DialogConfirmShow(mDialogTip, mDialogMessageOfAbout);
					break;
				case 3:
					DialogConfirmShow(mDialogTip, mDialogMessageOfVersion);
					break;
				case 4:
					sendMailByIntent();
					break;
				// The adapter holds exactly five rows, so taps only produce positions 0 to 4 and
				// this branch is not reached by them.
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
		// create() returns the dialog unshown, so the title, message and button can be set on it
		// before show().
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);
		// The single button takes the region's confirm label; its listener is empty because
		// pressing an AlertDialog button already dismisses the dialog.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, mDialogYesStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}


	/**
	 * Prefills a plain-text share with one recipient, the region's feedback label as subject and
	 * its prompt text as body, then wraps it in a chooser so the user picks the sending app. It
	 * always returns 1, and the click handler ignores the value.
	 */
	public int sendMailByIntent()
	{  
	    String[] reciver = { "feedback@vendor.example" }; // Recipient
	    String mybody = mybodyStr; // Content
	    
	    Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
	    myIntent.setType("text/plain");
	    // EXTRA_EMAIL takes a String array of addresses, hence the one-element array.
	    myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
	    myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mFeedBackStr); // Title
	    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
	    startActivity(Intent.createChooser(myIntent, "Mail"));
	    return 1;
	}  

}
