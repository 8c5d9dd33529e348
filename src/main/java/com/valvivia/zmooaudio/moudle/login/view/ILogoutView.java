/*
 * Logout view contract adding nothing to the shared base, with a String result.
 */
package com.valvivia.zmooaudio.moudle.login.view;

public interface ILogoutView extends ILoginBaseView<String> {
}
