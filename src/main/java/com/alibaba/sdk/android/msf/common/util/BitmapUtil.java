/*
 * Turns an image Uri into a readable File and decodes files into size-limited Bitmaps.
 * getFileFromMediaUri tries three sources in order: a plain path, the media DATA column, and
 * finally a copy of the stream into the app cache. getThumbnailBitmap first reads only the image
 * bounds to choose a sample size, then decodes once.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {

	/**
	 * file:// gives its path; content:// gives the media DATA column when the provider has one,
	 * otherwise the content is copied into the cache dir. Returns null if nothing can be read.
	 */
	public static File getFileFromMediaUri(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri without a scheme is handled like a file path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath() == null ? null : new File(uri.getPath());
		}
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			ContentResolver cr = activity.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = idx >= 0 ? cursor.getString(idx) : null;
					// The path is used only if the file can be read; otherwise the stream copy
					// below runs.
					if (path != null && new File(path).canRead()) {
						return new File(path);
					}
				}
			} catch (Exception e) {
				// DATA column not offered by this provider; fall through to copying
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			InputStream in = null;
			OutputStream out = null;
			try {
				in = cr.openInputStream(uri);
				if (in == null) {
					return null;
				}
				// The name is derived from the Uri's hash, so repeated calls for the same Uri
				// overwrite the same cache file.
				File f = new File(activity.getCacheDir(), "msf_" + Math.abs(uri.toString().hashCode()) + ".jpg");
				out = new FileOutputStream(f);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return f;
			} catch (Exception e) {
				return null;
			} finally {
				try { if (in != null) in.close(); } catch (Exception ignored) { }
				try { if (out != null) out.close(); } catch (Exception ignored) { }
			}
		}
		return null;
	}

	/**
	 * Decodes the file scaled down by a power of two so that it is no larger than about
	 * width x height; throws IllegalArgumentException when the file cannot be decoded.
	 */
	public static Bitmap getThumbnailBitmap(Activity activity, File file, int width, int height) {
		if (file == null || !file.exists()) {
			throw new IllegalArgumentException("image file not found: " + file);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass fills only opts.outWidth and opts.outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		int sample = 1;
		if (width > 0 && height > 0) {
			// Doubles the sample while the next halving still meets both targets. E.g. 4000x3000
			// with target 1000x750: /2 gives 2000x1500 and /4 gives 1000x750, both fit; /8 does
			// not, so sample is 4. A width or height of 0 or less keeps sample 1.
			while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		// Fresh options so inJustDecodeBounds is off and the second pass returns real pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(file.getPath(), opts);
		if (bm == null) {
			throw new IllegalArgumentException("cannot decode image: " + file);
		}
		return bm;
	}
}
