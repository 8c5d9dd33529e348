/*
 * Follows DeviceListActivity's scan from a denied BLUETOOTH_SCAN permission through to its
 * results. The test sees the permission-hint dialog, confirms it, answers the request by calling
 * onRequestPermissionsResult by hand, and checks that one BLE scan is active. It then advances the
 * main looper 20 seconds with no listable device and expects an empty list with the empty view
 * shown. Finally it advertises a catalogue-named device to see the scan run again and list only
 * that device, while the renamed device stays out.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** DeviceListActivity's scan: the Bluetooth permissions first, only catalogue names, 20 s, again while nothing is found. */
public class DeviceListScanTest extends DeviceScreenTestBase {

    @Test
    public void asksForPermissionsThenListsOnlyCatalogueDevicesAndRescansWhileNoneIsFound() {
        // Denied first, so setup takes the hint-dialog path instead of scanning at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        DeviceStandIn stranger = new DeviceStandIn(Family.ZYWL_CASE, "C0:00:00:00:40:01");
        // The new name is not in the catalogue, so this device keeps advertising throughout but
        // must never be listed.
        shadowOf(stranger.device).setName("K1C Pro");
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.public_permission_hint), dialogText(R.id.tv_title));
        confirmDialog();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, request.requestedPermissions[0]);
        // Robolectric does not deliver permission results itself, so the grant is recorded in the
        // application and then passed to the callback by hand, keeping both in agreement.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().size());

        // Twenty seconds of looper time lets the first scan run out having seen only the renamed
        // device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        DeviceListAdapter adapter = (DeviceListAdapter) list.getAdapter();
        assertTrue(adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyview).getVisibility());
        // Created only after the empty result, so finding it takes a further scan; await polls
        // instead of idling for a fixed time.
        DeviceStandIn g9 = new DeviceStandIn(Family.ZYCX_CASE, "C0:00:00:00:40:02");
        DeviceTestSupport.await(() -> !adapter.getData().isEmpty());
        assertEquals(g9.address, adapter.getData().get(0).getAddress());
        // A size of one shows the renamed device is still filtered out after the rescan.
        assertEquals(1, adapter.getData().size());
    }
}
