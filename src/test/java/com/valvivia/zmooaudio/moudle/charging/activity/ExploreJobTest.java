package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.robolectric.Shadows.shadowOf;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.device.DeviceStandIn.Family;

public class ExploreJobTest extends OtaJobTestBase {
    public ExploreJobTest(Family family) {
        super(family);
    }

    @Test
    public void music() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(stubs.MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        for (String s : new String[]{"Alpha.mp3", "Beta.wav", "Gamma.flac"}) java.nio.file.Files.write(new java.io.File(dir, s).toPath(), new byte[3000 + s.length()]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        open();
        LocalMusicSettingActivity a = screen(main.findViewById(R.id.msg_item_music), LocalMusicSettingActivity.class);
        click(a.findViewById(R.id.tv_choose_hint));
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        LocalMusicSearchingActivity s = org.robolectric.Robolectric.buildActivity(LocalMusicSearchingActivity.class, i).setup().get();
        androidx.recyclerview.widget.RecyclerView list = s.findViewById(R.id.rcy_local_music_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(0);
        System.out.println("SONGS " + list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        s.onBackPressed();
        settle(0);
        android.widget.TextView hint = a.findViewById(R.id.tv_choose_hint);
        System.out.println("HINT " + hint.getText());
        long t0 = System.currentTimeMillis();
        click(a.findViewById(R.id.btn_firmware_update));
        until(() -> ota().taken.size() == 2 && hint.getText().toString().contains("2/2"));
        System.out.println("MUSIC " + (System.currentTimeMillis() - t0) + " " + hint.getText() + " types " + ota().takenTypes + " sizes " + ota().taken.get(0).length + "," + ota().taken.get(1).length);
    }

    @Test
    public void share() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        open();
        java.io.File bin = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "case_src.bin");
        java.nio.file.Files.write(bin.toPath(), new byte[5000]);
        android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(bin));
        ShareFirmwareActivity a = org.robolectric.Robolectric.buildActivity(ShareFirmwareActivity.class, view).setup().get();
        settle(0);
        System.out.println("TYPE " + ((android.widget.TextView) a.findViewById(R.id.tv_current_upgrade_type)).getText());
        click(a.findViewById(R.id.btn_firmware_update));
        android.widget.TextView tip = a.findViewById(R.id.tv_update_tip);
        until(() -> tip.getText().toString().equals(a.getString(R.string.device_upgrade_upgrade_success)) || ShadowToast.getLatestToast() != null);
        System.out.println("SHARE " + tip.getText() + " " + ota().takenTypes);
    }

    @Test
    public void firmware() {
        open();
        android.view.View status = main.findViewById(R.id.charge_info).findViewById(R.id.img_headset_status);
        until(status::isEnabled);
        long t0 = System.currentTimeMillis();
        FirmwareUpdateActivity a = screen(status, FirmwareUpdateActivity.class);
        int n = device.received.size();
        click(a.findViewById(R.id.btn_firmware_update));
        android.widget.TextView tip = a.findViewById(R.id.tv_update_tip);
        until(() -> a.isFinishing() || tip.getText().toString().equals(a.getString(R.string.device_upgrade_upgrade_success)) || ShadowToast.getLatestToast() != null);
        System.out.println("FW " + (System.currentTimeMillis() - t0) + " tip " + tip.getText() + " toast " + ShadowToast.getTextOfLatestToast() + " type " + ota().type + " len " + (ota().bytes == null ? -1 : ota().bytes.length) + " states " + posted.size());
        settle(300);
        for (byte[] f : device.received.subList(n, device.received.size())) if (f[0] != 5 || f[1] != 4) System.out.println("F " + java.util.Arrays.toString(java.util.Arrays.copyOf(f, Math.min(f.length, 12))));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = stubs.CameraStandIn.class, instrumentedPackages = "com.otaliastudios.cameraview")
    public void camera() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(stubs.MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.CAMERA_PHOTO);
        open();
        int n = device.received.size();
        PictureControlActivity a = screen(main.findViewById(R.id.msg_camera_control), PictureControlActivity.class);
        for (byte[] f : device.received.subList(n, device.received.size())) System.out.println("FRAME " + java.util.Arrays.toString(f));
        CameraView cv = a.findViewById(R.id.camera);
        System.out.println("CAM opened=" + cv.isOpened() + " facing " + cv.getFacing() + " engine " + cv.getEngine() + " preview " + cv.getPreview());
        click(a.findViewById(R.id.view_camera));
        settle(500);
        android.widget.ImageView thumb = a.findViewById(R.id.iv_preview);
        until(() -> thumb.getDrawable() != null);
        System.out.println("THUMB " + thumb.getDrawable() + " path " + com.valvivia.zmooaudio.db.SpManager.getTakeCameraPath());
        device.send(k1c ? new byte[]{(byte) 0x80, (byte) 0x8a, 5, 0, 1} : new byte[]{(byte) 0xAC, (byte) 0x89, 0, 2, 3, 0, 0, 0});
        settle(500);
        System.out.println("PATH2 " + com.valvivia.zmooaudio.db.SpManager.getTakeCameraPath());
        click(a.findViewById(R.id.iv_change));
        System.out.println("FACING " + cv.getFacing());
        click(a.findViewById(R.id.iv_preview));
        android.content.Intent grid = shadowOf(a).getNextStartedActivity();
        System.out.println("GRID " + grid);
        com.lzy.imagepicker.ui.ImageGridActivity g = org.robolectric.Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, grid).setup().get();
        android.widget.GridView gv = (android.widget.GridView) ((android.view.ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("DIRS " + android.os.Environment.getExternalStorageDirectory() + " | " + android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + " " + java.util.Arrays.toString(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/ZmooAudio").list()));
        System.out.println("GRIDN " + gv.getAdapter().getCount());
        int m = device.received.size();
        a.onBackPressed();
        settle(0);
        for (byte[] f : device.received.subList(m, device.received.size())) System.out.println("BACKFRAME " + java.util.Arrays.toString(f));
    }
}
