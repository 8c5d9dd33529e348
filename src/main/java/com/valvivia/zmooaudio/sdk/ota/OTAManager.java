/*
 * Runs a multi-file firmware upgrade over the current device connection. startUpgrade either
 * resumes from files already queued or asks the download utility for the update list. The download
 * listener queues that list sorted by type and calls sendDataToUpgrade, which pops the head file
 * after 1.5 s and hands it to the IOta engine. After each success with files left, the connection
 * is dropped, and the connect callback resumes a mid-file engine or sends the next file.
 * Completion, failure or stopUpgrade ends in release, which clears the queue and counters and
 * unregisters the connect callback.
 */
package com.valvivia.zmooaudio.sdk.ota;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.valvivia.zmooaudio.ota.OtaFactory;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.callback.FirewareOtaCallBack;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OTAManager {
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(OTAManager.class);
    private static OTAManager instance;
    /**
     * 检测新版本数据
     * */
    private AntFileDownloadUtil mDownloadUtil;
    private FirewareOtaCallBack.ICallBack mCallBack;
    private List<OtaBean> mDatas;

    private IOta mOtaUpdate;

    /**
     * Set by sendDataToUpgrade when the popped file has type 1. When true at startUpgrade, only
     * the delayed checkFirmwareSuccess runs and nothing is sent.
     */
    private boolean hasFirmware = false;//是否有原来的基础固件，然后重启检测是否升级成功

    private OtaBean mUpgradeBean;

    /**
     * 当前更新的进度
     */
    private int mCurrentCount = 0;

    /**
     * 最大更新数
     */
    private int mMaxCount = 0;

    /**
     * Type of the file being sent, reported through onStart; release resets it to 1.
     */
    private int mFileType = 1;

    private int mCheckPackageCount = 1;
    private int mCheckPackageMaxCount = 3;


    private boolean isStop = false;

    private final int STAUS_NONE = 0x00;
    private final int STAUS_END = 0x02;
    private final int STAUS_UPGRADING = 0x01;

    /**
     * NONE before a file is taken, UPGRADING once one is popped, END after success or failure.
     * While UPGRADING, a repeated send re-sends mUpgradeBean instead of popping the next file.
     */
    private int status = STAUS_NONE;

    public OTAManager() {
        mDownloadUtil = AntFileDownloadUtil.getInstance();
        mDatas = new ArrayList<>();
    }

    /**
     * Lazily creates one shared instance on first call.
     */
    public static OTAManager getInstance() {
        if (instance == null) {
            instance = new OTAManager();
        }
        return instance;
    }
    public void setCallBack(FirewareOtaCallBack.ICallBack iCallBack) {
        this.mCallBack = iCallBack;
    }
    private boolean isStart = false;

    /**
     * 检查版本升级
     */
    public void startUpgrade() {
        // Repeated calls while a run is active do nothing. release nulls mOtaUpdate so a later
        // call can start again, but the caller must also have cleared isStart.
        if (mOtaUpdate == null && !isStart) {
            mOtaUpdate = OtaFactory.build();
            HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(mConnectCallback);
            isStart = true;
            isStop = false;
            if (hasFirmware) {
                logger.d("检查固件是否升级成功");
                CommonUtil.postDelayed(this::checkFirmwareSuccess,2000);
                return;
            }

            // && binds tighter than ||, so a non-empty queue or a file in progress skips the
            // download and sends directly.
            if (mDatas != null && !mDatas.isEmpty() || status == STAUS_UPGRADING) {
                sendDataToUpgrade();
            } else {
                mDownloadUtil.setCallBack(mDownloadListener);
                mDownloadUtil.getFirmwareUpdateInfo();
            }
            logger.d("开始更新...");
        }
    }

    private void sendDataToUpgrade() {
        CommonUtil.postDelayed(() -> {
            if (mOtaUpdate == null){
                return;
            }
            // Example: queue types [1,2]. The first send pops type 1, sets mCurrentCount to 1 and
            // hasFirmware to true, and leaves [2].
            if (status != STAUS_UPGRADING) {
                mUpgradeBean = mDatas.get(0);
                hasFirmware = mUpgradeBean.getType() == 1;
                mCurrentCount++;
                mFileType = mUpgradeBean.getType();
                mDatas.remove(0);
                status = STAUS_UPGRADING;
            }
            isUpdateing = true;
            mOtaUpdate.setOtaUpdateCallBack(mOtaUpdateCallBack);
            mOtaUpdate.startOtaUpgrade(mUpgradeBean);
        }, 1500);
    }


    /**
     * 停止升级
     */
    public void stopUpgrade() {
        logger.d("stopUpgrade");
        isStop = true;
        isStart = false;
        // Only asks the engine to stop when it reports an upgrade in progress; release runs either
        // way.
        if (mOtaUpdate != null && mOtaUpdate.isUpgrading()){
            mOtaUpdate.stopOtaUpgrade();
        }
        release();
    }

    private boolean isUpdateing = false;
    private OtaUpdateCallBack mOtaUpdateCallBack = new OtaUpdateCallBack() {
        @Override
        public void onStart() {
            if (mCallBack != null) {
                mCallBack.onStart(mCurrentCount, mMaxCount, mFileType);
            }
        }

        @Override
        public void onSuccess() {

            isUpdateing = false;
            status = STAUS_END;
            // With files left, the run stays active and the connection is dropped. The following
            // onConnectSuccess then sends the next file.
            if (mDatas.isEmpty())  {
                isStart = false;
                logger.d("升级全部完成了....");
                if (mCallBack != null) {
                    mCallBack.onStop(0);
                }
                release();
            } else {
                HBManager.getInstance().currentConnection().connection().disConnect();
            }
        }

        @Override
        public void onFail(int i) {
            isUpdateing = false;
            isStart = false;
            status = STAUS_END;
            if (mCallBack != null) {
                // Known engine codes get fixed messages; any other code is passed through with
                // "error".
                switch (i){
                    case -1:
                        mCallBack.onError(-1, "未连接");
                        break;
                    case 3:
                        mCallBack.onError(3, "无升级过程");
                        break;
                    case 2:
                        mCallBack.onError(2, "超过最大次数");
                        break;
                    case 5:
                        mCallBack.onError(5, "存在重传数据");
                        break;
                    case 4:
                        mCallBack.onError(4, "其他");
                        break;
                    case -2:
                        mCallBack.onError(-2, "数据为空");
                        break;
                    default:
                        mCallBack.onError(i, "error");
                        break;

                }

            }
            release();
        }

        @Override
        public void onProgress(int i) {
            if (mCallBack != null) {
                mCallBack.onProgress(i);
            }
        }

    };

    /**
     * Leaves isStart and isStop untouched; callers set those themselves.
     */
    private void release() {
        logger.d("release");
        mDatas.clear();
        hasFirmware = false;
        mUpgradeBean = null;
        status = STAUS_NONE;
        if (mOtaUpdate != null){
            mOtaUpdate.setOtaUpdateCallBack(null);
        }

        mCurrentCount = 0;
        mMaxCount = 0;
        mFileType = 1;
        mOtaUpdate = null;
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(mConnectCallback);
    }


    /**
     * Scheduled 2 s after startUpgrade and ignored after a stop. An empty queue reports onStop(0);
     * otherwise hasFirmware is cleared and startUpgrade is posted again after 3 s.
     */
    private void checkFirmwareSuccess() {
        if (isStop) {
            return;
        }
        if (mDatas.isEmpty()) {
            isStart = false;
            if (mCallBack != null){
                mCallBack.onStop(0);
            }
        } else {
            hasFirmware = false;
            CommonUtil.postDelayed(() -> startUpgrade(), 3000);
        }
    }


    private final ConnectCallback mConnectCallback = new ConnectCallback() {

        @Override
        public void onConnectSuccess() {
            // Reconnects not caused by an active run are ignored. While isStart is true,
            // mOtaUpdate has been built by startUpgrade.
            if (!isStart) {//无需连接
                return;
            }

            // A reconnect in the middle of a file resumes the engine instead of sending again.
            if (mOtaUpdate.isUpgrading()){
                mOtaUpdate.resume();
                return;
            }
            if (mDatas.isEmpty()) {
                isStart = false;
            } else {
                sendDataToUpgrade();
            }

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onConnectStart() {

        }

        @Override
        public void onConnecting() {

        }

    };

    private AntFileDownloadUtil.OnUpgradeListener mDownloadListener = new AntFileDownloadUtil.OnUpgradeListener() {

        @Override
        public void onDownLoadStart() {

        }

        @Override
        public void onDownLoadFinish(List<OtaBean> list) {
            // An empty or null list is reported as download failure -3 without calling release.
            if (list == null || list.size() == 0) {
                if (mCallBack != null) {
                    mCallBack.onError(-3, "文件下载失败");
                }
                return;
            }
            // Fills the queue only when it is empty, so a repeated delivery is not appended twice.
            // mMaxCount keeps the total. Sorting ascending by type puts type 1 first, e.g. types
            // [3,1,2] become [1,2,3].
            if (mDatas.isEmpty()) {
                mDatas.addAll(list);
                mMaxCount = mDatas.size();
                Collections.sort(mDatas, (o1, o2) -> o1.getType() - o2.getType());

                logger.d("获取到固件信息数量:" + list.size());
            }
            // A stop that arrives during the download keeps the list but sends nothing.
            if (isStop) {
                return;
            }
            sendDataToUpgrade();
        }

        @Override
        public void onFail(int i, String s) {

            // State is released before the error is reported. Download code 217 is reported as -4
            // with the already-latest message; every other code is reported as -3.
            stopUpgrade();
            if (i == 217) {
                if (mCallBack != null) {
                    mCallBack.onError(-4, "已经是最新版本");
                }
            } else {
                logger.d("下载文件失败....");
                if (mCallBack != null) {
                    mCallBack.onError(-3, "文件下载失败");
                }
            }
        }
    };
}
