/*
 * Shows short Android toasts, either as a fresh toast on each call through the application
 * context, or through one static Toast that showCenter and showImg share. The shared toast is
 * built on the first of those calls with that caller's context. Later calls only replace its text,
 * so settings such as the centered gravity stay on it for both methods.
 */
package com.valvivia.zmooaudio.util.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created lazily by showCenter or showImg and kept for the life of the process.
     */
    public static Toast mToast;

    public static void showDeviceUnconnected(Context context) {
        ToastUtil.show(context, "未连接");
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);//居中
        mToast.show();
    }

    public static void showImg(Context context, String text, int iconResId) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        LinearLayout toastView = (LinearLayout) mToast.getView();
        ImageView imageCodeProject = new ImageView(context);
        imageCodeProject.setImageResource(iconResId);
        toastView.addView(imageCodeProject);//添加ImageView到Toast中
        mToast.show();
    }
}
