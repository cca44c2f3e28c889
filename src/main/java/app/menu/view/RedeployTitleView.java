package app.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 预约派工页的标题栏容器（横向排列的状态标签）。RedeoloyActivity 只声明了这个类型的字段，
 * 标签本身在 activity 的布局里。
 */
public class RedeployTitleView extends LinearLayout {

    public RedeployTitleView(Context context) {
        this(context, null);
    }

    public RedeployTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
