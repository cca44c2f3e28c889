// Stand-in for cube-sdk's TitleHeaderBar, written from the app's calls.
package in.srain.cube.mints.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;

/**
 * A title bar built in code: on the left a container with the back image, in the centre the title
 * with an image to its right, on the right a container with (left to right) a second image, an
 * image and a text. The left and right containers and the three right views get the ids named
 * ly_title_bar_left, ly_title_bar_right, rightTwo_image, right_image and right_text from the
 * app's resources (looked up by name), so click handlers can tell them apart; a fresh id is used
 * where the app has no such resource.
 */
public class TitleHeaderBar extends RelativeLayout {

    public static final int DEFAULT_HEIGHT_DP = 48;
    private static final int DEFAULT_BACKGROUND = 0xFF333333;

    private final RelativeLayout mLeftViewContainer;
    private final RelativeLayout mRightViewContainer;
    private final ImageView mLeftImageView;
    private final TextView mTitleTextView;
    private final ImageView mTitleRightImageView;
    private final TextView mRightTextView;
    private final ImageView mRightImageView;
    private final ImageView mRightTwoImageView;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    /**
     * Builds every child view in code, with no layout file, unlike cube-sdk, whose bar inflates
     * its own layout resource holding these views.
     */
    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(DEFAULT_BACKGROUND);
        int padding = LocalDisplay.dp2px(12);

        mLeftViewContainer = new RelativeLayout(context);
        mLeftViewContainer.setId(idFor("ly_title_bar_left"));
        mLeftImageView = new ImageView(context);
        mLeftImageView.setImageDrawable(new BackArrowDrawable(Color.WHITE));
        mLeftImageView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImageView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams leftImageLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftImageLp.addRule(CENTER_VERTICAL);
        mLeftViewContainer.addView(mLeftImageView, leftImageLp);
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftViewContainer, leftLp);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(18);
        mTitleTextView.setSingleLine(true);
        center.addView(mTitleTextView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleRightImageView = new ImageView(context);
        mTitleRightImageView.setVisibility(GONE);
        mTitleRightImageView.setPadding(LocalDisplay.dp2px(4), 0, 0, 0);
        center.addView(mTitleRightImageView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center, centerLp);

        mRightViewContainer = new RelativeLayout(context);
        mRightViewContainer.setId(idFor("ly_title_bar_right"));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTwoImageView = new ImageView(context);
        mRightTwoImageView.setId(idFor("rightTwo_image"));
        mRightTwoImageView.setVisibility(GONE);
        mRightImageView = new ImageView(context);
        mRightImageView.setId(idFor("right_image"));
        mRightTextView = new TextView(context);
        mRightTextView.setId(idFor("right_text"));
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setTextSize(15);
        mRightTextView.setGravity(Gravity.CENTER_VERTICAL);
        for (View v : new View[]{mRightTwoImageView, mRightImageView, mRightTextView}) {
            v.setPadding(padding / 2, 0, padding / 2, 0);
            right.addView(v, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        right.setPadding(0, 0, padding / 2, 0);
        mRightViewContainer.addView(right, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightViewContainer, rightLp);
    }

    /** The bar's height in pixels, for the layouts that hold it. */
    public static int getDefaultHeight() {
        return LocalDisplay.dp2px(DEFAULT_HEIGHT_DP);
    }

    private int idFor(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public RelativeLayout getLeftViewContainer() {
        return mLeftViewContainer;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getTitleRightImageView() {
        return mTitleRightImageView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public ImageView getRightTwoImageView() {
        return mRightTwoImageView;
    }

    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftViewContainer.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mRightViewContainer.setOnClickListener(listener);
    }

    /** A "<" chevron, so the back button shows without any image resource. */
    private static final class BackArrowDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize = LocalDisplay.dp2px(24);

        BackArrowDrawable(int color) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(LocalDisplay.dp2px(2));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.32f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
