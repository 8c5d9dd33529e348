/*
 * Encodes a single parameter request as a header whose two-byte length is always 3 and a
 * three-byte body: 0x01 followed by the enum value in two bytes, five bytes in all.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.constans.MultiParamEnum;
import com.veldetra.util.ByteDataConvertUtil;

public class ParamMultiPackage extends BaseMultiPackage<MultiParamEnum> {

    public ParamMultiPackage(MultiParamEnum multiParamEnum) {
        super(multiParamEnum);
    }

    public byte[] createHeader(MultiParamEnum multiParamEnum) {
        byte[] header = new byte[2];
        byte[] intbyte = ByteDataConvertUtil.intToBytes(3, 2);
        System.arraycopy(intbyte,0,header,0,2);
        return header;
    }

    public byte[] createData(MultiParamEnum multiParamEnum) {
        byte[] data = createDataCmd(3);
        //保留byte长度
        data[0] = (byte) 0x01;
        byte[] bytes = ByteDataConvertUtil.intToBytes(multiParamEnum.getValue(), 2);
        System.arraycopy(bytes,0, data, 1, 2);
        return data;
    }
}
