/*
 * Connects HSGestureModeView's @BindView fields and @OnClick method to views by id using Butter
 * Knife helpers. The constructor finds, casts and assigns each required view and attaches a click
 * listener to the enter icon; unbind clears the fields and that listener.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class HSGestureModeView_ViewBinding implements Unbinder {
  private HSGestureModeView target;

  private View gestureEnterView;

  public HSGestureModeView_ViewBinding(HSGestureModeView view) {
    // The view itself is the source in which the ids are looked up.
    this(view, view);
  }

  public HSGestureModeView_ViewBinding(HSGestureModeView target, View source) {
    this.target = target;

    target.tvPlayerControlHint = Utils.findRequiredViewAsType(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
    target.rcyGestureEvent = Utils.findRequiredViewAsType(source, R.id.rcy_gesture_event, "field 'rcyGestureEvent'", RecyclerView.class);
    View view;
    // The enter view is kept in gestureEnterView so that unbind can detach its listener. The
    // description text names both the field and the method, for use in the missing-view error.
    view = Utils.findRequiredView(source, R.id.view_gesture_enter, "field 'viewGestureEnter' and method 'onBindClick'");
    target.viewGestureEnter = Utils.castView(view, R.id.view_gesture_enter, "field 'viewGestureEnter'", ImageView.class);
    gestureEnterView = view;
    // DebouncingOnClickListener ignores clicks that come right after a handled one, so a fast
    // double tap calls onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HSGestureModeView target = this.target;
    // Because target is nulled here, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerControlHint = null;
    target.rcyGestureEvent = null;
    target.viewGestureEnter = null;

    gestureEnterView.setOnClickListener(null);
    gestureEnterView = null;
  }
}
