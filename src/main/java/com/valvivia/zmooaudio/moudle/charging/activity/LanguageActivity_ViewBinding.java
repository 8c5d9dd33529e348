/*
 * Attaches LanguageActivity's language RecyclerView, found by id in the given view tree or else in
 * the window's decor view, and detaches it on unbind.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    public LanguageActivity_ViewBinding(LanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.rcyLanguage = Utils.findRequiredViewAsType(source, R.id.rcy_language, "field 'rcyLanguage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target is already null after the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcyLanguage = null;
    }

}
