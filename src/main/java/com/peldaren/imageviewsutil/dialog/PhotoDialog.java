/*
 * Bridges the image library's PhotoFace to the app's photo dialog. An anonymous app PhotoFace
 * forwards each of the two choices to the given face when the user picks it.
 */
package com.peldaren.imageviewsutil.dialog;

import android.content.Context;

import com.peldaren.imageviewsutil.face.PhotoFace;

/**
 * 选择图片来源的底部弹窗（图片控件库用）：拍照 -> face.takePhoto()，从相册选择 -> face.cellPhoto()
 */
public class PhotoDialog extends app.menu.dialog.PhotoDialog {

    public PhotoDialog(Context context, final PhotoFace face) {
        super(context, new app.menu.face.PhotoFace() {
            @Override
            public void takePhoto() {
                face.takePhoto();
            }

            @Override
            public void cellPhoto() {
                face.cellPhoto();
            }
        });
    }
}
