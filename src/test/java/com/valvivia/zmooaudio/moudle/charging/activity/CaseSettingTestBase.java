package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.main.activity.CaseScreenTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.device.DeviceStandIn.Family;

/** A charging-case setting screen opened from its row on the charging tab, against the case stand-in. */
public abstract class CaseSettingTestBase extends CaseScreenTestBase {

    protected CaseSettingTestBase(Family family) {
        super(family);
    }

    /** Opens the app with the case, taps the row and starts the screen the row asked for. */
    protected <A extends Activity> A fromRow(int row, Class<A> screen) {
        open();
        click(main.findViewById(row));
        return start(main, screen);
    }

    /** Starts the screen that `from` asked for, as the system would. */
    protected <A extends Activity> A start(Activity from, Class<A> screen) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, started(from, screen)).setup();
        settle(0);
        return controller.get();
    }

    protected void back(Activity screen) {
        screen.onBackPressed();
        settle(0);
    }

    /** The row's view at an adapter position, laid out. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a wheel of the open dialog by `rows` rows (down the list for positive), then lifts. */
    protected void spin(int pickerId, int rows) {
        View picker = dialog().findViewById(pickerId);
        float h = picker.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -rows * h, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -rows * h, 0));
    }

    protected void confirm() {
        Dialog dialog = dialog();
        click(dialog.findViewById(R.id.tv_confirm));
    }
}
