/*
 * Lists ConnectDevice categories; each row is labelled by device type and holds a nested
 * two-column grid of its ConnectDeviceInfo entries, shown by DeviceSubTypeAdapter. Choosing an
 * entry in any grid passes that ConnectDeviceInfo to the CallBack set on this outer adapter.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.ConnectDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;

public class DeviceTypeAdapter extends BaseQuickAdapter<ConnectDevice, BaseViewHolder> {
    /**
     * Optional; while it is null, choices made in the grids are ignored.
     */
    private CallBack callBack;

    public DeviceTypeAdapter() {
        super(R.layout.item_device_type_list);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConnectDevice connectDevice) {
        // 1 = headset, 2 = charging device
        switch (connectDevice.getDeviceType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_device_type, R.string.public_device_type_headset);
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_device_type, R.string.public_device_type_charge);
                break;
            // Any other type value leaves the label as the layout or a previous bind left it.
            default:
                break;
        }
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rcy_device_type_sub);
        // The nested grid, its data and its listener are set up only the first time this row's
        // RecyclerView is bound. Later binds of the same view reuse them.
        if (recyclerView.getAdapter() == null) {
            DeviceSubTypeAdapter deviceSubTypeAdapter = new DeviceSubTypeAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            deviceSubTypeAdapter.setNewInstance(connectDevice.getConnectDeviceInfo());
            deviceSubTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    if (callBack != null) {
                        // getItem(i) on the grid's adapter returns the chosen entry, and the cast
                        // matches DeviceSubTypeAdapter's item type.
                        callBack.onConnectionDeviceChoose((ConnectDeviceInfo) baseQuickAdapter.getItem(i));
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(deviceSubTypeAdapter);
        }
    }

    public interface CallBack {
        void onConnectionDeviceChoose(ConnectDeviceInfo connectDeviceInfo);

    }
}
