package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for AdMob's banner view (the ad service can't be had here): an empty view of the
 * banner's size that logs what it is asked.
 */
public class AdView extends View {
	private static final String TAG = "AdView";
	private final String unitId;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
		this.unitId = unitId;
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + unitId);
	}

	public void destroy() {
		Log.i(TAG, "destroy " + unitId);
	}
}
