/*
 * Turns a Bitmap into PNG bytes, and turns such bytes back into a Bitmap.
 */
package com.galrovo.extend.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument is ignored.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Returns null for null or empty bytes.
	 */
	public static Bitmap Bytes2Bitmap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		// Returns null when the bytes can't be decoded as an image.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}
}
