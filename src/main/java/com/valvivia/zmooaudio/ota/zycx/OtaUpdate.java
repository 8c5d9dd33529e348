/*
 * Drives a firmware upgrade over one of two transports: the BLE connection given to the
 * constructor, or an SPP socket to the paired device. The transport is chosen on each start from
 * whether the device's function list reports SPP protocol support, and the active one is held in
 * mDelegate. startOtaUpgrade picks the transport, registers this object on EventBus once, and
 * schedules an upgrade-status query on the main-thread handler 500 ms later. Parsed device replies
 * then arrive as Zycx event messages in onOtaMessageHandler, which either forwards them to the
 * delegate or sends the start-upgrade command. stopOtaUpgrade and reset undo the registration and
 * clear the delegate's state.
 */
package com.valvivia.zmooaudio.ota.zycx;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.veldetra.parser.protocol.parser.spp.ISppDelegate;
import com.veldetra.parser.protocol.parser.spp.SppDelegate;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bean.eventbus.ZycxEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpdate implements IOta {

    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(OtaUpdate.class);
    private BluetoothConnection connection;
    private OtaBean otaBean;

    /**
     * Message codes for mHandler: otaUpgrade turns WHAT_STOP_UPGRADE into a stop command and
     * WHAT_UPGRADE_STATUS into a status query.
     */
    private static final int WHAT_STOP_UPGRADE = 2;
    private static final int WHAT_UPGRADE_STATUS = 4;
    private static final int START_UPGRADE = 0;


    /**
     * Bound to the main looper, so delayed commands run on the main thread, the same thread
     * EventBus uses to deliver onOtaMessageHandler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            otaUpgrade(msg.what);
        }
    };

    /**
     * True while this object is registered on EventBus; startOtaUpgrade checks it so it registers
     * only once, and reset checks it so it unregisters only once.
     */
    private boolean isOtaUpgradeStatus;
    private OtaUpdateCallBack mOtaUpdateCallBack;


    /**
     * Asks whichever delegate startOtaUpgrade last made active.
     */
    @Override
    public boolean isUpgrading() {
        return mDelegate.isSync();
    }

    @Override
    public void resume() {
        mDelegate.resume();
    }

    @Override
    public void setOtaUpdateCallBack(OtaUpdateCallBack callback) {
        this.mOtaUpdateCallBack = callback;
    }

    /**
     * The BLE delegate is used when SPP is not supported or no paired device matches the BLE
     * address. With SPP support and no connected SPP socket, a new SppOtaDelegate is created and
     * its connect is called further down. Its onSppConnectSuccess then calls startOtaUpgrade
     * again, which finds the socket connected, keeps that delegate and carries on to the data
     * checks.
     */
    @Override
    public void startOtaUpgrade(final OtaBean bean) {
        this.otaBean = bean;
        if (!G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.SPP_PROTOCOL)) {
            mDelegate = bleOtaDelegate;
        } else {
            BluetoothDevice bluetoothDevice = PairedDeviceUtils.getPairedDevice(connection.connection().getAddress());
            if (bluetoothDevice != null) {
                if (!isSppDelegateConnected()) {
                    mDelegate = new SppOtaDelegate(bluetoothDevice, new SppDelegate.CallBack() {
                        @Override
                        public void onSppConnectSuccess() {
                            startOtaUpgrade(bean);
                            if (mDelegate instanceof SppOtaDelegate) {
                                ((SppOtaDelegate) mDelegate).mDelegate.startReadThread();
                            }
                        }

                        @Override
                        public void onSppConnectFail() {
                            logger.e("设备未连接，升级失败");
                            mDelegate.onError(-1, true);
                        }
                    });
                }
            } else {
                mDelegate = bleOtaDelegate;
            }
        }
        // The callback is set on every call, including the re-entry after SPP connects, so a newly
        // created delegate reports to the same listener.
        mDelegate.setCallBack(mOtaUpdateCallBack);
        // A BLE start with the link not ready reports -1 with false; a failed SPP connect reports
        // -1 with true.
        if (mDelegate == bleOtaDelegate && !connection.connection().isConnectedAndReady()) {
            logger.e("设备未连接，升级失败");
            mDelegate.onError(-1, false);
        } else {
            // This call ends after connecting the socket; the rest of the start runs from
            // onSppConnectSuccess.
            if (mDelegate instanceof SppOtaDelegate && !((SppOtaDelegate) mDelegate).mDelegate.isConnected()) {
                ((SppOtaDelegate) mDelegate).mDelegate.connect();
            } else {
                // A null bean and an empty payload both report -2.
                if (bean == null) {
                    logger.e("无数据");
                    mDelegate.onError(-2, false);
                } else if (bean.getValues() == null || bean.getValues().length == 0) {
                    logger.e("无数据");
                    mDelegate.onError(-2, false);
                } else {
                    // If the delegate is already syncing, it resumes instead of restarting.
                    if (mDelegate.isSync()) {
                        logger.e("正在更新中...");
                        mDelegate.resume();
                    } else {
                        logger.d("开始升级.....");
                        if (!isOtaUpgradeStatus) {
                            logger.d("注册监听.....");
                            registerOtaCallBack();
                            isOtaUpgradeStatus = true;
                        }
                        logger.d("开始查询升级状态");
                        // The device's reply arrives in onOtaMessageHandler as UPGRADE_STATUS,
                        // which sends start-upgrade when the device is not upgrading.
                        sendMessage(WHAT_UPGRADE_STATUS, 500);
                    }
                }
            }
        }
    }

    private OtaDelegate mDelegate;

    /**
     * Writes through the shared BluetoothConnection; connection state is the BLE link's.
     */
    private final OtaDelegate bleOtaDelegate = new OtaDelegate() {
        @Override
        boolean isConnected() {
            return OtaUpdate.this.isConnected();
        }

        @Override
        public void sendData(byte[] values) {
            sendData(values, false);
        }

        // A file chunk is wrapped by OtaCmdWrapper.upgradeData, and the calling thread then sleeps
        // 10 ms before returning. Any other buffer is sent as given.
        @Override
        public void sendData(byte[] buffer, boolean isFile) {
            logger.d("是否是文件", isFile, " 文件长度:", buffer.length);
            if (isFile) {
                connection.send(OtaCmdWrapper.upgradeData(buffer));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                connection.send(buffer);
            }
        }

        @Override
        public void onFailSendMax() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_GROUP_CHECK() {
            sendData(OtaCmdWrapper.groupCheck());
        }

        @Override
        public void CMD_UPGRADE_STATUS() {
            sendMessage(WHAT_UPGRADE_STATUS, 500);
        }

        @Override
        public void stopUpgrade() {
            stopOtaUpgrade();
        }

        // Resets this object first (EventBus unregistration and delegate reset), then sends the
        // notification. The SPP version does these in the opposite order because its reset
        // releases the socket it writes to.
        @Override
        public void CMD_UPGRADE_NOTIFICATION() {
            OtaUpdate.this.reset();
            sendData(OtaCmdWrapper.upgradeNotification());
        }
    };


    /**
     * Writes go to an SppDelegate socket, and incoming bytes go to G9DataHandler, whose parsed
     * results come back as EventBus messages. isConnected still reports the BLE link, not the
     * socket.
     */
    private final class SppOtaDelegate extends OtaDelegate {
        private ISppDelegate mDelegate;
        public int maxLen;

        public SppOtaDelegate(BluetoothDevice device, SppDelegate.CallBack callBack) {
            super(true);
            mDelegate = new SppDelegate(device, callBack) {
                @Override
                public void handleSocketDisconnected() {
                    // A socket drop is reported as a stop result of NO_UPGRADING;
                    // onOtaMessageHandler maps any non-SUCCESS stop result to onStopUpgrade(1).
                    ParserUtil.StopUpgradeResult result = new ParserUtil.StopUpgradeResult();
                    result.result = ParserUtil.StopUpgradeResult.Result.NO_UPGRADING;
                    new ZycxEventMessage.Builder<>().remark(Type.G9.STOP_RESULT).value(result).build().post2EventBus();
                    logger.d("停止升级", result);
                }

                @Override
                public void handleOtaData(byte[] bytes) {
                    G9DataHandler.INSTANCE.handle(bytes);
                }
            };
        }

        @Override
        boolean isConnected() {
            return OtaUpdate.this.isConnected();
        }

        @Override
        public void sendData(byte[] values) {
            sendData(values, false);
        }

        @Override
        public void sendData(byte[] buffer, boolean isFile) {
            logger.d("是否是文件", isFile, " 文件长度:", buffer.length);
            if (isFile) {
                mDelegate.writeByte(OtaCmdWrapper.upgradeData(buffer));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mDelegate.writeByte(buffer);
            }
        }

        @Override
        public void onFailSendMax() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_GROUP_CHECK() {
            mDelegate.writeByte(OtaCmdWrapper.groupCheck());
        }

        @Override
        public void CMD_UPGRADE_STATUS() {
            sendMessage(WHAT_UPGRADE_STATUS, 500);
        }

        @Override
        public void stopUpgrade() {
            stopOtaUpgrade();
        }

        @Override
        public void CMD_UPGRADE_NOTIFICATION() {
            mDelegate.writeByte(OtaCmdWrapper.upgradeNotification());
            OtaUpdate.this.reset();
        }


        /**
         * After the base reset, releases the SPP socket.
         */
        @Override
        public void reset() {
            super.reset();
            mDelegate.release();
        }

    }


    public OtaUpdate(BluetoothConnection connection) {
        this.connection = connection;
        // BLE is the default transport until startOtaUpgrade chooses one.
        mDelegate = bleOtaDelegate;
    }

    private void registerOtaCallBack() {
        logger.d("注册eventBus...." + this.toString());
        EventBus.getDefault().register(OtaUpdate.this);
    }

    private void unregisterOtaCallBack() {
        logger.d("eventBus解除注册...." + this.toString());
        EventBus.getDefault().unregister(OtaUpdate.this);
    }


    private void sendMessage(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    //停止升级
    @Override
    public void stopOtaUpgrade() {
        logger.d("取消OTA升级 stop");
        // With SPP, the stop command is written at once and reset is delayed 500 ms, because reset
        // releases the socket. With BLE, state is reset first, and the stop command is queued for
        // 100 ms later, only if the link is ready.
        if (mDelegate instanceof SppOtaDelegate) {
            otaUpgrade(WHAT_STOP_UPGRADE);
            mHandler.postDelayed(() -> reset(), 500);
        } else {
            reset();
            if (connection.connection().isConnectedAndReady()) {
                sendMessage(WHAT_STOP_UPGRADE, 100);
            }
        }
    }

    /**
     * True only when the active delegate is the SPP one and its socket reports connected.
     */
    private boolean isSppDelegateConnected() {
        if (!(mDelegate instanceof SppOtaDelegate)) {
            return false;
        } else {
            return ((SppOtaDelegate) mDelegate).mDelegate.isConnected();
        }
    }

    /**
     * Codes other than the two handled are ignored. The command goes through the delegate that is
     * active when the message runs, not when it was scheduled.
     */
    private void otaUpgrade(int type) {
        switch (type) {
            case WHAT_STOP_UPGRADE:
                logger.d("停止升级...");
                mDelegate.sendData(OtaCmdWrapper.stopUpgrade());
                break;
            case WHAT_UPGRADE_STATUS:
                logger.d("查询升级状态...");
                mDelegate.sendData(OtaCmdWrapper.upgradeStatus());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaMessageHandler(BaseEventMessage message) {
        // Every Zycx message is cast according to its remark; messages from other boxes are
        // dropped.
        if (message.getBox() != BaseEventMessage.Box.Zycx) {
            return;
        }
        if (message.getRemark() == Type.G9.UPGRADE_INFO) {
            ParserUtil.UpgradeInfo upgradeInfo = (ParserUtil.UpgradeInfo) message.getValue();
            // On success with maxSendLength below 20, this waits 500 ms on the main thread,
            // resends start-upgrade and returns without forwarding. For example, 12 triggers a
            // resend, while 244 fills the delegate from otaBean and then passes the info on. A
            // non-success result goes straight to onGroupInfoReceived.
            if (upgradeInfo.result == ParserUtil.UpgradeInfo.Result.SUCCESS) {
                if (upgradeInfo.maxSendLength < 20) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    // The packet size sent is the BLE MTU, or the fixed 900 from getSppLength for
                    // SPP.
                    mDelegate.sendData(OtaCmdWrapper.startUpgrade(otaBean.getType(), otaBean.getValues().length, !(mDelegate instanceof SppOtaDelegate) ? connection.connection().getMtu() : getSppLength()));
                    return;
                } else {
                    mDelegate.fillOtaData(otaBean);
                }
            }
            mDelegate.onGroupInfoReceived(upgradeInfo);
        } else if (message.getRemark() == Type.G9.STOP_RESULT) {
            ParserUtil.StopUpgradeResult result = ((ParserUtil.StopUpgradeResult) message.getValue());
            // SUCCESS maps to 0; every other result maps to 1.
            mDelegate.onStopUpgrade(result.result == ParserUtil.StopUpgradeResult.Result.SUCCESS ? 0 : 1);
        } else if (message.getRemark() == Type.G9.GROUP_CHECK) {
            ParserUtil.GroupCheckResult result = (ParserUtil.GroupCheckResult) message.getValue();
            mDelegate.onGroupCheck(result);
        } else if (message.getRemark() == Type.G9.UPGRADE_RESULT) {
            ParserUtil.UpgradeResult result = (ParserUtil.UpgradeResult) message.getValue();
            mDelegate.onUpgradeResult(result);
        } else if (message.getRemark() == Type.G9.UPGRADE_STATUS) {
            ParserUtil.UpgradeStatus upgradeStatus = (ParserUtil.UpgradeStatus) message.getValue();
            // NO_UPGRADING means the device is idle, so start-upgrade is sent with the file type,
            // payload length and packet size; any other status goes to the delegate.
            if (upgradeStatus.status == ParserUtil.UpgradeStatus.Status.NO_UPGRADING) {
                mDelegate.sendData(OtaCmdWrapper.startUpgrade(otaBean.getType(), otaBean.getValues().length, !(mDelegate instanceof SppOtaDelegate) ? connection.connection().getMtu() : getSppLength()));
            } else {
                mDelegate.onUpgradeStatus(upgradeStatus);
            }
        }
    }

    /**
     * Both delegates use this BLE readiness check.
     */
    public boolean isConnected() {
        return connection.connection().isConnectedAndReady();
    }


    private void reset() {
        // Guarded by the flag so repeated resets don't unregister twice; the delegate is reset in
        // every case.
        if (isOtaUpgradeStatus) {
            unregisterOtaCallBack();
            logger.d("解除注册监听.....");
            isOtaUpgradeStatus = false;
        }
        mDelegate.reset();
        logger.d("reset...");
    }

    /**
     * Fixed packet size used in the start-upgrade command when the transport is SPP.
     */
    private int getSppLength() {
        return 900;
    }


}
