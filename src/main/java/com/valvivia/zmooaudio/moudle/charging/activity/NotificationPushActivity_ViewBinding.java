/*
 * Wires the views of a NotificationPushActivity into its fields and sends taps on the tv_msg_error
 * view to the activity's onBindClick through a debouncing listener. The constructor looks up every
 * view in the given source view and throws if one is missing or has the wrong type. unbind later
 * clears those fields and detaches the listener. It may run only once, because a second call finds
 * target already null and throws IllegalStateException.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class NotificationPushActivity_ViewBinding implements Unbinder {
    private NotificationPushActivity target;

    private View tvMsgErrorClickView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set before
     * this runs.
     */
    public NotificationPushActivity_ViewBinding(NotificationPushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationPushActivity_ViewBinding(final NotificationPushActivity target, View source) {
        this.target = target;

        View view;
        target.rcyNotificationList = Utils.findRequiredViewAsType(source, R.id.rcy_notification_list, "field 'rcyNotificationList'", RecyclerView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_msg_error, "field 'tvMsgError' and method 'onBindClick'");
        target.tvMsgError = Utils.castView(view, R.id.tv_msg_error, "field 'tvMsgError'", TextView.class);
        // Kept separately so unbind can still remove the click listener after the activity's
        // tvMsgError field has been nulled.
        tvMsgErrorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationPushActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails at the check above
        // instead of touching the activity again.
        this.target = null;

        target.rcyNotificationList = null;
        target.parent = null;
        target.tvMsgError = null;

        tvMsgErrorClickView.setOnClickListener(null);
        tvMsgErrorClickView = null;
    }
}
