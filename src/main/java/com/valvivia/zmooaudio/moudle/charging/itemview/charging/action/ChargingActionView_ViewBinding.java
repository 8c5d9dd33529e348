/*
 * Wires a ChargingActionView's layout views into its fields, sends taps on its action rows to its
 * onBindClick method, and undoes this on unbind. The constructor looks up each view by id under
 * source. If a view is missing or has the wrong type, it throws an IllegalStateException that
 * names the field. Six switch rows are only assigned. Ten action rows also get a debouncing click
 * listener, and their views are kept in the private ...ClickView fields so unbind can detach those
 * listeners later. The target reference is the "still bound" flag, so unbind works once per
 * instance.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.action;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.layout.ActionLayout;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;

public class ChargingActionView_ViewBinding implements Unbinder {
  /**
   * This is the view whose fields are filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ChargingActionView target;

  /**
   * This field exists only so unbind can remove the listener set on this view. The nine other
   * ...ClickView fields below work the same way.
   */
  private View appNotificationClickView;

  private View clockClickView;

  private View musicClickView;

  private View languageClickView;

  private View sosClickView;

  private View contactClickView;

  private View drinkWaterClickView;

  private View cameraControlClickView;

  private View findDeviceClickView;

  private View factoryClickView;

  /**
   * This overload uses the target itself as the root to search, for when the view's own hierarchy
   * holds all the ids.
   */
  public ChargingActionView_ViewBinding(ChargingActionView target) {
    this(target, target);
  }

  /**
   * source is the root searched for each id, and target receives the views found. target is final
   * because every anonymous listener below captures it.
   */
  public ChargingActionView_ViewBinding(final ChargingActionView target, View source) {
    this.target = target;

    target.msgItemCall = Utils.findRequiredViewAsType(source, R.id.msg_item_call, "field 'msgItemCall'", SwitchLayout.class);
    target.msgItemSms = Utils.findRequiredViewAsType(source, R.id.msg_item_sms, "field 'msgItemSms'", SwitchLayout.class);
    // One local is reused for each clickable view: it is looked up once, cast into the target
    // field, saved for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.msg_item_app_notification, "field 'msgItemAppNotification' and method 'onBindClick'");
    target.msgItemAppNotification = Utils.castView(view, R.id.msg_item_app_notification, "field 'msgItemAppNotification'", ActionLayout.class);
    appNotificationClickView = view;
    // Butterknife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // does not call onBindClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten clickable rows lead to the same onBindClick, so that method must tell rows apart
        // by the clicked view's id.
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_clock, "field 'msgItemClock' and method 'onBindClick'");
    target.msgItemClock = Utils.castView(view, R.id.msg_item_clock, "field 'msgItemClock'", ActionLayout.class);
    clockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_music, "field 'msgItemMusic' and method 'onBindClick'");
    target.msgItemMusic = Utils.castView(view, R.id.msg_item_music, "field 'msgItemMusic'", ActionLayout.class);
    musicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_language, "field 'msgItemLanguage' and method 'onBindClick'");
    target.msgItemLanguage = Utils.castView(view, R.id.msg_item_language, "field 'msgItemLanguage'", ActionLayout.class);
    languageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_sos, "field 'msgItemSos' and method 'onBindClick'");
    target.msgItemSos = Utils.castView(view, R.id.msg_item_sos, "field 'msgItemSos'", ActionLayout.class);
    sosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    // The power, sound and vibrate rows are plain switches: the field is set, but no click
    // listener is attached here.
    target.msgItemPower = Utils.findRequiredViewAsType(source, R.id.msg_item_power, "field 'msgItemPower'", SwitchLayout.class);
    target.msgItemSound = Utils.findRequiredViewAsType(source, R.id.msg_item_sound, "field 'msgItemSound'", SwitchLayout.class);
    target.msgItemVibrate = Utils.findRequiredViewAsType(source, R.id.msg_item_vibrate, "field 'msgItemVibrate'", SwitchLayout.class);
    view = Utils.findRequiredView(source, R.id.msg_item_contact, "field 'msgItemContact' and method 'onBindClick'");
    target.msgItemContact = Utils.castView(view, R.id.msg_item_contact, "field 'msgItemContact'", ActionLayout.class);
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_drink_water, "field 'msgItemDrinkWater' and method 'onBindClick'");
    target.msgItemDrinkWater = Utils.castView(view, R.id.msg_item_drink_water, "field 'msgItemDrinkWater'", ActionLayout.class);
    drinkWaterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    // The time row is also a switch with no listener, which is why it has no saved ...ClickView
    // field.
    target.msgItemTimeSy = Utils.findRequiredViewAsType(source, R.id.msg_item_time_sy, "field 'msgItemTimeSy'", SwitchLayout.class);
    view = Utils.findRequiredView(source, R.id.msg_camera_control, "field 'msgCameraControl' and method 'onBindClick'");
    target.msgCameraControl = Utils.castView(view, R.id.msg_camera_control, "field 'msgCameraControl'", ActionLayout.class);
    cameraControlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_find_device, "field 'msgFindDevice' and method 'onBindClick'");
    target.msgFindDevice = Utils.castView(view, R.id.msg_find_device, "field 'msgFindDevice'", ActionLayout.class);
    findDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_factory, "field 'msgFactory' and method 'onBindClick'");
    target.msgFactory = Utils.castView(view, R.id.msg_factory, "field 'msgFactory'", ActionLayout.class);
    factoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be cleared at once, while the target's fields below
    // stay reachable through the local.
    ChargingActionView target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all sixteen view fields, so the target keeps no references to views from a layout it
    // no longer uses.
    target.msgItemCall = null;
    target.msgItemSms = null;
    target.msgItemAppNotification = null;
    target.msgItemClock = null;
    target.msgItemMusic = null;
    target.msgItemLanguage = null;
    target.msgItemSos = null;
    target.msgItemPower = null;
    target.msgItemSound = null;
    target.msgItemVibrate = null;
    target.msgItemContact = null;
    target.msgItemDrinkWater = null;
    target.msgItemTimeSy = null;
    target.msgCameraControl = null;
    target.msgFindDevice = null;
    target.msgFactory = null;

    // Removing each listener drops the anonymous class's reference to target. These ten views are
    // non-null here because the constructor either set every one of them or threw.
    appNotificationClickView.setOnClickListener(null);
    appNotificationClickView = null;
    clockClickView.setOnClickListener(null);
    clockClickView = null;
    musicClickView.setOnClickListener(null);
    musicClickView = null;
    languageClickView.setOnClickListener(null);
    languageClickView = null;
    sosClickView.setOnClickListener(null);
    sosClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;
    drinkWaterClickView.setOnClickListener(null);
    drinkWaterClickView = null;
    cameraControlClickView.setOnClickListener(null);
    cameraControlClickView = null;
    findDeviceClickView.setOnClickListener(null);
    findDeviceClickView = null;
    factoryClickView.setOnClickListener(null);
    factoryClickView = null;
  }
}
