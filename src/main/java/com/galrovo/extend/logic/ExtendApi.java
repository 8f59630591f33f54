/*
 * Drives the ad configuration and the promotions built from it. initAdCfg fetches the Umeng online
 * config and stores it through AdCfgHelper and AdControllerHelper. It then runs the first handler,
 * either at once when splash data is already cached or after the fetched data arrives.
 * preloadMoreAppImage starts an image load for every tab item and counts successes in
 * currentLoadedNum. showExitDlg checks that count through hasFinishLoadedAll to decide whether to
 * show two promoted apps and the More button. loadSplash waits a delay, loads the splash image for
 * the current orientation and opens SplashAct with it. The counter lives on the single shared
 * instance, so preloading and the exit dialog must both go through getInstance.
 */
package com.galrovo.extend.logic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovo.extend.MoreAppAct;
import com.galrovo.extend.R;
import com.galrovo.extend.SplashAct;
import com.galrovo.extend.event.IHandler;
import com.galrovo.extend.ui.MyDlg;
import com.galrovo.extend.utils.AdCfgHelper;
import com.galrovo.extend.utils.AdControllerHelper;
import com.galrovo.extend.utils.ImageUtils;
import com.galrovo.extend.utils.LanguageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.simple2fan.FontUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.UmengOnlineConfigureListener;

import java.util.List;

import org.json.JSONObject;

public class ExtendApi {
	/**
	 * Created lazily by getInstance.
	 */
	private static ExtendApi extendApi = null;

	/**
	 * Reset to zero when a preload starts and raised by each completed image load.
	 * hasFinishLoadedAll compares it with the configured total.
	 */
	public int currentLoadedNum = 0;

	private ExtendApi() {

	}

	/**
	 * The static synchronized method locks on the class, so concurrent first calls still create
	 * only one instance.
	 */
	public synchronized static ExtendApi getInstance() {
		if (extendApi == null) {
			extendApi = new ExtendApi();
		}
		return extendApi;
	}

	/**
	 * 初始化配置
	 * 
	 * @param act
	 *            有context就行了
	 * @param handlers
	 */
	public void initAdCfg(final Activity act, final IHandler... handlers) {
		final AdCfgHelper adCfgHelper = new AdCfgHelper(act);
		// 直接在这里拿到值
		final boolean hadInit = adCfgHelper.getSplashListNum() > 0;
		MobclickAgent.setDefaultReportPolicy(act, 1);
		MobclickAgent.updateOnlineConfig(act);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				if (data != null) {
					// Cleared before parsing so entries from the old config don't mix with the new
					// ones.
					adCfgHelper.clear();
					adCfgHelper.initParseFromJson(data);
					// 初始化广告Controller
					new AdControllerHelper(act).initParseFromJson(data);
				}
				// Runs only when nothing was cached, so the first handler is not fired from both
				// paths. It runs even when data is null. Handlers after the first are ignored.
				if (!hadInit && handlers != null && handlers.length > 0) {
					handlers[0].handler();
				}
			}
		});

		// With a cache present, the handler runs at once against the cached config, before the
		// fresh config arrives.
		if (hadInit && handlers != null && handlers.length > 0) {
			handlers[0].handler();
		}
	}

	/**
	 * 是否全已预加载
	 * 
	 * @param act
	 * @return
	 */
	public boolean hasFinishLoadedAll(Activity act) {
		AdCfgHelper adCfgHelper = new AdCfgHelper(act);
		int totalNum = adCfgHelper.getTotalNum();
		// A positive total is required, so an empty config never counts as loaded: a total of 0
		// and a count of 0 gives false.
		return (totalNum == currentLoadedNum) && (totalNum > 0);
	}

	/**
	 * 预加载全部广告图
	 * 
	 * @param act
	 */
	public void preloadMoreAppImage(Activity act) {
		AdCfgHelper adCfgHelper = new AdCfgHelper(act);
		int tabNum = adCfgHelper.getTabListNum();
		int totalNum = adCfgHelper.getTotalNum();
		if (tabNum <= 0 || totalNum <= 0) {
			return;
		}
		List<AdCfgHelper.TabBean> tabList = adCfgHelper.getTabBeanList();
		if (tabList == null || tabList.isEmpty()) {
			return;
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.build();

		// Reset before the loads are queued, so the count covers only this round.
		currentLoadedNum = 0;

		for (AdCfgHelper.TabBean tabBean : tabList) {
			List<AdCfgHelper.ItemBean> itemList = tabBean.itemList;
			if (itemList != null && !itemList.isEmpty()) {
				for (AdCfgHelper.ItemBean itemBean : itemList) {
					// Loads into the memory and disc cache with no target view. Only
					// onLoadingComplete counts toward the total.
					ImageLoader.getInstance().loadImage(itemBean.imgUrl, options,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
									// Failed or cancelled loads never count. If getTotalNum
									// returns 5 and 4 loads complete, the count stays at 4 and the
									// exit dialog hides its promotions.
									currentLoadedNum++;
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}
							});
				}
			}
		}

	}

	/**
	 * 显示退出Dlg
	 * 
	 * @param act
	 */
	public void showExitDlg(final Activity act) {
		final ImageLoader imageLoader = ImageLoader.getInstance();

		AdCfgHelper adCfgHelper = new AdCfgHelper(act);
		final MyDlg myDlg = new MyDlg(act);
		myDlg.setContentView(R.layout.me_exit_dlg);

		// 广告图片全部预加载完成时
		if (hasFinishLoadedAll(act)) {
			// 准备两个随机渠道ItemBean
			final List<AdCfgHelper.ItemBean> itemBeanList = adCfgHelper.getRandomItemBeanList();

			// Exactly two beans are needed. Any other size hides both app slots, while the More
			// button stays.
			if (itemBeanList != null && itemBeanList.size() == 2) {
				// 找出图像控件
				ImageView icon1IV = (ImageView) myDlg.findViewById(R.id.icon1);
				ImageView icon2IV = (ImageView) myDlg.findViewById(R.id.icon2);

				TextView appName1TV = (TextView) myDlg.findViewById(R.id.app_name1);
				TextView appName2TV = (TextView) myDlg.findViewById(R.id.app_name2);
				// 直接装载图片
				imageLoader.displayImage(itemBeanList.get(0).imgUrl, icon1IV);
				imageLoader.displayImage(itemBeanList.get(1).imgUrl, icon2IV);

				// Starts with the English titles and switches to the font-processed Chinese titles
				// when the language isn't English.
				String appName1 = itemBeanList.get(0).title_e;
				String appName2 = itemBeanList.get(1).title_e;
				if (!LanguageUtils.isEnLan(act)) {
					appName1 = FontUtil.getText(act, itemBeanList.get(0).title_z);
					appName2 = FontUtil.getText(act, itemBeanList.get(1).title_z);
				}
				appName1TV.setText(appName1);
				appName2TV.setText(appName2);

				// 记录URL
				MobclickAgent.onEvent(act, "exit_show_url", itemBeanList.get(0).linkUrl);
				// Each shown promotion logs one exit_show_url event with its link.
				MobclickAgent.onEvent(act, "exit_show_url", itemBeanList.get(1).linkUrl);

				myDlg.findViewById(R.id.app1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击记录
						try {
							// The click is logged, then the link is opened with ACTION_VIEW. Any
							// exception, such as no app to handle the URI, is swallowed so the tap
							// does nothing.
							MobclickAgent.onEvent(act, "exit_click_url", itemBeanList.get(0).linkUrl);
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setData(Uri.parse(itemBeanList.get(0).linkUrl));
							act.startActivity(installIntent);
						} catch (Exception e) {
						}
					}
				});

				myDlg.findViewById(R.id.app2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击记录
						try {
							// Same as the first slot, but for the second bean.
							MobclickAgent.onEvent(act, "exit_click_url", itemBeanList.get(1).linkUrl);

							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setData(Uri.parse(itemBeanList.get(1).linkUrl));
							act.startActivity(installIntent);
						} catch (Exception e) {
						}
					}
				});

			} else {
				// 数据不足时隐藏
				myDlg.findViewById(R.id.app1).setVisibility(View.GONE);
				myDlg.findViewById(R.id.app2).setVisibility(View.GONE);
			}

			// More cancels the dialog before opening MoreAppAct.
			myDlg.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(act, "click_more_act");
					myDlg.cancel();
					Intent it = new Intent(act, MoreAppAct.class);
					act.startActivity(it);
				}
			});
		} else {
			// 直接不要预载的图片
			myDlg.findViewById(R.id.btn_more).setVisibility(View.GONE);
			// Until the preload has finished, every promotion control is hidden, leaving only yes
			// and no.
			myDlg.findViewById(R.id.app1).setVisibility(View.GONE);
			myDlg.findViewById(R.id.app2).setVisibility(View.GONE);
		}

		// no
		myDlg.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping the shared loader halts all of its pending tasks, not only this
				// dialog's icons.
				myDlg.cancel();
				if (imageLoader != null) {
					imageLoader.stop();
				}
			}
		});

		// yes
		myDlg.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDlg.cancel();
				if (imageLoader != null) {
					imageLoader.stop();
				}
				// Yes also stops the loader and then finishes the host activity.
				act.finish();
			}
		});

		myDlg.show();
	}

	/**
	 * 预加载闪屏页
	 * 
	 * @param act
	 */
	public void loadSplash(final Activity act, final AdCfgHelper.SplashBean splashBean) {
		// The Handler binds to the calling thread's looper, so this must be called on a looper
		// thread. The run is delayed by splashBean.delayTime milliseconds.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
						.build();
				String imgUrl = splashBean.splashItem.por;
				// Only an explicit SCREEN_ORIENTATION_LANDSCAPE picks the landscape image; any
				// other requested orientation, including unspecified, uses por.
				if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					imgUrl = splashBean.splashItem.lan;
				}
				ImageLoader.getInstance().loadImage(imgUrl, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
						Intent it = new Intent(act, SplashAct.class);
						// The bitmap is sent as bytes in the intent extras, together with handTime
						// and the link. A failed or cancelled load opens nothing.
						byte[] bytes = ImageUtils.Bitmap2Bytes(bm);
						it.putExtra("bytes", bytes);
						it.putExtra("hand_time", splashBean.handTime);
						it.putExtra("link", splashBean.splashItem.link);
						act.startActivity(it);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		}, splashBean.delayTime);
	}

}
