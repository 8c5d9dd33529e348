package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceListAdapter;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

public class DeviceListActivityTest extends AppTestBase {

    @Test
    public void scanListsCatalogueDeviceAndTapConnectsAndSaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (!EventBus.getDefault().isRegistered(ConnectHandler.getInstance())) EventBus.getDefault().register(ConnectHandler.getInstance());
        new DeviceStandIn(Family.ZYCX_CASE, "C0:00:00:00:20:01");
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        DeviceListAdapter adapter = (DeviceListAdapter) list.getAdapter();
        DeviceTestSupport.await(() -> !adapter.getData().isEmpty());
        Device found = adapter.getData().get(0);
        assertEquals("ZYCX", found.getCompany());
        assertEquals(1, found.getDeviceType());
        DeviceTestSupport.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        for (int i = 0; i < 1500; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); try { Thread.sleep(2); } catch (Exception e) {} }
        System.out.println("DBG " + App.getInstance().getCurrentDevice() + " " + posted.stream().map(m -> m.getRemark() + "=" + String.valueOf(m.getValue()).substring(0, Math.min(30, String.valueOf(m.getValue()).length()))).collect(java.util.stream.Collectors.toList()) + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + shadowOf(activity).getNextStartedActivity());
        DeviceTestSupport.await(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertEquals("C0:00:00:00:20:01", SpManager.getConnectDevice().get(0).getAddress());
    }
}
