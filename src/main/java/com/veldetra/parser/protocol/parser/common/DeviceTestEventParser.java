/*
 * Decodes device-test replies by switching on the event byte, posting a fixed result code from 301
 * to 304 with data[4] as its status argument. The log text names these actions as power off,
 * factory reset, motor vibration and restart; unknown codes are only logged.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;

/**
 * @Description:测试
 */
public class DeviceTestEventParser extends BaseEventParser {
    @Override
    public void handEventBytes(byte event, byte[] data, BleCallBackManager listenerManager) {
        super.handEventBytes(event, data, listenerManager);
        switch (event) {
            case -127: {
                outLog("关机");
                postResult(301, data[4]);
                break;
            }
            case -125: {
                outLog("恢复出厂设置");
                postResult(302, data[4]);
                break;
            }
            case -123: {
                outLog("马达震动");
                postResult(303, data[4]);
                break;
            }

            case -121: {
                outLog("重新启动");
                postResult(304, data[4]);
                break;
            }
            // Unrecognised codes post no result.
            default: {
                outLog("设备测试未解析的code编码" + event);
            }

        }

    }
}
