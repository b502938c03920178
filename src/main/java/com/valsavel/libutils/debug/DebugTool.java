/*
 * Routes log calls to android.util.Log, gating the lower levels on the BuildConfig flag and
 * filling in a default tag when none is given. Every overload passes the message through
 * String.valueOf.
 */
package com.valsavel.libutils.debug;

import android.util.Log;

/**
 * 日志工具：debug、info 只在 BuildConfig.DEBUG 时输出，error 总是输出。
 * 不带标签的方法使用 BuildConfig.DEBUG_TAG。
 */
public class DebugTool {

    public static void debug(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(BuildConfig.DEBUG_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(BuildConfig.DEBUG_TAG, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String msg, Throwable tr) {
        error(BuildConfig.DEBUG_TAG, msg, tr);
    }

    public static void error(String msg) {
        // Calls Log.e directly without a Throwable, instead of going through the three-argument
        // error.
        Log.e(BuildConfig.DEBUG_TAG, String.valueOf(msg));
    }
}
