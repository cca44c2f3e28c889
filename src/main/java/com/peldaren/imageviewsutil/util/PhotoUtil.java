/*
 * Gives the image library the app's photo helper, built from either an Activity or a support
 * Fragment, each passed straight to the app's constructor.
 */
package com.peldaren.imageviewsutil.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 拍照 / 相册选图（图片控件库用），与 {@link app.menu.utils.PhotoUtil} 相同：
 * takePhoto / callPhoto 打开页面，onActivityResult 里用 getTakePhoto / getCallPhoto(data) 取图片
 */
public class PhotoUtil extends app.menu.utils.PhotoUtil {

    public PhotoUtil(Activity activity) {
        super(activity);
    }

    public PhotoUtil(Fragment fragment) {
        super(fragment);
    }
}
