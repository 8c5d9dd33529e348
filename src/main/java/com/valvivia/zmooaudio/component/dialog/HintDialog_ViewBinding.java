/*
 * Wires a HintDialog's view fields from its content and routes confirm taps to the dialog's
 * onBindClick. unbind later releases every reference so the dialog and its views can be collected.
 * The binding keeps the confirm view itself, so unbind can detach its listener even after the
 * target's fields are nulled.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

import pl.droidsonroids.gif.GifImageView;

public class HintDialog_ViewBinding implements Unbinder {
    private HintDialog target;

    private View tvConfirmView;

    /**
     * Looks the views up under the dialog window's decor view, so the window must already hold the
     * dialog's content.
     */
    public HintDialog_ViewBinding(HintDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public HintDialog_ViewBinding(final HintDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AutoSizeTextView.class);
        target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", AutoSizeTextView.class);
        tvConfirmView = view;
        // A debouncing listener collapses rapid repeated taps into one call, so a double tap does
        // not run onBindClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HintDialog target = this.target;
        // target doubles as the bound flag: the first unbind clears it, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgGif = null;
        target.tvMessage = null;
        target.tvConfirm = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
