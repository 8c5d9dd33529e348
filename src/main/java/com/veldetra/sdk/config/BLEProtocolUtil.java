/*
 * A process-wide singleton that holds the SDK config and the Application and appends SDK log lines
 * to three text files. init must run first. It stores the given config or a default one, and only
 * when a log root path is set does it create the log directory and assign the file names. Each
 * writer checks its file name, so without a path every write is skipped.
 */
package com.veldetra.sdk.config;

import android.app.Application;
import android.text.TextUtils;

import com.veldetra.util.FileUtil;
import com.veldetra.util.TimeUtil;

import java.io.File;

/**
 * 文件输出记录类
 */
public class BLEProtocolUtil {
    /**
     * The instance is created lazily by getInstance, with a second null check under a class lock.
     */
    private static BLEProtocolUtil instance;
    final String DIRECTORY = "log";
    private String cmdResponseFile;
    private String responseZhFile;
    private String errorFile;
    private Application application;
    private BLEProtocolConfig mConfig;

    private BLEProtocolUtil() {
    }

    public static BLEProtocolUtil getInstance() {
        if (instance == null) {
            synchronized (BLEProtocolUtil.class) {
                if (instance == null) {
                    instance = new BLEProtocolUtil();
                }
            }
        }

        return instance;
    }

    public void init(Application application) {
        init(application, null);
    }

    /**
     * 初始化文件目录
     *
     * @param application   Application
     * @param config        Config配置文件
     */
    public void init(Application application, BLEProtocolConfig config) {
        if (null == config) {
            mConfig = new BLEProtocolConfig.Builder().build();
        } else {
            mConfig = config;
        }
        this.application = application;

        // With root path "R", files go under "R" + separator + "log" + separator, and the
        // directory is created here if missing.
        if (!TextUtils.isEmpty(mConfig.mLogRootPath)) {
            File file = new File(getRootPath());
            if (!file.exists()) {
                file.mkdirs();
            }

            //开启文件记录
            cmdResponseFile = "sdk_ble_response.txt";
            errorFile = "sdk_error.txt";
            responseZhFile = "sdk_zh_ble_response.txt";
        }
    }

    /**
     * This reads mConfig, so init must already have run.
     */
    private String getRootPath() {
        return mConfig.mLogRootPath + File.separator + DIRECTORY + File.separator;
    }

    public void clearData() {
        // This expects init to have had a non-empty root path, since the three file names are only
        // assigned there.
        deleteFile(new File(getRootPath(), cmdResponseFile));
        deleteFile(new File(getRootPath(), responseZhFile));
        deleteFile(new File(getRootPath(), errorFile));
    }

    /**
     * Delete file
     *
     * @param file file
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Write the message returned by ble to file
     *
     * @param data data to write
     */
    public void writeBleResponse(String data) {
        // A null or empty name means init saw no log root path, so the write is skipped.
        if (!TextUtils.isEmpty(cmdResponseFile))
            FileUtil.writeFile(getRootPath(), cmdResponseFile, data);
    }

    /**
     * write exception data to file
     *
     * @param data data to write
     */
    public void writeBleError(String data) {
        if (!TextUtils.isEmpty(errorFile))
            FileUtil.writeFile(getRootPath(), errorFile, data);
    }

    /**
     * write timestamped response data to file
     *
     * @param data data to write
     */
    public void writeZhBleResponse(String data) {
        // Each line is prefixed with the formatted current time followed by "--".
        if (!TextUtils.isEmpty(responseZhFile))
            FileUtil.writeFile(getRootPath(), responseZhFile, TimeUtil.formatTime() + "--" + data);
    }

    /**
     * write timestamped response data to file, joining all non-null parts
     *
     * @param data parts to write
     */
    public void writeZhBleResponse(Object... data) {
        if (!TextUtils.isEmpty(responseZhFile))
            FileUtil.writeFile(getRootPath(), responseZhFile, TimeUtil.formatTime() + "--" + getBuilderString(data));
    }


    /**
     * Parts are joined without separators and nulls are skipped, so ("a", null, 3) gives "a3".
     */
    private static String getBuilderString(Object... data) {
        StringBuilder sb = new StringBuilder();
        for (Object o : data) {
            if (null != o) {
                sb.append(o.toString());
            }
        }

        return sb.toString();
    }


    public Application getApplication() {
        return application;
    }

    /**
     * Returns null until init has run.
     */
    public BLEProtocolConfig getBLEProtocolConfig() {
        return mConfig;
    }
}
