/*
 * Plays rock-paper-scissors against random throws for the picture set chosen by the "position"
 * extra, first to five points. Each button press picks the computer's throw and scores it with
 * handle. Then it either shows the game-over dialog when the computer reaches five, or opens
 * PicAct for that set when the player reaches five. Otherwise it zooms in the computer's throw,
 * and handler message 1 hides it after two seconds. Ties leave the score unchanged.
 */
package com.fenvimex.yakyuken;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinia.R;
import com.galrovo.extend.AdUtil;
import com.fenvimex.myclient.Const;
import com.fenvimex.myclient.LogUtil;
import com.fenvimex.myclient.UiUtils;

public class YakyukenDetailAct extends Activity implements View.OnClickListener {

	TextView scoreView;
	ImageView middleImg;
	RelativeLayout rl;
	View bgView;
	int numMe;
	int numYou;

	Bitmap bmp;
	private TextView titleBarText;

	int position;

	Button buBtn, shiBtn, jianBtn;

	// 剪刀，石头，布
	int[] imgArray = new int[] { R.drawable.m_j, R.drawable.m_s, R.drawable.m_b };

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				middleImg.setVisibility(View.GONE);
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yakyuken_detail);

		// Defaults to 1 when the extra is absent; the value indexes both GRID_INDEX_ARRAY and
		// R.array.mms.
		position = getIntent().getIntExtra("position", 1);

		ImageView imgView = (ImageView) findViewById(R.id.img);
		titleBarText = (TextView) findViewById(R.id.title_bar_text);

		bmp = createBmp();

		imgView.setImageBitmap(bmp);

		scoreView = (TextView) findViewById(R.id.score);
		scoreView.setTypeface(Typeface.createFromAsset(getAssets(), "Plok.ttf"));
		numMe = 0;
		numYou = 0;
		titleBarText.setText(getResources().getStringArray(R.array.mms)[position]);
		scoreView.setText("0 : 0");

		middleImg = (ImageView) findViewById(R.id.middle_img);
		middleImg.setVisibility(View.GONE);

		buBtn = (Button) findViewById(R.id.bu);
		buBtn.setOnClickListener(this);
		shiBtn = (Button) findViewById(R.id.shi);
		shiBtn.setOnClickListener(this);
		jianBtn = (Button) findViewById(R.id.jian);
		jianBtn.setOnClickListener(this);
	}

	private Bitmap createBmp() {
		// Loads the set's first picture; for example, position 0 loads the drawable "a1".
		return BitmapFactory.decodeResource(getResources(), UiUtils.getDrawable(this, Const.GRID_INDEX_ARRAY[position] + 1));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jian:
			// The button ids use the same numbering as imgArray: 0 scissors, 1 rock, 2 paper.
			changeBig(0);
			break;
		case R.id.shi:
			changeBig(1);
			break;
		case R.id.bu:
			changeBig(2);
			break;
		}
	}

	private void changeBig(final int id) {
		int index = getRandomIdIndex();
		handle(id, index);

		// The computer's total is checked first. Both sides cannot reach five on one throw,
		// because handle adds at most one point.
		if (numYou >= 5) {
			middleImg.setVisibility(View.GONE);
			showFail();
			return;
		}
		if (numMe >= 5) {
			Intent it = new Intent(this, PicAct.class);
			it.putExtra("index_pre", Const.GRID_INDEX_ARRAY[position]);
			it.putExtra("index", position);
			startActivity(it);
			finish();
			return;
		}

		middleImg.setBackgroundResource(imgArray[index]);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		middleImg.setAnimation(anim);
		middleImg.setVisibility(View.VISIBLE);
		// Hides the computer's throw 2000 ms after the latest click; an earlier hide is dropped.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	private void showFail() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.show();
		dialog.setContentView(R.layout.gameover_dialog);
		dialog.setCancelable(false);
		dialog.findViewById(R.id.again).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the scores are reset; the set and the background picture stay, and play
				// continues after the dialog closes.
				numMe = 0;
				numYou = 0;
				scoreView.setText(numMe + " : " + numYou);
				dialog.dismiss();
				AdUtil.showAd();
			}
		});
		dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private int getRandomIdIndex() {
		// Math.random returns a value below 1, so the result is 0, 1 or 2, each equally likely.
		return (int) (imgArray.length * Math.random());
	}

	// 比较双方出拳，更新比分
	private void handle(int id, int index) {
		// The computer scores when index equals (id+1)%3, and the player scores when index equals
		// (id+2)%3. For example, rock (1) against scissors (0) gives the player a point, while
		// equal values score nothing.
		if (id == 0) {
			if (index == 1)
				numYou += 1;
			else if (index == 2)
				numMe += 1;
		} else if (id == 1) {
			if (index == 2)
				numYou += 1;
			else if (index == 0)
				numMe += 1;
		} else if (id == 2) {
			if (index == 0)
				numYou += 1;
			else if (index == 1)
				numMe += 1;
		}
		scoreView.setText(numMe + " : " + numYou);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bmp is decoded once in onCreate, so it is freed here when the activity ends.
		if (bmp != null) {
			try {
				bmp.recycle();
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
		}

		AdUtil.showAd();
	}
}
