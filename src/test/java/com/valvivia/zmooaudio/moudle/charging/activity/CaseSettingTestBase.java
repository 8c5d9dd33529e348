package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.main.activity.CaseScreenTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.device.DeviceStandIn.Family;

/** A charging-case setting screen opened from its row on the charging tab, against the case stand-in. */
public abstract class CaseSettingTestBase extends CaseScreenTestBase {

    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private Intent lastStarted;

    protected CaseSettingTestBase(Family family) {
        super(family);
    }

    /** Opens the app with the case, taps the row of the charging tab and starts the screen it asked for. */
    protected <A extends Activity> A fromRow(int row, Class<A> screen) {
        open();
        click(main.findViewById(row));
        return start(main, screen);
    }

    /** Starts the screen that `from` asked for, as the system would. */
    protected <A extends Activity> A start(Activity from, Class<A> screen) {
        lastStarted = started(from, screen);
        ActivityController<A> controller = Robolectric.buildActivity(screen, lastStarted).setup();
        screens.put(controller.get(), controller);
        settle(0);
        return controller.get();
    }

    /** Destroys the screen if it finished, as the system would. */
    protected void closed(Activity screen) {
        if (screen.isFinishing()) screens.remove(screen).pause().stop().destroy();
        settle(0);
    }

    /** Hands the result of the screen started last back to the screen that started it, as the system would. */
    protected void result(Activity from, Activity screen) {
        closed(screen);
        shadowOf(from).receiveResult(lastStarted, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle(0);
    }

    /** Runs the main looper (10 ms a turn) until cond holds; contacts are read on a worker thread. */
    protected static void until(BooleanSupplier cond) {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) turn();
        assertTrue("timed out", cond.getAsBoolean());
    }

    protected void back(Activity screen) {
        screen.onBackPressed();
        closed(screen);
    }

    /** The view of the list's row at an adapter position. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The description a SettingItemLayout shows. */
    protected static String desc(View item) {
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    /** A tap on a switch, which the screens tell from a programmatic change by isPressed. */
    protected void press(View button) {
        button.setPressed(true);
        click(button);
        button.setPressed(false);
    }

    /** Drags a wheel of the open dialog by `rows` rows (to later values for positive), then lifts. */
    protected static void spin(int pickerId, int rows) {
        View picker = dialog().findViewById(pickerId);
        float y = -rows * picker.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1] * y, 0));
        }
    }

    protected void confirm() {
        click(dialog().findViewById(R.id.tv_confirm));
    }

    /** Answers the screen's last runtime-permission request as the user would. */
    protected void answerPermissions(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(0);
    }

    /** The phone's contacts, as {name, number} pairs, served by the contacts provider. */
    protected static void contacts(String... nameNumber) {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY).rows = nameNumber;
    }

    /** The contacts provider's phone numbers (contact id, name, number); no photos. */
    public static class PhoneContacts extends ContentProvider {
        String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) return null;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.length; i += 2) cursor.addRow(new Object[]{String.valueOf(i / 2 + 1), rows[i], rows[i + 1]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
