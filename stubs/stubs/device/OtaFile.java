// The file a device stand-in receives over OTA (K1cProtocol class 5, ZycxProtocol 0x7F): the app sends it in
// numbered packets, PACKETS to a group, and asks after each group which packets are missing.
package stubs.device;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class OtaFile {
    static final int PACKETS = 16;

    /** The file type of the run (1 firmware, 2 image, 3 font, 5 dial, 7 music), -1 before one. */
    public int type = -1;
    /** The file as received; null before a run or after a stop. */
    public byte[] bytes;
    /** What the device says of a complete file: 0 takes it, another code refuses it. */
    public int result;
    /** The device leaves group checks unanswered, as a device that hangs in a run. */
    public boolean hang;
    /** The files the device took (result 0) and their types, in the order they came. */
    public final List<byte[]> taken = new ArrayList<>();
    public final List<Integer> takenTypes = new ArrayList<>();
    int packetLength;
    private final TreeSet<Integer> received = new TreeSet<>();

    /** A new run of a file of length bytes, sent in packets that fit the link the app offers (frames of 10-12 more bytes). */
    void start(int type, int length, int offered) {
        this.type = type;
        bytes = new byte[length];
        packetLength = Math.min(offered, 512) - 12;
        received.clear();
    }

    void put(int packet, byte[] frame, int from, int length) {
        System.arraycopy(frame, from, bytes, packet * packetLength, length);
        received.add(packet);
    }

    int packets() {
        return (bytes.length + packetLength - 1) / packetLength;
    }

    /** Packets held without a gap from the first: where a run goes on. */
    int held() {
        int n = 0;
        while (received.contains(n)) n++;
        return n;
    }

    /** A run with packets that has not ended in a result or a stop. */
    boolean running() {
        return bytes != null && !received.isEmpty();
    }

    /** The packets missing up to the end of the last group any packet arrived in. */
    List<Integer> missing() {
        List<Integer> missing = new ArrayList<>();
        int end = received.isEmpty() ? 0 : Math.min(packets(), (received.last() / PACKETS + 1) * PACKETS);
        for (int i = 0; i < end; i++) if (!received.contains(i)) missing.add(i);
        return missing;
    }

    /** The result for the complete file; the device keeps the file when it takes it. */
    int finish() {
        received.clear();
        if (result == 0) {
            taken.add(bytes);
            takenTypes.add(type);
        }
        return result;
    }

    boolean complete() {
        return bytes != null && held() == packets();
    }
}
