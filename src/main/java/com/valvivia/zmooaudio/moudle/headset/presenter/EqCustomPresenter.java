/*
 * Manages the user's list of custom EQ presets: it loads the saved entries, lets the view change
 * them through confirm and input dialogs, and sends a preset to the connected headset. The same
 * list object is handed to the view's adapter in onCreated, so every dialog callback changes it in
 * place and then calls onDataChanged to redraw. onCreated must run before any other method,
 * because it creates that list. Device commands go to the first headset family check that passes.
 */
package com.valvivia.zmooaudio.moudle.headset.presenter;

import android.app.Dialog;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.InputDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.view.IEqCustomModeView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqCustomModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import java.util.ArrayList;
import java.util.List;

public class EqCustomPresenter extends BasePresenter<IEqCustomModeView> {

    /**
     * Shared with the view's adapter. After create it holds at most three entries, and after any
     * delete it holds at least one placeholder item.
     */
    private List<EqCustomInfo> eqCustomInfoList;

    @Override
    public void onCreated() {
        super.onCreated();
        // A new ArrayList is used, so the add and remove calls here never change the list object
        // SpManager returned; the entries themselves are still the loaded objects.
        eqCustomInfoList = new ArrayList<>();
        eqCustomInfoList.addAll(SpManager.getEqCustomInfo());
        // With nothing saved, a single placeholder entry is shown, so the adapter never starts
        // empty.
        if (eqCustomInfoList.isEmpty()) {
            eqCustomInfoList.add(EqCustomInfo.empty());
        }
        getView().initCustomAdapter(eqCustomInfoList);
    }

    public void reset(final EqCustomInfo info) {
        getView().showResetEqView(new CommonDialog.SimpleCallBack(){
            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
                // info is the object stored in the list, so resetting it in place to the view's X
                // label count is enough before the redraw.
                info.reset(getView().getXLabelsCount());
                getView().onDataChanged();
            }
        });
    }

    public void delete(final EqCustomInfo info) {
        getView().showDeleteEqView(new CommonDialog.SimpleCallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
                // If info is not in the list, nothing is removed, but the rest of the callback
                // still runs.
                eqCustomInfoList.remove(info);
                // The removed entry may have been the selected one, so the selection is cleared.
                getView().setSelectIndex(-1);
                // Adds a placeholder only when none remains, so a delete never creates a second
                // one.
                if (!hasEmptyView(eqCustomInfoList)) {
                    eqCustomInfoList.add(EqCustomInfo.empty());
                }

                // After every delete the headset is switched to a built-in EQ: NORMAL for ZLSY and
                // Beisi, ZYCX_DEFAULT for ZYCX. Nothing is sent if no family check passes.
                if (isZlsy()) {
                    HBManager.sendCmd(ZlsyCmdWrapper.setEqMode(EQType.NORMAL));
                }else if (isBeisi()) {
                    HBManager.sendCmd(BeisiCmdWrapper.setEqMode(EQType.NORMAL));
                } else if (isZycx()) {
                    HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new EqModeParamSet(EQType.ZYCX_DEFAULT)));
                }
                getView().onDataChanged();
            }
        });

    }

    public void edit(final EqCustomInfo info) {
         getView().showEditEqView(new InputDialog.SimpleCallBack(){
            @Override
            public boolean onConfirm(Dialog dialog, String content) {
                super.onConfirm(dialog, content);
                // Unlike create, a rename is not checked against existing names.
                info.setName(content);
                getView().onDataChanged();
                return true;
            }
        });
    }

    public void create() {
        getView().showCreateEqView(new InputDialog.SimpleCallBack(){
            @Override
            public boolean onConfirm(Dialog dialog, String content) {
                super.onConfirm(dialog, content);
                // Names are compared exactly and case-sensitively. Returning false rejects the
                // input and leaves the helper text showing the reason.
                if (isNameExists(content)) {
                    ((InputDialog) dialog).userInputLayout
                            .setHelperText(App.getInstance().getString(R.string.public_custom_eq_name_exists));
                    return false;
                }
                EqCustomInfo info = EqCustomInfo.create(content);
                info.reset(getView().getXLabelsCount());
                // Caps the list before inserting. Example: [A, B, placeholder] has size 3, so
                // index 2 is removed, giving [A, B], and the new entry makes [N, A, B].
                if (eqCustomInfoList.size() >= 3) {
                    eqCustomInfoList.remove(2);
                }
                // The new entry goes to the front and is selected at index 0.
                eqCustomInfoList.add(0, info);
                getView().setSelectIndex( 0 );
                getView().onDataChanged();
                return true;
            }
        });
    }

    private boolean isNameExists(String content) {
        for (EqCustomInfo customInfo : eqCustomInfoList) {
            // Placeholder entries are skipped, so their name is never compared.
            if (!customInfo.isEmptyItem() && customInfo.getName().equals(content)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEmptyView(List<EqCustomInfo> infoList) {
        for (EqCustomInfo info : infoList) {
            if (info.isEmptyItem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only sends the command. The list and storage are not changed here.
     */
    public void updateToDevice(EqCustomInfo info) {
        if(isBeisi()) {
            HBManager.sendCmd(BeisiCmdWrapper.setCustomEqMode(info));
        } else  if(isZlsy()) {
            HBManager.sendCmd(ZlsyCmdWrapper.setCustomEqMode(info));
        } else if (isZycx()) {
            // ZYCX needs the extra custom EQ data held by its data handler. This is copied into
            // info before the param set is built, so info changes as a side effect.
            info.setCustomEqExpand(ZycxHeadSetDataHandler.INSTANCE.functionList.getCustomEqExpand());
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new EqCustomModeParamSet(info)));
        }
    }
}
