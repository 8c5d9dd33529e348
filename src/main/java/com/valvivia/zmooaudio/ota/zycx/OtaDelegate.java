/*
 * Sends a firmware image to a connected device in groups: the image is cut into packets of at most
 * maxSendLen bytes, packets are grouped packageCount at a time, and after each group a group check
 * is requested and a timeout is armed. Device replies come in through onGroupInfoReceived,
 * onGroupCheck, onUpgradeStatus and onUpgradeResult, which move to the next group, resend listed
 * packets, resume from a reported offset or finish. mPackageInfo holds the image, the sizes and
 * the current group index, and mSendingByte holds the packets of the group in flight. fillOtaData
 * has to run before group info arrives, because packet and group counts come from the stored data
 * length.
 */
package com.valvivia.zmooaudio.ota.zycx;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.veldetra.util.HandlerUtil;
import com.valvivia.zmooaudio.bean.eventbus.ZycxEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OTA upgrade delegate
 */
public abstract class OtaDelegate {

    private LogUtil.Logger logger = LogUtil.Logger.getLogger(OtaDelegate.class);

    private boolean isSppChannel = false;

    private OtaUpdateCallBack mCallBack;
    /**
     * Counts resend rounds since the last fresh group; pushData clears it, and reSend gives up
     * once it exceeds mMaxRepeatFailCount.
     */
    private int mRepeatFailCount = 0;
    private final int mMaxRepeatFailCount = 3;
    /**
     * Delay in milliseconds before a resend round and before the final result is reported.
     */
    private final long DELAY_REPEAT = 1500;
    private int mRepeatLengthFailCount = 0;
    /**
     * Stops resume from asking for status again while the packet count is already known; reset
     * clears it.
     */
    private boolean isResume = false;
    /**
     * When this returns false, pushData, startGroupCheck and the interval timeout return without
     * sending anything.
     */
    abstract boolean isConnected();


    /**
     * Any pending timeout is removed first, so only one stays scheduled.
     */
    public void postTimeOutRunnable() {
        HandlerUtil.removeRunnable(mRunnable);
        mRunnable.post();
    }

    public void removeTimeOutRunnable() {
        HandlerUtil.removeRunnable(mRunnable);
    }

    /**
     * The interval timeout sends the whole current group again and re-requests the check; the max
     * timeout reports code 100 and stops.
     */
    final GroupCheckTimeOutRunnable.CallBack mGroupTimeOutRunnable = new GroupCheckTimeOutRunnable.CallBack() {
        @Override
        public void onTimeOutInterval() {
            HandlerUtil.removeRunnable(mRunnable);
            if (!isConnected()) {
                return;
            }
            if (mSendingByte != null) {
                int index = mPackageInfo.getIndex();
                double progress = ((double) index / (double) mPackageInfo.getTotalGroup()) * 100;
                logger.i("组校验超时正在发送第:" + index + "组 " + "总共" + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % " + "包数量:" + mSendingByte.size());
                for (byte[] sendByte : mSendingByte) {
                    sendData(sendByte, true);
                }
                // The check request also re-posts the timeout runnable.
                startGroupCheck();
            }
        }

        @Override
        public void onTimeOutMax() {
            onError(100, true);
        }
    };

    /**
     * Created in the constructor, where the callback field initializer has already run.
     */
    private GroupCheckTimeOutRunnable mRunnable;


    public OtaDelegate(boolean isSppChannel) {
        this.isSppChannel = isSppChannel;
        mRunnable = new GroupCheckTimeOutRunnable(mGroupTimeOutRunnable);
    }

    public OtaDelegate() {
        this(false);
    }

    public void setCallBack(OtaUpdateCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * True once fillOtaData or onUpgradeStatus has stored a non-zero data length.
     */
    public boolean isSync() {
        return mPackageInfo.getDataLength() > 0;
    }

    public abstract void CMD_UPGRADE_NOTIFICATION();

    public abstract void CMD_UPGRADE_STATUS();

    public abstract void CMD_GROUP_CHECK();

    public abstract void sendData(byte[] data, boolean needACK);

    public abstract void sendData(byte[] data);

    public abstract void onFailSendMax();

    public abstract void stopUpgrade();

    public static final int ERROR_BLUE_DISCONNECT = -1;
    public static final int ERROR_DATA_VALUE = -2;
    public static final int ERROR_DATA_INCORRECT = -3;
    public static final int ERROR_OTHER = 4;

    private PackageInfo mPackageInfo = new PackageInfo();
    private List<byte[]> mSendingByte = new ArrayList<>();


    /**
     * The device reply gives packet size, packets per group and the check timeout in seconds,
     * which is scaled to milliseconds below. A size or count of zero or less would divide by zero
     * in fillPackageInfo, so it is posted as a failed result instead.
     */
    public void onGroupInfoReceived(ParserUtil.UpgradeInfo upgradeInfo) {
        if (upgradeInfo.result == ParserUtil.UpgradeInfo.Result.SUCCESS) {
            if (upgradeInfo.maxSendLength <= 0 || upgradeInfo.groupPackageCount <= 0) {
                buildFailedResult();
                return;
            }
            mPackageInfo.setMaxSendLen(upgradeInfo.maxSendLength);
            mPackageInfo.setPackageCount(upgradeInfo.groupPackageCount);
            fillPackageInfo(mPackageInfo.getMaxSendLen(), mPackageInfo.getPackageCount());
            mRunnable.setTimeOutDuration(1000 * (long) upgradeInfo.groupCheckTimeOut);
            startSendData();
        } else {
            buildFailedResult();
        }
    }


    /**
     * The length is taken from the array itself, so later length checks compare against this
     * image.
     */
    public void fillOtaData(OtaBean otaBean) {
        mPackageInfo.setData(otaBean.getValues());
        mPackageInfo.setFileType(otaBean.getType());
        mPackageInfo.setDataLength(mPackageInfo.getData().length);
    }

    public void startSendData() {
        if (mCallBack != null) {
            mCallBack.onStart();
        }
        // Groups are numbered from 1.
        mPackageInfo.setIndex(1);
        pushData();
    }

    /**
     * Example: dataLength 1000, maxSendLen 128, packageCount 4 gives totalPackage 7 + 1 = 8,
     * totalGroup 2 and a last packet of 1000 % 128 = 104 bytes. When the length divides exactly,
     * the last packet is full size.
     */
    private void fillPackageInfo(int maxSendLen, int packageCount) {
        int dataLength = mPackageInfo.getDataLength();
        mPackageInfo.setGroupLen(maxSendLen);
        mPackageInfo.setPackageCount(packageCount);
        int totalPackage = dataLength / maxSendLen + (dataLength % maxSendLen == 0 ? 0 : 1);
        int totalGroup = totalPackage / packageCount + (totalPackage % packageCount == 0 ? 0 : 1);
        mPackageInfo.setTotalGroup(totalGroup);
        int lastLength = dataLength % maxSendLen;
        lastLength = lastLength == 0 ? maxSendLen : lastLength;
        mPackageInfo.setLastLen(lastLength);

        mPackageInfo.setTotalPkg(totalPackage);
        mPackageInfo.setTotalGroup(totalGroup);

        logger.d(mPackageInfo);
    }

    /**
     * A buildType of 1 asks the subclass to stop, and only when data is loaded; any other value
     * clears local state only.
     */
    public void onStopUpgrade(int buildType) {
        if (buildType == 1) {
            if (mPackageInfo.getData().length > 0) {
                stopUpgrade();
            }
        } else {
            reset();
        }
    }

    /**
     * Starting a group clears the resend counter. getNext returns the packets of the current
     * index, and an empty list means there are no groups left, so nothing is sent and no check is
     * armed.
     */
    private void pushData() {
        if (!isConnected()) {
            return;
        }
        mRepeatFailCount = 0;
        int index = mPackageInfo.getIndex();
        double progress = ((double) index / (double) mPackageInfo.getTotalGroup()) * 100;
        mSendingByte = mPackageInfo.getNext();
        logger.i("当前正在发送第:" + index + "组 " + "总共" + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % " + "包数量:" + mSendingByte.size());
        if (mSendingByte.isEmpty()) {
            return;
        }
        for (byte[] sendByte : mSendingByte) {
            sendData(sendByte, true);
        }
        startGroupCheck();
    }

    /**
     * Only a disconnect cancels the timeout; state is not reset here.
     */
    public void onError(int errorCode, boolean needStop) {
        if (mCallBack != null) {
            mCallBack.onFail(errorCode);
        }

        if (errorCode == ERROR_BLUE_DISCONNECT) {
            removeTimeOutRunnable();
        }
        if (needStop) {
            stopUpgrade();
        }
    }


    /**
     * A reply with no data loaded is stale, so the upgrade is stopped. Otherwise the timeout is
     * cancelled and the runnable reset before the result is handled.
     */
    public void onGroupCheck(ParserUtil.GroupCheckResult result) {
        if (mPackageInfo.getDataLength() == 0) {
            stopUpgrade();
            return;
        }
        removeTimeOutRunnable();
        mRunnable.reset();
        if (result.result == ParserUtil.GroupCheckResult.Result.SUCCESS) {
            mPackageInfo.setIndex(mPackageInfo.getIndex() + 1);
            pushData();
            // Progress is taken from the already advanced index: finishing group 1 of 4 moves the
            // index to 2 and reports 50.
            int progress = (int) ((float) mPackageInfo.getIndex() / (float) mPackageInfo.getTotalGroup() * 100);
            if (mCallBack != null) {
                mCallBack.onProgress(progress);
            }
        } else if (result.result == ParserUtil.GroupCheckResult.Result.RE_TRY_TRANSPORT) {
            reSend(result.transport.count, result.transport.retryIds);
        } else if (result.result == ParserUtil.GroupCheckResult.Result.UPGRADE_SUCCESS) {
            // The device has taken the whole image, so no further group is pushed.
            return;
        } else {
            // Any other result reports code 1 and stops.
            onError(1, true);
        }
    }

    /**
     * Resend rounds run while the counter is 0 to 3, so the fifth call reports code 2 and calls
     * onFailSendMax.
     */
    private void reSend(final int count, final List<Integer> retryIds) {
        if (mRepeatFailCount > mMaxRepeatFailCount) {
            if (mCallBack != null) {
                mCallBack.onFail(2);
            }
            onFailSendMax();
            return;
        }
        HandlerUtil.postDelayed(() -> {
            // Guards the division by packageCount and drops rounds that arrive after a reset.
            if (mPackageInfo.getPackageCount() == 0 || mSendingByte.size() == 0) {
                return;
            }
            if (retryIds.size() > 0) {
                // jump to the group that holds the first packet to resend
                Integer firstId = retryIds.get(0);
                if (firstId == null || firstId < 0) {
                    return;
                }
                // Retry ids count from zero. With packageCount 4, id 5 gives reTry 6 and group 2,
                // and id 7 gives reTry 8, an exact multiple, so it is also group 2.
                int reTry = firstId + 1;
                boolean maxPackage = reTry % mPackageInfo.getPackageCount() == 0;
                int max = reTry / mPackageInfo.getPackageCount() + (maxPackage ? 0 : 1);
                mPackageInfo.setIndex(max);
                mSendingByte = mPackageInfo.getNext();
            }
            logger.i("存在重传数据" + count + "个包");
            for (Integer retryId : retryIds) {
                if (retryId == null || retryId < 0) {
                    continue;
                }
                // This is the position within the group, so with packageCount 4 id 5 maps to index
                // 1, the second packet.
                int index = retryId % mPackageInfo.getPackageCount();
                // A short last group can hold fewer packets than packageCount.
                if (index >= mSendingByte.size()) {
                    logger.d("重新发送的包 大于该包索引....");
                    continue;
                }
                int currentIndex = mPackageInfo.getIndex();
                double progress = currentIndex / (double) mPackageInfo.getTotalGroup();
                progress = mPackageInfo.getTotalGroup() == 0 ? 0 : progress;
                progress = progress * 100;
                logger.i("组校验重传包正在发送第:" + currentIndex + "组 " + "总共" + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % " + "包数量:" + mSendingByte.size());
                sendData(mSendingByte.get(index), true);
            }
            startGroupCheck();
            // The counter rises only after a round has run.
            mRepeatFailCount++;
        }, DELAY_REPEAT);
    }


    /**
     * State is cleared and the notification command is sent first. The callback hears the result
     * after DELAY_REPEAT, and any non-success result is reported as -1.
     */
    public void onUpgradeResult(ParserUtil.UpgradeResult result) {
        reset();
        CMD_UPGRADE_NOTIFICATION();
        HandlerUtil.postDelayed(() -> {
            if (result.result == ParserUtil.UpgradeResult.Result.SUCCESSFUL) {
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.onFail(-1);
                }
            }
        }, DELAY_REPEAT);
    }

    /**
     * The device reports the file length it holds and how many packets it already has. A different
     * length means another image, so the upgrade stops with ERROR_DATA_INCORRECT.
     */
    public void onUpgradeStatus(ParserUtil.UpgradeStatus status) {
        int length = status.upgradeInfo.fileLength;
        if (mPackageInfo.getDataLength() != length) {
            logger.d("当前数据包与后台收到的数据包长度不一致,停止升级....");
            onError(ERROR_DATA_INCORRECT, true);
            return;
        }

        int startIndex = status.upgradeInfo.groupCount;
        // Negative offsets and non-positive sizes cannot be resumed, so the device is stopped and
        // local state is cleared.
        if (startIndex < 0 || status.upgradeInfo.maxSendLength <= 0 || status.upgradeInfo.groupPackageCount <= 0) {
            stopUpgrade();
            reset();
            return;
        }
        mPackageInfo.setMaxSendLen(status.upgradeInfo.maxSendLength);
        mPackageInfo.setDataLength(status.upgradeInfo.fileLength);
        mPackageInfo.setFileType(status.upgradeInfo.fileType);
        mPackageInfo.setPackageCount(status.upgradeInfo.groupPackageCount);
        // Example with packageCount 4: an offset of 6 resumes group 2, and an offset of 8 resumes
        // group 3.
        int index = startIndex / mPackageInfo.getPackageCount() + 1;
        mPackageInfo.setIndex(index);

        logger.d("继续上一次发送的索引:" + index);
        mSendingByte = mPackageInfo.getNext();

        // Example with packageCount 4: startIndex 6 gives 2, so sending restarts at the second
        // packet of the group; startIndex 8 gives 0, mapped to 1, so the whole next group is sent.
        int resendPackageIndex = startIndex % mPackageInfo.getPackageCount();
        resendPackageIndex = resendPackageIndex == 0 ? 1 : resendPackageIndex;
        // Stops when the group lies past the end of the image or the start position lies past its
        // packets.
        if (mSendingByte.isEmpty() || resendPackageIndex > mSendingByte.size()) {
            stopUpgrade();
            reset();
            return;
        }

        int packageLimit = Math.min(mPackageInfo.getPackageCount(), mSendingByte.size());
        // Sends from the start position to the end of the group, bounded by the real packet count
        // of a short last group.
        for (int i = resendPackageIndex - 1; i < packageLimit; i++) {
            logger.d("开始重发第:" + index + " 第 " + i + " 小包");
            sendData(mSendingByte.get(i), true);
        }
        startGroupCheck();
    }


    /**
     * The timeout is armed only after the check request, and neither happens while disconnected.
     */
    public void startGroupCheck() {
        if (!isConnected()) {
            return;
        }
        CMD_GROUP_CHECK();
        postTimeOutRunnable();
    }

    /**
     * Clearing isResume lets the next resume query the device again.
     */
    public void reset() {
        mPackageInfo.reset();
        mRepeatFailCount = 0;
        mSendingByte = new ArrayList<>();
        isResume = false;
    }

    /**
     * Without loaded data the upgrade is stopped. With data, status is always requested while the
     * packet count is unknown, but only on the first call after a reset once it is known.
     */
    public void resume() {
        if (mPackageInfo.getDataLength() > 0) {
            if (mPackageInfo.getPackageCount() == 0) {
                CMD_UPGRADE_STATUS();
            } else {
                if (!isResume) {
                    isResume = true;
                    CMD_UPGRADE_STATUS();
                }
            }
        } else {
            stopUpgrade();
        }
    }

    /**
     * send a event bus to notify the upgrade status done
     *
     * @param result upgrade result
     */
    private void buildUpgradeResult(ParserUtil.UpgradeResult result) {
        new ZycxEventMessage.Builder<>().remark(Type.G9.UPGRADE_RESULT).value(result).build().post2EventBus();
    }

    /**
     * The failure goes out on the event bus, not through mCallBack.
     */
    private void buildFailedResult() {
        ParserUtil.UpgradeResult result = new ParserUtil.UpgradeResult();
        result.result = ParserUtil.UpgradeResult.Result.FAILED;
        buildUpgradeResult(result);
    }

}
