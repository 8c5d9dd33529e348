/*
 * Turns a scanned QR code string into a device connection. handleDecode accepts only a link on the
 * vendor host whose path contains ZmooAudio.html. It rebuilds a colon-separated MAC from the
 * macAddress parameter, finds a matching SmartWatch model and starts a connect. The result field
 * holds the Device built from the scan and is shared by handleDecode, onMessageEvent and
 * jumpToMainActivity, so jumpToMainActivity must only run after a scan has set it. Connection
 * success arrives as a CONNECTION_STATE EventBus message rather than through the connect callback,
 * and leads to saving the device and moving to MainActivity.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleConnectUtils;
import com.veldetra.sdk.bluetooth.connect.impl.ble.Reason;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.DataManager;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.DeviceInput;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.FileUtil;
import com.valvivia.zmooaudio.util.GsonUtils;
import com.valvivia.zmooaudio.util.StringUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 扫码界面
 */
public class CaptureActivity2 extends MvpActivity {
    private static final String TAG = "CaptureActivity2";
    private WeakReference<Activity> activityWeakReference;
    /**
     * Device built from the last accepted scan; jumpToMainActivity saves it, makes it current and
     * hands it to MainActivity.
     */
    Device result;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // Enabling the event bus here is what lets onMessageEvent receive the connection state
        // messages that finish a successful connect.
        builder.attachTitleLayout(false)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_scan_qrcode2);
        return builder.build();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void handleDecode(String content) {
        //从扫描出来的字符串获取到url，从URI解析出相关信息，交给相应的操作
        Uri uri = Uri.parse(content);
        logger.d("扫描出来的url,",uri.toString());
        if (uri == null) {
            showScanQrCodeNotValid();
            return;
        }
        String scheme = uri.getHost();
        logger.d("扫描出来的域名,",scheme);
        // Any other host or path falls through to the else branch at the end, which shows the
        // invalid-code dialog.
        if (("www.vendor.example".equals(scheme)) && uri.getPath().contains("ZmooAudio.html")) {
            logger.d(uri.getPath());
            String deviceMacAdd = uri.getQueryParameter("macAddress");
            // The address must arrive as exactly 12 characters without separators; its characters
            // are not otherwise checked here.
            if (TextUtils.isEmpty(deviceMacAdd) || deviceMacAdd.length() != 12) {
                showScanQrCodeNotValid();
                return;
            }
            StringBuffer sb = new StringBuffer();
            // A colon follows every odd index, so "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF:" and
            // the trailing colon is removed below; the length check above guarantees that colon
            // exists.
            for (int i = 0; i < deviceMacAdd.length(); i++) {
                sb.append(deviceMacAdd.charAt(i));
                if (i % 2 == 1) {
                    sb.append(":");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            logger.d("扫描出来的mac地址,",sb);

            //连接准备:检测mac地址能否连接
            Reason reason = BleConnectUtils.checkAddressCanConnect(sb.toString());
            logger.d("连接准备:reason,",reason);
            // A non-null Reason means the address cannot be connected, which is reported with the
            // connect-failed dialog rather than the invalid-code one.
            if (reason != null) {
                showDisconnectedDialog();
                return;
            }

            String deviceName = uri.getQueryParameter("name");
            // A missing name falls back to "TEST", which still has to pass the model lookup below.
            deviceName = TextUtils.isEmpty(deviceName) ? "TEST" : deviceName;
            BleDevice bleDevice = new BleDevice();
            bleDevice.setDeviceName(deviceName);
            bleDevice.setAddress(sb.toString());
            //校验设备有效性
            SmartWatch smartWatch = getSmartWatch(bleDevice.getDeviceName(), bleDevice.getAddress());
            // No known model matched the name, so the code is treated as invalid.
            if (smartWatch == null) {
                showScanQrCodeNotValid();
                return;
            }
            //校验成功后，设置相关信息
            result = Device.from(bleDevice);
            // A company ending in "box" in any case, such as "AcmeBox", gives type 1; every other
            // company gives type 0.
            if (smartWatch.getCompany().toLowerCase().endsWith("box")) {
                smartWatch.setType(1);
            } else {
                smartWatch.setType(0);
            }
            result.setDeviceType(smartWatch.getType());//箱子或者耳机
            result.setCompany(smartWatch.getCompany());
            result.setPreviewUrlLarge(smartWatch.getBigUrl());
            result.setPreviewUrl(smartWatch.getSmallUrl());

            // When the device is already connected, no new connect starts and the flow goes
            // straight to saving and navigation.
            if (HBManager.getConnectDeviceManager().isConnected(result.getAddress(), result.getConnectionType())) {
                if (activityWeakReference != null){
                    Activity activity = activityWeakReference.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                jumpToMainActivity();
                return;
            }

            App.getInstance().setCurrentDevice(result);
            // The callback only drives the loading UI and failure dialog; onConnectSuccess is
            // empty because success is handled in onMessageEvent.
            HBManager.getConnectDeviceManager().connect(sb.toString(), 1, new ConnectCallback() {
                @Override
                public void onConnectStart() {
                    showLoading();
                }

                @Override
                public void onConnecting() {
                    logger.d("onConnecting");
                    showLoading();
                }

                @Override
                public void onConnectSuccess() {

                }

                @Override
                public void onConnectFailed() {
                    logger.d("onConnectFailed");

                    showDisconnectedDialog();
                }
            });
        }else{
            showScanQrCodeNotValid();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage busEvent) {
        // Messages other than connection state changes are ignored.
        if (busEvent.getRemark() != Type.Common.CONNECTION_STATE) {
            return;
        }

        ConnectHandler.State state = (ConnectHandler.State) busEvent.getValue();
        // Success saves and navigates, a timeout while fetching functions shows the failed dialog,
        // and any other state is ignored.
        if (state == ConnectHandler.State.Success) {
            jumpToMainActivity();
            if (activityWeakReference != null){
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }else if (state == ConnectHandler.State.GET_FUNCTION_TIME_OUT){
            action().dialog().showFailed(null);
        }

    }


    private void jumpToMainActivity() {
        // Runs before the success dialog, so the device is stored even if the dialog callback
        // never fires.
        SpManager.addConnectDevice(result);
        App.getInstance().setCurrentDevice(result);
        action().dialog().showSuccess(() -> {
            // If MainActivity is already in the stack, a "finish" event is posted and the device
            // is returned through DeviceInput as a result. Otherwise a new MainActivity is started
            // with the device under "DEVICE_KEY". Both paths close this screen.
            if (ActivityManager.getInstance().haveClass(MainActivity.class)) {
                EventBus.getDefault().post("finish");
                DeviceInput deviceInput = new DeviceInput(CaptureActivity2.this,true);
                deviceInput.setDevice(result);
                deviceInput.setResult();
                CaptureActivity2.this.finishAfterTransition();
            } else {
                Intent intent = getIntent(MainActivity.class);
                intent.putExtra("DEVICE_KEY", result);
                startActivity(intent);
                CaptureActivity2.this.finishAfterTransition();
            }
        });
    }

    /**
     * Both callbacks only defer to the default dialog behaviour, so the user stays on this screen.
     */
    private void showScanQrCodeNotValid() {
        DialogUtil.common().showScanQrCodeNotValidDialog(CaptureActivity2.this, new CommonDialog.SimpleCallBack() {
            @Override
            public void onCancel(Dialog dialog) {
                super.onCancel(dialog);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
            }
        });
    }

    public void showDisconnectedDialog() {
        // Clears the loading indicator shown by the connect callbacks before the failure dialog
        // appears.
        dismissLoading();
        DialogUtil.common().showScanConnectFailedDialog(CaptureActivity2.this, new CommonDialog.SimpleCallBack() {
            @Override
            public void onCancel(Dialog dialog) {
                super.onCancel(dialog);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private SmartWatch getSmartWatch(String deviceName, String macAddress) {
        // The lookup compares the name as converted by DataManager from the name and MAC, not the
        // raw scanned name. It ignores case, and the first matching entry wins.
        String newDeviceName = DataManager.getNewDeviceName(deviceName, macAddress);
        List<SmartWatch> cacheSmartWatchList = SpManager.getSmartWatchs();
        // The list cached in preferences is used whenever it has entries; the bundled asset is
        // read only when that cache is empty.
        List<SmartWatch> smartWatchList = cacheSmartWatchList.isEmpty() ? getLocalSmartWatchs() : cacheSmartWatchList;
        for (SmartWatch smartWatch : smartWatchList) {
            if (newDeviceName.equalsIgnoreCase(smartWatch.getName())) {
                return smartWatch;
            }
        }
        return null;
    }

    private List<SmartWatch> getLocalSmartWatchs() {
        String path = StringUtil.format("%s%s", "asset://", "smart_watch.json");
        App app = App.getInstance();
        try {
            String data = FileUtil.getString(app, path);
            return GsonUtils.parserJsonToArrayBeans(data, SmartWatch.class);
        } catch (IOException e) {
            // A read failure yields an empty list, so getSmartWatch returns null and the scan is
            // reported as invalid.
            return Collections.emptyList();
        }
    }


}
