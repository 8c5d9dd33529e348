/*
 * Account security screen. It shows the signed-in user name and rows for changing the password and
 * deleting the account, plus a sign-out button. Change password calls ForgotPwdActivity.start with
 * 2. Delete opens AccountLogoutActivity, and sign-out calls AccessToken.logout and finishes. As an
 * EventBus subscriber it also reacts to AccountSafeMessageEvent: LOGOUT logs out and finishes, and
 * RESET_PWD only finishes.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.AccountSafeMessageEvent;
import com.valvivia.zmooaudio.component.SettingItemLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafeActivity extends MvpActivity {

    @BindView(R.id.il_account)
    protected SettingItemLayout ilAccount;
    @BindView(R.id.il_account_logout)
    protected SettingItemLayout ilAccountLogout;
    @BindView(R.id.il_update_pwd)
    protected SettingItemLayout ilUpdatePwd;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_account_safe);
        return builder.build();
    }

    @Override
    protected void initData() {
        ilAccount.setDesc(AccessToken.getAccessAccount().getUserName());
        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.public_account_safe);

        // Only the password and account rows lose their description drawable; the delete row keeps
        // it.
        ilUpdatePwd.clearDescDrawable();
        ilUpdatePwd.toggleToSwitchLayoutParams();

        ilAccount.toggleToSwitchLayoutParams();
        ilAccount.clearDescDrawable();

        ilAccountLogout.toggleToSwitchLayoutParams();
    }

    /**
     * btn_logout has no field and is reached only through this click binding.
     */
    @OnClick({R.id.il_update_pwd, R.id.btn_logout, R.id.il_account_logout})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.il_update_pwd:
                ForgotPwdActivity.start(this, 2);
                break;
            case R.id.btn_logout:
                AccessToken.logout();
                finish();
                break;
            case R.id.il_account_logout:
                toTargetActivity(AccountLogoutActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountSafeMessageEvent event) {
        switch (event.getState()) {
            case LOGOUT:
                // Runs when the success screen posts LOGOUT, so local sign-out happens when the
                // deletion flow closes, not when the delete request succeeds.
                AccessToken.logout();
                finish();
                break;
            // RESET_PWD closes this screen without logging out.
            case RESET_PWD:
                finish();
                break;
            default:
                break;
        }
    }
}
