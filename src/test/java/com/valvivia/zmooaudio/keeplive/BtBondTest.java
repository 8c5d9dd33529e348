/*
 * Tests the classic Bluetooth side of a device. In the first test a headset connected over BLE
 * answers the device-info command, and BtBondTask starts discovery; the test then plays the phone
 * by broadcasting discovery and bond-state intents. It checks the headset ends up bonded and
 * BtClient returns to the phone's own address. The second test moves BtBondTask's queue with
 * looper time alone, and the third checks that BluetoothRemoveBondService clears a bond from its
 * own thread.
 */
package com.valvivia.zmooaudio.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.veldetra.sdk.bluetooth.bt.biz.client.BtClient;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.bt.BtBondTask;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils.Company;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Classic Bluetooth (A2DP/HFP) side of a connected device: BtBondTask bonds it, BluetoothRemoveBondService unbonds it. */
public class BtBondTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /** Connections are kept by address for the whole test JVM. */
    @After
    public void release() {
        // Releasing each connection lets a later test connect the same address from scratch.
        DeviceTestSupport.releaseAll();
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        // A fixed adapter address gives the first test something to compare BtClient's device
        // against at the end.
        shadowOf(adapter).setAddress("02:00:00:00:00:00");
        // BtClient is a singleton whose receiver joined an earlier App of this test JVM; its next init registers it here
        Field receiver = BtClient.class.getDeclaredField("mBtReceiver");
        receiver.setAccessible(true);
        // With the field null, BtClient's next init registers a new receiver with this test's App,
        // so the broadcasts sent below reach it.
        receiver.set(BtClient.getInstance(), null);
    }

    /** The phone's part (discovery, bonding) is played by the test as broadcasts; the headset's reply names its classic address. */
    @Test
    public void headsetClassicSideIsBonded() {
        DeviceStandIn headset = DeviceTestSupport.connect(Family.ZYCX_HEADSET, "C0:00:00:00:18:31", 0, "ZYCX");
        BluetoothDevice device = headset.device;
        // The dual type reports classic support alongside LE; setCreatedBond(true) makes a bond
        // request succeed.
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(device).setCreatedBond(true); // the phone accepts the bond
        // The headset's answer to this command names its classic address; the await below waits
        // until the app has started discovery as a result.
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getDeviceInfo());
        DeviceTestSupport.await(adapter::isDiscovering);
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // broadcast idles the looper, so the found device has been bonded and discovery stopped by
        // the time these asserts run.
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertFalse(adapter.isDiscovering());
        // The bonded set is updated before the bond-state broadcast, so the app finds the device
        // among the bonded devices when it handles it.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        // the round is over: BtClient is back on the phone's own address
        assertEquals(adapter.getAddress(), BtClient.getInstance().getDevice().getAddress());
    }

    /** A device not bonded within two minutes, or removed, leaves the queue, and the next one gets a full round. */
    @Test
    public void theQueueMovesOnAfterATimeOutOrARemoval() {
        // BtBondTask is a singleton, which is why it is released at the end of this test.
        BtBondTask task = BtBondTask.getInstance();
        task.addDevice("C0:00:00:00:18:41", true, Company.ZYCX);
        task.addDevice("C0:00:00:00:18:42", true, Company.ZYCX);
        // Two minutes with nothing bonded ends the first address's round, so the second becomes
        // BtClient's device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("C0:00:00:00:18:42", BtClient.getInstance().getDevice().getAddress());
        task.addDevice("C0:00:00:00:18:43", true, Company.ZYCX);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The second address has been current for one minute when it is removed; the round then
        // passes to the third.
        task.removeDevice("C0:00:00:00:18:42");
        // the removed device's time-out would have fallen here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The extra 61 s go past the second address's old two-minute deadline; the third must
        // still be current, so that old timer did not cut its round short.
        assertEquals("C0:00:00:00:18:43", BtClient.getInstance().getDevice().getAddress());
        // Stops the singleton, so its queue and timers do not carry into later tests.
        task.release();
    }

    @Test
    public void removalUnbonds() throws Exception {
        BluetoothDevice device = DeviceStandIn.bondedClassicHeadset("Buds", "C0:00:00:00:18:32");
        shadowOf(device).setCreatedBond(true);
        new BluetoothRemoveBondService().start(device.getAddress());
        // The unbonding happens off the test thread, so the bond state is polled in real time for
        // up to 60 × 100 ms, six seconds.
        for (int i = 0; i < 60 && device.getBondState() != BluetoothDevice.BOND_NONE; i++) Thread.sleep(100);
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }

    private void broadcast(Intent intent) {
        // sendBroadcast queues the receivers on the main looper; idle delivers them before this
        // returns, so asserts can follow straight away.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
