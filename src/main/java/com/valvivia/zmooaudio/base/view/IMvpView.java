/*
 * Declares a view that builds its own presenter of type P through createPresenter.
 */
package com.valvivia.zmooaudio.base.view;

public interface IMvpView <P> {

    P createPresenter();

}
