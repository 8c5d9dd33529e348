/*
 * Checks the app-notification screens. With the notification listener enabled, the screen lists
 * the common apps with per-app switches. Its last row opens a screen of other launcher apps that
 * are not among the common ones. Each screen saves its choices to SpManager when left, so the test
 * reads them back from there. Installed apps are registered with Robolectric's package manager,
 * and the listener setting is written directly into secure settings.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.setting.activity.H5LocalProtocolActivity;
import com.valvivia.zmooaudio.util.notification.NotifyService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.device.DeviceStandIn.Family;

public class NotificationPushActivityTest extends CaseSettingTestBase {

    public NotificationPushActivityTest(Family family) {
        super(family);
    }

    /** An app the launcher shows. */
    private static void installed(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void perAppSwitchesAndOtherInstalledAppsAreSavedOnBack() {
        installed("com.whatsapp", "WhatsApp");
        installed("org.example.notes", "Notes");
        // the notification listener is on (NotificationManagerCompat reads the setting)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), NotifyService.class).flattenToString());
        NotificationPushActivity push = fromRow(R.id.msg_item_app_notification, NotificationPushActivity.class);
        RecyclerView list = push.findViewById(R.id.rcy_notification_list);
        // the common apps, the extra ones of a G9 that reports more than 14 message types, then "other"
        assertEquals(k1c ? 13 : 31, list.getAdapter().getItemCount());
        assertEquals("QQ", text(row(list, 1), R.id.tv_item_text));
        // Switching off QQ, row 1, shows up at the end as item 1 of the saved push items being
        // disabled.
        press(row(list, 1).findViewById(R.id.sw_selector));
        click(push.findViewById(R.id.tv_msg_error));
        // The error hint opens the local protocol page.
        started(push, H5LocalProtocolActivity.class);

        // The last row of the list opens the other-apps screen.
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.rel_app_push_parent));
        OthersAppPushActivity others = start(push, OthersAppPushActivity.class);
        RecyclerView apps = others.findViewById(R.id.rcy_notification_list);
        until(() -> apps.getAdapter() != null);
        // WhatsApp is among the common apps
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("Notes", text(row(apps, 0), R.id.tv_item_text));
        press(row(apps, 0).findViewById(R.id.sw_selector));
        back(others);
        // Leaving the other-apps screen saves the switched-on Notes by its package name.
        assertEquals("org.example.notes", SpManager.getAppPush().getOtherItems().get(0).packageNames[0]);
        // back before the list has loaded keeps what was saved
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.rel_app_push_parent));
        // A TestScheduler that is never advanced holds back the io work that loads the app list,
        // so back is pressed while the list is still empty. The finally block restores the default
        // schedulers for the rest of the test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            back(start(push, OthersAppPushActivity.class));
        } finally {
            RxJavaPlugins.reset();
        }
        // The earlier choice survives, so leaving before the list has loaded does not overwrite
        // the saved other apps.
        assertEquals("org.example.notes", SpManager.getAppPush().getOtherItems().get(0).packageNames[0]);

        back(push);
        AppPush saved = SpManager.getAppPush();
        assertFalse(saved.getPushItems().get(1).enable);
        // Both choices reach the saved push settings once the main push screen is left as well.
        assertEquals("org.example.notes", saved.getOtherItems().get(0).packageNames[0]);
    }
}
