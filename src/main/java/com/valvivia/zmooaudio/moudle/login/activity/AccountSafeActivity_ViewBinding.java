/*
 * Binds the account-safety screen's views to AccountSafeActivity fields and sends clicks on three
 * of them to its onBindClick. The constructor finds each view under a root view, assigns the
 * target's fields and keeps its own reference to every clickable view. unbind later nulls those
 * fields and removes the listeners. The object must be built once and unbound once; a second
 * unbind throws IllegalStateException.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SettingItemLayout;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View ilAccountLogoutView;
  private View ilUpdatePwdView;
  /**
   * btn_logout has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View btnLogoutView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    target.ilAccount = Utils.findRequiredViewAsType(source, R.id.il_account, "field 'ilAccount'", SettingItemLayout.class);
    // The view is found once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.il_account_logout, "field 'ilAccountLogout' and method 'onBindClick'");
    target.ilAccountLogout = Utils.castView(view, R.id.il_account_logout, "field 'ilAccountLogout'", SettingItemLayout.class);
    ilAccountLogoutView = view;
    // DebouncingOnClickListener holds back rapid repeat clicks before forwarding to onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.il_update_pwd, "field 'ilUpdatePwd' and method 'onBindClick'");
    target.ilUpdatePwd = Utils.castView(view, R.id.il_update_pwd, "field 'ilUpdatePwd'", SettingItemLayout.class);
    ilUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onBindClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilAccount = null;
    target.ilAccountLogout = null;
    target.ilUpdatePwd = null;

    // Listeners are removed from the views kept here, because the target's fields are already null
    // at this point.
    ilAccountLogoutView.setOnClickListener(null);
    ilAccountLogoutView = null;
    ilUpdatePwdView.setOnClickListener(null);
    ilUpdatePwdView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
