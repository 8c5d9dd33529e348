// ZYCX protocol of the device stand-in, for the charging case (0xAC frames, G9CmdWrapper / G9DataHandler) and the
// headset (0xC0 frames, ZYCXHeadsetCmdWrapper / ZycxHeadSetDataHandler): [head, command, length (2, high first),
// payload, CRC16]; a reply carries command | 0x80.
package stubs.device;

import static stubs.device.DeviceStandIn.bytes;
import static stubs.device.DeviceStandIn.hex;

import com.veldetra.util.CrcUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZycxProtocol implements DeviceStandIn.Protocol {
    static final int CASE = 0xAC;
    static final int HEADSET = 0xC0;
    /** Query-parameter values by key when nothing was set (G9CmdWrapper.QueryParam, ZYCXHeadsetCmdWrapper.QueryParam). */
    private static final String[] CASE_DEFAULTS = {"08", "07e90101000000", "00", "00", "03", "05", "00",
            "01", "ffffffffffffffff", "00", "ffffff000001", "07e9010100000000", "0000", "00",
            "00000000000000000000000000000000", "01", "003c0109001200", "00080016003c", "0016000700", "00",
            "001c0507e90101010900"};
    private static final String[] HEADSET_DEFAULTS = {"00", "00", "00", "00", "00", "01", "00", "00", "00", "00", "00",
            "00", "00", "08", "5050", "00", "00"};

    private final DeviceStandIn device;
    private final int head;
    /** Kept parameter values by key, as the set command carried them. */
    public final Map<Integer, byte[]> params = new HashMap<>();
    public int battery = 80;
    /** Earphones in the case (a headset family's protocol): the case forwards them the headset frames (0xC0); none when null. */
    public DeviceStandIn.Protocol earphones;
    /** The file an OTA run sends (0x7F). */
    public final OtaFile ota = new OtaFile();

    ZycxProtocol(DeviceStandIn device, int head) {
        this.device = device;
        this.head = head;
    }

    @Override
    public List<byte[]> answer(byte[] frame) {
        if (head == CASE && earphones != null && (frame[0] & 0xFF) == HEADSET) return earphones.answer(frame);
        // another family's frame, or one packet of a command split over several (not answered)
        if ((frame[0] & 0xFF) != head || frame.length < 6
                || ((frame[2] & 0xFF) << 8 | frame[3] & 0xFF) != frame.length - 6) {
            return Collections.emptyList();
        }
        int command = frame[1] & 0xFF;
        byte[] payload = Arrays.copyOfRange(frame, 4, frame.length - 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (command) {
            case 0x7F:
                return ota(payload);
            case 0x00: // MTU
                out.write(payload, 0, payload.length);
                break;
            case 0x02: // function list: a bitmap (case: 32 functions and headset forwarding, earphones in it; headset: 32), then the extension
                // records (case: messages, languages, 5 clocks with editing, backlight, 10 contacts, music formats MP3 and WAV,
                // custom dial with colours on a 240 x 240 screen and 120 x 120 thumbnails)
                write(out, head == CASE ? hex("05ffffffff01" + "07" + "0004ffffffff" + "0104ffffffff" + "02020501" + "030403050101" + "0402000a" + "090103"
                        + "050901" + "00f000f000780078")
                        : hex("04ffffffff00"));
                break;
            case 0x03:
                deviceInfo(out);
                break;
            case 0x04: // [count, key...] -> [count, (key, length, value)...]
                out.write(payload[0]);
                for (int i = 1; i <= payload[0]; i++) {
                    byte[] value = params.getOrDefault((int) payload[i], defaultValue(payload[i]));
                    out.write(payload[i]);
                    if (head == CASE) out.write(value.length >> 8);
                    out.write(value.length);
                    write(out, value);
                }
                break;
            case 0x05: // [count, (key, length, value)...] -> [count, (key, 0 = done)...]
                out.write(payload[0]);
                for (int i = 0, at = 1; i < payload[0]; i++) {
                    int key = payload[at], length = head == CASE ? (payload[at + 1] & 0xFF) << 8 | payload[at + 2] & 0xFF : payload[at + 1] & 0xFF;
                    at += head == CASE ? 3 : 2;
                    params.put(key, Arrays.copyOfRange(payload, at, at + length));
                    at += length;
                    write(out, bytes(key, 0));
                }
                break;
            case 0x06: // device control [id, length, value] -> [id, 0 = done]
                write(out, bytes(payload[0], 0));
                break;
            case 0x07: // status [key] -> case [key, length, value], headset [key, 1 = ok, value]
                int key = payload[0];
                write(out, head == CASE
                        ? (key == 0 ? bytes(0, 3, battery, battery, battery) : bytes(key, 1, key == 1 ? 1 : 0))
                        : (key == 0 ? bytes(0, 1, battery, battery) : bytes(key, 1, key == 1 || key == 4 ? 1 : 0)));
                break;
            default:
                out.write(0);
        }
        return Collections.singletonList(frame(command, out.toByteArray()));
    }

    /**
     * OTA (ota/zycx OtaCmdWrapper, G9DataHandler.parseOtaCommand), [sub-command, ...]: 5 status, 0 start [type,
     * length (4), link length (2)], 2 data [packet number (4), bytes], 3 group check, 1 stop. A new start begins the
     * file again, so the status is always "no run"; the result (0x84) follows the last group.
     */
    private List<byte[]> ota(byte[] payload) {
        switch (payload[0]) {
            case 5:
                return Collections.singletonList(frame(0x7F, bytes(0x85, 0)));
            case 0: // -> [0 = ok, packet length (2), packets a group (2), check time-out in s (2)]
                ota.start(payload[1], be(payload, 2, 4), be(payload, 6, 2));
                return Collections.singletonList(frame(0x7F, bytes(0x80, 0, ota.packetLength >> 8, ota.packetLength, 0, OtaFile.PACKETS, 0, 10)));
            case 2:
                ota.put(be(payload, 1, 4), payload, 5, payload.length - 5);
                return Collections.emptyList();
            case 3: // 5 = send these again [count (4), packet numbers (4)...], 0 = go on, 1 = all there, then the result
                if (ota.hang) return Collections.emptyList();
                List<Integer> missing = ota.missing();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0x83);
                out.write(!missing.isEmpty() ? 5 : ota.complete() ? 1 : 0);
                if (!missing.isEmpty()) write(out, bytes(0, 0, 0, missing.size()));
                for (int n : missing) write(out, bytes(0, 0, n >> 8, n));
                if (missing.isEmpty() && ota.complete()) {
                    int length = ota.bytes.length;
                    return Arrays.asList(frame(0x7F, out.toByteArray()), frame(0x7F,
                            bytes(0x84, ota.finish(), ota.type, length >> 24, length >> 16, length >> 8, length)));
                }
                return Collections.singletonList(frame(0x7F, out.toByteArray()));
            case 1:
                ota.bytes = null;
                return Collections.singletonList(frame(0x7F, bytes(0x81, 0)));
            default: // the app's acknowledgement of the result (4) is not answered
                return Collections.emptyList();
        }
    }

    private static int be(byte[] bytes, int from, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) value = value << 8 | bytes[from + i] & 0xFF;
        return value;
    }

    private byte[] frame(int command, byte[] reply) {
        byte[] body = new byte[4 + reply.length];
        body[0] = (byte) head;
        body[1] = (byte) (command | 0x80);
        body[2] = (byte) (reply.length >> 8);
        body[3] = (byte) reply.length;
        System.arraycopy(reply, 0, body, 4, reply.length);
        byte[] crc = CrcUtil.getCrc162(body);
        byte[] framed = Arrays.copyOf(body, body.length + 2);
        System.arraycopy(crc, 0, framed, body.length, 2);
        return framed;
    }

    private byte[] defaultValue(int key) {
        if (head == CASE && key == 21) return device.name.getBytes(StandardCharsets.UTF_8);
        String[] defaults = head == CASE ? CASE_DEFAULTS : HEADSET_DEFAULTS;
        return key >= 0 && key < defaults.length ? hex(defaults[key]) : bytes(0);
    }

    /** [count, (key, length, value)...]: case keys as G9DataHandler.parseDeviceInfo, headset keys as DeviceInfoEnum. */
    private void deviceInfo(ByteArrayOutputStream out) {
        byte[] name = device.name.getBytes(StandardCharsets.UTF_8);
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(device.address.substring(3 * i, 3 * i + 2), 16);
        }
        byte[][] values = head == CASE
                ? new byte[][]{name, bytes(1, 0), bytes(1, 0), bytes(1, 0), bytes(0, 6), bytes(0, 69), reverse(mac), // product/project as the server's dials
                        hex("303031"), hex("312e30"), bytes(0, 240, 0, 240, 0, 120, 0, 120)}
                : new byte[][]{name, mac, hex("303031"), hex("312e30"), hex("312e30"), name, mac, name};
        out.write(values.length);
        for (int key = 0; key < values.length; key++) {
            out.write(key);
            out.write(values[key].length);
            write(out, values[key]);
        }
    }

    private static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
