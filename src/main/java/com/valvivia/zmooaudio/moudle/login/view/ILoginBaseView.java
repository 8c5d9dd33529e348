/*
 * Shared view contract for account screens, typed by the result a successful request passes to
 * handleResult.
 */
package com.valvivia.zmooaudio.moudle.login.view;

import com.valvivia.zmooaudio.base.view.IBaseView;

public interface ILoginBaseView<T> extends IBaseView {
    void showToast(int id);
    void handleFailResult(int status, String message);
    void handleResult(T t);
    @Override
    void showLoading();
    @Override
    void dismissLoading();

}
