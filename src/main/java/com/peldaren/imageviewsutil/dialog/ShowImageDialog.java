/*
 * Exposes the app's full-screen image dialog under the image library's package, passing both
 * arguments through.
 */
package com.peldaren.imageviewsutil.dialog;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 全屏查看大图（图片控件库用），点击关闭
 */
public class ShowImageDialog extends app.menu.dialog.ShowImageDialog {

    public ShowImageDialog(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
