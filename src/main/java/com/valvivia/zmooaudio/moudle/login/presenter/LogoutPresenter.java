/*
 * Signs the user out for an ILogoutView. It shows loading, calls LoginModel.logout and, while the
 * view is attached, dismisses loading. It then passes the server's result string to handleResult,
 * or the error code and message to handleFailResult.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.login.view.ILogoutView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.LoginModel;

public class LogoutPresenter extends BasePresenter<ILogoutView> implements ILogoutPresenter {
    private LoginModel mLoginModel = new LoginModel();

    @Override
    public void logout() {
        // No input is checked; every call goes to the server.
        getView().showLoading();
        mLoginModel.logout(new SingleRespCallBack<String>() {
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
