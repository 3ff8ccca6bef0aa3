/*
 * Drives the app's screens in Robolectric as a user would. open builds an activity from an intent
 * and then drains the main looper, and next follows whatever the given activity started last.
 * connect walks the device-list round trip and hands its result back to the screen. Every step
 * ends with idle, so posted callbacks and broadcasts have run before a test asserts.
 */
package com.bralevex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.bluetooth.le.ActivityDevicesList;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.MeterStandIn;
import com.example.bluetooth.le.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What a user does on the screens, step by step, as the tests share it. */
public class UserSteps {

	/**
	 * Runs every task now queued on the main looper, such as the connection report the meter posts
	 * after connectGatt returns.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the screen the activity started last, as Android would. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return open(intent);
	}

	public static Activity open(Intent intent) {
		try {
			// An intent with no component throws NullPointerException here. A class that cannot be
			// found becomes an AssertionError, so the test fails without declaring the checked
			// exception.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * After a tap on the screen's Connect button: scans in the device list, taps the meter's row,
	 * hands the result back and lets the screen bind the service and connect.
	 */
	public static void connect(Activity screen, MeterStandIn meter) {
		// Makes bindService from the screen hand over the binder of a BluetoothLeService built
		// here, so the screen's connection receives a working service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class),
				Robolectric.setupService(BluetoothLeService.class).onBind(null));
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		Activity list = open(request.intent);
		list.findViewById(R.id.btn_scan).performClick();
		meter.advertise();
		idle();
		ListView devices = (ListView) list.findViewById(R.id.devices_list);
		// Taps the first row, so the meter must be the first or only device the scan listed.
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		ShadowActivity shadowList = shadowOf(list);
		shadowOf(screen).receiveResult(request.intent, shadowList.getResultCode(), shadowList.getResultIntent());
		idle();
	}
}
