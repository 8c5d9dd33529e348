/*
 * Connects DrinkWaterRemindActivity's annotated fields to views found under a source view, and
 * sends clicks on the start, end and period rows to OnClickEvent. Each lookup throws, naming the
 * field, if its id is missing or the view has the wrong type. The three clickable row views are
 * kept so unbind can detach their listeners, and unbind clears every field it set.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SettingItemLayout;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;

/**
 * @desc: 喝水提醒
 */
public class DrinkWaterRemindActivity_ViewBinding implements Unbinder {
  private DrinkWaterRemindActivity target;

  private View itemStartTimeView;
  private View itemEndTimeView;
  private View itemPeriodView;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set for
   * the lookups to succeed.
   */
  public DrinkWaterRemindActivity_ViewBinding(DrinkWaterRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrinkWaterRemindActivity_ViewBinding(final DrinkWaterRemindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_start_time, "field 'itemStartTime' and method 'OnClickEvent'");
    target.itemStartTime = Utils.castView(view, R.id.item_start_time, "field 'itemStartTime'", SettingItemLayout.class);
    itemStartTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one wheel dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_end_time, "field 'itemEndTime' and method 'OnClickEvent'");
    target.itemEndTime = Utils.castView(view, R.id.item_end_time, "field 'itemEndTime'", SettingItemLayout.class);
    itemEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_period, "field 'itemPeriod' and method 'OnClickEvent'");
    target.itemPeriod = Utils.castView(view, R.id.item_period, "field 'itemPeriod'", SettingItemLayout.class);
    itemPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    // The switch and view_longsit get no click listener here. The switch is handled by the
    // listener added in the activity's initEvents.
    target.itemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'itemTotal'", SwitchLayout.class);
    target.viewLongsit = Utils.findRequiredView(source, R.id.view_longsit, "field 'viewLongsit'");
  }

  @Override
  public void unbind() {
    DrinkWaterRemindActivity target = this.target;
    // unbind works once. A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStartTime = null;
    target.itemEndTime = null;
    target.itemPeriod = null;
    target.itemTotal = null;
    target.viewLongsit = null;

    // Removing the listeners stops the row views from keeping a reference back to the activity.
    itemStartTimeView.setOnClickListener(null);
    itemStartTimeView = null;
    itemEndTimeView.setOnClickListener(null);
    itemEndTimeView = null;
    itemPeriodView.setOnClickListener(null);
    itemPeriodView = null;
  }
}
