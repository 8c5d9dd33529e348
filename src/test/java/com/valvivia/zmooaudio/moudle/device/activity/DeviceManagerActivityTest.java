/*
 * Exercises DeviceManagerActivity, the screen of saved devices, against devices advertised by
 * DeviceStandIn and saved straight into SpManager. Most tests open it through openWaiting, so the
 * automatic connect stalls at its permission request and the saved rows stay available for
 * tapping. autoConnectsTheNewestSavedDeviceAndOpensMain opens it with permission, letting that
 * connect run. Taps, long presses, the add button and the empty view are each checked for the
 * dialogs, intents, stored devices and HBManager connections they leave behind, and the last test
 * walks from an open MainActivity through the manager and device list back to its charging tab.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.fragment.ChargingFragment;
import com.valvivia.zmooaudio.moudle.device.adapter.BaseMainDeviceAdapter;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceListAdapter;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceMultisManagerAdapter;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;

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
        // Denied only while setup runs, so the auto-connect's request goes out and is left
        // unanswered; granted right after, so later taps may connect.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Removing this intent now keeps next() from taking it as the screen a test waits for.
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        return activity;
    }

    /** The devices of group g (headsets, charging cases) of the grouped list. */
    private static RecyclerView group(DeviceManagerActivity activity, int g) {
        // The outer list has one row per group, and each row holds its own RecyclerView under the
        // same id, so searching from the row returns the inner list.
        return row(activity.findViewById(R.id.rcy_device_list), g).findViewById(R.id.rcy_device_list);
    }

    /** The stand-in as a device the app keeps (DeviceListActivity's company and type). */
    private static Device device(DeviceStandIn standIn, int deviceType, String company) {
        // The type and company are set to what DeviceListActivityTest expects for that family, the
        // values a device added through the list carries.
        Device device = Device.from(standIn.device);
        device.setDeviceType(deviceType);
        device.setCompany(company);
        return device;
    }

    @Test
    public void savedDevicesAreGroupedAndTapConnectsThenOpensMain() {
        DeviceStandIn kase = new DeviceStandIn(Family.ZYWL_CASE, "C0:00:00:00:30:01");
        DeviceStandIn headset = new DeviceStandIn(Family.ZYCX_HEADSET, "C0:00:00:00:30:02");
        // The case is saved before the headset, yet group 0 shows headsets, so the grouping does
        // not follow save order.
        SpManager.addConnectDevice(device(kase, 1, "ZYWL"));
        SpManager.addConnectDevice(device(headset, 0, "ZYCX"));
        DeviceManagerActivity activity = openWaiting();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        assertTrue(list.getAdapter() instanceof DeviceMultisManagerAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.public_device_type_headset), ((TextView) row(list, 0).findViewById(R.id.tv_device_type)).getText().toString());
        // Group 1 holds the charging cases, and its only row is the case saved above.
        click(row(group(activity, 1), 0));
        // The tap shows a dialog before MainActivity is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Device opened = (Device) next(activity, MainActivity.class).getSerializableExtra(DeviceManagerActivity.DEVICE_KEY);
        assertEquals(kase.address, opened.getAddress());
        assertTrue(HBManager.getConnectDeviceManager().isConnected(kase.address, 1));
        // The manager finishes itself after starting MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndAnUnpairedSppDeviceIsRemovedWithAHint() {
        // A classic-type device that DeviceStandIn does not advertise and that was never bonded,
        // saved as the unpaired SPP device the test name refers to.
        BluetoothDevice classic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:00:30:11");
        shadowOf(classic).setName("OWS L04");
        shadowOf(classic).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        SpManager.addConnectDevice(Device.from(classic));
        DeviceManagerActivity activity = openWaiting();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        // Bluetooth is turned off only after the manager has opened, so the check under test is
        // the one made on tap.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(row(list, 0));
        ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertEquals(16, enable.requestCode);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With Bluetooth back on, the same tap passes the enable check and, because the device is
        // not bonded, shows the hint that it has been cleared.
        click(row(list, 0));
        assertEquals(activity.getString(R.string.public_bind_bt_cleard), dialogText(R.id.tv_message));
        confirmDialog();
        assertTrue(SpManager.getConnectDevice().isEmpty());
        // Both the stored list and the adapter's data must be empty, without the screen being
        // reopened.
        assertTrue(((BaseMainDeviceAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void autoConnectsTheNewestSavedDeviceAndOpensMain() {
        DeviceStandIn older = new DeviceStandIn(Family.BEISI, "C0:00:00:00:30:21");
        DeviceStandIn newer = new DeviceStandIn(Family.ZLSY, "C0:00:00:00:30:22");
        SpManager.addConnectDevice(device(older, 0, "BEISIheadphone"));
        // Saved last, so it is the newest, and the auto-connect must pick it over the older
        // device.
        SpManager.addConnectDevice(device(newer, 0, "ZLSYheadphone"));
        // Built directly rather than through openWaiting, so BLUETOOTH_CONNECT stays granted from
        // the base setup and the auto-connect runs by itself.
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        Device opened = (Device) next(activity, MainActivity.class).getSerializableExtra(DeviceManagerActivity.DEVICE_KEY);
        assertEquals(newer.address, opened.getAddress());
        assertEquals(opened, App.getInstance().getCurrentDevice());
        // The connection can complete after MainActivity is started, so it is polled instead of
        // asserted once.
        DeviceTestSupport.await(() -> HBManager.getConnectDeviceManager().isConnected(newer.address, 1));
    }

    @Test
    public void addButtonAndEmptyViewOpenTheDeviceList() {
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // Child 1 of the title's right-hand group is the add button.
        click(((ViewGroup) activity.findViewById(R.id.lin_title_right)).getChildAt(1));
        next(activity, DeviceListActivity.class);
        // With nothing saved, row 0 of the list is the empty view, which opens the same screen.
        click(row(activity.findViewById(R.id.rcy_device_list), 0));
        next(activity, DeviceListActivity.class);
    }

    @Test
    public void longPressUnbindsAndRemovesTheDevice() {
        // Connected and bonded before the manager opens, so unbinding has both a bond and a
        // connection to undo; the connection object is kept to check later that it was dropped.
        DeviceStandIn kase = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:30:31", 1, "ZYCX").bond();
        BluetoothConnection connection = HBManager.getConnectDeviceManager().getConnection(kase.address, 1);
        SpManager.addConnectDevice(device(kase, 1, "ZYCX"));
        DeviceManagerActivity activity = openWaiting();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        row(list, 0).performLongClick();
        assertEquals(activity.getString(R.string.public_tip_sureUnbind), dialogText(R.id.tv_message));
        confirmDialog();
        assertTrue(SpManager.getConnectDevice().isEmpty());
        assertTrue(((BaseMainDeviceAdapter) list.getAdapter()).getData().isEmpty());
        // After removal, the stored function list for this address no longer reports that address.
        assertNotEquals(kase.address, SpManager.getG9FunctionList(kase.address).address);
        assertEquals(BluetoothDevice.BOND_NONE, kase.device.getBondState());
        assertFalse(HBManager.getConnectDeviceManager().getAllConnections().contains(connection));
    }

    /** From an earphone's open main screen: manager, add, tap a K1C case; main then shows the case's charging tab. */
    @Test
    public void addingACaseFromAnOpenHeadsetScreenShowsItsChargingTab() {
        // The headset is connected before MainActivity is built, so the main screen opens on a
        // connected earphone.
        Device headset = Device.from(DeviceTestSupport.connect(Family.ZYCX_HEADSET, "C0:00:00:00:30:41", 0, "ZYCX").device);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("DEVICE_KEY", headset)).setup().get();
        click(main.findViewById(R.id.iv_title_left));
        // Each intent returned by next is fed into a newly built activity, because Robolectric
        // does not launch started activities itself.
        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class, next(main, DeviceManagerActivity.class)).setup().get();
        click(((ViewGroup) manager.findViewById(R.id.lin_title_right)).getChildAt(1));
        // The case starts advertising only here, after the manager has opened, so it shows up in
        // the device list next to the headset.
        DeviceStandIn kase = new DeviceStandIn(Family.ZYWL_CASE, "C0:00:00:00:30:42");
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next(manager, DeviceListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcy_device_list);
        // Waits for a second row; because the headset also advertises, the case may sit at row 0
        // or row 1.
        row(rows, 1); // the earphones advertise too
        // Taps whichever of the first two rows holds the case's address.
        click(row(rows, ((DeviceListAdapter) rows.getAdapter()).getItem(0).getAddress().equals(kase.address) ? 0 : 1));
        // main is still the activity built above; adding the case must switch its visible fragment
        // to a ChargingFragment.
        DeviceTestSupport.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChargingFragment && f.isVisible()));
        View info = main.findViewById(R.id.charge_info);
        assertEquals(kase.address, ((TextView) info.findViewById(R.id.tv_mac_address)).getText().toString());
    }
}
