package sk.minotra.tt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import simple.core.Device;

import sk.minotra.game.Background;

/**
 * Drives the launcher activity as a user would: touches in logical screen pixels, the back key,
 * time passing on the game loop, and screenshots.
 */
public class GameDriver {
	/**
	 * The activity last started, torn down by the next start.
	 */
	static ActivityController<MainActivity> pRunning;

	public ActivityController<MainActivity> pController;
	public MainActivity pActivity;

	/**
	 * Starts the activity as a new process would: the game this test ran before ends, and the
	 * game's static state is set back.
	 */
	public static GameDriver start() {
		hostMedia();
		// Only an activity of this test's application is torn down; one from an earlier test
		// belongs to another application.
		if (pRunning != null && pRunning.get().getApplication() == RuntimeEnvironment.getApplication())
			pRunning.pause().stop().destroy();
		// The game keeps its state in statics, which outlive the activity; each is set back to its
		// fresh-process value so a new start loads everything again.
		MyApplication.pActiveScreen = null;
		MyApplication.pScrSplash = null;
		MyApplication.pScrMenu = null;
		MyApplication.pScrGame = null;
		MyApplication.bMusicOn = false;
		MyApplication.bLoading = false;
		Profile.bFirstGame = false;
		Profile.bMusic = false;
		Profile.bInformationSended = false;
		Profile.iLastLevelActive = 0;
		Profile.cleanTutorialBooleans();
		ScreenMenu.bFirstTime = true;
		ScreenMenu.bStartSelectSet = false;
		ScreenMenu.iLevelActive = 0;
		ScreenMenu.iMode = 0;
		MenuAnimation.iState = 0;
		ScreenGame.wFrogPosition = 0;
		ScreenGame.hFrogPosition = 0;
		ScreenGame.bFrogCross = false;
		Resources.pImgMenuBck = null;
		Resources.pImgMenuItem = null;
		Resources.pSprMenuItem = null;
		Resources.pSprMenuItemIcons = null;
		Resources.pSprMenuButtons = null;
		Resources.pSprGameButtons = null;
		GameDriver pDriver = new GameDriver();
		// setup runs create, start and resume, so the game loop is running on return.
		pDriver.pController = Robolectric.buildActivity(MainActivity.class).setup();
		pDriver.pActivity = pDriver.pController.get();
		pRunning = pDriver.pController;
		return pDriver;
	}

	/**
	 * Leaves a profile as the game writes it: the stars of the 30 levels, every tutorial seen but
	 * those given.
	 */
	public static void saveProfile(int[] aiStars, int... aiUnseenTutorials) {
		hostMedia();
		Robolectric.buildActivity(MainActivity.class).create();
		Profile.bMusic = false;
		// Slots past aiStars' length keep their values.
		System.arraycopy(aiStars, 0, Profile.iLevelStars, 0, aiStars.length);
		Arrays.fill(Profile.bShowTutorial, true);
		// The listed tutorials are unseen, every other one seen.
		for (int i : aiUnseenTutorials)
			Profile.bShowTutorial[i] = false;
		Profile.save();
	}

	/**
	 * The host's part of playing the music assets: Robolectric's media player is given their media
	 * info, as a device's player reads it from the file.
	 */
	static void hostMedia() {
		// 60000 ms long, prepared with no delay; without media info for a source Robolectric's
		// player fails to load it.
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Stars for a profile where the first iOpen levels are open with no stars.
	 */
	public static int[] openLevels(int iOpen) {
		int[] aiStars = new int[Resources.ALL_LEVELS];
		// -1 marks a locked level, 0 an open one with no stars: openLevels(2) gives 0, 0, -1, ...,
		// -1.
		Arrays.fill(aiStars, -1);
		Arrays.fill(aiStars, 0, iOpen, 0);
		return aiStars;
	}

	public GameDriver waitMs(long lMs) {
		// Runs the main looper's tasks due within lMs, moving the clock; the game's frames and
		// timers run here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lMs));
		return this;
	}

	View view() {
		return pActivity.getWindow().getDecorView();
	}

	public void touch(int iAction, int iX, int iY) {
		View pView = view();
		// Logical pixels to view pixels: with 480 logical and a 960 wide view, x 10 becomes 20;
		// the game scales back.
		float fX = iX * (float) pView.getWidth() / Resources.iScreenW;
		float fY = iY * (float) pView.getHeight() / Resources.iScreenH;
		long lNow = SystemClock.uptimeMillis();
		MotionEvent pEvent = MotionEvent.obtain(lNow, lNow, iAction, fX, fY, 0);
		pView.dispatchTouchEvent(pEvent);
		pEvent.recycle();
	}

	public GameDriver tap(int iX, int iY) {
		touch(MotionEvent.ACTION_DOWN, iX, iY);
		touch(MotionEvent.ACTION_UP, iX, iY);
		// 100 ms lets the game handle the touch before the next step.
		return waitMs(100);
	}

	public GameDriver drag(int iX1, int iY1, int iX2, int iY2) {
		touch(MotionEvent.ACTION_DOWN, iX1, iY1);
		// Four moves at quarter steps, so the game sees a drag rather than a jump.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, iX1 + (iX2 - iX1) * i / 4, iY1 + (iY2 - iY1) * i / 4);
		touch(MotionEvent.ACTION_UP, iX2, iY2);
		return waitMs(100);
	}

	public GameDriver tapMenuItem(int i) {
		CMenuItem pItem = MenuSystem.getInstance().getItem(i);
		// The centre of the item's rectangle.
		return tap((pItem.iPosX + pItem.iRight) / 2, (pItem.iPosY + pItem.iBottom) / 2);
	}

	/**
	 * The top-left corner of a level's cell on the level select page shown.
	 */
	public static int[] cell(int iLevel) {
		// A page holds 9 levels in a 3 by 3 grid: level 11 on page 1 is index 1, row 0, column 1.
		// Only valid for a level on the shown page.
		int iIndex = iLevel - 1 - ScreenMenu.iKeyUpDown * 9;
		return ScreenMenu.iSelectedSetMenuXY[iIndex / 3][iIndex % 3];
	}

	public GameDriver tapLevel(int iLevel) {
		// A cell is taken as three sprite widths square.
		int iCell = Resources.pSprMenuItem.getWidth() * 3;
		return tap(cell(iLevel)[0] + iCell / 2, cell(iLevel)[1] + iCell / 2);
	}

	/**
	 * From the main menu to the level in level select: PLAY, the arrows to the level's page, the
	 * level.
	 */
	public GameDriver selectLevel(int iLevel) {
		tapMenuItem(0).waitMs(800);
		// Flips up, then down, until the page holding the level, 9 levels a page, is shown.
		while (ScreenMenu.iKeyUpDown > (iLevel - 1) / 9)
			tap(ScreenMenu.iPosXArrow + Resources.iWArrow / 2, ScreenMenu.iPosYArrowUp + Resources.iHArrow / 2).waitMs(500);
		while (ScreenMenu.iKeyUpDown < (iLevel - 1) / 9)
			tap(ScreenMenu.iPosXArrow + Resources.iWArrow / 2, ScreenMenu.iPosYArrowDown + Resources.iHArrow / 2).waitMs(500);
		return tapLevel(iLevel).waitMs(1500);
	}

	/**
	 * selectLevel, then a tap on the level's pattern starts the play.
	 */
	public GameDriver startLevel(int iLevel) {
		return selectLevel(iLevel).tap(Resources.iScreenW / 2, Resources.iScreenH / 2).waitMs(800);
	}

	/**
	 * Pushes the object in a board cell: a press on it, a release one cell away towards
	 * strDirection (L, R, U or D).
	 */
	public GameDriver push(int iRow, int iColumn, String strDirection) {
		int iTileW = Resources.iWLevelBckTiles, iTileH = Resources.iHLevelBckTiles;
		int iX = Background.iPosXActive + iColumn * iTileW + iTileW / 2;
		int iY = Background.iPosYActive + iRow * iTileH + iTileH / 2;
		// Any other direction releases on the pressed cell.
		int iDX = strDirection.equals("L") ? -1 : strDirection.equals("R") ? 1 : 0;
		int iDY = strDirection.equals("U") ? -1 : strDirection.equals("D") ? 1 : 0;
		touch(MotionEvent.ACTION_DOWN, iX, iY);
		touch(MotionEvent.ACTION_UP, iX + iDX * iTileW, iY + iDY * iTileH);
		// 600 ms lets the slide finish.
		return waitMs(600);
	}

	public GameDriver back() {
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return waitMs(100);
	}

	/**
	 * The logical screen as last painted.
	 */
	public Bitmap screen() {
		// Logical resolution, so pixel positions match game coordinates.
		return Device.getSingleton().getScreen().getBitmap();
	}

	public void screenshot(String strFile) throws Exception {
		View pView = view();
		// The whole view at device resolution, saved as PNG.
		Bitmap pBitmap = Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888);
		pView.draw(new Canvas(pBitmap));
		try (FileOutputStream pOut = new FileOutputStream(strFile)) {
			pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pOut);
		}
	}
}
