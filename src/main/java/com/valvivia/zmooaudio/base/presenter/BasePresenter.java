/*
 * Presenter base that holds its view weakly and follows the view's Lifecycle. attachView stores a
 * WeakReference and adds an observer; every event is recorded in event and dispatched to the
 * onCreated, onResume, onStop or onDestroy hooks, and ON_DESTROY also removes the observer and
 * clears the reference. isViewDestroyed combines the last event, the reference and the view's
 * isFinishing. Brand checks delegate to HBManager and ConnectDeviceInfoUtils.
 */
package com.valvivia.zmooaudio.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass().getSimpleName());
    protected Lifecycle.Event event;
    /**
     * Null until attachView, so getView, onDetachView and isViewDestroyed need attachView first.
     */
    private WeakReference<V> weakReference;

    @Override
    public void attachView(V view) {
        logger.d("创建view缓存");
        weakReference = new WeakReference<>(view);
        // A newly added observer is brought up to the owner's current state, so ON_CREATE can be
        // delivered during this call.
        bindLifeCycle(view.getLifeCycleEvent());
    }

    @Override
    public void onDetachView() {
        logger.d("清除view缓存");
        // clear() keeps the reference object, so getView afterwards returns null rather than
        // failing.
        weakReference.clear();
    }

    public V getView() {
        return weakReference.get();
    }

    public void onCreated() {
        logger.d("onCreated");
    }

    public void onResume() {
        logger.d("onResume");
    }

    public void onStop() {
        logger.d("onStop");
    }

    public void onDestroy() {
        logger.d("onDestroy");
        // After detaching, isViewDestroyed is true both because event is ON_DESTROY and because
        // the reference is empty.
        onDetachView();
        logger.d("isDestroy?:", isViewDestroyed());
    }

    @Override
    public void onLifeEventChanged(Lifecycle.Event event) {
        // The lock makes recording the event and running its hook one step with respect to other
        // calls holding this presenter's lock.
        synchronized (this) {
            this.event = event;
            // Events without a case, such as ON_START or ON_PAUSE, are only recorded in event.
            switch (event) {
                case ON_CREATE:
                    onCreated();
                    break;
                case ON_RESUME:
                    onResume();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                case ON_DESTROY:
                    onDestroy();
                    break;
            }
        }
    }

    @Override
    public boolean isViewDestroyed() {
        // Once ON_DESTROY arrives this is true whatever the reference holds; before that, a
        // cleared reference counts as destroyed, otherwise the view's isFinishing decides.
        if (Lifecycle.Event.ON_DESTROY == event) {
            return true;
        }
        final V v = weakReference.get();
        return v == null ? true : v.isFinishing();
    }

    @Override
    public boolean isViewExists() {
        return !isViewDestroyed();
    }

    protected boolean isBeisi() {
        return HBManager.getInstance().isBeisi();
    }

    protected boolean isZlsy() {
        return HBManager.getInstance().isZlsy();
    }

    protected boolean isZycx() {
        return HBManager.getInstance().isZycx();
    }

    protected boolean isZywl() {
        return HBManager.getInstance().isZywl();
    }

    protected boolean isCompany(ConnectDeviceInfoUtils.Company c) {
        return ConnectDeviceInfoUtils.isCompany(c);
    }

    private void bindLifeCycle (Lifecycle lifeCycleEvent) {
        lifeCycleEvent.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_DESTROY:
                        // The observer removes itself on ON_DESTROY, and the call below still
                        // passes ON_DESTROY on to the hooks.
                        lifeCycleEvent.removeObserver(this);
                        break;
                }
                onLifeEventChanged(event);
            }
        });
    }
}
