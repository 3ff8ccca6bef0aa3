package com.bralevex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

/*
 *  This ActivityMain class is the principal class to select brand and model of multi-meter.
 *  
 */

public class ActivityMain extends Activity {
	/**
	 * Stays null only on devices without Bluetooth. The click handlers read it without a null
	 * check.
	 */
	private BluetoothAdapter mBluetoothAdapter;

	private Handler handler;
	/**
	 * The only message code this activity's handler acts on. Any other code falls through to the
	 * superclass.
	 */
	private static final int OpenBluetooth_MESSAGE = 4097;
	private Dialog dialog;
	private String mDialogTip;
	private String mDialogMessage;
	private DebugUtil myLog;

	/**
	 * set language,if the Country is China,the language will be Chinese,else
	 * the language will be English.
	 */
	private void setLanguage() {
		Configuration config = getResources().getConfiguration();
		Locale locale = config.locale;
		// Only the country code "CN" selects the Chinese text. Every other locale, including a
		// Chinese-language one in another country, gets the English text.
		if (locale.getCountry().equals("CN")) {
			mDialogTip = "提示：";
			mDialogMessage = "正在打开蓝牙，请稍后...";
		} else {
			mDialogTip = "Tip：";
			mDialogMessage = "Opening bluetooth,please wait...";
		}
	}

	/**
	 * called when first create the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Use this check to determine whether BLE is supported on the device.
		// Then you can
		// selectively disable BLE-related features.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "Sorry!Your device does not support BLE!", Toast.LENGTH_SHORT).show();
			finish();
		}

		// Initializes a Bluetooth adapter.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Sorry!Your device does not support bluetooth!", Toast.LENGTH_SHORT).show();
			finish();
		} else {

			// Keeps the display on for as long as this activity's window is shown.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// This must run before any click handler can show the wait dialog, because the
			// dialog's title and text come from the fields it fills.
			setLanguage();
			setContentView(R.layout.idmm_select);

			// handle the message that switches bluetooth on.
			handler = new Handler() {

				// The handler is built without a Looper on the main thread, so this runs on the UI
				// thread after the delay the click handlers give it.
				@Override
				@SuppressLint("ShowToast")
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case OpenBluetooth_MESSAGE:
						/*
						 * Enables the local Bluetooth adapter. While it turns on, this message
						 * looks again in 100 ms instead of holding the UI thread; if the adapter
						 * refuses, the dialog closes as well.
						 */
						if (mBluetoothAdapter.enable() && mBluetoothAdapter.isEnabled() == false) {
							sendEmptyMessageDelayed(OpenBluetooth_MESSAGE, 100);
							break;
						}

						/*
						 * Dismisses this dialog,removing it from the screen.
						 */
						dialog.dismiss();
						// The model screen is not opened here. After the dialog closes, the user
						// has to tap the model again.
						break;
					}
					super.handleMessage(msg);
				}
			};
		}

	}

	/**
	 * override onStart() method.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * override onStop() method.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * override onDestroy() method,switch bluetooth off and kill the process finally.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matters because onDestroy also runs after finish() on a device without
		// Bluetooth.
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
		}
		// Ending the process resets all static state, including the tickers of the display
		// classes, to their initial values.
		Process.killProcess(Process.myPid());
	}

	/**
	 * override onResume() method.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * override onPause() method.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * this method is used for showing the wait dialog.
	 * 
	 * @param mTitle
	 * @param mMessage
	 */
	private void showWaitDialog(String mTitle, String mMessage) {
		// Each call creates a new dialog and overwrites this field. The handler dismisses whatever
		// the field holds when its message arrives.
		dialog = new Dialog(this);
		dialog.setTitle(mTitle);
		dialog.setContentView(R.layout.auto_dialog);
		dialog.show();
		// The tip view can only be found after setContentView has inflated the dialog layout.
		TextView mWaitTip = (TextView) dialog.findViewById(R.id.auto_dialog_tip);
		mWaitTip.setText(mMessage);
	}

	/**
	 * override onSaveInstanceState() method.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * go to the UT71 display activity when UT71 was selected.
	 * 
	 * @param v
	 */
	public void onClick_UT71(View v) {
		// When Bluetooth is off, nothing starts yet. Only the wait dialog and the switch-on
		// message are queued.
		if (mBluetoothAdapter.isEnabled()) {
			Intent i = new Intent(this, ActivityDisplayOfUT71.class);
			startActivity(i);
		} else {
			showWaitDialog(mDialogTip, mDialogMessage);
			/*
			 * Returns a new Message from the global message pool.
			 */
			Message m = handler.obtainMessage();
			m.what = OpenBluetooth_MESSAGE;
			// The 100 ms delay lets the wait dialog appear before the handler runs.
			handler.sendMessageDelayed(m, 100);
		}
	}

	/**
	 * go to the UT171 display activity when UT171 was selected.
	 * 
	 * @param v
	 */
	public void onClick_UT171(View v) {
		if (mBluetoothAdapter.isEnabled()) {
			Intent i = new Intent(this, ActivityDisplayOfUT171.class);
			startActivity(i);
		} else {
			showWaitDialog(mDialogTip, mDialogMessage);
			/*
			 * Returns a new Message from the global message pool.
			 */
			Message m = handler.obtainMessage();
			m.what = OpenBluetooth_MESSAGE;
			handler.sendMessageDelayed(m, 100);
		}
	}
	
	/**
	 * go to the UT181 display activity when UT181 was selected.
	 * 
	 * @param v
	 */
	public void onClick_UT181(View v) {
		if (mBluetoothAdapter.isEnabled()) {
			Intent i = new Intent(this, ActivityDisplayOfUT181.class);
			startActivity(i);
		} else {
			showWaitDialog(mDialogTip, mDialogMessage);
			/*
			 * Returns a new Message from the global message pool.
			 */
			Message m = handler.obtainMessage();
			m.what = OpenBluetooth_MESSAGE;
			handler.sendMessageDelayed(m, 100);
		}
	}

}
