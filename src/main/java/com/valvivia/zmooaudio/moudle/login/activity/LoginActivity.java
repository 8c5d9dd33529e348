/*
 * Signs a user in. The login button passes the user name, the password and the agreement checkbox
 * state to LoginPresenter. The presenter reports back through handleResult, handleFailResult or
 * showNeedPPuaChecked. On success the activity saves the returned token and an Account holding
 * only the typed user name, shows a toast and closes. The forgot-password and register links open
 * those screens, the first in FLAG_FORGOT mode.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.account.Account;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.LoginClearEditText;
import com.valvivia.zmooaudio.component.PPUACheckBox;
import com.valvivia.zmooaudio.component.PassWordEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.moudle.login.presenter.LoginPresenter;
import com.valvivia.zmooaudio.moudle.login.view.ILoginView;
import com.valvivia.zmooaudio.network.ErrorCode;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class LoginActivity extends MvpActivity<LoginPresenter> implements ILoginView {

  @BindView(R.id.edt_username)
  protected LoginClearEditText edtUsername;
  @BindView(R.id.edt_pwd)
  protected PassWordEditText edtPwd;
  @BindView(R.id.cbx_ppua)
  protected PPUACheckBox cbxPpua;
  @BindView(R.id.btn_login)
  protected AutoSizeTextView btnLogin;
  @BindView(R.id.tv_register)
  protected AutoSizeTextView tvRegister;

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    return builder
        .attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.activity_login_new)
        .build();
  }

  @Override
  protected void initData() {
    mTitleLayout.enableSave(false);
    mTitleLayout.tvTitle.setText(R.string.login_login);
    // A null typeface keeps the default family while making the title bold.
    mTitleLayout.tvTitle.setTypeface(null, Typeface.BOLD);
    mTitleLayout.enableBottomLine(false);
  }

  @OnClick({R.id.btn_login, R.id.tv_forgot_pwd, R.id.tv_register})
  public void onBindClick(View view) {
    switch (view.getId()) {
      case R.id.btn_login:
        // The raw checkbox state is sent; an unchecked box is reported back through
        // showNeedPPuaChecked.
        mPresenter.login(edtUsername.getText().toString(), edtPwd.getText().toString(), cbxPpua.isChecked());
        break;
      case R.id.tv_register:
        toRegisterActivity();
        break;
      case R.id.tv_forgot_pwd:
        toForgotPwdActivity();
        break;
      default:
        break;
    }
  }

  @Override
  public void showToast(int msgId) {
    ToastUtil.show(this, msgId);
  }

  @Override
  public void toForgotPwdActivity() {
    ForgotPwdActivity.start(this, ForgotPwdActivity.FLAG_FORGOT);
  }

  @Override
  public void toRegisterActivity() {
    toTargetActivity(RegisterActivity.class);
  }

  @Override
  public void showNeedPPuaChecked() {
    // The prompt, privacy policy title, "&" and user agreement title are joined into one message
    // with no spaces.
    ToastUtil.show(this,
        getString(R.string.login_please_agree) + getString(R.string.mine_about_privacyPolicy) + "&" + getString(R.string.mine_about_userAgreement));
  }

  @Override
  public void handleResult(Token token) {
    // The token is saved before the account. The Account carries only the user name, read from
    // edt_username again at this point.
    AccessToken.saveAccessToken(token);
    Account account = new Account();
    account.setUserName(edtUsername.getText().toString());
    AccessToken.saveAccessAccount(account);
    ToastUtil.show(LoginActivity.this, getString(R.string.public_loginSuccess));
    // Closing returns to the screen that opened the login.
    finish();
  }

  @Override
  public void handleFailResult(int ret, String msg) {
    showToast(ErrorCode.getErrorMsg(ret));
  }

}
