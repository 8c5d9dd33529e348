/*
 * Binds HSSoundEffectView's fields and click handler to the views under a root, as a ButterKnife
 * Unbinder. The constructor finds each required id and casts it into the target's field. For the
 * hint text and the three effect buttons, it also installs a debouncing listener that forwards to
 * onBindClick. The switch is only bound. unbind clears those fields and the four listeners, and it
 * can run only once.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HSSoundEffectView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HSSoundEffectView target;

    /**
     * Kept apart from the target's fields so unbind can still remove these listeners after the
     * fields are cleared.
     */
    private View tvPlayerControlHintView;
    private View btnEffectMusicView;
    private View btnEffectCinemaView;
    private View btnEffectGameView;

    /**
     * Uses the view itself as the root searched for ids.
     */
    public HSSoundEffectView_ViewBinding(HSSoundEffectView target) {
        this(target, target);
    }

    public HSSoundEffectView_ViewBinding(final HSSoundEffectView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, naming the field and method
        // from this string; castView then fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
        target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
        tvPlayerControlHintView = view;
        // DebouncingOnClickListener ignores a click arriving right after another one handled by
        // any such listener, so a quick double tap calls onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_effect_music, "field 'btnEffectMusic' and method 'onBindClick'");
        target.btnEffectMusic = Utils.castView(view, R.id.btn_effect_music, "field 'btnEffectMusic'", MaterialButton.class);
        btnEffectMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_effect_cinema, "field 'btnEffectCinema' and method 'onBindClick'");
        target.btnEffectCinema = Utils.castView(view, R.id.btn_effect_cinema, "field 'btnEffectCinema'", MaterialButton.class);
        btnEffectCinemaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_effect_game, "field 'btnEffectGame' and method 'onBindClick'");
        target.btnEffectGame = Utils.castView(view, R.id.btn_effect_game, "field 'btnEffectGame'", MaterialButton.class);
        btnEffectGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // No click binding here; the switch reacts through the listener set in initView.
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
    }

    @Override
    public void unbind() {
        HSSoundEffectView target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlayerControlHint = null;
        target.btnEffectMusic = null;
        target.btnEffectCinema = null;
        target.btnEffectGame = null;
        target.swSelector = null;

        // Listeners are removed through the stored views because the target's fields were already
        // set to null above.
        tvPlayerControlHintView.setOnClickListener(null);
        tvPlayerControlHintView = null;
        btnEffectMusicView.setOnClickListener(null);
        btnEffectMusicView = null;
        btnEffectCinemaView.setOnClickListener(null);
        btnEffectCinemaView = null;
        btnEffectGameView.setOnClickListener(null);
        btnEffectGameView = null;
    }
}
