/*
 * Shows three mode buttons for the headset's spatial sound setting and routes clicks to its
 * delegate. When the device is connected, a click shows a GIF dialog, restyles the buttons through
 * toggleView and asks the delegate to change mode. If the delegate accepts, the other buttons are
 * greyed out and disabled, and MyResetRunnable restores them after 3000 ms according to the
 * delegate's Bluetooth flag. Device reports arrive through onSpatialSoundModeChanged(mode, false),
 * showGifView and resetOtherStatus.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.spatialsound;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.keeplive.BackgroundManager;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class HsSpatialSoundModeView extends BaseActionView<BaseSpatialSoundModeDelegate> {

    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;
    @BindView(R.id.btn_sound_mode)
    protected MaterialButton btnSoundMode;
    @BindView(R.id.btn_private_mode)
    protected MaterialButton btnPrivateMode;
    @BindView(R.id.btn_spatial_bass)
    protected MaterialButton btnSpatialBass;

    /**
     * Holds the sound, private and spatial bass buttons in that order. Index i stands for
     * SpatialSoundMode.values()[i] in disableOthersButton, resetOtherStatus and the reset
     * runnable, so this order must follow the enum's declaration order.
     */
    private MaterialButton[] buttons;

    /**
     * A single instance is reused for every post, so the removeRunnable call in
     * disableOthersButton can find and drop a queued reset.
     */
    private final MyResetRunnable resetRunnable = new MyResetRunnable();
    private int disableColor = Color.parseColor("#d0d0d0");
    private int enableColor = Color.parseColor("#f8f8f8");

    public HsSpatialSoundModeView(Context context) {
        super(context);
    }

    public HsSpatialSoundModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsSpatialSoundModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseSpatialSoundModeDelegate initDelegate() {
        return new ZycxSpatialSoundModeDelegate(this);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        buttons = new MaterialButton[]{btnSoundMode, btnPrivateMode, btnSpatialBass};
    }

    @OnClick({R.id.tv_player_control_hint, R.id.btn_sound_mode, R.id.btn_private_mode, R.id.btn_spatial_bass})
    public void onBindClick(View view) {
        // With no device connection only a toast appears; no dialog, restyle or command follows.
        if (!isConnected()) {
            ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_player_control_hint:
                DialogUtil.hint().showSpatialSoundModeDialog(getContext());
                break;
            case R.id.btn_sound_mode:
                // The GIF dialog appears even when this mode is already selected; the delegate
                // then declines the change and the other buttons stay enabled.
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.gif_sound_mode, null);
                onSpatialSoundModeChanged(SpatialSoundMode.SOUND_MODE);
                break;
            case R.id.btn_private_mode:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sound_simi, null);
                onSpatialSoundModeChanged(SpatialSoundMode.PRIVATE_MODE);
                break;
            case R.id.btn_spatial_bass:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.gif_low_bass, null);
                onSpatialSoundModeChanged(SpatialSoundMode.SPATIAL_BASS);
                break;
        }
    }

    /**
     * Entry point for user clicks: passes call=true so the delegate is consulted and may send a
     * command.
     */
    protected void onSpatialSoundModeChanged(SpatialSoundMode mode) {
        onSpatialSoundModeChanged(mode, true);
    }

    /**
     * call=false is used for device reports, which restyle the buttons without going back to the
     * delegate, so no command is sent back to the headset.
     */
    protected void onSpatialSoundModeChanged(SpatialSoundMode mode, boolean call) {
        switch (mode) {
            case SOUND_MODE:
                toggleView(btnSoundMode, buttons);
                break;
            case PRIVATE_MODE:
                toggleView(btnPrivateMode, buttons);
                break;
            case SPATIAL_BASS:
                toggleView(btnSpatialBass, buttons);
                break;
            default:
                break;
        }
        // The delegate's answer decides whether the lock-out runs. For example, clicking
        // PRIVATE_MODE while the delegate already holds PRIVATE_MODE returns false, and nothing is
        // disabled.
        if (call && mDelegate.onSpatialSoundModeChanged(mode)) {
            disableOthersButton(mode);
        }
    }

    /**
     * Greys out every button whose mode differs from mode, then schedules resetRunnable. For
     * SOUND_MODE, buttons 1 and 2 are disabled while button 0 keeps its selected style.
     */
    public void disableOthersButton(SpatialSoundMode mode) {
        // Disable the other mode buttons for a while; resetRunnable restores them
        for (int i = 0; i < buttons.length; i++) {
            if (SpatialSoundMode.values()[i] != mode) {
                buttons[i].setBackgroundTintList(ColorStateList.valueOf(disableColor));
                buttons[i].setEnabled(false);
            }
        }
        resetRunnable.setSpatialSoundMode(mode);
        // A queued reset is removed before posting again. With two presses 1000 ms apart, the
        // buttons come back 3000 ms after the second press, at 4000 ms.
        CommonUtil.removeRunnable(resetRunnable);
        CommonUtil.postDelayed(resetRunnable, 3000);
    }

    /**
     * Restyles all buttons from a mode and the delegate's Bluetooth flag when the connection state
     * changes. Unlike toggleView, unselected buttons get disableColor while disconnected, and
     * every button, the selected one too, is enabled or disabled by the flag. With mode null no
     * index matches, so all three take the unselected style.
     */
    public void resetOtherStatus(SpatialSoundMode mode) {
        LinearLayout.LayoutParams layoutParams;
        int textColor;
        int backgroundTintColor;
        int textSize;
        for (int i = 0; i < buttons.length; i++) {
            // The cast requires the buttons to sit in a LinearLayout; a weight of 1.5 against 1
            // widens the selected button.
            layoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            if (SpatialSoundMode.values()[i] == mode) {
                layoutParams.weight = 1.5f;
                textColor = getResources().getColor(R.color.color_white, getContext().getTheme());
                backgroundTintColor = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 16;
            } else {
                layoutParams.weight = 1f;
                textColor = getResources().getColor(R.color.color_666666, getContext().getTheme());
                backgroundTintColor = mDelegate.isBtConnected() ? getResources().getColor(R.color.color_f8f8f8, getContext().getTheme()) : disableColor;
                textSize = 12;
            }
            buttons[i].setTextColor(textColor);
            buttons[i].setTextSize(textSize);
            buttons[i].setBackgroundTintList(ColorStateList.valueOf(backgroundTintColor));
            buttons[i].setLayoutParams(layoutParams);
            buttons[i].setEnabled(mDelegate.isBtConnected());
        }
    }

    @Override
    protected void toggleView(View mView, MaterialButton[] views) {
        LinearLayout.LayoutParams layoutParams;
        int textColor;
        int backgroundTintColor;
        int textSize;
        for (int i = 0; i < views.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) views[i].getLayoutParams();
            if (mView == views[i]) {
                layoutParams.weight = 1.5f;
                textColor = getResources().getColor(R.color.color_white, getContext().getTheme());
                backgroundTintColor = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 16;
            } else {
                layoutParams.weight = 1f;
                textColor = getResources().getColor(R.color.color_666666, getContext().getTheme());
                backgroundTintColor = getResources().getColor(R.color.color_f8f8f8, getContext().getTheme());
                textSize = 12;
            }
            views[i].setTextColor(textColor);
            views[i].setTextSize(textSize);
            views[i].setBackgroundTintList(ColorStateList.valueOf(backgroundTintColor));
            views[i].setLayoutParams(layoutParams);
        }
    }

    public void showGifView(SpatialSoundMode mode) {
        // Skips the dialog while BackgroundManager reports the app in the background, so
        // device-driven mode reports do not open a dialog then.
        if (BackgroundManager.isBackground()) {
            return;
        }
        switch (mode) {
            case SOUND_MODE:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.gif_sound_mode, null);
                break;
            case PRIVATE_MODE:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sound_simi, null);
                break;
            case SPATIAL_BASS:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.gif_low_bass, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_spatial_sound;
    }

    /**
     * Restores the buttons disabled by disableOthersButton. It keeps the mode from the most recent
     * call, so a newer press replaces which button it skips.
     */
    final class MyResetRunnable implements Runnable {

        private SpatialSoundMode spatialSoundMode;

        public SpatialSoundMode getSpatialSoundMode() {
            return spatialSoundMode;
        }

        public void setSpatialSoundMode(SpatialSoundMode spatialSoundMode) {
            this.spatialSoundMode = spatialSoundMode;
        }

        @Override
        public void run() {
            // Restore the other mode buttons according to the Bluetooth connection state
            for (int i = 0; i < buttons.length; i++) {
                if (SpatialSoundMode.values()[i] != spatialSoundMode) {
                    // The Bluetooth flag is read at run time, not when the reset is posted, so a
                    // disconnect during the 3000 ms leaves the buttons grey and disabled.
                    buttons[i].setBackgroundTintList(ColorStateList.valueOf(mDelegate.isBtConnected() ? enableColor : disableColor));
                    buttons[i].setEnabled(mDelegate.isBtConnected());
                }
            }

        }
    }
}
