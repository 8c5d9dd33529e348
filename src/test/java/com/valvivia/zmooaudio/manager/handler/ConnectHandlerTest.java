package com.valvivia.zmooaudio.manager.handler;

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
public class ConnectHandlerTest {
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
    public void zywlCaseStoresItsFunctionList() {
        connect(Family.ZYWL_CASE, "C0:00:00:00:00:01", 1, "ZYWL");
        assertTrue(SpManager.getFunctionList("C0:00:00:00:00:01").functionList.isSupportBindOrUnbind());
        assertTrue(K1cDataHandler.INSTANCE.functionList.isSupportBindOrUnbind());
    }

    @Test
    public void zycxCaseStoresItsFunctionList() {
        connect(Family.ZYCX_CASE, "C0:00:00:00:00:02", 1, "ZYCX");
        assertTrue(SpManager.getG9FunctionList("C0:00:00:00:00:02").functionList.isSupport(ParserUtil.Function.BIND));
        assertTrue(G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.BIND));
    }

    @Test
    public void zycxHeadsetStoresItsFunctionList() {
        connect(Family.ZYCX_HEADSET, "C0:00:00:00:00:03", 0, "ZYCX");
        assertEquals("C0:00:00:00:00:03", SpManager.getHsFunctionList("C0:00:00:00:00:03").address);
    }

    @Test
    public void beisiAnswersThroughItsDataHandler() {
        connect(Family.BEISI, "C0:00:00:00:00:04", 0, "BEISIheadphone");
        HBManager.sendCmd(BeisiCmdWrapper.setEqMode(EQType.JAZZ));
        HBManager.sendCmd(BeisiCmdWrapper.getEqMode());
        await(() -> valueOf(Type.BEI_SI.GET_EQ_MODE) != null);
        assertEquals(EQType.JAZZ, valueOf(Type.BEI_SI.GET_EQ_MODE));
    }

    @Test
    public void zlsyAnswersThroughItsDataHandler() {
        connect(Family.ZLSY, "C0:00:00:00:00:05", 0, "ZLSYheadphone");
        HBManager.sendCmd(ZlsyCmdWrapper.setExaMode(ExaMode.NO_BLOCK));
        HBManager.sendCmd(ZlsyCmdWrapper.getDeviceAllInfo());
        await(() -> valueOf(Type.ZLSY.GET_ALL_DEVICE_INFO) != null);
        assertEquals(ExaMode.NO_BLOCK, ((ReadHandler.DeviceAllInfo) valueOf(Type.ZLSY.GET_ALL_DEVICE_INFO)).mode);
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
