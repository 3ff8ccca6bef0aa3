/*
 * Checks the start screen under Robolectric. With Bluetooth on, tapping each model label opens
 * that model's display screen; with it off, a tap shows a wait dialog, switches the adapter on and
 * opens nothing. The adapter comes from the application's BluetoothManager, so the shadow's
 * setEnabled decides which path a tap takes.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bluetooth.le.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

	@Test
	public void eachModelOpensItsDisplayScreen() {
		shadowOf(adapter).setEnabled(true);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tap(main, "UT71");
		// UserSteps.next hands back the screen the tap started, so each assert checks one model's
		// display class.
		assertEquals(ActivityDisplayOfUT71.class, UserSteps.next(main).getClass());
		tap(main, "UT171");
		assertEquals(ActivityDisplayOfUT171.class, UserSteps.next(main).getClass());
		tap(main, "UT181");
		assertEquals(ActivityDisplayOfUT181.class, UserSteps.next(main).getClass());
	}

	/** Taps the model button that shows exactly this text. */
	private static void tap(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any text containing the string, ignoring case. The exact
		// comparison below keeps a label that merely contains the text from being tapped.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				return;
			}
		}
		// Fails the test when no view shows exactly that text, rather than tapping nothing.
		throw new AssertionError("no " + text + " on the screen");
	}

	@Test
	public void withBluetoothOffATapWaitsAndSwitchesItOn() {
		shadowOf(adapter).setEnabled(false);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tap(main, "UT181");
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("Opening bluetooth,please wait...",
				((TextView) wait.findViewById(R.id.auto_dialog_tip)).getText().toString());
		// 100 ms of looper time lets the screen enable the adapter and dismiss the wait dialog.
		shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(adapter.isEnabled());
		assertFalse(wait.isShowing());
		// No display opens: the tap that found Bluetooth off does not go on to its model's screen
		// once the adapter is on.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
