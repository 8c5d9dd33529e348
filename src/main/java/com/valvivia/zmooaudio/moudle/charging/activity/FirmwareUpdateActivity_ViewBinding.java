/*
 * Connects FirmwareUpdateActivity's annotated fields to views found under a source view, and sends
 * clicks on the update button to firmwareUpdate. Each lookup throws, naming the field, if its id
 * is missing or the view has the wrong type. Only the button view is kept, because it alone gets a
 * listener that unbind must remove.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ImageProgressView;

/**
 * @desc: 固件更新界面
 */
public class FirmwareUpdateActivity_ViewBinding implements Unbinder {
  private FirmwareUpdateActivity target;

  private View btnFirmwareUpdateView;

  public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target) {
    // Searches from the window's decor view, so the content layout must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareUpdateActivity_ViewBinding(final FirmwareUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ImageProgressView.class);
    view = Utils.findRequiredView(source, R.id.btn_firmware_update, "field 'btnFirmwareUpdate' and method 'firmwareUpdate'");
    target.btnFirmwareUpdate = Utils.castView(view, R.id.btn_firmware_update, "field 'btnFirmwareUpdate'", TextView.class);
    btnFirmwareUpdateView = view;
    // The debouncing listener drops rapid repeat taps, so one tap makes one startUpgrade call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firmwareUpdate(p0);
      }
    });
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", TextView.class);
    target.tvFirmwareUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_firmware_update_info, "field 'tvFirmwareUpdateInfo'", TextView.class);
    target.ivFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.iv_firmware_update, "field 'ivFirmwareUpdate'", ImageView.class);
    target.tvFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.tv_firmware_update, "field 'tvFirmwareUpdate'", TextView.class);
    target.tvUpgradeType = Utils.findRequiredViewAsType(source, R.id.tv_current_upgrade_type, "field 'tvUpgradeType'", TextView.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareUpdateActivity target = this.target;
    // unbind works once. A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.btnFirmwareUpdate = null;
    target.tvUpdateTip = null;
    target.tvFirmwareUpdateInfo = null;
    target.ivFirmwareUpdate = null;
    target.tvFirmwareUpdate = null;
    target.tvUpgradeType = null;
    target.tvCurrentProgress = null;

    // Removing the listener stops the button from keeping a reference back to the activity.
    btnFirmwareUpdateView.setOnClickListener(null);
    btnFirmwareUpdateView = null;
  }
}
