/*
 * Encodes a contact list into one frame: command byte 0x0d, a two-byte payload length, a contact
 * count, then for each contact an index byte, a length-prefixed UTF-8 name and a length-prefixed
 * UTF-8 phone. getData sizes the buffer in a first pass and fills it in a second. If UTF-8 is
 * reported unsupported, it returns an empty array.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.io.UnsupportedEncodingException;
import java.util.List;

//联系人
public class ContactsParamSet extends BaseParamSet<List<ParserUtil.Contact>> {

    public ContactsParamSet(List<ParserUtil.Contact> contacts) {
        super(contacts);
    }

    @Override
    public byte[] getData() {
        try {
            //contact num + (ID + name + phone) per contact
            //contact num
            int len = 1;
            // Each contact adds three one-byte fields plus its encoded name and phone. Name "Al"
            // and phone "123" give 3+2+3=8, so with the count byte len is 9 before the header is
            // added.
            for (ParserUtil.Contact contact : value) {
                //idindex + name len + phone len
                len += 1 + 1 + 1;
                len += contact.name.getBytes("UTF-8").length + contact.phone.getBytes("UTF-8").length;
            }
            int contactNum = value.size();
            //数据头
            len += 3;
            byte[] data = new byte[len];
            int index = 0;
            data[index++] = 0x0d;
            //len
            data[index++] = ByteDataConvertUtil.intToBytes(len - 3, 2)[1];
            data[index++] = ByteDataConvertUtil.intToBytes(len - 3 , 2)[0];
            //contactNum
            data[index++] = (byte) contactNum;
            int nameIndex = 0;
            int phoneIndex = 0;
            // index advances only over the one-byte fields. nameIndex and phoneIndex add the
            // string bytes already copied, so each write lands just after the previous string.
            for (int i = 0; i < contactNum; i++) {
                ParserUtil.Contact contact = value.get(i);
                //id
                data[index++ + nameIndex + phoneIndex] = (byte) i;
                //name
                byte[] byteName = contact.name.getBytes("UTF-8");
                data[index++ + nameIndex + phoneIndex] = (byte) byteName.length;
                System.arraycopy(byteName, 0, data, index + nameIndex + phoneIndex, byteName.length);
                nameIndex += byteName.length;
                //phone
                byte[] bytePhone = contact.phone.getBytes("UTF-8");
                data[index++ + nameIndex + phoneIndex] = (byte) bytePhone.length;
                System.arraycopy(bytePhone, 0, data, index + nameIndex + phoneIndex, bytePhone.length);
                phoneIndex += bytePhone.length;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
        }
        return new byte[0];
    }
}
