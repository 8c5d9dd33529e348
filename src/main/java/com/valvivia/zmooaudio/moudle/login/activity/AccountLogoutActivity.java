/*
 * First screen of account deletion. It shows the signed-in user name from AccessToken. On confirm
 * it opens the notice screen and finishes itself, so back from the notice does not land here. The
 * layout sits under a title bar and is not registered on EventBus.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class AccountLogoutActivity extends MvpActivity {

    @BindView(R.id.tv_account_name)
    protected AutoSizeTextView tvAccountName;
    @BindView(R.id.btn_confirm)
    protected AutoSizeTextView btnConfirm;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_account_logout);
        return builder.build();
    }

    @Override
    protected void initData() {
        super.initData();
        tvAccountName.setText(AccessToken.getAccessAccount().getUserName());
        // The title bar's save action is hidden, and only its title text is used.
        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.public_account_logout);
    }

    @OnClick({R.id.btn_confirm})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Opening the next screen before finish keeps the flow moving forward while this
                // screen leaves the back stack.
                toTargetActivity(AccountLogoutKnowsActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
