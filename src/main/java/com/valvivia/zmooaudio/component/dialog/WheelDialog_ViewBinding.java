/*
 * Binds WheelDialog's two buttons and two wheels to views in its window, sends both button clicks
 * to onBindClick, and undoes all of this in unbind. The button views are kept in private fields so
 * their listeners can be removed later.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.wheel.WheelPicker;

public class WheelDialog_ViewBinding implements Unbinder {
  private WheelDialog target;

  private View tvCancelView;
  private View tvConfirmView;

  @UiThread
  public WheelDialog_ViewBinding(WheelDialog target) {
    // The decor view is the search root, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelDialog_ViewBinding(WheelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBindClick'");
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a SelectorMaterialButton.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", SelectorMaterialButton.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onBindClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SelectorMaterialButton.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // The wheels get fields only and no listeners here; the dialog attaches their change listeners
    // itself.
    target.picker1 = Utils.findRequiredViewAsType(source, R.id.picker_1, "field 'picker1'", WheelPicker.class);
    target.picker2 = Utils.findRequiredViewAsType(source, R.id.picker_2, "field 'picker2'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelDialog target = this.target;
    // A second unbind throws; otherwise the fields are nulled and the listeners removed, so the
    // buttons stop calling back into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.picker1 = null;
    target.picker2 = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
