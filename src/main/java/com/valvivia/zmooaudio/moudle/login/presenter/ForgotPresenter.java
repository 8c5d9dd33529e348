/*
 * Runs the forgotten-password steps for an IForgotView: asking for a verification code, then
 * checking the code the user enters. Each method first validates its input and, on failure, shows
 * a toast and returns without a network call. Otherwise it shows loading and calls LoginModel. In
 * the callback it dismisses loading and reports the outcome, but only while the view is still
 * attached. An account passes when it is non-empty and, if it contains '@', is an email; an
 * account without '@', such as a digits-only one, skips the email check.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

import android.text.TextUtils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.login.view.IForgotView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.LoginModel;
import com.valvivia.zmooaudio.util.Utils;

public class ForgotPresenter extends BasePresenter<IForgotView> implements IForgotPresenter {
    /**
     * Each presenter instance creates and uses its own model.
     */
    private LoginModel mLoginModel = new LoginModel();

    @Override
    public void getAuthCode(String account, int type) {
        if (TextUtils.isEmpty(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        } else if (account.contains("@") && !Utils.isEmail(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }

        getView().showLoading();
        mLoginModel.getCode(account, LoginModel.AuthCodeEnum.FORGOT_PWD.ordinal(), new SingleRespCallBack<String>() {
            @Override
            public void onSuccess(String model) {
                // The response can arrive after the view has detached; the check skips all view
                // calls in that case.
                if (isViewExists()) {
                    getView().dismissLoading();
                    getView().onAuthCodeSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    // Only the error code reaches the view; the server message is dropped here.
                    getView().onAuthCodeFailed(code);
                }
            }
        });

    }

    @Override
    public void checkAuthCode(String account, String authCode) {
        if (TextUtils.isEmpty(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        } else if (account.contains("@") && !Utils.isEmail(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            getView().showToast(R.string.login_enter_code);
            return;
        }

        getView().showLoading();
        mLoginModel.checkCode(account, authCode, new SingleRespCallBack<String>() {
            @Override
            public void onSuccess(String model) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    getView().handleResult(model);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    getView().handleFailResult(code, msg);
                }
            }
        });
    }
}
