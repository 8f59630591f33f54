package com.fenvimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrinia.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Opens screens the way the app joins them: from the intent that the screen before sent.
 */
public class Screens {

	/** Starts the app from its manifest's launcher, as a person would. */
	public static LogoAct launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LogoAct.class.getName(), launcher.getComponent().getClassName());
		return open(LogoAct.class, launcher);
	}

	/** The game menu, opened by the title screen's play button. */
	public static SelectAct menu() {
		LogoAct logo = launch();
		logo.findViewById(R.id.btn_play).performClick();
		return next(logo, SelectAct.class);
	}

	/** The game menu's given item. */
	public static <T extends Activity> T fromMenu(int item, Class<T> cls) {
		SelectAct menu = menu();
		menu.findViewById(item).performClick();
		return next(menu, cls);
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next screen that act started, which must be cls, opened from act's own intent. */
	public static <T extends Activity> T next(Activity act, Class<T> cls) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
