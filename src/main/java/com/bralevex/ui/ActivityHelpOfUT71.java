package com.bralevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.bluetooth.le.R;

/**
 * Help for the UT71 screens: its help pages one below the other, in Chinese when the country is
 * CN and in English otherwise.
 */
public class ActivityHelpOfUT71 extends Activity {

	private int[] mPages;

	private void setLanguage() {
		if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
			mPages = new int[] { R.layout.ut_seven_one_help_cn_item1, R.layout.ut_seven_one_help_cn_item2,
					R.layout.ut_seven_one_help_cn_item3 };
		} else {
			mPages = new int[] { R.layout.ut_seven_one_help_en_item1, R.layout.ut_seven_one_help_en_item2,
					R.layout.ut_seven_one_help_en_item3 };
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLanguage();
		ScrollView scrollView = new ScrollView(this);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		for (int page : mPages) {
			getLayoutInflater().inflate(page, pages);
		}
		scrollView.addView(pages);
		setContentView(scrollView);
	}
}
