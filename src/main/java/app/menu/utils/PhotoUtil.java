/*
 * Launches the camera or gallery for one image and turns the result into a scaled, upright Bitmap.
 * The caller picks an Activity or Fragment at construction, and start sends startActivityForResult
 * through it so the result arrives there. takePhoto records its output file in takePhotoFile, so
 * getTakePhoto must be called on the same instance after that result. Gallery picks carry their
 * Uri in the result Intent instead. Both paths decode twice, first for bounds to choose a
 * power-of-two sample size, then for pixels, and finally rotate by the orientation read from EXIF
 * or the media store.
 */
package app.menu.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import app.menu.app.LoadPlatFormApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照 / 相册选图工具
 * <p>
 * takePhoto(requestCode) 打开相机，照片存到 getPath() 目录下的文件；
 * callPhoto(requestCode) 打开相册选一张图片。
 * 结果在 onActivityResult 里用 getTakePhoto() / getCallPhoto(data) 取出（按屏幕大小缩小后的 Bitmap，
 * 已按 EXIF 方向转正），取消或失败时返回 null。
 * getPath() 也是 Luban 压缩图片的输出目录。
 */
public class PhotoUtil {

    /** 取出的图片最长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;
    /**
     * Subfolder name used under whichever base directory getPath picks.
     */
    private static final String DIR_NAME = "photo";

    /**
     * Only one of these is set, depending on the constructor, and every helper checks fragment
     * first.
     */
    private Activity activity;
    private Fragment fragment;
    /** 最近一次拍照的输出文件 */
    private File takePhotoFile;

    public PhotoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在 Fragment 里使用时，结果回到该 Fragment 的 onActivityResult
     */
    public PhotoUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 图片保存目录（拍照输出、压缩输出），不存在时创建；
     * 优先用应用的外部图片目录（在 FileProvider 的 external-path 之内，且不需要存储权限），否则用缓存目录
     */
    public static String getPath() {
        File dir = null;
        // The application instance may be null, in which case a fixed folder on shared external
        // storage is used instead.
        Context context = LoadPlatFormApplication.instance;
        if (context != null) {
            File external = null;
            try {
                // getExternalFilesDir returns null when external storage is unavailable, and any
                // exception is also caught. Either way the cache directory is used.
                external = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } catch (Exception e) {
                // 外部存储不可用
            }
            if (external != null) {
                dir = new File(external, DIR_NAME);
            }
            // Also falls back when the external folder is missing and cannot be created.
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                dir = new File(context.getCacheDir(), DIR_NAME);
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "app.menu/" + DIR_NAME);
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 打开相机拍照
     */
    public void takePhoto(int requestCode) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The millisecond timestamp gives each capture a new file name. The previous takePhotoFile
        // is replaced, so only the latest capture can be read back.
        takePhotoFile = new File(getPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".myFileprovider", takePhotoFile);
            } catch (IllegalArgumentException e) {
                // 目录不在 FileProvider 配置的路径内
                LogUtils.e("PhotoUtil", "getUriForFile: " + e.getMessage());
                ToastUtils.toast(context, "无法保存照片");
                // Cleared so a later getTakePhoto returns null instead of reading a file the
                // camera was never given.
                takePhotoFile = null;
                return;
            }
        } else {
            uri = Uri.fromFile(takePhotoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to the content Uri so it can write the image there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, requestCode, "未找到相机");
    }

    /**
     * 打开相册选择一张图片
     */
    public void callPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType replaces the data set by the constructor with the same Uri and adds the
        // image MIME type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, requestCode, "未找到相册");
    }

    /**
     * 拍照结果；没拍（文件不存在或为空）时返回 null
     */
    public Bitmap getTakePhoto() {
        // An existing but empty file, as left when nothing was written, also gives null.
        if (takePhotoFile == null || !takePhotoFile.isFile() || takePhotoFile.length() == 0) {
            return null;
        }
        return decodeFile(takePhotoFile.getPath());
    }

    /**
     * 最近一次拍照的文件（可能还没有内容）
     */
    public File getTakePhotoFile() {
        return takePhotoFile;
    }

    /**
     * 相册选择结果；取消或读不出图片时返回 null
     */
    public Bitmap getCallPhoto(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return decodeFile(uri.getPath());
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: with inJustDecodeBounds, decodeStream fills outWidth and outHeight
            // without allocating pixels. A stream cannot be rewound, so the Uri is opened a second
            // time for the real decode.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // rotate may return a new bitmap and recycle the decoded one, so only the returned
            // value may be used.
            return bitmap == null ? null : rotate(bitmap, readDegrees(context, uri));
        } catch (IOException | SecurityException e) {
            LogUtils.e("PhotoUtil", "getCallPhoto: " + e.getMessage());
            return null;
        }
    }

    /**
     * 按 MAX_SIDE 缩小解码本地图片，并按 EXIF 方向转正
     */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the path is missing or not a decodable image, so no pixel
        // decode is tried.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, readDegrees(path));
    }

    /**
     * Doubles until the longest side divided by sample is at most MAX_SIDE. For example, 4000x3000
     * goes 1, 2, 4, since 4000 / 4 = 1000, and decodes to about 1000x750. Doubling keeps the value
     * a power of two, as BitmapFactory expects.
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        int longest = Math.max(width, height);
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Any failure to open or read EXIF, including a missing file, means no rotation.
     */
    private static int readDegrees(String path) {
        try {
            return degrees(new ExifInterface(path));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int degrees(ExifInterface exif) {
        // Only the three pure rotations are mapped; mirrored or other orientation values count as
        // 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static int readDegrees(Context context, Uri uri) {
        Cursor cursor = null;
        InputStream in = null;
        try {
            // ExifInterface(InputStream) exists from API 24, so newer devices read EXIF from the
            // content stream and older ones query the media store's orientation column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return 0;
                }
                return degrees(new ExifInterface(in));
            }
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The media store column already holds degrees, so it is returned as is.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // 读不到方向时不旋转
        } finally {
            // The cursor and the stream are closed on every exit, including the early returns
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * Zero degrees returns the same object untouched.
     */
    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the original is recycled only when a
        // new bitmap was made. Otherwise recycling would free the very image being returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private Context getContext() {
        if (fragment != null) {
            // A Fragment's activity is null while it is detached, and callers treat a null context
            // as nothing to do.
            return fragment.getActivity();
        }
        return activity;
    }

    private void start(Intent intent, int requestCode, String notFound) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Context context = getContext();
            if (context != null) {
                ToastUtils.toast(context, notFound);
            }
        }
    }
}
