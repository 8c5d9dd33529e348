/*
 * Launches DeviceTypeListActivity under Robolectric and reads the grouped catalogue straight from
 * its DeviceTypeAdapter. It checks that there are two groups, headphones (type 1) and boxes (type
 * 2), and that each lists its device names in order. It then taps an entry nested inside the
 * second group's row and checks the ConnectDeviceInfo extra on the Intent that starts
 * DeviceListActivity. The row, click and next helpers come from DeviceScreenTestBase.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.ConnectDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

@Config(qualifiers = "h1000dp") // both groups on screen
public class DeviceTypeListActivityTest extends DeviceScreenTestBase {

    /**
     * Joins a group's member names with commas so a whole group, order included, is checked in one
     * assertEquals; a group with no members gives an empty string.
     */
    private static String names(ConnectDevice group) {
        return group.getConnectDeviceInfo().stream().map(ConnectDeviceInfo::getName).collect(Collectors.joining(","));
    }

    @Test
    public void catalogueIsGroupedIntoHeadphonesAndBoxesAndATapOpensTheDeviceListForIt() {
        DeviceTypeListActivity activity = Robolectric.buildActivity(DeviceTypeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_device_list);
        List<ConnectDevice> groups = ((DeviceTypeAdapter) list.getAdapter()).getData();
        assertEquals(2, groups.size());
        assertEquals(1, groups.get(0).getDeviceType());
        assertEquals("TP100,AWEI TP100,OWS L04,Bowie M2s,Buds", names(groups.get(0)));
        // The third headphone entry, OWS L04, must carry connection type 2.
        assertEquals(2, groups.get(0).getConnectDeviceInfo().get(2).getConnectionType());
        assertEquals(2, groups.get(1).getDeviceType());
        assertEquals("K1C,V1 Voice Box,G9", names(groups.get(1)));

        // Takes the second group row (boxes), looks up its inner list rcy_device_type_sub, and
        // taps that list's third entry, which is G9 in the order asserted above.
        click(row(row(list, 1).findViewById(R.id.rcy_device_type_sub), 2));
        ConnectDeviceInfo chosen = (ConnectDeviceInfo) next(activity, DeviceListActivity.class).getSerializableExtra("KEY_CONNECT_DEVICE_INFO");
        assertEquals("G9", chosen.getName());
        // G9 is listed in the box group (type 2), yet the extra handed to DeviceListActivity
        // carries device type 1, so an entry's own type is separate from its group's type.
        assertEquals(1, chosen.getDeviceType());
    }
}
