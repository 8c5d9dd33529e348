/*
 * Base for card views placed in a BaseActivity layout. The constructor calls initView, which
 * inflates the subclass layout into this LinearLayout, binds views and registers with EventBus;
 * the constructor then observes the activity lifecycle. onStateChanged sends lifecycle events to
 * overridable hooks, and ON_DESTROY removes the observer and unregisters from EventBus. Messages
 * that carry a remark are passed on to handleMessageEvent.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.base.activity.BaseActivity;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionView extends LinearLayout implements LifecycleEventObserver {

  /**
   * Tagged with the concrete subclass, because getClass() is resolved at runtime.
   */
  protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());
  protected AppCompatActivity activity;
  protected Lifecycle lifecycle;

  public BaseActionView(Context context) {
    this(context, null);
  }

  public BaseActionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
    // Added once the subclass's initView has bound the whole card. If the activity is already
    // past creation, the lifecycle replays the missed events, so onCreated and onResume still fire.
    lifecycle.addObserver(this);
  }

  /**
   * Layout resource that initView inflates into this view.
   */
  protected abstract int getContentViewId();

  public boolean isVisible() {
    return getVisibility() == VISIBLE;
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    // ON_START, ON_PAUSE and ON_ANY are ignored.
    switch (event) {
      case ON_CREATE:
        this.onCreated();
        break;
      case ON_RESUME:
        this.onResume();
        break;
      case ON_STOP:
        this.onStop();
        break;
      case ON_DESTROY:
        // Removed before the hook runs, so no later event reaches a destroyed card.
        lifecycle.removeObserver(this);
        this.onDestroy();
        break;
      default:
        break;
    }
  }

  protected void onDestroy() {
    logger.d("onDestroy");
    EventBus.getDefault().unregister(this);
  }

  protected void onStop() {
  }

  protected void onResume() {

  }

  /**
   * Runs inside the super constructor, before subclass field initializers, so overrides must not
   * depend on subclass fields and must call super, because the constructor uses lifecycle right
   * afterwards.
   */
  protected void initView(Context context) {
    // The context must be a BaseActivity: any other AppCompatActivity fails at the cast, and a
    // non-activity throws IllegalArgumentException.
    if (context instanceof AppCompatActivity) {
      lifecycle = ((AppCompatActivity) context).getLifecycle();
      activity = (BaseActivity) context;
    } else {
      throw new IllegalArgumentException(context + " 不是activity");
    }

    LayoutInflater.from(context).inflate(getContentViewId(), this);
    ButterKnife.bind(this);
    // The check prevents a second registration, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseEventMessage baseEventMessage) {
    // Messages without a remark never reach subclasses.
    if (baseEventMessage.getRemark() == null) {
      return;
    }
    handleMessageEvent(baseEventMessage);
  }

  protected void handleMessageEvent(BaseEventMessage baseEventMessage) {

  }

  protected void onCreated() {
    logger.d("onCreated");
  }

  protected boolean isCompany(ConnectDeviceInfoUtils.Company zlsy) {
    return ConnectDeviceInfoUtils.isCompany(zlsy);
  }

  protected boolean isBeisi() {
    return HBManager.getInstance().isBeisi();
  }

  protected boolean isZlsy() {
    return HBManager.getInstance().isZlsy();
  }

  protected boolean isZywl() {
    return HBManager.getInstance().isZywl();
  }

  protected boolean isZycx() {
    return HBManager.getInstance().isZycx();
  }

  /**
   * Permission request builder bound to this view's context.
   */
  protected XXPermissions autoChecker() {
    return XXPermissions.with(getContext());
  }

  protected void toActivity(Class<? extends Activity> activityClass) {
    Intent intent = new Intent(activity, activityClass);
    activity.startActivity(intent);
  }
}
