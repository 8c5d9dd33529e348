/*
 * Drives a firmware upgrade screen. FirmwareUpdatePresenter does the work and calls back into the
 * show and update methods through IFirmwareUpdateView. Presenter callbacks are registered in
 * initEvents, then unregistered in onDestroy, which also stops the upgrade and cancels the
 * reconnect timeout. Two flags survive recreation: the presenter's mStartClick and
 * isUpgradeSuccessful, both restored in onCreate. After success, a disconnect shows a restarting
 * dialog and arms a two-minute timeout. A reconnect before that finishes the screen; otherwise
 * mReconnectRunnable reports failure and finishes it.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.ImageProgressView;
import com.valvivia.zmooaudio.moudle.charging.presenter.FirmwareUpdatePresenter;
import com.valvivia.zmooaudio.moudle.charging.view.IFirmwareUpdateView;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.Locale;

public class FirmwareUpdateActivity extends MvpActivity<FirmwareUpdatePresenter> implements IFirmwareUpdateView {
    /**
     * Bundle keys for the two flags saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_UPGRADING = "KEY_UPGRADING";
    private static final String KEY_UPGRADE_IS_SUCCESS = "KEY_UPGRADE_IS_SUCCESS";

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
     * Set only by showUpgradeSuccessUI. It gates showDisconnected and showReconnected, so restart
     * handling applies only after a successful upgrade.
     */
    private boolean isUpgradeSuccessful = false;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        return new MvpViewBindInfo.Builder()
                .attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.layout_firmware_update)
                .build();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's start flag is saved so a recreated screen keeps blocking a second start
        // and shows the upgrading state.
        outState.putBoolean(KEY_UPGRADING, mPresenter.mStartClick);
        outState.putBoolean(KEY_UPGRADE_IS_SUCCESS, isUpgradeSuccessful);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }
        boolean upgrading = savedInstanceState.getBoolean(KEY_UPGRADING, false);
        boolean success = savedInstanceState.getBoolean(KEY_UPGRADE_IS_SUCCESS, false);
        // Success is checked first, so it wins if both flags are true. showUpgradeSuccessUI must
        // run before showDisconnected: it sets isUpgradeSuccessful, and without it
        // showDisconnected would do nothing and no timeout would be armed.
        if (success) {
            showUpgradeFinished();
            showUpgradeSuccessUI();
            showDisconnected();
        } else if (upgrading) {
            showUpgradeStart();
            mPresenter.mStartClick = true;
        }
    }

    @OnClick(R.id.btn_firmware_update)
    public void firmwareUpdate(View view) {
        mPresenter.startUpgrade();
    }


    @Override
    public void onBackPressed() {
        // When the presenter returns true, it has consumed the back press and the screen stays
        // open.
        if (mPresenter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mTitleLayout.tvTitle.setText(R.string.device_firmwareUpdate);
        mTitleLayout.enableSave(false);
        mPresenter.registerCallBacks();
    }


    @Override
    protected void onDestroy() {
        // The presenter stops calling the view first, then the upgrade is stopped, then the
        // pending timeout is removed so it cannot fire after the screen is gone.
        super.onDestroy();
        mPresenter.unregisterCallBacks();
        mPresenter.stopUpgrade();
        CommonUtil.removeRunnable(mReconnectRunnable);
    }

    private void enableUpgrade(boolean enable) {
        UiUtil.setEnabled(btnFirmwareUpdate, enable);
        // A disabled button is dimmed to 0.2 alpha and restored to full opacity when enabled.
        UiUtil.setAlpha(btnFirmwareUpdate, enable ? 1f : 0.2f);
    }

    @Override
    public void showUpgradeStart() {
        enableUpgrade(false);
        // Starts the bar and the presenter-formatted progress text at 0.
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
        // After a timeout the failed state is restored and the screen closes.
        ToastUtil.show(this, R.string.device_upgrade_upgrade_fail);
        enableUpgrade(true);
        showUpgradeFailedUI();
        finish();
    }

    @Override
    public void updateProgress(int progress) {

        UiUtil.setText(tvFirmwareUpdate, mPresenter.formatProgress(progress));
        progressView.setProgress(progress);
    }

    @Override
    public void showUpgradeSuccessUI() {
        UiUtil.setVisibility(ivFirmwareUpdate, true);
        UiUtil.setVisibility(tvFirmwareUpdate, false);
        UiUtil.setVisibility(btnFirmwareUpdate, false);
        UiUtil.setImageResource(ivFirmwareUpdate, R.mipmap.icon_update_status_success);
        // Success forces the bar to 100 whatever progress was last reported.
        progressView.setProgress(100);
        UiUtil.setText(tvUpdateTip, R.string.device_upgrade_upgrade_success);
        UiUtil.setText(tvFirmwareUpdateInfo, R.string.device_firmware_update_info_success);
        tvUpgradeType.setText("");
        tvCurrentProgress.setText("");
        isUpgradeSuccessful = true;
    }

    @Override
    public void showReconnected() {
        // A reconnect before a successful upgrade is ignored. After success it cancels the timeout
        // and closes the screen.
        if (isUpgradeSuccessful) {
            CommonUtil.removeRunnable(mReconnectRunnable);
            dismissLoading();
            finish();
        }
    }

    @Override
    public void showUpgradeFailedUI() {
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
        tvCurrentProgress.setText("");
    }

    @Override
    public void showIsNewVersion() {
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
    public void showUpgradeInfo(int curr, int total, int upgradeState) {
        // Locale.ENGLISH keeps the digits plain, so curr 2 and total 3 show as "2/3".
        tvCurrentProgress.setText(String.format(Locale.ENGLISH, "%d/%d", curr, total));
        // 1: firmware, 2: resources, 3: font
        switch (upgradeState) {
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

    @Override
    public void showDisconnected() {
        // Disconnects during or before an upgrade are ignored here. After success, the delay is 2
        // * 60 * 1000 = 120000 ms, two minutes.
        if (isUpgradeSuccessful) {
            action().dialog().showLoadingWithText(true, true, getString(R.string.public_device_restarting_do_not_operate_the_device));
            CommonUtil.postDelayed(mReconnectRunnable, 2 * 60 * 1000L);
        }
    }

    /**
     * Fires only if no reconnect cancels it within the delay. It shows a restart-failure toast,
     * hides the loading dialog and closes the screen.
     */
    final Runnable mReconnectRunnable = () -> {
        ToastUtil.show(this, R.string.public_device_failed_to_restart_the_connection);
        dismissLoading();
        finish();
    };

    @Override
    public void showToastUpgrading() {
        ToastUtil.show(getApplicationContext(), R.string.device_upgrade_upgrade_tip_notExit);
    }

    @Override
    public void showLowBattery() {
        ToastUtil.show(getApplicationContext(), R.string.device_upgrade_lowBattery_tip);
    }
}
