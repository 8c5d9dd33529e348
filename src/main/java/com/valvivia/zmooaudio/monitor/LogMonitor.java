/*
 * Appends timestamped monitoring lines, tagged with the app version, to a text file in a monitor
 * directory under the app cache directory. init must run first, because it stores the version name
 * and creates the directory. Until that directory exists, every logPrint call returns without
 * writing. Each call opens the file in append mode, writes one line, echoes it to LogUtil and
 * closes the file.
 */
package com.valvivia.zmooaudio.monitor;

import android.content.Context;

import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.util.AppUtil;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogMonitor {

    private static String version;
    private static File parentFile;
    private static final String MONITOR_FILE_NAME = "monitor";
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH);

    /**
     * 初始化监控日志,记录app版本并创建日志目录
     */
    public static void init(Context context) {

        version = AppUtil.getVersionName(context);
        createLogMonitor();

    }

    /**
     * 打印日志默认加上版本号
     *
     * @param message
     */
    public static void logPrintSimple(String message) {
        logPrint(message);
    }


    public static void logPrint(Object... args) {

        // Existence is checked on every call, so this also covers the directory being deleted
        // after init.
        if (parentFile == null || !parentFile.exists()) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        String date = df.format(new Date());
        stringBuffer.append(date);
        stringBuffer.append("监控内容:");
        stringBuffer.append("app版本:" + version);
        stringBuffer.append("  ");

        // Arguments are joined with no separator and nulls are skipped, so logPrint("a", null, 1)
        // adds "a1".
        for (Object o : args) {
            if (null != o) {
                String text = o.toString();
                stringBuffer.append(text);
            }
        }
        stringBuffer.append("\n");

        String format = StringUtil.format("%s.txt", MONITOR_FILE_NAME);
        try {

            // The file is opened with append set to true and UTF-8 encoding, so earlier lines are
            // kept. Any I/O error is only printed and the message is dropped.
            BufferedWriter bos = new BufferedWriter(new OutputStreamWriter(new
                    FileOutputStream
                    (new File(parentFile, format)
                            , true), "utf8"), 1024);
            bos.write(stringBuffer.toString());
            LogUtil.d("监控日志:" + stringBuffer.toString());
            bos.flush();
            bos.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化日志文件路径和文件名
     */
    private static void createLogMonitor() {

        String filePath = AppConstant.APP_CACHE_DIR + File.separator +
                MONITOR_FILE_NAME + File.separator;
        parentFile = new File(filePath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }


}
