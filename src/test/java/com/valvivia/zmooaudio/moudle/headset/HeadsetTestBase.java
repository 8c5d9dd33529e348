/*
 * Sets up the headset tab for a test: before each test it clears stored preferences, starts an
 * AppServer, points Retrofit at its base URL and switches the network on. open() connects
 * earphones of one Family through DeviceTestSupport and launches MainActivity with the device just
 * made current. The helpers follow every UI action with settle so commands reach the device and
 * its replies are parsed. They also search the raw frames the device received and query values
 * through HBManager, waiting for the app to post the parsed result. After each test, every
 * connection is released before the server stops.
 */
package com.valvivia.zmooaudio.moudle.headset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.sdk.HBManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.AppServer;
import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** MainActivity's headset tab with earphones of one family (the device stand-in) connected through the app's own code. */
public abstract class HeadsetTestBase extends AppTestBase {
    private static int devices; // a new address each test: connections outlive a test
    protected DeviceStandIn device;
    protected MainActivity main;
    private AppServer server;

    @Before
    public void startApp() throws Exception {
        // Clearing the preferences first keeps values stored by an earlier test from changing what
        // the screens show.
        SpUtils.getInstance().getSp().clear();
        server = new AppServer(0).start();
        RequestManager.reBuildRetrofit(server.baseUrl());
        network(true);
    }

    @After
    public void stop() {
        DeviceTestSupport.releaseAll();
        server.stop();
    }

    /** Connects earphones of the family as the device list does, then opens MainActivity on its headset tab. */
    protected MainActivity open(Family family) {
        // The static counter is never reset, so each test in one run gets its own address; the
        // last byte is two upper-case hex digits, e.g. the 10th test ends in 0A. The name drops
        // "_HEADSET", so ZYCX_HEADSET gives "ZYCXheadphone" and BEISI gives "BEISIheadphone".
        device = DeviceTestSupport.connect(family, String.format("C0:00:00:00:17:%02X", ++devices), 0,
                family.name().replace("_HEADSET", "") + "headphone");
        // The current device is read after connect(), so the DEVICE_KEY extra carries the
        // earphones just connected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("DEVICE_KEY", App.getInstance().getCurrentDevice());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Settling for at least 800 ms waits out the 600 ms re-initialisation, so cards are not
        // checked before it happens.
        settle(800); // MainActivity re-initialises the cards 600 ms (real time) after it opens
        return main;
    }

    protected void settle(long minMs) {
        DeviceTestSupport.settle(device, minMs);
    }

    protected void click(View view) {
        // Every click is followed by settle(0), so commands the click sends reach the device and
        // its replies are parsed before the test asserts anything.
        view.performClick();
        settle(0);
    }

    /** The card of this class on the headset tab. */
    protected <T extends View> T card(Class<T> type) {
        ViewGroup cards = main.findViewById(R.id.hs_view_parent);
        // Returns the first child of hs_view_parent that is an instance of the type, visible or
        // not; a subclass of the type matches too.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (type.isInstance(cards.getChildAt(i))) return type.cast(cards.getChildAt(i));
        }
        throw new AssertionError(type + " missing");
    }

    /** Whether the app wrote this command to the device since the count of frames `since`. */
    protected boolean sent(BaseCmd cmd, int since) {
        // Only frames from index since onward are searched. Tests take device.received.size()
        // before an action and then ask whether that action sent the command, compared byte for
        // byte with cmd.getBytes().
        for (byte[] frame : device.received.subList(since, device.received.size())) {
            if (Arrays.equals(frame, cmd.getBytes())) return true;
        }
        return false;
    }

    /** Asks the device for a value through the app's own command and parser; the value the app posted. */
    protected <T> T read(BaseCmd query, ICmdRemark remark) {
        // Clearing posted makes last(remark) stay null until a fresh reply arrives, so a value
        // from an earlier read is never returned.
        posted.clear();
        HBManager.sendCmd(query);
        // Blocks until the app posts a parsed value under this remark; the command travels through
        // HBManager to the device and back through the app's parser.
        DeviceTestSupport.await(() -> last(remark) != null);
        return last(remark);
    }

    /** The screen the activity started, opened as Android would. */
    protected static <A extends Activity> A next(Activity from, Class<A> expected) {
        // Robolectric's getNextStartedActivity consumes the intent, so each start can be fetched
        // only once. The class-name check fails if the screen started something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the same intent, so it receives the extras exactly as the app
        // put them.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
