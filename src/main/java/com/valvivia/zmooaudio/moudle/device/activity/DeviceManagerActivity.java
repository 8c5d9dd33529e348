/*
 * Shows the saved Bluetooth audio devices, lets the user connect to one and hands the chosen
 * device to MainActivity. initData loads the saved list from SpManager, and onDataSizeChanged
 * picks a single-device or multi-device adapter and wires its tap and long-press handlers. A tap
 * goes to connectToDevice, which either jumps straight to the main screen, asks for Bluetooth to
 * be turned on, offers to remove a device that is no longer paired, or starts a connection whose
 * progress is shown in a dialog. The final connection state arrives as a BaseEventMessage on
 * EventBus, and the shared `click` flag makes only user-started attempts react to it. When
 * MainActivity is not running and devices are saved, the first one is connected automatically once
 * BLUETOOTH_CONNECT is granted.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.veldetra.sdk.bluetooth.connect.biz.ConnectionCallBack;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.hjq.permissions.XXPermissions;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.component.dialog.util.CommonDialogUtil;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.DeviceInput;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.device.adapter.BaseMainDeviceAdapter;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceManagerAdapter;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceMultiManagerAdapter;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceMultisManagerAdapter;
import com.valvivia.zmooaudio.moudle.device.presenter.DeviceManagerPresenter;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.BuildModelUtil;
import com.valvivia.zmooaudio.util.PermissionUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已连接设备界面
 */
public class DeviceManagerActivity extends MvpActivity<DeviceManagerPresenter> {
    /**
     * Intent extra key under which toMainActivity passes the chosen Device when it has to start
     * MainActivity.
     */
    public static final String DEVICE_KEY = "DEVICE_KEY";
    @BindView(R.id.parent)
    protected LinearLayout parent;

    @BindView(R.id.rcy_device_list)
    protected RecyclerView rcyDeviceList;
    private BaseMainDeviceAdapter mAdapter;
    /**
     * Set to true by an item tap or long-press; onMessageEvent(BaseEventMessage) ignores
     * connection states while it is false, and the timeout and failure branches reset it.
     */
    private boolean click = false;
    /**
     * Static, so every instance shares one value and other classes can set it; initViews reads it
     * when deciding whether the back arrow is enabled.
     */
    public static boolean isDeviceFinishing = false;
    /**
     * Created in initData; toMainActivity uses it to return the chosen device as this screen's
     * result when MainActivity already exists.
     */
    private DeviceInput deviceInput;
    //Launch Activity
    ActivityResultLauncher<Intent> scanResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
            }
    );

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_device_manager);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitleLayout.tvTitle.setText(R.string.public_connect_device);
        // The && is evaluated before the ||, so the arrow is enabled when MainActivity is present
        // and isDeviceFinishing is false, or when no devices are saved. For example, with no
        // MainActivity and an empty list, defaultMode is true, and tapping the arrow opens
        // MainActivity instead of finishing.
        if (BuildModelUtil.isYingYongBao()) {
            boolean defaultMode = false;
            if (ActivityManager.getInstance().haveClass(MainActivity.class) && !isDeviceFinishing || SpManager.getConnectDevice().isEmpty()) {
                defaultMode = true;
            }
            mTitleLayout.enableLeft(defaultMode);
            mTitleLayout.ivTitleLeft.setOnClickListener(view -> {
                if (!ActivityManager.getInstance().haveClass(MainActivity.class)) {
                    toTargetActivity(MainActivity.class);
                } else {
                    finish();
                }
            });
        } else {
            // On other builds, the arrow is enabled only when MainActivity is in the stack and
            // isDeviceFinishing is false; the saved list is not considered.
            mTitleLayout.enableLeft(ActivityManager.getInstance().haveClass(MainActivity.class) && !isDeviceFinishing);
        }
        mTitleLayout.enableMultiImage(true);
        // Opens the QR scanner only when all six entries in `permissions` are granted. Otherwise
        // it shows the camera permission explanation, and after the user confirms, it requests
        // them and opens the scanner only when the callback's boolean is true.
        mTitleLayout.addImageView(R.mipmap.icon_scan_qrcode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtils.isGrantedPermissions(DeviceManagerActivity.this, Arrays.asList(permissions))) {
                    toCaptureActivity();
                } else {
                    DialogUtil.common();
                    CommonDialogUtil.showCameraPermission(DeviceManagerActivity.this, new CommonDialog.SimpleCallBack() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            super.onConfirm(dialog);
                            XXPermissions.with(DeviceManagerActivity.this)
                                    .unchecked()
                                    .permission(permissions)
                                    .request((list, b) -> {
                                        if (b) {
                                            toCaptureActivity();
                                        }
                                    });
                        }
                    });
                }
            }
        });
        // Second title-bar icon, which opens DeviceListActivity to add a new device.
        mTitleLayout.addImageView(R.mipmap.icon_device_manager_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTargetActivity(DeviceListActivity.class);
            }
        });
    }

    private void toCaptureActivity() {
        // The scanner settings travel inside the intent under the "zxingConfig" key, and the
        // launch goes through scanResult.
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.color_app);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.color_app);//设置扫描框边框颜色
        config.setScanLineColor(R.color.color_app);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        scanResult.launch(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // deviceInput is created before anything can reach toMainActivity, and onDataSizeChanged
        // runs before the auto-connect request because the permission callback reads the device
        // list from mAdapter.
        deviceInput = new DeviceInput(this, true);
        List<Device> connectDevice = SpManager.getConnectDevice();
        onDataSizeChanged(connectDevice.size());

        //if connectDevice is empty ,don't Auto connect
        if (connectDevice.size() > 0) {
            // Auto-connect runs only when MainActivity is not already in the stack and at least
            // one device is saved.
            if (!ActivityManager.getInstance().haveClass(MainActivity.class)) {
                //自动连接
                xxPermission().permission("android.permission.BLUETOOTH_CONNECT").request(BluetoothAutoConnectPermission);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Once granted, takes the first item in the adapter, makes it the current device and starts a
     * connection with a null callback, so no loading dialog is shown. It then moves to the main
     * screen right away, without waiting for the result. An empty list returns without doing
     * anything.
     */
    private final DefaultPermissionCallBack BluetoothAutoConnectPermission = new DefaultPermissionCallBack() {
        @Override
        public void onPermissionAllGranted() {
            super.onPermissionAllGranted();
            List<Device> datas = mAdapter.getData();
            if (datas.isEmpty()) return;
            Device device = datas.get(0);
            if (device.isSpp() && PairedDeviceUtils.getPairedDevice(device.getAddress()) != null) {
                App.getInstance().setCurrentDevice(device);
                HBManager.getConnectDeviceManager().connect(device.getAddress(), device.getConnectionType(), null);
            } else {
                App.getInstance().setCurrentDevice(device);
                HBManager.getConnectDeviceManager().connect(device.getAddress(), device.getConnectionType(), null);
            }
            toMainActivity(device);
        }
    };

    private void connectToDevice(Device device) {
        App.getInstance().setCurrentDevice(device);
        // If the connection for this device is already connected and ready, no new connection is
        // made.
        if (HBManager.getConnectDeviceManager().getConnection(device).connection().isConnectedAndReady()) {
            toMainActivity(device);
        } else {
            if (!BluetoothUtil.isOpen()) {
                // With Bluetooth off, the system enable dialog is started from the permission
                // callback with request code 16. The method then returns without connecting, so
                // the user has to tap the item again.
                XXPermissions.with(DeviceManagerActivity.this)
                        .permission("android.permission.BLUETOOTH_CONNECT")
                        .request((list, b) -> startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 16));
                return;
            }
            // An SPP device with no paired record cannot be connected, so the dialog offers to
            // drop it from both the adapter and SpManager.
            if (device.isSpp() && PairedDeviceUtils.getPairedDevice(device.getAddress()) == null) {
                DialogUtil.hint().show(this, getString(R.string.public_hint), getString(R.string.public_bind_bt_cleard), new HintDialog.CallBack() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        mAdapter.remove(device);
                        mAdapter.notifyDataSetChanged();
                        SpManager.removeDevice(device.getAddress());
                    }
                });
            } else {
                // This callback only drives the loading and failure dialogs; onConnectSuccess does
                // nothing here because success is handled by the CONNECTION_STATE event in
                // onMessageEvent.
                HBManager.getConnectDeviceManager().connect(device.getAddress(), device.getConnectionType(), new ConnectCallback() {
                    @Override
                    public void onConnecting() {
                        action().dialog().showLoading();
                    }

                    @Override
                    public void onConnectFailed() {
                        action().dialog().showFailed(null);
                    }

                    @Override
                    public void onConnectSuccess() {

                    }

                    @Override
                    public void onConnectStart() {
                        action().dialog().showLoading();
                    }
                });
            }
        }
    }

    /**
     * 跳转到主页带
     * 上当前选中状态的设备
     */
    private void toMainActivity(Device device) {
        // Calls clearCmd on every connection that is connected, ready and has a different address
        // from the chosen device.
        for (BluetoothConnection connection : HBManager.getConnectDeviceManager().getAllConnections()) {
            ConnectionCallBack connectionCallBack = connection.connection();
            if (connectionCallBack != null && connectionCallBack.isConnectedAndReady() && !connectionCallBack.getAddress().equals(device.getAddress())) {
                connection.clearCmd();
            }
        }
        // If MainActivity already exists, the device goes back through deviceInput as a result.
        // Otherwise a new MainActivity is started with the device under DEVICE_KEY. Both paths
        // finish this screen with the scene transition.
        if (ActivityManager.getInstance().haveClass(MainActivity.class)) {
            deviceInput.setDevice(device);
            deviceInput.setResult();
            finishAfterTransition();
        } else {
            Intent intent = getIntent(MainActivity.class);
            intent.putExtra(DEVICE_KEY, device);
            startActivity(intent, makeSceneTransitionAnimation().toBundle());
            finishAfterTransition();
        }
    }

    /**
     * Rebuilds the list for a device count: 0 or 1 uses the single-device adapter, and 2 or more
     * uses the multi-device one. The adapter object is replaced only when its type differs, but
     * the data (always reloaded from SpManager, not from count), the empty view and the callbacks
     * are reapplied on every call.
     */
    private void onDataSizeChanged(int count) {
        // Requires the RecyclerView to already have a LinearLayoutManager; otherwise the cast or
        // the calls below fail.
        LinearLayoutManager cLayoutManager = (LinearLayoutManager) rcyDeviceList.getLayoutManager();
        if (count <= 1) {
            if (!(mAdapter instanceof DeviceManagerAdapter)) {
                mAdapter = new DeviceManagerAdapter();
            }
        } else {
            if (!(mAdapter instanceof DeviceMultiManagerAdapter)) {
                mAdapter = new DeviceMultisManagerAdapter();
            }
        }

        cLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        List<Device> connectDevice = SpManager.getConnectDevice();

        cLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyDeviceList.setAdapter(mAdapter);
        mAdapter.setNewInstance(connectDevice);
        mAdapter.setEmptyView(R.layout.empty_device_manager);
        // Tapping the empty placeholder opens DeviceListActivity, just like the add icon.
        mAdapter.getEmptyLayout().setOnClickListener(v -> toTargetActivity(DeviceListActivity.class));
        mAdapter.setCallBack(new BaseMainDeviceAdapter.CallBack() {
            @Override
            public void onItemClick(Device device) {
                click = true;
                connectToDevice(device);
            }

            @Override
            public boolean onItemLongClick(Device device) {
                click = true;
                // After the user confirms, the device is removed from SpManager, the presenter
                // unbinds it, and the list is rebuilt from the new count. A count of 0 also
                // disables the back arrow. For example, going from 3 to 2 keeps the adapter and
                // only reloads its data, while going from 2 to 1 goes through onDataSizeChanged
                // and switches to the single-device adapter.
                DialogUtil.common().showRemoveBind(DeviceManagerActivity.this, new CommonDialog.SimpleCallBack() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        SpManager.removeDevice(device.getAddress());
                        mPresenter.unBindDeviceAction(device);
                        int size = SpManager.getConnectDevice().size();
                        if (size == 0) {
                            mTitleLayout.enableLeft(false);
                        }
                        if (size < 2) {
                            onDataSizeChanged(size);
                        } else {
                            mAdapter.setNewInstance(SpManager.getConnectDevice());
                        }
                        super.onConfirm(dialog);
                    }
                });
                // Returning true consumes the long-press, so it is not also handled as a tap.
                return true;
            }
        });
    }

    /**
     * All six must be granted before the scanner opens; the same array is used for both the check
     * and the request.
     */
    private final String[] permissions = new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA"};

    /**
     * Closes this screen when the plain string "finish" is posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String finish) {
        if ("finish".equals(finish)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage message) {
        // Only connection-state events matter here, and only after the user has tapped or
        // long-pressed an item.
        if (message.getRemark() == Type.Common.CONNECTION_STATE) {
            if (click) {
                ConnectHandler.State state = (ConnectHandler.State) message.getValue();
                // On success, the success dialog's callback moves to the main screen with the
                // current device, which connectToDevice set before connecting.
                if (state == ConnectHandler.State.Success) {
                    action().dialog().showSuccess(() -> {
                        toMainActivity(App.getInstance().getCurrentDevice());
                    });
                } else if (state == ConnectHandler.State.GET_FUNCTION_TIME_OUT) {
                    action().dialog().dismiss();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(getString(R.string.public_not_find_deivce_new_tip_1)).append("\n");
                    stringBuffer.append(getString(R.string.public_not_find_deivce_new_tip_2)).append("\n");
                    stringBuffer.append(getString(R.string.public_not_find_deivce_new_tip_3));
                    DialogUtil.hint().show(this,
                            getString(R.string.public_not_find_deivce_new),
                            stringBuffer.toString());
                    click = false;
                } else if (state == ConnectHandler.State.Failed) {
                    click = false;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
