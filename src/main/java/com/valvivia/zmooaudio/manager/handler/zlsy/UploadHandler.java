/*
 * Handles reports under command id 0x03; for keyId 0x02 it reads two battery levels and posts them
 * as a two-item list under the battery remark. Other keyIds post nothing.
 */
package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.bean.eventbus.ZlsyEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;

import java.util.ArrayList;
import java.util.List;

public class UploadHandler extends BaseHandler {
    public UploadHandler() {
        super(0x03);
    }

    @Override
    public void handlerCommand(ZlsyDataHandler.CommandParams params) {
        ZlsyEventMessage zlsyEventMessage;
        byte[] data = params.params;
        switch (params.keyId) {
            case 0x02:
                // Offsets 14 and 15 are read, so at least 16 bytes are needed; shorter or null
                // payloads post nothing.
                if (data == null || data.length < 16) {
                    break;
                }
                List<BeiSiDataHandler.BatteryInfo> batteryInfoList = new ArrayList<>();
                BeiSiDataHandler.BatteryInfo batteryInfo = new BeiSiDataHandler.BatteryInfo();
                // Type 0x00 comes from offset 14 and type 0x01 from offset 15, the same offsets
                // ReadHandler uses in the full device-info reply.
                batteryInfo.type = 0x00;
                batteryInfo.battery = ByteDataConvertUtil.bytesToInt(data, 14, 1);
                // A decoded value above 100 is reported as 0, e.g. 120 yields 0 while 100 stays
                // 100.
                if (batteryInfo.battery > 100) {
                    batteryInfo.battery = 0;
                }
                batteryInfoList.add(batteryInfo);
                batteryInfo = new BeiSiDataHandler.BatteryInfo();
                batteryInfo.type = 0x01;
                batteryInfo.battery = ByteDataConvertUtil.bytesToInt(data, 15, 1);
                if (batteryInfo.battery > 100) {
                    batteryInfo.battery = 0;
                }
                batteryInfoList.add(batteryInfo);
                zlsyEventMessage = new ZlsyEventMessage.Builder<>()
                        .remark(Type.Common.BATTERY)
                        .value(batteryInfoList)
                        .build();
                zlsyEventMessage.post2EventBus();
                break;
            default:
                break;
        }
    }
}
