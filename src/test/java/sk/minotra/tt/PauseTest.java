/*
 * Checks the pause menu during level 1 play: entering and leaving it with the back key or a tap
 * near the bottom-right, restart with its confirmation, instructions, the sound switch, return to
 * the main menu, and an activity pause. playLevelOne saves a profile with only level 1 open and
 * starts that level. Tests delete the profile file first, so profileSaved shows that a new save
 * happened. caption reads the MenuSystem singleton, which holds the menu being shown.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import simple.output.FileSystem;

import sk.minotra.game.MainObject;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	static final int W = 480, H = 800;

	static GameDriver playLevelOne() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		return GameDriver.start().waitMs(3500).startLevel(1);
	}

	static boolean profileSaved() {
		return FileSystem.getSingleton().fileExistsAtPath(Profile.FILENAME);
	}

	static String caption(int i) {
		return MenuSystem.getInstance().getItem(i).getCaption();
	}

	@Test
	public void backPausesTheGameAndTheClockUntilBackResumes() {
		GameDriver pGame = playLevelOne();
		// The file is deleted so that only the save made by pausing can create it.
		FileSystem.getSingleton().deleteFileAtPath(Profile.FILENAME);
		pGame.back().waitMs(500);
		assertEquals(3, ScreenGame.iMode);
		assertTrue(profileSaved());
		assertEquals("RESTART INSTRUCTIONS SOUND OFF MENU", caption(0) + " " + caption(1) + " " + caption(2) + " " + caption(3));
		long lTime = Resources.lTime;
		pGame.waitMs(3000);
		// While paused the clock must not move over 3000 ms.
		assertEquals(lTime, Resources.lTime);

		pGame.back().waitMs(500);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
		// Resuming may take the clock down by at most 1000 ms at once. After 2100 ms more it must
		// be below the paused value.
		assertTrue(Resources.lTime >= lTime - 1000);
		pGame.waitMs(2100);
		assertTrue(Resources.lTime < lTime);

		// A tap near the bottom-right must pause and then resume, as back does.
		pGame.tap(W - 10, H - 10).waitMs(500);
		assertEquals(3, ScreenGame.iMode);
		pGame.tap(W - 10, H - 10).waitMs(500);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	@Test
	public void restartAsksFirst() {
		// A push down before restarting leaves a move and a moved object for the restart to undo.
		GameDriver pGame = playLevelOne().push(2, 2, "D");
		pGame.back().waitMs(500).tapMenuItem(0).waitMs(500);
		assertEquals(9, ScreenGame.iMode);
		assertEquals("RESTART?", caption(0));
		// Near the bottom-right the confirmation returns to pause mode 3. In the next step a tap
		// near the bottom-left confirms.
		pGame.tap(W - 10, H - 10).waitMs(500);
		assertEquals(3, ScreenGame.iMode);

		pGame.tapMenuItem(0).waitMs(500).tap(20, H - 10).waitMs(500);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
		// After the restart the first object in usedArea is back at row 2, the move count is "000"
		// and the clock is above 19000 ms.
		assertEquals(2, MainObject.usedArea[0].getHposition());
		assertEquals("000", Resources.sCountMove);
		assertTrue(Resources.lTime > 19000);
	}

	@Test
	public void instructionsSoundAndMenu() {
		GameDriver pGame = playLevelOne();
		pGame.back().waitMs(500).tapMenuItem(1).waitMs(500);
		assertEquals(4, ScreenGame.iMode);
		// The instructions must show in mode 4 with the instructions text as the first caption,
		// and back must return to the pause menu.
		assertEquals(Texts.getString(Texts.ID_INSTRUCTIONS), caption(0));
		pGame.back().waitMs(500);
		assertEquals(3, ScreenGame.iMode);

		pGame.tapMenuItem(2);
		assertTrue(Profile.bMusic);
		assertEquals("SOUND ON", caption(2));
		pGame.tapMenuItem(2);
		assertFalse(Profile.bMusic);
		assertEquals("SOUND OFF", caption(2));

		// MENU, the fourth item, must lead to main menu mode 2 and save the profile.
		FileSystem.getSingleton().deleteFileAtPath(Profile.FILENAME);
		pGame.tapMenuItem(3).waitMs(500);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(2, ScreenMenu.iMode);
		assertTrue(profileSaved());
	}

	@Test
	public void anActivityPauseDuringPlayPausesTheGameAndKeepsTheMusic() {
		GameDriver.saveProfile(GameDriver.openLevels(1));
		// The music setting is saved before the start, so the level's music plays from the first
		// frame.
		Profile.bMusic = true;
		Profile.save();
		ArrayList<MediaPlayer> vecPlayers = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((pPlayer, pShadow) -> vecPlayers.add(pPlayer));
		GameDriver pGame = GameDriver.start().waitMs(3500).startLevel(1);
		// Players are indexed by sound id, as in DeviceTest.
		MediaPlayer pGameMusic = vecPlayers.get(Sounds.SOUND_LEVEL_1);
		assertTrue(pGameMusic.isPlaying());

		FileSystem.getSingleton().deleteFileAtPath(Profile.FILENAME);
		// An activity pause must stop the level music and save the profile. After resume the game
		// waits in pause mode 3 with the music playing again.
		pGame.pController.pause().stop();
		assertFalse(pGameMusic.isPlaying());
		pGame.pController.start().resume();
		pGame.waitMs(500);
		assertEquals(3, ScreenGame.iMode);
		assertTrue(profileSaved());
		assertTrue(pGameMusic.isPlaying());
		assertTrue(Profile.bMusic);
	}
}
