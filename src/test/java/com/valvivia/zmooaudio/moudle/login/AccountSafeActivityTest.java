/*
 * Tests AccountSafeActivity's log-out button and the account-deletion chain it starts. Every
 * screen is opened with follow from the intent the previous screen started. click runs the main
 * looper once, and await polls until a server reply has been handled. accountSafe first creates
 * and logs in USER, so AccessToken holds a saved token when the first two tests begin; the last
 * test writes its own token instead.
 */
package com.valvivia.zmooaudio.moudle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.moudle.login.activity.AccountLogoutActivity;
import com.valvivia.zmooaudio.moudle.login.activity.AccountLogoutKnowsActivity;
import com.valvivia.zmooaudio.moudle.login.activity.AccountLogoutSuccessActivity;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AccountSafeActivity: log out, and delete the account through AccountLogout, AccountLogoutKnows and AccountLogoutSuccess. */
public class AccountSafeActivityTest extends ServerScreenTest {
    private static final String USER = "dan@mail.example";

    @Test
    public void logoutClearsTheToken() throws Exception {
        AccountSafeActivity safe = accountSafe(USER);
        // Logging out takes effect at once: finishing and the cleared token and account are
        // checked without waiting.
        click(safe, R.id.btn_logout);
        assertTrue(safe.isFinishing());
        assertNull(AccessToken.getAccessToken());
        assertNull(AccessToken.getAccessAccount());
    }

    @Test
    public void deleteAccountAfterAgreeing() throws Exception {
        AccountSafeActivity safe = accountSafe(USER);
        click(safe, R.id.il_account_logout);
        AccountLogoutActivity logout = follow(safe, AccountLogoutActivity.class);
        // The account name on this screen comes from USER's saved login.
        assertEquals(USER, text(logout, R.id.tv_account_name));
        click(logout, R.id.btn_confirm);
        assertTrue(logout.isFinishing());
        AccountLogoutKnowsActivity knows = follow(logout, AccountLogoutKnowsActivity.class);
        click(knows, R.id.btn_confirm);
        // Confirming while the box is unticked only shows a toast and leaves the screen open.
        assertEquals(knows.getString(R.string.public_please_read_and_agree_first), ShadowToast.getTextOfLatestToast());
        assertFalse(knows.isFinishing());
        tick(knows, R.id.cbx_agreeed, true);
        click(knows, R.id.btn_confirm);
        // Once the box is ticked, confirm sends the deletion request; the screen closes only after
        // the reply, hence the wait.
        await(knows::isFinishing);
        AccountLogoutSuccessActivity done = follow(knows, AccountLogoutSuccessActivity.class);
        assertTrue(text(done, R.id.tv_logout_hint).contains(USER));

        // Several screens are still open at this point, so this one click must close the success
        // screen and the account screen together.
        click(done, R.id.btn_register); // posts LOGOUT: the account screen logs out and closes
        assertTrue(done.isFinishing() && safe.isFinishing());
        assertNull(AccessToken.getAccessToken());
        // After deletion, logging in as USER ends in the same server_error_code_206 toast that
        // LoginActivityTest gets for an account never created.
        awaitToast(login(USER, "abc123"), R.string.server_error_code_206);
    }

    /** A token the server refuses (code -1): the token dialog, then the token cleared and the login opened. */
    @Test
    public void refusedTokenOpensLogin() throws Exception {
        // Only the token field is set, so the account stays empty and the local server has never
        // issued this token.
        AccessToken.saveAccessToken(new Gson().fromJson("{\"token\":\"stale\"}", Token.class));
        AccountLogoutKnowsActivity knows = open(AccountLogoutKnowsActivity.class, null);
        tick(knows, R.id.cbx_agreeed, true);
        click(knows, R.id.btn_confirm);
        // The HintDialog appears only once the reply has been handled, so the test polls for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNull(AccessToken.getAccessToken());
        follow(knows, LoginActivity.class);
        assertFalse(knows.isFinishing());
    }
}
