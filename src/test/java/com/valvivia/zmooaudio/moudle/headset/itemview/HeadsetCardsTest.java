/*
 * Exercises each headset card against the families that have it. The shared flows take a Supplier
 * that reads the mode back from the earphones, so one flow checks BEISI, ZLSY and ZYCX alike. name
 * turns an enum, or a BaseUploadData wrapping one, into the constant's name. press marks a switch
 * pressed around its click, while click serves plain buttons. Frames the device received are
 * counted before an action to check what was or was not sent.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseUploadData;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.FindLeftSpreadView;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.GifDialog;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.HeadsetTestBase;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.action.HsActionListView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax.HSEaxView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode.HSEqModeView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.find.HSFindHsView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.player.HSPlayerView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.sign.HsSignModeView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound.HSSoundEffectView;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.spatialsound.HsSpatialSoundModeView;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.FindHeadsetDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import stubs.device.DeviceStandIn.Family;
import stubs.device.ZlsyProtocol;

/** The headset tab's cards against the earphones of each brand whose delegate has the card. */
public class HeadsetCardsTest extends HeadsetTestBase {

    /** The value the ZYCX earphones hold for the parameter, as the app reads it back. */
    private Object zycx(QueryParam param, ICmdRemark remark) {
        // Queries a single ZYCX parameter and returns the posted value untyped, so callers can
        // pass it to name() or compare it directly.
        return read(ZYCXHeadsetCmdWrapper.queryParam(Collections.singletonList(param)), remark);
    }

    private ReadHandler.DeviceAllInfo zlsy() {
        return read(ZlsyCmdWrapper.getDeviceAllInfo(), Type.ZLSY.GET_ALL_DEVICE_INFO);
    }

    private static String name(Object value) {
        // A BaseUploadData is unwrapped first; any other value must itself be an enum, otherwise
        // the cast throws ClassCastException.
        return ((Enum<?>) (value instanceof BaseUploadData ? ((BaseUploadData<?>) value).getData() : value)).name();
    }

    /** A user's tap on a switch (the cards ignore changes that are not pressed). */
    private void press(View button) {
        // The pressed state is set only around the click and cleared right after, so later
        // programmatic changes still count as not pressed.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        settle(0);
    }

    @Test
    public void playerCardSendsMediaKeysAndChangesTheVolume() {
        open(Family.ZYCX_HEADSET);
        View player = card(HSPlayerView.class);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The volume starts at 5 so the up and down taps can be checked as 6 and then 5 again.
        shadowOf(audio).setStreamVolume(5);
        click(player.findViewById(R.id.img_previous));
        click(player.findViewById(R.id.img_next));
        // With no music active, play/pause sends PLAY; after setIsMusicActive(true), the same
        // button sends PAUSE.
        click(player.findViewById(R.id.img_play_pause));
        shadowOf(audio).setIsMusicActive(true);
        click(player.findViewById(R.id.img_play_pause));
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent key : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            // Only ACTION_DOWN events are kept, so a key sent as a down/up pair counts once.
            if (key.getAction() == KeyEvent.ACTION_DOWN) keys.add(key.getKeyCode());
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE), keys);
        click(player.findViewById(R.id.img_volume_up));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(player.findViewById(R.id.img_volume_down));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Next then previous: the earphones hold each mode and the card names it. */
    private void eqCard(Supplier<Object> onDevice, String first, String next) {
        View eq = card(HSEqModeView.class);
        TextView label = eq.findViewById(R.id.btn_effect_cinema);
        // The first label is kept so that, after next and previous, the card must show exactly
        // that text again, not just any label.
        String firstLabel = label.getText().toString();
        click(eq.findViewById(R.id.img_next));
        // The device must hold the next mode right after the tap; for BEISI, NORMAL becomes GAME.
        assertEquals(next, name(onDevice.get()));
        assertFalse(firstLabel.equals(label.getText().toString()));
        click(eq.findViewById(R.id.img_previous));
        assertEquals(first, name(onDevice.get()));
        assertEquals(firstLabel, label.getText().toString());
    }

    @Test
    public void eqCardBeisi() {
        open(Family.BEISI);
        eqCard(() -> read(BeisiCmdWrapper.getEqMode(), Type.BEI_SI.GET_EQ_MODE), "NORMAL", "GAME");
        while (shadowOf(main).getNextStartedActivity() != null) ; // MainActivity's permission request
        click(card(HSEqModeView.class).findViewById(R.id.img_to_eqmode_list));
        // For BEISI, the list icon must start nothing.
        assertNull("the EQ list is ZYCX's", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eqCardZlsy() {
        open(Family.ZLSY);
        eqCard(() -> zlsy().eqType, "STANDARD", "ROCK");
    }

    @Test
    public void eqCardZycx() {
        open(Family.ZYCX_HEADSET);
        eqCard(() -> zycx(QueryParam.EQ_TYPE, Type.G9HeadSet.GET_EQ_TYPE), "NORMAL", "GAME");
    }

    /** Switch on (transparency), the noise-cancelling button, switch off: the earphones hold each mode. */
    private void noiseCard(Supplier<Object> onDevice) {
        View card = card(HSEaxView.class);
        press(card.findViewById(R.id.sw_selector));
        assertEquals("NO_BLOCK", name(onDevice.get()));
        click(card.findViewById(R.id.btn_noise_down));
        assertEquals("NOISE_DOWN", name(onDevice.get()));
        press(card.findViewById(R.id.sw_selector));
        assertEquals("NORMAL", name(onDevice.get()));
        // Once the switch is off and the mode is back to NORMAL, the noise-cancelling button can
        // no longer be clicked.
        assertFalse(card.findViewById(R.id.btn_noise_down).isClickable());
    }

    @Test
    public void noiseCardBeisi() {
        open(Family.BEISI);
        noiseCard(() -> read(BeisiCmdWrapper.getExaMode(), Type.BEI_SI.GET_EXA_MODE));
    }

    @Test
    public void noiseCardZlsy() {
        open(Family.ZLSY);
        noiseCard(() -> zlsy().mode);
    }

    @Test
    public void noiseCardZycx() {
        open(Family.ZYCX_HEADSET);
        noiseCard(() -> zycx(QueryParam.EXA_MODE, Type.G9HeadSet.GET_EXA_MODE));
    }

    /**
     * The panoramic sound card follows the same pattern: switch on gives MUSIC, the game button
     * gives GAME and switch off gives NORMAL. Only BEISI and ZYCX run it, matching the cards the
     * tab shows for each family.
     */
    private void soundEffectCard(Supplier<Object> onDevice) {
        View card = card(HSSoundEffectView.class);
        press(card.findViewById(R.id.sw_selector));
        assertEquals("MUSIC", name(onDevice.get()));
        click(card.findViewById(R.id.btn_effect_game));
        assertEquals("GAME", name(onDevice.get()));
        press(card.findViewById(R.id.sw_selector));
        assertEquals("NORMAL", name(onDevice.get()));
    }

    @Test
    public void soundEffectCardBeisi() {
        open(Family.BEISI);
        soundEffectCard(() -> read(BeisiCmdWrapper.getPanoramicSound(), Type.BEI_SI.GET_PANORAMIC_SOUND));
    }

    @Test
    public void soundEffectCardZycx() {
        open(Family.ZYCX_HEADSET);
        soundEffectCard(() -> zycx(QueryParam.PANORAMIC_SOUND, Type.G9HeadSet.GET_PANORAMIC_SOUND));
    }

    /** A mode button shows its GIF, sends the mode and locks the other buttons for 3 s; the same mode again sends nothing. */
    private void modeCard(View card, int button, int other, Supplier<Object> onDevice, String mode) {
        click(card.findViewById(button));
        assertTrue(dialog() instanceof GifDialog);
        dialog().dismiss();
        assertEquals(mode, name(onDevice.get()));
        assertFalse(card.findViewById(other).isEnabled());
        // Advancing the main looper's clock by 3 s runs the lock's delayed step, after which the
        // other button must be enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(card.findViewById(other).isEnabled());
        int since = device.received.size();
        click(card.findViewById(button));
        // Tapping the mode that is already set must add no frame.
        assertEquals(since, device.received.size());
    }

    @Test
    public void spatialSoundCardZycx() {
        open(Family.ZYCX_HEADSET);
        modeCard(card(HsSpatialSoundModeView.class), R.id.btn_private_mode, R.id.btn_sound_mode,
                () -> zycx(QueryParam.SPATIAL_SOUND_MODE, Type.G9HeadSet.SPATIAL_SOUND_MODE), "PRIVATE_MODE");
    }

    @Test
    public void signModeCardZycx() {
        open(Family.ZYCX_HEADSET);
        modeCard(card(HsSignModeView.class), R.id.btn_through_wall_mode, R.id.btn_overdrive_bass,
                () -> zycx(QueryParam.SIGN_MODE, Type.G9HeadSet.SIGN_MODE), "THROUGH_WALL_MODE");
    }

    private boolean checked(View card, int row) {
        // Each action row holds its own sw_selector, so the switch is looked up inside the row
        // rather than the card.
        return ((CompoundButton) card.findViewById(row).findViewById(R.id.sw_selector)).isChecked();
    }

    @Test
    public void actionListBeisiSwitchesInEarDetectionAndLowLatency() {
        open(Family.BEISI);
        View card = card(HsActionListView.class);
        press(card.findViewById(R.id.msg_item_in_ear_touch).findViewById(R.id.sw_selector));
        press(card.findViewById(R.id.msg_item_low_latency).findViewById(R.id.sw_selector));
        // Both switches are pressed before reading, so each read checks that the device kept its
        // own setting after the other one was sent.
        assertEquals(true, read(BeisiCmdWrapper.getInEarEnable(), Type.BEI_SI.GET_IN_EAR_ENABLE));
        assertEquals("LOW_LATENCY", name(read(BeisiCmdWrapper.getMode(), Type.BEI_SI.GET_MODE)));
    }

    @Test
    public void actionListZlsyShowsAndSwitchesGameModeAndShake() {
        open(Family.ZLSY);
        View card = card(HsActionListView.class);
        ((ZlsyProtocol) device.protocol).info[18] = 1; // game mode switched on at the earphones
        assertTrue(zlsy().gameModeEnable);
        assertTrue(checked(card, R.id.msg_item_game_mode));
        assertTrue("reading the state must not switch it", zlsy().gameModeEnable);
        // Game mode was on, so this press turns it off; the shake switch-song press turns that
        // setting on.
        press(card.findViewById(R.id.msg_item_game_mode).findViewById(R.id.sw_selector));
        press(card.findViewById(R.id.msg_item_shake_switch_song).findViewById(R.id.sw_selector));
        ReadHandler.DeviceAllInfo info = zlsy();
        assertFalse(info.gameModeEnable);
        assertTrue(info.shakeSwitchSongEnable);
    }

    @Test
    public void actionListZycxFactoryResetAfterConfirming() {
        open(Family.ZYCX_HEADSET);
        BaseCmd factory = ZYCXHeadsetCmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.FACTORY));
        int since = device.received.size();
        click(card(HsActionListView.class).findViewById(R.id.msg_factory));
        // The factory tap alone only opens a CommonDialog; the reset command appears among the
        // frames only after confirming.
        assertFalse(sent(factory, since));
        click(((CommonDialog) dialog()).tvConfirm);
        assertTrue(sent(factory, since));
    }

    private static boolean spreading(View image) {
        try {
            // Reads FindLeftSpreadView's private animator field by reflection and takes a non-null
            // value as the ring animation running; a missing field fails the test with an
            // AssertionError.
            java.lang.reflect.Field animator = FindLeftSpreadView.class.getDeclaredField("animator");
            animator.setAccessible(true);
            return animator.get(image) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Switch on (hint), tap the left earbud to ring it and again to stop; the switch off stops both. */
    private void findCard(BaseCmd findLeft, BaseCmd stopLeft, BaseCmd stopBoth, boolean bothRing) {
        View card = card(HSFindHsView.class);
        View left = card.findViewById(R.id.img_headset_left), right = card.findViewById(R.id.img_headset_right);
        int since = device.received.size();
        click(left);
        // While the switch is off, a tap on the left earbud must send nothing.
        assertEquals("off: taps do nothing", since, device.received.size());
        click(card.findViewById(R.id.sw_selector));
        // Switching on shows a hint dialog, which is dismissed before the earbud is tapped.
        assertTrue(dialog() != null);
        dialog().dismiss();
        click(left);
        assertTrue(sent(findLeft, since));
        assertTrue(spreading(left));
        // bothRing is true only for ZLSY, whose single find command makes the right earbud animate
        // too.
        assertEquals(bothRing, spreading(right));
        // since is taken again, so the stop checks only look at frames sent after the first tap.
        since = device.received.size();
        click(left);
        assertTrue(sent(stopLeft, since) && !spreading(left));
        click(card.findViewById(R.id.sw_selector));
        // Switching off must send the stop-both command; for ZLSY this is the same stopFindDevice
        // frame used to stop the left earbud.
        assertTrue(sent(stopBoth, since));
    }

    @Test
    public void findCardBeisi() {
        open(Family.BEISI);
        findCard(BeisiCmdWrapper.findDevice(FindMode.LEFT), BeisiCmdWrapper.stopFindDevice(FindMode.LEFT),
                BeisiCmdWrapper.stopFindDevice(FindMode.BOTH), false);
    }

    @Test
    public void findCardZlsyRingsBoth() {
        open(Family.ZLSY);
        findCard(ZlsyCmdWrapper.findDevice(), ZlsyCmdWrapper.stopFindDevice(), ZlsyCmdWrapper.stopFindDevice(), true);
    }

    @Test
    public void findCardZycx() {
        open(Family.ZYCX_HEADSET);
        // The flag pairs line up with findLeft, stopLeft and stopBoth: (true, true) rings the left
        // earbud, (true, false) stops it and (false, false) stops both.
        findCard(ZYCXHeadsetCmdWrapper.deviceControl(new FindHeadsetDeviceControl(true, true)),
                ZYCXHeadsetCmdWrapper.deviceControl(new FindHeadsetDeviceControl(true, false)),
                ZYCXHeadsetCmdWrapper.deviceControl(new FindHeadsetDeviceControl(false, false)), false);
    }
}
