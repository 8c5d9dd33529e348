/*
 * Hosts SettingFragment alone in a plain AppCompatActivity and checks where each row leads. The
 * rows covered are the account row, the two protocol pages, the update check against the server
 * from ServerScreenTest, and the server switch behind the version name. Tests tap views by id with
 * click(). They then read what was started from the host, through follow() or the next started
 * intent. The saved token and the server mode are global. The version-name test puts the mode back
 * to RELEASE when it ends.
 */
package com.valvivia.zmooaudio.moudle.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.moudle.login.ServerScreenTest;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.moudle.setting.activity.H5ProtocolActivity;
import com.valvivia.zmooaudio.moudle.setting.fragment.SettingFragment;
import com.valvivia.zmooaudio.network.constant.ServerConstant;
import com.valvivia.zmooaudio.util.BuildVersionUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The settings tab: version name, protocol pages, update check, account row. */
public class SettingFragmentTest extends ServerScreenTest {
    /**
     * The activity the fragment sits in; started intents and toasts are read through it.
     */
    private Activity host;

    @Before
    public void showTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's views exist before any test clicks them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        host = activity;
    }

    @Test
    public void accountRowOpensLoginWithoutTokenElseAccountSafe() {
        click(host, R.id.setting_account_safe);
        // With no saved token the account row goes to login.
        follow(host, LoginActivity.class);
        // Any saved token, here parsed from minimal JSON, is enough for the row to go to account
        // security instead.
        AccessToken.saveAccessToken(new Gson().fromJson("{\"token\":\"t\"}", Token.class));
        click(host, R.id.setting_account_safe);
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void protocolPages() {
        // The three arrays are parallel: row i opens asset page pages[i] with title titles[i].
        int[] rows = {R.id.setting_protocol, R.id.setting_user_service};
        String[] pages = {"privacy_policy.html", "user_agreement.html"};
        int[] titles = {R.string.mine_about_privacyPolicy, R.string.mine_about_userAgreement};
        for (int i = 0; i < rows.length; i++) {
            click(host, rows[i]);
            H5ProtocolActivity page = follow(host, H5ProtocolActivity.class);
            WebView web = page.findViewById(R.id.web_view);
            // Pages load from the app's bundled h5 assets, not from the network.
            assertEquals("file:///android_asset/h5/" + pages[i], shadowOf(web).getLastLoadedUrl());
            ArrayList<View> title = new ArrayList<>();
            // The title is searched by text across the whole window, so its view id does not
            // matter.
            page.getWindow().getDecorView().findViewsWithText(title, page.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(title.isEmpty());
        }
    }

    @Test
    public void updateCheckShowsNewerVersionAndOpensDownloadPage() throws Exception {
        String page = "https://www.vendor.example/download.html";
        browser(page);
        click(host, R.id.setting_check_update);
        // The check answers asynchronously, so the test waits for the dialog instead of reading it
        // right after the click.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Faster connection\nNew dials", ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirm both dismisses the dialog and starts a view intent for the download page.
        assertFalse(dialog.isShowing());
        assertEquals(page, shadowOf(host).getNextStartedActivity().getDataString());
    }

    /** Offline: a tip and no request; up to date (the server has nothing newer): the same tip as a failure. */
    @Test
    public void updateCheckOfflineOrUpToDate() throws Exception {
        // network(null) means no network at all; the tip is read straight after the click, with no
        // wait and no request.
        network(null);
        click(host, R.id.setting_check_update);
        assertEquals(host.getString(R.string.public_tip_netWorkError), ShadowToast.getTextOfLatestToast());
        network(true);
        PackageInfo info = host.getPackageManager().getPackageInfo(host.getPackageName(), 0);
        // Raising the installed versionCode to 2 makes the server's release no longer newer. The
        // check then ends in a toast and shows no update dialog.
        info.versionCode = 2;
        shadowOf(host.getPackageManager()).installPackage(info);
        click(host, R.id.setting_check_update);
        awaitToast(host, R.string.device_upgrade_newVersion_tip);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    /** The eleventh tap on the version name within 5 s opens the server switch. */
    @Test
    public void versionNameTapsOpenServerSwitch() {
        assertEquals("1.0.0", text(host, R.id.tv_version_name));
        // The taps come with no delay, so all ten fall within the 5 s window and still open
        // nothing.
        for (int i = 0; i < 10; i++) click(host, R.id.tv_version_name);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        click(host, R.id.tv_version_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = dialog.getListView();
        // Choosing item 1 switches the server mode, and the base URL is rebuilt for it.
        assertEquals("测试", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        assertTrue(ServerConstant.getBaseUrl().startsWith("https://test-api."));
        // The server mode is static, so it is set back to RELEASE to keep later tests on the
        // release URL.
        ServerConstant.reBuildMode(BuildVersionUtil.BuildVersion.Mode.RELEASE);
    }
}
