/*
 * Plays registering and viewing the net ranking against a RankingServer on this machine, which the
 * http proxy properties route the game's requests to. Each test begins with a saved local list
 * whose first place is AAAAAA with 50. The ranking screen is expected to put the server's records
 * into text1, and leaving it to put that list back. The last test drives Net directly, also with
 * the server stopped.
 */
package info.dradanex.dunkshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import java.nio.charset.Charset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import rankingserver.RankingServer;

/** Registering and viewing the net ranking against the ranking server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetTest extends Player {
	static final Charset SJIS = Charset.forName("Shift_JIS");
	static final String SITE = "http://sp.studio.example/app/dunkshot/";
	static final String TOP = "AAAAAA000000050" + RoundTest.BLANKS;
	/**
	 * The name "RIVAL " in 6 characters, score 99 in 9 digits and ID 7 in 10: 25 characters, the
	 * form cgi.cgi keeps.
	 */
	static final String RIVAL = "RIVAL 0000000990000000007";
	RankingServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 leaves the choice of a free port to the system; port() reads it back.
		server = new RankingServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		start();
		game.s.text1 = TOP;
		game.s.Save();
	}

	@After
	public void tearDown(){
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void registerSendsTheFirstPlaceAndShowsTheServersRanking() throws Exception {
		assertTrue(game.net.writeByte(SITE + "cgi.cgi", RIVAL.getBytes(SJIS), 25) != 0);
		register("TARO");
		// The rival's 99 ranks above TARO's 50, and the name is padded to six characters.
		waitFor(() -> game.s.text1.startsWith("RIVAL 000000099TARO  000000050"));
		save("netranking");
		leaveRanking();
		assertEquals(TOP, game.s.text1);
		assertEquals("TARO", game.s.text4);
		assertEquals('1', game.s.text2.charAt(1));
		assertEquals(10, game.s.text3.length());
		// 275 bytes is room for 11 records of 25; the server holds the rival, then TARO's record
		// with the ID just saved.
		assertEquals(RIVAL + "TARO  000000050" + game.s.text3, new String(game.net.readByte(SITE + "data.txt", 275), SJIS));
		assertEquals(game.s.text3, new SaveData(activity).text3);
	}

	@Test
	public void viewShowsTheServersRanking() throws Exception {
		game.net.writeByte(SITE + "cgi.cgi", RIVAL.getBytes(SJIS), 25);
		// The title's third button spans y 330 to 360 (i = 2, i * 50 + 230), so 345 opens the net
		// ranking.
		tap(120, 345);
		// With no registration of its own, the list shows the rival and then a blank record with a
		// zero score.
		waitFor(() -> game.s.text1.startsWith("RIVAL 000000099      000000000"));
		leaveRanking();
		assertEquals(TOP, game.s.text1);
	}

	@Test
	public void withTheServerDownOrEmptyRegisterAndViewReturnToTheTitle() throws Exception {
		tap(120, 345); // view an empty ranking: a reply shorter than 4 bytes
		pause(500);
		title();
		server.stop();
		tap(120, 345);
		pause(500);
		title();
		register("TARO");
		pause(500);
		title();
		// With each request failing, no ID was fetched or saved and the local list is back.
		assertEquals("", game.s.text3);
		assertEquals(TOP, game.s.text1);
		assertEquals("", new SaveData(activity).text3);
	}

	@Test
	public void noOnTheQuestionLeavesTheScoreScreenAsItWas() throws Exception {
		titleScores();
		tap(120, 255);
		answer(DialogInterface.BUTTON_NEGATIVE);
		pause(300);
		assertEquals(RoundTest.RANKBG, pixel(2, 2));
		tap(120, 315); // its title button still works
		title();
		assertNull(game.inputname.edtInput); // no name was asked for
		assertEquals(TOP, game.s.text1);
	}

	@Test
	public void netReadsAndWritesThroughTheServerAndFailsWhenItIsDown() throws Exception {
		// An empty reply gives a zero-length array, not null.
		assertEquals(0, game.net.readByte(SITE + "data.txt", 275).length);
		// Only the first 25 bytes go out, so the server gets a whole record without the extra.
		assertNotEquals(0, game.net.writeByte(SITE + "cgi.cgi", (RIVAL + "extra").getBytes(SJIS), 25));
		assertArrayEquals("RIVAL 0000".getBytes(SJIS), game.net.readByte(SITE + "data.txt", 10));
		// An unknown path gets status 400, which writeByte reports as 0.
		assertEquals(0, game.net.writeByte(SITE + "nothing.cgi", new byte[1], 1));
		server.stop();
		assertEquals(0, game.net.writeByte(SITE + "id.cgi", new byte[1], 1));
		assertNull(game.net.readByte(SITE + "id.txt", 8));
	}

	/** From the title's score view: the send button, yes, then the name. */
	void register(String name) throws Exception {
		titleScores();
		tap(120, 255);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> game.inputname.edtInput != null);
		game.inputname.edtInput.setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** The title's score button, then its screen. */
	void titleScores() throws Exception {
		title();
		// The title's second button spans y 280 to 310.
		tap(120, 295);
		scoreScreen();
	}

	/** Waits for the banner, then a tap leaves the ranking for the title. */
	void leaveRanking() throws Exception {
		pause(300);
		tap(120, 200);
		title();
	}
}
