/*
 * Binds HSPlayerView's hint label and five control buttons by id, and gives each button a
 * debounced click listener that forwards to onBindClick. Each button reference is kept twice, in
 * the target's field and in this object's own field, so unbind can still detach the listeners
 * after it has nulled the target's fields. unbind works once and throws on a second call.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class HSPlayerView_ViewBinding implements Unbinder {
    private HSPlayerView target;

    /**
     * Private copies of the clickable views; they outlive the clearing of the target's fields and
     * are used only to remove the listeners.
     */
    private View viewVolumeDown;
    private View viewPrevious;
    private View viewPlayPause;
    private View viewNext;
    private View viewVolumeUp;

    public HSPlayerView_ViewBinding(HSPlayerView target) {
        this(target, target);
    }

    /**
     * target is final because the anonymous listeners capture it to call onBindClick.
     */
    public HSPlayerView_ViewBinding(final HSPlayerView target, View source) {
        this.target = target;

        View view;
        target.tvPlayerControlHint = Utils.findRequiredViewAsType(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        // The message names both the field and the click method, so a missing id is reported for
        // both uses.
        view = Utils.findRequiredView(source, R.id.img_volume_down, "field 'imgVolumeDown' and method 'onBindClick'");
        target.imgVolumeDown = view;
        viewVolumeDown = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so very fast repeated taps can collapse into one command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_previous, "field 'imgPrevious' and method 'onBindClick'");
        target.imgPrevious = view;
        viewPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_play_pause, "field 'imgPlayPause' and method 'onBindClick'");
        target.imgPlayPause = view;
        viewPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onBindClick'");
        target.imgNext = view;
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_volume_up, "field 'imgVolumeUp' and method 'onBindClick'");
        target.imgVolumeUp = view;
        viewVolumeUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target first makes a repeat call fail at the check above rather than reach
        // cleared fields.
        HSPlayerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPlayerControlHint = null;
        target.imgVolumeDown = null;
        target.imgPrevious = null;
        target.imgPlayPause = null;
        target.imgNext = null;
        target.imgVolumeUp = null;

        // Listeners are removed through the private copies because the target's fields are already
        // null here; this also releases the anonymous listeners that capture target.
        viewVolumeDown.setOnClickListener(null);
        viewVolumeDown = null;
        viewPrevious.setOnClickListener(null);
        viewPrevious = null;
        viewPlayPause.setOnClickListener(null);
        viewPlayPause = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewVolumeUp.setOnClickListener(null);
        viewVolumeUp = null;
    }
}
