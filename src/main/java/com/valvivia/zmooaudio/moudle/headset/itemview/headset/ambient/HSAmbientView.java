/*
 * Builds the ambient card: a hint text, an info button and previous/next arrow images laid out
 * from view_headset_ambient_info. HSAmbientView_ViewBinding fills the four protected fields by id
 * and routes both arrow clicks to onBindClick. initView and handleMessageEvent only pass through
 * to BaseActionView, so this class adds layout and click wiring but no state of its own.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.ambient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;

public class HSAmbientView extends BaseActionView {

    /**
     * The four fields stay protected and non-final because the binding class assigns them from
     * outside and sets them back to null on unbind.
     */
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.img_previous)
    protected ImageView imgPrevious;
    @BindView(R.id.btn_ambient_info)
    protected MaterialButton btnAmbientInfo;
    @BindView(R.id.img_next)
    protected ImageView imgNext;

    public HSAmbientView(Context context) {
        super(context);
    }

    public HSAmbientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSAmbientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    protected void handleMessageEvent(BaseEventMessage msg) {
        super.handleMessageEvent(msg);
    }

    /**
     * Both arrow images are routed here by their ids. Each case only breaks, so a click on either
     * arrow changes no state and sends nothing.
     */
    @OnClick({R.id.img_next, R.id.img_previous})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.img_next:
                break;
            case R.id.img_previous:
                break;
            default:
                break;
        }
    }

    /**
     * The base view uses this id to choose the layout for the card's content; the ids bound above
     * must exist in that layout.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_ambient_info;
    }
}
