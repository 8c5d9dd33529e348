/*
 * Base class for Robolectric tests that run after the app has started. Each test subscribes itself
 * to the default EventBus and keeps every BaseEventMessage posted, and last() searches that record
 * from newest to oldest. Static helpers use Robolectric shadows to set up the Android side:
 * network state, a browser for a URL, the dialog on screen, and a contacts provider serving given
 * names and numbers. await() spins the main looper until a condition holds, for work that finishes
 * on other threads.
 */
package com.valvivia.zmooaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app starts (TestApp, App.onCreate) before each test; the test records the BaseEventMessages posted on its bus. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Filled in post order by onPosted; JUnit makes a new instance per test method, so every test
     * starts with an empty list.
     */
    protected final List<BaseEventMessage<?>> posted = new ArrayList<>();

    @Before
    public void listen() {
        // The default bus is looked up at this point, after TestApp has replaced it for this test,
        // so each test listens on its own App's bus.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPosted(BaseEventMessage<?> message) {
        // This also receives subclasses of BaseEventMessage, since the app's bus is built with
        // event inheritance (see AppStartTest).
        posted.add(message);
    }

    /** The value last posted under remark, or null. */
    @SuppressWarnings("unchecked")
    protected <T> T last(ICmdRemark remark) {
        // Walks from the end so the newest match wins; remarks are compared by reference. The cast
        // is unchecked, so a wrong T only shows up as a ClassCastException where the caller uses
        // the value.
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (posted.get(i).getRemark() == remark) return (T) posted.get(i).getValue();
        }
        return null;
    }

    /** A connected network, validated by the system or not; null for none. */
    protected static void network(Boolean validated) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // null leaves no active network. true and false both give a connected Wi-Fi network; only
        // true adds the VALIDATED capability, so network(false) means connected but not validated.
        shadowOf(cm).setActiveNetworkInfo(validated == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (Boolean.TRUE.equals(validated)) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds, each running the main-looper tasks already due and then sleeping 10
        // ms of real time so other threads can progress: about ten seconds before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** A browser installed that opens the page. */
    protected static void browser(String page) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an intent equal to this ACTION_VIEW intent for exactly this URI resolves to the
        // fake browser activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }

    /** The open dialog shown last, or null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed counts as none, so tests can assert that nothing is
        // showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The phone's contacts, as {name, number} pairs, served by the contacts provider. */
    protected static void contacts(String... nameNumber) {
        // Robolectric creates the provider and attaches it under the contacts authority; the rows
        // set on the returned instance are what query serves.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY).rows = nameNumber;
    }

    /** The contacts provider's phone numbers (contact id, name, number); no photos. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Entries alternate name and number, so the array length must be even; an empty array
         * makes query return a cursor with no rows.
         */
        String[] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the phone data URI is served; any other URI returns null.
            if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) return null;
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each pair becomes one row with a 1-based id, e.g. {"A","1","B","2"} gives rows
            // (1,A,1) and (2,B,2). Values fill the caller's projection in order, so the caller
            // must ask for three columns: id, name, number.
            for (int i = 0; i < rows.length; i += 2) cursor.addRow(new Object[]{String.valueOf(i / 2 + 1), rows[i], rows[i + 1]});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
