/*
 * Checks when hint screens appear. assertTutorial expects game mode 13 with the given tutorial
 * showing. A first game shows the welcome hint, mode 15, and a second hint before play. After
 * that, a press on an animal and the push that follows each bring up their own hint. Level 2 shows
 * its two hints in order. The hints on levels 4, 7, 10 and 15 each show once; after a restart,
 * selecting those levels gives mode 15 instead.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	static final int W = 480, H = 800;

	static void assertTutorial(int iTutorial) {
		assertEquals(13, ScreenGame.iMode);
		assertEquals(iTutorial, ScreenGame.iActualyUsetTutorial);
	}

	@Test
	public void aFirstGameWelcomesThenShowsThePatternAndTheFirstHints() {
		// The bottom-right tap answers the sound question with no, as in StartTest, and menu item
		// 0 then starts the first game.
		GameDriver pGame = GameDriver.start().waitMs(3500).tap(W - 10, H - 10).waitMs(500).tapMenuItem(0).waitMs(1500);
		assertTutorial(Profile.TUT_BASIC_1);
		assertEquals("WELCOME!", Resources.vecMultipleLines.firstElement());
		pGame.tap(W / 2, H / 2).waitMs(1000);
		// After a tap, mode 15 comes between the two hints before the next one appears.
		assertEquals(15, ScreenGame.iMode);
		pGame.tap(W / 2, H / 2).waitMs(1000);
		assertTutorial(Profile.TUT_BASIC_2);
		pGame.tap(W / 2, H / 2).waitMs(1000);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);

		// a press on an animal: the tap hint; the push that follows: the push hint
		pGame.tap(150, 250).waitMs(300);
		assertTutorial(Profile.TUT_BASIC_3);
		// A second tap on the same cell (150, 250) dismisses the tap hint and returns to play.
		pGame.tap(150, 250).waitMs(300);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
		// Cell (2,2) is pushed down, where RulesTest pushes left.
		pGame.push(2, 2, "D");
		assertTutorial(Profile.TUT_BASIC_4);
		pGame.tap(W / 2, H / 2).waitMs(300);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	@Test
	public void levelTwoShowsItsTwoHints() {
		int[] aiStars = GameDriver.openLevels(2);
		// Level one is given 3 stars on top of the opened levels before the profile is saved.
		aiStars[0] = 3;
		GameDriver.saveProfile(aiStars, Profile.TUT_HELP_START_2_LEVEL_1, Profile.TUT_HELP_START_2_LEVEL_2);
		GameDriver pGame = GameDriver.start().waitMs(3500).selectLevel(2);
		assertTutorial(Profile.TUT_HELP_START_2_LEVEL_1);
		pGame.tap(W / 2, H / 2).waitMs(1000);
		assertEquals(15, ScreenGame.iMode);
		pGame.tap(W / 2, H / 2).waitMs(1000);
		assertTutorial(Profile.TUT_HELP_START_2_LEVEL_2);
		pGame.tap(W / 2, H / 2).waitMs(1000);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	@Test
	public void eachFeatureHintShowsOnceAndStaysDismissed() {
		GameDriver.saveProfile(GameDriver.openLevels(15), Profile.TUT_SCREEN, Profile.TUT_STRAW, Profile.TUT_FLOW, Profile.TUT_FROG);
		GameDriver pGame = GameDriver.start().waitMs(3500);
		// Each pair holds a level number and the hint it must show the first time that level is
		// selected.
		int[][] aaiHints = { { 4, Profile.TUT_SCREEN }, { 7, Profile.TUT_STRAW }, { 10, Profile.TUT_FLOW }, { 15, Profile.TUT_FROG } };
		for (int[] aiHint : aaiHints) {
			pGame.selectLevel(aiHint[0]);
			assertTutorial(aiHint[1]);
			pGame.tap(W / 2, H / 2).waitMs(1000);
			assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
			// One back leaves the level in play before menu item 3 is tapped for the next
			// selection.
			pGame.back().waitMs(500).tapMenuItem(3).waitMs(1000);
		}

		// A new start loads the profile as saved after the first loop.
		pGame = GameDriver.start().waitMs(3500);
		for (int[] aiHint : aaiHints) {
			pGame.selectLevel(aiHint[0]);
			assertEquals(15, ScreenGame.iMode);
			// Two backs are pressed here, against one in the first loop, where the level had
			// reached play.
			pGame.back().waitMs(500).back().waitMs(500).tapMenuItem(3).waitMs(1000);
		}
	}
}
