/*
 * Final screen of account deletion. It shows the account name with a "logged out forever" message
 * and a support contact line. Both back and the register button post a LOGOUT
 * AccountSafeMessageEvent before closing. That event makes the subscribed notice screen and
 * AccountSafeActivity finish, and AccountSafeActivity also calls AccessToken.logout. The screen
 * itself is not registered on EventBus.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.AccountSafeMessageEvent;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class AccountLogoutSuccessActivity extends MvpActivity {

    @BindView(R.id.tv_logout_hint)
    protected TextView tvLogoutHint;
    @BindView(R.id.tv_logout_query_email)
    protected TextView tvLogoutQueryEmail;
    @BindView(R.id.btn_register)
    protected AutoSizeTextView btnRegister;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_logout_success);
        return builder.build();
    }

    @Override
    protected void initData() {
        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.public_logout_success);
        // The name is read before this screen posts LOGOUT, so AccountSafeActivity's handler has
        // not yet logged out through that event.
        tvLogoutHint.setText(String.format("%s%s%s",
                getString(R.string.public_account), AccessToken.getAccessAccount().getUserName(), getString(R.string.public_has_logout_forever)));

        // The contact address is a fixed literal appended to the localized prefix, so it is the
        // same in every language.
        tvLogoutQueryEmail.setText(getString(R.string.public_if_have_any_questions_please_email_us_at) + "support@company.example");
    }

    @Override
    public void onBackPressed() {
        // Back is not a plain close: it posts LOGOUT first, like the register button, so the
        // earlier screens in the flow close too.
        AccountSafeMessageEvent.create(AccountSafeMessageEvent.State.LOGOUT).post2EventBus();
        super.onBackPressed();
    }

    @OnClick({R.id.btn_register})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The register button only ends the flow here; this screen starts no other
                // activity.
                AccountSafeMessageEvent.create(AccountSafeMessageEvent.State.LOGOUT).post2EventBus();
                finish();
                break;
            default:
                break;
        }
    }

}
