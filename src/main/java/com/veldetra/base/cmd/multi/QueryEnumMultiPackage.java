/*
 * Encodes a list of query codes: a three-byte header holds a two-byte length and a one-byte entry
 * count, and the body holds each entry's value in two bytes, in list order.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.constans.MultiQueryEnum;
import com.veldetra.util.ByteDataConvertUtil;

import java.util.List;

public class QueryEnumMultiPackage extends BaseMultiPackage<List<MultiQueryEnum>> {

    public QueryEnumMultiPackage(List<MultiQueryEnum> multiQueryEnums) {
        super(multiQueryEnums);
    }

    public byte[] createHeader(List<MultiQueryEnum> multiQueryEnums) {
        byte[] header = new byte[3];
        // The length counts the count byte plus two bytes per entry, so three entries give 7 and a
        // 9-byte payload; an empty list gives 1 and an empty body.
        byte[] intbyte1 = ByteDataConvertUtil.intToBytes(1 + multiQueryEnums.size() * 2, 2);
        System.arraycopy(intbyte1,0,header,0,2);
        byte[] intbyte2 = ByteDataConvertUtil.intToBytes(multiQueryEnums.size(), 1);
        System.arraycopy(intbyte2,0,header,2,1);
        return header;
    }

    public byte[] createData(List<MultiQueryEnum> multiQueryEnums) {
        byte[] data = createDataCmd(multiQueryEnums.size() * 2);
        int size = multiQueryEnums.size();
        for (int i = 0; i < size; i++) {
            byte[] bytes = ByteDataConvertUtil.intToBytes(multiQueryEnums.get(i).getValue(), 2);
            System.arraycopy(bytes, 0, data, i * 2, 2);
        }
        return data;
    }
}
