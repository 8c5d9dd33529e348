/*
 * Decodes device-information replies. The code byte picks which field to read, and byte 4 is
 * passed along as the type. Each decoded value goes to postResult with a fixed result id from 0 to
 * 9. The version reply (0x8e) also builds a DeviceInfo and stores it as JSON in SDKLocalData
 * before posting it.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.bean.DeviceInfo;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.GsonUtil;
import com.veldetra.util.StringUtil;

public class DeviceInfoEventParser extends BaseEventParser {

    @Override
    public void handEventBytes(byte code, byte[] datas, BleCallBackManager callBack) {
        super.handEventBytes(code, datas, callBack);
        String name = "";
        // This is read before the switch, so every code, including unknown ones, needs a frame of
        // at least five bytes.
        byte type = datas[4];
        switch (code) {
            case (byte) 0x80:
                // The text fields are read by StringUtil.getString over the whole frame rather
                // than from an explicit offset.
                name = StringUtil.getString(datas);
                outLog("获取设备名称 = " + name);
                postResult(0, type, name);
                break;
            case (byte) 0x82:
                name = StringUtil.getString(datas);
                outLog("获取固件版本 = " + name);
                postResult(1, type, name);
                break;
            case (byte) 0x84:
                name = StringUtil.getString(datas);
                outLog("获取序列号 = " + name);
                postResult(2, type, name);
                break;
            case (byte) 0x86:
                byte[] bytes = new byte[6];
                // This copies bytes 5 to 10, so this code needs a frame of at least 11 bytes.
                System.arraycopy(datas, 5, bytes, 0, 6);
                name = ByteDataConvertUtil.bytesToHexStringMac(bytes);
                outLog("获取 mac = " + name);
                postResult(3, type, name);
                break;
            case (byte) 0x88:
                int battery = ByteDataConvertUtil.bytesToInt(datas, 5, 1);
                outLog("获取电量 = " + battery);
                postResult(4, type, battery);
                break;
            case (byte) 0x89:
                outLog("设置设备时间");
                postResult(5, type);
                break;
            case (byte) 0x8a:
                outLog("获取设备支持的功能列表");
                postResult(6, type);
                break;
            case (byte) 0X8c:
                outLog("获取所有设置 = ");
                postResult(7, type);
                break;
            case (byte) 0X8d:
                outLog("设置所有设置 = ");
                postResult(8, type);
                break;
            case (byte) 0x8e:
                // The layout is two 2-byte integers at offsets 5 and 7, then four 2-byte string
                // fields at 9, 11, 13 and 15.
                int resourceVersion = ByteDataConvertUtil.bytesToInt(datas, 5, 2);
                int groupDispatch = ByteDataConvertUtil.bytesToInt(datas, 7, 2);
                String ui      = StringUtil.getString(datas, 9, 2);
                String font    = StringUtil.getString(datas, 11,2);
                String ota     = StringUtil.getString(datas, 13,2);
                String product = StringUtil.getString(datas, 15,2);

                // All four strings are rewritten together, and only when both integers equal 1 and
                // the UI string starts with "0.".
                if(resourceVersion == 1 && groupDispatch == 1 && ui.startsWith("0.")){
                    ui      = newString(ui);
                    font    = newString(font);
                    ota     = newString(ota);
                    product = newString(product);
                }

                DeviceInfo deviceInfo = new DeviceInfo(resourceVersion, groupDispatch, ui, font, ota, product);
                outLog("获取产品、固件、资源等版本信息 = " + deviceInfo.toString());
                // The value is stored before postResult, so anything reading SDKLocalData from a
                // listener already sees the new value.
                SDKLocalData.getInstance().setDeviceInfo(GsonUtil.toJsonString(deviceInfo));
                postResult(9, type, deviceInfo);
                break;
            default:
                outLog("设备信息未解析的code编码" + code);
                break;
        }
    }

    /**
     * Swaps the first two dot-separated parts: "0.12" splits into ["0", "12"] and returns "12.0".
     * Parts after the second dot are dropped, and a string with no dot has no index 1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    private String newString(String str){
        return String.format("%s.%s", str.split("\\.")[1], str.split("\\.")[0]);
    }
}
