/*
 * Binds LoginActivity's five annotated fields under a root view and sends clicks on login,
 * register and forgot-password to onBindClick. Views with listeners are kept here so unbind can
 * detach them after nulling the target's fields. The lifecycle is construct once, then unbind
 * once; a repeated unbind throws IllegalStateException.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.LoginClearEditText;
import com.valvivia.zmooaudio.component.PPUACheckBox;
import com.valvivia.zmooaudio.component.PassWordEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvRegisterView;
  /**
   * tv_forgot_pwd has no field on the activity, so this reference is the only handle unbind has on
   * it.
   */
  private View tvForgotPwdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong type.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", LoginClearEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", PassWordEditText.class);
    target.cbxPpua = Utils.findRequiredViewAsType(source, R.id.cbx_ppua, "field 'cbxPpua'", PPUACheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBindClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AutoSizeTextView.class);
    btnLoginView = view;
    // The debounced listener holds back rapid repeat taps, then forwards the view so onBindClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onBindClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", AutoSizeTextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // This view is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onBindClick'");
    tvForgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.edtPwd = null;
    target.cbxPpua = null;
    target.btnLogin = null;
    target.tvRegister = null;

    // Listeners are removed from the kept view references, not through the target's fields, which
    // were just nulled.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
  }
}
