/*
 * Connects a DeviceStandIn of each family through DeviceTestSupport.connect and checks the result
 * of start-up. For the two case families and the ZYCX headset, the check is the function list
 * SpManager stores under the address. For BEISI and ZLSY it is a set-then-get round trip whose
 * reply the family's data handler posts: last reads the newest posted message of a type, and await
 * polls until one appears. releaseAll runs after each test because connections are kept by
 * address.
 */
package com.valvivia.zmooaudio.manager.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valvivia.zmooaudio.DeviceTestSupport.connect;

import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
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

import org.junit.After;
import org.junit.Test;

import stubs.device.DeviceStandIn.Family;

/** Connection start-up through ConnectDeviceManager and ConnectHandler against the device stand-in of each family. */
public class ConnectHandlerTest extends AppTestBase {

    @After
    public void releaseConnections() {
        DeviceTestSupport.releaseAll();
    }

    @Test
    public void zywlCaseStoresItsFunctionList() {
        connect(Family.ZYWL_CASE, "C0:00:00:00:10:01", 1, "ZYWL");
        // Checked both in SpManager under the address and in the handler singleton that the app
        // reads at run time.
        assertTrue(SpManager.getFunctionList("C0:00:00:00:10:01").functionList.isSupportBindOrUnbind());
        assertTrue(K1cDataHandler.INSTANCE.functionList.isSupportBindOrUnbind());
    }

    @Test
    public void zycxCaseStoresItsFunctionList() {
        connect(Family.ZYCX_CASE, "C0:00:00:00:10:02", 1, "ZYCX");
        assertTrue(SpManager.getG9FunctionList("C0:00:00:00:10:02").functionList.isSupport(ParserUtil.Function.BIND));
        assertTrue(G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.BIND));
    }

    @Test
    public void zycxHeadsetStoresItsFunctionList() {
        connect(Family.ZYCX_HEADSET, "C0:00:00:00:10:03", 0, "ZYCX");
        // For the headset only the stored address is checked.
        assertEquals("C0:00:00:00:10:03", SpManager.getHsFunctionList("C0:00:00:00:10:03").address);
    }

    @Test
    public void beisiAnswersThroughItsDataHandler() {
        connect(Family.BEISI, "C0:00:00:00:10:04", 0, "BEISIheadphone");
        // The set goes out before the get, so the reply can read JAZZ only if the device applied
        // the set; await waits for the asynchronous reply before the comparison.
        HBManager.sendCmd(BeisiCmdWrapper.setEqMode(EQType.JAZZ));
        HBManager.sendCmd(BeisiCmdWrapper.getEqMode());
        DeviceTestSupport.await(() -> last(Type.BEI_SI.GET_EQ_MODE) != null);
        assertEquals(EQType.JAZZ, last(Type.BEI_SI.GET_EQ_MODE));
    }

    @Test
    public void zlsyAnswersThroughItsDataHandler() {
        connect(Family.ZLSY, "C0:00:00:00:10:05", 0, "ZLSYheadphone");
        HBManager.sendCmd(ZlsyCmdWrapper.setExaMode(ExaMode.NO_BLOCK));
        HBManager.sendCmd(ZlsyCmdWrapper.getDeviceAllInfo());
        DeviceTestSupport.await(() -> last(Type.ZLSY.GET_ALL_DEVICE_INFO) != null);
        // The explicit type argument is needed because the result is dereferenced directly.
        assertEquals(ExaMode.NO_BLOCK, this.<ReadHandler.DeviceAllInfo>last(Type.ZLSY.GET_ALL_DEVICE_INFO).mode);
    }
}
