/*
 * Builds storage paths under a fixed folder on external storage and under the app's external cache
 * directory, and creates directories while reporting one of three status codes. getRootPath is the
 * base for the image, crash-log, crash-bin and record paths. getBinPath returns the same
 * folder-and-bin tail without the storage root, so that path is relative. Paths built by
 * createDirPath end with a separator, while the others do not.
 */
package com.lzy.imagepicker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static final int FLAG_EXISTS = 0;
    public static final int FLAG_SUCCESS = 1;
    public static final int FLAG_FAILED = 2;

    private static final String DIR_IMG = "img";

    /**
     * 创建目录
     *
     * @param dir 目录路径
     * @return {@link #FLAG_SUCCESS}成功
     * {@link #FLAG_EXISTS} 已存在
     * {@link #FLAG_FAILED} 失败
     */
    public static int createDir(String dir) {
        String dirPath = dir;
        if (!dirPath.endsWith(File.separator)) {//不是文件夹路径
            dirPath += File.separator;
        }
        File fileDir = new File(dirPath);
        // exists() is also true for a regular file, so a file at this path returns FLAG_EXISTS
        // even though no directory exists.
        if (fileDir.exists()) {
            return FLAG_EXISTS;
        }
        // mkdirs also creates missing parent folders; if it returns false, the result is
        // FLAG_FAILED.
        boolean mk = fileDir.mkdirs();
        return mk ? FLAG_SUCCESS : FLAG_FAILED;
    }

    public static String getRootPath() {
        StringBuilder builder = new StringBuilder();

        File file = Environment.getExternalStorageDirectory();
        builder.append(file)
                .append(File.separator).append("Zmoofit");
        return builder.toString();
    }

    public static String getImgPath() {
        return getRootPath()  + File.separator + DIR_IMG;
    }

    public static String getCrashLogPath() {
        return getRootPath() + File.separator + "log";
    }


    public static String getCrashBinPath() {
        return getRootPath() + File.separator + "bin";
    }
    public static String getRecordPath() {
        return getRootPath() + File.separator + "record";
    }



    public static String getBinPath() {
        return "Zmoofit" + File.separator + "bin";
    }

    private static String createDirPath(Context context, String dirName) {
        // getExternalCacheDir returns null when shared storage is unavailable, so this needs
        // mounted external storage.
        String cacheDir = context.getExternalCacheDir().getPath();
        String path = cacheDir + File.separator + dirName + File.separator;
        return path;
    }

    public static String createImgPath(Context context) {
        return createDirPath(context, DIR_IMG);
    }
}
