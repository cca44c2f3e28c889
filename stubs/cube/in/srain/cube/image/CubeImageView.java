// Stand-in for cube-sdk's CubeImageView, written from the app's calls.
package in.srain.cube.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can show an image from a URL through an {@link ImageLoader}. Only the URL
 * asked for last is shown, so a reused view never gets an older image.
 */
public class CubeImageView extends ImageView {

    private String mUrl;

    public CubeImageView(Context context) {
        super(context);
    }

    public CubeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(ImageLoader imageLoader, String url) {
        mUrl = url;
        imageLoader.loadImage(this, url);
    }

    /** The URL given to the last loadImage call. */
    public String getUrl() {
        return mUrl;
    }
}
