/*
 * Runs a firmware upgrade and reflects it in the view. startUpgrade asks the model to check
 * preconditions. On pass, it gives OTAManager this presenter's callback and starts, and OTA events
 * then update the view and two flags: mStartClick (a run is active) and isSuccessed (the run has
 * ended). A dropped connection posts a two-minute timeout that stops the upgrade, and a reconnect
 * cancels it. registerCallBacks and unregisterCallBacks bracket the connection listener.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.charging.view.IFirmwareUpdateView;
import com.valvivia.zmooaudio.network.impl.FirmwareUpdateModel;
import com.valvivia.zmooaudio.network.impl.FirmwareUpdateModelImpl;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.callback.FirewareOtaCallBack;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.ota.OTAManager;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.StringUtil;

public class FirmwareUpdatePresenter extends BasePresenter<IFirmwareUpdateView> {

    /**
     * Static logger for this class, used by the OTA callback and the flow methods below.
     */
    private static LogUtil.Logger logger = LogUtil.Logger.getLogger(FirmwareUpdatePresenter.class);
    // 无状态
    private static final int STATUS_NONE = 0;
    // 正在升级
    private static final int STATUS_UPGRADE = 1;
    // 升级暂停
    private static final int STATUS_STOP = 2;
    // 升级超时
    private static final int STATUS_TIME_OUT = 3;
    // 升级成功
    private static final int STATUS_SUCCESS = 4;
    // 升级暂停
    private static final int STATUS_STOP_PERSON = 4;

    /**
     * Last progress sent to the view. onStart sets it to -1 so that the first value, even 0, is
     * always shown.
     */
    private int mCurrentProgress = 0;
    /**
     * Keeps the timeout posted at most once and removed only when pending.
     */
    private boolean isPostTimeOutRunnable = false;
    /**
     * 2 × 60 × 1000 = 120000 ms, the wait after a disconnect before the upgrade is stopped.
     */
    private long DELAY_TIME_OUT = 2 * 60 * 1000;
    private boolean isSuccessed = false;
    public boolean mStartClick = false;

    /**
     * When the timeout fires, the view is told first, then the upgrade is stopped, which also
     * clears the timeout flag.
     */
    private Runnable mTimeOutRunnable = () -> {
        if (isViewExists()) {
            getView().showUpgradeTimeOut();
        }
        stopUpgrade();
    };
    /**
     * Connection success maps to onConnected and failure to onDisconnected; the start and
     * connecting steps are ignored.
     */
    @SuppressWarnings("rawtypes")
    private ConnectCallback mConnectCallback = new ConnectCallback() {
        @Override
        public void onConnectStart() {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectSuccess() {
            onConnected();
        }

        @Override
        public void onConnectFailed() {
            onDisconnected();
        }
    };
    /**
     * Each OTA event is logged and then passed to the presenter method of the same name.
     */
    private FirewareOtaCallBack.ICallBack mFirewareOtaCallBack = new FirewareOtaCallBack.ICallBack() {

        @Override
        public void onError(int errCode, String errMsg) {
            logger.d("errCode = " + errCode + ",errMsg = " + errMsg);
            FirmwareUpdatePresenter.this.onError(errCode, errMsg);
        }

        @Override
        public void onStart(int blockSize, int bootAddress, int bootLength) {
            logger.d("开始升级");
            FirmwareUpdatePresenter.this.onStart(blockSize, bootAddress, bootLength);
        }

        @Override
        public void onProgress(int progress) {
            logger.d("升级进度 = " + progress);
            FirmwareUpdatePresenter.this.onProgress(progress);
        }

        @Override
        public void onStop(int result) {
            logger.d("升级结果 = " + result);
            FirmwareUpdatePresenter.this.onStop(result);
        }
    };


    private FirmwareUpdateModel mFirmwareUpdateModel;

    public FirmwareUpdatePresenter() {
        mFirmwareUpdateModel = new FirmwareUpdateModelImpl();
    }

    /**
     * 开始升级
     */
    public void startUpgrade() {
        mFirmwareUpdateModel.startUpgrade(new FirmwareUpdateModelImpl.OnStartUpgradeListener() {

            @Override
            public void onFail(int code, String msg) {
                // Code 1 shows the disconnected prompt and code 2 the low-battery prompt; any
                // other code only resets the flags.
                switch (code) {
                    case 1:
                        // 设备未连接弹窗提示
                        if (isViewExists()) {
                            getView().showDisconnected();
                        }
                        break;
                    case 2:
                        if (isViewExists()) {
                            getView().showLowBattery();
                        }
                        break;
                }
                mStartClick = false;
                isSuccessed = false;
            }

            @Override
            public void startUpgrade() {
                // 如果正在升级中，再次点击升级时，不做什么
                if (mStartClick) {
                    logger.d("正在升级中");
                    return;
                }
                getView().showUpgradeStart();
                mStartClick = true;
                isSuccessed = false;
                // The callback is installed before the start call, so no early OTA event is
                // missed.
                OTAManager.getInstance().setCallBack(mFirewareOtaCallBack);
                OTAManager.getInstance().startUpgrade();
            }
        });
    }

    /**
     * 停止升级
     */
    public void stopUpgrade() {
        // Marking the run ended here lets onBackPressed allow leaving again.
        mStartClick = false;
        isSuccessed = true;
        clearTimeoutRunnable();
        OTAManager.getInstance().stopUpgrade();
    }

    public void onConnected() {
        logger.d("OtaUpdate connected");
        // A reconnect cancels the pending timeout so the upgrade is not stopped.
        clearTimeoutRunnable();
        getView().showReconnected();
    }

    public void onDisconnected() {
        logger.d("OtaUpdate disconnected");
        // Repeated disconnects post the timeout only once, because of the flag check.
        startTimeoutRunnable();
        getView().showDisconnected();
    }

    private void clearTimeoutRunnable() {
        if (isPostTimeOutRunnable) {
            CommonUtil.removeRunnable(mTimeOutRunnable);
            isPostTimeOutRunnable = false;
        }
    }

    private void startTimeoutRunnable() {
        if (!isPostTimeOutRunnable) {
            CommonUtil.postDelayed(mTimeOutRunnable, DELAY_TIME_OUT);
            isPostTimeOutRunnable = true;
        }
    }

    // 是否处理返回
    public boolean onBackPressed() {
        // Back is consumed only mid-run: with mStartClick true and isSuccessed false it shows a
        // toast and returns true.
        if (mStartClick && !isSuccessed) {
            if (isViewExists()) {
                getView().showToastUpgrading();
            }
            return true;
        }
        return false;
    }

    public String formatProgress(int progress) {
        // For example, 42 becomes "42%".
        return StringUtil.format("%d%%", progress);
    }

    public void onError(int errCode, String errMsg) {
        if (errCode == -4) {
            // 已是最新版本
            if (isViewExists()) {
                getView().showIsNewVersion();
            }
        } else {
            // Every code other than -4 shows the failure UI. Either way, the flags below end the
            // run.
            if (isViewExists()) {
                getView().showUpgradeFailedUI();
            }
        }
        logger.d("onerror");
        mStartClick = false;
        isSuccessed = true;
    }

    public void onStart(int blockSize, int bootAddress, int bootLength) {
        if (isViewExists()) {
            getView().showUpgradeStart();
            getView().showUpgradeInfo(blockSize, bootAddress, bootLength);
        }
        mCurrentProgress = -1;
    }

    public void onProgress(int progress) {
        // Repeated values are skipped; for example, 37, 37, 38 sends 37 and then 38 to the view.
        if (mCurrentProgress == progress) {
            return;
        }
        mCurrentProgress = progress;
        if (isViewExists()) {
            getView().updateProgress(progress);
        }
    }

    public void onStop(int result) {
        // With no view attached it returns before the flags are reset, so mStartClick stays as it
        // was.
        if (!isViewExists()) {
            return;
        }
        getView().showUpgradeFinished();
        mStartClick = false;
        isSuccessed = true;
        // Only result 0 counts as success; device info is then fetched again (a G9 case has its own command).
        if (result == 0) {
            getView().showUpgradeSuccessUI();
            if (HBManager.getInstance().isZycx()) HBManager.sendCmd(G9CmdWrapper.getDeviceInfo());
            else HBManager.sendCmd(DeviceInfoCmdWrapper.getAllInfo());
            logger.d("successed");
        } else {
            getView().showUpgradeFailedUI();
            logger.d("停止升级");
        }
    }

    @SuppressWarnings("unchecked")
    public void registerCallBacks() {
        // Adds the connection callback to the current connection's ConnectListener dispatcher;
        // unregisterCallBacks removes the same instance.
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(mConnectCallback);
    }

    public void unregisterCallBacks() {
        // Besides removing the listener, it clears the OTA callback, stops any upgrade and removes
        // a pending timeout.
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(mConnectCallback);
        OTAManager.getInstance().setCallBack(null);
        OTAManager.getInstance().stopUpgrade();
        CommonUtil.removeRunnable(mTimeOutRunnable);
    }
}
