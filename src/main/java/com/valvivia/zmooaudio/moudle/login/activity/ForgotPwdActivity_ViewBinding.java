/*
 * Connects ForgotPwdActivity's five annotated fields to views found under a root view and sends
 * clicks on three of them to onBindClick. Each clickable view is also kept here, because unbind
 * needs these references to remove the listeners after the target's fields are nulled. Construct
 * it with the activity, which uses the decor view as root, or with an explicit root. unbind runs
 * once; a second call throws.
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
import com.valvivia.zmooaudio.component.SizeByTextEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class ForgotPwdActivity_ViewBinding implements Unbinder {
  private ForgotPwdActivity target;

  /**
   * These references exist only so unbind can detach the listeners.
   */
  private View btnCdbGetCodeView;
  private View btnNextView;
  private View tvNotReceiverCodeView;

  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPwdActivity_ViewBinding(final ForgotPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", LoginClearEditText.class);
    target.edtAuthCode = Utils.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", SizeByTextEditText.class);
    // The button is looked up once, then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_cdb_get_code, "field 'btnCdbGetCode' and method 'onBindClick'");
    target.btnCdbGetCode = Utils.castView(view, R.id.btn_cdb_get_code, "field 'btnCdbGetCode'", CountDownButton.class);
    btnCdbGetCodeView = view;
    // Each debounced listener forwards the clicked view to onBindClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBindClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AutoSizeTextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_receiver_code, "field 'tvNotReceiverCode' and method 'onBindClick'");
    target.tvNotReceiverCode = Utils.castView(view, R.id.tv_not_receiver_code, "field 'tvNotReceiverCode'", TextView.class);
    tvNotReceiverCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPwdActivity target = this.target;
    // The check runs before target is nulled, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.edtAuthCode = null;
    target.btnCdbGetCode = null;
    target.btnNext = null;
    target.tvNotReceiverCode = null;

    // The listeners are removed through the kept references, because the target's fields are
    // already null.
    btnCdbGetCodeView.setOnClickListener(null);
    btnCdbGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvNotReceiverCodeView.setOnClickListener(null);
    tvNotReceiverCodeView = null;
  }
}
