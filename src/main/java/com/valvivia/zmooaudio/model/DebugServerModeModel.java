/*
 * Counts rapid taps and, once enough arrive within a time window, shows a non-cancelable dialog
 * that switches the server mode between release and test. toTestMode is called once per tap.
 * release drops the activity and dismisses any dialog still showing.
 */
package com.valvivia.zmooaudio.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valvivia.zmooaudio.network.constant.ServerConstant;
import com.valvivia.zmooaudio.util.BuildVersionUtil;

public class DebugServerModeModel {

    private Dialog mDebugDialog;
    private Activity activity;
    private int count = 0;
    private long lastClickTime = 0L;
    private final int clickCount = 10;

    public DebugServerModeModel(Activity activity) {
        this.activity = activity;
    }


    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("切换服务器url");
        builder.setCancelable(false);
        // Item 0 selects RELEASE and item 1 selects IN_TEST.
        builder.setItems(new CharSequence[]{"正式", "测试"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ServerConstant.reBuildMode(BuildVersionUtil.BuildVersion.Mode.RELEASE);
                        break;
                    case 1:
                        ServerConstant.reBuildMode(BuildVersionUtil.BuildVersion.Mode.IN_TEST);
                        break;
                }

            }
        });
        mDebugDialog = builder.create();
        mDebugDialog.show();
    }


    public void toTestMode() {
        // Once unlocked, count stays above clickCount, so every later tap opens the dialog
        // directly.
        if (count > clickCount) {
            showLoginDialog();
        } else {
            // The window starts at the first tap after a 5 s gap, and later taps do not extend it.
            // Eleven taps within 5 s of that first tap open the dialog on the eleventh. A tap
            // arriving at 5.2 s instead resets count and starts a new window.
            long endTime = System.currentTimeMillis() - lastClickTime;
            if (endTime >= 5000) {
                lastClickTime = System.currentTimeMillis();
                count = 0;
            }
            if (++count > clickCount) {
                showLoginDialog();
            }
        }
    }

    public void release() {
        activity = null;
        if (mDebugDialog != null) {
            if (mDebugDialog.isShowing()) {
                mDebugDialog.dismiss();
            }
        }
    }
}
