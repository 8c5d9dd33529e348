/*
 * Headset action list view holding eleven bound rows (ten switches and one action row) that picks
 * a brand delegate and also handles BEI_SI replies itself. initDelegate tries Beisi, then Zlsy,
 * then Zycx, and each delegate's constructor or init shows only the rows it uses. reInit hides
 * every row first, so rows from an earlier delegate do not stay visible. initView attaches in-ear
 * and low-latency listeners that send Beisi set commands. onMessageEvent copies BEI_SI get replies
 * into the matching switches, so these two switches are updated both here and through
 * BeisiActionDelegate's actions.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.layout.ActionLayout;
import com.valvivia.zmooaudio.component.layout.SwitchLayout;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.Mode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class HsActionListView extends BaseActionView {

    /**
     * Filled by HsActionListView_ViewBinding. The fields are protected so the delegates in this
     * package can reach them through mView.
     */
    @BindView(R.id.msg_item_in_ear_touch)
    protected SwitchLayout msgItemInEarTouch;
    @BindView(R.id.msg_item_fast_mode)
    protected SwitchLayout msgItemFastMode;
    @BindView(R.id.msg_item_wind_noise)
    protected SwitchLayout msgItemWindNoise;
    @BindView(R.id.msg_item_bass_up)
    protected SwitchLayout msgItemBassUp;
    @BindView(R.id.msg_item_low_fq_up)
    protected SwitchLayout msgItemLowFqUp;
    @BindView(R.id.msg_item_couplet_mode)
    protected SwitchLayout msgItemCoupletMode;
    @BindView(R.id.msg_item_desktop_mode)
    protected SwitchLayout msgItemDesktopMode;
    @BindView(R.id.msg_item_low_latency)
    protected SwitchLayout msgItemLowLatency;
    @BindView(R.id.msg_item_game_mode)
    protected SwitchLayout msgItemGameMode;
    @BindView(R.id.msg_item_shake_switch_song)
    protected SwitchLayout msgItemShakeSwitchSong;
    @BindView(R.id.msg_factory)
    protected ActionLayout msgFactory;

    public HsActionListView(Context context) {
        super(context);
    }

    public HsActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsActionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseActionDelegate initDelegate() {
        // The first brand check that passes wins. When no brand matches, null is returned and no
        // delegate rows are shown.
        if (isBeisi()) {
            return new BeisiActionDelegate(this);
        }

        if (isZlsy()) {
            return new ZlsyActionDelegate(this);
        }

        if (isZycx()) {
            return new ZycxActionDelegate(this);
        }

        return null;
    }

    @Override
    public void reInit() {
        // This assumes child 0 is the ViewGroup holding all rows; any other child type throws
        // ClassCastException. Every row is set to GONE before the base re-init, so the next
        // delegate starts from an empty list.
        ViewGroup linearLayout = (ViewGroup) getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setVisibility(GONE);
        }

        super.reInit();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // These listeners are attached whatever the brand and have no isPressed check, unlike the
        // ZLSY ones. Any checked change that reaches this listener sends a Beisi command.
        msgItemInEarTouch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HBManager.sendCmd(BeisiCmdWrapper.setInEarEnable(isChecked));
            }
        });

        msgItemLowLatency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to LOW_LATENCY and unchecked maps to NORMAL, the inverse of the
                // GET_MODE mapping below.
                HBManager.sendCmd(BeisiCmdWrapper.setMode(isChecked ? Mode.LOW_LATENCY : Mode.NORMAL));
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_action_list;
    }

    @Override
    public void onMessageEvent(BaseEventMessage event) {
        super.onMessageEvent(event);

        // The remark is compared with ==, so it must be the same instance as the Type constant.
        // For the first seven types the value must be a Boolean, or the cast throws.
        Object remark = event.getRemark();
        if (remark == Type.BEI_SI.GET_IN_EAR_ENABLE) {
            msgItemInEarTouch.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_FAST_MODE) {
            msgItemFastMode.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_WIND_NOISE) {
            msgItemWindNoise.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_BASS_UP) {
            msgItemBassUp.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_LOW_FREQUENCY) {
            msgItemLowFqUp.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_COUPLET_MODE) {
            msgItemCoupletMode.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_DESKTOP_MODE) {
            msgItemDesktopMode.setSwSelector((Boolean) event.getValue());
        } else if (remark == Type.BEI_SI.GET_MODE) {
            // Any mode other than LOW_LATENCY, such as NORMAL, unchecks the low-latency switch.
            Mode mode = (Mode) event.getValue();
            msgItemLowLatency.setSwSelector(mode == Mode.LOW_LATENCY);
        }
    }
}
