/*
 * Signs a user in for an ILoginView. login checks its inputs in a fixed order: the account, then
 * the password, then whether the agreement box is ticked. It stops at the first failure with a
 * toast or the agreement prompt. If all checks pass, it shows loading and calls LoginModel.login.
 * A non-null Token goes to handleResult, and a failure goes to handleFailResult; both happen only
 * while the view is attached.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

import android.text.TextUtils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.login.view.ILoginView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.LoginModel;
import com.valvivia.zmooaudio.util.Utils;

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter {
    private LoginModel mLoginModel = new LoginModel();

    @Override
    public void login(String username, String password, boolean hasPPuaChecked) {
        if (TextUtils.isEmpty(username)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        } else if (username.contains("@") && !Utils.isEmail(username)) {
            getView().showToast(R.string.public_login_account_format_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showToast(R.string.public_login_pwd_hint);
            return;
        }

        // The agreement is checked last, so an empty password is reported before a missing tick.
        if (!hasPPuaChecked) {
            getView().showNeedPPuaChecked();
            return;
        }

        getView().showLoading();
        mLoginModel.login(username, password, new SingleRespCallBack<Token>() {
            @Override
            public void onSuccess(Token model) {
                if (isViewExists()) {
                    getView().dismissLoading();
                    // A null token only dismisses loading; the view gets neither a result nor a
                    // failure.
                    if (model != null) {
                        getView().handleResult(model);
                    }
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
