/*
 * Drives the app's start through GameDriver. A first start shows the splash in mode 4 and then the
 * sound question in mode 3, reached either after about 3 s or at once on a tap. Tapping the
 * bottom-left corner answers yes and turns music on; the bottom-right corner or back leave it off.
 * Each answer leads to ScreenMenu mode 2. W and H are the 480x800 logical screen.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final int W = 480, H = 800;

	@Test
	public void firstStartShowsTheSplashThenAsksAndYesTurnsMusicOn() {
		GameDriver pGame = GameDriver.start().waitMs(200);
		// After 200 ms, a pixel near the top-left corner must show this green while the splash is
		// in mode 4.
		assertEquals(Color.rgb(46, 125, 50), pGame.screen().getPixel(5, 5));
		assertEquals(4, MyApplication.pScrSplash.iMode);

		pGame.waitMs(3000);
		assertEquals(3, MyApplication.pScrSplash.iMode);
		assertEquals(Texts.getString(Texts.ID_ENABLE_SOUNDS), MyApplication.pScrSplash.pMenuSystem.getItem(0).getCaption());

		// (20, 790) is the bottom-left corner, which here answers yes.
		pGame.waitMs(500).tap(20, H - 10).waitMs(500);
		assertTrue(Profile.bMusic);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(2, ScreenMenu.iMode);
	}

	@Test
	public void aTapEndsTheSplashAndNoOrBackLeaveMusicOff() {
		// A tap in the middle after only 500 ms ends the splash early, so mode 3 is reached
		// without the 3 s wait.
		GameDriver pGame = GameDriver.start().waitMs(500).tap(W / 2, H / 2);
		assertEquals(3, MyApplication.pScrSplash.iMode);
		// (470, 790) is the bottom-right corner, which leaves music off.
		pGame.waitMs(500).tap(W - 10, H - 10).waitMs(500);
		assertFalse(Profile.bMusic);
		assertEquals(2, ScreenMenu.iMode);

		// The second start in this test again reaches the question after 3.5 s, and this time
		// answers it with back.
		pGame = GameDriver.start().waitMs(3500);
		assertEquals(3, MyApplication.pScrSplash.iMode);
		pGame.back().waitMs(500);
		assertFalse(Profile.bMusic);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(2, ScreenMenu.iMode);
	}

	@Test
	public void aLaterStartGoesStraightToTheMenuWithTheSavedMusic() {
		// Answers yes, waits for the menu and presses back before the app is started a second
		// time.
		GameDriver.start().waitMs(3500).tap(20, H - 10).waitMs(500).back();
		assertTrue(Profile.bMusic);

		GameDriver.start().waitMs(3300);
		assertTrue(MyApplication.pActiveScreen instanceof ScreenMenu);
		assertEquals(2, ScreenMenu.iMode);
		assertTrue(Profile.bMusic);
		// With music on, menu item 3 is expected to read text 28 followed by text 30.
		assertEquals(Texts.getString(28) + Texts.getString(30), MyApplication.pScrMenu.pMenuSystem.getItem(3).getCaption());
	}
}
