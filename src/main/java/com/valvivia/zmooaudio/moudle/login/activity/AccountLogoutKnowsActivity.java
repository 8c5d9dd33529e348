/*
 * Notice screen before account deletion. It shows three notice strings joined by blank lines. On
 * confirm it asks LogoutPresenter to delete the account, but only when the agreement box is
 * ticked. On success handleResult finishes and opens the success screen. The screen is registered
 * on EventBus and also closes on a LOGOUT AccountSafeMessageEvent, which the success screen posts.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.AccountSafeMessageEvent;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.moudle.login.presenter.LogoutPresenter;
import com.valvivia.zmooaudio.moudle.login.view.ILogoutView;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLogoutKnowsActivity extends MvpActivity<LogoutPresenter> implements ILogoutView {

    @BindView(R.id.tv_logout_hint)
    protected AutoSizeTextView tvLogoutHint;
    @BindView(R.id.cbx_agreeed)
    protected CheckBox cbxAgreeed;
    @BindView(R.id.btn_cancel)
    protected AutoSizeTextView btnCancel;
    @BindView(R.id.btn_confirm)
    protected AutoSizeTextView btnConfirm;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_account_logout_knows);
        return builder.build();
    }

    @Override
    protected void initData() {
        String tips1 = getString(R.string.public_logout_account_tips1);
        String tips2 = getString(R.string.public_logout_account_tips2);
        String tips3 = getString(R.string.public_logout_account_tips3);

        // Produces tips1, a blank line, tips2, a blank line, tips3, and then a trailing blank
        // line.
        tvLogoutHint.setText(tips1 + "\n\n" + tips2 + "\n\n" + tips3 + "\n\n");
        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.public_account_logout_knows);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without the tick no request is sent; a toast asks the user to read and agree
                // first.
                if (cbxAgreeed.isChecked()) {
                    mPresenter.logout();
                } else {
                    ToastUtil.show(this, getString(R.string.public_please_read_and_agree_first));
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ILogoutView callback that shows the given string resource as a toast.
     */
    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    @Override
    public void handleResult(String json) {
        // The json body is not read, so any success result moves on. Finishing first keeps this
        // screen off the back stack.
        finish();
        toTargetActivity(AccountLogoutSuccessActivity.class);
    }

    /**
     * Delivered on the main thread. LOGOUT comes from AccountLogoutSuccessActivity when the user
     * presses back or the register button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountSafeMessageEvent event) {
        switch (event.getState()) {
            case LOGOUT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleFailResult(int code, String msg) {

    }
}
