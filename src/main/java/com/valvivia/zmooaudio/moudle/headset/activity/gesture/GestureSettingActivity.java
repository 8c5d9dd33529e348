/*
 * Lists each gesture with the function assigned to the left and right earbud and lets the user
 * change either one. Tapping a side opens a list dialog of the functions allowed for the connected
 * device family. Confirming writes the choice into that row's KeyEventSetting, redraws the list
 * and asks the presenter to send it to the device. KeyEventSettingInput supplies the starting list
 * from the intent and returns the list on back. An EventBus GET_KEY_SETTING message replaces the
 * list with one read from the device.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.gesture;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.component.dialog.ListDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.intent.common.KeyEventSettingInput;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.adapter.GestureEventSettingAdapter;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture.ZycxGestureModeDelegate;
import com.valvivia.zmooaudio.moudle.headset.presenter.GestureSettingPresenter;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手势动作
 */
public class GestureSettingActivity extends MvpActivity<GestureSettingPresenter> {

    @BindView(R.id.rcy_gesture_event_setting)
    protected RecyclerView rcyGestureEventSetting;

    private GestureEventSettingAdapter mAdapter;

    private KeyEventSettingInput mInput;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_gesture_setting);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_gesture_action);
        mTitleLayout.enableSave(false);

        mAdapter = new GestureEventSettingAdapter();

        mInput = new KeyEventSettingInput(this, true);
        mInput.parseIntent(getIntent());
        // The adapter is filled from the intent's list before it is attached to the RecyclerView.
        mAdapter.addData(mInput.getKeyEventSettingList());

        rcyGestureEventSetting.addItemDecoration(
                new RecycleViewDivider(this, RecyclerView.VERTICAL, dp2px(10), Color.parseColor("#00000000")));
        rcyGestureEventSetting.setAdapter(mAdapter);
        // Only taps on these two views reach the listener, and the switch below tells the left
        // side from the right by view id.
        mAdapter.addChildClickViewIds(R.id.tv_left_event, R.id.tv_right_event);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before finishing, so the caller receives the current list.
        mInput.setResult();
        super.onBackPressed();
    }

    /**
     * The listener picks the function list for the device family and then opens an edit dialog for
     * the tapped side.
     */
    final OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Without a connection no dialog opens at all.
            if (!isBleConnected()) {
                showDeviceDisconnected();
                return;
            }
            BeiSiDataHandler.KeyEventSetting keyEventSetting = mAdapter.getItem(position);
            List<KeyFunction> keyFunctionList = null;
            // The options depend on the device family: Beisi devices get a list that varies by
            // gesture, ZLSY devices get every ZLSY key, and ZYCX devices get the list the device
            // reports.
            if (isBeisi()) {
                // 北思设备
                keyFunctionList = getByKeyEvent(keyEventSetting.keyEvent);
            } else if (isZlsy()) {
                // 全部功能
                keyFunctionList = KeyFunction.ZlsyParser.getAllKeys();
            } else if (isZycx()) {
                // ZYCX devices use the functions the device reported; an empty report means the
                // device does not limit them, so every ZYCX key is offered.
                keyFunctionList = ZycxHeadSetDataHandler.INSTANCE.functionList.getKeyFunctions();
                // ! 是否支持功能开关,默认功能开关，为0则为默认集合
                if (keyFunctionList.isEmpty()) keyFunctionList = KeyFunction.ZycxParser.getAllKeys();

                // A TP100 special device overrides both ZYCX lists with the fixed TP100 set.
                if (ConnectDeviceInfoUtils.isTp100Special()) keyFunctionList =
                    Arrays.asList(ZycxGestureModeDelegate.TP100);
            }

            switch (view.getId()) {
                case R.id.tv_left_event:
                    // The dialog opens with the row's current left function preselected.
                    DialogUtil.list()
                            .showEditKeyFunction(GestureSettingActivity.this, keyFunctionList, keyEventSetting.left,
                                    new ListDialog.SimpleCallBack<KeyFunction>() {
                                        @Override
                                        public void onConfirm(KeyFunction confirmData,
                                                              Dialog dialog) {
                                            super.onConfirm(confirmData, dialog);

                                            // 未连接 (only ZYCX earphones report their battery to ZycxHeadSetDataHandler)
                                            if (isZycx() && ZycxHeadSetDataHandler.INSTANCE.battery.leftBattery == 0) {
                                                ToastUtil.show(GestureSettingActivity.this, R.string.public_tip_deviceDisconnect);
                                                return;
                                            }

                                            keyEventSetting.left = confirmData;
                                            // The item is changed in place, so the list is redrawn
                                            // only after the change has been made.
                                            mAdapter.notifyDataSetChanged();
                                            // 请求设备修改值
                                            if (isBeisi()) {
                                                // 北思设备
                                                mPresenter.onKeyEventSettingChanged(keyEventSetting);
                                            } else {
                                                // Other devices receive one change at a time; true
                                                // marks it as the left side.
                                                mPresenter.onKeyEventSettingChanged(keyEventSetting.keyEvent,
                                                        confirmData, true);
                                            }
                                        }
                                    });
                    break;
                case R.id.tv_right_event:
                    DialogUtil.list()
                            .showEditKeyFunction(GestureSettingActivity.this, keyFunctionList, keyEventSetting.right,
                                    new ListDialog.SimpleCallBack<KeyFunction>() {
                                        @Override
                                        public void onConfirm(KeyFunction confirmData,
                                                              Dialog dialog) {
                                            super.onConfirm(confirmData, dialog);

                                            // 未连接 (only ZYCX earphones report their battery to ZycxHeadSetDataHandler)
                                            if (isZycx() && ZycxHeadSetDataHandler.INSTANCE.battery.rightBattery == 0) {
                                                ToastUtil.show(GestureSettingActivity.this, R.string.public_tip_deviceDisconnect);
                                                return;
                                            }

                                            keyEventSetting.right = confirmData;
                                            mAdapter.notifyDataSetChanged();

                                            // 请求设备修改值
                                            if (isBeisi()) {
                                                // 北思设备
                                                mPresenter.onKeyEventSettingChanged(keyEventSetting);
                                            } else {
                                                // false marks this change as the right side.
                                                mPresenter.onKeyEventSettingChanged(keyEventSetting.keyEvent,
                                                        confirmData, false);
                                            }
                                        }
                                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the Beisi function choices for one gesture. Single and double click both offer eight
     * options, triple click offers only VOICE_HELPER and MODE_SWITCH, and long click offers six
     * options, leaving out PLAY_PAUSE and MODE_SWITCH. Any other KeyEvent gets an empty list.
     */
    private List<KeyFunction> getByKeyEvent(KeyEvent keyEvent) {
        List<KeyFunction> keyFunctionList = new ArrayList<>();
        switch (keyEvent) {
            case CLICK:
                keyFunctionList.add(KeyFunction.PLAY_PAUSE);
                keyFunctionList.add(KeyFunction.PREVIOUS);
                keyFunctionList.add(KeyFunction.NEXT);
                keyFunctionList.add(KeyFunction.VOICE_HELPER);
                keyFunctionList.add(KeyFunction.MODE_SWITCH);
                keyFunctionList.add(KeyFunction.EAX);
                keyFunctionList.add(KeyFunction.PANORAMIC_SOUND);
                keyFunctionList.add(KeyFunction.None);
                break;
            case DOUBLE_CLICK:
                keyFunctionList.add(KeyFunction.PLAY_PAUSE);
                keyFunctionList.add(KeyFunction.PREVIOUS);
                keyFunctionList.add(KeyFunction.NEXT);
                keyFunctionList.add(KeyFunction.VOICE_HELPER);
                keyFunctionList.add(KeyFunction.MODE_SWITCH);
                keyFunctionList.add(KeyFunction.EAX);
                keyFunctionList.add(KeyFunction.PANORAMIC_SOUND);
                keyFunctionList.add(KeyFunction.None);
                break;
            case TRIPLE_CLICK:
                keyFunctionList.add(KeyFunction.VOICE_HELPER);
                keyFunctionList.add(KeyFunction.MODE_SWITCH);
                break;
            case LONG_CLICK:
                keyFunctionList.add(KeyFunction.PREVIOUS);
                keyFunctionList.add(KeyFunction.NEXT);
                keyFunctionList.add(KeyFunction.VOICE_HELPER);
                keyFunctionList.add(KeyFunction.EAX);
                keyFunctionList.add(KeyFunction.PANORAMIC_SOUND);
                keyFunctionList.add(KeyFunction.None);
                break;
        }
        return keyFunctionList;
    }

    /**
     * Delivered on the main thread because the handler replaces the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(BaseEventMessage baseEventMessage) {
        if (baseEventMessage.getRemark() == Type.G9HeadSet.GET_KEY_SETTING) {
            // The list is stored in mInput first, so that a later back press returns the device's
            // values, and the adapter is then pointed at that list.
            mInput.setKeyEventSettingList(((List<BeiSiDataHandler.KeyEventSetting>) baseEventMessage.getValue()));
            mAdapter.setNewInstance(mInput.getKeyEventSettingList());
        }
    }
}
