/*
 * Keeps an insertion-ordered queue of Bluetooth addresses to pair and works through them one at a
 * time. For the current target it scans with the shared BtClient, connects when the target is
 * found, and watches its bond state until it bonds, fails past its retries or times out. addDevice
 * queues a device and, when nothing is in progress, starts the flow through startLoopThread. That
 * method initialises the client, starts a 30-second scan, registers the listener and posts a
 * two-minute timeout. Each ending (bonded, failed, timed out, removed) drops the address and
 * restarts the flow for the next queued device, or calls stop once the queue is empty.
 */
package com.valvivia.zmooaudio.bt;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.veldetra.sdk.bluetooth.bt.biz.client.BtClient;
import com.veldetra.sdk.bluetooth.bt.biz.client.ConnectionListener;
import com.veldetra.sdk.bluetooth.bt.biz.client.IClient;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BtNotifyDeviceControl;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.OSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Single shared instance. mBondDevice is the device being processed and stays in the queue map
 * until its round ends. isThreadRunning keeps startLoopThread from starting twice, and
 * currentCount counts retries against retryCount.
 */
public class BtBondTask {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BtBondTask.class);
    //新建实例
    private static final BtBondTask instance = new BtBondTask();


    // 待配对设备队列
    private static final HashMap<String, BondDevice> mBondDeviceHashMap = new LinkedHashMap<>();
    //当前启动的配对设备Device
    private BondDevice mBondDevice;
    //判断是否启动过
    private boolean isThreadRunning;
    //重试次数
    private int retryCount = 2;
    //当前次数
    private int currentCount;


    /**
     * Registered with BtClient in startLoopThread. The scan, bond and headset-service callbacks
     * check mBondDevice, so once stop has nulled it they do nothing.
     */
    private final ConnectionListener mBtConnectionListener = new ConnectionListener() {

        //发现设备
        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice, IClient iClient) {
            //没有需要绑定的设备
            if (mBondDevice == null) {
                // With no target there is nothing to match a scanned device against.
                BLEProtocolUtil.getInstance().writeZhBleResponse("绑定设备是空的..");
                return;
            }

            String targetAddress = mBondDevice.address;
            logger.d("扫描到设备:" + bluetoothDevice.getAddress(), "类型:", bluetoothDevice.getType(), "需要绑定的设备:", mBondDevice);
            BLEProtocolUtil.getInstance().writeZhBleResponse("扫描到设备:" + bluetoothDevice.getAddress() + "类型:" + bluetoothDevice.getType() + "需要绑定的设备:" + mBondDevice);
            //-------------------------扫描到的address是当前要绑定的目标address-----------
            if (!bluetoothDevice.getAddress().equals(targetAddress)) {
                // Other devices found during the scan are ignored and scanning goes on.
                return;
            }
            logger.d("找到设备");
            //-----------------蓝牙设备的type 1 经典 2低功耗 3双模 0未知 --------------------------------------------
            if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                // Because targetAddress was read from mBondDevice.address, matchAddress reduces to
                // the isHeadSet flag once the address check above has passed.
                boolean matchAddress = mBondDevice.isHeadSet && targetAddress.equals(mBondDevice.address);
                // 检测当前手机系统是不是vivo 或者  oppo  或者 REALME 或者小米
                boolean matchVendor = (OSUtil.isVivo() || OSUtil.isOppo() || OSUtil.isREALME()||OSUtil.isMiui());
                // A classic-only device is connected only when it was queued as a headset or
                // OSUtil reports one of the listed phone vendors; otherwise it is skipped and the
                // scan keeps running.
                if (matchAddress || matchVendor) {
                    logger.d("找到设备,开始连接");
                    BLEProtocolUtil.getInstance().writeZhBleResponse("找到设备,开始连接");
                    //发起连接之前先停止搜索
                    iClient.stopScanBTDevice();
                    //没有正在进行的连接时才发起连接
                    if (!iClient.isConnecting()) {
                        // The isConnecting check keeps repeated scan hits for the same address
                        // from starting a second connection attempt.
                        iClient.connect(bluetoothDevice);
                    }
                }
            } else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                // Dual-mode devices are connected whatever their headset flag or the phone vendor.
                iClient.stopScanBTDevice();
                BLEProtocolUtil.getInstance().writeZhBleResponse("找到设备,开始连接");
                logger.d("找到设备,开始连接");
                if (!iClient.isConnecting()) {
                    iClient.connect(bluetoothDevice);
                }
            } else {
                // Low-energy-only and unknown device types are only reported, so the scan simply
                // runs on until it finishes.
                BLEProtocolUtil.getInstance().writeZhBleResponse("设备不是双模的,不发起配对");
            }
        }

        @Override
        public void onScanStart(IClient iClient) {
            logger.d("扫描开始...");
        }

        @Override
        public void onScanFinished(IClient iClient) {
            logger.d("扫描结束..." + iClient.getConnectState());
            BLEProtocolUtil.getInstance().writeZhBleResponse("扫描结束..." + iClient.getConnectState());

            //没有在连接时 3秒后重新扫描
            if (!iClient.isConnecting()) {
                // When a scan ends with no connection in progress, a new 30-second scan starts
                // 3000 ms later. Scanning therefore repeats until the target is connected, the
                // timeout fires or stop runs.
                CommonUtil.postDelayed(() -> {
                    BtClient.getInstance().startScanBTDevice(30000L);
                }, 3000);
            }
        }


        @Override
        public void onDeviceBondStateChanged(BluetoothDevice bluetoothDevice, int state, IClient iClient) {
            // Bond events are ignored while idle or when they are for an address other than the
            // current target.
            if (mBondDevice == null) {
                return;
            }
            String targetAddress = mBondDevice.address;
            if (!bluetoothDevice.getAddress().equals(targetAddress)) {
                return;
            }
            switch (state) {
                case BluetoothDevice.BOND_NONE:
                    logger.d("设备配对结束 绑定失败");
                    BLEProtocolUtil.getInstance().writeZhBleResponse("设备配对结束 绑定失败" + targetAddress);
                    // 开启一轮新的尝试
                    if (currentCount < retryCount) {
                        // Worked example: retryCount is 2 and currentCount starts at 0. The first
                        // two BOND_NONE events each start a new 30-second scan (count 0→1, then
                        // 1→2), and the third falls through and drops the device. The two-minute
                        // timeout posted in startLoopThread keeps running across these retries.
                        BLEProtocolUtil.getInstance().writeZhBleResponse("重试", currentCount);
                        currentCount++;
                        iClient.startScanBTDevice(30000L);
                        return;
                    }
                    // getNextDevice skips the old mBondDevice's address, which was just removed
                    // here, so it yields the earliest remaining queued device.
                    mBondDeviceHashMap.remove(targetAddress);

                    mBondDevice = getNextDevice();
                    //清除超时控制
                    removeCancelDeviceRunnable();
                    if (mBondDevice != null) {
                        // Clearing the flag lets startLoopThread run again for the new target,
                        // which also resets currentCount and posts a fresh timeout.
                        isThreadRunning = false;
                        //再启动新的发现流程
                        startLoopThread();
                    } else {
                        stop();
                    }


                    break;
                case BluetoothDevice.BOND_BONDING:
                    logger.d("设备配对中");

                    BLEProtocolUtil.getInstance().writeZhBleResponse("设备配对中" + targetAddress);
                    break;
                case BluetoothDevice.BOND_BONDED:
                    logger.d("设备配对结束 绑定成功");
                    BLEProtocolUtil.getInstance().writeZhBleResponse("设备配对结束 绑定成功" + targetAddress);
                    // A successful bond ends this device's round the same way as a final failure,
                    // with no retry.
                    mBondDeviceHashMap.remove(targetAddress);
                    // 开启下一个设备的流程
                    mBondDevice = getNextDevice();
                    // 找到了没有必要再处理了 清除超时控制
                    removeCancelDeviceRunnable();
                    if (mBondDevice != null) {
                        isThreadRunning = false;
                        //启动新的发现流程
                        startLoopThread();
                    } else {
                        stop();
                    }
                    break;
            }


        }

        @Override
        public void onA2dpProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient iClient) {
            logger.d("a2dp 协议栈 状态改变:oldState " + oldState + " newState " + newState);
        }

        @Override
        public void onHeadSetProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient iClient) {
            logger.d("HeadSe 协议栈 状态改变:oldState " + oldState + " newState " + newState);

        }

        @Override
        public void onPermissionError(String s) {
            logger.d("权限错误:" + s);
        }

        @Override
        public void onA2dpServiceFind(BluetoothA2dp bluetoothA2dp, IClient iClient) {
            logger.d("a2dp服务已经找到...");

        }

        @Override
        public void onHeadSetServiceFind(BluetoothHeadset bluetoothHeadset, IClient iClient) {
            //handsfree已经找到了服务,需要去连接
            if (bluetoothHeadset == null || mBondDevice == null) {
                return;
            }
            String targetAddress = mBondDevice.address;
            //只连接已经配对的目标设备
            if (!iClient.isConnecting() && !iClient.isConnected() && PairedDeviceUtils.getPairedDevice(targetAddress) != null) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetAddress);
                BtClient.getInstance().connect(device);
            }
        }

        @Override
        public void onBleAclDisConnected(BluetoothDevice bluetoothDevice) {
            logger.d("BtClient 手动断开ble");
        }

        @Override
        public void openHeadSetProxyFailed(IClient iClient) {

        }

        @Override
        public void openA2dpFailed(IClient iClient) {

        }
    };

    private CancelDeviceBondRunnable cancelDeviceBondRunnable = new CancelDeviceBondRunnable();

    //获取单例
    public static BtBondTask getInstance() {
        return instance;
    }

    private void addDevice(BondDevice device) {
        // Rejects null, invalid addresses, addresses already queued and addresses the system
        // already has paired, so only new unpaired devices enter the queue.
        if (device == null) {
            return;
        }
        String address = device.address;
        if (!BluetoothUtil.checkBtAndAddress(address)) {
            return;
        }
        BLEProtocolUtil.getInstance().writeZhBleResponse("add address ", address, " before:", mBondDeviceHashMap.size());
        if (mBondDeviceHashMap.containsKey(device.address)) {
            BLEProtocolUtil.getInstance().writeZhBleResponse("设备已存在,不处理");
            return;
        }
        if (PairedDeviceUtils.getPairedDevice(address) != null) {
            BLEProtocolUtil.getInstance().writeZhBleResponse("已配对,不处理");
            return;
        }
        mBondDeviceHashMap.put(address, device);
        // Only a device added while idle starts processing; later ones wait in insertion order.
        if (mBondDevice == null) {
            mBondDevice = device;
            //启动发现流程进行配对
            startLoopThread();
        }
        BLEProtocolUtil.getInstance().writeZhBleResponse("add address after", mBondDeviceHashMap.size());

    }

    // 进入事件队列 配对
    public void addDevice(String address, boolean isHeadSet, ConnectDeviceInfoUtils.Company company) {
        // 1 确保当前BT的描述符合规范
        if (!BluetoothUtil.checkBtAndAddress(address)) {
            return;
        }
        // A null company drops the request without any log; the address check is repeated in the
        // private overload.
        if (company != null) {
            BondDevice bondDevice = new BondDevice(address, isHeadSet, company);
            addDevice(bondDevice);
        }
    }

    //离开事件队列
    public void removeDevice(String address) {
        BLEProtocolUtil.getInstance().writeZhBleResponse("remove address ", address, " before:", mBondDeviceHashMap.size());
        mBondDeviceHashMap.remove(address);
        BLEProtocolUtil.getInstance().writeZhBleResponse("remove address after", mBondDeviceHashMap.size());
        if (mBondDevice == null) {
            mBondDevice = getNextDevice();
            if (mBondDevice == null) {
                stop();
            }
            return;
        }
        // Removing the device in progress cancels its timeout and starts the next device, or stops
        // when none remain. Removing a waiting device only shortens the queue.
        if (mBondDevice.address.equals(address)) {
            mBondDevice = getNextDevice();
            if (mBondDevice != null) {
                removeCancelDeviceRunnable();
                // 重置以后再开启新一轮的运行流程
                isThreadRunning = false;
                startLoopThread();
            } else {
                // 停用当前任务的 设备队列为空
                stop();
            }
        }

    }

    //获取下一个设备
    private BondDevice getNextDevice() {
        // Iterates over a copy of the values. LinkedHashMap order means the earliest added device
        // other than the current one is returned, or null when the queue is empty or holds only
        // the current device.
        List<BondDevice> bondDevices = new ArrayList<>(mBondDeviceHashMap.values());
        for (int i = 0; i < bondDevices.size(); i++) {
            BondDevice temp = bondDevices.get(i);
            if (!temp.address.equals(mBondDevice.address)) {
                return temp;
            }
        }
        return null;
    }

    //开始处理当前设备的配对流程
    private void startLoopThread() {
        // Guards against restarting while a round is active; callers that switch devices clear
        // isThreadRunning first.
        if (isThreadRunning) {
            return;
        }

        // For ZYCX devices that are not headsets, a device-control command sent through HBManager
        // turns on BT broadcast before scanning begins.
        if (mBondDevice.company == ConnectDeviceInfoUtils.Company.ZYCX) {
            // ZYCX 非头戴设备需要先打开BT广播
            if (!mBondDevice.isHeadSet) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("zycx打开BT广播");
                HBManager.sendCmd(G9CmdWrapper.deviceControl(new BtNotifyDeviceControl(true)));
            }
        }

        BLEProtocolUtil.getInstance().writeZhBleResponse("开始处理设备", mBondDevice);
        isThreadRunning = true;
        // Each new target gets a fresh retry budget of retryCount rounds.
        currentCount = 0;//当前重试次数置为0
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.mBondDevice.address);
        //初始化客户端并开始扫描
        BtClient.getInstance().init(device);
        BtClient.getInstance().startScanBTDevice(30000L);
        BtClient.getInstance().setConnectionListener(mBtConnectionListener);
        // 发送超时设备的 runnable
        postCancelDeviceRunnable(mBondDevice.address);
    }

    //停止处理并清空队列
    private void stop() {
        BLEProtocolUtil.getInstance().writeZhBleResponse("停止处理...");
        isThreadRunning = false;
        // The client is released and re-initialised with a device built from the local adapter's
        // own address, so it is left initialised but not bound to any queued target.
        if (BtClient.getInstance().isInitialized()) {
            BtClient.getInstance().release();
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = defaultAdapter.getRemoteDevice(defaultAdapter.getAddress());
            BtClient.getInstance().init(device);
        }
        // The queue and timeout are cleared before mBondDevice is nulled, so later listener
        // callbacks reach their null checks and do nothing.
        mBondDeviceHashMap.clear();
        removeCancelDeviceRunnable();

        mBondDevice = null;
    }

    public void release() {
        stop();
    }

    // 操作之前有个超时设备的 runnable 待处理
    private void postCancelDeviceRunnable(String address) {
        BLEProtocolUtil.getInstance().writeZhBleResponse("开始发送超时设备线程", address);
        cancelDeviceBondRunnable.setAddress(address);
        // 2 * 60 * 1000 = 120000 ms. One runnable object is reused, and its address is overwritten
        // for each new target.
        CommonUtil.postDelayed(cancelDeviceBondRunnable, 2 * 60 * 1000);
    }

    private void removeCancelDeviceRunnable() {
        BLEProtocolUtil.getInstance().writeZhBleResponse("移除超时设备线程", cancelDeviceBondRunnable.getAddress());
        // Removal is by runnable instance, so the pending timeout is cancelled whichever address
        // it currently holds.
        CommonUtil.removeRunnable(cancelDeviceBondRunnable);
    }

    //这里的超时是2分钟 出队移除配对设备的操作
    private class CancelDeviceBondRunnable implements Runnable {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            BLEProtocolUtil.getInstance().writeZhBleResponse("CancelDeviceBondRunnable removeBindDevice", address);
            // When the timeout fires, it drops the address it was posted for regardless of bond
            // state, then moves on as after a final failure.
            mBondDeviceHashMap.remove(address);
            // The next queued device, if any, starts a fresh round; otherwise the task stops.
            mBondDevice = getNextDevice();
            if (mBondDevice != null) {
                isThreadRunning = false;
                startLoopThread();
            } else {
                stop();
            }
        }
    }

    //配对设备
    private class BondDevice {
        public String address;
        public boolean isHeadSet;
        public ConnectDeviceInfoUtils.Company company;

        public BondDevice(String address, boolean isHeadSet, ConnectDeviceInfoUtils.Company company) {
            this.address = address;
            this.isHeadSet = isHeadSet;
            this.company = company;
        }

        @Override
        public String toString() {
            return "BondDevice{" +
                    "address='" + address + '\'' +
                    ", isHeadSet=" + isHeadSet +
                    ", company=" + company +
                    '}';
        }
    }
}
