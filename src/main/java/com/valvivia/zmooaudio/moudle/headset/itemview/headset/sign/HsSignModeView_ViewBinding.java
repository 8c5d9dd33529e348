/*
 * Connects HsSignModeView's annotated fields to views found under a source view and routes clicks
 * on the hint text and the three mode buttons to onBindClick. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores clicks that arrive before it re-enables itself on the
 * main thread. unbind clears the target's fields and detaches the listeners, and may run only
 * once.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sign;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HsSignModeView_ViewBinding implements Unbinder {
  private HsSignModeView target;

  /**
   * Kept so unbind can remove the click listeners; swSelector has no listener and so no such
   * field.
   */
  private View tvPlayerControlHintView;
  private View btnCompatibleModeView;
  private View btnThroughWallModeView;
  private View btnOverdriveBassView;

  public HsSignModeView_ViewBinding(HsSignModeView target) {
    // The view itself is the root searched for its child views.
    this(target, target);
  }

  public HsSignModeView_ViewBinding(final HsSignModeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint' and method 'onBindClick'");
    target.tvPlayerControlHint = Utils.castView(view, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
    tvPlayerControlHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // The switch is bound but gets no click listener.
    target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_compatible_mode, "field 'btnCompatibleMode' and method 'onBindClick'");
    target.btnCompatibleMode = Utils.castView(view, R.id.btn_compatible_mode, "field 'btnCompatibleMode'", MaterialButton.class);
    btnCompatibleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_through_wall_mode, "field 'btnThroughWallMode' and method 'onBindClick'");
    target.btnThroughWallMode = Utils.castView(view, R.id.btn_through_wall_mode, "field 'btnThroughWallMode'", MaterialButton.class);
    btnThroughWallModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_overdrive_bass, "field 'btnOverdriveBass' and method 'onBindClick'");
    target.btnOverdriveBass = Utils.castView(view, R.id.btn_overdrive_bass, "field 'btnOverdriveBass'", MaterialButton.class);
    btnOverdriveBassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HsSignModeView target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerControlHint = null;
    target.swSelector = null;
    target.btnCompatibleMode = null;
    target.btnThroughWallMode = null;
    target.btnOverdriveBass = null;

    // Detaching listeners stops later clicks from reaching the released view.
    tvPlayerControlHintView.setOnClickListener(null);
    tvPlayerControlHintView = null;
    btnCompatibleModeView.setOnClickListener(null);
    btnCompatibleModeView = null;
    btnThroughWallModeView.setOnClickListener(null);
    btnThroughWallModeView = null;
    btnOverdriveBassView.setOnClickListener(null);
    btnOverdriveBassView = null;
  }
}
