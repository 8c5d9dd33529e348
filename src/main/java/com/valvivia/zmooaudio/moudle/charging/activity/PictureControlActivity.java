/*
 * Remote-shutter camera screen: it shows a live CameraView preview and takes a photo on a tap or
 * when the connected device sends a camera-control event. The photo is saved, its path stored
 * through SpManager, and a small thumbnail shown. initViews requests storage permission and closes
 * the screen if it is refused. initData shows the last saved photo, asks the device to enter
 * camera mode unless the device opened this screen, and ties the camera to the activity lifecycle.
 * Event-bus messages from the device can trigger a shot or close the screen, and pressing back
 * sends the matching exit command.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.permissions.XXPermissions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.BitmapUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.GlideImageLoader;
import com.valvivia.zmooaudio.util.ImageUtil;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.permission.BasePermissions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureControlActivity extends MvpActivity {
    /**
     * Boolean intent extra that marks a launch coming from the device side.
     */
    private static final String KEY_DEVICE_CONTROLLER = "KEY_DEVICE_CONTROLLER";

    @BindView(R.id.iv_preview)
    ImageView ivPreview;

    @BindView(R.id.camera)
    CameraView cameraView;

    /**
     * 由设备控制打开
     */
    public static void openByDeviceController(Context context) {
        Intent intent = new Intent(context, PictureControlActivity.class);
        // With this extra set, initData skips sending the enter-camera command to the device.
        intent.putExtra(KEY_DEVICE_CONTROLLER, true);
        context.startActivity(intent);
    }

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // Event bus binding is on so onMessageEvent receives the device's camera messages.
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(true).contentViewId(R.layout.activity_picture_control);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.enableSave(false);
        mTitleLayout.tvTitle.setText(R.string.device_photoControl);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        // Storage access is needed to save and later read back the photos; if the request fails,
        // the screen finishes.
        XXPermissions.with(this)
                .permission(BasePermissions.Group.STORAGE)
                .unchecked()
                .request(new DefaultPermissionCallBack() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAll) {
                        super.onGranted(granted, isAll);
                    }

                    @Override
                    public void onPermissionFailed() {
                        super.onPermissionFailed();
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        setImageIcon(SpManager.getTakeCameraPath());
        // The command is sent only when the app opened the screen. Which command is sent depends
        // on isZywl or isZycx, and if neither matches, none is sent.
        if (!getIntent().getBooleanExtra(KEY_DEVICE_CONTROLLER, false)) {
            if (isZywl()) {
                HBManager.sendCmd(DeviceSetCmdWrapper.setCameraMode(false));
            } else if (isZycx()) {
                HBManager.sendCmd(G9CmdWrapper.enterCamera(true));
            }
        }
        // With the activity as lifecycle owner, the CameraView opens and closes the camera along
        // with the activity's lifecycle.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                refreshPhoto(result);
            }
        });
    }

    @OnClick({R.id.iv_preview, R.id.view_camera, R.id.iv_change})
    public void OnClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_preview:
                previewPicture();
                break;
            case R.id.view_camera:
                takePicture();
                break;
            case R.id.iv_change:
                cameraView.toggleFacing();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage eventMessage) {
        ICmdRemark remark = eventMessage.getRemark();
        logger.d("remark", remark);
        // Messages without a box are ignored before the remark is even compared.
        if (eventMessage.getBox() == null) {
            return;
        }
        // A camera-control remark from either command family takes a shot, just like tapping the
        // shutter view.
        if (remark == Type.K1C.CAMERA_CONTROL || remark == Type.G9.CAMERA_CONTROL) {
            takePicture();
        } else if (remark == Type.K1C.CAMERA_MODE) {
            // The value must be a Boolean for this remark. false means the device left camera
            // mode, so the screen closes.
            boolean isOpen = (Boolean) eventMessage.getValue();
            if (!isOpen) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike initData, this runs whatever the launch source. Any device that is not isZywl
        // gets the G9 exit command.
        if (!isZywl()) {
            HBManager.sendCmd(G9CmdWrapper.enterCamera(false));
        } else {
            HBManager.sendCmd(DeviceSetCmdWrapper.setCameraMode(true));
        }
    }

    /**
     * 预览照片
     */
    private void previewPicture() {
        toTargetActivity(ImageGridActivity.class);
    }

    /**
     * 拍照
     */
    private void takePicture() {
        cameraView.takePicture();
    }


    private void refreshPhoto(PictureResult result) {
        // Decoding is bounded by the screen's width and height to limit memory, and the bitmap is
        // then turned by the rotation the camera reported.
        Bitmap bitmap = BitmapUtil.readBitmapFromByteArray(result.getData(), ScreenUtil.getScreenWidth(getApplicationContext()), ScreenUtil.getScreenHeight(getApplicationContext()));
        Bitmap rotateBitmap = BitmapUtil.getRotateBitmap(bitmap, result.getRotation());
        String path;
        // On Android Q and later, the photo goes into the album through addPictureToAlbum; older
        // versions use saveBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = ImageUtil.addPictureToAlbum(getApplicationContext(), rotateBitmap);
        } else {
            path = ImageUtil.saveBitmap(getApplicationContext(), rotateBitmap);
        }
        rotateBitmap.recycle();
        bitmap.recycle();
        // Storing the path lets initData show this photo as the thumbnail the next time the screen
        // opens.
        SpManager.setTakeCameraPath(path);
        // Posted, and skipped once the activity is finishing, because Glide.with on a destroyed
        // activity throws.
        CommonUtil.post(() -> {
            if (!isFinishing()) {
                setImageIcon(path);
            }
        });
    }

    private void setImageIcon(String path) {
        // An empty or null path leaves the thumbnail unchanged.
        if (!TextUtils.isEmpty(path)) {
            // When a URI is found, the image is loaded at 36dp square, center-cropped with 4dp
            // rounded corners, and falls back to icon_default_header on error.
            Uri uri = ImageUtil.getUri(this, path);
            if (uri == null) {
                return;
            }
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(uri)
                    .override(ScreenUtil.dp2px(36.0F), ScreenUtil.dp2px(36.0F)))
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dp2px(4.0F))))
                    .error(R.mipmap.icon_default_header))
                    .into(ivPreview);
        }
    }
}
