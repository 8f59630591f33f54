/*
 * Drives the jigsaw list and puzzle screens reached from the menu. The list copies bundled
 * pictures into an album folder under the files directory, and each picture row opens a puzzle.
 * The puzzle is a 12-slot board read through picIndex: the value 11 marks the blank, and the
 * column arithmetic assumes three slots per row. Tests write picIndex directly to reach
 * near-solved boards and click tiles by the id RES_ID_BASE plus the slot number.
 */
package com.fenvimex.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinia.R;
import com.fenvimex.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class JigsawTest {

	static JigsawListAct openList() {
		return Screens.fromMenu(R.id.item1, JigsawListAct.class);
	}

	/** The puzzle of the list's second picture. */
	static JigsawDetailAct openPuzzle() {
		JigsawListAct list = openList();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// Row 2 is used because the list has one leading row that opens nothing, so row n opens
		// picture n-1.
		rows.performItemClick(null, 2, 2);
		return Screens.next(list, JigsawDetailAct.class);
	}

	/**
	 * Returns the blank's slot, or -1 if no slot holds 11.
	 */
	static int blank(JigsawDetailAct act) {
		for (int i = 0; i < act.picIndex.length; i++) {
			if (act.picIndex[i] == 11) {
				return i;
			}
		}
		return -1;
	}

	static String steps(JigsawDetailAct act) {
		return ((TextView) act.findViewById(R.id.tv_step)).getText().toString();
	}

	@Test
	public void listCopiesThePicturesAndARowOpensItsPuzzle() {
		JigsawListAct list = openList();
		File album = new File(list.getFilesDir(), "album");
		String[] pictures = album.list();
		Arrays.sort(pictures);
		assertEquals(Arrays.asList("meadow.jpg", "mountain.jpg", "sunset.jpg"), Arrays.asList(pictures));
		ListView rows = (ListView) list.findViewById(R.id.list);
		// There is one row more than there are pictures: the leading row clicked below.
		assertEquals(1 + pictures.length, rows.getAdapter().getCount());
		// A picture that an earlier start failed to copy is copied by the next start.
		new File(album, "sunset.jpg").delete();
		openList();
		assertTrue(new File(album, "sunset.jpg").exists());

		rows.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		rows.performItemClick(null, 2, 2);
		Intent puzzle = shadowOf(list).getNextStartedActivity();
		assertEquals(JigsawDetailAct.class.getName(), puzzle.getComponent().getClassName());
		String path = puzzle.getStringExtra("sourcepic");
		assertTrue(new File(path).exists());
		assertEquals(album, new File(path).getParentFile());
		// Row 2 maps to picture index 1 of the 3 copied pictures.
		assertEquals(1, puzzle.getIntExtra("index", -1));
		assertEquals(3, puzzle.getIntExtra("count", -1));
	}

	@Test
	public void onlyATileBesideTheBlankMovesAndEachMoveCountsAStep() {
		JigsawDetailAct act = openPuzzle();
		assertEquals(12, act.picIndex.length);
		assertEquals("0", steps(act));
		int blank = blank(act);
		// far is at least two rows from the blank, so it can't move. A blank in slots 0 to 5 gets
		// a slot in the last row, e.g. blank 4 gives 11 - 1 = 10. A lower blank gets the top-row
		// slot of its column, e.g. blank 7 gives 1.
		int far = blank < 6 ? 11 - blank % 3 : blank % 3;
		int[] before = act.picIndex.clone();
		act.findViewById(JigsawDetailAct.RES_ID_BASE + far).performClick();
		act.findViewById(JigsawDetailAct.RES_ID_BASE + blank).performClick();
		assertTrue(Arrays.equals(before, act.picIndex));
		assertEquals("0", steps(act));

		// A neighbour in the same row: column 0 takes the slot to its right, the other columns
		// take the slot to the left, e.g. blank 5 gives 4.
		int beside = blank % 3 == 0 ? blank + 1 : blank - 1;
		act.findViewById(JigsawDetailAct.RES_ID_BASE + beside).performClick();
		assertEquals(11, act.picIndex[beside]);
		assertEquals(before[beside], act.picIndex[blank]);
		assertEquals("1", steps(act));
		// The blank now sits at beside, so the slot below it (or above it, in the last row) is
		// vertically adjacent, e.g. beside 4 gives 7 and beside 10 gives 7.
		int below = beside < 9 ? beside + 3 : beside - 3;
		act.findViewById(JigsawDetailAct.RES_ID_BASE + below).performClick();
		assertEquals(11, act.picIndex[below]);
		assertEquals("2", steps(act));
	}

	/** Puts the board one move from solved: the blank at slot 10 and tile 10 at slot 11. */
	static void oneMoveFromSolved(JigsawDetailAct act) {
		for (int i = 0; i < 12; i++) {
			act.picIndex[i] = i;
		}
		act.picIndex[10] = 11;
		act.picIndex[11] = 10;
	}

	@Test
	public void solvedBoardShowsTheDialogWhoseCopySavesThePicture() throws Exception {
		// Lets the copy write to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JigsawDetailAct act = openPuzzle();
		oneMoveFromSolved(act);
		// Makes the board two moves from solved: blank at 9, tile 9 at 10, tile 10 at 11. Tapping
		// slot 10 then leaves the one-move board, with no dialog yet.
		act.picIndex[9] = 11;
		act.picIndex[10] = 9;
		act.findViewById(JigsawDetailAct.RES_ID_BASE + 10).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Moving tile 10 into slot 10 puts the blank at 11 and completes the board.
		act.findViewById(JigsawDetailAct.RES_ID_BASE + 11).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Once the board is solved, taps no longer move tiles: slot 11 still holds the blank.
		act.findViewById(JigsawDetailAct.RES_ID_BASE + 10).performClick();
		assertEquals(11, act.picIndex[11]);

		dialog.findViewById(R.id.btn_copy).performClick();
		// Polls up to 200 times, each pass sleeping in real time and running 10 ms of the main
		// looper, until the copy finishes the screen.
		for (int i = 0; i < 200 && !act.isFinishing(); i++) {
			Thread.sleep(10);
			Screens.pass(10);
		}
		assertTrue(act.isFinishing());
		// The copy is saved as a single PNG in a folder named after the app on external storage,
		// and the toast names its full path.
		File dir = new File(Environment.getExternalStorageDirectory(), act.getString(R.string.app_name));
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		assertEquals(act.getString(R.string.save_to, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelClosesLookShowsThePictureWhileHeldAWidePictureIsTurnedAndABadPictureCloses() throws Exception {
		JigsawDetailAct act = openPuzzle();
		View look = act.findViewById(R.id.btn_look);
		View whole = act.findViewById(R.id.display_view);
		assertEquals(View.GONE, whole.getVisibility());
		// Holding the look button shows the whole picture, and releasing it hides the picture
		// again.
		look.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, whole.getVisibility());
		look.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.GONE, whole.getVisibility());

		oneMoveFromSolved(act);
		// Solves the board with one move. Cancel then finishes the screen and dismisses the
		// dialog.
		act.findViewById(JigsawDetailAct.RES_ID_BASE + 11).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(act.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A wide picture is turned upright, then scaled just enough to cover the board.
		File wide = new File(act.getFilesDir(), "wide.png");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", wide);
		JigsawDetailAct turned = Screens.open(JigsawDetailAct.class,
				new Intent(act, JigsawDetailAct.class).putExtra("sourcepic", wide.getPath()));
		Bitmap board = ((BitmapDrawable) turned.findViewById(R.id.display_view).getBackground()).getBitmap();
		// The bitmap that the board's bitmap was made from must share its width or its height with
		// the board.
		Bitmap scaled = shadowOf(board).getCreatedFromBitmap();
		assertTrue(scaled.getWidth() == board.getWidth() || scaled.getHeight() == board.getHeight());

		File notAPicture = new File(act.getFilesDir(), "note.jpg");
		Files.write(notAPicture.toPath(), "not a picture".getBytes());
		// Makes the shadow decoder reject these bytes, so the screen gets no bitmap and finishes.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		JigsawDetailAct bad = Screens.open(JigsawDetailAct.class,
				new Intent(act, JigsawDetailAct.class).putExtra("sourcepic", notAPicture.getPath()));
		assertTrue(bad.isFinishing());
	}
}
