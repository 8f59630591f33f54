/*
 * Logo screen that asks ExtendApi to load the ad configuration and, once its callback fires, reads
 * the splash settings from AdCfgHelper. It launches a splash only when one is configured, and
 * always preloads the more-apps images. Back opens the exit dialog instead of closing the screen,
 * and destroy stops the shared image loader.
 */
package com.galrovo.extend;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galrovo.extend.event.IHandler;
import com.galrovo.extend.logic.ExtendApi;
import com.galrovo.extend.utils.AdCfgHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LogoAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_logo);
		
		ExtendApi.getInstance().initAdCfg(this, new IHandler() {
			
			@Override
			public void handler() {
				// A fresh helper is created inside the callback so it reads the configuration that
				// initAdCfg has just loaded.
				AdCfgHelper.SplashBean splashBean = new AdCfgHelper(LogoAct.this).getSplashBean();
				if(splashBean != null)
					ExtendApi.getInstance().loadSplash(LogoAct.this , splashBean);
				ExtendApi.getInstance().preloadMoreAppImage(LogoAct.this);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Returning true consumes Back, so the default finish never runs; the exit dialog decides
		// what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExtendApi.getInstance().showExitDlg(LogoAct.this);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ImageLoader.getInstance() != null){
			ImageLoader.getInstance().stop();
		}
	}

}
