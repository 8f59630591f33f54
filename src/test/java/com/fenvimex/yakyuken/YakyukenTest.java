/*
 * Covers the picture-set grid, the throwing match a grid cell opens, and the gallery that a won
 * match opens. Tests write numMe (the player's points) and numYou (the computer's) directly, so a
 * single throw decides a round. The score text reads numMe : numYou. The computer's throw is read
 * back from middleImg's background. Gallery checks go through the title bar's "name( n/10 )" text
 * and the options-menu items 1001 to 1003.
 */
package com.fenvimex.yakyuken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.R;
import com.fenvimex.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class YakyukenTest {

	static YakyukenGridAct openGrid() {
		return Screens.fromMenu(R.id.item2, YakyukenGridAct.class);
	}

	/** The match of the fourth set, opened from the grid. */
	static YakyukenDetailAct openMatch() {
		YakyukenGridAct grid = openGrid();
		((GridView) grid.findViewById(R.id.grid)).performItemClick(null, 3, 3);
		return Screens.next(grid, YakyukenDetailAct.class);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsEachSetWithItsFirstPictureAndACellOpensItsMatch() {
		YakyukenGridAct act = openGrid();
		GridView grid = (GridView) act.findViewById(R.id.grid);
		String[] names = act.getResources().getStringArray(R.array.mms);
		int[] first = { R.drawable.a1, R.drawable.b1, R.drawable.c1, R.drawable.d1, R.drawable.e1, R.drawable.f1,
				R.drawable.g1, R.drawable.h1 };
		assertEquals(8, grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			// A null convertView makes the adapter inflate a fresh cell.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], text(cell, R.id.text));
			ImageView pic = (ImageView) cell.findViewById(R.id.pic);
			assertEquals(first[i], shadowOf(pic.getDrawable()).getCreatedFromResId());
		}
		grid.performItemClick(null, 3, 3);
		assertEquals(3, shadowOf(act).getNextStartedActivity().getIntExtra("position", -1));
	}

	@Test
	public void everyThrowPairScoresByScissorsRockPaper() {
		YakyukenDetailAct act = openMatch();
		assertEquals("Daisy", text(act.getWindow().getDecorView(), R.id.title_bar_text));
		assertEquals("0 : 0", text(act.getWindow().getDecorView(), R.id.score));
		int[] buttons = { R.id.jian, R.id.shi, R.id.bu };
		int[] throwsShown = { R.drawable.m_j, R.drawable.m_s, R.drawable.m_b };
		boolean[][] seen = new boolean[3][3];
		int pairs = 0;
		// Throws R.id.jian, shi and bu in turn. The test doesn't choose the computer's throw, so
		// it loops until all nine player-computer pairs have appeared.
		for (int round = 0; round < 1000 && pairs < 9; round++) {
			int mine = round % 3;
			// Zeroed every round, so the score shows only this throw and neither side reaches 5.
			act.numMe = 0;
			act.numYou = 0;
			act.findViewById(buttons[mine]).performClick();
			int resId = shadowOf(act.middleImg.getBackground()).getCreatedFromResId();
			int his = resId == throwsShown[0] ? 0 : resId == throwsShown[1] ? 1 : 2;
			assertEquals(throwsShown[his], resId);
			// The computer scores when its index is the player's plus one, mod 3: mine 2 with his
			// 0 gives "0 : 1". Any other differing pair scores for the player: mine 0 with his 2
			// gives "1 : 0".
			String expected = his == mine ? "0 : 0" : his == (mine + 1) % 3 ? "0 : 1" : "1 : 0";
			assertEquals(expected, text(act.getWindow().getDecorView(), R.id.score));
			if (!seen[mine][his]) {
				seen[mine][his] = true;
				pairs++;
			}
			assertEquals(View.VISIBLE, act.middleImg.getVisibility());
			// The throw shown in the middle is hidden again within two seconds.
			Screens.pass(2000);
			assertEquals(View.GONE, act.middleImg.getVisibility());
		}
		assertEquals(9, pairs);
	}

	@Test
	public void computerAtFiveOffersAgainOrBackAndPlayerAtFiveOpensTheGallery() {
		YakyukenDetailAct act = openMatch();
		// Sets the computer one point short and throws until it scores. Ties and player points
		// leave numYou below 5, so the loop sets it again.
		while (act.numYou < 5) {
			act.numYou = 4;
			act.numMe = 0;
			act.findViewById(R.id.jian).performClick();
		}
		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(over.isShowing());
		// again resets the score to "0 : 0", closes the dialog and keeps the match open.
		over.findViewById(R.id.again).performClick();
		assertEquals("0 : 0", text(act.getWindow().getDecorView(), R.id.score));
		assertTrue(!over.isShowing() && !act.isFinishing());

		playerWins(act);
		assertTrue(act.isFinishing());
		// The player's win finishes the match and starts the gallery with index 3, the grid
		// position.
		assertEquals(3, shadowOf(act).getNextStartedActivity().getIntExtra("index", -1));

		act = openMatch();
		while (act.numYou < 5) {
			act.numYou = 4;
			act.findViewById(R.id.bu).performClick();
		}
		// back on the same dialog closes the match.
		ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
		assertTrue(act.isFinishing());
	}

	/** Throws until the player scores the fifth point, the computer kept from 5. */
	static void playerWins(YakyukenDetailAct act) {
		while (act.numMe < 5) {
			act.numMe = 4;
			act.numYou = 0;
			act.findViewById(R.id.jian).performClick();
		}
	}

	static PicAct openGallery() {
		YakyukenDetailAct act = openMatch();
		playerWins(act);
		return Screens.next(act, PicAct.class);
	}

	static String title(PicAct act) {
		return text(act.getWindow().getDecorView(), R.id.titlebar_text);
	}

	@Test
	public void galleryStepsWithWrapRunsASlideshowSavesAndSetsTheWallpaper() throws Exception {
		PicAct act = openGallery();
		// Starts at picture 1. left wraps from 1 to 10, and right wraps from 10 back to 1.
		assertEquals("Daisy( 1/10 )", title(act));
		act.findViewById(R.id.left).performClick();
		assertEquals("Daisy( 10/10 )", title(act));
		act.findViewById(R.id.right).performClick();
		act.findViewById(R.id.right).performClick();
		assertEquals("Daisy( 2/10 )", title(act));

		// Item 1001 starts a slideshow: the cancel button shows, the title bar hides, and every 3
		// s moves one picture on.
		shadowOf(act).clickMenuItem(1001);
		assertEquals(View.VISIBLE, act.findViewById(R.id.cancel).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.titlebar).getVisibility());
		Screens.pass(3000);
		assertEquals("Daisy( 3/10 )", title(act));
		Screens.pass(3000);
		assertEquals("Daisy( 4/10 )", title(act));
		act.findViewById(R.id.cancel).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.titlebar).getVisibility());
		// After cancel, only one more step follows: nine seconds later the title reads 5/10.
		Screens.pass(9000);
		assertEquals("Daisy( 5/10 )", title(act));

		// Leaving the screen ends its slideshow.
		ActivityController<PicAct> left = Robolectric.buildActivity(PicAct.class, act.getIntent()).setup();
		shadowOf(left.get()).clickMenuItem(1001);
		left.pause().stop().destroy();
		Screens.pass(3000);
		assertEquals("Daisy( 1/10 )", title(left.get()));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Item 1002 saves the picture. Polls in both real and looper time until a toast appears.
		shadowOf(act).clickMenuItem(1002);
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			Screens.pass(10);
		}
		File[] saved = new File(Environment.getExternalStorageDirectory(), act.getString(R.string.app_name)).listFiles();
		// Exactly one file is in the folder named after the app, and the toast names its path.
		assertEquals(1, saved.length);
		assertEquals(act.getString(R.string.save_to, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());

		// Item 1003 sets the wallpaper. Waits for a second toast, which must report success.
		shadowOf(act).clickMenuItem(1003);
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
			Thread.sleep(10);
			Screens.pass(10);
		}
		assertEquals(act.getString(R.string.set_wall_succ), ShadowToast.getTextOfLatestToast());
	}
}
