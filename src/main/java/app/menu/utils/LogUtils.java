/*
 * Forwards debug and error messages to android.util.Log, turning a null message into the text
 * "null" first.
 */
package app.menu.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
