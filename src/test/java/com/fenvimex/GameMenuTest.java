/*
 * Opens the game menu through the title screen. Checks that its three items carry the expected
 * labels and that each one starts its own game screen.
 */
package com.fenvimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrinia.R;
import com.fenvimex.jigsaw.JigsawListAct;
import com.fenvimex.memory.MemoryDetailAct;
import com.fenvimex.yakyuken.YakyukenGridAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	@Test
	public void menuItemsNameAndOpenTheThreeGames() {
		SelectAct menu = Screens.menu();
		int[] items = { R.id.item1, R.id.item2, R.id.item3 };
		String[] names = { "1.Jigsaw", "2.Yakyuken", "3.Memory Match" };
		Intent game = null;
		Class<?>[] games = { JigsawListAct.class, YakyukenGridAct.class, MemoryDetailAct.class };
		for (int i = 0; i < items.length; i++) {
			// Each item is a container, and its label is the child view with id text.
			TextView text = (TextView) menu.findViewById(items[i]).findViewById(R.id.text);
			assertEquals(names[i], text.getText().toString());
			menu.findViewById(items[i]).performClick();
			// Read after every click, so each intent belongs to the item that was just clicked.
			game = shadowOf(menu).getNextStartedActivity();
			assertEquals(games[i].getName(), game.getComponent().getClassName());
		}
		// Only the last intent, the memory game's, is checked for mode 1.
		assertEquals(1, game.getIntExtra("mode", 0));
	}
}
