/*
 * Registration view contract: request an auth code, handle its outcome, register, or return to
 * login.
 */
package com.valvivia.zmooaudio.moudle.login.view;

public interface IRegisterView extends ILoginBaseView<String> {
    void toLoginActivity();

    void getAuthCode();

    void register();

    void onAuthCodeSuccess();

    void onAuthCodeFailed(int code);

    void showNeedPPuaChecked();
}
