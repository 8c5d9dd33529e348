/*
 * Routes sync-data events after the base handler has seen them. For event code -124 the payload is
 * appended to the shared MultiPackParseUtil buffer, and any other code is only logged with its
 * numeric value.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;

public class SyncDataV1EventParser extends BaseEventParser {


    @Override
    public void handEventBytes(byte eventCode, byte[] data, BleCallBackManager callBackManager) {
        super.handEventBytes(eventCode, data, callBackManager);
        switch (eventCode) {
            case -124:
                outLog("获取设备支持的功能列表");
                //判断后面是否有分包信息
                MultiPackParseUtil.getInstance().appendBuffer(data);
                break;

            default:
                outLog("同步数据未解析的code编码" + (int) eventCode);
                break;
        }
    }
}
