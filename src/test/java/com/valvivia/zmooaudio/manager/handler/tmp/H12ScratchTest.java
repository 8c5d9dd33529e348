package com.valvivia.zmooaudio.manager.handler.tmp;
import com.valvivia.zmooaudio.manager.handler.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** Connection start-up through ConnectDeviceManager and ConnectHandler against the device stand-in of each family. */
@RunWith(RobolectricTestRunner.class)
public class H12ScratchTest {
    private final List<BaseEventMessage> events = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // each test's App installs a new default bus (TestApp); the ConnectHandler singleton joined the first one
        if (!EventBus.getDefault().isRegistered(ConnectHandler.getInstance())) {
            EventBus.getDefault().register(ConnectHandler.getInstance());
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(BaseEventMessage event) {
        events.add(event);
    }

    @Test
    public void roundTrips() {
        connect(Family.ZLSY, "C0:00:00:00:00:15", 0, "ZLSYheadphone");
        HBManager.sendCmd(ZlsyCmdWrapper.setKeySetting(false, com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent.DOUBLE_CLICK, com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction.values()[2]));
        HBManager.sendCmd(ZlsyCmdWrapper.getDeviceAllInfo());
        await(() -> valueOf(Type.ZLSY.GET_ALL_DEVICE_INFO) != null);
        System.out.println("ZLSY set key result " + valueOf(Type.ZLSY.SET_KEY_SETTING) + " info " + valueOf(Type.ZLSY.GET_ALL_DEVICE_INFO) + " fn=" + com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction.values()[2]);
    }

    @Test
    public void k1c() {
        connect(Family.ZYWL_CASE, "C0:00:00:00:00:16", 1, "ZYWL");
        HBManager.sendCmd(com.veldetra.base.wrapper.DeviceSetCmdWrapper.setTimeSy(1));
        HBManager.sendCmd(com.veldetra.base.wrapper.DeviceSetCmdWrapper.getTimeSy());
        HBManager.sendCmd(com.veldetra.base.wrapper.DeviceSetCmdWrapper.setCustomDail(0x123456, 3, 1, 0));
        HBManager.sendCmd(com.veldetra.base.wrapper.DeviceSetCmdWrapper.getCustomDail());
        HBManager.sendCmd(com.veldetra.base.wrapper.DeviceInfoCmdWrapper.getBatteryLevel());
        await(() -> events.stream().filter(e -> e.getRemark() == Type.K1C.GET_CUSTOM_DIAL).count() == 2);
        System.out.println("K1C timeSy " + valueOf(Type.K1C.GET_TIME_SY) + " battery " + valueOf(Type.Common.BATTERY) + " dial " + com.valvivia.zmooaudio.util.GsonUtils.toJsonString(valueOf(Type.K1C.GET_CUSTOM_DIAL)));
    }

    @Test
    public void g9() {
        connect(Family.ZYCX_CASE, "C0:00:00:00:00:17", 1, "ZYCX");
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.paramSet(new com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ScreenBrightParamSet(2)));
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.queryParam(com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.QueryParam.SCREEN_BRIGHT, com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.QueryParam.TIME, com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.QueryParam.PHYSIOLOGICAL, com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.QueryParam.BLUETOOTH_NAME));
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.queryStatus(com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper.QueryStatus.BATTERY));
        await(() -> valueOf(Type.G9.BLUETOOTH_NAME) != null && valueOf(Type.Common.BATTERY) != null);
        System.out.println("G9 bright " + valueOf(Type.G9.SCREEN_BRIGHT) + " time " + valueOf(Type.G9.TIME) + " name " + valueOf(Type.G9.BLUETOOTH_NAME) + " phys " + valueOf(Type.G9.PHONE_CALL) + " batt " + valueOf(Type.Common.BATTERY) + " couple " + valueOf(Type.G9HeadSet.HEADSET_BATTERY_COUPLE));
    }

    @Test
    public void headset() {
        connect(Family.ZYCX_HEADSET, "C0:00:00:00:00:18", 0, "ZYCX");
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.paramSet(new com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.CommonSetParams(true).setCmdId(6)));
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.queryParam(new ArrayList<>(java.util.Arrays.asList(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam.FAST_MODE, com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam.HEADSET_BATTERY_COUPLE))));
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.getDeviceInfo());
        HBManager.sendCmd(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.queryStatus(com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryStatus.BATTERY));
        await(() -> valueOf(Type.G9HeadSet.GET_DEVICE_INFO) != null && valueOf(Type.G9HeadSet.HEADSET_BATTERY_COUPLE) != null);
        for (BaseEventMessage e : events) System.out.println(" hs ev " + e.getRemark() + " = " + e.getValue());
    }

    @Test
    public void beisiKey() {
        connect(Family.BEISI, "C0:00:00:00:00:19", 0, "BEISIheadphone");
        com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent ev = com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent.DOUBLE_CLICK;
        HBManager.sendCmd(BeisiCmdWrapper.setKeySetting(ev, com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction.values()[1], com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction.values()[2]));
        HBManager.sendCmd(BeisiCmdWrapper.getKeySetting(ev));
        HBManager.sendCmd(BeisiCmdWrapper.getBattery());
        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
        await(() -> valueOf(Type.Common.FIRM_WARE_VERSION) != null);
        for (BaseEventMessage e : events) System.out.println(" bs ev " + e.getRemark() + " = " + e.getValue());
    }

    /** Connects a scanned device of the family as DeviceListPresenter.connectDevice does; CONNECTION_STATE Success must come. */
    private void connect(Family family, String address, int deviceType, String company) {
        Device device = Device.from(new DeviceStandIn(family, address).device);
        device.setDeviceType(deviceType);
        device.setCompany(company);
        App.getInstance().setCurrentDevice(device);
        HBManager.getConnectDeviceManager().connect(device, null);
        await(() -> valueOf(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Success
                || valueOf(Type.Common.CONNECTION_STATE) == ConnectHandler.State.GET_FUNCTION_TIME_OUT);
        assertEquals(ConnectHandler.State.Success, valueOf(Type.Common.CONNECTION_STATE));
    }

    /** The value of the last event with this remark, or null. */
    private Object valueOf(Object remark) {
        Object value = null;
        for (BaseEventMessage event : events) {
            if (event.getRemark() == remark) value = event.getValue();
        }
        return value;
    }

    /** Runs the main looper, 10 ms of its clock a turn, until cond holds; the app's send queue is a real thread. */
    private static void await(BooleanSupplier cond) {
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(cond.getAsBoolean());
    }
}
