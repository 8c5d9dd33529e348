/*
 * Sets the app's current device to one with a given company and checks which IOta OtaFactory.build
 * returns. Companies beginning with zycx in any case get the app's own updater, and one listed
 * company gets the parser library's. Any other value, null included, gets a class nested in
 * OtaFactory whose start does nothing and never reports upgrading.
 */
package com.valvivia.zmooaudio.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veldetra.parser.protocol.parser.ota.IOta;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.bean.Device;

import org.junit.Test;

/** OtaFactory picks the updater by the current device's company. */
public class OtaFactoryTest extends AppTestBase {

    @Test
    public void updaterFollowsTheCurrentDevicesCompany() {
        assertEquals(com.veldetra.parser.protocol.parser.ota.OtaUpdate.class, build("ZYWLBox").getClass());
        assertEquals(com.valvivia.zmooaudio.ota.zycx.OtaUpdate.class, build("zycx").getClass()); // prefix, any case
        for (String company : new String[]{"BEISI", "ZLSY", null}) {
            IOta none = build(company);
            // Being nested in OtaFactory identifies the fallback without naming its class.
            assertEquals(OtaFactory.class, none.getClass().getEnclosingClass());
            none.startOtaUpgrade(null);
            assertFalse(none.isUpgrading());
        }
    }

    /**
     * build reads the current device from App, so each call replaces the app-wide current device.
     */
    private static IOta build(String company) {
        Device device = new Device();
        device.setCompany(company);
        App.getInstance().setCurrentDevice(device);
        return OtaFactory.build();
    }
}
