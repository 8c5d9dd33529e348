/*
 * Decodes one exercise record, reported under pushId 204, from a fixed 32-byte header, plus an
 * optional GPS block. Bytes 0-7 give the start date and time, with byte 4 not read; 8 is type, 9
 * heart rate, 10-11 seconds, 12-15 steps. Bytes 16-23 give the end date and time, with byte 20 not
 * read; 24-27 are calories and 28-31 distance. When present, the GPS block is a 2-byte length at
 * 32-33, an interval byte at 34, a 2-byte record count at 35-36 and the records from 37.
 * parseGpsData() reads them into lists on the SportData.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.bean.SportData;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;
import com.veldetra.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class SportDataParser extends DataParser<SportData> {
    public SportDataParser(boolean push) {
        super(204, push);
    }

    public SportDataParser(boolean push, int day) {
        super(204, push, day);
    }

    @Override
    public SportData parseToData(byte[] config) {
        if (config == null || config.length < 32)
            return null;
        int startYear = ByteDataConvertUtil.bytesToInt(config, 0, 2);
        int startMonth = ByteDataConvertUtil.bytesToInt(config, 2, 1);
        int startDay = ByteDataConvertUtil.bytesToInt(config, 3, 1);
        int startHour = ByteDataConvertUtil.bytesToInt(config, 5, 1);
        int startMin = ByteDataConvertUtil.bytesToInt(config, 6, 1);
        int startSec = ByteDataConvertUtil.bytesToInt(config, 7, 1);
        int endYear = ByteDataConvertUtil.bytesToInt(config, 16, 2);
        int endMonth = ByteDataConvertUtil.bytesToInt(config, 18, 1);
        int endDay = ByteDataConvertUtil.bytesToInt(config, 19, 1);
        int endHour = ByteDataConvertUtil.bytesToInt(config, 21, 1);
        int endMin = ByteDataConvertUtil.bytesToInt(config, 22, 1);
        int endSec = ByteDataConvertUtil.bytesToInt(config, 23, 1);
        int type = ByteDataConvertUtil.bytesToInt(config, 8, 1);
        int hr = ByteDataConvertUtil.bytesToInt(config, 9, 1);
        int sportSec = ByteDataConvertUtil.bytesToInt(config, 10, 2);
        int step = ByteDataConvertUtil.bytesToInt(config, 12, 4);
        int calories = ByteDataConvertUtil.bytesToInt(config, 24, 4);
        int distance = ByteDataConvertUtil.bytesToInt(config, 28, 4);
        SportData sportData = new SportData();
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence startMonth - 1; the resulting epoch milliseconds also
        // anchor every GPS timestamp.
        calendar.set(startYear, startMonth - 1, startDay, startHour, startMin, startSec);
        sportData.setStartDate(calendar.getTime().getTime());
        calendar.set(endYear, endMonth - 1, endDay, endHour, endMin, endSec);
        sportData.setEndDate(calendar.getTime().getTime());
        sportData.setSportType(type);
        sportData.setSportHR(hr);
        sportData.setSportTime(sportSec);
        sportData.setSportStep(step);
        sportData.setSportCalories(calories);
        sportData.setSportDistance(distance);

        // A payload of exactly 32 bytes carries no GPS block and returns the header fields alone.
        if (config.length > 32) {
            int dataLength = ByteDataConvertUtil.bytesToInt(config, 32, 2);
            // The block length must cover every byte after offset 34, and at least the 3 bytes of
            // interval and count; otherwise the header alone is returned.
            if (dataLength + 34 != config.length || dataLength < 3)
                return sportData;
            LogUtil.d("经度:数据长度:" + dataLength);
            int timeInterval = ByteDataConvertUtil.bytesToInt(config, 34, 1);
            int gpsSize = ByteDataConvertUtil.bytesToInt(config, 35, 2);
            // Skips the interval byte and the 2-byte count, leaving dataLength - 3 bytes of
            // records.
            byte[] gpsData = new byte[dataLength - 3];
            System.arraycopy(config, 37, gpsData, 0, gpsData.length);
            parseGpsData(gpsData, sportData, timeInterval, gpsSize);
        }
        return sportData;
    }

    private void parseGpsData(byte[] gpsData, SportData sportData, int timeInterval, int gpsSize) {
        long gpsTime;
        long latitude;
        long longitude;
        int hrCount;
        // values above 2^31 encode negative coordinates
        long temp = (long) Math.pow(2, 31);
        int j = 0;
        for (int i = 0; i < gpsSize; i++) {
            // Each record needs a 12-byte head: 2-byte offset in seconds, 4-byte latitude, 4-byte
            // longitude, 2-byte count of 4-byte point pairs; parsing stops when the head would not
            // fit.
            if (j < 0 || j + 12 > gpsData.length)
                break;
            List<SportData.SportGps> sportGps = new ArrayList<>();
            gpsTime = ByteDataConvertUtil.bytesToInt(gpsData, j, 2);
            // Offset seconds become milliseconds after the start date, e.g. offset 30 gives start
            // + 30000.
            gpsTime = gpsTime * 1000 + sportData.getStartDate();
            LogUtil.d("开始时间" + TimeUtil.formatTime(new Date(sportData.getStartDate()), "yyyy/MM/dd HH:mm:ss") + " 间隔时间:" + ByteDataConvertUtil.bytesToInt(gpsData, j, 2));
            latitude = ByteDataConvertUtil.byteToLong(new byte[]{gpsData[j + 2], gpsData[j + 3], gpsData[j + 4], gpsData[j + 5]});
            if (latitude > temp)
                latitude = -(latitude - temp);
            longitude = ByteDataConvertUtil.byteToLong(new byte[]{gpsData[j + 6], gpsData[j + 7], gpsData[j + 8], gpsData[j + 9]});
            if (longitude > temp)
                longitude = -(longitude - temp);
            hrCount = ByteDataConvertUtil.bytesToInt(gpsData, j + 10, 2);
            // The count is capped to the pairs that fit in what remains: with 40 bytes and j = 0,
            // at most (40 - 0 - 12) / 4 = 7.
            int maxCount = (gpsData.length - j - 12) / 4;
            if (hrCount < 0 || hrCount > maxCount)
                hrCount = maxCount;
            for (int k = 0; k < hrCount; k++) {
                LogUtil.d("经度:数据索引:" + (k * 4 + j + 12));
                int hrTemp = ByteDataConvertUtil.bytesToInt(gpsData, k * 4 + j + 12, 2);
                // Each pair holds two signed 16-bit sign-magnitude deltas: hrTemp is applied to
                // the latitude and timeTemp to the longitude, so 32768 + 10 becomes -10.
                if (hrTemp > 32768)
                    hrTemp = -(hrTemp - 32768);
                int timeTemp = ByteDataConvertUtil.bytesToInt(gpsData, k * 4 + j + 14, 2);
                if (timeTemp > 32768)
                    timeTemp = -(timeTemp - 32768);
                // The delta is added to the magnitude and the sign put back: latitude -5,000,000
                // with delta 10 gives -5,000,010, i.e. -5.00001.
                long latitude2 = latitude > 0 ? latitude + hrTemp : -(Math.abs(latitude) + hrTemp);
                long longitude2 = longitude > 0 ? longitude + timeTemp : -(Math.abs(longitude) + timeTemp);
                double latitude3 = new BigDecimal(latitude2).doubleValue() / 1000000;
                double longitude3 = new BigDecimal(longitude2).doubleValue() / 1000000;
                LogUtil.d("经度:" + latitude3 + "  纬度:" + longitude3);
                SportData.SportGps gps = new SportData.SportGps();
                // Point k lies k * timeInterval seconds after the record time: interval 2 and k 3
                // give a timestamp in seconds of (gpsTime + 6000) / 1000 and timeOffset 6000 ms.
                gps.startTimeStamp = (gpsTime + k * timeInterval * 1000L) / 1000;
                gps.timeOffset = timeInterval * k * 1000;
                gps.latitude = latitude3;
                gps.longitude = longitude3;
                sportGps.add(gps);
            }
            // Each record becomes its own list, and a record with no pairs adds nothing.
            if (!sportGps.isEmpty())
                sportData.addGpsList(sportGps);
            // Moves past the head and the pairs actually read, so the next record is found even
            // when the count was capped.
            j += 12;
            j += hrCount * 4;
        }
    }
}
