/*
 * Builds command frames with each wrapper family and checks them against the SDK's own reply
 * parsing. Helpers turn a frame into the reply the device would send and feed it to the singleton
 * EventParseHandler, whose CommonListener callback records into ids and values. Every assertion
 * reads the newest entry, so each reply must be fed and checked before the next one. ack covers
 * plain acknowledgements, readBack covers setters whose params come back in the matching get
 * reply, and the 0xAA multi-package frames are built and checked with their CRC16 directly.
 */
package com.veldetra.base.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.DrinkReminder;
import com.veldetra.base.bean.SmartClock;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.MultiParamEnum;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.callback.biz.CommonCallBack;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.util.CrcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Each wrapper family's frames against the SDK's own reply parsers: a reply carries the frame's
 * class and id | 0x80, and a get reply carries a setter's params after its status byte.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmdWrapperTest {
    /**
     * Result ids and values in posting order; ids[i] and values[i] always come from the same
     * callback.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final CommonCallBack common = (id, status, value) -> {
        ids.add(id);
        values.add(value);
    };

    @Before
    public void setUp() {
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).addCallBack(common);
    }

    @After
    public void tearDown() {
        // The handler is a process-wide singleton, so the callback must be removed here or it
        // would keep recording frames fed by other tests.
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).removeCallBack(common);
    }

    @Test
    public void framesAreAckedUnderTheirResultIds() {
        // Frame layout is [class, id, length low, length high]: the battery request is class 0, id
        // 8, 4 bytes. ack answers it with [0, 0x88, 6, 0, 1, 77], which is posted as id 4 with
        // value 77.
        assertArrayEquals(new byte[]{0, 8, 4, 0}, DeviceInfoCmdWrapper.getBatteryLevel().getData());
        assertEquals(4, ack(DeviceInfoCmdWrapper.getBatteryLevel(), 77));
        assertEquals(77, values.get(0));
        assertEquals(5, ack(DeviceInfoCmdWrapper.setDeviceTime(2024, 5, 6, 7, 8, 9)));
        assertEquals(108, ack(DeviceSetCmdWrapper.findDevice()));
        assertEquals(162, ack(DeviceSetCmdWrapper.setUUID(UUID.randomUUID())));
        // 4 header bytes plus the 16 bytes of the UUID.
        assertEquals(20, DeviceSetCmdWrapper.setUUID(UUID.randomUUID()).getData().length);
        assertEquals(163, ack(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(true)));
        assertEquals(301, ack(SystemControlWrapper.shutDown()));
        // the function-list request names the data type its 0x03/0x84 reply carries
        assertArrayEquals(new byte[]{3, 4, 5, 0, 6}, SyncCmdWrapper.getDeviceFunctionList().getData());

        // The query is [0xAA, 4, length 3, 0, 1, 5, 0] followed by the CRC16 that setParamCRC
        // appends.
        byte[] query = MultiPackageQueryCmdWrapper.syncParam(MultiParamEnum.SMART_CLOCK).getData();
        assertArrayEquals(CrcUtil.setParamCRC(new byte[]{(byte) 0xAA, 4, 3, 0, 1, 5, 0}), query);
        feed(0xAA, 3, 8, 0, 1, 5, 0, 0);                  // clock set ack: param 5, result 0
        assertEquals(Integer.valueOf(1001), ids.get(ids.size() - 1));
    }

    @Test
    public void setterParamsReadBackThroughTheGetReplies() {
        // setTimeSy(1) is class 1, id 3, length 5, param 1; readBack answers it as get id 2 with
        // [1, 0x82, 6, 0, 1, 1], which is posted as 102 with TIME_SY_12.
        assertArrayEquals(new byte[]{1, 3, 5, 0, 1}, DeviceSetCmdWrapper.setTimeSy(1).getData());
        assertEquals(TimeSyEnum.TIME_SY_12, readBack(DeviceSetCmdWrapper.setTimeSy(1), 102));

        // Params in order are font color, position 7, top 1 and bottom 0, and they read back as
        // MIDDLE_CENTER, DATE and CLOSE.
        CustomDail dail = (CustomDail) readBack(DeviceSetCmdWrapper.setCustomDail(0x123456, 7, 1, 0), 137);
        assertEquals(0x123456, dail.getFontColor());
        assertEquals(DisplayLocationEnum.MIDDLE_CENTER, dail.getPosition());
        assertEquals(DisplayTypeEnum.DATE, dail.getTimeTop());
        assertEquals(DisplayTypeEnum.CLOSE, dail.getTimeBottom());

        DrinkReminder drink = (DrinkReminder) readBack(DeviceReminderCmdWrapper.setDrinkReminder(true, 8, 30, 20, 15, 60), 157);
        assertTrue(drink.isOpen());
        assertEquals(Arrays.asList(8, 30, 20, 15, 60), Arrays.asList(drink.getStartHour(), drink.getStartMinute(),
                drink.getEndHour(), drink.getEndMinute(), drink.getCycle()));

        // 0xAA/3 clock set: the 0xAA/4 query reply has the same layout
        SmartClock clock = new SmartClock();
        clock.setId(2);
        clock.setHour(7);
        clock.setMinute(45);
        clock.setOpen(true);
        clock.setRepeats(new boolean[]{true, false, false, false, false, false, true});
        byte[] set = MultiPackageSetCmdWrapper.setSmartClock(Collections.singletonList(clock)).getData();
        // The setter ends in a 2-byte CRC16 over the rest of the frame; dropping it leaves the
        // body to reuse.
        byte[] body = Arrays.copyOf(set, set.length - 2);
        assertArrayEquals(CrcUtil.setParamCRC(body), set);
        // Changes the id from set (3) to query (4) and recomputes the CRC, so the parser reads the
        // set params as a query reply.
        body[1] = 4;
        EventParseHandler.getInstance().handleEventBytes(CrcUtil.setParamCRC(body));
        assertEquals(Integer.valueOf(1002), ids.get(ids.size() - 1));
        // The value posted under 1002 is a list of clocks; the one clock sent is its first entry.
        SmartClock back = (SmartClock) ((List<?>) values.get(values.size() - 1)).get(0);
        assertEquals(Arrays.asList(2, 7, 45, true), Arrays.asList(back.getId(), back.getHour(), back.getMinute(), back.isOpen()));
        assertArrayEquals(clock.getRepeats(), back.getRepeats());
    }

    /** Sends the device's ack [class, id | 0x80, length, 0, status 1, payload] and returns the result id. */
    private int ack(BaseCmd cmd, int... payload) {
        byte[] f = cmd.getData();
        // Five header bytes (class, id, two length bytes, status) precede the payload; only the
        // low length byte is set, which covers these short replies.
        int[] reply = new int[5 + payload.length];
        reply[0] = f[0];
        reply[1] = f[1] | 0x80;
        reply[2] = reply.length;
        reply[4] = 1;
        System.arraycopy(payload, 0, reply, 5, payload.length);
        feed(reply);
        // If the reply posts nothing, this returns the previous id (or throws when none has been
        // posted yet), so a wrong reply shows up as a mismatched id.
        return ids.get(ids.size() - 1);
    }

    /** The get reply (setter id - 1) carrying the setter's params; returns the value posted under resultId. */
    private Object readBack(BaseCmd setter, int resultId) {
        byte[] f = setter.getData();
        // One byte longer than the setter: the status byte goes in at index 4, and the setter's
        // params from index 4 shift to 5.
        int[] reply = new int[f.length + 1];
        reply[0] = f[0];
        // The get id is the setter id less one, with the reply bit set: 3 becomes 0x82.
        reply[1] = (f[1] - 1) | 0x80;
        reply[2] = reply.length;
        reply[4] = 1;
        for (int i = 4; i < f.length; i++) {
            reply[i + 1] = f[i];
        }
        feed(reply);
        assertEquals(Integer.valueOf(resultId), ids.get(ids.size() - 1));
        return values.get(values.size() - 1);
    }

    private void feed(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            // Narrowing keeps the low 8 bits, so values such as 0xAA and 0x88 can be written as
            // ints.
            b[i] = (byte) v[i];
        }
        EventParseHandler.getInstance().handleEventBytes(b);
    }
}
