package com.galrovo.extend.utils;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Converts dp to px for the context's display, rounding to the nearest pixel.
	 */
	public static int dip2px(float dipValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + (dipValue < 0 ? -0.5f : 0.5f));
	}
}
