/*
 * Checks moves on the board during play: the pattern shown before play, pushes that slide along
 * the drag's stronger axis and count moves, holes and streams on levels 4 and 10, straw on level
 * 7, and the frog's time bonus on level 15. startLevel saves a profile with all 30 levels open and
 * goes to the given level. at scans MainObject.usedArea for the object in a cell and returns null
 * if none is there. assertAt compares "row,column" as one string, so a failure shows both values.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.minotra.game.Background;
import sk.minotra.game.MainObject;
import sk.minotra.game.Objects;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	static final int W = 480, H = 800;

	static GameDriver startLevel(int iLevel) {
		GameDriver.saveProfile(GameDriver.openLevels(30));
		return GameDriver.start().waitMs(3500).startLevel(iLevel);
	}

	static Objects at(int iRow, int iColumn) {
		for (Objects pObject : MainObject.usedArea) {
			if (pObject.getHposition() == iRow && pObject.getWposition() == iColumn)
				return pObject;
		}
		return null;
	}

	static void assertAt(Objects pObject, int iRow, int iColumn) {
		assertEquals(iRow + "," + iColumn, pObject.getHposition() + "," + pObject.getWposition());
	}

	@Test
	public void thePatternShowsThenPushesSlideAlongTheStrongerAxisAndCount() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800).tapLevel(1).waitMs(1500);
		assertEquals(15, ScreenGame.iMode);
		// Mode 15 shows the level's name and task as menu captions before play.
		assertEquals("LEVEL 1", MenuSystem.getInstance().getItem(0).getCaption());
		assertEquals("CONNECT THEM!", MenuSystem.getInstance().getItem(1).getCaption());
		// the pattern's table behind the two animals
		assertEquals(Color.rgb(255, 200, 80), pGame.screen().getPixel(W / 2, H / 2 + Resources.iHLevelBckTiles));

		pGame.tap(W / 2, H / 2).waitMs(800);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
		long lTime = Resources.lTime;
		Objects pAnimal = at(2, 2);
		int iTile = Resources.iWLevelBckTiles;
		// The centre of cell (2, 2) is the board origin plus 2.5 tiles. The tile width is used for
		// y as well.
		int iX = Background.iPosXActive + 2 * iTile + iTile / 2, iY = Background.iPosYActive + 2 * iTile + iTile / 2;
		// a release a little right and further down pushes down, until the post in row 4
		pGame.touch(android.view.MotionEvent.ACTION_DOWN, iX, iY);
		// The release is a third of a tile to the right and a whole tile down. The vertical part
		// is larger, so the push goes down.
		pGame.touch(android.view.MotionEvent.ACTION_UP, iX + iTile / 3, iY + iTile);
		pGame.waitMs(600);
		assertAt(pAnimal, 3, 2);
		assertEquals("001", Resources.sCountMove);

		pGame.push(3, 2, "L");
		assertAt(pAnimal, 3, 1);
		assertEquals("002", Resources.sCountMove);
		// Two moves must give "002", and the clock must have dropped at least 1000 ms since play
		// began.
		assertTrue(Resources.lTime <= lTime - 1000);

		// the question mark shows the pattern again, a tap goes back to play
		pGame.tap(20, H - 10).waitMs(300);
		// A tap near the bottom-left during play must show the pattern again, in mode 10.
		assertEquals(10, ScreenGame.iMode);
		pGame.tap(W / 2, H / 2).waitMs(300);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	@Test
	public void holesLeadToTheOtherSideAndStreamsTurnTheSlide() {
		GameDriver pGame = startLevel(4);
		Objects pAnimal = at(2, 6);
		// The animal at (2, 6) is pushed up after (3, 2) is pushed right, and it must come out at
		// row 4 in the same column.
		pGame.push(3, 2, "R").push(2, 6, "U");
		assertAt(pAnimal, 4, 6);

		// Back, then MENU, returns to the main menu, so startLevel can go through PLAY again.
		pGame.back().waitMs(500).tapMenuItem(3).waitMs(1000);
		pGame.startLevel(10);
		pAnimal = at(1, 3);
		// The extra 400 ms lets the longer slide finish. Pushed left from (1, 3), the animal must
		// end at (3, 2).
		pGame.push(1, 3, "L").waitMs(400);
		assertAt(pAnimal, 3, 2);
	}

	@Test
	public void strawBlocksAndMoves() {
		GameDriver pGame = startLevel(7);
		Objects pStraw = at(7, 5), pAnimal = at(8, 5);
		assertEquals(MainObject.TYPE_HELP_OBJECT, pStraw.getType());
		pGame.push(8, 5, "U");
		// While the straw sits above it, the animal at (8, 5) must not move.
		assertAt(pAnimal, 8, 5);
		pGame.push(7, 5, "L");
		assertAt(pStraw, 7, 1);
		pGame.push(8, 5, "U");
		// Once the straw slides left to (7, 1), the same push must move the animal up to row 7.
		assertAt(pAnimal, 7, 5);
	}

	@Test
	public void aFrogCrossedFromLevelFifteenAddsTenSeconds() {
		GameDriver pGame = startLevel(15);
		// The frog's cell is set directly in ScreenGame's static fields, bypassing the level's own
		// placement.
		ScreenGame.wFrogPosition = 5;
		ScreenGame.hFrogPosition = 5;
		long lTime = Resources.lTime;
		pGame.push(5, 4, "R");
		// The 600 ms wait in push runs the clock, so the check allows a little less than ten
		// seconds of gain.
		assertTrue(Resources.lTime > lTime + 8000);
	}
}
