/*
 * Wires CheckedItemDialog's views and clicks for ButterKnife. The constructor looks up the list
 * and both buttons in the given root view, stores them in the dialog's fields and routes each
 * button's clicks to onBindClick. unbind reverses all of this. ButterKnife.bind(this) in
 * BaseDialog reaches this class when the dialog is a CheckedItemDialog.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;

public class CheckedItemDialog_ViewBinding implements Unbinder {
    private CheckedItemDialog target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View tvConfirmView;
    private View tvCancelView;

    public CheckedItemDialog_ViewBinding(CheckedItemDialog target) {
        // Uses the dialog window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public CheckedItemDialog_ViewBinding(final CheckedItemDialog target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking any of these ids throws instead of leaving
        // a field null.
        target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBindClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", SelectorMaterialButton.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap does not run onBindClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SelectorMaterialButton.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });


    }

    @Override
    public void unbind() {
        CheckedItemDialog target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of running
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcyList = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // Detaching the listeners drops their references to the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

    }
}
