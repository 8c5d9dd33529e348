/*
 * Tests LoginActivity's local checks, its two links and its handling of server replies. Most cases
 * go through the inherited login helper, which fills the form, ticks the agreement, clicks and
 * waits until the screen closes or a new toast appears.
 */
package com.valvivia.zmooaudio.moudle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.moudle.login.activity.ForgotPwdActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.moudle.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerScreenTest {

    @Test
    public void loginSavesTokenAndAccountThenCloses() throws Exception {
        createAccount("ann@mail.example", "abc123");
        LoginActivity a = login("ann@mail.example", "abc123");
        assertEquals(a.getString(R.string.public_loginSuccess), ShadowToast.getTextOfLatestToast());
        // The test fixes the saved token's length at 32 characters, so any change to the token the
        // server issues breaks this check.
        assertEquals(32, AccessToken.getAccessToken().getToken().length());
        assertEquals("ann@mail.example", AccessToken.getAccessAccount().getUserName());
    }

    @Test
    public void registerAndForgotLinks() {
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.tv_register);
        // Each link starts a screen from the same activity. follow hands out the intents in order,
        // so the register link must be clicked and followed first.
        follow(a, RegisterActivity.class);
        click(a, R.id.tv_forgot_pwd);
        ForgotPwdActivity forgot = follow(a, ForgotPwdActivity.class);
        // The default of 0 stands for a missing extra, so an intent without intent_flag fails
        // here.
        assertEquals(ForgotPwdActivity.FLAG_FORGOT, forgot.getIntent().getIntExtra("intent_flag", 0));
    }

    /** Checks in order (user name, its e-mail form, password, agreement), then the server's refusals. */
    @Test
    public void inputChecksAndServerErrors() throws Exception {
        // Each case fails at the first check it reaches. An empty name and "ann@mail" both fail
        // the account format. The digits-only name passes here (register rejects it) and then
        // fails on the empty password.
        String[][] cases = {{"", "abc123"}, {"ann@mail", "abc123"}, {"13800000000", ""}};
        int[] tips = {R.string.public_login_account_format_error, R.string.public_login_account_format_error, R.string.public_login_pwd_hint};
        for (int i = 0; i < cases.length; i++) {
            LoginActivity a = login(cases[i][0], cases[i][1]);
            assertEquals(a.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            // The login helper returned because of the toast; the screen stays open.
            assertTrue(!a.isFinishing());
        }
        // Same valid input without ticking cbx_ppua. The toast is matched with startsWith because
        // it may carry more text after that string.
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.edt_username, "ann@mail.example");
        type(a, R.id.edt_pwd, "abc123");
        click(a, R.id.btn_login);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.login_please_agree)));

        // With no account yet the server refuses with 206. After the account is created, a wrong
        // password gets 207, and no token is saved in either case.
        a = login("ann@mail.example", "abc123");
        awaitToast(a, R.string.server_error_code_206);
        createAccount("ann@mail.example", "abc123");
        a = login("ann@mail.example", "abc124");
        awaitToast(a, R.string.server_error_code_207);
        assertNull(AccessToken.getAccessToken());
    }
}
