/*
 * Lists nearby Bluetooth devices the user can connect to, and carries a tapped device through
 * connection to the main screen. startScan checks that Bluetooth is on and the listed permissions
 * are granted. The permission callback then clears the list, adds bonded devices and asks the
 * presenter to scan; results come back through the DeviceListView callbacks. A found device is
 * kept only if its name matches a SmartWatch entry, taken from SpManager or, when that list is
 * empty, from a bundled JSON asset; that entry supplies the device's preview images, type and
 * company. A bonding timeout runnable, shared by the bonding callbacks and onDestroy, shows a hint
 * if bonding does not finish within 15 seconds.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.DataManager;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.DeviceInput;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceListAdapter;
import com.valvivia.zmooaudio.moudle.device.presenter.DeviceListPresenter;
import com.valvivia.zmooaudio.moudle.device.view.DeviceListView;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.FileUtil;
import com.valvivia.zmooaudio.util.GsonUtils;
import com.valvivia.zmooaudio.util.ManufacturerDataUtil;
import com.valvivia.zmooaudio.util.PermissionUtils;
import com.valvivia.zmooaudio.util.StringUtil;
import com.valvivia.zmooaudio.util.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 选择连接设备页
 */
public class DeviceListActivity extends MvpActivity<DeviceListPresenter> implements DeviceListView {

    @BindView(R.id.parent)
    protected LinearLayout parent;
    @BindView(R.id.rcy_device_list)
    protected RecyclerView rcyDeviceList;

    @BindView(R.id.emptyview)
    protected View emptyView;

    private DeviceListAdapter mAdapter;

    private XXPermissions permissionBluetooth;

    /**
     * Requested together by permissionBluetooth and checked together by isPermissionIsGranted; the
     * scan starts only from the all-granted callback in requestLauncherPermission.
     */
    private final String[] permissions = new String[]{
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Intent extra key under which start stores the ConnectDeviceInfo.
     */
    private static final String KEY_CONNECT_DEVICE_INFO = "KEY_CONNECT_DEVICE_INFO";

    boolean isFirst = true;

    /**
     * 开始页面
     *
     * @param context           上下文
     * @param connectDeviceInfo 连接设备信息
     */
    public static void start(Context context, ConnectDeviceInfo connectDeviceInfo) {
        Intent intent = new Intent(context, DeviceListActivity.class);
        // For this putExtra call to compile, ConnectDeviceInfo must be Serializable or Parcelable.
        intent.putExtra(KEY_CONNECT_DEVICE_INFO, connectDeviceInfo);
        context.startActivity(intent);
    }

    private List<Device> deviceItems = new ArrayList<>();

    @Override
    protected MvpViewBindInfo getViewBindInfo() {

        final MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // Asks for the shared title bar, which initViews uses through mTitleLayout, and leaves
        // EventBus registration off; this screen only posts events, in showLoadingSuccessful, and
        // never receives them.
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false).contentViewId(R.layout.activity_device_list);

        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.enableSave(true);
        mTitleLayout.ivTitleRight.setImageResource(R.mipmap.icon_device_list_hint);
        // The right title icon opens the same headset bind hint that is shown after each granted
        // scan start.
        mTitleLayout.ivTitleRight.setOnClickListener((v) -> showDeviceHintDialog());
        mTitleLayout.tvTitle.setText(R.string.public_device_list);


        mAdapter = new DeviceListAdapter();

        rcyDeviceList.setAdapter(mAdapter);

        // The screen starts with the list visible and the empty view hidden; the empty view
        // appears only when a scan stops with nothing listed.
        showView(false);


        // Built once here and reused by every requestLauncherPermission call; it captures the
        // permissions array declared above.
        permissionBluetooth = XXPermissions.with(this)
            .permission(permissions);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each tap requests BLUETOOTH_CONNECT first. If Bluetooth is off, the system
                // enable prompt is launched with request code 16 and onActivityResult restarts the
                // scan instead of connecting, so the user must tap again.
                XXPermissions.with(DeviceListActivity.this)
                    .permission(Manifest.permission.BLUETOOTH_CONNECT)
                    .request((permissions, all) -> {
                        if (!BluetoothUtil.isOpen()) {
                            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enabler, 16);
                        } else {
                            Device item = mAdapter.getItem(position);
                            // The presenter performs the connection for the tapped Device.
                            mPresenter.connectDevice(item);
                        }
                    });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Resets the presenter's connect-device info to null before the first scan starts.
        mPresenter.setConnectDeviceInfo(null);

        startScan();
    }

    @Override
    public void onBleDeviceFind(List<BleDevice> bleDevices) {
        logger.d("onBleDeviceFind start", TimeUtil.defaultFormatTime());
        List<Device> list = new ArrayList<>();

        for (BleDevice bleDevice : bleDevices) {

            SmartWatch smartWatch = getSmartWatch(bleDevice.getDeviceName(), bleDevice.getAddress());
            if (smartWatch == null) {
                continue;
            }
            Device deviceItem = Device.from(bleDevice);
            // A catalogue company ending in "box", ignoring case, sets type 1 and anything else
            // sets type 0. For example, "MyBox" lowercases to "mybox" and gives 1, while "Watch"
            // gives 0. The type is written into the matched SmartWatch entry itself.
            if (smartWatch.getCompany().toLowerCase().endsWith("box")) {
                smartWatch.setType(1);
            } else {
                smartWatch.setType(0);
            }

            deviceItem.setDeviceType(smartWatch.getType());

            // The advertised manufacturer data sets the company only when the scan record is
            // non-empty, parses as valid and carries protocol 0 or 1. An empty record, invalid
            // data or any other protocol falls back to the catalogue company.
            if (bleDevice.getScanRecord() != null && bleDevice.getScanRecord().length != 0) {
                BleDevice.CustomManufacturerData manufactureData = ManufacturerDataUtil.parseManufactureData(bleDevice.getScanRecord());

                if (manufactureData.isDataValid()) {
                    switch (manufactureData.protocol) {
                        case 0:
                            deviceItem.setCompany("ZYWL");
                            break;
                        case 1:
                            deviceItem.setCompany("ZYCX");
                            break;
                        default:
                            deviceItem.setCompany(smartWatch.getCompany());
                    }
                } else {
                    deviceItem.setCompany(smartWatch.getCompany());
                }
            } else {
                deviceItem.setCompany(smartWatch.getCompany());
            }


            deviceItem.setPreviewUrlLarge(smartWatch.getBigUrl());
            deviceItem.setPreviewUrl(smartWatch.getSmallUrl());
            list.add(deviceItem);

        }
        logger.d("onBleDeviceFind end1", TimeUtil.defaultFormatTime());

        // setNewInstance swaps in this list, discarding anything added earlier, including the
        // bonded devices seeded by requestLauncherPermission.
        mAdapter.setNewInstance(list);

        logger.d("onBleDeviceFind end2", TimeUtil.defaultFormatTime());
    }

    @Override
    public void onBleDeviceFind(BleDevice bleDevice) {


        SmartWatch smartWatch = getSmartWatch(bleDevice.getDeviceName(), bleDevice.getAddress());
        if (smartWatch == null) {
            return;
        }
        Device deviceItem = Device.from(bleDevice);
        if (smartWatch.getCompany().toLowerCase().endsWith("box")) {
            smartWatch.setType(1);
        } else {
            smartWatch.setType(0);
        }

        deviceItem.setDeviceType(smartWatch.getType());

        if (bleDevice.getScanRecord() != null && bleDevice.getScanRecord().length != 0) {
            BleDevice.CustomManufacturerData manufactureData = ManufacturerDataUtil.parseManufactureData(bleDevice.getScanRecord());

            if (manufactureData.isDataValid()) {
                switch (manufactureData.protocol) {
                    case 0:
                        deviceItem.setCompany("ZYWL");
                        break;
                    case 1:
                        deviceItem.setCompany("ZYCX");
                        break;
                    default:
                        deviceItem.setCompany(smartWatch.getCompany());
                }
            } else {
                deviceItem.setCompany(smartWatch.getCompany());
            }
        } else {
            deviceItem.setCompany(smartWatch.getCompany());
        }


        deviceItem.setPreviewUrlLarge(smartWatch.getBigUrl());
        deviceItem.setPreviewUrl(smartWatch.getSmallUrl());

        // addData appends without checking for duplicates, so a device reported twice is listed
        // twice.
        mAdapter.addData(deviceItem);

    }

    @Override
    public void onBtDeviceFind(BluetoothDevice bluetoothDevice) {
        if (TextUtils.isEmpty(bluetoothDevice.getName())) {
            return;
        }

        Device deviceItem = Device.from(bluetoothDevice);
        if (!deviceItem.isSpp()) {
            return;
        }

        SmartWatch smartWatch = getSmartWatch(deviceItem.getDeviceName(), bluetoothDevice.getAddress());
        if (smartWatch == null) {
            return;
        }

        deviceItem.setPreviewUrlLarge(smartWatch.getBigUrl());
        deviceItem.setPreviewUrl(smartWatch.getSmallUrl());
        mAdapter.addData(deviceItem);

    }

    @Override
    public void onBtDeviceBindSuccess(BluetoothDevice bluetoothDevice) {
        Device device = Device.from(bluetoothDevice);
        if (device.isSpp()) {
            mPresenter.connectDevice(device);
            CommonUtil.removeRunnable(runnable);
        }
    }

    @Override
    public void onBtDeviceFail(BluetoothDevice bluetoothDevice) {
        Device device = Device.from(bluetoothDevice);
        if (device.isSpp()) {
            dismissLoading();
            CommonUtil.removeRunnable(runnable);
            DialogUtil.hint().show(this,
                getString(R.string.public_bt_bond_hint),
                getString(R.string.public_bond_failed_check_is_bonding)
            );
        }
    }

    @Override
    public void onBtDeviceStartBonding() {

        showLoading();
        CommonUtil.postDelayed(runnable, 15 * 1000);
    }

    /**
     * Shared timeout action. Cancelling works only because postDelayed and every removeRunnable
     * call receive this same instance.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            DialogUtil.hint().show(DeviceListActivity.this,
                getString(R.string.public_bt_bond_hint),
                getString(R.string.public_bond_failed_check_is_bonding)
            );
        }
    };


    @Override
    public void onScanStop() {
        logger.d("onScanStop");
        List<Device> data = mAdapter.getData();
        if (data.isEmpty()) {
            showView(true);
            logger.d("开始扫描");
            mPresenter.startScan();
        }

    }

    @Override
    public void showLoadingStart() {
        action().dialog().showLoading();
    }

    @Override
    public void showLoadingFailed() {
        action().dialog().showFailed(null);
    }

    @Override
    public void showLoadingSuccessful(Device connectedDevice) {

        SpManager.addConnectDevice(connectedDevice);
        App.getInstance().setCurrentDevice(connectedDevice);

        action().dialog().showSuccess(() -> {


            // If MainActivity is already open, a "finish" event is posted, the device is returned
            // as this activity's result and this screen closes. Otherwise MainActivity is started
            // with the device under "DEVICE_KEY".
            if (ActivityManager.getInstance().haveClass(MainActivity.class)) {
                EventBus.getDefault().post("finish");
                DeviceInput deviceInput = new DeviceInput(DeviceListActivity.this, true);
                deviceInput.setDevice(connectedDevice);
                deviceInput.setResult();
                finishAfterTransition();
            } else {
                Intent type1 = getIntent(MainActivity.class);
                type1.putExtra("DEVICE_KEY", connectedDevice);
                startActivity(type1);
                finishAfterTransition();
            }
        });
    }

    @Override
    public void showTimeOut() {

        action().dialog().dismiss();
        StringBuffer stringBuffer = new StringBuffer()
            .append(getString(R.string.public_not_find_deivce_new_tip_1))
            .append("\n")
            .append(getString(R.string.public_not_find_deivce_new_tip_2))
            .append("\n")
            .append(getString(R.string.public_not_find_deivce_new_tip_3));

        DialogUtil.hint().show(DeviceListActivity.this, getString(R.string.public_not_find_deivce_new), stringBuffer.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending bonding timeout so its hint cannot open on a destroyed activity.
        CommonUtil.removeRunnable(runnable);
    }

    @OnClick({R.id.btn_device_scan})
    public void onBindClick(View view) {
        // Only the scan button is bound to this handler.
        switch (view.getId()) {
            case R.id.btn_device_scan:
                startScan();
                break;
        }
    }

    private void startScan() {
        // There are three outcomes. With Bluetooth off, an enable prompt is shown and the method
        // returns. With permissions missing, an explanation dialog comes first and its confirm
        // button requests them. Otherwise the permissions are requested directly.
        if (!BluetoothUtil.isOpen()) {
            //如果蓝牙未开启：弹窗引导用户开启蓝牙
            DialogUtil.hint().show(
                this,
                getString(R.string.public_enable_bluetooth),
                getString(R.string.public_enable_bt_if_scan),
                new HintDialog.CallBack() {
                    @Override
                    public void onConfirm(Dialog dialog) {

                        XXPermissions.with(DeviceListActivity.this)
                            .permission(Manifest.permission.BLUETOOTH_CONNECT)
                            .request((pers, all) -> {
                                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // Request code 16 matches onActivityResult, which retries
                                // startScan once Bluetooth reports on.
                                startActivityForResult(enabler, 16);
                            });
                    }
                });
            return;
        }

        if (!isPermissionIsGranted()) {
            DialogUtil.common().showBlePermissionDesc(this, new CommonDialog.SimpleCallBack() {
                @Override
                public void onConfirm(Dialog dialog) {
                    super.onConfirm(dialog);
                    requestLauncherPermission();
                }
            });
        } else {
            requestLauncherPermission();
        }

    }

    private void requestLauncherPermission() {
        permissionBluetooth.request(new DefaultPermissionCallBack(){
            @Override
            public void onPermissionAllGranted() {
                super.onPermissionAllGranted();

                // Clears the list in place and notifies the adapter. Bonded devices are then added
                // through onBtDeviceFind before the presenter's scan reports new ones.
                showView(false);
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();

                Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                for (BluetoothDevice device : bondedDevices) {
                    onBtDeviceFind(device);
                }
                mPresenter.startScan();
                // The bind hint is shown on every granted scan start, including one from the
                // rescan button.
                showDeviceHintDialog();

            }
        });
    }

    private boolean isPermissionIsGranted(){
       return PermissionUtils.isGrantedPermissions(this, Arrays.asList(permissions));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the Bluetooth state rather than resultCode, so a refused prompt leads to no
        // rescan.
        if (requestCode == 16 && BluetoothUtil.isOpen()) {
            startScan();
        }
    }

    private void showDeviceHintDialog() {
        DialogUtil.hint().showHeadSetBindHint(this, null);
    }

    /**
     * Maps the raw name through DataManager.getNewDeviceName, then returns the first catalogue
     * entry whose name matches ignoring case, or null. For example, "abc" matches an entry named
     * "ABC". The SpManager list is preferred; the asset is read on every call while that list is
     * empty.
     */
    private SmartWatch getSmartWatch(String sourceName, String address) {
        String name = DataManager.getNewDeviceName(sourceName, address);
        List<SmartWatch> smartWatchs = SpManager.getSmartWatchs();
        if (smartWatchs.isEmpty()) {
            smartWatchs = getLocalSmartWatchs();
        }
        for (SmartWatch smartWatch : smartWatchs) {
            if (name.equalsIgnoreCase(smartWatch.getName())) {
                return smartWatch;
            }
        }
        return null;
    }

    private List<SmartWatch> getLocalSmartWatchs() {
        List<SmartWatch> smartWatchs = Collections.emptyList();
        String assetsPath = StringUtil.format("%s%s", "asset://", "smart_watch.json");
        App application = App.getInstance();
        try {
            String content = FileUtil.getString(application, assetsPath);
            smartWatchs = GsonUtils.parserJsonToArrayBeans(content, SmartWatch.class);
        } catch (IOException e) {
            // unreadable asset: fall back to an empty list
        }
        return smartWatchs;
    }

    /**
     * Passing true shows the empty view and hides the list; false does the reverse.
     */
    private void showView(boolean b) {
        rcyDeviceList.setVisibility(b ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(b ? View.VISIBLE : View.GONE);

        if (b) {

            ImageView previewImage = emptyView.findViewById(R.id.img_device_preview);
            TextView deviceNameText = emptyView.findViewById(R.id.tv_device_name);

        }
    }
}
