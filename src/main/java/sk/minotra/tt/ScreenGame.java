/*
 * Runs the game screen as a mode machine: iMode holds the current mode, and update, paintScreen,
 * keyPressed and pointerPressed each switch on it. Modes change in three ways: by assigning iMode
 * directly, by setting iNextMode and closing the menu so the listener callback onMenuClosed
 * applies it, or by setting iNextMode and calling changeMode, which the table hide animation, the
 * close-screen slide and the end-of-level delay do. The first update runs in MODE_LOADINGRES,
 * which loads resources and fetches the menu system, so pMenuSystem is null until then. Most state
 * is static and is read and written together with Resources, Profile, MainObject, Game and
 * ScreenMenu.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.game.Animation;
import sk.minotra.game.Background;
import sk.minotra.game.Game;
import sk.minotra.game.MainObject;
import sk.minotra.game.Particles;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

/**
 * Acts as the menu system's item activator and renderer, and as the listener for the menu open and
 * close animations, so those classes call back into this screen while a mode's menu is shown.
 */
public class ScreenGame implements IScreen,IMenuItemActivator,IMenuItemRenderer,IMenuAnimationListener{

	
	/**
	 * Mode ids compared against iMode and iNextMode in every dispatch switch. Only MODE_PLAY is
	 * public static, so other classes can test for play mode.
	 */
	final int MODE_VOID	= 0;
	final int MODE_LOADINGRES	= 1;
	public static final int MODE_PLAY	= 2;
	final int MODE_PAUSE=3; 
	
	
	final int MODE_INSTRUCTION	= 4;
	final int MODE_GAME_OVER	= 7;
	final int MODE_WELCOME_LEVEL	= 8;
	final int MODE_REALY_RESTART	= 9;
	final int MODE_HELP	= 10;
	final int MODE_MAIN_MENU_QUESTIONS=11;
	final int MODE_CONGRATULATION=12;
	final int MODE_TUTORIAL=13;
	final int MODE_CLOSE_SCREEN= 14;
	final int MODE_BEFORE_PLAY=15;
	final int MODE_MADE_IT=16;
	
	//Menu items ID
	final int MI_RESTART=0;
	/**
	 * These indices must follow the order in which preparePauseMenuItems adds its items (restart
	 * 0, instructions 1, sound 2, menu 3). onMenuPauseItemActivated switches on them, and the
	 * MI_SOUND index is also used to fetch the sound item and rewrite its caption.
	 */
	final int MI_INSTRUCTION=1;
	final int MI_SOUND=2; 
	final int MI_MENU=3;
	
	final int MI_GO_RETRY=0;
	final int MI_GO_MENU=1;
	
	/**
	 * Loaded into iModeDelay when the end-of-game screen is flagged. updateModeGame subtracts each
	 * tick from it and calls changeMode once it drops to zero or below, so it uses the same units
	 * as the tick passed to update.
	 */
	final int TIME_DELAY=300;
	
	public static final int TOTAL_COMP_IDS=0;
	
	/**
	 * Static, so every ScreenGame instance shares the current mode. The constructor resets it to
	 * MODE_LOADINGRES and endGameStartMenu sets MODE_VOID.
	 */
	public static int iMode;
	/**
	 * Pending mode. It only takes effect when changeMode or onMenuClosed copies it into iMode.
	 */
	private int iNextMode;
	/**
	 * Shift used by updateTable: each step the table inset loses inset>>speedTable, so a value of
	 * 1 roughly halves it every update.
	 */
	static int speedTable = 1;
		
	/**
	 * While true, paintGame fills the screen with a plain colour instead of drawing the level.
	 * keyPressedCongrat sets it when no opened unstarred level is left, and keyPressedTutorial
	 * clears it.
	 */
	public static boolean bPaintNoLevel;
	
	// common
	public static boolean bRestart = false;
	/**
	 * Polled by updateModeGame, which starts the close-screen slide and then clears it. bRestart
	 * tells onMenuClosed and changeMode to call restartGame instead of setupGame.
	 */
	public static boolean bGameOver = false;
	/**
	 * Set by changeAndOpenLevels when the active level was advanced. keyPressedCongrat reads it to
	 * decide about the level-30 end tutorials.
	 */
	public static boolean bChangeLevel;
	
	private boolean bKeyDown;
	private boolean bKeyUp;
	
	
	/**
	 * Full-screen snapshot of the game with the flash overlay, built by createPauseImage. Pause,
	 * instruction and question modes draw it as a still backdrop. It is cleared only when play
	 * resumes, so it survives trips from pause into the instructions and the restart question.
	 */
	public static Image pImgPause = null;
	public static boolean bBeforePlay=false;
	MyApplication pMyApplication;
	
	
	//close screen animation
	public static int CLOSE_SCREEN_TIME=500;
	/**
	 * Slide state of the close screen, kept in fixed point with 8 fractional bits.
	 * iDspYCloseScreen is its pixel position, found by shifting the distance right by 8.
	 */
	public static int iDistanceCloseScreen;
	public static int iSpeedCloseScreen;
	public static int iDspYCloseScreen;
	
	//instruction table
	public static int iHInstrAll=0;
	/**
	 * Filled by prepareInstructions: iHInstrLine is the height of one wrapped instruction line and
	 * iHInstrAll is that height times the line count. The scroll limits derive from iHInstrAll.
	 */
	public static int iHInstrLine=0;
	public static int iWInstrTable;
	int iInstructionPage;
	int iInstructionShift;
	/**
	 * Positions of the instruction scroll arrows, also used for their hit tests.
	 * prepareInstructions puts both arrows on the same bottom row, with the up arrow just left of
	 * the screen centre.
	 */
	private static int iPosXUp;
	private static int iPosYUp;
	private static int iPosXDown;
	private static int iPosYDown;
	
	//question menu
	private static int iPosXQuestText;
	
	//game over
	private String sTextGameOver;
	/**
	 * Game-over text placement fields. The game-over caption itself is centred through
	 * iPosXQuestText.
	 */
	private int iPosXGameOverText;
	private int iPosYGameOverText;
	
	//congratulation
	public int iPosYFarmer;
	/**
	 * Farmer slide on the congratulation panel. iDistance is fixed point with 8 fractional bits,
	 * iDspXFarmer is its pixel value added to iPosXFarmer, and bXWayLeft and bXFarmMoveEnd track
	 * the two legs of the move.
	 */
	public int iPosXFarmer;
	public int iDistance;
	public int iDspXFarmer;
	public int iMoveFarmerSpeed;
	public boolean bXWayLeft;//move farmer to left
	public boolean bXFarmMoveEnd;
	
	/**
	 * Each flag lets one star's particle burst fire only once per congratulation.
	 * prepareCongratulation resets all three.
	 */
	public static boolean bCreateFirstStarParticle=false;
	public static boolean bCreateSecondStarParticle=false;
	public static boolean bCreateThirdStarParticle=false;
	public static int iPosYStar;
	public static int iPosXStar1;
	public static int iPosXStar2;
	public static int iPosXStar3;
	public int iStars;
	public int iSpeedStars;
	
    /**
     * Layout of the congratulation panel, computed in prepareCongratulation and drawn in
     * paintCongrat with the shake offset iHCongMove added.
     */
    public int iPosYTextTime;
	public int iPosYGratulationsText;
	public int iPosXGratulationsText;
	public String sTextGratulations;
	public int iCountingTime;
	
	public int iPosXScore;
	public int iPosYScoreText;
    public int iPosXScoreText;
	public int iScore;
	public String sTextScore;
	
	public String sTextTime;
	public int iPosXTextTime;
	public int iPosXTime;
	/**
	 * lTimeSh holds the wall-clock time of the last star burst, which starts a 500 ms shake.
	 * bSemaphor flips the shake direction every update. tableMove is the touch scroll offset of
	 * the instruction text and stays between -(cFontH - iTableHeight) and 0.
	 */
	public static boolean bSemaphor = false;
	public static long lTimeSh = 0;
	public static int tableMove = 0;
	public static boolean instructionReleased = true;

	/**
	 * Key-driven scroll offset of the instruction text. The key handlers clamp it to the range
	 * from 0 to iHInstrAll minus (hCountMenuTable - 4) tile heights.
	 */
	private static int textOffsetY;
	
	// Animation
	public static Game pGame;
	/**
	 * Frog animation and the ripple animation beside it, restarted by setFrogAnimation. pAnimWaves
	 * holds one water-wave animation per slot.
	 */
	public static Animation pAnimFrog;
	public static Animation pAnimFrogWave;
	public static Animation[] pAnimWaves;
	

	private String textTitle;

	/**
	 * Text id and first line position of the tutorial or game-over text drawn inside the table.
	 * prepareTutorial and prepareGameOver set both.
	 */
	private int iTutTextID;
	private int iPosYTutText;

	/**
	 * Divisor that turns the farmer's fixed-point travel distance into a speed per tick unit.
	 */
	public final int MOVE_TIME=300;
	
	/**
	 * Intro inset of the table at its start value. iTableAnimation is the current inset and decays
	 * to 0. While hideScreen is true, iHide is the vertical translation applied before the table
	 * is drawn.
	 */
	public static int TABLE_ANIMATION;

	public static int iTableAnimation;
	public static int iHide;
	public static boolean hideScreen;
	/**
	 * Table origin and size in tiles. Only prepareTable writes them; prepareTutorial and
	 * prepareGameOver use locals of the same names, which shadow these fields.
	 */
	private int iPosXTable;
	private int iPosYTable;
	private int iHCountTable;

	private int iWCountTable;
	
	/**
	 * While true, updateCongrat checks the flying star against the star slots. It is cleared once
	 * the earned star count has burst.
	 */
	public boolean bCreateParitcles=true ;
	
	/**
	 * Frog position in pixels relative to the level background; paint adds Background.iPosXActive
	 * and iPosYActive. NO_FROG_POSITION is the cell index stored while no water cell is chosen.
	 */
	public static int iPosXFrog, iPosYFrog;
	static final int NO_FROG_POSITION=10;

	/**
	 * Grid cell of the current frog: column and row. isFrog compares an incoming cell against
	 * them, and bFrogCross records that the bonus for this frog was already taken.
	 */
	public static int wFrogPosition;
	public static int hFrogPosition;
	public static boolean bFrogCross;
	
	/**
	 * Per wave slot (0 to WAVES_COUNT - 1): grid row, grid column, and pixel position relative to
	 * the level background.
	 */
	public static int[] iHWaves, iWWaves, iPosXWaves, iPosYWaves;
	
	public static Rectangle[] rectItems;
	
	/**
	 * Tick accumulator shared by all wave slots. A new wave is placed only when it reaches
	 * Resources.REPEAT_ANIM, and it is then reset to 0.
	 */
	public static long lTickWavesShift;
	public static final int WAVES_COUNT=4;
	
	public static final long SHIVER_TIME=500L;
	
	/**
	 * Countdown until the next frog appears. paintFrog refills it when the frog is idle and the
	 * countdown has run out, and updateModeGame respawns the frog once it falls below zero.
	 */
	public static long lSetFrogTime;
	

	
	/**
	 * Chosen by setFrogAnimation: a ripple is drawn on a side only when the neighbouring cell is
	 * inside the grid and is not a wall.
	 */
	public static boolean bUseLeftFrogWave;
	public static boolean bUseRightFrogWave;
	
	public static int iPosXFrogWaveLeft;
	public static int iPosYFrogWaveLeft;
	public static int iPosXFrogWaveRight;
	public static int iPosYFrogWaveRight;
	
	
	/**
	 * Shake offsets of the congratulation panel. They alternate by 2 pixels each update during the
	 * shake window.
	 */
	public static int iHCongMove = 0;
	public static int iWCongMove = 0;

	/**
	 * Index into Profile.bShowTutorial of the tutorial being shown, or -1 when none.
	 * keyPressedTutorial marks that entry as seen and uses the index to choose the next mode.
	 */
	public static int iActualyUsetTutorial = -1;

	
	/**
	 * Sets up the shared game, the reusable key, and fresh frog and wave animations, then sets
	 * MODE_LOADINGRES so the first update loads resources and builds the menu system.
	 */
	public ScreenGame(){
		pMyApplication = MyApplication.getInstance(); 
		
		// pGame is static, so a game built by an earlier instance is reused.
		if(pGame==null){
			pGame=new Game();
		}
		
		// pMyKey is an instance field initialised to null just before this body runs, so a new Key
		// is created for every instance.
		if(pMyKey==null){
			pMyKey=new Key();
		}
		

		pAnimFrog=new Animation();
		pAnimFrogWave=new Animation();
		
		pAnimWaves=new Animation[WAVES_COUNT];
		
		for(int i=0;i<WAVES_COUNT;i++){
			pAnimWaves[i]=new Animation();
		}
		
		iHWaves=new int[WAVES_COUNT];
		iWWaves=new int[WAVES_COUNT];
		iPosXWaves=new int[WAVES_COUNT];
		iPosYWaves=new int[WAVES_COUNT];
		
		

		iMode=MODE_LOADINGRES;
		
		
	}
	
	/**
	 * Two frame sequences for the frog; setFrogAnimation picks one of them at random each time a
	 * frog appears.
	 */
	public static int[][] iFrogFrames=new int[][]{
		new int[]{0,1,2,3,4,5,4,4,4,4,4,5,4,4,5,4,3,2,1,0},
		new int[]{0,1,2,1,2,3,4,5,4,4,4,4,4,4,5,4,4,4,4,5,4,3,2,1,0},
	};
	
	public static int[] iFrogWaveFrames=new int[]{0,1,2,3,4,5,6,7,8};
	


//set Help Menu Items
	private void prepareBeforePlay(){
		// Builds the level-start screen: a level caption just above the help table and a try-it
		// item just below it, then opens the menu. Game.setHelpValues must run first, because the
		// item positions read Game.iPosYHelpTable and Game.iHCountHelpTable.
		DebugOutput.traceIn(100,"ScreenGame","prepareBeforePlay()");
		pMenuSystem.reset();
		Particles.reset();
		bBeforePlay=true;
		// Item width is the menu item image minus two tile widths, centred horizontally. For
		// example, a 200 px image with 20 px tiles gives 160, and on a 240 px screen x = 40.
		int iWidth=Resources.pImgMenuItem.getWidth()-(Resources.pSprMenuItem.getWidth()<<1);
		int iHeight=Resources.pImgMenuItem.getHeight();
		int iPosX=(Resources.iScreenW-iWidth)>>1;
		int iPosYBottom= Resources.iScreenH-(iHeight<<1);
		String sTextTry=Texts.getString(Texts.ID_TRY_IT);
		String sText=Texts.getString(Texts.ID_LEVEL)+" "+Integer.toString(ScreenMenu.iLevelActive);
		
		//Add Menu Items	
		
		
		DebugOutput.trace(100, "ScreenGame", "ScreenMenu.iLevelActive:"+ScreenMenu.iLevelActive);
		pGame.resetShowHelp();
		Game.setHelpValues();
		// The caption sits one pixel above the help table, and the try-it item one pixel below its
		// last tile row (iHCountHelpTable rows of tile height).
		int iPosYLev=	Game.iPosYHelpTable-iHeight-1;
		int iPosYtry=Game.iPosYHelpTable+Game.iHCountHelpTable*Resources.pSprMenuItem.getHeight()+1;
		
		
		
		pMenuSystem.addMenuItem(new CMenuItem(
				 sText,
	     		 iPosX,
	     		 iPosYLev,
	     		 iWidth,
	     		 iHeight
	     		 ));
		
		pMenuSystem.addMenuItem(new CMenuItem(
				 sTextTry,
	     		 iPosX,
	     		 iPosYtry,
	     		 Texts.getTextWidth(sTextTry),
	     		 iHeight
	     		 ));

		// Opens the menu with this screen as listener. keyPressed ignores all input until
		// MenuAnimation is idle again.
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","prepareBeforePlay()");
	}
	
	/**
	 * Builds the four pause items stacked and centred vertically. The vertical space reserved is
	 * five rows of item plus gap.
	 */
	private void preparePauseMenuItems(){
		DebugOutput.traceIn(100,"ScreenGame","preparePauseMenuItems()");
		pMenuSystem.reset();

		int heightAnim=0;
		
		int iGap=15;
		int iWidth=Resources.pImgMenuItem.getWidth();
		int iHeight=Resources.pImgMenuItem.getHeight();
		
		int iPosX;
		int iPosY;
		
		// The gap shrinks on small screens: width up to 128 gives 1, up to 176 gives 10, otherwise
		// it stays 15.
		if(Resources.iScreenW<=128){
			iGap=1;
		}
		else if(Resources.iScreenW<=176){
			iGap=10;
		}
		
		
		iPosX=(Resources.iScreenW-iWidth)>>1;
		// Example: screen height 320, item height 40, gap 15 gives (320 - 55*5)/2 = 22. Adding the
		// gap on the next line places the first item at 37.
		iPosY=(Resources.iScreenH-(iHeight+iGap)*5-heightAnim)/2;
		
		// Shared icon offset that renderMenuItem adds when drawing item icons, so it must be set
		// before the menu is painted.
		Resources.iHPosMenuItemIcons=-iGap;
		iPosY+=heightAnim+iGap;
		
		
		//Add Menu Items	
		pMenuSystem.addMenuItem(new CMenuItem(
					Texts.getString(Texts.ID_RESTART),
					 iPosX,
		     		 iPosY,
		     		 iWidth,
		     		 iHeight
		     		 ));
		iPosY+=iHeight+iGap;
		pMenuSystem.addMenuItem(new CMenuItem(
				Texts.getString(Texts.ID_INSTRUCTIONS),
	     		 iPosX,
	     		 iPosY,
	     		 iWidth,
	     		 iHeight
	     		 ));
		iPosY+=iHeight+iGap;
		// The caption reflects the current music setting. onMenuPauseItemActivated rewrites it in
		// place when the setting is toggled.
		if(Profile.bMusic==false)
			pMenuSystem.addMenuItem(new CMenuItem(
				Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_OFF), 
				iPosX,
				iPosY,
				iWidth,
				iHeight
	     		 ));
		else
			pMenuSystem.addMenuItem(new CMenuItem(
					Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_ON), 
					iPosX,
					iPosY,
					iWidth,
					iHeight
		     		 ));
		
		iPosY+=iHeight+iGap;
		pMenuSystem.addMenuItem(new CMenuItem(
				Texts.getString(Texts.ID_MENU),
	     		 iPosX,
	     		 iPosY,
	     		 iWidth,
	     		 iHeight
	     		 ));
		
		iPosY+=iHeight+iGap;	
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","preparePauseMenuItems()");
	}
	
	/**
	 * Wraps the tutorial text to eight tile widths into Resources.vecMultipleLines, restarts the
	 * table intro and sizes the table around the text. For height, 5 lines of a 16 px font with 20
	 * px tiles give 80/20 + 2 = 6 rows; the extra 2 rows hold the top and bottom borders.
	 */
	private void prepareTutorial(int iTutID){
		DebugOutput.traceIn(100,"ScreenGame","prepareTutorial():"+iTutID);
		
		resetShowAnimation();
		iTutTextID = iTutID;
		
		Resources.prepareMultiLineTitleText(Texts.getString(iTutTextID),Resources.pSprMenuItem.getWidth()<<3);
		
		
		
		int iHText=Resources.vecMultipleLines.size()*Texts.getFontHeight();
		int iHCountTable=(iHText/Resources.pSprMenuItem.getHeight())+2;
		
		int iWText=0;
		for (int i = 0; i < Resources.vecMultipleLines.size(); i++) 
		{
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iTmpW=Texts.getTextWidth(strText); 
			if (iTmpW>iWText)
			{
				iWText=iTmpW;
		    }
		}

		// Nine tiles wide unless the longest line is wider. For example, a 200 px line with 20 px
		// tiles exceeds 180, so the width becomes 200/20 + 1 = 11 tiles.
		int iWCountTable=9;

		if (iWText > Resources.pSprMenuItem.getWidth()*9)
			iWCountTable = iWText / Resources.pSprMenuItem.getWidth() + 1;
		
		prepareTable(iWCountTable,iHCountTable);
		// Text starts half a tile below the table's top edge, inside the border row.
		iPosYTutText=iPosYTable+(Resources.pSprMenuItem.getHeight()>>1);
		DebugOutput.traceOut(100,"ScreenGame","prepareTutorial()");
	}
	
	/**
	 * Stores the table size in tiles and centres the table on the screen. For example, 9 tiles of
	 * 20 px on a 240 px screen give x = 30.
	 */
	private void prepareTable(int iWidth,int iHeight){
		iWCountTable=iWidth;
		iHCountTable=iHeight;
		
		iPosXTable = (Resources.iScreenW - Resources.pSprMenuItem.getWidth()*iWCountTable) >> 1;
		iPosYTable = (Resources.iScreenH-Resources.pSprMenuItem.getHeight()*iHCountTable) >> 1;
		
	}
	
	/**
	 * Restarts the table intro and clears any hide slide. Must run before a new table is shown, or
	 * the table appears without its intro or stays shifted.
	 */
	public static void resetShowAnimation()
	{
		// Multiplication binds tighter than the shift, so this is (width*3)>>1. For example, a 40
		// px background gives an inset of 60.
		TABLE_ANIMATION = Resources.pSprHelpBck.getWidth() * 3 >> 1;
		iTableAnimation = TABLE_ANIMATION;
		iHide = 0;
		hideScreen = false;
	}
	
	/**
	 * Advances the table intro and the hide slide by one step. With speedTable 1, an inset of 60
	 * goes 30, 15, 8, 4, 2, then 0: values below 4 lose an extra 2 so the inset reaches exactly 0
	 * instead of stalling.
	 */
	public void updateTable()
	{
		if (!Resources.animationRun)
			iTableAnimation = 0;
		if(iTableAnimation!=0){
			if (iTableAnimation < 4)
				iTableAnimation -= 2;
			iTableAnimation -= iTableAnimation >> speedTable;
		}
		// iHide doubles each step, so callers must start it at 1 along with hideScreen; a value of
		// 0 would never grow. On a 240 px screen it passes 480 at 512, after nine steps, and then
		// the table is reset and changeMode applies iNextMode.
		if (hideScreen)
		{
			iHide <<= 1;
			if (!Resources.animationRun)
			{
				// With animations off, the slide jumps straight past the limit so the mode changes
				// on this same update.
				iHide = Resources.iScreenW << 2;
			}
			if (Math.abs(iHide) > Resources.iScreenW << 1)
			{
				resetShowAnimation();
				changeMode();
			}
		}
	}
	
	/**
	 * Draws the description lines centred and clipped to the table area, starting textOffsetY
	 * above y. Nothing is drawn until the table intro inset reaches 0.
	 */
	public void paintAnimatedTutorialText(int textID, int y, int animation, Graphics g)
	{
		if(iTableAnimation!=0){
			return;
		}
		int iSize = Resources.vecMultipleLinesDescription.size();
		int iPosYInstrShift=  y - textOffsetY;
		int iLineItemH ;
		
		// Full line height is used only on screens wider than 176, except a 320 wide screen that
		// is not 480 tall. Other screens use three quarters of the font height, for example 16
		// becomes 12.
		if(Resources.iScreenW>176 && (Resources.iScreenW!=320 || Resources.iScreenH==480))
			iLineItemH=TextsDescription.getFontHeight();
		else
			iLineItemH=TextsDescription.getFontHeight()-(TextsDescription.getFontHeight()>>2);
		
		int tableWidth = Resources.pSprMenuItem.getWidth() * (iWCountTable - 1);
		
		DebugOutput.traceNoIndent(100, "ScreenGame", "animation:" + animation);
	
		// Large screens clip to the table's height. Screens up to 128 wide show four lines, and
		// other screens show six.
		if(Resources.iScreenW>176 && (Resources.iScreenW!=320 || Resources.iScreenH==480))
			g.setClipRegion(((Resources.iScreenW - tableWidth) >> 1) + animation, y + animation, tableWidth - animation, Resources.pSprMenuItem.getHeight() * iHCountTable - (Resources.pSprMenuItem.getHeight() >> 2) - animation);
		else if(Resources.iScreenW <= 128)
			g.setClipRegion(((Resources.iScreenW - tableWidth) >> 1) + animation,y + animation, tableWidth, iLineItemH * 4);
		else
			g.setClipRegion(((Resources.iScreenW - tableWidth) >> 1) + animation, y + animation, tableWidth, iLineItemH * 6);

		for (int i = 0; i < iSize; i++)
		{
			String strText = (String)Resources.vecMultipleLinesDescription.elementAt(i);
			int iItemW = TextsDescription.getTextWidth(strText);
			int iPosXText = (Resources.iScreenW-iItemW)>>1;


			TextsDescription.drawTextAtPos(g,iPosXText,iPosYInstrShift,strText);

			iPosYInstrShift += iLineItemH;
		}
		// Restores the full-screen clip so later drawing is not cut off.
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	/**
	 * Same as paintAnimatedTutorialText but for the title font and Resources.vecMultipleLines,
	 * with a clip spanning the full screen width. Used by the tutorial and game-over screens.
	 */
	public void paintAnimatedBigTutorialText(int textID, int y, int animation, Graphics g)
	{

		if(iTableAnimation!=0){
			return;
		}
		int iSize = Resources.vecMultipleLines.size();
		int iPosYInstrShift=  y - textOffsetY;
		int iLineItemH ;
		
		if(Resources.iScreenW>176 && (Resources.iScreenW!=320 || Resources.iScreenH==480))
			iLineItemH=Texts.getFontHeight();
		else
			iLineItemH=Texts.getFontHeight()-(Texts.getFontHeight()>>2);
		
		int tableWidth = Resources.pSprMenuItem.getWidth() * (iWCountTable - 1);
		
		DebugOutput.traceNoIndent(100, "ScreenGame", "animation:" + animation);
	
		// The clip height is the table's tile rows minus a quarter tile, shrunk further by the
		// current intro inset.
		g.setClipRegion(0, y + animation, Resources.iScreenW, Resources.pSprMenuItem.getHeight() * iHCountTable - (Resources.pSprMenuItem.getHeight() >> 2) - animation);

		for (int i = 0; i < iSize; i++)
		{
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			
			int iItemW = Texts.getTextWidth(strText);
			int iPosXText = (Resources.iScreenW-iItemW)>>1;


			Texts.drawTextAtPos(g,iPosXText,iPosYInstrShift,strText);

			iPosYInstrShift += iLineItemH;
		}
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);

	}
	
	
	/**
	 * Draws a framed table from nine sprite frames: 0 to 2 for the top row (corner, edge, corner),
	 * 3 to 5 for the middle rows, 6 to 8 for the bottom row. Corners and edges move inward by
	 * `animation` pixels and the clip shrinks by the same amount, so the frame closes to full size
	 * as the inset decays.
	 */
	public static void paintAnimatedTutorialTable(int y,int yParts,int xParts,int animation,Graphics g){
		
		Sprite spr=Resources.pSprMenuItem;
		int sprW=spr.getWidth();
		int sprH=spr.getHeight();
		int tableW=(sprW*(xParts));
		int tableH=(sprH*(yParts));
		int x=(Resources.iScreenW-sprW*(xParts))>>1;
		int i,j;

		// With xParts > 3, the inner loops run from 0 to xParts - 3 inclusive, drawing xParts - 2
		// edge tiles at columns 1 to xParts - 2. Otherwise a single edge tile is drawn at column
		// 1.
		int diffXpart = xParts-3;
		
		g.setClipRegion(x+animation,y+animation,tableW-animation,tableH-animation);
		//paint top
		spr.setFrame(0);
		spr.setPosition(x+animation,y+animation);
		spr.paint(g);

		if(xParts>3) {
			for (i=0;i<=diffXpart;i++){
				spr.setFrame(1);
				spr.setPosition(x+sprW*(i+1),y+animation);
				spr.paint(g);
			}
		} else {
			spr.setFrame(1);
			spr.setPosition(x+sprW,y+animation);
			spr.paint(g);
		}

		spr.setFrame(2);
		spr.setPosition(x+sprW*(xParts-1)-animation,y+animation);
		spr.paint(g);
		
		
		// yParts - 2 middle rows, so the table is yParts tiles tall in total.
		for (i=0;i<yParts-2;i++){
			
			y+=sprH;
			spr.setFrame(3);
			spr.setPosition(x+animation,y);
			spr.paint(g);
			
			if(xParts>3) {
				for (j=0;j<=diffXpart;j++){
					spr.setFrame(4);
					spr.setPosition(x+sprW*(j+1),y);
					spr.paint(g);
				}
			} else {
				spr.setFrame(4);
				spr.setPosition(x+sprW,y);
				spr.paint(g);
			}
			
			spr.setFrame(5);
			spr.setPosition(x+sprW*(xParts-1)-animation,y);
			spr.paint(g);
		}

		// The bottom row is drawn `animation` pixels higher, mirroring the top row's downward
		// shift.
		y+=sprH;
		spr.setFrame(6);
		spr.setPosition(x+animation,y-animation);
		spr.paint(g);
		
        if(xParts>3) {
        	for (j=0;j<=diffXpart;j++){
				spr.setFrame(7);
				spr.setPosition(x+sprW*(j+1),y-animation);
				spr.paint(g);
			}
        }else {
        	spr.setFrame(7);
			spr.setPosition(x+sprW,y-animation);
			spr.paint(g);
        }
	
		spr.setFrame(8);
		spr.setPosition(x+sprW*(xParts-1)-animation,y-animation);
		spr.paint(g);
		
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	/**
	 * Starts the close-screen slide. The music is swapped for the game-over sound only when music
	 * is on.
	 */
	private void prepareCloseScreen(){
		DebugOutput.traceIn(100,"ScreenGame","prepareCloseScreen()");		
		if(Profile.bMusic){
			Sounds.stopMusic();
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_GAME_OVER]);
		}
		// The distance starts at the screen height in 8-bit fixed point. For example, a height of
		// 320 gives 81920, and dividing by 500 gives a speed of 163 per tick unit, about 0.64 px.
		iDistanceCloseScreen=Resources.iScreenH;
		iDistanceCloseScreen<<=8;
		iSpeedCloseScreen=iDistanceCloseScreen/CLOSE_SCREEN_TIME; 
		iDspYCloseScreen=Resources.iScreenH;
		DebugOutput.traceOut(100,"ScreenGame","prepareCloseScreen()");
	}
	
	/**
	 * Builds the game-over screen: one level caption near the top, plus a tutorial-style table
	 * holding the wrapped game-over text, then opens the menu.
	 */
	private void prepareGameOver(){
		DebugOutput.traceIn(100,"ScreenGame","preparePauseMenuItems()");
		pMenuSystem.reset();

		int iWidth=Resources.pImgMenuItem.getWidth()-(Resources.pSprMenuItem.getWidth()<<1);
		int iHeight=Resources.pImgMenuItem.getHeight();
		int iPosX=(Resources.iScreenW-iWidth)>>1;
		int iPosY=iHeight>>1;
		String 
		sText=Texts.getString(Texts.ID_LEVEL)+" "+Integer.toString(ScreenMenu.iLevelActive);
		
		// Centres the caption. renderMenuItem draws question, game-over and congratulation
		// captions at iPosXQuestText instead of at the item's own left edge.
		iPosXQuestText=(Resources.iScreenW-Texts.getTextWidth(sText))>>1;


		prepareTable(9, 9);
		
		
		//Add Menu Items	
		pMenuSystem.addMenuItem(new CMenuItem(
				 sText,
	     		 iPosX,
	     		 iPosY,
	     		 iWidth,
	     		 iHeight
	     		 ));
		
		
		iTutTextID=Texts.ID_GAME_OVER;

		 Resources.prepareMultiLineTitleText(Texts.getString(iTutTextID),Resources.pSprMenuItem.getWidth()<<3);

		 int iHText=Resources.vecMultipleLines.size()*Texts.getFontHeight();
		 
		 int iHCountTable=(iHText/Resources.pSprMenuItem.getHeight())+2;
		 
		 // The size that counts is this one, with nine tiles of width and enough rows for the
		 // wrapped text plus two border rows.
		 prepareTable(9, iHCountTable);
		 
		 iPosYTutText=iPosYTable+(Resources.pSprMenuItem.getHeight()>>1);
		 
		
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","preparePauseMenuItems()");
	}
	
	/**
	 * Builds the congratulation panel: a level caption, a ten by nine tile table with title, three
	 * star slots, time and score rows, the farmer slide, the best-stars record, level unlocking,
	 * the flying star start, and reset particle flags. It then opens the menu.
	 */
	private void prepareCongratulation(){
		DebugOutput.traceIn(100,"ScreenGame","prepareCongratulation()");
		pMenuSystem.reset();


		int iWidth=Resources.pSprMenuItem.getWidth()*(Resources.iWCountMenuItem-1);
		int iHeight=Resources.pImgMenuItem.getHeight();
		int iPosX=(Resources.iScreenW-iWidth)>>1;
		int iPosY=iHeight>>1;
		String 
		sText=Texts.getString(Texts.ID_LEVEL)+" "+Integer.toString(ScreenMenu.iLevelActive);
		
		iPosXQuestText=(Resources.iScreenW-Texts.getTextWidth(sText))>>1;


		prepareTable(10, 9);
		
		
		//Add Menu Items	
		pMenuSystem.addMenuItem(new CMenuItem(
				 sText,
	     		 iPosX,
	     		 iPosY,
	     		 iWidth,
	     		 iHeight
	     		 ));
		 sTextGratulations=Texts.getString(Texts.ID_GRATULATIONS);
		 
		 
		 
		 // Splits the panel height left after three text rows and one star image into seven gaps.
		 // For example, 20 px tiles, a 16 px font and a 40 px star give (180 - 48 - 40)/7 = 13.
		 // The title sits two gaps down, and the star row, time row and score row each follow one
		 // gap after the previous row.
		 int iGapY=(Resources.pSprMenuItem.getHeight()*9-Texts.getFontHeight()*3-Resources.pImgBigStarBg.getHeight())/7;
		 iPosXGratulationsText=(Resources.iScreenW-Texts.getTextWidth(sTextGratulations))>>1;
		 
		 iPosYGratulationsText=iPosYTable+(iGapY<<1);
		 
		 iPosYStar=iPosYGratulationsText+Texts.getFontHeight()+iGapY;
		 iPosYTextTime=iPosYStar+Resources.pImgBigStarBg.getHeight()+iGapY;
		 
		 
	     iPosYScoreText=iPosYTextTime+Texts.getFontHeight()+iGapY;
		 
		 // The gap between stars is the item width minus three star widths, divided by six. The
		 // first star starts two gaps in from the table's left edge, and each next star is one
		 // star width plus one gap further right.
		 int iGapXBigStar=(iWidth-Resources.pImgBigStarBg.getWidth()*3)/6;
		 iPosXStar1=iPosXTable+(iGapXBigStar<<1);
		 DebugOutput.trace(100, "ScreenGame", "iPosXStar1:"+iPosXStar1);
		 iPosXStar2=iPosXStar1+Resources.pImgBigStarBg.getWidth()+iGapXBigStar;
		 iPosXStar3=iPosXStar2+Resources.pImgBigStarBg.getWidth()+iGapXBigStar;
		
		 sTextScore=Texts.getString(Texts.ID_SCORE);
		 
		 // Labels end at the screen centre and their values start there. For example, on a 240 px
		 // screen a 50 px label starts at 70.
		 iPosXScoreText=(Resources.iScreenW>>1)-Texts.getTextWidth(sTextScore);
		 iPosXScore=Resources.iScreenW>>1;
		 
		 sTextTime=Texts.getString(Texts.ID_TIME);
		 iPosXTextTime=(Resources.iScreenW>>1)-Texts.getTextWidth(sTextTime);
		 iPosXTime=Resources.iScreenW>>1;
		 
		 // The farmer sits at the bottom right. Its travel distance is its own width in fixed
		 // point, so a 64 px farmer gives 16384 and a speed of 16384/300 = 54 per tick unit.
		 iPosYFarmer=Resources.iScreenH-Resources.pImgFarmer.getHeight();
		 iPosXFarmer=Resources.iScreenW-Resources.pImgFarmer.getWidth();
		 iDistance=Resources.pImgFarmer.getWidth();
		 iDspXFarmer=iDistance;
		 iDistance<<=8;
		 iMoveFarmerSpeed=iDistance/MOVE_TIME;
		 bXWayLeft=true;
		 bXFarmMoveEnd=false;
		 iStars=Resources.getStars(); 
		
		
		//store the best star count of the level in the profile
		if(iStars>Profile.iLevelStars[ScreenMenu.iLevelActive-1]){
			Profile.iLevelStars[ScreenMenu.iLevelActive-1]=iStars;
		}
		// Must run after the star record and after the caption above was built, since it can
		// advance ScreenMenu.iLevelActive to the next level.
		changeAndOpenLevels();
		
		
		// Places the Resources point read through getDdaPosX/getDdaPosY at the right screen edge.
		// paintCongrat draws the flying big star at that point.
		Resources.setDda(
				Resources.iScreenW,
				iPosYFarmer+(Resources.pImgFarmer.getWidth()>>1));

		
		Resources.setDecrementValue(iStars);
		DebugOutput.trace(100, "ScreenGame", "Profile.iLevelStars[ScreenMenu.iLevelActive-1]:"+
		Profile.iLevelStars[ScreenMenu.iLevelActive-1]);
		DebugOutput.trace(100, "ScreenGame", "ScreenMenu.iLevelActive:"+ScreenMenu.iLevelActive);		
		
		Particles.reset();
		bCreateParitcles=true ;
		bCreateFirstStarParticle=false;
		bCreateSecondStarParticle=false;
		bCreateThirdStarParticle=false;
		
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","prepareCongratulation()");
	}
	
	/**
	 * Levels use 1-based numbers here and 0-based indices in iLevelStars. STAR_NULL means opened
	 * but without stars, and NO_STAR means locked. The loop runs over ALL_LEVELS.
	 */
	public static void changeAndOpenLevels(){
		// Counts opened levels without stars and remembers the 1-based number of the last one.
		// With two such levels, it only advances the active level. Otherwise, below level 30, it
		// opens the next level, and also the one after when none were unstarred. At level 30 or
		// above with fewer than two unstarred levels, nothing changes and bChangeLevel stays
		// false.
		int iUnlockCount=0;
		 int iLastOpen=0;
		 for(int i=0;i<Resources.ALL_LEVELS;i++){
			 if(Profile.iLevelStars[i]==Resources.STAR_NULL){
				 iUnlockCount++;
				  iLastOpen=i+1;
			 }			 
		 }
		 bChangeLevel=false;
		 int iSaveActiveLevel=ScreenMenu.iLevelActive;
			 
		 // Temporarily jumps to the last unstarred level so the level opened below follows it. For
		 // example, with active level 3 and only level 8 unstarred, index 8 (level 9) is opened,
		 // and the active level then becomes 4.
		 if(iLastOpen>ScreenMenu.iLevelActive){				 
			 ScreenMenu.iLevelActive=iLastOpen;
		 }
		 
		 // True when no level is opened without stars. In that case two levels are opened at once
		 // below.
		 boolean bSecLevel=(iUnlockCount==0)?true:false;  
		 //two levels are already open without stars
		 if(iUnlockCount==2){
			 // Both branches restore the saved level before incrementing, so the net effect on the
			 // active level is +1.
			 ScreenMenu. iLevelActive=iSaveActiveLevel;
			 ScreenMenu. iLevelActive++;
			 Profile.iLastLevelActive++;
			 bChangeLevel=true;
			 
		 }//open new level
		 else if(ScreenMenu.iLevelActive<30){			 
			 // iLevelActive is 1-based, so as an index it names the next level.
			 if(Profile.iLevelStars[ScreenMenu.iLevelActive]==Resources.NO_STAR){
				 Profile.iLevelStars[ScreenMenu.iLevelActive]=Resources.STAR_NULL;
			 }
			 if((ScreenMenu.iLevelActive<29) && bSecLevel &&
					 (Profile.iLevelStars[ScreenMenu.iLevelActive+1]==Resources.NO_STAR)){
				 Profile.iLevelStars[ScreenMenu.iLevelActive+1]=Resources.STAR_NULL;
			 }				 
			 ScreenMenu. iLevelActive=iSaveActiveLevel;
			 ScreenMenu. iLevelActive++;
			 Profile.iLastLevelActive++;
			 bChangeLevel=true;
		 }
	}
	
	/**
	 * Paints the current game and the flash overlay into an off-screen image, so pause-type
	 * screens can show a still backdrop without repainting the level each frame.
	 */
	private void createPauseImage(){
		pImgPause=new Image(Resources.iScreenW,Resources.iScreenH);
		Graphics g=pImgPause.getGraphics();
		paintGame(g);
		Resources.paintFlashScreen(g,true);
		System.gc();
	}
	
	/**
	 * The caption depends on iMode, so the caller must set the question mode first; any other mode
	 * leaves the caption empty.
	 */
	private void prepareMenuQuestionItem(){
		DebugOutput.traceIn(100,"ScreenGame","prepareMenuQuestionItem()");
		pMenuSystem.reset();


		int iWidth=Resources.pImgMenuItem.getWidth();
		int iHeight=Resources.pImgMenuItem.getHeight();
		int iPosX=(Resources.iScreenW-iWidth)>>1;
		// Centres the item in the space above Resources.iLeftHelpButtonY.
		int iPosY=(Resources.iLeftHelpButtonY-iHeight)>>1;
		String sText="";
		if(iMode==MODE_MAIN_MENU_QUESTIONS){
			sText=Texts.getString(Texts.ID_MAIN_MENU_QUESTION);
		}
		else if(iMode==MODE_REALY_RESTART){
			sText=Texts.getString(Texts.ID_RESTART)+"?";
		}
		iPosXQuestText=(Resources.iScreenW-Texts.getTextWidth(sText))>>1;
		
		
		//Add Menu Items	
		pMenuSystem.addMenuItem(new CMenuItem(
				 sText,
	     		 iPosX,
	     		 iPosY,
	     		 iWidth,
	     		 iHeight
	     		 ));
		
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","prepareMenuQuestionItem()");
	}
	
	/**
	 * Resets all scroll state, builds the instruction title item, wraps the instruction and
	 * controls text to the table width minus one tile, and derives the scroll limits used by the
	 * key, touch and arrow code.
	 */
	private void prepareInstructions(){		
		DebugOutput.traceIn(100,"ScreenGame","prepareInstructions()");
		pMenuSystem.reset();

		
		int iWidth=Resources.pImgMenuItem.getWidth();
		int iHeight=Resources.pImgMenuItem.getHeight();
		
		Resources.prepareTable();
		
		//Add Menu Items	
		pMenuSystem.addMenuItem(new CMenuItem(
						Texts.getString(Texts.ID_INSTRUCTIONS),
			     		 Resources.iPosXUpTable,
			     		 Resources.iPosYUpTable,
			     		 iWidth,
			     		 iHeight
			     		 ));
		// Clearing both offsets means the text reopens at the top whether keys or touch drive the
		// scrolling.
		run = 0;
		iInstructionShift = 0;
		textOffsetY = 0;
		tableMove = 0;
		int tableWidth = Resources.pSprMenuItem.getWidth() * Resources.wCountMenuTable;
		int tableHeight = Resources.pSprMenuItem.getHeight() * Resources.hCountMenuTable;
		
		// Visible text height: the table height minus four tile rows taken by the title and
		// borders. Touch scrolling stops at -(cFontH - iTableHeight).
		iTableHeight = tableHeight - Resources.pSprMenuItem.getHeight() *4;
		
		iPosYUp = Resources.iMenuTableY + (Resources.pSprArrows.getHeight()>>1);
		iPosYDown =  Resources.iMenuTableY + tableHeight - (Resources.pSprArrows.getHeight()>>1);
		// The up arrow is moved to the same bottom row as the down arrow.
		iPosYUp=iPosYDown;		
		iPosXDown = Resources.iScreenW >> 1;
		iPosXUp = iPosXDown - Resources.pSprArrows.getWidth();
		String text=TextsDescription.getString(TextsDescription.ID_INSTRUCTION)+
		"\n\n"+TextsDescription.getString(TextsDescription.ID_CONTROLS);
				
		Resources.prepareMultiLineDescriptionText(text,tableWidth-Resources.pSprMenuItem.getWidth());
		
		// For example, a 12 px font with a 2 px gap gives 14 px lines, and 30 lines give
		// iHInstrAll = 420.
		iHInstrLine=TextsDescription.getFontHeight()+FontDef.iCharGapSmall;
		iHInstrAll=iHInstrLine*Resources.vecMultipleLinesDescription.size();
		cFontH = iHInstrAll;
		iWInstrTable = tableWidth-Resources.pSprMenuItem.getWidth();
		
		MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100,"ScreenGame","prepareInstructions()");
	}
	
	public void onMenuShiftedUp(){}
	/**
	 * Listener callback after the menu closes. It applies the pending mode and builds that mode's
	 * screen; modes with a new menu open it again from here.
	 */
	public void onMenuClosed(){
		DebugOutput.traceIn(100,"ScreenGame","onMenuClosed()");
		iMode=iNextMode;
		DebugOutput.trace(100, "ScreenGame", "change mode to:"+iMode);
		switch(iMode){
			
			case MODE_PAUSE:
			preparePauseMenuItems();
			break;
			
			case MODE_INSTRUCTION:
			prepareInstructions();
			break;
			
			// Resuming through a closed menu keeps the running game unless a restart was
			// requested.
			case MODE_PLAY:
				pImgPause=null;
				if(bRestart){
					setDefaultVariables();
					pGame.restartGame();
				}
				bRestart=false;
			break;
			
			case MODE_REALY_RESTART:
				prepareMenuQuestionItem();
			break;
			
			case MODE_MAIN_MENU_QUESTIONS:
				prepareMenuQuestionItem();
			break;
			
			// When the well-done flag is set, that flag is consumed and play continues directly,
			// skipping the level-start screen.
			case MODE_BEFORE_PLAY:
				if(MainObject.bWellDoneActive==true){
					MainObject.bWellDoneActive=false;
					Profile.bWellDoneStraw=true;
					iMode=MODE_PLAY;
					return;
				}
				pImgPause=null;
				if(bRestart){
					setDefaultVariables();
					pGame.restartGame();
					bRestart=false;
				}
				else setupGame();			
				
				prepareBeforePlay();
				break;
		}
		DebugOutput.traceOut(100,"ScreenGame","onMenuClosed()");
	}
	
	
	/**
	 * Applies iNextMode for transitions not driven by a closing menu: the end of the hide slide,
	 * the end of the close-screen slide and the end-of-level delay. Unlike onMenuClosed, entering
	 * MODE_PLAY here calls setupGame when no restart is pending, so the level is set up fresh.
	 */
	public void changeMode(){
		
			
		iMode=iNextMode;
		
		
		switch(iMode){
			
			case MODE_PLAY:
				if(MainObject.bWellDoneActive==true){
					MainObject.bWellDoneActive=false;
					Profile.bWellDoneStraw=true;
					iMode=MODE_PLAY;
					break;
				}
				
				pImgPause=null;
				if(bRestart){
					setDefaultVariables();
					pGame.restartGame();
					bRestart=false;
				}
				else setupGame();
			break;
			
			
			// The game-over table is sized first, then its intro is restarted.
			case MODE_GAME_OVER:
				DebugOutput.trace(100,"Game","Game over");
				prepareGameOver();
				resetShowAnimation();
				break;
				
			case MODE_HELP:
				Game.setHelpValues();
				break;
			
			
			case MODE_MAIN_MENU_QUESTIONS:
				prepareMenuQuestionItem();
				
			break;
			
			case MODE_CONGRATULATION:
				prepareCongratulation();
				resetShowAnimation();
				break;
			// The game is rebuilt behind the tutorial only while some level still lacks three
			// stars.
			case MODE_TUTORIAL:
				if(allStarsNotFill()){
					setupGame();
				}
				
				setTutorialDescription();
				break;
			case MODE_CLOSE_SCREEN:
				prepareCloseScreen();
				break;
			case MODE_BEFORE_PLAY:
				if(MainObject.bWellDoneActive==true){
					MainObject.bWellDoneActive=false;
					Profile.bWellDoneStraw=true;
					iMode=MODE_PLAY;
					break;
				}
				
				pImgPause=null;
				if(bRestart){
					setDefaultVariables();
					pGame.restartGame();
					bRestart=false;
				}
				else setupGame();
				
				
				prepareBeforePlay();
				break;
			// Transient mode: it prepares the tutorial text and then sets MODE_TUTORIAL.
			// setTutorialDescription picks the end text while MainObject.bEndGameEndScreen is set.
			case MODE_MADE_IT:
				resetShowAnimation();
				setTutorialDescription();
				iMode = MODE_TUTORIAL;
				break;
		}		
	}
	
	//Helps to show important description
	public void setTutorialDescription()
	{
		// Picks the tutorial in priority order: first game, end screen, all levels at three stars,
		// no opened unstarred level, then the level-specific tutorials for levels 2, 4, 7, 10, 15
		// and 30. When nothing matches, no tutorial is prepared and iTutTextID and the table keep
		// their previous values.
		DebugOutput.traceIn(100,"ScreenGame","setTutorialDescription()");
		if(Profile.bFirstGame){
			iActualyUsetTutorial = Profile.TUT_BASIC_1;
			prepareTutorial(Texts.ID_HELP_BASE_1);
			DebugOutput.traceOut(100,"ScreenGame","setTutorialDescription() - ID_HELP_BASE");			
		}
		else{
			// This branch does not change iActualyUsetTutorial.
			if(MainObject.bEndGameEndScreen){
				prepareTutorial(Texts.ID_MADE_IT);
			}
			else if(allStarsNotFill()==false){	
				DebugOutput.trace(100,"ScreenGame","TUT_GAME_OVER_ALL_DONE");				
				iActualyUsetTutorial = Profile.TUT_GAME_OVER_ALL_DONE;
				prepareTutorial(Texts.ID_GAME_OVER_ALL_DONE);
			}			
			else{ 
				// allLevelsOpen() is false when no level is opened without stars, meaning every
				// level is either locked or starred.
				if((allLevelsOpen()==false)){
					iActualyUsetTutorial = Profile.TUT_GAME_OVER_ALL_STARS;
					prepareTutorial(Texts.ID_GAME_OVER_NO_ALL_STARS);
				}
				else if(ScreenMenu.iLevelActive==2){
					iActualyUsetTutorial = Profile.TUT_HELP_START_2_LEVEL_1;
					prepareTutorial(Texts.ID_HELP_START_2_LEVEL_1);
				}
				else if(ScreenMenu.iLevelActive==4){
					iActualyUsetTutorial = Profile.TUT_SCREEN;
					prepareTutorial(Texts.ID_HELP_SCREEN);
				}
				else if(ScreenMenu.iLevelActive==7){
					iActualyUsetTutorial = Profile.TUT_STRAW;
					prepareTutorial(Texts.ID_HELP_STRAW);
				}
				else if(ScreenMenu.iLevelActive==10){
					iActualyUsetTutorial = Profile.TUT_FLOW;
					prepareTutorial(Texts.ID_HELP_FLOW);
				}else if(ScreenMenu.iLevelActive==15){
					iActualyUsetTutorial=Profile.TUT_FROG;
					prepareTutorial(Texts.ID_HELP_FROG);
				}
				else if(ScreenMenu.iLevelActive==30)
				{
					if(allLevelsOpen()==true)
					{
						iActualyUsetTutorial = Profile.TUT_GAME_OVER_ALL_LEVELS;
						prepareTutorial(Texts.ID_GAME_OVER_NO_ALL_LEVELS);
						DebugOutput.traceOut(100,"ScreenGame","setTutorialDescription() - TUT_GAME_OVER_ALL_LEVELS");						
					}
					else if(allStarsNotFill()==true)
					{
						iActualyUsetTutorial = Profile.TUT_GAME_OVER_ALL_STARS;
						prepareTutorial(Texts.ID_GAME_OVER_NO_ALL_STARS);
						DebugOutput.traceOut(100,"ScreenGame","setTutorialDescription() TUT_GAME_OVER_ALL_STARS");						
					}
					else{
						DebugOutput.traceOut(100,"ScreenGame","setTutorialDescription()");
					}
				}
				else{
					
					DebugOutput.traceOut(100,"ScreenGame","setTutorialDescription()");					
				}
				
			}
		}
	}
	
	//Checks whether some level is open but still has no stars
	public static boolean allLevelsOpen(){
		// Stops at the first level equal to STAR_NULL and returns true. An empty profile array
		// returns false.
		boolean bLevelsOpen = false;
		for(int i= 0; i < Profile.iLevelStars.length; i++){
			if(Profile.iLevelStars[i] == Resources.STAR_NULL){
				bLevelsOpen = true;
				break;
			}
		}
		return bLevelsOpen;
	}
	
	//Checks whether some level has fewer than three stars
	public static boolean allStarsNotFill(){
		// Returns true at the first level below STAR_THREE. The comparison is numeric, so locked
		// levels also count whenever NO_STAR is below STAR_THREE.
		boolean bLevelsOpen = false;
		for(int i= 0; i < Profile.iLevelStars.length; i++){
			if(Profile.iLevelStars[i] < Resources.STAR_THREE){
				bLevelsOpen = true;
				break;
			}
		}
		return bLevelsOpen;
	}	
	
	private MainObject helpObjectPaint= null;


	/**
	 * Menu system callback for each item. Instruction mode draws its whole panel through
	 * renderInstrMenu. Other modes compute the slide offset and the selected item's icon stretch,
	 * then draw the background, icon and caption for the current mode.
	 */
	public void renderMenuItem(Graphics g,CMenuItem pMenuItem, boolean bSelected)
	{
	
		if(iMode==MODE_INSTRUCTION)
		{
			renderInstrMenu(g,pMenuItem,bSelected);
		}else{
			pMenuItem.iDspY=0;
			// While the open or close animation runs, the item offset is derived by
			// Common.barValue from the animation's current and target offsets and the item's top.
			if (Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE){
				pMenuItem.iDspY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,pMenuItem.getTop());
			}
		
			// The selected item's icon stretch grows to iStrechMenu and shrinks back. Each time it
			// reaches an end, bFinishMove flips and the menu system's offset counter resets to 0,
			// so the next phase starts over.
			int iStretch = 0;
			if(bSelected){
				
				if(bFinishMove)
					iStretch = iStrechMenu - Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				else
					iStretch = Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, 10, iStrechMenu);
				
				if(iStretch == iStrechMenu && !bFinishMove){
					bFinishMove = true;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}else
				if(iStretch == 0 && bFinishMove){
					bFinishMove=false;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}
			}
			
			// Touch input shows no stretch.
			if(Resources.bTouchActivated){
				iStretch = 0;
			}
			
			int iTextH=Texts.getFontHeight();
			// Centres the text vertically. For example, a 40 px item with a 16 px font gives 12.
			int iDspH=((pMenuItem.getHeight()-iTextH)>>1);
			// Level-start captions use a panel two tiles narrower and are centred on the screen
			// instead of at the item's left.
			if(iMode==MODE_BEFORE_PLAY){
						int iPosX=(Resources.iScreenW-Texts.getTextWidth(pMenuItem.getCaption()))>>1;
							Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
							 pMenuItem.getLeft(),
							 pMenuItem.getTop(),
							 Resources.iWCountMenuItem-2, Resources.iHCountMenuItem);
							Texts.drawTextAtPos(
									 g,
									 iPosX,
									 pMenuItem.getTop()+iDspH,
									 pMenuItem.getCaption());
						 	
			}
			else if(iMode==MODE_MAIN_MENU_QUESTIONS){
				// Question and game-over captions are centred through iPosXQuestText, computed
				// when the item was built.
				Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
						 pMenuItem.getLeft(),
						 pMenuItem.getTop(),
						 Resources.iWCountMenuItem, Resources.iHCountMenuItem);	
				Texts.drawTextAtPos(
							 g,
							 iPosXQuestText,
							 pMenuItem.getTop()+iDspH,
							 pMenuItem.getCaption());					
			}else if(iMode==MODE_REALY_RESTART){
				Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
						 pMenuItem.getLeft(),
						 pMenuItem.getTop(),
						 Resources.iWCountMenuItem, Resources.iHCountMenuItem);	
				Texts.drawTextAtPos(
							 g,
							 iPosXQuestText,
							 pMenuItem.getTop()+iDspH,
							 pMenuItem.getCaption());	
				
				
			}else if(iMode==MODE_GAME_OVER){
				// The game-over panel is drawn two tiles narrower, matching the width used by
				// prepareGameOver.
				Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
						 pMenuItem.getLeft(),
						 pMenuItem.getTop(),
						 Resources.iWCountMenuItem-2, Resources.iHCountMenuItem);	
				Texts.drawTextAtPos(
						 g,
						 iPosXQuestText,
						 pMenuItem.getTop()+iDspH,
						 pMenuItem.getCaption());						
			}
			else if(iMode==MODE_CONGRATULATION){
				// The congratulation caption uses a panel one tile narrower plus icon frame 6.
				Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
						 pMenuItem.getLeft(),
						 pMenuItem.getTop(),
						 Resources.iWCountMenuItem-1, Resources.iHCountMenuItem);
				Resources.paintSprite(
						g,
						Resources.pSprMenuItemIcons,
					 	 6,
					 	 pMenuItem.getLeft()+Resources.iWPosMenuItemIcons-(Resources.pSprMenuItemIcons.getWidth()>>2),
					 	 pMenuItem.getTop()+ Resources.iHPosMenuItemIcons+(Resources.pSprMenuItemIcons.getHeight()>>4));
				Texts.drawTextAtPos(
						 g,
						 iPosXQuestText,
						 pMenuItem.getTop()+iDspH,
						 pMenuItem.getCaption());
			}
			else{
				// Pause items: the selected item uses the active sprite unless input is by touch.
				if(bSelected && !Resources.bTouchActivated){
					Resources.paintSpriteLayer(g,Resources.pSprMenuItemActive,
										 pMenuItem.getLeft(),
										 pMenuItem.getTop(),
										 Resources.iWCountMenuItem, Resources.iHCountMenuItem);
					 }
				else
				{
					Resources.paintSpriteLayer(g,Resources.pSprMenuItem,
							 pMenuItem.getLeft(),
							 pMenuItem.getTop(),
							 Resources.iWCountMenuItem, Resources.iHCountMenuItem);
				}				
				
				 // The icon frame follows the item index, so the MI_ constants must match the
				 // build order. The sound icon shows frame 8 when music is off and frame 7 when it
				 // is on.
				 switch(pMenuItem.iIndex){	
				 	case MI_INSTRUCTION:
					 Resources.paintSprite(
								g,
								Resources.pSprMenuItemIcons,
							 	 1,
							 	 (pMenuItem.getLeft()+iStretch+Resources.iWPosMenuItemIcons),
							 	(pMenuItem.getTop()+Resources.iHPosMenuItemIcons));
					 break;
					case MI_RESTART:
						Resources.paintSprite(
									g,
									Resources.pSprMenuItemIcons,
								 	 3,
								 	(pMenuItem.getLeft()+iStretch+Resources.iWPosMenuItemIcons),
								 	pMenuItem.getTop()+ Resources.iHPosMenuItemIcons);
						break;
					case MI_MENU:					
						Resources.paintSprite(
								g,
								Resources.pSprMenuItemIcons,
								5,
							 	(pMenuItem.getLeft()+iStretch+Resources.iWPosMenuItemIcons),
							 	pMenuItem.getTop()+ Resources.iHPosMenuItemIcons);
						break;
					case MI_SOUND:
						if(Profile.bMusic==false)
						Resources.paintSprite(
								g,
								Resources.pSprMenuItemIcons,
							 	8,
							 	(pMenuItem.getLeft()+iStretch+Resources.iWPosMenuItemIcons),
							 	pMenuItem.getTop()+ Resources.iHPosMenuItemIcons);	
					 	else
					 	Resources.paintSprite(
						g,
						Resources.pSprMenuItemIcons,
					 	7,
					 	(pMenuItem.getLeft()+iStretch+Resources.iWPosMenuItemIcons),
					 	pMenuItem.getTop()+ Resources.iHPosMenuItemIcons);	
					 			
				}
				 Texts.drawTextAtPos(
						 g,
						 pMenuItem.getLeft()+Resources.iWPosMenuItemText,
						 pMenuItem.getTop()+iDspH,
						 pMenuItem.getCaption());				
			}
		}
	
	}
	
	/**
	 * Maximum icon shift of the selected item and the current stretch phase, both used by
	 * renderMenuItem.
	 */
	int iStrechMenu = 4;
	boolean bFinishMove  = false;
	/**
	 * Draws the whole instruction screen from the single title item: the background table, the
	 * title bar, the scrolled text and the arrows, all shifted up by the slide offset while the
	 * menu animates.
	 */
	public void renderInstrMenu(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		int iDspY=0;
		int tableHeight = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight() + 5;
		if(Resources.animationRun && MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE){
			iDspY = -tableHeight + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,tableHeight);
		}
		
		Resources.paintSpriteLayer(g,Resources.pSprMenuItem, Resources.iMenuTableX,Resources.iMenuTableY + iDspY,Resources.wCountMenuTable,Resources.hCountMenuTable);
		int iTextW=Texts.getTextWidth(pMenuItem.getCaption());
		int iDspX=((pMenuItem.getWidth()-iTextW)>>1);

		int iTextH=Texts.getFontHeight();
		int iDspH=((pMenuItem.getHeight()-iTextH)>>1);

		Resources.paintSpriteLayer(g,Resources.pSprMenuItemActive,
				Resources.iPosXUpTable, 
				Resources.iPosYUpTable + iDspY, 
				Resources.iWCountMenuItem, 
				Resources.iHCountMenuItem);

		Texts.drawTextAtPos(
				g,
				pMenuItem.getLeft()+iDspX,
				pMenuItem.getTop()+iDspY+iDspH,
				pMenuItem.getCaption());
		
		int iDspIsPress = Resources.pSprArrows.getHeight()>>1;
		
		int iHTitleMenu  = Resources.pSprMenuItemActive.getHeight() * Resources.iHCountMenuItem ;
		
		int iHTable = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight();
		
		// Clips the text to the table area so scrolled lines do not spill over the title or the
		// screen.
		g.setClipRegion(
				0,
				Resources.iPosYInstr,
				Resources.iScreenW,
				iHTable + iDspY);
		
		// Touch scrolling adds tableMove (0 or below); key scrolling subtracts textOffsetY (0 or
		// above).
		int iPosYInstrShift; 
		if(Resources.bTouchActivated){
			iPosYInstrShift = Resources.iPosYInstr + iDspY + tableMove;
		} else {
			iPosYInstrShift = Resources.iPosYInstr + iDspY - textOffsetY;
		}

		for (int i = 0; i < Resources.vecMultipleLinesDescription.size(); i++) 
		{
			String strText = (String)Resources.vecMultipleLinesDescription.elementAt(i);
			int iItemW = TextsDescription.getTextWidth(strText);
			// Resources.iPosXInstr is overwritten for each line to centre that line.
			Resources.iPosXInstr = (Resources.iScreenW - iItemW) >> 1;
			
			 
			 // Only lines whose top lies between the table top and the bottom of the text area are
			 // drawn.
			 if(iPosYInstrShift > Resources.iMenuTableY && iPosYInstrShift < Resources.iPosYInstr + iHTable + iDspY)			 
				TextsDescription.drawTextAtPos(g, Resources.iPosXInstr, iPosYInstrShift, strText);
			 
			 iPosYInstrShift += iHInstrLine;
		}
		
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		paintNavigArrow(g,iDspY);	
	}
	
	/**
	 * Draws the scroll arrows. The up arrow shows when the text is scrolled away from the top, and
	 * the down arrow when it is not at the bottom. When only one arrow shows, it is centred on the
	 * screen.
	 */
	public static void paintNavigArrow(Graphics g,int shiftY){
		// Under touch, no arrows are drawn when the text fits, meaning the table minus one tile
		// row is taller than cFontH.
		if(Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 1) - cFontH > 0
				&& Resources.bTouchActivated)
			return;
		
		if(Resources.bTouchActivated){
			if(tableMove != 0){
				if(tableMove != -(cFontH - iTableHeight)){
					Resources.paintSprite(g,Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);
				} else {
					Resources.paintSprite(g,Resources.pSprArrows, 0, ((Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1), iPosYUp + shiftY);
				}
			}
			
			if(tableMove != -(cFontH - iTableHeight)){
				if(tableMove != 0){
					Resources.paintSprite(g,Resources.pSprArrows, 1, iPosXDown, iPosYDown+ shiftY);
				} else {
					Resources.paintSprite(g,Resources.pSprArrows, 1, ((Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1), iPosYDown+ shiftY);
				}
			}
		}else{
			// Key mode uses the same bottom limit as the key handlers: iHInstrAll minus
			// (hCountMenuTable - 4) tile heights.
			if(textOffsetY != 0){
				if(textOffsetY != iHInstrAll  - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4)){
					Resources.paintSprite(g,Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);
				} else {
					Resources.paintSprite(g,Resources.pSprArrows, 0, ((Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1), iPosYUp + shiftY);
				}
			}
			
			if(textOffsetY != iHInstrAll  - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4)){
				if(textOffsetY != 0){
					Resources.paintSprite(g,Resources.pSprArrows, 1, iPosXDown, iPosYDown + shiftY);
				} else {
					Resources.paintSprite(g,Resources.pSprArrows, 1, ((Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1), iPosYDown + shiftY);
				}
			}	
		}

	}

	
	
	/**
	 * Repaints once the open animation has finished.
	 */
	public void onMenuOpened(){
		pMyApplication.repaintScreen();
	}

	/**
	 * Resets per-attempt state: score, flags, stars, time counter, flying star point and
	 * particles. iPosYFarmer stays 0 until the first congratulation has been prepared.
	 */
	public void setDefaultVariables(){		
		
		iScore=0;		
		
		bRestart = false;
		bGameOver=false;
		iStars=Resources.NO_STAR;
		
		Resources.lAllTimeCounter=0;
		Resources.setDda(
				Resources.iScreenW,
				iPosYFarmer+(Resources.pImgFarmer.getWidth()>>1));
		Particles.reset();
	}
	
	/**
	 * Rebuilds the level from scratch. The game and screen defaults are reset, then the profile is
	 * saved before the game restarts.
	 */
	public void setupGame(){
		DebugOutput.traceIn(100,"ScreenGame","setupGame()");
		
		pGame.setDefaultVariables();
		setDefaultVariables();
		
		Profile.save();		
		

		pGame.restartGame();
		
		
		
		// Frogs exist only from level 15 on.
		if(ScreenMenu.iLevelActive>=15)
			setFrogAnimation();
		
		DebugOutput.traceOut(100,"ScreenGame","setupGame()");
		
	}
	
	
	/**
	 * One Key reused for presses synthesised from touch. pointerReleased clears its value and game
	 * action.
	 */
	Key	pMyKey=null;
	
	/**
	 * Null until updateModeLoadingRes fetches MenuSystem.getInstance(), so the first update must
	 * run before any menu work.
	 */
	MenuSystem pMenuSystem=null;
	
	/**
	 * Runs one tick. The current mode is updated first, then the menu animation is advanced and
	 * the screen repainted while either the menu animation or the menu system is still moving.
	 */
	public void update(long tick){


		
		switch(iMode){
			case MODE_LOADINGRES:
				updateModeLoadingRes();
			break;
			
			case MODE_PLAY:
				updateModeGame(tick);
				pMyApplication.repaintScreen();
			break;
			
			case MODE_INSTRUCTION:
				updateModeInstrucion();
			break;
			
			case MODE_GAME_OVER:
				updateTable();
			break;
			
			case MODE_CONGRATULATION:
				updateCongrat(tick);				
			break;
			
			case MODE_HELP:
				updateModeHelp(tick);
				pMyApplication.repaintScreen();
			break;
			
			case MODE_TUTORIAL:
				updateTutorial(tick);
				pMyApplication.repaintScreen();
			break;
			
			case MODE_BEFORE_PLAY:
				updateBeforePlay(tick);
			break;
			case MODE_CLOSE_SCREEN:
				updateCloseScreen(tick);
				pMyApplication.repaintScreen();
				break;
		}
		
		if(MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE || pMenuSystem.isAnimating()){
			MenuAnimation.update();
			pMyApplication.repaintScreen();
		}

	}
	
	public void updateTutorial(long tick){
		updateTable();
	}

	
	/**
	 * Moves the close screen up by speed times tick in fixed point, and switches to game over once
	 * its top is more than one image height above the screen top, that is, once it has fully left
	 * the screen.
	 */
	public void updateCloseScreen(long tick){
		
		int iObjShift=iSpeedCloseScreen*(int)tick;
		
		iDistanceCloseScreen-=iObjShift;
		
		iDspYCloseScreen=iDistanceCloseScreen>>8;
		
		if(iDspYCloseScreen<-Resources.pImgCloseScreen.getHeight()){
			iNextMode=MODE_GAME_OVER;
			changeMode();			
		}	
	}
	
	/**
	 * Runs one congratulation tick: the table intro, the farmer slide, the time-to-score countdown
	 * once the farmer stops, the star bursts as the flying star reaches each slot, and the table
	 * shake.
	 */
	public void updateCongrat(long tick){		
		
		updateTable();
		
		int iObjShift;
		
		// The farmer moves left until its offset reaches 0, then right until the offset reaches a
		// quarter of its width. For a 64 px farmer at a speed of 54, the first leg takes about 300
		// tick units.
		if(!bXFarmMoveEnd){
		
			iObjShift=iMoveFarmerSpeed*(int)tick;
			if(bXWayLeft)
			{				
				iDistance-=iObjShift;
				
				if(iDistance<=0)
				{
					bXWayLeft=false;				
				}
			}
			else{
				iDistance+=iObjShift;
				if(iDistance>>8>= Resources.pImgFarmer.getWidth()/4){
					bXFarmMoveEnd=true;					
				}
			}		
			iDspXFarmer=iDistance>>8;
		}
		//Decrement of the time by stars		
		if(bXFarmMoveEnd && Resources.decTimeCongrat(tick)>0){
			//Add the decremented time to the score
			iScore+=Resources.iDecValue;
		}
		
		if(bCreateParitcles){		
			int iPosXTmp,iPosYTmp;
			// Burst threshold: half a star width by default, two thirds on screens up to 176 wide,
			// and a full width on screens wider than 480.
			int iWHalfStar = Resources.pImgBigStar.getWidth() >> 1;
			if(Resources.iScreenW<=176)
				iWHalfStar = Resources.pImgBigStar.getWidth() *2 / 3;
			if(Resources.iScreenW>480)
				iWHalfStar = Resources.pImgBigStar.getWidth();
		
			
			// A star bursts once the flying star is left of that slot plus the threshold. The
			// second and third also need lAllTimeCounter past their star time plus
			// Resources.iStarTimeInc. Checking stops at the slot that matches the earned star
			// count.
			if(Resources.getDdaPosX()<iPosXStar1+iWHalfStar &&
					bCreateFirstStarParticle==false){								
				iPosXTmp=iPosXStar1+(Resources.pImgBigStar.getWidth()>>1);
				iPosYTmp=iPosYStar+(Resources.pImgBigStar.getHeight()>>1);
				bCreateFirstStarParticle=true;				
				if(iStars==Resources.STAR_ONE) {
					bCreateParitcles=false;
				}

				createParticles(iPosXTmp,iPosYTmp);
				lTimeSh = System.currentTimeMillis(); 
				if(Profile.bMusic)
					Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STAR1]);

				
			}
			if(Resources.getDdaPosX()<iPosXStar2+iWHalfStar && bCreateSecondStarParticle==false &&
					Resources.lAllTimeCounter>Resources.iOneStarTime+ Resources.iStarTimeInc){				
				iPosXTmp=iPosXStar2+(Resources.pImgBigStar.getWidth()>>1);
				iPosYTmp=iPosYStar+(Resources.pImgBigStar.getHeight()>>1);
				bCreateSecondStarParticle=true;
				if(iStars==Resources.STAR_TWO) {
					
					bCreateParitcles=false;
				}
				
				createParticles(iPosXTmp,iPosYTmp);
				lTimeSh = System.currentTimeMillis();		
				if(Profile.bMusic)
					Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STAR2]);
			}	
			if(Resources.getDdaPosX()<iPosXStar3+iWHalfStar && bCreateThirdStarParticle==false &&
					Resources.lAllTimeCounter>Resources.iTwoStarTime+ Resources.iStarTimeInc){
				iPosXTmp=iPosXStar3+(Resources.pImgBigStar.getWidth()>>1);
				iPosYTmp=iPosYStar+(Resources.pImgBigStar.getHeight()>>1);
				bCreateParitcles=false;
				bCreateThirdStarParticle=true;
				createParticles(iPosXTmp,iPosYTmp);
				lTimeSh = System.currentTimeMillis();		
				if(Profile.bMusic)
					Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STAR3]);
			}	
			
			// While lAllTimeCounter sits in a window just past a star time, the flying star is put
			// back at the right-edge start used in prepareCongratulation, so the next star flies
			// in.
			if(
					(Resources.lAllTimeCounter>Resources.iOneStarTime && 
							Resources.lAllTimeCounter<Resources.iOneStarTime+ Resources.iStarTimeInc  )
					||
					(Resources.lAllTimeCounter>Resources.iTwoStarTime && 
							Resources.lAllTimeCounter<Resources.iTwoStarTime+ Resources.iStarTimeInc  )
			){
				DebugOutput.traceNoIndent(100, "ScreenGame", "Resources.setDda()");
				Resources.setDda(
						Resources.iScreenW,
						iPosYFarmer+(Resources.pImgFarmer.getWidth()>>1));

			}
		}
		
		// shake the table for 500 ms after a star appears
		if(System.currentTimeMillis()-lTimeSh < 500)
		{				
			// Each update during the shake window moves the panel offsets 2 px the other way, so
			// the panel jitters around its place.
			if(bSemaphor)
			{
				iHCongMove+=2;
				iWCongMove-=2;
				bSemaphor = false;
			}
			else
			{
				iHCongMove-=2;
				iWCongMove+=2;
				bSemaphor = true;
			}
				
		}				
		// Particles keep moving every update, including after the bursts have ended.
		Particles.update();
	}
	
	
	/**
	 * Spawns 50 particles at (x, y) with random velocities scaled by 5. Screens at least 240 wide
	 * use random star sprite frames; narrower screens use small coloured particles.
	 */
	public static void createParticles(int x,int y){
		DebugOutput.traceNoIndent(100, "ScreenGame", "createParticles Resources.lAllTimeCounter:"+
				Resources.lAllTimeCounter);
		int iFast=5;
		for(int i=0;i<50;i++){
			if(Resources.iScreenW>=240){
				Particles.createParticle(
						x,
						y,
						RandomNum.getRandomInt(1024)*iFast ,
						RandomNum.getRandomInt(1024)*iFast,
						0,
						64,
						Resources.pSprStars,
						RandomNum.getRandomUInt(Resources.pSprStars.getFramesCount()),
						RandomNum.getRandomUInt(10)+3);
			}
			else{
				Particles.createParticle(
						x,
						y,
						RandomNum.getRandomInt(1024)*iFast ,
						RandomNum.getRandomInt(1024)*iFast,
					0,
					64,
					2,
					0xffff00,
					RandomNum.getRandomUInt(10)+3);
			}
		}
	}
	
	/**
	 * Runs on the first update: shows the loading state, registers this screen with the menu
	 * system, loads resources, restarts the game and starts music. It then goes to the level-start
	 * screen, or to a tutorial when this is the first game or the level needs its tutorial.
	 */
	void updateModeLoadingRes(){
		DebugOutput.traceIn(100,"ScreenGame","updateModeLoadingRes()");	
		MyApplication.bLoading=true;
		MyApplication.getSingleton().repaintScreen();

		pMenuSystem=MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		 pMenuSystem.setMenuItemRenderer(this);		 
		Resources.loadCommonGameResources();			
		 Resources.loadStatusBarResources();
		 
		 Resources.prepareMenuItems();		
		 
		
		 pGame.restartGame();
		 if(Profile.bMusic)
		 Sounds.playGameMusic();
		 
		 
		MyApplication.bLoading=false;
		setupGame();
		// Level start is chosen only outside the first game, when for each of levels 2, 4, 7, 10
		// and 15 either that level is not active or its tutorial was already shown.
		if((Profile.bFirstGame==false)
				&& ((Profile.bShowTutorial[Profile.TUT_HELP_START_2_LEVEL_1]==true) || (ScreenMenu.iLevelActive!=2))
				&& ((Profile.bShowTutorial[Profile.TUT_SCREEN]==true) || (ScreenMenu.iLevelActive!=4))
				&& ((Profile.bShowTutorial[Profile.TUT_STRAW]==true) || (ScreenMenu.iLevelActive!=7))
				&& ((Profile.bShowTutorial[Profile.TUT_FLOW]==true) || (ScreenMenu.iLevelActive!=10))
				&& ((Profile.bShowTutorial[Profile.TUT_FROG]==true) || (ScreenMenu.iLevelActive!=15))){
			iMode=MODE_BEFORE_PLAY;
			prepareBeforePlay();
		}
		else{
			 setTutorialDescription();
			 iMode=MODE_TUTORIAL;
		 }
		 
		 		 			 
		 DebugOutput.traceOut(100,"ScreenGame","updateModeLoadingRes()");
		 
		
	}
	
	public void releaseResources(){
		 	
			Game.backLayerImage=null;
			System.gc();
		DebugOutput.traceOut(100,"ScreenGame","releaseResources() ");
	}
		
	
	/**
	 * Only requests garbage collection; the pavilion number appears only in the traces.
	 */
	public void releaseLevelResources(int pavilon){
		DebugOutput.traceIn(100,"ScreenGame","releaseResources() pavilon:"+pavilon);
		
			System.gc();
		DebugOutput.traceOut(100,"ScreenGame","releaseResources() pavilon:"+pavilon);
	}
	
	public void loadingResources(int pavilon){
		DebugOutput.traceIn(100,"ScreenGame","loadingResources() pavilon:"+pavilon);
		
		Resources.loadCommonGameResources();

		
		DebugOutput.traceOut(100,"ScreenGame","loadingResources() pavilon:"+pavilon);
		
	}

	
	private void calculatePositions(){		
		Game.calculateBackgroundPosition();	
	}
	
	private int iModeDelay;
	void initLevel(int iLevel){
		
	}

	/**
	 * Help animations pause while both the menu animation and the menu system are moving.
	 */
	public void updateBeforePlay(long lTick){
		if(MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE && pMenuSystem.isAnimating())
			return;
		pGame.updateHelp();
	}
	
	/**
	 * Runs one play tick. While an end delay runs it only counts down. Otherwise it checks the
	 * well-done, end-screen, frog-bonus and game-over flags, updates the game, respawns the frog
	 * and refreshes the waves.
	 */
	void updateModeGame(long lTick){

		
		if(iMode==MODE_PLAY && iModeDelay>0){
			
			// The compound assignment narrows the long result back to int.
			iModeDelay-=lTick;
			
			if(iModeDelay<=0){
				changeMode();
			}		
			return;
		}
		else{
			// The mode switches to tutorial, but the rest of this tick still runs.
			if(MainObject.bWellDoneActive==true){
				setTutorialDescription();
				iMode=MODE_TUTORIAL;
				
			}
			// Once armed, the countdown branch above takes over until changeMode applies
			// MODE_MADE_IT.
			if(MainObject.bEndGameEndScreen==true){
				iModeDelay=TIME_DELAY;
				iNextMode=MODE_MADE_IT;
			}
			// While the frog bonus is shown, the flying point moves toward the status bar time
			// text.
			if(bFrogCross==true){
				Resources.dda(Resources.iPosXTimeText,
						Resources.iPosYTimeText,
						Resources.ddaStarSpeed-2);
				
			}
			if(bGameOver){
				iNextMode=MODE_CLOSE_SCREEN;
				changeMode();
				bGameOver=false;
			}			
			pGame.update();	
			
			
			
			// The countdown is refilled by paintFrog. The frog respawns once it drops below zero
			// and no frog animation is running.
			lSetFrogTime-=lTick;
			if(lSetFrogTime<0 && pAnimFrog.isRunning()==false &&
					(ScreenMenu.iLevelActive>=15)){
				setFrogAnimation();
				
				
			}	
			
			// Every idle slot adds this tick to the shared wave accumulator, so four idle slots
			// make it grow four times as fast.
			for(int i=0;i<WAVES_COUNT;i++){
				if(pAnimWaves[i].isRunning()==false){
					setWavesAnimation(i,lTick);
				}
				
				pAnimWaves[i].animation();
			}
			
			pAnimFrog.animation();
			pAnimFrogWave.animation();
		}
	}
	
	public static int[]  iWaveFrames = new int[]{
		0,1,2,3,4,5,6,7,8,9
	};
	/**
	 * Once the shared accumulator reaches REPEAT_ANIM, places a wave on a water cell found by
	 * scanning from a random row and, in each row, from a random column. If no water cell is
	 * found, the slot keeps its previous cell. The wave is centred in its tile and restarted in
	 * both cases.
	 */
	public static void setWavesAnimation(int iIndex,long lTick){
		lTickWavesShift+=lTick;		
		
		
		if(lTickWavesShift>=Resources.REPEAT_ANIM){
			lTickWavesShift=0;
			boolean bFindWater=false;
			for(int i=RandomNum.getRandomUInt(Game.COUNT_H-1);
						i<Game.COUNT_H;i++){
				for(int j=RandomNum.getRandomUInt(Game.COUNT_W);
							j<Game.COUNT_W;j++){
					// The break leaves only the inner loop; the bFindWater test keeps later rows
					// from overwriting the first cell found.
					if(bFindWater==false&& Profile.iWater[i][j]==1){
						bFindWater=true;
						iHWaves[iIndex]=i;
						iWWaves[iIndex]=j;
						break;
					}
				}
				
			}
			int iWShift=(Resources.iWLevelBckTiles-Resources.iWWaves)>>1;
			int iHShift=(Resources.iHLevelBckTiles-Resources.iHWaves)>>1;
			
			iPosXWaves[iIndex]=(iWWaves[iIndex]*Resources.iWLevelBckTiles)+iWShift;
			iPosYWaves[iIndex]=(iHWaves[iIndex]*Resources.iHLevelBckTiles)+iHShift;
			
			pAnimWaves[iIndex].setAnimation(iWaveFrames,3,true);
			pAnimWaves[iIndex].startAnimation(0,false,0);
		}	
	}
	
	/**
	 * Gives the frog bonus once per frog: when the given cell is the frog's cell, time is added,
	 * the frog is marked as crossed, and the flying bonus point starts at the frog.
	 */
	public static void isFrog(int iW,int iH){
		if((iW==wFrogPosition && iH==hFrogPosition) && bFrogCross==false){			
			Resources.incrementTime();	
			bFrogCross=true;
			Resources.setDda(iPosXFrog,iPosYFrog);
			 					
		}
		
	}
	
	/**
	 * Places a new frog on a random water cell, then sets up its ripples and animations. The
	 * search covers rows below COUNT_H - 2 and columns below COUNT_W - 1, starting from random
	 * offsets.
	 */
	public static void setFrogAnimation(){
		
		DebugOutput.traceIn(100,"ScreenGame","setFrogAnimation()");
		wFrogPosition=NO_FROG_POSITION;
		hFrogPosition=NO_FROG_POSITION;
		bFrogCross=false;
		boolean bFindWater=false;
		for(int i=RandomNum.getRandomUInt(Game.COUNT_H-1);
					i<Game.COUNT_H-2;i++){
			for(int j=RandomNum.getRandomUInt(Game.COUNT_W);
						j<Game.COUNT_W-1;j++){
				if(bFindWater==false&& Profile.iWater[i][j]==1){
					bFindWater=true;						
					hFrogPosition=i;
					wFrogPosition=j;
					DebugOutput.trace(100, "ScreenGame", "find water i:"+i+" j:"+j); 
					break;
				}
			}			
		}
		
		// If no water cell was found, a MainObject.usedArea entry at the frog's current cell also
		// counts as found.
		for(int i=0;i<MainObject.usedArea.length;i++)
		{
			if(bFindWater==false && 
					MainObject.usedArea[i].getWposition()==wFrogPosition &&
							MainObject.usedArea[i].getHposition()==hFrogPosition)			
			{
				bFindWater = true;
				break;
			}
		}
		

		
		// With no cell, the frog animation is not restarted, so paintFrog schedules another
		// attempt after the next countdown.
		if(bFindWater==false){
			DebugOutput.traceOut(100,"ScreenGame","don't find water");
			return;
		}
		
			
		// Centres the frog sprite in its tile. For example, 32 px tiles and a 24 px frog give an
		// offset of 4.
		int iWShift=(Resources.iWLevelBckTiles-Resources.iWFrog)>>1;
		int iHShift=(Resources.iHLevelBckTiles-Resources.iHFrog)>>1;
		DebugOutput.trace(100,"ScreenGame","iWShift:"+iWShift+" iHShift:"+iHShift); 
		iPosXFrog=(wFrogPosition*Resources.iWLevelBckTiles)+iWShift;
		iPosYFrog=(hFrogPosition*Resources.iHLevelBckTiles)+iHShift;
		
		
		// Each ripple straddles one vertical edge of the frog, offset by half the ripple width.
		bUseLeftFrogWave=false;
		if(wFrogPosition-1>=0){					
			if(Background.isWall(hFrogPosition,wFrogPosition-1)==false){
				bUseLeftFrogWave=true;
				iPosXFrogWaveLeft=iPosXFrog-(Resources.iWFrogWave>>1);					
			}
		}
		iPosYFrogWaveLeft=iPosYFrog;	
		
		
		bUseRightFrogWave=false;
		if(wFrogPosition+1<Game.COUNT_W){					
			if(Background.isWall(hFrogPosition,wFrogPosition+1)==false){
				bUseRightFrogWave=true;
				iPosXFrogWaveRight=(iPosXFrog+Resources.iWFrog)-(Resources.iWFrogWave>>1);					
			}
		}
		
		DebugOutput.trace(100,"ScreenGame","iPosXFrog:"+iPosXFrog+" iPosYFrog:"+iPosYFrog); 
		pAnimFrog.setAnimation(iFrogFrames[RandomNum.getRandomUInt(iFrogFrames.length)],3,true);			
		pAnimFrog.startAnimation(0,false,0);	
		pAnimFrogWave.setAnimation(iFrogWaveFrames,5,true);
		pAnimFrogWave.startAnimation(0,true,0);
		// Zeroing the countdown lets paintFrog schedule a fresh delay once this frog's animation
		// ends.
		lSetFrogTime=0;
		
		
		DebugOutput.traceOut(100,"ScreenGame","setFrogAnimation()");
		
	}

	void updateModeHelp(long lTick)
	{
		pGame.updateHelp();
	}
	
	
	
	private int run = 0;	
	
	/**
	 * Scrolls the instructions each tick. Touch uses the fling in runInstruction. Keys are polled
	 * so a held key keeps scrolling by half a font height per tick, within the same limits as
	 * keyPressedModeInstructionsAchevements.
	 */
	private void updateModeInstrucion(){	
		run++;
		iInstructionShift+=run*8;
		
		if(Resources.bTouchActivated){
			runInstruction();
		} else {
			Keys myKey = Application.getSingleton().getDevice().getKeys();
			if(myKey.isKeyPressed(50) || myKey.isKeyPressed(1) || myKey.isKeyPressed(116) || myKey.isKeyPressed(101)){
				textOffsetY -= TextsDescription.getFontHeight() >> 1;
				if(textOffsetY < 0)
					textOffsetY = 0;
			} else if(myKey.isKeyPressed(56) || myKey.isKeyPressed(6) || myKey.isKeyPressed(120) || myKey.isKeyPressed(98)){
				// For example, 420 px of text with 20 px tiles and 12 rows gives 420 - 160 = 260.
				int maxOffsetY = iHInstrAll  - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4);
				if(maxOffsetY > 0){
					textOffsetY += TextsDescription.getFontHeight() >> 1;
					if(textOffsetY > maxOffsetY)
						textOffsetY = maxOffsetY;
				}
			}
		}
		pMyApplication.repaintScreen();
		
	}
	/**
	 * Total instruction text height, copied from iHInstrAll. With iTableHeight it sets the touch
	 * scroll limit.
	 */
	private static int cFontH = 0;
	  /**
	   * Applies the fling speed and slows it by tableAccDec per tick until it reaches zero,
	   * clamping tableMove to its range. For example, a speed of 7 moves 7, 5, 3, 1, which is 16
	   * px in total.
	   */
	  public void runInstruction()
	  {
		if (moveTableAcc > 0)
		{
			tableMove += moveTableAcc;
			moveTableAcc-=tableAccDec;
			if (moveTableAcc < 0){
				moveTableAcc = 0;
			}
			if (tableMove > 0){
				tableMove = 0;
				moveTableAcc = 0;
			}

		}else if(moveTableAcc < 0)
		{

			tableMove += moveTableAcc;
			moveTableAcc += tableAccDec;
			if (moveTableAcc >0){
				moveTableAcc = 0;
			}
			if(tableMove < -(cFontH - iTableHeight)){
				tableMove = -(cFontH - iTableHeight);
				moveTableAcc = 0;
			}
		}
	  }
	
	/**
	 * Sends a key to the current mode's handler. No key is handled while MenuAnimation is busy, so
	 * the busy checks inside the cases never stop a key.
	 */
	public void keyPressed(Key pKey){
		
		if(MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE) return;
		
		switch(iMode){
		
			case MODE_PLAY:				
				keyPressedModePlay(pKey);
			break;
			
			case MODE_PAUSE:
				keyPressedModePause(pKey);
			break;
		
			case MODE_INSTRUCTION:
				keyPressedModeInstructionsAchevements(pKey);
				
			break;
	
			case MODE_GAME_OVER:
				DebugOutput.trace(100,"ScreenGame","MODE_GAME_OVER keypressed:"+pKey.iValue);
				if(Resources.animationRun && MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE)
				{
					DebugOutput.trace(100,"ScreenGame","MenuAnimation.iState != MenuAnimation.MSTATE_IDLE return");
					return;
				}
				keyPressedModeGameOver(pKey);
				break;
				
			case MODE_REALY_RESTART:
				if(Resources.animationRun && MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE)
								return;
				keyPressedModeRestart(pKey);
			break;
			case MODE_HELP:
				keyPressedHelp(pKey);
			break;
			
			case MODE_MAIN_MENU_QUESTIONS:
				keyPressedMainMenuQuestion(pKey);
			break;
			
			case MODE_CONGRATULATION:
				DebugOutput.trace(100,"ScreenGame","MODE_CONGRATULATION keypressed:"+pKey.iValue);
				if(Resources.animationRun && MenuAnimation.iState!=MenuAnimation.MSTATE_IDLE){
					return;}
				keyPressedCongrat(pKey);
			break;
			
			case MODE_TUTORIAL:
				keyPressedTutorial(pKey);
				break;
						
			case MODE_BEFORE_PLAY:
				keyPressedBeforePlay(pKey);
				break;
		}		
	}
	
	//Key pressed for tutorial screen
	public void keyPressedTutorial(Key pKey){
		
		// Ignored while the table is sliding away. The left soft key or game action 8 starts the
		// slide and chooses the next mode; changeMode applies it when the slide ends.
		if(hideScreen == false)
		{	
			bPaintNoLevel = false;
			if(pKey.iValue ==Keys.KEY_FNLEFT||pKey.iGameAction==8){
				
				Profile.bFirstGame=false;
				iHide=1;
				hideScreen=true;
				
				if(Profile.bMusic){
					Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
				}
				
				// The end screen leads to the congratulation screen and clears both end flags.
				if(MainObject.bEndGameEndScreen == true){
					iNextMode = MODE_CONGRATULATION;
					MainObject.bEndGameEndScreen = false;
					MainObject.bEndGame = false;
				}
				else {
					// Marks the tutorial as seen, which keeps it from being shown again where its
					// flag is checked.
					Profile.bShowTutorial[iActualyUsetTutorial] = true;
					
					// These tutorials lead to the level-start screen and reset the index to -1.
					if(iActualyUsetTutorial == Profile.TUT_BASIC_1 || iActualyUsetTutorial == Profile.TUT_HELP_START_2_LEVEL_1){
						iNextMode=MODE_BEFORE_PLAY;
						iActualyUsetTutorial = -1;
					}
					else{
						// Tutorials raised during play return to play at once, keeping the running
						// game. Other tutorials return through changeMode, which calls setupGame.
						if(iActualyUsetTutorial == Profile.TUT_BASIC_3 || iActualyUsetTutorial == Profile.TUT_BASIC_4 
								|| iActualyUsetTutorial == Profile.TUT_BASIC_WELL_DONE){
							iMode = MODE_PLAY;
						}
						else{
							iNextMode = MODE_PLAY;
						}
						bRestart = false;
						
						// With every level at three stars, control returns to the menu.
						if(allStarsNotFill()==false)
							endGameStartMenu(true);
						else if((allLevelsOpen()==false) && (iActualyUsetTutorial == Profile.TUT_GAME_OVER_ALL_STARS)){
							// Jumps to the first level below three stars. The loop ends because
							// allStarsNotFill() was true, so such a level exists.
							ScreenMenu.iLevelActive = 0;
							int i = 0;
							while(ScreenMenu.iLevelActive==0){
								if(Profile.iLevelStars[i] < Resources.STAR_THREE){
									ScreenMenu.iLevelActive = i + 1;								
									Profile.iLastLevelActive = i + 1;
								}
								i++;
							}
							DebugOutput.traceNoIndent(100, "ScreenGame", "iActualyUsetTutorial == Profile.TUT_GAME_OVER_ALL_STARS ScreenMenu.iLevelActive:"+ScreenMenu.iLevelActive);
							endGameStartMenu(true);
						}
						iActualyUsetTutorial = -1;
						// Level 30 leads back to the menu.
						if(ScreenMenu.iLevelActive == 30)
							endGameStartMenu(false);
					}
				}
			}
		}
	}
	
	//Shows the tutorial of the first levels if needed, otherwise starts the game
	public void keyPressedBeforePlay(Key pKey){
		
		
		
		// Any key leaves the level-start screen. Levels 1 and 2 first show their start tutorial
		// once; otherwise play starts, and onMenuClosed keeps the game prepared for this screen
		// because bRestart is false.
		if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
		if((ScreenMenu.iLevelActive == 1) && (Profile.bShowTutorial[Profile.TUT_BASIC_2] == false)){
			iActualyUsetTutorial = Profile.TUT_BASIC_2;
			prepareTutorial(Texts.ID_HELP_BASE_2);
			iNextMode = MODE_TUTORIAL;
			MenuAnimation.closeMenu(this);
		}
		else if((ScreenMenu.iLevelActive == 2) && (Profile.bShowTutorial[Profile.TUT_HELP_START_2_LEVEL_2] == false)){
			iActualyUsetTutorial = Profile.TUT_HELP_START_2_LEVEL_2;
			prepareTutorial(Texts.ID_HELP_START_2_LEVEL_2);
			iNextMode = MODE_TUTORIAL;
			MenuAnimation.closeMenu(this);
		}
		else{
			bRestart=false;
			iNextMode=MODE_PLAY;
			MenuAnimation.closeMenu(this);
		}	
	}
	
	/**
	 * Restart question: the left soft key confirms and play restarts after the menu closes, while
	 * the right soft key returns to the pause menu.
	 */
	public void keyPressedModeRestart(Key pKey){
		if(pKey.iValue==Keys.KEY_FNLEFT){			
			bRestart=true;
			iNextMode=MODE_PLAY;
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
		}
		if(pKey.iValue==Keys.KEY_FNRIGHT){			
			iNextMode=MODE_PAUSE;			
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
		}
	}
	
	/***
	 * Redirect back to menu
	 * calls start menu
	 */
	
	public void endGameStartMenu(boolean bSelectSet){
		// Leaves the game for the main menu: it plays the back sound and menu music when music is
		// on, releases game resources, installs a new ScreenMenu as the active screen and sets
		// MODE_VOID. Because iMode is static, a later ScreenGame starts again from its
		// constructor's loading mode.
		if(Profile.bMusic && Profile.bMusic){
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);	
			Sounds.playMenuMusic();
		}		
		releaseResources();		
		Resources.releaseCommonGameResources();
		MyApplication.pScrMenu=new ScreenMenu();
		MyApplication.pActiveScreen=MyApplication.pScrMenu;
		ScreenMenu.bStartSelectSet = bSelectSet;
		MyApplication.pScrGame=null;	
		System.gc();
		iMode=MODE_VOID;
	}
	
	/**
	 * Left soft key: picks the mode after the panel slides away. A pending tutorial for the new
	 * level, or for the end at level 30, comes first; otherwise the level-start screen follows.
	 * The right soft key returns to the menu. The wave animations are stopped for any key.
	 */
	public void keyPressedCongrat(Key pKey){
		DebugOutput.traceIn(100,"ScreenGame","keyPressedCongrat()");
		if(pKey.iValue==Keys.KEY_FNLEFT){
			if (Profile.bMusic) {
				Sounds.playGameMusic();
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
			}
			
			// ScreenMenu.iLevelActive was already advanced by changeAndOpenLevels, so these checks
			// refer to the next level.
			if((ScreenMenu.iLevelActive == 2) && (Profile.bShowTutorial[Profile.TUT_HELP_START_2_LEVEL_1] == false) ||
				(ScreenMenu.iLevelActive == 4) && (Profile.bShowTutorial[Profile.TUT_SCREEN] == false) ||
				(ScreenMenu.iLevelActive == 7) && (Profile.bShowTutorial[Profile.TUT_STRAW] == false) ||
				(ScreenMenu.iLevelActive == 10) && (Profile.bShowTutorial[Profile.TUT_FLOW] == false) ||
				(ScreenMenu.iLevelActive == 15) && (Profile.bShowTutorial[Profile.TUT_FROG] == false) ||
				(ScreenMenu.iLevelActive == 30) && bChangeLevel == false && 
				(Profile.bShowTutorial[Profile.TUT_GAME_OVER_ALL_DONE] == false) 
				&& (Profile.bShowTutorial[Profile.TUT_GAME_OVER_ALL_LEVELS] == false)
				&& (Profile.bShowTutorial[Profile.TUT_GAME_OVER_ALL_STARS] == false)){
				iNextMode = MODE_TUTORIAL;	
				DebugOutput.trace(100,"ScreenGame","iNextMode = MODE_TUTORIAL;");
			}
			else{
				iNextMode=MODE_BEFORE_PLAY;
				DebugOutput.trace(100,"ScreenGame","iNextMode = MODE_BEFORE_PLAY;");				
			}
			if(ScreenMenu.iLevelActive > 30 && iNextMode == MODE_BEFORE_PLAY)
				endGameStartMenu(false);
			// Full stars everywhere, or no opened unstarred level, forces the tutorial. In the
			// latter case the level behind it is painted as a plain colour.
			if(allStarsNotFill()==false){
				iNextMode = MODE_TUTORIAL;	
				DebugOutput.trace(100,"ScreenGame","!allStarsNotFill() iNextMode = MODE_TUTORIAL;");
			}
			else{
				DebugOutput.trace(100,"ScreenGame","allStarsNotFill()");
				if(allLevelsOpen()==false)
				{
					bPaintNoLevel = true;
					DebugOutput.trace(100,"ScreenGame","allStarsNotFill() iNextMode = MODE_TUTORIAL;");					
					iNextMode = MODE_TUTORIAL;
				}
			}
			
			// Starts the hide slide from 1, which updateTable doubles. changeMode applies
			// iNextMode when the slide ends.
			hideScreen = true;
			iHide = 1;
			DebugOutput.trace(100,"ScreenGame","Keys.KEY_FNLEFT");				
			MenuAnimation.closeMenu(this);
		}
		if(pKey.iValue==Keys.KEY_FNRIGHT){
			endGameStartMenu(true);
			DebugOutput.trace(100,"ScreenGame","Keys.KEY_FNRIGHT");
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
		}
		for(int i=0; i<WAVES_COUNT; i++)
		{
			pAnimWaves[i].stopAnimation();
		}
		DebugOutput.traceOut(100,"ScreenGame","keyPressedCongrat()");
	}
	
	/**
	 * Left soft key: sets bRestart and starts the hide slide, so changeMode restarts the level in
	 * play mode. Right soft key: returns to the menu.
	 */
	public void keyPressedModeGameOver(Key pKey){
		DebugOutput.traceIn(100,"ScreenGame","keyPressedModeGameOver()");
		if(pKey.iValue==Keys.KEY_FNLEFT){			
			bRestart=true;
			hideScreen = true;
			iHide = 1;
			iNextMode=MODE_PLAY;			
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playGameMusic();
		}
		if(pKey.iValue==Keys.KEY_FNRIGHT){			
			endGameStartMenu(true);
		}
		DebugOutput.traceOut(100,"ScreenGame","keyPressedModeGameOver()");
	}
	
	/**
	 * Any key closes help and returns straight to play.
	 */
	private void keyPressedHelp(Key pKey)
	{
		iMode=MODE_PLAY;
		if(Profile.bMusic)
		Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
	}
	
	/**
	 * The right soft key pauses: the pause menu is built, the game snapshot is taken and the
	 * profile saved. The left soft key shows help. The key is still passed to the game and to the
	 * first-level tutorial check afterwards.
	 */
	private void keyPressedModePlay(Key pKey){
		
		if(pKey.iValue==Keys.KEY_FNRIGHT){
			
			iMode=MODE_PAUSE;
			preparePauseMenuItems();
			createPauseImage();
			Profile.save();
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
		}
		
		if(pKey.iValue==Keys.KEY_FNLEFT){			
			iMode=MODE_HELP;
			pGame.resetShowHelp();
			Game.setHelpValues();		
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);			
		}
		
		pGame.keyPressed(pKey);
		
		keyPressedTutorialFirstLevel(pKey);
	}
	
	//show tutorial activation (first time 2,3 tutorials)
	private void keyPressedTutorialFirstLevel(Key pKey)
	{		
		// Level 1 only. The first key from the listed group of game actions and values shows
		// tutorial 3 once. A key from the second group shows tutorial 4 once, but only while an
		// object is chosen.
		if(ScreenMenu.iLevelActive == 1)
		{
			if((pKey.iGameAction == 2 || pKey.iValue == 52 || pKey.iValue == 115 || pKey.iValue == 83 || 
				pKey.iGameAction == 5 || pKey.iValue == 54 || pKey.iValue == 102 || pKey.iValue == 70 ||
				pKey.iValue == 50 || pKey.iGameAction == 1 || pKey.iValue == 101 || pKey.iValue == 116 ||
				pKey.iValue == 56 || pKey.iGameAction == 6 || pKey.iValue == 120 || pKey.iValue == 98)
				&& (Profile.bShowTutorial[Profile.TUT_BASIC_3] == false))
			{
				iActualyUsetTutorial = Profile.TUT_BASIC_3;
				prepareTutorial(Texts.ID_HELP_BASE_3);
				iMode = MODE_TUTORIAL;
			}
	
			else if(((pKey.iGameAction == 8 || pKey.iValue == 53 ||
				pKey.iValue == 100 || pKey.iValue == 103) && (Profile.bShowTutorial[Profile.TUT_BASIC_4] == false)) && (MainObject.iChoosen != MainObject.NO_POSITION))
			{
				iActualyUsetTutorial = Profile.TUT_BASIC_4;
				prepareTutorial(Texts.ID_HELP_BASE_4);
				iMode = MODE_TUTORIAL;
			}
		}

	}
	
	/**
	 * Right soft key: back to pause through the menu close. Left soft key: save and leave for the
	 * menu.
	 */
	private void keyPressedMainMenuQuestion(Key pKey){
			
		if(pKey.iValue==Keys.KEY_FNRIGHT){			
			iNextMode=MODE_PAUSE;			
			MenuAnimation.closeMenu(this);
		}
		else if (pKey.iValue==Keys.KEY_FNLEFT){
			saveGame();
			endGameStartMenu(false);
		}
	}
		
	/**
	 * Right soft key resumes play through the menu close; other keys go to the menu system.
	 */
	private void keyPressedModePause(Key pKey){
		DebugOutput.traceIn(100,"ScreenGame","keyPressedModePause()");
		if(pKey.iValue==Keys.KEY_FNRIGHT){
			iNextMode=MODE_PLAY;
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);
		}
		else{			
			pMenuSystem.keyPressed(pKey);
			DebugOutput.traceOut(100,"ScreenGame","keyPressedModePause()");			
		}
	}
	
	/**
	 * The right soft key returns to pause. The first key group scrolls toward the start and the
	 * second toward the end, by half a font height each press. Touch mode moves tableMove and key
	 * mode moves textOffsetY, each within its own range.
	 */
	private void keyPressedModeInstructionsAchevements(Key pKey){
		DebugOutput.traceIn(100,"ScreenGame","keyPressedModeInstructionsAchevements()");		
		Keys myKey = Application.getSingleton().getDevice().getKeys();
		
		if(pKey.iValue==Keys.KEY_FNRIGHT){
			iNextMode=MODE_PAUSE;
			MenuAnimation.closeMenu(this);
			if(Profile.bMusic)
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_BACK]);			
		}else 
		if( myKey.isKeyPressed(50) || myKey.isKeyPressed(1) || pKey.iGameAction== 1 || pKey.iValue== 50 ||
				myKey.isKeyPressed(116) || myKey.isKeyPressed(101)  ){
			if(Resources.bTouchActivated){
				tableMove += TextsDescription.getFontHeight() >> 1;
				if(tableMove  > 0){
					tableMove   = 0;
				}
			}
			else{
				textOffsetY -= TextsDescription.getFontHeight() >> 1;
				if(textOffsetY < 0)
					textOffsetY = 0;
				}
		} else 
			if( pKey.iValue== 56 || pKey.iGameAction== 6 ||
		     pKey.iValue== 120 || pKey.iValue== 98){
				// Scrolling toward the end happens only when the text is taller than the visible
				// area.
				int maxOffsetY = iHInstrAll  - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4);
				if(maxOffsetY > 0){
					if(Resources.bTouchActivated){
						tableMove -= TextsDescription.getFontHeight() >> 1;
						if(tableMove  < -(cFontH - iTableHeight)){
							tableMove = -(cFontH - iTableHeight);
						}
					}
					else{
						textOffsetY += TextsDescription.getFontHeight() >> 1;
						if(textOffsetY > maxOffsetY)
							textOffsetY = maxOffsetY;
					}
				}
			}
		DebugOutput.traceOut(100,"ScreenGame","keyPressedModeInstructionsAchevements()");	
	}
	
	
	
	/**
	 * Only pause mode has items to activate; other modes ignore it.
	 */
	public void activateMenuItem(int iSelectedMenuItem){
		DebugOutput.traceIn(100,"ScreenGame","activateMenuItem():"+iMode);	
		switch(iMode){
			case MODE_PAUSE:
				activatePauseMenuItem(iSelectedMenuItem);
			break;
						
		}
		DebugOutput.traceIn(100,"ScreenGame","activateMenuItem()");	
	}
	
	
	private void activatePauseMenuItem(int iSelectedMenuItem){
		DebugOutput.traceIn(100,"ScreenGame","activatePauseMenuItem:"+iSelectedMenuItem);
		
		switch(iSelectedMenuItem){
			
			// Switches to instruction mode directly without rebuilding the menu, unlike
			// onMenuPauseItemActivated, which goes through prepareInstructions.
			case MI_INSTRUCTION:
				iMode=MODE_INSTRUCTION;
			break;
			
			case MI_MENU:
				endGameStartMenu(false);
			break;
		}
		DebugOutput.traceOut(100,"ScreenGame","activatePauseMenuItem mode:"+iMode);
	}
	
	/**
	 * Releases go straight to the game in every mode.
	 */
	public void keyReleased(Key pKey){
		pGame.keyReleased(pKey);
	}
	
	/**
	 * Draws the current mode. The tutorial is drawn over the live game, while pause-type modes
	 * draw over the snapshot or a plain fill.
	 */
	public void paintScreen(Graphics g){		
		switch(iMode){
			case MODE_PLAY:				
				paintGame(g);
			break;
			
			case MODE_PAUSE:
				paintPause(g);
			break;
			
			case MODE_INSTRUCTION:
				paintInstr(g);
			break;
			
			case MODE_REALY_RESTART:
			case MODE_MAIN_MENU_QUESTIONS:
				paintModeMainMenuQuestion(g);
			break;		
			
			case MODE_GAME_OVER:
				paintGameOver(g);
			break;
			
			case MODE_HELP:
				paintHelp(g);
			break;
			
			case MODE_CONGRATULATION:
				paintCongrat(g);
				break;
				
			case MODE_TUTORIAL:
				paintGame(g);
				paintTutorial(g);
				break;
				
			case MODE_BEFORE_PLAY:
				paintBeforePlay(g);
				break;
				
			case MODE_CLOSE_SCREEN:
				paintCloseScreen(g);
				break;
		}					
	}
	
	/**
	 * Draws the level in layers: background, waves, frog, objects, the bonus label at the flying
	 * point while it moves, then the status bar.
	 */
	public void paintGame(Graphics g){
		if(bPaintNoLevel == true)
		{
			g.setColor(43, 164, 229);
			g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
			g.drawRect(0,0,Resources.iScreenW,Resources.iScreenH);
		}else{		
			Background.paint(g);
			paintWaves(g);
			paintFrog(g);
			
			MainObject.paint(g);
			if(bFrogCross==true){
				Texts.drawTextAtPos(g,Resources.getDdaPosX(), Resources.getDdaPosY(), "00:10");
			}
			Resources.paintStatusBar(g);
		}
	}
	
	/**
	 * Draws the frog and its ripples while its animation runs. Once the frog is idle and the
	 * countdown has run out, it sets the countdown to 5000 plus a random value below 5000. Nothing
	 * is drawn after the frog bonus was taken.
	 */
	public void paintFrog(Graphics g){
		if(bFrogCross==true)
			return;
		
		if(pAnimFrog.isRunning()==true){
			if(bUseLeftFrogWave==true){
				Resources.paintSpriteWithRotation(g,
						Resources.pSprFrogWaves,
						pAnimFrogWave.getFrame(),
						Background.iPosXActive+iPosXFrogWaveLeft,
						Background.iPosYActive+iPosYFrogWaveLeft,
						false,
						false);
			}
			
			if(bUseRightFrogWave==true){
				Resources.paintSpriteWithRotation(g,
						Resources.pSprFrogWaves,
						pAnimFrogWave.getFrame(),
						Background.iPosXActive+iPosXFrogWaveRight,
						Background.iPosYActive+iPosYFrogWaveLeft,
						false,
						true);
			}
		}
		
		if(pAnimFrog.isRunning()==true){
		
			Resources.paintSprite(g, Resources.pSprFrog, pAnimFrog.getFrame(),
			Background.iPosXActive+iPosXFrog,Background.iPosYActive+iPosYFrog);
		}
		else{
			
			if(lSetFrogTime<=0){
				lSetFrogTime=RandomNum.getRandomUInt(5000)+5000;				
			}
		}
	}
	
	/**
	 * Wave positions are relative to the level, so the background's current offset is added.
	 */
	public void paintWaves(Graphics g){
		for(int i=0;i<WAVES_COUNT;i++){
			if(pAnimWaves[i].isRunning()){
				Resources.paintSprite(g, Resources.pSprWaves,
					pAnimWaves[i].getFrame(),
					Background.iPosXActive+iPosXWaves[i],
					Background.iPosYActive+iPosYWaves[i]);
			}
		}
	}

	/**
	 * The help image is hidden while the menu animation and the menu system are both moving, so it
	 * only appears once the panel has settled.
	 */
	public void paintBeforePlay(Graphics g){
		paintGame(g);
		Resources.paintFlashScreen(g,true);
		if(MenuAnimation.iState==MenuAnimation.MSTATE_IDLE || !pMenuSystem.isAnimating()){
			Game.paintHelpImage(g, ScreenMenu.iLevelActive,0);
		}
		pMenuSystem.paintMenu(g);
		Resources.paintLeftMenuButton(g,6);
	}
	
	public void paintHelp(Graphics g){

		Game.paintHelp(g);
		Resources.paintLeftMenuButton(g, 6);
		
	}
	
	public void paintTutorial(Graphics g){	
			
		Resources.paintFlashScreen(g,true);
		if(Resources.bTouchActivated==false)
		{
			Resources.paintLeftMenuButton(g, 6);
		}
			
		
		// Shifts the canvas down by iHide so the table and text slide off during the hide.
		if(hideScreen == true){
			g.getCanvas().translate(0, iHide);
			}
		
		paintAnimatedTutorialTable(iPosYTable,iHCountTable, iWCountTable, iTableAnimation,g);
		paintAnimatedBigTutorialText(iTutTextID, iPosYTutText, iTableAnimation, g);	
	}
	
	/**
	 * Needs pImgPause, which keyPressedModePlay and onResume create before entering pause.
	 */
	public void paintPause(Graphics g){	
		pImgPause.drawAtPoint(g, 0, 0);
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 10);
	}
	
	/**
	 * Draws the congratulation panel over the dimmed game. The panel is shaken by iHCongMove and
	 * filled stars appear once the time counter passes each star time. The flying star, particles
	 * and farmer are drawn on top, and the right button only while the panel is not sliding away.
	 */
	public void paintCongrat(Graphics g){				
		paintGame(g);	
		Resources.paintFlashScreen(g,true);		
		pMenuSystem.paintMenu(g);
		Resources.paintLeftMenuButton(g, 6);
	 	Resources.paintRightMenuButton(g, 2);
	 	if(hideScreen == true){
			g.getCanvas().translate(0, iHide);
			}
			
		paintAnimatedTutorialTable(iPosYTable + iHCongMove,iHCountTable,Resources.iWCountMenuItem - 1,iTableAnimation,g);		
		Texts.drawTextAtPos(g,iPosXGratulationsText,iPosYGratulationsText + iHCongMove,sTextGratulations);	
		Texts.drawTextAtPos(g,iPosXScoreText,iPosYScoreText + iHCongMove,sTextScore);
		Texts.drawTextAtPos(g,iPosXScore,iPosYScoreText + iHCongMove,Integer.toString(iScore));
	
		Texts.drawTextAtPos(g,iPosXTextTime,iPosYTextTime + iHCongMove,sTextTime);
		Texts.drawTextAtPos(g,iPosXTime,iPosYTextTime + iHCongMove,Resources.sTime);	
		Resources.pImgBigStarBg.drawAtPoint(g,iPosXStar1,iPosYStar + iHCongMove);
		Resources.pImgBigStarBg.drawAtPoint(g,iPosXStar2,iPosYStar + iHCongMove);
		Resources.pImgBigStarBg.drawAtPoint(g,iPosXStar3,iPosYStar + iHCongMove);
		
		
		Resources.pImgBigStar.drawAtPoint(g,
				Resources.getDdaPosX(),Resources.getDdaPosY() + iHCongMove);
		
		if(Resources.lAllTimeCounter>Resources.iOneStarTime){
			Resources.pImgBigStar.drawAtPoint(g,iPosXStar1,iPosYStar + iHCongMove);
		}
		if(Resources.lAllTimeCounter>Resources.iTwoStarTime){
			Resources.pImgBigStar.drawAtPoint(g,iPosXStar2,iPosYStar + iHCongMove);
		}
				
		//paintParticles
		Particles.paint(g);
		
		Resources.pImgFarmer.drawAtPoint(g,iPosXFarmer+iDspXFarmer,iPosYFarmer);
		
		
		//right button
		if(hideScreen == false)
			Resources.paintRightMenuButton(g, 10);
	}
	
	public void paintCloseScreen(Graphics g){
		paintGame(g);
		Resources.pImgCloseScreen.drawAtPoint(g,0,iDspYCloseScreen+0);
		g.setColor(0x789c);
		// Fills the area below the sliding close image with a solid colour so the game shows only
		// above it.
		g.fillRect(0,iDspYCloseScreen+Resources.pImgCloseScreen.getHeight(),
				Resources.iScreenW,
				Resources.iScreenH-iDspYCloseScreen+Resources.pImgCloseScreen.getHeight());
		
		g.drawRect(0,iDspYCloseScreen+Resources.pImgCloseScreen.getHeight(),
				Resources.iScreenW,
				Resources.iScreenH-iDspYCloseScreen+Resources.pImgCloseScreen.getHeight());
				
	}
	
	/**
	 * Solid background, the caption menu and both soft buttons, then the slidable table with the
	 * game-over text.
	 */
	public void paintGameOver(Graphics g){
		
		g.setColor(0x789c);
		g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
		g.drawRect(0,0,Resources.iScreenW,Resources.iScreenH);
		pMenuSystem.paintMenu(g);
		Resources.paintLeftMenuButton(g, 6);
		Resources.paintRightMenuButton(g, 10);
		
		if(hideScreen == true){
			g.getCanvas().translate(0, iHide);
			}
		paintAnimatedTutorialTable(iPosYTable,iHCountTable, iWCountTable, iTableAnimation,g);
		paintAnimatedBigTutorialText(iTutTextID, iPosYTutText, iTableAnimation, g);
	}
	
	public void paintModeNextLevel(Graphics g){
		paintGame(g);
		Resources.paintFlashScreen(g,true);		
		pMenuSystem.paintMenu(g);
		Resources.paintLeftButtonBack(g);
		Resources.paintLeftButton(g, Resources.BUTTON_OK);
	 	Resources.paintRightButtonBack(g);
	 	Resources.paintRightButton(g, Resources.BUTTON_FALSE);
	}
	public void paintModeWelcomeLevel(Graphics g){
		
		paintGame(g);
		Resources.paintFlashScreen(g,true);
		pMenuSystem.paintMenu(g);		
		
		Resources.paintLeftButtonBack(g);
		Resources.paintLeftButton(g, Resources.BUTTON_OK);	
	}
	
	
	
	/**
	 * With animations off, a black fill replaces the snapshot.
	 */
	public void paintInstr(Graphics g){
		if(!Resources.animationRun){
			g.setColor(0x000000);
			g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
		}
		else
			pImgPause.drawAtPoint(g, 0, 0);
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 10);
	}
	
	public void paintModeMainMenuQuestion(Graphics g){
		
		DebugOutput.traceIn(100,"ScreenGame","paintModeMainMenuQuestion()");		

		if(!Resources.animationRun){
			g.setColor(0x000000);
			g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
		}
		else{
			// Without a snapshot, for example when the question appears without going through
			// pause, a plain fill is used.
			if(pImgPause!=null)
				pImgPause.drawAtPoint(g, 0, 0);
			else{
				g.setColor(0, 120, 156);
				g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
				g.drawRect(0,0,Resources.iScreenW,Resources.iScreenH);
			}
		}
		pMenuSystem.paintMenu(g);
		Resources.paintRightMenuButton(g, 9);
		Resources.paintLeftMenuButton(g, 8);
		
		DebugOutput.traceOut(100,"ScreenGame","paintModeMainMenuQuestion()");
	}
	
	/**
	 * Turns touches into actions for the current mode. Soft-button areas become left or right
	 * soft-key presses through the reused pMyKey. On help, tutorial and level-start screens, any
	 * touch counts as the left soft key.
	 */
	public void pointerPressed(int x, int y){
		
		switch (iMode) {
		
		case MODE_PLAY:
			if(MainObject.bEndGame==false){
				// A touch on a game object takes precedence over the soft buttons. The first such
				// touch on level 1 shows tutorial 3 once.
				if(pressedObject(x,y)){
					if(Profile.bShowTutorial[Profile.TUT_BASIC_3] == false)
					{
						iActualyUsetTutorial = Profile.TUT_BASIC_3;
						prepareTutorial(Texts.ID_HELP_BASE_3);
						iMode = MODE_TUTORIAL;
					}
					break;
				}else if(Resources.pressedLeftButton(x, y)){
					pMyKey.iValue=Keys.KEY_FNLEFT;				
					keyPressed(pMyKey);
				} else if(Resources.pressedRightButton(x, y)){
					pMyKey.iValue=Keys.KEY_FNRIGHT;				
					keyPressed(pMyKey);
				} else pMyApplication.repaintScreen();
			}
		break;
		
		case MODE_PAUSE:
			if(Resources.pressedLeftButton(x, y)){
				pMyKey.iValue=Keys.KEY_FNLEFT;				
				keyPressed(pMyKey);
			} else if(Resources.pressedRightButton(x, y)){
				pMyKey.iValue=Keys.KEY_FNRIGHT;				
				keyPressed(pMyKey);
			} else{		
				pMenuSystem.pointerPressed(x,y);
			}
		break;
		
		// Records where a drag starts, so pointerDragged can measure movement from here.
		case MODE_INSTRUCTION:
			moveTableY = y;
				instructionReleased = false;
			if(Resources.pressedRightButton(x, y)){
				pMyKey.iValue=Keys.KEY_FNRIGHT;				
				keyPressed(pMyKey);
			} 
		break;
		
		case MODE_HELP:
			pMyKey.iValue=Keys.KEY_FNLEFT;				
			keyPressed(pMyKey);
		break;
		
		case MODE_GAME_OVER:
		case MODE_REALY_RESTART:
		case MODE_MAIN_MENU_QUESTIONS:
		case MODE_CONGRATULATION:
			if(Resources.pressedLeftButton(x, y)){
				pMyKey.iValue=Keys.KEY_FNLEFT;				
				keyPressed(pMyKey);
			} else if(Resources.pressedRightButton(x, y)){
				pMyKey.iValue=Keys.KEY_FNRIGHT;				
				keyPressed(pMyKey);
			} 
		break;
		
		case MODE_TUTORIAL:
			pMyKey.iValue=Keys.KEY_FNLEFT;				
			keyPressed(pMyKey);
		break;
		
		case MODE_BEFORE_PLAY:
			pMyKey.iValue=Keys.KEY_FNLEFT;				
			keyPressed(pMyKey);
		break;
		}
		
	
	}
	
	/**
	 * Inclusive bounding-box test against the down arrow's sprite rectangle.
	 */
	public boolean pressedInstructionDown(int x, int y){		
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();
		if (y >= iPosYDown && y <= iPosYDown + iH)
		{
			if (x>= iPosXDown && x <= iPosXDown + iW)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Inclusive bounding-box test against the up arrow's sprite rectangle.
	 */
	public boolean pressedInstructionUp(int x, int y){		
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();
		if (y >= iPosYUp && y <= iPosYUp + iH)
		{
			if (x>= iPosXUp && x <= iPosXUp + iW)
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean pressedDownButton(int x, int y){
		int iW = Resources.pSprArrows.getWidth() + 30;
		int iH = Resources.pSprArrows.getHeight();
		
		return true;
	}
	
	public boolean pressedUpButton(int x, int y){
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();
		
		return true;
	}	
	
	
	
	
	public boolean pressedMoveBack(int x, int y){
		
		return true;
	}
	
	/**
	 * Delegates the hit test to MainObject.pointerPressed, which also receives the touch.
	 */
	public boolean pressedObject(int x, int y){
		
		return MainObject.pointerPressed(x,y);
	}
	
	
	public boolean pointerPressedPlay(int x,int y){
		int iLen=rectItems.length;
		
		Rectangle rect;
		for(int i=0;i<iLen;i++){
			
			rect=rectItems[i];
			if(rect.contains(x,y)){
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * Play mode passes the release to MainObject; the first object move shows tutorial 4 once.
	 * Instruction mode clamps tableMove back into range after a drag overshoot. Finally the
	 * synthesised key and direction flags are cleared.
	 */
	public void pointerReleased(int x, int y){
		if(iMode == MODE_PLAY){
			MainObject.pointerReleased(x, y);
			if(Profile.bShowTutorial[Profile.TUT_BASIC_4]== false && MainObject.bMoveObnject == true){
				iActualyUsetTutorial = Profile.TUT_BASIC_4;
				prepareTutorial(Texts.ID_HELP_BASE_4);
				iMode= MODE_TUTORIAL;
				return;
			}				
		}	
		if(iMode == MODE_INSTRUCTION)
		{
			DebugOutput.trace(100, "ScreenMenu", "pointer released, set table move");
			if(tableMove < -(cFontH - iTableHeight)){
				tableMove = -(cFontH - iTableHeight);
				moveTableAcc = 0;
			}
			if(tableMove > 0){
				tableMove = 0;
				moveTableAcc = 0;
			}
		}
		
		pMyKey.iValue = 0;
		pMyKey.iGameAction = 0;
		bKeyDown = false;
		bKeyUp = false;		
	}
	/**
	 * Touch scroll state: the last finger y, the last drag delta (reused as fling speed by
	 * runInstruction), the per-tick slowdown, and the visible text height set by
	 * prepareInstructions.
	 */
	public static int moveTableY = 0;
	public static int moveTableAcc = 0;
	public static int tableAccDec = 2;
	private static int iTableHeight;
	
	/**
	 * Moves the instruction text with the finger and keeps the last delta as fling speed. For
	 * example, dragging from y 200 to 180 gives -20 and moves the text up 20 px. No clamping
	 * happens during the drag; pointerReleased and runInstruction clamp later.
	 */
	public void pointerDragged(int x, int y){
		if(iMode == MODE_INSTRUCTION){
			// No scrolling when the text fits, using the same test as paintNavigArrow.
			if(Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 1) - cFontH > 0
					&& Resources.bTouchActivated)
				return;
			
			if(y < moveTableY){
				moveTableAcc = -(moveTableY - y) ;
				
			}else{
				moveTableAcc = y - moveTableY;
				
			}

			tableMove += moveTableAcc;
			
			moveTableY = y;
			instructionReleased = false;
		}
	}
	
	/**
	 * Item activation callback; only the pause menu responds.
	 */
	public void onMenuItemActivated(int iIndex){
		switch(iMode){
			
			case MODE_PAUSE:
				onMenuPauseItemActivated(iIndex);
			break;
		}
	}
	
	/**
	 * Restart asks for confirmation through the menu close. Sound toggles music and rewrites that
	 * item's caption in place. Instructions prepare their data and switch modes after the menu
	 * closes. Menu saves and leaves.
	 */
	private void onMenuPauseItemActivated(int iIndex){
		

		switch(iIndex){

			case MI_RESTART:
				iNextMode=MODE_REALY_RESTART;
				MenuAnimation.closeMenu(this);
			break;
				
			case MI_SOUND:
				
				if(Profile.bMusic){	
					Profile.bMusic=false;
					Sounds.stopMusic();							
					// iIndex equals MI_SOUND here, which is the sound item's position in the menu
					// vector.
					CMenuItem x=(CMenuItem)pMenuSystem.vecMenuItems.elementAt(iIndex);
					x.strCaption=Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_OFF);
				}
				else{
					Profile.bMusic=true;
					Sounds.playGameMusic();
					CMenuItem x=(CMenuItem)pMenuSystem.vecMenuItems.elementAt(iIndex);
					x.strCaption=Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_ON);
				}
				
				
			break;
			
			case MI_INSTRUCTION:	
				Resources.prepareInstruction();
				iNextMode=MODE_INSTRUCTION;				
				MenuAnimation.closeMenu(this);	
				
			break;
			
			case MI_MENU:	
				if(Profile.bMusic)
					Sounds.playMenuMusic();
				saveGame();
				endGameStartMenu(false);
			break;
		}
	}
	
	/**
	 * Clears the profile's game-over flag before Game.save writes the game state.
	 */
	public void saveGame(){
		Profile.bGameOver=false;
		
		Game.save();		
	}

	@Override
	public void onPause() {
		
	}

	/**
	 * Restores music when the application flag asks for it, and pauses a running game with a fresh
	 * snapshot and a saved profile, the same way the right soft key does.
	 */
	@Override
	public void onResume() {
		DebugOutput.traceNoIndent(100, "ScreenGame", "onResume");
		if(MyApplication.bMusicOn){
			Profile.bMusic = true;
			Sounds.SetSoundOn(true);
			Sounds.playGameMusic();
		}
		if(iMode == MODE_PLAY){
			iMode = MODE_PAUSE;
			preparePauseMenuItems();
			createPauseImage();
			Profile.save();
		}
		
	}
	
	
}
