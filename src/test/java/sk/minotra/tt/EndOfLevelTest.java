/*
 * Checks what follows a level's end: stars awarded for the time left, levels opened by a win and
 * kept in the saved profile, and a lost level once the clock runs out. Each test saves a profile
 * with only level 1 open, starts the game and opens level select through the first menu item.
 * winLevelOne then plays level 1 with its single winning push. ScreenGame.iMode and
 * ScreenMenu.iMode are checked only after fixed waits, so those waits must be long enough to cover
 * the game's transitions.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndOfLevelTest {
	static final int W = 480, H = 800;

	/**
	 * Level 1 from level select, won after iWaitMs: "YOU'VE MADE IT!", then the congratulations.
	 */
	static void winLevelOne(GameDriver pGame, int iWaitMs) {
		// tapLevel opens level 1, and the centre tap starts play after the pattern. iWaitMs runs
		// the clock down before the winning push at row 2, column 2 to the right.
		pGame.tapLevel(1).waitMs(1500).tap(W / 2, H / 2).waitMs(800 + iWaitMs).push(2, 2, "R").waitMs(1200);
		assertEquals(13, ScreenGame.iMode);
		assertEquals("YOU'VE MADE IT!", Resources.vecMultipleLines.firstElement());
		pGame.tap(W / 2, H / 2).waitMs(1500);
		assertEquals(12, ScreenGame.iMode);
	}

	@Test
	public void starsFollowTheTimeLeftAndAreKept() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);
		// Spending 11000 ms of the clock must give 1 star, 6000 ms 2 stars and none 3 stars.
		// Because the rounds improve, each round's stars are the ones stored.
		int[] aiWaits = { 11000, 6000, 0 };
		for (int iStars = 1; iStars <= 3; iStars++) {
			winLevelOne(pGame, aiWaits[iStars - 1]);
			assertEquals(iStars, Profile.iLevelStars[0]);
			// Back must lead to ScreenMenu mode 7, so the next round can tap level 1 again.
			pGame.back().waitMs(1000);
			assertEquals(7, ScreenMenu.iMode);
		}
	}

	@Test
	public void aWinOpensTheNextLevelsWhichStayOpenAfterANewStart() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);
		winLevelOne(pGame, 0);
		// openLevels(1) marked levels 2 to 30 with -1, so after the win the stars must read 3, 0,
		// 0, -1 and so on, with levels 2 and 3 newly open.
		int[] aiExpected = GameDriver.openLevels(3);
		aiExpected[0] = 3;
		assertArrayEquals(aiExpected, Profile.iLevelStars);

		// The tap near the bottom-left must move on to level 2 in mode 15, the mode PlayTest sees
		// right after a level is chosen.
		pGame.tap(20, H - 10).waitMs(1500);
		assertEquals(2, ScreenMenu.iLevelActive);
		assertEquals(15, ScreenGame.iMode);

		// The fresh start reloads the profile, so equal stars here show that they were saved.
		GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);
		assertArrayEquals(aiExpected, Profile.iLevelStars);
		assertEquals(LevelSelectTest.YELLOW, LevelSelectTest.starPixel(pGame, 1, 3));
		// The sample is taken at the middle of level 4's cell, which tapLevel takes to be three
		// menu-item sprites wide, and it must have the lock colour.
		assertEquals(LevelSelectTest.LOCK, pGame.screen().getPixel(GameDriver.cell(4)[0] + Resources.pSprMenuItem.getWidth() * 3 / 2,
				GameDriver.cell(4)[1] + Resources.pSprMenuItem.getHeight() * 3 / 2));
	}

	@Test
	public void whenTheClockRunsOutTheLevelIsLostAndCanBeRestarted() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);
		pGame.tapLevel(1).waitMs(1500).tap(W / 2, H / 2).waitMs(800);
		// A wait of 22000 ms outlasts level 1's clock, which is above 18000 ms right after the
		// restart below.
		pGame.waitMs(22000);
		assertEquals(7, ScreenGame.iMode);
		assertEquals(0, Resources.lTime);

		pGame.tap(20, H - 10).waitMs(1000);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
		assertTrue(Resources.lTime > 18000);

		// Running out again and pressing back must leave level 1 at 0 stars, because a lost level
		// stores nothing.
		pGame.waitMs(22000).back().waitMs(1000);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(7, ScreenMenu.iMode);
		assertEquals(0, Profile.iLevelStars[0]);
	}
}
