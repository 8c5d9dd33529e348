/*
 * Runs a firmware upgrade from a file on disk. startUpgrade asks FirmwareUpdateModel whether an
 * upgrade may begin. If it may, it builds an IOta from OtaFactory, loads the file into an OtaBean
 * and starts the transfer, routing the updater's start, progress, success and failure callbacks
 * into onStart, onProgress and onStop, which drive the view. mStartClick and isSuccessed together
 * record whether an upgrade is under way, and onBackPressed reads them. A ConnectCallback added by
 * registerCallBacks turns a disconnect into a two-minute timeout that stops the upgrade unless a
 * reconnect cancels it first.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.moudle.charging.view.IFirmwareUpdateView;
import com.valvivia.zmooaudio.network.impl.FirmwareUpdateModel;
import com.valvivia.zmooaudio.network.impl.FirmwareUpdateModelImpl;
import com.valvivia.zmooaudio.ota.OtaFactory;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.StringUtil;

public class ShareFirmwareUpdatePresenter extends BasePresenter<IFirmwareUpdateView> {

    private static LogUtil.Logger logger = LogUtil.Logger.getLogger(FirmwareUpdatePresenter.class);

    /**
     * Last progress value sent to the view; onStart sets it to -1 so the first report, even 0,
     * gets through.
     */
    private int mCurrentProgress = 0;
    /**
     * Records whether mTimeOutRunnable is queued, so repeated disconnects post it only once.
     */
    private boolean isPostTimeOutRunnable = false;
    /**
     * 120 * 1000 = 120000 ms, the wait between a disconnect and the timeout.
     */
    private long DELAY_TIME_OUT = 120 * 1000;
    /**
     * Becomes true once an upgrade has ended by success, failure, stop or error; onBackPressed
     * checks it together with mStartClick.
     */
    private boolean isSuccessed = false;

    /**
     * True from launch until the upgrade ends; while it is true, another start only logs.
     */
    public boolean mStartClick = false;

    private static final int STATUS_NONE = 0;
    private static final int STATUS_UPGRADE = 1;
    private static final int STATUS_STOP = 2;
    private static final int STATUS_TIME_OUT = 3;
    private static final int STATUS_SUCCESS = 4;
    private static final int STATUS_STOP_PERSON = 4;

    private IOta mOtaUpdate;

    private int type;

    private FirmwareUpdateModel mFirmwareUpdateModel;

    public ShareFirmwareUpdatePresenter() {
        mFirmwareUpdateModel = new FirmwareUpdateModelImpl();
    }

    /**
     * path is the firmware file read by OtaUtil.readFile; type goes into the OtaBean and on to the
     * view through onStart.
     */
    public void startUpgrade(String path, int type) {
        mFirmwareUpdateModel.startUpgrade(new FirmwareUpdateModelImpl.OnStartUpgradeListener() {
            @Override
            public void startUpgrade() {
                if(mStartClick) {
                    logger.d("正在升级中");
                } else {
                    if(isViewExists()) {
                        getView().showUpgradeStart();
                    }
                    // Set before the transfer starts so that a repeated start callback is ignored.
                    mStartClick = true;
                    isSuccessed = false;

                    // A fresh updater for each upgrade; stopUpgrade stops this same instance.
                    mOtaUpdate = OtaFactory.build();

                    OtaBean bean = new OtaBean();
                    bean.setType(type);
                    bean.setValues(OtaUtil.readFile(path));

                    mOtaUpdate.setOtaUpdateCallBack(new OtaUpdateCallBack() {
                        @Override
                        public void onStart() {
                            // flag and stage are always passed as 1; only type varies.
                            ShareFirmwareUpdatePresenter.this.onStart(1, 1, type);
                        }

                        @Override
                        public void onSuccess() {
                            // Success is reported as result 0, the value onStop treats as success.
                            ShareFirmwareUpdatePresenter.this.onStop(0);
                        }

                        @Override
                        public void onFail(int code) {
                            ShareFirmwareUpdatePresenter.this.onStop(code);
                        }

                        @Override
                        public void onProgress(int progress) {
                            ShareFirmwareUpdatePresenter.this.onProgress(progress);
                        }
                    });
                    mOtaUpdate.startOtaUpgrade(bean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code 1 shows the disconnect UI and code 2 the low-battery UI; any other code
                // only resets the flags.
                switch (code) {
                    case 1:
                        if(isViewExists()) {
                            getView().showDisconnected();
                        }
                        break;
                    case 2:
                        if(isViewExists()) {
                            getView().showLowBattery();
                        }
                        break;
                }

                mStartClick = false;
                isSuccessed = false;
            }
        });
    }

    /**
     * Also called by the timeout runnable. Setting isSuccessed marks the upgrade as ended, so back
     * presses are no longer consumed.
     */
    public void stopUpgrade() {
        mStartClick = false;
        isSuccessed = true;
        clearTimeoutRunnable();

        // the updater this screen started (OTAManager runs only FirmwareUpdateActivity's updates)
        if (mOtaUpdate != null && mOtaUpdate.isUpgrading()) mOtaUpdate.stopOtaUpgrade();
    }

    public void onConnected() {
        logger.d("OtaUpdate connected");
        clearTimeoutRunnable();
        getView().showReconnected();
    }

    public void onDisconnected() {
        logger.d("OtaUpdate disconnected");
        startTimeoutRunnable();
        getView().showDisconnected();
    }

    /**
     * Fires after DELAY_TIME_OUT with no reconnect. stopUpgrade then calls clearTimeoutRunnable,
     * which resets isPostTimeOutRunnable so a later disconnect can post the timeout again.
     */
    private Runnable mTimeOutRunnable = () -> {
        if(isViewExists()) {
            getView().showUpgradeTimeOut();
        }
        stopUpgrade();
    };

    private void clearTimeoutRunnable() {
        if(isPostTimeOutRunnable) {
            CommonUtil.removeRunnable(mTimeOutRunnable);
            isPostTimeOutRunnable = false;
        }
    }

    private void startTimeoutRunnable() {
        if(!isPostTimeOutRunnable) {
            CommonUtil.postDelayed(mTimeOutRunnable, DELAY_TIME_OUT);
            isPostTimeOutRunnable = true;
        }
    }

    /**
     * Returns true, consuming the back press, only while an upgrade has started and not yet ended.
     */
    public boolean onBackPressed() {
        boolean isConsumer = false;

        if(mStartClick && !isSuccessed) {
            if(isViewExists()) {
                getView().showToastUpgrading();
            }
            isConsumer = true;
        }

        return isConsumer;
    }

    public String formatProgress(int pro) {
        // For example, 45 becomes "45%"; %% gives a literal percent sign.
        return StringUtil.format("%d%%", pro);
    }

    public void onError(int errorCode, final String errorMsg) {
        // -4 is shown as "already the latest version"; every other code shows the failure UI.
        if(errorCode == -4) {
            if(isViewExists()) {
                getView().showIsNewVersion();
            }
        } else {
            if(isViewExists()) {
                getView().showUpgradeFailedUI();
            }
        }
        logger.d("onerror");
        mStartClick = false;
        isSuccessed = true;
    }

    public void onStart(final int flag, final int stage, final int type) {
        if(isViewExists()) {
            getView().showUpgradeStart();
            getView().showUpgradeInfo(flag, stage, type);
        }
        mCurrentProgress = -1;
    }

    public void onProgress(int progress) {
        // Repeated values are dropped. For example, reports of 10, 10, 11 update the view twice.
        if(mCurrentProgress == progress) {
            return;
        }
        mCurrentProgress = progress;
        if(isViewExists()) {
            getView().updateProgress(progress);
        }
    }

    public void onStop(final int result) {
        // With no view this returns before the flags are reset, so mStartClick stays true.
        if(!isViewExists()) {
            return;
        }

        getView().showUpgradeFinished();
        mStartClick = false;
        isSuccessed = true;
        if(result == 0) {
            getView().showUpgradeSuccessUI();
            logger.d("successed");
        } else {
            getView().showUpgradeFailedUI();
            logger.d("停止升级");
        }
    }


    /**
     * Connect success cancels the timeout and connect failure starts it; onConnecting and
     * onConnectStart do nothing.
     */
    private ConnectCallback mConnectCallback = new ConnectCallback() {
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

        @Override
        public void onConnectStart() {

        }
    };

    /**
     * Adds the callback to the dispatcher of the connection current at call time.
     */
    public void registerCallBacks() {
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(mConnectCallback);
    }

    public void unregisterCallBacks() {
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(mConnectCallback);
        // Removes any queued timeout so it cannot fire once callbacks are removed.
        CommonUtil.removeRunnable(mTimeOutRunnable);
    }

}
