/*
 * Builds a scanning screen in code: a CameraView, whose frame processor hands each preview frame
 * to decode, with a ViewfinderView on top. Frames are decoded on the camera library's worker
 * thread. A result is posted to the main handler, where handleDecode drops repeats of the last
 * text, gives the beep or vibration the config asks for, and passes the text on. The config comes
 * from the intent extra and also sets the decode hints, which live frames and pictures read in
 * handleScanResult share. The remaining overrides hand the camera manager, handler, viewfinder and
 * config to the scanning library through ICCaptureController.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.yzq.zxinglibrary.android.ICCaptureController;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码界面: reads QR codes (and bar codes when the "zxingConfig" extra allows) from the camera
 * preview with zxing; CaptureActivity2.handleDecode acts on the text read.
 */
public class CaptureActivity extends CaptureActivity2 implements ICCaptureController {
    /**
     * Bound to the main looper, so results posted from the frame processor run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One reader is reused for every frame; decodeWithState keeps the hints set once in initViews.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ZxingConfig config;
    /**
     * Null means no format limit, so every format zxing supports is tried.
     */
    private Map<DecodeHintType, ?> hints;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    /**
     * Created only when the config asks for a beep, otherwise null.
     */
    private ToneGenerator beep;
    /**
     * The last text handled: the same code read again from later frames is ignored.
     */
    private String lastText;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        // The screen is built in initViews, so no layout is set here.
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(false).bindEventBus(true).contentViewId(-1);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // A missing extra falls back to the default config.
        if (config == null) config = new ZxingConfig();
        hints = config.isDecodeBarCode() ? null
                : Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        // 80 is the volume on ToneGenerator's 0 to 100 scale.
        if (config.isPlayBeep()) beep = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        CameraView cameraView = new CameraView(this);
        // Camera1 hands the frames over as NV21 bytes, whose first plane is the luminance zxing reads.
        cameraView.setEngine(Engine.CAMERA1);
        // No video is taken, so no microphone (and no RECORD_AUDIO permission) is needed.
        cameraView.setAudio(Audio.OFF);
        // The view opens and closes the camera with this activity's lifecycle.
        cameraView.setLifecycleOwner(this);
        cameraView.addFrameProcessor(frame -> {
            // Only frames carrying byte arrays are decoded; any other frame is ignored.
            if (frame.getDataClass() != byte[].class) return;
            byte[] data = frame.getData();
            Result result = decode(frame.getSize().getWidth(), frame.getSize().getHeight(), data);
            // Later frames may go on decoding the same code while this post waits, which is why
            // handleDecode filters repeats.
            if (result != null) handler.post(() -> handleDecode(result));
        });
        cameraManager = new CameraManager(cameraView);
        viewfinderView = new ViewfinderView(this, config);
        FrameLayout content = new FrameLayout(this);
        content.addView(cameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(viewfinderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes this FrameLayout the whole screen, with the viewfinder drawn over the preview.
        setContentView(content);
    }

    /**
     * Reads one preview frame; without full-screen scan only the centred square of 3/5 of the
     * shorter side, the part the viewfinder frames. Null when no code is found.
     */
    private Result decode(int width, int height, byte[] data) {
        // For example, a 1280x720 frame gives a 432 px square cropped from (424, 144).
        int side = Math.min(width, height) * 3 / 5;
        LuminanceSource source = config.isFullScreenScan()
                ? new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                : new PlanarYUVLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side, false);
        try {
            // HybridBinarizer turns the luminance into black and white block by block before the
            // reader searches for a code.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after every frame, found or not, so no state carries over to the next decode.
            reader.reset();
        }
    }

    @Override
    public void handleDecode(Result rawResult) {
        String text = rawResult.getText();
        // lastText starts null, so the first code always passes.
        if (text.equals(lastText)) return;
        lastText = text;
        if (beep != null) beep.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        // vibrate(long) vibrates for 200 ms.
        if (config.isShake()) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        // Calls the String overload from CaptureActivity2, not this Result one.
        handleDecode(text);
    }

    /**
     * Reads a code from a picture (the intent's data Uri, e.g. one picked from the album).
     */
    @Override
    public void handleScanResult(Intent intent) {
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            // A stream that is not an image gives null here. The next line then throws, and that
            // lands in the catch like a failed decode.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // A new reader with the same hints, so decoding a picture leaves the frame reader's
            // state alone. NotFoundException also goes to the catch.
            handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints));
        } catch (Exception e) {
            // Every failure, from a missing picture to no code found, shows the same invalid-code
            // dialog.
            DialogUtil.common().showScanQrCodeNotValidDialog(this, new CommonDialog.SimpleCallBack());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage busEvent) {
        // Declared here too: MyEventBusIndex names this class's own onMessageEvent.
        super.onMessageEvent(busEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; ToneGenerator holds a native audio resource until
        // release.
        if (beep != null) beep.release();
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * flashState other than 0 turns the torch on.
     */
    @Override
    public void switchFlashImg(int flashState) {
        cameraManager.setTorch(flashState != 0);
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ZxingConfig getConfig() {
        return config;
    }
}
