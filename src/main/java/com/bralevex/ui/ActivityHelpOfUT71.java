/*
 * Builds a scrolling help screen when it is created. The locale's country picks the language,
 * getPages gives the layout ids, and each layout is inflated in array order into one vertical
 * column. Subclasses override only getPages, so the layout code is shared by all models.
 */
package com.bralevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.bluetooth.le.R;

/**
 * Help for the UT71 screens: its help pages one below the other, in Chinese when the country is
 * CN and in English otherwise. The other models' help screens give their own pages.
 */
public class ActivityHelpOfUT71 extends Activity {

	protected int[] getPages(boolean chinese) {
		if (chinese) {
			return new int[] { R.layout.ut_seven_one_help_cn_item1, R.layout.ut_seven_one_help_cn_item2,
					R.layout.ut_seven_one_help_cn_item3 };
		}
		return new int[] { R.layout.ut_seven_one_help_en_item1, R.layout.ut_seven_one_help_en_item2,
				R.layout.ut_seven_one_help_en_item3 };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		// Only country CN gives Chinese, so a Chinese locale with another country, such as TW,
		// gets English; each inflate call adds the page to the column below the ones before it.
		for (int page : getPages(getResources().getConfiguration().locale.getCountry().equals("CN"))) {
			getLayoutInflater().inflate(page, pages);
		}
		scrollView.addView(pages);
		setContentView(scrollView);
	}
}
