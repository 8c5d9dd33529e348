/*
 * Draws each key-event setting as a row with an icon for the gesture and the functions assigned to
 * the left and right earbuds.
 */
package com.valvivia.zmooaudio.moudle.headset.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;

public class GestureEventAdapter extends BaseQuickAdapter<BeiSiDataHandler.KeyEventSetting, BaseViewHolder> {

    public GestureEventAdapter() {
        super(R.layout.item_gesture_event);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeiSiDataHandler.KeyEventSetting item) {

        // Each known gesture picks its own icon, and any other gesture falls back to the
        // single-click icon, so every row always gets an icon.
        switch (item.keyEvent) {
            case CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_click);
                break;
            case TRIPLE_CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_third_click);
                break;
            case DOUBLE_CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_double_click);
                break;
            case LONG_CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_long_click);
                break;
            case FOUR_CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_four_click);
                break;
            case FIVE_CLICK:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_five_click);
                break;
            default:
                helper.setImageResource(R.id.img_gesture_status, R.mipmap.icon_gesture_click);
                break;
        }

        // Both sides are shown, and getId turns a missing function into the play/pause label.
        helper.setText(R.id.tv_status_l, getId(item.left));
        helper.setText(R.id.tv_status_r, getId(item.right));
    }

    /**
     * A null function shows PLAY_PAUSE's remark instead of leaving the label empty.
     */
    private String getId(KeyFunction keyFunction) {
        if (keyFunction == null) {
            return KeyFunction.PLAY_PAUSE.getRemark();
        }
        return keyFunction.getRemark();
    }
}
