/*
 * Receives a firmware file that another app shares or opens, works out the file's local path and
 * upgrade kind, and drives a device upgrade that the presenter runs, while showing its progress
 * and result. For a SEND or VIEW intent, initData asks for storage permission, then initUri
 * resolves the path and labels the upgrade kind. The button handler passes the path and kind to
 * the presenter. The presenter reports back through the IFirmwareUpdateView callbacks, which
 * toggle the button, the progress ring and the status texts. After a success, a disconnect arms a
 * two-minute reconnect timeout that a reconnect cancels, and the saved instance state keeps the
 * upgrading and success flags across recreation.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.ImageProgressView;
import com.valvivia.zmooaudio.moudle.charging.presenter.ShareFirmwareUpdatePresenter;
import com.valvivia.zmooaudio.moudle.charging.view.IFirmwareUpdateView;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.GetFilePathFromUri;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ShareFirmwareActivity extends MvpActivity<ShareFirmwareUpdatePresenter>
    implements IFirmwareUpdateView {

  /**
   * Bundle key for isUpgradeSuccessful, written in onSaveInstanceState and read back in onCreate.
   */
  private static final String KEY_UPGRADE_IS_SUCCESS = "KEY_UPGRADE_IS_SUCCESS";
  /**
   * Absolute path of the shared file; it stays null until initUri runs after storage permission is
   * granted, and firmwareUpdate reads it on every click.
   */
  String path;
  /**
   * Bundle key for the presenter's mStartClick flag, so an upgrade that was running is shown again
   * after the activity is recreated.
   */
  private static final String KEY_UPGRADING = "KEY_UPGRADING";
  /**
   * Set only by showUpgradeSuccessUI; it gates showDisconnected and showReconnected, so the
   * restart dialog and timeout appear only after a successful upgrade.
   */
  private boolean isUpgradeSuccessful = false;

  @BindView(R.id.progress_view)
  ImageProgressView progressView;
  @BindView(R.id.btn_firmware_update)
  TextView btnFirmwareUpdate;
  @BindView(R.id.tv_update_tip)
  TextView tvUpdateTip;
  @BindView(R.id.tv_firmware_update_info)
  TextView tvFirmwareUpdateInfo;
  @BindView(R.id.iv_firmware_update)
  ImageView ivFirmwareUpdate;
  @BindView(R.id.tv_firmware_update)
  TextView tvFirmwareUpdate;
  @BindView(R.id.tv_current_upgrade_type)
  TextView tvUpgradeType;
  @BindView(R.id.tv_current_progress)
  TextView tvCurrentProgress;


  /**
   * Restart timeout. showDisconnected posts it with a 120-second delay, and showReconnected or
   * onDestroy removes it. If it fires, the device never came back, so it warns, dismisses the
   * loading dialog and closes the screen.
   */
  final Runnable mReconnectRunnable = () -> {
    ToastUtil.show(ShareFirmwareActivity.this,
        R.string.public_device_failed_to_restart_the_connection);
    action().dialog().dismiss();
    finish();
  };

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    return builder.attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.layout_firmware_update)
        .build();
  }

  @Override
  public void showUpgradeInfo(int version, int type, int crc16) {

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves whether the presenter has started an upgrade, so onCreate can restore the disabled
    // button and the progress display.
    outState.putBoolean(KEY_UPGRADING, mPresenter.mStartClick);
    outState.putBoolean(KEY_UPGRADE_IS_SUCCESS, isUpgradeSuccessful);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // For process death
      boolean isUpgrading =
          savedInstanceState.getBoolean(KEY_UPGRADING, false);

      // Success takes priority over upgrading: the finished, success and disconnected views are
      // replayed in that order, and the early return skips the upgrading restore.
      // showUpgradeSuccessUI must run before showDisconnected, because it sets the
      // isUpgradeSuccessful flag that showDisconnected checks.
      boolean isSuccess = savedInstanceState.getBoolean(KEY_UPGRADE_IS_SUCCESS, false);
      if (isSuccess) {
        showUpgradeFinished();
        showUpgradeSuccessUI();
        showDisconnected();
        return;
      }

      // Restores the in-progress look and the presenter flag, which onSaveInstanceState will save
      // again on the next recreation.
      if (isUpgrading) {
        showUpgradeStart();
        mPresenter.mStartClick = true;
      }
    }

  }

  @Override
  protected void initEvents() {
    super.initEvents();
    mTitleLayout.tvTitle.setText(R.string.device_firmwareUpdate);
    mTitleLayout.enableSave(false);
    // Connects the presenter to its device callbacks; onDestroy undoes this with
    // unregisterCallBacks.
    mPresenter.registerCallBacks();
  }

  @Override
  protected void initData() {
    super.initData();
    final Intent intent = getIntent();
    if (intent != null) {
      // Only SEND and VIEW intents carry a file; any other launch leaves path null and shows the
      // screen without resolving a file.
      if ("android.intent.action.SEND".equals(intent.getAction()) ||
          "android.intent.action.VIEW".equals(intent.getAction())) {
        XXPermissions permissions = XXPermissions.with(this);
        permissions.unchecked().permission(BasePermissions.Group.STORAGE);
        permissions.request(new OnPermissionCallback() {
          @Override
          public void onGranted(@NonNull List<String> granted, boolean all) {
            // A partial grant counts as a refusal, so the screen closes without reading the file.
            if (all) {
              initUri(intent);
            } else {
              ToastUtil.show(ShareFirmwareActivity.this,
                  R.string.sports_permission_denied_storage);
              finish();
            }
          }

          @Override
          public void onDenied(@NonNull List<String> denied, boolean never) {
            // Only a permanent denial closes the screen; an ordinary denial leaves it open with no
            // file loaded.
            if (never) {
              ToastUtil.show(ShareFirmwareActivity.this,
                  R.string.sports_permission_denied_storage);
              finish();
            }
          }
        });

      }
    }
  }


  /**
   * Takes the file URI from the intent, turns it into an absolute path and shows the upgrade kind
   * read from the file name.
   */
  private void initUri(Intent intent) {
    Uri clipData = null;
    // VIEW carries the URI as its data, while SEND carries it in the EXTRA_STREAM extra.
    if ("android.intent.action.VIEW".equals(intent.getAction())) {
      clipData = intent.getData();
    } else {
      Bundle bundle = intent.getExtras();
      clipData = (Uri) bundle.get("android.intent.extra.STREAM");
    }
    path = GetFilePathFromUri.getFileAbsolutePath(this, clipData);
    // If the general resolver gives no path, getFPUriToPath is tried through provider reflection,
    // and it may also return null.
    if (TextUtils.isEmpty(path)) {
      path = getFPUriToPath(this, clipData);
    }
    // A type of -1 covers a missing path, a name not ending in .bin, or an unknown suffix; a toast
    // is shown and finish() is called.
    int type = getOtaFileType(path);
    if (type == -1) {
      ToastUtil.show(this, "不支持的文件");
      finish();
    }
    tvCurrentProgress.setVisibility(View.GONE);
    // Types 1, 2 and 3 select the firmware, resource and font labels; any other value leaves the
    // label unchanged.
    switch (type) {
      case 1:
        tvUpgradeType.setText(R.string.public_upgrade_firmware);
        break;
      case 2:
        tvUpgradeType.setText(R.string.public_upgrade_src);
        break;
      case 3:
        tvUpgradeType.setText(R.string.public_upgrade_font);
        break;
    }
  }

  /**
   * Button handler, reached through the debounced listener in the view binding; it works out the
   * type again from path, relabels it, and hands the path and type to the presenter.
   */
  @OnClick(R.id.btn_firmware_update)
  public void firmwareUpdate(View v) {
    tvCurrentProgress.setVisibility(View.GONE);
    int type = getOtaFileType(path);
    switch (type) {
      case 1:
        tvUpgradeType.setText(R.string.public_upgrade_firmware);
        break;
      case 2:
        tvUpgradeType.setText(R.string.public_upgrade_src);
        break;
      case 3:
        tvUpgradeType.setText(R.string.public_upgrade_font);
        break;
    }
    mPresenter.startUpgrade(path,getOtaFileType(path));
  }

  @Override
  public void onBackPressed() {
    // When the presenter returns true it has handled the back press, and the activity stays open.
    if (mPresenter.onBackPressed()) return;
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the pending timeout first keeps it from touching the dialog or calling finish() on
    // a destroyed activity; the callbacks are then unregistered before the upgrade is stopped.
    CommonUtil.removeRunnable(mReconnectRunnable);
    mPresenter.unregisterCallBacks();
    mPresenter.stopUpgrade();
  }

  private void enableUpgrade(boolean enable) {
    UiUtil.setEnabled(btnFirmwareUpdate, enable);
    // A disabled button is also dimmed to 0.2 alpha.
    UiUtil.setAlpha(btnFirmwareUpdate, enable ? 1f : 0.2f);
  }

  @Override
  public void showUpgradeStart() {
    enableUpgrade(false);
    // Resets the percentage text and ring to 0 and shows the text in place of the status icon.
    updateProgress(0);
    UiUtil.setVisibility(tvFirmwareUpdate, true);
    UiUtil.setVisibility(ivFirmwareUpdate, false);
  }

  @Override
  public void showUpgrading() {
    UiUtil.setVisibility(tvFirmwareUpdate, true);
    UiUtil.setVisibility(ivFirmwareUpdate, false);
  }

  @Override
  public void showUpgradeFinished() {
    enableUpgrade(false);
  }

  @Override
  public void showUpgradeTimeOut() {
    // A timeout moves the screen into the failed state and then closes it.
    ToastUtil.show(this, R.string.device_upgrade_upgrade_fail);
    enableUpgrade(true);
    showUpgradeFailedUI();
    finish();
  }



  @Override
  public void updateProgress(int progress) {
    // The presenter formats the percentage label, while the ring gets the raw value.
    UiUtil.setText(tvFirmwareUpdate, mPresenter.formatProgress(progress));
    progressView.setProgress(progress);
  }

  @Override
  public void showUpgradeSuccessUI() {
    UiUtil.setVisibility(ivFirmwareUpdate, true);
    UiUtil.setVisibility(tvFirmwareUpdate, false);
    UiUtil.setVisibility(btnFirmwareUpdate, false);
    UiUtil.setImageResource(ivFirmwareUpdate, R.mipmap.icon_update_status_success);
    progressView.setProgress(100);
    UiUtil.setText(tvUpdateTip, R.string.device_upgrade_upgrade_success);
    // Recorded so that a later disconnect is handled as a device restart, and so that
    // onSaveInstanceState carries the success across recreation.
    isUpgradeSuccessful = true;
    UiUtil.setText(tvFirmwareUpdateInfo, R.string.device_firmware_update_info_success);
    tvUpgradeType.setText("");
  }

  @Override
  public void showUpgradeFailedUI() {
    // Returns the screen to its starting look with the button enabled, so the user can start
    // again.
    UiUtil.setVisibility(ivFirmwareUpdate, true);
    UiUtil.setVisibility(tvFirmwareUpdate, false);
    UiUtil.setVisibility(btnFirmwareUpdate, true);
    UiUtil.setImageResource(ivFirmwareUpdate, R.mipmap.icon_update_status_start);
    progressView.setProgress(0);
    UiUtil.setText(tvUpdateTip, R.string.device_upgrade_notes);
    UiUtil.setText(tvFirmwareUpdateInfo, R.string.device_firmware_update_info);
    enableUpgrade(true);
    ToastUtil.show(getApplicationContext(), R.string.device_upgrade_upgrade_fail);
    tvUpgradeType.setText("");
  }

  @Override
  public void showIsNewVersion() {
    // Same reset as the failed state, but with a check-finished toast, and the upgrade-kind label
    // is left as it was.
    UiUtil.setVisibility(ivFirmwareUpdate, true);
    UiUtil.setVisibility(tvFirmwareUpdate, false);
    UiUtil.setVisibility(btnFirmwareUpdate, true);
    UiUtil.setImageResource(ivFirmwareUpdate, R.mipmap.icon_update_status_start);
    progressView.setProgress(0);
    UiUtil.setText(tvUpdateTip, R.string.device_upgrade_notes);
    UiUtil.setText(tvFirmwareUpdateInfo, R.string.device_firmware_update_info);
    enableUpgrade(true);
    ToastUtil.show(getApplicationContext(), R.string.public_check_update_finish);
  }

  @Override
  public void showReconnected() {
    // A reconnect after success ends the restart wait: the timeout is cancelled, then the dialog
    // is closed and the screen finishes.
    if (isUpgradeSuccessful) {
      CommonUtil.removeRunnable(mReconnectRunnable);
      action().dialog().dismiss();
      finish();
    }
  }

  @Override
  public void showDisconnected() {
    // Before a success, a disconnect changes nothing here; after one, a loading dialog is shown
    // and the 120 * 1000 ms timeout is armed.
    if (isUpgradeSuccessful) {
      action().dialog().showLoadingWithText(true, true,
          getString(R.string.public_device_restarting_do_not_operate_the_device));
      CommonUtil.postDelayed(mReconnectRunnable, 120 * 1000L);
    }
  }

  @Override
  public void showToastUpgrading() {
    ToastUtil.show(getApplicationContext(), R.string.device_upgrade_upgrade_tip_notExit);
  }

  @Override
  public void showLowBattery() {
    ToastUtil.show(getApplicationContext(), R.string.device_upgrade_lowBattery_tip);
  }

  /**
   * Reads the upgrade kind from the name. The text between the last underscore and the last dot
   * must contain _app (1), _src (2) or _font (3), and anything else gives -1. For dev_app.bin the
   * slice is _app, giving 1; for dev_src_v2.bin the slice is _v2, giving -1.
   */
  private int getOtaFileType(String upgradeFilePath) {
    if (TextUtils.isEmpty(upgradeFilePath)) {
      return -1;
    }
    if (!upgradeFilePath.endsWith(".bin")) {
      return -1;
    }
    int lastIndexOf = upgradeFilePath.lastIndexOf(".");
    // firstIndexOf holds the last underscore, so only the final underscore-led part before the
    // extension is tested.
    int firstIndexOf = upgradeFilePath.lastIndexOf("_");
    // A name without an underscore carries no type suffix
    if (firstIndexOf < 0) {
      return -1;
    }
    // The slice begins at the underscore itself, which is why each check includes the leading
    // underscore.
    String substring = upgradeFilePath.substring(firstIndexOf, lastIndexOf);
    if (substring.contains("_app")) {
      return 1;
    }
    if (substring.contains("_src")) {
      return 2;
    }
    if (substring.contains("_font")) {
      return 3;
    }
    return -1;
  }

  /**
   * Maps a content URI to a file path. It scans installed packages whose name contains a fixed
   * prefix and finds the provider whose authority matches the URI. If that provider's class name
   * ends with FileProvider, it calls FileProvider's private getPathStrategy and the nested
   * PathStrategy.getFileForUri by reflection to get the backing File.
   */
  public static String getFPUriToPath(Context context, Uri uri) {
    try {
      PackageManager packageManager = context.getPackageManager();
      List<PackageInfo> packageInfoList =
          packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
      if (packageInfoList != null) {
        for (PackageInfo info : packageInfoList) {
          //输出"com.tencent"应用下的provider信息,然后针对微信的provider进行反射
          if (info.packageName.contains("com.tencent")) {
            ProviderInfo[] providerInfos = info.providers;
            if (providerInfos != null) {
              for (ProviderInfo providerInfo : providerInfos) {
                //微信里面的authority
                if (uri.getAuthority().equals(providerInfo.authority)) {
                  //content uri中除去content信息后真实的地址
                  String returnUri = null;
                  if (providerInfo.name.endsWith("FileProvider")) {
                    try {
                      Method method = FileProvider.class.getDeclaredMethod("getPathStrategy",
                          Context.class, String.class);
                      method.setAccessible(true);
                      // getPathStrategy is static, so it is invoked with a null receiver.
                      Object object = method.invoke(null, context, uri.getAuthority());
                      if (object != null) {
                        method = Class.forName(FileProvider.class.getName() + "$PathStrategy")
                            .getDeclaredMethod("getFileForUri", Uri.class);
                        method.setAccessible(true);
                        object = method.invoke(object, uri);
                        // Only a File result gives a path; any other result leaves returnUri null.
                        if (object instanceof File) {
                          File ret = (File) object;
                          returnUri = ret.getAbsolutePath();
                        }
                      }
                    } catch (NoSuchMethodException e) {
                      e.printStackTrace();
                    } catch (InvocationTargetException e) {
                      e.printStackTrace();
                    } catch (IllegalAccessException e) {
                      e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                      e.printStackTrace();
                    }
                  }
                  if (returnUri != null) {
                    return returnUri;
                  }
                  // Only the first provider with a matching authority is tried; if it gives no
                  // path, the search goes on with the next package.
                  break;
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any other exception is printed, and the method falls through to return null.
      e.printStackTrace();
    }
    // null means no matching provider produced a path.
    return null;
  }
}
