/*
 * Checks the light settings screen. It opens from the light card showing the case's brightness and
 * screen time. Each wheel change is sent to the case, and after going back the card shows the new
 * values.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;

import org.junit.Test;

import stubs.device.DeviceStandIn.Family;

public class LightSettingActivityTest extends CaseSettingTestBase {

    public LightSettingActivityTest(Family family) {
        super(family);
    }

    @Test
    public void wheelsSetBrightnessAndScreenTimeOnTheCaseAndTheCardShowsThem() {
        keepLight();
        open();
        click(main.findViewById(R.id.charge_light).findViewById(R.id.view_gesture_enter));
        LightSettingActivity screen = start(main, LightSettingActivity.class);
        assertEquals("60%", desc(screen.findViewById(R.id.sil_level)));
        click(screen.findViewById(R.id.sil_level));
        spin(R.id.picker_1, 2);
        confirm();
        // Two wheel steps from 60% give 80%. When k1c is true the brightness record carries a
        // second, zero byte.
        assertArrayEquals(k1c ? new byte[]{80, 0} : new byte[]{80}, kept(0x10e, 4));
        click(screen.findViewById(R.id.sil_time));
        spin(R.id.picker_1, 2);
        confirm();
        // Two steps on the time wheel give 20 seconds, which the case keeps as a single byte.
        assertArrayEquals(new byte[]{20}, kept(0x132, 5));
        assertEquals("20s", desc(screen.findViewById(R.id.sil_time)));

        back(screen);
        RecyclerView card = main.findViewById(R.id.charge_light).findViewById(R.id.rcy_light_setting);
        assertEquals("80%", text(row(card, 0), R.id.tv_light_setting));
        assertEquals("20s", text(row(card, 1), R.id.tv_light_setting));
    }
}
