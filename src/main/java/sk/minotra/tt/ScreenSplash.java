/*
 * Runs the start-up sequence as a screen. The first update loads resources and the saved profile.
 * A splash image then shows for TIME_DELAY milliseconds or until a skip key or touch. After that
 * comes either a one-item sounds prompt (first game only) or a hand-over to a new ScreenMenu.
 * iMode picks the paint and key handler, nextMode advances it after loading, and because this
 * object is the MenuSystem activator and renderer, closing a menu reaches onMenuClosed and moves
 * the sequence on.
 */
package sk.minotra.tt;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class ScreenSplash implements IScreen, IMenuItemActivator, IMenuItemRenderer, IMenuAnimationListener {
	/**
	 * Values for iMode; paintScreen has no case for MODE_VOID or MODE_LOADINGRES, so nothing is
	 * drawn in those modes.
	 */
	final int MODE_VOID = 0;
	final int MODE_LOADINGRES = 1;
	final int MODE_LANGUAGES = 2;
	final int MODE_SOUNDS = 3;
	final int MODE_SPLASH = 4;
	final int MODE_TITLE = 5;

	/**
	 * Splash duration in milliseconds, counted down in update by the tick passed in; nextMode
	 * reloads it on every call.
	 */
	final int TIME_DELAY = 3000;

	int iMode;
	/**
	 * Remaining splash time, only decremented while in MODE_SPLASH and above zero.
	 */
	int iModeDelay;

	MenuSystem pMenuSystem;
	private String soundText; // text informing about setting sounds
	private int iPosXSounds; // position of text about sounds
	private int iPosYSounds;

	/**
	 * Upper bound and direction flag that renderMenuItem uses to swing the selected item's stretch
	 * from 0 up to this value and back.
	 */
	int iStrechMenu = 4;
	boolean bFinishMove = false;

	MyApplication pMyApplication;

	/**
	 * Starting in MODE_LOADINGRES makes the first update call updateModeLoadingRes.
	 */
	public ScreenSplash() {
		pMyApplication = MyApplication.getInstance();

		iMode = MODE_LOADINGRES;
	}

	/**
	 * Builds the one-item sounds prompt: the shared MenuSystem is reset to report to this screen,
	 * and the text is centred across the screen and in the band above the help buttons. For
	 * example, iLeftHelpButtonY 300 and font height 20 give y = (300 - 20) >> 1 = 140; screen
	 * width 240 and text width 100 give x = 70.
	 */
	private void prepareEnableSounds() {
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);
		pMenuSystem.reset();

		Resources.loadMenuResources();
		Resources.prepareRightAndLeftButtons();
		Resources.prepareTable();

		soundText = Texts.getString(Texts.ID_ENABLE_SOUNDS);
		iPosYSounds = (Resources.iLeftHelpButtonY - Texts.getFontHeight()) >> 1;
		iPosXSounds = (Resources.iScreenW - Texts.getTextWidth(soundText)) >> 1;

		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ENABLE_SOUNDS),
				iPosXSounds, iPosYSounds, Texts.getTextWidth(soundText),
				Texts.getFontHeight()));

		MenuAnimation.openMenu(this);
		pMyApplication.repaintScreen();
	}

	/**
	 * Per-frame step: counts down the splash, repaints, loads resources while in MODE_LOADINGRES,
	 * then advances the menu animation. With 40 ms ticks the 3000 ms splash reaches zero after 75
	 * updates and nextMode runs.
	 */
	public void update(long lTick) {
		if (iMode == MODE_SPLASH && iModeDelay > 0) {
			iModeDelay = (int) (iModeDelay - lTick);
			if (iModeDelay <= 0) {
				nextMode();
			}
		}

		// render all changes to screen
		pMyApplication.repaintScreen();

		// load resources while in loading mode
		if (iMode == MODE_LOADINGRES) {
			updateModeLoadingRes();
		}

		MenuAnimation.update();
	}

	/**
	 * Runs only once, because it switches iMode to MODE_SPLASH and update calls it only in
	 * MODE_LOADINGRES; Profile.loadGame runs before the splash can end, so nextMode reads
	 * Profile.bFirstGame and bMusic after the load.
	 */
	private void updateModeLoadingRes() {
		Resources.loadInitialResources();
		Resources.loadSplashResources();

		iMode = MODE_SPLASH;
		iModeDelay = TIME_DELAY;

		// load game
		Profile.loadGame();

		pMyApplication.repaintScreen();

	}

	/**
	 * Builds five centred items from Texts.getLang entries 12 to 16, each step being font height
	 * plus gap, with the block centred above the help buttons. Example: width 240 and font 16 give
	 * gap 16 and step 32; with iLeftHelpButtonY 300 the first y is (300 - 160) / 2 = 70, then 102,
	 * 134, 166 and 198.
	 */
	public void prepareLanguageMenu() {
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);
		pMenuSystem.reset();

		Resources.loadMenuResources();
		Resources.prepareRightAndLeftButtons();
		Resources.prepareTable();

		// gap between items is 5, or the font height on screens at least 240 wide
		int iGap = 5;

		if (Resources.iScreenW >= 240) {
			iGap = Texts.getFontHeight();
		}

		int iHeight = Texts.getFontHeight();
		int iPosY = (Resources.iLeftHelpButtonY - (iHeight + iGap) * 5) / 2;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(12),
				(Resources.iScreenW - Texts.getTextWidth(Texts.getLang(12))) >> 1,
				iPosY, Texts.getTextWidth(Texts.getLang(12)),
				iHeight));
		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(13),
				(Resources.iScreenW - Texts.getTextWidth(Texts.getLang(13))) >> 1,
				iPosY, Texts.getTextWidth(Texts.getLang(13)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(14),
				(Resources.iScreenW - Texts.getTextWidth(Texts.getLang(14))) >> 1,
				iPosY, Texts.getTextWidth(Texts.getLang(14)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(15),
				(Resources.iScreenW - Texts.getTextWidth(Texts.getLang(15))) >> 1,
				iPosY, Texts.getTextWidth(Texts.getLang(15)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(16),
				(Resources.iScreenW - Texts.getTextWidth(Texts.getLang(16))) >> 1,
				iPosY, Texts.getTextWidth(Texts.getLang(16)),
				iHeight));

		iPosY += iHeight + iGap;

		MenuAnimation.openMenu(this);
		pMyApplication.repaintScreen();
	}

	public void paintScreen(Graphics g) {
		switch (iMode) {
		case MODE_LANGUAGES:
			paintModeLanguage(g);
			break;
		case MODE_SOUNDS:
			paintModeSounds(g);
			break;
		case MODE_SPLASH:
			paintModeSplash(g);
			break;
		case MODE_TITLE:
			paintModeTitle(g);
			break;
		}
	}

	private void paintModeLanguage(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Resources.paintBackground(g);
		pMenuSystem.paintMenu(g);
	}

	private void paintModeSounds(Graphics g) {
		g.setColor(0x0000ff);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);

		Resources.paintBackground(g);

		pMenuSystem.paintMenu(g);
		Resources.paintLeftMenuButton(g, 0);
		Resources.paintRightMenuButton(g, 7);

	}

	private void paintModeSplash(Graphics g) {
		Resources.pImgSplash.drawAtPoint(g, 0, 0);
	}

	private void paintModeTitle(Graphics g) {
		g.setColor(0x4af9fa);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Texts.drawTextAtPos(g, 0, 0, "TITLE");
	}

	/**
	 * Keys are dropped while MenuAnimation is not idle, so no handler runs during an open or close
	 * animation.
	 */
	public void keyPressed(Key pKey) {
		if (MenuAnimation.iState == MenuAnimation.MSTATE_IDLE) {
			switch (iMode) {
			case MODE_LANGUAGES:
				keyPressedModeLanguages(pKey);
				break;
			case MODE_SPLASH:
			case MODE_TITLE:
				keyPressedModeSplash(pKey);
				break;
			case MODE_SOUNDS:
				keyPressedModeSounds(pKey);
				break;
			}
		}
	}

	/**
	 * The left function key activates the highlighted language; every other key goes to
	 * MenuSystem.
	 */
	private void keyPressedModeLanguages(Key pKey) {

		if (MenuAnimation.iState == MenuAnimation.MSTATE_IDLE) {
			if (pKey.iValue == Keys.KEY_FNLEFT) {
				pMenuSystem.activateSelectedMenuItem();
			} else {
				pMenuSystem.keyPressed(pKey);
			}
		}
	}

	/**
	 * Every key reaches MenuSystem first. The left function key then turns music on, starts menu
	 * music and activates the item; the right function key, game action 8 or '5' only turn music
	 * off without activating anything.
	 */
	void keyPressedModeSounds(Key pKey) {
		pMenuSystem.keyPressed(pKey);

		if (pKey.iValue == Keys.KEY_FNLEFT) {
			Profile.bMusic = true;
			Sounds.playMenuMusic();
			pMenuSystem.activateSelectedMenuItem();
		} else if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == 8 || pKey.iValue == '5') {
			Profile.bMusic = false;
		}
	}

	/**
	 * Game action 8, '5' or 'd' skip ahead; other keys are ignored.
	 */
	void keyPressedModeSplash(Key pKey) {
		if (pKey.iGameAction == 8 || pKey.iValue == '5' || pKey.iValue == 'd') {
			nextMode();
		}
	}

	/**
	 * From MODE_SPLASH, a first game opens the sounds prompt; otherwise music starts if the
	 * profile enables it and control passes to a new ScreenMenu, with MyApplication's reference to
	 * this screen cleared and iMode set to MODE_VOID. MODE_SOUNDS always hands over to the menu,
	 * and MODE_LANGUAGES only releases splash resources.
	 */
	void nextMode() {
		iModeDelay = TIME_DELAY;

		switch (iMode) {
		case MODE_LANGUAGES:
			Resources.releaseSplashResources();
			break;
		case MODE_SPLASH:
			if (Profile.bFirstGame) {
				prepareEnableSounds();
				// iMode changes after prepareEnableSounds returns, so during that call the mode is
				// still MODE_SPLASH.
				iMode = MODE_SOUNDS;
			} else {
				if (Profile.bMusic) {
					Sounds.playMenuMusic();
				}
				MyApplication.pScrMenu = new ScreenMenu();
				MyApplication.pActiveScreen = MyApplication.pScrMenu;
				MyApplication.pScrSplash = null;
				iMode = MODE_VOID;
			}
			break;
		case MODE_SOUNDS:
			MyApplication.pScrMenu = new ScreenMenu();
			MyApplication.pActiveScreen = MyApplication.pScrMenu;
			MyApplication.pScrSplash = null;
			iMode = MODE_VOID;
			break;
		}

	}

	public void keyReleased(Key pKey) {
	}

	public void onStart() {
	}

	/**
	 * When MyApplication reports music on, both the profile and Sounds flags are switched on and
	 * the game track, not the menu track, starts.
	 */
	public void onResume() {
		if (MyApplication.bMusicOn) {
			Profile.bMusic = true;
			Sounds.SetSoundOn(true);
			Sounds.playGameMusic();
		}
	}

	public void onPause() {

	}

	/**
	 * Every touch marks touch input as used. In MODE_SOUNDS the left button is sent through
	 * keyPressed as the left function key and then nextMode runs, the right button turns music off
	 * and runs nextMode, and other touches do nothing. In MODE_SPLASH any touch skips.
	 */
	public void pointerPressed(int x, int y) {
		Resources.bTouchActivated = true;
		if (iMode == MODE_LANGUAGES) {
			pMenuSystem.pointerPressed(x, y);
		} else {
			if (iMode == MODE_SOUNDS) {

				Key pKey = new Key();

				if (Resources.pressedLeftButton(x, y)) {
					pKey.iValue = Keys.KEY_FNLEFT;
					keyPressed(pKey);
					nextMode();
					return;
				}

				if (Resources.pressedRightButton(x, y)) {
					Profile.bMusic = false;
					nextMode();
					return;
				}
			}
			// skip splash
			if (iMode == MODE_SPLASH) {
				nextMode();
			}
		}
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/**
	 * In the language menu the activated index becomes Texts.iLanguage; in every mode the menu
	 * then closes, and onMenuClosed continues the sequence.
	 */
	public void onMenuItemActivated(int iIdx) {
		// set language
		if (iMode == MODE_LANGUAGES) {
			Texts.iLanguage = iIdx;
		}

		MenuAnimation.closeMenu(this);
	}

	/**
	 * Shifts the item vertically while the menu animates, then draws only its caption; when idle
	 * iDspY stays 0 so the item sits at its own top.
	 */
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected) {

		// menu animation
		pMenuItem.iDspY = 0;
		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE) {
			pMenuItem.iDspY = -pMenuItem.getTop()
					+ Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest,
							pMenuItem.getTop());
		}

		// Outside MODE_SOUNDS the selected item's stretch rises to iStrechMenu and then falls to
		// 0. bFinishMove picks the direction, and the menu's iMenuChangingSelectedItemOffset is
		// reset at each end so the next swing starts from zero.
		int iStretch = 0;
		if (iMode != MODE_SOUNDS) {
			if (bSelected) {
				if (bFinishMove) {
					iStretch = iStrechMenu - Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				} else {
					iStretch = Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				}

				if (iStretch == iStrechMenu && !bFinishMove) {
					bFinishMove = true;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				} else if (iStretch == 0 && bFinishMove) {
					bFinishMove = false;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}
			}
		}

		int i = (Resources.pImgStar.getHeight() - Texts.getFontHeight()) >> 1;

		// render caption only
		Texts.drawTextAtPos(g, pMenuItem.getLeft(), pMenuItem.getTop(), pMenuItem.getCaption());
	}

	/**
	 * Called once the close animation ends; moves on to the next mode.
	 */
	public void onMenuClosed() {
		nextMode();
	}

	public void onMenuOpened() {
	}

	public void onMenuShiftedUp() {
	}

}
