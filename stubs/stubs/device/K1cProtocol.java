// ZYWL/K1C case protocol of the device stand-in: veldetra frames [class, id, length (2, low first), payload];
// a reply carries id | 0x80, then a status byte and the value the veldetra parsers (EventParseHandler) read.
package stubs.device;

import static stubs.device.DeviceStandIn.bytes;

import com.veldetra.util.CrcUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class K1cProtocol implements DeviceStandIn.Protocol {
    /**
     * Kept values, keyed class << 8 | get id; the set command is the get id + 1 and carries the value in the
     * get reply's layout (DeviceSetCmdWrapper, DeviceReminderCmdWrapper).
     */
    public final Map<Integer, byte[]> values = new HashMap<>();
    public int battery = 80;
    /** The file an OTA run sends (class 5). */
    public final OtaFile ota = new OtaFile();
    /** Keys (class << 8 | id) the case leaves unanswered, as a case that hangs. */
    public final Set<Integer> silent = new HashSet<>();
    /** The address book ContactCmd sent: [length (2), count (2), (index, index, name length, phone length, name, phone)...]. */
    public byte[] contacts = new byte[0];
    private ByteArrayOutputStream contactPackets;
    /** The smart clocks as MultiPackageSetCmdWrapper sent them: [length (2), 1, param 5 (2), length (2), count, (4, id, flags, hour, minute)...]. */
    public byte[] clocks = bytes(6, 0, 1, 5, 0, 1, 0, 0);
    /**
     * Function list (FunctionListParser): 7 flag bytes, all set, then records [type, length, value]: exercise types,
     * message types 0-12, 5 clocks with editing (8), 16 languages (15), 10 contacts (17), custom dial colours (19) and
     * music formats MP3, WAV (52).
     */
    public byte[] functionList = bytes(7, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0, 4, 0xFF, 0xFF, 0xFF, 0xFF, 6, 2, 0xFF, 0x1F,
            8, 2, 5, 1, 15, 2, 0xFF, 0xFF, 17, 2, 10, 0, 19, 1, 1, 52, 1, 3);

    public K1cProtocol() {
        values.put(0x102, bytes(0));                            // time format: 24 h
        values.put(0x10e, bytes(3, 0));                         // screen brightness
        values.put(0x110, bytes(0));                            // local dial
        values.put(0x114, bytes(1));                            // language
        values.put(0x128, bytes(0));                            // weather unit: Celsius
        values.put(0x12c, bytes(0xFF, 0xFF, 0xFF, 0, 0, 1));    // custom dial: colour, position, top, bottom
        values.put(0x132, bytes(5));                            // screen-on time
        values.put(0x20e, bytes(0, 8, 0, 22, 0, 60));           // drink reminder
    }

    @Override
    public List<byte[]> answer(byte[] frame) {
        int cls = frame[0] & 0xFF, id = frame[1] & 0xFF, key = cls << 8 | id;
        if (cls == 5 && frame.length >= 6) return ota(id, frame);
        if (cls == 0xAA && id == 3 && frame[5] == 5) clocks = Arrays.copyOfRange(frame, 2, frame.length - 2);
        // 0xAA multi-pack frames: a set is acknowledged [length (2), 1, param (2), 0 = done], a query of the clocks gets them
        if (cls == 0xAA && !silent.contains(key)) return Collections.singletonList(crc(id == 3 ? bytes(0xAA, 3, 4, 0, 1, frame[5], 0, 0)
                : ByteBuffer.allocate(clocks.length + 2).put((byte) 0xAA).put((byte) 4).put(clocks).array()));
        // frames of other classes are not answered
        if (cls > 3 || frame.length < 4 || silent.contains(key)) return Collections.emptyList();
        if ((id & 1) == 1 && values.containsKey(key - 1)) {
            values.put(key - 1, Arrays.copyOfRange(frame, 4, frame.length));
        }
        switch (key) {
            case 0x002: return reply(cls, id, "1.0.0".getBytes(StandardCharsets.US_ASCII)); // firmware version
            case 0x008: return reply(cls, id, bytes(battery));
            // product 12, project 3 (as the server stand-in's dials), then ui, font, ota and product versions, one byte per part
            case 0x00e: return reply(cls, id, bytes(12, 0, 3, 0, 1, 0, 1, 0, 1, 0, 1, 0));
            // custom dial size: image memory, recommended width and height, screenshot width
            case 0x130: return reply(cls, id, bytes(0, 0x40, 240, 0, 240, 0, 120, 0));
            case 0x304: return functionListPackets(frame[4]);
            case 0x213: return contacts(frame);
            default: return reply(cls, id, values.getOrDefault(key, new byte[0]));
        }
    }

    /** ContactCmd's packets (the first: data from byte 13; the others: from byte 4), answered once all have come. */
    private List<byte[]> contacts(byte[] frame) {
        boolean first = contactPackets == null;
        if (first) contactPackets = new ByteArrayOutputStream();
        contactPackets.write(frame, first ? 13 : 4, frame.length - (first ? 13 : 4));
        byte[] data = contactPackets.toByteArray();
        if (data.length < (data[0] & 0xFF | (data[1] & 0xFF) << 8)) return Collections.emptyList();
        contactPackets = null;
        contacts = data;
        return reply(2, 0x13, new byte[0]);
    }

    private static byte[] crc(byte[] frame) {
        byte[] framed = Arrays.copyOf(frame, frame.length + 2);
        System.arraycopy(CrcUtil.getCrc16(frame), 0, framed, frame.length, 2);
        return framed;
    }

    /**
     * OTA (OtaCmdWrapper, DeviceOtaEventParser): status, size exchange, start [type, length (3), receive length (2)],
     * data [packet number (4), bytes], group check, stop; the result notification (0x86) follows the last group.
     */
    private List<byte[]> ota(int id, byte[] frame) {
        switch (id) {
            case 7: // no run, or the run to go on: [1, -, length (3), packet length (2), packets a group, -, packets held (4)]
                if (!ota.running()) return reply(5, id, bytes(0));
                int length = ota.bytes.length, held = ota.held();
                return reply(5, id, bytes(1, 0, length, length >> 8, length >> 16, ota.packetLength, ota.packetLength >> 8,
                        OtaFile.PACKETS, 0, held, held >> 8, held >> 16, held >> 24));
            case 0: // the same lengths as the app's
                return reply(5, id, Arrays.copyOfRange(frame, 4, 8));
            case 2: // -> [-, packet length (2), packets a group (2), type (2)]
                ota.start(frame[4], le(frame, 5, 3), le(frame, 8, 2));
                return reply(5, id, bytes(0, ota.packetLength, ota.packetLength >> 8, OtaFile.PACKETS, 0, ota.type, 0));
            case 4:
                ota.put(le(frame, 4, 4), frame, 8, frame.length - 10);
                return Collections.emptyList();
            case 5: // 5 = send these again [count (4), packet numbers (4)...], 0 = go on, 1 = all there, then the result
                if (ota.hang) return Collections.emptyList();
                List<Integer> missing = ota.missing();
                if (!missing.isEmpty()) {
                    byte[] value = new byte[5 + 4 * missing.size()];
                    value[0] = 5;
                    value[1] = (byte) missing.size();
                    for (int i = 0; i < missing.size(); i++) System.arraycopy(bytes(missing.get(i), missing.get(i) >> 8), 0, value, 5 + 4 * i, 2);
                    return reply(5, id, value);
                }
                if (!ota.complete()) return reply(5, id, bytes(0));
                List<byte[]> replies = new ArrayList<>(reply(5, id, bytes(1)));
                replies.addAll(reply(5, 6, bytes(ota.finish(), 0, ota.packets(), ota.packets() >> 8, 0, 0)));
                return replies;
            case 3:
                ota.bytes = null;
                return reply(5, id, bytes(0));
            default: // the app's acknowledgement of the result (6) is not answered
                return Collections.emptyList();
        }
    }

    private static int le(byte[] frame, int from, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) value = value << 8 | frame[from + i] & 0xFF;
        return value;
    }

    private static List<byte[]> reply(int cls, int id, byte[] value) {
        byte[] frame = new byte[5 + value.length];
        frame[0] = (byte) cls;
        frame[1] = (byte) (id | 0x80);
        frame[2] = (byte) frame.length;
        frame[4] = 1;
        System.arraycopy(value, 0, frame, 5, value.length);
        return Collections.singletonList(frame);
    }

    /**
     * 0x03/0x84 multi-pack (BaseMultiPackParser): a 20-byte first packet [3, 0x84, total length (4), -, data type,
     * -, -, -, -, last packet's length, 7 data bytes], then packets [3, 0x84, index (2), up to 16 data bytes].
     */
    private List<byte[]> functionListPackets(byte dataType) {
        byte[] data = functionList;
        int rest = data.length - 7, count = (rest + 15) / 16;
        byte[] first = new byte[20];
        first[0] = 3;
        first[1] = (byte) 0x84;
        first[2] = (byte) data.length;
        first[7] = dataType;
        first[12] = (byte) (rest - 16 * (count - 1));
        System.arraycopy(data, 0, first, 13, 7);
        List<byte[]> packets = new ArrayList<>();
        packets.add(first);
        for (int i = 1; i <= count; i++) {
            int from = 7 + 16 * (i - 1), to = Math.min(data.length, from + 16);
            byte[] packet = new byte[4 + to - from];
            packet[0] = 3;
            packet[1] = (byte) 0x84;
            packet[2] = (byte) i;
            System.arraycopy(data, from, packet, 4, to - from);
            packets.add(packet);
        }
        return packets;
    }
}
