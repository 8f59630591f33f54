/*
 * Robolectric tests that drive the library's screens from start to finish. AdConfig writes a
 * sample configuration, the title screen is launched, and each test waits until the images are
 * loaded and the next activity is queued. The tests then check the stored counts, the splash
 * screen's image, link and timed close, and the exit dialog's two suggested apps and buttons. They
 * also check the more-apps pager, which holds one list per tab. Locale qualifiers check that names
 * turn into traditional script for TW and HK, and small helpers read dialog text and find a pager
 * page by its first row.
 */
package com.galrovo.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvimex.Screens;
import com.galrovo.extend.logic.ExtendApi;
import com.galrovo.extend.utils.AdCfgHelper;
import com.galrovo.extend.utils.AdControllerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

	/** The title screen started with the sample configuration, once its images and splash loaded. */
	static com.fenvimex.LogoAct startWithConfig() throws Exception {
		AdConfig.write(RuntimeEnvironment.getApplication(), AdConfig.sample(RuntimeEnvironment.getApplication()));
		final com.fenvimex.LogoAct act = Screens.launch();
		AdConfig.until(() -> ExtendApi.getInstance().hasFinishLoadedAll(act)
				&& shadowOf(act).peekNextStartedActivity() != null);
		return act;
	}

	/**
	 * The cast assumes the id names a TextView in the dialog; an id that is missing gives null,
	 * and the call then throws.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void startStoresTheOnlineConfigurationPreloadsImagesAndOpensTheSplash() throws Exception {
		final com.fenvimex.LogoAct act = startWithConfig();
		AdCfgHelper cfg = new AdCfgHelper(act);
		// The sample holds two splash entries and two tabs; the first tab has 4 apps and the
		// second has 2, so the total is 6.
		assertEquals(2, cfg.getSplashListNum());
		assertEquals(2, cfg.getTabListNum());
		assertEquals(6, cfg.getTotalNum());
		assertEquals("admob", new AdControllerHelper(act).getAd());
		assertTrue(ExtendApi.getInstance().hasFinishLoadedAll(act));

		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(SplashAct.class.getName(), intent.getComponent().getClassName());
		assertEquals("market://details?id=com.other.splash", intent.getStringExtra("link"));
		// hand_time is in milliseconds: at 2900 ms the splash is still open, and 200 ms later, at
		// 3100, it has finished.
		assertEquals(3000, intent.getIntExtra("hand_time", 0));

		SplashAct splash = Screens.open(SplashAct.class, intent);
		ImageView image = (ImageView) splash.findViewById(R.id.iv);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		image.performClick();
		Intent link = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.other.splash", link.getDataString());
		Screens.pass(2900);
		assertTrue(!splash.isFinishing());
		Screens.pass(200);
		assertTrue(splash.isFinishing());

		// With hand_time at -1, this run finishes the screen through the close button, not the
		// timer.
		splash = Screens.open(SplashAct.class, intent.putExtra("hand_time", -1));
		splash.findViewById(R.id.me_close).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void exitDialogWithoutLoadedImagesOffersOnlyYesAndNo() {
		// No configuration is written here, so no images are loaded, and the dialog hides both app
		// rows and the more button.
		com.fenvimex.LogoAct act = Screens.launch();
		act.findViewById(com.calrinia.R.id.btn_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		for (int id : new int[] { R.id.app1, R.id.app2, R.id.btn_more }) {
			assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
		}
		dialog.findViewById(R.id.btn_no).performClick();
		assertTrue(!dialog.isShowing() && !act.isFinishing());

		// The back key opens the dialog again; yes finishes the activity, while no (above) only
		// dismissed it.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_yes).performClick();
		assertTrue(!dialog.isShowing() && act.isFinishing());
	}

	@Test
	public void exitDialogSuggestsTwoAppsOfTheFirstTabAndOpensMoreApps() throws Exception {
		com.fenvimex.LogoAct act = startWithConfig();
		// Drops the splash intent queued at startup, so that the next read returns the link opened
		// by the dialog.
		shadowOf(act).clearNextStartedActivities();
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		String name1 = text(dialog, R.id.app_name1);
		String name2 = text(dialog, R.id.app_name2);
		// Both names come from the first tab, whose four apps are numbered a0 to a3, and the two
		// must differ.
		assertTrue(name1.matches("Game a[0-3]") && name2.matches("Game a[0-3]"));
		assertNotEquals(name1, name2);
		// Waits for the second icon to arrive before checking either icon.
		AdConfig.until(() -> ((ImageView) dialog.findViewById(R.id.icon2)).getDrawable() != null);
		assertNotNull(((ImageView) dialog.findViewById(R.id.icon1)).getDrawable());

		dialog.findViewById(R.id.app1).performClick();
		// For "Game a2", substring(5) is "a2", so the expected link ends in "com.other.appa2".
		assertEquals("market://details?id=com.other.app" + name1.substring(5),
				shadowOf(act).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.btn_more).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals(MoreAppAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void chineseLocalesShowTraditionalNamesInTheExitDialog() throws Exception {
		com.fenvimex.LogoAct act = startWithConfig();
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.app_name1).matches("遊戲[0-3]"));
	}

	/**
	 * The pager's child order is not taken as tab order, so the page is found by the name in its
	 * first row; a row is built fresh with no recycled view. Returns null when no page matches.
	 */
	static ListView page(ViewPager pager, String firstName) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i);
			View row = list.getAdapter().getView(0, null, list);
			if (((TextView) row.findViewById(R.id.appName)).getText().toString().equals(firstName)) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void moreAppsShowsOneTabPerConfiguredTabAndOneRowPerApp() throws Exception {
		com.fenvimex.LogoAct act = startWithConfig();
		MoreAppAct more = Screens.open(MoreAppAct.class, new Intent(act, MoreAppAct.class));
		// The indicator's first child holds one TextView per tab, in tab order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) more.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("Games", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Apps", ((TextView) tabs.getChildAt(1)).getText().toString());

		ViewPager pager = (ViewPager) more.findViewById(R.id.pager);
		ListView first = page(pager, "Game a0");
		// The first tab lists apps a0 to a3, and the second tab starts at b4 and holds 2 rows.
		assertEquals(4, first.getAdapter().getCount());
		assertEquals(2, page(pager, "Game b4").getAdapter().getCount());
		View row = first.getAdapter().getView(1, null, first);
		assertEquals("Easy a1", ((TextView) row.findViewById(R.id.appDesc)).getText().toString());
		assertEquals("free", ((TextView) row.findViewById(R.id.appPrice)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.appIcon)).getDrawable());
		// Clicking position 1 opens the market link of app a1 with a view intent.
		first.performItemClick(row, 1, 1);
		Intent link = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.other.appa1", link.getDataString());
	}

	@Test
	@Config(qualifiers = "zh-rHK")
	public void moreAppsNamesShowInTraditionalScriptForHongKong() throws Exception {
		com.fenvimex.LogoAct act = startWithConfig();
		MoreAppAct more = Screens.open(MoreAppAct.class, new Intent(act, MoreAppAct.class));
		// Under zh-rHK the first row's name is in traditional script, so the page is found by that
		// form.
		ListView first = page((ViewPager) more.findViewById(R.id.pager), "遊戲0");
		View row = first.getAdapter().getView(0, null, first);
		assertEquals("簡單0", ((TextView) row.findViewById(R.id.appDesc)).getText().toString());
	}

	@Test
	public void libraryLogoScreenLoadsTheConfigurationAndBackShowsTheExitDialog() throws Exception {
		AdConfig.write(RuntimeEnvironment.getApplication(), AdConfig.sample(RuntimeEnvironment.getApplication()));
		// This is the library's own logo screen, not the app's title screen; the 10 ms pass lets
		// the configuration callback that was posted to the main thread run.
		LogoAct act = Robolectric.buildActivity(LogoAct.class).setup().get();
		Screens.pass(10);
		assertEquals(6, new AdCfgHelper(act).getTotalNum());
		// The back key is consumed (true) and shows the exit dialog without finishing the
		// activity.
		assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!act.isFinishing());
	}
}
