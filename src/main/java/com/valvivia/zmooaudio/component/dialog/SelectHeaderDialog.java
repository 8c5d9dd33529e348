/*
 * Abstract chooser dialog that offers two actions and a cancel view; subclasses supply
 * selectPicture and selectPhoto. onCreate sets the layout, places the window and binds the clicks.
 * Every click closes the dialog, after first running the chosen action.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvivia.zmooaudio.R;

/**
 * 底部弹窗默认对话框
 */
public abstract class SelectHeaderDialog extends Dialog {
    private Unbinder unbinder;
    /**
     * Kept so positioning can read display metrics from the activity's window manager.
     */
    private Activity activity;

    public SelectHeaderDialog(Activity activity) {
        super(activity, R.style.Style_Dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_header);

        setViewLocation();
        setCanceledOnTouchOutside(true);
        // Binding at most once stops click listeners from being attached twice if onCreate runs
        // again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    // 设置窗口显示
    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // y is set to the full display height in pixels; the window spans the full width, and its
        // height wraps the content.
        int sutattusBarHeight = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = sutattusBarHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window.
        onWindowAttributesChanged(layoutParams);
    }

    @OnClick({R.id.tv_picture, R.id.tv_photo, R.id.tv_cancel})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_picture:
                selectPicture();
                break;
            case R.id.tv_photo:
                selectPhoto();
                break;
            default:
                break;
        }
        // Runs for all three ids: the cancel view only closes the dialog, and the two action views
        // close it after their callback.
        cancel();
    }

    protected abstract void selectPicture();

    protected abstract void selectPhoto();
}
