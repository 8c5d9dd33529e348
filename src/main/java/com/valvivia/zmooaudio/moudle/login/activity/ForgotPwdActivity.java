/*
 * Runs the first step of recovering or changing a password. The user requests an auth code for a
 * user name, then submits the name and code for checking. On success the screen moves to
 * ResetPwdActivity with both values. The flag passed to start chooses the mode. Clicks go through
 * onBindClick to getAuthCode or next, which call ForgotPresenter, and the presenter answers
 * through onAuthCodeSuccess or onAuthCodeFailed and handleResult or handleFailResult. Each failure
 * shows the message that ErrorCode.getErrorMsg gives for the returned code.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.CountDownButton;
import com.valvivia.zmooaudio.component.LoginClearEditText;
import com.valvivia.zmooaudio.component.SizeByTextEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.moudle.login.presenter.ForgotPresenter;
import com.valvivia.zmooaudio.moudle.login.view.IForgotView;
import com.valvivia.zmooaudio.network.ErrorCode;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class ForgotPwdActivity extends MvpActivity<ForgotPresenter> implements IForgotView{

  /**
   * These are the mode values for start; any value other than FLAG_UPDATE is treated as the
   * forgot-password flow.
   */
  public static final int FLAG_FORGOT = 1;
  public static final int FLAG_UPDATE = 2;
  private static final String INTENT_FLAG = "intent_flag";
  @BindView(R.id.edt_username)
  protected LoginClearEditText edtUsername;
  @BindView(R.id.edt_auth_code)
  protected SizeByTextEditText edtAuthCode;
  @BindView(R.id.btn_cdb_get_code)
  protected CountDownButton btnCdbGetCode;
  @BindView(R.id.btn_next)
  protected AutoSizeTextView btnNext;
  @BindView(R.id.tv_not_receiver_code)
  protected TextView tvNotReceiverCode;

  /**
   * The flag is stored under INTENT_FLAG and read back in initData.
   */
  public static void start(Context context, int flag) {
    Intent intent = new Intent(context, ForgotPwdActivity.class);
    intent.putExtra(INTENT_FLAG, flag);
    context.startActivity(intent);
  }

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    return builder
        .attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.activity_found_pwd)
        .build();
  }

  @Override
  protected void initData() {
    // A missing extra falls back to FLAG_FORGOT; LoginActivity also passes FLAG_FORGOT explicitly.
    int flag = getIntent().getIntExtra(INTENT_FLAG, FLAG_FORGOT);
    edtUsername.change2Gray();
    mTitleLayout.enableSave(false);
    if (flag == FLAG_UPDATE) {
      // In update mode the name comes from the account saved by AccessToken, and disabling the
      // field keeps it fixed to that name.
      edtUsername.setText(AccessToken.getAccessAccount().getUserName());
      edtUsername.setEnabled(false);
      mTitleLayout.tvTitle.setText(getString(R.string.public_login_update_pwd));
    } else {
      mTitleLayout.tvTitle.setText(getString(R.string.public_found_pwd));
    }
  }

  @OnClick({R.id.btn_cdb_get_code, R.id.btn_next, R.id.tv_not_receiver_code})
  public void onBindClick(View view) {
    switch (view.getId()) {
      case R.id.btn_cdb_get_code:
        getAuthCode();
        break;
      case R.id.btn_next:
        next();
        break;
      case R.id.tv_not_receiver_code:
        toTargetActivity(CodeExplainActivity.class);
        break;
      default:
        break;
    }
  }

  @Override
  public void getAuthCode() {
    // The literal 1 is passed on unchanged in both modes.
    mPresenter.getAuthCode(edtUsername.getText().toString(), 1);
  }

  @Override public void onAuthCodeSuccess() {
    // Only a successful request disables the button and starts the countdown; a failure leaves it
    // clickable.
    btnCdbGetCode.setEnabled(false);
    btnCdbGetCode.startCountDown();
  }

  @Override public void onAuthCodeFailed(int ret) {
    showToast(ErrorCode.getErrorMsg(ret));
  }

  @Override
  public void next() {
    // Both fields are read at click time and passed as typed; empty values are not checked here.
    mPresenter.checkAuthCode(edtUsername.getText().toString(), edtAuthCode.getText().toString());
  }

  @Override
  public void showToast(int msgId) {
    ToastUtil.show(this, msgId);
  }

  /**
   * userId is not used. The typed code and name go to ResetPwdActivity, and finish removes this
   * screen so that back does not return to it.
   */
  @Override
  public void handleResult(String userId) {
    ResetPwdActivity.start(this, edtAuthCode.getText().toString(), edtUsername.getText().toString());
    finish();
  }

  @Override
  public void handleFailResult(int ret, String msg) {
    showToast(ErrorCode.getErrorMsg(ret));
  }

}
