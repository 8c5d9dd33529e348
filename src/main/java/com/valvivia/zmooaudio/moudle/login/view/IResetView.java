/*
 * Password-reset view contract with a single reset action and a String result.
 */
package com.valvivia.zmooaudio.moudle.login.view;

public interface IResetView extends ILoginBaseView<String> {
    void resetPwd();
}
