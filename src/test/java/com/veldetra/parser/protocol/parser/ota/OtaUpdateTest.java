/*
 * Runs a firmware upgrade through OtaUpdate against a simulated device and checks that the whole
 * file arrives in order and the run ends in success. The responder answers each class-5 command by
 * its id and stores every data packet at its packet number. It reports completion only once all
 * bytes are in, which ends the SDK's loop of sending a group and asking for a check. After
 * success, the test checks the order of written ids and every frame's CRC16.
 */
package com.veldetra.parser.protocol.parser.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.sdk.bluetooth.connect.BleTestDevice;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaUpdateTest {
    private BleTestDevice device;

    @After
    public void tearDown() {
        // Runs even when the test fails, removing the connection from the factory and letting its
        // disconnect run.
        device.close();
    }

    @Test
    public void otaRunSendsTheFileGroupByGroupAndSucceeds() {
        device = new BleTestDevice("C0:11:22:33:44:66").connect();
        byte[] file = new byte[100];
        for (int i = 0; i < file.length; i++) {
            // i * 7 gives each byte its own value, so a packet stored at the wrong offset makes
            // the final comparison fail.
            file[i] = (byte) (i * 7);
        }
        byte[] received = new byte[file.length];
        int[] count = {0};
        // The device: no upgrade running, 500-byte exchange, packets of 40 bytes in groups of 2.
        device.responder = f -> {
            switch (f[1]) {
                case 7: return new byte[][]{ota(0x87, 0)};
                // 0xF4, 1 is 500 read little-endian, given twice.
                case 0: return new byte[][]{ota(0x80, 0xF4, 1, 0xF4, 1)};
                case 2: return new byte[][]{ota(0x82, 0, 40, 0, 2, 0, 0, 0)};
                case 4: // [5, 4, length(2), packet number(4), data, CRC16]
                    // Packets are numbered from 0 and each holds 40 bytes; data runs from byte 8
                    // up to the 2-byte CRC, so 100 bytes arrive as 40, 40 and 20.
                    int n = ByteDataConvertUtil.bytesToInt(f, 4, 4);
                    System.arraycopy(f, 8, received, n * 40, f.length - 10);
                    count[0] += f.length - 10;
                    return new byte[0][];
                // The check after group 1 (packets 0 and 1, 80 bytes) answers 0, so the SDK sends
                // group 2 (packet 2). After all 100 bytes it answers 1, followed by the result
                // reply with id 0x86.
                case 5: return count[0] < file.length ? new byte[][]{ota(0x85, 0)}
                        : new byte[][]{ota(0x85, 1), ota(0x86, 0, 0, 3, 0, 0, 0)};
                default: return new byte[0][];
            }
        };
        List<String> events = new ArrayList<>();
        OtaUpdate ota = new OtaUpdate(device.connection);
        ota.setOtaUpdateCallBack(new OtaUpdateCallBack() {
            public void onStart() { events.add("start"); }
            public void onProgress(int progress) { events.add("progress " + progress); }
            public void onSuccess() { events.add("success"); }
            public void onFail(int error) { events.add("fail " + error); }
        });
        OtaBean bean = new OtaBean();
        bean.setType(1);
        bean.setValues(file);
        ota.startOtaUpgrade(bean);

        // Steps the main looper 20 ms at a time until a success or fail event arrives.
        BleTestDevice.await(20, () -> !events.isEmpty() && events.get(events.size() - 1).matches("success|fail.*"));
        assertEquals(Arrays.asList("start", "progress 100", "success"), events);
        assertArrayEquals(file, received);
        assertFalse(ota.isUpgrading());
        // status, exchange, start, group 1, check, group 2, check, result ack: all class 5 with CRC16
        byte[] ids = new byte[device.written.size()];
        for (int i = 0; i < ids.length; i++) {
            byte[] f = device.written.get(i);
            assertEquals(5, f[0]);
            assertArrayEquals(CrcUtil.setParamCRC(Arrays.copyOf(f, f.length - 2)), f);
            ids[i] = f[1];
        }
        // Status, exchange, start, the two packets of group 1, check, the one packet of group 2,
        // check, then the result ack (6).
        assertArrayEquals(new byte[]{7, 0, 2, 4, 4, 5, 4, 5, 6}, ids);
    }

    /** A class-5 device reply: [5, id, length, 0, status 1, payload...]. */
    private static byte[] ota(int id, int... payload) {
        byte[] f = new byte[5 + payload.length];
        f[0] = 5;
        f[1] = (byte) id;
        // The length byte counts the whole frame, header included.
        f[2] = (byte) f.length;
        f[4] = 1;
        for (int i = 0; i < payload.length; i++) {
            f[5 + i] = (byte) payload[i];
        }
        return f;
    }
}
