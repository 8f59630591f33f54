package com.umeng.analytics;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's online configuration callback (the real SDK can't be had here).
 */
public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
