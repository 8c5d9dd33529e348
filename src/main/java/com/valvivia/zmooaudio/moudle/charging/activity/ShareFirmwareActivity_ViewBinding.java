/*
 * Binds the layout views of ShareFirmwareActivity to its fields and sends the update button's
 * clicks to firmwareUpdate. The constructor looks up each view once under the given root. unbind
 * sets the fields to null and removes the click listener, so nothing in the layout still points to
 * the activity.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ImageProgressView;

public class ShareFirmwareActivity_ViewBinding implements Unbinder {
  private ShareFirmwareActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View btnFirmwareUpdateView;

  @UiThread
  public ShareFirmwareActivity_ViewBinding(ShareFirmwareActivity target) {
    // Without an explicit root, the window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFirmwareActivity_ViewBinding(final ShareFirmwareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ImageProgressView.class);
    view = Utils.findRequiredView(source, R.id.btn_firmware_update, "field 'btnFirmwareUpdate' and method 'firmwareUpdate'");
    target.btnFirmwareUpdate = Utils.castView(view, R.id.btn_firmware_update, "field 'btnFirmwareUpdate'", TextView.class);
    btnFirmwareUpdateView = view;
    // The debouncing listener drops a click that follows the previous one too quickly, so a double
    // tap does not start the upgrade twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.firmwareUpdate(clicked);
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
  @CallSuper
  public void unbind() {
    ShareFirmwareActivity target = this.target;
    // A second unbind throws at once instead of running again on cleared state.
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

    // Removing the listener breaks the reference from the button back to the activity.
    btnFirmwareUpdateView.setOnClickListener(null);
    btnFirmwareUpdateView = null;
  }
}
