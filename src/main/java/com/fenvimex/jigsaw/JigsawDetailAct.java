/*
 * Runs a sliding-tile puzzle: the picture whose path arrives in the sourcepic extra is decoded,
 * turned upright if wider than tall, scaled to cover the free screen area and cropped to it, then
 * cut into a 4-row by 3-column grid of ImageViews. picIndex maps each board position to the piece
 * shown there, and the last piece number, rows*cols-1, stands for the blank. rufflePicBlocks
 * scrambles the board by random blank slides; each tap then goes through moveBlockToBlank, which
 * swaps with the blank, redraws both cells and checks for a win. onCreate must run calPic before
 * the block sizes and handleDiv are set up, since those read sourceBm, sourceWidth and
 * sourceHeight.
 */
package com.fenvimex.jigsaw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galrovo.extend.AdUtil;
import com.galrovo.extend.utils.DisplayUtil;
import com.galrovo.extend.utils.MySystemParams;
import com.fenvimex.jigsaw.ui.CustomBrownTheme;
import com.fenvimex.jigsaw.ui.YDialog;
import com.fenvimex.myclient.UiUtils;
import com.fenvimex.yakyuken.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class JigsawDetailAct extends Activity{

	/**
	 * View ids of the grid cells are this base plus the board position, so cell 7 has id 1007 and
	 * findViewById(RES_ID_BASE + p) finds position p.
	 */
	static final int RES_ID_BASE = 1000;
	private int rows = 4;
	private int cols = 3;
	protected TableLayout imgBlock;
	/**
	 * Board position to piece number; always a permutation of 0..rows*cols-1, where piece
	 * rows*cols-1 is the blank.
	 */
	protected int[] picIndex;
	/**
	 * Blank position before each successful shuffle swap, in order.
	 */
	protected List<Integer> autoSteps;
	private Bitmap sourceBm;

	private int blockWidth;
	private int blockHeight;


	/**
	 * Taps are ignored while false; it is set true only after shuffling and back to false on a
	 * win.
	 */
	private boolean isGameStart = false;
	/**
	 * Static, so shared by every instance of this activity; rufflePicBlocks resets it to 0.
	 */
	private static int count = 0;
	private TextView countView;
	private Chronometer chronometer;
	protected String strTimeLapsed = "";




	private String sourcePic;

	/**
	 * Target size of the cropped picture in pixels, set by calPic from the screen size.
	 */
	private int sourceWidth;

	private int sourceHeight;
	RelativeLayout rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "jigsaw_detail"));
		
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"xxx.ttf");
		countView = (TextView) findViewById(UiUtils.getId(this, "tv_step"));
		chronometer = (Chronometer) findViewById(UiUtils.getId(this, "tv_time"));
		countView.setTypeface(tf);
		chronometer.setTypeface(tf);
		chronometer.start();
		
		sourcePic = this.getIntent().getStringExtra("sourcepic");
		sourceBm = calPic(sourcePic);
		// calPic has already called finish() when the file could not be decoded, so nothing else
		// is set up.
		if (sourceBm == null) {
			return;
		}
		// Integer division leaves out any remainder: a 1000-pixel width gives 333-pixel blocks,
		// and the last pixel column is never shown.
		blockWidth = sourceBm.getWidth() / this.cols;
		blockHeight = sourceBm.getHeight() / this.rows;
		
		imgBlock = (TableLayout) findViewById(UiUtils.getId(this, "img_block"));
		
		initBlockImage();
		rufflePicBlocks();
		
		handleDiv();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sourceBm != null) {
			sourceBm.recycle();
		}
		AdUtil.showAd();
	}
	
	public Drawable getGreenTitleBg() {
		int[] colors = { Color.parseColor("#cc4fa84b"),
				Color.parseColor("#cc42903f"), Color.parseColor("#cc397d36") };
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setStroke(1, Color.parseColor("#767778"));
		return gradientDrawable;
	}
	
	public Drawable getBrownTitleBg() {
		int[] colors = { Color.parseColor("#cccb9351"),
				Color.parseColor("#ccb67b38"), Color.parseColor("#cca46a24") };
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setStroke(1, Color.parseColor("#5a554e"));
		return gradientDrawable;
	}
	
	private void handleDiv() {
		View divBg = findViewById(UiUtils.getId(this, "div_bg"));
		
		// The frame is 30dp taller than the picture area computed in calPic.
		divBg.getLayoutParams().height = sourceHeight + DisplayUtil.dip2px(30,this) ;
		Drawable divDw = getGreenTitleBg();
		divBg.setBackgroundDrawable(divDw);
		View detailBgView = findViewById(UiUtils.getId(this, "detail_bg"));
		Drawable detailDw = getBrownTitleBg();
		detailBgView.setBackgroundDrawable(detailDw);

		View tipView = findViewById(UiUtils.getId(this, "tip"));
		// Moves the tip from 4 pixels left to 4 pixels right over a second and back, forever, so
		// it sways sideways.
		TranslateAnimation translateAnimation = new TranslateAnimation(-4.0f,4.0f, 0.0f, 0.0f);
		translateAnimation.setDuration(1000);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		tipView.setAnimation(translateAnimation);
		translateAnimation.start();
		
		View btn_music = findViewById(UiUtils.getId(this,
				"btn_music"));
		final View displayView = findViewById(UiUtils.getId(this, "display_view"));
		displayView.getLayoutParams().height = sourceHeight ;
		displayView.setBackgroundDrawable(new BitmapDrawable(sourceBm));
		displayView.setVisibility(View.GONE);
		
		View btnLook = findViewById(UiUtils.getId(this, "btn_look"));
		// The full picture shows while btn_look is pressed and hides on release; returning false
		// leaves the event to the view's own handling.
		btnLook.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					displayView.setVisibility(View.VISIBLE);
				}
					break;
				case MotionEvent.ACTION_UP: {
					displayView.setVisibility(View.GONE);
				}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	
	

	public Bitmap rotate(Bitmap b, int degrees) {
		// Rotates about the centre with filtering. The input is recycled when a new bitmap
		// results, so callers must use only the returned one; zero degrees or null returns the
		// input as is.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2,
					(float) b.getHeight() / 2);
			Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
					b.getHeight(), m, true);
			if (b != b2) {
				b.recycle();
				b = b2;
			}
		}
		return b;
	}
	
	
	private Bitmap calPic(String imageFile) {

		// Target area: screen width less 30dp, screen height less 165dp.
		sourceWidth = MySystemParams.getInstance(this).screenWidth - DisplayUtil.dip2px(30, this);
		sourceHeight = MySystemParams.getInstance(this).screenHeight - DisplayUtil.dip2px(150,this) - DisplayUtil.dip2px(15,this);

		
		Bitmap bm = BitmapFactory.decodeFile(imageFile);
		if (bm == null) {
			finish();
			return null;
		}
		int bw = bm.getWidth(), bh = bm.getHeight();
		float pt = 1.0f;
		boolean isLand = false;
		if (bh < bw) { // 横向处理
			bm = rotate(bm, 90);
			isLand = true;
		}
		// The ratios use the upright size, after any turn.
		float wp = sourceWidth / (1.0f * bm.getWidth());
		float hp = sourceHeight / (1.0f * bm.getHeight());
		// The larger ratio is taken so the scaled picture covers the target in both directions.
		// Example: target 1000x1500 and picture 500x1000 give wp 2 and hp 1.5, so pt 2 scales it
		// to 1000x2000.
		if (wp >= hp) {
			pt = wp;
		} else {
			pt = hp;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(pt, pt);
		if (!isLand) {
			bm = Bitmap.createBitmap(bm, 0, 0, bw, bh, matrix, false);
		} else { // 横向处理
			// After the turn the bitmap is bh wide and bw tall, so the extents swap.
			bm = Bitmap.createBitmap(bm, 0, 0, bh, bw, matrix, false);
		}
		// Keeps the top-left target-sized part; in the example above, the top 1000x1500 of the
		// 1000x2000 bitmap.
		return Bitmap.createBitmap(bm, 0, 0, sourceWidth,sourceHeight);
	}
	
	private void initBlockImage() {
		// Cells are rebuilt from scratch, each showing its own piece, so the board looks solved
		// until rufflePicBlocks redraws it.
		imgBlock.removeAllViewsInLayout();
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < rows; i++) {
			TableRow curRow = new TableRow(this);
			for (int j = 0; j < cols; j++) {
				ImageView curView = new ImageView(this);
				// Position i*cols+j: row 2, column 1 gives 7 and id 1007.
				curView.setId(RES_ID_BASE + i * cols + j);
				curView.setLayoutParams(params);
				curView.setImageBitmap(Bitmap.createBitmap(sourceBm, j
						* blockWidth, i * blockHeight, blockWidth, blockHeight));
				
				curView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						moveBlockToBlank(v);
					}
				});
				curRow.addView(curView);
			}
			imgBlock.addView(curRow);
		}
	}
	
	private void moveBlockToBlank(View v) {
		if (!isGameStart) {
			return;
		}
		// The cell's id gives its board position; a tap on the blank piece is ignored.
		int curLoc = v.getId() - RES_ID_BASE;
		if (picIndex[curLoc] >= rows * cols - 1) {
			return;
		}
		int moveRow = getRowIndex(curLoc);
		int moveCol = getColIndex(curLoc);
		int blankLoc = getBlankLocation();
		int blankRow = getRowIndex(blankLoc);
		int blankCol = getColIndex(blankLoc);
		// && binds tighter than ||, so this reads (left or right neighbour in the same row) or
		// (above or below in the same column), and diagonal cells fail both. Example: with the
		// blank at 4 (row 1, column 1), only 1, 3, 5 and 7 move.
		if ((moveCol == blankCol + 1 || moveCol == blankCol - 1)
				&& (moveRow == blankRow)
				|| (moveRow == blankRow + 1 || moveRow == blankRow - 1)
				&& (moveCol == blankCol)) {
			count++;
			countView.setText(String.valueOf(count));
			// After the swap the tapped piece sits at blankLoc and the blank at curLoc, so both
			// cells are redrawn from their new piece numbers.
			swapPicBlockIndex(curLoc, blankLoc);
			showPicBlock(picIndex[blankLoc], blankLoc);// 处理空白块
			showPicBlock(picIndex[curLoc], curLoc);// 处理被移动的块
			checkWin();
		}
	}

	/**
	 * idx is a piece number and blockIdx the cell to draw into; the piece's home row and column
	 * choose the tile cut from sourceBm. Example: piece 5 with 3 columns is row 1, column 2, so
	 * its tile starts at (2*blockWidth, blockHeight).
	 */
	private void showPicBlock(int idx, int blockIdx) {
		ImageView curBlock = (ImageView) findViewById(RES_ID_BASE + blockIdx);

		int row = getRowIndex(idx);
		int col = getColIndex(idx);
		if (idx == rows * cols - 1) { // 处理空白块
			curBlock.setImageBitmap(null);
		} else {
			curBlock.setImageBitmap(Bitmap.createBitmap(sourceBm, col
					* blockWidth, row * blockHeight, blockWidth, blockHeight));
		}

	}
	
	private void checkWin() {
		boolean isWin = true;
		// The last position is not checked: when the first rows*cols-1 positions hold their own
		// pieces, the blank must be in the last one.
		for (int i = 0; i < picIndex.length - 1; i++) {
			if (picIndex[i] != i) {
				isWin = false;
			}
		}
		if (isWin) {
			chronometer.stop();
			isGameStart = false;
			// The blank cell then gets the real bottom-right piece so the whole picture shows.
			showLastPicBlock();
			showDlg();
		}
	}
	/**
	 * Created with the activity on the main thread, so work posted to it runs there.
	 */
	private Handler handler = new Handler();
	
	private void showDlg() {

		final YDialog dialog = new YDialog(this);
		dialog.setView(UiUtils.getLayout(this, "jigsaw_detail_dlg"));
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);
		
	
		View dlgLy = dialog.findViewById(UiUtils.getId(this, "dlg_ly"));
		dlgLy.setBackgroundDrawable(new CustomBrownTheme(this).getLyBg() );
		
		View btnCopy = dialog.findViewById(UiUtils
				.getId(this, "btn_copy"));
		View btnCancel = dialog.findViewById(UiUtils
				.getId(this, "btn_cancel"));

		btnCopy.setBackgroundDrawable(new CustomBrownTheme(this).getButtonSelector());
		btnCancel.setBackgroundDrawable(new CustomBrownTheme(this).getButtonSelector());

		
		dialog.show();
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The thread only posts to handler, so decoding the original file and saving it
				// both run on the main thread before the dialog closes and the activity finishes.
				new Thread(){
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								Bitmap bmp = BitmapFactory
										.decodeFile(sourcePic);
								ToolUtils.saveImageBitmapToSDCard(bmp,
										JigsawDetailAct.this);
								if (bmp != null) {
									bmp.recycle();
								}
								dialog.dismiss();
								finish();
							}
						});
					};
				}.start();
			}
		});
		
	}

	private int getColIndex(int idx) {
		return idx % cols;
	}

	/**
	 * Position to row for a grid cols wide: position 7 is row 2, column 1.
	 */
	private int getRowIndex(int idx) {
		return idx / cols;
	}

	/**
	 * Finds the cell holding the blank piece; swaps keep picIndex a permutation, so once it is set
	 * up this does not return -1.
	 */
	private int getBlankLocation() {
		for (int i = 0; i < picIndex.length; i++) {
			if (picIndex[i] == cols * rows - 1) {
				return i;
			}
		}
		return -1;
	}

	private void swapPicBlockIndex(int curLoc, int blankLoc) {
		int temp = picIndex[curLoc]; 
		picIndex[curLoc] = picIndex[blankLoc];
		picIndex[blankLoc] = temp;

	}

	private void showLastPicBlock() {
		ImageView curBlock = (ImageView) findViewById(RES_ID_BASE + rows * cols
				- 1);
		curBlock.setImageBitmap(Bitmap.createBitmap(sourceBm, (cols - 1)
				* blockWidth, (rows - 1) * blockHeight, blockWidth, blockHeight));
	}

	private void rufflePicBlocks() {
		count = 0;
		countView.setText(String.valueOf(count));
		isGameStart = false;
		initPicIndex();
		int firstIndex;
		int secondIndex;
		autoSteps = new ArrayList<Integer>();
		// Each pass tries one random slide of the blank; a refused direction comes back as the
		// same index and is skipped, so fewer than initRuffleLevel swaps may happen. Every swap is
		// a legal slide of the blank, so the scrambled board stays solvable.
		for (int i = 0; i < initRuffleLevel; i++) {
			firstIndex = getBlankLocation();// 取得空白块的index
			secondIndex = getRandomNextIndex(firstIndex);// 取得空白块下一个比较合理的index

			if (firstIndex == secondIndex || secondIndex >= picIndex.length) { // 防止和空白交换时越界
				continue; // 空白块和空白块不交换
			}
			int intTemp = picIndex[firstIndex]; // 空白块已改变
			picIndex[firstIndex] = picIndex[secondIndex]; // 空白块已改变
			picIndex[secondIndex] = intTemp;
			autoSteps.add(firstIndex);
		}
		// Draws every cell from the scrambled picIndex, then unlocks taps.
		showAllPicBlocks();
		ticker = 0;
		isGameStart = true;
	}

	private void showAllPicBlocks() {
		for (int i = 0; i < picIndex.length; i++) {
			showPicBlock(picIndex[i], i);
		}
	}

	protected int ticker;
	protected int autoIdx = 0;

	/**
	 * Direction of the last accepted shuffle slide; it is kept across calls so the next slide
	 * never undoes it right away.
	 */
	protected String lastMoveDirect = "";
	protected int initRuffleLevel = 300;

	private int getRandomNextIndex(int curIndex) {

		int newIndex;
		int moveIndex;
		// Picks 0 to 3 with roughly equal odds.
		moveIndex = (int) (Math.random() * 1000) % 4;
		switch (moveIndex) {
		case 0: // 向右移动
			if (isBlankCanMoveRight(curIndex)
					&& (!lastMoveDirect.equalsIgnoreCase("left"))) {
				lastMoveDirect = "right";
				newIndex = curIndex + 1;
			} else {
				newIndex = curIndex;
			}
			break;
		case 1: // 向下移动
			if (isBlankCanMoveDown(curIndex)
					&& (!lastMoveDirect.equalsIgnoreCase("up"))) {
				lastMoveDirect = "down";
				newIndex = curIndex + cols;
			} else {
				newIndex = curIndex;
			}
			break;
		case 2: // 向左移动
			if (isBlankCanMoveLeft(curIndex)
					&& (!lastMoveDirect.equalsIgnoreCase("right"))) {
				lastMoveDirect = "left";
				newIndex = curIndex - 1;
			} else {
				newIndex = curIndex;
			}
			break;
		case 3: // 向上移动
			if (isBlankCanMoveUp(curIndex)
					&& (!lastMoveDirect.equalsIgnoreCase("down"))) {
				lastMoveDirect = "up";
				newIndex = curIndex - cols;
			} else {
				newIndex = curIndex;
			}
			break;
		default:
			newIndex = curIndex;
			break;
		}
		return newIndex;

	}

	/**
	 * Edge tests for the blank: with 3 columns and 4 rows, cell 11 (row 3, column 2) can move only
	 * left or up.
	 */
	private boolean isBlankCanMoveLeft(int curBlank) {
		return (curBlank % cols >= 1);
	}

	private boolean isBlankCanMoveRight(int curBlank) {
		return (curBlank % cols < cols - 1);
	}

	private boolean isBlankCanMoveUp(int curBlank) {
		return (curBlank / cols >= 1);
	}

	private boolean isBlankCanMoveDown(int curBlank) {
		return (curBlank / cols < rows - 1);
	}

	private void initPicIndex() {
		// Solved order: piece i at position i.
		picIndex = new int[rows * cols];
		for (int i = 0; i < rows * cols; i++) {
			picIndex[i] = i;
		}
	}

	
	
}
