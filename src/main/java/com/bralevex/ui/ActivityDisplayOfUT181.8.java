package com.bralevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.DebugUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class ActivityDisplayOfUT181 extends Activity {
    private final static String TAG = ActivityDisplayOfUT181.class
            .getSimpleName();

    private String filenameTemp;
    private byte[] iDMMPackageAll;
    private String mDeviceAddress;
    private BluetoothLeService mBluetoothLeService;
    private String mDialogConfirmSaveShow_EmptyMessage;
    private String mDialogConfirmSaveShow_RenameMessage;
    private String mDialogTitle;
    private String mshowWaitDialog_SaveMessage;
    private boolean serviceBindFlag = false;
    /**
     * Holds the same bytes as intNewData for the frame being received.
     */
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    protected ViewHandler mViewHandler;

    /**
     * Parsed frame, one unsigned byte per int. Once a frame starts, [0] and [1] hold 171 and 205.
     */
    private int[] intNewData = new int[0x10000];

    // 数据的总长度
    private int intLength = 0;
    private int mSELECTTime = 0;
    private int mMAXMINTime = 0;
    /**
     * Starts below 0x4000, so no selection is derived until a measurement frame arrives.
     */
    private int mFunctionCode = 0x1111;
    private int mOldFunctionCode = 0x1111;
    private HashMap<String, String> mDataHashMap = new HashMap<>();
    // 保存记录的条数
    private int mDataCount = 0;

    private int mSaveFlag = 0;
    // 0=实时, 1=记录, 2=数据交换
    private int mModeFlag = 0;

    // 数据交换状态标志位（1为趋势）
    private int mDataTransferFlag = 0;

    // 数据交换存储状态标志位
    private int mDataTransferOfSave = 0;
    private int mDataTransferOfSaveCount = 0;

    private int mDataTransferOfSaveReadIndex = 0;

    private int mDataTransferOfTrendReadIndex = 0;

    // 数据交换趋势状态标志位
    private int mDataTransferOfTrend = 0;
    private int mDataTransferOfTrendDataCount = 0;
    // 趋势记录笔数
    private int mTrendRecordNumber = 0;

    private int mRecDataOk = 0;

    // 标识波特率是否设置成功
    private int mBaudOKFlag = 0;

    /**
     * 判断接收的数据是否完整且正确的标识
     */

    private int startflag = 0;
    private int receiveflag = 0;

    // 读取数据交换趋势的文件标志位
    private int mReadTrendFileFlag = 0;
    private int mRECORDTIME = 0;
    //实时与趋势判断标识
    private int mRECORDData = 0;

    //查看是否显示在警告状态
    private int mLowFlag = 0;

	// 存储文件的路径
    private void mSaveFile(String filename) {

        // Creates the target CSV under /sdcard/UT181 according to mModeFlag. On success it shows
        // the wait dialog and posts 4109 after 100 ms. An existing file is never overwritten; it
        // gets the rename prompt instead. An empty name gets the empty-name prompt and creates
        // nothing. filenameTemp is set even when creation fails.
        if (filename.length() == 0)// 未输入要保存的文件名称
        {
            DialogConfirmClearShow(mDialogTitle,
                    mDialogConfirmSaveShow_EmptyMessage);
        } else {
            // 创建SD卡目录 /sdcard/UT181
            File fileM = new File("/sdcard/UT181");
            if (!fileM.exists()) {
                try {
                    fileM.mkdirs();
                } catch (Exception e) {
                }
            }
            // Mode 0 saves to Realtime, 1 to Datalogging, and 2 to Datatransfer/Trend or
            // Datatransfer/Save. Any other mode does nothing.
            switch (mModeFlag) {
                case 0:
                    File filel = new File("/sdcard/UT181/Realtime");
                    if (!filel.exists()) {
                        try {
                            filel.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Realtime/" + filename + ".csv";
                    File filer = new File(filenameTemp);
                    if (!filer.exists()) {
                        try {
                            // createNewFile throws if a parent directory could not be made above.
                            // The exception is swallowed, so neither the dialog nor message 4109
                            // appears.
                            filer.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
                            Message msg = mViewHandler
                                    .obtainMessage(4109);
                            msg.what = 4109;
                            mViewHandler.sendMessageDelayed(msg, 100);
                        } catch (Exception e) {
                        }
                    } else {
                        DialogConfirmClearShow(mDialogTitle,
                                mDialogConfirmSaveShow_RenameMessage);
                    }
                    break;
                case 1:
                    File filel1 = new File("/sdcard/UT181/Datalogging");
                    if (!filel1.exists()) {
                        try {
                            filel1.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Datalogging/" + filename + ".csv";
                    File filer1 = new File(filenameTemp);
                    if (!filer1.exists()) {
                        try {
                            filer1.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
                            Message msg = mViewHandler
                                    .obtainMessage(4109);
                            msg.what = 4109;
                            mViewHandler.sendMessageDelayed(msg, 100);
                        } catch (Exception e) {
                        }
                    } else {
                        DialogConfirmClearShow(mDialogTitle,
                                mDialogConfirmSaveShow_RenameMessage);
                    }
                    break;
                case 2:
                    File filel2 = new File("/sdcard/UT181/Datatransfer");
                    if (!filel2.exists()) {
                        try {
                            filel2.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    if (mDataTransferFlag == 1) {
                        File filel5;
                        // Trend data with mRECORDData == 1 is filed with the real-time saves, not
                        // under Datatransfer/Trend.
                        if (mRECORDData == 1){
                            filel5 = new File("/sdcard/UT181/Realtime");
                        }else{
                            filel5 = new File("/sdcard/UT181/Datatransfer/Trend");
                        }
                        if (!filel5.exists()) {
                            try {
                                filel5.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        if (mRECORDData == 1) {
                            filenameTemp = "/sdcard/UT181/" +
                                    "Realtime/" + filename + ".csv";
                        }else{
                            filenameTemp = "/sdcard/UT181/Datatransfer/Trend/" +
                                    filename + ".csv";
                        }
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
                                Message msg = mViewHandler
                                        .obtainMessage(4109);
                                msg.what = 4109;
                                mViewHandler.sendMessageDelayed(msg, 100);
                            } catch (Exception e) {
                            }
                        } else {
                            DialogConfirmClearShow(mDialogTitle,
                                    mDialogConfirmSaveShow_RenameMessage);
                        }
                    } else {
                        File filel3 = new File("/sdcard/UT181/Datatransfer/Save");
                        if (!filel3.exists()) {
                            try {
                                filel3.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        filenameTemp = "/sdcard/UT181/Datatransfer/Save/"
                                + filename + ".csv";
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
                                Message msg = mViewHandler
                                        .obtainMessage(4109);
                                msg.what = 4109;
                                mViewHandler.sendMessageDelayed(msg, 100);
                            } catch (Exception e) {
                            }
                        } else {
                            DialogConfirmClearShow(mDialogTitle,
                                    mDialogConfirmSaveShow_RenameMessage);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 判断存储文件的路径
    private void mSaveFileOperation(String filename) {

        // Same layout and checks as mSaveFile. The only difference is that the prompts go through
        // DialogConfirmSaveShow instead of DialogConfirmClearShow.
        if (filename.length() == 0)// 未输入要保存的文件名称
        {
            DialogConfirmSaveShow(mDialogTitle,
                    mDialogConfirmSaveShow_EmptyMessage);
        } else {
            // 创建SD卡目录 /sdcard/UT181
            File fileM = new File("/sdcard/UT181");
            if (!fileM.exists()) {
                try {
                    fileM.mkdirs();
                } catch (Exception e) {
                }
            }
            switch (mModeFlag) {
                case 0:
                    File filel = new File("/sdcard/UT181/Realtime");
                    if (!filel.exists()) {
                        try {
                            filel.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Realtime/" + filename + ".csv";
                    File filer = new File(filenameTemp);
                    if (!filer.exists()) {
                        try {
                            filer.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
                            Message msg = mViewHandler
                                    .obtainMessage(4109);
                            msg.what = 4109;
                            mViewHandler.sendMessageDelayed(msg, 100);
                        } catch (Exception e) {
                        }
                    } else {
                        DialogConfirmSaveShow(mDialogTitle,
                                mDialogConfirmSaveShow_RenameMessage);
                    }
                    break;
                case 1:
                    File filel1 = new File("/sdcard/UT181/Datalogging");
                    if (!filel1.exists()) {
                        try {
                            filel1.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    filenameTemp = "/sdcard/UT181/Datalogging/" + filename + ".csv";
                    File filer1 = new File(filenameTemp);
                    if (!filer1.exists()) {
                        try {
                            filer1.createNewFile();
                            showWaitDialog(mDialogTitle,
                                    mshowWaitDialog_SaveMessage);
                            Message msg = mViewHandler
                                    .obtainMessage(4109);
                            msg.what = 4109;
                            mViewHandler.sendMessageDelayed(msg, 100);
                        } catch (Exception e) {
                        }
                    } else {
                        DialogConfirmSaveShow(mDialogTitle,
                                mDialogConfirmSaveShow_RenameMessage);
                    }
                    break;
                case 2:
                    File filel2 = new File("/sdcard/UT181/Datatransfer");
                    if (!filel2.exists()) {
                        try {
                            filel2.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    if (mDataTransferFlag == 1) {
                        File filel5;
                        if (mRECORDData == 1){
                            filel5 = new File("/sdcard/UT181/Realtime");
                        }else{
                            filel5 = new File("/sdcard/UT181/Datatransfer/Trend");
                        }
                        if (!filel5.exists()) {
                            try {
                                filel5.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        if (mRECORDData == 1) {
                            filenameTemp = "/sdcard/UT181/" +
                                    "Realtime/" + filename + ".csv";
                        }else{
                        filenameTemp = "/sdcard/UT181/Datatransfer/Trend/" +
                                filename + ".csv";
                        }
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
                                Message msg = mViewHandler
                                        .obtainMessage(4109);
                                msg.what = 4109;
                                mViewHandler.sendMessageDelayed(msg, 100);
                            } catch (Exception e) {
                            }
                        } else {
                            DialogConfirmSaveShow(mDialogTitle,
                                    mDialogConfirmSaveShow_RenameMessage);
                        }
                    } else {
                        File filel3 = new File("/sdcard/UT181/Datatransfer/Save");
                        if (!filel3.exists()) {
                            try {
                                filel3.mkdirs();
                            } catch (Exception e) {
                            }
                        }
                        filenameTemp = "/sdcard/UT181/Datatransfer/Save/"
                                + filename + ".csv";
                        File filer2 = new File(filenameTemp);
                        if (!filer2.exists()) {
                            try {
                                filer2.createNewFile();
                                showWaitDialog(mDialogTitle,
                                        mshowWaitDialog_SaveMessage);
                                Message msg = mViewHandler
                                        .obtainMessage(4109);
                                msg.what = 4109;
                                mViewHandler.sendMessageDelayed(msg, 100);
                            } catch (Exception e) {
                            }
                        } else {
                            DialogConfirmSaveShow(mDialogTitle,
                                    mDialogConfirmSaveShow_RenameMessage);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 写文件函数
    public void writefile(String filedir) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // 创建FileWriter对象，用来写入字符流
            fw = new FileWriter(filedir, true); // 实例化fw的时候传入一个true，用来向保存的数据中追加数据
            bw = new BufferedWriter(fw); // 将缓冲对文件的输出
            // The file is opened for append, so every call writes this header again, even into a
            // file that already holds rows. Each field ends with a tab before its comma.
            String myreadline = "Number\t," + "Function\t," +
                    "Range\t," + "Main\t," + "Unit\t," + "Judge\t," + "Aux1\t,"
                    + "Unit\t," + "Aux2\t," + "Unit\t," + "Aux3\t," + "Unit\t,"
                    + "Date\t," + "Time\t," ;
            bw.write(myreadline);
            bw.newLine();
            bw.flush();
            // 保存多条记录到文件
            for (int i = 1; i <= mDataCount; i++) {
                String tmpStr = "" + i;
                String myreadline1 = mDataHashMap.get(tmpStr + "N") + "\t"
                        + ","
                        + mDataHashMap.get(tmpStr + "M") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "R") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "MV") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "MU") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "J") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A1") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A1U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A2") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A2U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A3") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "A3U") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "D") + "\t" + ","
                        + mDataHashMap.get(tmpStr + "T") + "\t" + ","
                        ;
                bw.write(myreadline1);
                bw.newLine();
                bw.flush(); // 清空bw中的数据
            }
            bw.close();
            fw.close();
            // The low-state clear happens only after a successful write. An IOException leaves
            // mLowFlag and mSaveFlag untouched.
            if (mLowFlag == 1){
                mLowFlag = 0;
                makeClear();
                mSaveFlag = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e1) {
            }
        }
    }

    // 重新连接设备
    private void reconnectToDevice() {

        // Only the address is checked; the service must still be bound when this runs.
        if (mDeviceAddress != null) {
            mBluetoothLeService.reconnect(mDeviceAddress);
        }
    }

    // 断开连接
    void bluetoothDisconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        // The flag keeps unbindService from running twice, which would throw for a connection that
        // is no longer bound.
        if (serviceBindFlag) {
            serviceBindFlag = false;
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }

        // Drops any partial frame so the next connection starts from an empty buffer. intNewData
        // and the receive flags are left as they are.
        bytes.reset();
        Bundle msg = new Bundle();
        updateView(4102, msg);
    }

    /**
     * 用String数在TextView中显示顺序返回。注意：数组长度小于列数时，多余列数不予处理
     */
    public static final void fill(ViewGroup container, String[] values) {
        // Extra values or extra child views are ignored. Every child within the counted range must
        // be a TextView.
        if (container == null || values == null)
            return;
        int columCount = Math.min(container.getChildCount(), values.length);
        for (int i = 0; i < columCount; i++) {
            final TextView item = (TextView) container.getChildAt(i);
            if (item != null)
                item.setText(values[i]);
        }
    }

    // 接收到数据的处理
    private void onEcho(byte[] data) {

        StringBuffer sb = new StringBuffer();
        if (data == null) {
            sb.append("Received empty data");
        } else {
            // Set for every non-null chunk; frame handling below may clear it again.
            mRecDataOk = 1;
            for (int i = 0; i < data.length; i++) {

                int intData = data[i];
                intData = intData & 0xff;

                if (receiveflag == 1) {
                    // The buffer holds 0x10000 (65536) values. A longer frame is discarded whole,
                    // and receiving resumes only at the next 171, 205 pair.
                    if (intLength >= intNewData.length) {
                        // 数据长度超出缓冲区，丢弃当前帧
                        receiveflag = 0;
                        startflag = 0;
                        bytes.reset();
                        intLength = 0;
                        continue;
                    }
                    bytes.write(intData);

                    intNewData[intLength++] = intData;
                    if (bytes.size() > 4) {
                        // Bytes [2] and [3] hold a little-endian count of the bytes after the
                        // four-byte header, so the frame is complete when intLength - 4 equals it;
                        // e.g. a 10-byte frame carries [2]=6, [3]=0. This is tested after every
                        // byte, and a frame whose stated length is never reached keeps collecting
                        // until the buffer limit below.
                        int tmpbytetag = intLength - 4;

                        //判断数据长度足够
                        if (intNewData[2] == (tmpbytetag % 256)
                                && (intNewData[3] == (tmpbytetag / 256)))// 判断取到的接收数据中的有效长度是否足够
                        {
                            // This message is posted as soon as the length matches, before the
                            // checksum is verified, so a type-5 frame with a bad checksum still
                            // triggers it.
                            if (intNewData[4] == 5
                                    && mModeFlag == 2) {
                                Message msg1 =
                                        mViewHandler.obtainMessage(4112);
                                msg1.what = 4112;
                                mViewHandler.sendMessageDelayed(msg1, 200);
                            }
                            receiveflag = 0;// 使接收标志位从新置0
                            //数据校验
                            int tmp_sum_check = 0;
                            // The checksum is the plain sum of bytes from index 2 up to, but not
                            // including, the last two bytes, which hold it low byte first; e.g. a
                            // sum of 0x0123 must end the frame with 0x23, 0x01.
                            for (int j = 2; j < intLength - 2; j++) {
                                tmp_sum_check += intNewData[j];
                            }
                            //数据完整且正确
                            if (tmp_sum_check / 256 == intNewData[intLength - 1] && tmp_sum_check % 256 == intNewData[intLength - 2]) {
                                // MAXMIN标志位
                                if ((intNewData[5] & 0x20) == 0x20) {
                                    mMAXMINTime = 1;
                                } else {
                                    mMAXMINTime = 0;
                                }
                                /**
                                 * 存储模式
                                 */
                                if (intNewData[4] == 1)// 查询存储结果
                                {
                                    if (intNewData[4] == 1)// 判断当前接收的数据是查询存储笔数
                                    {
                                        // The follow-up request depends on which transfer is
                                        // waiting in state 2. A pending save is served first, and
                                        // the trend request is sent only when no save is in state
                                        // 2.
                                        if (mDataTransferOfSave == 2)
                                        {
                                            if (mRecDataOk == 1) {
                                                mRecDataOk = 0;

                                            }
                                            String tmpReadHistoryDataStr = "abcd0300080b00";

                                            write(tmpReadHistoryDataStr);
                                        } else if (mDataTransferOfTrend == 2) {
                                            mTrendRecordNumber = 0;
                                            String tmpReadTrendDataStr = "abcd03000e1100";
                                            write(tmpReadTrendDataStr);
                                        }

                                    }
                                    /**
                                     * 实时模式、记录模式
                                     */
                                } else if (intNewData[4] == 2)// 判断当前接收的数据是测量数据
                                {
                                    mBaudOKFlag = 1;
                                    // The function code is [8] as high byte and [7] as low byte;
                                    // e.g. [7]=0x11, [8]=0x42 gives 0x4211, whose top nibble 4
                                    // passes the 0x4000 test and whose 0x0F00 nibble sets
                                    // mSELECTTime to 2. Codes below 0x4000 leave mSELECTTime
                                    // unchanged.
                                    mFunctionCode = intNewData[8];
                                    mFunctionCode = mFunctionCode << 8;
                                    mFunctionCode += intNewData[7];
                                    if ((mFunctionCode & 0xF000) >= 0x4000) {
                                        // The selection is recomputed only when the high byte
                                        // changes. A new high byte whose 0x0F00 nibble is outside
                                        // 1 to 3 leaves mSELECTTime at 1.
                                        if ((mFunctionCode & 0xFF00) != (mOldFunctionCode & 0xFF00)) {
                                            mSELECTTime = 1;
                                            mOldFunctionCode = mFunctionCode;
                                            switch (mFunctionCode & 0x0F00) {
                                                case 0x0100:// sel1
                                                    mSELECTTime = 1;
                                                    break;
                                                case 0x0200:// sel2
                                                    mSELECTTime = 2;
                                                    break;
                                                case 0x0300:// sel3
                                                    mSELECTTime = 3;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    // Snapshot of the whole frame, header and checksum included.
                                    iDMMPackageAll = bytes.toByteArray();
                                    if (mModeFlag != 2) {

                                        mRecDataOk = 1;
                                        // In real-time mode repeatFilter runs only while mSaveFlag
                                        // is 0.
                                        if (mSaveFlag == 0 && mModeFlag == 0) {
                                            repeatFilter(mDataHashMap);
                                        }
                                    } else {
                                        mRecDataOk = 0;
                                        if ((intNewData[6] & 0x20) == 0x20) // 判断记录模式数据是否接收完
                                        {
                                            bytes.reset();
                                            // Resetting bytes before the snapshot leaves
                                            // iDMMPackageAll empty once bit 0x20 of [6] marks the
                                            // last record.
                                            iDMMPackageAll = bytes.toByteArray();
                                            mRECORDTIME = 0;
                                            if (mSaveFlag == 0) {
                                                repeatFilter(mDataHashMap);
                                            }

                                        }
                                    }

                                } else if (intNewData[4] == 3) // 判断当前接收的数据是存储读取结果
                                {
                                    if (mModeFlag == 2) {
                                        // The read index starts at 1 when the count arrives. With
                                        // a count of 3, the first two type-3 frames advance it and
                                        // the third ends the transfer and posts 4121.
                                        if (mDataTransferOfSaveReadIndex < mDataTransferOfSaveCount)// 从第一笔开始读，根据已存储的总笔数判断本次读是否为最后一笔记录
                                        {
                                            mDataTransferOfSaveReadIndex++;
                                        } else// 最后一笔记录已读完
                                        {
                                            mDataTransferOfSave = 0;

                                            bytes.reset();
                                            iDMMPackageAll = bytes.toByteArray();
                                            Message msg = mViewHandler
                                                    .obtainMessage(4121);
                                            msg.what = 4121;
                                            mViewHandler.sendMessageDelayed(msg, 300);
                                        }

                                        if (mSaveFlag == 0 && mModeFlag == 2) {
                                            // For stored records the MAXMIN bit is taken from [9]
                                            // instead of [5], overriding the value set above for
                                            // this frame.
                                            if ((intNewData[9] & 0x20) == 0x20)// 判断MAXMIN按钮

                                            {
                                                mMAXMINTime = 1;
                                            } else {
                                                mMAXMINTime = 0;
                                            }
                                            repeatFilter(mDataHashMap);
                                        }
                                    }

                                } else if (intNewData[4] == 4)// 存储Clear后的返回指令
                                {

                                    if (mModeFlag == 2) {
                                        mDataCount = 0;
                                        if (!mDataHashMap.isEmpty()) {
                                            // The record count is reset together with the map, so
                                            // writefile never looks up keys of discarded records.
                                            mDataHashMap.clear();
                                        }
                                        mDataTransferOfTrendDataCount = 0;
                                        mReadTrendFileFlag = 0;
                                        Message msg = mViewHandler
                                                .obtainMessage(4111);
                                        msg.what = 4111;
                                        mViewHandler.sendMessageDelayed(msg, 300);
                                    }

                                } else if (intNewData[4] == 114) {
                                    if (mModeFlag == 2) {
                                        if (intNewData[5] == 8)// 判断当前接收的数据是存储笔数
                                        {
                                            mDataTransferOfSave = 3;
                                            // The record count is little-endian in [6] and [7];
                                            // e.g. [6]=0x2C, [7]=0x01 gives 300. A count of 0
                                            // drops straight back to state 0, so no read is
                                            // scheduled.
                                            mDataTransferOfSaveCount = (int) (intNewData[7]);
                                            mDataTransferOfSaveCount = mDataTransferOfSaveCount << 8;
                                            mDataTransferOfSaveCount += (int) (intNewData[6]);
                                            DebugUtil.e(TAG, "设备存储笔数：" + mDataTransferOfSaveCount);
                                            mDataTransferOfSaveReadIndex = 1;

                                            if (!mDataHashMap.isEmpty()) {
                                                mDataHashMap.clear();
                                                mDataCount = 0;
                                            }
                                            if (mDataTransferOfSaveCount == 0) {
                                                mDataTransferOfSave = 0;
                                            }
                                        } else if (intNewData[5] == 14)// 判断当前接收的数据是趋势数据
                                        {
                                            mDataTransferOfTrend = 3;
                                            // The trend count uses the same little-endian layout
                                            // as the save count. The first summary read starts
                                            // only when the count is nonzero.
                                            mTrendRecordNumber = (int) (intNewData[7]);
                                            mTrendRecordNumber = mTrendRecordNumber << 8;
                                            mTrendRecordNumber += (int) (intNewData[6]);
                                            mDataTransferOfTrendReadIndex = 1;

                                            if (!mDataHashMap.isEmpty()) {
                                                mDataHashMap.clear();
                                                mDataCount = 0;
                                            }
                                            if (mTrendRecordNumber == 0) {
                                                mDataTransferOfTrend = 0;
                                            }
                                            if (mDataTransferOfTrend == 3) {
                                                readDataTransferOfTrendZhaiYao(mDataTransferOfTrendReadIndex);
                                            }

                                        }
                                    }
                                }
                            }

                            // These follow-up messages sit outside the checksum test, so while the
                            // flags are set any frame of matching length posts them again, even
                            // one that fails the checksum.
                            if (mDataTransferOfSave == 3) {
                                Message msg = mViewHandler
                                        .obtainMessage(4116);
                                msg.what = 4116;
                                mViewHandler.sendMessageDelayed(msg, 300);
                            }

                            if (mReadTrendFileFlag == 1) {
                                Message msg = mViewHandler
                                        .obtainMessage(4111);
                                msg.what = 4111;
                                mViewHandler.sendMessageDelayed(msg, 300);
                            }
                        }

                    }

                } else {
                    // Only 171 immediately followed by 205 opens a frame. Any other byte after
                    // 171, including a second 171, clears startflag, and bytes outside a frame are
                    // dropped.
                    if (startflag == 1) {
                        if (intData == 205) {
                            receiveflag = 1;
                            bytes.reset();

                            intLength = 0;
                            // The header bytes are stored too because all frame offsets count from
                            // the 171 byte: length at [2] and [3], type at [4], flags from [5] on.
                            intNewData[intLength++] = 171;
                            intNewData[intLength++] = 205;

                            bytes.write(171);
                            bytes.write(205);
                        }
                        startflag = 0;
                    } else if (intData == 171) {
                        startflag = 1;
                    }
                }
            }

        }
    }

}
