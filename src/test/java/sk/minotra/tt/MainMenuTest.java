/*
 * Checks the main menu, which a fresh start reaches with a tap near the bottom-right of the
 * splash: its four captions and panels, instructions scrolling to the end, text wrapping in Texts
 * and TextsDescription, the about screen, the sound switch and the back key. The @Before step
 * leaves every test in ScreenMenu mode 2. item reads MyApplication.pScrMenu's menu system, and
 * tapItem taps an item's centre.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import simple.output.FileSystem;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	static final int W = 480, H = 800;
	GameDriver pGame;

	@Before
	public void startToTheMainMenu() {
		pGame = GameDriver.start().waitMs(3500).tap(W - 10, H - 10).waitMs(500);
		assertEquals(2, ScreenMenu.iMode);
	}

	CMenuItem item(int i) {
		return MyApplication.pScrMenu.pMenuSystem.getItem(i);
	}

	void tapItem(int i) {
		// iRight and iBottom are edge coordinates, so averaging them with iPosX and iPosY gives
		// the item's centre.
		pGame.tap((item(i).iPosX + item(i).iRight) / 2, (item(i).iPosY + item(i).iBottom) / 2).waitMs(500);
	}

	@Test
	public void theFourItemsAreDrawnAndInstructionsScrollAndReturn() {
		String[] asCaptions = { "PLAY", "INSTRUCTIONS", "ABOUT", "SOUND OFF" };
		for (int i = 0; i < 4; i++) {
			assertEquals(asCaptions[i], item(i).getCaption());
			// the item's panel is painted where its rectangle is
			assertEquals(Color.rgb(243, 224, 181), pGame.screen().getPixel(item(i).iRight - 30, item(i).iBottom - 10));
		}

		tapItem(1);
		assertEquals(4, ScreenMenu.iMode);
		// A drag of 300 px upward must scroll the instructions, leaving tableMove negative.
		pGame.drag(W / 2, 600, W / 2, 300).waitMs(300);
		assertTrue(ScreenMenu.tableMove < 0);
		// scrolled to its end, the last line is drawn
		for (int i = 0; i < 3; i++)
			pGame.drag(W / 2, 600, W / 2, 200).waitMs(800);
		// The last line's top is the instructions' start, plus (lines - 1) line heights, plus the
		// negative scroll offset.
		int iY = Resources.iPosYInstr + (Resources.vecMultipleLinesDescription.size() - 1) * ScreenMenu.iHInstrLine + ScreenMenu.tableMove;
		// Counts pixels that differ from the panel in a band one font height tall across the
		// panel. Any count above zero shows that the line was drawn.
		int iInk = 0;
		for (int iX = 60; iX < W - 60; iX++)
			for (int i = 0; i < TextsDescription.getFontHeight(); i++)
				if (pGame.screen().getPixel(iX, iY + i) != LevelSelectTest.PANEL)
					iInk++;
		assertTrue(iInk > 0);
		pGame.back().waitMs(500);
		assertEquals(2, ScreenMenu.iMode);
	}

	static void assertWraps(String strText, String strTooWide, String... asLines) {
		// Both text classes measure strTooWide with their own font, and both must split strText
		// into exactly these lines. A line as wide as strTooWide does not fit, so "aa aa aa" at
		// the width of "aa aa" gives three lines.
		assertEquals(Arrays.asList(asLines), new ArrayList<Object>(Texts.separateText(strText, Texts.getTextWidth(strTooWide))));
		assertEquals(Arrays.asList(asLines), new ArrayList<Object>(TextsDescription.separateText(strText, TextsDescription.getTextWidth(strTooWide))));
	}

	@Test
	public void textsWrapAfterTheLastSpaceThatFitsAndKeepEveryLetter() {
		assertWraps("aa aa aa", "aa aa", "aa", "aa", "aa");
		// a word too wide for a line after a newline is a line of its own
		assertWraps("aa\nbbbbbb cc", "bbb", "aa", "bbbbbb", "cc");
		assertWraps("aa\nbbbbbb", "bbb", "aa", "bbbbbb");
	}

	@Test
	public void aboutShowsTheLogoAndTheRightButtonReturns() {
		tapItem(2);
		assertEquals(3, ScreenMenu.iMode);
		// The logo's green must appear at the screen's centre x, halfway down to the help button's
		// y.
		assertEquals(Color.rgb(46, 125, 50), pGame.screen().getPixel(W / 2, (Resources.iLeftHelpButtonY) / 2));
		pGame.tap(W - 10, H - 10).waitMs(500);
		assertEquals(2, ScreenMenu.iMode);
	}

	@Test
	public void soundSwitchesTheMusicAndItsCaption() {
		// Each tap on the fourth item must flip Profile.bMusic and its caption together.
		tapItem(3);
		assertTrue(Profile.bMusic);
		assertEquals("SOUND ON", item(3).getCaption());
		tapItem(3);
		assertFalse(Profile.bMusic);
		assertEquals("SOUND OFF", item(3).getCaption());
	}

	@Test
	public void backSavesTheProfileAndFinishes() {
		assertFalse(pGame.pActivity.isFinishing());
		// Back on the main menu must finish the activity, and the profile file must be readable
		// afterwards.
		pGame.back();
		assertTrue(pGame.pActivity.isFinishing());
		assertNotNull(FileSystem.getSingleton().openFileAtPathForReadingOnly(Profile.FILENAME));
	}
}
