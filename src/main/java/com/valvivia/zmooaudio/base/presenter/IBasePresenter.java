/*
 * Contract for presenters: attach and detach a view, receive lifecycle events, and report whether
 * the view is destroyed or still exists.
 */
package com.valvivia.zmooaudio.base.presenter;

import androidx.lifecycle.Lifecycle;

public interface IBasePresenter<V> {
    void attachView(V view);

    void onDetachView();

    void onLifeEventChanged(Lifecycle.Event event);

    boolean isViewDestroyed();

    boolean isViewExists();
}
