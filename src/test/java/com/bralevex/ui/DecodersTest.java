/*
 * Builds meter frames as int arrays and feeds them straight to the UT71, UT171, UT181 and UT240
 * decoders, checking the strings and floats their getters return. frame sets the header, the
 * two-byte length and the type. put writes fields from an offset and recomputes the checksum, so a
 * frame built by several put calls ends with the sum of its final contents. A UT171 model frame
 * sets state that later UT171 decodes read, so ut171Model must run before each UT171 live or
 * stored frame.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The frame decoders, fed as the display screens feed them: UT71 frames as received, UT171 and
 * UT181 frames as the AB CD receive buffer holds them (header, length, type, fields, sum).
 */
@RunWith(RobolectricTestRunner.class)
public class DecodersTest {

	/** 2017.3.15 10:20:45 in the meters' packed date and time. */
	private static final long STAMP = 17 | 3 << 6 | 15 << 10 | 10 << 15 | 20 << 20 | 45L << 26;

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	private static int[] frame(int size, int type) {
		int[] f = new int[size];
		f[0] = 0xAB;
		f[1] = 0xCD;
		// The length is size - 4, low byte first; it counts everything after the four header and
		// length bytes.
		f[2] = (size - 4) & 0xFF;
		f[3] = (size - 4) >> 8;
		f[4] = type;
		return f;
	}

	/** Integer: one byte; Long: 4 bytes LE; Float: IEEE 754 LE; String: its characters. */
	private static int[] put(int[] f, int at, Object... fields) {
		for (Object o : fields) {
			if (o instanceof String) {
				for (char c : ((String) o).toCharArray()) {
					f[at++] = c;
				}
			} else if (o instanceof Integer) {
				f[at++] = (Integer) o;
			} else {
				// Float bits and Long values both go out as four bytes, lowest first; anything
				// above 32 bits is lost.
				long v = o instanceof Float ? Float.floatToIntBits((Float) o) : (Long) o;
				for (int i = 0; i < 4; i++) {
					f[at++] = (int) (v >> (8 * i)) & 0xFF;
				}
			}
		}
		int sum = 0;
		// The sum covers byte 2 up to the two sum bytes. Fields are already 0..255 here, so no
		// masking is needed.
		for (int i = 2; i < f.length - 2; i++) {
			sum += f[i];
		}
		// The sum is stored low byte first in the last two places, overwriting whatever a field
		// put there.
		f[f.length - 2] = sum & 0xFF;
		f[f.length - 1] = sum >> 8;
		return f;
	}

	@Test
	public void ut71Frames() {
		// frequency with input mode 5 is the duty cycle, which takes no sign
		DisplayOfUT71 duty = new DisplayOfUT71(bytes(0x30, 0x35, 0x30, 0x30, 0x30, 0x33, 0x3C, 0x30, 0x35, 0x0D, 0x8A), 1);
		assertEquals("050.00", duty.UT71_getValue());
		assertEquals("%", duty.UT71_getUnit());
		assertEquals("Dutycycle", duty.UT71_getFunctionName());

		assertNull(new DisplayOfUT71(bytes(0x31, 0x32, 0x33, 0x34, 0x30, 0x32, 0x31, 0x32, 0x31, 0x0D), 1).UT71_getValue());
	}

	private static void ut171Model(String name) {
		// A 19-byte type 5 frame with the name from byte 6. The decoder is built only for its
		// effect on the model that later decodes use.
		new DisplayOfUT171(put(frame(19, 5), 6, name), 19, 5);
	}

	@Test
	public void ut171LiveFrameUsesTheModelsRanges() {
		ut171Model("UT171A");
		// status: aux1 and bar; flags: AUTO; DC V, range 2; main 12.345 V; aux1 50.0 Hz; bar 12.3
		int[] f = put(frame(27, 1), 5, 0x09, 0x01, 2, 2, 12.345f, 0x30, 0, 50.0f, 0x10, 18, 12.3f);
		// With the same frame, range 2 reads 0:40 after a UT171A model frame and 0:60 after a
		// UT171B one.
		assertEquals("0:40", new DisplayOfUT171(f, f.length, 1).get_UT171mRange());

		ut171Model("UT171B");
		assertEquals("0:60", new DisplayOfUT171(f, f.length, 1).get_UT171mRange());
	}

	private static DisplayOfUT171 ut171Record(int status, int flags) {
		// stamp at 5..8, whose byte 6 holds 0x3C; AC on range 2: 230.5 V, aux1 229.9 V ac
		int[] f = put(frame(27, 4), 5, STAMP, status, flags, 1, 2, 230.5f, 0x10, 0, 229.9f, 0x10, 1);
		// Bytes 5 to 24 hold the stamp, status, flags, function, range, main, two bytes, aux1 and
		// two more bytes, with the sum at 25 and 26.
		return new DisplayOfUT171(f, f.length, 4);
	}

	@Test
	public void ut171StoredRecord() {
		ut171Model("UT171A");
		DisplayOfUT171 maxMin = ut171Record(0x21, 0x41);
		assertEquals("2017.3.15", maxMin.get_UT171ReadBackDate());
		assertEquals("10:20:45", maxMin.get_UT171ReadBackTime());
		assertEquals("230.5", maxMin.get_UT171mMain());
		assertEquals("0:40", maxMin.get_UT171mRange());
		assertEquals("229.9", maxMin.get_UT171mAux1());
		assertEquals("V   ac", maxMin.get_UT171mAux1Unit());
		assertEquals("MAX MIN", maxMin.get_UT171MaxMinStr());
		assertEquals("AVG", maxMin.get_UT171mMAX_MODE());

		// Only status and flags differ from the record above, so the Peak and MIN strings follow
		// from those two bytes alone.
		DisplayOfUT171 peak = ut171Record(0x41, 0x61);
		assertEquals("Peak", peak.get_UT171mPEAKStr());
		assertEquals("MIN", peak.get_UT171mMAX_MODE());
	}

	@Test
	public void ut181StoredRecordWithAux2AndBar() {
		// stamp; bar and aux2; AUTO; V DC range 2; 1.5 V; aux2 20.5 mV at 27; bar 1.25 V at 40
		int[] f = put(frame(54, 3), 5, STAMP, 0x0A, 0x01, 0x11, 0x31, 2, 1.5f, 0x10, "V");
		// The second put starts at byte 27 and recomputes the sum over the whole frame, replacing
		// the sum the first call wrote.
		put(f, 27, 20.5f, 0x10, "mV", 0, 0, 0, 0, 0, 0, 1.25f, "V");
		DisplayOfUT181 d = new DisplayOfUT181(f, f.length, 4);
		assertEquals("2017.3.15", d.get_UT181ReadBackDate());
		assertEquals("10:20:45", d.get_UT181ReadBackTime());
		assertEquals("1.5", d.get_UT181mMain());
		assertEquals("V", d.get_UT181mMainUnit());
		// Aux1 reads "-" because this record leaves it off.
		assertEquals("-", d.get_UT181mAux1());
		assertEquals("20.5", d.get_UT181mAux2());
		assertEquals("mV", d.get_UT181mAux2Unit());
		assertEquals(1.25f, d.get_UT181floatValueOfBar(), 0f);
		assertEquals("V", d.get_UT181BarUnit());
	}

	@Test
	public void ut181RecordingFrame() {
		// RECORD and AUTO; 12.345 V; elapsed 3725 s, remaining 100 s, 42 samples, start stamp
		int[] f = put(frame(41, 2), 5, 0, 0x21, 0x11, 0x31, 2, 12.345f, 0x30, "V");
		// 3725 s is 1 h 2 min 5 s and 100 s is 1 min 40 s, as the Elapsed and Remaining strings
		// below show.
		put(f, 23, 3725L, 100L, 42L, STAMP);
		DisplayOfUT181 d = new DisplayOfUT181(f, f.length, 1);
		assertEquals("REC", d.get_UT181RECORDStr());
		assertEquals("12.345", d.get_UT181mMain());
		assertEquals("V", d.get_UT181mMainUnit());
		assertEquals("Elapsed Time: 0001:02:05", d.get_UT181RECORDElapsedTimeStr());
		assertEquals("Remaining Time: 0000:01:40", d.get_UT181RECORDRemainingTimeStr());
		assertEquals("Samples: 000042   Start: 17/3/15 10:20:45", d.get_UT181RECORDSamplesStartStr());
	}

	@Test
	public void ut181TrendSummary() {
		// name, unit, interval 3725 s, duration 1 d 1 h 1 min 1 s, 1200 samples, max, avg, min, start
		int[] f = put(frame(55, 0x72), 5, "TREND1");
		// Bytes 24 and 25 hold the interval 0x0E8D = 3725 s, read as 62 min 5 s. 90061 s = 86400 +
		// 3661 is 1 d 1 h 1 min 1 s.
		put(f, 16, "V", 0, 0, 0, 0, 0, 0, 0, 0x8D, 0x0E, 90061L, 1200L, 12.5f, 0x10, 10.25f, 0x20, 8.0f, 0, STAMP);
		DisplayOfUT181 d = new DisplayOfUT181(f, f.length, 2);
		assertEquals("TREND1", d.get_UT181Zhaiyao_NameStr());
		assertEquals("V", d.get_UT181Zhaiyao_UnitStr());
		assertEquals("62 5", d.get_UT181Zhaiyao_IntervalMinStr() + " " + d.get_UT181Zhaiyao_IntervalSecStr());
		assertEquals("1 1 1 1", d.get_UT181Zhaiyao_DurationDayStr() + " " + d.get_UT181Zhaiyao_DurationHourStr() + " "
				+ d.get_UT181Zhaiyao_DurationMinStr() + " " + d.get_UT181Zhaiyao_DurationSecStr());
		assertEquals(1200, d.get_UT181Zhaiyao_Samples());
		// Max, average and min print without trailing zeros, so 8.0 reads 8.
		assertEquals("12.5 10.25 8", d.get_UT181Zhaiyao_MaxStr() + " " + d.get_UT181Zhaiyao_AvgStr() + " "
				+ d.get_UT181Zhaiyao_MinStr());
		assertEquals("2017/3/15 10:20:45", d.get_UT181Zhaiyao_StartStr());
	}

	@Test
	public void negativeOverloadReadsBelowEveryLimit() {
		ut171Model("UT171A");
		int[] live = put(frame(27, 1), 5, 0x09, 0x01, 2, 2, 0f, 0x02, 0, 50.0f, 0x10, 18, 12.3f); // state 2
		// State byte 0x02, in place of 0x30, gives -Float.MAX_VALUE, so the reading compares below
		// any limit.
		assertEquals(-Float.MAX_VALUE, new DisplayOfUT171(live, live.length, 1).getFloatValue(), 0f);
		int[] f = put(frame(41, 2), 5, 0, 0x21, 0x11, 0x31, 2, 0f, 0x02, "V"); // recording, state 2
		put(f, 23, 3725L, 100L, 42L, STAMP);
		DisplayOfUT181 record = new DisplayOfUT181(f, f.length, 1);
		assertEquals("-0L", record.get_UT181mMain());
		assertEquals(-Float.MAX_VALUE, record.getFloatValue(), 0f);
		// A 9-byte type 3 dot, with its float at 0..3 and its state at 4, gives the same -0L and
		// float.
		DisplayOfUT181 dot = new DisplayOfUT181(new int[] { 0, 0, 0, 0, 0x02, 0, 0, 0, 0 }, 9, 3);
		assertEquals("-0L", dot.get_UT181mMain());
		assertEquals(-Float.MAX_VALUE, dot.getFloatValue(), 0f);
	}

	@Test
	public void ut181TrendFiguresUnderADecimalComma() {
		Locale before = Locale.getDefault();
		// Under Locale.GERMANY numbers format with a decimal comma, yet the float getters must
		// still return the exact values. The finally block restores the previous default for the
		// other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			int[] f = put(frame(55, 0x72), 5, "TREND1");
			put(f, 16, "V", 0, 0, 0, 0, 0, 0, 0, 0x8D, 0x0E, 90061L, 1200L, 12.5f, 0x10, 10.25f, 0x20, 8.0f, 0, STAMP);
			assertEquals(12.5f, new DisplayOfUT181(f, f.length, 2).get_UT181Zhaiyao_MaxFloat(), 0f);
			int[] dot = put(new int[9], 0, 1.5f, 0x10, STAMP);
			assertEquals(1.5f, new DisplayOfUT181(dot, 9, 3).getFloatValue(), 0f);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void ut240Frame() {
		byte[] frame = new byte[35];
		byte[] text = "PF  0.987-12.50230.1V".getBytes();
		System.arraycopy(text, 0, frame, 5, text.length);
		// Byte 13 is text index 8, the 7 of 0.987, so value1 reads " 0.98".
		frame[13] = 0; // an unmapped byte is dropped
		DisplayOfUT240 d = new DisplayOfUT240(frame);
		assertEquals("PF ", d.UT240_getValue0());
		assertEquals(" 0.98", d.UT240_getValue1());
		assertEquals("-12.50", d.UT240_getValue2());
		assertEquals("230.1V", d.UT240_getValue3());
		assertEquals(1, d.pnvalue);
	}
}
