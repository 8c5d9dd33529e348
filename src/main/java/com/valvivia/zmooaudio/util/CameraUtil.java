/*
 * Starts image capture or image picking and leaves the actual activity launch to a subclass
 * through jumpToCaptureActivity and jumpToAlbumActivity. For capture it first prepares the output
 * location. On Android 10 and later this is a new MediaStore row. Below that it is a file in the
 * app's external pictures folder, exposed through a FileProvider, whose absolute path is kept in
 * imagePath. The permission helpers check one permission, open the camera or album when it is
 * granted, and otherwise only request it.
 */
package com.valvivia.zmooaudio.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import java.io.File;

public abstract class CameraUtil {

  public final static int REQ_CODE_CAMERA = 100;
  public final static int REQ_CODE_IMAGE = 101;
  private static final String IMAGE_TYPE = "image/*";

  /**
   * Evaluated once per instance. openCamera uses it to choose the Uri path or the file path.
   */
  private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  /**
   * Only assigned on the pre-Android 10 path, so on newer versions the subclass receives null
   * here.
   */
  private String imagePath;

  /**
   * 打开相机拍照
   */
  public void openCamera(Context context) {
    Uri imageUri = null;
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // If no app can handle the capture intent, nothing happens and the subclass is not called.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      if (isAndroidQ) {
        //Android10及以上使用uri
        imageUri = createImageUri(context);
      } else {
        File imageFile = createImageFile(context);
        if (imageFile != null) {
          //Android10以下使用图片路径
          imagePath = imageFile.getAbsolutePath();
          // The authority must match the FileProvider declared in the manifest as the package name
          // plus ".fileProvider", or getUriForFile throws.
          imageUri = FileProvider
              .getUriForFile(context, context.getPackageName() + ".fileProvider", imageFile);
        }
      }
      if (imageUri != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Grants the camera app write access to the URI it must fill.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        jumpToCaptureActivity(intent, REQ_CODE_CAMERA, imageUri, imagePath);
      }
    }
  }


  /**
   * Android10及以上创建图片Uri
   */
  private Uri createImageUri(Context context) {
    String status = Environment.getExternalStorageState();
    // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
    if (status.equals(Environment.MEDIA_MOUNTED)) {
      // Inserting empty ContentValues creates a new image row and returns its content URI for the
      // camera to write to. With no mounted external storage, the row goes to internal storage
      // instead.
      return context.getContentResolver()
          .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    } else {
      return context.getContentResolver()
          .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }
  }

  /**
   * Android10以下创建图片文件
   */
  private File createImageFile(Context context) {
    //私有目录
    File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    if (storageDir == null) {
      return null;
    }
    if (!storageDir.exists()) {
      // 创建目录
      storageDir.mkdir();
    } else {
      File[] files = storageDir.listFiles();
      if (files != null && files.length > 0) {
        // deleteOnExit only schedules removal at virtual machine exit, so earlier captures stay on
        // disk while the app runs.
        for (File file : files) {
          //删除父目录中的子文件
          file.deleteOnExit();
        }
      }
    }
    String headerFileName = createHeaderFileName();
    String pathname = storageDir.getAbsolutePath() + File.separator + headerFileName;
    LogUtil.i("pathname = " + pathname);
    File file = new File(pathname);
    // Returns null when the storage holding the file is not mounted, which makes openCamera skip
    // the capture.
    if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))) {
      return null;
    }
    return file;
  }

  /**
   * Overridable. The default names the file after the current time in milliseconds.
   */
  protected String createHeaderFileName() {
    return String.format("%s.jpg", System.currentTimeMillis());
  }

  /**
   * 打开相册
   */
  public void openAlbum() {
    // ACTION_OPEN_DOCUMENT用户可以浏览和选择任何类型的文件
    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType(IMAGE_TYPE);
    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
    jumpToAlbumActivity(intent, REQ_CODE_IMAGE);
  }

  public void checkPermissionAndCamera(Activity activity, int openType, int requestCode) {
    // openType 0 opens the camera and 1 the album; other values do nothing. After a permission
    // request nothing is opened, and the result arrives in the activity's permission callback with
    // requestCode.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      // 0: 相机, 1: 相册
      if (openType == 0) {
        openCamera(activity);
      } else if (openType == 1) {
        openAlbum();
      }
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
  }

  public void checkPermissionAndWrite(Activity activity, int openType, int requestCode) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      // 0: 相机, 1: 相册
      if (openType == 0) {
        openCamera(activity);
      } else if (openType == 1) {
        openAlbum();
      }
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
  }

  protected abstract void jumpToCaptureActivity(Intent intent, int requestCode, Uri imageUri, String imagePath);

  protected abstract void jumpToAlbumActivity(Intent intent, int requestCode);
}
