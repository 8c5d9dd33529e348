/*
 * Drives LauncherActivity under Robolectric through its first-run flow and checks which screen the
 * launcher starts afterwards. The flow is a welcome dialog, then a permission-title dialog, each a
 * CommonDialog taken from the latest shown dialog. launch builds and idles the activity. press
 * clicks and lets the main looper run. next reads the started intent, asserts its target class and
 * builds that screen from it. The first-run flag and the saved devices, both kept through
 * SpManager, decide whether the dialogs appear and which screen opens, so the shared preference
 * store is emptied before each test.
 */
package com.valvivia.zmooaudio.moudle.launch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceManagerActivity;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.moudle.setting.activity.H5ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** The preference store is a singleton that outlives the App of the previous test in this JVM. */
    @Before
    public void clearPreferences() {
        // Without this, a first-run flag set false by an earlier test would make launch skip both
        // dialogs.
        SpUtils.getInstance().getSp().clear();
    }

    private static LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the posts the activity delayed during setup, so the first dialog is showing before
        // the test looks for it.
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock forward 800 ms and runs every task that
        // falls due within that time, so posts delayed by up to 800 ms have run on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** ButterKnife's click listeners take one click per main-looper turn. */
    private static void press(android.view.View button) {
        button.performClick();
        idle();
    }

    private static CommonDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was ever shown and when the latest one was dismissed, so
        // assertNull(dialog()) means no dialog is visible. A latest dialog of another Dialog class
        // fails the cast.
        return dialog != null && dialog.isShowing() ? (CommonDialog) dialog : null;
    }

    /** The next screen the activity started, opened as Android would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Robolectric hands out each started intent once, so a second call on the same activity
        // reads the next one. A null intent fails on the next line with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The target screen is built from the launcher's own intent, so its onCreate sees the
        // extras the launcher put in.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstRunAgreedOpensDeviceManagerAndLaterRunSkipsDialogs() {
        LauncherActivity first = launch();
        assertEquals(first.getString(R.string.public_welcome_use_app), dialog().tvTitle.getText().toString());
        press(dialog().tvConfirm);
        assertEquals(first.getString(R.string.sports_permission_title), dialog().tvTitle.getText().toString());
        press(dialog().tvConfirm);
        assertTrue(first.isFinishing());
        assertFalse(SpManager.isFirstRun());
        // With both dialogs agreed and no saved device, the launcher opens DeviceManagerActivity.
        next(first, DeviceManagerActivity.class);

        // The preferences were emptied only once for this test, so first-run is now false and the
        // second launch shows no dialog.
        LauncherActivity later = launch();
        assertNull(dialog());
        assertTrue(later.isFinishing());
        next(later, DeviceManagerActivity.class);
    }

    @Test
    public void cancellingEitherDialogFinishesTheApp() {
        // Pass 0 cancels the welcome dialog; pass 1 confirms it and cancels the permission dialog.
        // Either way nothing is started and first-run stays true, which is why pass 1 sees the
        // welcome dialog again without emptying the preferences.
        for (int agreed = 0; agreed < 2; agreed++) {
            LauncherActivity activity = launch();
            if (agreed == 1) press(dialog().tvConfirm);
            press(dialog().tvCancel);
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(SpManager.isFirstRun());
        }
    }

    @Test
    public void savedDeviceOpensMainActivityWithTheLastConnectedOne() {
        // First-run off skips the dialogs. The two devices are added in order, and the launcher
        // must pick the one added last (…:02), both for the intent extra and for App's current
        // device.
        SpManager.setFirstRun(false);
        SpManager.addConnectDevice(device("00:11:22:33:44:01"));
        SpManager.addConnectDevice(device("00:11:22:33:44:02"));
        Activity main = next(launch(), MainActivity.class);
        assertEquals("00:11:22:33:44:02", ((Device) main.getIntent().getSerializableExtra("DEVICE_KEY")).getAddress());
        assertEquals("00:11:22:33:44:02", App.getInstance().getCurrentDevice().getAddress());
    }

    @Test
    public void agreementLinksOpenTheProtocolPages() {
        LauncherActivity activity = launch();
        Spanned message = (Spanned) dialog().tvMessage.getText();
        int[] titles = {R.string.mine_about_userAgreement, R.string.mine_about_privacyPolicy};
        for (int title : titles) {
            // lastIndexOf finds where each title last appears in the message, and the span
            // covering that title's first character (at to at + 1) is its link; [0] takes the
            // first span found there.
            int at = message.toString().lastIndexOf(activity.getString(title));
            message.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(dialog().tvMessage);
            H5ProtocolActivity page = (H5ProtocolActivity) next(activity, H5ProtocolActivity.class);
            // The protocol page must show the same title as the link that opened it.
            assertEquals(activity.getString(title), ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /**
     * Builds a BleDevice with only an address and a fixed name, then converts it with Device.from.
     */
    private static Device device(String address) {
        BleDevice ble = new BleDevice();
        ble.setAddress(address);
        ble.setDeviceName("K1C");
        return Device.from(ble);
    }
}
