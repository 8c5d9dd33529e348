/*
 * Assigns ListDialog's RecyclerView and both buttons from its view tree and routes taps on cancel
 * and confirm to onBindClick, which separates them by id. Both button views are kept so unbind can
 * detach their listeners after clearing the dialog's fields, and a second unbind throws. It uses
 * the raw ListDialog type, so the binding works for any item type.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;

public class ListDialog_ViewBinding implements Unbinder {
    private ListDialog target;

    private View tvCancelView;
    private View tvConfirmView;

    /**
     * Searches under the window's decor view, which must already hold the dialog layout.
     */
    public ListDialog_ViewBinding(ListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ListDialog_ViewBinding(final ListDialog target, View source) {
        this.target = target;

        View view;
        target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBindClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", SelectorMaterialButton.class);
        tvCancelView = view;
        // Debounced, so a fast double tap on cancel or confirm does not call onBindClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SelectorMaterialButton.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyList = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // Dropping the listeners releases the anonymous classes that hold the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
