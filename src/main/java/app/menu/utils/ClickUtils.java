/*
 * Throttles clicks app-wide with one shared timestamp: a click within 500 ms of the last accepted
 * one is reported as a repeat.
 */
package app.menu.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickUtils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starts far in the past so the first call is never blocked. It is half of Long.MIN_VALUE so
     * that time - lastClickTime cannot overflow.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    private ClickUtils() {
    }

    /**
     * 距上一次（未被拦截的）点击不足 500ms 时返回 true，调用方应忽略本次点击。
     * 用开机时间计时（不受修改系统时间影响）；时间没有前进（或倒退）时不算重复点击。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        if (interval > 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp, so steady tapping every 300 ms gets through
        // once every 600 ms.
        lastClickTime = time;
        return false;
    }
}
