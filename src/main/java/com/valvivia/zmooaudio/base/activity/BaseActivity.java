/*
 * Base class for the app's screens. onCreate sets slide and fade window transitions before
 * super.onCreate. It then reads a ViewBindInfo that decides the status bar style, the layout,
 * ButterKnife binding and EventBus registration, and registers the activity with ActivityManager.
 * Finally it calls the initViews, initData and initEvents hooks in that order. onDestroy undoes
 * these registrations. startActivity(Intent) and toTargetActivity both attach the same custom fade
 * animation options.
 */
package com.valvivia.zmooaudio.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.size.CustomAdaptActivity;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends CustomAdaptActivity {

    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass().getSimpleName());

    protected ViewBindInfo mViewBindInfo;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transitions come from the overridable getters below and are installed ahead of
        // super.onCreate and setContentView.
        Window window = getWindow();
        window.setEnterTransition(getEnterTransition());
        window.setExitTransition(getExitTransition());
        window.setReenterTransition(getReenterTransition());
        window.setReturnTransition(getReturnTransition());
        super.onCreate(savedInstanceState);
        // The binding info is read once here. Overriding getViewBindInfo changes every later step
        // of onCreate and what onDestroy undoes.
        mViewBindInfo = getViewBindInfo();
        ActivityManager.getInstance().addActivity(this);
        if (mViewBindInfo.transparentTitleBar) {
            StatusBarUtil.setImmersiveStatusBar(this, true);
        }
        // A negative contentViewId skips setContentView and leaves the subclass to set its own
        // content.
        if (mViewBindInfo.contentViewId > -1) setContentView(mViewBindInfo.contentViewId);
        // The null check prevents a second bind. Binding comes after setContentView because
        // ButterKnife looks up views in the content.
        if (mViewBindInfo.butterKnifeEnable && unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        // The isRegistered guard avoids EventBus throwing on a repeated registration.
        if (mViewBindInfo.bindEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hooks run last, after the layout and bindings exist. MvpActivity depends on this to
        // find views and create its presenter in initViews.
        initViews();
        initData();
        initEvents();
    }

    /**
     * Defaults to ViewBindInfo.auto(). Override this to choose a layout or to turn features off.
     */
    protected ViewBindInfo getViewBindInfo() {
        return ViewBindInfo.auto();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册
        if (mViewBindInfo.bindEventBus) EventBus.getDefault().unregister(this);
        // Unbinds only when binding was enabled, and clears the reference afterwards.
        if (mViewBindInfo.butterKnifeEnable) {
            if (unbinder != null) {
                unbinder.unbind();
            }
            unbinder = null;
        }
        ActivityManager.getInstance().remove(this);
        // Drops this window's decor view from the framework's running-transition map, so that map
        // no longer refers to the destroyed activity.
        removeActivityFromTransitionManager(this);
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initEvents() {

    }

    /**
     * Helper for subclasses that gives binding info with the given layout and EventBus off. Other
     * options keep the Builder's defaults.
     */
    protected ViewBindInfo createBindInfo(int contentViewId) {
        return new ViewBindInfo.Builder()
                .contentViewId(contentViewId)
                .bindEventBus(false)
                .build();
    }

    /**
     * 跳转到目标页面并且当前页面关闭
     */
    protected void toTargetActivityFinish(Class<? extends AppCompatActivity> target) {
        toTargetActivity(target);
        finish();
    }

    /**
     * 跳转到目标页面并且当前页面不关闭
     */
    protected void toTargetActivity(Class<? extends AppCompatActivity> target) {
        if (target != null) {
            Intent intent = new Intent(getApplicationContext(), target);
            // Uses the application context for the intent. The options come from
            // makeSceneTransitionAnimation, so this path gets the same fade as
            // startActivity(Intent).
            Bundle bundle = makeSceneTransitionAnimation().toBundle();
            startActivity(intent, bundle);
        }
    }

    public Intent getIntent(Class<? extends AppCompatActivity> target) {
        return new Intent(this, target);
    }

    /**
     * Returns custom enter/exit animation options built from push_alpha_in and push_alpha_out.
     */
    public ActivityOptionsCompat makeSceneTransitionAnimation() {
        return ActivityOptionsCompat.makeCustomAnimation(this, R.anim.push_alpha_in, R.anim.push_alpha_out);
    }

    /**
     * The activity slides in from the right over 300 ms. The status and navigation bar backgrounds
     * are excluded, so they stay in place.
     */
    protected Transition getEnterTransition() {
        Slide slide = new Slide();
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.setDuration(300);
        slide.setSlideEdge(Gravity.RIGHT);
        return slide;
    }

    /**
     * When another activity opens on top, this one slides out to the left over 200 ms.
     */
    protected Transition getExitTransition() {
        Slide slide = new Slide();
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.setDuration(200);
        slide.setSlideEdge(Gravity.LEFT);
        return slide;
    }

    /**
     * The activity fades back in over 300 ms when the user returns to it.
     */
    protected Transition getReenterTransition() {
        Fade fade = new Fade();
        fade.setMode(Fade.IN);
        fade.setDuration(300);
        return fade;
    }

    /**
     * The activity fades out over 200 ms when it is finishing.
     */
    protected Transition getReturnTransition() {
        Fade fade = new Fade();
        fade.setMode(Fade.OUT);
        fade.setDuration(200);
        return fade;
    }


    protected int dp2px(int dp) {
        return ScreenUtil.dp2px(dp);
    }

    /**
     * Overrides the one-argument form so that plain startActivity calls also carry the fade
     * options.
     */
    @Override
    public void startActivity(Intent intent) {
        ActivityOptionsCompat options = makeSceneTransitionAnimation();
        super.startActivity(intent, options.toBundle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 通过反射把当前页面的 DecorView 从 TransitionManager 正在运行的过渡中移除
     */
    private void removeActivityFromTransitionManager(Activity mActivity) {
        // Reads TransitionManager's private static sRunningTransitions by reflection. Each step
        // checks for null because the per-thread reference or its map may be absent or already
        // cleared. If the field is missing or cannot be accessed, the exception is only printed.
        try {
            Field runningTransitionsField = TransitionManager.class.getDeclaredField("sRunningTransitions");
            runningTransitionsField.setAccessible(true);
            ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
                    (ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>)
                            runningTransitionsField.get(TransitionManager.class);
            WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> weakRunningTransition
                    = runningTransitions.get();
            if (weakRunningTransition != null) {
                ArrayMap<ViewGroup, ArrayList<Transition>> transitionArrayMap = weakRunningTransition.get();
                if (transitionArrayMap != null) {
                    View view = mActivity.getWindow().getDecorView();
                    if (transitionArrayMap.containsKey(view)) {
                        transitionArrayMap.remove(view);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
