/*
 * Screen contract for the custom EQ list: it backs the adapter with the presenter's list, shows
 * the confirm and input dialogs, and reports its X label count.
 */
package com.valvivia.zmooaudio.moudle.headset.view;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.InputDialog;

import java.util.List;

public interface IEqCustomModeView extends IBaseView {

    void onDataChanged();

    /**
     * -1 clears the selection; 0 selects a newly created entry at the front.
     */
    void setSelectIndex(int position);

    void initCustomAdapter(List<EqCustomInfo> eqCustomInfoList);

    void showResetEqView(CommonDialog.SimpleCallBack simpleCallBack);

    void showDeleteEqView(CommonDialog.SimpleCallBack simpleCallBack);

    void showEditEqView(InputDialog.SimpleCallBack simpleCallBack);

    void showCreateEqView(InputDialog.SimpleCallBack simpleCallBack);

    /**
     * Used as the size passed to EqCustomInfo.reset on reset and create.
     */
    int getXLabelsCount();
}
