/*
 * Starts the game as the launcher would and checks the full-screen title through the back buffer's
 * pixels. It also checks that the menu's volume steps reach text5 and come back at the next start,
 * and that the menu's quit ends the activity.
 */
package info.dradanex.dunkshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMainTest extends Player {

	@Test
	public void startsFullScreenOnTheTitle() throws Exception {
		start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue(game.getKeepScreenOn());
		// the start button, white in the menu's manner, over the dark court
		waitFor(() -> pixel(25, 235) == Color.WHITE);
		assertEquals(Color.rgb(0, 0, 64), pixel(2, 2));
		assertEquals(0, game.Gmode);
		save("title");
	}

	@Test
	public void menuVolumesAreSavedAndReadAtTheNextStart() throws Exception {
		start();
		// A fresh text5 is "00", so the music volume starts at 5 - 0.
		assertEquals(5, game.BgmVol);
		openMenu();
		save("menu");
		tap(30, 245); // BGM down
		tap(30, 295); // SE down
		tap(30, 295); // SE down
		tap(120, 45); // return
		waitFor(() -> pixel(25, 35) != Color.WHITE);
		// Music down once gives BgmVol 4 and effects down twice give SeVol 3, stored as the digits
		// 5 - 4 and 5 - 3.
		assertEquals("12", game.s.text5);
		// Quits this game's loop so that the second start runs alone.
		end();

		start();
		assertEquals(4, game.BgmVol);
		assertEquals(3, game.SeVol);
	}

	@Test
	public void menuQuitFinishesTheActivity() throws Exception {
		start();
		openMenu();
		tap(120, 345);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> activity.isFinishing());
	}

	/**
	 * The back key opens the menu only from the title or round loop, so the title is awaited
	 * first; the white pixel at (25, 35) marks the menu.
	 */
	void openMenu() throws Exception {
		title();
		pressBack();
		waitFor(() -> pixel(25, 35) == Color.WHITE);
	}
}
