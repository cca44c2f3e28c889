// Stand-in for the youth Banner library's ImageLoader: not served by any registry; written from the app's calls (GlideImageLoader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Tells a {@link com.youth.banner.Banner} how to build the view of one page and how to load an
 * image (a URL, file, resource id …) into it.
 */
public abstract class ImageLoader implements Serializable {

    /** Loads the image given by path into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; by default a plain ImageView that fills the page and crops. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
