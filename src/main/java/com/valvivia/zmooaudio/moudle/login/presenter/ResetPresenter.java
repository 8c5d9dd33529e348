/*
 * Sets a new password for an IResetView through LoginModel.forget, using the account, the new
 * password and the verification code. The account rule is the same as for forgot and login:
 * non-empty, and a valid email if it contains '@'. The checks run in order: empty pwdA,
 * isLetterDigit, pwdB match, length 6 to 16, then a non-empty code. The first failure shows a
 * toast and stops. Otherwise loading is shown and the server result or failure reaches the view
 * only while it is attached.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

import android.text.TextUtils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.login.view.IResetView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.LoginModel;
import com.valvivia.zmooaudio.util.LoginCheckUtil;
import com.valvivia.zmooaudio.util.Utils;

public class ResetPresenter extends BasePresenter<IResetView> implements IResetPresenter {
    private LoginModel mLoginModel = new LoginModel();

    @Override
    public void resetPwd(String account, String pwdA, String pwdB, String autoCode) {
        if (TextUtils.isEmpty(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        } else if (account.contains("@") && !Utils.isEmail(account)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }

        if (TextUtils.isEmpty(pwdA)) {
            // An empty password shows the reset hint, where login and register show the login
            // password hint.
            getView().showToast(R.string.public_reset_pwd_hint);
            return;
        }

        if (!LoginCheckUtil.isLetterDigit(pwdA)) {
            getView().showToast(R.string.public_reset_pwd_hint);
            return;
        }

        // pwdB is dereferenced, so it must not be null; a mismatch is reported before the length
        // check.
        if (!pwdB.equals(pwdA)) {
            getView().showToast(R.string.public_login_twice_pwd_not_same);
            return;
        }

        // Example: "abcdefghij1234567" (17 characters) fails here even though it matched the
        // confirmation.
        if (pwdA.length() < 6 || pwdA.length() > 16) {
            getView().showToast(R.string.public_reset_pwd_hint);
            return;
        }

        if (TextUtils.isEmpty(autoCode)) {
            getView().showToast(R.string.login_enter_code);
            return;
        }

        getView().showLoading();
        // Only pwdA is sent, because the match check has already made pwdB identical to it.
        mLoginModel.forget(account, pwdA, autoCode, new SingleRespCallBack<String>() {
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
