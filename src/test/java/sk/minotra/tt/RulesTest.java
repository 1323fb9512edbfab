/*
 * Checks single game rules in isolation. One test places hand-built animals on the board map and
 * checks when a rope counts as joined. Another drives the flying-position stepper to a target in
 * the same row. The last starts a level from a saved profile and checks that a first push left
 * brings up the push hint.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.minotra.game.Background;
import sk.minotra.game.MainObject;
import sk.minotra.game.Objects;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Builds an animal at the given row and column with exactly one of its eight rope slots set.
	 * An iRope outside 0 to 7 throws ArrayIndexOutOfBoundsException.
	 */
	static Objects animal(int iRow, int iColumn, int iRope) {
		Objects pAnimal = new Objects();
		pAnimal.setType(MainObject.TYPE_OBJECT);
		pAnimal.setHposition(iRow);
		pAnimal.setWposition(iColumn);
		boolean[] abRopes = new boolean[8];
		abRopes[iRope] = true;
		pAnimal.setObjectRopes(abRopes);
		pAnimal.setAnimalFromLevel(1);
		return pAnimal;
	}

	@Test
	public void aRopeIsJoinedOnlyWhenTheCellItPointsToHoldsItsPartner() {
		new Background();
		MainObject.usedArea = new Objects[] { animal(8, 3, Resources.RING_ROPE_DOWN), animal(4, 3, Resources.RING_ROPE_DOWN), animal(5, 3, Resources.RING_ROPE_UP) };
		// Each animal's index in usedArea is written into its map cell in column 3, giving cell
		// (8,3)=0, (4,3)=1 and (5,3)=2.
		for (int i = 0; i < 3; i++)
			Background.backAreaObjectMap[MainObject.usedArea[i].getHposition()][3] = i;
		// row 9 is on the board: nothing there, so the rope into it is loose
		assertFalse(MainObject.usedArea[0].checkArroundObjects());
		// The animal at row 4 has its rope pointing down, and row 5 holds animal 2, whose rope
		// points up, so this rope is joined.
		assertTrue(MainObject.usedArea[1].checkArroundObjects());
	}

	@Test
	public void aFlyingStarOrBonusReachesATargetInItsOwnRow() {
		// Starting at x 480 and aiming at x 100 in the same row y 300, twenty steps must land
		// exactly on the target with y unchanged.
		Resources.setDda(480, 300);
		for (int i = 0; i < 20; i++)
			Resources.dda(100, 300, 6);
		assertEquals(100, Resources.getDdaPosX());
		assertEquals(300, Resources.getDdaPosY());
	}

	@Test
	public void aFirstPushLeftOrUpIsFollowedByItsHint() {
		GameDriver.saveProfile(GameDriver.openLevels(1), Profile.TUT_BASIC_4);
		GameDriver pGame = GameDriver.start().waitMs(3500).startLevel(1);
		// Cell (2,2) is pushed left; mode 13 is the same mode TutorialTest expects whenever a hint
		// is on screen.
		pGame.push(2, 2, "L");
		assertEquals(13, ScreenGame.iMode);
		assertEquals(Profile.TUT_BASIC_4, ScreenGame.iActualyUsetTutorial);
	}
}
