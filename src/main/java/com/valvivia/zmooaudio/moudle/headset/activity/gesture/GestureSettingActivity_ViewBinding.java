/*
 * Binds the gesture screen's one RecyclerView field from a root view and nulls it again on unbind.
 * No click listener is attached here, since the screen handles its taps through the adapter.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.gesture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class GestureSettingActivity_ViewBinding implements Unbinder {
  private GestureSettingActivity target;

  public GestureSettingActivity_ViewBinding(GestureSettingActivity target) {
    // Starts the search from the decor view, so it relies on the content view being set already.
    this(target, target.getWindow().getDecorView());
  }

  public GestureSettingActivity_ViewBinding(GestureSettingActivity target, View source) {
    this.target = target;

    target.rcyGestureEventSetting = Utils.findRequiredViewAsType(source, R.id.rcy_gesture_event_setting, "field 'rcyGestureEventSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GestureSettingActivity target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGestureEventSetting = null;
  }
}
