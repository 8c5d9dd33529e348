/*
 * Abstract headset action row that inflates a subclass layout into itself, binds its views,
 * registers on the default EventBus and builds a delegate from initDelegate. All of this runs from
 * the constructor through initView, which also adds the view as an observer of the host activity's
 * lifecycle. Event-bus messages go from onMessageEvent to handleMessageEvent and then to the
 * delegate's handleMessage. On ON_DESTROY the view stops observing, unregisters from EventBus and
 * releases the delegate. reInit swaps the delegate for a new one without touching the
 * registrations.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.base.activity.BaseActivity;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bean.eventbus.BeisiEventMessage;
import com.valvivia.zmooaudio.bean.eventbus.ZlsyEventMessage;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionView<T extends BaseActionDelegate> extends LinearLayout
        implements LifecycleEventObserver {

    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());

    protected T mDelegate;

    protected Lifecycle lifecycle;

    protected AppCompatActivity activity;

    public BaseActionView(Context context) {
        this(context, null);
    }

    public BaseActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the constructor, before a subclass's field initializers, so an
        // initDelegate override cannot rely on subclass fields being set yet.
        initView(context);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_START, ON_PAUSE and ON_ANY fall to default and are ignored.
        switch (event) {
            case ON_DESTROY:
                // The observer is removed first so no later lifecycle event reaches a view that
                // has already been torn down.
                lifecycle.removeObserver(this);
                onDestroy();
                break;
            case ON_CREATE:
                onCreated();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_STOP:
                onStop();
                break;
            default:
                break;
        }
    }

    protected void onStop() {
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mDelegate != null) {
            mDelegate.release();
        }
        logger.d("onDestroy");
    }

    protected void onCreated() {
        logger.d("onCreated");
    }

    protected void onResume() {
    }

    /**
     * The old delegate is released before the new one is built, so its function-list callback
     * stops firing. With no override, initDelegate returns null and the view ends with no
     * delegate.
     */
    public void reInit(){
        if (mDelegate != null) {
            mDelegate.release();
        }
        logger.d("reInit Delegate", mDelegate);
        mDelegate = initDelegate();
        if (mDelegate != null) {
            logger.d("reInit Delegate2", mDelegate);
            mDelegate.init();
        }
        logger.d("reInit Delegate3", mDelegate);
    }

    protected void initView(Context context) {
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException(context + " 不是activity");
        }
        this.lifecycle = ((AppCompatActivity) context).getLifecycle();
        this.activity = (BaseActivity) context;
        LayoutInflater.from(context)
                .inflate(getContentViewId(), this);
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mDelegate is null on the first call, so this only matters when initView runs again.
        if (mDelegate != null) {
            mDelegate.release();
        }
        mDelegate = initDelegate();
        logger.d("init Delegate", mDelegate);
        if (mDelegate != null) {
            logger.d("init Delegate2", mDelegate);
            mDelegate.init();
        }
        logger.d("init Delegate3", mDelegate);
        // The observer is added last because adding it to an activity that is already past CREATED
        // at once replays ON_CREATE and later events to onStateChanged.
        lifecycle.addObserver(this);
    }

    /**
     * 初始化委托类
     */
    protected T initDelegate() {
        return null;
    }

    protected abstract @LayoutRes
    int getContentViewId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage message) {
        // Messages without a remark are dropped before any delegate lookup.
        if (message.getRemark() == null) {
            return;
        }
        // Java picks the overload by the declared type at compile time, so this always calls the
        // BaseEventMessage version, which subclasses may override.
        handleMessageEvent(message);
    }

    protected boolean isBeisi() {
        return HBManager.getInstance()
                .isBeisi();
    }

    protected boolean isZlsy() {
        return HBManager.getInstance()
                .isZlsy();
    }

    protected boolean isZycx() {
        return HBManager.getInstance()
                .isZycx();
    }

    /**
     * The pressed button gets weight 2 and every other button gets weight 1. For example, with
     * three buttons in a weighted chain and the middle one pressed, the space splits 25%, 50%,
     * 25%. Each button must have ConstraintLayout params, or the cast throws.
     */
    protected void toggleView(View view, MaterialButton[] views) {
        for (int i = 0; i < views.length; i++) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) views[i].getLayoutParams();
            if (view == views[i]) {
                layoutParams.horizontalWeight = 2.0f;
            } else {
                layoutParams.horizontalWeight = 1.0f;
            }
            // Setting the params again is what makes the layout apply the changed weight.
            views[i].setLayoutParams(layoutParams);
        }
    }

    protected void handleMessageEvent(BaseEventMessage message) {
        if (mDelegate != null) {
            mDelegate.handleMessage(message);
        }
    }

    protected void handleMessageEvent(BeisiEventMessage message) {
    }

    protected void handleMessageEvent(ZlsyEventMessage message) {
    }

    protected boolean isConnected() {
        return HBManager.getInstance().isConnected();
    }

    protected void showDeviceUnconnected() {
        ToastUtil.showDeviceUnconnected(getContext());
    }
}
