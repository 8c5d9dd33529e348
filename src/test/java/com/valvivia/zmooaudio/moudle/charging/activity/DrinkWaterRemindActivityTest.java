/*
 * Checks the drink-water reminder screen for each device family the base class is built with. The
 * screen opens from its settings row and shows the case's stored reminder on three rows. Every
 * change, whether the switch or a wheel, sends the whole reminder back, so the record the case
 * keeps always matches what the screen shows.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CompoundButton;

import com.valvivia.zmooaudio.R;

import org.junit.Test;

import stubs.device.DeviceStandIn.Family;

public class DrinkWaterRemindActivityTest extends CaseSettingTestBase {

    public DrinkWaterRemindActivityTest(Family family) {
        super(family);
    }

    @Test
    public void readsTheReminderAndEachChangeSendsIt() {
        // the case holds: off, 08:00 to 22:00, every 60 minutes
        DrinkWaterRemindActivity screen = fromRow(R.id.msg_item_drink_water, DrinkWaterRemindActivity.class);
        View start = screen.findViewById(R.id.item_start_time), end = screen.findViewById(R.id.item_end_time), period = screen.findViewById(R.id.item_period);
        assertEquals("08:00 22:00 60 " + screen.getString(R.string.public_unit_Minute), desc(start) + " " + desc(end) + " " + desc(period));
        CompoundButton on = screen.findViewById(R.id.item_total).findViewById(R.id.sw_selector);
        assertEquals(false, on.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.view_longsit).getVisibility());

        press(on);
        // The kept record reads [on, start hour, start minute, end hour, end minute, period].
        // Switching on changes only the first byte, and the reminder details (view_longsit) appear
        // only while it is on.
        assertArrayEquals(new byte[]{1, 8, 0, 22, 0, 60}, kept(0x20e, 17));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_longsit).getVisibility());
        click(start);
        spin(R.id.picker_1, 1);
        confirm();
        click(end);
        spin(R.id.picker_2, 30);
        confirm();
        click(period);
        spin(R.id.picker_1, -1);
        confirm();
        // One step up on the start hour gives 9, thirty steps on the end minute give 30, and one
        // step down on the period wheel takes 60 to 45. All three arrive in one record.
        assertArrayEquals(new byte[]{1, 9, 0, 22, 30, 45}, kept(0x20e, 17));
        assertEquals("09:00 22:30 45 " + screen.getString(R.string.public_unit_Minute), desc(start) + " " + desc(end) + " " + desc(period));
    }
}
