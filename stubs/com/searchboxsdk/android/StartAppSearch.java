package com.searchboxsdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's search box (the ad service can't be had here): it only logs.
 */
public class StartAppSearch {
	public static void init(Context context, String developerId, String appId) {
		Log.i("StartAppSearch", "init " + developerId + " " + appId);
	}
}
