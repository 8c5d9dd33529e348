/*
 * Declares the code request and code check for the forgotten-password flow.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

public interface IForgotPresenter {
    void getAuthCode(String account, int type);

    void checkAuthCode(String account, String authCode);
}
