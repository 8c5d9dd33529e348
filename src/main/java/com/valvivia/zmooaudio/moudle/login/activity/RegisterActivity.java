/*
 * Collects sign-up input and hands it to RegisterPresenter, then reacts to its callbacks. Clicks
 * go through onBindClick: the code button asks for an auth code, the register button sends the
 * form, and the login link only finishes this screen. A successful code request disables the code
 * button and starts its countdown. A successful registration shows a toast and finishes. Each
 * failure shows the message that ErrorCode.getErrorMsg gives for the returned code.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.CountDownButton;
import com.valvivia.zmooaudio.component.LoginClearEditText;
import com.valvivia.zmooaudio.component.PPUACheckBox;
import com.valvivia.zmooaudio.component.PassWordEditText;
import com.valvivia.zmooaudio.component.SizeByTextEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.moudle.login.presenter.RegisterPresenter;
import com.valvivia.zmooaudio.moudle.login.view.IRegisterView;
import com.valvivia.zmooaudio.network.ErrorCode;
import com.valvivia.zmooaudio.util.AppUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

/**
 * Registers an account. It requests an auth code for the typed user name, then sends the user
 * name, both passwords, the package name, the typed code and the agreement state to the presenter.
 */
public class RegisterActivity extends MvpActivity<RegisterPresenter> implements IRegisterView {

  @BindView(R.id.edt_username)
  protected LoginClearEditText edtUsername;
  @BindView(R.id.edt_auth_code)
  protected SizeByTextEditText edtAuthCode;
  @BindView(R.id.edt_pwd)
  protected PassWordEditText edtPwd;
  @BindView(R.id.edt_pwd_confirm)
  protected PassWordEditText edtPwdConfirm;
  @BindView(R.id.cbx_ppua)
  protected PPUACheckBox cbxPpua;
  @BindView(R.id.btn_cdb_get_code)
  protected CountDownButton btnCdbGetCode;
  @BindView(R.id.btn_register)
  protected AutoSizeTextView btnRegister;
  @BindView(R.id.tv_to_login)
  protected TextView tvToLogin;

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    return builder
        .attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.activity_register)
        .build();
  }

  /**
   * The base initData runs first. Then the save action is turned off, the register title is set
   * and the user name field is grayed.
   */
  @Override protected void initData() {
    super.initData();
    mTitleLayout.enableSave(false);
    mTitleLayout.tvTitle.setText(R.string.public_register);
    edtUsername.change2Gray();
  }

  /**
   * The ids listed here must match the cases below; an unlisted id falls to default and does
   * nothing.
   */
  @OnClick({R.id.btn_cdb_get_code, R.id.btn_register, R.id.tv_to_login})
  public void onBindClick(View view) {
    switch (view.getId()) {
      case R.id.btn_cdb_get_code:
        getAuthCode();
        break;
      case R.id.btn_register:
        register();
        break;
      case R.id.tv_to_login:
        toLoginActivity();
        break;
      default:
        break;
    }
  }

  @Override
  public void showToast(int msgId) {
    ToastUtil.show(this, msgId);
  }

  /**
   * userName is ignored, and no token or account is saved here; the screen only closes.
   */
  @Override public void handleResult(String userName) {
    ToastUtil.show(this, getString(R.string.public_registerSuccess));
    finish();
  }

  @Override public void handleFailResult(int ret, String msg) {
    showToast(ErrorCode.getErrorMsg(ret));
  }

  /**
   * The screen only finishes, going back to the activity that opened it, such as LoginActivity.
   */
  @Override
  public void toLoginActivity() {
    finish();
  }

  @Override public void getAuthCode() {
    // Only the typed user name is sent, unlike ForgotPwdActivity, which adds an extra argument.
    mPresenter.getAuthCode(edtUsername.getText().toString());
  }

  @Override public void onAuthCodeSuccess() {
    // Only a successful request disables the button and starts its countdown; a failed one leaves
    // it enabled.
    btnCdbGetCode.setEnabled(false);
    btnCdbGetCode.startCountDown();
  }

  @Override public void onAuthCodeFailed(int errorCode) {
    showToast(ErrorCode.getErrorMsg(errorCode));
  }

  @Override public void register() {
    // Both passwords are passed unchanged, so the presenter is responsible for checking that they
    // match. The code is the one typed into edt_auth_code.
    mPresenter.register(edtUsername.getText().toString(), edtPwd.getText().toString(),
        edtPwdConfirm.getText().toString(), AppUtil.getPackageName(this), edtAuthCode.getText().toString(), cbxPpua.isChecked());
  }

  /**
   * This builds the same joined prompt as LoginActivity, shown when the presenter rejects an
   * unchecked agreement box.
   */
  @Override
  public void showNeedPPuaChecked() {
      ToastUtil.show(this,
          getString(R.string.login_please_agree) + getString(R.string.mine_about_privacyPolicy) + "&" + getString(R.string.mine_about_userAgreement));
  }
}
