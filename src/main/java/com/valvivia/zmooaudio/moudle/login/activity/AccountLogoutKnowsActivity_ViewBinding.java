/*
 * Binds AccountLogoutKnowsActivity's views. The constructor fills the hint text, agreement
 * checkbox, cancel button and confirm button fields from the root view. Both buttons get a
 * debouncing listener that calls the same onBindClick, which then switches on the view id. unbind
 * nulls all four fields and removes both listeners, and a second call throws.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class AccountLogoutKnowsActivity_ViewBinding implements Unbinder {
    private AccountLogoutKnowsActivity target;

    private View btnCancelView;
    private View btnConfirmView;

    public AccountLogoutKnowsActivity_ViewBinding(AccountLogoutKnowsActivity target) {
        // The default root is the window decor view, so ids are looked up across the whole
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public AccountLogoutKnowsActivity_ViewBinding(final AccountLogoutKnowsActivity target, View source) {
        this.target = target;

        View view;
        target.tvLogoutHint = Utils.findRequiredViewAsType(source, R.id.tv_logout_hint, "field 'tvLogoutHint'", AutoSizeTextView.class);
        // Throws IllegalStateException if the id is missing or the view is not a CheckBox.
        target.cbxAgreeed = Utils.findRequiredViewAsType(source, R.id.cbx_agreeed, "field 'cbxAgreeed'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBindClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AutoSizeTextView.class);
        btnCancelView = view;
        // Debounced, so a double tap on cancel calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        // The local view variable is reused. The cancel view was already saved in btnCancelView,
        // so that button can still be unbound.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBindClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", AutoSizeTextView.class);
        btnConfirmView = view;
        // Debounced, so a double tap on confirm does not send two logout requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountLogoutKnowsActivity target = this.target;
        // Guards against a second unbind: the target is taken once and then nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogoutHint = null;
        target.cbxAgreeed = null;
        target.btnCancel = null;
        target.btnConfirm = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
