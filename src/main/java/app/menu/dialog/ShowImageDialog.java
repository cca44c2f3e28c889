/*
 * Full-screen image viewer on a black background. Both public constructors delegate to the private
 * one, which fills the window with a single full-size ImageView that closes the dialog on tap.
 * Each public constructor then sets the image, either from a Bitmap or from another ImageView.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 全屏黑底查看大图，点击任意处关闭
 */
public class ShowImageDialog extends Dialog {

    private ImageView imageView;

    public ShowImageDialog(Context context, Bitmap bitmap) {
        this(context);
        // A null bitmap leaves the viewer empty and black.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 显示 source 当前的图片
     */
    public ShowImageDialog(Context context, ImageView source) {
        this(context);
        // A null source, or a source with no drawable, leaves the viewer black.
        Drawable drawable = source == null ? null : source.getDrawable();
        if (drawable != null) {
            Drawable.ConstantState state = drawable.getConstantState();
            // newDrawable makes a separate instance that shares the image data, so bounds and
            // state changes in the viewer leave the source view alone. Without a constant state,
            // the same drawable object is shared by both views.
            imageView.setImageDrawable(state != null ? state.newDrawable(context.getResources()) : drawable);
        }
    }

    private ShowImageDialog(Context context) {
        // Fullscreen theme with no title bar; the no-title request below repeats this before the
        // content is set.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(context);
        // FIT_CENTER keeps the aspect ratio and fits the whole image inside the view, so black
        // bars fill the rest.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // The window background is black as well, so no default background shows around or
            // behind the image.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
