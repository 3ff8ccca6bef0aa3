/*
 * Passes error and debug messages with their tag straight to android.util.Log, adding no
 * filtering, formatting or state of its own.
 */
package com.example.bluetooth.le;

import android.util.Log;

/**
 * Log helper shared by all screens: passes tag and message on to android.util.Log.
 */
public class DebugUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
