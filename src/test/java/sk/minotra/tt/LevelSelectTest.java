/*
 * Checks level select, drawn from the saved profile: stars and locks per level, page flips by
 * arrows, drags and with the animation off, a tap on a locked or open level, and the first-game
 * shortcut from PLAY. Pixel checks sample the logical screen at positions built from ScreenMenu's
 * layout fields and compare them with YELLOW, PANEL and LOCK. A page holds nine levels, so level n
 * is on page (n - 1) / 9, as GameDriver.cell uses.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	static final int W = 480, H = 800;
	static final int YELLOW = Color.rgb(255, 210, 0), PANEL = Color.rgb(243, 224, 181), LOCK = Color.rgb(90, 90, 100);

	/**
	 * Returns the pixel at the middle of a mini star: the cell's top-left corner plus the star's x
	 * offset from ScreenMenu and half the star image's width. The same half-width is added on the
	 * y axis.
	 */
	static int starPixel(GameDriver pGame, int iLevel, int iStar) {
		int iX = new int[] { ScreenMenu.iPosXStar1, ScreenMenu.iPosXStar2, ScreenMenu.iPosXStar3 }[iStar - 1];
		int iHalf = Resources.pImgStarMini.getWidth() / 2;
		return pGame.screen().getPixel(GameDriver.cell(iLevel)[0] + iX + iHalf, GameDriver.cell(iLevel)[1] + ScreenMenu.iPosYStarFull + iHalf);
	}

	@Test
	public void pagesShowStarsAndLocksAndFlip() {
		// Levels 1 to 3 are open with 3, 2 and 1 stars, levels 4 and 10 are open with 0 stars, and
		// every other level is locked.
		int[] aiStars = GameDriver.openLevels(0);
		aiStars[0] = 3;
		aiStars[1] = 2;
		aiStars[2] = 1;
		aiStars[3] = 0;
		aiStars[9] = 0;
		GameDriver.saveProfile(aiStars);
		GameDriver pGame = GameDriver.start().waitMs(3500).tapMenuItem(0).waitMs(800);

		// opens on the page of level 10, the last open level with no stars
		assertEquals(7, ScreenMenu.iMode);
		assertEquals(10, ScreenMenu.iLevelActive);
		// Level 10 gives (10 - 1) / 9 = 1, so page 1 is shown. Level 11 on that page must be
		// painted locked.
		assertEquals(1, ScreenMenu.iKeyUpDown);
		assertEquals(LOCK, pGame.screen().getPixel(GameDriver.cell(11)[0] + Resources.pSprMenuItem.getWidth() * 3 / 2, GameDriver.cell(11)[1] + Resources.pSprMenuItem.getHeight() * 3 / 2));

		pGame.tap(ScreenMenu.iPosXArrow + 10, ScreenMenu.iPosYArrowUp + 5).waitMs(500);
		assertEquals(0, ScreenMenu.iKeyUpDown);
		// A star is yellow up to the level's count and otherwise shows the panel colour: level 2
		// at 2 stars has a yellow second star and an unfilled third.
		assertEquals(YELLOW, starPixel(pGame, 1, 3));
		assertEquals(YELLOW, starPixel(pGame, 2, 2));
		assertEquals(PANEL, starPixel(pGame, 2, 3));
		assertEquals(YELLOW, starPixel(pGame, 3, 1));
		assertEquals(PANEL, starPixel(pGame, 3, 2));
		assertEquals(PANEL, starPixel(pGame, 4, 1));

		pGame.tap(ScreenMenu.iPosXArrow + 10, ScreenMenu.iPosYArrowDown + 5).waitMs(500);
		assertEquals(1, ScreenMenu.iKeyUpDown);
		// Dragging 200 px upward must go to the next page, and the reverse drag must come back.
		pGame.drag(W / 2, 500, W / 2, 300).waitMs(500);
		assertEquals(2, ScreenMenu.iKeyUpDown);
		pGame.drag(W / 2, 300, W / 2, 500).waitMs(500);
		assertEquals(1, ScreenMenu.iKeyUpDown);
		// with the menu animation off, a flip still moves the grid a whole page
		Resources.animationRun = false;
		pGame.tap(ScreenMenu.iPosXArrow + 10, ScreenMenu.iPosYArrowDown + 5).waitMs(500);
		Resources.animationRun = true;
		assertEquals(2, ScreenMenu.iKeyUpDown);
		// The grid shift must equal the page index times iHVisibleAreaShift, negated, even though
		// no animation ran.
		assertEquals(-2 * ScreenMenu.iHVisibleAreaShift, ScreenMenu.iLevelShift);

		pGame.back().waitMs(500);
		assertEquals(2, ScreenMenu.iMode);
	}

	@Test
	public void aLockedLevelOnlyPlaysItsSoundAndAnOpenOneStarts() {
		// Only levels 1 and 2 are open.
		GameDriver.saveProfile(GameDriver.openLevels(2));
		GameDriver pGame = GameDriver.start().waitMs(3500);
		Profile.bMusic = true;
		List<String> vecFiles = Arrays.asList(Sounds.GAME_WAV_FILES);
		// Each effect's pool id is replaced by its index in GAME_WAV_FILES plus one, so a played
		// id of SOUND_STOP_ON_OBJECT + 1 names that file's effect.
		Sounds.mapSfxPlayers.replaceAll((strFile, iId) -> vecFiles.indexOf(strFile) + 1);
		pGame.tapMenuItem(0).waitMs(800);

		ShadowSoundPool pShadow = Shadow.extract(Sounds.pSoundPool);
		pShadow.clearPlayed();
		// A locked level must play exactly one sound and leave the menu screen active.
		pGame.tapLevel(3).waitMs(1000);
		List<?> vecPlayed = ReflectionHelpers.getField(pShadow, "playedSounds");
		assertEquals(1, vecPlayed.size());
		assertEquals(Sounds.SOUND_STOP_ON_OBJECT + 1, ((ShadowSoundPool.Playback) vecPlayed.get(0)).soundId);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);

		pGame.tapLevel(2).waitMs(1000);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenGame);
		assertEquals(2, ScreenMenu.iLevelActive);
	}

	@Test
	public void onTheFirstGamePlayStartsLevelOne() {
		// With no saved profile, the bottom-right tap followed by PLAY must go straight into level
		// 1's game screen.
		GameDriver pGame = GameDriver.start().waitMs(3500).tap(W - 10, H - 10).waitMs(500);
		pGame.tapMenuItem(0).waitMs(500);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenGame);
		assertEquals(1, ScreenMenu.iLevelActive);
	}
}
