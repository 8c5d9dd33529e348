/*
 * Shows a modal, non-cancelable overlay with either a spinning progress bar or an icon and
 * optional text, and closes it after a delay or when the hosting activity is destroyed. The
 * constructor registers the dialog as a lifecycle observer of its AppCompatActivity and binds the
 * three views. Each show variant except show(long) and showLoadingWithText funnels into
 * showBaseDialog, which sets visibility and then shows the window. Timed closes go through
 * CommonUtil.postDelayed, and the isDestroyed flag, set on ON_DESTROY, turns the auto-dismiss
 * runnable and the result callbacks into no-ops after the activity is gone.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.util.CommonUtil;

/**
 * 加载对话框
 */
public class ProgressDialog extends Dialog implements LifecycleEventObserver {
    @BindView(R.id.pb_loading)
    protected ProgressBar pbLoading;
    @BindView(R.id.iv_icon)
    protected ImageView ivIcon;
    @BindView(R.id.tv_text)
    protected AutoSizeTextView tvText;
    private Lifecycle lifecycle;
    /**
     * Set once on ON_DESTROY and never cleared; the delayed runnables check it so they do nothing
     * after the activity dies.
     */
    private boolean isDestroyed = false;

    /**
     * Kept as one shared instance so dismiss and onStateChanged can cancel it through
     * CommonUtil.removeRunnable.
     */
    final Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    };

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Only an AppCompatActivity supplies the Lifecycle used for cleanup; any other Context
        // throws before the layout is set.
        if (context instanceof AppCompatActivity) {
            lifecycle = ((AppCompatActivity) context).getLifecycle();
            lifecycle.addObserver(this);
        } else {
            throw new IllegalArgumentException("not used");
        }

        setContentView(R.layout.dialog_progress);
        // Binding has to follow setContentView because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            // A transparent background means only the layout's own drawables show around the
            // content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * 自动隐藏
     *
     * @param delay
     */
    public void show(long delay) {
        super.show();
        // Example: show(1500) shows now and dismisses 1.5 s later, unless dismiss runs first and
        // cancels the timer.
        CommonUtil.postDelayed(autoDismissRunnable, delay);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Removing the pending runnable stops a timer left from an earlier show(delay) from
        // closing a later showing.
        CommonUtil.removeRunnable(autoDismissRunnable);
    }

    /**
     * 初始化图标，文字
     *
     * @param txtId 不设置为0
     */
    public void show(int txtId) {
        showBaseDialog(true, 0, getContext().getText(txtId));
    }

    public void showLoading() {
        showBaseDialog(true, -1, "");
    }

    /**
     * 初始化图标，文字
     *
     * @param iconId
     * @param txtId  不设置为0
     */
    public void show(int iconId, int txtId) {
        showBaseDialog(false, iconId, getContext().getText(txtId));
    }

    /**
     * 初始化图标，文字
     *
     * @param iconId
     * @param txt    不设置为null
     */
    public void show(int iconId, CharSequence txt) {
        showBaseDialog(false, iconId, txt);
    }

    public void show(CharSequence txt) {
        showBaseDialog(true, 0, txt);
    }

    public void showBaseDialog(boolean isShowProgress, int iconId, CharSequence txt) {
        // Progress mode hides the icon and text whatever iconId and txt are, so the -1 passed by
        // showLoading is never used as a resource.
        if (isShowProgress) {
            pbLoading.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            // An iconId of 0 leaves the icon view's visibility and image as the previous call set
            // them.
            if (iconId != 0) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(iconId);
            }
            if (txt == null || TextUtils.isEmpty(txt)) {
                tvText.setVisibility(View.GONE);
            } else {
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(txt);
            }
        }
        // This check means a call on an already visible dialog only updates the views.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 初始化图标，延迟后隐藏操作
     *
     * @param runnable
     */
    public void showSuccess(Runnable runnable) {
        showBaseDialog(false, R.mipmap.icon_loading_success, "");

        // The window closes at 200 ms and the callback runs at 400 ms, so the callback sees the
        // dialog already dismissed; it is skipped when null or after ON_DESTROY.
        CommonUtil.postDelayed(() -> {
            dismiss();
        }, 200);

        CommonUtil.postDelayed(() -> {
            if (runnable != null && !isDestroyed) {
                runnable.run();
            }
        }, 400);
    }

    public void showFailed(Runnable runnable) {
        showBaseDialog(false, R.mipmap.icon_loading_fail, "");

        CommonUtil.postDelayed(() -> {
            dismiss();
        }, 200);

        CommonUtil.postDelayed(() -> {
            if (runnable != null && !isDestroyed) {
                runnable.run();
            }
        }, 400);
    }

    /**
     * 显示文字对话框
     *
     * @param showProgressBar 是否显示ProgressBar
     * @param showTextView    是否显示TextView
     * @param text            TextView需要显示的文字
     */
    public void showLoadingWithText(boolean showProgressBar, boolean showTextView, String text) {
        // This method only turns views on: views hidden by an earlier call stay hidden when a flag
        // is false, and the text is set even when the text view stays hidden.
        if (showProgressBar) {
            pbLoading.setVisibility(View.VISIBLE);
        }
        if (showTextView) {
            tvText.setVisibility(View.VISIBLE);
        }
        tvText.setText(text);
        show();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                isDestroyed = true;
                // Unregisters first so no further events arrive, then cancels the timer and closes
                // the window.
                lifecycle.removeObserver(this);
                CommonUtil.removeRunnable(autoDismissRunnable);
                dismiss();
                break;
        }
    }
}
