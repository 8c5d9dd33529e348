/*
 * Receives ScanManager results as single new devices or strongest-first full lists, then the end
 * of the scan.
 */
package com.valvivia.zmooaudio.manager.scan;

import com.valvivia.zmooaudio.bean.BleDevice;

import java.util.List;

public interface IScanCallBack {

    void onDeviceFind(BleDevice devices);

    void onDeviceFind(List<BleDevice> devices);

    void onScanStop();

}
