/*
 * Binds the time row, the repeat row and the delete button into SmartClockEditActivity. All three
 * are routed to onBindClick through ButterKnife's debouncing listener. The views are kept in
 * fields so that unbind can detach their listeners and drop every reference.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SettingItemLayout;

public class SmartClockEditActivity_ViewBinding implements Unbinder {
  private SmartClockEditActivity target;

  /**
   * These references exist only so that unbind can remove the click listeners it attached.
   */
  private View silTimeView;
  private View silRepeatView;
  private View btnDeleteClockView;

  public SmartClockEditActivity_ViewBinding(SmartClockEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartClockEditActivity_ViewBinding(final SmartClockEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sil_time, "field 'silTime' and method 'onBindClick'");
    target.silTime = Utils.castView(view, R.id.sil_time, "field 'silTime'", SettingItemLayout.class);
    silTimeView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first click has been
    // dispatched, so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sil_repeat, "field 'silRepeat' and method 'onBindClick'");
    target.silRepeat = Utils.castView(view, R.id.sil_repeat, "field 'silRepeat'", SettingItemLayout.class);
    silRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_clock, "field 'btnDeleteClock' and method 'onBindClick'");
    target.btnDeleteClock = Utils.castView(view, R.id.btn_delete_clock, "field 'btnDeleteClock'", MaterialButton.class);
    btnDeleteClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SmartClockEditActivity target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.silTime = null;
    target.silRepeat = null;
    target.btnDeleteClock = null;

    // The listeners are detached so that the views no longer hold the anonymous listeners, which
    // in turn reference the activity.
    silTimeView.setOnClickListener(null);
    silTimeView = null;
    silRepeatView.setOnClickListener(null);
    silRepeatView = null;
    btnDeleteClockView.setOnClickListener(null);
    btnDeleteClockView = null;
  }
}
