package info.dradanex.dunkshot;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest extends Player {
	static final int COURT = Color.rgb(0, 0, 64);
	static final int RANKBG = Color.rgb(0x10, 0x18, 0x30);
	static final String BLANKS = "      000000000";

	@Test
	public void aRoundEndsOnTheScoreScreenWithItsScoreSavedAndRetryAndTitleWork() throws Exception {
		start();
		game.s.text1 = "AAAAAA000000005" + BLANKS;
		startRound();
		tap(hoopX(), GameMain.RimY + 6); // through the rim
		miss();
		scoreScreen();
		StringBuilder top = new StringBuilder("AAAAAA000000005      000000001");
		for(int i = 2; i < 11; i++) top.append(BLANKS);
		assertEquals(top.toString(), new SaveData(activity).text1);
		// the new score's row is highlighted, the first place's is not
		waitFor(() -> pixel(33, 52) != pixel(33, 33));

		tap(120, 250); // retry
		waitFor(() -> pixel(2, 2) == COURT);
		assertEquals(1, game.Gmode);
		miss();
		scoreScreen();
		tap(120, 330); // title
		title();
		assertEquals(0, game.Gmode);
	}

	@Test
	public void theTitlesScoreButtonShowsTheSavedTopTen() throws Exception {
		start();
		game.s.text1 = "AAAAAA123456789BBBBBB000000001" + BLANKS;
		game.s.Save();
		title();
		tap(120, 295);
		scoreScreen();
		waitFor(() -> ink(0) > 3 * ink(1));
		tap(120, 315); // back
		title();
		assertEquals(0, game.Gmode);
	}

	void startRound() throws Exception {
		title();
		tap(120, 245);
		waitFor(() -> pixel(2, 2) == COURT && game.Gmode == 1);
	}

	/** Throws the ball far from the rim. */
	void miss() throws Exception {
		tap((hoopX() + 120) % 240, GameMain.RimY + 100);
	}

	/** Where the rim is now, read off the screen (again while a frame is being drawn), or -1. */
	int hoopX() throws Exception {
		for(int i = 0; i < 1000; i++, Thread.sleep(1)){
			for(int x = 0; x < 240; x++){
				if(pixel(x, GameMain.RimY + 1) == Color.rgb(255, 96, 0)) return x + 24;
			}
		}
		return -1;
	}

	/** How much light text the score column of ranking row i holds. */
	int ink(int row){
		int n = 0;
		for(int y = row * 38 + 60; y < row * 38 + 82; y++){
			for(int x = 240; x < 400; x++){
				if(Color.red(game.lpBackBuffer.bmp.getPixel(x, y)) > 128) n++;
			}
		}
		return n;
	}
}
