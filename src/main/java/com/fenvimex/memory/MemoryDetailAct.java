/*
 * Runs one round of a card-matching memory game. play builds a grid of face-down cards from a
 * GameBean chosen by the intent's mode, starts a one-second timer and tracks face-up cards in
 * matchList. Card clicks flip cards through animation listeners, and a delayed handler message
 * compares each pair. Matched pairs lower cardsLeft until the win screen opens, while a countdown
 * reaching zero opens the fail screen. Both result screens report back through onActivityResult,
 * which either closes this screen or calls play again to restart with fresh state.
 */
package com.fenvimex.memory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovo.extend.AdUtil;
import com.fenvimex.myclient.UiUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记忆游戏
 * 
 */
public class MemoryDetailAct extends Activity {

	LinearLayout gameLy;
	/**
	 * Holds the face-up cards waiting to be compared, in click order; the click handler keeps it
	 * at no more than two entries.
	 */
	List<ImageView> matchList = new ArrayList<ImageView>();

	RelativeLayout rootLy;

	Animation shakeAnim;
	/**
	 * Face images decoded by getBitmap, keyed by full file path; onDestroy recycles every non-null
	 * bitmap in it.
	 */
	Map<String, Bitmap> bmpNameMap;
	File cacheDir;
	Bitmap cardBmp;
	GameBean gameBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "memory_detail"));
		// 电源配置
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Held between onResume and onPause, so the screen stays on only while the game is in
		// front.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		rootLy = (RelativeLayout) findViewById(UiUtils.getId(this, "root_ly"));
		timerTV = (TextView) findViewById(UiUtils.getId(this, "timer"));
		shakeAnim = AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "shake"));
		gameLy = (LinearLayout) findViewById(UiUtils.getId(this, "game_ly"));
		bmpNameMap = new HashMap<String, Bitmap>();
		cardBmp = BitmapFactory.decodeResource(getResources(),
				UiUtils.getDrawable(this, "card"));
		cacheDir = getCacheDir();

		play();

	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release(); // 释放
	}

	private void play() {
		gameBean = GameLogicUtil.getGameBean(this, getIntent()
				.getIntExtra("mode", 0));
		// Resets all round state. Removing message 2 drops a pending pair check from an earlier
		// round, which would otherwise call handlerMatch on the now empty matchList.
		timer = gameBean.totalTime;
		cardsLeft = gameBean.totalCols * gameBean.totalRows;
		matchList.clear();
		handler.removeMessages(2);
		createPiece();
		displayTime();
		handler.postDelayed(timeRunnable, 1000);
	}

	/**
	 * 生成图片
	 */
	private void createPiece() {
		gameLy.removeAllViews();
		// Card index runs row by row into gameArray, so with 4 columns the card at row 1, column 2
		// gets index 6; gameArray must hold at least totalRows × totalCols names.
		int currentIndex = 0;
		for (int i = 0; i < gameBean.totalRows; i++) {
			LinearLayout rowLy = new LinearLayout(this);

			LayoutParams rowlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rowLy.setOrientation(LinearLayout.HORIZONTAL);
			rowLy.setLayoutParams(rowlp);
			for (int j = 0; j < gameBean.totalCols; j++) {
				rowLy.addView(createCard(currentIndex));
				currentIndex += 1;
			}
			gameLy.addView(rowLy);
		}
	}

	public Animation getUpAnim() {
		return AnimationUtils.loadAnimation(this,
				UiUtils.getAnim(this, "front_scale"));
	}

	private View createCard(int currentIndex) {
		final ImageView view = new ImageView(this);
		LayoutParams lp = new LayoutParams(gameBean.width, gameBean.width);
		String bmpFileName = gameBean.gameArray[currentIndex];
		// The tag carries the face image name; handlerMatch compares tags to decide a match, and
		// MyAnim loads the face from it.
		view.setTag(bmpFileName);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A third click while a pair is still shown cancels the delayed check and resolves
				// the pair at once, so matchList is empty again before this card is added.
				if (matchList.size() == 2) {
					handler.removeMessages(2);
					handlerMatch();
				}
				matchList.add(view);
				Animation anim = getUpAnim();
				anim.setAnimationListener(new MyAnim(view));
				view.startAnimation(anim);
				if (matchList.size() == 2) {
					// Leaves the pair visible for 700 ms before handlerMatch compares it.
					handler.sendEmptyMessageDelayed(2, 700);
				}
			}
		});
		view.setImageBitmap(cardBmp);
		lp.topMargin = gameBean.padding;
		lp.leftMargin = gameBean.padding;
		view.setLayoutParams(lp);
		return view;
	}

	public void handlerMatch() {
		ImageView iv1 = matchList.get(0);
		ImageView iv2 = matchList.get(1);
		String path1 = (String) iv1.getTag();
		String path2 = (String) iv2.getTag();
		// Mismatched cards flip back; MyBackAnimListener restores the back image and clickability
		// when the animation ends.
		if (!path1.equals(path2)) {
			// 还原
			Animation anim1 = getUpAnim();
			anim1.setAnimationListener(new MyBackAnimListener(iv1));
			iv1.startAnimation(anim1);

			Animation anim2 = getUpAnim();
			anim2.setAnimationListener(new MyBackAnimListener(iv2));
			iv2.startAnimation(anim2);

		} else {
			// 匹配
			iv1.startAnimation(shakeAnim);
			iv2.startAnimation(shakeAnim);
			cardsLeft -= 2;

			// Stopping timeRunnable before win freezes timer at the value passed to the win
			// screen.
			if (cardsLeft <= 0) {
				handler.removeCallbacks(timeRunnable);
				win();
			}

		}
		matchList.clear();
	}

	/**
	 * 胜利
	 */
	private void win() {
		Intent it = new Intent(this, MemoryWinAct.class);
		// Request codes 1 and 2 are both handled the same way in onActivityResult.
		it.putExtra("time", timer);
		it.putExtra("mode", getIntent().getIntExtra("mode", 0));
		startActivityForResult(it, 1);
	}

	/**
	 * 失败
	 */
	private void fail() {
		Intent it = new Intent(this, MemoryFailAct.class);
		startActivityForResult(it, 2);
	}

	/**
	 * Flip-up listener. Disabling the card as the animation starts keeps a second tap on the same
	 * card from adding it to matchList again; the face image appears when the animation ends.
	 */
	class MyAnim implements AnimationListener {
		ImageView imgView;

		public MyAnim(ImageView imgView) {
			this.imgView = imgView;
		};

		@Override
		public void onAnimationEnd(Animation animation) {
			String bmpFileName = (String) imgView.getTag();
			imgView.setImageBitmap(getBitmap(bmpFileName));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			imgView.setClickable(false);
		}
	}

	/**
	 * 还原
	 * 
	 */
	class MyBackAnimListener implements AnimationListener {
		ImageView imgView;

		public MyBackAnimListener(ImageView imgView) {
			this.imgView = imgView;
		};

		@Override
		public void onAnimationEnd(Animation animation) {
			imgView.setClickable(true);
			imgView.setImageBitmap(cardBmp);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			imgView.setClickable(false);
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final ArrayList<ImageView> list = (ArrayList<ImageView>) msg.obj;
				final Animation backAnim1 = getUpAnim();
				final Animation backAnim2 = getUpAnim();

				post(new Runnable() {
					@Override
					public void run() {
						list.get(0).startAnimation(backAnim1);
						list.get(1).startAnimation(backAnim2);
					}
				});

				backAnim1.setAnimationListener(new MyBackAnimListener(list
						.get(0)));

				backAnim2.setAnimationListener(new MyBackAnimListener(list
						.get(1)));
				break;
			// Message 2 is the delayed pair check sent from a card click.
			case 2:
				handlerMatch();
				break;
			default:
				break;
			}
		};
	};
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			displayTime();
			// A positive totalTime makes timer a countdown that opens the fail screen on reaching
			// zero; otherwise timer counts up from totalTime each second.
			if (gameBean.totalTime > 0) {
				if (timer <= 0) {
					// 负，跳到结算界面
					fail();
					handler.removeCallbacks(timeRunnable);
					return;
				}

				timer--;
			} else {
				timer++;
			}
			// Reposting itself keeps the tick going once a second until win, fail or onDestroy
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	private void displayTime() {
		timerTV.setText(getFormatTime(timer));
	}

	private String getFormatTime(int timer) {
		int minute = 0;
		// Example: 125 seconds gives minute 2 and second 5, shown as 02:05 through the two-digit
		// DecimalFormat.
		if (timer >= 60) {
			minute = timer / 60;
		}
		int second = timer % 60;
		return new StringBuilder(df.format(minute))
				.append(":").append(df.format(second)).toString();
	}

	public Bitmap getBitmap(String bmpFileName) {
		// Faces live under the cache directory in a folder named by the part before the first
		// underscore, so a_3.png resolves to <cache>/a/a_3.png.
		String filePath = new StringBuilder(cacheDir.getAbsolutePath())
				.append(File.separator).append(bmpFileName.split("_")[0])
				.append(File.separator).append(bmpFileName).toString();
		Bitmap bmp;
		// Each path is decoded once at the card width, then reused from bmpNameMap.
		if (bmpNameMap.containsKey(filePath)) {
			bmp = bmpNameMap.get(filePath);
		} else {
			bmp = GameLogicUtil.fitImage(filePath, gameBean.width);
			bmpNameMap.put(filePath, bmp);
		}
		return bmp;
	}

	private int cardsLeft;
	private TextView timerTV;
	private int timer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception during cleanup is swallowed, so AdUtil.showAd below still runs.
		try {
			if (bmpNameMap != null) {
				for (String name : bmpNameMap.keySet()) {
					if (bmpNameMap.get(name) != null) {
						bmpNameMap.get(name).recycle();
					}
				}
			}
			cardBmp.recycle();
			handler.removeCallbacks(timeRunnable);
		} catch (Exception e) {

		}
		AdUtil.showAd();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 || requestCode == 2) {
			// Both result screens send 1 for their back button and 2 after the play-again
			// animation; 2 restarts the round here.
			if (resultCode == 1) {
				finish();
			} else if (resultCode == 2) {
				play();
				AdUtil.showAd();
			}
		}
	}

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private DecimalFormat df = new DecimalFormat("00");
}
