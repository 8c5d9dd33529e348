/*
 * Handles EQ for the Zycx headset family, whose reply types (ParserUtil.EQType) are mapped to the
 * app's EQType through convertValues. init builds that table and registers handlers for EQ replies
 * and the function list. onDataChanged rebuilds the table and reapplies visibility when the
 * function list changes. Cycling skips modes the headset does not report as supported, labels come
 * from each type's remark, and commands are sent as parameter sets.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import android.view.View;

import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqCustomModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ZycxEqModeDelegate extends BaseEQModeDelegate {

    /**
     * Holds the candidate app-side types in cycling order. It is null until init runs, and both
     * the EQ handler and format read it.
     */
    private EQType[] convertValues;

    IAction<ParserUtil.EQType> eqType = new IAction<ParserUtil.EQType>() {
        @Override
        public void handlerMessage(ParserUtil.EQType curr) {
            // Matches by key without a break, so if several entries share a key the last one wins.
            // A reply that matches nothing shows NORMAL, not ZYCX_DEFAULT.
            EQType eqType = EQType.NORMAL;
            for (EQType val : convertValues) {
                if (curr.getKey() == val.getKey()) {
                    eqType = val;
                }
            }
            mView.onEqTypeChanged(eqType);
        }
    };
    final IAction<ParserUtil.FunctionList> functionList = new IAction<ParserUtil.FunctionList>() {
        @Override
        public void handlerMessage(ParserUtil.FunctionList functionList) {
            // Shows the view only while the function list reports EQ_MODE.
            UiUtil.setVisibility(mView, functionList.isSupport(ParserUtil.Function.EQ_MODE));
        }
    };

    public ZycxEqModeDelegate(HSEqModeView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        convertValues = EQType.ZycxParser.convert(ParserUtil.EQType.values());
        logger.d("初始化:", convertValues);
        // The handlers are registered after convertValues is set, since the EQ handler iterates
        // it, and before the support check, so EQ replies reach the view if it shows later.
        mCacheMap.put(Type.G9HeadSet.GET_EQ_TYPE, eqType);
        mCacheMap.put(Type.G9HeadSet.FUNCTION_LIST, functionList);
        // Without EQ support the view hides.
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.EQ_MODE)) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        super.onDataChanged(functionList);
        UiUtil.setVisibility(mView, functionList.isSupport(ParserUtil.Function.EQ_MODE));
        if (ConnectDeviceInfoUtils.isTp100Special()) {
            // When that device check passes, a fixed list of 12 types replaces the parsed table,
            // in this order.
            convertValues = new EQType[]{EQType.ZYCX_DEFAULT, EQType.ZYCX_NOSTALGIA, EQType.ZYCX_JAZZ, EQType.ZYCX_CINEMA, EQType.ZYCX_RHYTHM,
                    EQType.ZYCX_POP, EQType.ZYCX_DANCE, EQType.ZYCX_ROCK, EQType.ZYCX_ELECTRONIC, EQType.ZYCX_BASS, EQType.ZYCX_NICAM, EQType.ZYCX_PERSON,};
        } else {
            convertValues = EQType.ZycxParser.convert(ParserUtil.EQType.values());
        }
    }

    @Override
    public EQType switch2Last(EQType curr) {
        return super.getLast(curr, format());
    }

    @Override
    public EQType switch2Next(EQType curr) {
        return super.getNext(curr, format());
    }

    private EQType[] format() {
        List<EQType> eqTypes = new ArrayList<>();
        logger.d("读取convertValues:", convertValues);
        for (EQType val : convertValues) {
            // Keeps only the types whose key the current function list marks as supported.
            if (ZycxHeadSetDataHandler.INSTANCE.functionList.isSupportEq(val.getKey())) {
                eqTypes.add(val);
            }
        }

        // With fewer than two supported types, cycling among them could not move, so the full
        // table is used instead. For example, if only ZYCX_DEFAULT is supported, the arrows still
        // step through every entry.
        if (eqTypes.size() < 2) {
            return convertValues;
        }

        return eqTypes.toArray(new EQType[eqTypes.size()]);
    }

    @Override
    public String getText(EQType eqType) {
        // Labels come from the enum's remark, not from a string resource.
        return eqType.getRemark();
    }

    @Override
    public EQType getDefaultEqType() {
        // This is shown until the first EQ reply arrives.
        return EQType.ZYCX_DEFAULT;
    }

    @Override
    public void sendEqCommand(EQType type) {
        // For a custom type, sends the first stored checked preset wrapped in
        // EqCustomModeParamSet, or EqCustomInfo.empty() if none is checked.
        if (type.isCustomEqType()) {
            List<EqCustomInfo> infos = new ArrayList<>();
            infos.addAll(SpManager.getEqCustomInfo());

            EqCustomInfo checkedEqCustomInfo = EqCustomInfo.empty();
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).isChecked()) {
                    checkedEqCustomInfo = infos.get(i);
                    break;
                }
            }
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new EqCustomModeParamSet(checkedEqCustomInfo)));
            return;
        }
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new EqModeParamSet(type)));
    }
}
