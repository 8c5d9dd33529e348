/*
 * Base connection built from three delegates: a connection controller, a data handler and an event
 * pusher. It forwards sends, the data-receiver setup, command clearing, state events and release
 * to them. This class never assigns the three fields; subclass constructors must set them, or
 * every forwarding call throws NullPointerException. ConnectionFactory keeps one connection per
 * device address, creating a BLE or SPP subclass on the first request and releasing it on removal.
 */
package com.veldetra.sdk.bluetooth.connect;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.sdk.bluetooth.connect.biz.BaseConnectStatusCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.BaseDataHandlerCallBck;
import com.veldetra.sdk.bluetooth.connect.biz.ConnectionCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.EventPusherCallBack;
import com.veldetra.sdk.bluetooth.connect.impl.ble.Reason;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothConnection implements BaseConnectStatusCallBack, BaseDataHandlerCallBck {

    /**
     * Set by subclass constructors and exposed through connection(), pusher() and dispatcher().
     */
    protected ConnectionCallBack mConnectionCallBack;
    protected BaseDataHandlerCallBck mBleDataHandlerCallBack;
    protected EventPusherCallBack mEventPusherCallBack;

    public static final int CONNECTION_BLE = 1;
    public static final int CONNECTION_SPP = 2;

    /**
     * SppConnection overrides this through the int constructor; BleConnection keeps the default.
     */
    protected int connectionType = CONNECTION_BLE;


    public BluetoothConnection() {

    }


    public BluetoothConnection(int connectionType) {
        this.connectionType = connectionType;
    }

    public EventPusherCallBack dispatcher() {
        return mEventPusherCallBack;
    }

    /**
     * Returns the data handler; the event pusher is returned by dispatcher().
     */
    public BaseDataHandlerCallBck pusher() {
        return mBleDataHandlerCallBack;
    }

    public ConnectionCallBack connection() {
        return mConnectionCallBack;
    }


    @Override
    public void send(byte[] data) {
        mBleDataHandlerCallBack.send(data);
    }

    @Override
    public void send(BaseCmd cmd) {
        mBleDataHandlerCallBack.send(cmd);
    }

    /**
     * Releases the event pusher, then the data handler, then the connection delegate; an exception
     * stops the remaining releases.
     */
    @Override
    public void release() {
        mEventPusherCallBack.release();
        mBleDataHandlerCallBack.release();
        mConnectionCallBack.release();
    }


    @Override
    public void onConnectNotAllowed(Reason reason) {
        mEventPusherCallBack.onConnectNotAllowed(reason);
    }


    @Override
    public void onConnectingStateChanged(State connectState) {
        mEventPusherCallBack.onConnectingStateChanged(connectState);
    }

    @Override
    public void startConnect(String address) {

    }


    public void setDataReceiver(DataReceiverCallBack dataReceiver) {
        mBleDataHandlerCallBack.setDataReceiver(dataReceiver);
    }

    @Override
    public void clearCmd() {
        mBleDataHandlerCallBack.clearCmd();
    }

    public static class ConnectionFactory {
        /**
         * Created eagerly when the class loads.
         */
        private static ConnectionFactory instance = new ConnectionFactory();
        private final HashMap<String, BluetoothConnection> connectionHashMap = new HashMap<>();

        private ConnectionFactory() {
        }

        public static ConnectionFactory getInstance() {
            return instance;
        }

        /**
         * A cached connection is returned as is and connectionType is ignored. For example,
         * getConnection("A", CONNECTION_SPP) followed by getConnection("A", CONNECTION_BLE)
         * returns the same SppConnection both times. Any type other than CONNECTION_SPP, such as 0
         * or 3, produces a BleConnection.
         */
        public BluetoothConnection getConnection(String address, int connectionType) {
            BluetoothConnection connection = connectionHashMap.get(address);
            if (null == connection) {
                BluetoothConnection newConnection;
                // default comes before the CONNECTION_BLE case, but every branch ends in break, so
                // case order changes nothing.
                switch (connectionType) {
                    case CONNECTION_SPP:
                        newConnection = new SppConnection();
                        break;
                    default:
                        newConnection = new BleConnection();
                        break;
                    case CONNECTION_BLE:
                        newConnection = new BleConnection();
                        break;
                }
                put(address, newConnection);
                return newConnection;
            } else {
                return connection;
            }

        }

        /**
         * Releases before removing; if release throws, the entry stays in the map. An unknown
         * address removes nothing.
         */
        public void remove(String address) {
            BluetoothConnection connection = connectionHashMap.get(address);
            if (null != connection) {
                connection.release();
            }
            connectionHashMap.remove(address);
        }

        public void put(String address, BluetoothConnection connection) {
            connectionHashMap.put(address, connection);
        }

        /**
         * Returns a copy, so changing the list does not touch the map.
         */
        public List<BluetoothConnection> getAllConnections() {
            return new ArrayList<>(connectionHashMap.values());
        }


    }

}
