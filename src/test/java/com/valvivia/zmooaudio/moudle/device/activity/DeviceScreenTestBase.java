/*
 * Shared setup and helpers for the device screen tests. Before each test it empties the app's
 * preferences and readies DeviceTestSupport, and after each test it releases all connections. The
 * static helpers wrap Robolectric steps that need polling or a looper turn: finding a laid-out
 * row, clicking, reading and confirming the latest dialog, and taking the next started activity.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** The device screens against the device stand-in: Bluetooth on and permitted, nothing saved. */
public abstract class DeviceScreenTestBase extends AppTestBase {

    @Before
    public void ready() {
        // Clearing the preferences first means SpManager's saved list starts empty, which tests
        // rely on when they read get(0) or check isEmpty.
        SpUtils.getInstance().getSp().clear();
        DeviceTestSupport.ready();
    }

    @After
    public void releaseConnections() {
        // Releasing every connection stops a device connected in one test from counting as
        // connected in the next.
        DeviceTestSupport.releaseAll();
    }

    /** Row i of a list, once laid out. */
    static View row(RecyclerView list, int i) {
        // Rows appear only after scans or adapter updates, so this polls until at least i+1
        // children exist; getChildAt counts laid-out children, which match adapter positions only
        // while the list has not scrolled.
        DeviceTestSupport.await(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** A click, then a turn of the main looper (ButterKnife takes one click a turn). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text (R.id.tv_title, tv_message) of the dialog showing now. */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog has already been dismissed, rather than reading text
        // from it.
        assertEquals(true, dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void confirmDialog() {
        // Goes through click so the confirm handler runs within the looper turn.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** Waits for the activity to start its next screen, which must be expected. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        // peek leaves the intent queued and the get below removes it, so each call consumes
        // exactly one started screen.
        DeviceTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If some other screen was started first, the test fails here even when the expected
        // screen follows later.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
