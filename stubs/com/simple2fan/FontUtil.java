package com.simple2fan;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Stand-in for the simplified-to-traditional text library (it can't be had here): for a TW or HK
 * locale it hands the text to opencc4j, otherwise it returns the text as it is.
 */
public class FontUtil {
	public static String getText(Context context, String text) {
		String country = context.getResources().getConfiguration().locale.getCountry();
		if ("TW".equals(country) || "HK".equals(country)) {
			return ZhConverterUtil.toTraditional(text);
		}
		return text;
	}
}
