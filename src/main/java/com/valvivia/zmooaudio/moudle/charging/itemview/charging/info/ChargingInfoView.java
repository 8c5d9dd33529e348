/*
 * Shows the connected device's case or box: preview image, address, battery, firmware version and
 * a status icon marking whether a firmware update exists. On resume and on connection,
 * device-change or refresh events, updateView fills the static fields from the current Device.
 * When connected and the TimeDiffTask allows, it sends battery and firmware queries for the device
 * family, then after a delay calls updateFirmwareInfo. That method reads the device info cached by
 * the family's data handler and asks OtaModel for updates. Query replies arrive as events in
 * handleMessageEvent, which fills the battery and firmware text. A tap on the enabled status icon
 * opens FirmwareUpdateActivity.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.activity.FirmwareUpdateActivity;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.moudle.headset.itemview.compent.BatteryInfoItem;
import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.OtaModel;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.k1c.K1cCmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.StringUtil;
import com.valvivia.zmooaudio.util.common.TimeDiffTask;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

public class ChargingInfoView extends BaseActionView {

    @BindView(R.id.img_headset_status)
    protected ImageView imgHeadsetStatus;
    @BindView(R.id.img_preview)
    protected ImageView imgPreview;
    @BindView(R.id.lin_battery_info)
    protected LinearLayout linBatteryInfo;
    @BindView(R.id.tv_firmware_cang_l)
    protected TextView tvFirmwareCangL;
    @BindView(R.id.tv_firmware_l)
    protected TextView tvFirmwareL;
    @BindView(R.id.tv_firmware_r)
    protected TextView tvFirmwareR;
    @BindView(R.id.lin_firmware)
    protected LinearLayout linFirmware;
    @BindView(R.id.battery_left)
    protected BatteryInfoItem batteryLeft;
    @BindView(R.id.battery_right)
    protected BatteryInfoItem batteryRight;
    @BindView(R.id.tv_mac_address)
    protected TextView tvMacAddress;
    @BindView(R.id.lin_preview)
    protected LinearLayout linPreview;

    /**
     * Throttles the device queries in updateView: commands go out only while isTaskTime() holds,
     * update() is called after sending, and reset() is called on connection and refresh events
     * before updateView runs again.
     */
    private TimeDiffTask task;

    public ChargingInfoView(Context context) {
        super(context);
    }

    public ChargingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(final Context context) {
        super.initView(context);
        task = new TimeDiffTask();
        // Starts disabled with the disconnected image, so the icon takes no taps until an update
        // lookup returns a non-empty list.
        imgHeadsetStatus.setEnabled(false);
        imgHeadsetStatus.setImageResource(ConnectDeviceInfoUtils.isVoiceBox() ?
                R.mipmap.icon_voice_box_status_disconnected :
                R.mipmap.icon_cang_status_disconnected);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_charging_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden views skip the refresh; handleMessageEvent makes the same visibility check.
        if (!isVisible()) {
            return;
        }
        updateView();
    }

    /**
     * Fills the preview, address and battery icon whenever a current device exists, even when
     * disconnected; the queries and the update lookup need a live connection and a passing
     * throttle.
     */
    private void updateView() {
        Device device = App.getInstance().getCurrentDevice();
        if (device != null) {
            int defResId = ConnectDeviceInfoUtils.isVoiceBox() ?
                    R.mipmap.item_device_type_load_default_voice_box :
                    R.mipmap.item_device_type_load_default;
            // Glide loads the large preview at 200dp square and shows the family's default image
            // until the load finishes.
            Glide.with(getContext())
                    .load(device.getPreviewUrlLarge())
                    .placeholder(defResId)
                    .override(ScreenUtil.dp2px(200), ScreenUtil.dp2px(200))
                    .into(imgPreview);
            tvMacAddress.setText(device.getAddress());
            int defRes = ConnectDeviceInfoUtils.isVoiceBox() ?
                    R.mipmap.icon_main_bottom_voice_box : R.mipmap.icon_battery_cang;
            Drawable drawable = getResources().getDrawable(defRes);
            UiUtil.setLeftCompoundDrawables(tvFirmwareCangL, drawable);
            batteryLeft.setImageTypeResource(defRes);
        }
        if (!HBManager.getInstance().isConnected()) {
            return;
        }
        if (task.isTaskTime()) {
            // ZYWL devices get separate battery and firmware-version commands, while ZYCX gets one
            // battery status query; for any other company nothing is sent, but update() and the
            // delayed lookup still run.
            if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                HBManager.sendCmd(K1cCmdWrapper.getBattery());
                HBManager.sendCmd(DeviceInfoCmdWrapper.getFirmwareVersion());
            } else if (isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                HBManager.sendCmd(G9CmdWrapper.queryStatus(G9CmdWrapper.QueryStatus.BATTERY));
            }
            task.update();
            // The lookup runs after a delay of 1500, so updateFirmwareInfo reads handler-cached
            // info only after the queries above have been sent.
            RxUtil.delayStart(1500, value -> updateFirmwareInfo(), () -> {
                logger.d("complete...");
            });
        }
    }

    /**
     * Builds the OTA request from the cached device info of the matching family and returns with
     * no request if that info is null; for any other company it sends ids of 0 and empty strings.
     */
    private void updateFirmwareInfo() {
        // Needs a live connection, because the address is read through currentConnection() with no
        // null check.
        String address = HBManager.getInstance().currentConnection().connection().getAddress();
        Integer productId = 0;
        Integer projectId = 0;
        String firmwareId = "";
        String imageId = "";
        String fontId = "";
        if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            com.veldetra.base.bean.DeviceInfo deviceInfo = K1cDataHandler.INSTANCE.deviceInfo;
            if (deviceInfo == null) {
                return;
            }
            productId = deviceInfo.getProductId();
            projectId = deviceInfo.getProjectId();
            firmwareId = deviceInfo.getFirmwareId();
            imageId = deviceInfo.getImageId();
            fontId = deviceInfo.getFontId();
        } else if (isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
            if (deviceInfo == null) {
                return;
            }
            productId = deviceInfo.productId;
            projectId = deviceInfo.projectId;
            // ZYCX version structures are turned into request strings with toFormatValue(); the
            // firmware text in handleMessageEvent uses the same formatting.
            firmwareId = deviceInfo.firmwareInfo.toFormatValue();
            imageId = deviceInfo.srcInfo.toFormatValue();
            fontId = deviceInfo.fontInfo.toFormatValue();
        }
        new OtaModel().getFirmwareUpdateInfo(productId, projectId, firmwareId, imageId,
                fontId, address, new SingleRespCallBack<List<FirmwareUpdateInfo>>() {
            @Override
            public void onSuccess(List<FirmwareUpdateInfo> result) {
                // A non-empty list counts as an available update: the icon is enabled and shows
                // the connected image. A null or empty list disables it again.
                if (result != null && result.size() > 0) {
                    imgHeadsetStatus.setEnabled(true);
                    imgHeadsetStatus.setImageResource(ConnectDeviceInfoUtils.isVoiceBox() ?
                            R.mipmap.icon_voice_box_status_connected :
                            R.mipmap.icon_cang_status_connected);
                } else {
                    imgHeadsetStatus.setEnabled(false);
                    imgHeadsetStatus.setImageResource(ConnectDeviceInfoUtils.isVoiceBox() ?
                            R.mipmap.icon_voice_box_status_disconnected :
                            R.mipmap.icon_cang_status_disconnected);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed lookup is shown the same way as no update.
                imgHeadsetStatus.setEnabled(false);
                imgHeadsetStatus.setImageResource(ConnectDeviceInfoUtils.isVoiceBox() ?
                        R.mipmap.icon_voice_box_status_disconnected :
                        R.mipmap.icon_cang_status_disconnected);
            }
        });
    }

    @Override
    protected void handleMessageEvent(BaseEventMessage msg) {
        super.handleMessageEvent(msg);
        if (!isVisible()) {
            return;
        }

        // Connection, device-change and refresh events reset the throttle before updateView, so
        // the next refresh sends its queries again only if the task then reports isTaskTime().
        if (msg.getRemark() == Type.Common.CONNECTION_STATE) {
            ConnectHandler.State value = (ConnectHandler.State) msg.getValue();
            if (value == ConnectHandler.State.Failed) {
                int defRes = ConnectDeviceInfoUtils.isVoiceBox() ?
                        R.mipmap.icon_main_bottom_voice_box : R.mipmap.icon_battery_cang;
                // A failed connection shows a battery of -1, which getFormatBattery turns into
                // "--", or empty text for a voice box.
                batteryLeft.update(defRes, -1,
                        getFormatBattery(-1));
                task.reset();
            } else if (value == ConnectHandler.State.Success) {
                task.reset();
                updateView();
            }
        } else if (msg.getRemark() == Type.Common.DEVICE_CONNECTED_CHANGED
                || msg.getRemark() == Type.Common.REFRESH_STATE) {
            task.reset();
            updateView();
        } else {
            // Battery and firmware events without a box are ignored.
            if (msg.getBox() == null) {
                return;
            }

            if (msg.getRemark() == Type.Common.BATTERY) {
                Integer value = (Integer) msg.getValue();
                int defRes = ConnectDeviceInfoUtils.isVoiceBox() ?
                        R.mipmap.icon_main_bottom_voice_box : R.mipmap.icon_battery_cang;
                batteryLeft.update(defRes, value, getFormatBattery(value));
            } else if (msg.getRemark() == Type.K1C.FIRM_WARE_VERSION) {
                // The ZYWL firmware reply carries the version text itself, while the ZYCX reply
                // carries a DeviceInfo whose firmwareInfo is formatted.
                tvFirmwareCangL.setText((CharSequence) msg.getValue());
            } else if (msg.getRemark() == Type.G9.GET_DEVICE_INFO) {
                ParserUtil.DeviceInfo value = (ParserUtil.DeviceInfo) msg.getValue();
                tvFirmwareCangL.setText(value.firmwareInfo.toFormatValue());
            }
        }
    }

    /**
     * Returns empty text for a voice box and "--" for a negative reading. Otherwise it divides the
     * battery by 20 and drops the fraction, then puts the result into public_charge_d_count; for
     * example, 85 gives 85/20f = 4.25, so 4.
     */
    private String getFormatBattery(int battery) {
        if (ConnectDeviceInfoUtils.isVoiceBox()) {
            return "";
        }

        return battery < 0 ? "--" :
                StringUtil.format(getContext().getString(R.string.public_charge_d_count),
                        (int) (battery / 20f));
    }

    @OnClick({R.id.img_headset_status})
    public void onBindClick(View view) {
        switch (view.getId()) {
            // Reachable only while the icon is enabled, which happens after a lookup found
            // updates.
            case R.id.img_headset_status:// 更新项
                toActivity(FirmwareUpdateActivity.class);
                break;
        }
    }
}
