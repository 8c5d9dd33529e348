/*
 * Shows the languages the connected headset supports, marks the one it reports, and sends a new
 * language when another row is tapped. The list comes from K1cDataHandler's function list when
 * isZywl() is true, otherwise from G9DataHandler's. initEvents asks the device for its current
 * language. The reply arrives on the main thread in handleMessageEvent, which receives it because
 * bindEventBus(true) registers the activity, and it sets the adapter's selected index from that
 * reply. A tap then moves the selection and sends the matching set command for the same device
 * family.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.adapter.LanguageAdapter;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.LanguageParamSet;
import com.valvivia.zmooaudio.util.RxUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageActivity extends MvpActivity {
    @BindView(R.id.rcy_language)
    protected RecyclerView rcyLanguage;

    /**
     * Holds both the language list and the selected index; the tap handler and handleMessageEvent
     * both read and write that index.
     */
    private LanguageAdapter mAdapter;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(true)
                .contentViewId(R.layout.activity_language);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_language_setting);
        mTitleLayout.enableSave(false);
        mAdapter = new LanguageAdapter();
        rcyLanguage.setAdapter(mAdapter);
        if (isZywl()) {
            FunctionList functionList = K1cDataHandler.INSTANCE.functionList;
            mAdapter.setNewInstance(functionList.getLanguageEnumList());
        } else {
            mAdapter.setNewInstance(G9DataHandler.INSTANCE.functionList.getLanguageEnums());
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap on the row already selected does nothing, and so does any tap while
            // getSelectIndex() is negative, so a change needs an existing selection to move from.
            if (mAdapter.getSelectIndex() != position && mAdapter.getSelectIndex() >= 0) {
                if (!isBleConnected()) {
                    showDeviceDisconnected();
                    return;
                }
                // The first lambda is empty; the selection change and the command sit in the
                // second one, which runs through RxUtil.delayStart with a 100 ms delay.
                RxUtil.delayStart(100L, unused -> {

                }, () -> {
                    mAdapter.setSelectIndex(position);
                    mAdapter.notifyDataSetChanged();
                    // The language is read back through the adapter's new selected index, which at
                    // this point equals position.
                    LanguageEnum languageEnum = mAdapter.getData().get(mAdapter.getSelectIndex());
                    if (isZywl()) {
                        HBManager.sendCmd(DeviceSetCmdWrapper.setDeviceLanguage(languageEnum.getValue()));
                    } else {
                        HBManager.sendCmd(G9CmdWrapper.paramSet(new LanguageParamSet(languageEnum)));
                    }
                });
            }
        });

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // When neither isZywl() nor isZycx() is true, no query is sent, so no reply arrives to set
        // the selection.
        if (isZywl()) {
            HBManager.sendCmd(DeviceSetCmdWrapper.getDeviceLanguage());
        } else if (isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.LANGUAGE));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(BaseEventMessage message) {
        // Messages without a box are ignored before the remark is looked at.
        if (message.getBox() == null) {
            return;
        }
        // Finds the reported language by identity in the function list; for a list of three
        // languages with the second one reported, the loop stops at i = 1. A language not in the
        // list leaves the previous selection unchanged.
        if (message.getRemark() == Type.K1C.GET_DEVICE_LANGUAGE) {
            LanguageEnum deviceLanguageResult = (LanguageEnum) message.getValue();
            FunctionList functionList = K1cDataHandler.INSTANCE.functionList;
            for (int i = 0; i < functionList.getLanguageEnumList().size(); i++) {
                if (deviceLanguageResult == functionList.getLanguageEnumList().get(i)) {
                    mAdapter.setSelectIndex(i);
                    break;
                }
            }
            // Rebinding and reloading the list after setting the index makes the rows redraw with
            // the new selection.
            rcyLanguage.setAdapter(mAdapter);
            mAdapter.setNewInstance(functionList.getLanguageEnumList());
        } else if (message.getRemark() == Type.G9.LANGUAGE) {
            LanguageEnum deviceLanguageResult = (LanguageEnum) message.getValue();
            ParserUtil.FunctionList functionList = G9DataHandler.INSTANCE.functionList;
            for (int i = 0; i < functionList.getLanguageEnums().size(); i++) {
                if (deviceLanguageResult == functionList.getLanguageEnums().get(i)) {
                    mAdapter.setSelectIndex(i);
                    break;
                }
            }
            rcyLanguage.setAdapter(mAdapter);
            mAdapter.setNewInstance(functionList.getLanguageEnums());
        }
    }


}
