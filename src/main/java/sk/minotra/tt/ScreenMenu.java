/*
 * Drives the game's menu screen as a small state machine keyed on the static iMode. The first
 * update loads resources and builds the main menu; after that, updates, paints, key events and
 * pointer events are each dispatched by mode. Mode changes go through MenuAnimation: a handler
 * sets iNextMode and calls closeMenu(this), onMenuClosed builds the new mode's CMenuItem list in
 * the shared MenuSystem, and each prepare method ends with openMenu(this). This object registers
 * itself as the MenuSystem renderer and activator, so item painting and activation come back here.
 * Layout, scroll and level-grid state live in static fields shared by the paint, key and pointer
 * paths, and startGame hands control to a new ScreenGame.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

/**
 * One object serves as screen, menu item activator, menu item renderer and animation listener, so
 * MenuSystem and MenuAnimation call back into the methods below.
 */
public class ScreenMenu implements IScreen, IMenuItemActivator, IMenuItemRenderer, IMenuAnimationListener
{
	/**
	 * True only until the first resource load; updateModeLoadingRes uses it so that the very first
	 * load does not show the loading state.
	 */
	public static boolean bFirstTime = true;
	/**
	 * Touch scroll offset of the instruction text in pixels, kept between -(cFontH - iTableHeight)
	 * and 0; 0 shows the top of the text.
	 */
	public static int tableMove = 0;
	public static boolean instructionReleased = true;
	/**
	 * Pointer y from the previous press or drag event; each drag measures its step from this
	 * value.
	 */
	public static int moveTableY = 0;
	/**
	 * Scroll speed in pixels per update; pointerDragged sets it to the last drag step, and
	 * runInstruction adds it to tableMove and decays it.
	 */
	public static int moveTableAcc = 0;
	/**
	 * Amount moveTableAcc loses per update on its way to zero.
	 */
	public static int tableAccDec = 2;
	/**
	 * When true, loading goes straight to the level grid and the stored last played level is kept
	 * as the active one.
	 */
	public static boolean bStartSelectSet = false;
	/**
	 * Ticks accumulated since the last 300-tick check of a pending touch level start.
	 */
	public static long lTimeSpend = 0;
	public static int[][][] iSelectedSetMenuXY = null; // [row][column][0 = x, 1 = y]
	/**
	 * Pixel offsets inside one 3x3-sprite level tile for the number, the three stars and the lock;
	 * set by prepareSelectSetMenuItems.
	 */
	public static int iPosYNumber, iPosXStar1, iPosYStarFull, iPosXStar2, iPosXStar3, iPosYLock, iPosXLock;
	public static int iHInstrAll = 0;
	public static int iHInstrLine = 0;
	/**
	 * Index of the level page in view: page k shows levels 9k+1 to 9k+9, and page 3 holds only the
	 * last row, levels 28 to 30.
	 */
	public static int iKeyUpDown = 0; //0..3
	/**
	 * iLevelActive is the 1-based highlighted level, from 1 to 30 in the grid.
	 */
	public static int iLevelActive, iLevelSet;
	/**
	 * Vertical offset added to every tile when the grid is painted; it is 0 or a negative multiple
	 * of iHVisibleAreaShift, one step per page.
	 */
	public static int iLevelShift;
	/**
	 * iHVisibleArea is the clip height of three tile rows with their two gaps; adding one more gap
	 * gives the exact distance between pages.
	 */
	public static int iHVisibleArea, iHVisibleAreaShift;
	public static int iPosYArrowUp, iPosYArrowDown, iPosXArrow;
	/**
	 * Pointer y of the last release over a level, or -1 when none is pending.
	 */
	public static int iPosYMoveLevel = -1;
	/**
	 * Non-zero while a touch level start is pending; updateSetLevel only tests it against zero.
	 */
	public static long lTimeSetLevel = 0;
	/**
	 * Current screen mode, one of the MODE_ constants; static, so every path reads the same value.
	 */
	public static int iMode;
	/**
	 * The MI_ fields hold the indices of the main menu items, assigned in the order
	 * prepareMainMenuItems adds them.
	 */
	int MI_ABOUT;
	int MI_INSTRUCTIONS;
	int MI_PLAY;
	int MI_QUIT;
	int MI_SOUND;
	int SM_COUNTINUE;
	int SM_PLAY;
	int iModeState, iModeStateOffsetActual, iModeStateOffsetDest, iModeStateOffsetInc;
	int iNavigationArrowLeftPosX, iNavigationArrowLeftPosY;
	int iNavigationArrowLeftSize;
	int iNavigationArrowRightPosX, iNavigationArrowRightPosY;
	int iNavigationArrowRightSize;
	/**
	 * Mode that onMenuClosed switches to after the running close animation ends.
	 */
	public int iNextMode;
	String strExternalURL;
	/**
	 * Values for iMode; MODE_VOID is set after the game starts, and no dispatch switch in this
	 * class handles it.
	 */
	final int MODE_VOID = 0;
	final int MODE_LOADINGRES = 1;
	final int MODE_MENU = 2;
	final int MODE_ABOUT = 3;
	final int MODE_INSTRUCTIONS = 4;
	final int MODE_ACHIEVEMENTS = 5;
	final int MODE_SELECT_SET = 7;
	final int MODE_QUIT = 9;
	final int MI_MUSIC = 0;
	final int MI_VIBRATIONS = 1;
	final int MI_BACK = 2;
	/**
	 * Index of the main menu item currently selected.
	 */
	int iSelectedMenuItem = 0;
	MenuSystem pMenuSystem = null;
	MyApplication pMyApplication = null;
	int iTotalInstructionsPages = 4;
	public boolean isLeftActive = true;
	/**
	 * Largest horizontal icon offset, in pixels, of the selected main menu item's stretch
	 * animation.
	 */
	int iStrechMenu = 4;
	/**
	 * Direction of the stretch animation: false while the icon moves out, true while it moves
	 * back.
	 */
	boolean bFinishMove = false;
	final int MSTATE_IDLE = 0;
	final int MSTATE_OPENING = 1;
	final int MSTATE_CLOSING = 2;
	private int iyTableName;
	private static int iPosXUp, iPosYUp, iPosXDown, iPosYDown;
	/**
	 * Keypad scroll offset of the instruction text, between 0 and the text height minus the
	 * visible table height.
	 */
	private static int textOffsetY;
	/**
	 * Total pixel height of the wrapped instruction text; it equals iHInstrAll.
	 */
	private static int cFontH;
	/**
	 * Pixel height of the part of the table where instruction text is visible.
	 */
	private static int iTableHeight;
	private static int iSelectedSetMenuHCount, iSelectedSetMenuWCount;
	private static int iSelectedMenuItems;
	private boolean bKeyDown = false, bKeyUp = false;
	/**
	 * Pointer y where a possible page swipe in the level grid began; bUseDrag arms that swipe
	 * until it fires or the pointer is released.
	 */
	public int yDrag = 0;
	public boolean bUseDrag = false;
	public boolean bBackFromGame;
	Keys myKey;
	Key pKey;

	public ScreenMenu()
	{
		// The static iMode is set to MODE_LOADINGRES here, so the first update call loads
		// resources rather than painting an empty menu.
		DebugOutput.traceIn(0, "ScreenMenu", "ScreenMenu()");
		iSelectedMenuItem = 0;
		pMenuSystem = null;
		pMyApplication = null;
		iTotalInstructionsPages = 4;
		isLeftActive = true;
		iStrechMenu = 4;
		bFinishMove = false;
		bKeyDown = false;
		bKeyUp = false;
		yDrag = 0;
		bUseDrag = false;
		pMyApplication = MyApplication.getInstance();
		bBackFromGame = false;
		ScreenMenu.iMode = MODE_LOADINGRES;
		// myKey is polled for keys held during updates, while pKey is reused to pass soft-button
		// touches into keyPressed as key events.
		myKey = Application.getSingleton().getDevice().getKeys();
		pKey = new Key();
		DebugOutput.traceOut(0, "ScreenMenu", "ScreenMenu()");
	}

	public void setSetLevelMode()
	{
		// Shows the level grid through the usual close, rebuild and open animation cycle.
		iNextMode = MODE_SELECT_SET;
		MenuAnimation.closeMenu(this);
	}

	public void onMenuClosed()
	{
		// Each closeMenu call in this class sets iNextMode first, so this switches to the chosen
		// mode, and every prepare method below ends by starting the opening animation.
		iMode = iNextMode;
		switch(iMode)
		{
		case MODE_ABOUT:
			prepareAboutMenuItems();
			break;
		case MODE_INSTRUCTIONS:
			prepareInstructions();
			break;
		case MODE_MENU:
			prepareMainMenuItems();
			break;
		case MODE_SELECT_SET:
			prepareSelectSetMenuItems();
			// The grid has a single CMenuItem, and renderSelectSetMenuItem paints the whole grid
			// only for the selected item, so the selection is set again after the rebuild.
			pMenuSystem.iSelectedMenuItem = iSelectedMenuItems;
			break;
		case MODE_QUIT:
			prepareQuitMenuItems();
			break;
		}//switch
	}

	public void onMenuOpened()
	{
		pMyApplication.repaintScreen();
	}

	public void update(long lTick)
	{
		// Only loading, instructions and level selection need work on every tick; the other modes
		// react only to input.
		switch(iMode)
		{
		case MODE_LOADINGRES:
			updateModeLoadingRes();
			break;
		case MODE_INSTRUCTIONS:
			updateModeInstrucion();
			break;
		case MODE_SELECT_SET:
			updateSetLevel(lTick);
			break;
		}//switch

		// Resources.update runs only once the menu resources exist, which is after the loading
		// step.
		if(iMode != MODE_LOADINGRES)
			Resources.update();
		// A repaint is forced on every tick while a menu open, close or shift animation, or a
		// MenuSystem animation, is still running.
		if(MenuAnimation.iState != MenuAnimation.MSTATE_IDLE || pMenuSystem.isAnimating())
		{
			MenuAnimation.update();
			pMyApplication.repaintScreen();
		}
	}

	/**
	 * Starts a touch-selected level after a short delay: pointerReleased sets lTimeSetLevel, and
	 * the ticks add up here until 300 is reached.
	 */
	private void updateSetLevel(long lTick)
	{
		if(lTimeSetLevel != 0)
		{
			// Example: ticks of 100 pass the check on the third update, when lTimeSpend reaches
			// 300. It then goes back to 0, so a locked level simply checks again every 300 ticks.
			lTimeSpend += lTick;
			if(lTimeSpend >= 300)
			{
				lTimeSpend = 0;
				// Levels marked NO_STAR are locked and never start.
				if(Profile.iLevelStars[iLevelActive - 1] != Resources.NO_STAR)
				{
					Profile.iLastLevelActive = iLevelActive;
					startGame();
				}
			}
		}
	}

	/**
	 * Keypad scrolling of the instruction text while a key is held; in touch mode the inertia step
	 * runs instead.
	 */
	private void updateModeInstrucion()
	{
		if(!Resources.bTouchActivated)
		{
			// Each group lists the key codes treated as up; the group below lists those treated as
			// down.
			if(myKey.isKeyPressed(50) || myKey.isKeyPressed(1) || myKey.isKeyPressed(116) || myKey.isKeyPressed(101))
			{
				// Moves half a font height toward the top of the text, and stops at 0.
				textOffsetY -= TextsDescription.getFontHeight() >> 1;
				if(textOffsetY < 0)
					textOffsetY = 0;
			}
			else if(myKey.isKeyPressed(56) || myKey.isKeyPressed(6) || myKey.isKeyPressed(120) || myKey.isKeyPressed(98))
			{
				// Largest offset is text height minus the visible height, where four table rows
				// are kept out of the visible area. Example: 20 lines of 12 px against 10 rows of
				// 16 px gives 240 - 96 = 144.
				int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4);
				// When the text fits inside the table, maxOffsetY is not positive and nothing
				// scrolls.
				if(maxOffsetY > 0)
				{
					textOffsetY += iHInstrLine >> 1;
					if(textOffsetY > maxOffsetY)
						textOffsetY = maxOffsetY;
				}
			}
		}
		else //touch
		{
			runInstruction();
		}
		pMyApplication.repaintScreen();
	}

	/**
	 * Inertia step for touch scrolling of the instructions: the speed left by the last drag is
	 * added to tableMove and decays by tableAccDec each update. Example: speed 7 moves 7, 5, 3 and
	 * 1 pixels, 16 in all, then stops.
	 */
	public void runInstruction()
	{
		// Scrolling applies only when the text is at least as tall as the visible table area.
		if((cFontH - iTableHeight) >= 0)
		{
			if(moveTableAcc > 0)
			{
				tableMove += moveTableAcc;
				moveTableAcc -= tableAccDec;
				if(moveTableAcc < 0)
					moveTableAcc = 0;
				// Scrolling toward the top stops at offset 0 and kills the remaining speed.
				if(tableMove > 0)
				{
					tableMove = 0;
					moveTableAcc = 0;
				}
			}
			else if(moveTableAcc < 0)
			{
				tableMove += moveTableAcc;
				moveTableAcc += tableAccDec;
				if(moveTableAcc > 0)
					moveTableAcc = 0;
				// Scrolling toward the end stops when the last line reaches the bottom of the
				// visible area.
				if(tableMove < -(cFontH - iTableHeight))
				{
					tableMove = -(cFontH - iTableHeight);
					moveTableAcc = 0;
				}
			}
		}
	}

	private void updateModeLoadingRes()
	{
		DebugOutput.traceIn(0, "ScreenMenu", "updateModeLoadingRes()");
		// The loading state is shown only on the second and later entries to the menu; the first
		// entry skips it.
		MyApplication.bLoading = !bFirstTime;
		//loading takes some time
		if(MyApplication.bLoading)
		{
			MyApplication.getSingleton().repaintScreen();
		}
		bFirstTime = false;
		Resources.loadMenuResources();
		Resources.prepareRightAndLeftButtons();
		Resources.prepareTable();
		// Items are built only after the shared MenuSystem has this object as its activator and
		// renderer.
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);
		// The main menu is always built and its opening animation started, even when the code
		// below goes straight to the level grid.
		prepareMainMenuItems();
		MyApplication.bLoading = false;
		pMyApplication.repaintScreen();
		if(bStartSelectSet)
		{
			prepareSelectSetMenuItems();
			iMode = MODE_SELECT_SET;
		}
		else if(iLevelActive == 30)
		{
			findFirstNotAllStarsLevel();
			prepareSelectSetMenuItems();
			iMode = MODE_SELECT_SET;
			DebugOutput.traceOut(0, "ScreenMenu", "updateModeLoadingRes()");
		}
		else
		{
			iMode = MODE_MENU;
			DebugOutput.traceOut(0, "ScreenMenu", "updateModeLoadingRes()");
		}
	}

	/**
	 * Sets Profile.iLastLevelActive to the 1-based number of the first level with fewer than three
	 * stars; if every level has three, the stored value stays as it was.
	 */
	public static void findFirstNotAllStarsLevel()
	{
		for(int i = 0; i < Profile.iLevelStars.length; ++i)
		{
			if(Profile.iLevelStars[i] < Resources.STAR_THREE)
			{
				Profile.iLastLevelActive = i + 1;
				break;
			}
		}
	}

	private void prepareMainMenuItems()
	{
		pMenuSystem.reset();
		int iMenuItems = 0;
		// The gap between items shrinks on narrow screens: 1 px up to 128 px wide, 10 px up to 176
		// px, otherwise 25 px.
		int iGap = 25;
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();
		if(Resources.iScreenW <= 128)
			iGap = 1;
		else if(Resources.iScreenW <= 176)
			iGap = 10;
		// create MENU ITEMS
		int iPosX = Resources.iScreenW - iWidth >> 1;
		// Centers the block of four items and their gaps in the space above the help button row.
		int iPosY = (Resources.iLeftHelpButtonY - (iHeight + iGap) * 4) / 2;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_PLAY), iPosX, iPosY, iWidth, iHeight));
		iPosY += iHeight + iGap;
		// Indices follow the add order, 0 to 3, which is also the order of the icon cases in
		// renderMenuItem.
		MI_PLAY = iMenuItems++;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_INSTRUCTIONS), iPosX, iPosY, iWidth, iHeight));
		iPosY += iHeight + iGap;
		MI_INSTRUCTIONS = iMenuItems++;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ABOUT), iPosX, iPosY, iWidth, iHeight));
		iPosY += iHeight + iGap;
		MI_ABOUT = iMenuItems++;
		// The sound caption shows the current music setting; onMenuItemActivatedMenuItem and
		// onResume later rewrite it in place.
		if(!Profile.bMusic)
		{
			pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_OFF), iPosX, iPosY, iWidth, iHeight));
			iPosY += iHeight + iGap;
		}
		else
		{
			pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_ON), iPosX, iPosY, iWidth, iHeight));
			iPosY += iHeight + iGap;
		}
		MI_SOUND = iMenuItems++;
		MenuAnimation.openMenu(this);
	}

	private void prepareQuitMenuItems()
	{
		pMenuSystem.reset();
		String text = Texts.getString(Texts.ID_QUIT);
		int iWidth = Texts.getTextWidth(text);
		int iHeight = Texts.getFontHeight();
		// Centers the single quit caption, both ways, in the area above the help button row.
		int iY = Resources.iLeftHelpButtonY - iHeight >> 1;
		// x to center
		int iX = Resources.iScreenW - iWidth >> 1;
		pMenuSystem.addMenuItem(new CMenuItem(text, iX, iY, iWidth, iHeight));
		MenuAnimation.openMenu(this);
	}

	private void prepareAboutMenuItems()
	{
		pMenuSystem.reset();
		// The table layout is rebuilt so that its header position, iPosXUpTable and iPosYUpTable,
		// is current before the header item is placed there.
		Resources.prepareTable();
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ABOUT), Resources.iPosXUpTable, Resources.iPosYUpTable, iWidth, iHeight));
		MenuAnimation.openMenu(this);
	}

	/**
	 * Debug dump of the grid's tile corners, one line per row, in the form [x,y].
	 */
	public static void printSelectedSetMenuXY()
	{
		DebugOutput.traceIn(100, "ScreenMenu", "printSelectedSetMenuXY()");
		for(int i = 0; i < iSelectedSetMenuHCount; ++i)
		{
			for(int j = 0; j < iSelectedSetMenuWCount; ++j)
			{
				System.out.print("[");
				System.out.print(iSelectedSetMenuXY[i][j][0]);
				System.out.print(",");
				System.out.print(iSelectedSetMenuXY[i][j][1]);
				System.out.print("]  ");
			}
			System.out.print("\n");
		}
		System.out.print("\n");
		DebugOutput.traceOut(100, "ScreenMenu", "printSelectedSetMenuXY()");
	}

	private void prepareSelectSetMenuItems()
	{
		pMenuSystem.reset();
		pMenuSystem.setMenuControlStyle(MenuSystem.CSTYLE_VERTICAL);
		// One level tile spans 3 x 3 menu item sprites.
		int iWidth = Resources.pSprMenuItem.getWidth() * 3;
		int iHeight = Resources.pSprMenuItem.getHeight() * 3;
		//-1 -> count of gaps -> unknown variables -> formula -> 2 equatations with two unknown variables
		iSelectedSetMenuWCount = Resources.iScreenW / iWidth - 1;
		iSelectedSetMenuHCount = Resources.iLeftHelpButtonY / iHeight - 1;
		// The counts worked out from the screen size are replaced by a fixed 3 x 3 view before the
		// spacing is computed.
		iSelectedSetMenuWCount = 3;
		iSelectedSetMenuHCount = 3;
		// The spare width is divided into (columns + 3) equal gaps, and the first column starts
		// after two gaps. Example: width 240 and tiles of 60 give a gap of 10, so the columns sit
		// at x = 20, 90 and 160.
		int iPosX = (Resources.iScreenW - iSelectedSetMenuWCount * iWidth) / (iSelectedSetMenuWCount + 3);
		int iPosY = (Resources.iLeftHelpButtonY - iSelectedSetMenuHCount * iHeight) / (iSelectedSetMenuHCount + 3);
		int iGapX = iPosX, iGapY = iPosY;
		iPosX += iPosX;
		iPosY += iPosY;
		// The grid holds 10 rows of 3, levels 1 to 30, while only three rows are visible at a
		// time.
		iSelectedSetMenuHCount = 10;
		iSelectedSetMenuXY = new int[iSelectedSetMenuHCount][iSelectedSetMenuWCount][2];
		int i, j;
		for(i = 0; i < iSelectedSetMenuHCount; ++i)
		{
			// Row i ends up at y = 2 * iGapY + i * (iHeight + iGapY), because iPosY is reset to
			// two gaps after every row.
			iPosY += (iHeight + iGapY) * i;
			for(j = 0; j < iSelectedSetMenuWCount; ++j)
			{
				iSelectedSetMenuXY[i][j][0] = (iWidth + iGapX) * j + iPosX;
				iSelectedSetMenuXY[i][j][1] = iPosY;
			}
			iPosY = iGapY << 1;
		}
		int iHText = Texts.getFontHeight();
		int iHStar = Resources.pImgStarMini.getHeight();
		// Splits the tile's spare height into five parts: the number sits two parts down and the
		// stars one part below the number.
		int iHGap = (iHeight - iHText - iHStar) / 5;
		iPosYNumber = iHGap << 1;
		iPosYStarFull = iHText + iHGap * 3;
		int iWStar = Resources.pImgStarMini.getWidth();
		// Splits the spare width into six parts, and the three stars begin three parts in, one
		// part apart from each other.
		int iWStarGap = (iWidth - iWStar * 3) / 6;
		iPosXStar1 = iWStarGap * 3;
		iPosXStar2 = iWStarGap * 4 + iWStar;
		iPosXStar3 = iWStarGap * 5 + iWStar * 2;
		iPosYLock = iHeight - Resources.pImgLock.getHeight() >> 1;
		iPosXLock = iWidth - Resources.pImgLock.getWidth() >> 1;
		iLevelSet = 0;
		if(!bStartSelectSet)
		{
			// This leaves iLastLevelActive at the 1-based number of the last level with zero stars.
			// If no level has zero stars, the stored value is kept.
			for(i = 0; i < Resources.ALL_LEVELS; ++i)
			{
				if(Profile.iLevelStars[i] == Resources.STAR_NULL)
					Profile.iLastLevelActive = i + 1;
			}
		}
		// The highlighted level begins at the stored last level; the pages before it are skipped
		// by the shifts below.
		iLevelActive = Profile.iLastLevelActive;

		// The clip area covers three rows; the shift distance adds one more gap, so one shift
		// moves the grid by exactly three rows.
		iHVisibleArea = 3 * iHeight + 2 * iGapY;
		iHVisibleAreaShift = iHVisibleArea + iGapY;

		iPosXArrow = Resources.iScreenW - Resources.pSprArrow.getWidth() >> 1;
		// The arrows are centered vertically in a band two gaps high; the down arrow sits just
		// below the third visible row.
		int iPosYArrowShift = (iGapY << 1) - Resources.pSprArrow.getHeight() >> 1;
		iPosYArrowUp = iPosYArrowShift;
		iPosYArrowDown = iSelectedSetMenuXY[2][0][1] + iHeight + iPosYArrowShift;

		iLevelShift = 0;

		iKeyUpDown = 0;
		// Example: last level 20 is greater than 9 and 18, so the grid is shifted two pages up and
		// iKeyUpDown becomes 2, showing levels 19 to 27.
		if(iLevelActive > 9)
		{
			iLevelShift -= iHVisibleAreaShift;
			++iKeyUpDown;
		}
		if(iLevelActive > 18)
		{
			iLevelShift -= iHVisibleAreaShift;
			++iKeyUpDown;
		}
		if(iLevelActive > 27)
		{
			iLevelShift -= iHVisibleAreaShift;
			++iKeyUpDown;
		}
		DebugOutput.traceNoIndent(100, "ScreenMenu", "iLevelShift:" + iLevelShift + " iLevelActive:" + iLevelActive);

		printSelectedSetMenuXY();
		if(Resources.bTouchActivated)
		{
			// Clears any pending delayed level start from an earlier touch.
			iPosYMoveLevel = -1;
			lTimeSetLevel = 0;
		}
		// This single item stands for the whole grid, and renderSelectSetMenuItem paints all 30
		// tiles when it is selected.
		pMenuSystem.addMenuItem(new CMenuItem("1", iSelectedSetMenuXY[2][0][0], iSelectedSetMenuXY[2][0][1] + iPosYNumber, iWidth, iHeight));

		// open the menu
		MenuAnimation.openMenu(this);
	}

	private void prepareInstructions()
	{
		DebugOutput.traceIn(100, "ScreenGame", "prepareInstructions()");
		pMenuSystem.reset();
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();
		// create table
		Resources.prepareTable();
		// create MENU ITEMS
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_INSTRUCTIONS), Resources.iPosXUpTable, Resources.iPosYUpTable, iWidth, iHeight));
		// Both scroll offsets restart at the top of the text.
		textOffsetY = 0;
		tableMove = 0;
		int tableW = Resources.wCountMenuTable * Resources.pSprMenuItem.getWidth();
		int tableH = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight();
		// The visible text height leaves four table rows for the header and arrows; the same
		// formula appears in maxOffsetY.
		iTableHeight = Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4);
		iPosYUp = Resources.iMenuTableY + (Resources.pSprArrows.getHeight() >> 1);
		iPosYDown = Resources.iMenuTableY + tableH - (Resources.pSprArrows.getHeight() >> 1);
		// Both arrows share the row at the bottom of the table: the down arrow starts at the
		// screen center and the up arrow sits just left of it.
		iPosYUp = iPosYDown;
		iPosXDown = Resources.iScreenW >> 1;
		iPosXUp = iPosXDown - Resources.pSprArrows.getWidth();
		String text = TextsDescription.getString(TextsDescription.ID_INSTRUCTION) + "\n\n" + TextsDescription.getString(TextsDescription.ID_CONTROLS) + "\n\n" + TextsDescription.getString(TextsDescription.ID_MENU_ITEM_DESCR);
		// The text is wrapped to the table width minus one sprite width, and the wrapped lines are
		// stored in Resources.vecMultipleLinesDescription.
		Resources.prepareMultiLineDescriptionText(text, tableW - Resources.pSprMenuItem.getWidth());
		iHInstrLine = TextsDescription.getFontHeight() + FontDef.iCharGapSmall;
		// Total text height is the line count times the line height of font plus small gap; paint
		// and scroll limits all build on it.
		iHInstrAll = iHInstrLine * Resources.vecMultipleLinesDescription.size();
		cFontH = iHInstrAll;
		// open the menu
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100, "ScreenGame", "prepareInstructions()");
	}

	String getInstructionPage(int iPage)
	{
		return "BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH ";
	}

	public void paintScreen(Graphics g)
	{
		// MODE_LOADINGRES and MODE_VOID paint nothing here.
		switch(iMode)
		{
		case MODE_MENU:
			paintModeMenu(g);
			break;
		case MODE_SELECT_SET:
			paintModeSelectSet(g);
			break;
		case MODE_INSTRUCTIONS:
			paintModeInstructions(g);
			break;
		case MODE_ABOUT:
			paintModeAbout(g);
			break;
		case MODE_QUIT:
			paintModeQuit(g);
			break;
		}
	}

	void paintBackground(Graphics g)
	{
		// The screen is cleared to a solid color first, and then the background image is drawn
		// over it.
		g.setColor(0x05b2e8);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Resources.paintBackground(g);
	}

	private void paintModeQuit(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		// The numbers choose which soft-button graphic Resources draws in each corner.
		Resources.paintLeftMenuButton(g, 8);
		Resources.paintRightMenuButton(g, 9);
	}

	private void paintModeMenu(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 2);
	}

	private void paintModeStartMenu(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightButton(g, Resources.BUTTON_BACK);
	}

	private void paintModeAbout(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 10);
	}

	void paintModeTopScore(Graphics g)
	{
		paintBackground(g);
		Resources.paintLeftButton(g, Texts.getString(Texts.ID_MENU));
	}

	void paintModeInstructions(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 10);
	}

	void paintModeAchevements(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightButton(g, Resources.BUTTON_BACK);
	}

	void paintModeSelectSet(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		// A vertically flipped arrow at the top appears when the grid is not at its first page;
		// the flip is undone so that the down arrow is drawn unflipped.
		if(iLevelShift != 0)
		{
			Resources.pSprArrow.setVerticalFlip(true);
			Resources.paintSprite(g, Resources.pSprArrow, 0, iPosXArrow, iPosYArrowUp);
			Resources.pSprArrow.setVerticalFlip(false);
		}
		// The down arrow is hidden on the last page.
		if(iKeyUpDown < 3)
		{
			Resources.paintSprite(g, Resources.pSprArrow, 0, iPosXArrow, iPosYArrowDown);
		}
		Resources.paintRightMenuButton(g, 10);
		// The left soft button to start a level is drawn only in keypad mode, where it is needed.
		if(!Resources.bTouchActivated)
			Resources.paintLeftMenuButton(g, 6);
	}

	/**
	 * Paints all 30 tiles offset by iYShift plus iLevelShift, clipped to the three-row window that
	 * starts at the first tile, so only the current page is seen.
	 */
	void paintLevels(Graphics g, int iYShift)
	{
		g.setClipRegion(iSelectedSetMenuXY[0][0][0], iSelectedSetMenuXY[0][0][1], Resources.iScreenW, iHVisibleArea);
		iYShift += iLevelShift;
		for(int iRow = 0; iRow < iSelectedSetMenuHCount; ++iRow)
		{
			for(int j = 0; j < iSelectedSetMenuWCount; ++j)
			{
				// Row-major level number. Example: row 4, column 2 gives 4 * 3 + 2 + 1 = 15.
				int iLevel = iRow * iSelectedSetMenuWCount + j + 1;
				if(iLevelActive == iLevel)
				{
					// In touch mode the active tile uses the plain sprite, so the highlight
					// appears only for keypad navigation.
					if(Resources.bTouchActivated)
					{
						Resources.paintSpriteLayer(g, Resources.pSprMenuItem, iSelectedSetMenuXY[iRow][j][0], iSelectedSetMenuXY[iRow][j][1] + iYShift, 3, 3);
					}
					else
					{
						Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, iSelectedSetMenuXY[iRow][j][0], iSelectedSetMenuXY[iRow][j][1] + iYShift, 3, 3);
					}
				}
				else
				{
					Resources.paintSpriteLayer(g, Resources.pSprMenuItem, iSelectedSetMenuXY[iRow][j][0], iSelectedSetMenuXY[iRow][j][1] + iYShift, 3, 3);
				}
				// A star count of NO_STAR marks a locked level. Locked levels show the lock and no
				// number.
				if(Profile.iLevelStars[iLevel - 1] != Resources.NO_STAR)
				{
					String sLevel = Integer.toString(iLevel);
					// Centers the number horizontally inside the 3-sprite-wide tile.
					Texts.drawTextAtPos(g, iSelectedSetMenuXY[iRow][j][0] + (Resources.pSprMenuItem.getWidth() * 3 - Texts.getTextWidth(sLevel) >> 1), iSelectedSetMenuXY[iRow][j][1] + iPosYNumber + iYShift, sLevel);
				}
				//draw lock or stars
				switch(Profile.iLevelStars[iLevel - 1])
				{
				case Resources.NO_STAR:
					Resources.pImgLock.drawAtPoint(g, iSelectedSetMenuXY[iRow][j][0] + iPosXLock, iSelectedSetMenuXY[iRow][j][1] + iPosYLock + iYShift);
					break;
				// The cases fall through on purpose: 3 stars draws star 3, then 2, then 1.
				// STAR_NULL draws nothing.
				case Resources.STAR_THREE:
					Resources.pImgStarMini.drawAtPoint(g, iSelectedSetMenuXY[iRow][j][0] + iPosXStar3, iSelectedSetMenuXY[iRow][j][1] + iPosYStarFull + iYShift);
				case Resources.STAR_TWO:
					Resources.pImgStarMini.drawAtPoint(g, iSelectedSetMenuXY[iRow][j][0] + iPosXStar2, iSelectedSetMenuXY[iRow][j][1] + iPosYStarFull + iYShift);
				case Resources.STAR_ONE:
					Resources.pImgStarMini.drawAtPoint(g, iSelectedSetMenuXY[iRow][j][0] + iPosXStar1, iSelectedSetMenuXY[iRow][j][1] + iPosYStarFull + iYShift);
					break;
				}
			}
		}
		// The clip is reset to the full screen so that later painting is not cut off.
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}

	/**
	 * Implementation for the IMenuItemRenderer.
	 * This method paints one menu item according
	 * state of selection and current state of animation.
	 */
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		if(iMode == MODE_SELECT_SET)
			renderSelectSetMenuItem(g, pMenuItem, bSelected);
		else if(iMode == MODE_INSTRUCTIONS || iMode == MODE_ABOUT || iMode == MODE_ACHIEVEMENTS)
			renderInstructionAboutMenu(g, pMenuItem, bSelected);
		else
		{
			// Main and quit menus: each item gets a vertical slide offset while a menu animation
			// runs, and the selected item gets a back-and-forth icon stretch.
			int iDspYTable = 0;
			// default values for animated Y (if the animation is up or down)
			pMenuItem.iDspY = 0;
			// if screen is in animation mode, calculate the shift
			if(Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			{
				pMenuItem.iDspY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest, pMenuItem.getTop());
				iDspYTable = -(iyTableName + iDspYTable) + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest, iyTableName + iDspYTable);
			}
			// for selected item, implement animation (horizontal stretch)
			int iStretch = 0;
			// The stretch goes from 0 up to iStrechMenu while bFinishMove is false. On reaching
			// it, the flag flips and MenuSystem's offset counter restarts, so it then counts back
			// down to 0 and flips again.
			if(bSelected)
			{
				if(bFinishMove)
				{
					iStretch = iStrechMenu - Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				}
				else
				{
					iStretch = Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				}
				if(iStretch == iStrechMenu && !bFinishMove)
				{
					bFinishMove = true;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}
				else if(iStretch == 0 && bFinishMove)
				{
					bFinishMove = false;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}
			}
			// render the item now
			// calculate offset fot the text (leave the text in the center)
			int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
			// iDspX centers the caption; only the quit item uses it, while other captions start at
			// the fixed iWPosMenuItemText.
			int iDspX = (pMenuItem.getWidth() - iTextW) / 2;
			int iTextH = Texts.getFontHeight();
			int iDspH = pMenuItem.getHeight() - iTextH >> 1;

			// paint the menu item back
			if(Resources.bTouchActivated)
				iStretch = 0;
			if(iMode != MODE_QUIT)
			{
				// if item is selected, use the selected sprite
				if(bSelected && !Resources.bTouchActivated)
					Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, pMenuItem.getLeft(), pMenuItem.getTop(), Resources.iWCountMenuItem, Resources.iHCountMenuItem);
				else
					Resources.paintSpriteLayer(g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(), Resources.iWCountMenuItem, Resources.iHCountMenuItem);
				// Picks the icon frame by item position: play, instructions, about, and then sound
				// off or sound on according to Profile.bMusic.
				switch(pMenuItem.iIndex)
				{
				case 0:
					Resources.paintSprite(g, Resources.pSprMenuItemIcons, 0, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);
					break;
				case 1:
					Resources.paintSprite(g, Resources.pSprMenuItemIcons, 1, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);
					break;
				case 2:
					Resources.paintSprite(g, Resources.pSprMenuItemIcons, 5, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);
					break;
				case 3:
					if(!Profile.bMusic)
						Resources.paintSprite(g, Resources.pSprMenuItemIcons, 8, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);
					else
						Resources.paintSprite(g, Resources.pSprMenuItemIcons, 7, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);
					break;
				}
				//paint item caption
				Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.iWPosMenuItemText, pMenuItem.getTop() + iDspH, pMenuItem.getCaption());
			}
			else
			{
				Texts.drawTextAtPos(g, pMenuItem.getLeft() + iDspX, pMenuItem.getTop() + iDspH, pMenuItem.getCaption());
			}
		}
	}

	/**
	 * Paints the table, with the header only on item 0, and the header bar, sliding them in from
	 * one table height above while an open or close animation runs; it returns that slide offset
	 * so the caller can move its content with it.
	 */
	public int renderBackPlace(Graphics g, CMenuItem pMenuItem)
	{
		int iDspY = 0;
		// Five extra pixels make sure the table starts fully off screen at the beginning of the
		// slide.
		int tableH = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight() + 5;
		if(Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			iDspY = -tableH + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest, tableH);
		//paint table
		if(pMenuItem.iIndex == 0)
			Resources.paintSpriteLayer(g, Resources.pSprMenuItem, Resources.iMenuTableX, Resources.iMenuTableY + iDspY, Resources.wCountMenuTable, Resources.hCountMenuTable);
		// calculate offset fot the text (leave the text in the center)
		int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
		int iDspX = pMenuItem.getWidth() - iTextW >> 1;
		int iTextH = Texts.getFontHeight();
		int iDspH = pMenuItem.getHeight() - iTextH >> 1;
		// paint the menu item back
		Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, Resources.iPosXUpTable, Resources.iPosYUpTable + iDspY, Resources.iWCountMenuItem, Resources.iHCountMenuItem);

		//paint item caption
		if(pMenuItem.iIndex == 0)
		{
			Texts.drawTextAtPos(g, pMenuItem.getLeft() + iDspX, pMenuItem.getTop() + iDspY + iDspH, pMenuItem.getCaption());
		}
		return iDspY;
	}

	/**
	 * Paints the body under the table header: scrolled instruction lines with their arrows, or the
	 * logo and version line for the about mode.
	 */
	void renderInstructionAboutMenu(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		int iDspY = renderBackPlace(g, pMenuItem);
		if(iMode == MODE_INSTRUCTIONS)
		{
			int iHArrowsHalf = Resources.pSprArrows.getHeight() >> 1;
			int iHUpperTitleHalf = Resources.pSprMenuItemActive.getHeight() * Resources.iHCountMenuItem;
			int iHTable = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight();
			// Clips the text to the table area below the header and above the arrow row, following
			// the slide offset.
			g.setClipRegion(0, Resources.iPosYInstr, Resources.iScreenW, iHTable - iHUpperTitleHalf - iHArrowsHalf + iDspY);
			// The first line starts at the instruction origin, moved by the slide offset and the
			// touch scroll offset tableMove.
			int iPosYInstrShift = Resources.iPosYInstr + iDspY + tableMove;
			for(int i = 0; i < Resources.vecMultipleLinesDescription.size(); ++i)
			{
				String strText = (String)Resources.vecMultipleLinesDescription.elementAt(i);
				int iItemW = TextsDescription.getTextWidth(strText);
				// Each line is centered on its own by overwriting the shared Resources.iPosXInstr.
				Resources.iPosXInstr = Resources.iScreenW - iItemW >> 1;
				// Lines are drawn only when their y lies strictly between the table top and the
				// bottom of the clip area.
				if(iPosYInstrShift > Resources.iMenuTableY && iPosYInstrShift < Resources.iPosYInstr + iHTable - iHUpperTitleHalf - iHArrowsHalf + iDspY)
					TextsDescription.drawTextAtPos(g, Resources.iPosXInstr, iPosYInstrShift, strText);
				iPosYInstrShift += iHInstrLine;
			}
			g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
			paintNavigArrow(g, iDspY);
		}
		else if(iMode == MODE_ABOUT)
		{
			int iPosYLogo, iPosXLogo;
			// center logo
			iPosYLogo = Resources.iLeftHelpButtonY - Resources.pImgLogo.getHeight() >> 1;
			iPosXLogo = Resources.iScreenW - Resources.pImgLogo.getWidth() >> 1;
			Resources.pImgLogo.drawAtPoint(g, iPosXLogo, iPosYLogo + iDspY);
			//game version
			String strText = "FARM RESCUE V 1.0.4";
			// The version line is placed two font heights above the bottom of the table.
			int iPosYVersion = Resources.iMenuTableY + Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight() - (Texts.getFontHeight() << 1);
			Texts.drawTextAtPos(g, Resources.iScreenW - Texts.getTextWidth(strText) >> 1, iPosYVersion + iDspY, strText);
		}
	}

	/**
	 * Draws the scroll arrows that fit the current offset: up when not at the top, down when not
	 * at the end. A lone arrow is centered; when both show, they stand side by side around the
	 * center.
	 */
	public static void paintNavigArrow(Graphics g, int shiftY)
	{
		boolean bPointerDragged = false;

		if((cFontH - iTableHeight) >= 0)
		{
			// Touch mode tests tableMove, which runs from 0 down to -(cFontH - iTableHeight);
			// keypad mode tests textOffsetY, which runs from 0 up to its max offset.
			if(Resources.bTouchActivated)
			{
				if(!bPointerDragged)
				{
					// paint up arrow
					if(tableMove != 0)
					{
						if(tableMove != -(cFontH - iTableHeight))
							Resources.paintSprite(g, Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);
						else
							Resources.paintSprite(g, Resources.pSprArrows, 0, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYUp + shiftY);
					}
					if(tableMove != -(cFontH - iTableHeight))
					{
						// paint down arrow
						if(tableMove != 0)
							Resources.paintSprite(g, Resources.pSprArrows, 1, iPosXDown, iPosYDown + shiftY);
						else
							Resources.paintSprite(g, Resources.pSprArrows, 1, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYDown + shiftY);
					}
				}
				else
				{
					if(tableMove != 0)
					{
						// paint up arrow
						if(tableMove != -(cFontH - iTableHeight))
							Resources.paintSprite(g, Resources.pSprArrows, 1, iPosXUp, iPosYUp + shiftY);
						else
							Resources.paintSprite(g, Resources.pSprArrows, 1, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYUp + shiftY);
					}
					if(tableMove != -(cFontH - iTableHeight))
					{
						// paint down arrow
						if(tableMove != 0)
							Resources.paintSprite(g, Resources.pSprArrows, 0, iPosXDown, iPosYDown + shiftY);
						else
							Resources.paintSprite(g, Resources.pSprArrows, 0, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYDown + shiftY);
					}
				}
			}
			else
			{
				// paint up arrow
				if(textOffsetY != 0)
				{
					if(textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4))
						Resources.paintSprite(g, Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);
					else
						Resources.paintSprite(g, Resources.pSprArrows, 0, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYUp + shiftY);
				}
				if(textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4))
				{
					// paint down arrow
					if(textOffsetY != 0)
						Resources.paintSprite(g, Resources.pSprArrows, 1, iPosXDown, iPosYDown + shiftY);
					else
						Resources.paintSprite(g, Resources.pSprArrows, 1, Resources.iScreenW - Resources.pSprArrows.getWidth() >> 1, iPosYDown + shiftY);
				}
			}
		}
	}

	/**
	 * The grid is drawn only through the selected item; while an animation runs it slides with the
	 * header, and only if Resources.animationRun is set.
	 */
	void renderSelectSetMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		DebugOutput.traceNoIndent(100, "ScreenMenu", "renderSelectSetMenuItem");
		if(bSelected)
		{
			// animation in progress (the animation runs only if menu
			//should redraw all items)
			if(MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			{
				if(Resources.animationRun)
				{
					int iDstY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest, pMenuItem.getTop());

					paintLevels(g, iDstY);
				}
			}
			else // no animation in progress
			{
				DebugOutput.traceNoIndent(100, "ScreenMenu", "paint levels");
				paintLevels(g, 0);
			}
		}
	}

	public void keyPressed(Key pKey)
	{
		DebugOutput.trace(100, "ScreenMenu", "iMode:" + iMode);
		// Input is ignored while a menu animation runs, so a mode cannot change in the middle of a
		// transition.
		if(MenuAnimation.iState == MenuAnimation.MSTATE_IDLE)
		{
			switch(iMode)
			{
			case MODE_MENU:
				keyPressedMainMenu(pKey);
				break;
			case MODE_INSTRUCTIONS:
				keyPressedModeInstructions(pKey);
				break;
			case MODE_ABOUT:
				if(pKey.iValue == Keys.KEY_FNRIGHT)
				{
					iNextMode = MODE_MENU;
					MenuAnimation.closeMenu(this);
					if(Profile.bMusic)
						Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
				}
				break;
			case MODE_ACHIEVEMENTS:
				if(pKey.iValue == Keys.KEY_FNRIGHT)
				{
					iNextMode = MODE_SELECT_SET;
					MenuAnimation.closeMenu(this);
				}
				break;
			case MODE_SELECT_SET:
				keyPressedSetLevel(pKey);
				break;
			}// switch
			DebugOutput.traceNoIndent(100, "ScreenMenu", "pMyApplication.repaintScreen()");
			pMyApplication.repaintScreen();
		}
	}

	/**
	 * Moves the level grid up by one visible page.
	 */
	public void onMenuShiftedUp()
	{
		iLevelShift -= iHVisibleAreaShift;
	}

	/**
	 * Starts a shift animation toward later levels; iLevelShift is lowered separately by
	 * onMenuShiftedUp.
	 */
	public void shiftDownLevelSet()
	{
		MenuAnimation.shiftMenu(this, MenuAnimation.MSTATE_SHIFT_UP);
	}

	public void shiftUpLevelSet()
	{
		// Moves the grid to the previous page by raising iLevelShift one page, then runs the shift
		// animation.
		iLevelShift += iHVisibleAreaShift;
		MenuAnimation.shiftMenu(this, MenuAnimation.MSTATE_SHIFT_DOWN);
	}

	public void keyPressedSetLevel(Key pKey)
	{
		DebugOutput.traceIn(100, "ScreenMenu", "keyPressedSetLevel pKey.iValue:" + pKey.iValue + " pKey.iGameAction:" + pKey.iGameAction);
		// Confirm: the left soft key, game action 8 or the listed key codes start the highlighted
		// level. Only keypad mode acts here, and locked levels are refused.
		if(pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8 || pKey.iValue == 53 || pKey.iValue == 100 || pKey.iValue == 68 || pKey.iValue == 103)
		{
			if(!Resources.bTouchActivated)
			{
				DebugOutput.trace(100, "ScreenMenu", "iLevelActive:" + iLevelActive);
				if(Profile.iLevelStars[iLevelActive - 1] != Resources.NO_STAR)
				{
					Profile.iLastLevelActive = iLevelActive;
					startGame();
				}
				else
					DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel Profile.iLevelStars[iLevelActive-1] == Resources.NO_STAR");
			}
		}
		else if(pKey.iValue == Keys.KEY_FNRIGHT)
		{
			iNextMode = MODE_MENU;
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
			DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel pKey.iValue == Keys.KEY_FNRIGH");
		}
		else if(pKey.iGameAction == 2 || pKey.iValue == 52 || pKey.iValue == 115 || pKey.iValue == 83)
		{
			if(iLevelActive == 1)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive == 1");
			}
			else
			{
				DebugOutput.trace(100, "ScreenMenu", "press left");
				iLevelActive--;
				// Stepping left from the first level of a page, for example from 10 to 9, shows
				// the previous page.
				if(iLevelActive == 9 || iLevelActive == 18 || iLevelActive == 27)
				{
					iLevelShift += iHVisibleAreaShift;
					MenuAnimation.shiftMenu(this, MenuAnimation.MSTATE_SHIFT_DOWN);
				}
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
			}
		}
		else if(pKey.iGameAction == 5 || pKey.iValue == 54 || pKey.iValue == 102 || pKey.iValue == 70)
		{
			if(iLevelActive == 30)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive == 30");
			}
			else
			{
				DebugOutput.trace(100, "ScreenMenu", "press right");
				iLevelActive++;
				// Stepping right onto the first level of the next page, for example from 9 to 10,
				// shows the next page.
				if(iLevelActive == 10 || iLevelActive == 19 || iLevelActive == 28)
				{
					MenuAnimation.shiftMenu(this, MenuAnimation.MSTATE_SHIFT_UP);
				}
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
			}
		}
		else if(pKey.iValue == 50 || pKey.iGameAction == 1 || pKey.iValue == 101 || pKey.iValue == 116)
		{
			if(iLevelActive - 3 < 1)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive - 3 < 1");
			}
			else
			{
				DebugOutput.trace(100, "ScreenMenu", "press up");
				iLevelActive -= 3;
				// Moving up a row out of the top row of a page lands on these levels, so the
				// previous page is shown. Example: from 10 to 7.
				if(iLevelActive == 7 || iLevelActive == 8 || iLevelActive == 9 || iLevelActive == 16 || iLevelActive == 17 || iLevelActive == 18 || iLevelActive == 25 || iLevelActive == 26 || iLevelActive == 27)
				{
					shiftUpLevelSet();
				}
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
			}
		}
		else if(pKey.iValue == 56 || pKey.iGameAction == 6 || pKey.iValue == 120 || pKey.iValue == 98)
		{
			// Moving down stops when the target would go past the last level.
			if(iLevelActive + 3 > Resources.ALL_LEVELS)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive + 3 > Resources.ALL_LEVELS");
			}
			else
			{
				DebugOutput.trace(100, "ScreenMenu", "press down");
				iLevelActive += 3;
				// Moving down a row into the top row of the next page lands on these levels, so
				// the next page is shown. Example: from 7 to 10.
				if(iLevelActive == 10 || iLevelActive == 11 || iLevelActive == 12 || iLevelActive == 19 || iLevelActive == 20 || iLevelActive == 21 || iLevelActive == 28 || iLevelActive == 29 || iLevelActive == 30)
				{
					shiftDownLevelSet();
				}
				DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
			}
		}
		else
		{
			DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
		}
	}

	public void keyPressedModeInstructions(Key pKey)
	{
		if(pKey.iValue == Keys.KEY_FNRIGHT)
		{
			iNextMode = MODE_MENU;
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
		}
		else if(myKey.isKeyPressed(50) || myKey.isKeyPressed(1) || pKey.iGameAction == 1 || pKey.iValue == 50 || myKey.isKeyPressed(116) || myKey.isKeyPressed(101))
		{
			// MyApplication.bOnPause follows whether key code 1 is held while scrolling up.
			if(myKey.isKeyPressed(1))
				MyApplication.bOnPause = true;
			else
				MyApplication.bOnPause = false;
			if(Resources.bTouchActivated)
			{
				// Touch mode moves toward the top by half a font height, never past offset 0.
				tableMove += TextsDescription.getFontHeight() >> 1;
				if(tableMove > 0)
					tableMove = 0;
			}
			else
			{
				textOffsetY -= iHInstrLine >> 1;
				if(textOffsetY < 0)
					textOffsetY = 0;
			}
		}
		else if(pKey.iValue == 56 || pKey.iGameAction == 6 || pKey.iValue == 120 || pKey.iValue == 98)
		{
			int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4);
			// Scrolling down is allowed only when the text is taller than the visible area.
			if(maxOffsetY > 0)
			{
				if(Resources.bTouchActivated)
				{
					tableMove -= TextsDescription.getFontHeight() >> 1;
					if(tableMove < -(cFontH - iTableHeight))
						tableMove = -(cFontH - iTableHeight);
				}
				else
				{
					textOffsetY += iHInstrLine >> 1;
					DebugOutput.traceNoIndent(100, "ScreenMenu", "textOffsetY:" + textOffsetY);
					if(textOffsetY > maxOffsetY)
						textOffsetY = maxOffsetY;
				}
			}
		}
	}

	public void keyPressedMainMenu(Key pKey)
	{
		if(pKey.iValue == Keys.KEY_FNRIGHT)
		{
			if(Profile.bMusic)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
			// The profile is saved before the application stops.
			Profile.save();
			MyApplication.getSingleton().stop();
		}
		else
		{
			DebugOutput.trace(100, "ScreenMenu", "keyPressedMainMenu");
			pMenuSystem.keyPressed(pKey);
		}
	}

	public void onMenuItemActivated(int iMenuItem)
	{
		DebugOutput.traceIn(100, "ScreenMenu", "activateMenuItem(" + iMenuItem + ")");
		switch(iMode)
		{
		case MODE_MENU:
			onMenuItemActivatedMenuItem(iMenuItem);
			break;
		case MODE_SELECT_SET:
			onMenuItemActivatedSelectSet(iMenuItem);
			break;
		case MODE_ABOUT:
			onMenuItemActivatedOptions(iMenuItem);
			break;
		}
		DebugOutput.traceOut(100, "ScreenMenu", "activateMenuItem()");
	}

	private void onMenuItemActivatedOptions(int iMenuItem)
	{
		DebugOutput.traceIn(100, "ScreenMenu", "activateOptionsMenuItem(" + iMenuItem + ")");
		pMyApplication.repaintScreen();
		DebugOutput.traceOut(100, "ScreenMenu", "activateOptionsMenuItem()");
	}

	private void onMenuItemActivatedMenuItem(int iMenuItem)
	{
		DebugOutput.traceIn(100, "ScreenMenu", "activateMainMenuItem(" + iMenuItem + ")");
		if(iMenuItem == MI_PLAY)
		{
			// On the very first game the level grid is skipped and level 1 starts at once.
			if(Profile.bFirstGame)
			{
				iLevelActive = 1;
				startGame();
			}
			else
			{
				iNextMode = MODE_SELECT_SET;
				MenuAnimation.closeMenu(this);
			}
		}
		else if(iMenuItem == MI_ABOUT)
		{
			iNextMode = MODE_ABOUT;
			MenuAnimation.closeMenu(this);
		}
		else if(iMenuItem == MI_INSTRUCTIONS)
		{
			// The instruction resources are prepared before the close animation, and
			// prepareInstructions runs later, once the close ends.
			Resources.prepareInstruction();
			iNextMode = MODE_INSTRUCTIONS;
			MenuAnimation.closeMenu(this);
		}
		else if(iMenuItem == MI_SOUND)
		{
			// Flips the music setting and rewrites the caption of the existing item in place, so
			// the menu is not rebuilt.
			if(Profile.bMusic)
			{
				Profile.bMusic = false;
				Sounds.stopMusic();
				CMenuItem x = (CMenuItem)pMenuSystem.vecMenuItems.elementAt(iMenuItem);
				x.strCaption = Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_OFF);
			}
			else
			{
				Profile.bMusic = true;
				Sounds.playMenuMusic();
				CMenuItem x = (CMenuItem)pMenuSystem.vecMenuItems.elementAt(iMenuItem);
				x.strCaption = Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_ON);
			}
		}
		else
		{
			DebugOutput.traceOut(100, "ScreenMenu", "activateMainMenuItem()");
		}
	}

	private void onMenuItemActivatedSelectSet(int iMenuItem)
	{
		startGame();
	}

	/**
	 * Hands control to a new ScreenGame: menu resources and the grid coordinates are released
	 * first, and the application's menu screen reference is cleared. MODE_VOID then keeps this
	 * object's own mode-based update and paint from doing any work.
	 */
	private void startGame()
	{
		DebugOutput.traceIn(100, "ScreenMenu", "startGame()");
		Resources.releaseMenuResources();
		iSelectedSetMenuXY = null;
		MyApplication.pScrGame = new ScreenGame();
		MyApplication.pActiveScreen = MyApplication.pScrGame;
		MyApplication.pScrMenu = null;
		System.gc();
		iMode = MODE_VOID;
		DebugOutput.traceOut(100, "ScreenMenu", "startGame()");
	}

	public void keyReleased(Key pKey)
	{
	}

	public void pointerPressed(int x, int y)
	{
		// check on left and right softbutton
		switch(iMode)
		{
		case MODE_INSTRUCTIONS:
			pointerPressedInstruction(x, y);
			break;
		case MODE_SELECT_SET:
			pointerPressedSelectLevel(x, y);
			break;
		case MODE_MENU:
		case MODE_QUIT:
			if(Resources.pressedLeftButton(x, y))
			{
				pKey.iValue = Keys.KEY_FNLEFT;
				this.keyPressed(pKey);
				return;
			}
			else if(Resources.pressedRightButton(x, y))
			{
				pKey.iValue = Keys.KEY_FNRIGHT;
				this.keyPressed(pKey);
				return;
			}
			else
				pMenuSystem.pointerPressed(x, y);
			break;
		case MODE_ACHIEVEMENTS:
		case MODE_ABOUT:
			if(Resources.pressedRightButton(x, y))
			{
				pKey.iValue = Keys.KEY_FNRIGHT;
				this.keyPressed(pKey);
				return;
			}
			break;
		}//switch
		pMyApplication.repaintScreen();
	}

	/**
	 * Touch handling for the level grid while no animation runs: the soft buttons act like keys,
	 * the arrows change page, and a touch between the arrows arms a possible swipe.
	 */
	public void pointerPressedSelectLevel(int x, int y)
	{
		if(MenuAnimation.iState == MenuAnimation.MSTATE_IDLE)
		{
			iPosYMoveLevel = -1;
			lTimeSetLevel = 0;
			if(Resources.pressedLeftButton(x, y))
			{
				pKey.iValue = Keys.KEY_FNLEFT;
				this.keyPressed(pKey);
			}
			else if(Resources.pressedRightButton(x, y))
			{
				pKey.iValue = Keys.KEY_FNRIGHT;
				this.keyPressed(pKey);
			}
			else
			{
				// A swipe can start only in the band between the bottom of the up arrow and the
				// top of the down arrow.
				if(y > iPosYArrowUp + Resources.iHArrow && y < iPosYArrowDown)
				{
					yDrag = y;
					bUseDrag = true;
				}
				if(pressedUpSetLevel(x, y))
				{
					if(iKeyUpDown > 0)
					{
						--iKeyUpDown;
						iLevelActive -= 9;
						shiftUpLevelSet();
						if(Profile.bMusic)
							Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
					}
				}
				else if(pressedDownSetLevel(x, y))
				{
					if(iKeyUpDown < 3)
					{
						++iKeyUpDown;
						iLevelActive += 9;
						// Paging down from page 2 can go past level 30, so it is clamped to 28,
						// the first level of the last page. Example: 25 + 9 = 34 becomes 28.
						if(iLevelActive > 27)
							iLevelActive = 28;
						shiftDownLevelSet();
						if(Profile.bMusic)
							Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
					}
				}
			}
		}
	}

	/**
	 * Finds which visible tile contains the point and makes it the active level; the row and
	 * column come from the page-0 tile positions, since the page shift is applied only when
	 * painting.
	 */
	public boolean pressedLevel(int x, int y)
	{
		boolean bPressed = true;
		DebugOutput.traceIn(100, "ScreenMenu", "pressedLevel()");
		int iW = Resources.pSprMenuItem.getWidth() * 3;
		int iH = Resources.pSprMenuItem.getHeight() * 3;
		int iHMoveIter = 3;
		// The last page has only one row, so only the first visible row is tested.
		if(iKeyUpDown == 3)
			iHMoveIter = 1;
		for(int i = 0; i < iHMoveIter; ++i)
		{
			for(int j = 0; j < iSelectedSetMenuWCount; ++j)
			{
				if(y >= iSelectedSetMenuXY[i][j][1] && y <= iSelectedSetMenuXY[i][j][1] + iH && x >= iSelectedSetMenuXY[i][j][0] && x <= iSelectedSetMenuXY[i][j][0] + iW)
				{
					DebugOutput.trace(100, "ScreenMenu", "i:" + i + " j:" + j);
					// Example: page 1, row 2, column 1 gives 9 + 6 + 2 = 17.
					iLevelActive = iKeyUpDown * 9 + iSelectedSetMenuWCount * i + (j + 1);
					DebugOutput.trace(100, "ScreenMenu", "iLevelActive:" + iLevelActive);
					DebugOutput.traceOut(100, "ScreenMenu", "pressedLevel() true");
					// A locked level is still made active and reported as hit, and it plays the
					// blocked sound if music is on.
					if(Profile.iLevelStars[iLevelActive - 1] == Resources.NO_STAR)
					{
						if(Profile.bMusic)
							Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_OBJECT]);
					}
					return bPressed;
				}
			}
		}
		DebugOutput.traceOut(100, "ScreenMenu", "pressedLevel() - false");
		return false;
	}

	public void pointerPressedInstruction(int x, int y)
	{
		// Records where a touch scroll starts, so the first drag step is measured from here.
		moveTableY = y;
		instructionReleased = false;
		if(Resources.pressedRightButton(x, y))
		{
			pKey.iValue = Keys.KEY_FNRIGHT;
			this.keyPressed(pKey);
		}
	}

	public boolean pressedInstructionDown(int x, int y)
	{
		int iW, iH;
		iW = Resources.pSprArrows.getWidth();
		iH = Resources.pSprArrows.getHeight();
		// Inclusive hit test against one arrow frame at the down arrow position.
		return ((y >= iPosYDown && y <= iPosYDown + iH) && (x >= iPosXDown && x <= iPosXDown + iW));
	}

	public boolean pressedInstructionUp(int x, int y)
	{
		int iW, iH;
		iW = Resources.pSprArrows.getWidth();
		iH = Resources.pSprArrows.getHeight();
		return ((y >= iPosYUp && y <= iPosYUp + iH) && (x >= iPosXUp && x <= iPosXUp + iW));
	}

	public boolean pressedPlay(int x, int y)
	{
		DebugOutput.traceIn(100, "ScreenMenu", "pressedPlay()");
		DebugOutput.traceOut(100, "ScreenMenu", "pressedPlay = true");
		return true;
	}

	public boolean pressedDownSetLevel(int x, int y)
	{
		boolean bPressed = false;
		DebugOutput.traceIn(100, "ScreenMenu", "pressedDownSetLevel()");
		// Inclusive hit test against the arrow size from Resources, at the shared arrow x.
		if(y >= iPosYArrowDown && y <= iPosYArrowDown + Resources.iHArrow)
		{
			if(x >= iPosXArrow && x <= iPosXArrow + Resources.iWArrow)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "pressedDownSetLevel = true");
				bPressed = true;
			}
			else
			{
				DebugOutput.traceOut(100, "ScreenMenu", "pressedDownSetLevel = false");
			}
		}
		else
		{
			DebugOutput.traceOut(100, "ScreenMenu", "pressedDownSetLevel = false");
		}
		return bPressed;
	}

	public boolean pressedUpSetLevel(int x, int y)
	{
		boolean bPressed = false;
		DebugOutput.traceIn(100, "ScreenMenu", "pressedUpSetLevel()");
		if(y >= iPosYArrowUp && y <= iPosYArrowUp + Resources.iHArrow)
		{
			if(x >= iPosXArrow && x <= iPosXArrow + Resources.iWArrow)
			{
				DebugOutput.traceOut(100, "ScreenMenu", "pressedUpSetLevel = true");
				bPressed = true;
			}
			else
			{
				DebugOutput.traceOut(100, "ScreenMenu", "pressedUpSetLevel = false");
			}
		}
		else
		{
			DebugOutput.traceOut(100, "ScreenMenu", "pressedUpSetLevel = false");
		}
		return bPressed;
	}

	public void pointerReleased(int x, int y)
	{
		if(iMode == MODE_INSTRUCTIONS)
		{
			DebugOutput.trace(100, "ScreenMenu", "pointer released, set table move");
			// put the instruction back into box
			if(tableMove < -(cFontH - iTableHeight))
			{
				tableMove = -(cFontH - iTableHeight);
				moveTableAcc = 0;
			}
			if(tableMove > 0)
			{
				tableMove = 0;
				moveTableAcc = 0;
			}
		}
		// A release with the swipe still armed counts as a tap: when it lands on a tile, the
		// delayed start in updateSetLevel begins.
		if(iMode == MODE_SELECT_SET && bUseDrag == true)
		{
			bUseDrag = false;
			if(pressedLevel(x, y))
			{
				iPosYMoveLevel = y;
				lTimeSetLevel = System.currentTimeMillis();
			}
		}
		bKeyDown = false;
		bKeyUp = false;
	}

	public void pointerDragged(int x, int y)
	{
		if(iMode == MODE_INSTRUCTIONS)
		{
			// Drag scrolling is off when the text fits inside the table.
			if((cFontH - iTableHeight) < 0)
				return;
			// Both branches give y - moveTableY, the drag step. It moves the text at once and
			// stays as the speed that runInstruction decays after release.
			if(y < moveTableY)
				moveTableAcc = -(moveTableY - y);
			else
				moveTableAcc = y - moveTableY;
			tableMove += moveTableAcc;
			moveTableY = y;
			instructionReleased = false;
		}
		if(iMode == MODE_SELECT_SET)
		{
			if(bUseDrag == true)
			{
				// A swipe downward of more than 10 px shows the previous page and a swipe upward
				// shows the next page; bUseDrag is cleared, so each press changes at most one
				// page.
				if(yDrag < y - 10)
				{
					bUseDrag = false;
					if(iKeyUpDown > 0)
					{
						--iKeyUpDown;
						iLevelActive -= 9;
						shiftUpLevelSet();
					}
				}
				else if(yDrag > y + 10)
				{
					bUseDrag = false;
					if(iKeyUpDown < 3)
					{
						++iKeyUpDown;
						iLevelActive += 9;
						if(iLevelActive > 27)
							iLevelActive = 28;
						shiftDownLevelSet();
					}
				}
			}
		}
	}

	public void onPause()
	{
	}

	public void onResume()
	{
		DebugOutput.traceNoIndent(100, "ScreenMenu", "onResume");
		// When music is enabled at the application level, sound is turned back on, and the sound
		// caption is updated only if the main menu items are the ones currently built.
		if(MyApplication.bMusicOn)
		{
			DebugOutput.traceNoIndent(100, "ScreenMenu", "PlayMusic");
			Profile.bMusic = true;
			Sounds.SetSoundOn(true);
			Sounds.playMenuMusic();
			if(iMode == MODE_MENU)
			{
				CMenuItem x = (CMenuItem)pMenuSystem.vecMenuItems.elementAt(MI_SOUND);
				x.strCaption = Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_ON);
			}
		}
	}
}
