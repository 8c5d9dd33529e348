/*
 * Lets the user change the connected device's screen brightness level and display time. initViews
 * reads both values from the launching intent through LightSettingInput and shows them as percent
 * and seconds. Tapping a row opens a wheel dialog seeded with the current value. On confirm the
 * value is stored in mInput, the row label is updated, and a set command is sent, through
 * DeviceSetCmdWrapper when isZywl() is true and as a G9 parameter set otherwise. Leaving with back
 * hands mInput's values to setResult.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.SettingItemLayout;
import com.valvivia.zmooaudio.component.dialog.WheelDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.intent.common.LightSettingInput;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.DisplayTimeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ScreenBrightParamSet;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class LightSettingActivity extends MvpActivity {


    @BindView(R.id.parent)
    protected LinearLayout parent;
    @BindView(R.id.sil_level)
    protected SettingItemLayout silLevel;
    @BindView(R.id.sil_time)
    protected SettingItemLayout silTime;
    /**
     * Holds the level and time edited here; both dialogs write to it and onBackPressed reports
     * from it.
     */
    private LightSettingInput mInput;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false)
                .contentViewId(R.layout.activity_light_setting);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_brightness_setting);
        mTitleLayout.enableSave(false);

        mInput = new LightSettingInput(this, true);
        mInput.parseIntent(getIntent());

        // The level is shown with a % suffix and the time with s, as in 80% and 15s; the confirm
        // handlers use the same format.
        silLevel.setDesc(mInput.getLevel() + "%");
        silTime.setDesc(mInput.getTime() + "s");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mInput.setResult();
        finish();
    }

    @OnClick({R.id.sil_level, R.id.sil_time})
    public void onBindClick(View view) {
        // The connection is checked before a dialog opens and again on confirm, since it can drop
        // while the dialog is shown.
        if (!isBleConnected()){
            showDeviceDisconnected();
            return;
        }
        switch (view.getId()) {
            case R.id.sil_level:
                DialogUtil.wheel().showLightLevel(this, mInput.getLevel(),new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer selected, Integer second, Dialog dialog) {
                        super.onConfirm(selected, second, dialog);
                        // The level is stored and shown before the second connection check, so a
                        // confirm while disconnected keeps the new value locally and sends
                        // nothing.
                        mInput.setLevel(selected);
                        silLevel.setDesc(mInput.getLevel() + "%");
                        if (!HBManager.getInstance().isConnected()){
                            ToastUtil.show(getApplicationContext(),R.string.public_tip_deviceDisconnect);
                            return;
                        }
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceSetCmdWrapper
                                    .setScreenBrightness(mInput.getLevel(), 0));

                        } else {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new ScreenBrightParamSet(mInput.getLevel())));
                        }

                    }
                });
                break;
            case R.id.sil_time:
                DialogUtil.wheel().showDisplayTime(this, mInput.getTime(), new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer selected, Integer second, Dialog dialog) {
                        super.onConfirm(selected, second, dialog);
                        // This follows the same order as for the level: store, relabel, then check
                        // the connection before sending the time.
                        mInput.setTime(selected);
                        silTime.setDesc(mInput.getTime() + "s");
                        if (!HBManager.getInstance().isConnected()){
                            ToastUtil.show(getApplicationContext(),R.string.public_tip_deviceDisconnect);
                            return;
                        }
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceSetCmdWrapper
                                    .setScreenTime(mInput.getTime()));

                        } else {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new DisplayTimeParamSet(mInput.getTime())));
                        }
                    }
                });
                break;
        }
    }
}
