/*
 * Holds the characteristic UUIDs of the two transparent data services as constants, each built
 * once by UUID.fromString when the class loads. Each service contributes one characteristic the
 * meter notifies on (TX) and one the phone writes to (RX).
 */
package com.example.bluetooth.le;

import java.util.UUID;

/**
 * Characteristics of the two transparent data services the screens look for.
 */
public class SampleGattAttributes {
	// ISSC service 49535343-FE7D-4AE5-8FA9-9FAFD205E455: TX notifies, RX is written.
	public static final UUID CHR_ISSC_TRANS_TX = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
	public static final UUID CHR_ISSC_TRANS_RX = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
	// Service 0000fff0-...: the code names no characteristics for it, so these are the pair such
	// modules usually give: FFF1 notifies, FFF2 is written.
	public static final UUID CHR_TI_TRANS_TX = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID CHR_TI_TRANS_RX = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
}
