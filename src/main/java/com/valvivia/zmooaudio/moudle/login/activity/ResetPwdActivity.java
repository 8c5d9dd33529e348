/*
 * Screen for setting a new password once the account's verification code has been obtained.
 * start() passes the code and user name as intent extras. initData closes the screen at once if
 * either extra is empty. A click on the confirm button calls resetPwd, which hands the user name,
 * both typed passwords and the code to ResetPresenter. The presenter calls back through
 * IResetView: showToast for input errors, handleResult on success (toast, then close the screen)
 * and handleFailResult on a server failure.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.PassWordEditText;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.moudle.login.presenter.ResetPresenter;
import com.valvivia.zmooaudio.moudle.login.view.IResetView;
import com.valvivia.zmooaudio.network.ErrorCode;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class ResetPwdActivity extends MvpActivity<ResetPresenter> implements IResetView {
    /**
     * Extra keys read back through getIntent() in initData and in resetPwd; both values must be
     * non-empty for the screen to stay open.
     */
    public static final String AUTO_CODE = "auto_code";
    public static final String USER_NAME = "user_name";

    @BindView(R.id.edt_pwd)
    protected PassWordEditText edtPwd;

    @BindView(R.id.edt_pwd_confirm)
    protected PassWordEditText edtPwdConfirm;

    @BindView(R.id.btn_confirm)
    protected AutoSizeTextView btnConfirm;

    /**
     * Callers must supply both values, because initData finishes the activity when either one is
     * empty.
     */
    public static void start(Context context, String autoCode, String userName) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra(AUTO_CODE, autoCode);
        intent.putExtra(USER_NAME, userName);

        context.startActivity(intent);
    }

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        // Uses the title layout, whose title and save action initData sets, and the reset-password
        // layout; this screen does not subscribe to the event bus.
        return new MvpViewBindInfo.Builder()
                .attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_reset_password)
                .build();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTitleLayout.tvTitle.setText(R.string.public_reset_pwd);

        mTitleLayout.enableSave(false);

        // With no code or no user name there is nothing to submit, so the screen closes; return
        // skips any setup after the check.
        if (TextUtils.isEmpty(intent.getStringExtra(AUTO_CODE)) ||
            TextUtils.isEmpty(intent.getStringExtra(USER_NAME))) {
            finish();
            return;
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    /**
     * The server's result string is not shown; a fixed success message appears and the screen
     * closes.
     */
    @Override
    public void handleResult(String result) {
        ToastUtil.show(this, getString(R.string.public_resetSuccess));
        finish();
    }

    @Override
    public void handleFailResult(int code, String msg) {
        // The server message is not shown; the error code is mapped by ErrorCode.getErrorMsg to a
        // string resource id for the toast.
        showToast(ErrorCode.getErrorMsg(code));
    }

    /**
     * Extras are read fresh on every call, and the text fields are read as they stand; all checks
     * on length, match and content happen in the presenter.
     */
    @Override
    public void resetPwd() {
        mPresenter.resetPwd(
                getIntent().getStringExtra(USER_NAME),
                edtPwd.getText().toString(),
                edtPwdConfirm.getText().toString(),
                getIntent().getStringExtra(AUTO_CODE));
    }

    @OnClick(R.id.btn_confirm)
    public void onBindClick(View view) {
        // Only the confirm button is handled; clicks from any other id fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_confirm:
                resetPwd();
                break;
        }
    }
}
