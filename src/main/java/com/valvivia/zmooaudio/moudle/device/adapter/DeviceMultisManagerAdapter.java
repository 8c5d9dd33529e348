/*
 * Shows a Device list as at most two group rows, headsets first and then charging devices, each
 * holding a nested DeviceMultiManagerAdapter. The group count replaces the library's item count.
 * The groups are rebuilt by filtering the full data list on every call, and each bind builds a
 * fresh nested adapter. Clicks in the nested lists go to this outer adapter's CallBack.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceMultisManagerAdapter extends BaseMainDeviceAdapter {
    public DeviceMultisManagerAdapter() {
        super(R.layout.item_device_multis_manager);
    }

    // One row per non-empty group: headsets and charging devices
    @Override
    protected int getDefItemCount() {
        // Example: data [headset H, charger C] gives 2 rows, [charger C] alone gives 1, and an
        // empty list gives 0.
        int itemCount = 0;
        if (!getHeadsetDevices().isEmpty()) {
            itemCount++;
        }
        if (!getChargingDevices().isEmpty()) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Returns the devices whose isHeadSet is true, in data order. getChargingDevices takes all the
     * rest, so every device lands in exactly one group.
     */
    private List<Device> getHeadsetDevices() {
        List<Device> deviceList = new ArrayList<>();
        for (Device device : getData()) {
            if (device.isHeadSet()) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }

    private List<Device> getChargingDevices() {
        List<Device> deviceList = new ArrayList<>();
        for (Device device : getData()) {
            if (!device.isHeadSet()) {
                deviceList.add((device));
            }
        }
        return deviceList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Device device) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rcy_device_list);
        DeviceMultiManagerAdapter multiManagerAdapter = new DeviceMultiManagerAdapter();
        List<Device> devices = new ArrayList<>();
        // Row n is bound with the data item at index n, so getItemPosition gives the row number
        // back. The Device itself is used only for this lookup.
        switch (getItemPosition(device)) {
            case 0:
                devices.addAll(getHeadsetDevices());
                // With no headsets, row 0 is the only row, so it shows the charging group instead.
                // Example: data [charger C] gives row 0 labelled as charging, with nested list
                // [C].
                if (devices.isEmpty()) {
                    baseViewHolder.setText(R.id.tv_device_type, R.string.public_device_type_charge);
                    devices.addAll(getChargingDevices());
                } else {
                    baseViewHolder.setText(R.id.tv_device_type, R.string.public_device_type_headset);
                }
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_device_type, R.string.public_device_type_charge);
                devices.addAll(getChargingDevices());
                break;
            default:
                break;
        }
        // The nested list is built anew on each bind, so nothing from a previous bind of this view
        // carries over.
        multiManagerAdapter.setNewInstance(devices);
        recyclerView.setAdapter(multiManagerAdapter);

        multiManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Device device = multiManagerAdapter.getItem(i);
                // callBack here is the outer adapter's field; the nested adapter's own callBack is
                // never set.
                if (callBack != null) {
                    callBack.onItemClick(device);
                }
            }
        });
        multiManagerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Device device = multiManagerAdapter.getItem(i);
                if (callBack != null) {
                    callBack.onItemLongClick(device);
                }
                return true;
            }
        });
    }
}
