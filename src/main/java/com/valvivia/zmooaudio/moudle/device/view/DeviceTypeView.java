/*
 * One callback that hands the screen the loaded list of ConnectDevice entries when loading
 * completes.
 */
package com.valvivia.zmooaudio.moudle.device.view;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.ConnectDevice;

import java.util.List;

public interface DeviceTypeView extends IBaseView {
  /** 加载完成 */
  void onDeviceLoaded(List<ConnectDevice> headSets);
}
