/*
 * Encodes a UUID as settings entry type 0x0E, whose length byte 0x10 announces the 16 raw UUID
 * bytes that follow, for 19 bytes in all.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UUIDParamSet extends BaseParamSet<UUID> {
    public UUIDParamSet(UUID value) {
        super(value);
    }

    @Override
    public byte[] getData() {

        byte[] bytes = new byte[16];//size 16 bytes
        byte[] result = new byte[bytes.length + 3];

        result[0] = 0x0E;
        result[1] = 0x00;
        result[2] = 0x10;
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        // ByteBuffer writes big-endian by default, so the most significant half fills bytes 3 to
        // 10 of the result and the least significant half fills bytes 11 to 18.
        bb.putLong(value.getMostSignificantBits());
        bb.putLong(value.getLeastSignificantBits());
        System.arraycopy(bb.array(), 0, result, 3, bytes.length);

        return result;
    }
}
