/*
 * Declares the callbacks a device-list screen receives: loading start, timeout, success with a
 * Device and failure; scan stop; BLE devices found one at a time or as a list; and classic
 * Bluetooth bonding start, bond success, failure and discovery.
 */
package com.valvivia.zmooaudio.moudle.device.view;

import android.bluetooth.BluetoothDevice;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.Device;

import java.util.List;

public interface DeviceListView extends IBaseView {
  /** 开始加载 */
  void showLoadingStart();

  /** 超时显示 */
  void showTimeOut();

  /** 加载成功 */
  void showLoadingSuccessful(Device device);

  /** 加载失败 */
  void showLoadingFailed();

  /** 扫描停止 */
  void onScanStop();

  /** 设备找到 */
  void onBleDeviceFind(BleDevice bleDevice);

  /** 设备找到 */
  void onBleDeviceFind(List<BleDevice> list);

  void onBtDeviceStartBonding();

  void onBtDeviceBindSuccess(BluetoothDevice device);

  void onBtDeviceFail(BluetoothDevice device);

  void onBtDeviceFind(BluetoothDevice device);
}
