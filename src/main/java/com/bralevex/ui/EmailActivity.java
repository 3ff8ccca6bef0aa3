/*
 * Shows the files of one directory as a list and, on a tap, offers the tapped file to any app that
 * takes a send intent, then closes. items holds the names shown and paths holds the full paths at
 * the same indices, so one list position indexes both. The chooser title follows the locale, and
 * the model index passed by the caller prefixes the mail subject.
 */
package com.bralevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bluetooth.le.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the saved files of the directory given as "FilePath" and sends the chosen one by email.
 * It sets no result, so the caller gets RESULT_CANCELED.
 */
public class EmailActivity extends ListActivity {

	private ArrayList<String> items = null;
	private ArrayList<String> paths = null;
	private TextView mPath;
	private int mEmailFileTypeOfiDMM = 0;
	private String mChooserStr;

	private void setLanguage() {
		if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
			mChooserStr = "发送邮件：";
		} else {
			mChooserStr = "Send email:";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLanguage();
		setContentView(R.layout.file_main);

		mPath = (TextView) findViewById(R.id.mPath);
		mPath.setTextColor(Color.RED);
		Bundle extras = getIntent().getExtras();
		// This is the index into the model names of onListItemClick: 1 is UT71, 2 is UT171 and 3
		// is UT181; 0 or a missing key gives an empty name.
		mEmailFileTypeOfiDMM = extras.getInt("iDMMType");
		getFileDir(extras.getString("FilePath"));
	}

	private void getFileDir(String filePath) {
		mPath.setText(filePath);

		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		File[] files = new File(filePath).listFiles();
		// listFiles gives null when the path is no directory or cannot be read, and the list then
		// stays empty.
		if (files != null) {
			for (File fileTemp : files) {
				items.add(fileTemp.getName());
				paths.add(fileTemp.getPath());
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.file_now, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String[] models = { "", "UT71", "UT171", "UT181" };
		File file = new File(paths.get(position));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// With type 2 and a file named log.csv the subject is "UT171 log.csv"; with type 0 it
		// starts with a space.
		intent.putExtra(Intent.EXTRA_SUBJECT, models[mEmailFileTypeOfiDMM] + " " + file.getName());
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(intent, mChooserStr));
		// The activity closes right after the chooser starts, so returning from the mail app does
		// not show the list again.
		finish();
	}
}
