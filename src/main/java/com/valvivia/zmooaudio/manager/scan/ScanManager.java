/*
 * Runs a timed Bluetooth Low Energy scan configured through its Builder. It uses either the legacy
 * startLeScan call or BluetoothLeScanner with one service-UUID filter per configured UUID. Both
 * scan callbacks feed handleLeScan, which drops unnamed devices and any results that arrive after
 * a stop. handleLeScan asks the optional IHandDeviceCallBack whether to keep each device and
 * stores kept devices by address in mDeviceMap. It then reports to IScanCallBack either a fresh
 * strongest-first list on every result or only newly seen devices. startScan posts a delayed
 * message to a main-looper handler, and that message calls stopScan, which clears the map and
 * notifies onScanStop.
 */
package com.valvivia.zmooaudio.manager.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ScanManager {

    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private IScanCallBack mScanCallBack;//扫描设备回调给外界
    private IHandDeviceCallBack mHandDeviceCallBack;
    /**
     * Selects the legacy BluetoothAdapter.startLeScan path, which does not use filterUUid.
     */
    private boolean useLowApi;
    /**
     * Guards against double starts and makes handleLeScan drop results once stopScan has run.
     */
    private boolean isScanning = false;
    private List<UUID> filterUUid;
    private long scanTime;
    /**
     * When true, every accepted result replaces its entry and the whole sorted list is sent again;
     * when false, only first sightings are reported.
     */
    private boolean refreshAlways;
    private LogUtil.Logger logger = LogUtil.Logger.getLogger(ScanManager.class);
    /**
     * Devices seen in the current scan, keyed by address; cleared at both start and stop.
     */
    private HashMap<String, BleDevice> mDeviceMap;


    /**
     * Any message stops the scan; startScan posts one after scanTime, and stopScan removes all
     * pending ones.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopScan();
        }
    };

    private ScanManager(Builder builder) {
        useLowApi = builder.useLowApi;
        filterUUid = builder.filterUUid;
        scanTime = builder.scanTime;
        refreshAlways = builder.refreshAlways;
        // The adapter is read once here; on a device without Bluetooth it stays null, and
        // startScan then logs and returns.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mDeviceMap = new HashMap<>();
    }

    public void startScan() {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            logger.e("蓝牙适配器不可用");
            return;
        }
        // A second start while scanning neither restarts the scan nor re-arms the timeout.
        if (isScanning) {
            return;
        }

        mDeviceMap.clear();
        isScanning = true;
        if (useLowApi) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // Balanced scan mode; with an empty UUID list no ScanFilter is built.
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
            List<ScanFilter> scanFilters = new ArrayList<>();
            for (UUID uuid : filterUUid) {
                ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build();
                scanFilters.add(scanFilter);
            }
            bluetoothLeScanner.startScan(scanFilters, scanSettings, mLargeLeScanCallBack);
        }
        //设置扫描时间
        Message message = Message.obtain();
        // Example: with the default 15000 ms, stopScan runs 15 seconds after this call unless the
        // scan was stopped earlier.
        handler.sendMessageDelayed(message, scanTime);
    }

    public void stopScan() {
        // Cleared first so that results delivered during teardown are discarded by handleLeScan.
        isScanning = false;
        handler.removeCallbacksAndMessages(null);
        if (mBluetoothAdapter == null) {
            return;
        }
        if (useLowApi) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        } else {
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(mLargeLeScanCallBack);
            }
        }
        if (mScanCallBack != null) {
            // Called even when no scan was running, because stopScan does not check isScanning.
            mScanCallBack.onScanStop();
        }
        mDeviceMap.clear();
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            handleLeScan(device, rssi, scanRecord);
        }
    };

    private final ScanCallback mLargeLeScanCallBack = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            int rssi = result.getRssi();
            // The raw advertisement bytes from the ScanRecord are passed on unchanged.
            byte[] scanRecord = result.getScanRecord().getBytes();
            handleLeScan(device, rssi, scanRecord);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results go through the same per-device path as single results.
            for (ScanResult result : results) {
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                byte[] scanRecord = result.getScanRecord().getBytes();
                handleLeScan(device, rssi, scanRecord);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };

    private void handleLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        String deviceName = device.getName();
        // Devices whose name is empty or the word NULL in any letter case, and devices with no
        // address, are skipped.
        if (device == null || TextUtils.isEmpty(deviceName) || "NULL".equalsIgnoreCase(deviceName) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }
        if (!isScanning) {
            return;
        }
        BleDevice bleDevice = new BleDevice();
        bleDevice.setRssi(rssi);
        bleDevice.setDevice(device);
        bleDevice.setAddress(device.getAddress());
        bleDevice.setDeviceName(deviceName);
        bleDevice.setScanRecord(scanRecord);
        logger.d("设备扫描到的地址:", device.getAddress(), " 设备名称:", device.getName());
        if (refreshAlways) {
            // Without a validator, every named device is accepted.
            boolean isCanAdd = mHandDeviceCallBack != null ? mHandDeviceCallBack.isDeviceValid(bleDevice) : true;
            if (!isCanAdd) {
                return;
            }
            // Putting by address keeps one entry per device, holding its latest RSSI and scan
            // record.
            mDeviceMap.put(device.getAddress(), bleDevice);

            if (mScanCallBack != null) {
                mScanCallBack.onDeviceFind(sort());
            }
        } else {
            boolean isCanAdd = mHandDeviceCallBack != null ? mHandDeviceCallBack.isDeviceValid(bleDevice) : true;
            if (!isCanAdd) {
                return;
            }
            // New devices are stored only while a scan callback is set; a device already seen is
            // not reported again during this scan.
            if (mScanCallBack != null && !mDeviceMap.containsKey(device.getAddress())) {
                // The single device is reported first, then the full sorted list that includes it.
                mScanCallBack.onDeviceFind(bleDevice);
                mDeviceMap.put(device.getAddress(), bleDevice);
                mScanCallBack.onDeviceFind(sort());
            }
        }
    }

    /**
     * Concatenates the values in index order. It first sums the lengths to size the result, then
     * copies each array at the running offset; for example, arrays of 3 and 5 bytes give 8 bytes,
     * with the second starting at offset 3.
     */
    private byte[] sparseArrayToArray(SparseArray<byte[]> sparseArray) {
        int countBytes = 0;
        for (int i = 0; i < sparseArray.size(); i++) {
            countBytes = countBytes + sparseArray.valueAt(i).length;
        }

        byte[] bArray = new byte[countBytes];
        int start = 0;
        for (int i = 0; i < sparseArray.size(); i++) {
            byte[] tempArray = sparseArray.valueAt(i);
            System.arraycopy(tempArray, 0, bArray, start, tempArray.length);
            start = start + tempArray.length;
        }

        return bArray;
    }

    private List<BleDevice> sort() {
        List<BleDevice> list = new ArrayList<>(mDeviceMap.values());
        //按信号强度从强到弱排序
        Collections.sort(list, (o1, o2) -> o2.getRssi() - o1.getRssi());
        return list;
    }

    public void setScanCallBack(IScanCallBack callBack) {
        this.mScanCallBack = callBack;
    }

    public void setHandDeviceCallBack(IHandDeviceCallBack handDeviceCallBack) {
        this.mHandDeviceCallBack = handDeviceCallBack;
    }

    public static final class Builder {

        private boolean useLowApi = false;
        private List<UUID> filterUUid = new ArrayList<>();
        /**
         * Defaults: the newer scanner API, no UUID filters, a 15-second scan and a full-list
         * refresh on every result.
         */
        private long scanTime = 15 * 1000;
        private boolean refreshAlways = true;

        public Builder useLowApi(boolean useLowApi) {
            this.useLowApi = useLowApi;
            return this;
        }

        public Builder filterUUid(List<UUID> uuids) {
            // The list reference is stored and iterated at each startScan using the new scanner
            // API.
            this.filterUUid = uuids;
            return this;
        }

        public Builder scanTime(long time) {
            this.scanTime = time;
            return this;
        }

        public Builder refreshAlways(boolean refreshAlways) {
            this.refreshAlways = refreshAlways;
            return this;
        }

        /**
         * The only way to construct a ScanManager; callbacks are attached afterwards through the
         * setters.
         */
        public ScanManager build() {
            return new ScanManager(this);
        }
    }
}
