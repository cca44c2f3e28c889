/*
 * Makes a GridView report the full height of all its rows, so an enclosing scroll container does
 * the scrolling.
 */
package app.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：按全部内容的高度测量，不自己滚动。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给到最大，让所有行都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // in the remaining bits. AT_MOST with that size makes GridView measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
