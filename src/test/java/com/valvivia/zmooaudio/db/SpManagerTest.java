/*
 * Tests SpManager's stored lists and settings by writing them and reading them back, with the
 * shared store cleared before each test. The first test covers the connected-device list: order,
 * duplicates, removal and bind status. The second covers per-address function lists for the K1, G9
 * case and headset families, the third custom EQ curves and app push settings. device() builds a
 * Device from a BleDevice with its type derived from the company name.
 */
package com.valvivia.zmooaudio.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldetra.base.bean.FunctionList;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.apppush.AppPushManager;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.SpHsFunction;
import com.valvivia.zmooaudio.bean.SpK1Function;
import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Preferences written and read back through SpManager (MMKV stand-in under AppLocalData). */
public class SpManagerTest extends AppTestBase {
    /**
     * Two device addresses used as keys for devices and function lists.
     */
    private static final String A = "AA:00:00:00:00:01", B = "AA:00:00:00:00:02";

    /** The store outlives each test's App in the test JVM. */
    @Before
    public void emptyStore() {
        // The store is not reset with the App, so this keeps earlier tests' writes out of this
        // one.
        SpUtils.getInstance().getSp().clear();
    }

    @Test
    public void connectedDevicesNewestFirstWithoutDuplicates() {
        Device a = device(A, "ZYCXBox");
        SpManager.addConnectDevice(a);
        SpManager.addConnectDevice(device(B, "BEISI"));
        // Adding A a second time changes nothing: the expected order below is B then A, with A
        // once, so a duplicate is dropped and the earlier entry keeps its place.
        SpManager.addConnectDevice(device(A, "ZYCXBox"));
        List<Device> list = SpManager.getConnectDevice();
        assertEquals(Arrays.asList(B, A), Arrays.asList(list.get(0).getAddress(), list.get(1).getAddress()));
        // A keeps its company and type 1 (its company ends in "Box"), and reads back with
        // connection type 1, though device() never sets one.
        assertEquals(Arrays.asList("ZYCXBox", 1, 1), Arrays.asList(list.get(1).getCompany(), list.get(1).getDeviceType(), list.get(1).getConnectionType()));
        // The returned list must be mutable; the single entry read after the removal shows this
        // insert was not written back to the store.
        list.add(0, a); // callers insert into it

        SpManager.removeDevice(B);
        assertEquals(Collections.singletonList(a), SpManager.getConnectDevice());
        assertTrue(SpManager.isDeviceBind(A));
        assertFalse(SpManager.isDeviceBind(B));
    }

    @Test
    public void functionListsAreKeptPerAddressForEachFamily() {
        // Before any K1 function list is stored, the getter returns null.
        assertNull(SpManager.getFunctionList());
        FunctionList zywl = new FunctionList();
        zywl.setSupportWeather(true);
        SpManager.addFunctionList(new SpK1Function(A, zywl));
        SpManager.addFunctionList(new SpK1Function(B, new FunctionList()));
        assertTrue(SpManager.getFunctionList(A).functionList.isSupportWeather());
        assertFalse(SpManager.getFunctionList(B).functionList.isSupportWeather());
        SpManager.removeFunctionList(A);
        // After removal, the getter for that address returns an entry with an empty address, not
        // null.
        assertEquals("", SpManager.getFunctionList(A).address);

        ParserUtil.FunctionList box = new ParserUtil.FunctionList();
        box.addSupportFunction(ParserUtil.Function.NOTIFICATION);
        SpG9Function g9 = new SpG9Function(A, box);
        // The G9 case entry also stores the headset address it is linked to, and that address
        // reads back unchanged.
        g9.setHeadSetAddress(B);
        SpManager.addG9FunctionList(g9);
        assertTrue(SpManager.getG9FunctionList(A).functionList.isSupport(ParserUtil.Function.NOTIFICATION));
        assertEquals(B, SpManager.getG9FunctionList(A).headSetAddress);

        // Written out in full because the headset ParserUtil has the same simple name as the case
        // ParserUtil imported above.
        com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList headset =
                new com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList();
        headset.addSupportFunction(com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Function.FIND_DEVICE);
        SpManager.addHsFunctionList(new SpHsFunction(B, headset));
        assertTrue(SpManager.getHsFunctionList(B).functionList.isSupport(com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Function.FIND_DEVICE));
        // Only one headset entry has been stored, so the getter for all headset lists returns one.
        assertEquals(1, SpManager.getHsFunctionList().size());
    }

    @Test
    public void customEqsAndAppPushRoundTrip() {
        EqCustomInfo eq = new EqCustomInfo();
        eq.setName("Mine");
        // Replaces the fourth default point; the reads below show the curve keeps 10 points after
        // the round trip and the -4.5 value comes back exactly.
        eq.getSlideYLine().getPoints().set(3, new SlideYChartPoint(6, -4.5f));
        SpManager.setEqCustomInfo(Collections.singletonList(eq));
        EqCustomInfo back = SpManager.getEqCustomInfo().get(0);
        assertEquals("Mine", back.getName());
        assertEquals(10, back.getSlideYLine().getPoints().size());
        assertEquals(-4.5f, back.getSlideYLine().getPoints().get(3).getCenterY(), 0);

        // The test needs at least one push item, because it flips the first one's enable flag,
        // saves, and expects the flag and package names back on the next read.
        AppPush push = AppPushManager.getAppPush(true);
        assertFalse(push.getPushItems().isEmpty());
        AppPush.Item first = push.getPushItems().get(0);
        first.enable = !first.enable;
        SpManager.setAppPush(push);
        AppPush.Item read = AppPushManager.getAppPush(true).getPushItems().get(0);
        assertEquals(first.enable, read.enable);
        assertArrayEquals(first.packageNames, read.packageNames);
        // The other-items count must also survive the save.
        assertEquals(push.getOtherItems().size(), SpManager.getAppPush().getOtherItems().size());
    }

    private static Device device(String address, String company) {
        BleDevice ble = new BleDevice();
        ble.setAddress(address);
        Device device = Device.from(ble);
        device.setCompany(company);
        // Type 1 for companies whose name ends in "Box", 0 for the rest.
        device.setDeviceType(company.endsWith("Box") ? 1 : 0);
        return device;
    }
}
