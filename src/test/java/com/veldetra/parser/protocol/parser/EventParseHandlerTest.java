/*
 * Feeds raw device frames to the EventParseHandler singleton and records what reaches the common,
 * key and music callbacks. Callbacks are added in setUp and removed in tearDown, and the parser
 * and multi-package state is reset before each test, because the singletons keep that state across
 * tests. split03 and splitAA cut a payload into the two multi-frame formats the parser joins, so
 * reassembly, lost frames and CRC failures can be tested. got keeps the posting order, and values
 * holds only what common callbacks deliver.
 */
package com.veldetra.parser.protocol.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veldetra.base.bean.CustomDailSetting;
import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.biz.CommonCallBack;
import com.veldetra.base.callback.biz.KeyEventCallBack;
import com.veldetra.base.callback.biz.MusicEventCallBack;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.callback.listener.KeyEventListener;
import com.veldetra.base.callback.listener.MusicEventListener;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.base.NewBaseMultiPackParser;
import com.veldetra.parser.protocol.parser.common.MultiPackParseUtil;
import com.veldetra.util.CrcUtil;
import com.veldetra.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs on Robolectric with a plain Application, which SDKLocalData needs for its storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventParseHandlerTest {
    private final EventParseHandler handler = EventParseHandler.getInstance();
    /**
     * Entries like "4:1" (id and status) from common callbacks and "key"/"music" markers, in
     * arrival order.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Only common callbacks add here, so values lines up with the "id:status" entries in got and
     * not with the key or music entries.
     */
    private final List<Object> values = new ArrayList<>();
    private final CommonCallBack common = (id, status, value) -> {
        got.add(id + ":" + status);
        values.add(value);
    };
    private final KeyEventCallBack key = k -> got.add("key" + k);
    private final MusicEventCallBack music = k -> got.add("music" + k);

    @Before
    public void setUp() {
        SDKLocalData.getInstance().init(RuntimeEnvironment.getApplication());
        // Partly joined payloads from an earlier test would otherwise be merged with this test's
        // frames.
        MultiPackParseUtil.getInstance().resetParam();
        NewBaseMultiPackParser.getInstance().resetParam();
        // registered as the app's K1cDataHandler does
        BleCallBackManager manager = handler.getBleCallBackManager();
        manager.get(CommonListener.class).addCallBack(common);
        manager.get(KeyEventListener.class).addCallBack(key);
        manager.get(MusicEventListener.class).addCallBack(music);
    }

    @After
    public void tearDown() {
        // Without removal, earlier tests' callbacks would stay on the singleton and fire again.
        BleCallBackManager manager = handler.getBleCallBackManager();
        manager.get(CommonListener.class).removeCallBack(common);
        manager.get(KeyEventListener.class).removeCallBack(key);
        manager.get(MusicEventListener.class).removeCallBack(music);
    }

    @Test
    public void deviceRepliesReachCommonKeyAndMusicCallbacks() {
        handler.handleEventBytes(bytes(0, 0x88, 6, 0, 1, 80));       // battery
        handler.handleEventBytes(bytes(1, 0x82, 6, 0, 1, 1));        // time format: 12 h
        handler.handleEventBytes(bytes(0x80, 0x8a, 5, 0, 1));        // camera shutter key
        handler.handleEventBytes(bytes(0x80, 0x8c, 6, 0, 1, 0x04));  // next song
        handler.handleEventBytes(bytes(0xAA, 8, 2, 0, 5, 0));        // camera mode entered

        // Battery and the 12-hour format arrive as ids 4 and 102, the shutter key as 4, next song
        // as 7, and the 0xAA/8 camera mode frame as key 24.
        assertEquals(Arrays.asList("4:1", "102:1", "key4", "music7", "key24"), got);
        // Just two values, because the key and music callbacks add none.
        assertEquals(Arrays.asList(80, TimeSyEnum.TIME_SY_12), values);
    }

    @Test
    public void functionListReplyIsSavedAndPostedAsId6() {
        // Items are [tag, length, value]; multi-byte counts are read low byte first, so 0x2C, 0x01
        // is 300 and 0, 1 is 256.
        byte[] list = bytes(7, 0, 0x41, 0, 0, 0, 0, 0,   // flag bytes: clock and weather
                8, 2, 5, 1,                            // 5 clocks, editable
                17, 2, 0x2C, 0x01,                     // 300 contacts
                59, 1, 0b101,                          // custom dial shows time and bottom line
                43, 2, 0, 1,                           // max send length 256
                0, 0,                                  // no exercise types
                3, 3, 1, 5, 30,                        // heart rate: single, 5 records, every 30
                19, 11, 1, 240, 0, 240, 0, 120, 0, 120, 0, 0, 0x01); // dial locations, high byte first: left top
        // The payload only reaches the parser as the frames split03 makes, which tests the joined
        // form.
        for (byte[] frame : split03(list)) {
            handler.handleEventBytes(frame);
        }

        // The whole list is posted once, as id 6 with status 1.
        assertEquals(Arrays.asList("6:1"), got);
        FunctionList f = (FunctionList) values.get(0);
        assertTrue(f.isSupportClock() && f.isSupportWeather());
        assertFalse(f.isSupportMultiLanguage());
        assertEquals(5, f.getClockNumber());
        assertTrue(f.isSupportClockEdit());
        assertEquals(300, f.getContactNumber());
        assertFalse(f.getCustomDailSetting().isHidden(CustomDailSetting.DisplayData.TIME_BOTTOM));
        // With 0b101 set, TIME_BOTTOM is shown and TIME_TOP is hidden.
        assertTrue(f.getCustomDailSetting().isHidden(CustomDailSetting.DisplayData.TIME_TOP));
        assertEquals(256, f.getMaxSendLength());
        assertEquals(Arrays.asList(DisplayLocationEnum.LEFT_TOP), f.getCustomDailExpand().getSupportDisplayLocation());
        String saved = SDKLocalData.getInstance().getFunctionList();
        // An empty exercise item must still be saved as an empty array, not left out.
        assertTrue(saved, saved.contains("\"exerciseTypeEnums\":[]"));
        assertTrue(saved, saved.contains("\"heartRateMeasureMode\":{\"type\":\"SINGLE\",\"singleStoreCount\":5,\"allDayInterval\":30}"));
        // The saved JSON must parse back into a FunctionList with the same contact count.
        assertEquals(300, GsonUtil.parserJsonToArrayBean(saved, FunctionList.class).getContactNumber());
    }

    @Test
    public void multiPackageReassemblyAcrossFrames() {
        // 0x03: the payload is joined from a 7-byte first frame and 16-byte frames; a lost frame drops it
        byte[] list = new byte[39];
        list[0] = 7;
        // Tag 99 with length 25 runs over the remaining 25 zero bytes, so the item ends exactly at
        // byte 39.
        System.arraycopy(bytes(17, 2, 0x2C, 0x01, 99, 25), 0, list, 8, 6);
        List<byte[]> frames = split03(list);
        assertEquals(3, frames.size());
        handler.handleEventBytes(frames.get(0));
        handler.handleEventBytes(frames.get(2));
        // Without the middle frame nothing is posted.
        assertTrue(got.isEmpty());
        // A full, ordered resend afterwards still yields the list, so the broken sequence did not
        // block the next one.
        frames.forEach(handler::handleEventBytes);
        assertEquals(300, ((FunctionList) values.get(0)).getContactNumber());

        // 0xAA: every frame carries a CRC16; a corrupt frame spoils the sequence
        byte[] hr = new byte[29];
        // The remaining 22 bytes stay zero, which pads the payload to three frames.
        System.arraycopy(bytes(2, 1, 3, 24, 0, 60, 90), 0, hr, 0, 7);   // version 2 (heart rate), 1 item, day 3
        List<byte[]> aa = splitAA(hr, 12);
        // 29 bytes in chunks of 12 gives (29 + 11) / 12 = 3 frames of 12, 12 and 5 bytes.
        assertEquals(3, aa.size());
        // Index 9 is the second data byte of the middle frame, so its CRC16 no longer matches.
        aa.get(1)[9]++;
        aa.forEach(handler::handleEventBytes);
        // The only entry is the function list from above, so the corrupt sequence posted nothing.
        assertEquals(1, got.size());
        aa.get(1)[9]--;
        aa.forEach(handler::handleEventBytes);
        // After the byte is restored, the same frames post id 1004.
        assertEquals("1004:1", got.get(1));
        String json = GsonUtil.toJsonString(((List<?>) values.get(1)).get(0));
        assertTrue(json, json.contains("\"max\":90,\"min\":60,\"avg\":75,\"day\":3"));
    }

    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    /** Device frames of a 0x03/0x84 payload: [3, 0x84, length(4), 1, type 6, 0, 0, 1, 1, last length, 7 bytes], then [3, 0x84, index(2), 16 bytes]... */
    static List<byte[]> split03(byte[] p) {
        List<byte[]> out = new ArrayList<>();
        // For 39 bytes, (39 - 7) % 16 is 0, so the last frame holds a full 16 bytes.
        int last = (p.length - 7) % 16 == 0 ? 16 : (p.length - 7) % 16;
        // A 20-byte first frame: the total length in four bytes (low first), fixed fields, the
        // last frame's size at index 12, then the first seven payload bytes at 13.
        byte[] first = bytes(3, 0x84, p.length, p.length >> 8, 0, 0, 1, 6, 0, 0, 1, 1, last, 0, 0, 0, 0, 0, 0, 0);
        System.arraycopy(p, 0, first, 13, 7);
        out.add(first);
        // Later frames carry their index in byte 2 (byte 3 stays 0) and up to 16 payload bytes
        // each.
        for (int i = 1, off = 7; off < p.length; i++, off += 16) {
            byte[] f = new byte[4 + Math.min(16, p.length - off)];
            f[0] = 3;
            f[1] = (byte) 0x84;
            f[2] = (byte) i;
            System.arraycopy(p, off, f, 4, f.length - 4);
            out.add(f);
        }
        return out;
    }

    /** Device frames of a 0xAA/5 payload: [0xAA, 5, length low, 0x80 | length high, count(2), index(2), data..., CRC16]. */
    static List<byte[]> splitAA(byte[] p, int size) {
        List<byte[]> out = new ArrayList<>();
        // Rounds up, so a partly filled final chunk still gets its own frame.
        int count = (p.length + size - 1) / size;
        for (int i = 0; i < count; i++) {
            int len = Math.min(size, p.length - i * size);
            byte[] f = new byte[8 + len];
            // The total length is split between bytes 2 and 3 with 0x80 set on the high part; the
            // count and the 1-based index follow as two bytes each.
            System.arraycopy(bytes(0xAA, 5, p.length, 0x80 | p.length >> 8, count, 0, i + 1, 0), 0, f, 0, 8);
            System.arraycopy(p, i * size, f, 8, len);
            // The frame kept is the one CrcUtil.setParamCRC returns, which carries the CRC16.
            out.add(CrcUtil.setParamCRC(f));
        }
        return out;
    }
}
