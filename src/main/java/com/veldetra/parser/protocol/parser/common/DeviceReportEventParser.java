/*
 * Maps unsolicited device reports to listener calls. Codes 0x88, 0x89, 0x8a and 0x8e go to
 * KeyEventListener, media reports (0x8C) go to MusicEventListener, and 0x8e and 0x94 also post
 * result id 109 through CommonListener. The byte sent to a key or music listener is a constant
 * chosen per case, not a value copied from the frame.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.callback.listener.KeyEventListener;
import com.veldetra.base.callback.listener.MusicEventListener;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;

/**
 * @description 终端上报信息
 */
public class DeviceReportEventParser extends BaseEventParser {

    @Override
    public void handEventBytes(byte code, byte[] datas, BleCallBackManager callBack) {
        super.handEventBytes(code, datas, callBack);
        switch (code) {
            case (byte) 0x8a:
                outLog("拍照");
                callBack.get(KeyEventListener.class).onKeyEvent((byte) 0x04);
                break;
            case (byte) 0x88:
                outLog("找手机");
                callBack.get(KeyEventListener.class).onKeyEvent((byte) 0x03);
                break;
            case (byte) 0x89:
                outLog("结束找手机");
                callBack.get(KeyEventListener.class).onKeyEvent((byte) 0x13);
                break;
            case (byte) 0x8e:
                outLog("来电控制");
                // Byte 5 of 0 or 1 selects key 0x09 or 0x10. Any other value sends no key event,
                // but the result below is still posted.
                if (datas[5] == 0x00) {
                    callBack.get(KeyEventListener.class).onKeyEvent((byte) 0x09);
                } else if (datas[5] == 0x01) {
                    callBack.get(KeyEventListener.class).onKeyEvent((byte) 0x10);
                }
                // The type comes from byte 4, and the flag is true only when byte 5 is exactly 1.
                callBack.get(CommonListener.class).onResult(109, datas[4], datas[5] == 0x01);
                break;
            case (byte) 0x94:
                // Posts the same result as 0x8e but sends no key event.
                callBack.get(CommonListener.class).onResult(109, datas[4], datas[5] == 0x01);
                break;
            case (byte) 0x8C:
                // Byte 5 must match one single value exactly. A combined value such as 0x05
                // matches no case and is dropped silently, without the default log. Because of
                // that exact match, the 0xF0 case needs its (byte) cast to compare against the
                // signed byte.
                switch (datas[5]) {
                    case 0x01:
                        outLog("播放或暂停");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x08);
                        break;
                    case 0x04:
                        outLog("下一曲");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x07);
                        break;
                    case 0x08:
                        outLog("上一曲");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x06);
                        break;
                    case 0x10:
                        outLog("音量减");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x12);
                        break;
                    case 0x20:
                        outLog("音量加");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x11);
                        break;
                    case (byte) 0xF0:
                        outLog("进入音乐控制");
                        callBack.get(MusicEventListener.class).onKeyEvent((byte) 0x05);
                        break;
                }
                break;
            default:
                outLog("设备上报未解析的code编码" + code);
                break;
        }
    }
}
