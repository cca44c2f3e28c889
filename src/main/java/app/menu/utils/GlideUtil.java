/*
 * Reports and clears the image cache that Glide keeps. Clearing splits work by thread, because
 * Glide's memory clear must run on the main thread and its disk clear must not. Size is measured
 * by walking Glide's default internal cache folder and formatting the byte total.
 */
package app.menu.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存：查询大小、清除
 */
public class GlideUtil {

    private static GlideUtil instance;

    private GlideUtil() {
    }

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    /**
     * 清除图片的内存缓存和磁盘缓存（磁盘缓存在子线程清除，最多等待 5 秒）
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        // On the main thread the memory cache is cleared directly, and the disk clear is handed to
        // a new thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            });
            thread.start();
            try {
                // Waits at most 5 seconds, so this can return before the disk is empty, and a
                // getCacheSize call right after may still count leftover files.
                thread.join(5000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared, so code further up can still see
                // it.
                Thread.currentThread().interrupt();
            }
        } else {
            // Off the main thread only the disk cache is cleared; the memory cache is left as it
            // is.
            glide.clearDiskCache();
        }
    }

    /**
     * 图片磁盘缓存的大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        // Only Glide's default internal disk cache folder is measured, so files cached anywhere
        // else are not counted.
        File cacheDir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(cacheDir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a missing folder or a plain file, so a cache that was never
        // created reports 0.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes reads as 0K. For example, 1310720 bytes is 1280 KB, then 1.25 MB, shown
        // as 1.25MB.
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
