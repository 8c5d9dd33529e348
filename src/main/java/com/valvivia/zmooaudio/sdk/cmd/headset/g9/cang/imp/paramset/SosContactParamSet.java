/*
 * Encodes one emergency contact: command 0x0C, a two-byte payload length, then a length-prefixed
 * UTF-8 name and a length-prefixed UTF-8 phone. If UTF-8 is reported unsupported, the error is
 * logged and an empty array is returned.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.io.UnsupportedEncodingException;

//紧急联系人
public class SosContactParamSet extends BaseParamSet<ParserUtil.Contact> {

    public SosContactParamSet(ParserUtil.Contact value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        try {
            byte[] byteName = value.name.getBytes("UTF-8");
            byte[] bytePhone = value.phone.getBytes("UTF-8");

            // The five extra bytes are the command, the two length bytes and the two string-length
            // bytes. Name "Bo" and phone "123" give 10 bytes with a payload length of 7.
            int len = byteName.length + bytePhone.length + 5;
            byte[] data = new byte[len];
            int index = 0;
            //cmd
            data[index++] = 0x0C;
            //len
            data[index++] = ByteDataConvertUtil.intToBytes(len - 3, 2)[1];
            data[index++] = ByteDataConvertUtil.intToBytes(len - 3 , 2)[0];
            data[index++] = (byte) byteName.length;
            System.arraycopy(byteName, 0, data, index, byteName.length);
            index += byteName.length;
            data[index++] = (byte) bytePhone.length;
            System.arraycopy(bytePhone, 0, data, index, bytePhone.length);

            return data;
        } catch (UnsupportedEncodingException e) {
            logger.d("SosContactParamSet:error", e.getMessage());
        }
        return new byte[0];
    }
}
