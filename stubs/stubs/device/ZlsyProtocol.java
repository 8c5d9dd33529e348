// Zlsy headset protocol of the device stand-in (ZlsyCmdWrapper / ZlsyDataHandler): frames [0xA8, 0x03,
// length (2, high first), command id, key id, command type, parameter length, parameters, CRC8]. A reply repeats
// the request's command and key id and puts the key id in the type too (SettingHandler reads it there); a read
// answers with the data ReadHandler reads, a setting with status 0 (done).
package stubs.device;

import static stubs.device.DeviceStandIn.bytes;

import com.veldetra.util.CrcUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZlsyProtocol implements DeviceStandIn.Protocol {
    /** Key-setting slot (click, double, triple, long) of each KeyEvent.ZlsyParser value. */
    private static final int[] KEY_SLOT = {0, 2, 1, 3};
    /**
     * The kept device snapshot (ReadHandler, key 1): volume, ambient mode, level, latency mode, EQ on, EQ type,
     * left/right functions of click, double, triple and long press, batteries, -, charging, game mode, shake to
     * switch song, firmware (6), -, serial (6), MAC (6), -, device type.
     */
    public final byte[] info = new byte[45];
    public byte[] customEq = new byte[11];

    public ZlsyProtocol() {
        info[0] = 8;
        info[1] = 3;                                                   // ambient mode off (ExaMode.NORMAL)
        info[14] = 80;
        info[15] = 80;
        System.arraycopy("V1.0.0".getBytes(StandardCharsets.US_ASCII), 0, info, 20, 6);
        System.arraycopy("ZL0001".getBytes(StandardCharsets.US_ASCII), 0, info, 27, 6);
    }

    @Override
    public List<byte[]> answer(byte[] frame) {
        if ((frame[0] & 0xFF) != 0xA8 || frame.length < 9) return Collections.emptyList();
        byte[] data = Arrays.copyOfRange(frame, 8, 8 + (frame[7] & 0xFF));
        byte[] params = bytes(0);
        switch ((frame[4] & 0xFF) << 8 | frame[5] & 0xFF) {
            case 0x101: params = info; break;
            case 0x10c: params = bytes(0xFF, 0x01); break;             // every function of SupportFunction.Type
            case 0x20c: info[1] = data[0]; break;                      // ambient (EXA) mode
            case 0x20b: info[18] = data[0]; break;                     // game mode on (1) or off (0)
            case 0x20f: info[19] = data[0]; break;                     // shake to switch song, likewise
            case 0x203: info[6 + 2 * KEY_SLOT[data[1]] + data[0]] = data[2]; break; // [side, key event, function]
            case 0x402: info[5] = data[0]; break;                      // EQ type
            case 0x403: params = customEq; break;
            case 0x404: customEq = data; break;
            default: break;                                            // find device, factory reset
        }
        byte[] reply = new byte[9 + params.length];
        reply[0] = (byte) 0xA8;
        reply[1] = 0x03;
        reply[2] = (byte) ((params.length + 5) >> 8);
        reply[3] = (byte) (params.length + 5);
        reply[4] = frame[4];
        reply[5] = frame[5];
        reply[6] = frame[5];
        reply[7] = (byte) params.length;
        System.arraycopy(params, 0, reply, 8, params.length);
        reply[reply.length - 1] = CrcUtil.calcCrc8(Arrays.copyOf(reply, reply.length - 1));
        return Collections.singletonList(reply);
    }
}
