/*
 * Declares the single logout action for a logout presenter.
 */
package com.valvivia.zmooaudio.moudle.login.presenter;

public interface ILogoutPresenter {
    void logout();
}
