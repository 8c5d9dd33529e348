package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.DailDialog;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.GroupCheckTimeOutRunnable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.device.DeviceStandIn.Family;

/** Online dials (OnLineDialActivity, its first tab) and DailDialog sending one to the case. */
public class DialJobTest extends OtaJobTestBase {
    /**
     * Set by tapFirstDial; later taps on the grid in the same test reuse them.
     */
    private OnLineDialActivity dials;
    private RecyclerView grid;

    public DialJobTest(Family family) {
        super(family);
    }

    /** The dial screen from the dial card, and the first dial tapped: its DailDialog. */
    private DailDialog tapFirstDial() {
        open();
        dials = screen(main.findViewById(R.id.charge_dial).findViewById(R.id.view_gesture_enter), OnLineDialActivity.class);
        grid = dials.findViewById(R.id.rcy_online_dial);
        // Waits for the server's dials; one row alone is just the load-more row.
        until(() -> grid.getAdapter().getItemCount() > 1);
        // The first dial's row; tapping it shows its DailDialog as the latest dialog.
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        return (DailDialog) ShadowDialog.getLatestDialog();
    }

    private void push(DailDialog dialog) {
        click(dialog.findViewById(R.id.tv_push));
    }

    @Test
    public void dialsComeTwentyAPageAndATappedOneIsDownloadedAndSent() {
        DailDialog dialog = tapFirstDial();
        // the case's product has 25 dials on the server (G9) or 5 (K1C); the list ends in the load-more row
        assertEquals(k1c ? 5 + 1 : 20 + 1, grid.getAdapter().getItemCount());
        if (!k1c) {
            // Scrolling to the load-more row fetches the second page, the last 5 dials, giving 26
            // rows.
            grid.scrollToPosition(20);
            until(() -> grid.getAdapter().getItemCount() == 25 + 1);
        }
        push(dialog);
        TextView button = dialog.findViewById(R.id.tv_push);
        List<String> shown = new ArrayList<>();
        // The condition runs on each check, so it records every label the button shows until the
        // dialog closes.
        until(() -> {
            shown.add(button.getText().toString());
            return !dialog.isShowing();
        });
        assertEquals(dials.getString(R.string.public_tip_setupSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(shown.contains(dials.getString(R.string.public_in_transmitting)));
        // The dial lands in the cloud bin folder; its one file is 2048 bytes and reaches the case
        // byte for byte.
        File[] downloaded = new File(AppConstant.getCloudBinFile()).listFiles();
        assertEquals(2048, downloaded[0].length());
        assertArrayEquals(OtaUtil.readFile(downloaded[0].getPath()), ota().taken.get(0));
        assertEquals(5, (int) ota().takenTypes.get(0));
    }

    /** Starts sending the dial to a case that then drops the link (it held the packets, the group check unanswered). */
    private DailDialog pushThenLoseTheCase() {
        DailDialog dialog = tapFirstDial();
        // With hang set the case holds the packets and leaves the group check unanswered, so the
        // send stays open.
        ota().hang = true;
        push(dialog);
        // ota().bytes turns non-null once the send has begun.
        until(() -> ota().bytes != null);
        settle(0);
        device.powerOff();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Failed);
        return dialog;
    }

    @Test
    public void aLostConnectionResumesOnReconnect() {
        DailDialog dialog = pushThenLoseTheCase();
        // hang is cleared before power returns, so the resumed run can finish.
        ota().hang = false;
        device.powerOn();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Success);
        // Time is counted from the reconnect, so a finish that waited for a group-check time-out
        // would exceed DELAY_MILLS.
        long reconnected = SystemClock.uptimeMillis();
        until(() -> !dialog.isShowing());
        // the run goes on where the case stands (K1C) or starts again (G9), before any group-check time-out
        assertTrue(SystemClock.uptimeMillis() - reconnected < GroupCheckTimeOutRunnable.DELAY_MILLS);
        assertEquals(dials.getString(R.string.public_tip_setupSuccess), ShadowToast.getTextOfLatestToast());
        // One file arrived, so the resumed run did not deliver the dial twice.
        assertEquals(1, ota().taken.size());
    }

    /** Taps the close button of a dialog that is sending, and confirms the cancel it asks for. */
    private void closeAndConfirm(DailDialog dialog) {
        click(dialog.findViewById(R.id.img_close));
        // While sending, the close button asks first; its CommonDialog is the latest dialog, and
        // confirming stops the run.
        click(((CommonDialog) ShadowDialog.getLatestDialog()).tvConfirm);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingWhileTheDialDownloadsSendsNothing() {
        DailDialog dialog = tapFirstDial();
        // performClick starts the download with no further steps, so the dialog is dismissed while
        // the download runs.
        dialog.findViewById(R.id.tv_push).performClick();
        dialog.dismiss(); // as its close button does before the file is there
        File folder = new File(AppConstant.getCloudBinFile());
        // The download is done when the folder holds one file of the full 2048 bytes.
        until(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() == 2048);
        settle(500); // the download's end reaches the closed dialog
        assertTrue(ota().bytes == null && ota().taken.isEmpty());
    }

    @Test
    public void closingWhileSendingAsksAndStopsTheRunAndARefusedDialFails() {
        DailDialog dialog = tapFirstDial();
        ota().hang = true;
        push(dialog);
        until(() -> ota().bytes != null);
        closeAndConfirm(dialog);
        // bytes back to null shows the case took the stop.
        until(() -> ota().bytes == null); // the case got the stop
        ota().hang = false;
        // With result 3 the case's answer fails the send: a failure toast, the dialog still open
        // and no file taken.
        ota().result = 3;
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        DailDialog again = (DailDialog) ShadowDialog.getLatestDialog();
        push(again);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(dials.getString(R.string.public_tip_setupFail), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing() && ota().taken.isEmpty());
    }

    /** Two minutes and more of the main looper's clock. */
    private void waitTwoMinutes() {
        // 125 one-second steps, 5 s past two minutes, with turn() between steps so other work
        // keeps up with the clock.
        for (int i = 0; i < 125; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            turn();
        }
    }

    @Test
    public void aLostConnectionFailsTheDialAfterTwoMinutesUnlessItWasClosed() {
        // The link is lost after the dialog is closed: after the wait no toast appears, so a
        // closed run never fails.
        DailDialog closed = pushThenLoseTheCase();
        closeAndConfirm(closed);
        waitTwoMinutes();
        assertNull(ShadowToast.getLatestToast());
        // A second run on the same grid; this time the dialog stays open when the link drops, and
        // the wait fails it.
        device.powerOn();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Success);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        DailDialog dialog = (DailDialog) ShadowDialog.getLatestDialog();
        push(dialog);
        until(() -> ota().bytes != null);
        device.powerOff();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Failed);
        waitTwoMinutes();
        assertFalse(dialog.isShowing());
        assertEquals(dials.getString(R.string.public_tip_setupFail), ShadowToast.getTextOfLatestToast());
    }
}
