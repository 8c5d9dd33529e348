/*
 * Wires HSFindHsView to its layout with ButterKnife: the constructor looks up the four bound views
 * by id, casts them into the view's fields and routes clicks on the hint text and both earbud
 * images to onBindClick. The three clickable views are kept so unbind can detach their listeners;
 * the switch gets no click listener because initView handles its changes.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.FindLeftSpreadView;
import com.valvivia.zmooaudio.component.FindRightSpreadView;

public class HSFindHsView_ViewBinding implements Unbinder {
    private HSFindHsView target;

    private View tvPlayerControlHintView;
    private View imgHeadsetLeftView;
    private View imgHeadsetRightView;

    public HSFindHsView_ViewBinding(HSFindHsView target) {
        // Uses the target itself as the root in which to search for its child views.
        this(target, target);
    }

    public HSFindHsView_ViewBinding(final HSFindHsView target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
        target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        tvPlayerControlHintView = view;
        // ButterKnife's debouncing listener filters repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
        view = Utils.findRequiredView(source, R.id.img_headset_left, "field 'imgHeadsetLeft' and method 'onBindClick'");
        target.imgHeadsetLeft = Utils.castView(view, R.id.img_headset_left, "field 'imgHeadsetLeft'", FindLeftSpreadView.class);
        imgHeadsetLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_headset_right, "field 'imgHeadsetRight' and method 'onBindClick'");
        target.imgHeadsetRight = Utils.castView(view, R.id.img_headset_right, "field 'imgHeadsetRight'", FindRightSpreadView.class);
        imgHeadsetRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HSFindHsView target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlayerControlHint = null;
        target.swSelector = null;
        target.imgHeadsetLeft = null;
        target.imgHeadsetRight = null;

        // Removing the listeners drops the anonymous classes' references to the target.
        tvPlayerControlHintView.setOnClickListener(null);
        tvPlayerControlHintView = null;
        imgHeadsetLeftView.setOnClickListener(null);
        imgHeadsetLeftView = null;
        imgHeadsetRightView.setOnClickListener(null);
        imgHeadsetRightView = null;
    }
}
