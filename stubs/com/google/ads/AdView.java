package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for AdMob's banner view (the ad service can't be had here): a plain solid placeholder
 * of the banner's size in dp that logs what it is asked.
 */
public class AdView extends View {
	private static final String TAG = "AdView";
	private final String unitId;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
		this.unitId = unitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(size.width * density));
		setMinimumHeight(Math.round(size.height * density));
		setBackgroundColor(0xff7f8c8d);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + unitId);
	}

	public void destroy() {
		Log.i(TAG, "destroy " + unitId);
	}
}
