/*
 * Reads the width and height from the context's DisplayMetrics. The values follow the current
 * configuration, so a rotation swaps them.
 */
package com.geetest.gt3unbindsdk;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具：按当前方向返回屏幕宽高（像素）。
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（像素），随屏幕方向变化。
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（像素），随屏幕方向变化。
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
