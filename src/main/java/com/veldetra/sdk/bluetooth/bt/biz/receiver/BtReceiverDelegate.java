/*
 * Forwards Bluetooth broadcast events to the BtClient singleton and logs nearly all of them. One
 * lazily created instance implements IBtReceiverAction, and each callback hands its arguments to
 * the matching BtClient method, logs only, or does both. Pairing requests and ACL connections are
 * logged but never forwarded. Discovery start and finish are logged before forwarding, while
 * Bluetooth state changes are logged after it.
 */
package com.veldetra.sdk.bluetooth.bt.biz.receiver;

import android.bluetooth.BluetoothDevice;

import com.veldetra.sdk.bluetooth.bt.biz.client.BtClient;
import com.veldetra.util.LogUtil;

public class BtReceiverDelegate implements IBtReceiverAction {
    /**
     * The logger is obtained for BtClient.class rather than for this class.
     */
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(BtClient.class);

    /**
     * Private, so the only instance comes from getInstance.
     */
    private BtReceiverDelegate() {
    }

    /**
     * The holder idiom creates INSTANCE when SingletonHolder is first initialized, which happens
     * on the first call here; class initialization guarantees a single instance.
     */
    public static BtReceiverDelegate getInstance() {
        return BtReceiverDelegate.SingletonHolder.INSTANCE;
    }

    @Override
    public void onBluetoothStateChanged(boolean enable) {
        BtClient.getInstance().onBluetoothStateChanged(enable);
        logger.d("蓝牙状态改变:" + enable);
    }

    @Override
    public void onBleDeviceDiscoveryStarted() {
        logger.d("搜索服务开启中");
        BtClient.getInstance().onBleDeviceDiscoveryStarted();
    }

    @Override
    public void onBleDeviceDiscoveryFinished() {
        logger.d("搜索服务结束");
        BtClient.getInstance().onBleDeviceDiscoveryFinished();
    }

    @Override
    public void onBleDeviceFind(BluetoothDevice device) {
        // Forwarded without any log line.
        BtClient.getInstance().onBleDeviceFind(device);
    }

    @Override
    public void onBleParingRequest(BluetoothDevice device) {
        // Only logged; BtClient is not told about pairing requests.
        logger.d("发起pin码请求:" + device);
    }

    @Override
    public void onBleBondStateChanged(BluetoothDevice device, int bondState) {
        // Reads the device's type, name and address for the log before forwarding, so a null
        // device throws here and BtClient is never reached.
        logger.d("设备配对状态改变,设备类型", device.getType(), "配对状态:", bondState, "设备名称:", device.getName(), "address：", device.getAddress());
        BtClient.getInstance().onBondStateChanged(device, bondState);
    }

    @Override
    public void onBleAclConnected(BluetoothDevice device) {
        // Only logged; ACL disconnects, by contrast, are forwarded.
        logger.d("远程服务已连接" + device);
    }

    @Override
    public void onBleAclDisConnected(BluetoothDevice device) {
        logger.d("远程服务断开连接" + device);
        BtClient.getInstance().onBleAclDisConnected(device);
    }

    @Override
    public void onBleConnectionStateChanged(BluetoothDevice device, int oldState, int newState) {
        logger.d("蓝牙连接状态改变:" + device + " 状态:" + newState + " oldState" + oldState);
        BtClient.getInstance().onBleConnectionStateChanged(device, oldState, newState);
    }

    @Override
    public void onBleHeadConnectionStateChanged(BluetoothDevice device, int oldState, int newState) {
        logger.d("headset连接状态改变:" + device + " 状态:" + newState + " oldState" + oldState);
        // The BtClient method for this event is onHeadSetConnectedStateChanged.
        BtClient.getInstance().onHeadSetConnectedStateChanged(device, oldState, newState);
    }

    @Override
    public void onBleA2dpConnectionStateChanged(BluetoothDevice device, int oldState, int newState) {
        logger.d("a2dp连接状态改变:" + device + " 状态:" + newState + " oldState" + oldState);
        BtClient.getInstance().onA2dpConnectedStateChanged(device, oldState, newState);
    }

    private static final class SingletonHolder {
        private static final BtReceiverDelegate INSTANCE = new BtReceiverDelegate();
    }
}
