/*
 * Headset-finding panel: a switch arms the feature, and taps on the left or right earbud image
 * toggle ringing for that side. A tap flips LRing or RRing and calls sendCmd, which forwards to
 * the delegate chosen by device type. That delegate sends the device command and calls
 * startAnimation back, which sets the flags to that state and runs or stops the spread animations.
 * ZycxFindDelegate also calls showDisconnectState and resumeFindState when the connection changes.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.FindLeftSpreadView;
import com.valvivia.zmooaudio.component.FindRightSpreadView;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class HSFindHsView extends BaseActionView<BaseFindDelegate> {

    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;
    @BindView(R.id.img_headset_left)
    protected FindLeftSpreadView imgHeadsetLeft;
    @BindView(R.id.img_headset_right)
    protected FindRightSpreadView imgHeadsetRight;

    /**
     * Whether each side is taken to be ringing; taps toggle these, and startAnimation overwrites
     * them.
     */
    private boolean LRing = false;
    private boolean RRing = false;

    public HSFindHsView(Context context) {
        super(context);
    }

    public HSFindHsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSFindHsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Turning the switch off clears both flags and stops both sides; turning it on only shows
        // the hint dialog and rings nothing until an earbud is tapped.
        UiUtil.setOnCheckedChangeListener(swSelector, (buttonView, isChecked) -> {
            if (!isChecked) {
                RRing = false;
                LRing = false;
                sendCmd(FindMode.BOTH, false);
            } else {
                DialogUtil.hint().showFindDeviceDialog(getContext(), null);
            }
        });
    }

    @Override
    protected BaseFindDelegate initDelegate() {
        // Picks the delegate by device type; returns null when none of the three checks match.
        if (isBeisi()) {
            return new BeisiFindDelegate(this);
        } else if (isZlsy()) {
            return new ZlsyFindDelegate(this);
        } else if (isZycx()) {
            return new ZycxFindDelegate(this);
        }
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_find_headset;
    }

    public void sendCmd(FindMode findMode, boolean isStart) {
        if (isStart) {
            mDelegate.find(findMode);
        } else {
            mDelegate.stopFind(findMode);
        }
    }

    @OnClick({R.id.tv_player_control_hint, R.id.img_headset_left, R.id.img_headset_right})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_player_control_hint:
                DialogUtil.hint().showFindDeviceDialog(getContext(), null);
                break;
            case R.id.img_headset_left:
                // Taps are ignored while the switch is off. Example: with LRing false, a tap on
                // the left image sets LRing true and calls find(LEFT); a second tap calls
                // stopFind(LEFT).
                if (!swSelector.isChecked()) {
                    return;
                }
                LRing = !LRing;

                sendCmd(FindMode.LEFT, LRing);
                break;
            case R.id.img_headset_right:
                if (!swSelector.isChecked()) {
                    return;
                }
                RRing = !RRing;
                sendCmd(FindMode.RIGHT, RRing);
                break;
            default:
        }
    }

    /**
     * Despite the name, start false stops the animation; each branch also writes the flags so they
     * follow what the delegate or device reports. Any other mode does nothing.
     */
    protected void startAnimation(FindMode findMode, boolean start) {
        logger.d("findMode", findMode, " start:", start);
        if (findMode == FindMode.LEFT) {
            LRing = start;
            if (start) {
                imgHeadsetLeft.startShadowSpreadAnimation();
            } else {
                imgHeadsetLeft.stopShadowSpreadAnimation();
            }
        } else if (findMode == FindMode.RIGHT) {
            RRing = start;
            if (start) {
                imgHeadsetRight.startShadowSpreadAnimation();
            } else {
                imgHeadsetRight.stopShadowSpreadAnimation();
            }
        } else if (findMode == FindMode.BOTH) {
            LRing = start;
            RRing = start;
            if (start) {
                imgHeadsetLeft.startShadowSpreadAnimation();
                imgHeadsetRight.startShadowSpreadAnimation();
            } else {
                imgHeadsetLeft.stopShadowSpreadAnimation();
                imgHeadsetRight.stopShadowSpreadAnimation();
            }
        }
    }

    /**
     * Unchecks the switch and resets both sides' flags and animations through startAnimation.
     */
    public void showDisconnectState() {
        swSelector.setChecked(false);
        startAnimation(FindMode.LEFT, false);
        startAnimation(FindMode.RIGHT, false);
    }

    /**
     * While the switch is off, sends stop for each side separately so neither is left ringing;
     * with the switch on nothing is sent.
     */
    public void resumeFindState() {
        if (!swSelector.isChecked()) {
            sendCmd(FindMode.LEFT, false);
            sendCmd(FindMode.RIGHT, false);
        }
    }
}
