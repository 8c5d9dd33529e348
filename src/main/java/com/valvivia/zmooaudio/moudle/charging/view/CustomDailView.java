/*
 * View contract for custom dials: it receives network and device dial data, supplies display
 * dimensions, loads a custom path and reports OTA start, progress, success and failure.
 */
package com.valvivia.zmooaudio.moudle.charging.view;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.CustomDail;

public interface CustomDailView extends IBaseView {
    void loadNetWorkDail(CustomDail bean);

    void loadParamsChanged(com.veldetra.base.bean.CustomDail dail);

    int getDisplayWidth();

    int getDisplayHeight();

    void updateParams();

    void loadCustomPath(String path);

    void onOtaProgress(int progress);

    void onOtaSuccess();

    void onOtaStart();

    void onOtaFail();
}
