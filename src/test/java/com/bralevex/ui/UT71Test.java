/*
 * Drives the meter screens end to end under Robolectric, starting from ActivityMain and feeding
 * byte frames through a MeterStandIn as a connected meter would send them. Each test builds the
 * display screen through connected() and pushes frames with read(). It then acts as a user would,
 * with touch events, dialog buttons and screens started for a result, and checks labels, list
 * rows, chart texts and the saved CSV files. The gesture helpers share downTime, and forResult and
 * result share request, so forResult must run before result for the same screen. Files saved under
 * /sdcard/UT71 are removed after each test so that a saved name never collides in the next one.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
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
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The UT71 jobs, run from ActivityMain as a user runs them, with the meter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UT71Test {

	/** 12.340 V DC, AUTO. */
	private static final byte[] DC = bytes(0x31, 0x32, 0x33, 0x34, 0x30, 0x32, 0x31, 0x32, 0x31, 0x0D, 0x8A);
	/** 13.000 V DC. */
	private static final byte[] DC13 = bytes(0x31, 0x33, 0x30, 0x30, 0x30, 0x32, 0x31, 0x32, 0x31, 0x0D, 0x8A);
	/** Overload on the 40 V DC range. */
	private static final byte[] OL = bytes(0x3A, 0x3A, 0x3A, 0x3A, 0x3A, 0x32, 0x31, 0x32, 0x31, 0x0D, 0x8A);
	/** 0.1234 kΩ. */
	private static final byte[] OHM = bytes(0x30, 0x31, 0x32, 0x33, 0x34, 0x32, 0x34, 0x30, 0x31, 0x0D, 0x8A);

	private final MeterStandIn meter = new MeterStandIn("UT71B", "00:11:22:33:44:55");
	/**
	 * Start time shared by every event of one gesture. Each gesture helper resets it first, so
	 * event() stamps all of that gesture's events relative to the same down.
	 */
	private long downTime;
	/**
	 * Intent of the screen started last for a result, kept by forResult so that result() answers
	 * that same request.
	 */
	private Intent request;

	/**
	 * Narrows each int to a byte, so values from 0x80 up become negative bytes without a cast at
	 * every literal; for example 0x8A becomes (byte) -118.
	 */
	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	/**
	 * Deletes the two CSV names the tests save under both mode folders, then the folders and the
	 * root. File.delete removes only an empty directory, so the files must go first; a missing
	 * file or folder just makes delete return false.
	 */
	@After
	public void removeSavedFiles() {
		for (String mode : new String[] { "Realtime", "Datalogging" }) {
			File dir = new File("/sdcard/UT71/" + mode);
			for (String name : new String[] { "ut71test.csv", "ut71chart.csv" }) {
				new File(dir, name).delete();
			}
			dir.delete();
		}
		new File("/sdcard/UT71").delete();
	}

	/** ActivityMain → UT71 screen → Connect → the meter's row: connected, notifications on. */
	private ActivityDisplayOfUT71 connected() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// onClick_UT71 is called with no view.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.onClick_UT71(null);
		// The cast fails the test if the screen started next is not the display screen.
		ActivityDisplayOfUT71 ut71 = (ActivityDisplayOfUT71) UserSteps.next(main);
		// The screen's one-second timer ticks where the tests say, not on its own thread.
		((Timer) ReflectionHelpers.getField(ut71, "timer")).cancel();
		// as the window gains focus (Robolectric gives it none)
		ut71.onWindowFocusChanged(true);
		// button4 is the Connect button, whose text the tests later read back as Connected or
		// Connect.
		ut71.findViewById(R.id.button4).performClick();
		// The screen's one-second tick passes while a user scans; the scan here is quicker.
		ut71.new MyTimerTask().run();
		UserSteps.connect(ut71, meter);
		return ut71;
	}

	/**
	 * Each call is one notification from the meter. Idling lets the main looper handle it before
	 * the caller reads any label, so a frame split over two calls is only checked after the
	 * second.
	 */
	private void read(byte[] frame) {
		meter.send(frame);
		UserSteps.idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * getChildAt counts only the rows laid out on screen, so these row indexes hold only while the
	 * list is short enough to show every row.
	 */
	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Always the dialog shown most recently, so message() and answer() must be called in the order
	 * the dialogs appear.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/**
	 * button is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. Idling afterwards lets any dialog
	 * the click opens become the latest one.
	 */
	private static void answer(int button) {
		dialog().getButton(button).performClick();
		UserSteps.idle();
	}

	/** A rightward drag on the list shows the action buttons (Clear, Save, View, Email, Setting). */
	private void actions(Activity screen, int button) {
		View list = screen.findViewById(R.id.listView1);
		// All three events share this down time. The drag runs 200 pixels rightward at one height,
		// from x 20 to x 220, within 60 ms.
		downTime = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, 20, 200));
		list.dispatchTouchEvent(event(50, MotionEvent.ACTION_MOVE, 220, 200));
		list.dispatchTouchEvent(event(60, MotionEvent.ACTION_UP, 220, 200));
		// performClick fires even on a hidden view, so this visibility check is what proves the
		// drag revealed the buttons.
		assertEquals(View.VISIBLE, screen.findViewById(button).getVisibility());
		screen.findViewById(button).performClick();
		UserSteps.idle();
	}

	/** Save → the name dialog → the name → Yes; returns the message of the dialog shown last. */
	private String save(Activity screen, String name) {
		actions(screen, R.id.savebt);
		((EditText) shadowOf(dialog()).getView()).setText(name);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Idling 100 ms more runs anything posted with a short delay after Yes, so any dialog it
		// opens is the latest one when message() is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return message();
	}

	/** Builds the screen the activity started last for a result. */
	private Activity forResult(Activity from) {
		// Takes the newest pending request started for a result and stores its intent for
		// result().
		request = shadowOf(from).getNextStartedActivityForResult().intent;
		return UserSteps.open(request);
	}

	/** Hands that screen's result back. */
	private void result(Activity to, Activity from) {
		// Passes the result code and intent that the opened screen set back to the screen that
		// asked, under the stored request; forResult must have run on that screen first.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		UserSteps.idle();
	}

	/**
	 * at is an offset in milliseconds from downTime, and the last argument is the meta state. For
	 * example, event(50, ...) gets the event time downTime + 50.
	 */
	private MotionEvent event(long at, int action, float x, float y) {
		return MotionEvent.obtain(downTime, downTime + at, action, x, y, 0);
	}

	/** One tap, or two taps close enough to make a double tap. */
	private void taps(View view, int count) {
		// Taps start 150 ms apart and each lasts 50 ms, so with two taps the second down comes 100
		// ms after the first up. Idling 400 ms afterwards passes the platform's double-tap
		// timeout, so a lone tap is confirmed as well.
		downTime = SystemClock.uptimeMillis();
		for (int i = 0; i < count; i++) {
			view.dispatchTouchEvent(event(150 * i, MotionEvent.ACTION_DOWN, 200, 150));
			view.dispatchTouchEvent(event(150 * i + 50, MotionEvent.ACTION_UP, 200, 150));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/**
	 * Two moves split the path into thirds: from 400 to 100 they land at x 300 and x 200, covering
	 * 300 pixels in 30 ms.
	 */
	private void fling(View view, float fromX, float toX, float y) {
		downTime = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, fromX, y));
		view.dispatchTouchEvent(event(10, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, y));
		view.dispatchTouchEvent(event(20, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, y));
		view.dispatchTouchEvent(event(30, MotionEvent.ACTION_UP, toX, y));
		UserSteps.idle();
	}

	/** Two fingers, their spacing going from one distance to the other. */
	private void pinch(View view, float from, float to) {
		downTime = SystemClock.uptimeMillis();
		// Moves index 1 into the pointer-index bits. When this is ORed with ACTION_POINTER_DOWN or
		// ACTION_POINTER_UP, the action refers to the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The first finger goes down alone at (100, 150), where fingers() keeps it, so only the
		// second finger's position changes.
		view.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100, 150));
		view.dispatchTouchEvent(fingers(10, MotionEvent.ACTION_POINTER_DOWN | second, from));
		view.dispatchTouchEvent(fingers(20, MotionEvent.ACTION_MOVE, to));
		view.dispatchTouchEvent(fingers(30, MotionEvent.ACTION_POINTER_UP | second, to));
		view.dispatchTouchEvent(event(40, MotionEvent.ACTION_UP, 100, 150));
		UserSteps.idle();
	}

	/**
	 * Pointer 0 stays at (100, 150) and pointer 1, with id 1, sits spacing pixels to its right, so
	 * the distance between the fingers equals spacing. For example, spacing 200 puts the second
	 * finger at x 300.
	 */
	private MotionEvent fingers(long at, int action, float spacing) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] where = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		where[0].x = 100;
		where[0].y = where[1].y = 150;
		where[1].x = 100 + spacing;
		// After the coordinates come meta state and button state of 0, x and y precision of 1,
		// then device id, edge flags, source and flags, all 0.
		return MotionEvent.obtain(downTime, downTime + at, action, 2, ids, where, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The chart the screen added last to its layout. */
	private static DrawChart chart(Activity screen, int layout) {
		// Takes the last child, so this relies on the screen adding its DrawChart after the
		// layout's other children; any other view there fails the cast.
		ViewGroup group = (ViewGroup) screen.findViewById(layout);
		return (DrawChart) group.getChildAt(group.getChildCount() - 1);
	}

	/** The texts the chart draws. */
	private static List<String> drawn(DrawChart chart) {
		// Draws onto an 800 by 480 bitmap and reads back, in order, every text the shadow canvas
		// recorded; only the strings are compared, not their positions.
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** The screen handles the turn itself. */
	private static void landscape(Activity screen) {
		// The +land qualifier changes the resources' configuration. Calling onConfigurationChanged
		// directly acts as a screen that handles the turn itself without being recreated, so its
		// fields and chart stay in place.
		RuntimeEnvironment.setQualifiers("+land");
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		UserSteps.idle();
	}

	@Test
	public void connectThenDisconnect() {
		ActivityDisplayOfUT71 ut71 = connected();
		assertTrue(meter.notifying());
		assertEquals("Connected", text(ut71, R.id.button4));

		// connected() already clicked this button once; clicking it again asks to disconnect.
		ut71.findViewById(R.id.button4).performClick();
		assertEquals("Do you want to disconnect?", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Connect", text(ut71, R.id.button4));
	}

	@Test
	public void liveReadingsShowInPanelListAndChart() {
		ActivityDisplayOfUT71 ut71 = connected();
		read(DC);
		assertEquals("12.340", text(ut71, R.id.label_value));
		assertEquals("AUTO", text(ut71, R.id.label_mode));
		assertEquals("DC", text(ut71, R.id.label_function));
		assertEquals("V", text(ut71, R.id.label_unit));
		assertEquals("VDC", text(ut71, R.id.label_unit_function));
		assertEquals("Pass", text(ut71, R.id.label_judge));

		// the overload frame comes in two notifications
		read(Arrays.copyOfRange(OL, 0, 6));
		// Bytes 0 to 5 and then 6 to 10 together make up the whole 11-byte frame, and the value is
		// checked only after the second part.
		read(Arrays.copyOfRange(OL, 6, 11));
		assertEquals("   .0L", text(ut71, R.id.label_value));
		assertEquals("Fail", text(ut71, R.id.label_judge));
		// The chart's texts follow the reading on screen, here its function and range.
		assertTrue(drawn(chart(ut71, R.id.layout)).containsAll(Arrays.asList("DC", "40 V")));

		read(OHM);
		assertEquals("kΩOHM", text(ut71, R.id.label_unit_function));
		ListView list = (ListView) ut71.findViewById(R.id.listView1);
		// Every frame read adds one row, the overload included, so DC, OL and OHM give three rows.
		assertEquals(3, list.getChildCount());
		assertEquals("12.340", cell(list, 0, R.id.textView4));
		assertEquals("   .0L", cell(list, 1, R.id.textView4));
		assertEquals("OHM", cell(list, 2, R.id.textView2));
		assertEquals("4", cell(list, 2, R.id.textView3));
		assertTrue(drawn(chart(ut71, R.id.layout)).containsAll(Arrays.asList("OHM", "4 kΩ")));

		// on a full page of 300 DC readings the cursor steps on
		for (int i = 0; i < 300; i++) {
			read(DC);
		}
		assertTrue(drawn(chart(ut71, R.id.layout)).containsAll(Arrays.asList("DC", "300")));
		// Two clicks on chartaddbt put the cursor on the second point, which the chart labels in
		// its drawn text.
		ut71.findViewById(R.id.chartaddbt).performClick();
		ut71.findViewById(R.id.chartaddbt).performClick();
		assertTrue(drawn(chart(ut71, R.id.layout)).contains("No. 2 Point"));
		// the second full page is drawn, its time axis reading on from 330
		for (int i = 0; i < 300; i++) {
			read(DC);
		}
		// After 600 DC readings following the first three, the drawn labels include both 330 and
		// 600.
		assertTrue(drawn(chart(ut71, R.id.layout)).containsAll(Arrays.asList("330", "600")));
	}

	@Test
	public void settingsJudgeTheReadings() {
		ActivityDisplayOfUT71 ut71 = connected();
		read(DC);
		actions(ut71, R.id.settingbt);
		Activity settings = forResult(ut71);
		// After ptbutton only one limit is entered, and setval2 is hidden.
		settings.findViewById(R.id.ptbutton).performClick();
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.setval2).getVisibility());
		((EditText) settings.findViewById(R.id.setval1)).setText("1x");
		// 1x does not parse as a number, so Save leaves the settings screen open and clears the
		// field.
		settings.findViewById(R.id.setsave).performClick();
		assertFalse(settings.isFinishing());
		assertEquals("", text(settings, R.id.setval1));

		// Point 12.5, passing below it; repeated values filtered
		((EditText) settings.findViewById(R.id.setval1)).setText("12.5");
		settings.findViewById(R.id.type1).performClick();
		settings.findViewById(R.id.notrepeat).performClick();
		settings.findViewById(R.id.setsave).performClick();
		// The saved settings end with result code 4. Once result() hands it back, the display list
		// is empty.
		assertEquals(4, shadowOf(settings).getResultCode());
		result(ut71, settings);
		ListView list = (ListView) ut71.findViewById(R.id.listView1);
		assertEquals(0, list.getChildCount());

		read(DC);
		assertEquals("Pass", text(ut71, R.id.label_judge));
		// With repeats filtered, the second identical DC reading adds no row, so three reads give
		// two rows: 12.340 passes below 12.5 and 13.000 fails.
		read(DC);
		read(DC13);
		assertEquals("Fail", text(ut71, R.id.label_judge));
		assertEquals(2, list.getChildCount());
		assertEquals("Pass", cell(list, 0, R.id.textView6));
		assertEquals("Fail", cell(list, 1, R.id.textView6));
	}

	@Test
	public void dataLoggingByNumberEndsWithTheSavePrompt() {
		// With storage reported mounted, the save prompt at the end goes on to ask for a file name
		// rather than for an SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityDisplayOfUT71 ut71 = connected();
		ut71.findViewById(R.id.button2).performClick();
		assertEquals("Are you want to switch mode?", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The mode button's background switches to menuyes once data logging is on.
		assertEquals(R.drawable.menuyes, shadowOf(ut71.findViewById(R.id.button2).getBackground()).getCreatedFromResId());

		actions(ut71, R.id.settingbt);
		Activity settings = forResult(ut71);
		// number ends logging after the count of records entered in setval3.
		settings.findViewById(R.id.number).performClick();
		((EditText) settings.findViewById(R.id.setval3)).setText("2");
		// an interval left empty keeps the one in use (1 s)
		((EditText) settings.findViewById(R.id.setval4)).setText("");
		settings.findViewById(R.id.setsave).performClick();
		result(ut71, settings);
		// a record field left empty keeps the number in use
		actions(ut71, R.id.settingbt);
		settings = forResult(ut71);
		((EditText) settings.findViewById(R.id.setval3)).setText("");
		settings.findViewById(R.id.setsave).performClick();
		result(ut71, settings);

		read(DC);
		for (int tick = 0; tick < 3; tick++) {
			// Three one-second ticks are enough: two records are logged from the one reading, and
			// a limit of 2 ends logging with the save prompt.
			ut71.new MyTimerTask().run();
			UserSteps.idle();
		}
		assertEquals(2, ((ListView) ut71.findViewById(R.id.listView1)).getChildCount());
		assertEquals("Record Number:2", text(ut71, R.id.chartnumber));
		assertEquals("Data logging finished,do you want to save?", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please input the name of the file!", message());
	}

	@Test
	public void dataLoggingByTimeCountsFromTheSettingsSaved() {
		ActivityDisplayOfUT71 ut71 = connected();
		read(DC);
		ut71.findViewById(R.id.button2).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		actions(ut71, R.id.settingbt);
		Activity settings = forResult(ut71);
		((EditText) settings.findViewById(R.id.setval3)).setText("1");
		((EditText) settings.findViewById(R.id.setval4)).setText("10");
		// the user takes 12 s in Setting
		for (int tick = 0; tick < 12; tick++) {
			// These ticks pass while the settings screen is still open; the assertions below
			// expect logging time to count from Save.
			ut71.new MyTimerTask().run();
		}
		settings.findViewById(R.id.setsave).performClick();
		result(ut71, settings);

		// 1 minute every 10 s: six readings, then the prompt
		for (int tick = 0; tick < 61; tick++) {
			ut71.new MyTimerTask().run();
			UserSteps.idle();
		}
		// getAdapter().getCount() counts every row, not only those laid out, unlike getChildCount.
		assertEquals(6, ((ListView) ut71.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("Data logging finished,do you want to save?", message());
	}

	@Test
	public void saveViewAndEmailTheReadings() throws Exception {
		ActivityDisplayOfUT71 ut71 = connected();
		read(DC);
		read(OHM);
		actions(ut71, R.id.savebt);
		// Storage is not reported mounted yet, so Save stops at the SD card prompt.
		assertEquals("Please insert SD Card!", message());
		answer(AlertDialog.BUTTON_POSITIVE);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An empty name opens a second dialog, which BUTTON_NEGATIVE then closes.
		assertEquals("The name of file can not be empty,please input the name!", save(ut71, ""));
		answer(AlertDialog.BUTTON_NEGATIVE);
		save(ut71, "ut71test");
		File csv = new File("/sdcard/UT71/Realtime/ut71test.csv");
		List<String> lines = Files.readAllLines(csv.toPath());
		// Every field is followed by a tab and then a comma, including the last. The header plus
		// two readings makes three lines, and the date and time vary, so rows are matched by
		// prefix.
		assertEquals("Number\t,Function\t,Value\t,Unit\t,Judge\t,Range\t,Date\t,Time\t,", lines.get(0));
		assertTrue(lines.get(1).startsWith("1\t,DC\t,12.340\t,V\t,Pass\t,40\t,"));
		assertTrue(lines.get(2).startsWith("2\t,OHM\t,0.1234\t,kΩ\t,Pass\t,4\t,"));
		assertEquals(3, lines.size());
		// Saving under a name that already exists is refused with this message.
		assertEquals("The file already saved,please input another name!", save(ut71, "ut71test"));
		answer(AlertDialog.BUTTON_NEGATIVE);
		// a name no file can be made under leaves the readings coming in
		save(ut71, "no/such");
		// The screen still takes frames after the failed save, so the third reading adds a third
		// row.
		read(DC);
		assertEquals(3, ((ListView) ut71.findViewById(R.id.listView1)).getChildCount());

		// viewbt opens a file list at the Realtime folder. Picking its first row opens the view
		// screen, while result() goes back to the display screen.
		actions(ut71, R.id.viewbt);
		ListActivity files = (ListActivity) forResult(ut71);
		assertEquals("/sdcard/UT71/Realtime", text(files, R.id.mPath));
		files.getListView().performItemClick(files.getListView().getChildAt(0), 0, 0);
		Activity view = UserSteps.next(files);
		result(ut71, files);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ListView rows = (ListView) view.findViewById(R.id.listViewofview);
		assertEquals(2, rows.getChildCount());
		assertEquals("12.340", cell(rows, 0, R.id.textView4));
		assertEquals("kΩ", cell(rows, 1, R.id.textView5));
		// Turning the view screen sideways shows its chart.
		landscape(view);
		assertEquals(View.VISIBLE, chart(view, R.id.layoutofview).getVisibility());
		view.findViewById(R.id.chartviewofview).performClick();
		assertTrue(drawn(chart(view, R.id.layoutofview)).contains("Function:OHM"));

		// The email list sends the chosen file through a chooser that wraps an ACTION_SEND, whose
		// stream is the saved CSV.
		actions(ut71, R.id.emailbt);
		ListActivity email = (ListActivity) forResult(ut71);
		email.getListView().performItemClick(email.getListView().getChildAt(0), 0, 0);
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("file:///sdcard/UT71/Realtime/ut71test.csv", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void landscapeChartGesturesOnTheDisplayAndViewScreens() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityDisplayOfUT71 ut71 = connected();
		read(DC);
		read(DC13);
		read(OHM);
		save(ut71, "ut71chart");
		landscape(ut71);
		// Held sideways, the screen shows the latest reading in p_msg_ut71.
		assertEquals("0.1234", text(ut71, R.id.p_msg_ut71));
		View layout = ut71.findViewById(R.id.layout);
		DrawChart chart = chart(ut71, R.id.layout);
		taps(layout, 2);
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertTrue(drawn(chart).contains("4 kΩ"));
		// chartaddbt puts the cursor on a point, whose value and unit the chart then draws.
		ut71.findViewById(R.id.chartaddbt).performClick();
		assertTrue(drawn(chart).contains("0.1234 kΩ"));
		// Spreading the fingers from 100 to 200 pixels takes the page from 30 points to 29, and
		// pinching back returns it to 30.
		pinch(layout, 100, 200);
		assertEquals(29, chart.getmDefaultPagePoint());
		pinch(layout, 200, 100);
		assertEquals(30, chart.getmDefaultPagePoint());

		// history: the newest of the two function segments, then back and forth
		ut71.findViewById(R.id.chartview).performClick();
		assertTrue(drawn(chart).contains("2 - 2"));
		// A leftward fling steps back to the DC segment, and a rightward one returns to OHM.
		fling(layout, 400, 100, 150);
		assertTrue(drawn(chart).contains("Function:DC"));
		fling(layout, 100, 400, 150);
		assertTrue(drawn(chart).contains("Function:OHM"));
		// One tap shows the cursor buttons such as chartsubbt, and a double tap brings chartview
		// back.
		taps(layout, 1);
		assertEquals(View.VISIBLE, ut71.findViewById(R.id.chartsubbt).getVisibility());
		taps(layout, 2);
		assertEquals(View.VISIBLE, ut71.findViewById(R.id.chartview).getVisibility());
		assertTrue(drawn(chart).contains("OHM"));

		// The qualifiers still say landscape, so the view screen opens the saved chart file held
		// sideways.
		Activity view = UserSteps.open(new Intent(ut71, ViewActivityOfUT71.class).putExtra("FilePath",
				"/sdcard/UT71/Realtime/ut71chart.csv"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// opened while held sideways, it shows the chart at once
		layout = view.findViewById(R.id.layoutofview);
		chart = chart(view, R.id.layoutofview);
		assertEquals(View.VISIBLE, chart.getVisibility());
		view.findViewById(R.id.chartviewofview).performClick();
		assertTrue(drawn(chart).contains("2 - 2"));
		fling(layout, 400, 100, 150);
		assertTrue(drawn(chart).contains("Function:DC"));
		taps(layout, 1);
		// Narrowing the fingers from 200 to 100 takes the page from 30 points to 31, and the
		// double tap after it resets the page to 30.
		pinch(layout, 200, 100);
		assertEquals(31, chart.getmDefaultPagePoint());
		taps(layout, 2);
		assertEquals(30, chart.getmDefaultPagePoint());
		assertEquals(View.VISIBLE, view.findViewById(R.id.chartviewofview).getVisibility());
	}

	@Test
	public void moreRowsAndHelp() {
		// No meter is connected here; the screen is built only to reach its menu.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.onClick_UT71(null);
		Activity ut71 = UserSteps.next(main);
		// as the window gains focus (Robolectric gives it none)
		ut71.onWindowFocusChanged(true);
		// a rightward fling below the mode buttons
		fling(ut71.findViewById(R.id.layout), 50, 300, 460);
		// The fling opens the more screen, whose content is a bare ListView.
		Activity more = UserSteps.next(ut71);
		ListView rows = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		// Row 0 starts an ACTION_VIEW intent, row 1 opens the help screen, rows 2 and 3 show
		// dialogs and row 4 starts a chooser for plain-text mail.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(Intent.ACTION_VIEW, shadowOf(more).getNextStartedActivity().getAction());
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Activity help = UserSteps.next(more);
		assertTrue(help instanceof ActivityHelpOfUT71);
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// The help content is a scroll view whose first child holds three views.
		assertEquals(3, ((ViewGroup) scroll.getChildAt(0)).getChildCount());
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		assertEquals("Support Android 4.3 and above with Bluetooth 4.0 devices!", message());
		rows.performItemClick(rows.getChildAt(3), 3, 0);
		assertEquals("Current version：1.0", message());
		rows.performItemClick(rows.getChildAt(4), 4, 0);
		Intent mail = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
	}
}
