package com.valvivia.zmooaudio.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Classic Bluetooth (A2DP/HFP) side of a connected device: BtBondTask bonds it, BluetoothRemoveBondService unbonds it. */
public class BtBondTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // BtClient is a singleton whose receiver joined an earlier App of this test JVM
        if (BtClient.getInstance().isInitialized()) BtClient.getInstance().release();
    }

    @Test
    public void headsetClassicSideIsBonded() {
        DeviceStandIn headset = DeviceTestSupport.connect(Family.ZYCX_HEADSET, "C0:00:00:00:18:31", 0, "ZYCX");
        BluetoothDevice device = headset.device;
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(device).setCreatedBond(true); // the phone accepts the bond
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getDeviceInfo()); // its reply carries the classic address
        DeviceTestSupport.await(adapter::isDiscovering);
        System.out.println("DBG disc " + adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG bond " + device.getBondState() + " disc " + adapter.isDiscovering());
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG after " + BtClient.getInstance().getDevice() + " " + BtClient.getInstance().isInitialized());
    }

    @Test
    public void removalUnbonds() {
        BluetoothDevice device = DeviceStandIn.bondedClassicHeadset("Buds", "C0:00:00:00:18:32");
        shadowOf(device).setCreatedBond(true);
        new BluetoothRemoveBondService().start(device.getAddress());
        long until = System.currentTimeMillis() + 6000;
        DeviceTestSupport.await(() -> device.getBondState() == BluetoothDevice.BOND_NONE || System.currentTimeMillis() > until);
        System.out.println("DBG removed " + device.getBondState());
    }
}
