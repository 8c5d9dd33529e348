/*
 * Checks a BLE connection made by the test device: first the connect events and MTU, then the send
 * queue. The queue writes one command and holds the rest until a reply arrives, cmdTimeOutTime
 * passes, or a write is refused and the command goes to the fail listener. Replies are fed as
 * notifications and reach the parser through the data receiver set in connect, so their results
 * show up in the common callback.
 */
package com.veldetra.sdk.bluetooth.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothStatusCodes;

import com.veldetra.base.callback.biz.CommonCallBack;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.SystemControlWrapper;
import com.veldetra.parser.protocol.parser.EventParseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConnectionTest {
    private static final String ADDR = "C0:11:22:33:44:55";
    private final List<String> results = new ArrayList<>();
    /**
     * Each posted result, as "id:value".
     */
    private final CommonCallBack common = (id, status, value) -> results.add(id + ":" + value);
    private BleTestDevice device;

    @After
    public void tearDown() {
        // close removes the connection from the factory; the callback is removed as well, because
        // the parse handler is shared by all tests.
        device.close();
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).removeCallBack(common);
    }

    @Test
    public void bleConnectionReachesConnected() {
        device = new BleTestDevice(ADDR).connect();

        assertEquals(Arrays.asList("start", "connecting", "success"), device.events);
        assertTrue(device.connection.connection().isConnectedAndReady());
        // MTU 512 less the 3-byte ATT header, kept for OTA
        assertEquals(509, device.connection.connection().getMtu());
        assertEquals(509, SDKLocalData.getInstance().getMtu());
        // The factory finds the connection by address: asking for the SPP type returns the BLE
        // connection made in the constructor.
        assertSame(device.connection, BluetoothConnection.ConnectionFactory.getInstance().getConnection(ADDR, BluetoothConnection.CONNECTION_SPP));
    }

    @Test
    public void queueSendsOneCommandAtATimeUntilReplyOrTimeout() {
        device = new BleTestDevice(ADDR).connect();
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).addCallBack(common);
        BluetoothConnection c = device.connection;
        c.send(DeviceInfoCmdWrapper.getBatteryLevel());
        c.send(DeviceInfoCmdWrapper.getFirmwareVersion());

        // A step of 0 runs only what is due, without moving the clock, while the send thread
        // writes.
        BleTestDevice.await(0, () -> device.written.size() == 1);
        assertArrayEquals(new byte[]{0, 8, 4, 0}, device.written.get(0));
        // 150 ms of real time with the clock held still: the second command stays queued.
        BleTestDevice.pump(150);
        assertEquals(1, device.written.size());

        // the reply releases the next command
        device.reply((byte) 0, (byte) 0x88, (byte) 6, (byte) 0, (byte) 1, (byte) 77);
        BleTestDevice.await(0, () -> device.written.size() == 2);
        assertEquals(Collections.singletonList("4:77"), results);
        assertArrayEquals(new byte[]{0, 2, 4, 0}, device.written.get(1));

        // no reply: the next command goes once cmdTimeOutTime has passed
        c.send(DeviceSetCmdWrapper.findDevice());
        // findDevice waits behind the firmware request, which gets no reply.
        BleTestDevice.pump(150);
        assertEquals(2, device.written.size());
        // Moving the clock forward by the timeout releases the queue.
        BleTestDevice.idleFor(BleTestDevice.CMD_TIMEOUT);
        BleTestDevice.await(0, () -> device.written.size() == 3);
        assertArrayEquals(new byte[]{1, 0x0b, 4, 0}, device.written.get(2));

        // a write the stack refuses goes to the CmdFailListener
        device.reply((byte) 1, (byte) 0x8b, (byte) 5, (byte) 0, (byte) 1);
        shadowOf(device.gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        BaseCmd shutDown = SystemControlWrapper.shutDown();
        c.send(shutDown);
        BleTestDevice.await(0, () -> device.failed.size() == 1);
        assertSame(shutDown, device.failed.get(0));
        // A refused write never reaches onCharacteristicWrite, so written stays at 3.
        assertEquals(3, device.written.size());
    }
}
