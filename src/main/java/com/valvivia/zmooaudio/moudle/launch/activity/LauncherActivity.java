/*
 * Splash screen: it fades in the logo and, after DELAY_MILLIS, posts WHAT_AGREE to a main-looper
 * handler that picks the next step. On first run (per SpManager) it shows an agreement dialog and
 * then a permission dialog. Confirming both posts WHAT_NEXT, and cancelling either one closes the
 * activity. Otherwise WHAT_NEXT is sent straight away. The WHAT_NEXT step clears the first-run
 * flag, opens the main page or the device manager, then finishes. onDestroy drops pending handler
 * messages so a delayed message cannot run after the activity is gone.
 */
package com.valvivia.zmooaudio.moudle.launch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.BaseActivity;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.launcher.task.manager.TaskManager;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceManagerActivity;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.util.BuildModelUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.List;

/**
 * @desc 启动页activity
 */

public class LauncherActivity extends BaseActivity {
    /**
     * Handler message codes: WHAT_AGREE runs the first-run check and WHAT_NEXT leaves the splash
     * screen.
     */
    private static final int WHAT_AGREE = 100001;
    private static final int WHAT_NEXT = 100002;
    /**
     * Used both as the fade duration and as the delay before WHAT_AGREE, so the check starts about
     * when the 800 ms fade ends.
     */
    private static final long DELAY_MILLIS = 800;
    private View tvLogo;
    /**
     * Bound to the main looper, so the dialogs and activity starts triggered from handleMessage
     * run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("启动页----handleMessage");
            switch (msg.what) {
                case WHAT_AGREE:
                    // The flag is cleared only in jumpToNextActivity, so a user who cancels either
                    // dialog sees both again on the next launch.
                    boolean isFirstRun = SpManager.isFirstRun();
                    if (isFirstRun) {
                        showAgreeDialog();
                    } else {
                        // Not first run: skip the dialogs and take the same WHAT_NEXT path that
                        // confirming the permission dialog takes.
                        mHandler.sendEmptyMessage(WHAT_NEXT);
                    }
                    break;
                case WHAT_NEXT:
                    jumpToNextActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected ViewBindInfo getViewBindInfo() {
        return createBindInfo(R.layout.activity_launcher);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // All four window transitions are cleared so the splash appears and leaves without
        // transition animations.
        getWindow().setEnterTransition(null);
        getWindow().setExitTransition(null);
        getWindow().setReenterTransition(null);
        getWindow().setReturnTransition(null);
        tvLogo = findViewById(R.id.view_logo);
        postAnimation();
        // The delay lets the logo fade play before any dialog or navigation happens.
        mHandler.sendEmptyMessageDelayed(WHAT_AGREE, DELAY_MILLIS);
    }

    /**
     * The 0.1 to 0.9 alpha fade is built only when the logo has no animation yet. An existing
     * animation that has ended is restarted instead of replaced.
     */
    private void postAnimation() {
        Animation animation = tvLogo.getAnimation();
        if (animation == null) {
            animation = new AlphaAnimation(0.1F, 0.9F);
            animation.setDuration(DELAY_MILLIS);
            tvLogo.setAnimation(animation);
        } else {
            if (animation.hasEnded()) {
                animation.startNow();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the fade so it does not keep running on a view that is being torn down.
        if (tvLogo.getAnimation() != null) {
            tvLogo.getAnimation().cancel();
        }
        // Passing null clears the callback held by the TaskManager singleton, so it keeps no
        // reference to this activity.
        TaskManager.getInstance().setCallBack(null);
        // A null token removes every pending message, including a delayed WHAT_AGREE if the
        // activity closes within 800 ms.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reached only through WHAT_NEXT: after both dialogs are confirmed on first run, or right away
     * on later runs.
     */
    private void jumpToNextActivity() {
        boolean isFirstRun = SpManager.isFirstRun();
        if (isFirstRun) {
            // Cleared here, after consent, so the dialogs count as done only once both were
            // confirmed.
            SpManager.setFirstRun(false);
        }
        // The saved-device count is only consulted in the isYingYongBao branch below.
        int size = SpManager.getConnectDevice().size();
        if (BuildModelUtil.isYingYongBao()) {
            //如果有蓝牙连过，进打主页，没有就进入设备管理页面
            if (size > 0) {
                // The last saved device becomes the current device and is passed in the intent.
                // addConnectDevice puts the newest first, so that is index 0 (not size - 1).
                App.getInstance().setCurrentDevice(SpManager.getConnectDevice().get(0));
                Intent intent = new Intent(this, MainActivity.class);
                // The device travels under the string key "DEVICE_KEY", and the receiving activity
                // must read the same key.
                intent.putExtra("DEVICE_KEY", App.getInstance().getCurrentDevice());
                startActivity(intent);
            } else {
                toTargetActivity(DeviceManagerActivity.class);
            }
        } else {//其他版本都进入设备连接界面
            toTargetActivity(DeviceManagerActivity.class);
        }
        // Finishing in every branch keeps the splash off the back stack, so back from the next
        // page does not return here.
        finish();
    }

    /**
     * First-run step one: confirm opens the permission dialog, and cancel closes the splash with
     * the first-run flag still set.
     */
    private void showAgreeDialog() {
        DialogUtil.common().showAgreeDialog(this, new CommonDialog.SimpleCallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
                showPermissionActivity();
            }

            @Override
            public void onCancel(Dialog dialog) {
                super.onCancel(dialog);
                finish();
            }
        });
    }

    /**
     * First-run step two: confirm posts WHAT_NEXT, and cancel finishes with the first-run flag
     * still set.
     */
    private void showPermissionActivity() {
        DialogUtil.common().showPermissionDialog(this, new CommonDialog.SimpleCallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
                mHandler.sendEmptyMessage(WHAT_NEXT);
            }

            @Override
            public void onCancel(Dialog dialog) {
                super.onCancel(dialog);
                finish();
            }
        });
    }
}
