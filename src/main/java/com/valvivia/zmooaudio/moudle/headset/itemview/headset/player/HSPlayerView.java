/*
 * Shows the headset playback control strip and turns taps on its five buttons into player
 * commands. The ButterKnife binding fills the annotated fields and routes clicks to onBindClick,
 * which chooses the HBManager player call by the tapped view's id.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.sdk.HBManager;

public class HSPlayerView extends BaseActionView {
    /**
     * Field names and ids here must match the generated binding, which looks each one up and
     * throws if it is missing.
     */
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.img_volume_down)
    protected View imgVolumeDown;
    @BindView(R.id.img_previous)
    protected View imgPrevious;
    @BindView(R.id.img_play_pause)
    protected View imgPlayPause;
    @BindView(R.id.img_next)
    protected View imgNext;
    @BindView(R.id.img_volume_up)
    protected View imgVolumeUp;

    public HSPlayerView(Context context) {
        super(context);
    }

    public HSPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    protected int getContentViewId() {
        // The layout resource for this control; it must contain every id bound above.
        return R.layout.view_headset_player_control;
    }

    @OnClick({R.id.img_next, R.id.img_play_pause, R.id.img_previous, R.id.img_volume_down, R.id.img_volume_up})
    public void onBindClick(View view) {
        // Each id maps to exactly one player action, and any other id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.img_next:
                HBManager.getPlayerManager().next();

                break;
            case R.id.img_play_pause:
                HBManager.getPlayerManager().playOrPause();

                break;
            case R.id.img_previous:
                HBManager.getPlayerManager().previous();

                break;
            case R.id.img_volume_down:
                HBManager.getPlayerManager().volumeDown();

                break;
            case R.id.img_volume_up:
                HBManager.getPlayerManager().volumeUp();

                break;
            default:
                break;
        }

    }
}
