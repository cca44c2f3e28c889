/*
 * Shows a short toast, and does nothing for a null context or empty text.
 */
package com.kf5.sdk.system.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * 用应用 Context 显示一条短 Toast；context 为 null 或内容为空时不显示。
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used, so the toast does not keep the passed context, such as
        // an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
