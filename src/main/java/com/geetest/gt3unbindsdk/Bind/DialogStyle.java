/*
 * Holds the dialog's style values as static fields shared across instances. Of these, only the
 * logo drawable's resource id can be read.
 */
package com.geetest.gt3unbindsdk.Bind;

import com.geetest.sdk.R;

public class DialogStyle {
    private static String judgingText = "正在判别";
    private static String realUserPrompt = "您是否为真实用户";
    private static int colorPrimary = -16742154;
    private static int colorSecondary = -10921639;
    private static int logoResId = R.drawable.gt3gtlogo;

    public int getLogoResId() {
        return logoResId;
    }
}
