/*
 * Shows a list of five localized menu entries and acts on taps: it opens a web page, starts the
 * help screen, shows an about or version dialog, or composes a feedback mail. setLanguage fills
 * the string fields first, and getData builds the list from them in the order the click switch
 * expects. The dialogs and the mail intent read the same fields.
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

public class MoreActivityOfUT171 extends Activity {
    private ListView listView;
    private DebugUtil myLog;
	private String mDialogYesStr;
	private String mDialogNoStr;
	private String mybodyStr;
	private String mFeedBackStr;
	private String mDialogMessageOfAbout;
	private String mDialogMessageOfVersion;
	private String mIntroductionStr;
	private String mHelpStr;
	private String mAboutStr;
	private String mVersionStr;
	private String mUserRequestStr;
	private String mDialogTip;
	
	private void setLanguage() {
		// Picks Chinese text when the locale's country code is CN, and English for every other
		// country.
		if (getResources().getConfiguration().locale.getCountry().equals("CN")) {

			mDialogTip="提示：";
			mDialogMessageOfAbout="支持Android 4.3及以上带蓝牙4.0的设备！";
			mDialogMessageOfVersion="当前版本：1.0";
			mIntroductionStr="关于我们";
			mHelpStr="帮助";
			mAboutStr="关于";
			mVersionStr="版本";
			mUserRequestStr="用户反馈";
			mDialogYesStr="确定";
			mDialogNoStr="取消";
			mybodyStr="请输入反馈内容：";
			mFeedBackStr="反馈！";
		} else {
			mDialogTip="Tip：";
			mDialogMessageOfAbout="Support Android 4.3 and above with Bluetooth 4.0 devices!";
			mDialogMessageOfVersion="Current version：1.0";
			mIntroductionStr="About us";
			mHelpStr="Help";
			mAboutStr="About";
			mVersionStr="Version";
			mUserRequestStr="User feedback";
			mDialogYesStr="Yes";
			mDialogNoStr="No";
			mybodyStr="Please input the feedback:";
			mFeedBackStr="Feedback!";
		}
	}
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
          
        super.onCreate(savedInstanceState);  
          
        // This must run before getData, which reads the fields that setLanguage fills.
        setLanguage();
        listView = new ListView(this);  
        listView.setAdapter(new ArrayAdapter<String>(this, 
        		 android.R.layout.simple_expandable_list_item_1, getData()));  
        setContentView(listView); 

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the item order in getData, so reordering either side changes
				// which action a tap runs.
				switch (position) {
				case 0:
					Intent intent = new Intent();
				    // ACTION_VIEW on an http URI hands the page to whichever app handles web
				    // links.
				    intent.setData(Uri.parse("http://www.meter-vendor.example/"));
				    intent.setAction(Intent.ACTION_VIEW);
				    startActivity(intent);
					break;
					
				case 1://Help
					Intent i=new Intent(MoreActivityOfUT171.this, ActivityHelpOfUT171.class);   
			        startActivity(i);  
		        break;

				case 2://About
					DialogConfirmShow(mDialogTip,mDialogMessageOfAbout);
					break;
				case 3://Version
					DialogConfirmShow(mDialogTip,mDialogMessageOfVersion);
					break;
				case 4://Request
					sendMailByIntent();
					break;
		          default:  
		        	  
		          break;  
				}
			}  
              
            });  
           
    }  
  
    private List<String> getData() {  
          
        // The item order here defines positions 0 to 4 in the click listener.
        List<String> data = new ArrayList<String>();  

        data.add(mIntroductionStr);
        data.add(mHelpStr);  
        data.add(mAboutStr);  
        data.add(mVersionStr); 
        data.add(mUserRequestStr); 
        return data;  
    }  
    
	/**
	 * Shows a dialog with a single button whose listener does nothing; as with any AlertDialog
	 * button, clicking it closes the dialog.
	 */
	void DialogConfirmShow (final CharSequence mTitle, final CharSequence mMessage){
		AlertDialog alert = new AlertDialog.Builder(MoreActivityOfUT171.this).create();
		alert.setTitle(mTitle);
		alert.setMessage(mMessage);

		alert.setButton(DialogInterface.BUTTON_POSITIVE, mDialogYesStr, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}
    
    /**
     * Builds a plain-text send intent with one recipient, the localized subject, and the prompt
     * text as the body, then lets the user pick an app through a chooser titled Mail. It always
     * returns 1.
     */
    public int sendMailByIntent(){
    String[] reciver = new String[]{"feedback@meter-vendor.example" };
	String mybody=mybodyStr;
	Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);   
	myIntent.setType("text/plain");   
	myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);   
	myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mFeedBackStr);   
	myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);   
	this.startActivity(Intent.createChooser(myIntent, "Mail"));   

	return 1;
	}
    
   
}
