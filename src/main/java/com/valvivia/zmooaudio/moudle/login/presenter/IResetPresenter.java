/*
 * Declares resetting a password from an account, two passwords and a code.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

public interface IResetPresenter {
    void resetPwd(String account, String pwdA, String pwdB, String autoCode);
}
