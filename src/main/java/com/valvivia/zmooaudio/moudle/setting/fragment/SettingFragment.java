/*
 * Drives a settings tab. initViews fills in the app version and creates the model behind the
 * version label. onBindClick routes each bound tap to login or account safety, to the two protocol
 * pages, to a debug mode switch or to an update check. checkUpdate needs a network, asks the
 * server through MineModelImpl.checkApk and, when a package comes back, shows an update dialog
 * whose confirm button leads to the store or to a web download page depending on the build
 * channel.
 */
package com.valvivia.zmooaudio.moudle.setting.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textview.MaterialTextView;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.TabFragment;
import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.component.SettingItemLayout;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.model.DebugServerModeModel;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.moudle.setting.activity.H5ProtocolActivity;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.MineModelImpl;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.AppUtil;
import com.valvivia.zmooaudio.util.BuildModelUtil;
import com.valvivia.zmooaudio.util.MarketUtil;
import com.valvivia.zmooaudio.util.NetworkUtils;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class SettingFragment extends TabFragment implements IBaseView {

    @BindView(R.id.img_app_icon)
    protected ImageView imgAppIcon;
    @BindView(R.id.tv_version_name)
    protected MaterialTextView tvVersionName;
    @BindView(R.id.setting_protocol)
    protected SettingItemLayout settingProtocol;
    @BindView(R.id.setting_user_service)
    protected SettingItemLayout settingUserService;
    @BindView(R.id.setting_check_update)
    protected SettingItemLayout settingCheckUpdate;

    /**
     * Created in initViews, so a tap on the version label before initViews has run would find it
     * null.
     */
    private DebugServerModeModel debugServerModeModel;

    @Override
    protected ViewBindInfo getViewBindInfo() {
        return createBindInfo(R.layout.fragment_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();

        debugServerModeModel = new DebugServerModeModel(getLifecycleActivity());
        tvVersionName.setText(AppUtil.getVersionName(getLifecycleActivity()));
    }

    @Override
    public Type getTabType() {
        return Type.Setting;
    }

    @OnClick({R.id.setting_account_safe, R.id.setting_check_update, R.id.tv_version_name, R.id.setting_protocol, R.id.setting_user_service})
    public void onBindClick(View view) {

        // Only ids from the @OnClick list reach this method, so default never matches a bound
        // view.
        switch (view.getId()) {

            case R.id.setting_account_safe:
                // A null token counts as logged out and sends the user to LoginActivity instead of
                // the account safety screen.
                if (AccessToken.getAccessToken() == null) {
                    toTargetActivity(LoginActivity.class);
                } else {
                    toTargetActivity(AccountSafeActivity.class);
                }
                break;
            case R.id.setting_protocol:
                // The protocol and user-service entries open the same activity and differ only in
                // the last argument, 0 versus 1.
                H5ProtocolActivity.start(getLifecycleActivity(), false, 0);
                break;
            case R.id.setting_user_service:
                H5ProtocolActivity.start(getLifecycleActivity(), false, 1);
                break;
            case R.id.setting_check_update:
                checkUpdate();
                break;
            case R.id.tv_version_name:
                debugServerModeModel.toTestMode();
                break;
            default:
                break;
        }
    }

    //做检查更新
    private void checkUpdate() {
        //是否有网络
        if (!NetworkUtils.isNetworkAvailable(getLifecycleActivity())) {
            // Without a network the request is never sent; the toast is shown and nothing else is
            // read.
            ToastUtil.show(getLifecycleActivity(), R.string.public_tip_netWorkError);
            return;
        }

        String packageName = AppUtil.getPackageName(getLifecycleActivity());
        String appName = AppUtil.getAppName(getLifecycleActivity());
        int versionCode = AppUtil.getVersionCode(getLifecycleActivity());
        String versionName = AppUtil.getVersionName(getLifecycleActivity());
        int languageType = HBManager.getInstance().getLanguageType();
        new MineModelImpl().checkApk(packageName, appName, versionCode, versionName, languageType, new SingleRespCallBack<ApkBean>() {
            @Override
            public void onSuccess(final ApkBean finalAppUpdate) {
                // A null result gets the same toast as onFail, so no dialog appears in either
                // case.
                if (finalAppUpdate == null) {
                    ToastUtil.show(getLifecycleActivity(), R.string.device_upgrade_newVersion_tip);
                    return;
                }
                StringBuilder updateText = new StringBuilder("");
                String content = finalAppUpdate.getContent();
                // Content is split only on "\r\n". Lines that are exactly "[" or "]" are dropped,
                // and each other line gets the platform line separator. For "[\r\n1. Fix\r\n2.
                // New\r\n]" this builds "1. Fix\n2. New\n", which the trim below turns into "1.
                // Fix\n2. New".
                String[] sp = content.split("\r\n");
                if (sp != null && sp.length > 0) {
                    for (String text : sp) {
                        if (!text.equals("[") && !text.equals("]")) {
                            updateText
                                    .append(text + System.getProperty("line.separator"));
                        }
                    }
                }
                String update = updateText.toString().trim();
                DialogUtil.common().showAppUpdateDialog(getLifecycleActivity(), finalAppUpdate.getVersionName(), update, new CommonDialog.SimpleCallBack() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The dialog is dismissed before navigating, so it is not left showing
                        // when the user returns.
                        dialog.dismiss();
                        //谷歌跳转商店
                        if (BuildModelUtil.isGooglePlay()) {
                            MarketUtil.goToMarket(getLifecycleActivity(), finalAppUpdate.getUrl());
                        } else {
                            // 其他渠道跳转浏览器
                            MarketUtil.navigateToWeb(getLifecycleActivity(), "https://www.vendor.example/download.html");
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                // The failure code and message are not used; the same tip as for a null result is
                // shown.
                ToastUtil.show(getLifecycleActivity(), R.string.device_upgrade_newVersion_tip);
            }
        });
    }
}
