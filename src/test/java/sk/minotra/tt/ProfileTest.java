/*
 * Checks that the profile survives a save and a load. With no saved game, loadGame returns false
 * and marks a first game where level one has 0 stars and every later level has -1. A saved set of
 * stars, tutorial flags and the music setting comes back unchanged after the in-memory copies are
 * wiped.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Before
	public void createActivity() {
		GameDriver.hostMedia();
		Robolectric.buildActivity(MainActivity.class).create();
		// Clearing the flag before each test means the first test's assertTrue can only pass if
		// loadGame itself set it.
		Profile.bFirstGame = false;
	}

	@Test
	public void noProfileIsAFirstGameWithOnlyLevelOneOpen() {
		assertFalse(Profile.loadGame());
		assertTrue(Profile.bFirstGame);
		assertEquals(0, Profile.iLevelStars[0]);
		for (int i = 1; i < Resources.ALL_LEVELS; i++)
			assertEquals(-1, Profile.iLevelStars[i]);
	}

	@Test
	public void savedProgressComesBack() {
		Profile.cleanStars();
		Profile.iLevelStars[0] = 3;
		Profile.iLevelStars[1] = 1;
		Profile.iLevelStars[2] = 0;
		Profile.bShowTutorial[Profile.TUT_BASIC_1] = true;
		Profile.bShowTutorial[Profile.TUT_FROG] = true;
		Profile.bMusic = true;
		// The expected arrays are cloned before saving, so the later cleanStars and
		// cleanTutorialBooleans calls cannot alter them.
		int[] aiStars = Profile.iLevelStars.clone();
		boolean[] abTutorials = Profile.bShowTutorial.clone();
		Profile.save();

		// All three values are wiped or flipped here, so anything the assertions find after
		// loadGame must have come from the saved file.
		Profile.cleanStars();
		Profile.cleanTutorialBooleans();
		Profile.bMusic = false;
		assertTrue(Profile.loadGame());

		assertFalse(Profile.bFirstGame);
		assertArrayEquals(aiStars, Profile.iLevelStars);
		assertArrayEquals(abTutorials, Profile.bShowTutorial);
		assertTrue(Profile.bMusic);
		// Only levels 0 to 2 were given stars of 0 or more (3, 1 and 0), and loading is expected
		// to yield 3 here.
		assertEquals(3, Profile.iLastLevelActive);
	}
}
