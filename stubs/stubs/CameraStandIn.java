// Stand-in for the phone's camera behind CameraView (com.otaliastudios.cameraview): Robolectric has neither a camera
// nor the GL preview CameraView draws into. A Robolectric shadow (tests: @Config(shadows = CameraStandIn.class,
// instrumentedPackages = "com.otaliastudios.cameraview")): the view opens and closes with its lifecycle owner as
// before, a picture is a JPEG of one colour handed to the view's listeners, and the facing switches.
package stubs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.util.List;

@Implements(CameraView.class)
public class CameraStandIn extends ShadowViewGroup {
    /** What the camera sees: a picture of this size and colour (ARGB). */
    public static int width = 640, height = 480, color = 0xFF3366CC;

    @RealObject
    private CameraView view;
    private boolean open;
    private Facing facing = Facing.BACK;

    /**
     * Unlike CameraView, this opens at once, asks for no camera permission and never calls the
     * listeners' onCameraOpened. The close below likewise sends no onCameraClosed.
     */
    @Implementation
    protected void open() {
        open = true;
    }

    @Implementation
    protected void close() {
        open = false;
    }

    @Implementation
    protected boolean isOpened() {
        return open;
    }

    @Implementation
    protected Facing getFacing() {
        return facing;
    }

    @Implementation
    protected Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    /** While open: the picture reaches the listeners on the main thread, as the camera's does. */
    @Implementation
    protected void takePicture() {
        if (!open) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(width, height);
        stub.facing = facing;
        stub.format = PictureFormat.JPEG;
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ClassParameter.from(PictureResult.Stub.class, stub));
        List<CameraListener> listeners = ReflectionHelpers.getField(view, "mListeners");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener listener : listeners) listener.onPictureTaken(result);
        });
    }
}
