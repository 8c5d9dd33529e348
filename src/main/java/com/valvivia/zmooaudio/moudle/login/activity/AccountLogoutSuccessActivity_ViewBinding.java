/*
 * Binds AccountLogoutSuccessActivity's views. The constructor fills the two text fields and the
 * register button from the root view. Clicks on the button reach onBindClick through a debouncing
 * listener. unbind nulls the three fields and removes the listener, and a second call throws.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class AccountLogoutSuccessActivity_ViewBinding implements Unbinder {
    private AccountLogoutSuccessActivity target;

    private View btnRegisterView;

    public AccountLogoutSuccessActivity_ViewBinding(AccountLogoutSuccessActivity target) {
        // The default root is the window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AccountLogoutSuccessActivity_ViewBinding(final AccountLogoutSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Both texts are bound as plain TextView, so a mismatch in view type makes the lookup
        // throw IllegalStateException.
        target.tvLogoutHint = Utils.findRequiredViewAsType(source, R.id.tv_logout_hint, "field 'tvLogoutHint'", TextView.class);
        target.tvLogoutQueryEmail = Utils.findRequiredViewAsType(source, R.id.tv_logout_query_email, "field 'tvLogoutQueryEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBindClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", AutoSizeTextView.class);
        btnRegisterView = view;
        // Debounced, so a double tap posts LOGOUT only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountLogoutSuccessActivity target = this.target;
        // A cleared binding cannot be unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogoutHint = null;
        target.tvLogoutQueryEmail = null;
        target.btnRegister = null;

        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
