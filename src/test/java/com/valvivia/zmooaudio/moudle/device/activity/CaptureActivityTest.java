/*
 * Drives the QR scanner the way a user reaches it, from DeviceManagerActivity's title icon with
 * camera permission granted, then passes decoded text straight to handleDecode instead of the
 * camera. One test checks that a well-formed code connects the advertised device, saves it and
 * hands it to MainActivity. The other feeds three codes, each wrong in one part, and checks that
 * each raises the invalid-code dialog and that nothing is saved.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

/** The QR scanner as DeviceManagerActivity's scan icon opens it; a code read from the camera. */
public class CaptureActivityTest extends DeviceScreenTestBase {

    private static CaptureActivity openScanner() {
        // Granted before any activity is built, so the scanner set up below already holds the
        // camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // Child 0 of the title's right-hand group is the scan icon; child 1, clicked in
        // DeviceManagerActivityTest, is the add button.
        click(((ViewGroup) manager.findViewById(R.id.lin_title_right)).getChildAt(0));
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a new CaptureActivity, because Robolectric records
        // started activities but does not launch them.
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    private static void read(CaptureActivity scanner, String code) {
        // The Result carries only the text and the QR_CODE format, with no raw bytes and no result
        // points.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void codeOfADeviceConnectsSavesAndOpensMain() {
        // The code's macAddress C00000005001 is this address with its colons removed.
        DeviceStandIn standIn = new DeviceStandIn(Family.ZYWL_CASE, "C0:00:00:00:50:01");
        CaptureActivity scanner = openScanner();
        read(scanner, "https://www.vendor.example/app/ZmooAudio.html?macAddress=C00000005001&name=K1C");
        Device opened = (Device) next(scanner, MainActivity.class).getSerializableExtra("DEVICE_KEY");
        assertEquals(standIn.address, opened.getAddress());
        // For the same family, DeviceListActivityTest expects "ZYWL" rather than this value, so a
        // device added by scan keeps a company different from one added through the list.
        assertEquals("ZYWLbox", opened.getCompany());
        assertEquals(opened, SpManager.getConnectDevice().get(0));
        assertEquals(opened, App.getInstance().getCurrentDevice());
    }

    @Test
    public void otherCodesShowTheInvalidCodeDialog() {
        CaptureActivity scanner = openScanner();
        // Each code breaks one part of a valid code: a different host, a macAddress of 10 hex
        // digits instead of 12, and a name value of Unknown.
        for (String code : new String[]{"https://other.example/ZmooAudio.html?macAddress=C00000005002&name=K1C",
                "https://www.vendor.example/app/ZmooAudio.html?macAddress=C000000050&name=K1C",
                "https://www.vendor.example/app/ZmooAudio.html?macAddress=C00000005002&name=Unknown"}) {
            read(scanner, code);
            assertEquals(scanner.getString(R.string.public_tip_invalid_qrCode), dialogText(R.id.tv_message));
            // The dialog is confirmed on every turn, so the next code's assertion reads a newly
            // shown dialog rather than the one still open.
            confirmDialog();
        }
        assertTrue(SpManager.getConnectDevice().isEmpty());
    }
}
