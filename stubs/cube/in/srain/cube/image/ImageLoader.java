// Stand-in for cube-sdk's ImageLoader, written from the app's calls.
package in.srain.cube.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.app.lifecycle.LifeCycleComponent;

/**
 * Loads images from URLs into CubeImageViews: downloads with HttpURLConnection and decodes with
 * BitmapFactory on a background thread (scaled down to about the view's or screen's size), then
 * sets the bitmap on the main thread. Decoded images are kept in a memory cache shared by all
 * loaders. A loader attached to a fragment stops delivering once the fragment is destroyed.
 */
public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "cube-image");
        thread.setDaemon(true);
        return thread;
    });

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final Context mContext;
    private volatile boolean mStopped;

    public ImageLoader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Ties this loader to the fragment: no image is delivered after the fragment is destroyed. */
    public ImageLoader attachToCubeFragment(CubeFragment fragment) {
        if (fragment != null) {
            fragment.addComponent(new LifeCycleComponent() {
                @Override
                public void onDestroy() {
                    mStopped = true;
                }
            });
        }
        return this;
    }

    /** Shows the image at the URL in the view (call from the main thread). */
    public void loadImage(final CubeImageView view, final String url) {
        if (TextUtils.isEmpty(url) || mStopped) {
            return;
        }
        // Only this in-memory cache is kept, unlike cube-sdk's loader, which also caches images on
        // disk; so here an image is downloaded again once it drops out of memory or the process
        // restarts.
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : mContext.getResources().getDisplayMetrics().heightPixels;
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = download(url, width, height);
            if (bitmap == null) {
                return;
            }
            CACHE.put(url, bitmap);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mStopped && url.equals(view.getUrl())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url, int maxWidth, int maxHeight) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            byte[] bytes;
            try (InputStream in = conn.getInputStream()) {
                bytes = readAll(in);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
