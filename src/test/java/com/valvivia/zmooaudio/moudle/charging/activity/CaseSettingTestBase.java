/*
 * Helpers for case setting screens. fromRow opens the app and a screen from its charging-tab row.
 * start builds any screen from the intent another screen asked for and records its controller, so
 * that closed or result can later tear it down and pass its result back. The other helpers read
 * list rows and item texts, and drive switches, dialog wheels and confirm buttons.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.main.activity.CaseScreenTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import stubs.device.DeviceStandIn.Family;

/** A charging-case setting screen opened from its row on the charging tab, against the case stand-in. */
public abstract class CaseSettingTestBase extends CaseScreenTestBase {

    /**
     * Each started screen's controller, kept so closed can take that same screen through pause,
     * stop and destroy.
     */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    /**
     * Intent of the most recently started screen; result sends it back, so a result reaches its
     * starter correctly only if no other screen was started since.
     */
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
        // Only screens opened through start have a controller here; a screen that is not finishing
        // is left alive.
        if (screen.isFinishing()) screens.remove(screen).pause().stop().destroy();
        settle(0);
    }

    /** Hands the result of the screen started last back to the screen that started it, as the system would. */
    protected void result(Activity from, Activity screen) {
        // The finished screen is torn down first, then its result code and data go back together
        // with the intent it was started by.
        closed(screen);
        shadowOf(from).receiveResult(lastStarted, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle(0);
    }

    protected void back(Activity screen) {
        screen.onBackPressed();
        closed(screen);
    }

    /** The view of the list's row at an adapter position. */
    protected static View row(RecyclerView list, int position) {
        // A row off screen has no view holder. Scrolling to it, then measuring 1080 px wide with
        // an unspecified height and laying out, makes RecyclerView bind it so the holder can be
        // found.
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
        // Relies on the description being the item's child at index 1.
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    /** A tap on a switch, which the screens tell from a programmatic change by isPressed. */
    protected void press(View button) {
        // Pressed is true only during the click, so the screen's isPressed check sees this as the
        // user's tap.
        button.setPressed(true);
        click(button);
        button.setPressed(false);
    }

    /** Drags a wheel of the open dialog by `rows` rows (to later values for positive), then lifts. */
    protected static void spin(int pickerId, int rows) {
        View picker = dialog().findViewById(pickerId);
        // A row is taken as one fifth of the wheel's height, and later values need an upward drag
        // to negative y: 2 rows on a 500 px wheel gives y = -200.
        float y = -rows * picker.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // Down at y 0, then a move and the lift at y, all at the same time and at x 10.
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1] * y, 0));
        }
    }

    protected void confirm() {
        click(dialog().findViewById(R.id.tv_confirm));
    }
}
