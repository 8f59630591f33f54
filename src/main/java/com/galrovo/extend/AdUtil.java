/*
 * Static ad helper whose state lives in two static fields shared by every caller. init sets up the
 * StartApp ad and search SDKs and keeps one StartAppAd; showAd and the lifecycle forwarders use it
 * and do nothing until init has run. addBanner builds an AdMob banner, starts its load and
 * attaches it to a caller's RelativeLayout, and onDestroy destroys that banner.
 */
package com.galrovo.extend;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.galrovo.extend.cons.Constranst;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

public class AdUtil {
	/**
	 * Holds only the most recently added banner, so a second addAdmob call replaces the reference
	 * and onDestroy then destroys only the newer one.
	 */
	static AdView adMobView;
	static StartAppAd startAppAd;

	public static void init(Activity act) {
		addStartApp(act);
	}

	public static void addStartApp(Activity act) {
		StartAppAd.init(act, Constranst.STARTAPP_DI, Constranst.STARTAPP_AI);
		StartAppSearch.init(act, Constranst.STARTAPP_DI, Constranst.STARTAPP_AI);
		startAppAd = new StartAppAd(act);
				
	}

	/**
	 * Starts loading the ad before attaching the view, so the request runs while the layout is
	 * being updated.
	 */
	public static void addAdmob(Activity act, RelativeLayout adLy, int verb) {
		adMobView = new AdView(act, AdSize.BANNER,
				Constranst.ADMOB_UNIT_ID);
		AdRequest request = new AdRequest();
		adMobView.loadAd(request);
		RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// verb is a RelativeLayout rule such as ALIGN_PARENT_BOTTOM; TRUE pins the banner to that
		// edge.
		flp.addRule(verb, RelativeLayout.TRUE);
		// Combined with the edge rule, the banner sits centered along that edge.
		flp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adLy.addView(adMobView, flp);
	}

	public static void showAd() {
		
		// Before init this is null and showAd is skipped; when set, it loads and then shows in one
		// call.
		if (startAppAd != null){
			startAppAd.loadAd();
			startAppAd.showAd();
		}
	}

	public static void onBackPressed() {
		
		if (startAppAd != null){
			startAppAd.onBackPressed();
		}
	}
	
	public static void onPause(){
		if (startAppAd != null){
			startAppAd.onPause();
		}
	}
	
	public static void onResume(){
		if (startAppAd != null){
			startAppAd.onResume();
		}
	}

	public static void addBanner(Activity act, RelativeLayout adLy, int verb) {
		addAdmob(act, adLy, verb);
	}
	
	public static void onDestroy(Activity act){
		if(adMobView != null){
			adMobView.destroy();
		}
	}
}
