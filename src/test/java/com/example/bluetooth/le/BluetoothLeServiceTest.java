/*
 * Exercises BluetoothLeService directly against the meter: connect, the discovery broadcasts,
 * switching TX notifications on, splitting a notified frame and writing to RX. A receiver
 * registered on the application collects every broadcast in arrival order, so the test reads them
 * by index. The main looper is idled after each step that posts work.
 */
package com.example.bluetooth.le;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

	@Test
	public void connectDiscoverNotifyAndWriteThroughTheMeter() {
		MeterStandIn meter = new MeterStandIn("UT181A", "00:11:22:33:44:55");
		final List<Intent> received = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter();
		for (String a : new String[] { BluetoothLeService.ACTION_GATT_CONNECTED,
				BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED, BluetoothLeService.ACTION_DATA_AVAILABLE }) {
			filter.addAction(a);
		}
		Context context = RuntimeEnvironment.getApplication();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				received.add(intent);
			}
		}, filter);

		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		assertTrue(service.initialize());
		// A null address must be refused, and the assertions at index 0 and 1 also show that it
		// queued no broadcast.
		assertFalse(service.connect(null));
		assertTrue(service.connect("00:11:22:33:44:55"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BluetoothLeService.ACTION_GATT_CONNECTED, received.get(0).getAction());
		assertEquals(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED, received.get(1).getAction());

		// The meter offers a single service, so index 0 is the transparent one.
		BluetoothGattService transparent = service.getSupportedGattServices().get(0);
		service.setCharacteristicNotification(transparent.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_TX), true);
		// Switching notifications on must write the 0x2902 descriptor, which is what notifying
		// checks.
		assertTrue(meter.notifying());

		// Bytes 0 to 24 make each chunk checkable: the meter sends 20 bytes, then 5, so the last
		// byte, 24, lands at index 4 of the second broadcast.
		byte[] frame = new byte[25];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) i;
		}
		meter.send(frame);
		shadowOf(Looper.getMainLooper()).idle();
		byte[] first = received.get(2).getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
		byte[] second = received.get(3).getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
		assertEquals(20, first.length);
		assertEquals(5, second.length);
		assertEquals(24, second[4]);

		BluetoothGattCharacteristic rx = transparent.getCharacteristic(SampleGattAttributes.CHR_ISSC_TRANS_RX);
		rx.setValue(new byte[] { (byte) 0xab, (byte) 0xcd, 4 });
		service.writeCharacteristic(rx);
		// The meter records RX writes from the write callback, so a write that never completes
		// leaves commands empty and get(0) throws.
		assertArrayEquals(new byte[] { (byte) 0xab, (byte) 0xcd, 4 }, meter.commands().get(0));
	}
}
