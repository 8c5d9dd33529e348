/*
 * Runs one scan-and-connect flow per device family, each as its own parameterized Robolectric case
 * named after the family. Every case advertises one device, opens DeviceListActivity and taps the
 * first row. It then checks the company and deviceType the list assigned, and that the tapped
 * device reached MainActivity, the saved list and the app's current device.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceListAdapter;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Scan and add a device of each family: its company is the manufacturer data's protocol, else the catalogue's. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceListActivityTest extends DeviceScreenTestBase {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> families() {
        // Each row holds a family, its expected company and its expected deviceType; only the two
        // case families get type 1, and the headset families get 0.
        return Arrays.asList(new Object[][]{{Family.ZYWL_CASE, "ZYWL", 1}, {Family.ZYCX_CASE, "ZYCX", 1},
                {Family.ZYCX_HEADSET, "ZYCX", 0}, {Family.BEISI, "BEISIheadphone", 0}, {Family.ZLSY, "ZLSYheadphone", 0}});
    }

    private final Family family;
    private final String company;
    private final int deviceType;

    public DeviceListActivityTest(Family family, String company, int deviceType) {
        this.family = family;
        this.company = company;
        this.deviceType = deviceType;
    }

    @Test
    public void scanListsTheDeviceAndTapConnectsSavesAndOpensMain() {
        // The last digit of the address is the family's ordinal, so each parameter run uses its
        // own address; for example, ordinal 2 gives C0:00:00:00:20:02.
        DeviceStandIn standIn = new DeviceStandIn(family, "C0:00:00:00:20:0" + family.ordinal());
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        // row waits until the scan has put a first row on screen; the adapter item at that same
        // position is read after the tap.
        click(row(list, 0));
        Device found = ((DeviceListAdapter) list.getAdapter()).getItem(0);
        assertEquals(company, found.getCompany());
        assertEquals(deviceType, found.getDeviceType());

        // next polls until the activity starts MainActivity, which comes after the connect
        // triggered by the tap.
        Device opened = (Device) next(activity, MainActivity.class).getSerializableExtra("DEVICE_KEY");
        assertEquals(standIn.address, opened.getAddress());
        assertEquals(opened, SpManager.getConnectDevice().get(0));
        assertEquals(opened, App.getInstance().getCurrentDevice());
    }
}
