/*
 * Lists the entries of a directory handed in by the caller and opens a tapped file in the viewer
 * that matches the meter type also handed in. onCreate reads the "iDMMType" and "FilePath" extras,
 * then getFileDir fills two parallel lists, names for display and full paths for opening, so one
 * list position indexes both. onListItemClick maps type code 1, 2 or 3 to a viewer and passes the
 * chosen path on; for type 3 it also flags whether the path lies in the trend folder. The back key
 * returns a result saying no data was viewed.
 */
package com.bralevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Test_fileActivity extends ListActivity {

	private String rootPath;
	private ArrayList<String> items = null;
	private ArrayList<String> paths = null;
	private TextView mPath;
	/**
	 * View_Ok is the result code sent back on the back key; the UT codes are compared with the
	 * "iDMMType" extra.
	 */
	private static final int View_Ok = 2;
	private static final int UT71 = 1;
	private static final int UT171 = 2;
	private static final int UT181 = 3;

	// Trend mode and function mode file display
	private static final String Third_TREND_SDCARD_DIR = "/sdcard/UT181/Datatransfer/Trend";
	private DebugUtil myLog;

	private String mDateStr;
	private String mTimeStr;
	private String mFuncStr;
	private String mRangeStr;
	private String mJudgeStr;
	private String mValStr;
	private String mUnitStr;
	private String mNoStr;
	
	/*
	 * The current mode display.
	*/
	private String oldDateStr;
	private String oldTimeStr;
	private String oldRangeStr;
	private String oldJudgeStr;
	private String oldUnitStr;
	private String oldNoStr;

	// Trend: function mode shows numbers
	private int mFuncCount = 0;

	private boolean mFuncFlag = false;

	// Set up a hash map (iteration order is not defined)
	private HashMap mViewHashMap = new HashMap();
	private int readLineCount = 0;
	private int readNumberCount = 0;
	private String oldFuncStr = new String(" ");
	private String oldValStr = new String(" ");

	private int mViewFileTypeOfiDMM =0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_main);
		
		mPath = (TextView) findViewById(R.id.mPath);
		mPath.setTextColor(Color.RED);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A missing "iDMMType" key reads as 0, which matches none of the three type codes, so taps
		// on rows then do nothing.
		mViewFileTypeOfiDMM = extras.getInt("iDMMType");
		rootPath = extras.getString("FilePath");
		getFileDir(rootPath);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back returns result code View_Ok with isViewData set to "No"; setResult delivers the
		// intent to whichever activity started this one, so the class named in it is not launched.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, ActivityDisplayOfUT71.class);
			i.putExtra("isViewData", "No");
			setResult(View_Ok, i);
			// Destroy the current Activity
			finish();
		}

		else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	private void getFileDir(String filePath) {
		mPath.setText(filePath);

		// Both lists are rebuilt on each call so that names and paths stay aligned index by index.
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		File file = new File(filePath);
		File[] files = file.listFiles();

		// listFiles() returns null when the path is missing or not a directory
		if (files != null) {
			// Entries keep the unsorted order listFiles returns, and folders are listed alongside
			// files.
			for (File fileTemp : files) {

				items.add(fileTemp.getName());
				paths.add(fileTemp.getPath());
			}
		}

		// This ArrayAdapter constructor expects the file_now layout to be a single TextView that
		// shows each name.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.file_now, items);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String tmpStr;
		
		// Only type codes 1, 2 and 3 are handled; any other value leaves the tap with no effect.
		if(mViewFileTypeOfiDMM == UT71){
			Intent i = new Intent(this, ViewActivityOfUT71.class);
			i.putExtra("FilePath", paths.get(position));
			// finish only marks this list to close, so the viewer still starts and the list is not
			// left on the back stack.
			finish();
			startActivity(i);
		}else if(mViewFileTypeOfiDMM == UT171){
			Intent i = new Intent(this, ViewActivityOfUT171.class);
			tmpStr = paths.get(position);
			i.putExtra("FilePath", tmpStr);
			finish();
			startActivity(i);
		}else if(mViewFileTypeOfiDMM == UT181){
			Intent i = new Intent(this, ViewActivityOfUT181.class);
			tmpStr = paths.get(position);
			i.putExtra("FilePath", tmpStr);
		    // contains matches the folder text anywhere in the path:
		    // "/sdcard/UT181/Datatransfer/Trend/a.txt" sends Trend 1, while a file in another
		    // Datatransfer folder sends 0.
		    if(tmpStr.contains(Third_TREND_SDCARD_DIR))
		    	i.putExtra("Trend", 1);
		    else
		    	i.putExtra("Trend", 0);
			finish();
			startActivity(i);
		}
			
	
	}

}
