/*
 * Holds one process-wide instance with the display's pixel width and height, taken from whichever
 * context asks first.
 */
package com.galrovo.extend.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in px, read once for the process.
 */
public class MySystemParams {
	private static MySystemParams params;

	public int screenWidth;
	public int screenHeight;

	private MySystemParams(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. Later contexts and
	 * display changes never refresh the values.
	 */
	public synchronized static MySystemParams getInstance(Context context) {
		if (params == null) {
			params = new MySystemParams(context);
		}
		return params;
	}
}
