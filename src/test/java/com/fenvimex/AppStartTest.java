/*
 * Launches the app from its launcher intent and checks that the global image loader is ready and
 * that the three title buttons are shown. It then checks that the play and rate buttons start the
 * expected intents.
 */
package com.fenvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.calrinia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its manifest says and uses the title screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void titleScreenShowsItsButtonsAndPlayAndRateWork() {
		LogoAct act = Screens.launch();
		// Starting the title screen must already have initialised the shared ImageLoader.
		assertTrue(ImageLoader.getInstance().isInited());
		for (int id : new int[] { R.id.btn_play, R.id.btn_rate, R.id.btn_exit }) {
			Button button = (Button) act.findViewById(id);
			assertTrue(button.isShown());
			System.out.println("title screen button: " + button.getText());
		}

		act.findViewById(R.id.btn_play).performClick();
		assertEquals(SelectAct.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		act.findViewById(R.id.btn_rate).performClick();
		// Each click's intent is read right away, so this one belongs to the rate button.
		Intent rate = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate button opens the store page for the app's own package.
		assertEquals(Uri.parse("market://details?id=com.calrinia"), rate.getData());
	}
}
