/*
 * Filter that ScanManager consults for each device; false drops it unreported.
 */
package com.valvivia.zmooaudio.manager.scan;

import com.valvivia.zmooaudio.bean.BleDevice;

public interface IHandDeviceCallBack {

    boolean isDeviceValid(BleDevice devices);
}
