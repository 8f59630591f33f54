package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's interstitial (the ad service can't be had here): it logs what it is
 * asked and shows nothing.
 */
public class StartAppAd {
	private static final String TAG = "StartAppAd";

	public static void init(Context context, String developerId, String appId) {
		Log.i(TAG, "init " + developerId + " " + appId);
	}

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}
}
