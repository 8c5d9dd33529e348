/*
 * Routes each incoming device packet to a parser chosen by its first byte, passing the second byte
 * as a sub-type and the whole array along. One parser object per event type is created once in the
 * static block and reused for every packet. Every parser receives the single BleCallBackManager
 * owned by the singleton, so listeners registered through getBleCallBackManager get results from
 * all of them. handleOtaEventBytes applies the same checks but forwards only OTA packets.
 */
package com.veldetra.parser.protocol.parser;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceInfoEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceOtaEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceRemindEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceReportEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceSetEventParser;
import com.veldetra.parser.protocol.parser.common.DeviceTestEventParser;
import com.veldetra.parser.protocol.parser.common.MultiPackEventParser;
import com.veldetra.parser.protocol.parser.common.SyncDataV1EventParser;
import com.veldetra.util.LogUtil;

import java.util.HashMap;

/**
 * 指令解析器子类的分发
 */
public class EventParseHandler {

    private static final byte EVENT_TYPE_DEVICE_INFO = 0x00;        // 设备信息查询与返回
    private static final byte EVENT_TYPE_DEVICE_SET = 0x01;//设备设置
    private static final byte EVENT_TYPE_DEVICE_REMINDER = 0x02;//设备提醒
    private static final byte EVENT_TYPE_SYNC_DATA = 0x03;//健康数据
    private static final byte EVENT_TYPE_TEST_CMD = 0x04;//测试指令
    private static final byte EVENT_TYPE_OTA_CMD = 0x05;//OTA相关指令
    /**
     * The cast is needed because 0x80 is outside byte range; it is stored as -128 and still
     * matches cmdData[0] when the device sends 0x80, because the boxed Byte keys compare by value.
     */
    private static final byte EVENT_TYPE_DEVICE_REPORT = (byte) 0x80;

    private static final byte EVENT_TYPE_MULTI_PACK = (byte) 0xAA;          // 多包事件

    public static final int BYTE_LEN_TOTAL = 20;
    /**
     * Null arrays, or arrays shorter than this, throw IllegalArgumentException in both handle
     * methods, so index 1 can always be read.
     */
    public static final int BYTE_LEN_MIN = 4;

    /**
     * Each parser instance is shared across calls, so any state a parser keeps carries over from
     * one packet to the next.
     */
    private static HashMap<Byte, BaseEventParser> mRouteMap = new HashMap<>();

    static {
        mRouteMap.put(EVENT_TYPE_DEVICE_INFO, new DeviceInfoEventParser());

        mRouteMap.put(EVENT_TYPE_DEVICE_SET, new DeviceSetEventParser());

        mRouteMap.put(EVENT_TYPE_DEVICE_REMINDER, new DeviceRemindEventParser());

        mRouteMap.put(EVENT_TYPE_SYNC_DATA, new SyncDataV1EventParser());
        mRouteMap.put(EVENT_TYPE_TEST_CMD, new DeviceTestEventParser());
        mRouteMap.put(EVENT_TYPE_OTA_CMD, new DeviceOtaEventParser());

        // 设备上报事件
        mRouteMap.put(EVENT_TYPE_DEVICE_REPORT, new DeviceReportEventParser());

        mRouteMap.put(EVENT_TYPE_MULTI_PACK, new MultiPackEventParser());
    }

    private static final EventParseHandler INSTANCE  = new EventParseHandler();

    private BleCallBackManager bleCallBackManager = new BleCallBackManager();//订阅回调管理类
    private EventParseHandler() {}

    public static EventParseHandler getInstance(){
        return INSTANCE;
    }

    public BleCallBackManager getBleCallBackManager() {
        return bleCallBackManager;
    }

    public void handleEventBytes(byte[] cmdData) {
        if (cmdData == null || cmdData.length < BYTE_LEN_MIN) {
            throw new IllegalArgumentException("最小长度为" + BYTE_LEN_MIN + "个字节");
        }

        byte eventType = cmdData[0];//事件类型
        byte subType = cmdData[1];//子事件类型
        // Unknown event types are logged and dropped before they reach any parser or listener.
        if (!mRouteMap.containsKey(eventType)) {
            LogUtil.d("不支持的解析数据类型..");
            return;
        }
        mRouteMap.get(eventType).handEventBytes(subType, cmdData, bleCallBackManager);
    }

    public void handleOtaEventBytes(byte[] cmdData) {
        if (cmdData == null || cmdData.length < BYTE_LEN_MIN) {
            throw new IllegalArgumentException("最小长度为" + BYTE_LEN_MIN + "个字节");
        }

        byte eventType = cmdData[0];//事件类型
        byte subType = cmdData[1];//子事件类型
        if (!mRouteMap.containsKey(eventType)) {
            LogUtil.d("不支持的解析数据类型..");
            return;
        }
        // Every other known type is dropped here without a log line.
        if(eventType!=EVENT_TYPE_OTA_CMD){
            return;
        }
        mRouteMap.get(eventType).handEventBytes(subType, cmdData, bleCallBackManager);
    }

}
