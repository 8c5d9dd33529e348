/*
 * Runs sign-up for an IRegisterView: getAuthCode requests a REGISTER-kind verification code, and
 * register submits the account, password, invite code and verification code. Unlike the other
 * login presenters, the account must always be a valid email, with or without '@'. register
 * checks, in order: account, empty password, isLetterDigit, confirmation match, length 6 to 16,
 * code, and the agreement tick. It stops at the first failure. Network results reach the view only
 * while it is attached.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

import android.text.TextUtils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.login.view.IRegisterView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.LoginModel;
import com.valvivia.zmooaudio.util.LoginCheckUtil;
import com.valvivia.zmooaudio.util.Utils;

public class RegisterPresenter extends BasePresenter<IRegisterView> implements IRegisterPresenter {
    private LoginModel mLoginModel = new LoginModel();

    @Override
    public void getAuthCode(String account) {
        // The account must be a valid email here, so an account with no '@' is rejected.
        if (TextUtils.isEmpty(account) || !Utils.isEmail(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }
        getView().showLoading();
        // The code kind is sent as the REGISTER constant's ordinal.
        mLoginModel.getCode(account, LoginModel.AuthCodeEnum.REGISTER.ordinal(), new SingleRespCallBack<String>() {
            @Override
            public void onSuccess(String model) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    getView().onAuthCodeSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    getView().onAuthCodeFailed(code);
                }
            }
        });
    }

    @Override
    public void register(String account, String pwd,
                         String confirmPwd, String inviteCode, String authCode,
                         boolean hasPPuaChecked) {
        if (TextUtils.isEmpty(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        } else if (!Utils.isEmail(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            getView().showToast(R.string.public_login_pwd_hint);
            return;
        }

        if (!LoginCheckUtil.isLetterDigit(pwd)) {
            getView().showToast(R.string.public_reset_pwd_hint);
            return;
        }

        // confirmPwd is dereferenced, so it must not be null; a mismatch is reported before the
        // length check, so "abc1" against "abc2" gets the mismatch message.
        if (!confirmPwd.equals(pwd)) {
            getView().showToast(R.string.public_login_twice_pwd_not_same);
            return;
        }

        // The length must be 6 to 16 inclusive: "abc12" (5) is rejected, and "abc123" (6) passes
        // this check.
        if (pwd.length() < 6 || pwd.length() > 16) {
            getView().showToast(R.string.public_reset_pwd_hint);
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            getView().showToast(R.string.login_enter_code);
            return;
        }

        if (!hasPPuaChecked) {
            getView().showNeedPPuaChecked();
            return;
        }

        getView().showLoading();
        // The invite code is passed on as given, without any check.
        mLoginModel.register(account, pwd, inviteCode, authCode, new SingleRespCallBack<String>() {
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
