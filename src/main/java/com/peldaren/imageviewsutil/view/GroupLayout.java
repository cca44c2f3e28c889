/*
 * Puts the app's GroupLayout under the image library's package, with one constructor for code and
 * one for XML inflation.
 */
package com.peldaren.imageviewsutil.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片格子的流式布局（从左到右排列，放不下时换行），与 {@link app.menu.view.GroupLayout} 相同
 */
public class GroupLayout extends app.menu.view.GroupLayout {

    public GroupLayout(Context context) {
        super(context);
    }

    public GroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
