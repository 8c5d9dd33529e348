/*
 * Drives the app side of a Bluetooth connection. As the SDK's ConnectCallback it turns connect
 * start, progress, success and failure into CONNECTION_STATE events on the EventBus and into
 * foreground-notification updates. On success it picks a data receiver by the current device's
 * company (and, on the ZYCX path, by device type) and sends that device's setup commands. Where it
 * asks for a function list, it also arms a 10-second timeout. The matching function-list reply
 * comes back through onMessageEvent, which cancels the timeout, stores the list and only then
 * reports success. If the timeout fires first, MyRunnable disconnects or releases the device and
 * posts GET_FUNCTION_TIME_OUT.
 */
package com.valvivia.zmooaudio.manager.handler;

import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.veldetra.base.wrapper.DeviceReminderCmdWrapper;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.SpHsFunction;
import com.valvivia.zmooaudio.bean.SpK1Function;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.DataManager;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.manager.handler.zlsy.ZlsyDataHandler;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BindDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.ClearBtLinkKeyDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.NotificationParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.TimeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.UUIDParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.k1c.K1cCmdWrapper;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ForegroundServicePoster;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.SyncUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName ConnectHandler
 * @Description 连接处理
 */
public class ConnectHandler implements ConnectCallback {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ConnectHandler.class);
    /**
     * Eagerly built single instance. The constructor subscribes whatever it builds to the default
     * EventBus, so each further instance made with new would receive the same events again.
     */
    private static final ConnectHandler INSTANCE = new ConnectHandler();

    public static ConnectHandler getInstance() {
        return INSTANCE;
    }

    /**
     * One timeout task reused across connections: onConnectSuccess sets its address and posts it
     * with a 10 s delay, while onMessageEvent, reset() and onConnectFailed remove it.
     */
    private MyRunnable myRunnable;

    public ConnectHandler() {
        // Registering here is what lets onMessageEvent receive BaseEventMessage posts from the
        // rest of the app.
        EventBus.getDefault().register(this);
        myRunnable = new MyRunnable();
    }

    /**
     * Runs for every BaseEventMessage on the bus but acts only on three function-list remarks. The
     * current device's address is read first and is used as the storage key in each branch. Each
     * branch cancels the timeout before anything else, so a reply that arrives within 10 s keeps
     * the connection.
     */
    @Subscribe
    public void onMessageEvent(BaseEventMessage event) {
        Device currentDevice = App.getInstance().getCurrentDevice();
        String address = currentDevice.getAddress();
        if (event.getRemark() == Type.K1C.FUNCTION) {
            //功能列表
            CommonUtil.removeRunnable(myRunnable);
            //开启提醒
            HBManager.sendCmd(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(SpManager.getPhoneEnable()));
            // The payload is cast to the SDK's FunctionList, so any other payload type under this
            // remark throws ClassCastException.
            FunctionList functionList = (FunctionList) event.getValue();
            SpK1Function spK1Function = new SpK1Function(address, functionList);
            // The bind command goes out only when the device reports bind support. Either way the
            // list is stored under the address and success is pushed.
            if (spK1Function.functionList.isSupportBindOrUnbind()) {
                HBManager.sendCmd(DeviceSetCmdWrapper.bindDevice());
            }
            SpManager.addFunctionList(spK1Function);
            pushConnectedState();
        } else if (event.getRemark() == Type.G9.FUNCTION_LIST) {
            CommonUtil.removeRunnable(myRunnable);
            SpG9Function spG9Function = new SpG9Function(address, (ParserUtil.FunctionList) event.getValue());
            // Unlike the K1C branch, binding also requires that DataManager does not already
            // record this address as bonded, so reconnecting to a bonded device skips the bind.
            if (spG9Function.functionList.isSupport(ParserUtil.Function.BIND) && !DataManager.isDeviceBonded(address)) {
                HBManager.sendCmd(G9CmdWrapper.deviceControl(new BindDeviceControl(true)));
            }
            SpManager.addG9FunctionList(spG9Function);

            // If the phone has no paired entry for this address, the device's link key is cleared,
            // device info is requested and success is pushed 3 s (3 * 1000 ms) later. With a
            // paired entry, the same info request goes out and success is pushed at once.
            if (PairedDeviceUtils.getPairedDevice(address) == null) {
                //清除蓝牙链接密钥
                HBManager.sendCmd(G9CmdWrapper.deviceControl(new ClearBtLinkKeyDeviceControl()));
                HBManager.sendCmd(G9CmdWrapper.getDeviceInfo());
                CommonUtil.postDelayed(() -> {
                    pushConnectedState();
                }, 3 * 1000L);
            } else {
                HBManager.sendCmd(G9CmdWrapper.getDeviceInfo());
                pushConnectedState();
            }
        } else if (event.getRemark() == Type.G9HeadSet.FUNCTION_LIST) {
            CommonUtil.removeRunnable(myRunnable);
            // Uses the headset variant of ParserUtil, hence the fully qualified name. This branch
            // sends no bind or info command; it only stores the list and reports success.
            com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList functionList = (com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList) event.getValue();
            SpHsFunction spHsFunction = new SpHsFunction(address, functionList);
            SpManager.addHsFunctionList(spHsFunction);
            pushConnectedState();
        }

    }

    /**
     * Reports a completed connection: posts Success on CONNECTION_STATE and switches the
     * notification to CONNECT_SUCCESSFUL. The BEISI and ZLSY branches of onConnectSuccess post
     * Success themselves and leave the notification untouched.
     */
    private void pushConnectedState() {
        new BaseEventMessage<>(State.Success, null, Type.Common.CONNECTION_STATE).post2EventBus();
        ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.CONNECT_SUCCESSFUL);
    }

    @Override
    public void onConnectStart() {
        // Only the event is posted here; the notification first changes at CONNECTING.
        new BaseEventMessage<>(State.Start, null, Type.Common.CONNECTION_STATE).post2EventBus();
    }

    @Override
    public void onConnecting() {
        new BaseEventMessage<>(State.Connecting, null, Type.Common.CONNECTION_STATE).post2EventBus();
        ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.CONNECTING);
    }

    @Override
    public void onConnectSuccess() {
        Device device = App.getInstance().getCurrentDevice();
        // Without a current device nothing happens: no receiver is set and no timeout is armed.
        if (device == null) return;
        HBManager.getInstance().setConnectingDevice(device);
        // Every branch below dereferences this connection, so the connect manager must already
        // hold one for the device.
        BluetoothConnection connection =  HBManager.getConnectDeviceManager().getConnection(device);
        //应该根据厂商 才进行判断
        logger.d("当前连接的公司,", ConnectDeviceInfoUtils.getCurrentCompany());
        // The company decides which parser receives the raw bytes. If no branch matches, no
        // receiver is set and no state is posted.
        if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            startBluetoothService();
            // The receiver is installed before any command below is sent, so the replies to those
            // commands are parsed by K1cDataHandler.
            connection.pusher().setDataReceiver(K1cDataHandler.INSTANCE);
            HBManager.sendCmd(DeviceSetCmdWrapper.setPhoneType(1));
            HBManager.sendCmd(DeviceSetCmdWrapper.setUUID(UUID.fromString(SDKLocalData.getInstance().getUUID())));
            ParserUtil.Time time = ParserUtil.Time.defaultTime();
            HBManager.sendCmd(DeviceInfoCmdWrapper.setDeviceTime(time.year, time.month, time.day, time.hour, time.minute, time.second));
            HBManager.sendCmd(DeviceInfoCmdWrapper.getAllInfo());
            // The reply to this request leads to the K1C branch of onMessageEvent. The timeout
            // armed below fires if that reply does not arrive in 10 s.
            HBManager.sendCmd(K1cCmdWrapper.getFunctionList());
            HBManager.sendCmd(DeviceSetCmdWrapper.getCustomDail());

            myRunnable.setAddress(device.getAddress());
            CommonUtil.postDelayed(myRunnable, 10 * 1000L);

        } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.BEISI)) {
            connection.pusher().setDataReceiver(BeiSiDataHandler.INSTANCE);
            new BaseEventMessage<>(State.Success, null, Type.Common.CONNECTION_STATE).post2EventBus();
        } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZLSY)) {
            connection.pusher().setDataReceiver(ZlsyDataHandler.INSTANCE);
            new BaseEventMessage<>(State.Success, null, Type.Common.CONNECTION_STATE).post2EventBus();
        } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            // Device type 0 takes the headset path; any other value takes the G9 path.
            if (device.getDeviceType() == 0) {
                //耳机
                connection.pusher().setDataReceiver(ZycxHeadSetDataHandler.INSTANCE);
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getFunctionList());
            } else {
                connection.pusher().setDataReceiver(G9DataHandler.INSTANCE);
                ZycxHeadSetDataHandler.INSTANCE.bufferLowSize.release();
                startBluetoothService();
                logger.d("开始设置MTU ,时间,通知");
                // The MTU value is taken from the live connection and sent before the other G9
                // settings.
                HBManager.sendCmd(G9CmdWrapper.setMtu(connection.connection().getMtu()));
                HBManager.sendCmd(G9CmdWrapper.setPhoneType(false));
                UUID uuid = UUID.fromString(SDKLocalData.getInstance().getUUID());
                HBManager.sendCmd(G9CmdWrapper.paramSet(new UUIDParamSet(uuid)));
                // The first notification byte follows the saved phone switch: 0xff when enabled,
                // 0xfe when disabled. The remaining seven bytes are always 0xff.
                byte z = (byte) (SpManager.getPhoneEnable() ? 0xff : 0xfe);
                HBManager.sendCmd(G9CmdWrapper.paramSet(new NotificationParamSet(new byte[]{z, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff})));
                HBManager.sendCmd(G9CmdWrapper.getFunctionList());
                HBManager.sendCmd(G9CmdWrapper.paramSet(new TimeParamSet(ParserUtil.Time.defaultTime())));
                HBManager.sendCmd(G9CmdWrapper.queryStatus(G9CmdWrapper.QueryStatus.HEADSET_CONNECT_STATE));
            }
            // Both ZYCX paths store the address and arm the timeout. The custom dial query is sent
            // through G9CmdWrapper on the headset path as well.
            myRunnable.setAddress(device.getAddress());
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.CUSTOM_DAIL));
            CommonUtil.postDelayed(myRunnable, 10 * 1000L);
        }


    }

    private void startBluetoothService() {

    }


    /**
     * Cancels a pending function-list timeout without posting any state.
     */
    public void reset() {
        CommonUtil.removeRunnable(myRunnable);
    }

    @Override
    public void onConnectFailed() {
        // Failed is posted and the sync state and timeout are cleared before the reconnect is
        // scheduled 300 ms later.
        new BaseEventMessage<>(State.Failed, null, Type.Common.CONNECTION_STATE).post2EventBus();
        SyncUtil.reset();
        CommonUtil.removeRunnable(myRunnable);

        //重连
        RxUtil.delayStart(300L, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogUtil.d("重连....");
                // The reconnect is skipped when Bluetooth is off, when there is no current
                // connection, or when that connection is already connected and ready.
                if (!BluetoothUtil.isOpen()) return;
                BluetoothConnection connection = HBManager.getInstance().currentConnection();
                if (connection != null && connection.connection() != null && !connection.connection().isConnectedAndReady())
                    connection.connection().autoConnect();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
        // The notification switches to CONNECT_BREAK at once, before the delayed reconnect runs.
        ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.CONNECT_BREAK);
    }

    /**
     * Timeout task. If the address is in SpManager's saved device list, the connection is
     * disconnected; otherwise the address is released from the connect manager. In both cases
     * GET_FUNCTION_TIME_OUT is posted.
     */
    private class MyRunnable implements Runnable {
        private String address;

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            //判断是否为已保存的连接设备
            boolean connected = false;
            // Matching uses exact address strings, and the loop scans the whole list even after a
            // match.
            for (Device device : SpManager.getConnectDevice()) {
                if (device.getAddress().equals(address)) connected = true;
            }
            if (connected) {
                HBManager.getConnectDeviceManager().getConnection(address, 1).connection().disConnect();
            } else {
                HBManager.getConnectDeviceManager().release(address, 1);
            }
            new BaseEventMessage<>(State.GET_FUNCTION_TIME_OUT, null, Type.Common.CONNECTION_STATE).post2EventBus();
        }
    }

    /**
     * Values posted under Type.Common.CONNECTION_STATE. GET_FUNCTION_TIME_OUT comes only from
     * MyRunnable.
     */
    public enum State {

        //开始连接
        Start,

        //连接中
        Connecting,

        //连接成功
        Success,

        //连接失败
        Failed,

        //获取功能列表超时
        GET_FUNCTION_TIME_OUT;

    }


}
