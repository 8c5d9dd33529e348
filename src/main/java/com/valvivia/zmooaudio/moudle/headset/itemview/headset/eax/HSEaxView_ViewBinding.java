/*
 * Wires HSEaxView to its layout. It binds the hint text and both mode buttons, attaching listeners
 * that forward to onBindClick, and binds the switch without a listener, because the view attaches
 * the switch's own checked-change handler. It keeps the three clickable views so unbind can detach
 * their listeners after clearing the target's fields. unbind works once.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HSEaxView_ViewBinding implements Unbinder {
    private HSEaxView target;

    private View viewTvControlHint;
    private View viewBtnNoBlock;
    private View viewBtnNoiseDown;

    public HSEaxView_ViewBinding(HSEaxView target) {
        this(target, target);
    }

    public HSEaxView_ViewBinding(final HSEaxView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing. The quoted text names both the field and onBindClick in the
        // error.
        view = Utils.findRequiredView(source, R.id.tv_control_hint, "field 'tvControlHint' and method 'onBindClick'");
        target.tvControlHint = Utils.castView(view, R.id.tv_control_hint, "field 'tvControlHint'", TextView.class);
        viewTvControlHint = view;
        // The debouncing listener lets one click through from a burst, so a double tap on the hint
        // opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_block, "field 'btnNoBlock' and method 'onBindClick'");
        target.btnNoBlock = Utils.castView(view, R.id.btn_no_block, "field 'btnNoBlock'", MaterialButton.class);
        viewBtnNoBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_noise_down, "field 'btnNoiseDown' and method 'onBindClick'");
        target.btnNoiseDown = Utils.castView(view, R.id.btn_noise_down, "field 'btnNoiseDown'", MaterialButton.class);
        viewBtnNoiseDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // Only a lookup here. The checked-change listener is set in HSEaxView.initView.
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
    }

    @Override
    public void unbind() {
        HSEaxView target = this.target;
                // The cleared target doubles as the flag for an earlier unbind, so a second call
                // throws.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.tvControlHint = null;
        target.btnNoBlock = null;
        target.btnNoiseDown = null;
        target.swSelector = null;

        viewTvControlHint.setOnClickListener(null);
        viewTvControlHint = null;
        viewBtnNoBlock.setOnClickListener(null);
        viewBtnNoBlock = null;
        viewBtnNoiseDown.setOnClickListener(null);
        viewBtnNoiseDown = null;

    }
}
