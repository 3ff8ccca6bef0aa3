/*
 * Supplies the UT181 help pages to the UT71 help screen, which inflates and stacks them in array
 * order.
 */
package com.bralevex.ui;

import com.example.bluetooth.le.R;

/**
 * Help for the UT181 screens, shown as the UT71 help is.
 */
public class ActivityHelpOfUT181 extends ActivityHelpOfUT71 {

	@Override
	protected int[] getPages(boolean chinese) {
		// The base onCreate passes true only when the locale's country is CN, so every other
		// locale gets the English pages.
		if (chinese) {
			return new int[] { R.layout.ut_one_eight_one_help_cn_item1, R.layout.ut_one_eight_one_help_cn_item2,
					R.layout.ut_one_eight_one_help_cn_item3 };
		}
		return new int[] { R.layout.ut_one_eight_one_help_en_item1, R.layout.ut_one_eight_one_help_en_item2,
				R.layout.ut_one_eight_one_help_en_item3 };
	}
}
