/*
 * Decodes device-settings reply packets. The handler first passes the packet to the base parser,
 * then switches on the event byte. Each branch either reports a bare acknowledgement or reads a
 * payload starting at index 5 into a number, enum or bean. Every branch that reports forwards
 * data[4] as the second argument of postResult, except the exercise-mode branch, which always
 * sends 1. Results leave through postResult keyed by a numeric result code, one branch also saves
 * the dial size info to SDKLocalData, and unknown events are only logged.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.CustomDailSizeInfo;
import com.veldetra.base.bean.ExerciseMode;
import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.PersonInfo;
import com.veldetra.base.bean.SmartClock;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.ExerciseStateEnum;
import com.veldetra.base.bean.constans.ExerciseTypeEnum;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.MetricEnum;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.bean.constans.WearStyleEnum;
import com.veldetra.base.bean.constans.WeatherEnum;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.GsonUtil;

/**
 * @Description: 设备设置事件parser
 */
public class DeviceSetEventParser extends BaseEventParser {
    /**
     * The event is a signed Java byte, so codes with the high bit set appear as negative case
     * labels; most getters read one byte at index 5, while setter branches only relay data[4].
     */
    @Override
    public void handEventBytes(byte event, byte[] data, BleCallBackManager listenerManager) {
        super.handEventBytes(event, data, listenerManager);
        // A shared scratch value is declared outside the switch so several branches can reuse it;
        // each branch that reads it assigns it first.
        int byteToInt;
        switch (event) {
            //设置时间制式
            case -125: {
                outLog("设置时间制式");
                postResult(103, data[4]);
                break;
            }
            //获取时间制式
            case -126: {
                // Only a zero byte selects the 24-hour format; 1 or any other value is reported as
                // TIME_SY_12.
                int c = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取时间制式 = " + c);
                postResult(102, data[4], c == 0 ? TimeSyEnum.TIME_SY_24 : TimeSyEnum.TIME_SY_12);
                break;
            }
            //设置公英制
            case -123: {
                outLog("设置公英制");
                postResult(105, data[4]);
                break;
            }
            //获取公英制
            case -124: {
                // Only 0 maps to METRIC; every non-zero byte is treated as IMPERIAL.
                int c = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取公英制 = " + c);
                postResult(104, data[4], c == 0 ? MetricEnum.METRIC : MetricEnum.IMPERIAL);
                break;
            }
            //绑定设备回调
            case -65: {
                outLog("绑定设备回调");
                postResult(160, data[4]);
                break;
            }
            //解绑回调
            case -63: {
                outLog("解绑回调");
                postResult(161, data[4]);
                break;
            }
            //清除所有数据
            case -67: {
                outLog("清除所有数据");
                postResult(159, data[4]);
                break;
            }
            //查询BT连接开关状态
            case -70: {
                // This query is only logged; no result is posted for it.
                outLog("查询BT连接开关状态");
                break;
            }
            //同步运动信息到设备
            case -69: {
                outLog("同步运动信息到设备");
                postResult(164, data[4]);
                break;
            }
            //设置手机类型
            case -91: {
                outLog("设置手机类型");
                postResult(132, data[4]);
                break;
            }
            //设置uuid
            case -71: {
                outLog("设置uuid");
                postResult(162, data[4]);
                break;
            }
            //获取时区
            case -94: {
                // The time zone is one byte at index 5 and is forwarded exactly as bytesToInt
                // returns it, with no further conversion.
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取时区,timeZone = " + byteToInt);
                postResult(130, data[4], byteToInt);
                break;
            }
            //设置时区
            case -93: {
                outLog("设置时区");
                postResult(131, data[4]);
                break;
            }
            case -89: {
                outLog("设置播放状态");
                postResult(133, data[4]);
                break;
            }
            case -85: {
                outLog("设置实时上报标志");
                postResult(136, data[4]);
                break;
            }
            // Profile fields sit at fixed offsets: age at 5, sex at 6, two-byte height at 7-8 and
            // two-byte weight at 9-10. The two-byte values use integer division by 10, so a raw
            // 1755 becomes 175 and the tenths are dropped.
            case -128: {
                //年龄
                int age = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                //性别
                int sex = ByteDataConvertUtil.bytesToInt(data, 6, 1);
                //身高
                int height = ByteDataConvertUtil.bytesToInt(data, 7, 2) / 10;
                //体重
                int weight = ByteDataConvertUtil.bytesToInt(data, 9, 2) / 10;
                PersonInfo personInfo = new PersonInfo(age, sex, height, weight);
                outLog("获取个人资料 = " + personInfo.toString());
                postResult(100, data[4], personInfo);
                break;
            }
            //设置个人资料
            case -127: {
                outLog("设置个人资料");
                postResult(101, data[4]);
                break;
            }
            //获取设置语言
            case -108: {
                // The language byte is mapped through LanguageEnum.getLanguageByValue;
                // MultiPackEventParser posts the same result code 118 when the device reports its
                // language.
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取设置语言 = " + byteToInt);
                postResult(118, data[4], LanguageEnum.getLanguageByValue(byteToInt));
                break;
            }
            //设置设备语言
            case -107: {
                outLog("设置设备语言");
                postResult(119, data[4]);
                break;
            }

            //寻找手环
            case -117: {
                outLog("寻找手环");
                postResult(108, data[4]);
                break;
            }
            //设置抬腕亮屏
            case -115: {
                outLog("设置抬腕亮屏");
                postResult(110, data[4]);
                break;
            }
            //获取抬腕亮屏
            case -116: {
                outLog("获取抬腕亮屏");
                // Only a value of exactly 1 means enabled; 0 or any other value is posted as
                // false.
                int bytesToInt1 = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                postResult(109, data[4], bytesToInt1 == 1);
                break;
            }
            //设置拍照模式
            case -119: {
                outLog("设备进入拍照模式");
                postResult(107, data[4]);
                break;
            }
            //设置设备进入或退出拍照模式
            case -73: {
                outLog("设置设备进入或退出拍照模式");
                postResult(151, data[4]);
                break;
            }
            case -113: {
                outLog("设置屏幕亮度");
                postResult(112, data[4]);
                break;
            }
            case -114: {
                // The brightness level is forwarded as the raw byte value, without mapping to an
                // enum.
                int bytesToInt1 = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取屏幕亮度 = " + bytesToInt1);
                postResult(111, data[4], bytesToInt1);
                break;
            }
            case -77: {
                outLog("设置亮屏时间");
                postResult(148, data[4]);
                break;
            }
            case -78: {
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                postResult(147, data[4], byteToInt);
                outLog("获取亮屏时间 = " + byteToInt);
                break;
            }
            case -75: {
                outLog("设置24小时心率监测");
                postResult(150, data[4]);
                break;
            }
            case -76: {
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                // As with the raise-to-wake reply, only exactly 1 is posted as true.
                postResult(149, data[4], byteToInt == 1);
                outLog("获取24小时心率监测 = " + byteToInt);
                break;
            }
            case -109: {
                outLog("设置闹钟 = ");
                postResult(117, data[4]);
                break;
            }
            case -110: {
                // A single-alarm reply holds the id at 5, a bit byte at 6, the hour at 7 and the
                // minute at 8.
                SmartClock smartClock = new SmartClock();
                int id = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                smartClock.setId(id);
                byte b = data[6];
                boolean[] repeats = new boolean[7];
                // repeats[i] reads bit position 7 - i, so index 0 takes position 7 and index 6
                // takes position 1, which leaves position 0 for the open flag below.
                for (int i = 0; i < 7; i++) {
                    int pos = 7 - i;
                    repeats[i] = ByteDataConvertUtil.getBitByByte(b, pos, pos) == 1;
                }
                smartClock.setRepeats(repeats);

                boolean open = ByteDataConvertUtil.getBitByByte(b, 0, 0) == 1;
                smartClock.setOpen(open);

                int hour = ByteDataConvertUtil.bytesToInt(data, 7, 1);
                int minute = ByteDataConvertUtil.bytesToInt(data, 8, 1);
                smartClock.setHour(hour);
                smartClock.setMinute(minute);
                outLog("获取闹钟：" + smartClock.toString());
                postResult(116, data[4], smartClock);
                break;
            }
            case -103: {
                outLog("设置显示方式");
                postResult(123, data[4]);
                break;
            }
            case -104: {
                outLog("获取显示方式");
                postResult(122, data[4]);
                break;
            }
            // Target steps take four bytes at indexes 5 to 8, unlike most getters here, which read
            // a single byte.
            case -106: {
                //目标步数
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 4);
                outLog("获取目标步数 = " + byteToInt);
                postResult(120, data[4], byteToInt);
                break;

            }
            case -105: {
                outLog("设置目标步数");
                postResult(121, data[4]);
                break;
            }

            case -101: {
                outLog("设置佩戴方式");
                postResult(125, data[4]);
                break;
            }
            case -102: {
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取佩戴方式");
                // Only 0 maps to HAND_LEFT; any other value is reported as HAND_RIGHT.
                postResult(124, data[4], byteToInt == 0 ? WearStyleEnum.HAND_LEFT : WearStyleEnum.HAND_RIGHT);
                break;
            }

            case -99: {
                outLog("设置单次测量");
                postResult(127, data[4]);
                break;
            }


            //天气
            case -121: {
                outLog("设置天气");
                postResult(106, data[4]);
                break;
            }
            //获取天气单位
            case -88: {
                byteToInt = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                outLog("获取天气单位");
                // Only 0 maps to CELSIUS; any other value is reported as FAHRENHEIT.
                postResult(134, data[4], byteToInt == 0 ? WeatherEnum.CELSIUS : WeatherEnum.FAHRENHEIT);
                break;
            }
            //设置天气单位
            case -87: {
                outLog("设置天气单位");
                postResult(135, data[4]);
                break;
            }


            case -81: {
                outLog("设置电话状态");
                postResult(139, data[4]);
                break;
            }

            //自定义表盘
            case -84: {
                //字体颜色
                int color = ByteDataConvertUtil.bytesToInt(data, 5, 3);
                //时间位置
                int timePos = ByteDataConvertUtil.bytesToInt(data, 8, 1);
                //顶部显示内容
                int topType = ByteDataConvertUtil.bytesToInt(data, 9, 1);
                //底部显示内容
                int bottomType = ByteDataConvertUtil.bytesToInt(data, 10, 1);
                // The dial layout is a three-byte font colour at 5-7, then one byte each for time
                // position (8), top content (9) and bottom content (10), each mapped through its
                // enum lookup.
                CustomDail customDail = new CustomDail();
                customDail.setFontColor(color);
                customDail.setPosition(DisplayLocationEnum.getDisplayLocationByValue(timePos));
                customDail.setTimeTop(DisplayTypeEnum.getDisplayTypeByValue(topType));
                customDail.setTimeBottom(DisplayTypeEnum.getDisplayTypeByValue(bottomType));
                outLog("获取自定义表盘 = " + customDail.toString());
                postResult(137, data[4], customDail);
                break;
            }
            //设置自定义表盘
            case -83: {
                outLog("设置自定义表盘");
                postResult(138, data[4]);
                break;
            }
            //获取自定义表盘尺寸信息
            case -80: {
                //获取图片最大内存
                int maxImageMemory = ByteDataConvertUtil.bytesToInt(data, 5, 2);
                //推荐图片宽度
                int recommendWidth = ByteDataConvertUtil.bytesToInt(data, 7, 2);
                //推荐图片高度
                int recommendHeight = ByteDataConvertUtil.bytesToInt(data, 9, 2);
                //推荐截图宽度
                int screenshotWidth = ByteDataConvertUtil.bytesToInt(data, 11, 2);
                // The four size values are two bytes each, at indexes 5, 7, 9 and 11, in
                // constructor order.
                CustomDailSizeInfo customDailSizeInfo = new CustomDailSizeInfo(maxImageMemory, recommendWidth, recommendHeight, screenshotWidth);
                outLog("获取自定义表盘尺寸 = " + customDailSizeInfo.toString());
                // The size info is stored as JSON in SDKLocalData before the result is posted, so
                // anything reading that local copy afterwards sees the new values.
                SDKLocalData.getInstance().setCustomDailSizeInfo(GsonUtil.toJsonString(customDailSizeInfo));
                postResult(140, data[4], customDailSizeInfo);
                break;
            }
            case -112: {
                outLog("获取本地表盘");
                //获取当前选中表盘
                int currentIndex = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                // The index of the currently selected dial is forwarded as a raw int.
                postResult(113, data[4], currentIndex);
                break;
            }
            case -111: {
                outLog("设置本地表盘");
                postResult(115, data[4]);
                break;
            }

            case -98: {
                outLog("获取锻炼模式");
                ExerciseMode exerciseMode = new ExerciseMode();
                // A zero status byte skips the payload entirely and reports a default of running
                // type in exit state.
                if (data[4] == 0) {
                    exerciseMode.setType(ExerciseTypeEnum.TYPE_RUN);
                    exerciseMode.setState(ExerciseStateEnum.STATE_EXIT);
                } else {

                    // The stored function list is loaded only to test it for null. When it is
                    // present and the packet is shorter than 7 bytes, the reply holds only a state
                    // byte at index 5 and the type defaults to running.
                    FunctionList functionList = GsonUtil.parserJsonToArrayBean(SDKLocalData.getInstance().getFunctionList(), FunctionList.class);
                    if (functionList != null && data.length < 7) {
                        //只有运动状态
                        int state = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                        exerciseMode.setType(ExerciseTypeEnum.TYPE_RUN);
                        exerciseMode.setState(ExerciseStateEnum.getExerciseStateByValue(state));
                    } else {
                        // Otherwise the type is read from index 5 and the state from index 6, each
                        // mapped through its enum lookup.
                        int type = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                        int state = ByteDataConvertUtil.bytesToInt(data, 6, 1);
                        exerciseMode.setType(ExerciseTypeEnum.getExerciseTypeByValue(type));
                        exerciseMode.setState(ExerciseStateEnum.getExerciseStateByValue(state));
                    }

                }

                // Unlike the other branches, the status argument is always 1 here, even when
                // data[4] was zero.
                postResult(126, (byte) 1, exerciseMode);
                break;
            }
            case -97: {
                outLog("设置锻炼模式");
                postResult(128, data[4]);
                break;
            }
            // Both event codes report through the same result code, 129.
            case -96:
            case -95: {
                outLog("设置设备模式");
                postResult(129, data[4]);
                break;
            }
            default: {
                // Unrecognised codes are logged with their signed value and post no result.
                outLog("设备设置未解析的code编码" + event);
            }
        }

    }
}
