/*
 * Joins varargs into one message and writes it to the Android log through Logger objects, each
 * holding a tag and a debug switch. The static methods all go through one private Logger with a
 * fixed tag. That logger's debug flag starts false and nothing here turns it on, so of the static
 * methods only e produces output. Each static method passes its already joined string as a single
 * argument, so the Logger's second join leaves it unchanged.
 */
package com.veldetra.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ZmooAudio";
    private static Logger logger = new Logger(TAG);


    public static void i(Object... args) {
        logger.i(getBuilderString(args));
    }

    public static void d(Object... args) {
        logger.d(getBuilderString(args));
    }

    public static void v(Object... args) {
        logger.v(getBuilderString(args));
    }

    public static void w(Object... args) {
        logger.w(getBuilderString(args));
    }

    public static void e(Object... args) {
        logger.e(getBuilderString(args));
    }


    /**
     * Arguments are concatenated with no separator, and a null becomes " null" with a leading
     * space; for example ("a", null, 3) gives "a null3".
     */
    private static String getBuilderString(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (arg == null)
                builder.append(" null");
            else
                builder.append(arg.toString());
        }
        return builder.toString();
    }

    public static class Logger {
        private String TAG;
        /**
         * Starts off, so i, d, v and w are dropped until enableDebug(true) is called; e ignores
         * this flag.
         */
        private boolean isDebug = false;

        public Logger(String TAG) {
            this.TAG = TAG;
        }

        public static Logger getLogger(Class clazz) {
            return new Logger(clazz);
        }

        public static Logger getLogger(String TAG) {
            return new Logger(TAG);
        }

        public void enableDebug(boolean value) {
            isDebug = value;
        }

        /**
         * The tag is the class's simple name, for example "Utils" for Utils.class.
         */
        public Logger(Class clazz) {
            this(clazz.getSimpleName());
        }

        public String getTAG() {
            return TAG;
        }

        public void i(Object... args) {
            if (isDebug) {
                Log.i(TAG, getBuilderString(args));
            }
        }

        public void d(Object... args) {
            if (isDebug)
                Log.d(TAG, getBuilderString(args));
        }

        public void v(Object... args) {
            if (isDebug)
                Log.v(TAG, getBuilderString(args));
        }

        public void w(Object... args) {
            if (isDebug)
                Log.w(TAG, getBuilderString(args));
        }

        // errors are logged regardless of the debug flag
        public void e(Object... args) {
            Log.e(TAG, getBuilderString(args));
        }
    }

}
