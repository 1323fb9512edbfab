/*
 * Starts the game through GameDriver under different device setups and checks what it reads from
 * the device: texts for the locale, screen size, the tracker's one-time send, music across
 * activity pauses, and a sound effect whose file cannot be opened. Each test begins with
 * GameDriver.start, which resets the game's static state, and then advances the main looper by
 * fixed waits. A 3500 ms wait comes before any tap meant for the splash.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import simple.output.FileSystem;

/**
 * What the game takes from the device: its locale, its size, the tracker, the activity's pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	@Test
	@Config(qualifiers = "fr-w480dp-h800dp")
	public void theLocalePicksTheTexts() {
		// The fr qualifier in the config sets the locale, so the splash menu's first item must
		// carry the French caption.
		GameDriver.start().waitMs(3500);
		assertEquals(Texts.LANG_FRANCAIS, Texts.iLanguage);
		assertEquals("ALLUMER LA MUSIQUE?", MyApplication.pScrSplash.pMenuSystem.getItem(0).getCaption());
	}

	@Test
	public void theTrackerSendsOnceOnTheFirstStart() {
		// The second start in the same test finds the file written by the first, and the tracker
		// log count must stay at two, with no new send.
		GameDriver.start().waitMs(100);
		assertEquals(2, ShadowLog.getLogsForTag("Tracker").size());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("start"));
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(1).msg.startsWith("end"));
		assertTrue(FileSystem.getSingleton().fileExistsAtPath(Profile.FILENAMETRACK));

		GameDriver.start().waitMs(100);
		assertEquals(2, ShadowLog.getLogsForTag("Tracker").size());
	}

	@Test
	public void musicStopsOnPauseAndComesBackOnResume() {
		ArrayList<MediaPlayer> vecPlayers = new ArrayList<>();
		// The listener records players in creation order, and the list is indexed by
		// Sounds.SOUND_MENU, so the test relies on players being created in sound-id order.
		ShadowMediaPlayer.setCreateListener((pPlayer, pShadow) -> vecPlayers.add(pPlayer));
		// A tap near the bottom-left of the splash must be followed by the menu music playing.
		GameDriver pGame = GameDriver.start().waitMs(3500).tap(20, 790).waitMs(500);
		MediaPlayer pMenuMusic = vecPlayers.get(Sounds.SOUND_MENU);
		assertTrue(pMenuMusic.isPlaying());

		// Pausing and stopping the activity must silence all music; resuming must restart the same
		// player and leave Profile.bMusic set.
		pGame.pController.pause().stop();
		assertFalse(Sounds.musicPlaying());
		pGame.pController.start().resume();
		pGame.waitMs(100);
		assertTrue(pMenuMusic.isPlaying());
		assertTrue(Profile.bMusic);
	}

	@Test
	public void anEffectWhoseFileCannotBeOpenedIsSkipped() {
		GameDriver.start().waitMs(100);
		Sounds.playSfx("missing.wav");
		assertFalse(Sounds.mapSfxPlayers.containsKey("missing.wav"));
	}

	@Test
	public void theGameStartsToItsMenuAtEverySize() {
		// Each size is applied as Robolectric qualifiers before a fresh start.
		for (String strSize : new String[] { "w320dp-h480dp", "w360dp-h640dp", "w540dp-h960dp", "w720dp-h1280dp" }) {
			RuntimeEnvironment.setQualifiers(strSize);
			GameDriver pGame = GameDriver.start().waitMs(3500);
			// A tap 5 pixels inside the bottom-right corner must reach ScreenMenu mode 2 at every
			// size, as MainMenuTest's setup also expects.
			pGame.tap(Resources.iScreenW - 5, Resources.iScreenH - 5).waitMs(500);
			assertEquals(strSize, 2, ScreenMenu.iMode);
			// Logical size must equal the qualifier's dp size, so w360dp-h640dp must give iScreenW
			// 360 and iScreenH 640.
			assertEquals(strSize, "w" + Resources.iScreenW + "dp-h" + Resources.iScreenH + "dp", strSize);
		}
	}
}
