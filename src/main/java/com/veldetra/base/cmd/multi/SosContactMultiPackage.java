/*
 * Encodes one emergency contact as a 7-byte header and a body carrying the UTF-8 name and phone
 * number, each preceded by a one-byte length. createHeader and createData measure the strings the
 * same way, skipping null or empty ones, so the header lengths match the body.
 */
package com.veldetra.base.cmd.multi;

import android.text.TextUtils;

import com.veldetra.base.bean.SosContact;
import com.veldetra.util.ByteDataConvertUtil;

import java.io.UnsupportedEncodingException;

public class SosContactMultiPackage extends BaseMultiPackage<SosContact> {

    private final int HEAD_LEN = 7;

    public SosContactMultiPackage(SosContact sosContact) {
        super(sosContact);
    }

    public byte[] createHeader(SosContact sosContact) {
        byte[] header = new byte[HEAD_LEN];
        // Sum of the UTF-8 byte lengths of name and phone; UTF-8 is a charset every Java platform
        // must support.
        int len = 0;
        try {
            if (!TextUtils.isEmpty(sosContact.getContactName())){
                byte[] nameBytes = sosContact.getContactName().getBytes("UTF-8");
                len += nameBytes.length;
            }
            if (!TextUtils.isEmpty(sosContact.getContactPhoneNumber())){
                byte[] phoneBytes = sosContact.getContactPhoneNumber().getBytes("UTF-8");
                len += phoneBytes.length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // With the body's two field-length bytes: name "Al" and phone "123" give len 5, so this
        // value is 12.
        int dataLen = len + 2 + HEAD_LEN - 2;
        byte[] bytes = ByteDataConvertUtil.intToBytes(dataLen, 2);
        System.arraycopy(bytes,0,header,0,2);
        header[2] = (byte) 0x01;
        // Bytes 3-4 carry the fixed value 26 and bytes 5-6 the body length, len plus the two
        // field-length bytes.
        byte[] bytes2 = ByteDataConvertUtil.intToBytes(26, 2);
        System.arraycopy(bytes2,0,header,3,2);

        byte[] bytes3 = ByteDataConvertUtil.intToBytes(len + 2, 2);
        System.arraycopy(bytes3,0,header,5,2);

        return header;
    }

    public byte[] createData(SosContact sosContact) {
        byte[] dataName = new byte[0];
        byte[] dataPhone = new byte[0];
        // Starts at 2 for the two field-length bytes; name "Al" and phone "123" give 7, laid out
        // as 2, A, l, 3, 1, 2, 3.
        int len = 2;
        try {
            if (!TextUtils.isEmpty(sosContact.getContactName())){
                dataName = sosContact.getContactName().getBytes("UTF-8");
                len += dataName.length;
            }
            if (!TextUtils.isEmpty(sosContact.getContactPhoneNumber())){
                dataPhone = sosContact.getContactPhoneNumber().getBytes("UTF-8");
                len += dataPhone.length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = createDataCmd(len);

        // A missing field leaves a zero length byte with no bytes after it; each length is cast to
        // one byte.
        data[0] = (byte) dataName.length;
        System.arraycopy(dataName,0,data,0x01,dataName.length);
        data[0x01 + dataName.length] = (byte) dataPhone.length;
        System.arraycopy(dataPhone,0,data,0x02 + dataName.length,dataPhone.length);
        return data;
    }

    public byte[] getData() {
        return super.getData();
    }
}
