/*
 * Builds the 0xAA/3 set frames for multi-package parameters. Each method hands its list to the
 * package class that serializes it, then wraps those bytes in a NewMultiPackCmd under the same
 * class and id. Only the package content tells which parameter is being set.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.bean.SmartClock;
import com.veldetra.base.bean.Weather;
import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.NewMultiPackCmd;
import com.veldetra.base.cmd.multi.SmartClockMultiPackage;
import com.veldetra.base.cmd.multi.WeatherUpdateTimeMultiPackage;

import java.util.List;

/**
 * 多包参数设置: frame [0xAA, 3, package..., CRC16]. The device acks with 0xAA/3 and the parameter
 * id (5 clock, 4 weather) in MultiPackEventParser.
 */
public class MultiPackageSetCmdWrapper extends BaseCmdWrapper {
    protected static final byte CMD_CLASS = (byte) 0xAA;
    protected static final byte CMD_ID_SET_PARAM = 3;

    public static NewMultiPackCmd setSmartClock(List<SmartClock> smartClocks) {
        return new NewMultiPackCmd(CMD_CLASS, CMD_ID_SET_PARAM, new SmartClockMultiPackage(smartClocks).getData());
    }

    public static NewMultiPackCmd setWeatherWithUpdateTime(List<Weather> weathers) {
        return new NewMultiPackCmd(CMD_CLASS, CMD_ID_SET_PARAM, new WeatherUpdateTimeMultiPackage(weathers).getData());
    }
}
