/*
 * Serialises a contact list into one buffer and splits it into packets with class 0x02 and id
 * 0x13. getMultiPackData first builds one record per contact through createContact, then prefixes
 * the records with a 2-byte total length and a 2-byte count. It then cuts that buffer so the first
 * packet carries a 13-byte header plus up to 7 bytes, and each later packet a 4-byte header plus
 * up to 16 bytes. MultiPackCmd.getData concatenates the packets into a single frame.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.bean.Contact;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ContactCmd extends MultiPackCmd {

    protected List<Contact> contacts;

    public ContactCmd(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public List<byte[]> getMultiPackData() {
        List<byte[]> resultData = new ArrayList<>();
        // Starts at 4 to reserve the length and count prefix, and each non-null record adds its
        // size, so the stored length counts the prefix too.
        int length = 4;
        List<byte[]> contactData = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            byte[] temp = createContact(i, contacts.get(i));
            if (temp != null) {
                contactData.add(temp);
                length += temp.length;
            }
        }


        byte[] resultByte = new byte[length];
        // The count comes from the list size, not from the number of records actually built.
        int contactCount = contacts.size();    //联系人个数
        // Both length and count are written low byte first.
        byte param0 = (byte) (length & 0xff);    //数据长度
        byte param1 = (byte) ((length >> 8) & 0xff);    //数据长度
        resultByte[0] = param0;
        resultByte[1] = param1;
        resultByte[2] = (byte) (contactCount & 0xff);
        resultByte[3] = (byte) (contactCount >> 8 & 0xff);
        int index = 4;
        for (int i = 0; i < contactData.size(); i++) {
            byte[] tp = contactData.get(i);
            System.arraycopy(tp, 0, resultByte, index, tp.length);
            index += tp.length;
        }

        // The packet count is (length + 8) / 16 + 1. For example, one contact "Al" with phone
        // "123" gives a 9-byte record, length 13, size 21 and 2 packets.
        int size = length + 8;
        int dataLen = 13;

        // level2包数
        int level2Num = (size / 16) + 1;
        // 首包携带7字节，之后每包16字节
        int remain = length - 7;
        //level2字节数
        int level2Len = remain % 16;
        // level2Len is the payload size of the last packet: what is left after 7 bytes, taken
        // modulo 16 with a full 16 for an exact multiple, or the whole buffer when it fits in the
        // first packet. In the example it is 13 - 7 = 6.
        if (remain > 0) {
            if (level2Len == 0) {
                level2Len = 16;
            }
        } else {
            level2Len = length;
        }
        for (int i = 0; i < level2Num; i++) {
            int level2DataLen;
            // Non-final packets are always 20 bytes. The final one is its header (13 if it is also
            // the first, otherwise 4) plus level2Len, so the example's second packet is 10 bytes.
            if (i == level2Num - 1) {
                level2DataLen = (i == 0 ? dataLen : 4) + level2Len;
            } else {
                level2DataLen = 20;
            }
            byte[] data3 = new byte[level2DataLen];
            data3[INDEX_CMD_CLASS] = 0x02;
            data3[INDEX_CMD_ID] = 0x13;
            // Only the first packet has the long header: the length as four little-endian bytes in
            // offsets 2 to 5, then fixed and index bytes, and in offset 12 the last packet's
            // payload size.
            if (i == 0) {
                data3[2] = param0;
                data3[3] = param1;

                data3[4] = (byte) (length >> 16 & 0xff);//数据长度
                data3[5] = (byte) (length >> 24 & 0xff);//数据长度
                data3[6] = 0x01;//数据序号
                data3[7] = 0x00;

                data3[8] = (byte) (i & 0xff);
                data3[9] = (byte) (i >> 8 & 0xff);
                data3[10] = 0x01;
                data3[11] = 0x01;
                data3[12] = (byte) level2Len;
            } else {
                // Later packets carry only their sequence number, low byte first, in bytes 2 and
                // 3.
                data3[2] = (byte) (i & 0xff);
                data3[3] = (byte) (i >> 8 & 0xff);
            }
            if (i == level2Num - 1) {
                if (i == 0) {
                    System.arraycopy(resultByte, 0, data3, dataLen, level2Len);
                } else {
                    // Packet i > 0 reads from offset (i - 1) * 16 + 7 because the first packet
                    // consumed 7 bytes; in the example, packet 1 copies buffer bytes 7 to 12.
                    System.arraycopy(resultByte, (i - 1) * 16 + 7, data3, 4, level2Len);
                }
            } else {
                if (i == 0) {
                    // dataLen - 6 equals 7, the payload bytes that fit after the 13-byte header in
                    // a 20-byte packet.
                    System.arraycopy(resultByte, 0, data3, dataLen, dataLen - 6);
                } else {
                    System.arraycopy(resultByte, (i - 1) * 16 + 7, data3, 4, level2DataLen - 4);
                }
            }
            resultData.add(data3);
        }
        return resultData;
    }

    /*构建联系人*/
    private byte[] createContact(int index, Contact contact) {
        try {
            byte[] contactPerson = new byte[2];
            // Both leading bytes hold the low byte of the index, so index 300 writes 0x2C twice.
            contactPerson[0] = contactPerson[1] = (byte) (index & 0xFF);
            String name = contact.getName();
            // The name is capped at 64 characters, then two characters are dropped per pass while
            // its UTF-8 form exceeds 64 bytes. For example, 64 three-byte characters (192 bytes)
            // end at 20 characters and 60 bytes.
            if (name.length() > 64) {
                name = name.substring(0, 64);
            }
            byte[] nameBytes = name.getBytes("UTF-8");
            while (nameBytes.length > 64) {
                name = name.substring(0, name.length() - 2);
                nameBytes = name.getBytes("UTF-8");
            }
            byte nameLen = (byte) (nameBytes.length & 0xff);    //名字长度
            String phone = contact.getPhoneNumber();
            // The phone number follows the same scheme with a limit of 32.
            if (phone.length() > 32) {
                phone = phone.substring(0, 32);
            }
            byte[] phoneBytes = phone.getBytes("UTF-8");
            while (phoneBytes.length > 32) {
                phone = phone.substring(0, phone.length() - 2);
                phoneBytes = phone.getBytes("UTF-8");
            }
            byte phoneLen = (byte) (phoneBytes.length & 0xff);    //号码长度
            // Record layout: index, index, name byte length, phone byte length, name bytes, phone
            // bytes.
            byte[] nameAndPhoneBytes = new byte[nameBytes.length + phoneBytes.length + 2 + 2];
            System.arraycopy(contactPerson, 0, nameAndPhoneBytes, 0, contactPerson.length);
            nameAndPhoneBytes[2] = nameLen;
            nameAndPhoneBytes[3] = phoneLen;
            System.arraycopy(nameBytes, 0, nameAndPhoneBytes, 4, nameBytes.length);
            System.arraycopy(phoneBytes, 0, nameAndPhoneBytes, 2 + 2 + nameBytes.length, phoneBytes.length);
            return nameAndPhoneBytes;
        } catch (UnsupportedEncodingException e) {
            // On this exception the record is null, and getMultiPackData leaves it out.
            e.printStackTrace();
            return null;
        }

    }
}
