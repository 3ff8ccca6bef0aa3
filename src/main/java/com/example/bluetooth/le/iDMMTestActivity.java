/*
 * Lets the user pick a Bluetooth LE device, exchange raw bytes with it and watch the replies in a
 * scrolling list. Choosing a device in ActivityDevicesList returns an address, which binds
 * BluetoothLeService; the service then connects and reports its progress through broadcasts to
 * mGattUpdateReceiver. On service discovery, one of two known transfer services is located,
 * notifications are enabled on its mTransTx characteristic and a fixed command is sent through
 * mTransRx. Text typed by the user is parsed as hex pairs and written the same way. Incoming bytes
 * are rendered as character and hex rows in receivedata, the list that backs myListView.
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
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class iDMMTestActivity extends Activity {

	/**
	 * Intent extra keys that onActivityResult reads from the result of the device list screen.
	 */
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
	private final static String TAG = iDMMTestActivity.class
			.getSimpleName();
	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothLeService mBluetoothLeService;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Set only by the GATT broadcast receiver. It gates onClickSend and decides whether the
	 * connect button scans or disconnects.
	 */
	private boolean mConnected = false;
	/**
	 * True from bindService until onDestroy, so the service is unbound exactly once and never
	 * unbound when it was never bound.
	 */
	private boolean serviceBindFlag = false;
	private int connectOK = 0;
	/**
	 * Backing list of the ArrayAdapter on myListView; after each change the adapter must be told
	 * through notifyDataSetChanged.
	 */
	List<String> receivedata = new ArrayList<String>();
	private ListView myListView;
	private DebugUtil myLog;
	/**
	 * Count of rows added since the last scan. It is used as the scroll target for setSelection so
	 * the newest row stays visible.
	 */
	private int dataCount = 0;
	// 常量
	private final static int PAYLOAD_MAX = 20;
	private Button mConnect, mSend;
	private EditText mInput;
	// 收发数据通路特征值
	private BluetoothGattCharacteristic mTransRx;
	/**
	 * Both stay null until displayGattServices finds a matching service; mTransRx is the one
	 * written to, and mTransTx is the one subscribed for notifications.
	 */
	private BluetoothGattCharacteristic mTransTx;

	// 按键部分
	// 按下发送按钮
	public void onClickSend(View v) {
		if (mConnected) {
			CharSequence cs = mInput.getText();
			write(cs);
		}
	}

	// 未连接时跳转到设备选择界面,已连接时断开连接
	public void onClickConnect(View v) {
		// When not connected, opens the device list and restarts the row counter; when connected,
		// asks the service to drop the link.
		if (!mConnected) {
			scanForConnect();
			dataCount = 0;
		} else {
			mBluetoothLeService.disconnect();
		}
	}

	// 当ActivityDevicesList触发finsh()时,本方法执行
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// Only RESULT_OK is handled, so cancelling the picker changes nothing. The connection
		// itself starts later, in onServiceConnected, once binding completes.
		switch (result) {
		case Activity.RESULT_OK:
			mDeviceName = data.getStringExtra(EXTRAS_DEVICE_NAME);
			mDeviceAddress = data.getStringExtra(EXTRAS_DEVICE_ADDRESS);

			if (mDeviceAddress != null) {
				Intent gattServiceIntent = new Intent(this,
						BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection,
						BIND_AUTO_CREATE);
				serviceBindFlag = true;
			}
			break;
		}
	}

	private void scanForConnect() {
		Intent i = new Intent(this, ActivityDevicesList.class);
		i.putExtra("iDMMType", 1);
		startActivityForResult(i, 0);
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// mDeviceAddress was set in onActivityResult before binding, so it is available here
			// for the automatic connect.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {
				DebugUtil.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			// Automatically connects to the device upon successful start-up
			// initialization.
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	// 发送数据(使用写命令)
	private void write(CharSequence cs) {

		String hexData = new String(cs.toString());
		int c = 0;

		// Two characters make one byte. For example, "abcd04" gives c = 3 and the bytes 0xAB, 0xCD
		// and 0x04; integer division drops a trailing odd character. A pair that is not hex throws
		// NumberFormatException, which the catch below logs, and then nothing is sent.
		c = hexData.length() / 2;
		int index = 0;
		try {
			// 使用字节数组输出流来处理要发送的数据
			ByteArrayOutputStream baos = new ByteArrayOutputStream(c);
			for (int i = 0; i < c; i++) {
				String hex = hexData.substring(index, index + 2);
				DebugUtil.e(TAG, "要发送的数据是：" + hex);
				// hex,16表示16进制
				baos.write(Integer.parseInt(hex, 16));
				index = index + 2;
			}

			write(baos.toByteArray());
		} catch (Exception e) {
			DebugUtil.e(TAG, "发送数据异常啦！");
		}

	}

	// 发送一个字节数组，可被write(CharSequence)调用
	private void write(byte[] bytes) {
		// Input shorter than two characters yields an empty array and no write.
		if (bytes.length > 0) 
		{ // 只发送当前字节数组内的数据
			mTransRx.setValue(bytes);
			mBluetoothLeService.writeCharacteristic(mTransRx);
		}
	}

	private void clearUI() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display awake while the activity is showing.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.idmmtest);
		myListView = (ListView) findViewById(R.id.mylistview);
		mConnect = (Button) findViewById(R.id.connectbt);
		mSend = (Button) findViewById(R.id.sendbt);
		mInput = (EditText) findViewById(R.id.myedit);

		// 设置数据显示
		myListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, receivedata));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册广播
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		// Re-issues the connect request when the service is already bound, for example when the
		// activity comes back to the foreground.
		if (mBluetoothLeService != null) {
			final boolean result = mBluetoothLeService.connect(mDeviceAddress);
			DebugUtil.d(TAG, "Connect request result=" + result);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Broadcasts that arrive while paused are not processed, because the receiver only exists
		// between onResume and onPause.
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBindFlag) {
			serviceBindFlag = false;
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
	}

	/**
	 * Maps one byte to a display character. Space, the digits, the letters and a few symbols map
	 * to themselves, 0x7E maps to "Ω", and anything else gives an empty string. For example, 0x41
	 * gives "A" and 0x0D gives "".
	 */
	private String hexToASIC_II(int data) {
		byte bdata = (byte) data;
		String s = "";
		switch (bdata) {
		case 0x20: {
			s = " ";
			break;
		}
		case 0x25: {
			s = "%";
			break;
		}
		case 0x2B: {
			s = "+";
			break;
		}
		case 0x2D: {
			s = "-";
			break;
		}
		case 0x2E: {
			s = ".";
			break;
		}
		case 0x30: {
			s = "0";
			break;
		}
		case 0x31: {
			s = "1";
			break;
		}
		case 0x32: {
			s = "2";
			break;
		}
		case 0x33: {
			s = "3";
			break;
		}
		case 0x34: {
			s = "4";
			break;
		}
		case 0x35: {
			s = "5";
			break;
		}
		case 0x36: {
			s = "6";
			break;
		}
		case 0x37: {
			s = "7";
			break;
		}
		case 0x38: {
			s = "8";
			break;
		}
		case 0x39: {
			s = "9";
			break;
		}
		case 0x3A: {
			s = ":";
			break;
		}
		case 0x41: {
			s = "A";
			break;
		}
		case 0x42: {
			s = "B";
			break;
		}
		case 0x43: {
			s = "C";
			break;
		}
		case 0x44: {
			s = "D";
			break;
		}
		case 0x45: {
			s = "E";
			break;
		}
		case 0x46: {
			s = "F";
			break;
		}
		case 0x47: {
			s = "G";
			break;
		}
		case 0x48: {
			s = "H";
			break;
		}
		case 0x49: {
			s = "I";
			break;
		}
		case 0x4A: {
			s = "J";
			break;
		}
		case 0x4B: {
			s = "K";
			break;
		}
		case 0x4C: {
			s = "L";
			break;
		}
		case 0x4D: {
			s = "M";
			break;
		}
		case 0x4E: {
			s = "N";
			break;
		}
		case 0x4F: {
			s = "O";
			break;
		}
		case 0x50: {
			s = "P";
			break;
		}
		case 0x51: {
			s = "Q";
			break;
		}
		case 0x52: {
			s = "R";
			break;
		}
		case 0x53: {
			s = "S";
			break;
		}
		case 0x54: {
			s = "T";
			break;
		}
		case 0x55: {
			s = "U";
			break;
		}
		case 0x56: {
			s = "V";
			break;
		}
		case 0x57: {
			s = "W";
			break;
		}
		case 0x58: {
			s = "X";
			break;
		}
		case 0x59: {
			s = "Y";
			break;
		}
		case 0x5A: {
			s = "Z";
			break;
		}
		case 0x61: {
			s = "a";
			break;
		}
		case 0x62: {
			s = "b";
			break;
		}
		case 0x63: {
			s = "c";
			break;
		}
		case 0x64: {
			s = "d";
			break;
		}
		case 0x65: {
			s = "e";
			break;
		}
		case 0x66: {
			s = "f";
			break;
		}
		case 0x67: {
			s = "g";
			break;
		}
		case 0x68: {
			s = "h";
			break;
		}
		case 0x69: {
			s = "i";
			break;
		}
		case 0x6A: {
			s = "j";
			break;
		}
		case 0x6B: {
			s = "k";
			break;
		}
		case 0x6C: {
			s = "l";
			break;
		}
		case 0x6D: {
			s = "m";
			break;
		}
		case 0x6E: {
			s = "n";
			break;
		}
		case 0x6F: {
			s = "o";
			break;
		}
		case 0x70: {
			s = "p";
			break;
		}
		case 0x71: {
			s = "q";
			break;
		}
		case 0x72: {
			s = "r";
			break;
		}
		case 0x73: {
			s = "s";
			break;
		}
		case 0x74: {
			s = "t";
			break;
		}
		case 0x75: {
			s = "u";
			break;
		}
		case 0x76: {
			s = "v";
			break;
		}
		case 0x77: {
			s = "w";
			break;
		}
		case 0x78: {
			s = "x";
			break;
		}
		case 0x79: {
			s = "y";
			break;
		}
		case 0x7A: {
			s = "z";
			break;
		}
		case 0x7E: {
			s = "Ω";
			break;
		}
		}
		return s;
	}

	/**
	 * Builds two uppercase hex digits from the high and low nibbles. Masking makes sign-extended
	 * bytes work: byte 0xAB arrives as int 0xFFFFFFAB, 0xF0 & data is 0xA0, which gives "A", and
	 * 0x0F & data is 0x0B, which gives "B", so the result is "AB".
	 */
	String byteToHex(int data) {
		String str = "";
		switch (0xF0 & data) {
		case 0: {
			str += "0";
			break;
		}
		case 0x10: {
			str += "1";
			break;
		}
		case 0x20: {
			str += "2";
			break;
		}
		case 0x30: {
			str += "3";
			break;
		}
		case 0x40: {
			str += "4";
			break;
		}
		case 0x50: {
			str += "5";
			break;
		}
		case 0x60: {
			str += "6";
			break;
		}
		case 0x70: {
			str += "7";
			break;
		}
		case 0x80: {
			str += "8";
			break;
		}
		case 0x90: {
			str += "9";
			break;
		}
		case 0xA0: {
			str += "A";
			break;
		}
		case 0xB0: {
			str += "B";
			break;
		}
		case 0xC0: {
			str += "C";
			break;
		}
		case 0xD0: {
			str += "D";
			break;
		}
		case 0xE0: {
			str += "E";
			break;
		}
		case 0xF0: {
			str += "F";
			break;
		}
		}
		switch (0x0F & data) {
		case 0: {
			str += "0";
			break;
		}
		case 1: {
			str += "1";
			break;
		}
		case 2: {
			str += "2";
			break;
		}
		case 3: {
			str += "3";
			break;
		}
		case 4: {
			str += "4";
			break;
		}
		case 5: {
			str += "5";
			break;
		}
		case 6: {
			str += "6";
			break;
		}
		case 7: {
			str += "7";
			break;
		}
		case 8: {
			str += "8";
			break;
		}
		case 9: {
			str += "9";
			break;
		}
		case 10: {
			str += "A";
			break;
		}
		case 11: {
			str += "B";
			break;
		}
		case 12: {
			str += "C";
			break;
		}
		case 13: {
			str += "D";
			break;
		}
		case 14: {
			str += "E";
			break;
		}
		case 15: {
			str += "F";
			break;
		}
		}
		return str;
	}

	/**
	 * One packet becomes a row of "ASSIC:" characters followed by "HEX:0X" digits. If the packet
	 * has more than nine bytes, the hex digits wrap onto extra rows.
	 */
	private void displayData(byte[] data) 
	{
		if (data.length > 0)
		{
			String str = "ASSIC:";
			for (int i = 0; i < data.length; i++)
			{
				str = str + hexToASIC_II(data[i]);
			}
			str = str + "  HEX:0X";
			for (int i = 0; i < data.length; i++)
			{
				str = str + byteToHex(data[i]);
				// After the ninth byte (i == 8) the current row is stored and a new one starts
				// with a space. A 12-byte packet therefore gives one row holding all characters
				// and nine hex pairs, then a row with the last three pairs, and dataCount rises by
				// 2.
				if(i == 8)
				{
					dataCount++;
					receivedata.add(str);
					myListView.setSelection(dataCount);
					str = " ";
				}
			}
			DebugUtil.e("TAG","接收到数据ABC");
			dataCount++;
			receivedata.add(str);
			((ArrayAdapter<?>) myListView.getAdapter()).notifyDataSetChanged();
			myListView.setSelection(dataCount);
		}
	}

	private void displayRssi(int rssi) {
		String text = rssi + " ";
	}

	// 标示连接状态
	private void displayConnectState(int flag) {
		// A flag of 1 means connected; any other value shows the unconnected label.
		if (flag == 1)
			mConnect.setText("Connected");
		else
			mConnect.setText("Connect");
	}

	// 查找数据传输Service并开始数据传输
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// Services are scanned in order and the first one that matches either UUID wins, because
		// of the break. Both branches fill the two characteristic fields before writing, so
		// write(byte[]) can reach mTransRx only after this runs.
		if (gattServices == null)
			return;
		for (BluetoothGattService gattService : gattServices) {
			String uuid = gattService.getUuid().toString();
			// 找到ISSC传输服务的特征
			if (uuid.equalsIgnoreCase("49535343-FE7D-4AE5-8FA9-9FAFD205E455")) {

				DebugUtil.e(TAG, "发现了ISSC的数据传输Service!");
				// 获得接收数据特征值
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX);

				// 获得发送数据特征值
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);

				mBluetoothLeService
						.setCharacteristicNotification(mTransTx, true);
				DebugUtil.e(TAG, "开始数据传输！");
				// A fixed startup command is sent right after enabling notifications, so a reply
				// can come back through mTransTx.
				write("abcd04430101c0");
				break;

				// 找到TI传输服务的特征
			} else if (uuid.equalsIgnoreCase("0000fff0-0000-1000-8000-00805f9b34fb")) {
				DebugUtil.e(TAG, "发现了TI的数据传输Service!");
				// 获得接收数据特征值
				mTransTx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_TX);
				// 获得发送数据特征值
				mTransRx = gattService
						.getCharacteristic(SampleGattAttributes.CHR_TI_TRANS_RX);
				mBluetoothLeService
						.setCharacteristicNotification(mTransTx, true);
				DebugUtil.e(TAG, "开始数据传输！");
				write("abcd04430101c0");

				break;
			}
		}

	}
	
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();// 根据不同的情况来处理
			// A new connection clears the displayed rows; dataCount is reset only when a scan
			// starts.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				mConnected = true;
				displayConnectState(1);
				receivedata.clear();
				((ArrayAdapter<?>) myListView.getAdapter()).notifyDataSetChanged();
				invalidateOptionsMenu();
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				mConnected = false;
				connectOK = 0;
				displayConnectState(0);
				invalidateOptionsMenu();
				clearUI();// GATT断开连接
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// Services can be inspected only after this broadcast, which is what fills the
				// transfer characteristics.
				displayGattServices(mBluetoothLeService
						.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// The received bytes travel in the EXTRA_DATA extra of the broadcast.
				displayData(intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
				DebugUtil.e("TAG","接收到数据");
			} else if ("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE".equals(action)) {
				displayRssi(intent.getIntExtra("com.example.bluetooth.le.EXTRA_RSSI",
						0));
			}
		}
	};

	/**
	 * These five action strings must match the ones compared in onReceive; an action that is
	 * missing here never reaches the receiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_RSSI_AVAILABLE");
		return intentFilter;
	}
}
