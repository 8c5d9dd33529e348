/*
 * Shows a list of device types and opens DeviceListActivity for the type the user picks. The
 * presenter sends the list through onDeviceLoaded, which replaces the adapter's contents, and the
 * choice comes back through the adapter's callback as a ConnectDeviceInfo. Posting the string
 * "finish" on EventBus closes the screen, which is why this activity is registered on the bus.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.ConnectDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;
import com.valvivia.zmooaudio.moudle.device.adapter.DeviceTypeAdapter;
import com.valvivia.zmooaudio.moudle.device.presenter.DeviceTypePresenter;
import com.valvivia.zmooaudio.moudle.device.view.DeviceTypeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择设备类型列表
 */
public class DeviceTypeListActivity extends MvpActivity<DeviceTypePresenter> implements DeviceTypeView {

    @BindView(R.id.parent)
    protected LinearLayout parent;
    @BindView(R.id.rcy_device_list)
    protected RecyclerView rcyDeviceList;

    private DeviceTypeAdapter mAdapter;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_device_type_list);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.public_choose_device_type);

        // onDeviceLoaded writes into mAdapter, so data can only be shown after initViews has
        // created it.
        mAdapter = new DeviceTypeAdapter();
        rcyDeviceList.setAdapter(mAdapter);
        mAdapter.setCallBack(new DeviceTypeAdapter.CallBack() {
            @Override
            public void onConnectionDeviceChoose(ConnectDeviceInfo device) {
                // Passes the chosen type to DeviceListActivity.start; this screen stays open until
                // a "finish" event arrives.
                DeviceListActivity.start(DeviceTypeListActivity.this, device);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String finish) {
        //接收到广播，finish当前Activity
        if ("finish".equals(finish)) {
            finish();
        }
    }

    @Override
    public void onDeviceLoaded(List<ConnectDevice> datas) {
        mAdapter.setNewInstance(datas);
    }
}
