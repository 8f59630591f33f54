/*
 * Finds resource ids at run time from a type and a name, using Resources.getIdentifier against the
 * app's own package. Every public method passes through getResId. A name with no match yields 0
 * and a debug log line instead of an exception, so callers must handle an id of 0.
 * getLocalDrawable first swaps the name for a locale variant.
 */
package com.fenvimex.myclient;

import android.content.Context;

public class UiUtils {

	private static int getResId(Context context,String type,String name) {
		int id=context.getResources().getIdentifier(name, type, context.getPackageName());
		// Zero means nothing matched; the 0 is still returned, and the failure is only logged.
		if(id==0){
			LogUtil.e("type:"+type+" name:"+name);
		}
		return id;
	}

	public static int getLocalDrawable(Context context, String name) {
		return getResId(context, "drawable", getLocalName(context,name));
	}

	// Chinese locales use the "_zh" variant of the resource
	private static String getLocalName(Context context, String name) {
		// The locale string has a form like zh_CN or en_US, and ZH, TW or HK in either case
		// selects the variant. For example, zh_TW turns "bg" into "bg_zh", while en_US keeps "bg".
		String locale = context.getResources().getConfiguration().locale.toString();
		if(locale.indexOf("ZH")!=-1||locale.indexOf("zh")!=-1||
			locale.indexOf("TW")!=-1||locale.indexOf("tw")!=-1||
			locale.indexOf("HK")!=-1||locale.indexOf("hk")!=-1){
			return name + "_zh";
		}
		return name;
	}

	public static int getId(Context context, String name) {
		return getResId(context, "id", name);
	}

	public static int getString(Context context, String name) {
		return getResId(context, "string", name);
	}

	public static int getLayout(Context context, String name) {
		return getResId(context, "layout", name);
	}

	public static int getAnim(Context context, String name) {
		return getResId(context, "anim", name);
	}

	public static int getArray(Context context, String name) {
		return getResId(context, "array", name);
	}
	public static int getDrawable(Context context, String name) {
		return getResId(context, "drawable", name);
	}
	public static int getStringArray(Context context, String name) {
		return getResId(context, "array", name);
	}
	public static int getRaw(Context context, String name) {
		return getResId(context, "raw", name);
	}
	public static int getStyleable(Context context, String name) {
		return getResId(context, "styleable", name);
	}
	public static int getAttribute(Context context, String name) {
		return getResId(context, "attr", name);
	}
	
}
