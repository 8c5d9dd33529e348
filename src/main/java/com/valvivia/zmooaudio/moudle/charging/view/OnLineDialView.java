/*
 * Receives each page of online dial items loaded by OnLineDailPresenter, or a notice that the load
 * failed.
 */
package com.valvivia.zmooaudio.moudle.charging.view;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.network.bean.OnLineDail;

import java.util.List;

public interface OnLineDialView extends IBaseView {
    void onDataLoaded(List<OnLineDail.ANTDailItem> list);
    void onDataLoadFailed();
}
