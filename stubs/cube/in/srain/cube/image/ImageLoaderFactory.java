// Stand-in for cube-sdk's ImageLoaderFactory, written from the app's calls.
package in.srain.cube.image;

import android.content.Context;

public final class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }
}
