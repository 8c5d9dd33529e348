/*
 * Binds AccountLogoutActivity's views. The constructor looks up the name text and the confirm
 * button in the given root view and stores them in the activity's fields. Clicks on the button
 * reach onBindClick through a debouncing listener. unbind nulls those fields and removes the
 * listener, and it may run only once.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
    private AccountLogoutActivity target;

    private View btnConfirmView;

    public AccountLogoutActivity_ViewBinding(AccountLogoutActivity target) {
        // Binds against the whole window decor view, so the ids are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AccountLogoutActivity_ViewBinding(final AccountLogoutActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is missing or the view is not an
        // AutoSizeTextView.
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBindClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", AutoSizeTextView.class);
        // Kept separately so unbind can remove the listener after the activity's field has been
        // nulled.
        btnConfirmView = view;
        // Debouncing ignores rapid repeat clicks, so a double tap does not open the notice screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountLogoutActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountName = null;
        target.btnConfirm = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
