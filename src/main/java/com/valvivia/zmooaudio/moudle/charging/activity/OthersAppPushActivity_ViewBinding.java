package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

/**
 * Binds the list view of OthersAppPushActivity. A missing or mistyped id throws at bind time.
 */
public class OthersAppPushActivity_ViewBinding implements Unbinder {
    private OthersAppPushActivity target;

    public OthersAppPushActivity_ViewBinding(OthersAppPushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OthersAppPushActivity_ViewBinding(OthersAppPushActivity target, View source) {
        this.target = target;

        target.rcyNotificationList = Utils.findRequiredViewAsType(source, R.id.rcy_notification_list, "field 'rcyNotificationList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OthersAppPushActivity target = this.target;
        // Calling unbind() again throws rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyNotificationList = null;
    }
}
