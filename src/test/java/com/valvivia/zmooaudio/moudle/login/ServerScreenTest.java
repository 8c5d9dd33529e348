/*
 * Base for the login-screen tests. Before each test it starts an AppServer, points
 * RequestManager's Retrofit at it, marks the network on, logs out and re-arms ButterKnife's click
 * debounce; after each test it stops the server. Subclasses drive screens with type, tick and
 * click, move between screens with follow, and wait for replies with AppTestBase.await or
 * awaitToast. createAccount sends plain HTTP straight to the server, so accounts can exist without
 * going through any screen. codeType reads the server's private code map by reflection.
 */
package com.valvivia.zmooaudio.moudle.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.network.RequestManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.AppServer;

/** Screens against the server stand-in on a validated network (AppTestBase.await waits for replies); helpers to type, click, follow started screens. */
public abstract class ServerScreenTest extends AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0).start();
        // Retrofit is rebuilt each time because each test's server has its own base URL.
        RequestManager.reBuildRetrofit(server.baseUrl());
        network(true);
        AccessToken.logout(); // the preferences singletons outlive each test's App
        // ButterKnife ignores clicks until a post to the main looper runs; one left from a previous test is dropped
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // enabled is a static field, hence the null receiver; true lets the next click through.
        debounce.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void awaitToast(Activity a, int resId) throws InterruptedException {
        // Only the latest toast's text is compared, so a toast with the same text shown before the
        // action would end the wait at once.
        await(() -> a.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that a started last, checking its class. */
    protected static <T extends Activity> T follow(Activity a, Class<T> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The failure message is the intent itself, or "null" when nothing was started.
        assertTrue(String.valueOf(intent), intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return open(cls, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs only what is due now: the debounce re-arm and any direct handlers. Network replies
        // arrive later and need await.
        ShadowLooper.idleMainLooper();
    }

    protected static void tick(Activity a, int id, boolean checked) {
        ((CheckBox) a.findViewById(id)).setChecked(checked);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The login job: user name, password, agreement ticked, user/login; the screen closes once the token is saved. */
    protected static LoginActivity login(String user, String pwd) throws InterruptedException {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.edt_username, user);
        type(a, R.id.edt_pwd, pwd);
        tick(a, R.id.cbx_ppua, true);
        // The count is taken before the click, so only a toast shown after it ends the wait.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.btn_login);
        // Returns on either outcome; callers check finishing or the toast themselves.
        await(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return a;
    }

    /** A new account, logged in, on AccountSafeActivity (the settings tab's account row). */
    protected AccountSafeActivity accountSafe(String user) throws Exception {
        createAccount(user, "abc123");
        login(user, "abc123");
        // Opened directly, with the token that login just saved.
        return open(AccountSafeActivity.class, null);
    }

    /** The type of the code last issued to user (LoginService: 1 register, 2 forgotten password). */
    @SuppressWarnings("unchecked")
    protected int codeType(String user) throws Exception {
        Field codes = AppServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        // The value array holds the code type at index 1. A user with no issued code gives a
        // NullPointerException.
        return (int) ((Map<String, Object[]>) codes.get(server)).get(user)[1];
    }

    /** An account made straight on the server (code of type 1, register). */
    protected void createAccount(String user, String pwd) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // The code is requested first so that codeFor(user) has a value for the body. The user
        // goes into the query without URL encoding, and each response is closed unread.
        http.newCall(new Request.Builder().url(server.baseUrl() + "/user/getCode?type=1&userName=" + user).build()).execute().close();
        // The JSON is built by string concatenation, so a quote in the user or password would
        // break the body.
        String body = "{\"userName\":\"" + user + "\",\"password\":\"" + pwd + "\",\"code\":\"" + server.codeFor(user) + "\"}";
        http.newCall(new Request.Builder().url(server.baseUrl() + "/user/register")
                .post(RequestManager.createRequestBody(body)).build()).execute().close();
    }
}
