/*
 * Contract through which the scanning camera and decode code reaches its host screen: the camera
 * manager, a Handler, the viewfinder overlay and the config, plus callbacks for decoded results,
 * flash state, redraws and scan results.
 */
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.os.Handler;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.view.ViewfinderView;

public interface ICCaptureController {
    CameraManager getCameraManager();
    Handler getHandler();
    ViewfinderView getViewfinderView();
    void handleDecode(Result rawResult);
    void switchFlashImg(int flashState);
    void drawViewfinder();
    void handleScanResult(Intent intent);
    ZxingConfig getConfig();
}
