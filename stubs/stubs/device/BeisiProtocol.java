// Beisi headset protocol of the device stand-in (BeisiCmdWrapper / BeiSiDataHandler): the app writes
// [0xBA, command, arguments], the device answers [0xAA, command, value]; a set is answered with 1 (done).
package stubs.device;

import static stubs.device.DeviceStandIn.bytes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeisiProtocol implements DeviceStandIn.Protocol {
    /** Get commands and the set command of each, in the same order. */
    private static final int[] GETS = {0x23, 0x25, 0x30, 0x33, 0x38, 0x42, 0x44, 0x49, 0x51, 0x53, 0x55, 0x57};
    private static final int[] SETS = {0x24, 0x26, 0x31, 0x34, 0x39, 0x43, 0x45, 0x50, 0x52, 0x54, 0x56, 0x58};
    private static final int KEY_SETTING = 0x2100;
    /** Kept values by get command; key settings [event, left, right] by KEY_SETTING | event. */
    public final Map<Integer, byte[]> values = new HashMap<>();
    public int battery = 80;

    @Override
    public List<byte[]> answer(byte[] frame) {
        if ((frame[0] & 0xFF) != 0xBA || frame.length < 2) return Collections.emptyList();
        int command = frame[1] & 0xFF, set = indexOf(SETS, command);
        byte[] args = Arrays.copyOfRange(frame, 2, frame.length);
        byte[] value;
        if (command == 0x22) {
            values.put(KEY_SETTING | args[0], args);
            value = bytes(1);
        } else if (command == 0x21) {
            value = values.getOrDefault(KEY_SETTING | args[0], bytes(args[0], 0, 0));
        } else if (set >= 0) {
            values.put(GETS[set], args);
            value = bytes(1);
        } else if (indexOf(GETS, command) >= 0) {
            value = values.getOrDefault(command, bytes(0));
        } else if (command == 0x02) {
            value = bytes(battery, 0, battery, 0);     // left level and type, right level and type
        } else if (command == 0x19) {
            value = bytes(0, 1, 0, 1, 0);              // connect mode, left and right firmware versions
        } else {
            value = bytes(1);                          // find device, factory reset and the other commands
        }
        byte[] reply = new byte[2 + value.length];
        reply[0] = (byte) 0xAA;
        reply[1] = (byte) command;
        System.arraycopy(value, 0, reply, 2, value.length);
        return Collections.singletonList(reply);
    }

    private static int indexOf(int[] commands, int command) {
        for (int i = 0; i < commands.length; i++) {
            if (commands[i] == command) return i;
        }
        return -1;
    }
}
