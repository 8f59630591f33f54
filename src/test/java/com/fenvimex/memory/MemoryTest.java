/*
 * Plays the memory match, reading the board from game_ly row by row and telling faces apart by
 * each card's tag. The main looper is advanced by chosen amounts so that cards turn back, the
 * countdown ticks and screens open. The win and fail screens' result codes are handed back to the
 * match: 2 deals a fresh board and 1 closes it. Each mode's board size, time and pairs are
 * checked, and so is which best time each kind of mode keeps.
 */
package com.fenvimex.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.R;
import com.fenvimex.Screens;
import com.fenvimex.myclient.SysCfgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

	/** Title screen (which copies the card faces to the cache), play, menu item 3. */
	static MemoryDetailAct openMatch() throws InterruptedException {
		MemoryDetailAct act = Screens.fromMenu(R.id.item3, MemoryDetailAct.class);
		// memory_17 is the last face file. Waits up to about five seconds of real time for it, and
		// returns even if it never appears.
		File last = new File(act.getCacheDir(), "memory/memory_17");
		for (int i = 0; i < 500 && !last.exists(); i++) {
			Thread.sleep(10);
		}
		return act;
	}

	static List<ImageView> cards(MemoryDetailAct act) {
		List<ImageView> cards = new ArrayList<ImageView>();
		ViewGroup game = (ViewGroup) act.findViewById(R.id.game_ly);
		for (int r = 0; r < game.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) game.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				cards.add((ImageView) row.getChildAt(c));
			}
		}
		return cards;
	}

	static Bitmap face(ImageView card) {
		return ((BitmapDrawable) card.getDrawable()).getBitmap();
	}

	static void tap(ImageView card) {
		card.performClick();
		// 800 ms of looper time lets the work posted by the tap run.
		Screens.pass(800);
	}

	@Test
	public void matchTurnsPairsKeepsThemAndOpensTheWinScreen() throws Exception {
		MemoryDetailAct act = openMatch();
		List<ImageView> cards = cards(act);
		// The match starts in mode 1, a 5 by 4 board with 60 seconds, as the mode table below
		// gives.
		assertEquals(20, cards.size());
		assertEquals("01:00", ((TextView) act.findViewById(R.id.timer)).getText().toString());
		Bitmap back = face(cards.get(0));

		ImageView a = cards.get(0), b = cards.get(1);
		// Picks the last card whose face differs from a's, so a and b don't match.
		for (ImageView c : cards) {
			if (!c.getTag().equals(a.getTag())) {
				b = c;
			}
		}
		a.performClick();
		b.performClick();
		Screens.pass(400);
		assertNotNull(face(a));
		// 400 ms after the taps, b shows a face instead of the back.
		assertNotSame(back, face(b));
		Screens.pass(1200);
		// By 1600 ms the mismatched pair shows the very same back bitmap again and is clickable
		// again.
		assertSame(back, face(a));
		assertSame(back, face(b));
		assertTrue(a.isClickable() && b.isClickable());
		Screens.pass(500);
		// At 2100 ms, one second of the countdown has passed.
		assertEquals("00:59", ((TextView) act.findViewById(R.id.timer)).getText().toString());

		Map<Object, List<ImageView>> pairs = new HashMap<Object, List<ImageView>>();
		for (ImageView c : cards) {
			if (!pairs.containsKey(c.getTag())) {
				pairs.put(c.getTag(), new ArrayList<ImageView>());
			}
			pairs.get(c.getTag()).add(c);
		}
		for (List<ImageView> pair : pairs.values()) {
			tap(pair.get(0));
			tap(pair.get(1));
			assertNotSame(back, face(pair.get(0)));
			// A matched pair stays face up and takes no more taps.
			assertTrue(!pair.get(0).isClickable() && !pair.get(1).isClickable());
		}
		// peek leaves the intent queued, so Screens.next below opens this same one.
		Intent win = shadowOf(act).peekNextStartedActivityForResult().intent;
		assertEquals(1, win.getIntExtra("mode", -1));
		// time is what remains of the 60 seconds.
		assertTrue(win.getIntExtra("time", 0) > 30);

		MemoryWinAct winAct = Screens.next(act, MemoryWinAct.class);
		winAct.findViewById(R.id.menu_1).performClick();
		Screens.pass(600);
		assertEquals(2, shadowOf(winAct).getResultCode());
		// Result 2 deals a new board: every card is a new view and clickable, and the timer is
		// full again.
		shadowOf(act).receiveResult(win, 2, null);
		for (ImageView c : cards(act)) {
			assertTrue(c.isClickable());
			assertNotSame(a, c);
		}
		assertEquals("01:00", ((TextView) act.findViewById(R.id.timer)).getText().toString());

		// A second win screen built from the same intent. menu_2 answers 1 at once, and 1 closes
		// the match.
		winAct = Screens.open(MemoryWinAct.class, win);
		winAct.findViewById(R.id.menu_2).performClick();
		assertEquals(1, shadowOf(winAct).getResultCode());
		shadowOf(act).receiveResult(win, 1, null);
		assertTrue(act.isFinishing());
	}

	@Test
	public void countdownEndOpensTheFailScreenWhoseButtonsAnswer() throws Exception {
		MemoryDetailAct act = openMatch();
		ImageView waiting = cards(act).get(0);
		Bitmap back = face(waiting);
		tap(waiting);
		// 61.5 s runs the 60-second countdown out while one card is still face up.
		Screens.pass(61_500);
		assertEquals("00:00", ((TextView) act.findViewById(R.id.timer)).getText().toString());
		Intent failIntent = shadowOf(act).peekNextStartedActivityForResult().intent;
		MemoryFailAct fail = Screens.next(act, MemoryFailAct.class);
		fail.findViewById(R.id.menu_1).performClick();
		Screens.pass(600);
		assertEquals(2, shadowOf(fail).getResultCode());
		assertTrue(fail.isFinishing());

		// The card left waiting on the old board is no half of a pair on the new one: a new card
		// tapped alone stays face up, waiting for its partner.
		shadowOf(act).receiveResult(failIntent, 2, null);
		ImageView card = cards(act).get(0);
		for (ImageView c : cards(act)) {
			if (!c.getTag().equals(waiting.getTag())) {
				card = c;
			}
		}
		tap(card);
		// The new card is still face up and untappable, so the old waiting card wasn't taken as
		// its partner.
		Screens.pass(1500);
		assertNotSame(back, face(card));
		assertTrue(!card.isClickable());

		// A pair still waiting to be compared when the time runs out is dropped with its board.
		ImageView other = cards(act).get(0) == card ? cards(act).get(1) : cards(act).get(0);
		// Lets 58.5 s more pass, then taps other so that it and card await comparison. A second
		// after the next board is dealt, that board's first card still takes taps.
		Screens.pass(58_500);
		other.performClick();
		Screens.pass(300);
		shadowOf(act).receiveResult(failIntent, 2, null);
		Screens.pass(1000);
		assertTrue(cards(act).get(0).isClickable());

		// A fail screen opened on its own. menu_2 answers 1 at once.
		fail = Screens.open(MemoryFailAct.class, new Intent(act, MemoryFailAct.class));
		fail.findViewById(R.id.menu_2).performClick();
		assertEquals(1, shadowOf(fail).getResultCode());
	}

	@Test
	public void everyModeDealsItsBoardWithEachFaceTwice() throws Exception {
		MemoryDetailAct act = openMatch();
		// Rows, columns and seconds for modes 0 to 5, with 0 seconds in modes 3 to 5. Mode 2, for
		// example, deals 36 cards: 18 faces, twice each.
		int[][] expected = { { 4, 4, 40 }, { 5, 4, 60 }, { 6, 6, 120 }, { 5, 4, 0 }, { 5, 4, 0 }, { 5, 4, 0 } };
		for (int mode = 0; mode < expected.length; mode++) {
			GameBean bean = GameLogicUtil.getGameBean(act, mode);
			assertEquals(expected[mode][0], bean.totalRows);
			assertEquals(expected[mode][1], bean.totalCols);
			assertEquals(expected[mode][2], bean.totalTime);
			assertEquals(bean.totalRows * bean.totalCols, bean.gameArray.length);
			Map<String, Integer> counts = new HashMap<String, Integer>();
			for (String face : bean.gameArray) {
				counts.put(face, counts.containsKey(face) ? counts.get(face) + 1 : 1);
				// Every dealt face must be a file already copied into the cache's memory folder.
				assertTrue(new File(act.getCacheDir(), "memory/" + face).exists());
			}
			for (int n : counts.values()) {
				assertEquals(2, n);
			}
		}
	}

	static void win(int mode, int time) {
		// Opens the win screen directly, with no match played, for the given mode and time.
		Screens.open(MemoryWinAct.class, new Intent().setClassName("com.calrinia", MemoryWinAct.class.getName())
				.putExtra("mode", mode).putExtra("time", time));
	}

	@Test
	public void bestTimeKeepsTheMostLeftInTimedModesAndTheLeastUsedInOthers() throws Exception {
		MemoryDetailAct act = openMatch();
		SysCfgHelper cfg = new SysCfgHelper(act);
		// Mode 0 keeps the larger time: 30 then 20 stays 30, and 40 replaces it. Mode 3, read
		// through getFlag, keeps the smaller time: 30 then 40 stays 30, and 20 replaces it.
		win(0, 30);
		win(0, 20);
		assertEquals(30, cfg.getEasy());
		win(0, 40);
		assertEquals(40, cfg.getEasy());
		win(3, 30);
		win(3, 40);
		assertEquals(30, cfg.getFlag());
		win(3, 20);
		assertEquals(20, cfg.getFlag());
	}
}
