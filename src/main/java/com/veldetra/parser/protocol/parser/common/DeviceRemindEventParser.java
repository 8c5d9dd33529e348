/*
 * Decodes reminder-setting replies, with byte 4 read as the type before dispatch and passed to
 * postResult together with each code's fixed result id. Every even code carries a payload that is
 * decoded byte by byte from offset 5 into a bean, or into a boolean for 0x84. Every odd code only
 * posts its id and type. Each open or enable flag is true only when its byte equals exactly 1, so
 * a value of 2 gives false.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.bean.DndModeReminder;
import com.veldetra.base.bean.DrinkReminder;
import com.veldetra.base.bean.HandWashingReminder;
import com.veldetra.base.bean.HeartRateReminder;
import com.veldetra.base.bean.LowBatteryRemind;
import com.veldetra.base.bean.Physiological;
import com.veldetra.base.bean.SedentaryReminder;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.util.ByteDataConvertUtil;

public class DeviceRemindEventParser extends BaseEventParser {

    @Override
    public void handEventBytes(byte code, byte[] datas, BleCallBackManager callBack) {
        super.handEventBytes(code, datas, callBack);
        // This is read before the switch, so even unknown codes need at least five bytes.
        byte type = datas[4];
        switch (code) {
            case (byte) 0x81:
                postResult(163, type);
                outLog("设置消息开关");
                break;
            case (byte) 0x82:
                SedentaryReminder remind = new SedentaryReminder();
                remind.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                remind.setTime(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                // Byte 7 is the number of time windows the device sent, and byte 2 is read as the
                // frame length. Both must allow a window before its four bytes are read. For
                // example, a count of 2 with a length of 14 fills only the first window, because
                // the second window needs a length of at least 16.
                int dndCount = ByteDataConvertUtil.bytesToInt(datas, 7, 1);
                int length = ByteDataConvertUtil.bytesToInt(datas, 2, 1);
                // The first window (bytes 8 to 11) needs a count of at least 1. Unread fields keep the
                // bean's defaults.
                if (dndCount >= 1 && length >= 12) {
                    remind.setStartHour(ByteDataConvertUtil.bytesToInt(datas, 8, 1));
                    remind.setStartMinute(ByteDataConvertUtil.bytesToInt(datas, 9, 1));
                    remind.setEndHour(ByteDataConvertUtil.bytesToInt(datas, 10, 1));
                    remind.setEndMinute(ByteDataConvertUtil.bytesToInt(datas, 11, 1));
                }
                // The second window is read from bytes 12 to 15 into the separate Dnd fields of
                // the same bean.
                if (dndCount >= 2 && length >= 16) {
                    remind.setStartDndHour(ByteDataConvertUtil.bytesToInt(datas, 12, 1));
                    remind.setStartDndMinute(ByteDataConvertUtil.bytesToInt(datas, 13, 1));
                    remind.setEndDndHour(ByteDataConvertUtil.bytesToInt(datas, 14, 1));
                    remind.setEndDndMinute(ByteDataConvertUtil.bytesToInt(datas, 15, 1));
                }
                postResult(141, type, remind);
                outLog("获取久坐提醒 = " + remind.toString());
                break;
            case (byte) 0x83:
                outLog("设置久坐提醒");
                postResult(142, type);
                break;
            case (byte) 0x84:  //防丢提醒返回
                outLog("获取防丢提醒");
                int open = ByteDataConvertUtil.bytesToInt(datas, 5, 1);
                // Any byte other than 1, including 0 or 2, posts false.
                postResult(143, type, open == 1);
                break;
            case (byte) 0x85:  //设置防丢提醒返回标识
                outLog("设置防丢提醒");
                postResult(144, type);
                break;
            case (byte) 0x86:
                DndModeReminder dndModeReminder = new DndModeReminder();
                // Five bytes are read from offset 5: the flag, then start hour, start minute, end
                // hour and end minute.
                dndModeReminder.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                dndModeReminder.setStartHour(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                dndModeReminder.setStartMinute(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                dndModeReminder.setEndHour(ByteDataConvertUtil.bytesToInt(datas, 8, 1));
                dndModeReminder.setEndMinute(ByteDataConvertUtil.bytesToInt(datas, 9, 1));
                outLog("获取勿扰模式 = " + dndModeReminder.toString());
                postResult(145, type, dndModeReminder);
                break;
            case (byte) 0x87:
                outLog("设置勿扰模式");
                postResult(146, type);
                break;
            case (byte) 0x88:   //获取心率预警配置
                HeartRateReminder hr = new HeartRateReminder();
                hr.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                // The maximum is at byte 6 and comes before the minimum at byte 7. This reply
                // posts id 154, while the matching set reply 0x89 posts 153.
                hr.setMax(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                hr.setMin(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                outLog("获取心率预警" + hr.toString());
                postResult(154, type, hr);
                break;
            case (byte) 0x89:
                outLog("设置心率预警");
                postResult(153, type);
                break;
            case (byte) 0x8a:
                outLog("获取生理周期");
                Physiological physiological = new Physiological();
                // Only the field at offset 8 is two bytes wide, so the fields after it shift by
                // one: month is at 10 and day is at 11. The fields run through offset 14, which
                // needs a 15-byte frame.
                physiological.setEnable(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                physiological.setCycleDays(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                physiological.setMenstruationDay(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                physiological.setLastYear(ByteDataConvertUtil.bytesToInt(datas, 8, 2));
                physiological.setLastMonth(ByteDataConvertUtil.bytesToInt(datas, 10, 1));
                physiological.setLastDay(ByteDataConvertUtil.bytesToInt(datas, 11, 1));
                physiological.setStartMenstruationDay(ByteDataConvertUtil.bytesToInt(datas, 12, 1));
                physiological.setRemindHour(ByteDataConvertUtil.bytesToInt(datas, 13, 1));
                physiological.setRemindMinute(ByteDataConvertUtil.bytesToInt(datas, 14, 1));
                postResult(168, type, physiological);
                break;
            case (byte) 0x8b:
                outLog("设置生理周期");
                postResult(167, type);
                break;
            case (byte) 0x8c: // 获取洗手 返回标志
                HandWashingReminder handwashing = new HandWashingReminder();
                // Five single-byte fields are read from offsets 5 to 9, so the frame needs at
                // least 10 bytes.
                handwashing.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                handwashing.setHour(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                handwashing.setMinute(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                handwashing.setTarget(ByteDataConvertUtil.bytesToInt(datas, 8, 1));
                handwashing.setCycle(ByteDataConvertUtil.bytesToInt(datas, 9, 1));
                outLog("获取洗手提醒" + handwashing.toString());
                postResult(165, type, handwashing);
                break;
            case (byte) 0x8d:
                outLog("设置洗手提醒");
                postResult(166, type);
                break;
            case (byte) 0x8e: //喝水
                DrinkReminder drink = new DrinkReminder();
                // Six single-byte fields are read from offsets 5 to 10, with the cycle last at
                // offset 10.
                drink.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                drink.setStartHour(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                drink.setStartMinute(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                drink.setEndHour(ByteDataConvertUtil.bytesToInt(datas, 8, 1));
                drink.setEndMinute(ByteDataConvertUtil.bytesToInt(datas, 9, 1));
                drink.setCycle(ByteDataConvertUtil.bytesToInt(datas, 10, 1));
                outLog("获取喝水提醒 = " + drink.toString());
                postResult(157, type, drink);
                break;
            case (byte) 0x8f:
                outLog("设置喝水提醒");
                postResult(156, type);
                break;
            case (byte) 0x93:
                outLog("设置通讯录");
                postResult(152, type);
                break;
            case (byte) 0x94:// 低电量提醒返回标志
                LowBatteryRemind electricityPush = new LowBatteryRemind();
                // Four single-byte fields are read from offsets 5 to 8: the flag, battery, count
                // and cycle.
                electricityPush.setOpen(ByteDataConvertUtil.bytesToInt(datas, 5, 1) == 1);
                electricityPush.setBattery(ByteDataConvertUtil.bytesToInt(datas, 6, 1));
                electricityPush.setCount(ByteDataConvertUtil.bytesToInt(datas, 7, 1));
                electricityPush.setCycle(ByteDataConvertUtil.bytesToInt(datas, 8, 1));
                outLog("获取低电量提醒 = " + electricityPush.toString());
                postResult(169, type, electricityPush);
                break;
            case (byte) 0x95: // 设置低电量提醒返回标志
                outLog("设置低电量提醒");
                postResult(158, type);
                break;
            default:
                outLog("设备提醒未解析的code编码" + code);
                break;
        }
    }
}
