package com.galrovo.extend;

import android.content.Context;

import com.fenvimex.Screens;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * Writes the online configuration that the Umeng stand-in hands on, with images the loader reads
 * from the app's assets.
 */
public class AdConfig {

	static JSONObject app(int i, String tab) throws Exception {
		return new JSONObject().put("img", "assets://memory/face_0" + i + ".png")
				.put("link", "market://details?id=com.other.app" + tab + i)
				.put("title_z", "游戏" + i).put("title_e", "Game " + tab + i)
				.put("detail_z", "简单" + i).put("detail_e", "Easy " + tab + i);
	}

	static JSONObject splash(String pkg) throws Exception {
		return new JSONObject().put("pkg_name", pkg).put("link", "market://details?id=" + pkg)
				.put("por", "assets://jigsaw/sunset.jpg").put("lan", "assets://jigsaw/meadow.jpg");
	}

	/** Two tabs (four and two apps), two splash entries, the app's own among them, and an ad list. */
	public static JSONObject sample(Context context) throws Exception {
		JSONArray first = new JSONArray();
		for (int i = 0; i < 4; i++) {
			first.put(app(i, "a"));
		}
		JSONArray more = new JSONArray()
				.put(new JSONObject().put("name_z", "游戏").put("name_e", "Games").put("list", first))
				.put(new JSONObject().put("name_z", "应用").put("name_e", "Apps")
						.put("list", new JSONArray().put(app(4, "b")).put(app(5, "b"))));
		JSONObject splash = new JSONObject().put("delay_time", 500).put("hand_time", 3000)
				.put("list", new JSONArray().put(splash(context.getPackageName())).put(splash("com.other.splash")));
		JSONObject ads = new JSONObject().put("strategy", "sequence")
				.put("list", new JSONArray().put(new JSONObject().put("name", "admob")));
		return new JSONObject().put("splash_list", splash.toString()).put("more_list", more.toString())
				.put("ad_list", ads.toString());
	}

	public static void write(Context context, JSONObject config) throws Exception {
		Files.write(new File(context.getFilesDir(), MobclickAgent.CONFIG_FILE).toPath(),
				config.toString().getBytes("UTF-8"));
	}

	/** Runs the main looper until the image loader's background work makes done true. */
	public static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			Screens.pass(10);
		}
	}
}
