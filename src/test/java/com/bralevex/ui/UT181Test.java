/*
 * Runs the UT181 display screen from ActivityMain against a MeterStandIn. Meter replies are
 * written with frame, live, stored and dots, and the commands the screen writes are read back as
 * lower-case hex strings. connect mounts storage, cancels the screen's Timer so that each test
 * drives ticks by hand through MyTimerTask, and waits for the start command; every test calls it
 * first. Screens the display opens for a result are built through opened, and their results are
 * returned with back. Files written through save are recorded in written, so that leave can delete
 * them along with their emptied folders.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bluetooth.le.MeterStandIn;
import com.example.bluetooth.le.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The UT181 screen run from ActivityMain as a user runs it, with the meter stand-in. The meter's
 * replies are built here from the commands the screen writes: AB CD, length LE, type, fields,
 * 16-bit sum LE.
 */
@RunWith(RobolectricTestRunner.class)
public class UT181Test {

	/** 2017.3.15 10:20:45 in the meter's packed date and time. */
	private static final long STAMP = 17 | 3 << 6 | 15 << 10 | 10 << 15 | 20 << 20 | 45L << 26;

	/**
	 * One meter serves the whole test. Its commands() list grows with every write the screen
	 * makes, so helpers compare the last entry or those written since a count.
	 */
	private final MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
	/**
	 * Set by connect and ended in leave; null in a test that never connects.
	 */
	private ActivityController<ActivityDisplayOfUT181> screen;
	private ActivityDisplayOfUT181 ut;
	private final List<File> written = new ArrayList<File>();

	/** Integer: one byte; Long: 4 bytes LE; Float: IEEE 754 LE; String: its characters. */
	private static byte[] frame(int size, int type, Object... fields) {
		// Unlike DecodersTest's put, all fields go in one call from byte 5, and the length takes
		// two bytes, size - 4, low byte first. The start command abcd040005010a00 is size 8, type
		// 5, field 1, and sum 04 + 00 + 05 + 01 = 0x0a.
		byte[] f = new byte[size];
		f[0] = (byte) 0xAB;
		f[1] = (byte) 0xCD;
		f[2] = (byte) (size - 4);
		f[3] = (byte) ((size - 4) >> 8);
		f[4] = (byte) type;
		int at = 5;
		for (Object o : fields) {
			if (o instanceof String) {
				for (char c : ((String) o).toCharArray()) {
					f[at++] = (byte) c;
				}
			} else if (o instanceof Integer) {
				// Casting to int and then to byte keeps the low eight bits, so an Integer field is
				// always one byte.
				f[at++] = (byte) (int) (Integer) o;
			} else {
				long v = o instanceof Float ? Float.floatToIntBits((Float) o) : (Long) o;
				for (int i = 0; i < 4; i++) {
					f[at++] = (byte) (v >> (8 * i));
				}
			}
		}
		int sum = 0;
		for (int i = 2; i < size - 2; i++) {
			// Masking makes 0xff add 255. Delete All's abcd050009ffff0c02 sums 05 + 09 + ff + ff =
			// 0x20c, stored as 0c 02.
			sum += f[i] & 0xFF;
		}
		f[size - 2] = (byte) sum;
		f[size - 1] = (byte) (sum >> 8);
		return f;
	}

	/**
	 * Live reading: HOLD, bar and three aux values on; AUTO; the function on range 2; the value in
	 * V; 50.00 Hz, 20.5 mV, 3.25 A; bar 12.3 V.
	 */
	private static byte[] live(int function, float main) {
		return live(function, main, 12.3f);
	}

	private static byte[] live(int function, float main, float bar) {
		// A 76-byte type 2 frame. It holds status 0x8F, flags 1, the function low byte first,
		// range 2, the main float with 0x30, and V padded to 8 bytes. Three aux readings follow,
		// each a float, a byte and an 8-byte unit, then the bar float at 62 and V at 66; bytes 67
		// to 73 stay zero before the sum.
		return frame(76, 2, 0x8F, 0x01, function & 0xFF, function >> 8, 2, main, 0x30, "V\0\0\0\0\0\0\0",
				50.0f, 0x20, "Hz\0\0\0\0\0\0", 20.5f, 0x10, "mV\0\0\0\0\0\0", 3.25f, 0x20, "A\0\0\0\0\0\0\0",
				bar, "V");
	}

	/** What the chart or bar view draws: its texts, and where its 20 px bar line ends. */
	private static List<String> drawn(View view, final float[] barEnd) {
		// drawText and drawLine are overridden to record rather than draw, so the 10 px bitmap
		// limits nothing. Only a line of stroke width 20, the bar, sets barEnd[0], and a later
		// such line replaces it.
		final List<String> drawn = new ArrayList<String>();
		view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}

			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				if (paint.getStrokeWidth() == 20f) {
					barEnd[0] = stopX;
				}
			}
		});
		return drawn;
	}

	private List<String> commands() {
		List<String> hex = new ArrayList<String>();
		for (byte[] c : meter.commands().toArray(new byte[0][])) {
			StringBuilder s = new StringBuilder();
			for (byte b : c) {
				// %02x applied to b & 0xFF gives two lower-case digits per byte, the form used in
				// the asserts.
				s.append(String.format("%02x", b & 0xFF));
			}
			hex.add(s.toString());
		}
		return hex;
	}

	/** The commands written since the first n. */
	private List<String> commandsSince(int n) {
		List<String> all = commands();
		// commands() builds a fresh list on each call, so this sublist does not grow with later
		// writes.
		return all.subList(n, all.size());
	}

	private String last() {
		List<String> all = commands();
		return all.get(all.size() - 1);
	}

	/** A tick of the screen's 1 s timer (run here by hand); the screen has then written the command. */
	private void waitFor(String command) {
		// connect cancelled the real Timer, so one tick is run here on the test thread;
		// UserSteps.idle then lets the work it posted run.
		ut.new MyTimerTask().run();
		UserSteps.idle();
		assertTrue(command + " in " + commands(), commands().contains(command));
	}

	private static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String text(int id) {
		return text(ut.findViewById(id));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static void touch(View v, long at, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(at, at, action, x, y, 0));
	}

	/** A double tap on the display's gesture area. */
	private void doubleTap() {
		View layout = ut.findViewById(R.id.layout_ut181);
		long t = SystemClock.uptimeMillis();
		// Two taps 150 ms apart at one point on layout_ut181 make a double tap. In these tests it
		// brings up the chart or the meter buttons.
		touch(layout, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(layout, t + 50, MotionEvent.ACTION_UP, 100, 100);
		touch(layout, t + 150, MotionEvent.ACTION_DOWN, 100, 100);
		touch(layout, t + 200, MotionEvent.ACTION_UP, 100, 100);
		UserSteps.idle();
	}

	/** A swipe to the right at height y: at the top it shows the file buttons, at the bottom More. */
	private void swipe(float y) {
		View layout = ut.findViewById(R.id.layout_ut181);
		long t = SystemClock.uptimeMillis();
		// A 380 px rightward drag over 40 ms; y decides which panel appears.
		touch(layout, t, MotionEvent.ACTION_DOWN, 20, y);
		touch(layout, t + 20, MotionEvent.ACTION_MOVE, 200, y);
		touch(layout, t + 40, MotionEvent.ACTION_UP, 400, y);
		UserSteps.idle();
	}

	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		UserSteps.idle();
	}

	private void connect() {
		// The phone has an SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Calls the start screen's UT181 handler directly with a null View, then builds the
		// display from the intent that handler started.
		main.onClick_UT181(null);
		Intent open = shadowOf(main).getNextStartedActivity();
		screen = Robolectric.buildActivity(ActivityDisplayOfUT181.class, open).setup();
		ut = screen.get();
		// The tests run the ticks of its 1 s timer by hand.
		((Timer) ReflectionHelpers.getField(ut, "timer")).cancel();
		// Tapping Connect opens the device list for a result, which UserSteps.connect then
		// completes.
		ut.findViewById(R.id.button4_ut181).performClick();
		// The user takes a while in the device list; meanwhile the screen's timer clears its
		// connect request.
		ut.new MyTimerTask().run();
		UserSteps.connect(ut, meter);
		// The start command is frame(5, 1): abcd, length 4, type 5, data 1, sum 0x0a.
		waitFor("abcd040005010a00");
	}

	/** Opens the screen the display started for a result. */
	private Activity opened() {
		// UserSteps.open builds the screen from the intent the display started for a result.
		return UserSteps.open(shadowOf(ut).getNextStartedActivityForResult().intent);
	}

	/** Hands the result of a screen opened from the display back to it. */
	private void back(Activity from) {
		// Hands the result code and intent to the display's onActivityResult, since the two
		// screens were built separately.
		shadowOf(ut).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
		UserSteps.idle();
	}

	private void switchMode(int button) {
		ut.findViewById(button).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Saves the list under the name through the save dialog; returns the file written. */
	private File save(String name, String folder) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
		// 100 ms lets the file write finish before the caller reads it.
		later(100);
		// The expected path is recorded even when the name cannot make a file; leave's delete then
		// finds nothing.
		File file = new File("/sdcard/UT181/" + folder + "/" + name + ".csv");
		written.add(file);
		return file;
	}

	private static String row(ListView list, int position, int column) {
		return text(list.getAdapter().getView(position, null, list).findViewById(column));
	}

	/** Taps the row of a list screen. */
	private static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		UserSteps.idle();
	}

	/** The chart the screen added to its gesture area. */
	private static View chart(View area) {
		ViewGroup layout = (ViewGroup) area;
		// Walks the children in order until a DrawChartOfUT181 turns up.
		for (int i = 0;; i++) {
			if (layout.getChildAt(i) instanceof DrawChartOfUT181) {
				return layout.getChildAt(i);
			}
		}
	}

	@After
	public void leave() {
		if (screen != null) {
			// Takes the display through pause, stop and destroy before its files are removed.
			screen.pause().stop().destroy();
		}
		for (File f : written) {
			// Deletes each recorded file and then each parent in turn, stopping at /sdcard, the
			// same prefix that save used.
			for (File d = f; d != null && !d.getPath().equals("/sdcard"); d = d.getParentFile()) {
				d.delete(); // a folder goes only when empty
			}
		}
	}

	@Test
	public void connectWritesTheStartCommandAndConnectAgainDisconnects() {
		connect();
		assertEquals("Connected", text(R.id.button4_ut181));
		ut.findViewById(R.id.button4_ut181).performClick();
		// Confirming the dialog that Connect raises while connected disconnects and restores the
		// label.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Connect", text(R.id.button4_ut181));
	}

	@Test
	public void liveReadingsShowOnPanelBarListAndLandscapeChart() {
		connect();
		ListView list = (ListView) ut.findViewById(R.id.listView1_ut181);
		final int[] told = { 0 };
		// Counts onChanged calls so the test can check the adapter is told once for the one listed
		// reading.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0]++;
			}
		});
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		assertEquals("12.345", text(R.id.main_ut181));
		assertEquals("V", text(R.id.main_unit_ut181));
		assertEquals("50.00  Hz", text(R.id.aux1_ut181));
		assertEquals("20.5  mV", text(R.id.aux2_ut181));
		assertEquals("3.25  A", text(R.id.aux3_ut181));
		assertEquals("HOLD AUTO", text(R.id.main_other4_ut181) + " " + text(R.id.main_other2_ut181));
		assertEquals(View.VISIBLE, ((ViewGroup) ut.findViewById(R.id.barlayout_ut181)).getChildAt(0).getVisibility());
		assertEquals(1, told[0]); // list 1 is told of its new row
		// Function 0x3111 lists as VDC, with the main value as sent.
		assertEquals("VDC 12.345", row(list, 0, R.id.textView2_ut181) + " " + row(list, 0, R.id.textView4_ut181));

		byte[] bad = live(0x3111, 7.5f);
		// Raising the high sum byte breaks the checksum, so the frame is dropped and 12.345 stays
		// shown.
		bad[bad.length - 1]++;
		meter.send(bad);
		UserSteps.idle();
		assertEquals("12.345", text(R.id.main_ut181));

		// a bar below zero stays left of the centre however often it is drawn
		meter.send(live(0x3111, -7.5f, -12.3f));
		UserSteps.idle();
		float[] first = new float[1], again = new float[1];
		drawn(((ViewGroup) ut.findViewById(R.id.barlayout_ut181)).getChildAt(0), first);
		drawn(((ViewGroup) ut.findViewById(R.id.barlayout_ut181)).getChildAt(0), again);
		// Two draws of the same negative bar must end its line at the same x.
		assertEquals(first[0], again[0], 0f);

		RuntimeEnvironment.setQualifiers("+land");
		// onConfigurationChanged is called on the same activity instead of recreating it, so ut
		// and its views stay in use.
		ut.onConfigurationChanged(ut.getResources().getConfiguration());
		UserSteps.idle();
		meter.send(live(0x3111, 7.5f));
		UserSteps.idle();
		assertEquals("7.500", text(R.id.main_ut181_land));
		doubleTap();
		assertEquals(View.VISIBLE, ut.findViewById(R.id.chartaddbt_ut181).getVisibility());
		// Three readings are counted: 12.345, -7.5 and 7.5. The frame with the bad sum is not.
		assertEquals("Record Number:3", text(R.id.chartnumber_ut181));

		// on a full page of 300 readings the cursor steps on
		for (int i = 3; i < 300; i++) {
			meter.send(live(0x3111, 7.5f));
			UserSteps.idle();
		}
		View chart = chart(ut.findViewById(R.id.layout_ut181));
		assertTrue(drawn(chart, new float[1]).contains("300"));
		ut.findViewById(R.id.chartaddbt_ut181).performClick();
		ut.findViewById(R.id.chartaddbt_ut181).performClick();
		assertTrue(drawn(chart, new float[1]).contains("No. 2 Point"));
		// the second full page is drawn, its time axis reading on from 330
		for (int i = 0; i < 300; i++) {
			meter.send(live(0x3111, 7.5f));
			UserSteps.idle();
		}
		assertTrue(drawn(chart, new float[1]).containsAll(Arrays.asList("330", "600")));
	}

	@Test
	public void meterButtonsAndDeviceSetWriteTheirCommands() {
		connect();
		meter.send(live(0x4211, 25.0f)); // T1,T2: SELECT has three choices, the meter is on the second
		UserSteps.idle();
		doubleTap();
		assertEquals(View.VISIBLE, ut.findViewById(R.id.range_ut181).getVisibility());
		// Only the four button commands written after this count are compared.
		int n = commands().size();
		ut.findViewById(R.id.range_ut181).performClick();
		ut.findViewById(R.id.select_ut181).performClick();
		ut.findViewById(R.id.hold_ut181).performClick();
		ut.findViewById(R.id.maxmin_ut181).performClick();
		// Each command ends with its sum; for example, the SELECT command sums 05 + 00 + 01 + 11 +
		// 43 = 0x5a.
		assertEquals(Arrays.asList("abcd040002010700", "abcd05000111435a00", "abcd0400125a7000", "abcd040004010900"),
				commandsSince(n));

		meter.send(live(0x2111, 25.0f)); // mVAC
		UserSteps.idle();
		ut.findViewById(R.id.devicesettingbt_ut181).performClick();
		Activity set = opened();
		// The device settings screen names its choices after the function last reported, here
		// mVAC.
		assertEquals("mVAC", text(set.findViewById(R.id.radio7_ut181)));
		set.findViewById(R.id.radio8_ut181).performClick(); // REL
		set.findViewById(R.id.update_ut181).performClick();
		back(set);
		// Updating writes one command, whose sum is 05 + 01 + 12 + 21 = 0x39.
		assertEquals("abcd05000112213900", last());
	}

	@Test
	public void dataLoggingLogsEverySecondUpToTheNumberThenOffersToSave() throws Exception {
		connect();
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		// Switches to button2's mode and confirms the dialog; data logging runs in this mode.
		switchMode(R.id.button2_ut181);
		ut.findViewById(R.id.settingbt_ut181).performClick();
		Activity setting = opened();
		// The number option, with setval3 at 2, stops logging after two rows.
		setting.findViewById(R.id.number).performClick();
		((EditText) setting.findViewById(R.id.setval3)).setText("2");
		((EditText) setting.findViewById(R.id.setval4)).setText(""); // keeps the interval in use, 1 s
		setting.findViewById(R.id.setsave).performClick();
		back(setting);
		// a record field left empty keeps the number in use
		ut.findViewById(R.id.settingbt_ut181).performClick();
		setting = opened();
		((EditText) setting.findViewById(R.id.setval3)).setText("");
		setting.findViewById(R.id.setsave).performClick();
		back(setting);
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		// the 1 s timer logs a row a tick, two in all, then reports the end
		for (int i = 0; i < 3; i++) {
			ut.new MyTimerTask().run();
			UserSteps.idle();
		}
		// Confirming the end dialog opens the save dialog that save fills in.
		answer(DialogInterface.BUTTON_POSITIVE);
		List<String> lines = Files.readAllLines(save("ut181log", "Datalogging").toPath());
		// The header plus the two logged rows.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("Number\t,Function\t,Range\t,Main\t,"));
		// The second row carries range -60:60, which is range 2 of VDC, and the 50.00 Hz aux1
		// reading.
		assertTrue(lines.get(2).startsWith("2\t,VDC\t,-60:60\t,12.345\t,V\t,Pass\t,50.00\t,Hz\t,"));
	}

	@Test
	public void dataLoggingByTimeCountsFromTheSettingsSaved() {
		connect();
		switchMode(R.id.button2_ut181);
		ut.findViewById(R.id.settingbt_ut181).performClick();
		Activity setting = opened();
		((EditText) setting.findViewById(R.id.setval3)).setText("1");
		((EditText) setting.findViewById(R.id.setval4)).setText("10");
		for (int i = 0; i < 12; i++) { // the user takes 12 s in Setting
			ut.new MyTimerTask().run();
		}
		setting.findViewById(R.id.setsave).performClick();
		back(setting);
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		// 1 minute every 10 s: six rows
		for (int i = 0; i < 61; i++) {
			ut.new MyTimerTask().run();
			UserSteps.idle();
		}
		// Ticks 10 s apart over the minute counted from the save give six rows; the 12 earlier
		// ticks must not shorten that minute.
		assertEquals(6, ((ListView) ut.findViewById(R.id.listView1_ut181)).getCount());
	}

	/** A record stored in the meter: its date and time, then 1.5 V DC read back. */
	private static byte[] stored() {
		// A 54-byte type 3 frame: the stamp at 5..8, status 0, flags 1, function 0x3111 low byte
		// first, range 2, then 1.5 with 0x10 and the unit V. The rest stays zero up to the sum.
		return frame(54, 3, STAMP, 0x00, 0x01, 0x11, 0x31, 2, 1.5f, 0x10, "V");
	}

	@Test
	public void dataTransferReadsTheMetersSavedRecordsAndDeletesThem() {
		connect();
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		switchMode(R.id.button3_ut181);
		// 500 ms runs the screen's delayed steps before the tick that writes the record-count
		// request.
		later(500);
		waitFor("abcd0300080b00"); // how many records are saved
		// The reply's second field, 2, is the record count; the screen then asks for each record
		// in turn.
		meter.send(frame(10, 0x72, 8, 2, 0));
		later(300);
		assertEquals("abcd05000701000d00", last()); // read record 1
		meter.send(stored());
		later(300);
		// For record 2, the index byte and the sum each rise by one.
		assertEquals("abcd05000702000e00", last());
		meter.send(stored());
		later(300);
		assertEquals("abcd040005010a00", last()); // all read: live data again
		ListView list = (ListView) ut.findViewById(R.id.listView1_ut181);
		// Both records are listed, and the last one is shown on the panel.
		assertEquals(2, list.getCount());
		assertEquals("1.5", text(R.id.main_ut181));
		assertEquals("2017.3.15 10:20:45", row(list, 1, R.id.textView13_ut181));

		doubleTap();
		assertEquals("Delete All", text(R.id.range_ut181));
		ut.findViewById(R.id.range_ut181).performClick();
		// Delete All sends ff ff as its field: 05 + 09 + ff + ff = 0x20c gives the sum bytes 0c
		// 02.
		assertEquals("abcd050009ffff0c02", last());
	}

	/** n trend dots of 1.5 V from the first, each with its date and time. */
	private static byte[] dots(int n) {
		// A count byte, then per dot a float, a byte and the stamp, 9 bytes each, so the frame is
		// 5 + 1 + 9n + 2 = 8 + 9n bytes. The count fits in one byte, so n is at most 255.
		Object[] f = new Object[1 + 3 * n];
		f[0] = n;
		for (int i = 0; i < n; i++) {
			f[1 + 3 * i] = 1.5f;
			f[2 + 3 * i] = 0x10;
			f[3 + 3 * i] = STAMP;
		}
		return frame(8 + 9 * n, 5, f);
	}

	@Test
	public void dataTransferReadsTrendsAndStartsStopsAndDeletesRecords() throws Exception {
		connect();
		meter.send(live(0x3111, 12.345f));
		UserSteps.idle();
		switchMode(R.id.button3_ut181);
		ut.findViewById(R.id.devicesettingbt_ut181).performClick(); // relabelled "Mode" here
		answer(DialogInterface.BUTTON_NEUTRAL); // Trend
		later(600);
		waitFor("abcd03000e1100"); // how many trend records
		// The reply reports one trend record, so the summary of trend 1 is requested next.
		meter.send(frame(10, 0x72, 14, 1, 0));
		UserSteps.idle();
		assertEquals("abcd05000c01001200", last()); // summary of trend 1
		// name, unit, interval 1 s, duration 301 s, 301 samples, max 2.5, average 1.5, minimum 0.5, start
		meter.send(frame(55, 4, "TREND1\0\0\0\0\0", "V\0\0\0\0\0\0\0", 1, 0, 301L, 301L, 2.5f, 0x10, 1.5f, 0x10,
				0.5f, 0x10, STAMP));
		later(300);
		assertEquals("Name:TREND1", text(R.id.zhaiyao_name_ut181));
		assertEquals("Samples:301", text(R.id.zhaiyao_samples_ut181));
		// After type 0d come 01 00 and a four-byte start index, here 1; the sum is 09 + 0d + 01 +
		// 01 = 0x18.
		assertEquals("abcd09000d0100010000001800", last()); // dots from the first
		meter.send(dots(255));
		later(200);
		// 255 dots have arrived, so the next start is 256 = 0x100, sent as 00 01 00 00.
		assertEquals("abcd09000d0100000100001800", last()); // dots from the 256th
		meter.send(dots(45));
		later(200);
		// 255 + 45 = 300 dots have been read. The start index 301 = 0x12d goes out as 2d 01 00 00,
		// with sum 0x45.
		assertEquals("abcd09000d01002d0100004500", last()); // the last dot, the 301st
		meter.send(dots(1));
		later(200);
		assertEquals("abcd040005010a00", last()); // all 301 read: live data again
		assertEquals("1.5", text(R.id.main_ut181));

		swipe(0);
		ut.findViewById(R.id.savebt_ut181).performClick();
		// 301 trend rows plus the header make 302 lines.
		assertEquals(302, Files.readAllLines(save("ut181trend", "Datatransfer/Trend").toPath()).size());
		swipe(0);
		ut.findViewById(R.id.viewbt_ut181).performClick();
		Activity files = opened();
		tapRow(((ListActivity) files).getListView(), 0);
		Activity view = UserSteps.next(files);
		later(100);
		ListView table = (ListView) view.findViewById(R.id.listViewofview_ut181);
		assertEquals(301, table.getCount());
		// Trend rows show "-" in column 3, then the dot's 1.5.
		assertEquals("- 1.5", row(table, 0, R.id.textView3_ut181) + " " + row(table, 0, R.id.textView4_ut181));

		RuntimeEnvironment.setQualifiers("+land");
		ut.onConfigurationChanged(ut.getResources().getConfiguration());
		UserSteps.idle();
		assertEquals(View.VISIBLE, ut.findViewById(R.id.zhaiyao_name_ut181).getVisibility());
		doubleTap();
		View chart = chart(ut.findViewById(R.id.layout_ut181));
		assertEquals(View.VISIBLE, chart.getVisibility());
		// With 301 points the chart sits on its second page, so the first labels drawn are 330,
		// 360 and 390.
		assertEquals(Arrays.asList("330", "360", "390"), drawn(chart, new float[1]).subList(0, 3)); // the second page of 300
		RuntimeEnvironment.setQualifiers("+port");
		ut.onConfigurationChanged(ut.getResources().getConfiguration());
		UserSteps.idle();

		doubleTap();
		ut.findViewById(R.id.select_ut181).performClick(); // relabelled "StartRecord"
		Dialog start = ShadowDialog.getLatestDialog();
		((EditText) start.findViewById(R.id.dialog_etname_ut181)).setText("REC1");
		((EditText) start.findViewById(R.id.dialog_etinterval_ut181)).setText("200");
		((EditText) start.findViewById(R.id.dialog_etduration_ut181)).setText("130");
		start.findViewById(R.id.dialog_okbt_ut181).performClick();
		// The start command arrives as two writes. First comes the five-byte head with length 0x14
		// = 20. Then come the 11 name bytes, interval 200 = c8 00 and duration 130 = 82 00 00 00.
		// Last is the sum 0x14 + 0x0a + 0x52 + 0x45 + 0x43 + 0x31 + 0xc8 + 0x82 = 0x273, sent as
		// 73 02.
		later(500);
		// name, interval 200 s, duration 130 min, then the sum of 0x14, 0x0a and those bytes
		assertEquals(Arrays.asList("abcd14000a", "5245433100000000000000c80082000000" + "7302"),
				commandsSince(commands().size() - 2));
		ut.findViewById(R.id.maxmin_ut181).performClick(); // "StopRecord"
		// Stop is a bare type 0b command, with sum 03 + 0b = 0x0e.
		assertEquals("abcd03000b0e00", last());
		ut.findViewById(R.id.range_ut181).performClick(); // "Delete All"
		// Trend Delete All sums 05 + 0f + ff + ff = 0x212.
		assertEquals("abcd05000fffff1202", last());
	}

	@Test
	public void settingSaveViewEmailAndMore() throws Exception {
		connect();
		ListView list = (ListView) ut.findViewById(R.id.listView1_ut181);
		swipe(0);
		ut.findViewById(R.id.settingbt_ut181).performClick();
		Activity setting = opened();
		setting.findViewById(R.id.notrepeat).performClick();
		// Turning on notrepeat asks for confirmation first.
		answer(DialogInterface.BUTTON_POSITIVE);
		setting.findViewById(R.id.setsave).performClick();
		back(setting);
		for (float value : new float[] { 12.345f, 12.345f, 5.5f }) { // a value listed is not listed again
			meter.send(live(0x3111, value));
			UserSteps.idle();
		}
		assertEquals(2, list.getCount());

		swipe(0);
		assertEquals(View.VISIBLE, ut.findViewById(R.id.savebt_ut181).getVisibility());
		ut.findViewById(R.id.savebt_ut181).performClick();
		List<String> lines = Files.readAllLines(save("ut181test", "Realtime").toPath());
		assertEquals(3, lines.size());
		// The second data line is 5.5, shown as 5.500; the repeated 12.345 was dropped.
		assertTrue(lines.get(2).startsWith("2\t,VDC\t,-60:60\t,5.500\t,V\t,"));
		// a name no file can be made under leaves the readings coming in
		swipe(0);
		ut.findViewById(R.id.savebt_ut181).performClick();
		save("no/such", "Realtime");
		meter.send(live(0x3111, 7f));
		UserSteps.idle();
		// The failed save leaves the list in place, and the 7 V reading adds a third row.
		assertEquals(3, list.getCount());

		swipe(0);
		ut.findViewById(R.id.viewbt_ut181).performClick();
		Activity files = opened();
		tapRow(((ListActivity) files).getListView(), 0);
		RuntimeEnvironment.setQualifiers("+land"); // the file opened while held sideways
		Activity view = UserSteps.next(files);
		later(100);
		ListView table = (ListView) view.findViewById(R.id.listViewofview_ut181);
		// The file holds the two readings saved earlier; the later 7 V row is not in it.
		assertEquals(2, table.getCount());
		assertEquals("5.500", row(table, 1, R.id.textView4_ut181));
		assertEquals(View.VISIBLE, chart(view.findViewById(R.id.layoutofview_ut181)).getVisibility());
		view.findViewById(R.id.chartviewofview_ut181).performClick(); // the history chart
		RuntimeEnvironment.setQualifiers("+port");

		swipe(0);
		ut.findViewById(R.id.emailbt_ut181).performClick();
		Activity email = opened();
		tapRow(((ListActivity) email).getListView(), 0);
		Intent send = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail's EXTRA_STREAM points at the file saved above.
		assertEquals("file:///sdcard/UT181/Realtime/ut181test.csv",
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// A swipe low on the screen opens More instead of the file buttons.
		swipe(2000);
		Activity more = opened();
		tapRow((ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0), 1); // Help
		assertEquals(ActivityHelpOfUT181.class, UserSteps.next(more).getClass());
		// The feedback row starts an intent carrying a plain-text mail intent under EXTRA_INTENT.
		tapRow((ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0), 4); // feedback
		Intent mail = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", mail.getType());
	}
}
