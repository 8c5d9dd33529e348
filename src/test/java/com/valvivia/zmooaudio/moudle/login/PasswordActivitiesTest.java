/*
 * Tests the password-reset path. ForgotPwdActivity asks the server for a code, checks the typed
 * code with the server, and passes the user name and code to ResetPwdActivity, which sets the new
 * password. codeAndNext is the shared step: it requests the code, reads it back from the server
 * with codeFor, and follows to the reset screen. The tests then either finish a reset, open the
 * same path from AccountSafeActivity as a logged-in user, or walk the checks each screen makes
 * before it sends anything.
 */
package com.valvivia.zmooaudio.moudle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.login.activity.CodeExplainActivity;
import com.valvivia.zmooaudio.moudle.login.activity.ForgotPwdActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.moudle.login.activity.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ForgotPwdActivity (code asked and checked), ResetPwdActivity (new password) and CodeExplainActivity. */
public class PasswordActivitiesTest extends ServerScreenTest {
    private static final String USER = "cay@mail.example";

    @Test
    public void forgottenPasswordCodeThenNewPassword() throws Exception {
        createAccount(USER, "abc123");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forgot_pwd);
        ForgotPwdActivity f = follow(login, ForgotPwdActivity.class);
        type(f, R.id.edt_username, USER);
        ResetPwdActivity r = codeAndNext(f);
        type(r, R.id.edt_pwd, "xyz789");
        type(r, R.id.edt_pwd_confirm, "xyz789");
        click(r, R.id.btn_confirm);
        // The reset screen closes once the server accepts; only then is the success toast checked.
        await(r::isFinishing);
        assertEquals(r.getString(R.string.public_resetSuccess), ShadowToast.getTextOfLatestToast());
        // login returns a finishing screen only on success, so this proves the new password works.
        assertTrue(login(USER, "xyz789").isFinishing());

        // the code is spent: the same reset again is refused by the server
        ResetPwdActivity again = open(ResetPwdActivity.class, r.getIntent());
        type(again, R.id.edt_pwd, "xyz789");
        type(again, R.id.edt_pwd_confirm, "xyz789");
        click(again, R.id.btn_confirm);
        awaitToast(again, R.string.server_error_code_215);
    }

    @Test
    public void changePasswordKeepsTheLoggedInUser() throws Exception {
        AccountSafeActivity safe = accountSafe(USER);
        click(safe, R.id.il_update_pwd);
        ForgotPwdActivity f = follow(safe, ForgotPwdActivity.class);
        assertEquals(USER, text(f, R.id.edt_username));
        // From the account screen the user name is filled with the logged-in user and cannot be
        // edited.
        assertFalse(f.findViewById(R.id.edt_username).isEnabled());
        ResetPwdActivity r = codeAndNext(f);
        assertEquals(USER, r.getIntent().getStringExtra(ResetPwdActivity.USER_NAME));
    }

    /** Account and code checks, the server refusing a wrong code, the tips screen; then the new password's checks. */
    @Test
    public void checksAndServerErrors() throws Exception {
        ForgotPwdActivity f = open(ForgotPwdActivity.class, null);
        click(f, R.id.tv_not_receiver_code);
        CodeExplainActivity tips = follow(f, CodeExplainActivity.class);
        // The tips text splits on "\n" into exactly six lines, the first starting with tips_1.
        assertEquals(6, text(tips, R.id.tv_code_explain).split("\n").length);
        assertTrue(text(tips, R.id.tv_code_explain).startsWith(tips.getString(R.string.public_not_receive_auth_code_tips_1)));

        // Empty and "cay@mail" fail the account format, and USER with an empty code fails on the
        // code. Both fields are retyped each round because they keep the previous round's text.
        String[][] cases = {{"", "123456"}, {"cay@mail", "123456"}, {USER, ""}};
        int[] tipIds = {R.string.public_login_account_format_error, R.string.public_login_account_format_error, R.string.login_enter_code};
        for (int i = 0; i < cases.length; i++) {
            type(f, R.id.edt_username, cases[i][0]);
            type(f, R.id.edt_auth_code, cases[i][1]);
            click(f, R.id.btn_next);
            assertEquals(f.getString(tipIds[i]), ShadowToast.getTextOfLatestToast());
        }
        // The user field still holds USER from the last round. "123456" was never issued, so the
        // server refuses with 215 and the screen stays open.
        type(f, R.id.edt_auth_code, "123456");
        click(f, R.id.btn_next);
        awaitToast(f, R.string.server_error_code_215);
        assertFalse(f.isFinishing());

        // Without AUTO_CODE the reset screen finishes as soon as it is built.
        assertTrue(open(ResetPwdActivity.class, new Intent().putExtra(ResetPwdActivity.USER_NAME, USER)).isFinishing());
        ResetPwdActivity r = open(ResetPwdActivity.class, new Intent()
                .putExtra(ResetPwdActivity.USER_NAME, USER).putExtra(ResetPwdActivity.AUTO_CODE, "123456"));
        // Empty, letters only, mismatched and five characters. Letters-only and too-short get the
        // same hint as empty; only the mismatch has its own message.
        String[][] pwds = {{"", ""}, {"abcdef", "abcdef"}, {"abc123", "abc124"}, {"abc12", "abc12"}};
        int[] pwdTips = {R.string.public_reset_pwd_hint, R.string.public_reset_pwd_hint, R.string.public_login_twice_pwd_not_same, R.string.public_reset_pwd_hint};
        for (int i = 0; i < pwds.length; i++) {
            type(r, R.id.edt_pwd, pwds[i][0]);
            type(r, R.id.edt_pwd_confirm, pwds[i][1]);
            click(r, R.id.btn_confirm);
            assertEquals(r.getString(pwdTips[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Asks the code for the typed user (type 2: forgotten password), types it and goes on to ResetPwdActivity. */
    private ResetPwdActivity codeAndNext(ForgotPwdActivity f) throws Exception {
        TextView getCode = f.findViewById(R.id.btn_cdb_get_code);
        click(f, R.id.btn_cdb_get_code);
        // The code is read from the server only after the get-code button has turned disabled.
        await(() -> !getCode.isEnabled());
        String user = text(f, R.id.edt_username);
        // A 1 here would mean the screen asked for a register code instead.
        assertEquals(2, codeType(user));
        // The typed code is the one the server issued, so the server's check passes.
        type(f, R.id.edt_auth_code, server.codeFor(user));
        click(f, R.id.btn_next);
        await(f::isFinishing);
        ResetPwdActivity r = follow(f, ResetPwdActivity.class);
        // The code that was checked is passed on unchanged to the reset screen.
        assertEquals(server.codeFor(user), r.getIntent().getStringExtra(ResetPwdActivity.AUTO_CODE));
        return r;
    }
}
