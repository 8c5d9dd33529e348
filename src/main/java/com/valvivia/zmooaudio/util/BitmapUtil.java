/*
 * Static helpers for Android bitmaps: decoding from files, resources and byte arrays, scaling,
 * rotating and mirroring through a Matrix, converting between Bitmap, Drawable and byte arrays,
 * and writing JPEG or PNG files or a MediaStore image. The two sized decoders call BitmapFactory
 * twice. The first call uses inJustDecodeBounds to read only the dimensions, and the second uses
 * an inSampleSize that calculateSampleSize derives from them. No state is shared. Failures surface
 * as null, an empty string or IllegalArgumentException, depending on the method.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

  /**
   * Description 把图片翻转至正确方向
   */
  public static Bitmap rotaingImageView(int isFront, int angle, Bitmap bitmap) {
    //旋转图片
    Matrix m = new Matrix();
    // postScale appends after postRotate, so the image is turned first and then mirrored.
    // createBitmap moves the result back to the origin, so a 90 degree turn of 640x480 yields
    // 480x640.
    m.postRotate(angle);
    //前置摄像头，需要翻转一下图片才正确
    if (isFront == 1) {//前置
      m.postScale(-1, 1);   //镜像水平翻转
    }
    Bitmap bmp = Bitmap
        .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    return bmp;
  }

  /**
   * Description 根据图片所在的文件夹和图片名称获取Bitmap
   */
  public static Bitmap getBitmap(String parentPath, String imageName) {
    Bitmap bitmap = null;

    if (TextUtils.isEmpty(parentPath)) {
      LogUtil.e("父目录不能为空");
      return null;
    }

    if (TextUtils.isEmpty(imageName)) {
      LogUtil.e("文件名不能为空");
      return null;
    }

    if (!parentPath.endsWith(File.separator)) {
      parentPath = parentPath + File.separator;
    }

    File dir = new File(parentPath);
    // A missing parent is created instead of failing, but a directory made here holds no image, so
    // decodeFile then returns null.
    if (!dir.exists()) {
      LogUtil.e("父目录不存在");
      if (!dir.mkdirs()) {
        LogUtil.e("创建父目录失败");
        return null;
      }
    }

    String targetFile = parentPath + imageName;
    bitmap = BitmapFactory.decodeFile(targetFile);

    return bitmap;
  }

  /**
   * @param path folderPath to espacially dir
   * @param bit bitmap
   */
  public static String saveBitmap(String path, Bitmap bit) {

    // Stays empty when bit is null and is reset to empty on any write failure. On success it holds
    // only the file name, not the directory.
    String fileName = "";
    if (bit != null) {
      BufferedOutputStream stream = null;
      try {
        // Named after the current time in milliseconds, so two saves in the same millisecond to
        // one folder write the same file.
        fileName = System.currentTimeMillis() + ".jpg";
        LogUtil.i("保存位图，文件名 = " + fileName);

        if (!path.endsWith(File.separator)) {
          path = path + File.separator;
        }

        if (!TextUtils.isEmpty(path)) {
          File pictureDir = new File(path);
          // If the directory still cannot be made, the FileOutputStream below throws
          // FileNotFoundException and the result becomes empty.
          if (!pictureDir.exists() || !pictureDir.isDirectory()) {
            boolean mkdirs = pictureDir.mkdirs();
            if (!mkdirs) {
              mkdirs = pictureDir.mkdirs();
            } else {
              LogUtil.i("创建picture目录成功");
            }
          }
        }

        // 获取输出流
        stream = new BufferedOutputStream(new FileOutputStream(path + fileName));
        // 位图写入文件
        bit.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Flushing inside the try lets a write error reach the IOException handler and clear
        // fileName. The finally block only closes the stream, which is still null if opening
        // failed.
        stream.flush();
        LogUtil.i("保存位图成功");
      } catch (FileNotFoundException e) {
        LogUtil.e("保存位图失败，要保存位图不存在");
        e.printStackTrace();
        fileName = "";
      } catch (IOException e) {
        LogUtil.e("保存位图失败");
        e.printStackTrace();
        fileName = "";
      } finally {
        if (null != stream) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return fileName;
  }

  /**
   * Writes PNG to the full path given, whose directory must already exist. Returns that path, or
   * an empty string when bit is null or writing fails. PNG ignores the quality value.
   */
  public static String saveBitmapAuto(String filename, Bitmap bit) {

    if (bit != null) {
      BufferedOutputStream stream = null;
      try {
        LogUtil.i("保存位图，文件名 = " + filename);
        // 获取输出流
        stream = new BufferedOutputStream(new FileOutputStream(filename));
        // 位图写入文件
        bit.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.flush();
        LogUtil.i("保存位图成功");
        return filename;
      } catch (FileNotFoundException e) {
        LogUtil.e("保存位图失败，要保存位图不存在");
        e.printStackTrace();
        filename = "";
      } catch (IOException e) {
        LogUtil.e("保存位图失败");
        e.printStackTrace();
        filename = "";
      } finally {
        if (null != stream) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return "";
  }

  /**
   * @param context 应用程序的上下文
   * @param resId , 是指文件在res/drawble/目录中文件名称
   * @param reqWidth ,是指你想将位图设置成宽度是多少
   * @param reqHeight ， 是指你想将位图设置成高度是多少
   */
  public static Bitmap getBitmapFromResource(Context context, int resId, int reqWidth,
      int reqHeight) {
    // The first decode fills only outWidth and outHeight without allocating pixels. The decoder
    // rounds the sample size down to a power of two, so a computed 6 decodes each side at one
    // quarter.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), resId, options);
    // 计算inSampleSize的值
    options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, options);
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }

  /**
   * @param filename , 是指你选择要设置的图片的路径
   */
  public static Bitmap getBitmapFromFile(String filename, int reqWidth, int reqHeight) {
    if (TextUtils.isEmpty(filename)) {
      throw new IllegalArgumentException("参数为空，请检查你选择的路径:" + filename);
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filename, options);
    // 计算inSampleSize的值
    options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, options);
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeFile(filename, options);
  }

  /**
   * @param source , 图片的原图
   * @param width ， 是指要获取图片的宽度
   * @param height ， 是指要获取图片的高度
   */
  public static Bitmap getThumbnailsBitmap(Bitmap source, int width, int height) {
    if (source == null) {
      throw new IllegalArgumentException("图片为空，请检查你的参数");
    }
    // Scales and center-crops to exactly width by height: a 400x200 source with 100x100 is halved
    // to 200x100 and its middle square is kept.
    return ThumbnailUtils.extractThumbnail(source, width, height, 1);
  }

  /**
   * @param context 上下文
   * @param bitmap 需要转换的bitmap
   */
  public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
    if (context != null && bitmap != null) {
      return new BitmapDrawable(context.getResources(), bitmap);
    } else {
      throw new IllegalArgumentException("参数不合法，请检查你的参数");
    }
  }

  /**
   * @param drawable 需要转换的Drawable
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    // Drawables without an intrinsic size, such as plain colors, report -1, which createBitmap
    // rejects.
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // Opaque drawables get RGB_565 at 2 bytes per pixel instead of 4, as they need no alpha.
    Bitmap bitmap = Bitmap
        .createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    // Bounds must be set first, since draw paints into whatever bounds the drawable already has.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * @param bitmap 用于转换的Bitmap
   */
  public static byte[] bitmapToByte(Bitmap bitmap) {
    if (bitmap == null) {
      throw new IllegalArgumentException("Bitmap为空，请检查你的参数");
    }
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    return os.toByteArray();
  }

  /**
   * @param reqWidth 图片宽度
   * @param reqHeight 图片高度
   * @param options 用于获取图片的大小
   * <notice>提醒</notice> 这里是找到宽度和高度最大的比例 ， 根据这个比例来值inSampleSize的大小
   */
  private static int calculateSampleSize(int reqWidth, int reqHeight,
      BitmapFactory.Options options) {
    // Height is divided by reqHeight and width by reqWidth. Example: a 4000x3000 image with
    // reqWidth 1000 and reqHeight 500 gives 3000/500=6 and 4000/1000=4, so 6 is returned. A zero
    // reqWidth or reqHeight throws ArithmeticException.
    int outHeight = options.outHeight;
    int outWidth = options.outWidth;
    int heightRatio = outHeight / reqHeight;
    int widthRatio = outWidth / reqWidth;
    // The larger ratio lets the tighter side set the reduction. Integer division truncates, so
    // 4100 wide with reqWidth 1000 still gives 4 and leaves a 1025-pixel side.
    return widthRatio > heightRatio ? widthRatio : heightRatio;
  }

  /**
   * @see [静态方法:创建文件夹]
   */
  private static final boolean createDir(String dir) {
    if (TextUtils.isEmpty(dir)) {
      LogUtil.e("要创建的目录不能为空!");
      return false;
    }

    if (!dir.endsWith(File.separator)) {
      dir = dir + File.separator;
    }

    File file = new File(dir);
    // An existing directory returns false, the same as a failed mkdirs, so false does not mean the
    // directory is missing.
    if (file.exists()) {
      LogUtil.i("要创建的目录[" + dir + "]已经存在!");
      return false;
    }

    if (file.mkdirs()) {
      LogUtil.i("要创建的目录[" + dir + "]成功!");
      return true;
    } else {
      LogUtil.e("要创建的目录[" + dir + "]失败!");
      return false;
    }
  }

  public static Uri getImageUri(Context context, Bitmap bmp) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    // insertImage stores bmp in the MediaStore with a title made from the current time and returns
    // the new entry's content URI as a string.
    String path = MediaStore.Images.Media
        .insertImage(context.getContentResolver(), bmp, "IMG_" + System.currentTimeMillis(), null);

    return Uri.parse(path);
  }

  public static Bitmap imageCompress(Bitmap bgimage, float newWidth, float newHeight) {

    // 得到图片的宽，高
    int width = bgimage.getWidth();
    int height = bgimage.getHeight();
    // 创建操作图片用的matrix对象
    Matrix matrix = new Matrix();
    // Each axis is scaled separately to reach newWidth by newHeight exactly, so aspect ratio is
    // not kept: 200x100 to 100x100 uses 0.5 and 1.0.
    float scaleWidth = newWidth / width;
    float scaleHeight = newHeight / height;
    matrix.postScale(scaleWidth, scaleHeight);  // 长和宽放大缩小的比例

    return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);

  }

  /**
   * 读取一个缩放后的图片，限定图片大小，计算图片缩放比例
   *
   * @param data 数据源
   * @param imageWidth 图片的宽
   * @param imageHeight 图片的高
   * @return Bitmap
   */
  public static Bitmap readBitmapFromByteArray(byte[] data, int imageWidth, int imageHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;

    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    float outWidth = options.outWidth;
    float outHeight = options.outHeight;
    int inSampleSize = 1;

    // Sampling applies only when a side exceeds its limit, and the ratio uses the shorter side.
    // For example, 4000x3000 with limits 1000x1000 gives round(3000/1000) = 3, while 1200x800
    // gives round(0.8) = 1.
    if (outHeight > imageHeight || outWidth > imageWidth) {
      if (outWidth > outHeight) {
        inSampleSize = Math.round(outHeight / (float) imageHeight);
      } else {
        inSampleSize = Math.round(outWidth / (float) imageWidth);
      }
    }
    options.inJustDecodeBounds = false;
    // A ratio that rounds to 0, as for 1200x300 within 1000x1000, is treated by the decoder as 1.
    options.inSampleSize = inSampleSize;
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }

  public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
    Matrix matrix = new Matrix();
    matrix.postRotate(rotateDegree);
    // Without filtering, angles that are not multiples of 90 degrees give jagged edges. The output
    // is sized to the rotated bounding box.
    return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
  }
}
