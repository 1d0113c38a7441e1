/*
 * Checks roll's local top list directly: where SaveScr places a new score, and the fixed-width
 * records that SetSCData writes to text1 and GetSCData reads back.
 */
package info.dradanex.dunkshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the local top 10 that the score screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class RollTest extends Player {
	roll r;
	int[] sc = new int[15];
	String[] st = new String[15];

	@Before
	public void setUp() throws Exception {
		r = new roll(start());
	}

	@Test
	public void saveScrKeepsTheOrderAndPutsANewScoreBelowAnEqualOne() throws Exception {
		set(9, 7, 5);
		// The new 7 lands at index 2, after the 7 already in place.
		assertEquals(2, r.SaveScr(7, "NEW"));
		r.GetSCData(sc, st);
		assertArrayEquals(new int[]{9, 7, 7, 5, 0}, Arrays.copyOf(sc, 5));
		assertEquals("NEW   ", st[2]);
		assertEquals("N7    ", st[1]);
	}

	@Test
	public void saveScrRejectsATieWithTenthPlace() throws Exception {
		set(10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
		String before = game.s.text1;
		// A score equal to tenth place returns -1 and leaves text1 as it was; 2 beats the tenth's
		// 1 and takes index 9.
		assertEquals(-1, r.SaveScr(1, "TIE"));
		assertEquals(before, game.s.text1);
		assertEquals(9, r.SaveScr(2, "TWO"));
	}

	@Test
	public void setSCDataWritesFixedWidthRecordsThatGetSCDataReadsBack() throws Exception {
		String[] names = {"ABC", "ABCDEFGH", "", "X", "", "", "", "", "", "", ""};
		int[] scores = {123456789, 42, 0, 7, 0, 0, 0, 0, 0, 0, 0};
		r.SetSCData(scores, names);
		// Eleven records of 15 characters each.
		assertEquals(165, game.s.text1.length());
		// Names are cut or padded to 6 characters and scores padded with zeros to 9 digits, so 42
		// becomes 000000042.
		assertEquals("ABC   123456789ABCDEF000000042", game.s.text1.substring(0, 30));
		r.GetSCData(sc, st);
		assertArrayEquals(new int[]{123456789, 42, 0, 7}, Arrays.copyOf(sc, 4));
		assertArrayEquals(new String[]{"ABC   ", "ABCDEF", "      ", "X     "}, Arrays.copyOf(st, 4));
	}

	/** Saves a top 10 with these scores, named N and the score. */
	void set(int... scores){
		// Eleven slots, as many as SetSCData writes; the unset ones get an empty name and a score
		// of 0.
		String[] names = new String[11];
		int[] all = new int[11];
		for(int i = 0; i < 11; i++){
			all[i] = (i < scores.length) ? scores[i] : 0;
			names[i] = (i < scores.length) ? "N" + scores[i] : "";
		}
		r.SetSCData(all, names);
	}
}
