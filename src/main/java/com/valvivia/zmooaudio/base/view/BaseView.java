/*
 * Implements IBaseView with no-op behaviour: it never reports finishing and ignores all loading
 * calls.
 */
package com.valvivia.zmooaudio.base.view;

import androidx.lifecycle.Lifecycle;

/**
 * 默认实现 请用做参考
 */
public class BaseView implements IBaseView {

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(long id) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Lifecycle getLifeCycleEvent() {
        // Returns null, so no lifecycle can be observed through this view.
        return null;
    }
}
