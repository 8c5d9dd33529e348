package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.DailDialog;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.veldetra.base.wrapper.OtaUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.device.DeviceStandIn.Family;

/** Online dials (OnLineDialActivity, its first tab) and DailDialog sending one to the case. */
public class DialJobTest extends OtaJobTestBase {
    private OnLineDialActivity dials;
    private RecyclerView grid;
    private final List<String> shown = new ArrayList<>();

    public DialJobTest(Family family) {
        super(family);
    }

    /** The dial screen from the dial card, and the first dial tapped: its DailDialog. */
    private DailDialog tapFirstDial() {
        open();
        dials = screen(main.findViewById(R.id.charge_dial).findViewById(R.id.view_gesture_enter), OnLineDialActivity.class);
        grid = dials.findViewById(R.id.rcy_online_dial);
        until(() -> grid.getAdapter().getItemCount() > 1);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        return (DailDialog) ShadowDialog.getLatestDialog();
    }

    private void push(DailDialog dialog) {
        click(dialog.findViewById(R.id.tv_push));
    }

    @Test
    public void dialsComeTwentyAPageAndATappedOneIsDownloadedAndSentWithProgress() {
        DailDialog dialog = tapFirstDial();
        // the case's product has 25 dials on the server (G9) or 5 (K1C); the list ends in the load-more row
        assertEquals(k1c ? 5 + 1 : 20 + 1, grid.getAdapter().getItemCount());
        if (!k1c) {
            grid.scrollToPosition(20);
            until(() -> grid.getAdapter().getItemCount() == 25 + 1);
        }
        push(dialog);
        android.widget.TextView button = dialog.findViewById(R.id.tv_push);
        until(() -> {
            shown.add(button.getText().toString());
            return !dialog.isShowing();
        });
        assertEquals(dials.getString(R.string.public_tip_setupSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(shown.contains(dials.getString(R.string.public_in_transmitting)));
        File[] downloaded = new File(AppConstant.getCloudBinFile()).listFiles();
        assertEquals(2048, downloaded[0].length());
        assertArrayEquals(OtaUtil.readFile(downloaded[0].getPath()), ota().taken.get(0));
        assertEquals(5, (int) ota().takenTypes.get(0));
    }

    @Test
    public void aLostConnectionResumesOnReconnect() {
        DailDialog dialog = tapFirstDial();
        ota().hang = true; // the case takes the packets but does not answer the group check
        push(dialog);
        until(() -> ota().bytes != null);
        settle(0);
        device.powerOff();
        until(() -> last(com.valvivia.zmooaudio.cmd.constans.headset.Type.Common.CONNECTION_STATE) == com.valvivia.zmooaudio.manager.handler.ConnectHandler.State.Failed);
        System.out.println("FAILED");
        ota().hang = false;
        device.powerOn();
        until(() -> !dialog.isShowing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " taken " + ota().taken.size());
    }
}
