/*
 * Picks an image from the camera or the photo album and optionally crops it, delivering the final
 * Uri to an onPhotoPicked callback. showHeaderDialog offers the two sources, each choice first
 * requests its permission group through XXPermissions, and only after a full grant does a
 * CameraUtil subclass launch the capture or album activity. The host Activity or Fragment must
 * forward its onActivityResult here, where camera and album results go to handleCallBackUri and
 * then either to UCrop or straight to the callback. The crop result returns through the same
 * onActivityResult and reaches the callback. The camera Uri and path are kept as fields between
 * the launch and its result.
 */
package com.valvivia.zmooaudio.moudle.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.SelectHeaderDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.util.CameraUtil;
import com.valvivia.zmooaudio.util.permission.BasePermissions;

import java.io.File;
import java.util.List;

/**
 * Subclasses supply the crop size through getCropWidth and getCropHeight.
 */
public abstract class PhotoPickerDelegate {
    private final Activity activity;
    /**
     * Stays null for the Activity constructor; when set, camera and album launches go through the
     * fragment, so their results arrive in the fragment's onActivityResult.
     */
    private Fragment fragment;

    /**
     * Passed to UCrop as the circle dimmed layer when cropping.
     */
    private boolean isCircle = false;

    private CameraUtil mCameraUtil;

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
    private static final int PERMISSION_WRITE_REQUEST_CODE = 2;

    /**
     * Recorded by jumpToCaptureActivity just before the camera launches; read when the
     * REQ_CODE_CAMERA result arrives, on Android Q and later.
     */
    private Uri mCameraUri;
    /**
     * Camera output path used in place of mCameraUri below Android Q.
     */
    private String imagePath;
    /**
     * When unset, both the direct and the cropped results are silently dropped.
     */
    private onPhotoPicked mCallBack;

    private SelectHeaderDialog mShowHeaderDialog;

    public PhotoPickerDelegate(Activity activity) {
        this.activity = activity;
    }

    public PhotoPickerDelegate(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setCallBack(onPhotoPicked callBack) {
        mCallBack = callBack;
    }

    public interface onPhotoPicked {
        void pickPhoto(Uri uri);
    }

    public void showHeaderDialog() {
        // The dialog is built once and reused; the isShowing check keeps a second call from
        // showing it again.
        if (null == mShowHeaderDialog) {
            mShowHeaderDialog = new SelectHeaderDialog(activity) {
                @Override
                protected void selectPicture() {
                    // selectPicture maps to type 0, the camera, and selectPhoto to type 1, the
                    // album.
                    PhotoPickerDelegate.this.isStorageSuccess(0);
                }

                @Override
                protected void selectPhoto() {
                    PhotoPickerDelegate.this.isStorageSuccess(1);
                }
            };
        }
        if (mShowHeaderDialog.isShowing()) {
            return;
        }
        mShowHeaderDialog.show();
    }

    private void isStorageSuccess(final int type) {
        // 申请相机或存储权限
        XXPermissions permissions = XXPermissions.with(activity).unchecked();
        // Type 0 needs the camera-photo group; any other type needs the storage group.
        if (type == 0) {
            permissions.permission(BasePermissions.Group.CAMERA_PHOTO);
        } else {
            permissions.unchecked().permission(BasePermissions.Group.STORAGE);
        }

        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant does nothing; the source opens only when every requested
                // permission is granted.
                if (all) {
                    PhotoPickerDelegate.this.checkPermissionAndCamera(type);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The hint dialog appears only on permanent denial; an ordinary denial ends
                // without feedback.
                if (never) {
                    DialogUtil.hint().show(null == PhotoPickerDelegate.this.fragment ? PhotoPickerDelegate.this.activity
                                    : PhotoPickerDelegate.this.fragment.getActivity(),
                            App.getInstance().getString(R.string.public_permission_hint),
                            App.getInstance().getString(R.string.sports_permission_denied_storage));
                }
            }
        });
    }

    /**
     * 跳转摄像头或相册
     */
    private void checkPermissionAndCamera(int type) {
        // Created lazily once; its overrides store the camera Uri and path before launching, so
        // the later result can find the photo.
        if (mCameraUtil == null)
            mCameraUtil = new CameraUtil() {
                @Override
                protected void jumpToCaptureActivity(Intent intent, int type, Uri mCameraUri, String imagePath) {
                    PhotoPickerDelegate.this.mCameraUri = mCameraUri;
                    PhotoPickerDelegate.this.imagePath = imagePath;
                    PhotoPickerDelegate.this.startActivityForResult(intent, type);
                }

                @Override
                protected void jumpToAlbumActivity(Intent intent, int type) { // 跳转相册页面
                    PhotoPickerDelegate.this.startActivityForResult(intent, type);
                }
            };
        if (type == 0) { // 摄像头
            mCameraUtil.openCamera(activity);
        } else { // 从相册
            mCameraUtil.openAlbum();
        }
    }

    /**
     * The type passed in is used as the request code and is matched against CameraUtil's REQ_CODE
     * constants in onActivityResult.
     */
    private void startActivityForResult(Intent intent, int type) {
        if (null != fragment) {
            fragment.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(intent, type);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and the stored camera state is left as it was.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case CameraUtil.REQ_CODE_CAMERA: // 拍照回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mCameraUri == null) {
                        return;
                    }
                    handleCallBackUri(mCameraUri);
                } else {
                    // Below Q the photo is read from imagePath, which assumes a camera launch set
                    // it earlier.
                    handleCallBackUri(Uri.fromFile(new File(imagePath)));
                }
                break;
            case CameraUtil.REQ_CODE_IMAGE: // 相册回调
                // An album result without data yields nothing.
                if (data == null) return;
                handleCallBackUri(data.getData());
                break;
            case UCrop.REQUEST_CROP:
                // Crop output goes to the callback as is, without checking the crop size again.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri == null) return;
                if (mCallBack != null) {
                    mCallBack.pickPhoto(resultUri);
                }
                break;
        }
    }

    public void cropPhoto(Uri sourceUri) {
        if (sourceUri == null) return;
        String path = createFile();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        UCrop.Options options = new UCrop.Options();
        // Resources come from the Activity if present, otherwise from the fragment's host.
        Activity lifecycleActivity = activity == null ? fragment.getActivity() : activity;
        options.setToolbarColor(lifecycleActivity.getResources().getColor(R.color.ucrop_color_default_dimmed));
        options.setStatusBarColor(lifecycleActivity.getResources().getColor(R.color.ucrop_color_default_dimmed));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false); // 关闭自由剪裁模式
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(isCircle);
        options.setShowCropFrame(false);
        options.setCropFrameStrokeWidth(0);

        // Converts the crop size to an aspect ratio with 1 on the shorter side: 300x200 gives
        // 1.5:1, 200x400 gives 1:2, and equal sizes keep 1:1.
        float x = 1;
        float y = 1;
        int cropWidth = getCropWidth();
        int cropHeight = getCropHeight();
        if (cropWidth > cropHeight) {
            x = cropWidth / (float) cropHeight;
            y = 1;
        } else if (cropWidth < cropHeight) {
            x = 1;
            y = cropHeight / (float) cropWidth;
        }

        // The crop screen is started from an Activity in both branches, so its result returns to
        // that Activity's onActivityResult, which must forward it here.
        if (null != fragment) {
            UCrop.of(sourceUri, Uri.fromFile(new File(path)))
                    .withOptions(options)
                    .withAspectRatio(x, y)
                    .start(fragment.getActivity());
        } else {
            UCrop.of(sourceUri, Uri.fromFile(new File(path)))
                    .withOptions(options)
                    .withAspectRatio(x, y)
                    .start(activity);
        }
    }

    public String createFile() {
        // Produces the camera directory joined with the current milliseconds plus ".jpg" as the
        // crop destination.
        return AppConstant.getCameraFile() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    /**
     * A value of zero or less for either size turns cropping off.
     */
    public abstract int getCropWidth();

    public abstract int getCropHeight();

    private void handleCallBackUri(Uri uri) {
        // Cropping needs both sizes positive; otherwise the Uri goes directly to the callback,
        // skipping a null Uri.
        if (getCropWidth() > 0 && getCropHeight() > 0) {
            cropPhoto(uri);
        } else {
            if (mCallBack != null && uri != null) {
                mCallBack.pickPhoto(uri);
            }
        }
    }

}
