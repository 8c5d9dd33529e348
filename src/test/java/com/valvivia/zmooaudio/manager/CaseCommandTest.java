/*
 * Checks that commands sent from a connected case reach the phone's ringer, vibrator, default
 * media player, media sessions and telecom service. Each test connects a ZYWL or ZYCX
 * DeviceStandIn and makes it send a raw frame, then idles the main looper so the app's handlers
 * run, and finally inspects Robolectric shadows. Three shadows registered on the class record
 * answered and ended calls, make every media controller report playing, and record skip-to-next.
 * ZYCX frames come from zycxControl with a CRC appended, while ZYWL frames are written out by
 * hand. The static recorder lists are cleared by the tests that read them, because they outlive a
 * test instance.
 */
package com.valvivia.zmooaudio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;

import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.util.notification.NotifyService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** The case's commands to the phone: find phone, music keys, answer and reject a call. */
@Config(shadows = {CaseCommandTest.Telecom.class, CaseCommandTest.Controller.class, CaseCommandTest.Controls.class})
public class CaseCommandTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    // Its shadow is read back in the assertions, and the stream volumes are set through it before
    // a command.
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    private final Vibrator vibrator = app.getSystemService(Vibrator.class);

    /** Connections are kept by address for the whole test JVM. */
    @After
    public void release() {
        DeviceTestSupport.releaseAll();
    }

    @Test
    public void findPhoneRingsAndVibratesUntilStopped() throws Exception {
        DeviceStandIn caseZycx = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:18:11", 1, "ZYCX");
        // Built before the command, so that the session exists and has resolved a playable
        // ringtone when finding the phone starts.
        Object session = ringtoneSession();
        // Key 2 with value 1 starts finding the phone and value 0 stops it, as the assertions
        // after each step show.
        caseZycx.send(zycxControl(2, 1));
        // One second of looper time is enough for the session to start both the ringtone and the
        // vibration.
        idle(1000);
        assertTrue(ringtone(session).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        caseZycx.send(zycxControl(2, 0));
        idle(100);
        assertFalse(ringtone(session).isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    /** The session measures 30 s on System.currentTimeMillis, so its start is moved back instead of waiting. */
    @Test
    public void findPhoneStopsAfter30s() throws Exception {
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:12", 1, "ZYWL");
        Object session = ringtoneSession();
        // The ZYWL frame starts finding the phone; in this test only the 30 s limit ends it.
        caseZywl.send(new byte[]{(byte) 0x80, (byte) 0x88, 0, 0});
        idle(100);
        // exitTime is moved 29 s into the past, so the session sees 29 s plus the little real time
        // this test has taken.
        Field start = session.getClass().getDeclaredField("exitTime");
        start.setAccessible(true);
        start.setLong(session, start.getLong(session) - 29_000);
        idle(1000);
        // At about 29 s the limit has not been reached, so the ringtone still plays.
        assertTrue(ringtone(session).isPlaying());
        // One more second back puts the elapsed time past 30 s, so the next second of looper time
        // stops the ringing and cancels the vibration.
        start.setLong(session, start.getLong(session) - 1_000);
        idle(1000);
        assertFalse(ringtone(session).isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    /** Without a media session the default player sends whole key presses (down and up) and steps the volume. */
    @Test
    public void musicKeysReachDefaultPlayer() throws Exception {
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:13", 1, "ZYWL");
        // Starts at 5, so one volume-up step should give 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        for (int key : new int[]{0x01, 0x04, 0x20}) { // play/pause, next, volume up
            // The last byte carries the key code from the list above.
            caseZywl.send(new byte[]{(byte) 0x80, (byte) 0x8C, 2, 0, 0, (byte) key});
            idle(100);
            Thread.sleep(20); // PlayerManager drops a key within 10 ms of the last
        }
        // Action 0 is down and 1 is up; 126 and 87 are Android's KEYCODE_MEDIA_PLAY and
        // KEYCODE_MEDIA_NEXT. Play/pause therefore reaches the player as play, and volume up adds
        // no key event, only a volume step.
        assertEquals(Arrays.asList("0:126", "1:126", "0:87", "1:87"), shadowOf(audio).getDispatchedMediaKeyEvents().stream()
                .map(e -> e.getAction() + ":" + e.getKeyCode()).collect(Collectors.toList()));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** NotifyService offers the newest notification's media session; it is tried before the default player. */
    @Test
    public void musicKeysReachMediaSessionFirst() {
        DeviceStandIn caseZycx = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:18:14", 1, "ZYCX");
        // The service has to exist for the app to find the active notification's media session.
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        // A MediaStyle notification with a real session token; the Controller shadow makes its
        // controller report playing.
        Notification playing = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on)
                .setStyle(new Notification.MediaStyle().setMediaSession(new MediaSession(app, "player").getSessionToken())).build();
        shadowOf(service).addActiveNotification(new StatusBarNotification("org.example.player", "org.example.player", 1, null,
                0, 0, playing, Process.myUserHandle(), null, 1));
        // Static and shared with every other test, so it is emptied before the command.
        Controls.done.clear();
        caseZycx.send(zycxControl(1, 2)); // next
        idle(100);
        // The session received the skip and the default player received no key event, so the
        // command did not also fall through to the player.
        assertEquals(Arrays.asList("next"), Controls.done);
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
    }

    @Test
    public void answerAndRejectReachTelecom() {
        // Cleared first because the static list outlives each test.
        Telecom.calls.clear();
        DeviceStandIn caseZywl = DeviceTestSupport.connect(Family.ZYWL_CASE, "C0:00:00:00:18:15", 1, "ZYWL");
        // On ZYWL the last byte 1 answers and 0 rejects; below, ZYCX uses key 0 with the same
        // values.
        caseZywl.send(new byte[]{(byte) 0x80, (byte) 0x8E, 2, 0, 0, 1});
        caseZywl.send(new byte[]{(byte) 0x80, (byte) 0x8E, 2, 0, 0, 0});
        DeviceStandIn caseZycx = DeviceTestSupport.connect(Family.ZYCX_CASE, "C0:00:00:00:18:16", 1, "ZYCX");
        caseZycx.send(zycxControl(0, 1));
        caseZycx.send(zycxControl(0, 0));
        // One idle covers all four commands, and the recorded order must be both ZYWL calls
        // followed by both ZYCX calls.
        idle(100);
        assertEquals(Arrays.asList("accept", "end", "accept", "end"), Telecom.calls);
    }

    /** A default ringtone the phone can play, then RingtoneManager's session (it resolves the ringtone on init). */
    private Object ringtoneSession() throws Exception {
        Uri tone = Uri.parse("file:///system/media/ring.ogg");
        // Media info with a 5000 ms duration lets ShadowMediaPlayer prepare the file URI, which is
        // then made the default ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(5000, 0));
        android.media.RingtoneManager.setActualDefaultRingtoneUri(app, android.media.RingtoneManager.TYPE_RINGTONE, tone);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        RingtoneManager.getInstance().init(app);
        // The session is read from the private mRunnable field, and the tests then read and change
        // its ringtone and exitTime fields by reflection, so renaming any of these three fields
        // breaks them.
        Field session = RingtoneManager.class.getDeclaredField("mRunnable");
        session.setAccessible(true);
        return session.get(RingtoneManager.getInstance());
    }

    private static Ringtone ringtone(Object session) throws Exception {
        // Read again on every call, so it always reflects the session's current ringtone.
        Field ringtone = session.getClass().getDeclaredField("ringtone");
        ringtone.setAccessible(true);
        return (Ringtone) ringtone.get(session);
    }

    /** A ZYCX control message (0x89): [key, length 1, value]. */
    private static byte[] zycxControl(int key, int value) {
        // Byte 3 holds 3, the size of the [key, length, value] item that follows; for next (key 1,
        // value 2) the body is AC 89 00 03 01 01 02.
        byte[] body = {(byte) 0xAC, (byte) 0x89, 0, 3, (byte) key, 1, (byte) value};
        // Two bytes of CrcUtil.getCrc162 over the whole body are appended, so every control frame
        // is 9 bytes long.
        byte[] frame = Arrays.copyOf(body, body.length + 2);
        System.arraycopy(CrcUtil.getCrc162(body), 0, frame, body.length, 2);
        return frame;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs whatever is due there; no
        // wall-clock time passes, and the app's handling of case commands is expected to run in
        // that pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records what reaches the telecom service. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static and shared by every test; answerAndRejectReachTelecom clears it before use.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void acceptRingingCall() {
            calls.add("accept");
        }

        @Implementation
        @Override
        public boolean endCall() {
            calls.add("end");
            return true;
        }
    }

    /** Every media session reports that it is playing. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected PlaybackState getPlaybackState() {
            // Playing at position 0 with speed 1, so any session the app finds counts as active.
            return new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build();
        }
    }

    /** Records the media sessions' transport controls. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        /**
         * Static and shared; musicKeysReachMediaSessionFirst clears it before sending.
         */
        static final List<String> done = new ArrayList<>();

        @Implementation
        protected void skipToNext() {
            done.add("next");
        }
    }
}
