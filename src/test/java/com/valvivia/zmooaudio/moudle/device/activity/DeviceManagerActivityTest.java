package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceMultisManagerAdapter;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.sdk.HBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

public class DeviceManagerActivityTest extends DeviceScreenTestBase {

    /** Opened with the auto-connect's permission request unanswered, so the saved devices wait for a tap. */
    private static DeviceManagerActivity openWaiting() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        return activity;
    }

    /** Item i of group g of the grouped list. */
    private static RecyclerView group(DeviceManagerActivity activity, int g) {
        return row(activity.findViewById(R.id.rcy_device_list), g).findViewById(R.id.rcy_device_list);
    }

    @Test
    public void savedDevicesAreGroupedAndTapConnectsThenOpensMain() {
        DeviceStandIn kase = new DeviceStandIn(Family.ZYWL_CASE, "C0:00:00:00:30:01");
        DeviceStandIn headset = new DeviceStandIn(Family.ZYCX_HEADSET, "C0:00:00:00:30:02");
        SpManager.addConnectDevice(device(kase, 1, "ZYWL"));
        SpManager.addConnectDevice(device(headset, 0, "ZYCX"));
        DeviceManagerActivity activity = openWaiting();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        assertTrue(list.getAdapter() instanceof DeviceMultisManagerAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.public_device_type_headset), ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_device_type)).getText().toString());
        click(row(group(activity, 1), 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Device opened = (Device) next(activity, MainActivity.class).getSerializableExtra(DeviceManagerActivity.DEVICE_KEY);
        assertEquals(kase.address, opened.getAddress());
        assertTrue(HBManager.getConnectDeviceManager().isConnected(kase.address, 1));
        assertTrue(activity.isFinishing());
    }
}
