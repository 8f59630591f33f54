package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Stand-in for Umeng analytics (the real service can't be had here): events and pause/resume
 * are only logged. The online parameters come from the file umeng_online_config.json in the
 * app's files directory, this stand-in's copy of the server's data; like the real service after
 * its network call, they reach the listener later on the main thread, or null without the file.
 */
public class MobclickAgent {
	public static final String CONFIG_FILE = "umeng_online_config.json";
	private static final String TAG = "MobclickAgent";
	private static UmengOnlineConfigureListener listener;

	public static void setDefaultReportPolicy(Context context, int policy) {
		Log.i(TAG, "report policy " + policy);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static void updateOnlineConfig(Context context) {
		final JSONObject data = readConfig(new File(context.getFilesDir(), CONFIG_FILE));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDataReceived(data);
				}
			}
		});
	}

	private static JSONObject readConfig(File file) {
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "online config " + e);
			return null;
		}
	}

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "event " + event);
	}

	public static void onEvent(Context context, String event, String label) {
		Log.i(TAG, "event " + event + " " + label);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}
}
