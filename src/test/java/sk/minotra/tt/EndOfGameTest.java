package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts that close the game, after a win that leaves no level to open, every level at 3 stars,
 * or level 30 won while some level is still at 0 stars.
 */
@RunWith(RobolectricTestRunner.class)
public class EndOfGameTest {
	static final int W = 480, H = 800;

	/**
	 * Wins the level and asks for the next one, then dismisses the closing text, which leads to
	 * level select.
	 */
	static void winAndExpect(int[] aiStars, int iLevel, int iTutorial) {
		// The three closing texts are left unseen, so seeing one marks it in the profile.
		GameDriver.saveProfile(aiStars, Profile.TUT_GAME_OVER_ALL_LEVELS, Profile.TUT_GAME_OVER_ALL_STARS, Profile.TUT_GAME_OVER_ALL_DONE);
		GameDriver pGame = GameDriver.start().waitMs(3500).startLevel(iLevel);
		// Plays the known winning pushes; stars depend on the time left.
		LevelsTest.play(pGame, iLevel);
		// The tap dismisses the win text into the results, mode 12.
		pGame.waitMs(1200).tap(W / 2, H / 2).waitMs(1500);
		assertEquals(12, ScreenGame.iMode);
		// Bottom-left asks for the next level and gets a closing text, mode 13.
		pGame.tap(20, H - 10).waitMs(1500);
		assertEquals(13, ScreenGame.iMode);
		assertEquals(iTutorial, ScreenGame.iActualyUsetTutorial);
		pGame.tap(W / 2, H / 2).waitMs(1500);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(7, ScreenMenu.iMode);
		assertTrue(Profile.bShowTutorial[iTutorial]);
	}

	@Test
	public void noLevelLeftAtZeroStars() {
		int[] aiStars = new int[Resources.ALL_LEVELS];
		Arrays.fill(aiStars, 1);
		// All at 1, no level at 0 stars after the win.
		winAndExpect(aiStars, 1, Profile.TUT_GAME_OVER_ALL_STARS);
	}

	@Test
	public void everyLevelAtThreeStars() {
		int[] aiStars = new int[Resources.ALL_LEVELS];
		Arrays.fill(aiStars, 3);
		// Level 1, won quickly, gets 3 stars, bringing every level to 3.
		aiStars[0] = 0;
		winAndExpect(aiStars, 1, Profile.TUT_GAME_OVER_ALL_DONE);
	}

	@Test
	public void levelThirtyWonWithALevelStillAtZeroStars() {
		int[] aiStars = new int[Resources.ALL_LEVELS];
		Arrays.fill(aiStars, 2);
		// Level 6 keeps its 0 after level 30 is won.
		aiStars[5] = 0;
		aiStars[29] = 0;
		winAndExpect(aiStars, 30, Profile.TUT_GAME_OVER_ALL_LEVELS);
	}
}
