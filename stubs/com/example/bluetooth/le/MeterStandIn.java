/*
 * send and notifying rely on the gatt, callback and TX characteristic that onConnect sets, so
 * until the app calls connectGatt, send delivers nothing.
 */
package com.example.bluetooth.le;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the Bluetooth LE meter, over Robolectric's shadows.
 * It answers an LE scan with one device, offers the ISSC transparent service (TX notify, RX
 * write) on connectGatt and reports the connection, records every command written to RX, and
 * delivers the frames its caller hands it as TX notifications in 20-byte chunks. It computes and
 * answers nothing itself: the caller reads the commands and hands it the frames.
 */
public class MeterStandIn {
	private static final UUID SERVICE = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
	private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BluetoothAdapter adapter;
	private final BluetoothDevice device;
	private final List<byte[]> commands = new ArrayList<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCallback appCallback;
	private BluetoothGattCharacteristic tx;

	public MeterStandIn(String name, String address) {
		adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::onConnect);
	}

	/** Answers every LE scan running now with this meter. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			// Each answer carries RSSI -60 and an empty scan record, whereas a real
			// advertisement's record holds the advertised data.
			callback.onLeScan(device, -60, new byte[0]);
		}
	}

	private void onConnect(BluetoothGatt newGatt) {
		gatt = newGatt;
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		appCallback = shadow.getGattCallback();
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		tx = new BluetoothGattCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(tx);
		service.addCharacteristic(rx);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(tx);
		shadow.setGattCallback(new Recorder());
		// The link comes up after connectGatt has returned, as on a device.
		new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(device.getAddress()));
	}

	/** Every command written to RX so far, oldest first. */
	public List<byte[]> commands() {
		return commands;
	}

	/** True once the app has switched TX notifications on through its 0x2902 descriptor. */
	public boolean notifying() {
		return tx != null && Arrays.equals(tx.getDescriptor(CCCD).getValue(),
				BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	}

	/** Sends a frame as TX notifications of at most 20 bytes each, once notifications are on. */
	public void send(byte[] frame) {
		if (!notifying()) {
			return;
		}
		for (int i = 0; i < frame.length; i += 20) {
			byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
			tx.setValue(chunk);
			// As the platform does: the new callback, whose default hands on to the old one.
			appCallback.onCharacteristicChanged(gatt, tx, chunk);
		}
	}

	/** Passes every GATT event on to the app and keeps what it writes to RX. */
	private class Recorder extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			appCallback.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			appCallback.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			if (SampleGattAttributes.CHR_ISSC_TRANS_RX.equals(c.getUuid())) {
				commands.add(c.getValue().clone());
			}
			appCallback.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			appCallback.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
			appCallback.onReadRemoteRssi(g, rssi, status);
		}
	}
}
