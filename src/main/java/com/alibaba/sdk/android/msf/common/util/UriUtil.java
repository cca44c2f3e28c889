/*
 * Shared helper for views built in code, which take all their colors from string constants through
 * getColor.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.graphics.Color;

public class UriUtil {

	/**
	 * "#RRGGBB" / "#AARRGGBB" (or a color name Color knows) to a color int; an unparsable value
	 * gives black rather than throwing.
	 */
	public static int getColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return Color.BLACK;
		}
	}
}
