/*
 * Finds InputDialog's title, buttons, text field and its layout in the dialog's views and assigns
 * them to the dialog's public fields. Both confirm and cancel taps go to the single onBindClick,
 * which tells them apart by view id. The two button views are also kept here so unbind can remove
 * their listeners. unbind must run only once, after which the dialog's fields are null again.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View tvConfirmView;
    private View tvCancelView;

    /**
     * The one-argument form searches under the window's decor view, which must already contain the
     * dialog's layout.
     */
    public InputDialog_ViewBinding(InputDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AutoSizeTextView.class);
        // findRequiredView fails if the id is absent, so the layout must contain tv_confirm. The
        // cast then checks that it is a SelectorMaterialButton.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SelectorMaterialButton.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBindClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", SelectorMaterialButton.class);
        tvCancelView = view;
        // Same listener type as confirm; onBindClick switches on the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.userInputEdit = Utils.findRequiredViewAsType(source, R.id.userInputEdit, "field 'userInputEdit'", TextInputEditText.class);
        target.userInputLayout = Utils.findRequiredViewAsType(source, R.id.userInputLayout, "field 'userInputLayout'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        InputDialog target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so this call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvConfirm = null;
        target.tvCancel = null;
        target.userInputEdit = null;
        target.userInputLayout = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
