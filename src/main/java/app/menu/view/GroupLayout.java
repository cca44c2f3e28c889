/*
 * Arranges children left to right in rows and starts a new row when the next child plus spacing
 * would overflow the available width. onMeasure and onLayout each apply the same line-breaking
 * rule, so the two must change together; both skip GONE children and count margins. The
 * LayoutParams overrides give every child MarginLayoutParams, which the casts in both passes rely
 * on.
 */
package app.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换到下一行（用于一组可选按钮）。
 */
public class GroupLayout extends ViewGroup {

    /** 子控件之间的间距（dp） */
    private static final int SPACING_DP = 10;
    private final int spacing;

    public GroupLayout(Context context) {
        this(context, null);
    }

    public GroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels with rounding. At density 2.75, 10 dp gives 27.5 + 0.5, which
        // truncates to 28 px.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps at least one child on every row, so a child wider than maxWidth
            // gets a row of its own. Example: maxWidth 300, spacing 10, three children of 120. The
            // row grows to 250, then 250 + 10 + 120 = 380 overflows and the third child starts row
            // two.
            if (wrap && lineWidth > 0 && lineWidth + spacing + cw > maxWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                // The same spacing also separates rows vertically.
                totalHeight += lineHeight + spacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = lineWidth == 0 ? cw : lineWidth + spacing + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes the last row, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps an EXACTLY size and caps the content size under AT_MOST.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The usable right edge, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int fullWidth = cw + lp.leftMargin + lp.rightMargin;
            // This matches the measure test: x already holds the row width plus one spacing, so x
            // + fullWidth > maxRight equals lineWidth + spacing + cw > maxWidth. The x >
            // paddingLeft check again keeps the first child of a row in place.
            if (x > getPaddingLeft() && x + fullWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Margins only offset the child's box; the measured size is used unchanged.
            child.layout(left, top, left + cw, top + ch);
            x += fullWidth + spacing;
            lineHeight = Math.max(lineHeight, ch + lp.topMargin + lp.bottomMargin);
        }
    }
}
