/*
 * Draws each key-event setting as a row in the gesture settings list, showing the gesture's name
 * with its icon and the functions assigned to the left and right earbuds. convert sets the gesture
 * text and left-side icon from the event type, then fills both function labels through getId,
 * which shows play/pause when a side has no function.
 */
package com.valvivia.zmooaudio.moudle.headset.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.TextViewDrawable;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class GestureEventSettingAdapter extends BaseQuickAdapter<BeiSiDataHandler.KeyEventSetting, BaseViewHolder> {

    public GestureEventSettingAdapter() {
        super(R.layout.item_gesture_setting_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeiSiDataHandler.KeyEventSetting item) {

        // The gesture label is a TextViewDrawable, so its icon is set through
        // UiUtil.setLeftCompoundDrawables rather than through the view holder.
        TextViewDrawable gestureEvent = (TextViewDrawable) helper.getView(R.id.tv_gesture_event);
        // Click, double, triple and long clicks use string resources. Four and five clicks use the
        // enum's remark text instead. Any other gesture sets neither text nor icon, so the row
        // keeps what the view already showed.
        switch (item.keyEvent) {
            case CLICK:
                helper.setText(R.id.tv_gesture_event, R.string.public_key_function_click);
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_click));
                break;
            case TRIPLE_CLICK:
                helper.setText(R.id.tv_gesture_event, R.string.public_key_function_triple_click);
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_third_click));
                break;
            case DOUBLE_CLICK:
                helper.setText(R.id.tv_gesture_event, R.string.public_key_function_double_click);
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_double_click));
                break;
            case LONG_CLICK:
                helper.setText(R.id.tv_gesture_event, R.string.public_key_function_long_click);
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_long_click));
                break;
            case FOUR_CLICK:
                helper.setText(R.id.tv_gesture_event, item.keyEvent.getRemark());
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_four_click));
                break;
            case FIVE_CLICK:
                helper.setText(R.id.tv_gesture_event, item.keyEvent.getRemark());
                UiUtil.setLeftCompoundDrawables(gestureEvent, getContext().getDrawable(R.mipmap.icon_gesture_five_click));
                break;
            default:
                break;
        }

        // Left and right labels are always set, whatever the gesture type.
        helper.setText(R.id.tv_left_event, getId(item.left));
        helper.setText(R.id.tv_right_event, getId(item.right));
    }

    /**
     * A null function falls back to PLAY_PAUSE's remark, as in GestureEventAdapter.
     */
    private String getId(KeyFunction keyFunction) {
        if (keyFunction == null) {
            return KeyFunction.PLAY_PAUSE.getRemark();
        }
        return keyFunction.getRemark();
    }
}
