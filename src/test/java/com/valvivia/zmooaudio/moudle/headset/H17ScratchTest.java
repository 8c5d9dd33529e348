package com.valvivia.zmooaudio.moudle.headset;

import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import org.junit.Test;
import stubs.device.DeviceStandIn.Family;

public class H17ScratchTest extends HeadsetTestBase {
    @Test public void zlsy() {
        open(Family.ZLSY);
        for (BaseEventMessage<?> m : posted) System.out.println("EV " + m.getRemark());
        for (byte[] f : device.received) { StringBuilder s = new StringBuilder(); for (byte b : f) s.append(String.format("%02x", b)); System.out.println("RX " + s); }
    }
}
