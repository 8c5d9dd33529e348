/*
 * Shows the charging case's screen brightness and display time as a two-row list, keeps both
 * values in a LightSettingInput, and refreshes them from the connected device. Connection success,
 * a device change or a refresh request resets the throttle and calls requestCmd. Device replies
 * that carry a box then update the level or time and rebuild the list. requestCmd only sends
 * queries while connected and when the TimeDiffTask allows it, and it picks the command set by
 * company. Tapping the enter icon calls mInput.launcher(), and onDestroy releases the input.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.light;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.LightSetting;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.intent.common.LightSettingInput;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.charging.adapter.LightSettingAdapter;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.common.TimeDiffTask;

import java.util.ArrayList;
import java.util.List;

public class ChargingLightSettingView extends BaseActionView {

    @BindView(R.id.rcy_light_setting)
    protected RecyclerView rcyLightSetting;
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.view_gesture_enter)
    protected ImageView viewGestureEnter;

    private LightSettingAdapter adapter;

    private LightSettingInput mInput;
    /**
     * Throttle for requestCmd: isTaskTime() gates each query, update() marks a send, and the event
     * handler calls reset() first so that forced refreshes are not skipped.
     */
    TimeDiffTask task;

    public ChargingLightSettingView(Context context) {
        super(context);
    }

    public ChargingLightSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingLightSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_charging_light_setting;
    }


    @Override
    protected void initView(Context context) {
        super.initView(context);
        task = new TimeDiffTask();
        adapter = new LightSettingAdapter();
        rcyLightSetting.setAdapter(adapter);
        mInput = new LightSettingInput(activity);
        // Whenever the input reports a change, the list is rebuilt from its current level and time
        // rather than edited in place.
        mInput.setCallback(new BaseInput.Callback() {
            @Override
            public void onDataChanged() {
                adapter.setNewInstance(convertDataList(mInput));
            }
        });
        // Zero values are set before the first build so both rows appear before any device reply
        // arrives.
        mInput.setTime(0);
        mInput.setLevel(0);
        adapter.setNewInstance(convertDataList(mInput));
    }

    @Override
    public void handleMessageEvent(BaseEventMessage message) {
        super.handleMessageEvent(message);
        // While hidden, every event is dropped, including connection changes; onResume queries
        // again once the view is visible.
        if (!isVisible()) {
            return;
        }

        if (message.getRemark() == Type.Common.CONNECTION_STATE) {
            ConnectHandler.State state = (ConnectHandler.State) message.getValue();
            // 当是连接状态的时候刷新状态信息
            if (state == ConnectHandler.State.Success) {
                task.reset();
                requestCmd();
            }
            return;
        }

        // 设备连接状态发生改变
        if (message.getRemark() == Type.Common.DEVICE_CONNECTED_CHANGED) {
            task.reset();
            requestCmd();
            return;
        }
        if (message.getRemark() == Type.Common.REFRESH_STATE) {
            task.reset();
            requestCmd();
            return;
        }

        // Value-carrying replies below are handled only when the message has a box; events without
        // one stop here.
        if (message.getBox() == null) {
            return;
        }
        if (message.getRemark() == Type.K1C.GET_SCREEN_BRIGHT) {
            int value = (int) message.getValue();
            // Brightness is floored to a multiple of ten by integer division, e.g. 47 gives 10 * 4
            // = 40.
            mInput.setLevel(10 * (value / 10));
            adapter.setNewInstance(convertDataList(mInput));
        } else if (message.getRemark() == Type.K1C.GET_DISPLAY_TIME) {
            int value = (int) message.getValue();
            // Display time is stored as received, with no rounding, unlike brightness.
            mInput.setTime(value);
            adapter.setNewInstance(convertDataList(mInput));
        } else if (message.getRemark() == Type.G9.SCREEN_BRIGHT) {
            int value = (int) message.getValue();
            mInput.setLevel(10 * (value / 10));
            adapter.setNewInstance(convertDataList(mInput));
        } else if (message.getRemark() == Type.G9.DISPLAY_TIME) {
            int value = (int) message.getValue();
            mInput.setTime(value);
            adapter.setNewInstance(convertDataList(mInput));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isVisible()) {
            return;
        }
        requestCmd();
    }

    private void requestCmd() {
        // Nothing is sent while disconnected, and the throttle is not touched, so the next allowed
        // call still goes out.
        if (!HBManager.getInstance().isConnected()) {
            return;
        }
        if (!task.isTaskTime()) {
            return;
        }
        // ZYWL devices get two separate queries and ZYCX devices get one combined parameter query;
        // any other company gets nothing.
        if (isZywl()) {
            HBManager.sendCmd(DeviceSetCmdWrapper.getScreenTime());
            HBManager.sendCmd(DeviceSetCmdWrapper.getScreenBrightness());
        } else if (isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.SCREEN_BRIGHT,
                    G9CmdWrapper.QueryParam.DISPLAY_TIME));
        }
        // This runs even when neither company branch sent a command.
        task.update();
    }

    /**
     * Row order is fixed: type 1 carries the brightness level first, type 2 the display time
     * second.
     */
    private List<LightSetting> convertDataList(LightSettingInput input) {
        List<LightSetting> list = new ArrayList<>();
        list.add(new LightSetting(1, input.getLevel()));
        list.add(new LightSetting(2, input.getTime()));
        return list;
    }


    @OnClick({R.id.view_gesture_enter})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.view_gesture_enter:
                mInput.launcher();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The input is released after the base teardown.
        mInput.release();
    }
}
