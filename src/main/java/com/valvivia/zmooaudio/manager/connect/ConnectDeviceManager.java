/*
 * Wraps the SDK's `BluetoothConnection` factory to look up, check, release and open device
 * connections, keyed by address and connection type. `connect` first attaches the shared
 * `ConnectHandler` listener. If the link is already connected and ready, it reports success at
 * once. Otherwise it registers a per-call forwarding callback that passes start, progress, success
 * and failure to the caller, and then issues the connect request. The `Device` overloads only
 * unpack the address and connection type.
 */
package com.valvivia.zmooaudio.manager.connect;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.List;

/**
 * 连接管理
 */
public class ConnectDeviceManager {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ConnectDeviceManager.class);

    /**
     * Both lookup and creation are left to the factory singleton.
     */
    public BluetoothConnection getConnection(String address, int deviceType) {
        BluetoothConnection.ConnectionFactory factory = BluetoothConnection.ConnectionFactory.getInstance();
        return factory.getConnection(address, deviceType);
    }

    public BluetoothConnection getConnection(Device device) {
        return getConnection(device.getAddress(), device.getConnectionType());
    }

    public List<BluetoothConnection> getAllConnections() {
        BluetoothConnection.ConnectionFactory factory = BluetoothConnection.ConnectionFactory.getInstance();
        return factory.getAllConnections();
    }

    /**
     * Only reads the state of the factory's connection; it never starts a connect.
     */
    public boolean isConnected(final String address, int deviceType) {
        BluetoothConnection connection = getConnection(address, deviceType);
        return connection.connection().isConnectedAndReady();
    }

    public void release(Device device) {
        release(device.getAddress(), device.getConnectionType());
    }

    /**
     * `deviceType` is not passed on; the factory entry is removed by address alone.
     */
    public void release(final String address, int deviceType) {
        BluetoothConnection.ConnectionFactory factory = BluetoothConnection.ConnectionFactory.getInstance();
        factory.remove(address);
    }

    /**
     * `connectCallback` may be null; every forward checks it first.
     */
    public void connect(final String address, int deviceType, final ConnectCallback connectCallback) {
        logger.d("开始连接: address", address, " connectCallback:", connectCallback);
        final BluetoothConnection connection = getConnection(address, deviceType);

        // 设置连接链接监听
        connection.dispatcher().get(ConnectListener.class)
                .addCallBack(ConnectHandler.getInstance());

        // An already-ready link skips both the forwarder and the connect request, so the caller
        // hears only `onConnectSuccess`, never `onConnectStart`.
        if (connection.connection().isConnectedAndReady()) {
            if (connectCallback != null) {
                connectCallback.onConnectSuccess();
            }
            logger.d("开始连接: address", address, " Successed");
            return;
        }
        // Start and progress events leave this forwarder registered, while success or failure
        // removes it. If `connect` is called twice before a result, both forwarders stay attached
        // and both callers hear that result.
        connection.dispatcher().get(ConnectListener.class)
                .addCallBack(new ConnectCallback() {
                    @Override
                    public void onConnectStart() {
                        if (connectCallback != null) {
                            connectCallback.onConnectStart();
                        }
                        logger.d("开始连接: address", address, " onConnectStart");
                    }

                    @Override
                    public void onConnecting() {
                        if (connectCallback != null) {
                            connectCallback.onConnecting();
                        }
                        logger.d("开始连接: address", address, " onConnecting");
                    }

                    @Override
                    public void onConnectSuccess() {
                        // Unregistering before notifying means this forwarder handles exactly one
                        // outcome, even if the caller reacts by connecting again.
                        connection.dispatcher().get(ConnectListener.class)
                                .removeCallBack(this);

                        if (connectCallback != null) {
                            connectCallback.onConnectSuccess();
                        }
                        logger.d("开始连接: address", address, " onConnectSuccess");

                    }

                    @Override
                    public void onConnectFailed() {
                        // Removed here as well, so a failed attempt leaves no forwarder behind for
                        // a later retry.
                        connection.dispatcher().get(ConnectListener.class)
                                .removeCallBack(this);

                        if (connectCallback != null) {
                            connectCallback.onConnectFailed();
                        }
                        logger.d("开始连接: address", address, " onConnectFailed");
                    }
                });

        // Issued only after both listeners are attached, so the earliest events reach
        // `ConnectHandler` and the forwarder.
        connection.connection().connect(address);
    }

    public void connect(Device device, ConnectCallback callback) {
        connect(device.getAddress(), device.getConnectionType(), callback);
    }


}
