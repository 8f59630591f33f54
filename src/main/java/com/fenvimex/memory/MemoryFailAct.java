/*
 * Shows the failure screen after the countdown runs out and reports the player's choice to the
 * game screen through the result code. The back menu item sets result 1 and finishes at once. Play
 * again first runs the menu_out animation, and only when it ends does it set result 2 and finish.
 * The hardware back key is not passed to the superclass, so these buttons are the way out.
 */
package com.fenvimex.memory;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvimex.myclient.Selector;
import com.fenvimex.myclient.UiUtils;

/**
 * 记忆失败
 * 
 */
public class MemoryFailAct extends Activity implements OnClickListener {

	TextView tv;
	ImageView playAgain, back;
	View rootLy;
	Animation animIn, animOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "memory_fail"));
		tv = (TextView) findViewById(UiUtils.getId(this, "time"));
		rootLy = findViewById(UiUtils.getId(this, "root_ly"));
		animIn = AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "menu_in"));
		animOut = AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "menu_out"));

		animOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Removing back's listener as the out animation starts keeps a back tap from
				// replacing result 2 during the animation.
				back.setOnClickListener(null);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setResult(2);
				finish();
			}
		});

		playAgain = (ImageView) findViewById(UiUtils.getId(this, "menu_1"));
		back = (ImageView) findViewById(UiUtils.getId(this, "menu_2"));

		playAgain.setImageDrawable(Selector.init_selector(this, "play_again"));
		back.setImageDrawable(Selector.init_selector(this, "menu_back"));
		playAgain.setOnClickListener(this);
		back.setOnClickListener(this);
		rootLy.startAnimation(animIn);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK skips the superclass handling, so no default back action runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == UiUtils.getId(this, "menu_2")) {
			setResult(1);
			finish();
		} else if (id == UiUtils.getId(this, "menu_1")) {
			rootLy.startAnimation(animOut);
		}

	};

}
