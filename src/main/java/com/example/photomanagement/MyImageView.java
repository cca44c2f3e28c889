/*
 * All three constructors call init, so a view inflated from a layout and a view created in code
 * get the same scale type and bounds behaviour.
 */
package com.example.photomanagement;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示拍照 / 相册 / 裁剪结果的 ImageView：按比例完整显示，setImageBitmap(null) 时清空
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
        init();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // FIT_CENTER keeps the aspect ratio and centres the image. adjustViewBounds lets
        // wrap_content dimensions follow that ratio.
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap goes straight to setImageDrawable(null) and never reaches the parent's
        // setImageBitmap.
        if (bm == null) {
            setImageDrawable(null);
        } else {
            super.setImageBitmap(bm);
        }
    }
}
