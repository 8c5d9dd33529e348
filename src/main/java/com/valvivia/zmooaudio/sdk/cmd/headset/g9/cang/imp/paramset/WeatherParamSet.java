/*
 * Encodes a weather report as settings entry type 0x0B for paramSet: a timestamp laid out as in
 * TimeParamSet, then a day count, then a fixed six-byte record per day. It reads value.time and
 * value.weatherInfoList, so both must be non-null.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class WeatherParamSet extends BaseParamSet<ParserUtil.Weather> {
    public WeatherParamSet(ParserUtil.Weather value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        int num = value.weatherInfoList.size();
        // The 11 is the 3-byte entry header plus 7 time bytes plus the count byte; three days give
        // 3*6 + 11 = 29 bytes.
        int len = (num * 6) + 11;//包括命令类型

        byte[] result = new byte[len];
        result[0] = 0x0B;
        result[1] = 0x00;//长度高8位
        // Stores len - 3, the bytes after the header, in one byte with the high byte fixed at 0.
        // With three days this is 26, and the true value fits only while num stays at or below 41
        // (41*6 + 8 = 254).
        result[2] = (byte) (len - 3);//长度低8位

        //时间信息：年月日时分秒
        result[3] = ByteDataConvertUtil.intToBytes(value.time.year, 2)[1]; //年高8位
        result[4] = ByteDataConvertUtil.intToBytes(value.time.year, 2)[0]; //年低8位
        result[5] = (byte) value.time.month;
        result[6] = (byte) value.time.day;
        result[7] = (byte) value.time.hour;
        result[8] = (byte) value.time.minute;
        result[9] = (byte) value.time.second;


        result[10] = (byte) num; //天气信息数

        for (int i = 0; i < num; i++) {

            ParserUtil.Weather.WeatherInfo info = value.weatherInfoList.get(i);

            // Day records start at offset 11 + i*6. The first byte is the list position, not a
            // value taken from info, and temperatures keep their sign as two's-complement bytes,
            // so -5 is sent as 0xFB.
            result[11 + (i * 6)] = (byte) i;//天气天数序号
            result[11 + (i * 6) + 1] = (byte) info.weatherCode;

            result[11 + (i * 6) + 2] = (byte) info.avrageTemp;  //平均温度
            result[11 + (i * 6) + 3] = (byte) info.airQuality; //空气质量

            result[11 + (i * 6) + 4] = (byte) info.lowTemp; //最低气温

            result[11 + (i * 6) + 5] = (byte) info.highTemp; //最高气温
        }

        return result;
    }
}
