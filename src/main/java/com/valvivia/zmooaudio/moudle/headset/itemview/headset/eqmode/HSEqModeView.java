/*
 * Shows the current EQ mode as a button label, with previous and next arrows and a list button.
 * initDelegate picks a brand-specific delegate, which works out the neighbouring type, its label
 * and the command. Each arrow tap updates eqType, relabels the button and sends the command.
 * Device replies and the result of the list screen come back through onEqTypeChanged, which keeps
 * eqType and the label in step.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.intent.common.EqTypeInput;
import com.valvivia.zmooaudio.moudle.headset.activity.eq.EqModeListNewActivity;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class HSEqModeView extends BaseActionView<BaseEQModeDelegate> {
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.img_previous)
    protected ImageView imgPrevious;
    @BindView(R.id.btn_effect_cinema)
    protected MaterialButton btnEffectCinema;
    @BindView(R.id.img_next)
    protected ImageView imgNext;
    @BindView(R.id.img_to_eqmode_list)
    protected ImageView imgToEqmodeList;

    private EQType eqType;
    private EqTypeInput mEqTypeInput;

    public HSEqModeView(Context context) {
        super(context);
    }

    public HSEqModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSEqModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseEQModeDelegate initDelegate() {
        if (isBeisi()) {
            return new BeisiEqModeDelegate(this);
        } else if (isZlsy()) {
            return new ZlsyEqModeDelegate(this);
        } else if (isZycx()) {
            return new ZycxEqModeDelegate(this);
        }
        return null;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        if (null == mDelegate) {
            return;
        }
        // Shows the delegate's default type until a device reply or a user action replaces it.
        onEqTypeChanged(mDelegate.getDefaultEqType());
        // This cast needs the context to be an AppCompatActivity. The callback applies the type
        // chosen on the list screen.
        mEqTypeInput = new EqTypeInput((AppCompatActivity) context);
        mEqTypeInput.setCallback(() -> onEqTypeChanged(mEqTypeInput.getEqType()));
    }

    protected void onEqTypeChanged(EQType eqType) {
        this.eqType = eqType;
        btnEffectCinema.setText(getId(eqType));
    }

    private String getId(EQType curr) {
        return mDelegate.getText(curr);
    }

    @OnClick({R.id.img_next, R.id.img_previous, R.id.img_to_eqmode_list})
    public void onBindClick(View view) {
        switch (view.getId()) {
            // The order matters: the new type is worked out from the current one, shown, and then
            // sent to the headset.
            case R.id.img_previous:
                eqType = mDelegate.switch2Last(eqType);
                logger.d("上一个", eqType);
                onEqTypeChanged(eqType);
                mDelegate.sendEqCommand(eqType);
                break;
            case R.id.img_next:
                eqType = mDelegate.switch2Next(eqType);
                onEqTypeChanged(eqType);
                logger.d("下一个", eqType);
                mDelegate.sendEqCommand(eqType);
                break;
            case R.id.img_to_eqmode_list:
                // Only the Zycx-family check opens the list screen, seeded with the current type.
                // Other brands only log.
                if (isZycx()) {
                    mEqTypeInput.setClazz(EqModeListNewActivity.class);
                    mEqTypeInput.setEqType(eqType);
                    mEqTypeInput.launcher();
                }

                logger.d("当前", eqType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mEqTypeInput stays null when no delegate was created, so it is checked before release.
        if (mEqTypeInput != null) {
            mEqTypeInput.release();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_eqmode_info;
    }
}
