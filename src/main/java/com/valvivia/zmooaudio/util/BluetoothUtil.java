/*
 * Thin wrappers around the default BluetoothAdapter that report whether Bluetooth is on, switch it
 * on or off, validate an address, unbond or look up a paired device, and test a device's
 * advertised service UUIDs. checkState is the shared gate for isOpen, open, close, removeBond and
 * checkBtAndAddress. It returns CODE_FAIL both when no adapter exists and when the adapter is
 * disabled.
 */
package com.valvivia.zmooaudio.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.sdk.bluetooth.bt.biz.client.BTUtils;
import com.valvivia.zmooaudio.App;

import java.util.UUID;

/**
 * description: 蓝牙辅助工具类
 */
public class BluetoothUtil {

  /**
   * Status codes returned by checkState. CODE_OK means an adapter exists and is enabled.
   */
  public static final int CODE_OK = 0;
  public static final int CODE_FAIL = 1;

  public static boolean isOpen(){
    return checkState() == CODE_OK;
  }

  public static int checkState(){
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter != null && adapter.isEnabled()) {
      return CODE_OK;
    }
    LogUtil.i("蓝牙未开启");
    return CODE_FAIL;
  }

  /**
   * description : 开启蓝牙
   *
   */
  public static boolean open() {
    // Returns false without acting when Bluetooth is already on. Otherwise the result is that of
    // enable(), which only starts switching on.
    return checkState() == CODE_FAIL && BluetoothAdapter.getDefaultAdapter().enable();
  }

  /**
   * description : 关闭蓝牙
   *
   */
  public static boolean close() {
    // Likewise this only disables when Bluetooth is currently on, so an already-off adapter gives
    // false.
    return checkState() == CODE_OK && BluetoothAdapter.getDefaultAdapter().disable();
  }

  /**
   * description : 蓝牙解除配对
   *
   * @param btAddress 蓝牙地址
   */
  public static void removeBond(String btAddress) {
    if (!isOpen()) {
      return;
    }

    // checkBluetoothAddress accepts only the uppercase colon-separated form, so a lowercase
    // address makes this return silently.
    if (!BluetoothAdapter.checkBluetoothAddress(btAddress)) {
      return;
    }

    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null) {
      return;
    }

    BluetoothDevice remoteDevice = adapter.getRemoteDevice(btAddress);
    BTUtils.removeBond(App.getInstance(), remoteDevice);
  }

  /**
   * description : 检查蓝牙和蓝牙地址是否正确
   *
   * @param btAddress 蓝牙ID
   */
  public static boolean checkBtAndAddress(String btAddress) {
    if (!isOpen()) {
      return false;
    }
    if (!BluetoothAdapter.checkBluetoothAddress(btAddress)) {
      return false;
    }
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null;
  }

  /**
   * description : 是否有已配对设备
   *
   * @param macAddress 连接耳机蓝牙地址
   * @return true or false
   */
  public static boolean isBondDevice(String macAddress) {
    if (PairedDeviceUtils.getPairedDevice(macAddress) != null) {
      return true;
    }
    return false;
  }

  public static boolean checkA2DPConnection(BluetoothDevice device) {
    // 获取设备支持的 UUID
    ParcelUuid[] uuids = device.getUuids();
    // The result depends only on the UUIDs the device reports through getUuids. A null list, for
    // example before service discovery, gives false.
    if (uuids != null) {
      // 检查 A2DP UUID
      UUID a2dpUuid = UUID.fromString("0000110B-0000-1000-8000-00805F9B34FB");
      LogUtil.d("Device UUID ", a2dpUuid);
      for (ParcelUuid uuid : uuids) {
        LogUtil.d("Device parseUUID ", uuid);
        if (uuid.getUuid().equals(a2dpUuid)) {
          LogUtil.d("Device is connected with A2DP");
          return true;
        }
      }
    }
    LogUtil.d("Device is not connected with A2DP");
    return false;
  }

  public static boolean checkHeadsetProfile(BluetoothDevice device) {
    ParcelUuid[] uuids = device.getUuids();
    if (uuids != null) {
      UUID headsetUuid = UUID.fromString("00001108-0000-1000-8000-00805F9B34FB"); // UUID for Headset
      for (ParcelUuid uuid : uuids) {
        if (uuid.getUuid().equals(headsetUuid)) {
          LogUtil.d("Device supports headset profile and is connected.");
          return true;
        }
      }
    }
    LogUtil.d("Device does not support headset profile or is not connected via headset profile.");
    return false;
  }
}
