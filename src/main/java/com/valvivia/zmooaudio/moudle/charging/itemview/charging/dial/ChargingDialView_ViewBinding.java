/*
 * Connects a ChargingDialView to its layout. The dial RecyclerView is assigned, and the hint text
 * and gesture image are assigned and both sent through debouncing listeners to onBindClick. unbind
 * clears the three fields, detaches both listeners, and throws if called a second time.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class ChargingDialView_ViewBinding implements Unbinder {
  private ChargingDialView target;

  /**
   * Kept only so unbind can detach the listener given to this view.
   */
  private View tvPlayerControlHintClickView;

  private View viewGestureEnterClickView;

  public ChargingDialView_ViewBinding(ChargingDialView target) {
    this(target, target);
  }

  /**
   * A lookup throws IllegalStateException naming the field when a view is missing or has another
   * type. target is final because both listener closures capture it.
   */
  public ChargingDialView_ViewBinding(final ChargingDialView target, View source) {
    this.target = target;

    target.rcyDial = Utils.findRequiredViewAsType(source, R.id.rcy_dial, "field 'rcyDial'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
    target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
    tvPlayerControlHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gesture_enter, "field 'viewGestureEnter' and method 'onBindClick'");
    target.viewGestureEnter = Utils.castView(view, R.id.view_gesture_enter, "field 'viewGestureEnter'", ImageView.class);
    viewGestureEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
  }

  /**
   * Clearing target first makes a repeated call fail at the null check. Removing the listeners
   * drops their hold on the view.
   */
  @Override
  public void unbind() {
    ChargingDialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDial = null;
    target.tvPlayerControlHint = null;
    target.viewGestureEnter = null;

    tvPlayerControlHintClickView.setOnClickListener(null);
    tvPlayerControlHintClickView = null;
    viewGestureEnterClickView.setOnClickListener(null);
    viewGestureEnterClickView = null;
  }
}
