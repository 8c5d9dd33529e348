/*
 * Drives the gesture card for the Zycx family, using the shared FunctionList in
 * ZycxHeadSetDataHandler. init registers the key-setting reply handler and shows or hides the card
 * according to custom key event support. onDataChanged repeats that check for each new
 * FunctionList. Each reply is narrowed to TP100 functions on the special model and then filtered
 * to the supported key events before it replaces the adapter's rows.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZycxGestureModeDelegate extends BaseActionDelegate<HSGestureModeView> {
    /**
     * Receives the whole settings list in one reply, unlike the Beisi handler, and edits its
     * entries in place.
     */
    final IAction<List<BeiSiDataHandler.KeyEventSetting>> getKeySetting = keyEventSettingList -> {
        logger.d("收到按键设置事件！");
        ParserUtil.FunctionList functionList = ZycxHeadSetDataHandler.INSTANCE.functionList;
        // On the special model, a left or right function missing from TP100 becomes None. None is
        // itself in TP100, so it is kept.
        if (ConnectDeviceInfoUtils.isTp100Special()) {
            List<KeyFunction> tp100 = Arrays.asList(TP100);
            for (BeiSiDataHandler.KeyEventSetting e : keyEventSettingList) {
                if (!tp100.contains(e.left)) {
                    e.left = KeyFunction.None;
                }
                if (!tp100.contains(e.right)) {
                    e.right = KeyFunction.None;
                }
            }
        }
        // Filtering needs both lists to be non-empty; otherwise every row is shown. Example: with
        // supported events {DOUBLE_CLICK}, a reply holding double-click and long-click settings
        // keeps only the double-click row.
        if (!functionList.getKeyFunctions().isEmpty() && !functionList.getSupportKeyEvent().isEmpty()) {
            List<BeiSiDataHandler.KeyEventSetting> eventSettingList = new ArrayList<>();
            for (BeiSiDataHandler.KeyEventSetting k : keyEventSettingList) {
                if (functionList.getSupportKeyEvent().contains(k.keyEvent))
                    eventSettingList.add(k);
            }
            // setNewInstance replaces the rows, so a repeated reply does not stack them.
            mView.mAdapter.setNewInstance(eventSettingList);
        } else {
            mView.mAdapter.setNewInstance(keyEventSettingList);
        }
    };


    public ZycxGestureModeDelegate(HSGestureModeView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // The reply handler is registered first, so replies are handled even if the card hides now
        // and shows later. Without custom key events the card is hidden.
        logger.d("put map");
        mCacheMap.put(Type.G9HeadSet.GET_KEY_SETTING, getKeySetting);
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.CUSTOM_KEY_EVENT)) {
            logger.d("init.... gone");
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList model) {
        super.onDataChanged(model);
        // Shows or hides the card whenever the function list changes after init.
        UiUtil.setVisibility(mView, model.isSupport(ParserUtil.Function.CUSTOM_KEY_EVENT));
    }

    /**
     * The functions the special model may show; any other function is cleared to None in the reply
     * handler.
     */
    public static final KeyFunction[] TP100 = new KeyFunction[]{
            KeyFunction.None,
            KeyFunction.PLAY_PAUSE,
            KeyFunction.PREVIOUS,
            KeyFunction.NEXT,
            KeyFunction.VOLUME_UP,
            KeyFunction.VOLUME_DOWN,
            KeyFunction.ACCEPT_CALL,
            KeyFunction.REJECT_CALL,
            KeyFunction.HANG_OUT_CALL,
            KeyFunction.VOICE_HELPER
    };
}
