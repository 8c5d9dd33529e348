/*
 * Wires HSAmbientView to its layout. It looks up the four widgets by id, casts each one to its
 * field type and stores it in the target, and attaches a click listener to each arrow image that
 * forwards to target.onBindClick. It keeps its own references to the two clickable views so unbind
 * can remove their listeners after the target's fields are cleared. The binding can be unbound
 * only once.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.ambient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HSAmbientView_ViewBinding implements Unbinder {
    private HSAmbientView target;

    private View viewImgPrevious;

    private View viewImgNext;

    /**
     * With a single argument the view is both the target and the source, so ids are searched in
     * the view's own hierarchy.
     */
    public HSAmbientView_ViewBinding(HSAmbientView target) {
        this(target, target);
    }

    public HSAmbientView_ViewBinding(final HSAmbientView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.tvPlayerControlHint = Utils.findRequiredViewAsType(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_previous, "field 'imgPrevious' and method 'onBindClick'");
        target.imgPrevious = Utils.castView(view, R.id.img_previous, "field 'imgPrevious'", ImageView.class);
        // Held here as well as in the target, because unbind nulls the target's field before it
        // removes the listener.
        viewImgPrevious = view;
        // ButterKnife's debouncing listener drops clicks that follow too soon after one it has
        // accepted, so a quick double tap reaches onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.btnAmbientInfo = Utils.findRequiredViewAsType(source, R.id.btn_ambient_info, "field 'btnAmbientInfo'", MaterialButton.class);
        view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onBindClick'");
        target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
        viewImgNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
    }

    /**
     * The order is: take the target, mark the binding cleared, null the fields, then detach the
     * listeners and drop the held views.
     */
    @Override
    public void unbind() {
        HSAmbientView target = this.target;
                // A null target means the binding is already cleared, so a second unbind fails
                // here instead of dereferencing the nulled views below.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.tvPlayerControlHint = null;
        target.imgPrevious = null;
        target.btnAmbientInfo = null;
        target.imgNext = null;

        viewImgPrevious.setOnClickListener(null);
        viewImgPrevious = null;
        viewImgNext.setOnClickListener(null);
        viewImgNext = null;

    }
}
