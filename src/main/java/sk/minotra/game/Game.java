/*
 * Runs the level screen through static state shared with Background and MainObject: per-tick
 * updates and key events are forwarded to MainObject, and restartGame rebuilds the level in a
 * fixed order. It also drives the help table, a nine-part sprite frame. resetShowAnimation opens
 * the table with a large inset and updateTable shrinks it each tick; paintHelpImage adds the help
 * object once the inset reaches zero. Raising hideScreen with a non-zero iHide grows iHide until
 * it passes twice the screen width, then the pending mode becomes the current one.
 */
package sk.minotra.game;

import java.io.DataOutputStream;
import java.io.IOException;

import simple.debug.DebugOutput;
import simple.input.Key;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.tt.MyApplication;
import sk.minotra.tt.Profile;
import sk.minotra.tt.Resources;
import sk.minotra.tt.ScreenMenu;

public class Game {
MyApplication pMyApplication;
private int iMode;
private int iNextMode;

    /**
     * The background and main object are created only once and kept in static fields, so later
     * Game instances reuse them.
     */
    public Game() {
	DebugOutput.traceIn(100, "Game", "Game()");
	pMyApplication=MyApplication.getInstance();
	if(pBackground == null) {
	    pBackground = new Background();
	}
	if (pMainObject==null) {
	    pMainObject=new MainObject();
	}
	DebugOutput.traceOut(100, "Game", "Game()");
    }
    
    public void release() {

    }

    
    public void setDefaultVariables() {
    DebugOutput.traceIn(100, "Game", "setDefaultVariables()");
	Resources.iCountMove=0;
	Resources.intToStringMove();
    DebugOutput.traceOut(100, "Game", "setDefaultVariables()");
    }
    
    public static Image backLayerImage = null;
    public static Background pBackground=null;
    public static MainObject pMainObject=null;
    public static int iActiveSet=1;

    public static int COUNT_W=8;
    public static int COUNT_H=10;
      
    //help
    static public int iWCountHelpTable;
    static public int iHCountHelpTable;
    static public int iPosYHelpTable;
    public static boolean bShowHelp=false;
    
    public static int iTableAnimation;
    public static int TABLE_ANIMATION;
    static int speedTable=1;
   
    public static int iHide;
    public static boolean hideScreen;
    
    public static void resetShowAnimation() {
	TABLE_ANIMATION=(Resources.pSprHelpBck.getWidth()*3)>>1;
	iTableAnimation=TABLE_ANIMATION;
	iHide=0;
	hideScreen=false;
    }
    
    public void updateTable() {
	
	if(!Resources.animationRun) { // no animation: show at once
	    iTableAnimation=0;
	}	
	
	// Each tick removes half the inset, rounded down, and values below 4 first lose 2 so the inset
	// reaches zero instead of stopping at 1: 72, 36, 18, 9, 5, 3, 1, 0.
	if(iTableAnimation != 0) {
	    if(iTableAnimation < 4) {
		iTableAnimation-=2;
	    }
	    iTableAnimation-=(iTableAnimation>>speedTable);
	}
	
	if(hideScreen) {
	    // Doubling keeps zero at zero, so iHide must be non-zero when hideScreen is raised.
	    // Without animation iHide jumps to four screen widths, past the limit, so the mode changes
	    // on the same tick.
	    iHide=iHide<<1;
	    if(!Resources.animationRun) {  // no animation: hide at once
		iHide=Resources.iScreenW<<2;
	    }
	    
	    if(Math.abs(iHide) > (Resources.iScreenW<<1)) {
		resetShowAnimation();
		changeMode();		
	    }	    
	}
    }
    
   /**
    * Frames 0 to 2 draw the top row, 3 to 5 each of the yParts-2 middle rows and 6 to 8 the bottom
    * row. The animation value moves the corner and side pieces inward and narrows the clip by that
    * amount on every side, so a shrinking value opens the table outward. The clip is reset to the
    * full screen at the end.
    */
   public static void paintAnimatedTutorialTable(int y, int yParts, int xParts, int animation, Graphics g) {
	Sprite spr = Resources.pSprHelpBck;		

	int sprW = spr.getWidth();
	int sprH = spr.getHeight();

	int tableW = sprW * xParts;
	int tableH = sprH * yParts;

	int x = (Resources.iScreenW - (sprW * xParts)) >> 1;

	int diffXpart = xParts - 3;

	g.setClipRegion(x + animation, y + animation, tableW - 2 * animation, tableH - 2 * animation);

	spr.setFrame(0);
	spr.setPosition(x + animation, y + animation);
	spr.paint(g);

	// With xParts above 3 the loop runs xParts-2 times and covers columns 1 to xParts-2; with 5
	// parts, i runs from 0 to 2 for columns 1, 2 and 3.
	if (xParts > 3) { 
	    for (int i = 0; i <= diffXpart; i++) {
		spr.setFrame(1);
		spr.setPosition(x + (i + 1) * sprW, y + animation);
		spr.paint(g);
	    }
	} else {
	    spr.setFrame(1);
	    spr.setPosition(x + sprW, y + animation);
	    spr.paint(g);
	}

	spr.setFrame(2);
	spr.setPosition(x + (xParts - 1) * sprW - animation, y + animation);
	spr.paint(g);

	for (int i = 0; i < yParts - 2; i++)
	{
	    y += sprH;
	    spr.setFrame(3);
	    spr.setPosition(x + animation, y);
	    spr.paint(g);

	    if (xParts > 3) {
		for (int j = 0; j <= diffXpart; j++) {
		    spr.setFrame(4);
		    spr.setPosition(x + (j + 1) * sprW, y);
		    spr.paint(g);
		}
	    } else {
		spr.setFrame(4);
		spr.setPosition(x + sprW, y);
		spr.paint(g);
	    }

	    spr.setFrame(5);
	    spr.setPosition(x + (xParts - 1) * sprW - animation, y);
	    spr.paint(g);
	}

	y += sprH;
	spr.setFrame(6);
	spr.setPosition(x + animation, y - animation);
	spr.paint(g);

	if (xParts > 3) {
	    for (int j = 0; j <= diffXpart; j++) {
		spr.setFrame(7);
		spr.setPosition(x + (j + 1) * sprW, y - animation);
		spr.paint(g);
	    }
	} else {
	    spr.setFrame(7);
	    spr.setPosition(x + sprW, y - animation);
	    spr.paint(g);
	}

	spr.setFrame(8);
	spr.setPosition(x + (xParts - 1) * sprW - animation, y - animation);
	spr.paint(g);

	g.setClipRegion(0,0,Resources.iScreenW, Resources.iScreenH);
    }
        
    public void setDefault(DataOutputStream dos,String name) throws IOException {   
    }
        
    public void resetShowHelp() {
	resetShowAnimation();
	bShowHelp=true;
    }
    
    /**
     * The profile must load the active level before the background and objects are built from it,
     * and the status bar and buttons are placed last.
     */
    public void restartGame() {
    this.setDefaultVariables();
    MainObject.setDefault();
    Profile.loadLevel(ScreenMenu.iLevelActive);
    pBackground.createLevel(ScreenMenu.iLevelActive);
    MainObject.createLevel(ScreenMenu.iLevelActive);
    preparePositions();
    
    System.gc();
    }

    public void restartLoadedGame() {
    preparePositions();
    }
    
    public void preparePositions() {
    Resources.prepareStatusBar();
    Resources.prepareRightAndLeftButtons();
    }
    
    public static void calculateBackgroundPosition() {
	DebugOutput.traceIn(100, "Game", "calculateBackgroundPosition()");
	DebugOutput.traceOut(100, "Game", "calculateBackgroundPosition()");
    }

    
    public void changeMode() {
	iMode=iNextMode;
    }
    
    public void update() {
	MainObject.update(pMyApplication.getRealTicksPerUpdate());
    }

    public void updateHelp() {
		updateTable();
    }
    
    public static void setHelpValues() {
    DebugOutput.traceIn(100, "Game", "setHelpValues()");
    int iWHelpObj=MainObject.iWCountHelp*Resources.iWLevelBckTiles;
	int iHHelpObj=MainObject.iHCountHelp*Resources.iHLevelBckTiles;
	// Converts the help area's pixel size into menu-item sprite units plus 3, then centres the
	// table vertically using the help background sprite's height.
	iWCountHelpTable = ((iWHelpObj)/Resources.pSprMenuItem.getWidth())+3;
	iHCountHelpTable = ((iHHelpObj)/Resources.pSprMenuItem.getHeight())+3;
	iPosYHelpTable = ((Resources.iScreenH-(iHCountHelpTable*Resources.pSprHelpBck.getHeight()))) >> 1;
	DebugOutput.traceOut(100, "Game", "setHelpValues() iWCountHelpTable:"+iWCountHelpTable+" iHCountHelpTable:"+iHCountHelpTable+" iPosYHelpTable:"+iPosYHelpTable);
    }
    
    /**
     * Painted back to front, so the help table ends up on top of the level, objects, status bar
     * and flash overlay.
     */
    public static  void paintHelp(Graphics g) {
    Background.paint(g);
    MainObject.paint(g);
    Resources.paintStatusBar(g);
    Resources.paintFlashScreen(g, true);
	paintHelpImage(g,ScreenMenu.iLevelActive,0);
    }
    
    public static void paintHelpImage(Graphics g, int level, int iDspY) {
	paintAnimatedTutorialTable(iPosYHelpTable+iDspY, iHCountHelpTable, iWCountHelpTable, iTableAnimation, g);
	// The help object is drawn only once the table has fully opened.
	if(iTableAnimation == 0) {
	    MainObject.paintHelpObject(g);
	}    
    }
    
    public void keyPressed(Key pKey) {
	MainObject.keyPressed(pKey);
    }
    
    public void keyReleased(Key pKey) {
	MainObject.keyReleased(pKey);
    }

    public static void save() {
	Profile.save();
    }
}
