/*
 * Connects HsSpatialSoundModeView's annotated fields and click method to the views in its layout,
 * and undoes that in unbind. Every lookup requires the view, so a missing id or a wrong type
 * throws during binding instead of leaving a null field. The four clickable views are kept in
 * their own fields so unbind can clear their listeners; the switch is bound as a field only and
 * gets no listener.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.spatialsound;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HsSpatialSoundModeView_ViewBinding implements Unbinder {
    private HsSpatialSoundModeView target;

    private View view7f0a02cf;
    private View view7f0a0084;
    private View view7f0a0082;
    private View view7f0a0085;

    /**
     * Searches the target's own children, since the target is itself a View.
     */
    public HsSpatialSoundModeView_ViewBinding(HsSpatialSoundModeView target) {
        this(target, target);
    }

    public HsSpatialSoundModeView_ViewBinding(final HsSpatialSoundModeView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
        target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        view7f0a02cf = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
        // the hint does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
        view = Utils.findRequiredView(source, R.id.btn_sound_mode, "field 'btnSoundMode' and method 'onBindClick'");
        target.btnSoundMode = Utils.castView(view, R.id.btn_sound_mode, "field 'btnSoundMode'", MaterialButton.class);
        view7f0a0084 = view;
        // All three mode buttons route to the same onBindClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_private_mode, "field 'btnPrivateMode' and method 'onBindClick'");
        target.btnPrivateMode = Utils.castView(view, R.id.btn_private_mode, "field 'btnPrivateMode'", MaterialButton.class);
        view7f0a0082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_spatial_bass, "field 'btnSpatialBass' and method 'onBindClick'");
        target.btnSpatialBass = Utils.castView(view, R.id.btn_spatial_bass, "field 'btnSpatialBass'", MaterialButton.class);
        view7f0a0085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HsSpatialSoundModeView target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the view objects be released even while the target lives on;
        // once the listeners below are removed, clicks reach no handler.
        target.tvPlayerControlHint = null;
        target.swSelector = null;
        target.btnSoundMode = null;
        target.btnPrivateMode = null;
        target.btnSpatialBass = null;

        view7f0a02cf.setOnClickListener(null);
        view7f0a02cf = null;
        view7f0a0084.setOnClickListener(null);
        view7f0a0084 = null;
        view7f0a0082.setOnClickListener(null);
        view7f0a0082 = null;
        view7f0a0085.setOnClickListener(null);
        view7f0a0085 = null;
    }
}
