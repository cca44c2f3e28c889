/*
 * Callback a photo group uses to report that one of its tiles was tapped.
 */
package com.peldaren.imageviewsutil.face;

import com.peldaren.imageviewsutil.view.TCPhotoViewGroup;

public interface ImgGroupItemClick {
    void onItemClick(TCPhotoViewGroup v);
}
