/*
 * Shows one set of ten pictures, named by a letter prefix plus 1 to 10; the set is chosen by the
 * "index" extra. Left and right buttons wrap around, and the title shows the position out of 10.
 * Handler message 1 drives a slideshow: each tick advances the picture and queues the next tick
 * 3000 ms later while isAuto holds. Cancel clears isAuto and brings back the title bar and arrows.
 * Only one decoded bitmap is kept, and the save and wallpaper menu actions both use that current
 * bitmap.
 */
package com.fenvimex.yakyuken;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinia.R;
import com.galrovo.extend.AdUtil;
import com.fenvimex.myclient.Const;
import com.fenvimex.myclient.UiUtils;

import java.io.IOException;

public class PicAct extends Activity implements View.OnClickListener{
	
	private ImageView imgView;
	private ImageButton left, right, cancel;
	private TextView titleBarText;
	private View titleBar;
	
	/**
	 * This is the 1-based position within the set, and every change keeps it in 1..10.
	 */
	private int index = 1;
	private String imgPre; 
	private Bitmap bitmap;
	private String mmName;
	
	private final static int MENU_AUTO= 1001;
	private final static int MENU_SAVE= 1002;
	private final static int MENU_SETWALL= 1003;
	private final static int MENU_APP_DOWN= 1004;
	
	RelativeLayout rl;
	
	/**
	 * This value indexes both GRID_INDEX_ARRAY and R.array.mms, so it must be 0..7 and within the
	 * mms array.
	 */
	private int mIndex;
	
	private boolean isAuto = false;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Going past 10 wraps to 1; for example, a tick at 10 shows picture 1. loopAuto
				// then queues another tick only if the slideshow is still on.
				index++;
				if(index>10)
					index = 1;
				imgView.setImageBitmap(createBmp(imgPre+index));
				titleBarText.setText(mmName+"( "+index+"/10"+" )");
				loopAuto();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic);
		
		titleBar = findViewById(R.id.titlebar);
		
		// If the extra is absent this defaults to 1; a negative value or one of 8 or more throws
		// ArrayIndexOutOfBoundsException on the next line.
		mIndex = getIntent().getIntExtra("index", 1);
		imgPre = Const.GRID_INDEX_ARRAY[mIndex];
		
		mmName =  getResources().getStringArray(R.array.mms)[mIndex];
		
		imgView = (ImageView) findViewById(R.id.image);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		cancel = (ImageButton) findViewById(R.id.cancel);
		titleBarText = (TextView) findViewById(R.id.titlebar_text);
		
		imgView.setImageBitmap(createBmp(imgPre+index));
		
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		titleBarText.setText(mmName+"( "+index+"/10"+" )");
		
		AdUtil.showAd();
		
	}
	
	private Bitmap createBmp(String res){
		// Recycling before decoding keeps at most one bitmap alive at a time. This works because
		// every caller passes the result straight to imgView, which replaces the old bitmap.
		if(bitmap!=null)
			bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(getResources(), UiUtils.getDrawable(this, res));
		return bitmap;
	}
	
	private void loopAuto(){
		// The check happens when the next tick is scheduled, so a tick already queued when Cancel
		// is pressed still advances one picture before the chain stops.
		if(!isAuto) return;
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left:
			// Moves to the previous picture, wrapping from 1 to 10; the right button does the
			// reverse.
			if(index>1)
				index--;
			else
				index = 10;
			imgView.setImageBitmap(createBmp(imgPre+index));
			titleBarText.setText(mmName+"( "+index+"/10"+" )");
			break;
		case R.id.right:
			if(index<10)
				index++;
			else
				index = 1;
			imgView.setImageBitmap(createBmp(imgPre+index));
			titleBarText.setText(mmName+"( "+index+"/10"+" )");
			break;
		case R.id.cancel:
			cancel.setVisibility(View.GONE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isAuto = false;
			
			titleBar.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			left.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {
		case MENU_AUTO:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			titleBar.setVisibility(View.GONE);
			cancel.setVisibility(View.VISIBLE);
			right.setVisibility(View.GONE);
			left.setVisibility(View.GONE);
			isAuto = true;
			// A tick still queued from an earlier slideshow is dropped, so only one chain runs.
			handler.removeMessages(1);
			loopAuto();
			break;
		case MENU_SAVE:
			// The thread only posts back to the main-thread handler, so the PNG encoding, the file
			// write and the toast all run on the UI thread.
			new Thread() {
		          public void run() {
		            handler.post(new Runnable() {
		              public void run() {
		            	  ToolUtils.saveImageBitmapToSDCard(bitmap, PicAct.this);
		              }
		            });
		          }
		     }.start();
			break;
		case MENU_SETWALL:
			new Thread() {
		          public void run() {
		            handler.post(new Runnable() {
		              public void run() {
		            	  try {
		            		  // setWallpaper throws IOException when it fails, which selects the
		            		  // error toast instead of the success toast.
		            		  setWallpaper(bitmap);
							Toast.makeText(PicAct.this, R.string.set_wall_succ, Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							Toast.makeText(PicAct.this, R.string.set_wall_error, Toast.LENGTH_SHORT).show();
						}
		              }
		            });
		          }
		     }.start();
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_AUTO, 0, R.string.menu_auto)
				.setIcon(R.drawable.menu_auto);
		menu.add(0, MENU_SAVE, 0, R.string.menu_save)
				.setIcon(R.drawable.menu_save);
		menu.add(1, MENU_SETWALL, 0, R.string.menu_setwall)
				.setIcon(R.drawable.menu_setwall);
		menu.add(1, MENU_APP_DOWN, 0, R.string.menu_appdown)
				.setIcon(R.drawable.menu_appdown);
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the slideshow, then frees the last decoded image; createBmp recycles only the
		// earlier ones.
		handler.removeMessages(1);
		if(bitmap!=null)
			bitmap.recycle();
		AdUtil.showAd();
	}
}
