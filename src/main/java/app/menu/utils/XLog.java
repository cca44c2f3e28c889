/*
 * Debug and info wrappers over android.util.Log; String.valueOf turns a null message into the text
 * "null".
 */
package app.menu.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class XLog {

    private XLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
