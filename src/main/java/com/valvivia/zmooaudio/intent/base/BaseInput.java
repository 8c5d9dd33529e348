/*
 * Carries parameters into an activity and results back over EventBus. launcher builds an Intent
 * for clazz, lets input fill it, and starts the activity. An instance made as a pusher calls
 * setResult, which posts an input-built Intent tagged with its simple class name. Non-pusher
 * instances subscribe on construction, accept only posts tagged with their own simple class name,
 * pass the Intent to parseIntent and then fire the callback; they must call release to
 * unsubscribe.
 */
package com.valvivia.zmooaudio.intent.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目名称：ZmooAudio
 * 类描述：activity 的参数输入
 */
public class BaseInput implements Input, OutPut {
    /**
     * This is the same value setResult writes into className, so a post matches only instances
     * whose class has the same simple name.
     */
    protected final String        TAG = getClass().getSimpleName();
    protected       Context       activity;
    protected       Class<? extends Activity> clazz;
    protected boolean isPusher = false;
    protected Callback callback;                 // 数据更新的回调

    public BaseInput(AppCompatActivity activity, Class<? extends Activity> clazz, boolean isPusher) {
        this.activity = activity;
        this.clazz = clazz;
        this.isPusher = isPusher;
        // 非 pusher 时注册 EventBus，需调用 release() 注销
        if (!isPusher) {
            EventBus.getDefault().register(this);
        }
    }

    public BaseInput(AppCompatActivity activity, Class<? extends Activity> clazz) {
        this(activity, clazz, false);
    }

    public void launcher() {
        Intent intent = new Intent(activity, clazz);
        input(intent);
        activity.startActivity(intent);
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // EventBus keeps registered subscribers reachable, so skipping release keeps this object
        // and its activity alive.
        callback = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setClazz(Class<? extends Activity> clazz) {
        this.clazz = clazz;
    }

    /**
     * Empty here, so launcher and setResult send an Intent with no extras unless a subclass
     * overrides this.
     */
    @Override
    public void input(Intent intent) {

    }

    @Override
    public void handleEventData(InputData data) {
        if (data == null || data.result == null) {
            return;
        }
        parseIntent(data.result);
    }

    @Override
    public void parseIntent(Intent intent) {

    }

    /****************EventBus 作为发布者****************/

    @Override
    public void setResult()  {
        // input fills the result Intent, the same method launcher uses, so launch arguments and
        // results share one format; a registered non-pusher that calls this also receives its own
        // post.
        Intent intent = new Intent();
        input(intent);
        InputData data = new InputData();
        data.className = getClass().getSimpleName();
        data.result    = intent;
        EventBus.getDefault().post(data);
    }

    /****************EventBus 作为订阅者****************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputData data) {
        // 只处理同一类发出的结果
        if (!TAG.equals(data.className)) {
            return;
        }
        handleEventData(data);
        // Runs after parseIntent, so the callback fires only once the result has been parsed.
        if (callback != null) {
            callback.onDataChanged();
        }
    }

    /**
     * 数据更新的回调
     */
    public interface Callback {
        void onDataChanged();
    }

    public static class InputData {
        public String  className = "";
        public Intent  result = new Intent();
    }
}
