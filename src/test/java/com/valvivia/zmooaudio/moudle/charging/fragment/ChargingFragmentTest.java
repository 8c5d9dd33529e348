/*
 * Checks the charging tab's cards and setting rows for each device family, with open() bringing up
 * the main screen connected to the case. Values are planted in device.protocol before open and
 * read back from the cards. A click is checked either by the bytes the case keeps (kept) or by an
 * exact command found among those received after a noted index n (received). Permission replies
 * and system settings go through Robolectric. Waits for server answers are capped at 500 turns, so
 * a missing answer ends the loop and lets the following assertion fail rather than hang the test.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.activity.DrinkWaterRemindActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.FirmwareUpdateActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LanguageActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LightSettingActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalAddressBookActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalMusicSettingActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.NotificationPushActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.OnLineDialActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.PictureControlActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.SmartClockActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.SosContactActivity;
import com.valvivia.zmooaudio.moudle.charging.adapter.DialAdapter;
import com.valvivia.zmooaudio.moudle.main.activity.CaseScreenTestBase;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.FindChargeDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.util.notification.NotifyService;
import com.veldetra.base.wrapper.DeviceReminderCmdWrapper;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.SystemControlWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.ZycxProtocol;

/** The charging tab's five cards against the case stand-in and the server stand-in. */
public class ChargingFragmentTest extends CaseScreenTestBase {

    /**
     * Both location permissions; tests deny them up front so the weather refresh has to ask for
     * them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public ChargingFragmentTest(Family family) {
        super(family);
    }

    /**
     * Looks a view up inside one card first. Ids such as sw_selector and view_gesture_enter appear
     * in several cards, so a search of the whole screen could return the wrong one.
     */
    private View in(int card, int id) {
        return main.findViewById(card).findViewById(id);
    }

    private String text(int card, int id) {
        return ((TextView) in(card, id)).getText().toString();
    }

    @Test
    public void infoCardShowsTheCaseAndOpensAFirmwareUpdate() {
        // The battery is set in the family's protocol before open, so the first read already shows
        // 65%.
        if (k1c) ((K1cProtocol) device.protocol).battery = 65;
        else ((ZycxProtocol) device.protocol).battery = 65;
        open();
        assertEquals(device.address, text(R.id.charge_info, R.id.tv_mac_address));
        assertEquals("65%", text(R.id.charge_info, R.id.tv_battery));
        // Each family reports its firmware version in its own format.
        assertEquals(k1c ? "1.0.0" : "1.0", text(R.id.charge_info, R.id.tv_firmware_cang_l));
        // the server has newer firmware for the case's product
        View status = in(R.id.charge_info, R.id.img_headset_status);
        // The status icon turns enabled after the server's answer about newer firmware; the loop
        // stops at 500 turns.
        for (int i = 0; i < 500 && !status.isEnabled(); i++) turn();
        click(status);
        started(main, FirmwareUpdateActivity.class);
    }

    @Test
    public void dialCardListsTheServerDialsAndSetsOneOnTheCase() {
        open();
        RecyclerView dials = (RecyclerView) in(R.id.charge_dial, R.id.rcy_dial);
        DialAdapter adapter = (DialAdapter) dials.getAdapter();
        // The dial list fills from the server's answer; the wait ends at five items or after 500
        // turns.
        for (int i = 0; i < 500 && adapter.getItemCount() < 5; i++) turn();
        // four covers of the case's product, then its custom dial
        assertEquals(5, adapter.getItemCount());
        Cover custom = adapter.getData().get(4);
        // The last entry is the custom dial: it carries a custom-dial object and a URL containing
        // custom_.
        assertTrue(custom.getCustomDail() != null && custom.getUrl().contains("custom_"));
        // Scrolling and settling first give position 2 a bound view holder to click.
        dials.scrollToPosition(2);
        settle(0);
        click(dials.findViewHolderForAdapterPosition(2).itemView);
        // The byte the case keeps equals the picked position, 2.
        assertArrayEquals(new byte[]{2}, kept(0x110, 6));
        click(in(R.id.charge_dial, R.id.view_gesture_enter));
        started(main, OnLineDialActivity.class);
    }

    @Test
    public void lightCardShowsTheCaseValuesAndOpensLightSettings() {
        keepLight();
        open();
        RecyclerView rows = (RecyclerView) in(R.id.charge_light, R.id.rcy_light_setting);
        assertEquals("60%", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_light_setting)).getText().toString());
        assertEquals("10s", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_light_setting)).getText().toString());
        click(in(R.id.charge_light, R.id.view_gesture_enter));
        Intent intent = started(main, LightSettingActivity.class);
        // The card hands its values to the light screen as the level and time extras; -1 would
        // mean an extra is missing.
        assertEquals(60, intent.getIntExtra("level", -1));
        assertEquals(10, intent.getIntExtra("time", -1));
    }

    @Test
    public void weatherCardSetsTheUnitOnTheCase() {
        open();
        click(in(R.id.charge_weather, R.id.btn_fahrenheit));
        // Fahrenheit is kept as 1 and Celsius as 0 under the same key.
        assertArrayEquals(new byte[]{1}, kept(0x128, 3));
        click(in(R.id.charge_weather, R.id.btn_celsius));
        assertArrayEquals(new byte[]{0}, kept(0x128, 3));
    }

    /** A fix in Shenzhen: the server stand-in's weather there is 29 °C, 25-32 today and 24-30 tomorrow. */
    @Test
    public void weatherRefreshAsksLocationFetchesWeatherAndSendsItToTheCase() {
        // With location denied, the refresh has to go through the confirm dialog and the
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        open();
        // n marks how many commands the case had received before the refresh, so only later bytes
        // are searched.
        int n = device.received.size();
        click(in(R.id.charge_weather, R.id.view_gesture_enter));
        click(((CommonDialog) dialog()).tvConfirm);
        replyToPermissions(main, true);
        Location shenzhen = new Location(LocationManager.GPS_PROVIDER);
        shenzhen.setLongitude(114.06);
        shenzhen.setLatitude(22.54);
        // The GPS fix given to Robolectric's location manager is what the weather request uses.
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(shenzhen);
        TextView updated = (TextView) in(R.id.charge_weather, R.id.tv_weather_update_hint);
        // The update hint gets text once the weather has arrived.
        for (int i = 0; i < 500 && updated.getText().length() == 0; i++) turn();
        settle(0);
        // The card lists two days, today and tomorrow.
        assertEquals(2, ((RecyclerView) in(R.id.charge_weather, R.id.rcy_weather)).getAdapter().getItemCount());
        if (k1c) {
            // seven 9-byte days [8, day, code, temp, quality, low, high, tomorrow low, tomorrow high]
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            device.received.subList(n, device.received.size()).forEach(all::writeBytes);
            byte[] b = all.toByteArray();
            boolean found = false;
            // Searches all later k1c bytes for a 63-byte run, seven days of 9 bytes each. Its
            // first day must be day 0 with 29, 25-32 and tomorrow 24-30, and its seventh day must
            // start 8, 6 at offset 54. Day j starts at p + 9j, so day 6 starts at p + 54.
            for (int p = 0; p + 63 <= b.length && !found; p++) {
                found = b[p] == 8 && b[p + 1] == 0 && b[p + 3] == 29 && b[p + 5] == 25 && b[p + 6] == 32
                        && b[p + 7] == 24 && b[p + 8] == 30 && b[p + 54] == 8 && b[p + 55] == 6;
            }
            assertTrue(found);
        } else {
            // time (7 bytes), 2 days, then [day, code, temp, quality, low, high] each
            byte[] weather = kept(0, 11);
            // Byte 7 holds the day count, 2. The first day starts at 8 and the second at 14, each
            // as [day, code, temp, quality, low, high], so the ranges pick temp to high: 29, 25-32
            // and 27, 24-30.
            assertEquals(2, weather[7]);
            assertArrayEquals(new byte[]{29, 0, 25, 32}, java.util.Arrays.copyOfRange(weather, 10, 14));
            assertArrayEquals(new byte[]{27, 0, 24, 30}, java.util.Arrays.copyOfRange(weather, 16, 20));
        }
    }

    @Test
    public void weatherRefreshWithoutLocationOpensItsSettingsAndDenialShowsAHint() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        open();
        click(in(R.id.charge_weather, R.id.view_gesture_enter));
        click(((CommonDialog) dialog()).tvConfirm);
        // Refusing location leaves a dialog explaining that weather needs it.
        replyToPermissions(main, false);
        assertEquals(main.getString(R.string.public_permission_location_weather),
                ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        // With location turned off in system settings, the next refresh opens the location source
        // settings instead of asking again.
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        click(in(R.id.charge_weather, R.id.view_gesture_enter));
        started(main, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Test
    public void callAndSmsRemindersAskPermissionSwitchTheCaseAndAreSaved() {
        open();
        View call = in(R.id.msg_item_call, R.id.sw_selector);
        int n = device.received.size();
        // The call switch first asks for permissions, and granting them saves the reminder as on.
        click(call);
        replyToPermissions(main, true);
        assertTrue(SpManager.getPhoneEnable());
        // When k1c is false the reminders live in 8 kept bytes. Switching calls off changes only
        // the first byte, from -1 to -2, and the other seven stay -1.
        byte[] on = {-1, -1, -1, -1, -1, -1, -1, -1}, off = {-2, -1, -1, -1, -1, -1, -1, -1};
        // When k1c is true the case receives a command instead, found among those after index n.
        if (k1c) assertTrue(received(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(true), n));
        else assertArrayEquals(on, kept(0, 8));
        n = device.received.size();
        click(call);
        assertFalse(SpManager.getPhoneEnable());
        if (k1c) assertTrue(received(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(false), n));
        else assertArrayEquals(off, kept(0, 8));

        View sms = in(R.id.msg_item_sms, R.id.sw_selector);
        click(sms);
        // A denied SMS permission leaves both the switch and the saved flag off. Granting on the
        // next try turns the flag on.
        replyToPermissions(main, false);
        assertFalse(((Switch) sms).isChecked());
        assertFalse(SpManager.getSmsEnable());
        click(sms);
        replyToPermissions(main, true);
        assertTrue(SpManager.getSmsEnable());
    }

    @Test
    public void timeFormatFindAndFactoryResetReachTheCase() {
        open();
        Switch hours24 = (Switch) in(R.id.msg_item_time_sy, R.id.sw_selector);
        assertTrue(hours24.isChecked()); // the case keeps 24 h
        click(hours24);
        // Switching 24 h off makes the case keep 1.
        assertArrayEquals(new byte[]{1}, kept(0x102, 2));

        // n is taken once here, so the find check and both factory checks search everything sent
        // after this point. Cancel must therefore send no reset, while confirm must send one.
        int n = device.received.size();
        click(main.findViewById(R.id.msg_find_device));
        assertTrue(received(k1c ? DeviceSetCmdWrapper.findDevice() : G9CmdWrapper.deviceControl(new FindChargeDeviceControl(true)), n));

        Object factory = k1c ? SystemControlWrapper.factory()
                : G9CmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.FACTORY));
        click(main.findViewById(R.id.msg_factory));
        click(((CommonDialog) dialog()).tvCancel);
        assertFalse(received(factory, n));
        click(main.findViewById(R.id.msg_factory));
        click(((CommonDialog) dialog()).tvConfirm);
        assertTrue(received(factory, n));
    }

    @Test
    public void rowsOpenTheSettingScreensOnlyWhileConnected() {
        open();
        int[] rows = {R.id.msg_item_language, R.id.msg_item_clock, R.id.msg_item_music, R.id.msg_item_contact,
                R.id.msg_item_sos, R.id.msg_item_drink_water, R.id.msg_camera_control};
        Class<?>[] screens = {LanguageActivity.class, SmartClockActivity.class, LocalMusicSettingActivity.class,
                LocalAddressBookActivity.class, SosContactActivity.class, DrinkWaterRemindActivity.class, PictureControlActivity.class};
        // The rows and screens pair by index. Each row opens its screen while the case is
        // connected.
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            started(main, screens[i]);
        }
        // app notifications need the notification listener, not the case
        click(main.findViewById(R.id.msg_item_app_notification));
        // Without the listener, the row's dialog leads to the listener settings. Once the setting
        // is written, the same row opens the push screen.
        click(dialog().findViewById(R.id.tv_confirm));
        started(main, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(main, NotifyService.class).flattenToString());
        click(main.findViewById(R.id.msg_item_app_notification));
        started(main, NotificationPushActivity.class);

        // After the case powers off, a row shows the disconnect toast and starts nothing.
        device.powerOff();
        settle(0);
        click(main.findViewById(R.id.msg_item_language));
        assertEquals(main.getString(R.string.public_tip_deviceDisconnect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
