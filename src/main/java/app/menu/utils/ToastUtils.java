/*
 * Static helpers that build a toast, show it at once and return it so the caller can cancel it
 * later.
 */
package app.menu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 显示短提示，并返回该 Toast
     */
    public static Toast toast(Context context, String message) {
        return toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示，duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static Toast toast(Context context, String message, int duration) {
        // With no context nothing is shown, and the caller gets null instead of a Toast.
        if (context == null) {
            return null;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.show();
        return toast;
    }
}
