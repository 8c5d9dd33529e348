package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.DailDialog;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.veldetra.base.wrapper.OtaUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.device.DeviceStandIn.Family;

public class DialJobTest extends OtaJobTestBase {
    public DialJobTest(Family family) {
        super(family);
    }

    @Test
    public void onlineDialIsDownloadedAndSent() {
        open();
        OnLineDialActivity activity = screen(main.findViewById(R.id.charge_dial).findViewById(R.id.view_gesture_enter), OnLineDialActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rcy_online_dial);
        until(() -> grid.getAdapter().getItemCount() > 0);
        System.out.println("ITEMS " + grid.getAdapter().getItemCount());
        settle(0);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        DailDialog dialog = (DailDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_push));
        until(() -> !dialog.isShowing() || ShadowToast.getLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + dialog.isShowing());
        File dir = new File(com.valvivia.zmooaudio.constant.AppConstant.getCloudBinFile());
        System.out.println("FILES " + java.util.Arrays.toString(dir.list()));
        byte[] file = OtaUtil.readFile(dir.listFiles()[0].getPath());
        assertArrayEquals(file, ota().bytes);
    }
}
