/*
 * Butter Knife binding for ChargingLightSettingView: the constructor looks up the list, the hint
 * text and the enter icon by id and stores them in the view's fields. Clicks on the icon go
 * through a debouncing listener to onBindClick, and unbind clears the fields and that listener.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class ChargingLightSettingView_ViewBinding implements Unbinder {
    private ChargingLightSettingView target;

    private View viewGestureEnterView;

    public ChargingLightSettingView_ViewBinding(ChargingLightSettingView target) {
        // The view is its own source, so ids are looked up inside its own inflated hierarchy.
        this(target, target);
    }

    public ChargingLightSettingView_ViewBinding(ChargingLightSettingView target, View source) {
        this.target = target;

        target.rcyLightSetting = Utils.findRequiredViewAsType(source, R.id.rcy_light_setting, "field 'rcyLightSetting'", RecyclerView.class);
        target.tvPlayerControlHint = Utils.findRequiredViewAsType(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        // The icon is looked up once, cast into the target field, and kept here so unbind can
        // detach its listener after the field is nulled.
        View view = Utils.findRequiredView(source, R.id.view_gesture_enter, "field 'viewGestureEnter' and method 'onBindClick'");
        target.viewGestureEnter = Utils.castView(view, R.id.view_gesture_enter, "field 'viewGestureEnter'", ImageView.class);
        viewGestureEnterView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another, so rapid taps
        // reach onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChargingLightSettingView target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyLightSetting = null;
        target.tvPlayerControlHint = null;
        target.viewGestureEnter = null;

        // The saved view reference is used here because target.viewGestureEnter was already set to
        // null above.
        viewGestureEnterView.setOnClickListener(null);
        viewGestureEnterView = null;
    }
}
