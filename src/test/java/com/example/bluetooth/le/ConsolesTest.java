package com.example.bluetooth.le;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.bralevex.ui.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test consoles, started by name, connected to the meter through the device list. */
@RunWith(RobolectricTestRunner.class)
public class ConsolesTest {

	/** The start command both consoles write once the service is found: AB CD 04 43 01, sum 01 C0. */
	private static final byte[] START = bytes(0xAB, 0xCD, 0x04, 0x43, 0x01, 0x01, 0xC0);

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	private static void connect(Activity console, MeterStandIn meter) {
		console.findViewById(R.id.connectbt).performClick();
		UserSteps.connect(console, meter);
	}

	@Test
	public void iDMMConsoleSendsTypedHexAndListsWhatItReceives() {
		MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
		Activity console = Robolectric.buildActivity(iDMMTestActivity.class).setup().get();
		connect(console, meter);
		assertArrayEquals(START, meter.commands().get(0));

		((EditText) console.findViewById(R.id.myedit)).setText("abcd0300017b");
		console.findViewById(R.id.sendbt).performClick();
		assertArrayEquals(bytes(0xAB, 0xCD, 0x03, 0x00, 0x01, 0x7B), meter.commands().get(1));

		meter.send("A1.5V:xyz\r\n".getBytes());
		UserSteps.idle();
		ListView list = (ListView) console.findViewById(R.id.mylistview);
		assertEquals(2, list.getCount());
		assertEquals("ASSIC:A1.5V:xyz  HEX:0X41312E35563A78797A", list.getItemAtPosition(0));
		assertEquals(" 0D0A", list.getItemAtPosition(1));

		console.findViewById(R.id.connectbt).performClick(); // disconnects
		UserSteps.idle();
		connect(console, meter);
		assertEquals(0, list.getCount());
	}
}
