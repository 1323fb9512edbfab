/*
 * Builds and draws a level's tiled backdrop and answers wall lookups, all through static state
 * shared with the rest of the game. createLevelTilesBck works out a per-tile scroll step and
 * centres the level through initRect. It then renders backAreaMap into one offscreen image and,
 * when the level is smaller than the screen, a larger filler image behind it; paint draws both at
 * the stored offsets. isWall reads the same tile map and leaves the surface type in iStopOn for
 * the caller. backAreaObjectMap runs parallel to the tile map.
 */
package sk.minotra.game;

import java.lang.reflect.Array;

import simple.debug.DebugOutput;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.tt.Resources;
import sk.minotra.util.Rectangle;

public class Background {
public static final int TYPE_NOT_USED=-1;
public static final int TYPE_AROUND=0;
public static final int TYPE_WALL=1;
public static final int TYPE_USE_AREA=2;

public static final int NOT_WALL=0;
public static final int FUSS=1;
public static final int WOOD=2;
public static final int WOOD_FENCE=3;
public static final int OBJECT_STRAW=4;
public static final int OBJECT=5;

public static final int TILE_WALL_LEFT_UP_CORNER=2;
public static final int TILE_WALL_RIGHT_UP_CORNER=4;
public static final int TILE_WALL_LEFT_DOWN_CORNER=6;
public static final int TILE_WALL_RIGHT_DOWN_CORNER=8;
public static final int TILE_WALL_TRAFFIC_UP=10;
public static final int TILE_WALL_TRAFFIC_RIGHT=11;
public static final int TILE_WALL_TRAFFIC_LEFT=12;
public static final int TILE_WALL_TRAFFIC_DOWN=9;
public static final int TILE_WALL_UP_DOWN=14;
public static final int TILE_WALL_LEFT_RIGHT=13;
public static final int TILE_AROUND=97;
public static final int TILE_USE_AREA=21;
    

public static Image backLayerImage = null;
public static Image backLayerImageSec = null;
    
public static int[][] backAreaMap;
public static int[][] backAreaObjectMap; 
        
public static Rectangle[][] paintArea = null;
public static Rectangle[][] activeArea = null;
    
public static int iPosYActive=0;
public static int iPosXActive=0;
public static int iPosYShake=0;
public static int iPosXShake=0;
    
public static int iPosYBack=0;
public static int iPosXBack=0;

public static int iStopOn=NOT_WALL;

public static int counterH=0;
public static int counterW=0;
    
public static boolean bHmoving=false;
public static boolean bWmoving=false;
  
public static int iXShiftOne=0;
public static int iYShiftOne=0;

public static int iYShifting=0;
    
/**
 * The maps are sized from Game.COUNT_H by Game.COUNT_W at construction and, being static, each new
 * instance replaces the shared ones.
 */
public Background() {
    backAreaMap = new int[Game.COUNT_H][Game.COUNT_W];
    backAreaObjectMap = new int[Game.COUNT_H][Game.COUNT_W];
    cleanBackgroundObjectMap();
}
    
/**
 * NO_POSITION marks a cell with no object.
 */
public static void cleanBackgroundObjectMap() {
    for(int i=0;i<Game.COUNT_H;i++) {    
	for(int j=0;j<Game.COUNT_W;j++) {
	    backAreaObjectMap[i][j]=MainObject.NO_POSITION;
	}
    }
}

/**
 * Prints columns 0 to 7 by index, so it needs rows at least eight wide and shows only the first
 * eight columns of a wider map.
 */
public static void printbackAreaObjectMap() {
DebugOutput.traceIn(100, "Background", "printbackAreaObjectMap()");
for(int i=0;i<Game.COUNT_H;i++) {
    DebugOutput.trace(100, "Background", backAreaObjectMap[i][0]+" "+
					     backAreaObjectMap[i][1]+" "+
					     backAreaObjectMap[i][2]+" "+
					     backAreaObjectMap[i][3]+" "+
					     backAreaObjectMap[i][4]+" "+
					     backAreaObjectMap[i][5]+" "+
					     backAreaObjectMap[i][6]+" "+
					     backAreaObjectMap[i][7]+" "
							);
    }
DebugOutput.traceOut(100, "Background", "printbackAreaObjectMap()");
}
        
    /**
     * Centring runs only on an axis with no positive shift step, so the caller must set the steps
     * first. A level taller than the screen gets a negative offset of half the overflow, e.g. 320
     * pixels on a 300-pixel screen gives -10. A shorter one gets half the leftover, so 280 on 300
     * gives 10. The moving flags are only set here, never cleared.
     */
    public void initRect(int iH, int iW) {
	DebugOutput.traceIn(100, "Background","initRect h:"+iH+" w:"+iW);
	int actH=iH*Resources.iHLevelBckTiles;
	int actW=iW*Resources.iWLevelBckTiles;
        
	if(iYShiftOne <= 0) {
	    if(actH > Resources.iScreenH) {
		bHmoving=true;
		iPosYActive= -((actH-Resources.iScreenH)/2);
	    }
	    else {
		iPosYActive=(Resources.iScreenH-actH)>>1;
	    }
	}           
        
	if(iXShiftOne <= 0) {
	    if(actW > Resources.iScreenW) {
		bWmoving=true;
		iPosXActive= -((actW-Resources.iScreenW)/2);
	    }
	    else {
		iPosXActive=(Resources.iScreenW-actW)>>1;
	    }
	}
	DebugOutput.trace(100, "Background","iPosXActive:"+iPosXActive+" iPosYActive:"+iPosYActive);
	DebugOutput.traceOut(100, "Background","initRect");
    }       
    
    public void createLevel(int iLevelUse) {
	createLevelTilesBck(iLevelUse);
    }    
    
    /**
     * Tiles 38 to 46 are walkable. For walls, iStopOn is set as a side effect: below 23
     * WOOD_FENCE, 23 to 33 and 35 to 37 FUSS, 34 and 47 to 55 WOOD. Later checks override earlier
     * ones, so 52 ends as WOOD. Indices must be inside the map.
     */
    public static boolean isWall(int iH,int iW) {
    boolean bWall=false;
    
    // Reset on every call, so a walkable cell leaves NOT_WALL; a wall tile above 55 matches no
    // rule and also leaves NOT_WALL.
    iStopOn=NOT_WALL;

	    if( (backAreaMap[iH][iW] > 37) && (backAreaMap[iH][iW] < 47 ) ) { //mozne vstupit
		bWall=false;
	    }
	    else {
		bWall=true;
		if(backAreaMap[iH][iW] < (TILE_WALL_UP_DOWN+9) ) {
		    iStopOn=WOOD_FENCE;
		}

		if( ( backAreaMap[iH][iW] >= (TILE_WALL_UP_DOWN+9) ) && (backAreaMap[iH][iW] < 34) ||
		    ( backAreaMap[iH][iW] == 35 ) ||
		    ( backAreaMap[iH][iW]  == 36 ) ||
		    ( backAreaMap[iH][iW]  == 37) ||
		    (backAreaMap[iH][iW] == 52) ) {
		    iStopOn=FUSS;
		}
		
		if( ( backAreaMap[iH][iW] >= 47 ) && (backAreaMap[iH][iW] <= 53 ) ||
		    (backAreaMap[iH][iW]==34)     ||
		    (backAreaMap[iH][iW]==54) ||
		    (backAreaMap[iH][iW]==55)  ) {
		    iStopOn=WOOD;
		}
	    }

    return bWall;
    }
    
    public void createLevelTilesBck(int iLevel) {
	DebugOutput.traceIn(100, "Background", "createLevelTilesBck()");
	counterW=Game.COUNT_W;
	counterH=Game.COUNT_H;	    
	int iWAllImg=counterW*Resources.iWLevelBckTiles;
	int iHAllImg=counterH*Resources.iHLevelBckTiles;

	boolean bCreateSecBackImage=false;

	iXShiftOne=0;		
	if(iWAllImg > Resources.iScreenW) {
	    // Spreads the width overflow over counterW-2 tile steps with integer division: a 256-pixel
	    // level on a 240-pixel screen with 8 columns gives 16/6 = 2.
	    iXShiftOne=(iWAllImg-Resources.iScreenW)/(counterW-2);
	    DebugOutput.trace(100, "Background","iXShiftOne:"+iXShiftOne);
	}
	else {
	    if(iWAllImg < Resources.iScreenW) {
		bCreateSecBackImage=true;
	    }
	}

        iYShiftOne=0;
	// The available height is the screen minus one tile row, so a level can count as overflowing
	// even when it fits the full screen height.
	if(iHAllImg > (Resources.iScreenH-Resources.iHLevelBckTiles)) {
	    iYShifting=Resources.iHLevelBckTiles;
	    iYShiftOne=(iHAllImg-(Resources.iScreenH-Resources.iHLevelBckTiles))/(counterH-2);
	    DebugOutput.trace(100, "Background","iYShiftOne:"+iYShiftOne);
	}
	else {
	    if(iHAllImg < Resources.iScreenH) {
		bCreateSecBackImage=true;
	    }
	}
	

	initRect(counterH,counterW);
        
	iPosYActive+=iYShifting; // Space for status bar
	int y=0;
	Graphics g;
	
	if(bCreateSecBackImage) {
	    // The filler starts a whole number of tiles left of and above the level so that its grid
	    // lines up with the level's. With iPosXActive 40 and 32-pixel tiles, counterWpart is 2 and
	    // iPosXBack is 40-64 = -24. The image is widened by twice that margin and gets
	    // counterWpart extra columns on each side, 12 columns for 8.
	    int counterWpart=(iPosXActive/Resources.iWLevelBckTiles)+1;
	    int counterHpart=(iPosYActive/Resources.iHLevelBckTiles)+1;

	    iPosYBack=iPosYActive-(Resources.iHLevelBckTiles*counterHpart);
	    iPosXBack=iPosXActive-(Resources.iWLevelBckTiles*counterWpart);
            Image pSecBackImage = new Image(Resources.iScreenW+((Math.abs(iPosXBack)<<1)),Resources.iScreenH+((Math.abs(iPosYBack)<<1)));
            g = pSecBackImage.getGraphics();
	    int iCounterW=(counterWpart*2)+Game.COUNT_W;
	    int iCounterH=(counterHpart*2)+Game.COUNT_H;
	    DebugOutput.trace(100, "Game","iPosXBack:"+iPosXBack+" iPosYBack:"+iPosYBack); 
	    DebugOutput.trace(100, "Game","iCounterW:"+iCounterW+" iCounterH:"+iCounterH); 
	    
	    for(int i=0;i<iCounterH;i++) {
		int x=0;	    
		for(int j=0;j<iCounterW;j++) {
                    // Every filler cell uses tile 38, the lowest index that isWall treats as
                    // walkable.
                    Resources.paintSprite(g, Resources.pSprLevelBckTilesNew, 38, x, y);
		    x+=Resources.iWLevelBckTiles;
		}
		y+=Resources.iHLevelBckTiles;
	    }
	    backLayerImageSec=pSecBackImage;
	}
        // Cells are drawn row by row, with row index i down the y axis and column j across, so
        // backAreaMap must already hold the level's tile indices.
        Image buff = new Image(counterW*Resources.iWLevelBckTiles,counterH*Resources.iHLevelBckTiles);
        g = buff.getGraphics();
	y=0;

	for(int i=0;i<counterH;i++) {
	    int x=0;	    
	    for(int j=0;j<counterW;j++) {
                Resources.paintSprite(g, Resources.pSprLevelBckTilesNew, backAreaMap[i][j], x, y);
		x+=Resources.iWLevelBckTiles;
	    }
	    y+=Resources.iHLevelBckTiles;
	}
	backLayerImage=buff;
	DebugOutput.traceOut(100, "Background", "createLevelTilesBck()");  
    }
        
    /**
     * The solid fill covers any screen area the images leave bare, and the level image is drawn
     * last, over the filler. backLayerImage must have been built by createLevelTilesBck first.
     */
    public static void paint(Graphics g) {
        g.setColor(43, 164, 229);
        g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        g.drawRect(0, 0, Resources.iScreenW, Resources.iScreenH);
	if(backLayerImageSec!=null) {
	    backLayerImageSec.drawAtPoint(g,iPosXBack,iPosYBack);
	}
	backLayerImage.drawAtPoint(g,iPosXActive,iPosYActive);
	
    }
}
