/*
 * Turns OTA status replies into calls on the OtaStatusListener taken from the callback manager,
 * with one listener method per code. Each case reads integers at fixed offsets with
 * ByteDataConvertUtil.bytesToInt and forwards them. The group reply (0x85) also collects a
 * variable-length list of device ids. The resume reply (0x87) reaches the listener only for status
 * bytes 0 and 1. Unknown codes are only logged.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.listener.OtaStatusListener;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.util.ByteDataConvertUtil;

public class DeviceOtaEventParser extends BaseEventParser {

    @Override
    public void handEventBytes(byte code, byte[] datas, BleCallBackManager callBack) {
        super.handEventBytes(code, datas, callBack);
        switch (code) {
            case (byte) 0x80:   //分包交互协议
                int otaSize = ByteDataConvertUtil.bytesToInt(datas, 5,2);
                int supportSubpackageSize = ByteDataConvertUtil.bytesToInt(datas,7,2);
                // The argument order differs from the reading order: supportSubpackageSize goes
                // first and otaSize second.
                callBack.get(OtaStatusListener.class).onSubcontractingInfoExchange(supportSubpackageSize, otaSize);
                break;
            case (byte) 0x82:  //开始升级  返回当前固件Version
                // The version fields start at offset 6, and byte 5 is not read for this code.
                int version     = ByteDataConvertUtil.bytesToInt(datas, 6, 2);
                int buildVersion= ByteDataConvertUtil.bytesToInt(datas, 8, 2);
                int patchVersion= ByteDataConvertUtil.bytesToInt(datas, 10, 2);
                callBack.get(OtaStatusListener.class).onStartUpgrade(version, buildVersion, patchVersion);
                break;
            case (byte) 0x83: //停止升级
                // The raw byte 5 is passed as it is, without conversion to an int.
                callBack.get(OtaStatusListener.class).onStopUpgrade(datas[5]);
                break;

            case (byte) 0x85:  //组交互信息
                // groupState and the 0x05 test below read the same byte 5. Only state 5 carries a
                // device list.
                int groupState  = ByteDataConvertUtil.bytesToInt(datas, 5,1);
                if(datas[5]==0x05){
                    int deviceCount = ByteDataConvertUtil.bytesToInt(datas, 6,4);
                    // Rejects a negative count, a count above 1000, or one that would run past the
                    // frame. For example, a 30-byte frame allows at most (30 - 10) / 4 = 5 ids. On
                    // rejection the listener gets state 4 with no ids, and the method returns
                    // instead of reaching the break.
                    if(deviceCount < 0 || deviceCount >1000 || deviceCount > (datas.length - 10) / 4){
                        callBack.get(OtaStatusListener.class).onGroupCheck(4, 0, null);
                        return;
                    }
                    int[] deviceIds=new int[deviceCount];

                    for(int i=0; i < deviceCount; i++){
                        // Each id is four bytes starting at offset 10, so id i sits at 10 + 4 * i.
                        deviceIds[i] = ByteDataConvertUtil.bytesToInt(datas,10+i*4,4);
                    }

                    callBack.get(OtaStatusListener.class).onGroupCheck(groupState, deviceCount, deviceIds);
                }else{
                    // A count of -1 marks a state that carries no device list.
                    callBack.get(OtaStatusListener.class).onGroupCheck(groupState, -1, null);
                }

                break;
            case (byte) 0x86:  //OtaUpdate 设备当前状态
                int currentStatus  = ByteDataConvertUtil.bytesToInt(datas, 5,1);
                int errorCount     = ByteDataConvertUtil.bytesToInt(datas, 6,1);
                int packCount      = ByteDataConvertUtil.bytesToInt(datas, 7,4);
                callBack.get(OtaStatusListener.class).onUpgradeNotification(currentStatus, errorCount, packCount);
                break;

            case (byte) 0x87:  //OtaUpdate 分包交互信息
                int newVersionStatus = datas[5];
                // Status values other than 0 and 1 reach no listener and are not logged.
                switch (newVersionStatus) {
                    case 0:
                        callBack.get(OtaStatusListener.class).onUpgradeStatus(datas[5]);
                        outLog("OtaUpdate 无升级过程");
                        break;
                    case 1:
                        outLog("OtaUpdate 升级中");
                        // The offsets are not in field order: byteSize is 3 bytes at 7, packetSize
                        // is 2 bytes at 10, packetCount is 1 byte at 12, and packetNumber is 4
                        // bytes at 14. Byte 13 is never read.
                        int packetSize    = ByteDataConvertUtil.bytesToInt(datas, 10,2);
                        int packetCount   = ByteDataConvertUtil.bytesToInt(datas, 12,1);
                        int packetNumber  = ByteDataConvertUtil.bytesToInt(datas, 14,4);
                        int byteSize      = ByteDataConvertUtil.bytesToInt(datas, 7,3);
                        outLog("继续升级信息:单包最大字节数"+packetSize+"每组包数:"+packetCount+"包号:"+packetNumber
                                +"文件长度:"+byteSize);
                        callBack.get(OtaStatusListener.class).onUpgradeChanged(packetSize, packetCount, packetNumber, byteSize);
                        break;
                }
                break;
            default:
                outLog("OTA未解析的code编码" + code);
                break;
        }
    }
}
