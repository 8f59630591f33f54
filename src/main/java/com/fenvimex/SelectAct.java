/*
 * Game-mode menu with three items: initUI sizes each item picture from the screen height and sets
 * pictures, font and labels. onCreate then slides the items in. Only when the middle item's slide
 * ends does the hidden title appear, bounce, and chain into a second title animation. Tapping an
 * item opens the jigsaw list, the yakyuken grid, or the memory screen with mode 1. Destroying the
 * menu shows an ad through AdUtil.
 */
package com.fenvimex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovo.extend.AdUtil;
import com.galrovo.extend.utils.DisplayUtil;
import com.galrovo.extend.utils.MySystemParams;
import com.fenvimex.jigsaw.JigsawListAct;
import com.fenvimex.memory.MemoryDetailAct;
import com.fenvimex.myclient.UiUtils;
import com.fenvimex.yakyuken.YakyukenGridAct;

public class SelectAct extends Activity implements View.OnClickListener {

	RelativeLayout rl;
	/**
	 * Square side in pixels shared by all three item pictures, computed once by getImgSize inside
	 * initUI.
	 */
	int imgSize;
	ImageView titleIV, iv1, iv2, iv3;
	View rl1, rl2, rl3;
	TextView titleTV1, titleTV2, titleTV3;

	/**
	 * rightIn is one instance shared by item1 and item3, so both slide in together; leftIn drives
	 * item2 and gates the title.
	 */
	Animation leftIn, rightIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "select"));

		initUI();

		// Bounces the title in; its end listener then starts choose_to_play2 on the same view, so
		// the title animates in two stages.
		final Animation titleAnim = AnimationUtils.loadAnimation(this, UiUtils.getAnim(this, "choose_to_play1"));
		titleAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator));
		titleAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				titleIV.startAnimation(AnimationUtils.loadAnimation(SelectAct.this,
						UiUtils.getAnim(SelectAct.this, "choose_to_play2")));
			}
		});
		// The title stays hidden until leftIn ends, so it appears only after the middle item has
		// slid in.
		titleIV.setVisibility(View.GONE);

		leftIn = AnimationUtils.loadAnimation(this, UiUtils.getAnim(this, "select_left_in"));
		rightIn = AnimationUtils.loadAnimation(this, UiUtils.getAnim(this, "select_right_in"));
		leftIn.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_interpolator));
		rightIn.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_interpolator));
		rl1.startAnimation(rightIn);
		rl3.startAnimation(rightIn);
		rl2.startAnimation(leftIn);

		// The listener is attached after startAnimation, but the animation only runs once the
		// views draw, so its end is still reported.
		leftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				titleIV.setVisibility(View.VISIBLE);
				titleIV.startAnimation(titleAnim);
			}
		});

		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);

	}

	private void initUI() {

		titleIV = (ImageView) findViewById(UiUtils.getId(this, "title"));

		rl1 = findViewById(UiUtils.getId(this, "item1"));
		rl2 = findViewById(UiUtils.getId(this, "item2"));
		rl3 = findViewById(UiUtils.getId(this, "item3"));

		// Only item1 and item3 get explicit backgrounds; item2 keeps the background from its
		// layout.
		rl1.findViewById(UiUtils.getId(this, "item_rl")).setBackgroundColor(Color.parseColor("#2ebbc8"));
		rl3.findViewById(UiUtils.getId(this, "item_rl")).setBackgroundColor(Color.parseColor("#5ea4e6"));

		iv1 = (ImageView) rl1.findViewById(UiUtils.getId(this, "pic"));
		iv2 = (ImageView) rl2.findViewById(UiUtils.getId(this, "pic"));
		iv3 = (ImageView) rl3.findViewById(UiUtils.getId(this, "pic"));

		// Must be computed before the layout params below read it for the three pictures and the
		// title.
		imgSize = getImgSize();

		((RelativeLayout.LayoutParams) rl1.getLayoutParams()).bottomMargin = DisplayUtil.dip2px(-13, this);
		((RelativeLayout.LayoutParams) rl3.getLayoutParams()).topMargin = DisplayUtil.dip2px(-13, this);

		iv1.getLayoutParams().height = imgSize;
		iv1.getLayoutParams().width = imgSize;

		iv2.getLayoutParams().height = imgSize;
		iv2.getLayoutParams().width = imgSize;

		iv3.getLayoutParams().height = imgSize;
		iv3.getLayoutParams().width = imgSize;

		// The title is 20 dp shorter than an item picture; its width comes from the layout.
		titleIV.getLayoutParams().height = imgSize - DisplayUtil.dip2px(20, this);

		iv1.setImageResource(UiUtils.getDrawable(this, "pic_1"));
		iv2.setImageResource(UiUtils.getDrawable(this, "pic_2"));
		iv3.setImageResource(UiUtils.getDrawable(this, "pic_3"));
		titleIV.setImageResource(UiUtils.getDrawable(this, "choose_to_play"));

		titleTV1 = (TextView) rl1.findViewById(UiUtils.getId(this, "text"));
		titleTV2 = (TextView) rl2.findViewById(UiUtils.getId(this, "text"));
		titleTV3 = (TextView) rl3.findViewById(UiUtils.getId(this, "text"));

		// Typeface.createFromAsset throws if the b.ttf asset is missing, so that font must ship in
		// the assets.
		Typeface tf = Typeface.createFromAsset(getAssets(), "b.ttf");

		titleTV1.setTypeface(tf);
		titleTV2.setTypeface(tf);
		titleTV3.setTypeface(tf);

		titleTV1.setText("1.Jigsaw");
		titleTV2.setText("2.Yakyuken");
		titleTV3.setText("3.Memory Match");

	}

	// Side of each item picture: three items share 60% of the screen height minus margins
	public int getImgSize() {
		// Example: with screenHeight 1920 and dip2px returning 30 for 10 and 3 for 1, the result
		// is (1152 - (120 + 24)) / 3 = 336 pixels; the int cast drops any fraction.
		return (int) ((MySystemParams.getInstance(this).screenHeight * 0.6 - (DisplayUtil.dip2px(10, this)
				* (2 + 1 + 1) + DisplayUtil.dip2px(1, this) * 8)) / 3.0);
	}

	@Override
	protected void onDestroy() {
		// Calling AdUtil.showAd here means an ad is requested whenever this menu is finished.
		super.onDestroy();

		AdUtil.showAd();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name at runtime, so the layout must keep the names item1 to item3.
		// The clicked view is the item container itself, which carries the listener.
		int id = v.getId();
		if (id == UiUtils.getId(this, "item1")) {
			Intent it = new Intent(this, JigsawListAct.class);
			this.startActivity(it);
		} else if (id == UiUtils.getId(this, "item2")) {
			Intent it = new Intent(this, YakyukenGridAct.class);
			this.startActivity(it);
		} else if (id == UiUtils.getId(this, "item3")) {
			Intent it = new Intent(this, MemoryDetailAct.class);
			// Only the memory screen gets an extra, the int mode with value 1.
			it.putExtra("mode", 1);
			this.startActivity(it);
		}
	}

}
