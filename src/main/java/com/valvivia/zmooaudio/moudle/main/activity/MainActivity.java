/*
 * Runs the main screen for the selected audio device. It takes the device from the launching
 * intent and records it with HBManager and ConnectionReceiver. It then builds either a
 * charging-box layout or a headset layout of fragments through MainFragmentHelper and
 * TabLayoutHelper, depending on the connection state and the device kind. Title-bar icons start a
 * refresh and sync, shut the device down, or unbind it; the commands sent depend on inherited
 * company checks. EventBus function-list messages can add a headset tab and queue classic
 * Bluetooth bonding. Unbinding releases all connection state and returns to DeviceManagerActivity.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.SystemControlWrapper;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleConnectDelegate;
import com.veldetra.util.LogUtil;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.TabFragment;
import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.SpHsFunction;
import com.valvivia.zmooaudio.bean.SpK1Function;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bt.BtBondTask;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.ClassicsHeader;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.DeviceInput;
import com.valvivia.zmooaudio.keeplive.BluetoothRemoveBondService;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.charging.fragment.ChargingFragment;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceManagerActivity;
import com.valvivia.zmooaudio.moudle.headset.fragment.HeadSetFragment;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.MineModelImpl;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BindDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BtNotifyDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.AppUtil;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.BuildModelUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ForegroundServicePoster;
import com.valvivia.zmooaudio.util.MarketUtil;
import com.valvivia.zmooaudio.util.NetworkUtils;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.SyncUtil;
import com.valvivia.zmooaudio.util.notification.CheckNotification;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MvpActivity {

    /**
     * Static, so it outlives recreation of the activity. It is set only when an update response
     * arrives while the activity is not finishing, so a failed or skipped check is tried again on
     * the next initViews.
     */
    private static boolean hasRequestUpdateApp;
    /**
     * Time of the last back press that showed the "press again" toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long lastTime;
    /**
     * Logger tagged with the BleConnectDelegate class instead of this one; only unBindDevice
     * writes to it.
     */
    private static final LogUtil.Logger logger2 = new LogUtil.Logger(BleConnectDelegate.class);

    @BindView(R.id.parent)
    protected LinearLayout parent;
    @BindView(R.id.tab_home_bottom)
    protected TabLayout tabHomeBottom;
    @BindView(R.id.view_content)
    protected FrameLayout viewContent;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout swipeLayout;

    @BindView(R.id.classics_header)
    protected ClassicsHeader classicsHeader;

    private TabLayoutHelper tabLayoutHelper;
    private MainFragmentHelper mHelper;
    /**
     * Reports device selection changes through its callback; released in onDestroy.
     */
    private DeviceInput deviceInput;

    /**
     * Current device; after initData it is never null, because a missing intent extra is replaced
     * by an empty Device.
     */
    private Device connectDeviceInfo;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        // EventBus binding must stay enabled, or the @Subscribe handler below never receives
        // function-list messages.
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_main);
        return builder.build();
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Posts a plain String event on the default EventBus; any subscriber taking String
        // receives it.
        EventBus.getDefault().post("finish");

        deviceInput = new DeviceInput(this, false);
        // Does work only when the reported device differs by equals from the current one. It then
        // switches device, rebuilds fragments as a new connection, drops the charging fragment's
        // binding, selects the first tab and broadcasts DEVICE_CONNECTED_CHANGED. For the same
        // device, only the finishing flag is cleared.
        deviceInput.setCallback(() -> {
            DeviceManagerActivity.isDeviceFinishing = false;
            Device device = deviceInput.getDevice();
            if (!device.equals(connectDeviceInfo)) {
                onDeviceChanged(device);
                // Passing true makes the stored function lists load right away instead of after
                // the 600 ms delay.
                onFragmentChanged(device, true);
                ChargingFragment findBindFragment = (ChargingFragment) mHelper.findBindFragment(TabFragment.Type.Charging);
                if (findBindFragment != null) {
                    findBindFragment.unBind();
                }
                tabLayoutHelper.onTabSelected(0);
                new BaseEventMessage<>(true, null, Type.Common.DEVICE_CONNECTED_CHANGED)
                        .post2EventBus();
            }

        });
        // The refresh icon is added before the shutdown icon. Later code uses linTitleRight child
        // 0 for the rotation animation and child 1 for shutdown visibility, so this order must be
        // kept.
        addFactoryAction();
        addShutDownAction();
        mTitleLayout.enableMultiImage(true);
        mTitleLayout.enableLeft(true);
        mTitleLayout.ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTargetActivity(DeviceManagerActivity.class);
            }
        });

        CheckNotification.reEnabledNotification(this);
        // The grant result is ignored; the app runs the same with or without notification
        // permission.
        XXPermissions.with(this)
                .permission("android.permission.POST_NOTIFICATIONS")
                .request((permissions, all) -> {
                });
        checkUpdate();
    }


    @Override
    protected void initData() {
        super.initData();

        // Intent key "DEVICE_KEY" holds a Serializable Device; if it is absent, an empty Device is
        // used so later getAddress calls have an object.
        connectDeviceInfo = (Device) getIntent().getSerializableExtra("DEVICE_KEY");
        if (null == connectDeviceInfo) {
            connectDeviceInfo = new Device();
        }
        // Runs before the helpers exist, because it only touches the title, HBManager and
        // ConnectionReceiver.
        initDeviceInfo();
        mHelper = new MainFragmentHelper(getSupportFragmentManager());
        tabLayoutHelper = new TabLayoutHelper(tabHomeBottom, mHelper);
        // false means the initial layout. For a headset, the stored function list is applied 600
        // ms later, followed by a fragment reInit.
        onFragmentChanged(connectDeviceInfo, false);
        // Each fragment swap recomputes the shutdown icon's visibility, since only the headset
        // layout can hide it.
        tabLayoutHelper.addCallBack(new IFragmentHelper.CallBack() {
            @Override
            public void onFragmentChanged(Fragment fragment) {
                enableShutDownIcon();
            }

            @Override
            public void onTypeChanged(IFragmentHelper.Type type) {

            }
        });
    }



    @Override
    protected void initEvents() {
        super.initEvents();
        tabHomeBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logger.d("onTabSelected:", tab.getPosition());
                // The last tab is position bindFragmentSize - 1, for example position 2 of 3 bound
                // fragments. On it, the extra title icons are hidden and pull-to-refresh is
                // disabled.
                boolean isLastFragment = (tab.getPosition() == mHelper.getBindFragmentSize() - 1);
                mTitleLayout.hideMulti(isLastFragment);
                swipeLayout.setEnabled(!isLastFragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setOnRefreshListener(refreshLayout -> {
            // Three outcomes. Bluetooth off stops the spinner and shows a dialog. No BLE
            // connection stops the spinner and asks HBManager to open BLE. Otherwise the shared
            // refresh runs.
            if (!BluetoothUtil.isOpen()) {
                swipeLayout.finishRefresh(true);
                DialogUtil.hint().showBluetoothNoOpened(this);
                return;
            }

            if (!HBManager.getInstance().isConnected()) {
                swipeLayout.finishRefresh(true);
                HBManager.getInstance().openBle();
                return;
            }
            startRefreshEvent();
        });
    }

    /**
     * Shared by pull-to-refresh and the first title icon. A bond request and sync start only when
     * SyncUtil allows refreshing. The spinner and icon rotation always end after refreshTime.
     */
    private void startRefreshEvent() {
        if (SyncUtil.isRefreshingTime()) {
            if (mHelper.isHeadSetFragment()) {
                // Headset mode bonds the MAC held by ZycxHeadSetDataHandler with the true flag;
                // other modes use the connected device's address with false.
                BtBondTask.getInstance().addDevice(ZycxHeadSetDataHandler.INSTANCE.deviceInfo.btMacAddress, true, ConnectDeviceInfoUtils.getCurrentCompany());
            } else {
                BtBondTask.getInstance().addDevice(connectDeviceInfo.getAddress(), false, ConnectDeviceInfoUtils.getCurrentCompany());
            }
            SyncUtil.startSync();
        }
        // SmartRefreshLayout finishRefresh(delay ms, success, noMoreData): the spinner stays up
        // for 1000 ms and then reports success.
        swipeLayout.finishRefresh(refreshTime, true, false);
        startRefreshImageView(mTitleLayout.linTitleRight.getChildAt(0));
    }

    /**
     * One duration, in milliseconds, shared by the spinner close and the icon rotation, so both
     * stop together.
     */
    final int refreshTime = 1000;

    /**
     * Returns early while an animation is attached, so repeated taps don't restart it. For
     * example, taps at 0 ms and 400 ms give a single rotation that clears at 1000 ms.
     */
    private void startRefreshImageView(View imageView) {
        if (imageView.getAnimation() != null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_refresh);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        imageView.startAnimation(animation);
        CommonUtil.postDelayed(() -> {
            imageView.clearAnimation();
        }, refreshTime);

    }

    /**
     * Publishes connectDeviceInfo to the title text, to HBManager as the connecting device, and to
     * ConnectionReceiver; called on start and on every device switch.
     */
    private void initDeviceInfo() {
        mTitleLayout.tvTitle.setText(connectDeviceInfo.getDeviceName());
        HBManager.getInstance().setConnectingDevice(connectDeviceInfo);
        ConnectionReceiver.setConnectDeviceInfo(connectDeviceInfo);
    }

    private void addFactoryAction() {
        mTitleLayout.addImageView(R.mipmap.icon_title_layout_factory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startRefreshEvent();
            }
        }, false);
    }

    /**
     * Chooses the command by layout and inherited company check. Beisi or Zlsy only shows a "not
     * supported" toast. Zywl sends SystemControlWrapper.shutDown in both layouts. Zycx wraps the
     * SHUT_DOWN setting in ZYCXHeadsetCmdWrapper for the headset layout and in G9CmdWrapper
     * otherwise. If no check matches, nothing is sent.
     */
    private void shutDown() {
        if (mHelper.isHeadSetFragment()) {
            if (isBeisi() || isZlsy()) {
                ToastUtil.show(this, getString(R.string.public_device_not_support_shutdown));
            } else if (isZywl()) {
                HBManager.sendCmd(SystemControlWrapper.shutDown());
            } else if (isZycx()) {
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.SHUT_DOWN)));
            }
        } else {
            if (isBeisi() || isZlsy()) {
                ToastUtil.show(this, getString(R.string.public_device_not_support_shutdown));
            } else if (isZywl()) {
                HBManager.sendCmd(SystemControlWrapper.shutDown());
            } else if (isZycx()) {
                HBManager.sendCmd(G9CmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.SHUT_DOWN)));
            }
        }
    }

    private void addShutDownAction() {
        mTitleLayout.addImageView(R.mipmap.icon_title_layout_shutdown, shutdownClickListener);
    }

    /**
     * The headset layout gets a dialog offering only shutdown; the box layout's dialog also offers
     * unbinding through unBindViewListener.
     */
    final View.OnClickListener shutdownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mHelper.isHeadSetFragment()) {
                DialogUtil.multi().showShutDownDialog2(MainActivity.this,
                        v1 -> shutDown());
            } else {
                DialogUtil.multi().showShutDownDialog(MainActivity.this,
                        v1 -> shutDown(),
                        unBindViewListener
                );
            }
        }
    };

    /**
     * Hides the window and content at once, then finishes 300 ms later.
     */
    public void release() {
        getWindow().getDecorView().setVisibility(View.GONE);
        findViewById(R.id.view_content).setVisibility(View.GONE);
        CommonUtil.postDelayed(() -> {
            finish();
        }, 300);
    }


    final View.OnClickListener unBindViewListener = v -> {
        unBindDeviceAction();
    };

    /**
     * For deviceType 1 (box), it clears all SpManager data, drops bonding for the box address, and
     * sends the company's unbind command if the cached function list supports it; Zycx also
     * unpairs the linked headset address. For other types, it only unbonds the headset MAC. Stored
     * functions are then cleared. When an unbind command was sent, the connection release waits
     * 1000 ms behind a loading view; otherwise it happens at once.
     */
    private void unBindDeviceAction() {
        if (connectDeviceInfo.getDeviceType() == 1) {
            SpManager.clear();
            BtBondTask.getInstance().removeDevice(connectDeviceInfo.getAddress());
            new BluetoothRemoveBondService().start(connectDeviceInfo.getAddress());
            if (isZycx()) {
                SpG9Function G9Function = SpManager.getG9FunctionList(connectDeviceInfo.getAddress());
                BtBondTask.getInstance().removeDevice(G9Function.headSetAddress);
                BluetoothUtil.removeBond(G9Function.headSetAddress);
                new BluetoothRemoveBondService().start(G9Function.headSetAddress);
                if (G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.BIND)) {
                    HBManager.sendCmd(G9CmdWrapper.deviceControl(new BindDeviceControl(false)));
                }

            } else if (isZywl()) {
                if (K1cDataHandler.INSTANCE.functionList.isSupportBindOrUnbind()) {
                    HBManager.sendCmd(DeviceSetCmdWrapper.unbindDevice());
                }
            }
            ((ChargingFragment) mHelper.findBindFragment(TabFragment.Type.Charging)).unBind();
        } else {
            BtBondTask.getInstance().removeDevice(ZycxHeadSetDataHandler.INSTANCE.deviceInfo.btMacAddress);
            BluetoothUtil.removeBond(ZycxHeadSetDataHandler.INSTANCE.deviceInfo.btMacAddress);
        }
        // Uses the address of connectDeviceInfo, which is still the device being unbound at this
        // point.
        clearFunction();
        if (isZywl() && K1cDataHandler.INSTANCE.functionList.isSupportBindOrUnbind()) {
            showLoading();
            CommonUtil.postDelayed(this::unBindDevice, 1000);
        } else if (isZycx() && G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.BIND)) {
            showLoading();
            CommonUtil.postDelayed(this::unBindDevice, 1000);
        } else {
            unBindDevice();

        }
        // Runs right away, even when unBindDevice is still pending on the 1000 ms delay.
        ConnectHandler.getInstance().reset();

    }


    private void onDeviceChanged(Device device) {
        connectDeviceInfo = device;
        initDeviceInfo();

    }

    /**
     * Removes the G9 or K1 function list according to HBManager's company check. The stored device
     * record is removed in every case, including when neither check matches.
     */
    private void clearFunction() {
        if (HBManager.getInstance().isZycx()) {
            SpManager.removeG9FunctionList(connectDeviceInfo.getAddress());
        } else if (HBManager.getInstance().isZywl()) {
            SpManager.removeFunctionList(connectDeviceInfo.getAddress());
        }
        SpManager.removeDevice(connectDeviceInfo.getAddress());
    }

    /**
     * A stored headset record with a non-empty address is the condition. Only then does it install
     * that function list, update the shutdown icon, and switch to the combined Charging_HeadSet
     * layout.
     */
    public void addHeadSetFragment() {

        SpHsFunction hsFunctionList = SpManager.getHsFunctionList(connectDeviceInfo.getAddress());
        if (!TextUtils.isEmpty(hsFunctionList.address)) {
            ZycxHeadSetDataHandler.INSTANCE.functionList = hsFunctionList.functionList;
            enableShutDownIcon();
            mHelper.resetType(IFragmentHelper.Type.Charging_HeadSet);
        }
    }

    /**
     * Outside headset mode, the shutdown icon (child 1) is shown. In headset mode, it is shown
     * only if the headset function list supports SHUTDOWN. The child-count check skips the update
     * before any icon is added.
     */
    private void enableShutDownIcon() {
        if (!mHelper.isHeadSetFragment()) {
            if (mTitleLayout.linTitleRight.getChildCount() > 0) {
                mTitleLayout.linTitleRight.getChildAt(1).setVisibility(View.VISIBLE);
            }
            return;
        }
        // Fully qualified because the imported ParserUtil is the G9 box parser, not the headset
        // one.
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Function.SHUTDOWN)) {
            if (mTitleLayout.linTitleRight.getChildCount() > 0) {
                mTitleLayout.linTitleRight.getChildAt(1).setVisibility(View.GONE);
            }
        } else {
            if (mTitleLayout.linTitleRight.getChildCount() > 0) {
                mTitleLayout.linTitleRight.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without a connection, only the Charging layout is set. Note that the headset test reads
     * connectDeviceInfo, not the device argument; callers switch connectDeviceInfo first.
     */
    private void onFragmentChanged(Device device, boolean isNewConnection) {
        if (!HBManager.getInstance().isConnected()) {
            mHelper.resetType(IFragmentHelper.Type.Charging);
            return;
        }
        if (connectDeviceInfo.isHeadSet()) {

            mHelper.resetType(IFragmentHelper.Type.HeadSet);
            if (!isNewConnection) {
                // The fragment is looked up only when this 600 ms delay ends, not right after
                // resetType.
                RxUtil.delayStart(600, t -> {
                    HeadSetFragment headSetFragment = (HeadSetFragment) mHelper.findBindFragment(TabFragment.Type.HeadSet);
                    SpHsFunction hsFunctionList = SpManager.getHsFunctionList(connectDeviceInfo.getAddress());

                    ZycxHeadSetDataHandler.INSTANCE.functionList = hsFunctionList.functionList;
                    headSetFragment.reInit();

                }, () -> {

                });

            } else {
                SpHsFunction hsFunctionList = SpManager.getHsFunctionList(connectDeviceInfo.getAddress());
                ZycxHeadSetDataHandler.INSTANCE.functionList = hsFunctionList.functionList;
                enableShutDownIcon();
            }
        } else {
            mHelper.resetType(IFragmentHelper.Type.Charging);
            // Box function lists are applied 600 ms after the layout reset, whether the connection
            // is new or not.
            RxUtil.delayStart(600, t -> {
                ChargingFragment chargingFragment = (ChargingFragment) mHelper.findBindFragment(TabFragment.Type.Charging);
                updateBoxFunction(chargingFragment, isNewConnection);

            }, () -> {

            });
        }
    }

    /**
     * While BLE is connected and the device is not newly switched, the handler's list kept in
     * memory is used. Otherwise the list stored for this address replaces it. Classic-Bluetooth
     * support then queues bonding; Zycx also first enables Bluetooth notifications. If neither
     * company matches, the fragment is left unchanged.
     */
    private void updateBoxFunction(ChargingFragment fragment, boolean isNewConnection) {

        if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            if (!isBleConnected() || isNewConnection) {
                SpG9Function spFunction = SpManager.getG9FunctionList(connectDeviceInfo.getAddress());
                G9DataHandler.INSTANCE.functionList = spFunction.functionList;
            }
            if (G9DataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.CLASSIC_BLUETOOTH)) {
                HBManager.sendCmd(G9CmdWrapper.deviceControl(new BtNotifyDeviceControl(true)));
                BtBondTask.getInstance().addDevice(connectDeviceInfo.getAddress(), false, ConnectDeviceInfoUtils.getCurrentCompany());
            }
            fragment.updateByFunctionList(G9DataHandler.INSTANCE.functionList);
        } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            if (!isBleConnected() || isNewConnection) {
                SpK1Function spFunction = SpManager.getFunctionList(connectDeviceInfo.getAddress());
                K1cDataHandler.INSTANCE.functionList = spFunction.functionList;
            }

            if (K1cDataHandler.INSTANCE.functionList.isSupportBt()) {
                BtBondTask.getInstance().addDevice(connectDeviceInfo.getAddress(), false, ConnectDeviceInfoUtils.getCurrentCompany());
            }
            fragment.updateByFunctionList(K1cDataHandler.INSTANCE.functionList);

        }
    }

    /**
     * Reads the connecting device before clearing it, so its address is still there for removing
     * the stored record.
     */
    private void unBindDevice() {
        showLoading();
        Device device = HBManager.getInstance().getConnectingDevice();
        logger2.d("开始解绑...");
        HBManager.getInstance().currentConnection().release();
        HBManager.getConnectDeviceManager().release(device);
        HBManager.getInstance().setConnectingDevice(null);
        SpManager.removeDevice(device.getAddress());
        // Set to true here; the DeviceInput callback sets it back to false when a device is next
        // reported.
        DeviceManagerActivity.isDeviceFinishing = true;
        // After 1000 ms, it opens DeviceManagerActivity with CLEAR_TOP and NEW_TASK, finishes this
        // screen, and sets the notification to CONNECT_BREAK.
        CommonUtil.postDelayed(() -> {
            Intent intent = new Intent(this, DeviceManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishAfterTransition();
            ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.CONNECT_BREAK);
        }, 1000);

    }

    /**
     * A second press within 3000 ms sends the task to the background instead of finishing. For
     * example, presses at 10000 and 11500 ms move it back, and a press at 15000 ms shows the toast
     * again. lastTime changes only when the toast shows.
     */
    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        boolean canFinish = (curTime - lastTime) >= 3000;
        if (canFinish) {
            lastTime = System.currentTimeMillis();
            ToastUtil.show(getApplicationContext(), R.string.public_onclick_again);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceInput.release();
    }

    /**
     * A G9 FUNCTION_LIST message adds the headset tab unless the layout is already
     * Charging_HeadSet. A K1C FUNCTION message does not. Both queue classic bonding for a
     * non-headset device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaMessageHandler(BaseEventMessage message) {
        if (message.getRemark() == Type.G9.FUNCTION_LIST) {
            if (mHelper.getCurrentType() != IFragmentHelper.Type.Charging_HeadSet) {
                addHeadSetFragment();
            }

            if (!connectDeviceInfo.isHeadSet()) {
                BtBondTask.getInstance().addDevice(connectDeviceInfo.getAddress(), false, ConnectDeviceInfoUtils.getCurrentCompany());
            }
        } else if (message.getRemark() == Type.K1C.FUNCTION) {
            if (!connectDeviceInfo.isHeadSet()) {
                BtBondTask.getInstance().addDevice(connectDeviceInfo.getAddress(), false, ConnectDeviceInfoUtils.getCurrentCompany());
            }
        }
    }


    /**
     * Skips after an accepted response. With no network, it shows a toast and returns without
     * setting the flag. Otherwise it sends the package, app name, version code and name, and
     * language type to checkApk.
     */
    private void checkUpdate() {
        if (hasRequestUpdateApp) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.public_tip_netWorkError);
            return;
        }
        String pkg_name = AppUtil.getPackageName(this);
        String app_name = AppUtil.getAppName(this);
        int app_code = AppUtil.getVersionCode(this);
        String app_version_name = AppUtil.getVersionName(this);
        int languageType = HBManager.getInstance().getLanguageType();

        new MineModelImpl().checkApk(pkg_name, app_name, app_code, app_version_name,
                languageType, new SingleRespCallBack<ApkBean>() {
                    @Override
                    public void onSuccess(ApkBean finalAppUpdate) {
                        // A response that arrives while finishing is dropped and the flag stays
                        // unset, so the next instance asks again.
                        if (isFinishing()) {
                            return;
                        }
                        hasRequestUpdateApp = true;
                        if (null == finalAppUpdate) {
                            return;
                        }
                        StringBuilder sb = new StringBuilder("");
                        // Lines are split on CRLF, and lines that are exactly "[" or "]" are
                        // dropped. For example, "[\r\nFix A\r\nFix B\r\n]" becomes "Fix A\nFix B"
                        // after joining with the system separator and trimming.
                        String[] split = finalAppUpdate.getContent().split("\r\n");
                        if (null != split && 0 < split.length) {
                            for (String str : split) {
                                if (!str.equals("[") && !str.equals("]")) {
                                    sb.append(str + System.getProperty("line.separator"));
                                }
                            }
                        }
                        String content = sb.toString().trim();
                        DialogUtil.common().showAppUpdateDialog(MainActivity.this, finalAppUpdate.getVersionName(), content, new CommonDialog.SimpleCallBack() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // Google Play builds open the market with the URL from the server;
                                // other builds open a fixed download web page.
                                if (BuildModelUtil.isGooglePlay()) {
                                    MarketUtil.goToMarket(MainActivity.this, finalAppUpdate.getUrl());
                                } else {
                                    MarketUtil.navigateToWeb(MainActivity.this, "https://www.audio-vendor.example/download.html");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // A failure only shows a toast; hasRequestUpdateApp stays false, so the
                        // check runs again on the next initViews.
                        ToastUtil.show(MainActivity.this, R.string.device_upgrade_newVersion_tip);
                    }
                });

    }
}
