/*
 * A view with a switch and three effect buttons (music, cinema, game) that shows and changes the
 * panoramic sound effect. initDelegate picks a delegate from the device checks. User actions go
 * through onSoundTypeChanged with isFocusSend true, which redraws the controls and then passes the
 * effect to the delegate. Delegate callbacks pass false, so only the display changes. Each effect
 * is first checked against the list from ZycxHeadSetDataHandler, which isTp100Special() replaces
 * with all four effects.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class HSSoundEffectView extends BaseActionView<BaseSoundEffectDelegate> {

    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.btn_effect_music)
    protected MaterialButton btnEffectMusic;
    @BindView(R.id.btn_effect_cinema)
    protected MaterialButton btnEffectCinema;
    @BindView(R.id.btn_effect_game)
    protected MaterialButton btnEffectGame;

    /**
     * 关闭还是打开音效
     */
    @BindView(R.id.sw_selector)
    protected Switch swSelector;
    /**
     * 音效开关控制的显示
     */
    private MaterialButton btnSoundSelected[];

    public HSSoundEffectView(Context context) {
        super(context);
    }

    public HSSoundEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSSoundEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Checks isBeisi, isZlsy and isZycx in that order and returns the first match's delegate;
     * isZycx yields ZlcxSoundEffectDelegate, and when none match the result is null.
     */
    @Override
    protected BaseSoundEffectDelegate initDelegate() {
        if (isBeisi()) {
            return new BeisiSoundEffectDelegate(this);
        }
        if (isZlsy()) {
            return new ZlsySoundEffectDelegate(this);
        }
        if (isZycx()) {
            return new ZlcxSoundEffectDelegate(this);
        }
        return null;
    }

    @Override
    public void reInit() {
        super.reInit();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Holds the buttons in music, cinema, game order; the switch listener, onSoundTypeChanged
        // and toggleView loop over it, so it must be built after the button fields are set.
        btnSoundSelected = new MaterialButton[]{btnEffectMusic, btnEffectCinema, btnEffectGame};

        /* 用来控制音效开关-显示音效的情况，如果开关关闭-音效切换的按钮全部不可点击 */
        UiUtil.setOnCheckedChangeListener(swSelector, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A switch that is not pressed means a setChecked from code, such as the one in
                // onSoundTypeChanged; that case only updates clickability and sends nothing, which
                // keeps onSoundTypeChanged from calling itself again.
                if (!buttonView.isPressed()) {
                    for (MaterialButton materialButton : btnSoundSelected) {
                        materialButton.setClickable(isChecked);
                    }
                    return;
                }
                // Turning the switch on selects MUSIC and turning it off selects NORMAL, both with
                // isFocusSend true so the choice is sent.
                if (isChecked) {
                    onSoundTypeChanged(PanoramicSound.MUSIC);
                } else {
                    onSoundTypeChanged(PanoramicSound.NORMAL);
                }
            }
        });
    }

    /**
     * Called through the debouncing listeners in HSSoundEffectView_ViewBinding; each effect button
     * selects its effect, and the hint text opens a dialog instead.
     */
    @OnClick({R.id.tv_player_control_hint, R.id.btn_effect_music, R.id.btn_effect_cinema, R.id.btn_effect_game})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.btn_effect_cinema:
                onSoundTypeChanged(PanoramicSound.CINEMA);
                return;
            case R.id.btn_effect_music:
                onSoundTypeChanged(PanoramicSound.MUSIC);
                return;
            case R.id.btn_effect_game:
                onSoundTypeChanged(PanoramicSound.GAME);
                return;
            case R.id.tv_player_control_hint:
                DialogUtil.hint().showSoundEffectDialog(getContext());
                return;
            default:
                return;
        }
    }

    /**
     * Form used for user actions; passes isFocusSend true so the delegate receives the effect.
     */
    protected void onSoundTypeChanged(PanoramicSound panoramicSound) {
        onSoundTypeChanged(panoramicSound, true);
    }

    /**
     * Example: NORMAL with isFocusSend true and an empty list gives checked false, so every effect
     * button becomes unclickable, the switch turns off, toggleView(null) resets all three buttons,
     * and the delegate then sends NORMAL.
     */
    protected void onSoundTypeChanged(PanoramicSound panoramicSound, boolean isFocusSend) {
        // The supported list always comes from the shared ZycxHeadSetDataHandler instance,
        // whichever delegate is active.
        List<PanoramicSound> panoramicSoundList = ZycxHeadSetDataHandler.INSTANCE.functionList.getPanoramicSounds();

        // A new list is built here, so the handler's own list is left unchanged.
        if (ConnectDeviceInfoUtils.isTp100Special()) {
            panoramicSoundList = new ArrayList<>();
            panoramicSoundList.add(PanoramicSound.NORMAL);
            panoramicSoundList.add(PanoramicSound.MUSIC);
            panoramicSoundList.add(PanoramicSound.CINEMA);
            panoramicSoundList.add(PanoramicSound.GAME);
        }

        // True for every effect except NORMAL; it drives the switch and whether the effect buttons
        // can be clicked.
        boolean checked = panoramicSound != PanoramicSound.NORMAL;
        // 判断当前不支持的音效
        if (!panoramicSoundList.isEmpty()) {
            // An empty list filters nothing. An unsupported effect is replaced by MUSIC with the
            // same isFocusSend, so a device reply does not send MUSIC; an unsupported MUSIC is ignored.
            if (!panoramicSoundList.contains(panoramicSound)) {
                if (panoramicSound != PanoramicSound.MUSIC) {
                    onSoundTypeChanged(PanoramicSound.MUSIC, isFocusSend);
                }
                return;
            }

            checked = panoramicSound != PanoramicSound.NORMAL;
        }

        /* 关闭音效-所有的音效切换不可点击 */
        for (MaterialButton materialButton : btnSoundSelected) {
            materialButton.setClickable(checked);
        }

        // CompoundButton calls the listener only when the state changes; when it does, the switch
        // is not pressed here, so the listener just sets the same clickability and sends nothing.
        swSelector.setChecked(checked);
        // NORMAL passes null, which matches no button, so all three get the unselected style.
        switch (panoramicSound) {
            case MUSIC:
                toggleView(btnEffectMusic, btnSoundSelected);
                break;
            case GAME:
                toggleView(btnEffectGame, btnSoundSelected);
                break;
            case CINEMA:
                toggleView(btnEffectCinema, btnSoundSelected);
                break;
            case NORMAL:
                toggleView(null, btnSoundSelected);
                break;
            default:
                break;
        }

        // The delegate is reached only from here, so a reported state is not echoed back to the
        // device.
        if (isFocusSend) {
            mDelegate.onSoundEffectChanged(panoramicSound);
        }
    }

    /**
     * 根据点击切换显示
     */
    @Override
    protected void toggleView(View selected, MaterialButton[] effectViews) {
        // The selected button gets weight 2, white text at size 20 and the color_app_green tint;
        // every other button gets weight 1, color_666666 text at size 16 and a color_f8f8f8 tint.
        // Example: with all three visible and cinema selected, the weights are 1, 2, 1, so cinema
        // takes half of the row's weighted space and the others take a quarter each.
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < effectViews.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) effectViews[i].getLayoutParams();
            int color = 0, strokeColor = 0, textSize = 0;
            if (selected == effectViews[i]) {
                layoutParams.weight = 2;
                color = getResources().getColor(R.color.color_white, getContext().getTheme());
                strokeColor = getResources().getColor(R.color.color_app_green, getContext().getTheme());
                textSize = 20;
            } else {
                layoutParams.weight = 1;
                color = getResources().getColor(R.color.color_666666, getContext().getTheme());
                strokeColor = getResources().getColor(R.color.color_f8f8f8, getContext().getTheme());
                textSize = 16;
            }
            effectViews[i].setTextColor(color);
            // setTextSize(float) reads the value as sp.
            effectViews[i].setTextSize(textSize);
            // The value named strokeColor is applied as the background tint.
            effectViews[i].setBackgroundTintList(ColorStateList.valueOf(strokeColor));
            // Setting the params back requests a layout, which is what applies the new weight.
            effectViews[i].setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_sound_effect;
    }
}
