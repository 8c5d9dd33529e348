/*
 * Tests RegisterActivity: asking for a code while the button counts down, registering with that
 * code, the server's refusals, and the order of the local checks. fill retypes all four fields and
 * sets the agreement box, so every case starts from a complete form in which only the field under
 * test is wrong.
 */
package com.valvivia.zmooaudio.moudle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterActivityTest extends ServerScreenTest {
    private static final String USER = "bob@mail.example";

    @Test
    public void codeWithCountDownThenRegister() throws Exception {
        RegisterActivity a = open(RegisterActivity.class, null);
        TextView getCode = a.findViewById(R.id.btn_cdb_get_code);
        // The button's label before any click, compared again once the count-down ends.
        String label = getCode.getText().toString();
        type(a, R.id.edt_username, USER);
        click(a, R.id.btn_cdb_get_code);
        // While counting down, the button is disabled and shows whole seconds, such as "59s".
        await(() -> !getCode.isEnabled() && getCode.getText().toString().matches("\\d+s"));
        assertEquals(1, codeType(USER));
        // Moving the looper clock 61 s ahead runs the whole count-down; the test needs it to end
        // within that time and restore the first label.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(label, getCode.getText().toString());

        // Uses the code the server issued, so the register request is accepted.
        fill(a, USER, server.codeFor(USER), "abc123", "abc123", true);
        click(a, R.id.btn_register);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.public_registerSuccess), ShadowToast.getTextOfLatestToast());
        // login returns a finishing screen only on success, so the new account works.
        assertTrue(login(USER, "abc123").isFinishing());
    }

    @Test
    public void serverErrorsShown() throws Exception {
        RegisterActivity a = open(RegisterActivity.class, null);
        type(a, R.id.edt_username, USER);
        click(a, R.id.btn_cdb_get_code);
        // Waits on the server having issued the code, not on the button.
        await(() -> server.codeFor(USER) != null);
        // Picks a six-digit code certain to differ from the issued one, whatever that is.
        String wrong = server.codeFor(USER).equals("000000") ? "000001" : "000000";
        fill(a, USER, wrong, "abc123", "abc123", true);
        click(a, R.id.btn_register);
        awaitToast(a, R.string.server_error_code_215);
        createAccount(USER, "abc123");
        // The account now exists, and the test expects 203 even though "123456" need not match the
        // code createAccount just had issued.
        fill(a, USER, "123456", "abc123", "abc123", true);
        click(a, R.id.btn_register);
        awaitToast(a, R.string.server_error_code_203);
        assertFalse(a.isFinishing());
    }

    /** In order: e-mail form, password given, letters and digits, both alike, 6-16 long, code given, agreement ticked. */
    @Test
    public void inputChecks() {
        RegisterActivity a = open(RegisterActivity.class, null);
        // Columns are user, code, password, confirmation, agreement box and expected toast. The
        // one-character code "1" gets past the local checks. The 17-character password fails the
        // length rule, while six characters pass.
        Object[][] cases = {
                {"13800000000", "1", "abc123", "abc123", true, R.string.public_login_account_format_error},
                {USER, "1", "", "", true, R.string.public_login_pwd_hint},
                {USER, "1", "abcdef", "abcdef", true, R.string.public_reset_pwd_hint},
                {USER, "1", "abc123", "abc124", true, R.string.public_login_twice_pwd_not_same},
                {USER, "1", "abc12", "abc12", true, R.string.public_reset_pwd_hint},
                {USER, "1", "abcdefgh12345678x", "abcdefgh12345678x", true, R.string.public_reset_pwd_hint},
                {USER, "", "abc123", "abc123", true, R.string.login_enter_code},
                {USER, "1", "abc123", "abc123", false, R.string.login_please_agree}};
        for (Object[] c : cases) {
            fill(a, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (Boolean) c[4]);
            click(a, R.id.btn_register);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString((Integer) c[5])));
        }
        // Asking for a code checks the account format first and shows the toast right away,
        // without waiting for the server.
        type(a, R.id.edt_username, "bob@mail");
        click(a, R.id.btn_cdb_get_code);
        assertEquals(a.getString(R.string.public_login_account_format_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets every field, including the box, so nothing left from the previous case carries over.
     */
    private static void fill(RegisterActivity a, String user, String code, String pwd, String confirm, boolean ticked) {
        type(a, R.id.edt_username, user);
        type(a, R.id.edt_auth_code, code);
        type(a, R.id.edt_pwd, pwd);
        type(a, R.id.edt_pwd_confirm, confirm);
        tick(a, R.id.cbx_ppua, ticked);
    }
}
