/*
 * Shows three sign-mode buttons and a hint text, marks the active mode, and passes user choices to
 * a ZycxSignModeDelegate created in initDelegate. A click while connected shows that mode's gif
 * dialog, restyles the buttons through toggleView and asks the delegate to apply the mode; if it
 * accepts, the other buttons are greyed and disabled, and one shared runnable re-enables them
 * three seconds later. Device reports come back through the delegate as onSignModeChanged with
 * notify false, plus showGifView and disableOthersButton for uploads. Connection changes restyle
 * everything through resetOtherStatus.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sign;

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
import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class HsSignModeView extends BaseActionView<BaseSignModeDelegate> {

    @BindView(R.id.btn_compatible_mode)
    protected MaterialButton btnCompatibleMode;
    @BindView(R.id.btn_through_wall_mode)
    protected MaterialButton btnThroughWallMode;
    @BindView(R.id.btn_overdrive_bass)
    protected MaterialButton btnOverdriveBass;
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;

    /**
     * Index i must match SignMode.values()[i], because disableOthersButton, resetOtherStatus and
     * the reset runnable pick buttons by index.
     */
    private MaterialButton[] buttons;

    public HsSignModeView(Context context) {
        super(context);
    }

    public HsSignModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsSignModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseSignModeDelegate initDelegate() {
        // The delegate handles device reports and sends the mode command for this view.
        return new ZycxSignModeDelegate(this);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Built after super.initView returns; this order is the one every index-based loop relies
        // on.
        buttons = new MaterialButton[]{btnCompatibleMode, btnThroughWallMode, btnOverdriveBass};
    }

    @OnClick({R.id.tv_player_control_hint, R.id.btn_compatible_mode, R.id.btn_through_wall_mode, R.id.btn_overdrive_bass})
    public void onBindClick(View view) {
        // When not connected the click only shows a toast: no dialog, restyle or command.
        if (!isConnected()) {
            ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_compatible_mode:
                // The gif shows even when the delegate later refuses the click because this mode
                // is already active.
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_junheng, null);
                onSignModeChanged(SignMode.COMPATIBLE_MODE);
                break;
            case R.id.btn_overdrive_bass:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_chaosu, null);
                onSignModeChanged(SignMode.OVERDRIVE_BASS);
                break;
            case R.id.btn_through_wall_mode:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_chuanqiang, null);
                onSignModeChanged(SignMode.THROUGH_WALL_MODE);
                break;
            case R.id.tv_player_control_hint:
                // The hint text opens an explanation dialog and leaves the mode unchanged.
                DialogUtil.hint().ShowSignMode(getContext());
                break;
        }

    }

    /**
     * User path: notify is true, so the delegate decides whether a command is sent.
     */
    protected void onSignModeChanged(SignMode mode) {
        onSignModeChanged(mode, true);
    }

    /**
     * Restyles first; only when notify is true and the delegate returns true are the other buttons
     * locked. Device reports pass notify false, so the view follows the headset without sending
     * the mode back.
     */
    protected void onSignModeChanged(SignMode mode, boolean notify) {
        switch (mode) {
            case COMPATIBLE_MODE:
                toggleView(btnCompatibleMode, buttons);
                break;
            case THROUGH_WALL_MODE:
                toggleView(btnThroughWallMode, buttons);
                break;
            case OVERDRIVE_BASS:
                toggleView(btnOverdriveBass, buttons);
                break;
            // Any other SignMode leaves the button styling as it was.
            default:
                break;
        }
        if (notify) {
            if (mDelegate.onSignModeChanged(mode)) {
                disableOthersButton(mode);
            }
        }
    }

    /**
     * 统一展示gif
     */
    public void showGifView(SignMode signMode) {
        //audio player在后台，不显示gif
        if (BackgroundManager.isBackground()) {
            return;
        }
        // Same mode-to-gif pairing as onBindClick, used for modes reported by the device.
        switch (signMode) {
            case COMPATIBLE_MODE:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_junheng, null);
                break;
            case THROUGH_WALL_MODE:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_chuanqiang, null);
                break;
            case OVERDRIVE_BASS:
                DialogUtil.gif().showGifDialog(getContext(), R.drawable.sign_chaosu, null);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes a lock from disableOthersButton by tinting and enabling every button except the one
     * for signMode, which is left as toggleView styled it.
     */
    final class MyResetRunnable implements Runnable {
        public SignMode signMode;

        public SignMode getSignMode() {
            return signMode;
        }

        public void setSignMode(SignMode signMode) {
            this.signMode = signMode;
        }

        @Override
        public void run() {
            for (int i = 0; i < buttons.length; i++) {
                // Relies on buttons[i] matching SignMode.values()[i].
                if (SignMode.values()[i] != signMode) {
                    buttons[i].setBackgroundTintList(ColorStateList.valueOf(enableColor));
                    buttons[i].setEnabled(true);
                }
            }
        }
    }

    /**
     * A single instance lets removeRunnable cancel a pending reset before the next one is posted.
     */
    private final MyResetRunnable resetRunnable = new MyResetRunnable();

    /**
     * Example: selecting THROUGH_WALL_MODE disables the other two buttons for 3000 ms; another
     * lock inside that window cancels the pending reset, restarts the delay and updates the mode
     * to spare.
     */
    public void disableOthersButton(SignMode mode) {
        for (int i = 0; i < buttons.length; i++) {
            if (SignMode.values()[i] != mode) {
                buttons[i].setBackgroundTintList(ColorStateList.valueOf(disableColor));
                buttons[i].setEnabled(false);
            }
        }
        // Set before reposting so the reset that finally runs spares the newest selection.
        resetRunnable.setSignMode(mode);
        CommonUtil.removeRunnable(resetRunnable);
        CommonUtil.postDelayed(resetRunnable, 3000L);
    }

    /**
     * Restyles all buttons after a connection change: the selected mode gets weight 1.5 and the
     * green style, the others take a tint that depends on the connection, and each button is
     * enabled only while connected. A null signMode matches no index, so every button gets the
     * unselected style.
     */
    public void resetOtherStatus(SignMode signMode) {
        for (int i = 0; i < buttons.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            int textColor;
            int backgroundTint;
            int textSize;
            if (SignMode.values()[i] == signMode) {
                params.weight = 1.5f;
                textColor = getResources().getColor(R.color.color_white, getContext().getTheme());
                backgroundTint = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 16;
            } else {
                params.weight = 1.0f;
                textColor = getResources().getColor(R.color.color_666666, getContext().getTheme());
                backgroundTint = mDelegate.isBtConnected() ? getResources().getColor(R.color.color_f8f8f8, getContext().getTheme()) : disableColor;
                textSize = 12;
            }
            buttons[i].setTextColor(textColor);
            buttons[i].setTextSize(textSize);
            buttons[i].setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
            buttons[i].setLayoutParams(params);
            buttons[i].setEnabled(mDelegate.isBtConnected());
        }
    }

    @Override
    protected void toggleView(View v, MaterialButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            int textColor;
            int backgroundTint;
            int textSize;
            if (v == buttons[i]) {
                params.weight = 1.5f;
                textColor = getResources().getColor(R.color.color_white, getContext().getTheme());
                backgroundTint = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 16;
            } else {
                params.weight = 1.0f;
                textColor = getResources().getColor(R.color.color_666666, getContext().getTheme());
                backgroundTint = getResources().getColor(R.color.color_f8f8f8, getContext().getTheme());
                textSize = 12;
            }
            buttons[i].setTextColor(textColor);
            buttons[i].setTextSize(textSize);
            buttons[i].setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
            // Setting the params again makes the changed weight take effect in the layout.
            buttons[i].setLayoutParams(params);
        }
    }

    /**
     * Tint for locked buttons and, in resetOtherStatus, for unselected buttons while disconnected.
     */
    private int disableColor = Color.parseColor("#d0d0d0");
    /**
     * Only the reset runnable uses this tint.
     */
    private int enableColor = Color.parseColor("#f8f8f8");

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_sign;
    }
}
