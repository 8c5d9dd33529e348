/*
 * Drives a firmware update over one of two links: the BLE connection passed to the constructor or,
 * for type 7 packages whose device is paired, an SPP link wrapped in SppOtaDelegate.
 * startOtaUpgrade picks the delegate and checks both the link and the package. It then registers
 * mOtaCallBack for parsed device replies and schedules an upgrade-status query. mOtaCallBack
 * forwards each reply to whichever delegate is active. That delegate's CMD_ hooks, implemented
 * here per link, send the next command directly or schedule it through a main-looper Handler into
 * otaUpgrade. reset unregisters the listener and clears the delegate.
 */
package com.veldetra.parser.protocol.parser.ota;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.callback.biz.OtaStatusCallBack;
import com.veldetra.base.callback.listener.OtaStatusListener;
import com.veldetra.base.wrapper.OtaCmdWrapper;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.parser.protocol.parser.spp.ISppDelegate;
import com.veldetra.parser.protocol.parser.spp.SppDelegate;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.util.LogUtil;

public class OtaUpdate implements IOta {

    /**
     * Message codes handled by otaUpgrade; each is posted with a delay through sendMessage, except
     * on the SPP stop path, which calls otaUpgrade directly.
     */
    private static final int WHAT_EXCHANGE = 0;
    private static final int WHAT_STOP_UPGRADE = 2;
    private static final int WHAT_UPGRADE_STATUS = 4;
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(OtaUpdate.class);
    /**
     * Runs on the main looper, so every delayed command is built and written on the main thread;
     * msg.what is one of the WHAT_ codes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            otaUpgrade(msg.what);
        }
    };
    private BluetoothConnection connection;
    /**
     * True while mOtaCallBack is registered with the event parser; it stops a restart from
     * registering twice and lets reset unregister only once.
     */
    private boolean isOtaUpgradeStatus;
    private OtaUpdateCallBack mOtaUpdateCallBack;
    /**
     * The active link delegate: bleOtaDelegate by default, replaced by a new SppOtaDelegate for
     * type 7 packages; mOtaCallBack and otaUpgrade read this field on every call, so they act on
     * whatever it holds at that moment.
     */
    private OtaDelegate mDelegate;
    //Ble
    private final OtaDelegate bleOtaDelegate = new OtaDelegate() {
        @Override
        boolean isConnected() {
            return OtaUpdate.this.isConnected();
        }

        @Override
        public void sendData(byte[] data) {
            sendData(data, false);
        }

        @Override
        public void sendData(byte[] data, boolean isUpgrade) {
            // Upgrade payloads are wrapped by OtaCmdWrapper.upgradeData and followed by a 10 ms
            // sleep that paces consecutive packets and blocks the calling thread; commands already
            // built by OtaCmdWrapper are sent unchanged.
            if (isUpgrade) {
                connection.send(OtaCmdWrapper.upgradeData(data));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                connection.send(data);
            }
        }

        @Override
        public void onFailSendMax() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_GROUP_CHECK() {
            this.sendData(OtaCmdWrapper.groupCheck().getData());
        }

        @Override
        public void CMD_UPGRADE_STATUS() {
            sendMessage(OtaUpdate.WHAT_UPGRADE_STATUS, 500);
        }

        @Override
        public void CMD_START_UPGRADE(int type, int len) {
            // The current BLE MTU is offered as the largest length this side can receive.
            int maxReceiveLen = connection.connection().getMtu();
            this.sendData(OtaCmdWrapper.startUpgrade(type, len, maxReceiveLen).getData());
        }

        @Override
        public void CMD_SUBCONTRACTING_INFO_EXCHANGE() {
            sendMessage(OtaUpdate.WHAT_EXCHANGE, 500);
        }

        @Override
        public void stopUpgrade() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_UPGRADE_NOTIFICATION() {
            // Resets before sending, so the listener is already unregistered when the notification
            // goes out; the SPP version reverses this order because its reset releases the link.
            OtaUpdate.this.reset();
            this.sendData(OtaCmdWrapper.upgradeNotification().getData());
        }
    };
    /**
     * Receives replies parsed by EventParseHandler while registered, from startOtaUpgrade until
     * reset, and hands each one to the current mDelegate.
     */
    private final OtaStatusCallBack mOtaCallBack = new OtaStatusCallBack() {
        @Override
        public void onSubcontractingInfoExchange(int maxSendLen, int maxReceiveLen) {
            logger.d("分包信息交互,maxSendLen = " + maxSendLen + ",maxReceiveLen = " + maxReceiveLen);
            // SPP start-upgrade commands use maxLen, so the device's maxSendLen is stored before
            // the delegate handles the exchange.
            if (mDelegate instanceof SppOtaDelegate) {
                ((SppOtaDelegate) mDelegate).maxLen = maxSendLen;
            }
            mDelegate.onSubcontractingInfoExchange(maxSendLen, maxReceiveLen);
        }

        @Override
        public void onStartUpgrade(int status, int type, int groupLen) {
            logger.d("启动升级,maxLen = " + status + ",pkg = " + type + ",timeOut = " + groupLen);
            mDelegate.onStartUpgrade(status, type, groupLen);
        }

        @Override
        public void onStopUpgrade(int i) {
            logger.d("停止升级,result = " + i);
            mDelegate.onStopUpgrade(i);
        }

        @Override
        public void onGroupCheck(int type, int nextGroupIndex, int[] checksum) {
            mDelegate.onGroupCheck(type, nextGroupIndex, checksum);
        }

        @Override
        public void onUpgradeNotification(int i, int fileType, int fileLen) {
            logger.d("升级结果通知,result = " + i + ",fileType = " + fileType + ",fileLen = " + fileLen);
            mDelegate.onUpgradeNotication(i, fileType, fileLen);
        }

        @Override
        public void onUpgradeStatus(int status) {
            logger.d("更新状态:" + status);
            mDelegate.onUpgradeStatus(status);
        }

        @Override
        public void onUpgradeChanged(int maxLen, int packageCount, int nextIndex, int timeOut) {
            logger.d("当前正在升级,尝试继续升级");
            logger.d("上一次更新数据为: maxLen " + maxLen
                    + "  packagecount:" + packageCount
                    + "  startIndex:" + nextIndex
                    + " dataLength:" + timeOut);
            mDelegate.onUpgradeChanged(maxLen, packageCount, nextIndex, timeOut);
        }
    };

    /**
     * Starts on the BLE delegate; only startOtaUpgrade creates an SPP delegate.
     */
    public OtaUpdate(BluetoothConnection connection) {
        this.connection = connection;
        this.mDelegate = this.bleOtaDelegate;
    }

    @Override
    public boolean isUpgrading() {
        return mDelegate.isSync();
    }

    @Override
    public void resume() {
        mDelegate.resume();
    }

    /**
     * OTA 升级回调
     *
     * @param mOtaUpdateCallBack
     */
    @Override
    public void setOtaUpdateCallBack(OtaUpdateCallBack mOtaUpdateCallBack) {
        this.mOtaUpdateCallBack = mOtaUpdateCallBack;
    }

    private void registerOtaCallBack() {
        // Adds mOtaCallBack to the event parser's shared OtaStatusListener callbacks;
        // isOtaUpgradeStatus keeps this paired with unregisterOtaCallBack.
        EventParseHandler.getInstance().getBleCallBackManager().get(OtaStatusListener.class).addCallBack(mOtaCallBack);
    }

    private void unregisterOtaCallBack() {
        EventParseHandler.getInstance().getBleCallBackManager().get(OtaStatusListener.class).removeCallBack(mOtaCallBack);
    }

    private void sendMessage(int what, long time) {
        mHandler.sendEmptyMessageDelayed(what, time);
    }

    /**
     * 开始更新
     *
     * @param bean OTA升级所需参数 OTAData
     */
    @Override
    public void startOtaUpgrade(OtaBean bean) {
        // SPP is chosen only for type 7 when a paired device matches this connection's address. An
        // SPP delegate that is already connected is reused; otherwise a new one is created, and
        // its success callback re-enters this method. Every other case falls back to BLE.
        if (bean != null && bean.getType() == 7) {
            BluetoothDevice pairedDevice = PairedDeviceUtils.getPairedDevice(connection.connection().getAddress());
            if (pairedDevice != null) {
                if (!isSppDelegateConnected()) {
                    mDelegate = new SppOtaDelegate(pairedDevice, new SppDelegate.CallBack() {
                        @Override
                        public void onSppConnectSuccess() {
                            // If the SPP delegate now reports connected, re-entry keeps it and
                            // continues past the connect step; the read thread starts only after
                            // that call returns.
                            startOtaUpgrade(bean);
                            if (mDelegate instanceof SppOtaDelegate) {
                                ((SppOtaDelegate) mDelegate).mDelegate.startReadThread();
                            }
                        }

                        @Override
                        public void onSppConnectFail() {
                            logger.e("设备未连接，升级失败");
                            mDelegate.onError(-1, true);
                            // Also broadcasts a stop with result -1 through the OtaStatusListener
                            // callbacks, which reaches mOtaCallBack if it is registered.
                            EventParseHandler.getInstance().getBleCallBackManager().get(OtaStatusListener.class).onStopUpgrade(-1);
                        }
                    });
                }
            } else {
                mDelegate = bleOtaDelegate;
            }
        } else {
            mDelegate = bleOtaDelegate;
        }
        mDelegate.setCallBack(mOtaUpdateCallBack);
        // When the BLE link is not ready, the call reports error -1 with false as the second
        // argument (the SPP connect failure passes true) and sends nothing.
        if (mDelegate == bleOtaDelegate) {
            if (!connection.connection().isConnectedAndReady()) {
                logger.e("设备未连接，升级失败");
                mDelegate.onError(-1, false);
                return;
            }
        }
        if (mDelegate instanceof SppOtaDelegate) {
            SppOtaDelegate delegate = ((SppOtaDelegate) mDelegate);
            // Opens the SPP link and returns; onSppConnectSuccess restarts this method once the
            // link is up.
            if (!delegate.mDelegate.isConnected()) {
                delegate.mDelegate.connect();
                return;
            }
        }

        // Package checks run only after a link is available, so a null bean while BLE is down
        // reports -1 rather than -2.
        if (bean == null) {
            logger.e("无数据");
            mDelegate.onError(-2, false);
            return;
        }
        if (bean.getValues() == null || bean.getValues().length == 0) {
            logger.e("无数据");
            mDelegate.onError(-2, false);
            return;
        }
        // When the delegate reports isSync(), the call resumes it and the new package is not
        // loaded.
        if (mDelegate.isSync()) {
            logger.e("正在更新中...");
            mDelegate.resume();
            return;
        }
        logger.d("开始升级.....");
        mDelegate.setPackageInfo(bean.getValues(), bean.getType());
        // Registered once per session; reset clears the flag so the next start registers again.
        if (!isOtaUpgradeStatus) {
            logger.d("注册监听.....");
            registerOtaCallBack();
            isOtaUpgradeStatus = true;
        }
        logger.d("开始查询升级状态");
        // The sequence opens with an upgrade-status query 500 ms later, and the reply arrives
        // through mOtaCallBack.onUpgradeStatus.
        sendMessage(OtaUpdate.WHAT_UPGRADE_STATUS, 500);
    }

    /**
     * 停止更新
     */
    @Override
    public void stopOtaUpgrade() {
        logger.d("取消OTA升级 stop");
        // On SPP, the stop command is written at once and reset waits 500 ms, because reset
        // releases the SPP link. On BLE, reset runs first, and the stop is queued 100 ms later
        // only if the link is ready.
        if (mDelegate instanceof SppOtaDelegate) {
            otaUpgrade(WHAT_STOP_UPGRADE);
            mHandler.postDelayed(this::reset, 500);
        } else {
            reset();
            if (connection.connection().isConnectedAndReady()) {
                sendMessage(OtaUpdate.WHAT_STOP_UPGRADE, 100);
            }
        }
    }


    private boolean isSppDelegateConnected() {
        if (!(mDelegate instanceof SppOtaDelegate)) {
            return false;
        }
        return ((SppOtaDelegate) mDelegate).mDelegate.isConnected();
    }


    /**
     * 发送指令
     *
     * @param what
     */
    private void otaUpgrade(int what) {
        switch (what) {
            case WHAT_EXCHANGE:
                logger.d("开始查询分包信息");
                // The send and receive fields of the exchange carry the same length: 900 bytes for
                // SPP, the current MTU for BLE.
                int maxLen;
                if (mDelegate instanceof SppOtaDelegate) {
                    maxLen = getSppLength();
                } else {
                    maxLen = connection.connection().getMtu();
                }
                mDelegate.sendData(OtaCmdWrapper.subcontractingInfoExchange(maxLen, maxLen).getData());
                break;
            case WHAT_STOP_UPGRADE:
                logger.d("停止升级...");
                mDelegate.sendData(OtaCmdWrapper.stopUpgrade().getData());
                break;
            case WHAT_UPGRADE_STATUS:
                logger.d("查询升级状态...");
                mDelegate.sendData(OtaCmdWrapper.upgradeStatus().getData());
                break;
        }
    }


    public boolean isConnected() {
        return connection.connection().isConnectedAndReady();
    }

    private void reset() {
        // Unregisters only when registered, so repeated resets leave the listener registry
        // untouched.
        if (isOtaUpgradeStatus) {
            unregisterOtaCallBack();
            logger.d("解除注册监听.....");
            isOtaUpgradeStatus = false;
        }
        // For SppOtaDelegate this also releases the SPP link.
        mDelegate.reset();
        this.logger.d("reset...");
    }

    /**
     * Fixed packet length offered for SPP in the info exchange.
     */
    private int getSppLength() {
        return 900;
    }

    /**
     * OtaDelegate for the SPP link: it writes through an SppDelegate instead of the BLE connection
     * and takes its start-upgrade length from maxLen.
     */
    private final class SppOtaDelegate extends OtaDelegate {
        /**
         * Set from the device's maxSendLen in onSubcontractingInfoExchange; it stays 0 until that
         * reply arrives.
         */
        public int maxLen;
        private ISppDelegate mDelegate;

        public SppOtaDelegate(BluetoothDevice device, SppDelegate.CallBack back) {
            super(true);
            mDelegate = new SppDelegate(device, back);
        }

        @Override
        boolean isConnected() {
            // Delegates to OtaUpdate.isConnected, which reports the BLE connection's readiness;
            // the SPP link state is read through mDelegate.isConnected() elsewhere in this class.
            return OtaUpdate.this.isConnected();
        }

        @Override
        public void sendData(byte[] data) {
            this.sendData(data, false);
        }

        @Override
        public void sendData(byte[] data, boolean isUpgrade) {
            if (isUpgrade) {
                mDelegate.writeByte(OtaCmdWrapper.upgradeData(data).getData());
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mDelegate.writeByte(data);
            }
        }

        @Override
        public void onFailSendMax() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_GROUP_CHECK() {
            mDelegate.writeByte(OtaCmdWrapper.groupCheck().getData());
        }

        @Override
        public void CMD_UPGRADE_STATUS() {
            sendMessage(OtaUpdate.WHAT_UPGRADE_STATUS, 500);
        }

        @Override
        public void CMD_START_UPGRADE(int type, int len) {
            // Uses maxLen from the exchange reply rather than an MTU.
            mDelegate.writeByte(OtaCmdWrapper.startUpgrade(type, len, maxLen).getData());
        }

        @Override
        public void CMD_SUBCONTRACTING_INFO_EXCHANGE() {
            sendMessage(OtaUpdate.WHAT_EXCHANGE, 500);
        }

        @Override
        public void stopUpgrade() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_UPGRADE_NOTIFICATION() {
            // Written before reset, because reset releases the SPP link.
            mDelegate.writeByte(OtaCmdWrapper.upgradeNotification().getData());
            OtaUpdate.this.reset();
        }

        @Override
        public void reset() {
            // Clears the base delegate state first, then releases the SPP link.
            super.reset();
            mDelegate.release();
        }
    }
}
