/*
 * Unbinds a device. For device type 1 it wipes SpManager, drops the address from BtBondTask and
 * removes the Bluetooth bond, also removing the paired headset's bond for ZYCX devices. For every
 * device it removes the cached G9 and basic function lists and releases the device from the
 * connect manager. After 300 ms, MainActivity is released if the unbound device is the app's
 * current device.
 */
package com.valvivia.zmooaudio.moudle.device.presenter;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.bt.biz.client.BTUtils;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bt.BtBondTask;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.device.view.DeviceListView;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.RxUtil;

import io.reactivex.functions.Consumer;

public class DeviceManagerPresenter extends BasePresenter<DeviceListView> {

    public void unBindDeviceAction(final Device device){
        String address = device.getAddress();
        // Only type 1 devices have their stored data cleared and their Bluetooth bond removed;
        // other types skip straight to the cache removal below.
        if(device.getDeviceType() == 1){
            SpManager.clear();
            BtBondTask.getInstance().removeDevice(address);
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BTUtils.removeBond(App.getInstance(),mBluetoothAdapter.getRemoteDevice(address));
            //ZYCX 的设备，需要同时取消绑定对应的蓝牙耳机
            ConnectDeviceInfoUtils.Company company = ConnectDeviceInfoUtils.getCompanyByDevice(device);
            // The company is derived from the device itself, and only ZYCX devices have a second,
            // headset bond to remove.
            if(ConnectDeviceInfoUtils.Company.ZYCX == company){
                SpG9Function spG9Function = SpManager.getG9FunctionList(address);
                // A headset bond is removed only when a headset address is stored for this device.
                if(!TextUtils.isEmpty(spG9Function.headSetAddress)){
                    BTUtils.removeBond(App.getInstance(),mBluetoothAdapter.getRemoteDevice(spG9Function.headSetAddress));
                }
            }
        }
        //删除 G9 功能缓存
        SpManager.removeG9FunctionList(device.getAddress());
        //所有设备都要删除基础功能缓存
        SpManager.removeFunctionList(device.getAddress());
        // Release runs after both function caches are removed, for every device type.
        HBManager.getConnectDeviceManager().release(device);
        //延迟 300ms 后，若解绑的是当前设备则释放主页面
        RxUtil.delayStart(300L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The current device is read when the delay fires, not when unbinding starts. The
                // comparison uses Device.equals, and nothing happens when no MainActivity instance
                // is found.
                Device currentDevice = App.getInstance().getCurrentDevice();
                MainActivity mainActivity = (MainActivity)ActivityManager.getInstance().getActivity(MainActivity.class);
                if(device.equals(currentDevice) && mainActivity != null){
                    mainActivity.release();
                }
            }
        },()->{});
    }

    @Override
    public void onCreated() {
        super.onCreated();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
