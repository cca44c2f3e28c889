/*
 * Shows a short toast from any thread, drawing it at once on the main thread and otherwise posting
 * it to the main looper.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 验证相关的短提示。验证回调可能在 JS 桥线程上运行，不在主线程时转到主线程显示。
 */
public class GT3Toast {

    private GT3Toast() {
    }

    public static void show(final String message, Context context) {
        // The posted task holds the application context when one exists; otherwise it holds the
        // given context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Off the main thread, each call creates a new main-looper Handler to post the toast.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
