/*
 * An MvpFragment for tabs whose kind getTabType() reports as Setting unless a subclass overrides
 * it.
 */
package com.valvivia.zmooaudio.base.fragment;

import com.valvivia.zmooaudio.base.presenter.BasePresenter;

public abstract class TabFragment<P extends BasePresenter> extends MvpFragment<P> {
    public enum Type {
        HeadSet, Charging, Setting,
    }

    public Type getTabType() {
        return Type.Setting;
    }
}
