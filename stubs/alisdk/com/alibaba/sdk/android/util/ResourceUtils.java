// Stand-in for the AlibabaSDK (Taobao open platform) core: not served by any registry; resource lookup by name in the app's own package.
package com.alibaba.sdk.android.util;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;

import java.lang.reflect.Method;

/**
 * Looks names up with Resources.getIdentifier in the application's package. The application is the
 * one handed to AlibabaSDK.asyncInit, or else the process's current application. Unknown names
 * (or no application yet) give 0.
 */
public class ResourceUtils {

    public static int getRLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getRId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getIdentifier(String name, String type) {
        Context context = getContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static Context getContext() {
        Context context = AlibabaSDK.getApplicationContext();
        if (context != null) {
            return context;
        }
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method m = at.getMethod("currentApplication");
            return (Context) m.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
