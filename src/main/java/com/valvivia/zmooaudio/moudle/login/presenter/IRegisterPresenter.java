/*
 * Declares requesting a registration code and submitting registration with all form values.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

public interface IRegisterPresenter {
    void getAuthCode(String account);

    void register(String account, String password, String confirmPassword,
                  String inviteCOde, String authCode, boolean readFlag);
}
