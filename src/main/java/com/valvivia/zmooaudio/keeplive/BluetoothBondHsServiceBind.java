/*
 * Drives classic Bluetooth pairing and profile connection for a headset address. start connects
 * already-bonded devices at once through ProfileConnectThread. For an unbonded device, it stores
 * the target in the static mBondDevice, sets isRunning, and spawns a thread that waits for
 * BluetoothBondServiceBind to finish. That thread then initializes BtClient, starts a 30-second
 * scan and attaches the shared listener. The listener connects when the target is found, rescans
 * after each finished scan, and posts the bond result as a BtBondEventMessage; clearing the shared
 * state ends the rescans.
 */
package com.valvivia.zmooaudio.keeplive;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.bt.biz.client.BtClient;
import com.veldetra.sdk.bluetooth.bt.biz.client.ConnectionListener;
import com.veldetra.sdk.bluetooth.bt.biz.client.IClient;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.util.HandlerUtil;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.eventbus.BtBondEventMessage;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.ProfileConnectThread;
import com.valvivia.zmooaudio.util.SyncUtil;

/**
 * <pre>
 *     @desc   : 蓝牙经典协议栈连接
 *
 * </pre>
 */
public class BluetoothBondHsServiceBind {
  private static final LogUtil.Logger logger =
      LogUtil.Logger.getLogger(BluetoothBondHsServiceBind.class);
  /**
   * Guards against overlapping unbonded starts; it is set only on the unbonded path and is cleared
   * by stop or by any bond state change reported for the target.
   */
  private static boolean isRunning = false;
  /*耳机配对*/
  private static BluetoothDevice mBondDevice;
  /**
   * One listener instance is shared across runs, and every callback that acts first checks
   * mBondDevice, so its callbacks do nothing once the flow has ended.
   */
  private static final ConnectionListener mBtConnectionListener =
      new ConnectionListener() {
        @Override
        public void openHeadSetProxyFailed(IClient client) {

        }

        @Override
        public void openA2dpFailed(IClient client) {

        }

        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice, IClient client) {
          if (mBondDevice == null) {
            return;
          }
          String address = mBondDevice.getAddress();
          if (bluetoothDevice.getAddress().equals(address)) {
            logger.d("设备类型:" + bluetoothDevice.getType());
            // Only the target address is handled. Type 1 is BluetoothDevice.DEVICE_TYPE_CLASSIC:
            // the scanned instance replaces the stored one and is connected unless an attempt is
            // already under way, while any other type stops the scan without connecting.
            if (bluetoothDevice.getType() == 1) {
              mBondDevice = bluetoothDevice;
              client.stopScanBTDevice();
              logger.d("找到设备,开始连接");
              if (!client.isConnecting()) {
                client.stopScanBTDevice();
                client.connect(bluetoothDevice);
              }
            } else {
              client.stopScanBTDevice();
            }
          }
        }

        @Override
        public void onScanStart(IClient client) {
          logger.d("扫描开始...");
        }

        @Override
        public void onScanFinished(IClient client) {
          logger.d("扫描结束..." + client.getConnectState());
          if (mBondDevice == null) {
            return;
          }
          String address = mBondDevice.getAddress();
          // This forms a retry cycle: while a target remains and nothing is connecting, a new
          // 30000 ms scan begins 5000 ms after each finished one, so a full miss repeats about
          // every 35 s until the target is found, bonded or cleared.
          if (!TextUtils.isEmpty(address) && !client.isConnecting()) {
            HandlerUtil.postDelayed(() -> BtClient.getInstance().startScanBTDevice(30000), 5000);
          }
        }

        @Override
        public void onDeviceBondStateChanged(BluetoothDevice bluetoothDevice, int state, IClient btClient) {
          if (mBondDevice == null) {
            return;
          }
          if (!bluetoothDevice.getAddress().equals(mBondDevice.getAddress())) {
            return;
          }
          // Bond results are ignored while ActivityManager has no last element, and in that case
          // the target stays set.
          if (ActivityManager.getInstance().lastElement() == null) {
            return;
          }
          // Cleared for every reported state, including BOND_BONDING, so start accepts a new
          // request from this point on.
          isRunning = false;
          if (state == BluetoothDevice.BOND_NONE) {
            logger.d("发起耳机配对流程结束,配对失败了");
            // The event is built before mBondDevice is nulled, because it reads the address from
            // that field.
            new BtBondEventMessage(false, mBondDevice.getAddress()).post2EventBus();
            mBondDevice = null;
          } else if (state == BluetoothDevice.BOND_BONDING) {
            logger.d("发起耳机配对流程,开始配对");
          } else if (state == BluetoothDevice.BOND_BONDED) {
            logger.d("发起耳机配对流程结束,配对成功");
            new BtBondEventMessage(true, mBondDevice.getAddress()).post2EventBus();
            mBondDevice = null;
          }
        }

        @Override
        public void onBleAclDisConnected(BluetoothDevice bluetoothDevice) {
          logger.d("BtClient 手动断开ble");
        }

        @Override
        public void onA2dpProxyChanged(
            BluetoothDevice bluetoothDevice, int proxy, int state, IClient btClient) {
          logger.d("a2dp 协议栈 状态改变:" + "oldState " + proxy + " newState " + state);
        }

        @Override
        public void onHeadSetProxyChanged(
            BluetoothDevice bluetoothDevice, int proxy, int state, IClient btClient) {
          logger.d("HeadSe 协议栈 状态改变:" + "oldState " + proxy + " newState " + state);
        }

        @Override
        public void onPermissionError(String cmd) {
          logger.d("权限错误:" + cmd);
        }

        @Override
        public void onA2dpServiceFind(BluetoothA2dp a2dp, IClient client) {
          logger.d("a2dp服务已经找到...");
        }

        @Override
        public void onHeadSetServiceFind(BluetoothHeadset bluetoothHeadset, IClient client) {
          // Once the headset proxy is available, a target that is already paired and neither
          // connecting nor connected is connected directly, without waiting for a scan match.
          if (bluetoothHeadset != null) {
            if (mBondDevice == null) {
              return;
            }
            String address = mBondDevice.getAddress();
            if (!client.isConnecting() && !client.isConnected()) {
              if (PairedDeviceUtils.getPairedDevice(address) != null) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                BtClient.getInstance().connect(device);
              }
            }
          }
        }
      };

  /**
   * 已配对的设备直接连接协议栈；未配对的设备通过经典协议栈扫描并配对。
   */
  public static void start(String mac) {
    // Both checks must pass; otherwise the call is dropped and no state changes.
    if (BluetoothUtil.checkBtAndAddress(mac) && SyncUtil.isRefreshingTime()) {
      logger.d("开始耳机配对服务");
      start(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
    }
  }

  public static void start(BluetoothDevice device) {
    // A second start while a run is in progress is ignored, even when it is for a different
    // device.
    if (isRunning) {
      return;
    }

    // Bonded devices go straight to profile connection and leave isRunning and mBondDevice
    // untouched.
    if (BluetoothUtil.isBondDevice(device.getAddress())) {
      ProfileConnectThread.connect(App.getInstance(), device.getAddress());
      return;
    }
    isRunning = true;
    mBondDevice = device;
    new Thread(
        new Runnable() {
          @Override
          public void run() {
            // The loop ends without touching BtClient if stop clears isRunning or mBondDevice
            // while it waits.
            while (isRunning && mBondDevice != null) {
              if (BluetoothBondServiceBind.isRunning()) {
                // 等待 BLE 配对服务结束
                try {
                  // Polls every 800 ms until the BLE bonding service is no longer running, so the
                  // two pairing flows do not overlap; interruptions are ignored.
                  Thread.sleep(800);
                } catch (InterruptedException e) {
                }
                continue;
              }
              try {
                Thread.sleep(500);
              } catch (InterruptedException e) {
              }
              logger.d("开始执行耳机配对流程");
              BtClient.getInstance().init(device);
              BtClient.getInstance().startScanBTDevice(30000);
              BtClient.getInstance().setConnectionListener(mBtConnectionListener);
              break;
            }
          }
        })
        .start();
  }

  public static void stop() {
    isRunning = false;
    mBondDevice = null;
    // Scan and listener are touched only when BtClient was initialized; detaching the listener
    // stops any further listener callbacks.
    if (BtClient.getInstance().isInitialized()) {
      BtClient.getInstance().stopScanBTDevice();
      BtClient.getInstance().setConnectionListener(null);
    }
  }
}
