/*
 * Encodes custom EQ bands into one frame: a four-byte header (2, the count of bytes after the
 * first two, 0x78, the band count) followed by six bytes per chart point. Each point's x position
 * picks a frequency from freqInfoList. Its y value becomes a gain byte, and the shared ratio
 * becomes the Q field.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.util.List;

/**
 * 设置dsp频带点
 */
public class EqCustomModeParamSet extends BaseParamSet<EqCustomInfo> {
    public EqCustomModeParamSet(EqCustomInfo value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        ParserUtil.CustomEqExpand expand = value.getCustomEqExpand();
        int len = expand.freqInfoList.size();
        // The buffer is sized from freqInfoList, so the chart must not hold more points than that
        // list. With 3 bands it is 22 bytes, and the length byte is 20.
        byte[] data = new byte[4 + len * 6];
        int index = 0;
        data[index++] = 2;
        data[index++] = (byte) (data.length - 2);
        data[index++] = 0x78;
        data[index++] = (byte) len;

        List<SlideYChartPoint> points = value.getSlideYLine().getPoints();
        for (int i = 0; i < points.size(); i++) {
            SlideYChartPoint point = points.get(i);
            int fp = getFrequencyPoint((int) point.getCenterX(), expand);
            logger.d("频点,fp:", fp);
            //fp
            byte[] bytes = ByteDataConvertUtil.intToBytes(fp, 2);
            System.arraycopy(bytes, 0, data, index, bytes.length);
            index += bytes.length;

            //EP
            bytes = ByteDataConvertUtil.intToBytes((Math.round(point.getCenterY()) * 10 + 120), 1);
            System.arraycopy(bytes, 0, data, index, bytes.length);
            index += bytes.length;
            //Q
            bytes = ByteDataConvertUtil.intToBytes(expand.ratio / 10, 2);
            System.arraycopy(bytes, 0, data, index, bytes.length);
            index += bytes.length;

            //fs
            bytes = ByteDataConvertUtil.intToBytes(1, 1);
            System.arraycopy(bytes, 0, data, index, bytes.length);
            index += bytes.length;
        }

        return data;
    }

    /**
     * Two chart x units map to one list entry, so x 7 gives index 3. x / 2 must stay below the
     * list size.
     */
    private int getFrequencyPoint(int dataX, ParserUtil.CustomEqExpand expand) {
        int pos = dataX / 2;
        return expand.freqInfoList.get(pos).freq;
    }
}
