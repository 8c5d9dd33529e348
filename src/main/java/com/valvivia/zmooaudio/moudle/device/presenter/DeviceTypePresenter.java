/*
 * Builds the device-category list for a type picker from known smart watch entries and hands it to
 * the view once, when the presenter is created. Entries are grouped by the suffix of their
 * company: "headphone" entries form a type 1 group and "box" entries form a type 2 group. Entries
 * with an empty or other company are dropped. A group is added only when it has members, so the
 * result holds zero to two items, headphones first.
 */
package com.valvivia.zmooaudio.moudle.device.presenter;

import android.text.TextUtils;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.ConnectDevice;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.device.view.DeviceTypeView;
import com.valvivia.zmooaudio.util.FileUtil;
import com.valvivia.zmooaudio.util.GsonUtils;
import com.valvivia.zmooaudio.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter<DeviceTypeView> {

    @Override
    public void onCreated() {
        super.onCreated();
        // The list is built synchronously here, including the asset read when the stored list is
        // empty.
        List<ConnectDevice> connectDeviceList = initData();
        getView().onDeviceLoaded(connectDeviceList);
    }

    private List<ConnectDevice> initData(){
        List<ConnectDevice> connectDeviceList = new ArrayList<>();
        List<SmartWatch> smartWatchList = SpManager.getSmartWatchs();
        if(smartWatchList.isEmpty()){
            smartWatchList = getLocalSmartWatchs();
        }
        List<SmartWatch> headsetWatchList = new ArrayList<>();
        List<SmartWatch> boxWatchList = new ArrayList<>();
        // The suffix checks are case-sensitive and "headphone" is tested first, so a company
        // ending in "Box" or "HEADPHONE" matches neither group.
        for(SmartWatch smartWatch : smartWatchList){
            String company = smartWatch.getCompany();
            if(TextUtils.isEmpty(company)){
                continue;
            }
            if(company.endsWith("headphone")){
                headsetWatchList.add(smartWatch);
            }else if(company.endsWith("box")){
                boxWatchList.add(smartWatch);
            }
        }
        if(!headsetWatchList.isEmpty()){
            ConnectDevice connectDevice = new ConnectDevice();
            connectDevice.setDeviceType(1);
            List<ConnectDeviceInfo> connectDeviceInfoList = new ArrayList<>();
            for(SmartWatch smartWatch : headsetWatchList){
                ConnectDeviceInfo connectDeviceInfo = new ConnectDeviceInfo();
                connectDeviceInfo.setName(smartWatch.getName());
                // "OWS L04", matched case-insensitively, is the only headset given connection type
                // 2; every other headset gets 1.
                if("OWS L04".equalsIgnoreCase(connectDeviceInfo.getName())){
                    connectDeviceInfo.setConnectionType(2);
                }else{
                    connectDeviceInfo.setConnectionType(1);
                }
                // Headset infos carry device type 0 inside a group of type 1, while box infos
                // below carry 1 inside a group of type 2.
                connectDeviceInfo.setDeviceType(0);
                connectDeviceInfo.setUrl(smartWatch.getBigUrl());
                connectDeviceInfo.setCompany(smartWatch.getCompany());
                connectDeviceInfoList.add(connectDeviceInfo);
            }
            connectDevice.setConnectDeviceInfo(connectDeviceInfoList);
            connectDeviceList.add(connectDevice);
        }

        // Built like the headset group, except that every box gets connection type 1.
        if(!boxWatchList.isEmpty()){
            ConnectDevice connectDevice = new ConnectDevice();
            connectDevice.setDeviceType(2);
            List<ConnectDeviceInfo> connectDeviceInfoList = new ArrayList<>();
            for(SmartWatch smartWatch : boxWatchList){
                ConnectDeviceInfo connectDeviceInfo = new ConnectDeviceInfo();
                connectDeviceInfo.setName(smartWatch.getName());
                connectDeviceInfo.setConnectionType(1);
                connectDeviceInfo.setCompany(smartWatch.getCompany());
                connectDeviceInfo.setUrl(smartWatch.getBigUrl());
                connectDeviceInfo.setDeviceType(1);
                connectDeviceInfoList.add(connectDeviceInfo);
            }
            connectDevice.setConnectDeviceInfo(connectDeviceInfoList);
            connectDeviceList.add(connectDevice);
        }
        // Example: companies "a_headphone", "b_box" and "" give two groups of one info each; the
        // empty company is skipped.
        return connectDeviceList;
    }

    /**
     * Same asset fallback as the scanner lookup. On an IOException the list is empty, and the view
     * receives an empty category list.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
