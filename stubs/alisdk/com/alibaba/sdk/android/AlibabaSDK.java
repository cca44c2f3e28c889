// Stand-in for the AlibabaSDK (Taobao open platform) core: not served by any registry; the sign-in service cannot be had, so init always fails.
package com.alibaba.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

/**
 * asyncInit keeps the application (ResourceUtils uses it) and then reports onFailure on the main
 * thread, because no Alibaba service is available.
 */
public class AlibabaSDK {

    public static final int INIT_FAILED_CODE = 10001;
    public static final String INIT_FAILED_MSG = "AlibabaSDK 不可用";

    private static volatile Environment environment = Environment.ONLINE;
    private static volatile Context applicationContext;

    public static void setEnvironment(Environment env) {
        if (env != null) {
            environment = env;
        }
    }

    public static Environment getEnvironment() {
        return environment;
    }

    /** The application given to asyncInit, or null before it was called. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void asyncInit(Application application, final InitResultCallback callback) {
        if (application != null) {
            applicationContext = application.getApplicationContext() != null
                    ? application.getApplicationContext() : application;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The real SDK calls onSuccess once its services start. This stub never does, so
                // callers always take their failure branch.
                callback.onFailure(INIT_FAILED_CODE, INIT_FAILED_MSG);
            }
        });
    }
}
