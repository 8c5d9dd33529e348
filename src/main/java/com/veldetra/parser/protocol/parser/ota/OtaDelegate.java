/*
 * Drives a grouped OTA firmware transfer over a transport that a subclass supplies. After
 * setPackageInfo stores the image, device replies arrive through the on... methods, and the class
 * answers with the abstract CMD_ commands and sendData. The image is counted as packets of maxSend
 * bytes grouped subSize at a time. Each group is sent, then a group check is requested and a
 * timeout runnable is armed. Check results either advance to the next group, resend listed
 * packets, or end the upgrade. A resume path exchanges packet sizes again and continues from the
 * offset the device reports. Shared state lives in mPackageInfo, mSendingByte and the retry
 * counters.
 */
package com.veldetra.parser.protocol.parser.ota;

import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OtaDelegate {


    /**
     * 蓝牙断开连接
     */
    public static final int ERROR_BLUE_DISCONNECT = -1;

    /**
     * 原数据长度与最终数据长度不匹配
     */
    public static final int ERROR_DATA_VALUE = -2;

    /**
     * 数据包不正确
     */
    public static final int ERROR_DATA_INCORRECT = -3;

    /**
     * 其他错误
     */
    public static final int ERROR_OTHER = 4;

    /**
     * ota 回调
     */
    private OtaUpdateCallBack mCallBack;

    private LogUtil.Logger logger = LogUtil.Logger.getLogger(OtaDelegate.class);

    /**
     * When true, the packet length follows the device's maxSend alone; otherwise it is capped by
     * the stored MTU in getMin.
     */
    private boolean isSppChannel = false;

    /**
     * 检验超时包重传次数
     */
    private int mRepeatFailCount = 0;

    /**
     * reSend gives up once mRepeatFailCount exceeds this, so a group gets up to four resend rounds
     * before onFailSendMax.
     */
    private final int mMaxRepeatFailCount = 3;

    /**
     * Delay in milliseconds before a requested resend is carried out.
     */
    private final long DELAY_REPEAT = 1500;


    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to the new GroupCheckTimeOutRunnable.
     */
    final GroupCheckTimeOutRunnable.CallBack mGroupTimeOutRunnable = new GroupCheckTimeOutRunnable.CallBack() {
        @Override
        public void onTimeOutInterval() {
            // Drops any pending timer before resending; startGroupCheck below arms a fresh one.
            HandlerUtil.removeRunnable(mRunnable);
            if (!isConnected()) {
                return;
            }
            if (mSendingByte != null) {
                int index = mPackageInfo.getIndex();
                double progress = (double) index / (double) mPackageInfo.getTotalGroup() * 100;
                logger.i("组校验超时正在发送第:" + index + "组 总共" + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % 包数量:" + mSendingByte.size());
                // A timeout carries no list of missing packets, so the whole current group is sent
                // again.
                for (byte[] bytes : mSendingByte) {
                    sendData(bytes, true);
                }
                startGroupCheck();
            }
        }

        @Override
        public void onTimeOutMax() {
            // Once the timeout count is used up, the listener gets code 100 and the upgrade is
            // stopped.
            onError(100, true);
        }
    };

    /**
     * Holds the image, the packet and group geometry, and the 1-based current group index; index 0
     * means no group has been sent yet.
     */
    private PackageInfo mPackageInfo = new PackageInfo();

    /**
     * Packets of the group currently in flight, kept so that timeouts and resend requests can send
     * them again.
     */
    private List<byte[]> mSendingByte = new ArrayList<>();
    private GroupCheckTimeOutRunnable mRunnable;

    public OtaDelegate() {
        this(false);
    }

    public OtaDelegate(boolean isSppChannel) {
        super();
        this.isSppChannel = isSppChannel;
        mRunnable = new GroupCheckTimeOutRunnable(mGroupTimeOutRunnable);
    }

    /**
     * Removing first keeps only one timeout pending. From the last group on, the longer wait is
     * used: with 5 groups, index 5 waits 15 s and index 4 waits 10 s.
     */
    public void postTimeOutRunnable() {
        HandlerUtil.removeRunnable(mRunnable);
        if (mPackageInfo.getIndex() >= mPackageInfo.getTotalGroup()) {
            HandlerUtil.postDelayed(mRunnable, GroupCheckTimeOutRunnable.LARGE_DELAY_MILLS);
        } else {
            HandlerUtil.postDelayed(mRunnable, GroupCheckTimeOutRunnable.DELAY_MILLS);
        }
    }

    public void removeTimeOutRunnable() {
        HandlerUtil.removeRunnable(mRunnable);
    }

    public void setCallBack(OtaUpdateCallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * Must be called first
     */
    public void setPackageInfo(byte[] data, int type) {
        // The length is stored separately, and most handlers treat a length of 0 as no image
        // loaded.
        mPackageInfo.setData(data);
        mPackageInfo.setFileType(type);
        mPackageInfo.setDataLength(data.length);
    }

    /**
     * 是否已经同步文件
     */
    public boolean isSync() {
        return mPackageInfo.getDataLength() > 0;
    }

    /**
     * 分包信息交换
     * 注意：本协议中“数据包大小”指的是设备实际收到的组大小，即收到一组数据后进行合包操作，最终的数据包大小。（等同于MTU大小）**
     */
    public void onSubcontractingInfoExchange(int sendLen, int receiveLen) {

        // A positive index means a transfer already ran, so this reply belongs to a resume: good
        // sizes lead to an upgrade-status query instead of a fresh start.
        if (mPackageInfo.getIndex() > 0) {
            //续传
            if (sendLen > 20 && receiveLen > 20) {
                CMD_UPGRADE_STATUS();
                mRepeatLengthFailCount = 0;
                isResume = false;
            } else {
                // Sizes of 20 bytes or less are retried every 2 s up to three times, and the
                // fourth bad reply stops the upgrade.
                if (mRepeatLengthFailCount >= 3) {
                    stopUpgrade();
                } else {
                    mRepeatLengthFailCount++;
                    HandlerUtil.postDelayed(this::CMD_SUBCONTRACTING_INFO_EXCHANGE, 2 * 1000);
                }
            }
            return;
        }

        //如果没有传同步文件的话，直接返回
        if (mPackageInfo.getDataLength() == 0) {
            return;
        }


        // Both sizes must exceed 20 bytes before they are stored and the device is asked to start
        // with the file type and full length.
        if (sendLen > 20 && receiveLen > 20) {
            mRepeatLengthFailCount = 0;
            mPackageInfo.setMaxSendLen(sendLen);
            mPackageInfo.setMaxReceiveLen(receiveLen);
            CMD_START_UPGRADE(mPackageInfo.getFileType(), mPackageInfo.getDataLength());
        } else {
            if (mRepeatLengthFailCount >= 3) {
                stopUpgrade();
            } else {
                mRepeatLengthFailCount++;
                //重试，每隔2S
                HandlerUtil.postDelayed(this::CMD_SUBCONTRACTING_INFO_EXCHANGE, 2 * 1000);
            }
        }
    }

    /**
     * 开始升级
     *
     * @param maxSend 发送单小包最大的字节长度
     * @param subSize 发送的子组数量
     */
    public void onStartUpgrade(int maxSend, int subSize, int type) {
        // Geometry must be filled before pushData reads group index 1 from it.
        fillPackageInfo(maxSend, subSize);
        if (mCallBack != null) {
            mCallBack.onStart();
        }
        mPackageInfo.setIndex(1);
        pushData();
    }

    /**
     * 初始化包信息信息
     *
     * @param maxSend 发送单小包最大的字节长度
     * @param subSize 发送的子组数量
     */
    private void fillPackageInfo(int maxSend, int subSize) {
        int dataLength = mPackageInfo.getDataLength();
        // groupLen is capped by getMin, while the packet counts below divide by maxSend itself.
        mPackageInfo.setGroupLen(getMin(SDKLocalData.getInstance().getMtu(), maxSend));
        mPackageInfo.setPackageCount(subSize);
        // Example: 1000 bytes with maxSend 240 gives 4 packets and remainder 40, so lastLen is 40
        // and total is 5. With subSize 2, 5 % 2 != 0, so there are 3 groups and the last holds one
        // packet.
        int total = dataLength / maxSend;
        int i = dataLength % maxSend;
        int lastLen = i != 0 ? i : maxSend;
        if (i != 0) {
            total++;
        }
        int group = total % subSize != 0 ? (total / subSize) + 1 : (total / subSize);
        mPackageInfo.setTotalGroup(group);
        mPackageInfo.setLastLen(lastLen);
        mPackageInfo.setTotalPkg(total);
        mPackageInfo.setTotalGroup(group);
        logger.d(mPackageInfo);
    }


    public void onStopUpgrade(int type) {
        // Type 1 stops only when an image is loaded; any other type clears local state without
        // calling stopUpgrade.
        if (type == 1) { //发送取消升级成功
            if (mPackageInfo.getData().length > 0) {
                stopUpgrade();
            }
        } else {
            reset();
        }
    }


    /**
     * 推送数据
     */
    private void pushData() {
        // Nothing is sent or armed while disconnected, and the group index is kept for a later
        // resume.
        if (!isConnected()) {
            return;
        }
        // Each newly pushed group starts with a fresh resend budget.
        mRepeatFailCount = 0;
        int index = mPackageInfo.getIndex();
        double progress = (double) index / (double) mPackageInfo.getTotalGroup() * 100;
        mSendingByte = mPackageInfo.getNext();
        logger.i("当前正在发送第:" + index + "组 总共" + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % 包数量:" + mSendingByte.size());
        // An empty group ends pushing without arming a group check.
        if (mSendingByte.isEmpty()) {
            return;
        }
        for (byte[] bytes : mSendingByte) {
            sendData(bytes, true);
        }
        startGroupCheck();
    }


    public abstract void sendData(byte[] data);


    /**
     * Transport hooks the subclass supplies; every send in this class uses this isOta overload.
     */
    public abstract void sendData(byte[] data, boolean isOta);

    /**
     * isUpgraded decides whether stopUpgrade also runs; a disconnect additionally cancels the
     * timeout runnable.
     */
    public void onError(int error, boolean isUpgraded) {
        if (mCallBack != null) {
            mCallBack.onFail(error);
        }
        if (error == ERROR_BLUE_DISCONNECT) {
            removeTimeOutRunnable();
        }
        if (isUpgraded) {
            stopUpgrade();
        }
    }


    public void onGroupCheck(int status, int sendGroupPackageCount, int[] packageIndex) {
        // With no image loaded, any check result stops the upgrade.
        if (mPackageInfo.getDataLength() == 0) {
            stopUpgrade();
            return;
        }
        // Every reply cancels the pending timeout and restarts its count, so only consecutive
        // silences reach the maximum.
        removeTimeOutRunnable();
        mRunnable.reset();
        logger.d("组校验结果:  status:" + status + " rePkg:" + sendGroupPackageCount + " list:" + packageIndex);
        switch (status) {
            case 0://执行以下其他操作 如APP可继续发送数据包
                mPackageInfo.setIndex(mPackageInfo.getIndex() + 1);
                pushData();
                // Progress uses the new index: moving to group 2 of 4 reports 50.
                int i = (int) ((float) mPackageInfo.getIndex() / (float) mPackageInfo.getTotalGroup() * 100);
                if (mCallBack != null) {
                    mCallBack.onProgress(i);
                }
                break;
            case 1://校验和计算成功,无异常
                logger.i("升级完成");
                // Success clears package info here, and no listener callback fires from this
                // branch.
                mPackageInfo.reset();
                break;
            case 2://超时未收到回执数据包
                logger.i("超过最大次数");
                // Statuses 2, 3, 4 and unknown values pass the status itself as the error code and
                // stop the upgrade.
                onError(status, true);
                break;
            case 3://接收到的校验和不一致
                logger.i("无升级过程");
                onError(status, true);
                break;
            case 4://无升级过程
                logger.i("其他");
                onError(status, true);
                break;
            case 5:
                //存在重传数据包	将后面对应长度的包重新发送一次
                reSend(sendGroupPackageCount, packageIndex);
                break;
            default:
                logger.i("其他");
                onError(status, true);
        }
    }

    /**
     * 重传
     */
    private void reSend(int sendGroupPackageCount, int[] packageIndex) {
        if (mRepeatFailCount > mMaxRepeatFailCount) {
            if (mCallBack != null) {
                mCallBack.onFail(2);
            }
            onFailSendMax();
            return;
        }
        HandlerUtil.postDelayed(() -> {
            // Checked again after the delay, because a reset in the meantime empties the group.
            if (mPackageInfo.getPackageCount() == 0 || mSendingByte.size() == 0) {
                return;
            }
            if (packageIndex.length > 0) {
                // The first listed index, made 1-based, picks the group by ceiling division. With
                // 4 packets per group, index 7 becomes 8 and gives group 2, while index 8 becomes
                // 9 and gives group 3.
                int firstIndex = packageIndex[0] + 1;
                boolean isLastItem = (firstIndex % mPackageInfo.getPackageCount() == 0);
                int group = (firstIndex / mPackageInfo.getPackageCount()) + ((isLastItem) ? 0 : 1);
                mPackageInfo.setIndex(group);//第几组
                mSendingByte = mPackageInfo.getNext();
            }

            logger.i("存在重传数据" + sendGroupPackageCount + "个包");
            for (int i : packageIndex) {
                // Each listed index is placed in the group chosen from the first one by its
                // remainder, and positions past that group's end are skipped.
                int index = i % mPackageInfo.getPackageCount();//第几组中的一包
                if (index >= mSendingByte.size()) {
                    logger.d("重新发送的包 大于该包索引....");
                    continue;
                }
                int groupIndex = mPackageInfo.getIndex();
                double progress = (double) groupIndex / (double) mPackageInfo.getTotalGroup() * 100;
                logger.i("组校验重传包正在发送第:" + groupIndex + "组 总共"
                        + mPackageInfo.getTotalGroup() + " 组进度：" + progress + " % 包数量:" + mSendingByte.size());
                byte[] bytes = mSendingByte.get(index);
                sendData(bytes, true);
            }
            startGroupCheck();
            // The round is counted after sending, so the check at the top can stop at the limit.
            mRepeatFailCount++;
        }, DELAY_REPEAT);
    }


    /**
     * State is cleared and the notification acknowledged at once. The listener hears the result
     * 1.5 s later: onSuccess for resultype 0, otherwise onFail with resultype.
     */
    public void onUpgradeNotication(int resultype, int resourceId, int resultzt) {
        reset();
        CMD_UPGRADE_NOTIFICATION();
        HandlerUtil.postDelayed(() -> {
            if (resultype == 0) {
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.onFail(resultype);
                }
            }
        }, 1500);
    }

    /**
     * 升级状态
     */
    public void onUpgradeStatus(int status) {
        logger.d("升级状态,result = " + status);
        // Only status 0 is handled. At index > 0 it is reported as failure 3 and state is reset;
        // otherwise packet sizes are exchanged to begin.
        if (status == 0) {
            //0:无升级过程（若status = 0时且本次设备已经进行过升级数据传输操作，
            // APP无需再次需发后台检测，APP可直接进行“分包信息交换”指令发送数据包）
            if (mPackageInfo.getIndex() > 0) {
                //0:异常结束 ota文件升级错误
                if (mCallBack != null) {
                    mCallBack.onFail(3);
                }
                reset();
            } else {
                CMD_SUBCONTRACTING_INFO_EXCHANGE();
            }
        }
    }

    /**
     * 续传中
     */
    private boolean isResume = false;

    public void onUpgradeChanged(int maxSend, int subSize, int offsite, int allSize) {
        logger.d("本次更新数据长度为:" + mPackageInfo.getDataLength());
        // The device offset becomes a 1-based group: subSize 4 and offset 9 give group 3, and
        // subSize 0 gives 0.
        int index = subSize == 0 ? 0 : offsite / subSize + 1;
        logger.d(mPackageInfo);
        // Resuming needs the device's total length to match the loaded image; otherwise the
        // upgrade stops with ERROR_DATA_INCORRECT.
        if (mPackageInfo.getDataLength() != allSize) {
            logger.d("当前数据包与后台收到的数据包长度不一致,停止升级....");
            onError(ERROR_DATA_INCORRECT, true);
        } else {
            logger.d("继续上一次发送的索引:" + index);
            mPackageInfo.setPackageCount(subSize);
            mPackageInfo.setGroupLen(getMin(SDKLocalData.getInstance().getMtu(), maxSend));
            mPackageInfo.setIndex(index);
            // Zero packets per group leaves no geometry to resume from, so the transfer is
            // restarted from the beginning.
            if (mPackageInfo.getPackageCount() == 0) {
                CMD_START_UPGRADE(mPackageInfo.getFileType(), mPackageInfo.getDataLength());
            } else {
                mSendingByte = mPackageInfo.getNext();
                // Position within the group, with 0 treated as 1: with subSize 4, offset 10
                // resumes at packet index 1, and offsets 8 and 9 both resume at index 0.
                int pos = offsite % mPackageInfo.getPackageCount();
                pos = pos == 0 ? 1 : pos;
                // An empty group, or a start beyond its packets, cannot resume, so the upgrade is
                // stopped and local state cleared.
                if (mSendingByte.isEmpty() || pos > mSendingByte.size()) {
                    stopUpgrade();
                    reset();
                    return;
                }
                // The last group may hold fewer packets than packageCount (as in ota/zycx OtaDelegate).
                for (int i = pos - 1; i < Math.min(mPackageInfo.getPackageCount(), mSendingByte.size()); i++) {
                    logger.d("开始重发第:" + index + " 第 " + i + " 小包");
                    sendData(mSendingByte.get(i), true);
                }
                startGroupCheck();
            }
        }
    }


    /**
     * 校验数据是否传过去了
     */
    public void startGroupCheck() {
        // Both the check command and its timeout are skipped while disconnected.
        if (!isConnected()) {
            return;
        }
        CMD_GROUP_CHECK();
        postTimeOutRunnable();
    }

    public abstract void CMD_GROUP_CHECK();

    /**
     * Clears transfer state and the timer but keeps the listener and the channel type.
     */
    public void reset() {
        mPackageInfo.reset();
        mRepeatFailCount = 0;
        mSendingByte = new ArrayList<>();
        isResume = false;
        removeTimeOutRunnable();
        mRunnable.reset();
    }

    abstract boolean isConnected();

    /**
     * SPP links ignore the MTU; otherwise, for example, MTU 185 and maxSend 240 give 185.
     */
    private int getMin(int mtu, int maxSend) {
        if (isSppChannel) {
            return maxSend;
        }
        return Math.min(mtu, maxSend);
    }

    public abstract void CMD_START_UPGRADE(int fileType, int length);

    public abstract void onFailSendMax();

    /**
     * Once the geometry is known, further calls are ignored until a good exchange reply clears
     * isResume. Without geometry, every call sends the exchange again, and with no image the
     * upgrade is stopped.
     */
    public void resume() {
        if (mPackageInfo.getDataLength() > 0) {
            if (mPackageInfo.getPackageCount() == 0) {
                CMD_SUBCONTRACTING_INFO_EXCHANGE();
            } else if (!isResume) {
                isResume = true;
                CMD_SUBCONTRACTING_INFO_EXCHANGE();
            }
        } else {
            stopUpgrade();
        }
    }
    /**
     * Counts consecutive size-exchange replies of 20 bytes or less and is cleared by a good reply.
     */
    private int mRepeatLengthFailCount = 0;

    public abstract void stopUpgrade();

    public abstract void CMD_SUBCONTRACTING_INFO_EXCHANGE();

    public abstract void CMD_UPGRADE_STATUS();

    public abstract void CMD_UPGRADE_NOTIFICATION();
}
