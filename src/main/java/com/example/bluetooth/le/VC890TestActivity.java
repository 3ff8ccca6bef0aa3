/*
 * Drives a Bluetooth LE multimeter link: the user picks a device, the activity binds
 * BluetoothLeService and connects, and GATT broadcasts arrive in mGattUpdateReceiver on the main
 * thread. After service discovery, one of two data-transfer service layouts supplies a notify
 * characteristic and a write characteristic. MyTimerTask then polls every 500 ms on its own
 * thread, sending pairing, ID or data commands chosen by flags that displayData sets from the
 * replies. Each notification is logged as ASCII and hex rows in the list, and CR LF framed packets
 * are cut at fixed offsets into value, time and function strings. All view changes go through the
 * main-thread handler.
 */
package com.example.bluetooth.le;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VC890TestActivity extends Activity {
	private final static String TAG = VC890TestActivity.class
			.getSimpleName();

	private static final int PAYLOAD_MAX = 20;

	/**
	 * Holds one incoming frame assembled across notifications in displayData; fixed offsets in it
	 * feed the value, time and function strings.
	 */
	private byte[] dataPackage = new byte[255]; // 数据包
	/**
	 * Next free index in dataPackage; reset to 0 after the byte following a CR, or when the buffer
	 * fills, so a frame longer than 255 bytes restarts at index 0.
	 */
	private int dataLength = 0; // 数据包长度
	private int noDataTime = 0; // 无数据次数
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	private Button mConnect; // 连接按钮
	private Button mSend; // 发送按钮
	private TextView funcText;
	private TextView timeText;
	private TextView valueText;

	private MyTimerTask mTimerTask;
	private EditText mInput; // 输入框
	private ListView myListView; // 内容显示区域
	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothLeService mBluetoothLeService;
	private BluetoothGattCharacteristic mTransTx;
	private BluetoothGattCharacteristic mTransRx;
	private BluetoothAdapter mBluetoothAdapter;
	private boolean mConnected = false;
	private boolean serviceBindFlag = false;
	private int connectOK = 0; // 连接成功标识
	private DebugUtil myLog;

	/**
	 * Backing list of the ListView adapter; rows appended by updateData appear only after the
	 * handler calls notifyDataSetChanged.
	 */
	List<String> receivedata = new ArrayList<String>();
	/**
	 * Counts rows appended to receivedata since the last connect press.
	 */
	private int dataCount = 0;

	/**
	 * Message codes posted to the handler built in onCreate, so view updates run on the main
	 * thread.
	 */
	private static final int ConnectedMsg = 257;
	private static final int DisConnectMsg = 258;
	private static final int UpdateDataMsg = 259;

	private Handler handler;
	private Timer timer = null;

	private int mTotalRecordTime = 0;
	/**
	 * Handshake stage flags that MyTimerTask reads to choose its next command. displayData sets
	 * mPairOK and getIDOK from replies, and the timer sets getDataOK once getIDOK is 1. Connect
	 * and disconnect events clear all of them.
	 */
	private int mPairOK = 0;
	private int getIDOK = 0;
	private int getDataOK = 0;
	private int stopGetIDOK = 0;
	private String timeStr;
	private String funcStr;
	private String valueStr;
	private String dataStr;
	/**
	 * Becomes 1 once a 0x0D byte has been stored in dataPackage, meaning the next byte ends the
	 * frame.
	 */
	private int getDataFlag = 0;

	/**
	 * Sends the edit box text as hex bytes; ignored while no GATT connection is up.
	 */
	public void onClickSend(View v) {
		if (this.mConnected) {
			CharSequence cs = mInput.getText(); // 得到文本框的值
			write(cs); // 发送值
		}
	}

	/**
	 * When not connected, opens the device picker, whose result arrives in onActivityResult;
	 * otherwise asks the service to drop the link, which comes back later as a disconnect
	 * broadcast.
	 */
	public void onClickConnect(View v) {
		if (!this.mConnected) {
			scanForConnect();
			dataCount = 0;
		} else {
			mBluetoothLeService.disconnect();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only resultCode is checked, so any request that returns RESULT_OK is treated as a device
		// choice; other results leave state unchanged.
		switch (resultCode) {
		// The service is bound only when an address came back, and the
		// handshake flags are cleared for the new device.
		case Activity.RESULT_OK:
			DebugUtil.e(TAG, "onActivityResult");
			mDeviceName = data.getStringExtra(EXTRAS_DEVICE_NAME);
			mDeviceAddress = data.getStringExtra(EXTRAS_DEVICE_ADDRESS);

			if (mDeviceAddress != null) {
				Intent gattServiceIntent = new Intent(this,
						BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection,
						BIND_AUTO_CREATE);
				serviceBindFlag = true;
				DebugUtil.e(TAG, "onActivityResult connect service");
			}
			connectOK = 0;

			mPairOK = 0;
			getIDOK = 0;
			getDataOK = 0;
			stopGetIDOK = 0;
			break;
		}
	}

	private void scanForConnect() {
		// The picker gets an iDMMType extra of 1 and returns the name and address extras read in
		// onActivityResult.
		Intent i = new Intent(this, ActivityDevicesList.class);
		i.putExtra("iDMMType", 1);
		this.startActivityForResult(i, 0);
	}

	// Parses a hex string into bytes and sends them
	private void write(CharSequence cs) {
		String hexData = new String(cs.toString());
		// Each two characters make one byte, so an odd trailing character is ignored: "abcd04"
		// gives c = 3 and bytes 0xAB, 0xCD, 0x04. A non-hex pair throws NumberFormatException,
		// which is caught below, so nothing is sent for that input.
		int c = hexData.length() / 2;
		try {
			int index = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);
			for (int i = 0; i < c; i++) {
				baos.write(Integer.parseInt(hexData.substring(index,
						index + 2), 16));
				index += 2;
			}
			write(baos.toByteArray());
		} catch (Exception e) {
			DebugUtil.e(TAG, "发送数据异常啦！");
		}

	}

	/**
	 * Empty arrays are dropped; otherwise the bytes are set on mTransRx, the characteristic chosen
	 * in displayGattServices, and handed to the service to write.
	 */
	private void write(byte[] bytes) {
		if (bytes.length > 0) {
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}

	private void clearUI() {

	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// Runs after bindService in onActivityResult and connects to the address picked there;
			// the outcome arrives later as a broadcast handled by mGattUpdateReceiver.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {
				DebugUtil.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	// ACTION_DATA_AVAILABLE: received data from the device.
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				// A new link restarts the handshake at pairing, and noDataTime is cleared so the
				// timer does not at once take its no-data branch.
				mConnected = true;
				connectOK = 0;
				mPairOK = 0;
				getIDOK = 0;
				getDataOK = 0;
				stopGetIDOK = 0;
				noDataTime = 0;
				Message m = handler.obtainMessage();
				m.what = ConnectedMsg;
				handler.sendMessage(m);

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				// Clearing mConnected stops MyTimerTask from sending commands until the next
				// connect.
				mBluetoothLeService.disconnect();
				mConnected = false;
				connectOK = 0;
				mPairOK = 0;
				getIDOK = 0;
				getDataOK = 0;
				stopGetIDOK = 0;
				Message m = handler.obtainMessage();
				m.what = DisConnectMsg;
				handler.sendMessage(m);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// Characteristics are only reachable after discovery, so this is where mTransTx
				// and mTransRx get set.
				List<BluetoothGattService> list = mBluetoothLeService
						.getSupportedGattServices();
				displayGattServices(list);
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// The same notification feeds both the row log and the handshake and frame parser.
				byte[] bytedata = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				updateData(bytedata);
				displayData(bytedata);
			} else if ("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE".equals(action)) {

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.idmmtest);

		myListView = (ListView) findViewById(R.id.mylistview);
		mConnect = (Button) findViewById(R.id.connectbt);
		mSend = (Button) findViewById(R.id.sendbt);
		mInput = (EditText) findViewById(R.id.myedit);
		timeText = (TextView) findViewById(R.id.timedisplay);
		funcText = (TextView) findViewById(R.id.funcdisplay);
		valueText = (TextView) findViewById(R.id.valuedisplay);
		myListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, receivedata));

		// Daemon timer whose task first runs after 500 ms and then every 500 ms on the timer's own
		// thread, so MyTimerTask writes and reads the flags off the main thread.
		timer = new Timer(true);
		
		if (mTimerTask == null) {
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 500, 500);
		}

		// Built in onCreate, so it is bound to the main thread's looper; the receiver and
		// updateData post to it for every view change.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ConnectedMsg:
					displayConnectState(1);
					receivedata.clear();
					((ArrayAdapter<?>) myListView.getAdapter()).notifyDataSetChanged();
					invalidateOptionsMenu();
					break;
				case DisConnectMsg:
					displayConnectState(0);
					invalidateOptionsMenu();
					clearUI();
					break;
				// Pushes newly added rows and the last parsed function, time and value strings to
				// the views.
				case UpdateDataMsg:
					((ArrayAdapter<?>) myListView.getAdapter()).notifyDataSetChanged();
					dataStr = " ";
					funcText.setText(funcStr);
					timeText.setText(timeStr);
					valueText.setText(valueStr);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered only between onResume and onPause, so GATT broadcasts sent
		// while paused are not seen. If the service is already bound, the saved address is
		// connected again.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		if (mBluetoothLeService != null) {
			final boolean result = mBluetoothLeService.connect(mDeviceAddress);
			DebugUtil.d(TAG, "Connect request result=" + result);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only when onActivityResult has bound, since unbinding a connection that was
		// never bound throws IllegalArgumentException.
		if (serviceBindFlag == true) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		// Cancelling the task and the timer stops polling and ends the timer thread.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Maps one ASCII code to its character; the cast to byte lets both signed bytes and ints
	 * match. Unlisted codes such as 0x0D or 0x0A yield "" and drop out of the string, and 0x7E
	 * yields "Ω".
	 */
	private String hexToASIC_II(int data) {
		String str = "";
		switch ((byte) data) {
		case 0x20:
			str = " ";
			break;
		case 0x25:
			str = "%";
			break;
		case 0x2b:
			str = "+";
			break;
		case 0x2d:
			str = "-";
			break;
		case 0x2e:
			str = ".";
			break;
		case 0x30:
			str = "0";
			break;
		case 0x31:
			str = "1";
			break;
		case 0x32:
			str = "2";
			break;
		case 0x33:
			str = "3";
			break;
		case 0x34:
			str = "4";
			break;
		case 0x35:
			str = "5";
			break;
		case 0x36:
			str = "6";
			break;
		case 0x37:
			str = "7";
			break;
		case 0x38:
			str = "8";
			break;
		case 0x39:
			str = "9";
			break;
		case 0x3a:
			str = ":";
			break;
		case 0x41:
			str = "A";
			break;
		case 0x42:
			str = "B";
			break;
		case 0x43:
			str = "C";
			break;
		case 0x44:
			str = "D";
			break;
		case 0x45:
			str = "E";
			break;
		case 0x46:
			str = "F";
			break;
		case 0x47:
			str = "G";
			break;
		case 0x48:
			str = "H";
			break;
		case 0x49:
			str = "I";
			break;
		case 0x4a:
			str = "J";
			break;
		case 0x4b:
			str = "K";
			break;
		case 0x4c:
			str = "L";
			break;
		case 0x4d:
			str = "M";
			break;
		case 0x4e:
			str = "N";
			break;
		case 0x4f:
			str = "O";
			break;
		case 0x50:
			str = "P";
			break;
		case 0x51:
			str = "Q";
			break;
		case 0x52:
			str = "R";
			break;
		case 0x53:
			str = "S";
			break;
		case 0x54:
			str = "T";
			break;
		case 0x55:
			str = "U";
			break;
		case 0x56:
			str = "V";
			break;
		case 0x57:
			str = "W";
			break;
		case 0x58:
			str = "X";
			break;
		case 0x59:
			str = "Y";
			break;
		case 0x5a:
			str = "Z";
			break;
		case 0x61:
			str = "a";
			break;
		case 0x62:
			str = "b";
			break;
		case 0x63:
			str = "c";
			break;
		case 0x64:
			str = "d";
			break;
		case 0x65:
			str = "e";
			break;
		case 0x66:
			str = "f";
			break;
		case 0x67:
			str = "g";
			break;
		case 0x68:
			str = "h";
			break;
		case 0x69:
			str = "i";
			break;
		case 0x6a:
			str = "j";
			break;
		case 0x6b:
			str = "k";
			break;
		case 0x6c:
			str = "l";
			break;
		case 0x6d:
			str = "m";
			break;
		case 0x6e:
			str = "n";
			break;
		case 0x6f:
			str = "o";
			break;
		case 0x70:
			str = "p";
			break;
		case 0x71:
			str = "q";
			break;
		case 0x72:
			str = "r";
			break;
		case 0x73:
			str = "s";
			break;
		case 0x74:
			str = "t";
			break;
		case 0x75:
			str = "u";
			break;
		case 0x76:
			str = "v";
			break;
		case 0x77:
			str = "w";
			break;
		case 0x78:
			str = "x";
			break;
		case 0x79:
			str = "y";
			break;
		case 0x7a:
			str = "z";
			break;
		case 0x7e:
			str = "Ω";
			break;
		}
		return str;
	}

	/**
	 * Returns two uppercase hex digits built from the low 8 bits. A signed byte 0xAB arrives as
	 * -85, yet -85 & 0xf0 is 0xA0 and -85 & 0xf is 0xB, which gives "AB".
	 */
	String byteToHex(int data) {
		String str = "";

		switch (data & 0xf0) {
		case 0x00:
			str = str + "0";
			break;
		case 0x10:
			str = str + "1";
			break;
		case 0x20:
			str = str + "2";
			break;
		case 0x30:
			str = str + "3";
			break;
		case 0x40:
			str = str + "4";
			break;
		case 0x50:
			str = str + "5";
			break;
		case 0x60:
			str = str + "6";
			break;
		case 0x70:
			str = str + "7";
			break;
		case 0x80:
			str = str + "8";
			break;
		case 0x90:
			str = str + "9";
			break;
		case 0xa0:
			str = str + "A";
			break;
		case 0xb0:
			str = str + "B";
			break;
		case 0xc0:
			str = str + "C";
			break;
		case 0xd0:
			str = str + "D";
			break;
		case 0xe0:
			str = str + "E";
			break;
		case 0xf0:
			str = str + "F";
			break;

		}
		switch (data & 0xf) {
		case 0x00:
			str = str + "0";
			break;
		case 0x01:
			str = str + "1";
			break;
		case 0x02:
			str = str + "2";
			break;
		case 0x03:
			str = str + "3";
			break;
		case 0x04:
			str = str + "4";
			break;
		case 0x05:
			str = str + "5";
			break;
		case 0x06:
			str = str + "6";
			break;
		case 0x07:
			str = str + "7";
			break;
		case 0x08:
			str = str + "8";
			break;
		case 0x09:
			str = str + "9";
			break;
		case 0x0a:
			str = str + "A";
			break;
		case 0x0b:
			str = str + "B";
			break;
		case 0x0c:
			str = str + "C";
			break;
		case 0x0d:
			str = str + "D";
			break;
		case 0x0e:
			str = str + "E";
			break;
		case 0x0f:
			str = str + "F";
			break;
		}
		return str;
	}

	/**
	 * Maps function codes 0x00 to 0x12 to display names; any other code returns "".
	 */
	private String mForVC890Func(byte data) {
		String funcStr = "";

		switch (data) {
		case 0x00:
			funcStr = "ACV";
			break;
		case 0x01:
			funcStr = "Low-Pass Filter";
			break;
		case 0x02:
			funcStr = "DCV";
			break;
		case 0x03:
			funcStr = "ACV+DCV";
			break;
		case 0x04:
			funcStr = "DCmV";
			break;
		case 0x05:
			funcStr = "Frequency";
			break;
		case 0x06:
			funcStr = "Duty Cycle";
			break;
		case 0x07:
			funcStr = "Resistance";
			break;
		case 0x08:
			funcStr = "Short-Circuit Test";
			break;
		case 0x09:
			funcStr = "Diode";
			break;
		case 0x0a:
			funcStr = "Capacitance";
			break;
		case 0x0b:
			funcStr = "Celsius";
			break;
		case 0x0c:
			funcStr = "Fahrenheit";
			break;
		case 0x0d:
			funcStr = "DCuA";
			break;
		case 0x0e:
			funcStr = "ACuA";
			break;
		case 0x0f:
			funcStr = "DCmA";
			break;
		case 0x10:
			funcStr = "ACmA";
			break;
		case 0x11:
			funcStr = "DCA";
			break;
		case 0x12:
			funcStr = "ACA";
			break;
		}

		return funcStr;

	}

	/**
	 * Builds one log row: the printable characters after "ASSIC:", then every byte as hex after "
	 * HEX:0X".
	 */
	private void updateData(byte[] data) {
		dataStr = "ASSIC:";
		for (int i = 0; i < data.length; i++) {
			dataStr = dataStr + hexToASIC_II(data[i]);
		}
		dataStr = dataStr + "  HEX:0X";
		for (int i = 0; i < data.length; i++) {
			dataStr = dataStr + byteToHex(data[i]);
			// At i == 8 the row built so far, holding nine hex pairs, is also added. Packets of
			// nine or more bytes therefore add two rows, and shorter packets add one.
			if (i == 8) {
				dataCount++;
				receivedata.add(dataStr);
				Message m = handler.obtainMessage();
				m.what = UpdateDataMsg;
				handler.sendMessage(m);
			}
		}
		dataCount++;
		receivedata.add(dataStr);
		Message m = handler.obtainMessage();
		m.what = UpdateDataMsg;
		handler.sendMessage(m);
	}

	private void displayData(byte[] data) {
		// Packets of four bytes or fewer are skipped entirely; cmdData holds the first five bytes
		// as unsigned values from 0 to 255.
		if (data.length > 4) {
			String str;
			DebugUtil.e("TAG", "接收到数据Data");
			int[] cmdData = new int[5];
			for (int i = 0; i < 5; i++) {
				cmdData[i] = data[i];
				cmdData[i] &= 0x000000FF;
			}

			// Before pairing, each packet is only compared with the pairing reply and then
			// discarded, so no frame data is collected until mPairOK is 1.
			if (mPairOK == 0) {
				if (cmdData[0] == 0xAB && cmdData[1] == 0xCD
						&& cmdData[2] == 0x04 && cmdData[3] == 0xFF
						&& cmdData[4] == 0x00) {
					mPairOK = 1;
				}
				return;
			} else {
				// Once paired, a packet with this header counts as the ID reply. Setting getIDOK
				// switches the timer to data requests, and a fixed command goes out through the
				// hex-parsing write, because String is a CharSequence. The packet is not buffered.
				if (cmdData[0] == 0xAB && cmdData[1] == 0xCD
						&& cmdData[2] == 0x17 && cmdData[3] == 0x00) {
					getIDOK = 1;
					str = "abcd04ff00027b";
					write(str);
					return;
				}
			}

			// Bytes are stored one at a time across packets, and a frame must end in CR LF.
			for (int i = 0; i < data.length; i++) {
				if (dataLength >= dataPackage.length) {
					dataLength = 0;
					getDataFlag = 0;
				}
				dataPackage[dataLength++] = data[i];
				if (getDataFlag == 0) {
					if (data[i] == 0x0D) {
						getDataFlag = 1;
					}
				} else {
					// Any byte after a CR ends the frame: if it is LF the buffer is parsed,
					// otherwise the frame is discarded, and both cases reset the index and the
					// flag.
					if (data[i] == 0x0A) {
						noDataTime = 0;
						dataStr = "ASSIC:";
						// The whole 255-byte buffer is scanned, so bytes past the current frame,
						// left from earlier frames, can appear in dataStr.
						for (int k = 0; k < dataPackage.length; k++) {
							dataStr = dataStr
									+ hexToASIC_II(dataPackage[k]);
						}
						// Fixed slices of the frame: bytes 21 to 30 give the function text, 13 to
						// 20 the time and 6 to 12 the value. Codes that hexToASIC_II does not list
						// are dropped, so these strings can come out shorter.
						funcStr = "";
						for (int k = 21; k < 31; k++) {
							funcStr = funcStr + hexToASIC_II(dataPackage[k]);
						}

						timeStr = "";
						for (int k = 13; k < 21; k++) {
							timeStr = timeStr + hexToASIC_II(dataPackage[k]);
						}
						valueStr = "";
						for (int k = 6; k < 13; k++) {
							valueStr = valueStr + hexToASIC_II(dataPackage[k]);
						}

						// updateData runs first on the same thread and has already queued an
						// update for this packet. That update is handled after onReceive returns,
						// so the new strings reach the views even when this extra message is not
						// sent.
						if (funcStr.contains("2014")) {
							Message m = handler.obtainMessage();
							m.what = UpdateDataMsg;
							handler.sendMessage(m);
						}
					}
					dataLength = 0;
					getDataFlag = 0;
				}

			}
		}
	}

	private void displayRssi(int rssi) {
		String str = "" + rssi + " ";
	}

	private void displayConnectState(int state) {
		// Only the connect button label reflects the link state: 1 shows "Connected", and any
		// other value shows "Connect".
		if (state == 1)
			mConnect.setText("Connected");
		else
			mConnect.setText("Connect");
	}

	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// A null list is ignored; otherwise the first service in list order that matches either
		// UUID wins, and the loop stops.
		if (gattServices == null)
			return;

		String uuid = null;
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {
				DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
				// Notifications from mTransTx arrive as data broadcasts, and mTransRx is the
				// characteristic that write() sends on; an opening command is then sent once.
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx,
						true);
				DebugUtil.e(TAG, "开始数据传输！");
				write("abcd04430101c0");
				break;
			}

			if (uuid.equalsIgnoreCase("0000fff0-0000-1000-8000-00805f9b34fb")) {
				DebugUtil.e(TAG, "发现了TI的数据传输Service!");
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_TX);
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_RX);
				mBluetoothLeService.setCharacteristicNotification(mTransTx,
						true);
				DebugUtil.e(TAG, "开始数据传输！");
				write("abcd04430101c0");
				break;
			}
		}
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		// Each action string must match the one compared in onReceive; the RSSI action is
		// delivered, but its branch does nothing.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE");
		return intentFilter;
	}

	// Polls the meter every 500 ms: pairing, ID request, then data requests
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (mConnected) {
				// Each tick picks one command. It sends a data request once getDataOK is 1, an ID
				// request while paired without an ID, the first data request once the ID has
				// arrived, and otherwise the pairing request. Only data requests advance
				// noDataTime.
				if (getDataOK == 1) {
					write("abcd035e01d9");
					noDataTime++;
				} else if (mPairOK == 1) {
					if (getIDOK == 0) {
						write("abcd0300017b");
					} else {
						getDataOK = 1;
						write("abcd035e01d9");
					}
				} else {
					write("abcd03fd0278");
				}
			}
			// noDataTime grows by one per data request and is cleared by a complete CR LF frame
			// and by a new connection. Five requests without a frame (about 2.5 s) force a
			// disconnect, or a connect attempt if not yet connected with an ID.
			if (noDataTime > 4) {
				if (mConnected && (getIDOK == 1)) {
					mBluetoothLeService.disconnect();
				} else {
					mBluetoothLeService.connect(mDeviceAddress);
				}
			}
		}
	}
}
