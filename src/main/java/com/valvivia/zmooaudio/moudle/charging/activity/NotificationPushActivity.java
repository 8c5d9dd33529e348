/*
 * Shows the app's notification push switches in a list and saves them when the user leaves.
 * initViews loads the items from AppPushManager.getAppPush(false) into the adapter, renames any
 * item named Twitter to X, and styles the error text. onBackPressed writes the adapter's items
 * into AppPushManager.getAppPush(true) and stores that through SpManager. Tapping the error text
 * opens H5LocalProtocolActivity.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.apppush.AppPushManager;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.adapter.NotificationPushAdapter;
import com.valvivia.zmooaudio.moudle.setting.activity.H5LocalProtocolActivity;

/**
 * 消息推送设置页面
 */
public class NotificationPushActivity extends MvpActivity {

    @BindView(R.id.rcy_notification_list)
    protected RecyclerView rcyNotificationList;
    @BindView(R.id.parent)
    protected LinearLayout parent;
    @BindView(R.id.tv_msg_error)
    TextView tvMsgError;

    private NotificationPushAdapter mAdapter;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_notification_push);
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // The save happens before super.onBackPressed, so leaving with back keeps the current
        // switch states.
        AppPush appPush = AppPushManager.getAppPush(true);
        appPush.setPushItems(mAdapter.getData());
        SpManager.setAppPush(appPush);
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_notification_push);
        mTitleLayout.enableSave(false);

        mAdapter = new NotificationPushAdapter();
        mAdapter.addData(AppPushManager.getAppPush(false).getPushItems());
        // Items are renamed in place in the adapter's list, so the new name is also what
        // onBackPressed saves.
        for (AppPush.Item pushItem : mAdapter.getData()) {
            if ("Twitter".equalsIgnoreCase(pushItem.name)) {
                pushItem.name = "X";
            }
        }
        rcyNotificationList.setAdapter(mAdapter);
        setMsgSpannableStr();
    }

    private void setMsgSpannableStr() {
        String str = getString(R.string.device_error_msg);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(str);
        // 第一个换行之后的文字显示为链接样式
        int position = str.indexOf("\n") + 1;
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the linked part in the app color, underlined, to look like a link.
                ds.setColor(getResources().getColor(R.color.color_app));
                // 添加下划线
                ds.setUnderlineText(true);
            }

            // Left empty because clicks are handled on the whole TextView by onBindClick.
            @Override
            public void onClick(View widget) {
            }
        }, position, str.length(), 33);
        tvMsgError.setText(spannableStr, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.tv_msg_error})
    public void onBindClick(View view){
        if (view.getId() == R.id.tv_msg_error) {
            H5LocalProtocolActivity.start(1, this);
        }
    }
}
