/*
 * Binds a ChargingWeatherView's fields to views found under a root view and sends clicks on two of
 * them to the target's onBindClick. The constructor does all lookups and listener wiring at once.
 * unbind then releases everything and may run only once per binding.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.valvivia.zmooaudio.R;

public class ChargingWeatherView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared, so a second unbind throws.
   */
  private ChargingWeatherView target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after it has nulled
   * that field.
   */
  private View viewGestureEnterView;

  private View tvPlayerControlHintView;

  public ChargingWeatherView_ViewBinding(ChargingWeatherView target) {
    // Uses the target itself as the search root, so ChargingWeatherView must be a View for this
    // call to compile.
    this(target, target);
  }

  public ChargingWeatherView_ViewBinding(final ChargingWeatherView target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the id is missing under source or the view has the wrong
    // type.
    target.rcyWeather = Utils.findRequiredViewAsType(source, R.id.rcy_weather, "field 'rcyWeather'", RecyclerView.class);
    // Fetched first as a plain View so the same instance can be cast into the field and also get
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
    target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
    tvPlayerControlHintView = view;
    // The debouncing listener drops a click that comes too soon after another, so onBindClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gesture_enter, "field 'viewGestureEnter' and method 'onBindClick'");
    target.viewGestureEnter = Utils.castView(view, R.id.view_gesture_enter, "field 'viewGestureEnter'", ImageView.class);
    viewGestureEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvWeatherUpdateHint = Utils.findRequiredViewAsType(source, R.id.tv_weather_update_hint, "field 'tvWeatherUpdateHint'", TextView.class);
    target.mtbGroup = Utils.findRequiredViewAsType(source, R.id.mtb_group, "field 'mtbGroup'", MaterialButtonToggleGroup.class);
  }

  @Override
  public void unbind() {
    ChargingWeatherView target = this.target;
    // Guards against a double unbind, which would otherwise reach the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyWeather = null;
    target.tvPlayerControlHint = null;
    target.viewGestureEnter = null;
    target.tvWeatherUpdateHint = null;
    target.mtbGroup = null;

    // Listeners are removed through the kept references, because the target's fields were cleared
    // just above.
    tvPlayerControlHintView.setOnClickListener(null);
    tvPlayerControlHintView = null;
    viewGestureEnterView.setOnClickListener(null);
    viewGestureEnterView = null;
  }
}
