/*
 * Previews an image from a URL. On push, it downloads a bin file and sends it to the connected
 * device through an IOta upgrade, with progress shown on the push button. Push creates the IOta
 * and registers the dialog for connection events. A finished download starts the upgrade with
 * otaUpdateCallBack, which updates the button and closes the dialog on success. isSync blocks
 * repeated pushes while a download or transfer runs. When the connection drops, a timer starts
 * that fails and closes the transfer unless the device reconnects first, in which case the upgrade
 * resumes.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.veldetra.util.HandlerUtil;
import com.bumptech.glide.Glide;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ProgressButton;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.ota.OtaFactory;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.HttpDownloader;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.io.File;

public class DailDialog extends BaseDialog<DailDialog.Builder> implements ConnectCallback {
   @BindView(R.id.img_close)
   protected ImageView imgClose;
   @BindView(R.id.img_preview)
   protected ImageView imgPreview;
   @BindView(R.id.tv_push)
   protected ProgressButton tvPush;
   @BindView(R.id.tv_title)
   protected TextView tvTitle;
   @BindView(R.id.vw_line)
   protected View vwLine;

   private String url;
   private String binUrl;

   /**
    * Created on the first push through OtaFactory and set back to null by dismiss. The download
    * callback checks it, so a dialog closed during the download never starts an upgrade.
    */
   private IOta otaUpdate;

   /**
    * Set when push starts a download and cleared when the download fails or the transfer succeeds
    * or fails; while it is true, push clicks return early.
    */
   private boolean isSync = false;

   public DailDialog(Builder builder) {
      super(builder.context, builder);
   }

   @Override
   protected void initBuilder(Builder builder) {
      super.initBuilder(builder);
      url = builder.url;
      binUrl = builder.binUrl;
   }

   @Override
   protected void initView(Context context) {
      super.initView(context);
      Glide.with(getContext()).load(url).fitCenter().into(imgPreview);

      // Picks one of two title strings depending on ConnectDeviceInfoUtils.isL1Device.
      tvTitle.setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.public_update_photo : R.string.public_update_dial);
   }

   @Override
   public void dismiss() {
      super.dismiss();
      if (otaUpdate != null) {
         if (otaUpdate.isUpgrading()) {
            otaUpdate.stopOtaUpgrade();
         }
         otaUpdate.setOtaUpdateCallBack(null);
         otaUpdate = null;
      }
      // posted through HandlerUtil (onConnectFailed), so removed there: CommonUtil's Handler does not hold it
      HandlerUtil.removeRunnable(runnable);
      HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(this);
   }

   @OnClick({ R.id.img_close, R.id.tv_push })
   public void onBindClick(View view) {
      switch (view.getId()) {
         case R.id.img_close:
            // With no running transfer, close is immediate. During a transfer, a confirmation
            // dialog on the top activity asks first, and if there is no activity the click is
            // ignored.
            if (otaUpdate == null || !otaUpdate.isUpgrading()) {
               dismiss();
               return;
            }
            Activity activity = ActivityManager.getInstance().lastElement();
            if (activity == null) {
               return;
            }
            // Confirm stops the upgrade and closes this dialog. Cancel falls through to
            // SimpleCallBack's empty onCancel, so the transfer keeps running.
            DialogUtil.common().showCancelDialDialog(activity, new CommonDialog.SimpleCallBack() {
               @Override
               public void onConfirm(Dialog dialog) {
                  super.onConfirm(dialog);
                  if (otaUpdate != null) {
                     otaUpdate.stopOtaUpgrade();
                  }
                  dismiss();
               }
            });
            break;
         case R.id.tv_push:
            if (!HBManager.getInstance().isConnected()) {
               ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
               return;
            }
            // Creating the IOta and registering for connection events happen together, and only
            // when no IOta exists yet.
            if (otaUpdate == null) {
               otaUpdate = OtaFactory.build();
               HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(this);
            }
            if (isSync) {
               return;
            }
            isSync = true;
            String parent = AppConstant.getCloudBinFile();
            // The file name is the text after the last separator: a binUrl ending in /dial/a.bin
            // gives a.bin, saved under the cloud bin directory.
            String fileName = binUrl.substring(binUrl.lastIndexOf(File.separator) + 1);
            tvPush.setText(R.string.public_start_update);
            HttpDownloader.downloadFile(binUrl, parent, fileName, new HttpDownloader.Callback() {
               @Override
               public void onSuccess() {
                  // dismiss nulls otaUpdate, so a download that finishes after the dialog has
                  // closed does nothing.
                  if (otaUpdate == null) {
                     return;
                  }
                  OtaBean bean = new OtaBean();
                  bean.setValues(OtaUtil.readFile(new File(parent, fileName).getAbsolutePath()));
                  bean.setType(5);
                  otaUpdate.setOtaUpdateCallBack(otaUpdateCallBack);
                  otaUpdate.startOtaUpgrade(bean);
               }

               @Override
               public void onFail() {
                  // Clearing isSync lets the user press push again after a failed download.
                  isSync = false;
                  CommonUtil.postDelayed(() -> tvPush.setText(R.string.public_start_update));
               }
            });
            break;
         default:
            break;
      }
   }

   /**
    * Drives the push button through the transfer: a status text on start, then a percent during
    * progress. Success and failure both finish the button, clear isSync and remove the connection
    * listener, but only success closes the dialog.
    */
   final OtaUpdateCallBack otaUpdateCallBack = new OtaUpdateCallBack() {
      @Override
      public void onStart() {
         tvPush.setText(R.string.public_in_transmitting);
      }

      @Override
      public void onSuccess() {
         isSync = false;
         tvPush.finished();
         tvPush.setText(R.string.device_dial_sendDial);
         ToastUtil.show(getContext(), R.string.public_tip_setupSuccess);
         HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(DailDialog.this);
         dismiss();
      }

      @Override
      public void onFail(int code) {
         isSync = false;
         tvPush.finished();
         tvPush.setText(R.string.device_dial_sendDial);
         ToastUtil.show(getContext(), R.string.public_tip_setupFail);
         HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(DailDialog.this);
      }

      @Override
      public void onProgress(int progress) {
         tvPush.setProgress(progress);
         // A progress of 42 shows "42%", because %% prints a literal percent sign.
         UiUtil.setText(tvPush, String.format("%d%%", progress));
      }
   };

   // Fails the transfer and closes the dialog when the device does not reconnect in time.
   final Runnable runnable = new Runnable() {
      @Override
      public void run() {
         if (DailDialog.this.otaUpdateCallBack != null) {
            DailDialog.this.otaUpdateCallBack.onFail(-100);
         }
         // onFail does not close the dialog itself, so dismiss follows here to stop the upgrade
         // and unregister.
         dismiss();
      }
   };

   @Override
   public void onConnecting() {
   }

   @Override
   public void onConnectSuccess() {
      // Only a running upgrade is resumed, but the pending timeout is cancelled in every case.
      if (otaUpdate != null && otaUpdate.isUpgrading()) {
         otaUpdate.resume();
      }
      HandlerUtil.removeRunnable(runnable);
   }

   @Override
   public void onConnectFailed() {
      // Removing before posting restarts the 120 * 1000 ms (two minute) timer, so repeated
      // failures leave at most one timeout pending.
      HandlerUtil.removeRunnable(runnable);
      HandlerUtil.postDelayed(runnable, 120 * 1000);
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_dail;
   }

   @Override
   public void onConnectStart() {

   }

   /**
    * Collects context, preview url and bin url. build returns a new Builder copied from this one,
    * not a dialog; the dialog is made by passing a Builder to the DailDialog constructor.
    */
   public static final class Builder {
      private Context context;
      private String url;
      private String binUrl;

      public Builder() {

      }

      private Builder(Builder builder) {
         context = builder.context;
         url = builder.url;
         binUrl = builder.binUrl;
      }

      public Builder context(Context context) {
         this.context = context;
         return this;
      }

      public Builder url(String url) {
         this.url = url;
         return this;
      }

      public Builder binUrl(String binUrl) {
         this.binUrl = binUrl;
         return this;
      }

      public Builder build() {
         return new Builder(this);
      }
   }
}
