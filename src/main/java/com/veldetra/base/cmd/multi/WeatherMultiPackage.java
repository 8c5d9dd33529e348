/*
 * Encodes a list of daily weather reports as a 12-byte header followed by a 9-byte record per
 * report; the header's timestamp comes from the first report, and an empty list gives no header
 * and an empty body.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.Weather;
import com.veldetra.util.ByteDataConvertUtil;

import java.util.Calendar;
import java.util.List;

public class WeatherMultiPackage extends BaseMultiPackage<List<Weather>> {

    /**
     * 一个天气的长度
     */
    private final int WEATHER_PACKAGE_LEN = 9;
    /**
     * 发送数据的长度
     */
    private final int WEATHER_DATA_LEN = 8;
    /**
     * 数据头部长度
     */
    private final int HEAD_LEN = 12;

    public WeatherMultiPackage(List<Weather> weathers) {
        super(weathers);
    }

    @Override
    public byte[] createHeader(List<Weather> weathers) {

        if (weathers.size() == 0){
            return new byte[0];
        }

        byte[] header = new byte[HEAD_LEN];

        int dataLen = weathers.size() * WEATHER_PACKAGE_LEN;
        // This length leaves out its own two bytes: 2 days give 18 + 12 - 2 = 28.
        int multiDataLen = dataLen + HEAD_LEN - 2;
        byte[] bytes = ByteDataConvertUtil.intToBytes(multiDataLen, 2);
        System.arraycopy(bytes,0,header,0,2);

        header[2] = (byte) 0x01;
        byte[] bytes1 = ByteDataConvertUtil.intToBytes(4, 2);
        System.arraycopy(bytes1,0,header,3,2);
        // Counts the four timestamp bytes and the count byte in header[11] plus the records: 23
        // for two reports.
        byte[] bytes3 = ByteDataConvertUtil.intToBytes(dataLen + 0x05, 2);
        System.arraycopy(bytes3,0,header,5,2);
        Weather weather = weathers.get(0);
        header[11] = (byte) data.size();

        // Builds the first report's local date and time, subtracting 1 because Calendar months
        // start at 0, and LongToBin turns the epoch milliseconds into the four bytes at
        // header[7..10].
        Calendar calendar = Calendar.getInstance();
        calendar.set(weather.getYear(),weather.getMonth() - 1,weather.getDay(),
                weather.getHour(),weather.getMinute(),weather.getSecond());
        byte[] askBytes = ByteDataConvertUtil.LongToBin(calendar.getTimeInMillis(), 4);
        System.arraycopy(askBytes,0,header,7,4);

        return header;
    }

    @Override
    public byte[] createData(List<Weather> weathers) {
        byte[] data = createDataCmd(this.data.size() * WEATHER_PACKAGE_LEN);
        for (int i = 0 ; i < weathers.size() ; i++){
            Weather weather = weathers.get(i);
            int position = i * WEATHER_PACKAGE_LEN;
            // Each record starts with its remaining length, 8; the id byte is the report's
            // position in the list, not a field of Weather.
            data[0 + position] = (byte) WEATHER_DATA_LEN;
            data[1 + position] = (byte) i; //id
            data[2 + position] = (byte) weather.getCode(); //天气类型
            data[3 + position] = (byte) weather.getTemperature(); //温度

            data[4 + position] = (byte) weather.getQuality();//空气质量
            data[5 + position] = (byte) weather.getLow();//最低温度
            data[6 + position] = (byte) weather.getMax();//最高温度
            data[7 + position] = (byte) weather.getTmrLow();//明天最低温度
            data[8 + position] = (byte) weather.getTmrMax();//明天最高温度
        }
        return data;
    }
}
