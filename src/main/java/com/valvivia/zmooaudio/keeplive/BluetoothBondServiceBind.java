/*
 * Drives pairing with one Bluetooth device. start checks the address, may first send a notify
 * command, and then, if the device is not bonded and no run is active, stores the target and
 * starts a 30-second scan on the shared BtClient with the static listener. The listener matches
 * scan results by address, stops scanning and connects. When a scan ends with no connection in
 * progress, it rescans after 3 seconds. Bond-state callbacks end the run, posting a
 * BtBondEventMessage with true or false. The static mBondDevice and isRunning hold the state of
 * the run; stop or a final bond state clears them.
 */
package com.valvivia.zmooaudio.keeplive;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.bt.biz.client.BTUtils;
import com.veldetra.sdk.bluetooth.bt.biz.client.BtClient;
import com.veldetra.sdk.bluetooth.bt.biz.client.ConnectionListener;
import com.veldetra.sdk.bluetooth.bt.biz.client.IClient;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.eventbus.BtBondEventMessage;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BtNotifyDeviceControl;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;

public class BluetoothBondServiceBind {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BluetoothBondServiceBind.class);
    /**
     * The current target. Every listener callback reads it, and null means no run is active, so
     * late callbacks are ignored.
     */
    private static BluetoothDevice mBondDevice;
    private static boolean isRunning = false;

    /**
     * 仓库需先使能消息通知
     *
     * @param address
     */
    public static void start(String address) {
        if (!BluetoothUtil.checkBtAndAddress(address)) {
            return;
        }

        // The BtNotifyDeviceControl(true) command is sent only when HBManager reports isZycx, and
        // before the device lookup and pairing start.
        if (HBManager.getInstance().isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.deviceControl(new BtNotifyDeviceControl(true)));
        }
        logger.d("开始仓配对服务");
        // The address has already passed checkBtAndAddress, so the adapter can build the device
        // object from it.
        start(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    private static void start(BluetoothDevice device) {
        //是否已配对
        if (BluetoothUtil.isBondDevice(device.getAddress())) {
            return;
        }
        // A second start during a run is ignored, even for a different address, because only one
        // target is kept.
        if (isRunning) {
            return;
        }

        isRunning = true;
        mBondDevice = device;
        BtClient.getInstance().init(device);
        // 30 * 1000 = 30000 is passed as the scan limit, the same value the delayed rescan uses.
        BtClient.getInstance().startScanBTDevice(30 * 1000);
        BtClient.getInstance().setConnectionListener(mBtConnectionListener);
    }

    public static boolean isRunning() {
        return isRunning;
    }


    /**
     * The fields are cleared first, so any callback still arriving sees a null target and returns.
     * The client is touched only if it was initialized.
     */
    public static void stop() {
        isRunning = false;
        mBondDevice = null;
        if (BtClient.getInstance().isInitialized()) {
            BtClient.getInstance().stopScanBTDevice();
            BtClient.getInstance().setConnectionListener(null);
        }
    }

    /**
     * One static listener serves every run and reads the current target on each call rather than
     * capturing it.
     */
    private static final ConnectionListener mBtConnectionListener = new ConnectionListener() {

        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice, IClient client) {
            if (mBondDevice == null) {
                return;
            }

            final String mBondAddress = mBondDevice.getAddress();
            // Scan results for any other address are ignored.
            if (bluetoothDevice.getAddress().equals(mBondAddress)) {
                logger.d("扫描到设备:" + bluetoothDevice.getAddress(), "设备类型:", bluetoothDevice.getType());
                if (bluetoothDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    mBondDevice = bluetoothDevice;
                    client.stopScanBTDevice();

                    logger.d("找到设备,开始连接");
                    if (!client.isConnecting()) {
                        client.stopScanBTDevice();
                        client.connect(bluetoothDevice);
                    }
                }
                // For any matching device, LE-only included, the scanned instance replaces the
                // stored one and a connect starts unless one is already in progress.
                mBondDevice = bluetoothDevice;
                client.stopScanBTDevice();

                logger.d("找到设备,开始连接");
                if (!client.isConnecting()) {
                    client.stopScanBTDevice();
                    client.connect(bluetoothDevice);
                }
            }
        }

        @Override
        public void onScanStart(IClient client) {
            logger.d("扫描开始...");
        }

        @Override
        public void onScanFinished(IClient client) {
            logger.d("扫描结束..." + client.getConnectState());
            if (mBondDevice == null) {
                return;
            }

            // The rescan is posted only when the client is not connecting, which retries every 3
            // seconds plus the scan time until the device is found.
            if (!TextUtils.isEmpty(mBondDevice.getAddress())) {
                if (!client.isConnecting()) {
                    // 未连接时延迟重新扫描
                    CommonUtil.postDelayed(() -> BtClient.getInstance().startScanBTDevice(30 * 1000), 3000);
                }
            }
        }

        @Override
        public void onDeviceBondStateChanged(BluetoothDevice bluetoothDevice, int state, IClient client) {
            // A bond event arriving with no target still marks the run as finished.
            if (mBondDevice == null) {
                isRunning = false;
                return;
            }

            if (!bluetoothDevice.getAddress().equals(mBondDevice.getAddress())) {
                return;
            }

            switch (state) {
                case BluetoothDevice.BOND_BONDING:
                    logger.d("设备配对中");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    isRunning = false;
                    // The client is released before the event is posted. The target address is
                    // read for the event before mBondDevice is nulled, so the nulling must stay
                    // last.
                    BtClient.getInstance().release();
                    logger.d("设备配对结束 绑定成功");
                    new BtBondEventMessage(true, mBondDevice.getAddress()).post2EventBus();
                    mBondDevice = null;
                    break;

                case BluetoothDevice.BOND_NONE:
                    logger.d("设备配对结束 绑定失败");
                    isRunning = false;
                    // On BOND_NONE, cancelBond is called on the device before the failure event is
                    // posted.
                    BTUtils.cancelBond(App.getInstance(), bluetoothDevice);
                    new BtBondEventMessage(false, mBondDevice.getAddress()).post2EventBus();
                    mBondDevice = null;
                    break;
            }
        }

        @Override
        public void onA2dpProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient client) {
            logger.d("a2dp 协议栈 状态改变:oldState " + oldState + " newState " + newState);
        }

        @Override
        public void onHeadSetProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient client) {
            logger.d("HeadSe 协议栈 状态改变:oldState " + oldState + " newState " + newState);
        }

        @Override
        public void onPermissionError(String errMsg) {
            logger.d("权限错误:" + errMsg);

        }

        @Override
        public void openA2dpFailed(IClient client) {

        }

        @Override
        public void openHeadSetProxyFailed(IClient client) {

        }

        @Override
        public void onA2dpServiceFind(BluetoothA2dp bluetoothA2dp, IClient client) {
            logger.d("a2dp服务已经找到...");
        }

        @Override
        public void onHeadSetServiceFind(BluetoothHeadset bluetoothHeadset, IClient client) {
            if (bluetoothHeadset == null) {
                return;
            }
            if (mBondDevice == null) {
                return;
            }
            String address = mBondDevice.getAddress();
            // When the headset service shows up with the client idle, a connect is attempted only
            // if the address is already paired. A fresh device object is taken from the adapter
            // for this.
            if (!client.isConnecting() && !client.isConnected()) {
                if (PairedDeviceUtils.getPairedDevice(address) == null) {
                    return;
                }
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(address);
                BtClient.getInstance().connect(remoteDevice); // 连接已配对的设备
            }
        }

        @Override
        public void onBleAclDisConnected(BluetoothDevice bluetoothDevice) {
            logger.d("BtClient 手动断开ble");
        }
    };


}
