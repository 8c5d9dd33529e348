/*
 * Drives the device picker: it builds a 20-second BLE scan, forwards found devices and scan stop
 * to the view, and accepts only devices whose normalised name matches a known smart watch. It
 * starts connections through HBManager's connect device manager with this presenter as the
 * callback. Start and failure arrive through the ConnectCallback methods, while success and
 * function timeout arrive as EventBus connection-state messages. That is why the presenter
 * registers in onCreated and unregisters in onDestroy. setConnectDeviceInfo must run before
 * startScan for the custom scan to be used; otherwise the scan calls fall back to btScanManager
 * when it is set.
 */
package com.valvivia.zmooaudio.moudle.device.presenter;

import android.bluetooth.BluetoothAdapter;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.sdk.bluetooth.bt.biz.client.BTUtils;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.DataManager;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.scan.BtScanManager;
import com.valvivia.zmooaudio.manager.scan.IHandDeviceCallBack;
import com.valvivia.zmooaudio.manager.scan.IScanCallBack;
import com.valvivia.zmooaudio.manager.scan.ScanManager;
import com.valvivia.zmooaudio.moudle.device.view.DeviceListView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.FileUtil;
import com.valvivia.zmooaudio.util.GsonUtils;
import com.valvivia.zmooaudio.util.StringUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListPresenter extends BasePresenter<DeviceListView> implements ConnectCallback{

    /**
     * Fallback scanner, used by startScan and stopScan only while scanManager is null; onDestroy
     * releases it.
     */
    BtScanManager btScanManager;

    /**
     * 我们自定义的扫描
     */
    ScanManager scanManager;

    /**
     * Device from the latest connectDevice call, handed to the view when a Success
     * connection-state event arrives; null until a connect is requested.
     */
    private Device connectDevice;

    /**
     * Each call builds a fresh ScanManager and replaces any earlier one. The scan time is 20 *
     * 1000 ms, or 20 seconds, with refreshAlways and useLowApi both off.
     */
    public void setConnectDeviceInfo(ConnectDeviceInfo connectDeviceInfo){

        ScanManager.Builder builder = new ScanManager.Builder();
        builder.useLowApi(false)
                .refreshAlways(false)
                .scanTime(20 * 1000L);
        scanManager = builder.build();
        // These forward straight to getView() without the isViewExists guard used by the
        // connection callbacks; onDestroy clears them before it stops the scan.
        scanManager.setScanCallBack(new IScanCallBack() {
            @Override
            public void onDeviceFind(BleDevice bleDevice) {
                getView().onBleDeviceFind(bleDevice);
            }

            @Override
            public void onDeviceFind(List<BleDevice> deviceList) {
                getView().onBleDeviceFind(deviceList);
            }

            @Override
            public void onScanStop() {
                getView().onScanStop();
            }
        });
        scanManager.setHandDeviceCallBack(new IHandDeviceCallBack() {
            @Override
            public boolean isDeviceValid(BleDevice device) {
                // A device passes only when getSmartWatch finds a name match. If the known list
                // cannot be loaded, no device passes.
                return getSmartWatch(device.getDeviceName(),device.getAddress()) != null;
            }
        });
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Without this registration, onMessageEvent never receives the connection-state events
        // that report success or timeout.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks are detached first, so nothing is forwarded to the view while the scan is
        // being stopped.
        if(scanManager != null){
            scanManager.setHandDeviceCallBack(null);
            scanManager.setScanCallBack(null);
            scanManager.stopScan();
        }
        EventBus.getDefault().unregister(this);
        if(btScanManager != null){
            btScanManager.release();
        }
    }

    /**
     * 扫描
     */
    public void startScan(){
        logger.d("开始扫描....");
        // The custom scan takes priority; if neither scanner exists, only the log line runs.
        if(scanManager != null){
            scanManager.startScan();
        }else{
            if(btScanManager != null){
                btScanManager.startScan();
            }
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan(){
        if(scanManager != null){
            scanManager.stopScan();
        }else{
            if(btScanManager != null){
                btScanManager.stopScan();
            }
        }
    }

    /**
     * ble 连接
     */
    public void connectDevice(BleDevice device){
        // Both connect paths stop any running scan before connecting.
        stopScan();
        // Unlike the Device overload, this path neither sets the app's current device nor checks
        // pairing.
        connectDevice = Device.from(device);
        HBManager.getConnectDeviceManager().connect(connectDevice,this);
    }

    /**
     * 连接设备，spp 设备未配对时先发起配对
     */
    public void connectDevice(Device device){
        stopScan();
        connectDevice = device;
        App.getInstance().setCurrentDevice(connectDevice);
        // On the SPP path, a missing adapter returns without connecting or telling the view. An
        // unpaired address makes the view show bonding and requests a bond, and this call then
        // returns without connecting. A later call is needed once the device is paired.
        if(connectDevice.isSpp()){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                return;
            }
            if(PairedDeviceUtils.getPairedDevice(connectDevice.getAddress()) == null){
                getView().onBtDeviceStartBonding();
                BTUtils.bondDevice(App.getInstance(),mBluetoothAdapter.getRemoteDevice(device.getAddress()));
                return;
            }else{
                HBManager.getConnectDeviceManager().connect(connectDevice,this);
            }
        }else{
            HBManager.getConnectDeviceManager().connect(connectDevice,this);
        }
    }

    @Override
    public void onConnectStart() {
        // Both progress callbacks show the same loading state and do nothing when no view is
        // attached.
        if(isViewExists()){
            getView().showLoadingStart();
        }
    }

    @Override
    public void onConnecting() {
        if(isViewExists()){
            getView().showLoadingStart();
        }
    }

    /**
     * Delivered on the main thread. Events whose remark is not CONNECTION_STATE are ignored, and
     * only the Success and GET_FUNCTION_TIME_OUT states update the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage event) {
        if(event.getRemark() != Type.Common.CONNECTION_STATE){
            return;
        }
        ConnectHandler.State state = (ConnectHandler.State)event.getValue();
        if(state == ConnectHandler.State.Success){
            if(isViewExists()){
                getView().showLoadingSuccessful(connectDevice);
            }
        }else if(state == ConnectHandler.State.GET_FUNCTION_TIME_OUT){
            if(isViewExists()){
                getView().showTimeOut();
            }
        }
    }

    @Override
    public void onConnectFailed() {
        if(isViewExists()){
            getView().showLoadingFailed();
        }
    }

    /**
     * Success is reported through the CONNECTION_STATE event instead, so nothing happens here.
     */
    @Override
    public void onConnectSuccess() {

    }

    /**
     * Prefers the list stored in SpManager and reads the bundled asset only when that list is
     * empty. The first case-insensitive name match wins, and null means the name is unknown.
     */
    private SmartWatch getSmartWatch(String deviceName,String address){
        String newDeviceName = DataManager.getNewDeviceName(deviceName,address);
        List<SmartWatch> smartWatchList = SpManager.getSmartWatchs();
        if(smartWatchList.isEmpty()){
            smartWatchList = getLocalSmartWatchs();
        }
        for(SmartWatch smartWatch : smartWatchList){
            if(newDeviceName.equalsIgnoreCase(smartWatch.getName())){
                return smartWatch;
            }
        }
        return null;
    }

    private List<SmartWatch> getLocalSmartWatchs(){
        String assetFileUrl = StringUtil.format("%s%s","asset://", "smart_watch.json");
        App context = App.getInstance();
        List<SmartWatch> smartWatchList;
        try{
            String jsonStr = FileUtil.getString(context,assetFileUrl);
            smartWatchList = GsonUtils.parserJsonToArrayBeans(jsonStr,SmartWatch.class);
        }catch (IOException e){
            return Collections.EMPTY_LIST;
        }
        return smartWatchList;
    }

}
