/*
 * Shows a splash image whose bytes, link and display time arrive as intent extras. The close
 * button finishes the screen, and tapping the image opens the link and logs a click event. When
 * hand_time is positive, a delayed Handler message with what 1 finishes the screen automatically.
 * onDestroy recycles the bitmap and removes that message, so finish is not called after
 * destruction.
 */
package com.galrovo.extend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galrovo.extend.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashAct extends Activity {
	private Bitmap bm;
	private ImageView iv;
	private Button button;
	private int handTime;
	private String url;
	/**
	 * Created when the activity is constructed, so it runs on the main thread; only what 1 does
	 * anything.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
			case 1:
				finish();
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_splash);
		// A missing extra gives -1, which means the splash never closes by itself.
		handTime = getIntent().getIntExtra("hand_time", -1);
		url = getIntent().getStringExtra("link");
		bm = ImageUtils.Bytes2Bitmap(getIntent().getByteArrayExtra("bytes"));
		iv = (ImageView)findViewById(R.id.iv);
		iv.setImageBitmap(bm);
		button = (Button)findViewById(R.id.me_close);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click event is logged only when startActivity succeeds; any exception skips
				// it silently.
				try{
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setData(Uri
							.parse(url));
					startActivity(installIntent);
					
					//event
					MobclickAgent.onEvent(SplashAct.this, "splash_click_url" , url);
				}catch(Exception e){}
			}
		});
		
		// For example, hand_time 3000 closes the splash after 3 seconds; zero or a negative value
		// leaves it open until the close button is tapped.
		if(handTime != -1 && handTime > 0){
			handler.sendEmptyMessageDelayed(1, handTime);
		}
		
		MobclickAgent.onEvent(this, "splash_show_url" , url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bm != null){
			// Frees the bitmap's pixels right away; the ImageView must not draw it after this
			// point.
			bm.recycle();
		}
		
		// Drops a pending auto-close, so finish is not called on an activity that is already
		// destroyed.
		handler.removeMessages(1);
	}

}
