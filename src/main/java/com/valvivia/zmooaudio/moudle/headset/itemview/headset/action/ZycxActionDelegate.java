/*
 * Shows the factory-reset row only when the ZYCX function list supports FACTORY, and sends a reset
 * after the user confirms. The constructor adds nothing beyond super. init sets the first
 * visibility from the ZycxHeadSetDataHandler singleton and attaches the click handler.
 * onDataChanged reapplies visibility from each new list.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.action;

import android.app.Dialog;
import android.view.View;

import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class ZycxActionDelegate extends BaseActionDelegate<HsActionListView> {

    public ZycxActionDelegate(HsActionListView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // Visibility comes from the singleton's current list at init time. Later lists arrive
        // through onDataChanged.
        UiUtil.setVisibility(mView.msgFactory, ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.FACTORY));
        mView.msgFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only opens the confirm dialog; nothing is sent unless onConfirm runs.
                DialogUtil.common().showFactoryDialog(mView.getContext(), new CommonDialog.SimpleCallBack() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        super.onConfirm(dialog);
                        // The brand is checked again at confirm time, not taken from this
                        // delegate. The command for whichever brand matches first is sent, and
                        // nothing is sent if none match.
                        if (HBManager.getInstance().isBeisi()) {
                            HBManager.sendCmd(BeisiCmdWrapper.factory());
                        } else if (HBManager.getInstance().isZlsy()) {
                            HBManager.sendCmd(ZlsyCmdWrapper.factory());
                        } else if (HBManager.getInstance().isZycx()) {
                            // ZYCX resets through a device-control command carrying the FACTORY
                            // setting, not through a dedicated factory command.
                            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.FACTORY)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        super.onDataChanged(functionList);
        // This uses the same FACTORY rule as init, so the row hides again if a new list drops
        // support.
        UiUtil.setVisibility(mView.msgFactory, functionList.isSupport(ParserUtil.Function.FACTORY));
    }
}
