/*
 * Decodes a device's capability report, delivered as one reassembled multi-packet payload, into a
 * fresh FunctionList. The payload opens with a count byte and that many flag bytes, whose bits
 * each switch one feature on; up to seven of these bytes are decoded. A sequence of
 * type–length–value records follows, and each is sent by its type byte to code that fills numeric
 * limits, measurement modes or enum lists. The finished FunctionList is written as JSON into
 * SDKLocalData and then passed to the CommonListener held by EventParseHandler's callback manager.
 * The class has no fields, so nothing carries over from one payload to the next.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.bean.CustomDailExpand;
import com.veldetra.base.bean.CustomDailSetting;
import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.MeasureMode;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.ExerciseTypeEnum;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.MessageEnum;
import com.veldetra.base.bean.constans.MusicTypeEnum;
import com.veldetra.base.bean.constans.PlatformTypeEnum;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.parser.protocol.parser.base.BaseMultiPackParser;
import com.veldetra.parser.protocol.parser.imp.IMultiPackParser;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表解析
 */
public class FunctionListParser implements IMultiPackParser {
    /**
     * Entry point for the assembled payload. An empty result is dropped here, so nothing is stored
     * and no listener is called for it.
     */
    @Override
    public void onParseFinished(BaseMultiPackParser.Result result) {
        // Only a non-empty result reaches the byte decoding; every index used below assumes at
        // least byte 0 exists, and that is checked again inside.
        if(!result.isEmpty()){
            parseFunctionList(result.getData());
        }
    }


    /**
     * Works in two phases over data: first the flag bytes at indexes 1 to count, then records from
     * index count + 1 to the end. An early return on a truncated header leaves storage and
     * listeners untouched. Once the header passes, no return path skips the final store-and-report
     * step, so a payload whose records are all unknown or too short still produces a stored
     * FunctionList.
     */
    private void parseFunctionList(byte[] data) {
        // [判断变量长度 1字节][判断变量1 1字节][判断变量2 1字节][判断变量3 ...][判断变量...][数据类型1 1字节][数据1长度 1字节][数据1...]
        // [数据类型2 1字节直到整包长度结束
        FunctionList functionList = new FunctionList();

        /**
         * 解析判断变量 1字节 0~7
         * 数据格式为0:不支持 1:支持
         *
         * bit0:运动
         *      0:不支持运动
         *      1:支持运动
         *
         * bit1:步数
         *      0:不支持步数
         *      1:支持步数
         *
         * bit2:睡眠
         *      0:不支持睡眠
         *      1:支持睡眠
         *      标记手环带有睡眠功能
         *
         * bit3:心率测量
         *      0:不支持心率测量
         *      1:支持心率测量
         *
         * bit4:血压测量
         *      0:不支持血压测量
         *      1:支持血压测量
         *
         * bit5:血氧
         *      0:不支持血氧
         *      1:支持血氧
         *
         * bit6:消息提醒
         *      0:不支持消息提醒
         *      1:支持消息提醒
         *
         * bit7:公英制切换
         *      0:不支持公英制切换
         *      1:支持公英制切换
         */
        int functionVar0Location = 1;
        // Byte 0 must exist. An empty array returns here before anything is created or reported.
        if (!hasBytes(data, 0, functionVar0Location)) {
            return;
        }
        // Byte 0 is the number of flag bytes that follow. For example, a payload starting 03 xx xx
        // xx has three flag bytes at indexes 1 to 3, and its records start at index 4.
        int functionVar0ByteInt =
                ByteDataConvertUtil.bytesToInt(data, 0, functionVar0Location);
        // Rejects a payload whose declared flag count runs past its end. This also keeps every
        // data[n] read in the flag blocks below in range, because each block reads index n only
        // when the count is at least n. It also keeps the record-region length computed later from
        // going negative.
        if (!hasBytes(data, functionVar0Location, functionVar0ByteInt)) {
            return;
        }
        // Each flag block is guarded by the count, so a device that sends fewer flag bytes leaves
        // the later groups at whatever a new FunctionList holds. With count 1, only this first
        // byte is decoded.
        if (functionVar0ByteInt >= 1) {
            // Every feature flag is one bit of the same byte at index 1, tested position by
            // position from bit 0 to bit 7.
            int exerciseBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 0);
            int stepBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 1);
            int dormancyBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 2);
            int heartRateBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 3);
            int bloodPressureBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 4);
            int bloodOxygenBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 5);
            int messageRemindBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 6);
            int unitBit = ByteDataConvertUtil.getBit(data[functionVar0Location], 7);
            // A feature is marked supported only when its bit equals 1. A cleared bit explicitly
            // sets false, rather than leaving the field untouched.
            functionList.setSupportExercise(exerciseBit == 1);
            functionList.setSupportStep(stepBit == 1);
            functionList.setSupportSleep(dormancyBit == 1);
            functionList.setSupportHr(heartRateBit == 1);
            functionList.setSupportBp(bloodPressureBit == 1);
            functionList.setSupportBo(bloodOxygenBit == 1);
            functionList.setSupportMsg(messageRemindBit == 1);
            functionList.setSupportMetric(unitBit == 1);

        }

        /**
         * bit0:闹钟设置
         *      0:不支持闹钟设置
         *      1:支持闹钟设置
         *
         * bit1:久坐提醒功能
         *      0:不支持久坐提醒功能
         *      1:支持久坐提醒功能
         *
         * bit2:目标值设置
         *      0:不支持目标值设置功能
         *      1:支持目标值设置功能
         *
         * bit3:来电震动
         *      0:不支持来电震动
         *      1:支持来电震动
         *
         * bit4:勿扰模式设置
         *      0:不支持勿扰模式设置
         *      1:支持勿扰模式设置
         *
         * bit5:防丢
         *      0:不支持防丢
         *      1:支持防丢
         *
         * bit6:天气推送
         *      0:不支持天气推送
         *      1:支持天气推送
         *
         * bit7:多语言
         *      0:不支持多语言
         *      1:支持多语言
         */
        int functionVar1Location = 2;
        // Second flag byte, at index 2. It is read only when the count is at least 2, which the
        // header check guarantees is inside data.
        if (functionVar0ByteInt >= 2) {
            int clockBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 0);
            int longSitBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 1);
            int targetBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 2);
            int callShakeBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 3);
            int dndModeBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 4);
            int antiLossBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 5);
            int weatherBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 6);
            int multiLanguageBit = ByteDataConvertUtil.getBit(data[functionVar1Location], 7);
            functionList.setSupportClock(clockBit == 1);
            functionList.setSupportLongSit(longSitBit == 1);
            functionList.setSupportTarget(targetBit == 1);
            functionList.setSupportVibration(callShakeBit == 1);
            functionList.setSupportDndMode(dndModeBit == 1);
            functionList.setSupportAnti(antiLossBit == 1);
            functionList.setSupportWeather(weatherBit == 1);
            functionList.setSupportMultiLanguage(multiLanguageBit == 1);
        }

        /**
         * bit0:背光控制
         *      0:不支持背光控制
         *      1:支持背光控制
         *
         * bit1:通讯录设置
         *      0:不支持通讯录设置
         *      1:支持通讯录设置
         *
         * bit2:在线表盘
         *      0:不支持在线表盘
         *      1:支持在线表盘
         *
         * bit3:自定义安装表盘
         *      0:不支持自定义安装表盘
         *      1:支持自定义安装表盘
         *
         * bit4:本地表盘
         *      0:不支持本地表盘
         *      1:支持本地表盘
         *
         * bit5:心率预警
         *      0:不支持心率预警
         *      1:支持心率预警
         *
         * bit6:经期
         *      0:不支持经期
         *      1:支持经期
         *
         * bit7:饮水
         *      0:不支持饮水
         *      1:支持饮水
         */
        int functionVar2Location = 3;
        // Third flag byte, at index 3. It is decoded only for a count of 3 or more, bit by bit
        // like the earlier groups.
        if (functionVar0ByteInt >= 3) {
            int lightBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 0);
            int addressBookBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 1);
            int onlineWatchBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 2);
            int customWatchBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 3);
            int localWatchBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 4);
            int hrWarningBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 5);
            int menstrualCycleBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 6);
            int drinkWaterBit = ByteDataConvertUtil.getBit(data[functionVar2Location], 7);
            functionList.setSupportBacklightControl(lightBit == 1);
            functionList.setSupportAddressBook(addressBookBit == 1);
            functionList.setSupportOnlineWatch(onlineWatchBit == 1);
            functionList.setSupportCustomWatch(customWatchBit == 1);
            functionList.setSupportLocalWatch(localWatchBit == 1);
            functionList.setSupportHrWarning(hrWarningBit == 1);
            functionList.setSupportMenstrualCycle(menstrualCycleBit == 1);
            functionList.setSupportDrinkWater(drinkWaterBit == 1);
        }

        /**
         * bit0:抬手亮屏设置
         *      0:不支持抬手亮屏设置
         *      1:支持抬手亮屏设置
         *
         * bit1:24小时心率检测
         *      0:不支持24小时心率检测
         *      1:支持24小时心率检测
         *
         * bit2:手机拍照位置设置
         *      0:不支持手机拍照位置设置
         *      1:支持手机拍照位置设置
         *
         * bit3:wear音乐控制
         *      0:不支持wear音乐控制
         *      1:支持wear音乐控制
         *
         * bit4:查找手环
         *      0:不支持查找手环
         *      1:支持查找手环
         *
         * bit5:关机
         *      0:不支持关机
         *      1:支持关机
         *
         * bit6:重启
         *      0:不支持重启
         *      1:支持重启
         *
         * bit7:恢复出厂设置
         *      0:不支持恢复出厂设置
         *      1:支持恢复出厂设置
         */
        int functionVar3Location = 4;
        // Fourth flag byte, at index 4. It is decoded only for a count of 4 or more.
        if (functionVar0ByteInt >= 4) {
            int raiseBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 0);
            int hrAllDayBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 1);
            int cameraControlBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 2);
            int musicControlBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 3);
            int findBraceletBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 4);
            int shutdownBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 5);
            int restartBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 6);
            int factoryBit = ByteDataConvertUtil.getBit(data[functionVar3Location], 7);
            functionList.setSupportRaise(raiseBit == 1);
            functionList.setSupportHrAllDay(hrAllDayBit == 1);
            functionList.setSupportCameraControl(cameraControlBit == 1);
            functionList.setSupportMusicControl(musicControlBit == 1);
            functionList.setSupportFindBracelet(findBraceletBit == 1);
            functionList.setSupportShutdown(shutdownBit == 1);
            functionList.setSupportRestart(restartBit == 1);
            functionList.setSupportFactory(factoryBit == 1);
        }

        /**
         * bit0:挂断电话设置
         *      0:不支持挂断电话设置
         *      1:支持挂断电话设置
         *
         * bit1:允许来电接听
         *      0:不支持允许来电接听
         *      1:支持允许来电接听
         *
         * bit2:时间格式设置
         *      0:不支持时间格式设置
         *      1:支持时间格式设置
         *
         * bit4:蓝牙
         *      0:不支持蓝牙
         *      1:支持蓝牙
         *
         * bit6:低电量提醒
         *      0:不支持低电量提醒
         *      1:支持低电量提醒
         *
         * bit7:方案内运动数据交互
         *      0:不支持方案内运动数据交互
         *      1:支持方案内运动数据交互
         */
        int functionVar4Location = 5;
        // Fifth flag byte, at index 5. Bits 3 and 5 are not read, so only six features come from
        // this byte.
        if (functionVar0ByteInt >= 5) {
            int hangupPhoneBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 0);
            int answerPhoneBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 1);
            int timeFormatBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 2);
            int btBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 4);
            int lowBatteryRemindBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 6);
            int sportInteractionBit = ByteDataConvertUtil.getBit(data[functionVar4Location], 7);
            functionList.setSupportHangupPhone(hangupPhoneBit == 1);
            functionList.setSupportAnswerPhone(answerPhoneBit == 1);
            functionList.setSupportTimeFormat(timeFormatBit == 1);
            functionList.setSupportBt(btBit == 1);
            functionList.setSupportLowBatteryRemind(lowBatteryRemindBit == 1);
            functionList.setSupportSportInteraction(sportInteractionBit == 1);
        }

        /**
         * bit0:是否在绑定的时候清除数据
         *      0:不支持绑定的时候清除数据
         *      1:支持绑定的时候清除数据
         *
         * bit1:是否支持绑定/解绑手环命令
         *      0:不支持绑定/解绑手环命令
         *      1:支持绑定/解绑手环命令
         *
         * bit2:是否支持设置天气hud显示时间
         *      0:不支持设置天气hud显示时间
         *      1:支持设置天气hud显示时间
         *
         * bit3:是否支持新蓝牙协议
         *      0:不支持新蓝牙协议
         *      1:支持新蓝牙协议
         *
         * bit6:是否支持血糖测试
         *      0:不支持血糖测试
         *      1:支持血糖测试
         *
         * bit7:是否支持气压测量
         *      0:不支持气压测量
         *      1:支持气压测量
         */
        int functionVar5Location = 6;
        // Sixth flag byte, at index 6. Bits 4 and 5 are not read here.
        if (functionVar0ByteInt >= 6) {
            int clearDataWhenBindBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 0);
            int supportBindOrUnbindBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 1);
            int supportSetWeatherUpdateTimeBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 2);
            int supportNewProtocolBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 3);
            int supportBsDetectBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 6);
            int supportPressureDetectBit = ByteDataConvertUtil.getBit(data[functionVar5Location], 7);
            functionList.setClearDataWhenBind(clearDataWhenBindBit == 1);
            functionList.setSupportBindOrUnbind(supportBindOrUnbindBit == 1);
            functionList.setSupportSetWeatherUpdateTime(supportSetWeatherUpdateTimeBit == 1);
            functionList.setSupportNewProtocol(supportNewProtocolBit == 1);
            functionList.setSupportBsDetect(supportBsDetectBit == 1);
            functionList.setSupportPressureDetect(supportPressureDetectBit == 1);
        }

        /**
         * bit0:是否支持心电测试
         *      0:不支持心电测试
         *      1:支持心电测试
         *
         * bit1:是否支持蓝牙检测
         *      0:不支持蓝牙检测
         *      1:支持蓝牙检测
         *
         * bit2:是否支持SOS联系人设置
         *      0:不支持SOS联系人设置
         *      1:支持SOS联系人设置
         *
         * bit3:是否支持祈祷时间设置
         *      0:不支持祈祷时间设置
         *      1:支持祈祷时间设置
         *
         * bit4:是否支持本地音乐推送
         *      0:不支持本地音乐
         *      1:支持本地音乐
         *
         * bit5:是否支持定位功能
         *      0:不支持定位功能
         *      1:支持定位功能
         *
         * bit6:是否支持自定义运动
         *      0:不支持自定义运动
         *      1:支持自定义运动
         *
         * bit7:是否支持时区下发
         *      0:不支持时区下发
         *      1:支持时区下发
         */
        int functionVar6Location = 7;
        // Seventh and last decoded flag byte, at index 7. A larger count still passes the header
        // check; bytes past index 7 are not decoded but are still skipped, because records begin
        // after all count flag bytes.
        if (functionVar0ByteInt >= 7) {
            int supportEcgDetectBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 0);
            int supportBtDetectBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 1);
            int supportSosContactBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 2);
            int supportPrayClockBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 3);
            int supportLocalMusicBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 4);
            int supportLocationBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 5);
            int supportCustomSportBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 6);
            int supportSetTimeZoneBit = ByteDataConvertUtil.getBit(data[functionVar6Location], 7);
            functionList.setSupportBtDetect(supportBtDetectBit == 1);
            functionList.setSupportEcgDetect(supportEcgDetectBit == 1);
            functionList.setSupportSosContact(supportSosContactBit == 1);
            functionList.setSupportPrayClock(supportPrayClockBit == 1);
            functionList.setSupportLocalMusic(supportLocalMusicBit == 1);
            functionList.setSupportLocation(supportLocationBit == 1);
            functionList.setSupportCustomSport(supportCustomSportBit == 1);
            functionList.setSupportSetTimeZone(supportSetTimeZoneBit == 1);
        }

        /**
         * ----------------------------------以下不是变量,根据数据类型解析----------------------------------
         */
        // 判断变量解析完毕之后,剩余数据为数据域,开始循环处理
        int dataStartLocation = functionVar0ByteInt + 1;
        // Records start at count + 1 whatever number of flag bytes was decoded. The header check
        // keeps this length at zero or more. At zero the loop never runs, and the stored result
        // holds only the flag settings.
        int dataSurplusLength = data.length - dataStartLocation;
        byte[] dataSurplusBytes = new byte[dataSurplusLength];
        // The record region is copied into its own array, so every offset below is relative to it,
        // with offset pointing at a record's type byte.
        System.arraycopy(data, dataStartLocation, dataSurplusBytes, 0, dataSurplusLength);
        int offset = 0;
        /**
         * [数据类型1 1字节][数据1长度 1字节][数据1...]
         */
        while (offset + 2 <= dataSurplusLength) {
            // Each record is laid out as type, length, payload. The loop condition ensures both
            // header bytes are present. Payload bytes are bounds-checked per case, since the
            // length byte may claim more bytes than remain.
            int dataType = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset, 1);
            // dataLength counts payload bytes only, not the two header bytes. It decides the
            // advance at the bottom of the loop and, for some types, how many bits or bytes are
            // decoded.
            int dataLength = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 1, 1);
            // A type with no case falls to default and is skipped by its declared length, so
            // unknown records do not stop the rest from being parsed.
            switch (dataType) {
                // Exercise bitmap. Payload bit i marks support for the ExerciseTypeEnum whose
                // value is i. A clear bit, or a bit with no matching constant, adds nothing.
                case 0:
                    /**
                     * [类型名称:运动项目][数据类型:数组][数组长度:1字节][数组数据:按位表示支持的运动项目]
                     */
                    List<ExerciseTypeEnum> supportExerciseTypeList = new ArrayList<>();
                    for (int i = 0; i < ExerciseTypeEnum.values().length; i++) {
                        // Bit i of the bit array sits in byte i / 8 after the two header bytes, at
                        // bit i % 8. For example, i = 10 reads byte offset + 3, bit 2. The loop
                        // stops at the end of the record or of the buffer, and it is bounded by
                        // the number of ExerciseTypeEnum constants.
                        if (i / 8 >= dataLength || i / 8 + 2 + offset >= dataSurplusBytes.length) {
                            break;
                        }
                        int bitStatus =
                                ByteDataConvertUtil.getBit(dataSurplusBytes[i / 8 + 2 + offset], i % 8);
                        ExerciseTypeEnum exerciseType = parseExerciseType(i, bitStatus);
                        if (exerciseType != null) {
                            supportExerciseTypeList.add(exerciseType);
                        }
                    }

                    // The list is set even when it ends up empty, for example when the record has
                    // length 0.
                    functionList.setExerciseTypeEnums(supportExerciseTypeList);
                    break;
                // Heart-rate measurement mode. Three payload bytes are required. A shorter record
                // is skipped whole, and no heart-rate mode is set from it.
                case 3:
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    // A new MeasureMode is built for each record of this type, so a later type-3
                    // record replaces an earlier one instead of merging with it.
                    MeasureMode heartRateMeasureMode = new MeasureMode();
                    /**
                     * [类型名称:心率测量方式][数据类型:C结构体][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称测量方式
                     * B0测量方式:1-单次测量 2-全天插值测量 3-单次测量和全天插值测量
                     * B1单次测量需要存储记录的次数
                     * B2全天测量的插值间隔（保留）
                     */
                    int heartRateMeasureModeByte =
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    // Mode bytes 1, 2 and 3 map to SINGLE, ALL_DAY and ALL. Any other value leaves
                    // the type as constructed, but the count and interval below are still set and
                    // the mode is still stored.
                    switch (heartRateMeasureModeByte) {
                        case 1:
                            heartRateMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                            break;
                        case 2:
                            heartRateMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                            break;
                        case 3:
                            heartRateMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                            break;
                        default:
                            break;
                    }
                    // B1 and B2 are payload bytes 1 and 2, which are offset + 3 and offset + 4 in
                    // the record array. The three-byte check above keeps both in range.
                    heartRateMeasureMode.setSingleStoreCount(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                    heartRateMeasureMode.setAllDayInterval(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                    functionList.setHeartRateMeasureMode(heartRateMeasureMode);
                    break;
                // Blood-pressure measurement mode. It uses the same three-byte layout and the same
                // handling of unknown mode bytes as type 3.
                case 4:
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    // A fresh object per record, so the last type-4 record in a payload determines
                    // the stored blood-pressure mode.
                    MeasureMode bloodPressureMeasureMode = new MeasureMode();
                    /**
                     * [类型名称:血压测量方式][数据类型:C结构体][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称测量方式
                     * B0测量方式:1-单次测量 2-全天插值测量 3-单次测量和全天插值测量
                     * B1单次测量需要存储记录的次数
                     * B2全天测量的插值间隔（保留）
                     */
                    int bloodPressureMeasureModeByte =
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    switch (bloodPressureMeasureModeByte) {
                        case 1:
                            bloodPressureMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                            break;
                        case 2:
                            bloodPressureMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                            break;
                        case 3:
                            bloodPressureMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                            break;
                        default:
                            break;
                    }
                    bloodPressureMeasureMode.setSingleStoreCount(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                    bloodPressureMeasureMode.setAllDayInterval(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                    functionList.setBloodPressureMeasureMode(bloodPressureMeasureMode);
                    break;
                // Blood-oxygen measurement mode. It has the same three-byte layout as types 3 and
                // 4 and is skipped whole if shorter.
                case 5:
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    MeasureMode bloodOxygenMeasureMode = new MeasureMode();
                    /**
                     * [类型名称:血氧测量方式][数据类型:C结构体][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称测量方式
                     * B0测量方式:1-单次测量 2-全天插值测量 3-单次测量和全天插值测量
                     * B1单次测量需要存储记录的次数
                     * B2全天测量的插值间隔（保留）
                     */
                    int bloodOxygenMeasureModeByte =
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    switch (bloodOxygenMeasureModeByte) {
                        case 1:
                            bloodOxygenMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                            break;
                        case 2:
                            bloodOxygenMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                            break;
                        case 3:
                            bloodOxygenMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                            break;
                        default:
                            break;
                    }
                    bloodOxygenMeasureMode.setSingleStoreCount(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                    bloodOxygenMeasureMode.setAllDayInterval(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                    functionList.setBloodOxygenMeasureMode(bloodOxygenMeasureMode);
                    break;
                // Message-reminder bitmap. Bits 0 to 12 map straight to MessageEnum values 0 to 12
                // through parseMessageType. Reading stops once the bit's byte would lie past the
                // record array.
                case 6:
                    List<MessageEnum> messageEnumList = new ArrayList<>();
                    for (int i = 0; i < 13; i++) {
                        if (i / 8 + 2 + offset >= dataSurplusBytes.length) {
                            break;
                        }
                        int bitStatus =
                                ByteDataConvertUtil.getBit(dataSurplusBytes[i / 8 + 2 + offset], i % 8);
                        MessageEnum messageEnum = parseMessageType(i, bitStatus);
                        if (messageEnum != null) {
                            messageEnumList.add(messageEnum);
                        }
                    }
                    // 一级消息提醒扩展，第13位置位则为支持二级消息提醒
                    int message13Bit = offset + 3 < dataSurplusBytes.length
                            ? ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 3], 5) : 0;
                    // Bit 13 of the payload is byte offset + 3, bit 5 (13 / 8 = 1, 13 % 8 = 5).
                    // When that byte is missing, the flag reads as 0 and no expanded messages are
                    // decoded.
                    functionList.setSupportMessageExpand(message13Bit == 1);
                    if (functionList.isSupportMessageExpand()) {
                        // Expanded messages continue at MessageEnum value 13 but take their bits
                        // from payload bit 16 onward, the start of the third payload byte. For
                        // example, i = 16 reads offset + 4, bit 0, and is looked up as value 13.
                        // The range holds values().length − 13 bits, one for each constant after
                        // the first thirteen.
                        for (int i = 16; i < MessageEnum.values().length - 13 + 16; i++) {
                            if (i / 8 + 2 + offset >= dataSurplusBytes.length) {
                                break;
                            }
                            int bitStatus =
                                    ByteDataConvertUtil.getBit(dataSurplusBytes[i / 8 + 2 + offset], i % 8);
                            MessageEnum messageEnum =
                                    parseMessageType(13 + (i - 16), bitStatus);
                            if (messageEnum != null) {
                                messageEnumList.add(messageEnum);
                            }
                        }
                    }
                    // First-level and expanded entries go into one list, in bit order. It is set
                    // even when empty.
                    functionList.setMessageEnumList(messageEnumList);
                    break;
                case 8:
                    /**
                     * [类型名称:手动添加闹钟数量][数据类型:B结构体数据][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称手动添加闹钟数量
                     * B0手动添加闹钟数量
                     * B1支持闹钟修改
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 2)) {
                        break;
                    }
                    int clockNumber = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    int clockEditSupportByte =
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1);
                    // Only a byte value of exactly 1 counts as editable. 0 or any other value is
                    // treated as not supported.
                    boolean clockEditSupport = (clockEditSupportByte == 1);
                    functionList.setClockNumber(clockNumber);
                    functionList.setSupportClockEdit(clockEditSupport);
                    break;
                case 10:
                    /**
                     * [类型名称:目标值设置支持与否][数据类型:C结构体][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称:从B0到B4依次为步数,睡眠,卡路里,时长,距离
                     * 结构体成员:B0-步数:0:不支持 1:支持
                     * 结构体成员:B1-睡眠:0:不支持 1:支持
                     * 结构体成员:B2-卡路里:0:不支持 1:支持
                     * 结构体成员:B3-时长:0:不支持 1:支持
                     * 结构体成员:B4-距离:0:不支持 1:支持
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // All five target flags come from the first payload byte, bits 0 to 4. Higher
                    // bits and any further payload bytes are ignored.
                    int dailStepBit =
                            ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], 0);
                    int dailSleepBit =
                            ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], 1);
                    int dailCaloriesBit =
                            ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], 2);
                    int dailDurationBit =
                            ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], 3);
                    int dailDistanceBit =
                            ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], 4);
                    functionList.setSupportTargetStep(dailStepBit == 1);
                    functionList.setSupportTargetSleep(dailSleepBit == 1);
                    functionList.setSupportTargetCalories(dailCaloriesBit == 1);
                    functionList.setSupportTargetDuration(dailDurationBit == 1);
                    functionList.setSupportTargetDistance(dailDistanceBit == 1);
                    break;
                // Language bitmap sized by the record. A payload of dataLength bytes gives
                // dataLength × 8 candidate bits; a 3-byte payload, for example, tests bits 0 to
                // 23. Each set bit is matched to the LanguageEnum with that value. Bits with no
                // matching constant are dropped, and reading also stops at the end of the record
                // array.
                case 15:
                    List<LanguageEnum> languageEnumList = new ArrayList<>();
                    for (int i = 0; i < dataLength * Byte.SIZE; i++) {
                        if (i / 8 + 2 + offset >= dataSurplusBytes.length) {
                            break;
                        }
                        int bitStatus =
                                ByteDataConvertUtil.getBit(dataSurplusBytes[i / 8 + 2 + offset], i % 8);
                        LanguageEnum languageEnum = parseLanguageEnum(i, bitStatus);
                        if (languageEnum != null) {
                            languageEnumList.add(languageEnum);
                        }
                    }
                    functionList.setLanguageEnumList(languageEnumList);
                    break;
                case 16:
                    /**
                     * 亮度设置
                     * B0亮度等级
                     * B1时长最大值
                     * B2时长最小值
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    // Payload bytes 0 to 2 are read as level, maximum duration and minimum
                    // duration, in that order. All three are guaranteed present by the check
                    // above.
                    int brightnessNumber = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    int brightnessDurationMax = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1);
                    int brightnessDurationMin = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1);

                    /**
                     * 数据长度为3时时长固定为1，否则取B3
                     */
                    if (dataLength == 3) {
                        functionList.setBrightnessDuration(1);
                    } else if (hasBytes(dataSurplusBytes, offset + 5, 1)) {
                        // Reached when dataLength is not 3 and a fourth payload byte exists. If
                        // that byte is absent, the brightness duration is not set, although the
                        // level and limits below still are.
                        int brightnessDetailNumber = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 5, 1);
                        functionList.setBrightnessDuration(brightnessDetailNumber);
                    }
                    functionList.setBrightnessLevel(brightnessNumber);
                    functionList.setBrightnessDurationMin(brightnessDurationMin);
                    functionList.setBrightnessDurationMax(brightnessDurationMax);
                    break;
                case 17:
                    /**
                     * 根据长度读取
                     * 类型名称:联系人数量设置
                     * 数据类型:B结构体数据
                     * 数据长度:2字节
                     * 数据内容:联系人数量
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 2)) {
                        break;
                    }
                    // The contact capacity is one two-byte value decoded by ByteDataConvertUtil,
                    // so its byte order is the one that helper uses.
                    int contactNumber = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 2);
                    functionList.setContactNumber(contactNumber);
                    break;
                case 19:
                    /**
                     * 类型名称:自定义表盘扩展
                     * B0	支持自定义颜色
                     * B1-B2	屏幕宽
                     * B3-B4	屏幕高
                     * B5-B6	缩略图宽
                     * B7-B8	缩略图高
                     * B9-B10	支持的显示位置
                     * B11	纵向偏移
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // Custom-colour support is set from B0 for any record with at least one
                    // payload byte, separately from the expansion object filled below.
                    int customColorByte = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    functionList.setSupportCustomColor(customColorByte == 1);
                    // The expansion object comes from FunctionList and is filled in place, so no
                    // setter call follows for it.
                    CustomDailExpand customDailExpand = functionList.getCustomDailExpand();
                    // The full layout needs payload bytes 0 to 10, which are offset + 2 to offset
                    // + 12. A record that is shorter or declares fewer than 11 bytes sets only the
                    // colour flag above.
                    if (dataLength >= 11 && hasBytes(dataSurplusBytes, offset + 2, 11)) {
                        customDailExpand.colorSupport = customColorByte == 1;
                        // The four size values are two-byte pairs at payload bytes 1–2, 3–4, 5–6
                        // and 7–8. Each is read as a single value, with the same byte order as
                        // ByteDataConvertUtil.
                        customDailExpand.screenWidth =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 2);
                        customDailExpand.screenHeight =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 5, 2);
                        customDailExpand.thumbWidth =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 7, 2);
                        customDailExpand.thumbHeight =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 9, 2);
                        byte[] displayLocationBytes = new byte[2];
                        System.arraycopy(dataSurplusBytes, offset + 11, displayLocationBytes, 0, 2);
                        // The two location bytes are swapped before decoding. Bits 0 to 7
                        // therefore come from payload byte 10 (offset + 12), and bits 8 to 15 from
                        // payload byte 9 (offset + 11). For example, LEFT_TOP is bit 0 of offset +
                        // 12, and RIGHT_BOTTOM is bit 0 of offset + 11.
                        displayLocationBytes = new byte[]{displayLocationBytes[1], displayLocationBytes[0]};
                        for (int i = 0; i < 16; i++) {
                            int bitStatus =
                                    ByteDataConvertUtil.getBit(displayLocationBytes[i / 8], i % 8);
                            if (bitStatus == 1) {
                                // Only positions 0 to 8 have a DisplayLocationEnum. Set bits 9 to
                                // 15 are read and ignored, and locations are added in bit order.
                                switch (i) {
                                    case 0:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_TOP);
                                        break;
                                    case 1:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_CENTER);
                                        break;
                                    case 2:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_BOTTOM);
                                        break;
                                    case 3:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_TOP);
                                        break;
                                    case 4:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_CENTER);
                                        break;
                                    case 5:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_BOTTOM);
                                        break;
                                    case 6:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_TOP);
                                        break;
                                    case 7:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_CENTER);
                                        break;
                                    case 8:
                                        customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_BOTTOM);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The vertical offset is payload byte 11, one past the size and location
                    // block. It is read only when the record declares at least twelve payload
                    // bytes and that byte is present.
                    if (dataLength >= 12 && hasBytes(dataSurplusBytes, offset + 13, 1)) {
                        customDailExpand.yOffset =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 13, 1);
                    }
                    break;
                case 20:
                    /**
                     * 根据长度读取
                     * 类型名称:本地表盘套数
                     * 数据类型:B结构体数据
                     * 数据长度:1字节
                     * 数据内容:参照下方
                     *
                     * 结构体名称	本地表盘套数
                     * 结构体成员	B0	本地表盘套数
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // The local watch-face count is the first payload byte. Longer payloads are
                    // skipped by the advance at the bottom of the loop.
                    int watchNumber = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    functionList.setLocalWatchNumber(watchNumber);
                    break;
                case 21:
                    /**
                     * 根据长度读取
                     * 类型名称:心率预警世值设置
                     * 数据类型:B结构体数据
                     * 数据长度:2字节
                     * 数据内容:参照下方
                     *
                     * 结构体名称	心率预警世值设置
                     * 结构体成员	B0	心率预警上限值
                     * 结构体成员	B1	心率预警下限值
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 2)) {
                        break;
                    }
                    // The upper warning limit is B0 and the lower limit is B1, so the maximum is
                    // read before the minimum.
                    int hrWarningMax = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    int hrWarningMin = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1);
                    functionList.setHrWarningMax(hrWarningMax);
                    functionList.setHrWarningMin(hrWarningMin);
                    break;
                case 35:
                    /**
                     *根据长度读取 1个字节
                     * 类型名称:手表风格个数设置
                     * 数据类型:B结构体数据
                     * 数据长度:1字节
                     * 数据内容:参照下方
                     *
                     * 结构体名称	手表风格个数
                     * 结构体成员	B0	风格个数
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // The watch-style count is the first payload byte. A record with no payload
                    // byte leaves it unset.
                    int watchStyle = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    functionList.setWatchStyle(watchStyle);
                    break;
                case 37:
                    /**
                     * 根据长度读取 1个字节
                     * 类型：运动倒计时秒数
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // The countdown value is one unsigned byte as decoded by ByteDataConvertUtil,
                    // which is read from the first payload byte.
                    int sportCountDownSeconds = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    functionList.setSportCountDownSeconds(sportCountDownSeconds);
                    break;
                case 43:
                    /**
                     * 根据长度读取 2个字节
                     * 类型：数据最大发送长度
                     * 长度：X 2字节
                     * 数据名称：数据最大发送长度
                     * 格式：B结构体
                     * 长度：X
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 2)) {
                        break;
                    }
                    // The maximum send length is one two-byte value. A record with fewer than two
                    // payload bytes leaves it unset.
                    int maxSendLength = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 2);
                    functionList.setMaxSendLength(maxSendLength);
                    break;
                case 44:
                    /**
                     * 根据长度读取 1个字节
                     * 类型：平台类型
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    int platformType = ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    // The raw byte is mapped through PlatformTypeEnum.getExerciseTypeByValue. What
                    // is stored for a value that enum does not list depends on that method.
                    functionList.setPlatform(PlatformTypeEnum.getExerciseTypeByValue(platformType));
                    break;
                case 46:
                    // Blood-sugar measurement mode. It has the same three-byte layout as types 3
                    // to 5 and is skipped whole if shorter.
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    // A new MeasureMode is built per record, with mode byte values 1 to 3 mapped
                    // as in the other measurement cases.
                    MeasureMode bloodSugarMeasureMode = new MeasureMode();
                    /**
                     * 类型：血糖测量方式[类型名称:血糖测量方式][数据类型:C结构体][数据长度:1字节][数据内容:参照下方：]
                     * 结构体名称测量方式
                     * B0测量方式:1-单次测量 2-全天插值测量 3-单次测量和全天插值测量
                     * B1单次测量需要存储记录的次数
                     * B2全天测量的插值间隔
                     */
                    int bloodSugarMeasureModeByte =
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    switch (bloodSugarMeasureModeByte) {
                        case 1:
                            bloodSugarMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                            break;
                        case 2:
                            bloodSugarMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                            break;
                        case 3:
                            bloodSugarMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                            break;
                        default:
                            break;
                    }
                    bloodSugarMeasureMode.setSingleStoreCount(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                    bloodSugarMeasureMode.setAllDayInterval(
                            ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                    functionList.setBloodSugarMeasureMode(bloodSugarMeasureMode);
                    break;
                case 47:
                case 48:
                case 49:
                    // 47:气压测量方式 48:心电测量方式 49:体温测量方式
                    if (!hasBytes(dataSurplusBytes, offset + 2, 3)) {
                        break;
                    }
                    if (dataType == 47) {
                        // Pressure mode, type 47. It uses the same B0 mode, B1 count and B2
                        // interval positions as the other measurement records.
                        MeasureMode pressureMeasureMode = new MeasureMode();
                        int pressureMeasureModeByte =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                        switch (pressureMeasureModeByte) {
                            case 1:
                                pressureMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                                break;
                            case 2:
                                pressureMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                                break;
                            case 3:
                                pressureMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                                break;
                            default:
                                break;
                        }
                        pressureMeasureMode.setSingleStoreCount(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                        pressureMeasureMode.setAllDayInterval(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                        functionList.setPressureMeasureMode(pressureMeasureMode);
                    }

                    else if (dataType == 48) {
                        // ECG mode, type 48. Decoding is identical to the pressure branch; only
                        // the setter differs.
                        MeasureMode ecgMeasureMode = new MeasureMode();
                        int ecgMeasureModeByte =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                        switch (ecgMeasureModeByte) {
                            case 1:
                                ecgMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                                break;
                            case 2:
                                ecgMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                                break;
                            case 3:
                                ecgMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                                break;
                            default:
                                break;
                        }
                        ecgMeasureMode.setSingleStoreCount(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                        ecgMeasureMode.setAllDayInterval(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                        functionList.setEcgMeasureMode(ecgMeasureMode);
                    }
                    else {
                        // Any record reaching this branch is type 49, because the outer case
                        // admits only 47, 48 and 49.
                        MeasureMode bodyTemperatureMeasureMode = new MeasureMode();
                        int bodyTemperatureMeasureModeByte =
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                        switch (bodyTemperatureMeasureModeByte) {
                            case 1:
                                bodyTemperatureMeasureMode.setType(MeasureMode.MeasureModeType.SINGLE);
                                break;
                            case 2:
                                bodyTemperatureMeasureMode.setType(MeasureMode.MeasureModeType.ALL_DAY);
                                break;
                            case 3:
                                bodyTemperatureMeasureMode.setType(MeasureMode.MeasureModeType.ALL);
                                break;
                            default:
                                break;
                        }
                        bodyTemperatureMeasureMode.setSingleStoreCount(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 3, 1));
                        bodyTemperatureMeasureMode.setAllDayInterval(
                                ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 4, 1));
                        functionList.setBodyTemperatureMeasureMode(bodyTemperatureMeasureMode);
                    }
                    break;

                case 52:
                    /**
                     * 类型:音乐格式
                     * 长度:1字节
                     * SONG类型位置描述
                     * B0	MP3
                     * B1	WAV
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    int musicFlag =  ByteDataConvertUtil.bytesToInt(dataSurplusBytes, offset + 2, 1);
                    // The int is cast back to a byte only so getBit can test bit 0 (MP3) and bit 1
                    // (WAV). Other bits of the flag byte are ignored.
                    int mp3Bit = ByteDataConvertUtil.getBit((byte)(musicFlag), 0);
                    int wavBit = ByteDataConvertUtil.getBit((byte)( musicFlag), 1);
                    // When both bits are set, MP3 is listed before WAV. When neither is set, an
                    // empty list is still stored.
                    List<MusicTypeEnum> musicTypeEnumList = new ArrayList<>();
                    if (mp3Bit == 1) {
                        musicTypeEnumList.add(MusicTypeEnum.MP3);
                    }
                    if (wavBit == 1) {
                        musicTypeEnumList.add(MusicTypeEnum.WAV);
                    }
                    functionList.setMusicTypeEnums(musicTypeEnumList);
                    break;
                case 59:

                    /**
                     *  结构体名称	屏显位设置
                     *  B0的各位依次对应CustomDailSetting.DisplayData
                     */
                    if (!hasBytes(dataSurplusBytes, offset + 2, 1)) {
                        break;
                    }
                    // Bit i of the single payload byte maps to the i-th DisplayData constant in
                    // declaration order.
                    int displayDataLength =  CustomDailSetting.DisplayData.values().length;
                    for (int i = 0; i < displayDataLength; i++) {
                        int bitStatus =
                                ByteDataConvertUtil.getBit(dataSurplusBytes[offset + 2], i);
                        boolean displaySupport =
                                (bitStatus  == 1);
                        if (displaySupport) {
                            // Supported entries are added to the CustomDailSetting that
                            // FunctionList returns, in place, rather than to a new list that is
                            // then set.
                            functionList.getCustomDailSetting().addDisplayData(
                                    CustomDailSetting.DisplayData.values()[i]);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Advances past the header and the declared payload, whatever the case actually read.
            // Example: type 8 with length 2 at offset 0 moves to offset 4. A zero length still
            // advances by 2, so the loop always makes progress, and a length past the end makes
            // the loop condition fail.
            offset += 2 + dataLength;
        }

        // The decoded list is stored as JSON first, and then the same FunctionList object is
        // passed to the listener.
        SDKLocalData.getInstance().setFunctionList(GsonUtil.toJsonString(functionList));

        // The CommonListener is looked up by class on each call. The first two arguments are fixed
        // values for this report, and the third is the decoded FunctionList.
        EventParseHandler.getInstance()
                .getBleCallBackManager()
                .get(CommonListener.class)
                .onResult(6, (byte) 1, functionList);
    }

    /**
     * Returns true when count bytes starting at start lie inside bytes. Example: for length 5,
     * start 2 with count 3 passes (2 + 3 = 5), but count 4 fails. A count of 0 passes for any
     * start from 0 up to the length, and a negative start or count fails.
     */
    private static boolean hasBytes(byte[] bytes, int start, int count) {
        return start >= 0 && count >= 0 && start + count <= bytes.length;
    }

    /**
     * 解析运动类型参数
     * @param index         索引标识
     * @param bitStatus     以该bit为准(0:不支持 1:支持)
     */
    private ExerciseTypeEnum parseExerciseType(int index, int bitStatus) {
        // Returns null for a clear bit without searching. Otherwise it scans values() for the
        // constant whose getValue() equals index and returns null if none matches. Callers treat
        // null as skipping that bit.
        ExerciseTypeEnum exerciseType = null;
        if (bitStatus == 0) {
            return exerciseType;
        }
        // The scan is linear and stops at the first match, so if two constants share a value, the
        // one declared first is returned.
        for (ExerciseTypeEnum type : ExerciseTypeEnum.values()) {
            if (type.getValue() == index) {
                exerciseType = type;
                break;
            }
        }
        return exerciseType;
    }


    /**
     * 解析消息提醒参数
     * @param index         索引标识
     * @param bitStatus     以该bit为准(0:不支持 1:支持)
     */
    private MessageEnum parseMessageType(int index, int bitStatus) {
        // Same lookup as for exercise types, applied to MessageEnum. A clear bit or an unmatched
        // index yields null, which the message loops skip.
        MessageEnum messageType = null;
        if (bitStatus == 0) {
            return messageType;
        }
        // For expanded messages the caller passes the shifted value 13 + (bit − 16), so matching
        // is always against getValue(), not against the bit position.
        for (MessageEnum type : MessageEnum.values()) {
            if (type.getValue() == index) {
                messageType = type;
                break;
            }
        }
        return messageType;
    }


    /**
     * 解析设备多语言
     * @param index         索引标识
     * @param bitStatus     以该bit为准(0:不支持 1:支持)
     */
    private LanguageEnum parseLanguageEnum(int index, int bitStatus) {
        // Same lookup applied to LanguageEnum. A clear bit returns null at once, and a set bit
        // with no constant of that value also returns null.
        LanguageEnum languageEnum = null;
        if (bitStatus == 0) {
            return languageEnum;
        }
        // The first constant whose getValue() equals the bit index is returned, so language values
        // act as bit positions within the record payload.
        for (LanguageEnum type : LanguageEnum.values()) {
            if (type.getValue() == index) {
                languageEnum = type;
                break;
            }
        }
        return languageEnum;
    }



}
