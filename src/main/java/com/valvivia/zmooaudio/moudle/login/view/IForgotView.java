/*
 * Forgot-password view contract: request an auth code, receive its outcome, then proceed to the
 * next step.
 */
package com.valvivia.zmooaudio.moudle.login.view;

public interface IForgotView extends ILoginBaseView<String> {
    int FLAG_FORGOT = 1;
    int FLAG_UPDATE = 2;

    void getAuthCode();
    void onAuthCodeSuccess();
    void onAuthCodeFailed(int code);

    void next();
}
