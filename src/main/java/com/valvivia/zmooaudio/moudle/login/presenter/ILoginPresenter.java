/*
 * Declares login with account, password and an agreement flag.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

public interface ILoginPresenter {
    void login(String account, String password, boolean readFlag);
}
