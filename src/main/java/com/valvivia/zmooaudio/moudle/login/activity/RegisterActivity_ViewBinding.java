/*
 * Binds the register screen's views to a RegisterActivity and sends three kinds of clicks to it.
 * The constructor looks up each view by id in the source view and casts it to its widget type. It
 * then stores each view in the matching activity field. The get-code button, the register button
 * and the to-login text all send their clicks to the single onBindClick handler, through
 * ButterKnife debouncing listeners that drop rapid repeat clicks. Those three views are also kept
 * here, so unbind can later clear the activity's fields and detach the listeners; a second unbind
 * throws.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.CountDownButton;
import com.valvivia.zmooaudio.component.LoginClearEditText;
import com.valvivia.zmooaudio.component.PPUACheckBox;
import com.valvivia.zmooaudio.component.PassWordEditText;
import com.valvivia.zmooaudio.component.SizeByTextEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private RegisterActivity target;

  /**
   * The raw clickable views are kept apart from the activity's typed fields so unbind can remove
   * their listeners even after those fields are nulled.
   */
  private View cdbGetCodeView;
  private View registerView;
  private View toLoginView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from source or the view has another type; the
   * quoted text names the field in that error message.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edtUsername =
        Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", LoginClearEditText.class);
    target.edtAuthCode =
        Utils.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", SizeByTextEditText.class);
    // Found as a plain View first, because the same instance is needed both for the typed field
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_cdb_get_code, "field 'btnCdbGetCode' and method 'onBindClick'");
    target.btnCdbGetCode = Utils.castView(view, R.id.btn_cdb_get_code, "field 'btnCdbGetCode'", CountDownButton.class);
    cdbGetCodeView = view;
    // Each click passes the clicked view to onBindClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", PassWordEditText.class);
    target.edtPwdConfirm =
        Utils.findRequiredViewAsType(source, R.id.edt_pwd_confirm, "field 'edtPwdConfirm'", PassWordEditText.class);
    target.cbxPpua = Utils.findRequiredViewAsType(source, R.id.cbx_ppua, "field 'cbxPpua'", PPUACheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBindClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", AutoSizeTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'onBindClick'");
    target.tvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.edtAuthCode = null;
    target.btnCdbGetCode = null;
    target.edtPwd = null;
    target.edtPwdConfirm = null;
    target.cbxPpua = null;
    target.btnRegister = null;
    target.tvToLogin = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    cdbGetCodeView.setOnClickListener(null);
    cdbGetCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
