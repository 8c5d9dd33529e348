/*
 * Shows the EXA mode card, which has a no-block button, a noise-down button, an on/off switch and
 * a hint link. The view picks a delegate by device family, and both user input and delegate
 * callbacks go through onExaModeChanged(mode, notify). That method checks the mode against the
 * supported list kept by the shared Zycx handler, syncs the switch and the clickability of the
 * buttons, highlights the chosen button through toggleView, and forwards the mode to the delegate
 * only when the change came from the user. The buttons array ties all three steps to the same two
 * buttons.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

public class HSEaxView extends BaseActionView<BaseExaDelegate> {

    @BindView(R.id.btn_no_block)
    protected MaterialButton btnNoBlock;
    @BindView(R.id.btn_noise_down)
    protected MaterialButton btnNoiseDown;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;
    @BindView(R.id.tv_control_hint)
    protected TextView tvControlHint;

    private MaterialButton[] buttons;

    public HSEaxView(Context context) {
        super(context);
    }

    public HSEaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSEaxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Exactly one branch matches, checked in the order Beisi, then Zlsy, then Zycx. Any other
     * device gets no delegate.
     */
    @Override
    protected BaseExaDelegate initDelegate() {
        if (isBeisi()) {
            return new BeisiEaxDelegate(this);
        } else if (isZlsy()) {
            return new ZlsyEaxDelegate(this);
        } else if (isZycx()) {
            return new ZycxEaxDelegate(this);
        } else {
            return null;
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Index 0 is no-block and index 1 is noise-down. The listener, onExaModeChanged and
        // toggleView all use this order.
        buttons = new MaterialButton[]{btnNoBlock, btnNoiseDown};
        UiUtil.setOnCheckedChangeListener(swSelector, (button, isChecked) -> {
            // A change that was not a press, such as setChecked from onExaModeChanged or from the
            // Zycx delegate, only sets whether the buttons are clickable and sends nothing. A user
            // toggle maps on to NO_BLOCK and off to NORMAL.
            if (!button.isPressed()) {
                for (MaterialButton item : buttons) {
                    item.setClickable(isChecked);
                }
                return;
            }
            if (isChecked) {
                onExaModeChanged(ExaMode.NO_BLOCK);
            } else {
                onExaModeChanged(ExaMode.NORMAL);
            }
        });
    }

    @OnClick({R.id.tv_control_hint, R.id.btn_noise_down, R.id.btn_no_block})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no_block:
                onExaModeChanged(ExaMode.NO_BLOCK);
                break;
            case R.id.btn_noise_down:
                onExaModeChanged(ExaMode.NOISE_DOWN);
                break;
            // After the dialog opens, the case runs on into default, which only breaks.
            case R.id.tv_control_hint:
                DialogUtil.hint().showExaDialog(getContext());
            default:
                break;
        }
    }

    /**
     * This is the entry point for user actions, so the result is always passed on to the delegate.
     */
    protected void onExaModeChanged(ExaMode mode) {
        onExaModeChanged(mode, true);
    }

    protected void onExaModeChanged(ExaMode mode, boolean isNotifyDelegate) {
        // When the headset has reported its supported modes, an unlisted mode is replaced by
        // NO_BLOCK if that is listed, else ignored. An empty list skips the check.
        List<ParserUtil.ExaMode> list = ZycxHeadSetDataHandler.INSTANCE.functionList.getExaModes();
        // Both active modes count as on. For example NOISE_DOWN gives true, which makes both
        // buttons clickable and checks the switch, while NORMAL gives false.
        boolean tempState = mode != ExaMode.NORMAL;
        if (!list.isEmpty()) {
            ParserUtil.ExaMode exaMode = ParserUtil.ExaMode.NORMAL;
            switch (mode) {
                case NORMAL:
                    break;
                case NO_BLOCK:
                    exaMode = ParserUtil.ExaMode.NO_BLOCK;
                    break;
                case NOISE_DOWN:
                    exaMode = ParserUtil.ExaMode.NOISE_DOWN;
                    break;
            }
            // For example, with a list of [NO_BLOCK, NOISE_DOWN] a request for NORMAL becomes
            // NO_BLOCK. With a list of [NORMAL, NOISE_DOWN] a request for NO_BLOCK returns here
            // and nothing changes.
            if (!list.contains(exaMode)) {
                // The redirect keeps isNotifyDelegate, so a device reply sends nothing.
                if (list.contains(ParserUtil.ExaMode.NO_BLOCK)) {
                    onExaModeChanged(ExaMode.NO_BLOCK, isNotifyDelegate);
                }
                return;
            }
            tempState = mode != ExaMode.NORMAL;
        }

        for (MaterialButton item : buttons) {
            item.setClickable(tempState);
        }
        // If the value is unchanged, the switch does not fire its listener. If it is changed, the
        // listener sees a change that was not pressed and only sets clickability.
        swSelector.setChecked(tempState);

        switch (mode) {
            case NORMAL:
                // A null selection leaves both buttons in the unselected style.
                this.toggleView(null, buttons);
                break;
            case NO_BLOCK:
                this.toggleView(btnNoBlock, buttons);
                break;
            case NOISE_DOWN:
                this.toggleView(btnNoiseDown, buttons);
                break;
        }

        // Callbacks from delegates pass false, so they update only the UI.
        if (!isNotifyDelegate) {
            return;
        }
        mDelegate.onExaModeChanged(mode);
    }

    /**
     * Each button's parent must use LinearLayout params, or the cast throws. The selected button
     * gets weight 1.3 against 1.0 for the others, white 20sp text on app green, and the rest get
     * 16sp text in #666666 on #f8f8f8. A view that is not in the array leaves every button
     * unselected.
     */
    @Override
    protected void toggleView(View view, MaterialButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) (buttons[i].getLayoutParams()));
            int textColor, bgColor, textSize;
            if (view == buttons[i]) {
                layoutParams.weight = 1.3f;
                textColor = getResources().getColor(R.color.color_white, getContext().getTheme());
                bgColor = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 20;
            } else {
                layoutParams.weight = 1.0f;
                textColor = getResources().getColor(R.color.color_666666, getContext().getTheme());
                bgColor = getResources().getColor(R.color.color_f8f8f8, getContext().getTheme());
                textSize = 16;
            }
            buttons[i].setTextColor(textColor);
            buttons[i].setTextSize(textSize);
            buttons[i].setBackgroundTintList(ColorStateList.valueOf(bgColor));
            // The params are set again so the changed weight is applied in a new layout pass.
            buttons[i].setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_eax_info;
    }
}
