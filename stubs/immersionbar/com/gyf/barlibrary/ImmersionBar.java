// Stand-in for the ImmersionBar status-bar helper (com.gyf.barlibrary): not served by any registry; written from the app's calls (with / statusBarColor / init / destroy).
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the colour of an activity's status bar: with(activity).statusBarColor(colorRes).init().
 * destroy() has nothing to release here.
 */
public class ImmersionBar {

    private final Activity activity;
    private int statusBarColorRes;
    private boolean colorSet;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The status bar colour, as a colour resource id. */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
        this.colorSet = true;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        // Before Lollipop this returns without any change, while the library also tints the bar on
        // Android 4.4 by making it translucent and placing a coloured view under it.
        if (activity == null || !colorSet || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
    }

    /** Releases what init() held; the colour stays on the window. */
    public void destroy() {
    }
}
