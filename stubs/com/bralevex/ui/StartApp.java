/*
 * Prints the visible text of every TextView on ActivityMain's screen, walking the view tree depth
 * first.
 */
package com.bralevex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bluetooth.le.MeterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (the host's part, not a test): Robolectric has no launcher, so this lets the meter
 * stand-in advertise, builds the launcher activity ActivityMain as Android would, and prints what
 * its screen shows. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		new MeterStandIn("UT181A", "00:11:22:33:44:55").advertise();
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		System.out.println("ActivityMain shows:");
		print(main.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
