/*
 * Logs under one tag, joining varargs with spaces; debug and info print only while the static
 * debug flag is on, warn and error always print, and the short-named methods forward to debug or
 * error.
 */
package com.welmenex.zhibo.utils.logs;

import android.util.Log;

/**
 * 日志工具：debug/info/log/print/a/d 只在 debug 打开时输出，warn/error 总是输出。
 */
public final class LogUtils {

    private static final String TAG = "zhibo";

    /**
     * 调试日志开关，由 PlumApplication 启动时设置。
     */
    public static boolean debug = false;

    private LogUtils() {
    }

    /**
     * Parts are appended by value, so null shows as "null"; no arguments give an empty message.
     */
    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static void debug(Object... msg) {
        if (debug) {
            Log.d(TAG, join(msg));
        }
    }

    public static void info(Object... msg) {
        if (debug) {
            Log.i(TAG, join(msg));
        }
    }

    public static void infoFormat(String format, Object... args) {
        // String.format runs before info checks debug, so its cost and any format exception occur
        // even with debugging off.
        info(String.format(format, args));
    }

    public static void log(Object... msg) {
        debug(msg);
    }

    public static void print(Object msg) {
        debug(msg);
    }

    public static void a(Object msg) {
        debug(msg);
    }

    public static void d(String tag, Object msg) {
        // tag is not the log tag; it becomes the first word of the message logged under TAG.
        debug(tag, msg);
    }

    public static void warn(Object... msg) {
        Log.w(TAG, join(msg));
    }

    public static void e(Object msg) {
        error(msg);
    }

    public static void error(Object... msg) {
        Log.e(TAG, join(msg));
    }

    public static void errorFormat(String format, Object... args) {
        error(String.format(format, args));
    }

    public static void logError(Throwable e) {
        // The message is the throwable's toString, and passing e makes Log append the stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        logError(e);
    }
}
