/*
 * Runs firmware updates end to end for each device family. Updates offered from the info card are
 * downloaded by the app and sent to the case in type order, while a file handed over by another
 * app is sent as the type its name picks. The record returned by ota() shows what the case took:
 * the types, the bytes of each file, and the type and bytes in flight. Setting result makes the
 * case refuse a file, and setting hang keeps a transfer in flight. Tests poll with until and
 * compare that record with the app's download folders or the shared file on disk.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.veldetra.base.wrapper.DeviceInfoCmdWrapper;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.GroupCheckTimeOutRunnable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import stubs.device.DeviceStandIn.Family;

/** Firmware updates: the server's files (FirmwareUpdateActivity) and a file shared from another app (ShareFirmwareActivity). */
public class FirmwareJobTest extends OtaJobTestBase {
    public FirmwareJobTest(Family family) {
        super(family);
    }

    /** The update screen from the info card, once the server has newer files for the case. */
    private FirmwareUpdateActivity firmwareScreen() {
        open();
        View status = main.findViewById(R.id.charge_info).findViewById(R.id.img_headset_status);
        // Waiting for the status icon to be enabled means the server's answer with newer files has
        // arrived before the click.
        until(status::isEnabled);
        return screen(status, FirmwareUpdateActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersFilesAreDownloadedAndSentInTypeOrderThenTheInfoIsReadAgain() {
        FirmwareUpdateActivity update = firmwareScreen();
        click(update.findViewById(R.id.btn_firmware_update));
        // Three files are taken, one per type. n is read after that, so the later info check only
        // looks at commands the case got after the transfer.
        until(() -> ota().taken.size() == 3);
        int n = device.received.size();
        until(() -> text(update, R.id.tv_update_tip).equals(update.getString(R.string.device_upgrade_upgrade_success)));
        // firmware, image and font library, each as the app downloaded it
        assertEquals(Arrays.asList(1, 2, 3), ota().takenTypes);
        String[] folders = {AppConstant.getFirmwareBinFile(), AppConstant.getImageBinFile(), AppConstant.getFontBinFile()};
        for (int i = 0; i < 3; i++) {
            // Each taken file must equal, byte for byte, the first file in the folder the app
            // downloaded that type into. The folder order therefore follows types 1, 2 and 3.
            assertArrayEquals(OtaUtil.readFile(new File(folders[i]).listFiles()[0].getPath()), ota().taken.get(i));
        }
        // After success the app asks the case for its info again. The two families use different
        // commands, and received only searches entries from index n on.
        until(() -> received(k1c ? DeviceInfoCmdWrapper.getAllInfo() : G9CmdWrapper.getDeviceInfo(), n));
    }

    @Test
    public void anUpdateIsRefusedWhileTheCaseIsAwayAndFailsWhenTheCaseRefusesTheFile() {
        FirmwareUpdateActivity update = firmwareScreen();
        device.powerOff();
        // The button is clicked only after the connection state is Failed, so the test covers the
        // screen refusing a start rather than a race with the disconnect.
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Failed);
        click(update.findViewById(R.id.btn_firmware_update));
        // A refused start leaves the button enabled for another try.
        assertTrue(update.findViewById(R.id.btn_firmware_update).isEnabled());
        device.powerOn();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Success);
        assertEquals(-1, ota().type); // nothing reached the case
        // With result set to 1 the case refuses the file. The screen then shows a failure toast,
        // puts the notes text back in the tip and keeps the button enabled, and nothing is
        // recorded as taken.
        ota().result = 1;
        click(update.findViewById(R.id.btn_firmware_update));
        until(() -> update.getString(R.string.device_upgrade_upgrade_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(update.getString(R.string.device_upgrade_notes), text(update, R.id.tv_update_tip));
        assertTrue(ota().taken.isEmpty() && update.findViewById(R.id.btn_firmware_update).isEnabled());
        ota().result = 0; // the next try is taken
        click(update.findViewById(R.id.btn_firmware_update));
        until(() -> text(update, R.id.tv_update_tip).equals(update.getString(R.string.device_upgrade_upgrade_success)));
    }

    /** A firmware file shared from another app (SEND) or opened with the app (VIEW). */
    private ActivityController<ShareFirmwareActivity> share(String action, String name) throws Exception {
        // Reading the shared file needs the storage group, so it is granted before the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[40000];
        // Seeding the generator makes the 40000 bytes the same on every run, so the taken bytes
        // can be compared with the file on disk.
        new Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        Intent intent = new Intent(action).setType("application/octet-stream");
        // SEND carries the file in EXTRA_STREAM while VIEW carries it as the intent data, so the
        // screen is exercised through both.
        if (action.equals(Intent.ACTION_SEND)) intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        else intent.setData(Uri.fromFile(file));
        ActivityController<ShareFirmwareActivity> controller = Robolectric.buildActivity(ShareFirmwareActivity.class, intent).setup();
        settle(0);
        return controller;
    }

    @Test
    public void aSharedFileIsSentAsTheTypeItsNameSaysAndAnUnknownOneIsRefused() throws Exception {
        open();
        ShareFirmwareActivity font = share(Intent.ACTION_SEND, "case_font.bin").get();
        // The file name decides the type: case_font.bin is shown and sent as the font, type 3, and
        // case_src.bin as the src type.
        assertEquals(font.getString(R.string.public_upgrade_font), text(font, R.id.tv_current_upgrade_type));
        click(font.findViewById(R.id.btn_firmware_update));
        until(() -> text(font, R.id.tv_update_tip).equals(font.getString(R.string.device_upgrade_upgrade_success)));
        assertEquals(Arrays.asList(3), ota().takenTypes);
        assertArrayEquals(Files.readAllBytes(new File(font.getCacheDir(), "case_font.bin").toPath()), ota().taken.get(0));
        ShareFirmwareActivity src = share(Intent.ACTION_VIEW, "case_src.bin").get();
        assertEquals(src.getString(R.string.public_upgrade_src), text(src, R.id.tv_current_upgrade_type));
        // A name that matches no type makes the screen finish at once.
        assertTrue(share(Intent.ACTION_VIEW, "notes.bin").get().isFinishing());
    }

    @Test
    public void closingTheShareScreenWhileSendingStopsTheUpdate() throws Exception {
        open();
        ActivityController<ShareFirmwareActivity> app = share(Intent.ACTION_VIEW, "case_app.bin");
        // With hang set, the transfer stays in flight and bytes stays non-null until a stop
        // reaches the case.
        ota().hang = true;
        click(app.get().findViewById(R.id.btn_firmware_update));
        until(() -> ota().bytes != null);
        long closed = SystemClock.uptimeMillis();
        // Destroying the screen has to send the stop by itself; nothing else is pressed.
        app.pause().stop().destroy();
        until(() -> ota().bytes == null); // the case got the stop, not only after the group-check time-outs
        // The stop must arrive sooner than one group-check time-out. That tells an explicit stop
        // apart from a transfer that merely timed out.
        assertTrue(SystemClock.uptimeMillis() - closed < GroupCheckTimeOutRunnable.DELAY_MILLS);
        // case_app.bin went out as type 1, but no file finished, so taken stays empty.
        assertEquals(1, ota().type);
        assertTrue(ota().taken.isEmpty());
    }
}
