/*
 * Connects a DeviceStandIn through the app's real connection path. ready() grants the Bluetooth
 * and location permissions, turns the adapter on and puts the ConnectHandler singleton on the
 * current default bus. connect() then builds a Device, makes it current, asks the connect manager
 * to connect, and waits for ConnectHandler's CONNECTION_STATE result. turn(), await() and settle()
 * advance the main looper's clock in 10 ms steps with short real pauses for the app's own threads.
 * releaseAll() drops every connection; tests call it afterwards because connections outlive each
 * test.
 */
package com.valvivia.zmooaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Connects a device stand-in of a family through the app's own code, as DeviceListPresenter.connectDevice does. */
public final class DeviceTestSupport {

    /** A powered-on stand-in, connected as the current device once ConnectHandler posts CONNECTION_STATE Success. */
    public static DeviceStandIn connect(Family family, String address, int deviceType, String company) {
        ready();
        EventBus bus = EventBus.getDefault();
        // The listener joins the bus before connect is called, so no state posted during the
        // connection is missed.
        StateListener listener = new StateListener();
        bus.register(listener);
        DeviceStandIn standIn = new DeviceStandIn(family, address);
        Device device = Device.from(standIn.device);
        // Type and company are set before the device is made current and connected, so the app
        // sees them from the start.
        device.setDeviceType(deviceType);
        device.setCompany(company);
        App.getInstance().setCurrentDevice(device);
        HBManager.getConnectDeviceManager().connect(device, null);
        // GET_FUNCTION_TIME_OUT also ends the wait, so a failed connection stops early and the
        // assert below reports the actual state; if neither state comes, await fails after 2000
        // turns.
        await(() -> listener.state == ConnectHandler.State.Success || listener.state == ConnectHandler.State.GET_FUNCTION_TIME_OUT);
        // Unregistered before the assert, so a failed connection does not leave the listener on
        // the bus.
        bus.unregister(listener);
        assertEquals(ConnectHandler.State.Success, listener.state);
        return standIn;
    }

    /**
     * Bluetooth on with the permissions DeviceListActivity asks for, and ConnectHandler on this test's bus (each
     * test's App installs a new default bus (TestApp); the ConnectHandler singleton joined the first one).
     */
    public static void ready() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Checked first because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(ConnectHandler.getInstance())) EventBus.getDefault().register(ConnectHandler.getInstance());
    }

    /** Call from @After: connections are kept by address for the whole JVM (ConnectionFactory). */
    public static void releaseAll() {
        for (BluetoothConnection connection : HBManager.getConnectDeviceManager().getAllConnections()) {
            // Each connection is released by its device address as a BLE connection.
            HBManager.getConnectDeviceManager().release(connection.connection().getAddress(), BluetoothConnection.CONNECTION_BLE);
        }
    }

    /** Runs the main looper, 10 ms of its clock a turn, until cond holds; the app's send queue is a real thread. */
    public static void await(BooleanSupplier cond) {
        // 2000 turns is 20 s of looper clock and at least 4 s of real time.
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) turn();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** One turn of the main looper (10 ms of its clock); the app's send queue and timers are real threads. */
    public static void turn() {
        // idleFor moves the looper clock forward and runs messages that come due, so a 100 ms
        // delayed message runs on the tenth turn; the 2 ms sleep is real time for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for at least minMs of real time and until the app has written nothing to device for 40 turns. */
    public static void settle(DeviceStandIn device, long minMs) {
        long end = System.currentTimeMillis() + minMs;
        // Both conditions must hold to stop: 40 turns in a row without device.received growing,
        // and minMs of real time passed. A write at turn 30 resets quiet to 0 and needs 40 more
        // quiet turns; n starts at -1 so the first turn never counts as quiet.
        for (int quiet = 0, n = -1; quiet < 40 || System.currentTimeMillis() < end; ) {
            quiet = device.received.size() == n ? quiet + 1 : 0;
            n = device.received.size();
            turn();
        }
    }

    public static class StateListener {
        /**
         * volatile because the state may be posted from one of the app's threads while await reads
         * it on the test thread.
         */
        volatile Object state;

        @Subscribe
        public void on(BaseEventMessage<?> message) {
            // Keeps only the latest connection state and ignores every other message.
            if (message.getRemark() == Type.Common.CONNECTION_STATE) state = message.getValue();
        }
    }
}
