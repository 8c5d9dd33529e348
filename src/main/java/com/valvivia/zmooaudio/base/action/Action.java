/*
 * Bundles per-activity helpers around one Activity. It holds a ProgressDialog that is created on
 * first use and then reused. Each call also returns fresh Glide and XXPermissions request builders
 * bound to the same activity.
 */
package com.valvivia.zmooaudio.base.action;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.component.dialog.ProgressDialog;

public class Action {

    private Activity activity;
    private ProgressDialog progressDialog;

    public Action(Activity activity) {
        this.activity = activity;
    }

    public ProgressDialog dialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        return progressDialog;
    }

    public RequestManager glide() {
        return Glide.with(activity);
    }

    public XXPermissions xxPermission() {
        return XXPermissions.with(activity);
    }
}
