package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.valvivia.zmooaudio.moudle.charging.adapter.DialAdapter;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import stubs.MediaStoreStandIn;
import stubs.device.DeviceStandIn.Family;

/** The custom dial (OnLineDialActivity's second tab): picture, settings, sync. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's circle crop (G9) draws with a shader
public class CustomDialJobTest extends OtaJobTestBase {
    private OnLineDialActivity screen;
    private View custom;
    private ImageView background;

    public CustomDialJobTest(Family family) {
        super(family);
    }

    @Before
    public void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.CAMERA_PHOTO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    private void openCustomTab() {
        open();
        screen = screen(main.findViewById(R.id.charge_dial).findViewById(R.id.view_gesture_enter), OnLineDialActivity.class);
        ((TabLayout) screen.findViewById(R.id.tab_home_bottom)).getTabAt(1).select();
        settle(0);
        custom = screen.getSupportFragmentManager().findFragmentByTag("CustomDailFragment").getView();
        background = custom.findViewById(R.id.iv_bg);
        until(() -> background.getDrawable() != null); // the server's background
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The next activity started for a result for this action or screen (others skipped). */
    private IntentForResult next(String what) {
        for (IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (what.equals(r.intent.getAction()) || r.intent.getComponent() != null && what.equals(r.intent.getComponent().getClassName())) return r;
        }
        throw new AssertionError("not started: " + what);
    }

    /** Picks a picture of that colour by the camera app or the album, then lets the crop screen crop it; its path. */
    private String pick(boolean camera, int color) throws Exception {
        click(custom.findViewById(R.id.view_add));
        click(ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_picture : R.id.tv_photo));
        Intent request = next(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_OPEN_DOCUMENT).intent;
        Uri picture;
        if (camera) {
            picture = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        } else {
            picture = Uri.fromFile(new java.io.File(screen.getCacheDir(), "album.png"));
        }
        try (OutputStream out = camera ? screen.getContentResolver().openOutputStream(picture) : new FileOutputStream(picture.getPath())) {
            out.write(png(400, 300, color));
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(picture));
        IntentForResult crop = next(UCropActivity.class.getName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        until(() -> background.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) background.getDrawable()).getBitmap()) == color);
        return shadowOf(cropper).getResultIntent().<Uri>getParcelableExtra("com.yalantis.ucrop.OutputUri").getPath();
    }

    @Test
    public void aPictureByCameraOrAlbumIsCroppedToTheCasePackedSentAndShownOnTheDialCard() throws Exception {
        openCustomTab();
        pick(true, Color.RED);
        String path = pick(false, Color.BLUE);
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(cropped.getWidth(), cropped.getHeight()); // the case's screen is 240 x 240
        click(custom.findViewById(R.id.tv_sync));
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.public_tip_setupSuccess), ShadowToast.getTextOfLatestToast());
        // head (64), lengths of the 240 x 240 background and the 120 x 120 thumbnail in RGB565, then blue pixels
        byte[] file = ota().taken.get(0);
        assertEquals(64 + 8 + 240 * 240 * 2 + 120 * 120 * 2, file.length);
        assertArrayEquals(new byte[]{0, (byte) 0xC2, 1, 0, (byte) 0x80, 0x70, 0, 0}, Arrays.copyOfRange(file, 64, 72));
        int middle = 72 + 2 * (240 * 120 + 120);
        assertArrayEquals(new byte[]{0x1F, 0}, Arrays.copyOfRange(file, middle, middle + 2));
        assertEquals(path, SpManager.getCustomDailLocalPath());
        RecyclerView dials = main.findViewById(R.id.charge_dial).findViewById(R.id.rcy_dial);
        Cover card = ((DialAdapter) dials.getAdapter()).getData().get(dials.getAdapter().getItemCount() - 1);
        assertTrue(card.isLocal() && path.equals(card.getUrl()));
    }

    /** Opens a row's list, taps the item at index and confirms. */
    private void choose(int row, int index) {
        click(custom.findViewById(row));
        android.app.Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView items = list.findViewById(R.id.rcy_list);
        settle(0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) s.append(((com.valvivia.zmooaudio.component.dialog.ListDialogAdapter<?>) items.getAdapter()).getItem(i)).append('|');
        System.out.println("LIST " + s);
        click(items.findViewHolderForAdapterPosition(index).itemView);
        click(list.findViewById(R.id.tv_confirm));
    }

    @Test
    public void settings() throws Exception {
        openCustomTab();
        System.out.println("KEPT0 " + Arrays.toString(kept(0x12c, 10)));
        choose(R.id.view_time, 3);
        System.out.println("KEPT1 " + Arrays.toString(kept(0x12c, 10)));
        choose(R.id.view_time_top_content, 1);
        choose(R.id.view_time_bottom_content, 1);
        System.out.println("KEPT2 " + Arrays.toString(kept(0x12c, 10)));
        CompoundButton yellow = custom.findViewById(R.id.iv_yellow);
        System.out.println("YELLOW vis " + yellow.isShown());
        yellow.setPressed(true);
        click(yellow);
        System.out.println("KEPT3 " + Arrays.toString(kept(0x12c, 10)) + " " + Integer.toHexString(ContextCompat.getColor(screen, R.color.color_yellow)));
    }
}
