/*
 * Tests GestureSettingActivity with BEISI, ZLSY and ZYCX earphones. openRow0 taps the gesture
 * card's entry, stores the opened screen in settings and returns its first key row. choose then
 * taps one side of that row, picks the second option in the list dialog and confirms. Each test
 * reads the key settings back with the family's own query and compares the chosen function. The
 * ZYCX test also covers refusing a side whose battery reads 0 and handing the rows back to the
 * card on leaving.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler.KeyEventSetting;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.HeadsetTestBase;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture.HSGestureModeView;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubs.device.DeviceStandIn.Family;
import stubs.device.ZycxProtocol;

/** The gesture card opens GestureSettingActivity; choosing a key's function sends it to the earphones. */
public class GestureSettingActivityTest extends HeadsetTestBase {
    private GestureSettingActivity settings;

    private List<KeyEventSetting> rows(RecyclerView list) {
        // Returns the adapter's data as KeyEventSetting rows; the cast is unchecked and relies on
        // the screen's adapter holding that type.
        return ((BaseQuickAdapter<KeyEventSetting, ?>) list.getAdapter()).getData();
    }

    private KeyEventSetting openRow0() {
        click(card(HSGestureModeView.class).findViewById(R.id.view_gesture_enter));
        settings = next(main, GestureSettingActivity.class);
        settle(0);
        return rows(settings.findViewById(R.id.rcy_gesture_event_setting)).get(0);
    }

    /** Taps the left or right function of the first row and confirms the second choice of the list dialog. */
    private KeyFunction choose(int side) {
        RecyclerView list = settings.findViewById(R.id.rcy_gesture_event_setting);
        // side is a view id, tv_left_event or tv_right_event, looked up inside the first row only.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(side));
        RecyclerView options = dialog().findViewById(R.id.rcy_list);
        click(options.findViewHolderForAdapterPosition(1).itemView);
        // The option is read from the adapter at position 1, so the returned function is whatever
        // the dialog lists there, not a fixed value.
        KeyFunction chosen = (KeyFunction) ((BaseQuickAdapter<?, ?>) options.getAdapter()).getItem(1);
        click(dialog().findViewById(R.id.tv_confirm));
        return chosen;
    }

    private static KeyEventSetting find(List<KeyEventSetting> settings, KeyEventSetting row) {
        // Rows are paired by keyEvent with ==, so a match does not depend on the order of the
        // device's reply; an absent event fails the test.
        for (KeyEventSetting setting : settings) if (setting.keyEvent == row.keyEvent) return setting;
        throw new AssertionError(row.keyEvent + " missing");
    }

    @Test
    public void beisiSendsBothSidesOfTheKey() {
        open(Family.BEISI);
        KeyEventSetting row = openRow0();
        KeyFunction chosen = choose(R.id.tv_left_event);
        KeyEventSetting onDevice = read(BeisiCmdWrapper.getKeySetting(row.keyEvent), Type.BEI_SI.GET_KEY_SETTING);
        // BEISI sends both sides of a key: the left side takes the chosen function while the right
        // side must keep what the row showed before.
        assertEquals(chosen, onDevice.left);
        assertEquals(row.right, onDevice.right);
    }

    @Test
    public void zlsySendsTheChosenSide() {
        open(Family.ZLSY);
        KeyEventSetting row = openRow0();
        KeyFunction chosen = choose(R.id.tv_right_event);
        // ZLSY is read through its all-info query, and the row is then found among
        // keyEventSettings by its key event.
        ReadHandler.DeviceAllInfo info = read(ZlsyCmdWrapper.getDeviceAllInfo(), Type.ZLSY.GET_ALL_DEVICE_INFO);
        assertEquals(chosen, find(info.keyEventSettings, row).right);
    }

    /** ZYCX: the list refreshes from the earphones' reply and returns to the card; a side whose battery reads 0 is refused. */
    @Test
    public void zycxSendsRefreshesAndRefusesASideWithoutBattery() {
        open(Family.ZYCX_HEADSET);
        KeyEventSetting row = openRow0();
        KeyFunction chosen = choose(R.id.tv_left_event);
        List<KeyEventSetting> reply = read(ZYCXHeadsetCmdWrapper.queryParam(Collections.singletonList(QueryParam.CUSTOM_KEY_EVENT)),
                Type.G9HeadSet.GET_KEY_SETTING);
        assertEquals(chosen, find(reply, row).left);
        // The screen's rows must equal the device's reply, so the screen refreshed from the reply
        // and not only from the local choice.
        assertEquals(reply, rows(settings.findViewById(R.id.rcy_gesture_event_setting)));

        ((ZycxProtocol) device.protocol).params.put(QueryParam.HEADSET_BATTERY_COUPLE.ordinal(), new byte[]{0, 80});
        read(ZYCXHeadsetCmdWrapper.queryParam(Collections.singletonList(QueryParam.HEADSET_BATTERY_COUPLE)), Type.G9HeadSet.HEADSET_BATTERY_COUPLE);
        int since = device.received.size();
        choose(R.id.tv_left_event);
        // The left side, at 0, sends nothing and shows the disconnect toast; the right side, at
        // 80, still sends a frame.
        assertEquals(since, device.received.size());
        assertEquals(settings.getString(R.string.public_tip_deviceDisconnect), ShadowToast.getTextOfLatestToast());
        choose(R.id.tv_right_event);
        assertTrue(device.received.size() > since);

        settings.onBackPressed();
        settle(0);
        assertTrue(settings.isFinishing());
        RecyclerView cardRows = card(HSGestureModeView.class).findViewById(R.id.rcy_gesture_event);
        // After going back, the card shows the same rows the settings screen last held, and they
        // are not empty.
        assertEquals(rows(settings.findViewById(R.id.rcy_gesture_event_setting)), rows(cardRows));
        assertFalse(rows(cardRows).isEmpty());
    }
}
