/*
 * A settings list view for a connected device that shows or hides its rows from the device's
 * reported function list and turns row taps and switch changes into device commands or screen
 * navigation. Each command picks one of two command families by checking isZywl() or isZycx().
 * initView binds the switch listeners and then applies a freshly built ParserUtil.FunctionList,
 * and either updateFunction overload later replaces that visibility. Call and SMS reminders are
 * stored in SpManager only after a runtime permission request settles. The 12/24-hour switch is
 * written by the user and read back from device replies in handleMessageEvent.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.action;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.base.wrapper.DeviceReminderCmdWrapper;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.SystemControlWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.component.layout.ActionLayout;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.activity.DrinkWaterRemindActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LanguageActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalAddressBookActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalMusicSettingActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.NotificationPushActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.PictureControlActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.SmartClockActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.SosContactActivity;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.FindChargeDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.NotificationParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.TimeSyParamSet;
import com.valvivia.zmooaudio.util.notification.CheckNotification;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.valvivia.zmooaudio.util.permission.XxPermissionsUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class ChargingActionView extends BaseActionView {
    /**
     * Rows bound by ButterKnife from view_charging_action_list; the updateFunction overloads set
     * which ones are visible, and onBindClick handles the tappable ActionLayout rows.
     */
    @BindView(R.id.msg_item_power)
    protected SwitchLayout msgItemPower;
    @BindView(R.id.msg_item_language)
    protected ActionLayout msgItemLanguage;
    @BindView(R.id.msg_item_call)
    protected SwitchLayout msgItemCall;
    @BindView(R.id.msg_item_sms)
    protected SwitchLayout msgItemSms;
    @BindView(R.id.msg_item_clock)
    protected ActionLayout msgItemClock;
    @BindView(R.id.msg_item_app_notification)
    protected ActionLayout msgItemAppNotification;
    @BindView(R.id.msg_item_drink_water)
    protected ActionLayout msgItemDrinkWater;
    @BindView(R.id.msg_item_sound)
    protected SwitchLayout msgItemSound;
    @BindView(R.id.msg_item_vibrate)
    protected SwitchLayout msgItemVibrate;

    @BindView(R.id.msg_item_contact)
    protected ActionLayout msgItemContact;
    @BindView(R.id.msg_item_music)
    protected ActionLayout msgItemMusic;
    @BindView(R.id.msg_item_sos)
    protected ActionLayout msgItemSos;
    @BindView(R.id.msg_camera_control)
    protected ActionLayout msgCameraControl;
    @BindView(R.id.msg_find_device)
    protected ActionLayout msgFindDevice;
    @BindView(R.id.msg_factory)
    protected ActionLayout msgFactory;
    /**
     * Checked means 24-hour time; user changes go to the device, and device replies set it back in
     * handleMessageEvent.
     */
    @BindView(R.id.msg_item_time_sy)
    protected SwitchLayout msgItemTimeSy;

    public ChargingActionView(Context context) {
        super(context);
    }

    public ChargingActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the initial switch states and listeners before any function list from the device is
     * known, then applies a default ParserUtil.FunctionList so the rows start from that list's
     * answers.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        // A switch starts on only when both the permission is held and the stored preference is
        // true; for example, a stored true with CALLPHONES revoked shows the switch off.
        msgItemCall.setSwSelector(!XxPermissionsUtil.lacksPermissions(getContext(), BasePermissions.Group.CALLPHONES) && SpManager.getPhoneEnable());
        msgItemSms.setSwSelector(!XxPermissionsUtil.lacksPermissions(getContext(), Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS) && SpManager.getSmsEnable());

        // Turning the switch on does not store anything yet; handlerCallPermission saves the
        // preference and informs the device once the permission result arrives.
        msgItemCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                handlerCallPermission();
            } else {
                // Turning it off needs no permission, so the preference is cleared at once and the
                // device is told directly.
                SpManager.setPhoneEnable(false);
                if (isZywl()) {
                    HBManager.sendCmd(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(false));
                } else if (isZycx()) {
                    // This is the same eight-byte NotificationParamSet that the permission-failed
                    // path sends.
                    HBManager.sendCmd(G9CmdWrapper.paramSet(new NotificationParamSet(new byte[]{(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})));
                }
            }
        });

        // Unlike calls, switching SMS off only changes the stored preference and sends nothing to
        // the device.
        msgItemSms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                handlerSmsPermission();
            } else {
                SpManager.setSmsEnable(false);
            }
        });

        // The label comes from index 1 of arr_sy_time, the entry getFromTimeSy returns for any
        // value other than TIME_SY_12.
        msgItemTimeSy.setItemText(getArrayTimeSy()[1]);
        msgItemTimeSy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final TimeSyEnum tse;
            if (isChecked) {
                tse = TimeSyEnum.TIME_SY_24;
            } else {
                tse = TimeSyEnum.TIME_SY_12;
            }
            // The else branch sends the G9 form to any device that is not isZywl. This differs
            // from the call toggle, which also requires isZycx().
            if (isZywl()) {
                HBManager.sendCmd(DeviceSetCmdWrapper.setTimeSy(tse.getValue()));
            } else {
                HBManager.sendCmd(G9CmdWrapper.paramSet(new TimeSyParamSet(tse)));
            }
        });
        // This default list also decides whether the time-format query in updateFunction is sent
        // during setup.
        updateFunction(new ParserUtil.FunctionList());
    }

    /**
     * Asks for the CALLPHONES group and maps each possible result onto the stored phone
     * preference, the switch and the device reminder command.
     */
    private void handlerCallPermission() {
        autoChecker()
                .permission(BasePermissions.Group.CALLPHONES)
                .request(new DefaultPermissionCallBack() {

                    @Override
                    public void onPermissionFailed() {
                        // The switch was turned on by the user but permission was refused, so it
                        // is put back off and the device and the preference are both set to off.
                        msgItemCall.setSwSelector(false);
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(false));
                        } else if (isZycx()) {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new NotificationParamSet(new byte[]{(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})));
                        }
                        SpManager.setPhoneEnable(false);
                    }

                    @Override
                    public void onPermissionAllGranted() {
                        super.onPermissionAllGranted();
                        // The preference is saved before the command, so it stays on even if
                        // neither device check matches and nothing is sent.
                        SpManager.setPhoneEnable(true);
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(true));
                        } else if (isZycx()) {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new NotificationParamSet(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})));
                        }
                    }

                    @Override
                    public void onPermissionSomeGranted() {
                        super.onPermissionSomeGranted();
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceReminderCmdWrapper.setPhoneMessageReminderOn(false));
                        } else if (isZycx()) {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new NotificationParamSet(new byte[]{(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})));
                        }
                        SpManager.setPhoneEnable(true);
                    }
                });
    }

    /**
     * Asks for READ_SMS and RECEIVE_SMS. Only a full refusal or a full grant is handled here, and
     * neither outcome sends a device command.
     */
    private void handlerSmsPermission() {
        autoChecker()
                .permission(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)
                .request(new DefaultPermissionCallBack() {

                    @Override
                    public void onPermissionFailed() {
                        // The switch is reset so it matches the false preference that initView
                        // would compute on the next start.
                        msgItemSms.setSwSelector(false);
                        SpManager.setSmsEnable(false);
                    }

                    @Override
                    public void onPermissionAllGranted() {
                        super.onPermissionAllGranted();
                        SpManager.setSmsEnable(true);
                    }
                });
    }

    /**
     * Reacts to bus events only while the view is visible. It requests the current time format
     * after a connection or refresh and applies the format the device reports.
     */
    @Override
    protected void handleMessageEvent(BaseEventMessage message) {
        super.handleMessageEvent(message);
        // The parent class sees every event; this view skips its own handling while hidden.
        if (!isVisible()) {
            return;
        }
        final ICmdRemark remark = message.getRemark();
        if (remark == Type.Common.CONNECTION_STATE) {
            // Only a successful connection triggers the query, and only when the time-format row
            // is shown.
            if ((ConnectHandler.State) message.getValue() == ConnectHandler.State.Success) {
                if (msgItemTimeSy.getVisibility() == View.VISIBLE) {
                    HBManager.sendCmd(DeviceSetCmdWrapper.getTimeSy());
                }
            }
            // Connection-state events end here and never reach the payload checks below.
            return;
        } else if (remark == Type.Common.DEVICE_CONNECTED_CHANGED || remark == Type.Common.REFRESH_STATE) {
            if (msgItemTimeSy.getVisibility() == View.VISIBLE) {
                HBManager.sendCmd(DeviceSetCmdWrapper.getTimeSy());
            }
        }
        // Events without a box carry no device reply, so the value cast below is skipped for them.
        if (message.getBox() == null) {
            return;
        }
        // Replies from both command families update the same switch: TIME_SY_24 checks it, and any
        // other value unchecks it.
        if (remark == Type.K1C.GET_TIME_SY || remark == Type.G9.TIME_SY) {
            TimeSyEnum value = (TimeSyEnum) message.getValue();
            msgItemTimeSy.setSwSelector(value == TimeSyEnum.TIME_SY_24);
        }
    }


    /**
     * Handles taps on the ActionLayout rows. Most rows need a connected device and show a
     * disconnect toast otherwise.
     */
    @OnClick({R.id.msg_item_drink_water, R.id.msg_find_device, R.id.msg_item_contact, R.id.msg_item_music, R.id.msg_item_app_notification, R.id.msg_item_sos, R.id.msg_item_language, R.id.msg_camera_control, R.id.msg_item_clock, R.id.msg_factory})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.msg_item_language:
                // The same connection guard is repeated for every row except app notifications.
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(LanguageActivity.class);
                break;
            case R.id.msg_item_app_notification:
                // App notifications depend on the notification listener service instead of a
                // device connection; if that service is off, a hint dialog leads to system
                // settings instead of opening the screen.
                if (!CheckNotification.isNotificationListenerServiceEnabled(getContext())) {
                    DialogUtil.hint().show(getContext(),
                            getContext().getString(R.string.public_jump_hint),
                            getContext().getString(R.string.public_notification_permission_hint),
                            new HintDialog.CallBack() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    CheckNotification.reEnabledNotification(getContext());
                                    // This cast requires the view's context to be an Activity; any
                                    // other context throws ClassCastException here.
                                    CheckNotification.openSetting((Activity) getContext());
                                }
                            });
                    return;
                }
                toActivity(NotificationPushActivity.class);
                break;
            case R.id.msg_item_music:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(LocalMusicSettingActivity.class);
                break;
            case R.id.msg_item_contact:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(LocalAddressBookActivity.class);
                break;
            case R.id.msg_item_sos:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(SosContactActivity.class);
                break;
            case R.id.msg_item_clock:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(SmartClockActivity.class);
                break;
            case R.id.msg_camera_control:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(PictureControlActivity.class);
                break;
            case R.id.msg_item_drink_water:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(DrinkWaterRemindActivity.class);
                break;
            case R.id.msg_find_device:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                // isZycx is checked before isZywl here; a device matching neither gets no command
                // and no feedback.
                if (isZycx()) {
                    HBManager.sendCmd(G9CmdWrapper.deviceControl(new FindChargeDeviceControl(true)));
                } else if (isZywl()) {
                    HBManager.sendCmd(DeviceSetCmdWrapper.findDevice());
                }
                break;
            case R.id.msg_factory:
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                // The reset command is sent only from the dialog's confirm callback, so cancelling
                // the dialog sends nothing.
                DialogUtil.common().showFactoryDialog(getContext(),
                        new CommonDialog.SimpleCallBack() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                if (isZywl()) {
                                    HBManager.sendCmd(SystemControlWrapper.factory());
                                } else if (isZycx()) {
                                    HBManager.sendCmd(G9CmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.FACTORY)));
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_charging_action_list;
    }

    /**
     * Reads the resource each call. Index 0 is the 12-hour label and index 1 the other one, as
     * getFromTimeSy shows.
     */
    private String[] getArrayTimeSy() {
        return getResources().getStringArray(R.array.arr_sy_time);
    }

    /**
     * Any value other than TIME_SY_12, including TIME_SY_24, maps to index 1.
     */
    private String getFromTimeSy(TimeSyEnum tse) {
        return tse == TimeSyEnum.TIME_SY_12 ? getArrayTimeSy()[0] : getArrayTimeSy()[1];
    }

    /**
     * This applies the function list in the com.veldetra format.
     */
    public void updateFunction(FunctionList functionLis) {
        // A single flag covers the call, SMS and app-notification rows, so an empty message list
        // hides all three together.
        boolean visibility = functionLis.getMessageEnumList().isEmpty() == false;
        UiUtil.setVisibility(msgItemCall, visibility);
        UiUtil.setVisibility(msgItemSms, visibility);
        UiUtil.setVisibility(msgItemAppNotification, visibility);
        UiUtil.setVisibility(msgItemClock, functionLis.isSupportClock());
        UiUtil.setVisibility(msgItemMusic, functionLis.isSupportLocalMusic());
        UiUtil.setVisibility(msgItemLanguage, functionLis.isSupportMultiLanguage());
        UiUtil.setVisibility(msgItemContact, functionLis.isSupportAddressBook());
        UiUtil.setVisibility(msgItemSos, functionLis.isSupportSosContact());
        UiUtil.setVisibility(msgCameraControl, functionLis.isSupportCameraControl());
        UiUtil.setVisibility(msgItemDrinkWater, functionLis.isSupportDrinkWater());
        UiUtil.setVisibility(msgItemTimeSy, functionLis.isSupportTimeFormat());
        UiUtil.setVisibility(msgFindDevice, functionLis.isSupportFindBracelet());
        UiUtil.setVisibility(msgFactory, functionLis.isSupportFactory());
        // Power, vibrate and sound rows are hidden for every function list, whatever the device
        // reports.
        UiUtil.setVisibility(msgItemPower, false);
        UiUtil.setVisibility(msgItemVibrate, false);
        UiUtil.setVisibility(msgItemSound, false);
        // The check runs after visibility is applied, so the query follows the new list. For
        // example, a list without time-format support hides the row, and no query is sent.
        if (msgItemTimeSy.getVisibility() == View.VISIBLE) {
            HBManager.sendCmd(DeviceSetCmdWrapper.getTimeSy());
        }
    }

    /**
     * Applies a ParserUtil function list with the same row mapping as the other overload, checking
     * each row against a ParserUtil.Function value instead of a dedicated getter.
     */
    public void updateFunction(ParserUtil.FunctionList functionList) {
        boolean visibility = functionList.getMessageEnums().isEmpty() == false;
        UiUtil.setVisibility(msgItemCall, visibility);
        UiUtil.setVisibility(msgItemSms, visibility);
        UiUtil.setVisibility(msgItemAppNotification, visibility);
        UiUtil.setVisibility(msgItemClock, functionList.isSupport(ParserUtil.Function.SMART_CLOCK));
        UiUtil.setVisibility(msgItemMusic, functionList.isSupport(ParserUtil.Function.LOCAL_MUSIC));
        UiUtil.setVisibility(msgItemLanguage, functionList.isSupport(ParserUtil.Function.LANGUAGE));
        UiUtil.setVisibility(msgItemContact, functionList.isSupport(ParserUtil.Function.ADDRESS_BOOK));
        UiUtil.setVisibility(msgItemSos, functionList.isSupport(ParserUtil.Function.SOS_CONTACT));
        UiUtil.setVisibility(msgCameraControl, functionList.isSupport(ParserUtil.Function.CAMERA));
        UiUtil.setVisibility(msgItemDrinkWater, functionList.isSupport(ParserUtil.Function.DRINK_WATER));
        UiUtil.setVisibility(msgItemTimeSy, functionList.isSupport(ParserUtil.Function.TIME_SY));
        UiUtil.setVisibility(msgFindDevice, functionList.isSupport(ParserUtil.Function.FIND_DEVICE));
        UiUtil.setVisibility(msgFactory, functionList.isSupport(ParserUtil.Function.FACTORY));

        UiUtil.setVisibility(msgItemPower, false);
        UiUtil.setVisibility(msgItemVibrate, false);
        UiUtil.setVisibility(msgItemSound, false);
        // This overload queries the time format through G9CmdWrapper.queryParam, while the other
        // overload and handleMessageEvent use DeviceSetCmdWrapper.getTimeSy.
        if (msgItemTimeSy.getVisibility() == View.VISIBLE) {
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.TIME_SY));
        }
    }
}
