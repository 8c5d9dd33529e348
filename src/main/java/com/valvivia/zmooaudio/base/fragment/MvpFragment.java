/*
 * Adds a presenter to BaseFragment. In initViews the presenter comes from ContractProxy, keyed by
 * the fragment's runtime class, and attachView ties it to this fragment's Lifecycle. An Action on
 * the host activity backs the loading dialog methods, so those work only after initViews has run.
 */
package com.valvivia.zmooaudio.base.fragment;

import androidx.lifecycle.Lifecycle;

import com.valvivia.zmooaudio.base.action.Action;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.base.view.IMvpView;
import com.valvivia.zmooaudio.model.ContractProxy;

public class MvpFragment<P extends BasePresenter> extends BaseFragment implements IMvpView, IBaseView {
    protected P mPresenter;
    private Action mAction;

    @Override
    protected void initViews() {
        super.initViews();
        mPresenter = createPresenter();
        // A missing presenter is allowed and only logged; mPresenter then stays null.
        if (mPresenter == null) {
            logger.d("没有创建presenter");
        } else {
            mPresenter.attachView(this);
        }
        mAction = new Action(getLifecycleActivity());
    }

    @Override
    public P createPresenter() {
        // getClass() is the concrete subclass, so each fragment type maps to its own presenter.
        return ContractProxy.getInstance().newPresenter(getClass());
    }

    @Override
    public Lifecycle getLifeCycleEvent() {
        return getLifecycle();
    }

    @Override
    public boolean isFinishing() {
        // BasePresenter.isViewDestroyed reads this to treat a finishing host as a destroyed view.
        return getLifecycleActivity().isFinishing();
    }

    @Override
    public void showLoading() {
        // Every loading call goes through action(), which is null until initViews sets mAction.
        action().dialog().show();
    }

    @Override
    public void showLoading(long timeOut) {
        action().dialog().show(timeOut);
    }

    @Override
    public void dismissLoading() {
        action().dialog().dismiss();
    }

    public Action action() {
        return mAction;
    }

}
