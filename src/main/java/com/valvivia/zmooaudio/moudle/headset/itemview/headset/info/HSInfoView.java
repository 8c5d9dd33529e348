/*
 * Shows the connected headset's preview image, its per-earbud battery and its firmware versions.
 * initDelegate picks the delegate for the device family; the delegates write into the protected
 * views directly and pass the left and right readings to onBatteryInfoChanged. onCreated and
 * reInit load the current device's preview image. showDisconnectInfo resets both battery items to
 * level -1, and getFormatBattery turns a level into a play-time string.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.moudle.headset.itemview.compent.BatteryInfoItem;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.ConnectMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.StringUtil;
import com.valvivia.zmooaudio.util.common.TimeDiffTask;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class HSInfoView extends BaseActionView {
    @BindView(R.id.img_preview)
    protected ImageView imgPreview;
    @BindView(R.id.lin_preview)
    protected LinearLayout linPreview;
    @BindView(R.id.battery_left)
    protected BatteryInfoItem batteryLeft;
    @BindView(R.id.battery_right)
    protected BatteryInfoItem batteryRight;
    @BindView(R.id.tv_mac_address)
    protected TextView tvMacAddress;
    @BindView(R.id.lin_battery_info)
    protected LinearLayout linBatteryInfo;
    @BindView(R.id.tv_firmware_l)
    protected TextView tvFirmwareL;
    @BindView(R.id.tv_firmware_r)
    protected TextView tvFirmwareR;
    @BindView(R.id.lin_firmware)
    protected LinearLayout linFirmware;
    @BindView(R.id.img_headset_status)
    protected ImageView imgHeadsetStatus;
    private ConnectMode mode;
    private TimeDiffTask task;

    public HSInfoView(Context context) {
        super(context);
    }

    public HSInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseActionDelegate initDelegate() {
        if (isBeisi()) {
            return new BeisiInfoDelegate(this);
        }
        if (isZlsy()) {
            return new ZlsyInfoDelegate(this);
        }
        if (isZycx()) {
            return new ZycxInfoDelegate(this);
        }
        return null;
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // task is created only here, so showDisconnectInfo, which resets it, must not run before
        // onCreated.
        mode = ConnectMode.BOTH;
        task = new TimeDiffTask();
        Device currentDevice = App.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            // Loads the small preview URL, or the large one when the small one is empty, into a
            // 200 dp square with a placeholder while loading. With no current device, the image is
            // left unchanged.
            Glide.with(getContext()).load(TextUtils.isEmpty(currentDevice.getPreviewUrl()) ? currentDevice.getPreviewUrlLarge() : currentDevice.getPreviewUrl()).placeholder(R.mipmap.item_device_type_load_default).override(ScreenUtil.dp2px(200), ScreenUtil.dp2px(200)).into(imgPreview);
        }
    }

    @Override
    public void reInit() {
        super.reInit();
        // The card is forced visible again before the image reload, which undoes any earlier hide.
        setVisibility(View.VISIBLE);
        Device currentDevice = App.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(currentDevice.getPreviewUrl()) ? currentDevice.getPreviewUrlLarge() : currentDevice.getPreviewUrl())
                    .placeholder(R.mipmap.item_device_type_load_default)
                    .override(ScreenUtil.dp2px(200), ScreenUtil.dp2px(200))
                    .into(imgPreview);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showDisconnectInfo() {
        // Level -1 formats as -1/20 = -0.05 hours, which is not above 1, so the minute text gets
        // -3.
        batteryLeft.update(R.mipmap.icon_battery_cang, -1, getFormatBattery(-1));
        batteryRight.update(R.mipmap.icon_battery_cang, -1, getFormatBattery(-1));
        task.reset();
    }

    /**
     * Called by the Beisi info delegate after each battery reply; both readings must be non-null.
     */
    public void onBatteryInfoChanged(BeiSiDataHandler.BatteryInfo left, BeiSiDataHandler.BatteryInfo right) {


        // Both items are shown and updated first, and the last two statements then set each side's
        // final visibility.
        batteryRight.setVisibility(View.VISIBLE);
        batteryLeft.setVisibility(View.VISIBLE);

        batteryLeft.update(R.mipmap.icon_headset_l_connected, left.battery, getFormatBattery(left.battery));
        batteryRight.update(R.mipmap.icon_headset_r_connected, right.battery, getFormatBattery(right.battery));
        // A firmware re-request is sent only for Beisi devices, and only when a side's item is not
        // visible at that moment.
        if (left.battery != 0 || right.battery != 0) {
            if (left.battery == 0) {
                if (batteryRight.getVisibility() != View.VISIBLE) {
                    if (isBeisi()) {
                        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
                    }
                }
            } else if (right.battery == 0) {
                if (batteryLeft.getVisibility() != View.VISIBLE) {
                    if (isBeisi()) {
                        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
                    }
                }
            } else {
                if (batteryRight.getVisibility() != View.VISIBLE) {
                    if (isBeisi()) {
                        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
                    }
                }
                if (batteryLeft.getVisibility() != View.VISIBLE) {
                    if (isBeisi()) {
                        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
                    }
                }
            }
        }
        // A side stays shown only with a level above 0, so 0 and -1 both hide it.
        UiUtil.setVisibility(batteryLeft, left.battery > 0);
        UiUtil.setVisibility(batteryRight, right.battery > 0);

    }

    /**
     * 获取格式化的电池信息，分钟/小时
     *
     * @param left 电量
     */
    public String getFormatBattery(int left) {
        // Each level point counts as 3 minutes, and 20 points make an hour. A level of 60 gives
        // 3.0, shown as 3 hours, and 50 gives 2.5, truncated to 2. Exactly 20 gives 1.0, which is
        // not above 1, so it shows 60 minutes; 15 gives 45 minutes.
        int battery = left;
        float hour = battery / 20f;
        if (hour > 1) {
            return StringUtil.format(getContext().getString(R.string.public_about_music_hour), (int) hour);
        } else {
            return StringUtil.format(getContext().getString(R.string.public_about_music_minute), battery * 3);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_info;
    }
}
