package com.renbezo.b2b.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Loads photos for upload at a reduced size and turns them into Base64 text.
 */
public class BitMapUtil {

	/** Longest side of a loaded image, in pixels. */
	private static final int MAX_SIDE = 1024;
	/** JPEG quality of the upload. */
	private static final int QUALITY = 80;

	/**
	 * Decodes the file at path, subsampled by a power of two so that neither side exceeds 1024 px
	 * (a 3264x2448 photo loads at 816x612, sample 4). Null when the file cannot be decoded.
	 */
	public static Bitmap getImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * JPEG bytes of the bitmap as Base64 without line breaks; null for a null bitmap.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
