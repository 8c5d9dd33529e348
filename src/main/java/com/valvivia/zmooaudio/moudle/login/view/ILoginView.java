/*
 * Login view contract that receives a Token on success and navigates to registration or password
 * recovery.
 */
package com.valvivia.zmooaudio.moudle.login.view;

import com.valvivia.zmooaudio.account.Token;

public interface ILoginView extends ILoginBaseView<Token> {
    /**
     * 跳转注册界面
     */
    void toRegisterActivity();

    /**
     * 跳转忘记密码界面
     */
    void toForgotPwdActivity();

    void showNeedPPuaChecked();
}
