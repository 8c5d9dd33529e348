/*
 * Checks that the foreground service's notification text follows the connection. The created
 * service posts a notification at once. The text then reads connected when a ZYWL case connects,
 * disconnected when the case powers off, and Bluetooth-off after the adapter's off broadcast. When
 * Bluetooth comes back, the app reconnects and the text must pass from connecting to connected.
 * text() reads the notification posted under ForegroundServiceUtil.FOREGROUND_SERVICE.
 */
package com.valvivia.zmooaudio.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.keeplive.observer.ForwardingTest;
import com.valvivia.zmooaudio.util.ForegroundServiceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** The foreground notification follows the connection state (AppStartTest checks that start-up starts the services). */
public class ForegroundServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Connections are kept by address for the whole test JVM. */
    @After
    public void release() {
        DeviceTestSupport.releaseAll();
    }

    @Test
    public void notificationFollowsConnection() throws Exception {
        // create() runs onCreate, which must already have put the service in the foreground with a
        // notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        ForwardingTest.bindReceiver();
        DeviceTestSupport.releaseAll(); // Bluetooth off below disconnects every connection of the test JVM
        // Connected as device type 1 of company ZYWL through the app's normal connection path.
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:21", 1, "ZYWL");
        assertEquals(app.getString(R.string.public_notify_connected), text());
        caseZywl.powerOff();
        // 100 ms of looper clock is enough for the power-off to reach the notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.public_tip_deviceDisconnect), text());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // idle delivers the Bluetooth-off broadcast before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.public_connect_ble_not_opened), text());
        // Bluetooth on again: the app reconnects the case
        caseZywl.powerOn();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        List<String> texts = new ArrayList<>();
        // Records each distinct text in the order it first appears while waiting, so the assert
        // below checks the whole sequence, not just the final text.
        DeviceTestSupport.await(() -> {
            if (!texts.contains(text())) texts.add(text());
            return texts.contains(app.getString(R.string.public_notify_connected));
        });
        // The list starts with the Bluetooth-off text, since that is what the notification shows
        // when the wait begins.
        assertEquals(Arrays.asList(app.getString(R.string.public_connect_ble_not_opened), app.getString(R.string.public_tip_deviceDisconnect),
                app.getString(R.string.public_notify_connecting), app.getString(R.string.public_notify_connected)), texts);
    }

    private String text() {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(ForegroundServiceUtil.FOREGROUND_SERVICE);
        // String.valueOf turns a missing text into "null" instead of throwing, so a missing text
        // makes the comparison fail rather than crash.
        return String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
