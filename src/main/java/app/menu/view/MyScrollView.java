/*
 * Adds nothing to ScrollView. Each constructor forwards to the matching superclass one, so
 * inflation with or without a style attribute works.
 */
package app.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 加派费页面的 ScrollView（布局里用到的自定义类型），行为与 ScrollView 相同。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
