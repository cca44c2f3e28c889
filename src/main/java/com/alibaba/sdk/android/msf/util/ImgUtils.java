/*
 * Converts dp values to pixels for the screen of the given Activity.
 */
package com.alibaba.sdk.android.msf.util;

import android.app.Activity;

public class ImgUtils {

	/** dp to px for this screen's density, rounded to nearest. */
	public static int dip2px(Activity context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which the cast truncates to
		// 28.
		return (int) (dp * scale + 0.5f);
	}
}
