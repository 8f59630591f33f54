/*
 * Shows the win screen, stores the round's time as a per-mode record and reports the player's
 * choice to the game screen by result code. The time and mode come from the intent extras set in
 * MemoryDetailAct.win, and SysCfgHelper holds one stored value per mode. Buttons behave as on the
 * failure screen: back sets result 1 and finishes, while play again sets result 2 after the out
 * animation. The hardware back key is not passed to the superclass.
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
import com.fenvimex.myclient.SysCfgHelper;
import com.fenvimex.myclient.UiUtils;

import java.text.DecimalFormat;

/**
 * 记忆胜利
 * 
 */
public class MemoryWinAct extends Activity implements OnClickListener {

	TextView tv;
	ImageView playAgain, back;
	SysCfgHelper cfgHelper;
	View rootLy;
	Animation animIn, animOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "memory_win"));
		cfgHelper = new SysCfgHelper(this);
		tv = (TextView) findViewById(UiUtils.getId(this, "time"));
		rootLy = findViewById(UiUtils.getId(this, "root_ly"));
		animIn = AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "menu_in"));
		animOut = AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "menu_out"));

		animOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Removing back's listener here keeps a back tap from replacing result 2 while
				// animOut runs.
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
		int mode = getIntent().getIntExtra("mode", 0);
		// A missing time extra reads as -1.
		int time = getIntent().getIntExtra("time", -1);
		// Modes 0 to 2 keep the larger time and modes 3 to 5 keep the smaller. A negative stored
		// value counts as no record, so any positive time replaces it.
		if (mode == 0) {
			int cacheTime = cfgHelper.getEasy();
			// Example: with 30 stored, a time of 42 saves 42. With -1 stored, a time of 0 also
			// saves, since 0 > -1.
			if ((time > 0 && cacheTime < 0) || time > cacheTime) {
				cfgHelper.setEasy(time);
			}
		} else if (mode == 1) {
			int cacheTime = cfgHelper.getNormal();
			if ((time > 0 && cacheTime < 0) || time > cacheTime) {
				cfgHelper.setNormal(time);
			}
		} else if (mode == 2) {
			int cacheTime = cfgHelper.getHard();
			if ((time > 0 && cacheTime < 0) || time > cacheTime) {
				cfgHelper.setHard(time);
			}
		} else if (mode == 3) {
			int cacheTime = cfgHelper.getFlag();
			// Example: time 45 with -1 stored passes the first test and is saved; a later 50 fails
			// both tests, so 45 stays.
			if ((time > 0 && cacheTime < 0) || time < cacheTime) {
				cfgHelper.setFlag(time);
			}

		} else if (mode == 4) {
			int cacheTime = cfgHelper.getFruit();
			if ((time > 0 && cacheTime < 0) || time < cacheTime) {
				cfgHelper.setFruit(time);
			}

		} else if (mode == 5) {
			int cacheTime = cfgHelper.getTotalMax();
			if ((time > 0 && cacheTime < 0) || time < cacheTime) {
				cfgHelper.setTotalMax(time);
			}
		}

		tv.setText(getFormatTime(time));
		playAgain = (ImageView) findViewById(UiUtils.getId(this, "menu_1"));
		back = (ImageView) findViewById(UiUtils.getId(this, "menu_2"));

		playAgain.setImageDrawable(Selector.init_selector(this, "play_again"));
		back.setImageDrawable(Selector.init_selector(this, "menu_back"));
		playAgain.setOnClickListener(this);
		back.setOnClickListener(this);
		rootLy.startAnimation(animIn);
	}

	private String getFormatTime(int timer) {
		int minute = 0;
		// Same two-digit format as the game screen: 59 gives minute 0 and shows as 00:59.
		if (timer >= 60) {
			minute = timer / 60;
		}
		int second = timer % 60;
		return new StringBuilder(df.format(minute))
				.append(":").append(df.format(second)).toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// menu_2 leaves at once with result 1; menu_1 waits for animOut, whose listener sets
		// result 2.
		if (id == UiUtils.getId(this, "menu_2")) {
			setResult(1);
			finish();
		} else if (id == UiUtils.getId(this, "menu_1")) {
			rootLy.startAnimation(animOut);
		}

	};

	private DecimalFormat df = new DecimalFormat("00");
}
