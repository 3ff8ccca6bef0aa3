/*
 * Wraps one BluetoothGatt for the screens that bind to this service. They call initialize, then
 * connect with an address, and they learn the outcome only from broadcasts sent by the GATT
 * callback. A connection starts service discovery on its own; once services are found, callers can
 * fetch them, switch on notifications and write characteristics, and every notified value comes
 * back as a data broadcast. mBluetoothGatt and mBluetoothDeviceAddress together record the current
 * connection, and close clears both, so the next connect builds a new GATT.
 */
package com.example.bluetooth.le;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT connection to one meter and tells the screens of it by
 * broadcasts: connected, disconnected, services discovered, data available and RSSI.
 */
public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String ACTION_RSSI_AVAILABLE = "com.example.bluetooth.le.ACTION_RSSI_AVAILABLE";
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	public final static String EXTRA_RSSI = "com.example.bluetooth.le.EXTRA_RSSI";

	// Client Characteristic Configuration descriptor, written to switch notifications on or off.
	private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothAdapter mBluetoothAdapter;
	private String mBluetoothDeviceAddress;
	/**
	 * Null until connect succeeds and again after close; it is public, so bound screens can also
	 * use it directly.
	 */
	public BluetoothGatt mBluetoothGatt;

	private final IBinder mBinder = new LocalBinder();

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				DebugUtil.d(TAG, "Connected to GATT server.");
				broadcastUpdate(new Intent(ACTION_GATT_CONNECTED));
				// Discovery starts on every connection, so callers need not ask for it, and its
				// result arrives in onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				DebugUtil.d(TAG, "Disconnected from GATT server.");
				// Other states, such as connecting, send no broadcast.
				broadcastUpdate(new Intent(ACTION_GATT_DISCONNECTED));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// On failure only a log line is written, so screens waiting for services get no
			// broadcast.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
			} else {
				DebugUtil.e(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Every notification becomes a data broadcast, with the value read from the
			// characteristic at callback time.
			broadcastData(characteristic);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			// A failed RSSI read sends nothing.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Intent intent = new Intent(ACTION_RSSI_AVAILABLE);
				intent.putExtra(EXTRA_RSSI, rssi);
				broadcastUpdate(intent);
			}
		}
	};

	private void broadcastData(BluetoothGattCharacteristic characteristic) {
		final byte[] data = characteristic.getValue();
		// Null or empty values are dropped, so receivers of ACTION_DATA_AVAILABLE always get at
		// least one byte.
		if (data != null && data.length > 0) {
			Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra(EXTRA_DATA, data);
			broadcastUpdate(intent);
		}
	}

	private void broadcastUpdate(Intent intent) {
		sendBroadcast(intent);
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// When the last client unbinds, the connection is closed, so no broadcasts follow once the
		// screens are gone.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Gets the Bluetooth adapter; false when the device has none.
	 */
	public boolean initialize() {
		// The adapter is fetched once and kept, and later calls only check it.
		if (mBluetoothAdapter == null) {
			BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				DebugUtil.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
			mBluetoothAdapter = bluetoothManager.getAdapter();
		}
		if (mBluetoothAdapter == null) {
			DebugUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	/**
	 * Connects to the GATT server of the device at address. The GATT of an earlier connection to
	 * the same address is used again. The result comes by the broadcasts.
	 */
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			DebugUtil.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		// Reuse needs both the same address and a GATT that is still held; after close both are
		// null, so this branch is skipped. The value returned is that of BluetoothGatt.connect,
		// not the final connection state.
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			DebugUtil.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
			return mBluetoothGatt.connect();
		}
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			DebugUtil.e(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// A GATT for another address is closed before the new one replaces it, so this field never
		// leaves an old connection open.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		// With autoConnect false a direct connection is tried; true is returned before the link
		// exists, and the callback reports the outcome.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	/**
	 * Drops the old GATT and connects to address anew.
	 */
	public boolean reconnect(final String address) {
		// close clears the stored address, so connect cannot take its reuse branch and goes on to
		// build a fresh GATT.
		close();
		return connect(address);
	}

	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DebugUtil.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Leaves mBluetoothGatt and the address set, so a later connect to the same address reuses
		// this GATT; the outcome arrives as ACTION_GATT_DISCONNECTED.
		mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
		mBluetoothDeviceAddress = null;
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DebugUtil.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// The caller must set the characteristic's value beforehand, and the returned flag is
		// discarded.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * Switches notifications of the characteristic on or off, here and in its 0x2902 descriptor
	 * on the device.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DebugUtil.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// The local flag decides whether onCharacteristicChanged fires here, and the descriptor
		// write tells the device to send at all, so both are needed.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		// Without the descriptor, only the local flag is changed.
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		// Gives null, not an empty list, before connect or after close; the list is filled only
		// after discovery succeeds.
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}
}
