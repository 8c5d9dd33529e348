/*
 * Builds frames with each headset and case family's command wrapper, turns them into device
 * replies, feeds them to that family's data handler, and checks the messages the handler posts.
 * Most replies are made by editing the request: setting 0x80 on the id, lowering a setter id by
 * one to reach its getter, or replacing the id with 0x84 so a parameter set reads back as a query
 * reply. posted and last(...) are inherited from AppTestBase, and each test reads them after
 * handing in frames. The counts asserted on posted show how many messages each frame produced.
 * Zlsy replies get their CRC8 from zlsyReply, and every other raw frame comes from bytes.
 */
package com.valvivia.zmooaudio.manager.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.bean.DndMode;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.manager.handler.zlsy.ZlsyDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.DndModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ExaParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.TimeSyParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.k1c.K1cCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import org.junit.Test;

import java.util.Arrays;

/**
 * Each family's command wrapper builds a frame; turned into the device's reply form it goes to the
 * family's data handler, whose posted message must carry what was set.
 */
public class DeviceFrameTest extends AppTestBase {

    @Test
    public void zywlBatteryAndTimeFormatRepliesReachK1cDataHandler() {
        // Only the class byte and id of the get request are reused; the reply is a fixed 6-byte
        // frame whose length byte 6 counts the whole frame.
        byte[] get = K1cCmdWrapper.getBattery().getBytes();
        // reply: [class, id | 0x80, length, 0, status 1, payload]
        K1cDataHandler.INSTANCE.handle(bytes(get[0], get[1] | 0x80, 6, 0, 1, 77));
        assertEquals(Integer.valueOf(77), last(Type.Common.BATTERY));
        assertEquals(BaseEventMessage.Box.Zywl, posted.get(0).getBox());

        // the get reply (setter id - 1) carries the setter's params
        byte[] set = DeviceSetCmdWrapper.setTimeSy(1).getData();
        // The reply is one byte longer than the set frame because a status byte (1) is inserted at
        // index 4, which pushes the setter's params from index 4 to index 5.
        byte[] reply = new byte[set.length + 1];
        reply[0] = set[0];
        // Lowering the setter id by one gives the matching getter id, and OR-ing 0x80 marks it as
        // a reply.
        reply[1] = (byte) ((set[1] - 1) | 0x80);
        reply[2] = (byte) reply.length;
        reply[4] = 1;
        // set.length - 4 copies every param byte, so with a 5-byte set frame the reply is 6 bytes
        // long and its final byte holds the single param.
        System.arraycopy(set, 4, reply, 5, set.length - 4);
        K1cDataHandler.INSTANCE.handle(reply);
        assertEquals(TimeSyEnum.TIME_SY_12, last(Type.K1C.GET_TIME_SY));
    }

    @Test
    public void zycxCaseParamSetReadsBackAsQueryReply() {
        DndMode dnd = new DndMode();
        dnd.setOpen(true);
        dnd.setStartHour(22);
        dnd.setEndHour(7);
        dnd.setEndMinute(30);
        // Start minute is never set, so it stays at 0, which the read-back below expects.
        byte[] frame = G9CmdWrapper.paramSet(new TimeSyParamSet(TimeSyEnum.TIME_SY_12), new DndModeParamSet(dnd)).getBytes();
        frame[1] = (byte) 0x84; // the query reply carries the same [tag, length(2), value] items
        // The first six bytes alone must post nothing; the handler has to hold them until the rest
        // arrives.
        G9DataHandler.INSTANCE.handle(Arrays.copyOf(frame, 6)); // in two packets, joined by BufferLowSize
        assertTrue(posted.isEmpty());
        G9DataHandler.INSTANCE.handle(Arrays.copyOfRange(frame, 6, frame.length));
        assertEquals(TimeSyEnum.TIME_SY_12, last(Type.G9.TIME_SY));
        DndMode back = last(Type.G9.DND_MODE);
        assertEquals(Arrays.asList(true, 22, 0, 7, 30),
                Arrays.asList(back.isOpen(), back.getStartHour(), back.getStartMinute(), back.getEndHour(), back.getEndMinute()));

        // set reply: [count, tag, status] pairs, status 0 is success
        G9DataHandler.INSTANCE.handle(bytes(0xAC, 0x85, 0, 5, 2, 0x02, 0, 0x12, 1, 0, 0));
        G9DataHandler.Result result = last(Type.G9.SET_PARAMS_RESULT);
        assertEquals(G9CmdWrapper.QueryParam.DND_MODE, result.queryParam);
        assertFalse(result.success);
        // Four messages: the two query items from the joined frame plus one result for each of the
        // two pairs.
        assertEquals(4, posted.size());

        // state report: [key 7 (earphones), length 1, 1 = connected]
        G9DataHandler.INSTANCE.handle(bytes(0xAC, 0x88, 0, 3, 7, 1, 1, 0, 0));
        assertEquals(Boolean.TRUE, last(Type.G9.HEADSET_CONNECT_STATUS));
        // The same report with value 0 must flip the status back, so the value is read on every
        // report.
        G9DataHandler.INSTANCE.handle(bytes(0xAC, 0x88, 0, 3, 7, 1, 0, 0, 0));
        assertEquals(Boolean.FALSE, last(Type.G9.HEADSET_CONNECT_STATUS));
    }

    @Test
    public void zycxHeadsetParamSetReadsBackAsQueryReply() {
        byte[] frame = ZYCXHeadsetCmdWrapper.paramSet(new ExaParamSet(ExaMode.NOISE_DOWN), new EqModeParamSet(EQType.ZYCX_DJ)).getBytes();
        frame[1] = (byte) 0x84;
        // handle returns true for a frame it accepted, and the two param items post two messages.
        assertTrue(ZycxHeadSetDataHandler.INSTANCE.handle(frame));
        assertEquals(ParserUtil.ExaMode.NOISE_DOWN, last(Type.G9HeadSet.GET_EXA_MODE));
        assertEquals(ParserUtil.EQType.DJ, last(Type.G9HeadSet.GET_EQ_TYPE));
        assertEquals(BaseEventMessage.Box.Zycx, posted.get(0).getBox());

        // a 0xC0 frame that reaches the case's handler is handed to the headset's
        G9DataHandler.INSTANCE.handle(frame);
        // Handing the same frame to the case handler adds two more messages, 2 + 2 = 4, so it was
        // parsed a second time and not dropped.
        assertEquals(4, posted.size());
    }

    @Test
    public void beisiKeySettingReadsBackAndIsAcknowledged() {
        byte[] set = BeisiCmdWrapper.setKeySetting(KeyEvent.DOUBLE_CLICK, KeyFunction.NEXT, KeyFunction.VOLUME_UP).getBytes();
        // 0xBA request -> 0xAA reply; the get reply (0x21) carries the setter's params
        BeiSiDataHandler.INSTANCE.handle(bytes(0xAA, set[1] - 1, set[2], set[3], set[4]));
        BeiSiDataHandler.KeyEventSetting back = last(Type.BEI_SI.GET_KEY_SETTING);
        assertEquals(Arrays.asList(KeyEvent.DOUBLE_CLICK, KeyFunction.NEXT, KeyFunction.VOLUME_UP), Arrays.asList(back.keyEvent, back.left, back.right));

        // The set id with one status byte 1 reads as Success.
        BeiSiDataHandler.INSTANCE.handle(bytes(0xAA, set[1], 1));
        assertEquals(BeiSiDataHandler.Result.Success, last(Type.BEI_SI.SET_KEY_EVENT));
        // Index 1 is the acknowledgement posted just before, which must carry the Beisi headset
        // tag.
        assertEquals(BaseEventMessage.HeadSet.Beisi, posted.get(1).getHeadSet());
        BeiSiDataHandler.INSTANCE.handle(set); // a request frame is not a reply
        // The count stays at 2, so the request frame (not 0xAA) posted nothing.
        assertEquals(2, posted.size());
    }

    @Test
    public void zlsyKeySettingIsAcknowledgedAndSupportBitmapRead() {
        byte[] set = ZlsyCmdWrapper.setKeySetting(true, KeyEvent.CLICK, KeyFunction.NEXT).getBytes();
        // The wrapper's last byte must be the CRC8 of every byte before it, the same rule
        // zlsyReply follows.
        assertEquals(CrcUtil.calcCrc8(Arrays.copyOf(set, set.length - 1)), set[set.length - 1]);
        byte[] ack = zlsyReply(set, 0x00);
        assertTrue(ZlsyDataHandler.INSTANCE.handle(ack));
        assertEquals(ZlsyDataHandler.CommandStatus.Success, last(Type.ZLSY.SET_KEY_SETTING));

        // bits 0, 1, 4 and 8: volume, local EQ, game mode, connect to case
        assertTrue(ZlsyDataHandler.INSTANCE.handle(zlsyReply(ZlsyCmdWrapper.getSupportFunction().getBytes(), 0x13, 0x01)));
        ReadHandler.SupportFunction support = last(Type.ZLSY.GET_SUPPORT_FUNCTION);
        for (ReadHandler.SupportFunction.Type t : ReadHandler.SupportFunction.Type.values()) {
            // A type counts as supported only when its ordinal is one of the set bits, and every
            // other type must read as unsupported.
            assertEquals(t.name(), Arrays.asList(0, 1, 4, 8).contains(t.ordinal()), support.isSupportType(t));
        }

        // Only the CRC byte changes, so handle returning false shows the check rejects the frame.
        ack[ack.length - 1]++; // a bad CRC drops the frame
        assertFalse(ZlsyDataHandler.INSTANCE.handle(ack));
        assertEquals(2, posted.size());
    }

    @Test
    public void earphoneMacAddressesAreReadFromBeisiAndZlsyReplies() {
        // Beisi 18: left MAC, right MAC, the connected side
        BeiSiDataHandler.INSTANCE.handle(bytes(0xAA, 18, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1));
        BeiSiDataHandler.MacAddressInfo macs = last(Type.BEI_SI.MAC_ADDRESS);
        // Each MAC is shown as six upper-case hex pairs joined by colons, e.g. 10 becomes 0A.
        assertEquals("MacAddressInfo{macAddress=[01:02:03:04:05:06, 07:08:09:0A:0B:0C], localEarPhone=1}", macs.toString());

        // the Zlsy snapshot: MAC at 33 to 38, the device type at 44
        int[] info = new int[45];
        // Bytes 0xA1..0xA6 at indices 33..38 must come back in order as the MAC string.
        for (int i = 0; i < 6; i++) info[33 + i] = 0xA1 + i;
        info[44] = 2;
        assertTrue(ZlsyDataHandler.INSTANCE.handle(zlsyReply(ZlsyCmdWrapper.getDeviceAllInfo().getBytes(), info)));
        ReadHandler.DeviceAllInfo all = last(Type.ZLSY.GET_ALL_DEVICE_INFO);
        assertEquals("A1:A2:A3:A4:A5:A6", all.macAddress);
        assertEquals(2, all.deviceType);
    }

    /** The device's reply to a Zlsy request: same header and ids, the given params, CRC8 last. */
    private static byte[] zlsyReply(byte[] request, int... params) {
        // Nine fixed bytes (seven header, a param length and the CRC8) plus the params.
        byte[] r = new byte[9 + params.length];
        // The command id, key id and type are copied at indices 4..6, so the reply answers the
        // same command.
        System.arraycopy(request, 0, r, 0, 7);
        r[2] = 0;
        // The low length byte counts from index 4 to the end, which is four bytes, the params and
        // the CRC; one param gives 6 and a 10-byte frame.
        r[3] = (byte) (params.length + 5);
        r[7] = (byte) params.length;
        for (int i = 0; i < params.length; i++) r[8 + i] = (byte) params[i];
        // The CRC8 covers every byte before it, including the header copied from the request.
        r[r.length - 1] = CrcUtil.calcCrc8(Arrays.copyOf(r, r.length - 1));
        return r;
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        // Each int is truncated to its low 8 bits, so values such as 0xAC become negative bytes.
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }
}
