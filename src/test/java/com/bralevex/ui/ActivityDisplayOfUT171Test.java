/*
 * Drives the UT171 display screen end to end under Robolectric, as a user would. Each test starts
 * from ActivityMain and connects a MeterStandIn through UserSteps. It then feeds frames built by
 * frame, live and model, and reads back the screen's views, list adapter, started intents and the
 * CSV file saved to external storage. Every frame goes through send, which lets UserSteps.idle run
 * the screen's work before any assertion. connect must run first in each test, because it sets the
 * meter, controller and screen fields the other helpers use. deleteSaved removes the saved file
 * afterwards so that tests do not see each other's output.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDisplayOfUT171Test {
	/**
	 * The file that saveAs("ut171test") writes; tests read it back, and deleteSaved removes it
	 * along with its two parent folders.
	 */
	private static final File SAVED = new File("/sdcard/UT171/Realtime/ut171test.csv");

	/**
	 * Set by connect; every helper below assumes connect has already run.
	 */
	private MeterStandIn meter;
	private ActivityController<ActivityDisplayOfUT171> controller;
	private ActivityDisplayOfUT171 screen;

	@After
	public void deleteSaved() {
		SAVED.delete();
		// File.delete fails on a folder that still holds entries, so each folder goes only once
		// the file and anything else in it are gone.
		SAVED.getParentFile().delete();
		SAVED.getParentFile().getParentFile().delete();
	}

	/** AB CD, length, type, data, then the 16-bit sum of bytes 2 on, low byte first. */
	private static byte[] frame(int type, int... data) {
		// Seven bytes besides the data: two header bytes, length, an unused zero, type and two sum
		// bytes. For example, frame(5, 1) gives ab cd 04 00 05 01 0a 00.
		byte[] f = new byte[data.length + 7];
		f[0] = (byte) 0xab;
		f[1] = (byte) 0xcd;
		// The length counts the type, the data and the two sum bytes (data + 3) in one byte, with
		// byte 3 left zero, so the data must stay at 252 bytes or fewer.
		f[2] = (byte) (data.length + 3);
		f[4] = (byte) type;
		for (int i = 0; i < data.length; i++) {
			f[5 + i] = (byte) data[i];
		}
		int sum = 0;
		// The sum runs from the length byte through the last data byte. Each byte is masked with
		// 0xff so that bytes above 0x7f add as 128..255 rather than as negatives.
		for (int i = 2; i < f.length - 2; i++) {
			sum += f[i] & 0xff;
		}
		// The sum is stored low byte first; a sum of 0x20c is stored as 0c 02.
		f[f.length - 2] = (byte) sum;
		f[f.length - 1] = (byte) (sum >> 8);
		return f;
	}

	private static void putFloat(int[] data, int at, float value) {
		// Writes the IEEE 754 bits of value into four ints, lowest byte first, matching the
		// little-endian floats the frames carry.
		int bits = Float.floatToIntBits(value);
		for (int i = 0; i < 4; i++) {
			data[at + i] = (bits >> (8 * i)) & 0xff;
		}
	}

	/** A live DC volts reading on range 1 (0:6 on a UT171B): AUTO, 50.0 Hz aux and bar data. */
	private static byte[] live(float value) {
		// Bytes 0 to 3 are status 0x09, flags 0x01, function 2 and range 1. The zeros at 4, 10 and
		// 16 are overwritten below with the main, aux and bar floats, giving 20 data bytes and a
		// 27-byte frame.
		int[] d = { 0x09, 0x01, 2, 1, 0, 0, 0, 0, 0x30, 0, 0, 0, 0, 0, 0x10, 18, 0, 0, 0, 0 };
		putFloat(d, 4, value);
		putFloat(d, 10, 50f);
		putFloat(d, 16, value);
		// Type 2 is the frame the screen shows and lists live; the stored-record test sends type 3
		// instead.
		return frame(2, d);
	}

	private static byte[] model(String name) {
		// Two extra bytes are added: the leading 5, and a trailing zero after the name, which the
		// new int array already holds.
		int[] d = new int[name.length() + 2];
		d[0] = 5;
		for (int i = 0; i < name.length(); i++) {
			d[1 + i] = name.charAt(i);
		}
		// Type 114 carries the model name, and connect sends it last. Later frames depend on it:
		// UT171B gets range 6 and a listed row, while UT61E gets neither.
		return frame(114, d);
	}

	private static View withText(View v, String text) {
		// Depth-first search of the view tree for the first TextView whose text contains the
		// string. Because it uses contains rather than equals, the first partial match in tree
		// order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Returns null when nothing matches; callers that click the result then fail with a
		// NullPointerException.
		return null;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * As a user: taps UT171 on the start screen and Connect, picks the meter in the device list;
	 * the service binds and connects, and the meter hands its model frame.
	 */
	private void connect(String modelName) {
		meter = new MeterStandIn(modelName, "00:11:22:33:44:71");
		// setup() takes the start screen through create, start and resume, so its buttons exist
		// and can be clicked.
		ActivityMain start = Robolectric.buildActivity(ActivityMain.class).setup().get();
		withText(start.getWindow().getDecorView(), "UT171").performClick();
		// The display is built from the intent the start screen launched, so it receives the
		// extras ActivityMain put there.
		controller = Robolectric.buildActivity(ActivityDisplayOfUT171.class, shadowOf(start).getNextStartedActivity()).setup();
		screen = controller.get();
		// Tapping Connect opens the device list for a result; its intent must carry iDMMType 2 for
		// the UT171.
		screen.findViewById(R.id.button4_ut171).performClick();
		assertEquals(2, shadowOf(screen).peekNextStartedActivityForResult().intent.getIntExtra("iDMMType", 0));
		UserSteps.connect(screen, meter);
		// One second of main-looper time lets the bind and connect finish before the model frame
		// is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		send(model(modelName));
	}

	private void send(byte[] frame) {
		// After the meter hands over the frame, idling lets the screen parse it and update its
		// views before the caller asserts.
		meter.send(frame);
		UserSteps.idle();
	}

	/** A rightward drag over the list opens the menu; then the item is tapped. */
	private void menu(int id) {
		ListView list = (ListView) screen.findViewById(R.id.listView1_ut171);
		long t = SystemClock.uptimeMillis();
		// A DOWN followed by a MOVE 290 px to the right, with no UP. The list's touch handling
		// takes this as the drag that shows the menu, and the menu item is then clicked.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 10, 0));
		screen.findViewById(id).performClick();
	}

	private void saveAs(String name) {
		// Marks external storage as mounted before the save is triggered.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu(R.id.savebt_ut171);
		// The save button opens a dialog whose view is the name EditText; its positive button
		// starts the write.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UserSteps.idle();
		// A further 100 ms of looper time lets the write finish before the file is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void connectsAndShowsLiveReadingsBarAndList() {
		connect("UT171B");
		// The first command written after connecting is frame(5, 1): length 4, type 5, data 1, and
		// sum 04 + 00 + 05 + 01 = 0x0a.
		assertArrayEquals(new byte[] { (byte) 0xab, (byte) 0xcd, 4, 0, 5, 1, 0x0a, 0 }, meter.commands().get(0));
		assertEquals("Connected", text(R.id.button4_ut171));
		send(live(1.234f));
		// The main reading shows three decimals. The 50f aux value shows one decimal, then two
		// spaces and its unit.
		assertEquals("1.234", text(R.id.main_ut171));
		assertEquals("V", text(R.id.main_other8_ut171));
		assertEquals("50.0  Hz", text(R.id.main_other9_ut171));
		assertEquals("AUTO", text(R.id.main_other1_ut171));
		// No limits have been set yet, so the judge reads Pass.
		assertEquals("Pass", text(R.id.main_other10_ut171));
		assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.barlayout_ut171)).getChildAt(0).getVisibility());
		ListView list = (ListView) screen.findViewById(R.id.listView1_ut171);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Range 1 of a UT171B shows as 6 in the row, and as 0:6 in the CSV.
		assertEquals("6", ((TextView) row.findViewById(R.id.textView3_ut171)).getText().toString());
		assertEquals("1.234", ((TextView) row.findViewById(R.id.textView4_ut171)).getText().toString());
	}

	@Test
	public void landscapeDoubleTapShowsTheChart() {
		connect("UT171B");
		// 300 readings fill one chart page before the screen turns to landscape.
		for (int i = 0; i < 300; i++) {
			send(live(1.234f));
		}
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		View layout = screen.findViewById(R.id.layout_ut171);
		long t = SystemClock.uptimeMillis();
		// Two DOWN/UP pairs 100 ms apart at the same point make a double tap, which swaps the
		// landscape panel for the chart.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
		DrawChartOfUT171 chart = (DrawChartOfUT171) ((ViewGroup) layout).getChildAt(0);
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.ut171_land_area).getVisibility());
		// All 300 readings are counted in the record number.
		assertEquals("Record Number:300", text(R.id.chartnumber_ut171));
		// on a full page of 300 the cursor steps on
		assertTrue(drawn(chart).contains("300"));
		screen.findViewById(R.id.chartaddbt_ut171).performClick();
		screen.findViewById(R.id.chartaddbt_ut171).performClick();
		assertTrue(drawn(chart).contains("No. 2 Point"));
		// the second full page is drawn, its time axis reading on from 330
		for (int i = 0; i < 300; i++) {
			send(live(1.234f));
		}
		assertTrue(drawn(chart).containsAll(Arrays.asList("330", "600")));
	}

	/** The texts the chart draws. */
	private static List<String> drawn(View chart) {
		// Robolectric's shadow canvas keeps a history of every drawText call, so the drawn texts
		// can be read back without looking at pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		List<String> drawn = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return drawn;
	}

	@Test
	public void savesTheReadingsAsCsv() throws Exception {
		connect("UT171B");
		send(live(1.234f));
		saveAs("ut171test");
		List<String> lines = Files.readAllLines(SAVED.toPath());
		// Every header and row field ends with a tab and a comma.
		assertEquals("Number\t,Function\t,Range\t,Main\t,Unit\t,Judge\t,Aux\t,Unit\t,Date\t,Time\t,", lines.get(0));
		// Row 1 carries function DC, range 0:6, main 1.234 V, judge Pass and aux 50.0 Hz. The date
		// and time follow, so only the start of the line is compared.
		assertTrue(lines.get(1), lines.get(1).startsWith("1\t,DC\t,0:6\t,1.234\t,V\t,Pass\t,50.0\t,Hz\t,"));
		// a name no file can be made under leaves the readings coming in
		saveAs("no/such");
		send(live(2.5f));
		assertEquals(2, ((ListView) screen.findViewById(R.id.listView1_ut171)).getAdapter().getCount());
	}

	@Test
	public void viewOpensTheSavedFile() {
		connect("UT171B");
		send(live(1.234f));
		send(live(2.5f));
		saveAs("ut171test");
		menu(R.id.viewbt_ut171);
		// The View item opens the file list for a result, with iDMMType 2.
		Intent files = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(2, files.getIntExtra("iDMMType", 0));
		// Test_fileActivity is built from that intent, and tapping its first row starts
		// ViewActivityOfUT171 with that file.
		Test_fileActivity fileList = Robolectric.buildActivity(Test_fileActivity.class, files).setup().get();
		shadowOf(fileList.getListView()).performItemClick(0);
		RuntimeEnvironment.setQualifiers("+land"); // opened while held sideways, it shows the chart
		ViewActivityOfUT171 view = Robolectric.buildActivity(ViewActivityOfUT171.class,
				shadowOf(fileList).getNextStartedActivity()).setup().get();
		// 100 ms lets the view screen load the file before its list and chart are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewGroup area = (ViewGroup) view.findViewById(R.id.layoutofview_ut171);
		assertEquals(View.VISIBLE, area.getChildAt(area.getChildCount() - 1).getVisibility()); // the chart
		ListView rows = (ListView) view.findViewById(R.id.listViewofview_ut171);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 is the second reading, 2.5, read back with three decimals.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("2.500", ((TextView) row.findViewById(R.id.textView4_ut171)).getText().toString());
	}

	@Test
	public void rightwardFlingOnTheFirstButtonOpensMoreAndItsHelp() {
		connect("UT171B");
		View first = screen.findViewById(R.id.button1_ut171);
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP move 290 px to the right within 40 ms at y 5000, making a fling on the
		// first button rather than a tap.
		first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5000, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 5000, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 5000, 0));
		// The fling starts MoreActivityOfUT171 for a result.
		Intent more = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MoreActivityOfUT171.class.getName(), more.getComponent().getClassName());
		MoreActivityOfUT171 moreScreen = Robolectric.buildActivity(MoreActivityOfUT171.class, more).setup().get();
		ListView rows = (ListView) ((ViewGroup) moreScreen.findViewById(android.R.id.content)).getChildAt(0);
		// Row 1 of the More list opens ActivityHelpOfUT171, whose content holds three pages.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Activity help = UserSteps.next(moreScreen);
		assertTrue(help instanceof ActivityHelpOfUT171);
		ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(3, pages.getChildCount());
		rows.performItemClick(rows.getChildAt(4), 4, 0); // feedback
		// The feedback row starts an intent that carries a plain-text mail intent under
		// EXTRA_INTENT.
		Intent mail = shadowOf(moreScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", mail.getType());
	}

	@Test
	public void settingsJudgeTheReadingsAndDropRepeats() {
		connect("UT171B");
		menu(R.id.settingbt_ut171);
		ShadowActivity.IntentForResult setting = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(2, setting.intent.getIntExtra("iDMMType", 0));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting.intent).setup().get();
		((EditText) settings.findViewById(R.id.setval1)).setText("1");
		((EditText) settings.findViewById(R.id.setval2)).setText("0");
		// notrepeat turns on dropping a reading equal to the one already listed.
		settings.findViewById(R.id.notrepeat).performClick();
		settings.findViewById(R.id.setsave).performClick();
		// Hands SettingActivity's result back to the display by hand, since the two screens were
		// built separately.
		shadowOf(screen).receiveResult(setting.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		send(live(1.234f));
		send(live(1.234f));
		// 1.234 lies outside the bounds 1 and 0 whichever field holds the upper one, so it is
		// judged Fail.
		assertEquals("Fail", text(R.id.main_other10_ut171));
		// The second equal reading is dropped, which leaves one row.
		assertEquals(1, ((ListView) screen.findViewById(R.id.listView1_ut171)).getAdapter().getCount());
	}

	@Test
	public void aStoredRecordKeepsItsOwnDateAndTime() {
		connect("UT171B");
		// 2024.5.6 7:8:9 packed as year offset, month, day, hour, minute, second from the low bit.
		int stamp = 24 | 5 << 6 | 6 << 10 | 7 << 15 | 8 << 20 | 9 << 26;
		// The stamp takes bytes 0 to 3. Then come status 0, flags 1, function 2, range 1, the main
		// float at 8, and 0x30 and 0 after it: a type 3 frame of 14 data bytes.
		int[] d = { 0, 0, 0, 0, 0x00, 0x01, 2, 1, 0, 0, 0, 0, 0x30, 0 };
		for (int i = 0; i < 4; i++) {
			d[i] = (stamp >> (8 * i)) & 0xff;
		}
		putFloat(d, 8, 1.5f);
		send(frame(3, d));
		ListView list = (ListView) screen.findViewById(R.id.listView1_ut171);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.500", ((TextView) row.findViewById(R.id.textView4_ut171)).getText().toString());
		// The row shows the stamp decoded from the frame, not the time the frame arrived.
		assertEquals("2024.5.6 7:8:9", ((TextView) row.findViewById(R.id.textView9_ut171)).getText().toString());
	}

	@Test
	public void aWrongSumOrAnUnknownModelStoresNothing() {
		// UT61E is not one of the UT171 models, so readings are shown but not listed, and the bar
		// stays hidden.
		connect("UT61E");
		byte[] bad = live(1.234f);
		// Raising the low sum byte by one breaks the checksum, so the frame is dropped and the
		// main display stays empty.
		bad[bad.length - 2]++;
		send(bad);
		assertEquals("", text(R.id.main_ut171));
		send(live(1.234f));
		assertEquals("1.234", text(R.id.main_ut171));
		assertEquals(0, ((ListView) screen.findViewById(R.id.listView1_ut171)).getAdapter().getCount());
		assertEquals(View.INVISIBLE, ((ViewGroup) screen.findViewById(R.id.barlayout_ut171)).getChildAt(0).getVisibility());
	}

	@Test
	public void connectWhileConnectedAsksThenDisconnects() {
		connect("UT171B");
		// Tapping Connect while connected asks first; the positive answer disconnects and puts the
		// label back.
		screen.findViewById(R.id.button4_ut171).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UserSteps.idle();
		assertEquals("Connect", text(R.id.button4_ut171));
	}

	@Test
	public void emailListsTheSavedFolder() {
		connect("UT171B");
		send(live(1.234f));
		saveAs("ut171test");
		menu(R.id.emailbt_ut171);
		Intent email = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
		// The email screen is handed the Realtime folder the save wrote to, not a single file.
		assertEquals("/sdcard/UT171/Realtime", email.getStringExtra("FilePath"));
		assertEquals(2, email.getIntExtra("iDMMType", 0));
	}

	@Test
	public void clearEmptiesTheList() {
		connect("UT171B");
		send(live(1.234f));
		menu(R.id.clearbt_ut171);
		assertEquals(0, ((ListView) screen.findViewById(R.id.listView1_ut171)).getAdapter().getCount());
		// Clearing also resets the chart's record count.
		assertEquals("Record Number:0", text(R.id.chartnumber_ut171));
	}
}
