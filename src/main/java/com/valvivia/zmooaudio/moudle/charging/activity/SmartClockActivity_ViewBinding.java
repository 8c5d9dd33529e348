/*
 * Binds the alarm list RecyclerView into SmartClockActivity's field, and clears it on unbind. The
 * one-argument constructor looks up the view inside the window's decor view.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class SmartClockActivity_ViewBinding implements Unbinder {
  private SmartClockActivity target;

  public SmartClockActivity_ViewBinding(SmartClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartClockActivity_ViewBinding(SmartClockActivity target, View source) {
    this.target = target;

    target.rcyNotificationList = Utils.findRequiredViewAsType(source, R.id.rcy_notification_list, "field 'rcyNotificationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmartClockActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyNotificationList = null;
  }
}
