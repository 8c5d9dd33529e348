// Stand-in for the yzq zxing library's camera driver (com.yzq.zxinglibrary), a library that is not
// served here. The camera is a device: here it is a CameraView (com.otaliastudios.cameraview),
// which opens and closes it with the screen's lifecycle; this class only switches its torch.
package com.yzq.zxinglibrary.camera;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

public class CameraManager {
    private final CameraView cameraView;

    public CameraManager(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public void setTorch(boolean on) {
        cameraView.setFlash(on ? Flash.TORCH : Flash.OFF);
    }
}
