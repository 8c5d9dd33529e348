/*
 * ButterKnife binding for HsActionListView. The constructor looks up each of the eleven ids under
 * a source view and casts it to the field's declared type. unbind nulls the same eleven fields,
 * and the binding can be cleared only once. Each id, type and field name here must match the
 * @BindView annotations and the layout, or binding fails at runtime.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.action;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.layout.ActionLayout;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;

public class HsActionListView_ViewBinding implements Unbinder {
    /**
     * This field is the only state, and null means the binding has already been cleared.
     */
    private HsActionListView target;

    public HsActionListView_ViewBinding(HsActionListView target) {
        // The view itself is used as the source, so ids are searched within its own inflated
        // hierarchy.
        this(target, target);
    }

    public HsActionListView_ViewBinding(HsActionListView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes findRequiredViewAsType throw. The quoted
        // field name is used in that error message.
        target.msgItemInEarTouch = Utils.findRequiredViewAsType(source, R.id.msg_item_in_ear_touch, "field 'msgItemInEarTouch'", SwitchLayout.class);
        target.msgItemFastMode = Utils.findRequiredViewAsType(source, R.id.msg_item_fast_mode, "field 'msgItemFastMode'", SwitchLayout.class);
        target.msgItemWindNoise = Utils.findRequiredViewAsType(source, R.id.msg_item_wind_noise, "field 'msgItemWindNoise'", SwitchLayout.class);
        target.msgItemBassUp = Utils.findRequiredViewAsType(source, R.id.msg_item_bass_up, "field 'msgItemBassUp'", SwitchLayout.class);
        target.msgItemLowFqUp = Utils.findRequiredViewAsType(source, R.id.msg_item_low_fq_up, "field 'msgItemLowFqUp'", SwitchLayout.class);
        target.msgItemCoupletMode = Utils.findRequiredViewAsType(source, R.id.msg_item_couplet_mode, "field 'msgItemCoupletMode'", SwitchLayout.class);
        target.msgItemDesktopMode = Utils.findRequiredViewAsType(source, R.id.msg_item_desktop_mode, "field 'msgItemDesktopMode'", SwitchLayout.class);
        target.msgItemLowLatency = Utils.findRequiredViewAsType(source, R.id.msg_item_low_latency, "field 'msgItemLowLatency'", SwitchLayout.class);
        target.msgItemGameMode = Utils.findRequiredViewAsType(source, R.id.msg_item_game_mode, "field 'msgItemGameMode'", SwitchLayout.class);
        target.msgItemShakeSwitchSong = Utils.findRequiredViewAsType(source, R.id.msg_item_shake_switch_song, "field 'msgItemShakeSwitchSong'", SwitchLayout.class);
        target.msgFactory = Utils.findRequiredViewAsType(source, R.id.msg_factory, "field 'msgFactory'", ActionLayout.class);
    }

    @Override
    public void unbind() {
        HsActionListView target = this.target;
        // A second unbind call reaches here and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so any repeated call fails the check
        // above.
        this.target = null;

        // Nulling each field drops the view references. Any use of these fields afterwards in
        // HsActionListView would throw NullPointerException.
        target.msgItemInEarTouch = null;
        target.msgItemFastMode = null;
        target.msgItemWindNoise = null;
        target.msgItemBassUp = null;
        target.msgItemLowFqUp = null;
        target.msgItemCoupletMode = null;
        target.msgItemDesktopMode = null;
        target.msgItemLowLatency = null;
        target.msgItemGameMode = null;
        target.msgItemShakeSwitchSong = null;
        target.msgFactory = null;
    }
}
