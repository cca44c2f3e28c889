/*
 * Binds the two choice rows of MyPhotoDialog to a PhotoFace. Each row closes the dialog first and
 * then calls its callback; with a null face both rows just close it.
 */
package app.menu.dialog;

import android.content.Context;
import android.view.View;

import app.menu.face.PhotoFace;

/**
 * 选择图片来源的底部弹窗：拍照 -> face.takePhoto()，从相册选择 -> face.cellPhoto()，取消关闭
 */
public class PhotoDialog extends MyPhotoDialog {

    public PhotoDialog(Context context, final PhotoFace face) {
        super(context);
        setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the callback runs with the sheet already
                // closing.
                dismiss();
                if (face != null) {
                    face.takePhoto();
                }
            }
        });
        setCellPhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (face != null) {
                    face.cellPhoto();
                }
            }
        });
    }
}
