/*
 * Declares the view contract: finishing check, showing and dismissing loading (optionally by id),
 * and lifecycle access.
 */
package com.valvivia.zmooaudio.base.view;

import androidx.lifecycle.Lifecycle;

public interface IBaseView {

    boolean isFinishing();

    void showLoading();

    void showLoading(long id);

    void dismissLoading();

    Lifecycle getLifeCycleEvent();

}
