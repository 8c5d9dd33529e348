/*
 * Shows and edits the device's drink-water reminder. On start it asks the device for the current
 * setting, and isZywl() picks which of two command families is used. The reply comes back as an
 * event on the main thread, and either reply shape is turned into a DrinkReminder before the
 * screen is filled. The five int fields hold the values on screen. Every edit (the switch, either
 * time wheel, the period wheel) first updates the matching field and label, then sendSettingCmd
 * sends the whole setting again, so fields must be set before sending.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.DrinkReminder;
import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.base.wrapper.DeviceReminderCmdWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.DrinkWaterRemind;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.SettingItemLayout;
import com.valvivia.zmooaudio.component.dialog.WheelDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.DrinkWaterParamSet;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 喝水提醒
 *
 */
public class DrinkWaterRemindActivity extends MvpActivity {
    @BindView(R.id.item_start_time)
    SettingItemLayout itemStartTime;
    @BindView(R.id.item_end_time)
    SettingItemLayout itemEndTime;
    @BindView(R.id.item_period)
    SettingItemLayout itemPeriod;
    @BindView(R.id.item_total)
    SwitchLayout itemTotal;
    @BindView(R.id.view_longsit)
    View viewLongsit;

    /**
     * Start time, end time and period mirror what the rows show. They stay 0 until the device
     * reply or an edit sets them, and sendSettingCmd reads all five on every send.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    /**
     * The period is shown with the minute unit string in setPeriod and sent unchanged as the cycle
     * value.
     */
    private int mPeriod;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        return new MvpViewBindInfo.Builder()
                .attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_drink_water_remind)
                .build();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.device_drinkWaterRemind);
        // Save stays disabled because each edit is sent at once by sendSettingCmd rather than
        // collected for a save step.
        mTitleLayout.enableSave(false);
        itemEndTime.toggleToSwitchLayoutParams();
        itemStartTime.toggleToSwitchLayoutParams();
        itemPeriod.toggleToSwitchLayoutParams();

        // The same isZywl() branch appears in sendSettingCmd, so the query and later writes use
        // the same command family.
        if (isZywl()) {
            HBManager.sendCmd(DeviceReminderCmdWrapper.getDrinkReminder());
        } else {
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.DRINK_REMIND));
        }
    }

    /**
     * Runs on the main thread so the views can be updated directly. Events whose remark matches
     * neither reminder type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage baseTypeBeanMessageEvent) {
        ICmdRemark remark = baseTypeBeanMessageEvent.getRemark();
        logger.d("remark", remark);

        // A message with a null box is dropped before its remark is checked, even if that remark
        // is one of the reminder types.
        if (baseTypeBeanMessageEvent.getBox() == null) {
            return;
        }
        // Remarks are compared by reference, so only these exact constant instances match.
        if (remark == Type.K1C.GET_DRINK_WATER) {
            DrinkReminder reminder = (DrinkReminder) baseTypeBeanMessageEvent.getValue();
            initDrinkWaterRemind(reminder);
        } else if (remark == Type.G9.DRINK_WATER) {
            // The G9 reply carries a DrinkWaterRemind. Its period becomes the DrinkReminder cycle,
            // so one method fills the screen for both reply types.
            DrinkWaterRemind drinkWaterRemind = (DrinkWaterRemind) baseTypeBeanMessageEvent.getValue();
            DrinkReminder reminder = new DrinkReminder();
            reminder.setOpen(drinkWaterRemind.isOpen());
            reminder.setCycle(drinkWaterRemind.getPeriod());
            reminder.setStartHour(drinkWaterRemind.getStartHour());
            reminder.setStartMinute(drinkWaterRemind.getStartMinute());
            reminder.setEndHour(drinkWaterRemind.getEndHour());
            reminder.setEndMinute(drinkWaterRemind.getEndMinute());
            initDrinkWaterRemind(reminder);
        }
    }

    /**
     * The set methods also store each value in its field, so a later edit resends what the device
     * reported. The open state lives only in the switch, not in a field.
     */
    private void initDrinkWaterRemind(DrinkReminder bean) {
        // The view_longsit area is visible only while the reminder is open.
        UiUtil.setVisibility(viewLongsit, bean.isOpen());
        itemTotal.setSwSelector(bean.isOpen());
        setStartTime(bean.getStartHour(), bean.getStartMinute());
        setEndTime(bean.getEndHour(), bean.getEndMinute());
        setPeriod(bean.getCycle());
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        itemTotal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to changes made by the user
                if (!buttonView.isPressed()) {
                    return;
                }
                // Despite its name, setSwitchOff handles both states. Turning the switch on shows
                // view_longsit and sends open=true.
                setSwitchOff(isChecked);
            }
        });
    }

    /**
     * Each row opens a wheel dialog seeded with the current field values. Confirming stores the
     * new value, updates the label, then sends the full setting.
     */
    @OnClick({R.id.item_end_time, R.id.item_period, R.id.item_start_time})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.item_start_time:
                DialogUtil.wheel().showSmartClock(this, mStartHour, mStartMinute, new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer o1, Integer o2, Dialog dialog) {
                        setStartTime(o1, o2);
                        sendSettingCmd();
                    }
                });
                break;
            case R.id.item_end_time:
                DialogUtil.wheel().showSmartClock(this, mEndHour, mEndMinute, new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer o1, Integer o2, Dialog dialog) {
                        setEndTime(o1, o2);
                        sendSettingCmd();
                    }
                });
                break;
            case R.id.item_period:
                // The period wheel reports through the two-value callback, but only the first
                // value is used.
                DialogUtil.wheel().showDrinkPreiod(this, mPeriod, new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer o1, Integer o2, Dialog dialog) {
                        setPeriod(o1);
                        sendSettingCmd();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing about isCheck itself. sendSettingCmd reads the open state back from
     * itemTotal.isChecked().
     */
    private void setSwitchOff(boolean isCheck) {
        UiUtil.setVisibility(viewLongsit, isCheck);
        sendSettingCmd();
    }

    private void setStartTime(int hour, int minute) {
        mStartHour = hour;
        mStartMinute = minute;
        // Zero-padded, so hour 7 and minute 5 show as "07:05".
        itemStartTime.setDesc(String.format("%02d:%02d", hour, minute));
    }

    private void setEndTime(int hour, int minute) {
        mEndHour = hour;
        mEndMinute = minute;
        itemEndTime.setDesc(String.format("%02d:%02d", hour, minute));
    }

    private void setPeriod(Integer time) {
        mPeriod = time;
        // For example, 30 shows as "30 " followed by the minute unit string. A null time would
        // throw when unboxed into mPeriod.
        itemPeriod.setDesc(String.format("%d %s", time, getString(R.string.public_unit_Minute)));
    }

    /**
     * When the device is not connected, only a toast appears. Fields and labels have already
     * changed, so the screen may differ from the device until the next query.
     */
    private void sendSettingCmd() {
        if (!HBManager.getInstance().isConnected()) {
            ToastUtil.show(getApplicationContext(), R.string.public_tip_deviceDisconnect);
            return;
        }
        if (isZywl()) {
            HBManager.sendCmd(DeviceReminderCmdWrapper.setDrinkReminder(itemTotal.isChecked(), mStartHour, mStartMinute, mEndHour, mEndMinute, mPeriod));
        } else {
            // The G9 path copies the same fields into a DrinkWaterRemind and wraps it in
            // DrinkWaterParamSet before sending.
            DrinkWaterRemind drinkWaterRemind = new DrinkWaterRemind();
            drinkWaterRemind.setPeriod(mPeriod);
            drinkWaterRemind.setOpen(itemTotal.isChecked());
            drinkWaterRemind.setStartHour(mStartHour);
            drinkWaterRemind.setStartMinute(mStartMinute);
            drinkWaterRemind.setEndHour(mEndHour);
            drinkWaterRemind.setEndMinute(mEndMinute);
            HBManager.sendCmd(G9CmdWrapper.paramSet(new DrinkWaterParamSet(drinkWaterRemind)));
        }
    }
}
