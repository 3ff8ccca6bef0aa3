/*
 * Scans for Bluetooth LE devices for a fixed period, lists each device address once, and hands the
 * chosen device's name and address back to the calling screen. onCreate sets the texts and the
 * list, and reads the meter type from the "iDMMType" extra. The scan button runs startScan and
 * then scanLeDevice(true), which starts the scan and schedules a timeout. Each scan callback is
 * posted to the UI thread and goes to uiAppendDevice, which adds only new addresses and counts
 * them in deviceCount. When the timeout fires, it reads that count and posts a found or not-found
 * status to handler. Clicking a row stops the scan, sets a result intent built for the meter type,
 * and finishes.
 */
package com.example.bluetooth.le;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevex.ui.ActivityDisplayOfUT171;
import com.bralevex.ui.ActivityDisplayOfUT181;
import com.bralevex.ui.ActivityDisplayOfUT71;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 扫描BLE设备并以列表显示，用户选择设备后将设备名称和地址作为结果返回
 */
public class ActivityDevicesList extends Activity {
    private final static String TAG = ActivityDevicesList.class.getSimpleName();

    // 创建非持久化存储键值
    private final static String sName = "_name";
    private final static String sAddr = "_address";
    private final static String sExtra = "_come_from";
    /**
     * The sDevice entry is stored in each record, but it is not in the adapter's from array, so it
     * is never displayed.
     */
    private final static String sDevice = "_bluetooth_device";

    // 定义DMM类型（UT71或UT181）
    private final static int UT71 = 1;
    /**
     * These values are compared with the "iDMMType" extra in ItemClickListener to choose the
     * result intent.
     */
    private final static int UT171 = 2;
    private final static int UT181 = 3;

    /**
     * Guards startScan, so a tap during a running scan does not start a second scan or a second
     * timeout.
     */
    private boolean mScanning;// 是否正在扫描
    /**
     * Record i backs ListView row i through the SimpleAdapter, so onItemClick reads the clicked
     * device with mRecords.get(position).
     */
    private List<Map<String, Object>> mRecords; // 要显示在ListView的条目
    /**
     * Used only to post the scan timeout runnable; status texts go through the separate handler
     * field.
     */
    private Handler mHandler; // 主线程的UI操作消息Handler

    // 定义UI按键和字符串，以根据选择语言设置
    private String mScanStr, mClickToScanStr, mScanningStr, mScanningFoundStr, mScanningNotFoundStr;

    private TextView mConnectTip;
    private ListView mListView; // 要显示的LIST
    private BaseAdapter mAdapter;
    private int iDMMTypeFlag = 0;
    /**
     * Counts new unique devices added since the last timeout. The timeout reads it to choose the
     * status message and resets it to zero when it is above zero.
     */
    private int deviceCount = 0;

    /**
     * Handler change
     */
    private static final int Scanning_MESSAGE = 0x1001;
    private static final int ScanningFound_MESSAGE = 0x1002;
    private static final int ScanningNotFound_MESSAGE = 0x1003;

    /**
     * Created on the main thread in onCreate, so handleMessage sets mConnectTip from the UI thread
     * even when a message comes from the timeout runnable.
     */
    private Handler handler;

    private DebugUtil myLog;
    // Stops scanning after 10 seconds.
    private static final long SCAN_PERIOD = 10000;// 扫描超时
    private static final int REQUEST_ENABLE_BT = 1;// 蓝牙打开返回值
    private BluetoothAdapter mBluetoothAdapter;
    private Button mBtnScan;

    /**
     * 设置首选项和UI控件的语言
     */
    private void setLanguage() {
        // Only the country code is checked. A zh_CN locale gets the Chinese texts, while en_US or
        // zh_TW gets the English ones.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            mClickToScanStr = "请点击进行扫描";
            mScanningStr = "正在扫描设备...";
            mScanningFoundStr = "请选择连接设备";
            mScanningNotFoundStr = "没有发现设备";
            mScanStr = "扫描";
        } else {
            mClickToScanStr = "Please click to Scan";
            mScanningStr = "Scanning for devices...";
            mScanningFoundStr = "Please select a device to connect";
            mScanningNotFoundStr = "No Device Founded";
            mScanStr = "Scan";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setText below, since the string fields stay null until setLanguage
        // assigns them.
        setLanguage();
        mHandler = new Handler();
        // Use this check to determine whether BLE is supported on the device.
        // 检查是否支持BLE设备，如不支持则结束本Activity
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "ble_not_supported", Toast.LENGTH_SHORT).show();
            // finish() only asks for the activity to close; the rest of onCreate still runs after
            // it.
            finish();
        }

        // 初始化一个蓝牙adapter
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 如果制式手机不支持蓝牙或没有蓝牙适配器，则会返回一个“NULL”
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "error_bluetooth_not_supported", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The layout, the views, the adapter and the status handler are set up only in this
            // branch, that is, only when an adapter exists.
            setContentView(R.layout.activity_devices_list);

            mBtnScan = (Button) findViewById(R.id.btn_scan);
            mBtnScan.setText(mScanStr);

            mConnectTip = (TextView) findViewById(R.id.device_scan_result);
            mConnectTip.setText(mClickToScanStr);

            mListView = (ListView) findViewById(R.id.devices_list);
            mListView.setOnItemClickListener(new ItemClickListener());
            registerForContextMenu(mListView);
            initAdapter();

            Intent intent = getIntent();
            // getInt gives 0 when the key is absent. 0 matches none of UT71, UT171 or UT181, so a
            // later click finishes without a result.
            iDMMTypeFlag = intent.getExtras().getInt("iDMMType");
            deviceCount = 0;

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case Scanning_MESSAGE:
                            mConnectTip.setText(mScanningStr);
                            break;
                        case ScanningFound_MESSAGE:
                            mConnectTip.setText(mScanningFoundStr);
                            break;
                        case ScanningNotFound_MESSAGE:
                            mConnectTip.setText(mScanningNotFoundStr);
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 确保蓝牙在设备上是开启的,如没开启则请求Activity使能
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                // Asks the user to turn Bluetooth on; the outcome is tagged with
                // REQUEST_ENABLE_BT.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        // Resuming never starts a scan; scanning begins only from the scan button.
        scanLeDevice(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanLeDevice(false);
        // Clears the rows so the list starts empty after the activity comes back. deviceCount is
        // not reset here.
        resetList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanLeDevice(false);
    }

    /**
     * func:BLE扫描
     *
     * @param enable boolean参数：true-扫描 false-不扫描
     */

    private void scanLeDevice(final boolean enable) {
        // The timeout is posted before the scan starts. After SCAN_PERIOD it clears mScanning,
        // stops the scan, and reports the outcome.
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // For example, if three new devices arrived during the 10 s, deviceCount is 3
                    // and is reset to 0, and the "select a device" text is shown. If it is 0, the
                    // not-found text is shown.
                    if (deviceCount > 0) {
                        deviceCount = 0;
                        Message m = handler.obtainMessage();
                        m.what = ScanningFound_MESSAGE;
                        handler.sendMessage(m);
                    } else {
                        Message m = handler.obtainMessage();
                        m.what = ScanningNotFound_MESSAGE;
                        handler.sendMessage(m);
                    }
                }
            }, SCAN_PERIOD);
            // mScanning is set before startLeScan, so startScan refuses a new scan from this point
            // on.
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * func-Init BLE ListView adapter
     */
    private void initAdapter() {
        // Initializes list view adapter.
        String from[] = {sName, sAddr, sExtra};

        // records中为成员为Map的List
        mRecords = new ArrayList<Map<String, Object>>();

        // The from keys and the view ids pair up in order: name goes to row_title, address to
        // row_description, and extra to row_extra.
        mAdapter = new SimpleAdapter(this, mRecords, R.layout.row_device, from, new int[]{R.id.row_title, R.id.row_description, R.id.row_extra});

        mListView.setAdapter(mAdapter);
    }

    /**
     * func-BLE扫描按键监听
     *
     * @param v
     */
    public void onClickBtnScan(View v) {
        startScan();
    }

    private void startScan() {
        // The "scanning" status is queued before the scan starts, so the tip changes as soon as
        // the button is tapped.
        if (!mScanning) {
            Message m = handler.obtainMessage();
            m.what = Scanning_MESSAGE;
            handler.sendMessage(m);
            scanLeDevice(true);
        }
    }

    private void stopScan() {
        if (mScanning) {
            scanLeDevice(false);
        }
    }

    /**
     * func：清除列表上所有已显示的内容
     */
    private void resetList() {
        // Posted to the UI thread so the list and its adapter are changed only there.
        // notifyDataSetChanged after clear() makes the ListView drop the old rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecords.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 将给定的设备添加到列表框上
    private void appendDevices(final Iterable<BluetoothDevice> devices, final String extra) {
        // A null iterable adds nothing. Each device is posted as its own UI task with the same
        // extra text.
        if (devices != null) {
            Iterator<BluetoothDevice> iterator = devices.iterator();
            while (iterator.hasNext())
                appendDevice(iterator.next(), extra);
        }
    }


    private void appendDevice(final BluetoothDevice device, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiAppendDevice(device, extra);
            }
        });
    }

    /**
     * func：当发现新设备时，在列表框上添加所发现的新设备
     *
     * @param device the device
     * @param extra  列表条目上显示的附加信息
     */
    private void uiAppendDevice(BluetoothDevice device, String extra) {
        // The check is by address, so a device that advertises twenty times during one scan adds
        // one row and raises deviceCount once.
        if (uiIsInList(device) == false)// 如果所发现的设备未添加到列表
        {
            deviceCount++;
            Map<String, Object> record = new HashMap<String, Object>();
            // getName can be null for an unnamed device. SimpleAdapter then shows an empty title,
            // and onItemClick passes a null DEVICE_NAME.
            record.put(sName, device.getName());
            record.put(sAddr, device.getAddress());
            record.put(sDevice, device);
            record.put(sExtra, extra);
            mRecords.add(record);

            // Tells the ListView to redraw with the newly appended row.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断所发现的设备是否已添加到列表中
     *
     * @param device the device
     * @return 设备已列出：true 或 /  设备未列出：false
     */
    private boolean uiIsInList(BluetoothDevice device) {
        // Compares each record's stored address string in turn and returns true at the first
        // match. An empty list falls through to false.
        boolean bIsListed = true;

        Iterator<Map<String, Object>> iterator = mRecords.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> record = iterator.next();

            if (record.get(sAddr).toString().equals(device.getAddress()))
                return bIsListed;
        }
        bIsListed = false;

        return bIsListed;
    }


    /**
     * 设备扫描回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uiAppendDevice(device, "");
                }
            });
        }
    };


    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The scan is stopped before the result is set and the activity closes.
            stopScan();
            Intent intent;
            // Only UT71 (1), UT171 (2) and UT181 (3) set a result. Any other flag finishes without
            // setResult, so the caller receives the default RESULT_CANCELED and no device.
            switch (iDMMTypeFlag) {
                case UT71:
                    intent = new Intent(ActivityDevicesList.this, ActivityDisplayOfUT71.class);
                    // position indexes mRecords directly because the SimpleAdapter is backed by
                    // that same list. Name and address are stored as Strings, so the casts hold.
                    intent.putExtra("DEVICE_NAME", (String) mRecords.get(position).get(sName));
                    intent.putExtra("DEVICE_ADDRESS", (String) mRecords.get(position).get(sAddr));
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case UT171:
                    intent = new Intent(ActivityDevicesList.this, ActivityDisplayOfUT171.class);
                    intent.putExtra("DEVICE_NAME", (String) mRecords.get(position).get(sName));
                    intent.putExtra("DEVICE_ADDRESS", (String) mRecords.get(position).get(sAddr));
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case UT181:
                    intent = new Intent(ActivityDevicesList.this, ActivityDisplayOfUT181.class);
                    intent.putExtra("DEVICE_NAME", (String) mRecords.get(position).get(sName));
                    intent.putExtra("DEVICE_ADDRESS", (String) mRecords.get(position).get(sAddr));
                    setResult(Activity.RESULT_OK, intent);
                    break;
            }

            // Runs for every flag value, so any click closes the list even when no result was set.
            finish();
        }
    }
}
