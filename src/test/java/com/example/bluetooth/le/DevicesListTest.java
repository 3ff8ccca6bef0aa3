/*
 * Opens ActivityDevicesList directly with an iDMMType extra, as a display screen would. It checks
 * the scan status texts, that repeated adverts give one row, and the result a tapped row returns.
 * open goes through UserSteps.open, so the looper is drained. scan taps btn_scan, lets the meter
 * answer a given number of times and then idles.
 */
package com.example.bluetooth.le;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ui.ActivityDisplayOfUT171;
import com.bralevex.ui.ActivityDisplayOfUT181;
import com.bralevex.ui.ActivityDisplayOfUT71;
import com.bralevex.ui.UserSteps;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The device list as a display screen opens it: scan, status text, tap a row. */
@RunWith(RobolectricTestRunner.class)
public class DevicesListTest {

	private static Activity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevicesList.class);
		return UserSteps.open(intent.putExtra("iDMMType", type));
	}

	/**
	 * An adverts value of 0 leaves the scan with nothing to find, which is the case for the
	 * empty-result status.
	 */
	private static void scan(Activity list, MeterStandIn meter, int adverts) {
		list.findViewById(R.id.btn_scan).performClick();
		for (int i = 0; i < adverts; i++) {
			meter.advertise();
		}
		UserSteps.idle();
	}

	@Test
	public void scanListsTheMeterOnceAndTheStatusFollowsTheScan() {
		MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
		Activity list = open(3);
		TextView status = (TextView) list.findViewById(R.id.device_scan_result);
		ListView devices = (ListView) list.findViewById(R.id.devices_list);
		assertEquals("Please click to Scan", status.getText().toString());

		scan(list, meter, 0);
		assertEquals("Scanning for devices...", status.getText().toString());
		// Advancing the looper clock by ten seconds lets the list's delayed end-of-scan step run.
		// The status changes only after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("No Device Founded", status.getText().toString());

		// Three adverts from the same address must still give a single row.
		scan(list, meter, 3);
		assertEquals(1, devices.getCount());
		assertEquals("UT181A", ((TextView) devices.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
		assertEquals("00:11:22:33:44:55",
				((TextView) devices.getChildAt(0).findViewById(R.id.row_description)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("Please select a device to connect", status.getText().toString());
	}

	@Test
	public void aTappedRowReturnsTheMeterForEachModelType() {
		MeterStandIn meter = new MeterStandIn("UT71B", "00:11:22:33:44:66");
		Class<?>[] screens = { ActivityDisplayOfUT71.class, ActivityDisplayOfUT171.class, ActivityDisplayOfUT181.class };
		// Types 1, 2 and 3 map in order to the UT71, UT171 and UT181 display screens, hence
		// screens[type - 1].
		for (int type = 1; type <= 3; type++) {
			Activity list = open(type);
			scan(list, meter, 1);
			ListView devices = (ListView) list.findViewById(R.id.devices_list);
			devices.performItemClick(devices.getChildAt(0), 0, 0);
			ShadowActivity shadow = shadowOf(list);
			// The result intent names the display screen for the type and carries the tapped
			// device's name and address as extras.
			assertEquals(Activity.RESULT_OK, shadow.getResultCode());
			Intent result = shadow.getResultIntent();
			assertEquals(screens[type - 1].getName(), result.getComponent().getClassName());
			assertEquals("UT71B", result.getStringExtra("DEVICE_NAME"));
			assertEquals("00:11:22:33:44:66", result.getStringExtra("DEVICE_ADDRESS"));
		}
	}
}
