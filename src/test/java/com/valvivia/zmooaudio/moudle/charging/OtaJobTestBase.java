package com.valvivia.zmooaudio.moudle.charging;

import android.app.Activity;
import android.view.View;

import com.valvivia.zmooaudio.moudle.main.activity.CaseScreenTestBase;
import com.valvivia.zmooaudio.sdk.ota.AntFileDownloadUtil;
import com.valvivia.zmooaudio.sdk.ota.OTAManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.OtaFile;
import stubs.device.ZycxProtocol;

/** The screens that send a file to the case, opened from the charging tab (CaseScreenTestBase) of a K1C or a G9. */
public abstract class OtaJobTestBase extends CaseScreenTestBase {
    protected OtaJobTestBase(Family family) {
        super(family);
    }

    /** The app's process would start afresh: the OTA singletons keep services bound to the previous test's server. */
    @Before
    public void freshOtaManager() {
        // Runs in @Before, so both statics are null before any screen of the test first touches
        // OTAManager or AntFileDownloadUtil.
        ReflectionHelpers.setStaticField(OTAManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AntFileDownloadUtil.class, "instance", null);
    }

    /** Taps view (of the charging tab) and opens the screen it starts, as the system would. */
    protected <T extends Activity> T screen(View view, Class<T> type) {
        click(view);
        // setup() takes the activity through its start-up lifecycle, so its views exist when it is
        // returned.
        T screen = Robolectric.buildActivity(type, started(main, type)).setup().get();
        settle(0);
        return screen;
    }

    /** The file the case received over OTA. */
    protected OtaFile ota() {
        return k1c ? ((K1cProtocol) device.protocol).ota : ((ZycxProtocol) device.protocol).ota;
    }
}
