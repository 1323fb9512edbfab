/*
 * Plays all 30 levels in order from a profile with only level 1 open, using the winning pushes in
 * PUSHES. The loop moves from each won level to the next with a tap near the bottom-left, so every
 * win must open the next level. Otherwise ScreenMenu.iLevelActive falls out of step and the loop
 * fails on the next level.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	static final int W = 480, H = 800;

	/**
	 * The pushes that win each level: row, column, direction.
	 */
	static final String[] PUSHES = {
		"2 2 R",
		"6 6 L; 6 1 R",
		"6 4 U; 4 6 L",
		"3 2 R; 2 6 U",
		"4 5 D; 5 2 R",
		"3 1 U; 7 1 U",
		"7 5 L; 8 5 U",
		"2 4 L; 2 2 L",
		"1 2 R; 7 4 U",
		"1 3 L",
		"6 3 U; 5 6 L",
		"4 4 U",
		"4 2 U",
		"2 5 D; 7 5 U",
		"5 4 R; 4 4 U",
		"8 4 U; 7 4 L",
		"7 5 U; 3 4 D",
		"3 2 R; 2 1 U",
		"3 5 L; 4 1 R",
		"2 3 D; 7 2 D",
		"8 1 R; 7 3 R; 6 1 R",
		"3 5 L; 3 6 L",
		"6 3 D; 4 4 D; 2 4 D",
		"6 2 U; 4 2 R",
		"4 3 L",
		"1 3 D; 8 3 U; 3 2 D",
		"3 2 D",
		"3 1 R; 6 5 U; 2 3 R",
		"3 6 L",
		"1 5 D; 3 5 R"
	};

	/**
	 * Splits the level's entry at semicolons and each push at spaces into row, column and
	 * direction for GameDriver.push, which waits 600 ms after each. For example "6 6 L; 6 1 R"
	 * makes two pushes.
	 */
	static void play(GameDriver pGame, int iLevel) {
		for (String strPush : PUSHES[iLevel - 1].split(";")) {
			String[] as = strPush.trim().split(" ");
			pGame.push(Integer.parseInt(as[0]), Integer.parseInt(as[1]), as[2]);
		}
	}

	@Test
	public void everyLevelLoadsAndCanBeWon() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);
		pGame.tapLevel(1).waitMs(1500);
		for (int iLevel = 1; iLevel <= 30; iLevel++) {
			assertEquals(iLevel, ScreenMenu.iLevelActive);
			pGame.tap(W / 2, H / 2).waitMs(800);
			assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
			play(pGame, iLevel);
			pGame.waitMs(1200);
			// After the last push and 1200 ms the level must be in mode 13. The message names the
			// level that failed.
			assertEquals("level " + iLevel, 13, ScreenGame.iMode);
			pGame.tap(W / 2, H / 2).waitMs(1500);
			assertEquals(12, ScreenGame.iMode);
			assertTrue(Profile.iLevelStars[iLevel - 1] > 0);
			// Level 30 has no next level to move on to.
			if (iLevel < 30)
				pGame.tap(20, H - 10).waitMs(1500);
		}
	}
}
