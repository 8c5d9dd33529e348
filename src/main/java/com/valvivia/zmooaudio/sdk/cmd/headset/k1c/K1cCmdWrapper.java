/*
 * Builds read commands for one headset line: each returned ReadCmd is tagged with a Type constant
 * and takes its bytes from the matching library command wrapper.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.k1c;

import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.veldetra.base.wrapper.SyncCmdWrapper;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.base.ReadCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;

public class K1cCmdWrapper {

    public static BaseCmd getBattery() {
        return new ReadCmd(Type.Common.BATTERY) {
            @Override
            public byte[] getBytes() {
                // The library wrapper is called again on every getBytes call, not once when the
                // command object is built.
                return DeviceInfoCmdWrapper.getBatteryLevel().getData();
            }
        };
    }

    public static BaseCmd getFunctionList() {
        return new ReadCmd(Type.K1C.FUNCTION) {
            @Override
            public byte[] getBytes() {
                return SyncCmdWrapper.getDeviceFunctionList().getData();
            }
        };
    }
}
