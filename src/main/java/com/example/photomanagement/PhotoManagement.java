/*
 * Pairs a start call with a result call for each way of getting an image. Camera and gallery are
 * handled entirely by PhotoUtil. Cropping writes the given bitmap to a temporary JPEG, gives its
 * URI and an output URI to an external crop activity, and later decodes the output file. The crop
 * file pair is the only state carried from startPhotoZoom to resultPhotoZoom, so the same instance
 * must handle both calls. Activities are started from the fragment when one was given, and from
 * the activity otherwise, so that component's onActivityResult receives the results.
 */
package com.example.photomanagement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片获取管理：拍照、相册选图、裁剪。
 * <p>
 * startXxx(requestCode) 打开对应页面，调用方在 onActivityResult 里按请求码调用 resultXxx 取结果：
 * 成功返回新图片，取消或失败返回传入的原图片（调用方再看 resultCode）。
 * 拍照和相册由 {@link PhotoUtil} 完成；裁剪用系统的 com.android.camera.action.CROP，输出 1:1、最大 480x480。
 */
public class PhotoManagement {

    /**
     * Used for both outputX and outputY with a 1:1 aspect, so the crop is requested as a square of
     * this size.
     */
    private static final int CROP_SIZE = 480;

    /**
     * The constructors set exactly one of activity and fragment. getContext and startPhotoZoom
     * check fragment first.
     */
    private Activity activity;
    private Fragment fragment;
    private PhotoUtil photoUtil;
    /**
     * Both files are named from one timestamp in startPhotoZoom and read back in resultPhotoZoom.
     * A later startPhotoZoom replaces both.
     */
    private File cropInput;
    private File cropOutput;

    /**
     * 可以在 Activity 的字段初始化时创建（这里不访问 Context）
     */
    public PhotoManagement(Activity activity) {
        this.activity = activity;
        this.photoUtil = new PhotoUtil(activity);
    }

    public PhotoManagement(Fragment fragment) {
        this.fragment = fragment;
        this.photoUtil = new PhotoUtil(fragment);
    }

    /** 拍照 */
    public void startTakePhoto(int requestCode) {
        photoUtil.takePhoto(requestCode);
    }

    /** 从相册选择 */
    public void startCellPhoto(int requestCode) {
        photoUtil.callPhoto(requestCode);
    }

    /**
     * 拍照结果
     *
     * @param bitmap 原来的图片，失败时原样返回
     */
    public Bitmap resultTakePhoto(int resultCode, Bitmap bitmap, Intent data) {
        // Cancel, or any other code that is not OK, hands back the caller's bitmap untouched, so
        // the caller can always assign the return value to its current image.
        if (resultCode != Activity.RESULT_OK) {
            return bitmap;
        }
        Bitmap result = photoUtil.getTakePhoto();
        if (result == null && data != null && data.getExtras() != null) {
            // 有的相机不按 EXTRA_OUTPUT 保存，只在 data 里带缩略图
            Object thumbnail = data.getExtras().get("data");
            // The instanceof test also rejects a missing "data" extra or one that is not a Bitmap.
            if (thumbnail instanceof Bitmap) {
                result = (Bitmap) thumbnail;
            }
        }
        return result != null ? result : bitmap;
    }

    /**
     * 相册选择结果
     */
    public Bitmap resultCellPhoto(Intent data, int resultCode, Bitmap bitmap) {
        if (resultCode != Activity.RESULT_OK) {
            return bitmap;
        }
        // A null result from PhotoUtil keeps the original bitmap.
        Bitmap result = photoUtil.getCallPhoto(data);
        return result != null ? result : bitmap;
    }

    /**
     * 裁剪图片：先把 bitmap 存成临时文件，再打开系统裁剪
     */
    public void startPhotoZoom(Bitmap bitmap, int requestCode) {
        Context context = getContext();
        // A fragment that is not attached gives a null context. In that case, as with a null
        // bitmap, nothing starts and no toast is shown.
        if (context == null || bitmap == null) {
            return;
        }
        // Both file names come from one timestamp so they stay paired. For example, now = 123
        // gives CROP_IN_123.jpg and CROP_123.jpg in PhotoUtil.getPath().
        long now = System.currentTimeMillis();
        cropInput = new File(PhotoUtil.getPath(), "CROP_IN_" + now + ".jpg");
        cropOutput = new File(PhotoUtil.getPath(), "CROP_" + now + ".jpg");
        try {
            // The stream is closed in finally even if compress throws. Any IOException, including
            // one from opening the file, shows the toast and starts nothing.
            OutputStream os = new FileOutputStream(cropInput);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            ToastUtils.toast(context, "图片保存失败");
            return;
        }
        Uri input;
        Uri output;
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths. That case is treated like a failed save.
            input = toUri(context, cropInput);
            output = toUri(context, cropOutput);
        } catch (IllegalArgumentException e) {
            ToastUtils.toast(context, "图片保存失败");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // With return-data false, the crop app is asked to write to EXTRA_OUTPUT rather than
        // return the image in the result intent. resultPhotoZoom reads that file first.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        // These grants let the crop app read the input URI and write the output URI when both are
        // content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grant flags apply to the intent's data and its ClipData URIs but not to extras. The
            // output URI is added here so the crop app gets write access to it as well.
            ClipData clip = ClipData.newRawUri("", input);
            clip.addItem(new ClipData.Item(output));
            intent.setClipData(clip);
        }
        try {
            // Starting from the fragment delivers the result to the fragment's own
            // onActivityResult.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.toast(context, "不支持裁剪");
        }
    }

    /**
     * 裁剪结果
     */
    public Bitmap resultPhotoZoom(Intent data, int resultCode, Bitmap bitmap) {
        if (resultCode != Activity.RESULT_OK) {
            return bitmap;
        }
        Bitmap result = null;
        // A missing or zero-length output file means nothing was written, so decoding is skipped.
        if (cropOutput != null && cropOutput.isFile() && cropOutput.length() > 0) {
            result = PhotoUtil.decodeFile(cropOutput.getPath());
        }
        if (result == null && data != null && data.getExtras() != null) {
            Object returned = data.getExtras().get("data");
            if (returned instanceof Bitmap) {
                result = (Bitmap) returned;
            }
        }
        // The input file is deleted whether or not a result was found. The output file is kept.
        if (cropInput != null) {
            cropInput.delete();
        }
        return result != null ? result : bitmap;
    }

    private static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".myFileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private Context getContext() {
        // Fragment.getActivity returns null while the fragment is detached, and startPhotoZoom
        // treats that as having no context.
        return fragment != null ? fragment.getActivity() : activity;
    }
}
