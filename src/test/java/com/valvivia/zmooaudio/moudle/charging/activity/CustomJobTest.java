package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.device.DeviceStandIn.Family;

public class CustomJobTest extends OtaJobTestBase {
    public CustomJobTest(Family family) {
        super(family);
    }

    @Test
    public void customDial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.CAMERA_PHOTO);
        open();
        OnLineDialActivity a = screen(main.findViewById(R.id.charge_dial).findViewById(R.id.view_gesture_enter), OnLineDialActivity.class);
        ((TabLayout) a.findViewById(R.id.tab_home_bottom)).getTabAt(1).select();
        settle(0);
        View custom = a.getSupportFragmentManager().findFragmentByTag("CustomDailFragment").getView();
        ImageView bg = custom.findViewById(R.id.iv_bg);
        until(() -> bg.getDrawable() != null);
        System.out.println("BG " + bg.getDrawable());
        click(custom.findViewById(R.id.view_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("ALBUM " + album);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        System.out.println("CROP " + crop.intent + " " + crop.requestCode);
        try (java.io.InputStream in = a.getContentResolver().openInputStream(Uri.fromFile(picture))) { System.out.println("IN " + in.available() + " " + in.getClass()); } catch (Exception e) { e.printStackTrace(System.out); }
        Uri outUri = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        System.out.println("OUT " + outUri);
        try (java.io.InputStream in = a.getContentResolver().openInputStream(Uri.fromFile(picture))) { System.out.println("EXIF " + new androidx.exifinterface.media.ExifInterface(in).getRotationDegrees()); } catch (Throwable e) { e.printStackTrace(System.out); }
        new File(outUri.getPath()).getParentFile().mkdirs();
        try (java.io.OutputStream o = a.getContentResolver().openOutputStream(outUri)) { System.out.println("OUTS " + o.getClass()); } catch (Exception e) { e.printStackTrace(System.out); }
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        System.out.println("CROPRESULT " + shadowOf(cropper).getResultCode() + " " + shadowOf(cropper).getResultIntent());
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle(0);
        until(() -> bg.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        System.out.println("BG2 " + bg.getDrawable() + " " + ((android.graphics.drawable.BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
        long t0 = System.currentTimeMillis(); int r0 = device.received.size();
        click(custom.findViewById(R.id.tv_sync));
        System.out.println("SYNCCLICK " + (System.currentTimeMillis() - t0));
        until(() -> ShadowToast.getLatestToast() != null);
        System.out.println("SYNCDONE " + (System.currentTimeMillis() - t0) + " frames " + (device.received.size() - r0));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " path " + SpManager.getCustomDailLocalPath() + " ota " + (ota().bytes == null ? -1 : ota().bytes.length) + " type " + ota().type);
    }
}
