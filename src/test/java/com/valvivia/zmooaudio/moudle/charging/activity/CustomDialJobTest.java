/*
 * Tests the custom dial tab. phone() sets up permissions, the media store and a camera app before
 * each test. openCustomTab opens the dial screen and waits for the server background, and pick
 * feeds a picture in by camera or album and through the crop screen. After a sync, the first test
 * checks the file the case took, the stored path and the dial card. The second checks the style
 * settings sent to the case and the reset.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import stubs.MediaStoreStandIn;
import stubs.device.DeviceStandIn.Family;

/** The custom dial (OnLineDialActivity's second tab): picture, settings, sync. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's circle crop (G9) draws with a shader
public class CustomDialJobTest extends OtaJobTestBase {
    /**
     * Set by openCustomTab together with custom and background; every other helper needs them
     * first.
     */
    private OnLineDialActivity screen;
    private View custom;
    private ImageView background;

    public CustomDialJobTest(Family family) {
        super(family);
    }

    @Before
    public void phone() {
        // Both groups are granted up front, so neither the camera path nor the album path stops at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.CAMERA_PHOTO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // A made-up camera activity with an image-capture filter gives the app's capture intent an
        // activity to resolve to.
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
        // The preview starts empty; a drawable appears once the server's background has loaded.
        until(() -> background.getDrawable() != null); // the server's background
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The colour at the centre of the preview, 0 while it loads. */
    private int centre() {
        // Anything but a BitmapDrawable, including none, reads as 0, which matches no opaque
        // colour, so waits on centre go on while a picture loads.
        if (!(background.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) background.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The dial card's custom dial (the charging tab, behind the dial screen). */
    private Cover customCard() {
        RecyclerView dials = main.findViewById(R.id.charge_dial).findViewById(R.id.rcy_dial);
        // The custom dial is the adapter's last item.
        return ((DialAdapter) dials.getAdapter()).getData().get(dials.getAdapter().getItemCount() - 1);
    }

    /** The next activity started for a result for this action or screen (others skipped). */
    private IntentForResult next(String what) {
        // Each call pops the next recorded start-for-result, so skipped starts are lost to later
        // calls. A match is by action or by target class name.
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
        // The camera writes to the URI the app passed in EXTRA_OUTPUT; the album instead returns a
        // cache file as the result's data.
        Uri picture = camera ? request.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(new File(screen.getCacheDir(), "album.png"));
        try (OutputStream out = camera ? screen.getContentResolver().openOutputStream(picture) : new FileOutputStream(picture.getPath())) {
            // A solid 400 x 300 picture, not square, so the crop must change its shape.
            out.write(png(400, 300, color));
        }
        // The camera's result carries no data, since the picture is already at the output URI.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(picture));
        IntentForResult crop = next(UCropActivity.class.getName());
        // UCropActivity runs with the intent the app built, and its result is handed back as the
        // system would.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The centre of the preview showing the colour marks the cropped picture as taken over.
        until(() -> centre() == color);
        // UCrop's output URI extra gives the cropped file's path.
        return shadowOf(cropper).getResultIntent().<Uri>getParcelableExtra("com.yalantis.ucrop.OutputUri").getPath();
    }

    @Test
    public void aPictureByCameraOrAlbumIsCroppedToTheCasePackedSentAndShownOnTheDialCard() throws Exception {
        openCustomTab();
        // A red picture by camera first, then a blue one from the album replaces it; only the blue
        // one is sent.
        pick(true, Color.RED);
        String path = pick(false, Color.BLUE);
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(cropped.getWidth(), cropped.getHeight()); // the case's screen is 240 x 240
        click(custom.findViewById(R.id.tv_sync));
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.public_tip_setupSuccess), ShadowToast.getTextOfLatestToast());
        // head (64), lengths of the 240 x 240 background and the 120 x 120 thumbnail in RGB565, then blue pixels
        byte[] file = ota().taken.get(0);
        // 64 + 8 + 115200 + 28800 = 144072 bytes.
        assertEquals(64 + 8 + 240 * 240 * 2 + 120 * 120 * 2, file.length);
        // Two 4-byte lengths, low byte first: 0x0001C200 = 115200 = 240 * 240 * 2 and 0x00007080 =
        // 28800 = 120 * 120 * 2.
        assertArrayEquals(new byte[]{0, (byte) 0xC2, 1, 0, (byte) 0x80, 0x70, 0, 0}, Arrays.copyOfRange(file, 64, 72));
        // Pixel at row 120, column 120 of the background, two bytes a pixel after the 72-byte
        // start: 72 + 2 * 28920 = 57912.
        int middle = 72 + 2 * (240 * 120 + 120);
        // Low byte first this is 0x001F, pure blue in RGB565.
        assertArrayEquals(new byte[]{0x1F, 0}, Arrays.copyOfRange(file, middle, middle + 2));
        assertEquals(path, SpManager.getCustomDailLocalPath());
        // The dial card on the charging tab now shows the local picture by its path.
        assertTrue(customCard().isLocal() && path.equals(customCard().getUrl()));
    }

    /** Opens a row's list, taps the item at index and confirms. */
    private void choose(int row, int index) {
        click(custom.findViewById(row));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView items = list.findViewById(R.id.rcy_list);
        // Lets the list dialog bind its rows before one is tapped; only bound rows have a holder.
        settle(0);
        click(items.findViewHolderForAdapterPosition(index).itemView);
        click(list.findViewById(R.id.tv_confirm));
    }

    @Test
    public void positionContentAndColourGoToTheCaseAndResetBringsBackTheServerBackground() throws Exception {
        openCustomTab();
        // The server background's centre colour, kept to see it come back after the reset.
        int server = centre();
        choose(R.id.view_time, 3); // top right
        choose(R.id.view_time_top_content, 1); // date
        CompoundButton yellow = custom.findViewById(R.id.iv_yellow);
        assertTrue(yellow.isShown());
        // Pressed marks the tap as the user's, so the colour change is sent rather than taken as
        // programmatic.
        yellow.setPressed(true);
        click(yellow);
        // colour #FFD400 (K1C: low byte first; G9: r, g, b), position 3, top and bottom 1 (date, bottom as the case had it)
        assertArrayEquals(k1c ? new byte[]{0, (byte) 0xD4, (byte) 0xFF, 3, 1, 1} : new byte[]{(byte) 0xFF, (byte) 0xD4, 0, 3, 1, 1}, kept(0x12c, 10));

        pick(false, Color.BLUE);
        // Reset drops the blue picture, and the sync after it clears the stored local path.
        click(custom.findViewById(R.id.view_reset));
        until(() -> centre() == server);
        click(custom.findViewById(R.id.tv_sync));
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("", SpManager.getCustomDailLocalPath());
        assertTrue(!customCard().isLocal() && customCard().getUrl().contains("custom_")); // the server's background
    }
}
