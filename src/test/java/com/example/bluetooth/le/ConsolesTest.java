/*
 * Drives iDMMTestActivity and VC890TestActivity through their controls: connect through the device
 * list, type hex, then check the commands the meter recorded and what the screens show. connect
 * taps connectbt and then runs the shared device-list steps. send types into myedit and taps
 * sendbt. hex and text turn recorded bytes and views into strings the assertions compare.
 */
package com.example.bluetooth.le;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ui.UserSteps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The test consoles, started by name, connected to the meter through the device list. */
@RunWith(RobolectricTestRunner.class)
public class ConsolesTest {

	/**
	 * Takes ints so that literals above 0x7F need no cast. Each value keeps only its low byte.
	 */
	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	private static List<String> hex(List<byte[]> commands) {
		List<String> out = new ArrayList<String>();
		for (byte[] c : commands) {
			StringBuilder s = new StringBuilder();
			for (byte b : c) {
				// %02x on a byte prints two lowercase digits, 0xAB as ab, so each command becomes
				// a string like abcd0300017b.
				s.append(String.format("%02x", b));
			}
			out.add(s.toString());
		}
		return out;
	}

	private static void connect(Activity console, MeterStandIn meter) {
		console.findViewById(R.id.connectbt).performClick();
		UserSteps.connect(console, meter);
	}

	private static void send(Activity console, String typed) {
		((EditText) console.findViewById(R.id.myedit)).setText(typed);
		console.findViewById(R.id.sendbt).performClick();
	}

	private static String text(Activity console, int id) {
		return ((TextView) console.findViewById(id)).getText().toString();
	}

	@Test
	public void iDMMConsoleSendsTypedHexAndListsWhatItReceives() {
		MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
		Activity console = Robolectric.buildActivity(iDMMTestActivity.class).setup().get();
		connect(console, meter);
		send(console, "abcd0300017b");
		// The start command (AB CD 04 43 01, sum 01 C0) as bytes, then the typed ones.
		assertEquals(Arrays.asList("abcd04430101c0", "abcd0300017b"), hex(meter.commands()));

		// The console lists the text with its hex as one row and the trailing CR LF as a second
		// row, 0D0A.
		meter.send("A1.5V:xyz\r\n".getBytes());
		UserSteps.idle();
		ListView list = (ListView) console.findViewById(R.id.mylistview);
		assertEquals(2, list.getCount());
		assertEquals("ASSIC:A1.5V:xyz  HEX:0X41312E35563A78797A", list.getItemAtPosition(0));
		assertEquals(" 0D0A", list.getItemAtPosition(1));

		console.findViewById(R.id.connectbt).performClick(); // disconnects
		UserSteps.idle();
		connect(console, meter);
		// Reconnecting leaves the list with no received rows.
		assertEquals(0, list.getCount());
	}

	@Test
	public void vc890ConsolePairsAsksTheIdPollsAndShowsTheReading() {
		MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
		Activity console = Robolectric.buildActivity(VC890TestActivity.class).setup().get();
		// Its 500 ms exchange runs on a Timer thread: stop the thread and run the task tick by tick.
		((Timer) ReflectionHelpers.getField(console, "timer")).cancel();
		TimerTask tick = ReflectionHelpers.getField(console, "mTimerTask");
		connect(console, meter);
		tick.run();
		tick.run();
		meter.send(bytes(0xAB, 0xCD, 0x04, 0xFF, 0x00, 0x02, 0x7B)); // paired
		UserSteps.idle();
		tick.run();
		meter.send(bytes(0xAB, 0xCD, 0x17, 0x00, 0x01)); // the console reads only AB CD 17 00 of the ID
		UserSteps.idle();
		tick.run();
		send(console, "abcd035e01d9");
		assertEquals(Arrays.asList("abcd04430101c0", "abcd03fd0278", "abcd03fd0278", "abcd0300017b",
				"abcd04ff00027b", "abcd035e01d9", "abcd035e01d9"), hex(meter.commands()));

		// A reading as the console cuts it up to CR LF: value at 6..12, time at 13..20, text at 21..30.
		byte[] reading = "......-12.34510:20:452014-05-06\r\n".getBytes();
		// Overwrites the first four dots with AB CD, a length byte and 5E. The reading is 33
		// bytes, so the length byte is 33 - 3 = 30, and 6 + 7 + 8 + 10 + 2 gives the value, time,
		// text and CR LF slices.
		System.arraycopy(bytes(0xAB, 0xCD, reading.length - 3, 0x5E), 0, reading, 0, 4);
		meter.send(reading);
		UserSteps.idle();
		assertEquals("-12.345", text(console, R.id.valuedisplay));
		assertEquals("10:20:45", text(console, R.id.timedisplay));
		assertEquals("2014-05-06", text(console, R.id.funcdisplay));
		ListView list = (ListView) console.findViewById(R.id.mylistview);
		assertEquals(6, list.getAdapter().getCount());
		// The first row is the pairing reply, which has no printable text and shows only as hex.
		assertEquals("ASSIC:  HEX:0XABCD04FF00027B", list.getAdapter().getItem(0));

		// five polls unanswered: the console drops the link and connects again, then pairs anew
		for (int i = 0; i < 6; i++) {
			tick.run();
			UserSteps.idle();
		}
		tick.run();
		meter.send(bytes(0xAB, 0xCD, 0x04, 0xFF, 0x00, 0x02, 0x7B));
		UserSteps.idle();
		tick.run();
		meter.send(bytes(0xAB, 0xCD, 0x17, 0x00, 0x01));
		UserSteps.idle();
		tick.run();
		// Changes the value's third character, so -12.345 becomes -19.345, and the assertion shows
		// that a reading after reconnecting reaches the screen.
		reading[8] = '9';
		meter.send(reading);
		UserSteps.idle();
		assertEquals("-19.345", text(console, R.id.valuedisplay));
	}
}
