/*
 * Relays the seven OTA protocol events to every registered OtaStatusCallBack. Each method logs its
 * arguments on the calling thread, then posts one runnable. That runnable copies the callback list
 * and calls the same method with the same arguments on the main thread. No hasCallBack check is
 * made, so a runnable is posted even when nothing is registered.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.base.callback.biz.OtaStatusCallBack;

/**
 * ota状态监听
 */
public class OtaStatusListener extends BaseListener<OtaStatusCallBack> implements OtaStatusCallBack {
    @Override
    public void onSubcontractingInfoExchange(int maxSendLen, int maxReceiveLen) {
        logger.d(this + " onSubcontractingInfoExchange, maxSendLen ", maxSendLen, " maxReceiveLen ", maxReceiveLen);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onSubcontractingInfoExchange(maxSendLen, maxReceiveLen);
            }
        });
    }

    @Override
    public void onStartUpgrade(int maxLen, int pkg, int timeOut) {
        logger.d(this + " onStartUpgrade, maxLen ", maxLen, " pkg ", pkg, " timeOut", timeOut);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onStartUpgrade(maxLen, pkg, timeOut);
            }
        });

    }

    @Override
    public void onStopUpgrade(int result) {
        logger.d(this + " onStopUpgrade, result ", result);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onStopUpgrade(result);
            }
        });
    }

    @Override
    public void onGroupCheck(int result, int reGroup, int[] crc) {
        // Only the crc length is logged, and a null array logs as 0. The array itself, null or
        // not, reaches every callback as the same reference, so a callback that changes it affects
        // the callbacks after it.
        logger.d(this + " onGroupCheck, status ", result, " rePkgNum ", reGroup, " list", crc != null ? crc.length : 0);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onGroupCheck(result, reGroup, crc);
            }
        });
    }

    @Override
    public void onUpgradeNotification(int result, int running, int group) {
        // The log tags running as fileType and group as fileLen. Callbacks still get result,
        // running and group in their declared order.
        logger.d(this + " onUpgradeNotification, result ", result, " fileType ", running, " fileLen", group);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onUpgradeNotification(result, running, group);
            }
        });
    }

    @Override
    public void onUpgradeStatus(int status) {
        // The status int goes out unchanged in the version parameter, with no conversion here.
        logger.d(this + " onUpgradeStatus, status ", status);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onUpgradeStatus(status);
            }
        });
    }

    @Override
    public void onUpgradeChanged(int maxLen, int packageCount, int startIndex, int dataLength) {
        // All four ints pass straight through. This listener does not filter on the packet kind
        // that the interface notes mention.
        logger.d(this + " onUpgradeChanged, maxLen ", maxLen, " packageCount ", packageCount, " startIndex ", startIndex, " dataLength ", dataLength);
        postOnMainThread(() -> {
            for (OtaStatusCallBack callback : getCopyList()) {
                callback.onUpgradeChanged(maxLen, packageCount, startIndex, dataLength);
            }
        });

    }

    @Override
    public String getName() {
        return "ota状态监听接口";
    }
}
