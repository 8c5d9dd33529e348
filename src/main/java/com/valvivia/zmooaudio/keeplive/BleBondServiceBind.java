/*
 * Schedules a delayed teardown of the BLE connection for one address through HBManager's connect
 * device manager.
 */
package com.valvivia.zmooaudio.keeplive;

import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.RxUtil;

public class BleBondServiceBind {
  private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BleBondServiceBind.class);

  public static void removeConnection(String address) {
    // 延时后断开并释放该地址的 BLE 连接
    RxUtil.delayStart(
        2700L,
        aLong -> {
          logger.d("开始定时解除绑定");
          BluetoothConnection connection =
              HBManager.getConnectDeviceManager().getConnection(address, 1);
          logger.d("connection", connection.connection());
          if (connection.connection() != null) {
            logger.d("connectionected", connection.connection().isConnectedAndReady());
          }
          // Disconnect and release the connection object only when a link exists and reports
          // ready; otherwise only the manager entry below is released.
          if (connection.connection() != null && connection.connection().isConnectedAndReady()) {
            logger.d("取消重连");
            connection.connection().disConnect();
            connection.release();
          }

          // Runs in every case, so the manager's record for this address is dropped even when no
          // live link existed.
          HBManager.getConnectDeviceManager().release(address, 1);
        },
        () -> {

        });
  }
}
