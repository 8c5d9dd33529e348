/*
 * Drives the app's forwarding paths end to end under Robolectric and checks which bytes a
 * connected case receives. Each test connects a ZYWL or ZYCX DeviceStandIn through
 * DeviceTestSupport, then feeds in one input: a notification posted into the NotifyService built
 * in setUp, or a phone-state or SMS broadcast that ReceiverActionManager's receivers pick up once
 * bindReceiver has registered them. After each input, settle waits so that queued commands reach
 * the case. The assertions then decode ZYWL frames with zywlTexts, or compare ZYCX frames with the
 * exact bytes of a G9CmdWrapper command. release resets the stored switches and the push list, and
 * drops the connections, because all of these outlive a single test.
 */
package com.valvivia.zmooaudio.keeplive.observer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.veldetra.base.bean.constans.MessageEnum;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.apppush.AppPushManager;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.keeplive.observer.delegate.ReceiverDelegate;
import com.valvivia.zmooaudio.keeplive.observer.impl.ReceiverActionManager;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.notification.NotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Notification, call and SMS forwarding from the phone to a connected charging case (ZYWL and ZYCX). */
public class ForwardingTest extends AppTestBase {
    /**
     * Package used as the notification source in most tests; notificationReachesZywlCase expects
     * it to be forwarded without any change to the push list in force.
     */
    private static final String WHATSAPP = "com.whatsapp";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotifyService notifyService;
    /**
     * Post time for each StatusBarNotification. post uses the current value and then advances it,
     * so each notification is distinct; notificationFilters steps it back to produce a repeat.
     */
    private long postTime = 1_000;

    @Before
    public void setUp() throws Exception {
        // Must run before any broadcast in the test, otherwise phone-state and SMS intents have no
        // receiver in this Application.
        bindReceiver();
        // A fresh service per test; onNotificationPosted is called on it directly instead of
        // through a system listener binding.
        notifyService = Robolectric.buildService(NotifyService.class).create().get();
    }

    /** Connections and stored settings are kept for the whole test JVM. */
    @After
    public void release() {
        // Connections go first; then both reminder switches return to off and the push list to a
        // new AppPush, so a test that enables reminders or disables an app leaves nothing behind
        // for the next one.
        DeviceTestSupport.releaseAll();
        SpManager.setPhoneEnable(false);
        SpManager.setSmsEnable(false);
        SpManager.setAppPush(new AppPush());
    }

    /** ReceiverActionManager is a singleton that only the first App of the test JVM binds; binds it to this one as start-up does. */
    public static void bindReceiver() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a new Application, so the check runs against this one. If no
        // AbortReceiver is registered here, the singleton's isBind flag is forced back to false by
        // reflection so that onBind registers again for this Application.
        if (shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof ReceiverActionManager.AbortReceiver)) {
            Field bound = ReceiverActionManager.class.getDeclaredField("isBind");
            bound.setAccessible(true);
            bound.set(ReceiverActionManager.getInstance(), false);
            ReceiverActionManager.getInstance().onBind(app);
        }
    }

    @Test
    public void notificationReachesZywlCase() {
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:01", 1, "ZYWL");
        post(WHATSAPP, "Hi N1");
        // A forwarded ZYWL frame decodes to the message type's number, a colon and the ticker
        // text, so one notification gives exactly one entry.
        assertEquals(Arrays.asList(MessageEnum.TYPE_WHATSAPP.getValue() + ":Hi N1"), zywlTexts(caseZywl));
    }

    @Test
    public void notificationReachesZycxCase() {
        DeviceStandIn caseZycx = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:18:02", 1, "ZYCX");
        post(WHATSAPP, "Hi N2");
        // The ZYCX frame must match exactly, so the expected command is built from G9DataHandler's
        // current function list, the one stored when the case connected.
        assertTrue(received(caseZycx, G9CmdWrapper.notificationPush(G9DataHandler.INSTANCE.functionList, MessageEnum.TYPE_WHATSAPP, "Hi N2")));
    }

    /** A repeated notification (same app and post time), a switched-off app and an app not in the list send nothing. */
    @Test
    public void notificationFilters() {
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:03", 1, "ZYWL");
        // The stored push list is read, every item covering com.tencent.mm is switched off and the
        // list is saved back; WhatsApp stays on.
        AppPush appPush = AppPushManager.getAppPush();
        for (AppPush.Item item : appPush.getPushItems()) {
            if (Arrays.asList(item.packageNames).contains("com.tencent.mm")) item.enable = false;
        }
        SpManager.setAppPush(appPush);
        post(WHATSAPP, "Hi N3");
        // After the first post postTime is 1001; stepping back to 1000 gives the second WhatsApp
        // notification the same package and post time as the first, so it counts as a repeat even
        // though its text differs.
        postTime--;
        post(WHATSAPP, "Hi N3b");
        post("com.tencent.mm", "Hi N3c");
        // A package that no push item lists.
        post("org.example.app", "Hi N3d");
        // Only the first notification arrives; the repeat, the disabled app and the unlisted
        // package add nothing.
        assertEquals(Arrays.asList(MessageEnum.TYPE_WHATSAPP.getValue() + ":Hi N3"), zywlTexts(caseZywl));
    }

    @Test
    public void incomingCallSendsCallerNameAndEndToZywlCase() {
        // The contact has to be loaded before ringing, because the caller name sent to the case
        // comes from ReceiverDelegate's contacts map.
        callerInContacts();
        SpManager.setPhoneEnable(true);
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:04", 1, "ZYWL");
        // Ringing and then idle: the case should get the caller name as a phone-type text frame,
        // followed by a separate frame matched byte for byte below.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Arrays.asList(MessageEnum.TYPE_PHONE.getValue() + ":Ann"), zywlTexts(caseZywl));
        // Matched anywhere among the received frames, not by position.
        assertTrue(caseZywl.received.stream().anyMatch(f -> Arrays.equals(f, new byte[]{1, 0x2f, 5, 0, 0})));
    }

    @Test
    public void incomingCallSendsCallerNameAndEndToZycxCase() {
        callerInContacts();
        SpManager.setPhoneEnable(true);
        DeviceStandIn caseZycx = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:18:05", 1, "ZYCX");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // For ZYCX the call command carries both number and name, and the hang-up command must be
        // the very last frame received, so nothing may follow the idle state.
        assertTrue(received(caseZycx, G9CmdWrapper.phoneCall("13800000001", "Ann")));
        assertArrayEquals(G9CmdWrapper.phoneHangOut().getBytes(), caseZycx.received.get(caseZycx.received.size() - 1));
    }

    @Test
    public void incomingSmsReachesCase() {
        // SMS forwarding is on only while this switch is set; release turns it off again.
        SpManager.setSmsEnable(true);
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:06", 1, "ZYWL");
        sms();
        assertEquals(Arrays.asList(MessageEnum.TYPE_MESSAGE.getValue() + ":Yo"), zywlTexts(caseZywl));
    }

    /** With the phone and SMS reminders off, calls and SMS send nothing. */
    @Test
    public void remindersOffSendNothing() {
        // Set explicitly so that the test does not depend on another test's release having run.
        SpManager.setPhoneEnable(false);
        SpManager.setSmsEnable(false);
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:07", 1, "ZYWL");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        sms();
        // Empty: neither the ringing broadcast nor the SMS produced a text frame.
        assertEquals(new ArrayList<>(), zywlTexts(caseZywl));
    }

    private void post(String packageName, String text) {
        // The ticker is what the case receives as the text, as the assertions show; the channel id
        // and the icon only satisfy the builder.
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on).setTicker(text).build();
        notifyService.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, postTime++), null);
        settle();
    }

    private void phoneState(String state) {
        // Sent as the system would on a call-state change, always from the same number that
        // callerInContacts stores.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000001"));
        settle();
    }

    /** An SMS-DELIVER PDU from +13800000001 with the UCS-2 text "Yo". */
    private void sms() {
        // Turned into bytes by hex and sent as a one-element array under the pdus extra.
        byte[] pdu = hex("00040B913108000000F100083240215180040004" + "0059006F");
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        settle();
    }

    /** A contact "Ann" with the caller's number, read by ReceiverDelegate once the contacts permission is granted. */
    private void callerInContacts() {
        // Stored with spaces, yet the wait below succeeds only once the map holds the name under
        // 13800000001, the form in which phoneState sends the incoming number.
        contacts("Ann", "138 0000 0001");
        // Permission first, then the change notice that starts the contact read; the read finishes
        // asynchronously, so it is waited for rather than assumed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ReceiverDelegate.getInstance().onContactPermissionsChanged();
        DeviceTestSupport.await(() -> "Ann".equals(ReceiverDelegate.getInstance().getContacts().get("13800000001")));
    }

    /** Lets the app's send queue write every command to the case. */
    private static void settle() {
        // 300 ms of wall-clock time, polled through DeviceTestSupport.await; any frame the queue
        // writes later than that is missing from the assertions.
        long until = System.currentTimeMillis() + 300;
        DeviceTestSupport.await(() -> System.currentTimeMillis() > until);
    }

    /** The notification texts (class 2, id 0x11, one frame each) the ZYWL case received, as "type:text". */
    private static List<String> zywlTexts(DeviceStandIn standIn) {
        List<String> texts = new ArrayList<>();
        for (byte[] f : standIn.received) {
            // Keeps frames whose first two bytes are 2 and 0x11, reads byte 7 as the message type
            // and decodes everything from byte 13 as UTF-8. A WhatsApp post of Hi N1, for example,
            // yields the type value, a colon and Hi N1.
            if (f[0] == 2 && f[1] == 0x11) texts.add(f[7] + ":" + new String(f, 13, f.length - 13, StandardCharsets.UTF_8));
        }
        return texts;
    }

    private static boolean received(DeviceStandIn standIn, BaseCmd cmd) {
        // Exact comparison against every received frame, so any single byte that differs fails the
        // match.
        return standIn.received.stream().anyMatch(f -> Arrays.equals(f, cmd.getBytes()));
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        // Two hex digits per byte: parseInt gives 0 to 255 and the cast keeps the low eight bits,
        // so FF becomes -1. With an odd-length string the last digit is dropped.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
