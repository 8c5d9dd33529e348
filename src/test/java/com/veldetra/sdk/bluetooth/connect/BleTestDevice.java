/*
 * Drives the SDK's BLE connection against Robolectric's Bluetooth shadows. The constructor sets up
 * the SDK and gets a connection from the factory; connect then puts this object in as the shadow
 * gatt's callback and keeps the SDK's callback to forward to. Writes are recorded and answered by
 * responder, with the answers posted to the main looper. Connection steps that the shadow answers
 * at once are posted too, so they arrive in order. Tests run the main looper with idleFor, await
 * or pump, because the send queue runs on its own thread while callbacks and replies run on the
 * looper; close must follow each test.
 */
package com.veldetra.sdk.bluetooth.connect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.sdk.bluetooth.connect.config.UUIDConfig;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleConnectDelegate;
import com.veldetra.sdk.config.BLEProtocolConfig;
import com.veldetra.sdk.config.BLEProtocolUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Test stand-in for a K1C device on Robolectric's Bluetooth shadows: inits the SDK as the app does,
 * connects through the SDK's connection factory, records every frame written to it and answers
 * with notifications. It sits between the shadow gatt and the SDK's gatt callback.
 */
public class BleTestDevice extends BluetoothGattCallback {
    /**
     * Passed to the SDK as cmdTimeOutTime; tests advance the looper clock by this amount to
     * release a command that got no reply.
     */
    public static final long CMD_TIMEOUT = 3000;
    /**
     * Copies of the frames the SDK wrote, in order; refused writes are never added.
     */
    public final List<byte[]> written = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    /**
     * Commands handed to cmdFailListener, in order.
     */
    public final List<BaseCmd> failed = new ArrayList<>();
    /** Reply frames for a written frame; they arrive later on the main thread, as from a device. */
    public Function<byte[], byte[][]> responder = frame -> new byte[0][];
    public final String address;
    public final BluetoothConnection connection;
    /**
     * Set by connect; null until then.
     */
    public BluetoothGatt gatt;
    /**
     * The SDK's own gatt callback, which receives every event this class forwards.
     */
    private BluetoothGattCallback sdk;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One characteristic reused for every reply: its value is set, then the SDK is told it
     * changed.
     */
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUIDConfig.NORDIC.getNotify(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    public BleTestDevice(String address) {
        this.address = address;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SDKLocalData.getInstance().init(app);
        // Each device initializes the SDK again, with CMD_TIMEOUT and failed as the fail listener.
        BLEProtocolUtil.getInstance().init(app, new BLEProtocolConfig.Builder()
                .cmdTimeOutTime(CMD_TIMEOUT).cmdFailListener(failed::add).build());
        // A BLE connection; connect casts its delegate to BleConnectDelegate to reach the gatt.
        connection = BluetoothConnection.ConnectionFactory.getInstance().getConnection(address, BluetoothConnection.CONNECTION_BLE);
        connection.dispatcher().get(ConnectListener.class).addCallBack(new ConnectCallback() {
            public void onConnectStart() { events.add("start"); }
            public void onConnecting() { events.add("connecting"); }
            public void onConnectSuccess() { events.add("success"); }
            public void onConnectFailed() { events.add("failed"); }
        });
    }

    /** connect(address) as the app calls it; the device then shows a NORDIC service and grants MTU 512. */
    public BleTestDevice connect() {
        // Creates the shadow gatt. Its callback is swapped for this object before the connection
        // is reported, so all later events pass through here.
        connection.connection().connect(address);
        gatt = ((BleConnectDelegate) connection.connection()).mBluetoothGatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        sdk = shadow.getGattCallback();
        shadow.setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(UUIDConfig.NORDIC.getService(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUIDConfig.NORDIC.getWrite(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The client configuration descriptor lets the SDK turn on notifications; its write comes
        // back through onDescriptorWrite.
        notify.addDescriptor(new BluetoothGattDescriptor(UUIDConfig.UUID_CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        // Reports the connection; idleFor then runs the posted discovery, descriptor and MTU
        // steps.
        shadow.notifyConnection(address);
        idleFor(100);
        // As the app's ConnectHandler does after connecting: K1cDataHandler hands each packet to the parser.
        connection.pusher().setDataReceiver(bytes -> {
            EventParseHandler.getInstance().handleEventBytes(bytes);
            return true;
        });
        return this;
    }

    /** A notification from the device. */
    public void reply(byte... frame) {
        // Calls the SDK's callback at once, on the calling thread; only responder's replies go
        // through the main looper.
        notify.setValue(frame);
        sdk.onCharacteristicChanged(gatt, notify);
    }

    public void close() {
        BluetoothConnection.ConnectionFactory.getInstance().remove(address);
        // lets the disconnect timeout run, so the SDK's static task table is left empty
        idleFor(3000);
    }

    public static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock advanced by stepMs each turn) until cond holds; the send queue is a real thread. */
    public static void await(long stepMs, BooleanSupplier cond) {
        // At most 1000 turns, each with 3 ms of real sleep so the send thread can run: about 3 s
        // before the assertion fails the test.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            idleFor(stepMs);
            sleep(3);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Runs the main looper for about ms of real time without moving its clock. */
    public static void pump(long ms) {
        // idleFor(0) runs only what is already due, so timed tasks such as the command timeout
        // never fire here.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; sleep(3)) {
            idleFor(0);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wraps the interruption so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    @Override public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Forwarded at once; only the steps the shadow answers inside the SDK's own call are
        // delayed.
        sdk.onConnectionStateChange(g, status, newState);
    }

    /** The shadow answers inside discoverServices(), writeDescriptor() and requestMtu(); a real stack answers later. */
    @Override public void onServicesDiscovered(BluetoothGatt g, int status) {
        main.post(() -> sdk.onServicesDiscovered(g, status));
    }

    @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        main.post(() -> sdk.onDescriptorWrite(g, d, status));
    }

    @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        main.post(() -> sdk.onMtuChanged(g, mtu, status));
    }

    @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        // Cloned because the characteristic's value changes with the next write. The frame is
        // recorded before the SDK learns of the write, and each reply is posted separately, in
        // responder's order.
        byte[] frame = c.getValue().clone();
        written.add(frame);
        sdk.onCharacteristicWrite(g, c, status);
        for (byte[] r : responder.apply(frame)) {
            main.post(() -> reply(r));
        }
    }
}
