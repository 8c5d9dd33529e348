/*
 * Drives the remote camera from the charging tab. Opening it sends the case the camera command,
 * and a tap or a shutter report from the case saves a picture whose path SpManager keeps. The
 * thumbnail opens the image list, and leaving sends the command back. Each count of
 * device.received taken before a step makes received(...) check only what that step sent.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.CameraStandIn;
import stubs.MediaStoreStandIn;
import stubs.device.DeviceStandIn.Family;

/** The remote camera (PictureControlActivity) on the camera stand-in, saving to the media store stand-in. */
@Config(shadows = CameraStandIn.class, instrumentedPackages = "com.otaliastudios.cameraview")
public class CameraJobTest extends OtaJobTestBase {
    public CameraJobTest(Family family) {
        super(family);
    }

    @Test
    public void theCameraTakesPicturesByButtonOrCaseShowsTheLastOpensTheListAndSwitchesFacing() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePermissions.Group.STORAGE);
        open();
        int n = device.received.size();
        PictureControlActivity camera = screen(main.findViewById(R.id.msg_camera_control), PictureControlActivity.class);
        // K1C gets setCameraMode(false) and a G9 gets enterCamera(true) on entry; leaving sends
        // each family the opposite boolean.
        assertTrue(received(k1c ? DeviceSetCmdWrapper.setCameraMode(false) : G9CmdWrapper.enterCamera(true), n));
        ImageView thumbnail = camera.findViewById(R.id.iv_preview);
        click(camera.findViewById(R.id.view_camera));
        until(() -> thumbnail.getDrawable() != null);
        // The first picture's path; the case's shutter counts as working once the stored path
        // changes.
        String first = SpManager.getTakeCameraPath();
        // the case's shutter: a K1C report 0x8a, a G9 control message of key 3
        device.send(k1c ? new byte[]{(byte) 0x80, (byte) 0x8a, 5, 0, 1} : new byte[]{(byte) 0xAC, (byte) 0x89, 0, 2, 3, 0, 0, 0});
        until(() -> !first.equals(SpManager.getTakeCameraPath()));
        click(camera.findViewById(R.id.iv_change));
        assertEquals(Facing.FRONT, ((CameraView) camera.findViewById(R.id.camera)).getFacing());
        click(thumbnail);
        ImageGridActivity pictures = Robolectric.buildActivity(ImageGridActivity.class, started(camera, ImageGridActivity.class)).setup().get();
        // One picture by button and one by the case, so the grid's adapter holds two.
        assertEquals(2, ((GridView) ((ViewGroup) pictures.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
        n = device.received.size();
        // Leaving the camera sends the exit command checked below.
        camera.onBackPressed();
        settle(0);
        assertTrue(received(k1c ? DeviceSetCmdWrapper.setCameraMode(true) : G9CmdWrapper.enterCamera(false), n));
    }
}
