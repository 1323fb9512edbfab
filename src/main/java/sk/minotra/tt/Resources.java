/*
 * Keeps the game's shared state in static fields: screen size, loaded images and sprites, layout
 * coordinates, the countdown timer and the move counter. It also supplies the drawing helpers that
 * use that state. loadInitialResources must run first, because it reads the screen size and locale
 * that createImage and every layout method depend on. The load methods then build sprites from
 * resolution-specific folders, the prepare methods compute positions from those sprite sizes, and
 * the paint methods draw with both. On the win screen, setDecrementValue and decTimeCongrat drain
 * lTime in steps while dda moves a shared point toward the star positions.
 */
package sk.minotra.tt;

import android.graphics.Bitmap;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.Vector;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;
import simple.output.File;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.game.Game;
import sk.minotra.game.MainObject;

/**
 * Every field and method is static, so the class acts as one process-wide store: a value set by
 * one screen stays until a later load or prepare call overwrites it.
 */
public class Resources {

	// /resources
	public static final int BASIC_ANIM_SPEED = 3;
	public static final int REPEAT_ANIM = 2000;
	public static final int ALL_LEVELS = 30;
	/**
	 * Shared scratch buffer for createImage, createSizeImage and getSetResName; each call clears
	 * it with setLength(0) and returns a fresh String via toString, so callers never hold the
	 * buffer itself.
	 */
	public static StringBuffer pStringBuffer = new StringBuffer();
	public static boolean bTouchActivated = true;

	/**
	 * Filled from the device screen in loadInitialResources; every layout and image-path
	 * computation reads these, so they are 0 until that call.
	 */
	public static int iScreenW;
	public static int iScreenH;
	public static int iScreenW4;
	public static int iScreenH2;
	
	public static int iMulX;
	public static int iMulY;

	public static File outputFile;
	
	public static boolean animationRun = true;

	public static Image pImgLogo = null;
	public static Image pImgMenuBck = null;

	public static Sprite pSprLevelBckTilesNew = null;
	
	public static int iWLevelBckTiles;
	public static int iHLevelBckTiles;

	public static Sprite pSprLevelBckTiles = null;
	public static Sprite pSprObjectTiles = null;
	public static Sprite pSprHelpObjectTiles = null;
	public static Sprite pSprPlayerTiles = null;

	public static int iWObjectTiles;
	public static int iHObjectTiles;
	public static int iWHelpObjectTiles;
	public static int iHHelpObjectTiles;
	public static int iWPlayerTiles;
	public static int iHPlayerTiles;
	
	public static Sprite pSprAnimals[] = null;
	public static int iWAnimals;
	public static int iHAnimals;

	public static Sprite pSprArrowDownUp = null;
	public static Sprite pSprArrowRightLeft = null;

	public static Sprite pSprRope = null;
	public static int iWRope = 0;
	public static int iHRope = 0;
	/**
	 * Offset in pixels that pulls diagonal rope pieces in paintRopes toward the ring; raised to 18
	 * on screens wider than 900.
	 */
	public static int ROPE_SHIFT = 8;

	public static Sprite pSprHelpBck = null;

	public static Image pImgBigStarBg = null;
	public static Image pImgBigStar = null;

	public static Image pImgFarmer = null;
	public static Image pImgButtonBack = null;

	public static int xCountBck;
	public static int yCountBck;
	public static Sprite pSprTimeBack = null;

	/**
	 * Display strings rebuilt by intToStringMove and convertTime; change iCountMove and lTime
	 * through incrementMove, setTime, incrementTime or decrementTime so the strings stay in step.
	 */
	public static String sCountMove = "000";
	public static String sTime = "00:00";
	public static int iCountMove = 0;
	public static long lTime = 0; // miliseconds

	public static Image pImgFlashScreen = null;

	public static Sprite pSprMenuItemIcons = null;
	public static Sprite pSprMenuItemActive = null;
	public static Sprite pSprMenuItem = null;

	public static int iWMenuItem;
	public static int iHMenuItem;

	public static int iWFrog;
	public static int iHFrog;

	public static int iWFrogWave;
	public static int iHFrogWave;

	public static int iWWaves;
	public static int iHWaves;

	public static int iWArrow;
	public static int iHArrow;

	public static int iWPosMenuItemIcons;
	public static int iWPosMenuItemText;
	public static int iHPosMenuItemIcons;

	public static int iWCountMenuItem;
	public static int iHCountMenuItem;
	public static int iWMenuItemImg;
	public static int iHMenuItemImg;

	public static int hCountMenuTable;
	public static int wCountMenuTable;

	public static Image pImgMenuItemActive = null;
	public static Image pImgMenuItem = null;
	public static Image pImgStar = null;
	public static Image pImgStarMini = null;
	public static Image pImgLock = null;
	public static Sprite pSprArrow = null;

	public static Image pImgCloseScreen = null;

	/**
	 * The ANIMAL_ ids index pSprAnimals, which is sized ALL_ANIMALS (7); loadCommonGameResources
	 * fills six slots, and the ANIMAL_CHICKEN slot is left at its initial null.
	 */
	public static final int NO_ANIMAL = -1;
	// Animals ids for levels
	public static final int ANIMAL_DOG = 0;
	public static final int ANIMAL_CAT = 1;
	public static final int ANIMAL_SHEEP = 2;
	public static final int ANIMAL_RABBIT = 3;
	public static final int ANIMAL_COW = 4;
	public static final int ANIMAL_PIG = 5;
	public static final int ANIMAL_CHICKEN = 6;
	public static final int ALL_ANIMALS = 7;

	/**
	 * Indices into the bRingRopes flag array passed to paintRopes; the highest is 7, so that array
	 * needs at least 8 entries.
	 */
	public static final int RING_ROPE_LEFT_UP = 0;
	public static final int RING_ROPE_UP = 1;
	public static final int RING_ROPE_UP_RIGHT = 2;
	public static final int RING_ROPE_LEFT = 3;
	public static final int RING_ROPE_RIGHT = 4;
	public static final int RING_ROPE_LEFT_DOWN = 5;
	public static final int RING_ROPE_DOWN = 6;
	public static final int RING_ROPE_DOWN_RIGHT = 7;

	public static Sprite pSprFrog = null;
	public static Sprite pSprFrogWaves = null;

	public static Sprite pSprWaves = null;
	public static Sprite pSprStars = null;
	public static Sprite pSprWater = null;

	/**
	 * getStars returns STAR_ONE to STAR_THREE, and setDecrementValue maps those same values to a
	 * drain duration.
	 */
	public static final int NO_STAR = -1;
	public static final int STAR_NULL = 0;
	public static final int STAR_ONE = 1;
	public static final int STAR_TWO = 2;
	public static final int STAR_THREE = 3;

	/**
	 * Inserted into resource paths by getSetResName; still -1 until assigned.
	 */
	public static int iActiveSet = -1;

	public static Image pImgBarier = null;
	public static Image pImgQuestion = null;

	public static Sprite pSprTutArrow = null;

	public static Sprite pSprPQ = null;

	public static Sprite pSprGround = null;
	public static Sprite[][] pSprLevelObj = null;

	public static final int PLAY_LOAD_GAME = -1;
	public static final int PLAY_TUTORIAL_GAME = -2;
	public static Sprite pSprMenuButtons = null;
	public static Sprite pSprGameButtons = null;
	public static Sprite pSprMenuTable = null;

	public static Image pImgSplash = null;

	public static Image pImgRotation = null;
	public static Sprite pSprScoreBackground = null;
	public static Sprite pSprArrows = null;
	public static Sprite pSprMoveBack = null;

	public static Image pImgTransparency = null;

	public static int iPosXAnimal;

	public static int iPosXTimeText;
	public static int iPosYTimeText;

	public static int iPosXMoveText;
	public static int iPosYMoveText;

	public static int iPosXTimeBack;
	public static int iPosXMoveBack;

	public static int iPosYTimeBack;
	public static int iPosYMoveBack;

	public static int iLeftStatUpButtonX;
	public static int iLeftStatUpButtonY;

	public static int iRightStatUpButtonX;
	public static int iRightStatUpButtonY;

	public static int iCountStatusBack;

	public static int START_MENU_ICON_LEFT = 0;
	public static int START_MENU_ICON_RIGHT = 1;

	public static int BUTTON_OK = 0;
	public static int BUTTON_FALSE = 1;
	public static int BUTTON_SOUND_OFF = 2;
	public static int BUTTON_SOUND_ONN = 3;
	public static int BUTTON_PLAY = 6;
	public static int BUTTON_QUIT = 5;
	public static int BUTTON_BACK = 6;
	public static int BUTTON_ACHEVEMENT = 7;
	public static int BUTTON_LOCK = 8;
	public static int BUTTON_PAUSE = 9;
	public static int BUTTON_SPACE = 10;

	public static int iLeftButtonX;
	public static int iLeftButtonY;
	public static int iRightButtonX;
	public static int iRightButtonY;

	public static int iLeftButtonXBck;
	public static int iLeftButtonYBck;
	public static int iRightButtonXBck;
	public static int iRightButtonYBck;

	public static final int UP_TABLE_OFFSET = 5;
	public static int iMenuTableX;
	public static int iMenuTableY;
	public static int iMenuUpTableX;
	public static int iMenuUpTableY;

	public static int iLeftHelpButtonX;
	public static int iLeftHelpButtonY;
	public static int iRightHelpButtonX;
	public static int iRightHelpButtonY;

	public static int iPosXInstr;
	public static int iPosYInstr;
	public static int iPosXInstrText;

	public static int iPosXUpTable;
	public static int iPosYUpTable;

	/**
	 * Shift passed to dda: the longer axis advances (1 << 6) = 64 pixels per call.
	 */
	static int ddaStarSpeed = 6;

	public static Image pImgInstrText;

	public static int BUTTON_OFFSET = 0;

	static Vector vecMultipleLines = new Vector();

	public static Vector vecMultipleLinesDescription = new Vector();

	/**
	 * iDecValue is the per-step amount decTimeCongrat returns, iDecTime (iDecValue * 100) is what
	 * it subtracts from lTime, lAllTimeUsed is the chosen drain duration, and lTimeCounter
	 * accumulates ticks between steps.
	 */
	public static long iDecValue = 0;
	public static long lAllTimeUsed = 0;
	public static long lTimeCounter = 0;
	public static long iDecTime = 0;
	public static int iShiftStar1 = 0;
	/**
	 * Millisecond thresholds: setDecrementValue uses them as drain durations, and decTimeCongrat
	 * uses them as the boundaries between the three star-flight phases.
	 */
	public static int iThreeStarTime = 1500;

	public static int iTwoStarTime = 1000;

	public static int iOneStarTime = 500;
	public static int iStarTimeInc = 100;
	public static long lAllTimeCounter = 0;

	/**
	 * lSaveTime remembers the last lTime seen by paintStatusBar, and lNewTime records when it
	 * changed; together they drive the blinking of the low-time display.
	 */
	public static long lSaveTime = 0;

	public static long lNewTime = 0;

	/**
	 * Current position of the point moved by dda; setDda places it and getDdaPosX/getDdaPosY read
	 * it.
	 */
	private static int startX;
	private static int startY;

	/**
	 * Picks a folder from the screen width and prefixes it to strResName, e.g. iScreenW 540 with
	 * "/dog.png" gives "/480x800/dog.png"; package names containing ".nook" or ".kindle" use the
	 * exact screen size instead.
	 */
	public static Image createImage(String strResName) {
		int iWfile = iScreenW;
		int iHFile = iScreenH;

		if (InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook") || InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")) {
			iWfile = iScreenW;
			iHFile = iScreenH;
		} else {

			// Buckets go from widest down, so the first threshold the width reaches wins: 600 and
			// up, 480, 360, 240; anything narrower falls back to the exact screen size.
			if (iScreenW >= 600) {
				iWfile = 600;
				iHFile = 1024;
			} else if (iScreenW >= 480) {
				iWfile = 480;
				iHFile = 800;
			} else if (iScreenW >= 360) {
				iWfile = 360;
				iHFile = 640;
			} else if (iScreenW >= 240) {
				iWfile = 240;
				iHFile = 320;
			} else {
				iWfile = iScreenW;
				iHFile = iScreenH;
			}
		}

		// Path shape is "/" + width + "x" + height + strResName, so strResName must start with
		// "/".
		pStringBuffer.setLength(0);
		pStringBuffer.append("/");
		pStringBuffer.append(iWfile);
		pStringBuffer.append("x");
		pStringBuffer.append(iHFile);
		pStringBuffer.append(strResName);

		return new Image(pStringBuffer.toString());
	}

	/**
	 * Unlike createImage, always uses the exact screen size in the folder name, e.g. a 720x1280
	 * screen gives "/720x1280/s.png"; used for full-screen images.
	 */
	public static Image createSizeImage(String strResName) {
		pStringBuffer.setLength(0);
		pStringBuffer.append("/");
		pStringBuffer.append(iScreenW);
		pStringBuffer.append("x");
		pStringBuffer.append(iScreenH);
		pStringBuffer.append(strResName);
		return new Image(pStringBuffer.toString());
	}

	public static void loadInitialResources() {
		DebugOutput.traceIn(100, "Resources", "loadInitialResources()");
		// Must run before any load or prepare method, since createImage and all layout arithmetic
		// read iScreenW and iScreenH.
		iScreenW = Application.getSingleton().getDevice().getScreen().getWidth();
		iScreenH = Application.getSingleton().getDevice().getScreen().getHeight();
		if(iScreenW > 900) {
			ROPE_SHIFT = 18;
		}
		// Load shared font
		FontDef.loadFonts();

		// Runs after the fonts are loaded and sets Texts.iLanguage, which later text measurement
		// and drawing go by.
		setLang();
		DebugOutput.traceOut(100, "Resources", "loadInitialResources()");
	}

	/**
	 * Maps the locale prefix to a Texts LANG_ code: en, fr, de, es or pt. Any other locale stays at
	 * LANG_ENGLISH.
	 */
	private static void setLang() {

		// The locale string is tested with startsWith, so a null property throws a
		// NullPointerException here; English is set first as the default.
		String strDefaultLanguage = Device.getSingleton().getPropertyAsString("locale");
		Texts.iLanguage = Texts.LANG_ENGLISH;

		// Each later test runs only when every earlier one failed, so bSupported always equals the
		// most recent startsWith result; the first matching prefix decides, in the order en, de,
		// fr, es, pt.
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		if (bSupported) {
			Texts.iLanguage = Texts.LANG_ENGLISH;
		} else {
			bSupported |= strDefaultLanguage.startsWith("de");

			if (bSupported) {
				Texts.iLanguage = Texts.LANG_DEUTSCH;
			} else {
				bSupported |= strDefaultLanguage.startsWith("fr");
				if (bSupported) {
					Texts.iLanguage = Texts.LANG_FRANCAIS;
				} else {
					bSupported |= strDefaultLanguage.startsWith("es");
					if (bSupported) {
						Texts.iLanguage = Texts.LANG_ESPANOL;
					} else {
						bSupported |= strDefaultLanguage.startsWith("pt");
						if (bSupported) {
							Texts.iLanguage = Texts.LANG_PORTUGUES;
						}
					}
				}

			}
		}
	}

	// //////////////////////////////////////////////////////////
	public static void loadSplashResources() {
		// Loads only the full-screen splash image; releaseSplashResources drops it again.
		DebugOutput.traceIn(100, "Resources", "loadSplashResources()");

		// The splash is decoded as ARGB_8888 and the config is then set back to ARGB_4444, so
		// images created after this call use the 4444 setting.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		pImgSplash = createSizeImage("/s.png");

		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		DebugOutput.traceOut(100, "Resources", "loadSplashResources()");
	}

	// //////////////////////////////////////////////////////////
	public static void releaseSplashResources() {
		DebugOutput.traceIn(100, "Resources", "releaseSplashResources()");

		// Clearing the reference is the only release step; the image can be collected once no
		// other code holds it.
		pImgSplash = null;
		DebugOutput.traceOut(100, "Resources", "releaseSplashResources()");
	}

	// //////////////////////////////////////////////////////////
	public static void loadMenuResources() {
		DebugOutput.traceIn(100, "Resources", "loadMenuResources()");
		// pImgMenuBck acts as the "already loaded" flag: a second call returns at once, and since
		// releaseMenuResources does not clear it, the menu set is built once per process.
		if (pImgMenuBck != null) {
			DebugOutput.traceOut(100, "Resources", "loadMenuResources()");
			return;
		}

		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		pImgMenuBck = createSizeImage("/menu_bg.png");
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		pImgLogo = createImage("/I.png");
		pSprMenuButtons = new Sprite(createImage("/icons.png"), 11, 1);

		// Also builds the menu item sprites and the baked pImgMenuItem via prepareMenuItems, which
		// prepareTable later needs.
		loadPauseMenuResources();

		pSprArrows = new Sprite(createImage("/arows.png"), 2, 1);

		pImgStar = createImage("/star.png");
		pImgStarMini = createImage("/level_star.png");
		pImgLock = createImage("/level_lock.png");
		pSprArrow = new Sprite(createImage("/level_arow.png"), 1, 1);
		iHArrow = pSprArrow.getHeight();
		iWArrow = pSprArrow.getWidth();

		DebugOutput.traceOut(100, "Resources", "loadMenuResources()");
	}

	// //////////////////////////////////////////////////////////
	public static void releaseMenuResources() {
		// Only traces; nothing is nulled, so the loadMenuResources guard keeps skipping reloads.
		DebugOutput.traceIn(100, "Resources", "releaseMenuResources()");
		DebugOutput.traceOut(100, "Resources", "releaseMenuResources()");
	}

	/**
	 * Builds "/s" + iActiveSet + strResName, e.g. iActiveSet 2 and "/bg.png" give "/s2/bg.png"; it
	 * does not add a screen-size folder.
	 */
	static String getSetResName(String strResName) {
		pStringBuffer.setLength(0);
		pStringBuffer.append("/");
		pStringBuffer.append("s");
		pStringBuffer.append(iActiveSet);
		pStringBuffer.append(strResName);
		return pStringBuffer.toString();
	}

	public static void loadStatusBarResources() {

		// Created lazily, so calling this after loadMenuResources reuses the existing button
		// sheet.
		if (pSprMenuButtons == null) {
			pSprMenuButtons = new Sprite(createImage("/icons.png"), 11, 1);
		}

		if (pSprGameButtons == null) {
			pSprGameButtons = new Sprite(createImage("/game_icons.png"), 2, 1);
		}

		// Always recreated; a 3x3 nine-slice sheet that paintSpriteLayer tiles into the time and
		// move boxes.
		pSprTimeBack = new Sprite(createImage("/achv_bck.png"), 3, 3);
	}

	/**
	 * Rebuilds the menu item sprites on every call, but prepareMenuItems still returns early if
	 * pImgMenuItem was already baked.
	 */
	public static void loadPauseMenuResources() {
		DebugOutput.traceIn(100, "Resources", "loadPauseMenuResources()");

		pSprMenuItem = new Sprite(createImage("/botons_bg1.png"), 3, 3);
		pSprMenuItemActive = new Sprite(createImage("/botons_bg2.png"), 3, 3);
		iWMenuItem = pSprMenuItem.getWidth();
		iHMenuItem = pSprMenuItem.getHeight();

		pSprMenuItemIcons = new Sprite(createImage("/menu_icons.png"), 9, 1);
		pSprArrows = new Sprite(createImage("/arows.png"), 2, 1);

		pSprObjectTiles = new Sprite(createImage("/ring.png"), 1, 1);
		// Sets iWLevelBckTiles to the ring width; prepareAndCreateMenuImage reads it to size the
		// menu item image.
		iWLevelBckTiles = pSprObjectTiles.getWidth();

		prepareMenuItems();

		DebugOutput.traceOut(100, "Resources", "loadPauseMenuResources()");
	}

	public static void loadCommonGameResources() {

		// 11x5 frame sheet; its frame size becomes the tile size used by paintRopes, the status
		// bar height and the flash-screen layout.
		pSprLevelBckTilesNew = new Sprite(createImage("/tiles.png"), 11, 5);
		iWLevelBckTiles = pSprLevelBckTilesNew.getWidth();
		iHLevelBckTiles = pSprLevelBckTilesNew.getHeight();

		pSprObjectTiles = new Sprite(createImage("/ring.png"), 1, 1);
		iWObjectTiles = pSprObjectTiles.getWidth();
		iHObjectTiles = pSprObjectTiles.getHeight();

		pSprHelpObjectTiles = new Sprite(createImage("/straw.png"), 1, 1);
		iWHelpObjectTiles = pSprHelpObjectTiles.getWidth();
		iHHelpObjectTiles = pSprHelpObjectTiles.getHeight();

		pSprPlayerTiles = new Sprite(createImage("/selector.png"), 2, 1);
		iWPlayerTiles = pSprPlayerTiles.getWidth();
		iHPlayerTiles = pSprPlayerTiles.getHeight();

		// The array is allocated fresh each time, replacing any earlier sprites.
		pSprAnimals = new Sprite[ALL_ANIMALS];

		pSprAnimals[ANIMAL_DOG] = new Sprite(createImage("/dog.png"), 5, 1);
		pSprAnimals[ANIMAL_CAT] = new Sprite(createImage("/cat.png"), 5, 1);
		pSprAnimals[ANIMAL_SHEEP] = new Sprite(createImage("/sheep.png"), 5, 1);
		pSprAnimals[ANIMAL_COW] = new Sprite(createImage("/cow.png"), 5, 1);
		pSprAnimals[ANIMAL_RABBIT] = new Sprite(createImage("/rabbit.png"), 5, 1);
		pSprAnimals[ANIMAL_PIG] = new Sprite(createImage("/pig.png"), 5, 1);

		// The dog's frame size stands in for all animals when centring the status bar icon, so
		// every animal sheet is expected to share that size.
		iWAnimals = pSprAnimals[ANIMAL_DOG].getWidth();
		iHAnimals = pSprAnimals[ANIMAL_DOG].getHeight();

		pSprArrowDownUp = new Sprite(createImage("/arow1.png"), 5, 1);
		pSprArrowRightLeft = new Sprite(createImage("/arow2.png"), 5, 1);

		pSprRope = new Sprite(createImage("/rope.png"), 3, 1);
		iWRope = pSprRope.getWidth();
		iHRope = pSprRope.getHeight();

		pSprHelpBck = new Sprite(createImage("/botons_bg2.png"), 3, 3);
		pImgTransparency = createImage("/back_dark_transparent.png");
		pImgFarmer = createImage("/farmer.png");
		// Full-screen image, so it is loaded by exact screen size like the splash.
		pImgCloseScreen = createSizeImage("/time_off.png");
				
		pSprWaves = new Sprite(createImage("/waves.png"), 10, 1);

		iWWaves = pSprWaves.getWidth();
		iHWaves = pSprWaves.getHeight();

		pImgBigStarBg = createImage("/star_bg.png");
		pImgBigStar = createImage("/star.png");

		pSprFrog = new Sprite(createImage("/frog.png"), 6, 1);
		iWFrog = pSprFrog.getWidth();
		iHFrog = pSprFrog.getHeight();

		pSprFrogWaves = new Sprite(createImage("/frog_wave.png"), 9, 1);
		iWFrogWave = pSprFrogWaves.getWidth();
		iHFrogWave = pSprFrogWaves.getHeight();

		pSprStars = new Sprite(createImage("/stars.png"), 7, 1);
		pSprWater = new Sprite(createImage("/water.png"), 7, 1);

		// Called last, so iWLevelBckTiles ends up holding the ring width set there, overwriting
		// the tile width assigned above.
		loadPauseMenuResources();
	}

	public static void prepareMenuItems() {
		prepareAndCreateMenuImage();
	}

	/**
	 * Bakes one two-row nine-slice bar into pImgMenuItem and computes the icon and text offsets
	 * used inside it.
	 */
	public static void prepareAndCreateMenuImage() {
		DebugOutput.traceIn(100, "Resources", "prepareAndCreateMenuImage()");
		// Built once: an existing image makes this return before any size is recomputed.
		if (pImgMenuItem != null) {
			DebugOutput.traceOut(100, "Resources", "prepareAndCreateMenuImage() image created");
			return;
		}
		// Fallbacks let this run even if loadPauseMenuResources has not created the sprites.
		if (pSprMenuItem == null) {
			pSprMenuItem = new Sprite(createImage("/botons_bg1.png"), 3, 3);
			iWMenuItem = pSprMenuItem.getWidth();
			iHMenuItem = pSprMenuItem.getHeight();
		}
		if (pSprMenuItemIcons == null) {
			pSprMenuItemIcons = new Sprite(createImage("/menu_icons.png"), 9, 1);
		}

		// Columns are the board width in menu frames minus two; e.g. if Game.COUNT_W *
		// iWLevelBckTiles is 400 and a frame is 40 wide, that gives 8 columns and a 320-pixel
		// image.
		iWCountMenuItem = (Game.COUNT_W * iWLevelBckTiles) / iWMenuItem - 2;
		iHCountMenuItem = 2;

		iWMenuItemImg = iWCountMenuItem * iWMenuItem;
		iHMenuItemImg = iHCountMenuItem * iHMenuItem;

		pImgMenuItem = new Image(iWMenuItemImg, iHMenuItemImg);

		Graphics g = pImgMenuItem.getGraphics();
		// Drawing onto the image's own Graphics bakes the frames once, so screens can draw a
		// single image instead of 16 sprite frames per bar.
		paintSpriteLayer(g, pSprMenuItem, 0, 0, iWCountMenuItem, iHCountMenuItem);

		// Icon x offset is an eighth of the icon frame width; the text starts after the icon plus
		// a quarter width, e.g. a 48-wide icon gives 6 and 6 + 48 + 12 = 66.
		iWPosMenuItemIcons = pSprMenuItemIcons.getWidth() >> 3;
		iHPosMenuItemIcons = -15;

		// Screens 176 wide or less lift icons by 10 instead of 15.
		if (iScreenW <= 176) {
			iHPosMenuItemIcons = -10;
		}

		iWPosMenuItemText = iWPosMenuItemIcons + pSprMenuItemIcons.getWidth() + (pSprMenuItemIcons.getWidth() >> 2);
		DebugOutput.traceOut(100, "Resources", "prepareAndCreateMenuImage()");
	}

	/**
	 * Only traces; the game sprites stay referenced until the next load replaces them.
	 */
	public static void releaseCommonGameResources() {
		DebugOutput.traceIn(100, "Resources", "releaseCommonGameResources()");
		DebugOutput.traceOut(100, "Resources", "releaseCommonGameResources()");
	}

	public static void paintLeftButtonBack(Graphics g) {
		pImgButtonBack.drawAtPoint(g, iLeftButtonXBck, iLeftButtonYBck);
	}

	public static void paintRightButtonBack(Graphics g) {
		// xCountBck and yCountBck give the frame columns and rows of the nine-slice background.
		Resources.paintSpriteLayer(g, pSprScoreBackground, iRightButtonXBck, iRightButtonYBck, xCountBck, yCountBck);
	}


	/**
	 * Fills the bottom-left 2/5 of the screen width, one font line high, and centres the caption
	 * in it; the result of (iW - iTextW) / 2 is negative when the caption is wider than the box.
	 */
	public static void paintLeftButton(Graphics g, String strCaption) {

		int iW = ((iScreenW / 5) * 2);
		int iH = Texts.getFontHeight();
		int iX = 0;
		int iY = iScreenH - iH;
		g.setColor(0xff);
		g.fillRect(iX, iY, iW, iH);

		int iTextW = Texts.getTextWidth(strCaption);
		int iDspX = (iW - iTextW) / 2;
		Texts.drawTextAtPos(g, iX + iDspX, iY, strCaption);
	}

	public static boolean pressedLeftButton(int iPointerX, int iPointerY) {
		boolean bPressed = false;
		System.out.println("pressedLeftButton?");
		int offset = 50; // offset for easier pointing
		// The hit box is the menu button frame grown by 50 pixels; there is no lower x bound, so
		// any touch from x = 0 to iW in the bottom band counts.
		int iW = Resources.pSprMenuButtons.getWidth() + offset;
		int iH = Resources.pSprMenuButtons.getHeight() + offset;
		int iY = iScreenH - iH;

		if ((iPointerY >= iY) && (iPointerX <= iW)) {
			System.out.println("YES");
			bPressed = true;
		}

		return bPressed;
	}

	public static void paintRightButton(Graphics g, String strCaption) {

		int iW = ((iScreenW / 5) * 2);
		int iH = Texts.getFontHeight();
		int iX = iScreenW - iW;
		int iY = iScreenH - iH;

		g.setColor(0xff);
		g.fillRect(iX, iY, iW, iH);

		int iTextW = Texts.getTextWidth(strCaption);
		int iDspX = (iW - iTextW) / 2;
		Texts.drawTextAtPos(g, iX + iDspX, iY, strCaption);
	}

	public static void prepareInstruction() {
		// Sets iPosYInstr half a line below the baked two-row bar, so prepareTable must have set
		// iPosYUpTable first.
		int iLineItemH = TextsDescription.getFontHeight() + FontDef.iCharGapSmall;

		int iSize = vecMultipleLinesDescription.size();

		iPosYInstr = iPosYUpTable + pSprMenuItem.getHeight() * iHCountMenuItem + (iLineItemH >> 1);

	}

	/**
	 * Needs pSprMenuItem, pSprMenuButtons, pImgMenuItem and iRightHelpButtonY, so call it after
	 * loading the menu resources and prepareRightAndLeftButtons.
	 */
	public static void prepareTable() {
		DebugOutput.traceIn(100, "Resources", "prepareTable()");

		int w = pSprMenuItem.getWidth();
		int h = pSprMenuItem.getHeight();

		// Row count is how many frames fit above the bottom button row; e.g. iRightHelpButtonY 720
		// with 40-pixel frames gives 18 rows.
		hCountMenuTable = iRightHelpButtonY / h;

		if(iScreenH < 320){
			hCountMenuTable ++;
		}
		
		// Width leaves a frame of margin; e.g. 480 wide with 40-pixel frames and BUTTON_OFFSET 0
		// gives 480 / 40 - 1 = 11 columns, and iMenuTableX = (480 - 440) >> 1 = 20.
		wCountMenuTable = (iScreenW - (BUTTON_OFFSET << 1)) / w - 1;

		if (iScreenW <= 128)
			wCountMenuTable++;

		iMenuTableX = (iScreenW - wCountMenuTable * w) >> 1;
		// Centres the table in the height left above the buttons; e.g. 800 high, 80-pixel buttons
		// and 18 rows of 40 give (800 - 80 - 720) >> 1 = 0.
		iMenuTableY = (iScreenH - pSprMenuButtons.getHeight() - hCountMenuTable * h) >> 1;
		iMenuUpTableX = (iScreenW - pImgMenuItem.getWidth()) >> 1;
		iMenuUpTableY = iMenuTableY;

		iPosXUpTable = (iScreenW - pImgMenuItem.getWidth()) >> 1;
		iPosYUpTable = iMenuTableY - UP_TABLE_OFFSET;

		// The bar sits UP_TABLE_OFFSET above the table but is clamped to -2; in the example above,
		// 0 - 5 = -5 becomes -2.
		if (iPosYUpTable < -2)
			iPosYUpTable = -2;
		DebugOutput.traceOut(100, "Resources", "prepareTable()");
	}

	/**
	 * Draws the rope pieces around a ring tile at x, y for each set flag: frame 0 for diagonals,
	 * frame 1 for up/down, frame 2 for left/right, each centred on the tile edge or corner.
	 */
	public static void paintRopes(Graphics g, int x, int y, boolean[] bRingRopes) {
		// draw_ring_ropes

		if (bRingRopes[RING_ROPE_LEFT_UP]) {
			// Both flips are set before every piece because pSprRope is shared and an earlier
			// branch may have left it flipped.
			pSprRope.setVerticalFlip(false);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 0, x - (iWRope >> 1) + (ROPE_SHIFT >> 1), y - (iHRope >> 1) + (ROPE_SHIFT >> 1));
		}
		if (bRingRopes[RING_ROPE_UP]) {
			pSprRope.setVerticalFlip(false);
			pSprRope.setHorizontalFlip(false);
			// ((iWLevelBckTiles - iWRope) >> 1) centres the piece across the tile; subtracting
			// iHRope >> 1 puts its middle on the tile's top edge.
			paintSprite(g, pSprRope, 1, x + ((iWLevelBckTiles - iWRope) >> 1), y - (iHRope >> 1));
		}

		if (bRingRopes[RING_ROPE_UP_RIGHT]) {
			pSprRope.setVerticalFlip(true);
			pSprRope.setHorizontalFlip(false);
			// The vertical flip turns the up-left diagonal piece into the up-right one; ROPE_SHIFT
			// pulls it in toward the ring.
			paintSprite(g, pSprRope, 0, x + iWLevelBckTiles - (iWRope >> 1) - ROPE_SHIFT, y - (iHRope >> 1) + ROPE_SHIFT);
		}

		if (bRingRopes[RING_ROPE_LEFT]) {
			pSprRope.setVerticalFlip(false);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 2, x - (iWRope >> 1), y + ((iHLevelBckTiles - iHRope) >> 1));
		}

		if (bRingRopes[RING_ROPE_RIGHT]) {
			pSprRope.setVerticalFlip(true);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 2, x + iWLevelBckTiles - (iWRope >> 1), y + ((iHLevelBckTiles - iHRope) >> 1));
		}

		if (bRingRopes[RING_ROPE_LEFT_DOWN]) {
			pSprRope.setVerticalFlip(true);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 0, x - (iWRope >> 1) + (ROPE_SHIFT >> 1), y + iHLevelBckTiles - (iHRope >> 1) - (ROPE_SHIFT >> 1));
		}

		if (bRingRopes[RING_ROPE_DOWN_RIGHT]) {
			pSprRope.setVerticalFlip(false);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 0, x + iWLevelBckTiles - (iWRope >> 1) - ROPE_SHIFT, y + iHLevelBckTiles - (iHRope >> 1) - ROPE_SHIFT);
		}

		if (bRingRopes[RING_ROPE_DOWN]) {
			pSprRope.setVerticalFlip(false);
			pSprRope.setHorizontalFlip(false);
			paintSprite(g, pSprRope, 1, x + ((iWLevelBckTiles - iWRope) >> 1), y + iHLevelBckTiles - (iHRope >> 1));
		}
	}

	/**
	 * Sets frame and position on the shared sprite before painting, so the sprite keeps those
	 * values for the next caller.
	 */
	public static void paintSprite(Graphics g, Sprite spr, int iFrame, int x, int y) {
		spr.setFrame(iFrame);
		spr.setPosition(x, y);
		spr.paint(g);
	}

	/**
	 * The horizontal argument is passed to setVerticalFlip and vertical to setHorizontalFlip; both
	 * flips are reset to false afterwards so the shared sprite is not left flipped.
	 */
	public static void paintSpriteWithRotation(Graphics g, Sprite spr, int iFrame, int x, int y, boolean horizontal, boolean vertical) {
		spr.setFrame(iFrame);
		spr.setPosition(x, y);
		spr.setVerticalFlip(horizontal);
		spr.setHorizontalFlip(vertical);
		spr.paint(g);
		spr.setVerticalFlip(false);
		spr.setHorizontalFlip(false);
	}

	/**
	 * Nine-slice fill: the first row uses frames 0 to 2, the last row 6 to 8, and middle rows 3 to
	 * 5; with iHCount 1 only the top row is drawn.
	 */
	public static void paintSpriteLayer(Graphics g, Sprite spr, int x, int y, int iWCount, int iHCount) {
		// row
		for (int i = 0; i < iHCount; i++) {
			if (i == 0)
				paintLongSprite(g, spr, x, y, iWCount, 0);
			else if (i == iHCount - 1)
				paintLongSprite(g, spr, x, y, iWCount, 6);
			else
				paintLongSprite(g, spr, x, y, iWCount, 3);

			y += spr.getHeight();
		}
	}

	/**
	 * In each row the first column uses StartLayer, the last StartLayer + 2 and the middle
	 * StartLayer + 1; with Count 1 only the first is drawn.
	 */
	public static void paintLongSprite(Graphics g, Sprite spr, int x, int y, int Count, int StartLayer) {
		for (int j = 0; j < Count; j++) {
			if (j == 0) {
				// first frame
				paintSprite(g, spr, StartLayer, x, y);
			} else if (j == Count - 1) {
				paintSprite(g, spr, StartLayer + 2, x, y);
			} else
				paintSprite(g, spr, StartLayer + 1, x, y);

			x += spr.getWidth();
		}
	}

	/**
	 * MSTATE_OPENING slides the table down from above the screen, and MSTATE_CLOSING moves it up
	 * from its resting Y. Once the position passes iMenuTableY, the state resets to MSTATE_IDLE
	 * and the table is drawn at rest.
	 */
	public static void paintMenuTableBackground(Graphics g, int shift) {
		int actPositionY = 0;
		if (MenuAnimation.iState == MenuAnimation.MSTATE_OPENING) {
			// Opening starts a full table height above the screen, e.g. 18 rows of 40 begin at
			// -720 + shift.
			actPositionY = -hCountMenuTable * pSprMenuTable.getHeight() + shift;
		}
		if (MenuAnimation.iState == MenuAnimation.MSTATE_CLOSING) {
			actPositionY = iMenuTableY - shift;
		}

		// While the computed Y has not passed the resting position the table is drawn there; once
		// it passes, the state is cleared and the table snaps to iMenuTableY.
		if (iMenuTableY >= actPositionY) {
			paintSpriteLayer(g, pSprMenuTable, iMenuTableX, actPositionY, wCountMenuTable, hCountMenuTable);
		} else {
			MenuAnimation.iState = MenuAnimation.MSTATE_IDLE;
			paintSpriteLayer(g, pSprMenuTable, iMenuTableX, iMenuTableY, wCountMenuTable, hCountMenuTable);
		}
	}

	public static void prepareStatusBar() {
		// Example: 480 wide with 80-wide animals gives iPosXAnimal 200; with 100-wide game buttons
		// the free span is 200 - 50 = 150, 40-wide frames give 3 columns and a (150 - 120) >> 1 =
		// 15 margin, so the time box starts at 65 and the move box at 200 + 80 + 15 = 295.
		iPosXAnimal = (iScreenW - iWAnimals) >> 1;

		// Reads pSprGameButtons, pSprTimeBack and iWAnimals, so the status bar and game resources
		// must be loaded first.
		iCountStatusBack = (iPosXAnimal - (iLeftButtonX + (pSprGameButtons.getWidth() >> 1))) / pSprTimeBack.getWidth();
		int iXshiftTimeBack = (iPosXAnimal - (iLeftButtonX + (pSprGameButtons.getWidth() >> 1)) - iCountStatusBack * pSprTimeBack.getWidth()) >> 1;

		iPosXTimeBack = iLeftButtonX + (pSprGameButtons.getWidth() >> 1) + iXshiftTimeBack;
		iPosXMoveBack = iPosXAnimal + iWAnimals + iXshiftTimeBack;

		iRightStatUpButtonX = iScreenW - pSprMenuButtons.getWidth() - 5;
		iRightStatUpButtonY = 0;
		iLeftStatUpButtonX = 5;
		iLeftStatUpButtonY = 0;

		// Both boxes are three frames high and centred vertically within the tile-high status bar.
		iPosYTimeBack = (iHLevelBckTiles - (pSprTimeBack.getHeight() * 3)) >> 1;
		iPosYMoveBack = iPosYTimeBack;

		iPosXTimeText = (iLeftStatUpButtonX + pSprMenuButtons.getWidth())
				+ (((iPosXTimeBack + (pSprTimeBack.getWidth() * (iCountStatusBack - 1))) - (iLeftStatUpButtonX + pSprMenuButtons.getWidth())
						- Texts.getTextWidth("00.00")) >> 1);
		iPosXMoveText = iPosXMoveBack + (((iRightStatUpButtonX + pSprTimeBack.getWidth() - iPosXMoveBack) - Texts.getTextWidth("000")) >> 1);
		// Text is centred vertically inside the three-frame box.
		iPosYTimeText = iPosYTimeBack + ((pSprTimeBack.getHeight() * 3 - Texts.getFontHeight()) >> 1);
		iPosYMoveText = iPosYTimeText;

		// Game button positions are refreshed last, after the status bar math above has read
		// iLeftButtonX.
		prepareRightAndLeftGameButtons();
	}

	public static void paintFlashScreen(Graphics g, boolean allArea) {
		int y = 0;
		// Tiles the translucent image across the whole screen, row by row, overdrawing the right
		// and bottom edges when the screen is not an exact multiple of its size.
		while (y < iScreenH) {
			int x = 0;
			while (x < iScreenW) {
				Resources.pImgTransparency.drawAtPoint(g, x, y);
				x += Resources.pImgTransparency.getWidth();
			}
			y += Resources.pImgTransparency.getHeight();
		}
	}

	public static void incrementMove() {
		iCountMove++;
		intToStringMove();
	}

	/**
	 * Removes one second, clamps at 0, and returns true once time is used up.
	 */
	public static boolean decrementTime() {
		lTime -= 1000;
		if (lTime < 0)
			lTime = 0;
		convertTime();

		return (lTime <= 0) ? true : false;
	}

	public static void incrementTime() {
		// Adds ten seconds to the countdown.
		lTime += 10000;
		convertTime();
	}

	// WIN SCREEN stars
	public static int getStars() {
		// Example: lTime 12000 is at least 10000 but under 15000, so STAR_TWO; anything under
		// 10000 still earns STAR_ONE.
		int iStars = STAR_ONE;

		if (lTime >= 15000) // 15 sec
			iStars = STAR_THREE;
		else {
			if (lTime >= 10000) // 10 sec
				iStars = STAR_TWO;
		}
		return iStars;
	}

	public static void setDecrementValue(int iStars) {
		// Any value other than the three STAR_ constants leaves lAllTimeUsed at its previous
		// value.
		if (iStars == STAR_THREE)
			lAllTimeUsed = iThreeStarTime;
		else if (iStars == STAR_TWO)
			lAllTimeUsed = iTwoStarTime;
		else if (iStars == STAR_ONE)
			lAllTimeUsed = iOneStarTime;

		// Example: lTime 12000 with two stars gives lAllTimeUsed 1000, iDecValue 12 and iDecTime
		// 1200, so about ten steps of 1200 empty the timer.
		iDecValue = lTime / lAllTimeUsed;
		iDecTime = iDecValue * 100;
		DebugOutput.traceNoIndent(100, "Resources", "iDecValue:" + iDecValue);
		lTimeCounter = 0;
	}

	/**
	 * Returns -1 once lTime is 0, 0 on ticks that are not drain steps, and iDecValue on each step;
	 * meanwhile the star-flight phase moves the dda point.
	 */
	public static int decTimeCongrat(long lTick) {

		if (lTime <= 0)
			return -1;

		// lAllTimeCounter is not reset by setDecrementValue, which resets only lTimeCounter.
		lAllTimeCounter += lTick;
		if (lAllTimeCounter < iOneStarTime) {
			dda(ScreenGame.iPosXStar1, ScreenGame.iPosYStar, ddaStarSpeed);
			DebugOutput.traceNoIndent(100, "Resources", "star 1 lAllTimeCounter:" + lAllTimeCounter + " getDdaPosX():" + getDdaPosX()
					+ " ScreenGame.iPosXStar1:" + ScreenGame.iPosXStar1);
		}
		// The bounds are strict, so a counter exactly at 500 or 1000 falls into no phase on that
		// tick.
		if (lAllTimeCounter < iTwoStarTime && lAllTimeCounter > iOneStarTime) {
			dda(ScreenGame.iPosXStar2, ScreenGame.iPosYStar, ddaStarSpeed);

		}
		if (lAllTimeCounter < iThreeStarTime && lAllTimeCounter > iTwoStarTime) {
			dda(ScreenGame.iPosXStar3, ScreenGame.iPosYStar, ddaStarSpeed);

		}

		// A drain step happens once at least 99 ms have accumulated, after which the counter
		// restarts at 0.
		lTimeCounter += lTick;
		if ((lTimeCounter < 99))
			return 0;

		lTimeCounter = 0;
		lTime -= iDecTime;
		if (lTime < 0)
			lTime = 0;
		convertTime();

		return (int) iDecValue;
	}

	public static void setTime(long dTime) {
		lTime = dTime;
		convertTime();
	}

	/**
	 * Example: lTime 65000 gives minute 1 and second 5, formatted "01:05"; the seconds get a
	 * leading zero only when they are a single digit.
	 */
	public static void convertTime() {
		long lMinute = lTime / 60000;
		long lRest = (lTime % 60000) / 1000; // circle of 60

		String sTmp = Long.toString(lRest);
		StringBuffer sBuff = new StringBuffer();

		if (sTmp.length() == 1) {
			sBuff.append("0").append(Long.toString(lMinute)).append(":0").append(Long.toString(lRest));
		} else
			sBuff.append("0").append(Long.toString(lMinute)).append(':').append(Long.toString(lRest));

		sTime = sBuff.toString();
	}

	/**
	 * Pads to three digits: 7 becomes "007" and 42 becomes "042"; 1234 stays "1234".
	 */
	public static void intToStringMove() {

		String sTmp = Integer.toString(iCountMove);
		StringBuffer sBuff = new StringBuffer();

		switch (sTmp.length()) {
			case 2: {
				sBuff.append("0").append(sTmp);
				break;
			}
			case 1: {
				sBuff.append("00").append(sTmp);
				break;
			}
			default: {
				sBuff.append(sTmp);
			}
		}
		sCountMove = sBuff.toString();
	}

	public static void paintStatusBar(Graphics g) {

		g.setColor(0x789c);
		// The bar covers the full width and one level tile of height, matching the height
		// prepareStatusBar centres the boxes in.
		g.fillRect(0, 0, Resources.iScreenW, Resources.iHLevelBckTiles);
		g.drawRect(0, 0, Resources.iScreenW, Resources.iHLevelBckTiles);

		// Draws the "00:10" bonus at the dda point, so the text follows whatever setDda and dda
		// last set.
		if(ScreenGame.bFrogCross){
			Texts.drawTextAtPos(g, getDdaPosX(), getDdaPosY(), "00:10");
		}
		paintSpriteLayer(g, pSprTimeBack, iPosXTimeBack, iPosYTimeBack, iCountStatusBack, 3);
		paintSpriteLayer(g, pSprTimeBack, iPosXMoveBack, iPosYMoveBack, iCountStatusBack, 3);
		
		// iChoosen of NO_POSITION means nothing is selected. TYPE_OBJECT shows the animal sprite
		// and TYPE_HELP_OBJECT shows the help-object tile.
		if (MainObject.iChoosen != MainObject.NO_POSITION) {
			// selected object animal/tile
			if (MainObject.usedArea[MainObject.iChoosen].getType() == MainObject.TYPE_OBJECT) {
				paintSprite(g, Resources.pSprAnimals[MainObject.usedArea[MainObject.iChoosen].getAnimal()], 1, iPosXAnimal, 0);
			}

			if (MainObject.usedArea[MainObject.iChoosen].getType() == MainObject.TYPE_HELP_OBJECT) {
				paintSprite(g, Resources.pSprHelpObjectTiles, MainObject.usedArea[MainObject.iChoosen].getTile(), iPosXAnimal, 0);
			}
		}

		// Frames 4 and 5 of the menu button sheet sit in the top corners at the positions
		// prepareStatusBar computed.
		paintSprite(g, Resources.pSprMenuButtons, 4, iLeftStatUpButtonX, iLeftStatUpButtonY);
		paintSprite(g, Resources.pSprMenuButtons, 5, iRightStatUpButtonX, iRightStatUpButtonY);

		/**
		 * Strong (flashing) time blinking
		 */

		if (lTime <= 10000) {
			// At 10 s or less, each change of lTime restarts a clock; the time is then shown for
			// 500 ms after each change, or 700 ms once 5 s or less remain, and stays hidden until
			// the next change.
			if (lSaveTime != lTime) {
				lSaveTime = lTime;
				lNewTime = System.currentTimeMillis();
			}

			if (lTime <= 5000) {
				if ((System.currentTimeMillis() - lNewTime) <= 700) {
					Texts.drawTextAtPos(g, iPosXTimeText, iPosYTimeText, sTime);
				}
			} else if ((System.currentTimeMillis() - lNewTime) <= 500) {
				Texts.drawTextAtPos(g, iPosXTimeText, iPosYTimeText, sTime);
			}
		} else
			Texts.drawTextAtPos(g, iPosXTimeText, iPosYTimeText, sTime);

		Texts.drawTextAtPos(g, iPosXMoveText, iPosYMoveText, sCountMove);

		// The int arguments select the overloads that paint game button frames 1 and 0, not the
		// string-caption versions.
		paintLeftButton(g, 1);
		paintRightButton(g, 0);
	}

	public static void update() {
	}

	public static void paintBackground(Graphics g) {
		pImgMenuBck.drawAtPoint(g, 0, 0);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Button x,y cordintes
	// ///////////////////////////////////////////////////////////////////////////////
	public static void prepareRightAndLeftGameButtons() {

		// Both game buttons sit in the bottom corners, inset by BUTTON_OFFSET.
		iRightButtonX = (Resources.iScreenW - Resources.pSprGameButtons.getWidth() - Resources.BUTTON_OFFSET);
		iRightButtonY = (Resources.iScreenH - Resources.pSprGameButtons.getHeight() - Resources.BUTTON_OFFSET);

		iLeftButtonX = Resources.BUTTON_OFFSET + 0;
		iLeftButtonY = iRightButtonY;
	}

	public static void preparePQButtons() {
	}

	public static void prepareRightAndLeftButtons() {
		int width = Resources.pSprMenuButtons.getWidth();
		int height = Resources.pSprMenuButtons.getHeight();

		// These positions feed prepareTable, whose row count is derived from iRightHelpButtonY.
		iRightHelpButtonX = (Resources.iScreenW - width - Resources.BUTTON_OFFSET);
		iRightHelpButtonY = (Resources.iScreenH - height - Resources.BUTTON_OFFSET);

		iLeftHelpButtonX = Resources.BUTTON_OFFSET + 0;
		iLeftHelpButtonY = Resources.iScreenH - height - Resources.BUTTON_OFFSET;
		preparePQButtons();
	}

	// /////////////////////////////////////////////////////////////////////////
	// * painting buttons
	// /////////////////////////////////////////////////////////////////////////
	public static void paintRightButton(Graphics g, int ibutSprite) {
		paintSprite(g, pSprGameButtons, ibutSprite, iRightButtonX, iRightButtonY);
	}

	// paint right & left buttons on main menu

	public static void paintRightMenuButton(Graphics g, int ibutSprite) {
		paintSprite(g, pSprMenuButtons, ibutSprite, iRightHelpButtonX, iRightHelpButtonY);
	}

	public static void paintLeftMenuButton(Graphics g, int ibutSprite) {
		// Passing -1 hides the left menu button.
		if (ibutSprite != -1)
			paintSprite(g, pSprMenuButtons, ibutSprite, iLeftHelpButtonX, iLeftHelpButtonY);
	}

	public static void paintLeftButton(Graphics g, int ibutSprite) {
		paintSprite(g, pSprGameButtons, ibutSprite, iLeftButtonX, iLeftButtonY);
	}

	public static boolean pressedRightButton(int iPointerX, int iPointerY) {
		boolean bPressed = false;
		System.out.println("pressedRightButton?");
		int offset = 10; // offset for easier pointing
		int iW = Resources.pSprMenuButtons.getWidth() + offset;
		int iH = Resources.pSprMenuButtons.getHeight() + offset;
		// The hit box is the bottom-right button frame grown by 10 pixels.
		int iX = Resources.iScreenW - iW;
		int iY = Resources.iScreenH - iH;

		if ((iPointerY >= iY) && (iPointerX >= iX)) {
			System.out.println("YES");
			bPressed = true;
		}

		return bPressed;
	}

	public static void prepareMultiLineText(String strText) {
		String strHint = strText;
		int iTextX = Resources.iScreenW - Resources.iScreenW * 2 / 5;
		int iPageWidth = Resources.iScreenW - 14;
		// Wraps at the screen width minus 14 pixels; the result replaces vecMultipleLines.
		vecMultipleLines = Texts.separateText(strHint, iPageWidth);
	}

	public static void prepareMultiLineTitleText(String strText) {
		String strHint = strText;
		int iTextX = Resources.iScreenW - Resources.iScreenW * 2 / 5;
		int iPageWidth = Resources.iScreenW - 14;
		vecMultipleLines = Texts.separateText(strHint, iPageWidth);
	}

	public static void prepareMultiLineTitleText(String strText, int width) {
		vecMultipleLines = Texts.separateText(strText, width);
	}

	public static void prepareMultiLineDescriptionText(String strText) {
		String strHint = strText;
		int iTextX = Resources.iScreenW - Resources.iScreenW * 2 / 5;
		int iPageWidth = Resources.iScreenW - 14;
		// Same wrap width as above, but with TextsDescription metrics, filling
		// vecMultipleLinesDescription.
		vecMultipleLinesDescription = TextsDescription.separateText(strHint, iPageWidth);
	}

	public static void prepareMultiLineDescriptionText(String strText, int width) {
		vecMultipleLinesDescription = TextsDescription.separateText(strText, width);
	}

	public static void paintMultilineTextInTable(Graphics g) {
		int iLineItemH = TextsDescription.getFontHeight();
		// iSize comes from vecMultipleLinesDescription while each drawn line is read from
		// vecMultipleLines, so both must hold at least iSize entries.
		int iSize = vecMultipleLinesDescription.size();
		int iHeight = iLineItemH * (iSize + 2);
		int iMarginX = Resources.iScreenW / 10;

		// Centres a block one blank line taller above and below; e.g. 5 lines of 20 on an 800-high
		// screen give iHeight 140, iPosY 330, then 350 after the inner offset.
		int iPosY = (Resources.iScreenH - iHeight) / 2;
		int iBottomY = iPosY + iHeight;

		iPosY = iPosY + ((iHeight - iSize * iLineItemH) / 2);

		for (int iLine = 0; iLine < iSize; iLine++) {

			String strText = (String) vecMultipleLines.elementAt(iLine);

			int iItemW = Texts.getTextWidth(strText);

			// Each line is centred horizontally using the Texts width of that line.
			int iPosX = (Resources.iScreenW - iItemW) / 2;

			Texts.drawTextAtPos(g, iPosX, iPosY, strText);
			iPosY += iLineItemH;
		}
	}

	/**
	 * Sets the starting point for later dda calls; dda moves it in place.
	 */
	public static void setDda(int iPosXStart, int iPosYStart) {
		startX = iPosXStart;
		startY = iPosYStart;
	}

	public static int getDdaPosX() {
		return startX;
	}

	public static int getDdaPosY() {
		return startY;
	}

	/**
	 * Moves the start point toward dest by a fixed step on the longer axis. Example: from (0,0) to
	 * (100,50) with shift 6, the steps are 64 and 32, giving (64,32); on the next call both
	 * remaining distances are within a step, so the point snaps to (100,50).
	 */
	public static void dda(int destX, int destY, int shift) {
		int deltaX = destX - startX;
		int deltaY = destY - startY;

		int xAdd = 0;
		int yAdd = 0;

		int count = 0;
		if (Math.abs(deltaX) > Math.abs(deltaY))
			count = Math.abs(deltaX);
		else
			count = Math.abs(deltaY);

		// Steps are only computed when the point is not on the target yet; an axis that already
		// matches gets a step of 0.
		if (startX != destX || startY != destY) {
			// ((delta << shift) << shift) / (count << shift) equals delta * 2^shift / count, so
			// the longer axis moves 2^shift pixels and the other in proportion; count is nonzero
			// here because the point differs from dest.
			xAdd = (((deltaX << shift) << shift) / (count << shift));
			yAdd = (((deltaY << shift) << shift) / (count << shift));
		}

		startX += xAdd;
		startY += yAdd;

		// Snapping to dest when the remaining distance was within one step keeps the point from
		// overshooting or oscillating; a point already on dest passes this test too.
		if (Math.abs(deltaX) <= Math.abs(xAdd) && Math.abs(deltaY) <= Math.abs(yAdd)) {
			startX = destX;
			startY = destY;
		}
	}
}
