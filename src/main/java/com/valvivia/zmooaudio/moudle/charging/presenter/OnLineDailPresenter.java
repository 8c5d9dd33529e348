/*
 * Loads the online dial list one page at a time for the connected device. It first reads the
 * product and project ids from whichever device handler matches the connected company, then asks
 * DailModel for the next page and hands the returned list to the view. isRequestData blocks
 * overlapping requests. page moves forward only on success, so a failed load retries the same
 * page. resetData rewinds paging before a fresh reload.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

import com.veldetra.base.bean.DeviceInfo;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.view.OnLineDialView;
import com.valvivia.zmooaudio.network.bean.OnLineDail;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.DailModel;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;

public class OnLineDailPresenter extends BasePresenter<OnLineDialView> {

    /**
     * Page size sent with every request; resetData puts it back to 20.
     */
    private int pageSize = 20;
    /**
     * Zero-based index of the next page to request.
     */
    private int page = 0;
    /**
     * True while a request is in flight, so repeated triggers such as scroll events send only one
     * request.
     */
    boolean isRequestData = false;
    private DailModel mModel = new DailModel();

    public void onLoadData() {
        if(isRequestData) {
            return;
        }
        // If neither company check matches, both ids stay 0 and the request is still sent with
        // them.
        Integer productId = 0;
        Integer projectId = 0;
        if(isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            DeviceInfo deviceInfo = K1cDataHandler.INSTANCE.deviceInfo;
            // Returns before setting isRequestData, so a later call can try again once device info
            // exists.
            if(deviceInfo == null) {
                return;
            }
            productId = deviceInfo.getProductId();
            projectId = deviceInfo.getProjectId();
        } else if(isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
            if(deviceInfo == null) {
                return;
            }
            productId = deviceInfo.productId;
            projectId = deviceInfo.projectId;
        }

        isRequestData = true;
        mModel.getNew(productId, projectId, page, pageSize, new SingleRespCallBack<OnLineDail>() {
            @Override
            public void onSuccess(OnLineDail data) {
                // Advances even when data is null. For example, the first success moves page from
                // 0 to 1, so the next call asks for page 1.
                page += 1;
                isRequestData = false;
                if(isViewExists()) {
                    if(data != null) {
                        getView().onDataLoaded(data.getList());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // page is left unchanged, so the next onLoadData asks for the same page again.
                isRequestData = false;
                if(isViewExists()) {
                    getView().onDataLoadFailed();
                }
            }
        });
    }

    /**
     * isRequestData is not touched here, so a response already in flight still runs page += 1
     * after the reset, taking page from 0 to 1.
     */
    public void resetData() {
        page = 0;
        pageSize = 20;
    }
}
