/*
 * An EditText drawn as ruled paper: a white background and a horizontal line under each text line,
 * continued to the bottom of the view, with the text drawn over them.
 */
package app.menu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import app.menu.R;

public class LinedEditText extends EditText {

    private Paint linePaint;
    private int paperColor;
    private int  margin= 10;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.splitColor));//横线颜色
        paperColor=context.getResources().getColor(R.color.whiteColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background and lines are painted before super.onDraw, so the text appears on top of
        // them.
        canvas.drawColor(paperColor);
        int count = getLineCount();
        int height = getHeight();
        int line_height = getLineHeight();
        // Draws at least enough lines to fill the view. With height 300 and line height 40 that is
        // 300/40+1 = 8 lines, even for one line of text. Longer text keeps its own line count.
        count =count < height/ line_height + 1 ? height/ line_height + 1  : count;
        int baseline = getCompoundPaddingTop();// 第一条线的位置
        for (int i = 0; i <count; i++) {
            // Lines start below the top compound padding and step down one line height each, drawn
            // 1px below that position.
            baseline += line_height;
            canvas.drawLine( 0, baseline + 1, getRight(),baseline + 1, linePaint);
            canvas.save();
        }
        float line_space =  new Float(1.2);
        setLineSpacing(line_space,line_space);
        super.onDraw(canvas);
        canvas.restore();
    }
}
