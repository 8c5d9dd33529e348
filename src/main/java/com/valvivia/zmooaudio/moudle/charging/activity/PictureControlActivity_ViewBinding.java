/*
 * Fills PictureControlActivity's preview image and camera fields from the source view and routes
 * taps on three views (iv_preview, view_camera, iv_change) to its OnClickEvent through debouncing
 * listeners. view_camera and iv_change are click targets only and get no field. unbind nulls both
 * fields and removes all three listeners, and a second unbind throws IllegalStateException.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.valvivia.zmooaudio.R;

public class PictureControlActivity_ViewBinding implements Unbinder{
    private PictureControlActivity target;

    /**
     * The three clicked views are kept here because two of them have no field on the activity, and
     * unbind needs them to detach the listeners.
     */
    private View ivPreviewClickView;

    private View viewCameraClickView;

    private View ivChangeClickView;

    public PictureControlActivity_ViewBinding(PictureControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PictureControlActivity_ViewBinding(final PictureControlActivity target, View source) {
        this.target = target;

        View view;
        // iv_preview is both a field and a click target, so it is found once, then cast and
        // listened to through the same view.
        view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'OnClickEvent'");
        target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        ivPreviewClickView = view;
        // The debouncing listener collapses rapid repeated taps into a single OnClickEvent call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClickEvent(clicked);
            }
        });
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
        // The message names only the method because this view is bound to no field.
        view = Utils.findRequiredView(source, R.id.view_camera, "method 'OnClickEvent'");
        viewCameraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "method 'OnClickEvent'");
        ivChangeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClickEvent(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PictureControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreview = null;
        target.cameraView = null;

        // Listeners are removed after the target is cleared, so no tap reaches the activity once
        // it has been unbound.
        ivPreviewClickView.setOnClickListener(null);
        ivPreviewClickView = null;
        viewCameraClickView.setOnClickListener(null);
        viewCameraClickView = null;
        ivChangeClickView.setOnClickListener(null);
        ivChangeClickView = null;
    }
}
