/*
 * Start screen: onCreate binds three buttons, copies files into the cache through GameLogicUtil,
 * starts an endless rocking animation on the logo, initializes Const, and asks ExtendApi to load
 * the ad configuration. Once that configuration is ready, its callback loads a splash and preloads
 * images. Play opens SelectAct, rate opens the store page for this package, and exit shows the
 * ExtendApi exit dialog, which the back key also shows. Pause, resume and destroy are forwarded to
 * the analytics agent and AdUtil.
 */
package com.fenvimex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.galrovo.extend.AdUtil;
import com.galrovo.extend.event.IHandler;
import com.galrovo.extend.logic.ExtendApi;
import com.galrovo.extend.utils.AdCfgHelper;
import com.fenvimex.memory.GameLogicUtil;
import com.fenvimex.myclient.Const;
import com.fenvimex.myclient.UiUtils;
import com.umeng.analytics.MobclickAgent;

public class LogoAct extends Activity implements View.OnClickListener {

	View playBtn, rateBtn, exitBtn, logoImg;
	RelativeLayout rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(UiUtils.getLayout(this, "logo"));

		playBtn = findViewById(UiUtils.getId(this, "btn_play"));
		rateBtn = findViewById(UiUtils.getId(this, "btn_rate"));
		exitBtn = findViewById(UiUtils.getId(this, "btn_exit"));
		logoImg = findViewById(UiUtils.getId(this, "logo_img"));

		playBtn.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
		rateBtn.setOnClickListener(this);

		GameLogicUtil.copyFile2Cache(this);

		// The pivot 300,158 is in absolute pixels from the logo view's top-left corner. The logo
		// swings from -5 to 5 degrees, and with REVERSE at 1500 ms each way, one full rock takes
		// 3000 ms.
		RotateAnimation an = new RotateAnimation(-5, 5, 300, 158);
		an.setDuration(1500);
		an.setRepeatCount(Animation.INFINITE);
		an.setRepeatMode(Animation.REVERSE);
		logoImg.setAnimation(an);
		an.start();

		Const.init();

		// The handler runs once the ad configuration is ready, and a splash is loaded only when
		// the configuration yields a splash bean.
		ExtendApi.getInstance().initAdCfg(this, new IHandler() {

			@Override
			public void handler() {
				// 广告
				AdCfgHelper.SplashBean splashBean = new AdCfgHelper(LogoAct.this).getSplashBean();
				if (splashBean != null)
					ExtendApi.getInstance().loadSplash(LogoAct.this, splashBean);
				// 预加载更多应用Banner图
				ExtendApi.getInstance().preloadMoreAppImage(LogoAct.this);

			}
		});

		rl = (RelativeLayout) findViewById(UiUtils.getId(this, "main_layout"));

		AdUtil.init(this);
		// 显示广告
		AdUtil.showAd();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == UiUtils.getId(this, "btn_play")) {
			Intent it = new Intent(this, SelectAct.class);
			this.startActivity(it);

			AdUtil.showAd();
		} else if (UiUtils.getId(this, "btn_rate") == id) {
			// If no app handles the market URI, startActivity throws and the tap is silently
			// ignored.
			try {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
				this.startActivity(installIntent);
			} catch (Exception e) {
				
			}
			return;
		} else if (UiUtils.getId(this, "btn_exit") == id) {
			ExtendApi.getInstance().showExitDlg(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		AdUtil.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		AdUtil.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdUtil.onDestroy(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back notifies AdUtil before showing the exit dialog; super.onKeyDown is not called, and
		// every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AdUtil.onBackPressed();
			ExtendApi.getInstance().showExitDlg(this);
		} 
		return false;
	}

}
