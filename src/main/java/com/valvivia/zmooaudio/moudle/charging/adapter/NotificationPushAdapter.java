/*
 * Lists app notification switches, one row per AppPush.Item, with an icon and label chosen by row
 * position. Toggling a switch writes straight into item.enable, with no callback here, so whoever
 * owns the list reads the flags later. The last row is special: it has no switch, shows an arrow,
 * is labeled and iconed as other apps, and opens OthersAppPushActivity when tapped.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.component.TextViewDrawable;
import com.valvivia.zmooaudio.moudle.charging.activity.OthersAppPushActivity;

/**
 * @description: 消息推送列表适配器
 */
public class NotificationPushAdapter extends BaseQuickAdapter<AppPush.Item, BaseViewHolder> {
    /**
     * Icons indexed by row position, 31 entries. Position 0 gets the first icon, and position 12
     * gets the one matching the label that case 12 sets. The data list must keep this order for
     * icons and labels to match the items.
     */
    private final int ids[] = {
            R.mipmap.icon_notification_push_wechat,
            R.mipmap.icon_notification_push_qq,
            R.mipmap.icon_notification_push_facebook,
            R.mipmap.icon_notification_push_twitter,
            R.mipmap.icon_notification_push_whats,
            R.mipmap.icon_notification_push_instagram,
            R.mipmap.icon_notification_push_sky,
            R.mipmap.icon_notification_push_kakao_talk,
            R.mipmap.icon_notification_push_line,
            R.mipmap.icon_notification_push_linkedin,
            R.mipmap.icon_notification_push_messenger,
            R.mipmap.icon_notification_push_snapchat,
            R.mipmap.icon_notification_push_alipay,
            R.mipmap.icon_notification_push_taobao,
            R.mipmap.icon_notification_push_douyin,
            R.mipmap.icon_notification_push_dingding,
            R.mipmap.icon_notification_push_jingdong,
            R.mipmap.icon_notification_push_gmail,
            R.mipmap.icon_notification_push_viber,
            R.mipmap.icon_notification_push_youtube,
            R.mipmap.icon_notification_push_telegram,
            R.mipmap.icon_notification_push_hangouts,
            R.mipmap.icon_notification_push_vkontakte,
            R.mipmap.icon_notification_push_flickr,
            R.mipmap.icon_notification_push_tumblr,
            R.mipmap.icon_notification_push_pinterest,
            R.mipmap.icon_notification_push_truecaller,
            R.mipmap.icon_notification_push_paytm,
            R.mipmap.icon_notification_push_zalo,
            R.mipmap.icon_notification_push_microsoftteams,
            R.mipmap.icon_notification_push_other,
    };

    public NotificationPushAdapter() {
        super(R.layout.item_notification_push);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppPush.Item item) {
        int position = getItemPosition(item);
        final boolean last = position == getItemCount() - 1;
        helper.setVisible(R.id.line, !last);
        // Positions 0 and 12 through 16 use localized string resources; every other row shows the
        // item's own name.
        switch (position) {
            case 0:
                helper.setText(R.id.tv_item_text, R.string.device_remind_wechat);
                break;
            case 12:
                helper.setText(R.id.tv_item_text, R.string.device_remind_alipay);
                break;
            case 13:
                helper.setText(R.id.tv_item_text, R.string.device_remind_taobao);
                break;
            case 14:
                helper.setText(R.id.tv_item_text, R.string.device_remind_douyin);
                break;
            case 15:
                helper.setText(R.id.tv_item_text, R.string.device_remind_dingding);
                break;
            case 16:
                helper.setText(R.id.tv_item_text, R.string.device_remind_jingdong);
                break;
            default:
                helper.setText(R.id.tv_item_text, item.name);
                break;
        }
        Switch switchView = helper.getView(R.id.sw_selector);
        switchView.setChecked(item.enable);
        helper.setVisible(R.id.sw_selector, !last);
        helper.setVisible(R.id.img_right, last);
        // The isPressed check ignores changes not made by touch, such as setChecked on a recycled
        // row. Without it, that row's old listener would write into the previous item's flag.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            item.enable = isChecked;
        });
        // The click listener is set on every row but acts only for the last one.
        helper.getView(R.id.rel_app_push_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last) {
                    getContext().startActivity(new Intent(getContext(), OthersAppPushActivity.class));
                }
            }
        });

        TextViewDrawable textView = helper.getView(R.id.tv_item_text);
        // Rows past the end of the array get 0 and keep whatever left drawable the view already
        // had.
        int drawId = position < ids.length ? ids[position] : 0;
        if (drawId > 0) {
            textView.resetLeftDrawable(getContext().getDrawable(drawId));
        }
        // This runs after the generic label and icon, so the last row always reads as other apps,
        // whatever its position.
        if (last) {
            helper.setText(R.id.tv_item_text, R.string.device_remind_other);
            textView.resetLeftDrawable(getContext().getDrawable(R.mipmap.icon_notification_push_other));
        }
    }
}
