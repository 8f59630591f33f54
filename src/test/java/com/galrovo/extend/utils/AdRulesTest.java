/*
 * Robolectric tests of the helpers behind the library screens, each run on a minimal activity.
 * They cover how AdCfgHelper parses the JSON configuration and makes its random picks for the exit
 * dialog and the splash. They also cover when ExtendApi runs its start handler, the three ways
 * AdControllerHelper chooses an ad, and AdUtil's calls together with banner placement. Each
 * configuration starts from AdConfig.sample and is changed as JSON before it is parsed.
 */
package com.galrovo.extend.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.fenvimex.Screens;
import com.galrovo.extend.AdConfig;
import com.galrovo.extend.AdUtil;
import com.galrovo.extend.MiniCommandAct;
import com.galrovo.extend.event.IHandler;
import com.galrovo.extend.logic.ExtendApi;
import com.google.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

	static Activity act() {
		return Robolectric.buildActivity(MiniCommandAct.class).setup().get();
	}

	@Test
	public void configurationIsReadBackWithAMalformedTabSkipped() throws Exception {
		Activity act = act();
		JSONObject config = AdConfig.sample(act);
		// more_list and splash_list are stored as JSON strings inside the object, so they are
		// parsed, changed and put back as strings.
		JSONArray tabs = new JSONArray(config.getString("more_list"));
		// A tab holding only name_z is placed between the two real tabs: it raises the tab count
		// to 3, but it has no item list and adds nothing to the total of 6.
		JSONArray withBad = new JSONArray().put(tabs.get(0)).put(new JSONObject().put("name_z", "坏"))
				.put(tabs.get(1));
		config.put("more_list", withBad.toString());
		AdCfgHelper cfg = new AdCfgHelper(act);
		cfg.initParseFromJson(config);

		assertEquals(2, cfg.getSplashListNum());
		assertEquals(3, cfg.getTabListNum());
		assertEquals(6, cfg.getTotalNum());
		assertEquals(4, cfg.getItemListNum(0));
		assertNull(cfg.getItemBeanList(1));
		List<AdCfgHelper.TabBean> read = cfg.getTabBeanList();
		assertEquals("Apps", read.get(2).tabName_e);
		// Item 1 of the third tab is the sixth item overall, so it carries face_05 and appb5.
		AdCfgHelper.ItemBean item = read.get(2).itemList.get(1);
		assertEquals("assets://memory/face_05.png", item.imgUrl);
		assertEquals("market://details?id=com.other.appb5", item.linkUrl);
		assertEquals("游戏5", item.title_z);
		assertEquals("Easy b5", item.detail_e);
	}

	@Test
	public void exitPicksAreTwoAppsOfTheFirstTabAvoidingTheLastTwo() throws Exception {
		Activity act = act();
		AdCfgHelper cfg = new AdCfgHelper(act);
		cfg.initParseFromJson(AdConfig.sample(act));
		// Twenty rounds are run because the picks are random: two calls in a row must cover all
		// four apps of tab 0, so the second pair never repeats the first.
		for (int round = 0; round < 20; round++) {
			Set<Integer> seen = new HashSet<Integer>();
			for (AdCfgHelper.ItemBean item : cfg.getRandomItemBeanList()) {
				assertEquals(0, item.tabIndex);
				seen.add(item.listIndex);
			}
			for (AdCfgHelper.ItemBean item : cfg.getRandomItemBeanList()) {
				seen.add(item.listIndex);
			}
			assertEquals(4, seen.size());
		}
	}

	@Test
	public void splashSkipsTheAppItselfAndTheOneShownLast() throws Exception {
		Activity act = act();
		JSONObject config = AdConfig.sample(act);
		JSONObject splash = new JSONObject(config.getString("splash_list"));
		// Copies entry 1 under package com.third to make three splash entries. The sample's two
		// entries yield only com.other.splash and then null (below), so the extra entry lets picks
		// alternate without repeating the last one.
		splash.getJSONArray("list").put(new JSONObject(splash.getJSONArray("list").getJSONObject(1).toString())
				.put("pkg_name", "com.third"));
		AdCfgHelper cfg = new AdCfgHelper(act);
		cfg.initParseFromJson(config.put("splash_list", splash.toString()));
		String last = cfg.getSplashBean().splashItem.pkgName;
		for (int i = 0; i < 10; i++) {
			AdCfgHelper.SplashBean bean = cfg.getSplashBean();
			assertTrue(!bean.splashItem.pkgName.equals(last) && !bean.splashItem.pkgName.equals(act.getPackageName()));
			// Each pick carries a delay of 500.
			assertEquals(500, bean.delayTime);
			last = bean.splashItem.pkgName;
		}

		// After clear and a fresh parse of the sample, the first pick is com.other.splash; the
		// second is null, because that entry was just shown and the other is skipped.
		cfg.clear();
		cfg.initParseFromJson(AdConfig.sample(act));
		assertEquals("com.other.splash", cfg.getSplashBean().splashItem.pkgName);
		assertNull(cfg.getSplashBean());
	}

	@Test
	public void startHandlerRunsOnceWithOrWithoutData() throws Exception {
		Activity act = act();
		final int[] runs = { 0 };
		IHandler count = new IHandler() {
			@Override
			public void handler() {
				runs[0]++;
			}
		};
		// With no data the handler does not run during the call; it runs once after 10 ms, when
		// the posted callback has arrived.
		ExtendApi.getInstance().initAdCfg(act, count);
		assertEquals(0, runs[0]);
		Screens.pass(10);
		assertEquals(1, runs[0]);

		AdConfig.write(act, AdConfig.sample(act));
		ExtendApi.getInstance().initAdCfg(act, count);
		Screens.pass(10);
		assertEquals(2, runs[0]);
		// Once data has loaded, the handler runs during the call itself, and letting time pass
		// does not run it again.
		ExtendApi.getInstance().initAdCfg(act, count);
		assertEquals(3, runs[0]);
		Screens.pass(10);
		assertEquals(3, runs[0]);
	}

	/**
	 * Arguments alternate between name and share; an odd count throws an array index exception,
	 * and a share that is not a number makes parseInt throw.
	 */
	static AdControllerHelper ads(Activity act, String strategy, String... namesAndShares) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < namesAndShares.length; i += 2) {
			list.put(new JSONObject().put("name", namesAndShares[i]).put("per", Integer.parseInt(namesAndShares[i + 1])));
		}
		AdControllerHelper helper = new AdControllerHelper(act);
		helper.initParseFromJson(new JSONObject().put("ad_list",
				new JSONObject().put("strategy", strategy).put("list", list).toString()));
		return helper;
	}

	@Test
	public void eachStrategyChoosesItsAd() throws Exception {
		Activity act = act();
		AdControllerHelper helper = new AdControllerHelper(act);
		// With no parsed list, the helper returns "airpush".
		assertEquals("airpush", helper.getAd());

		// sequence follows list order and wraps: admob, inmobi, airpush, then admob again.
		helper = ads(act, "sequence", "admob", "0", "inmobi", "0", "airpush", "0");
		List<String> order = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			order.add(helper.getAd());
		}
		assertEquals(List.of("admob", "inmobi", "airpush", "admob"), order);

		// random ignores shares: with both set to 0, 100 draws still pick both names.
		helper = ads(act, "random", "admob", "0", "inmobi", "0");
		Set<String> picked = new HashSet<String>();
		for (int i = 0; i < 100; i++) {
			picked.add(helper.getAd());
		}
		assertEquals(Set.of("admob", "inmobi"), picked);

		// super_random weights by share: 30% of 2000 draws is about 600 admob, and the bounds 450
		// to 750 allow for chance.
		helper = ads(act, "super_random", "admob", "30", "inmobi", "70");
		int admob = 0;
		for (int i = 0; i < 2000; i++) {
			String ad = helper.getAd();
			assertTrue(ad.equals("admob") || ad.equals("inmobi"));
			admob += ad.equals("admob") ? 1 : 0;
		}
		assertTrue(admob > 450 && admob < 750);
	}

	@Test
	public void adCallsRunAndTheBannerTakesTheGivenRule() {
		Activity act = act();
		// Each call must run without throwing; addBanner puts an AdView first in the layout,
		// aligned as asked and centred horizontally.
		AdUtil.init(act);
		AdUtil.showAd();
		AdUtil.onPause();
		AdUtil.onResume();
		AdUtil.onBackPressed();
		RelativeLayout layout = new RelativeLayout(act);
		AdUtil.addBanner(act, layout, RelativeLayout.ALIGN_PARENT_BOTTOM);
		AdView banner = (AdView) layout.getChildAt(0);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		AdUtil.onDestroy(act);
	}
}
