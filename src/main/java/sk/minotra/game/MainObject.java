/*
 * Holds, in static fields, the whole state of one puzzle level: the pieces placed in usedArea, a
 * selection cursor, a small help picture in helpObj, and the slide, shake and scroll animations.
 * Key or pointer input puts a piece into iChoosen and calls pressedCursor, which runs
 * moveObjectPosition. There, findEndMovePos walks the grid, wrapping at the edges, until isObject
 * or Background.isWall blocks it. findSpeed then turns the distance into a fixed-point speed, and
 * the piece's new cell is stored at once while iXMoveObject and iYMoveObject hold a shrinking
 * pixel offset back toward the start. update, called each frame with the elapsed time, advances
 * that offset, continues slides off one-way arrows through moveBackObject, starts the stop shake
 * and runs checkEndGame; paint draws from the same fields. setDefault drops usedArea, so usedArea
 * must be filled again before paint, update or any input handler runs, since nearly every method
 * indexes it.
 */
package sk.minotra.game;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

import sk.minotra.tt.MyApplication;
import sk.minotra.tt.Profile;
import sk.minotra.tt.Resources;
import sk.minotra.tt.ScreenGame;
import sk.minotra.tt.Sounds;
import sk.minotra.util.RandomNum;

/**
 * Instances only carry iPosition; every other field and method is static, so all instances share
 * one level state, and each constructor call replaces the shared helpObj array.
 */
public class MainObject {
    /**
     * Marks "nothing selected" in iChoosen and is also written into Background.backAreaObjectMap
     * to empty the cell a basic piece leaves; findPosition returns the same -1 when no piece is
     * found.
     */
    public static final int NO_POSITION = -1;
    /**
     * Start value for iKeyPressedSpeed in pressedCursor. movingCursor counts polls up to it and
     * lowers it after each step, so a held key steps after 4 polls, then 3, then 2, then on every
     * poll.
     */
    public static final int MOVE_CURSOR_SPEED = 4;
    public static final int MOVE_NONE = 0;
    /**
     * Up and left share -1 and down and right share +1, so a comparison such as iXShift ==
     * MOVE_LEFT only means "left" because it tests the x shift; the same value in iYShift means
     * up.
     */
    public static final int MOVE_UP = -1;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = -1;
    public static final int MOVE_RIGHT = 1;
    /**
     * Not final; findSpeed divides the fixed-point distance by it, so every slide lasts about
     * MOVE_TIME units of update's lTime whatever its length. Example: 3 tiles of 32 px is 96 px,
     * 96 << 8 = 24576, and 24576 / 200 = 122 per unit.
     */
    public static int MOVE_TIME = 200;
    //basic object
    public static final int TYPE_OBJECT = 0;
    //one way obstacle types
    public static final int TYPE_OBSTACLE_ONE_WAY_UP = 1;
    /**
     * The four one-way arrow types are the values checkWay maps to a new direction and the values
     * paint draws with the arrow sprites, one arrowAnimation entry each.
     */
    public static final int TYPE_OBSTACLE_ONE_WAY_DOWN = 2;
    public static final int TYPE_OBSTACLE_ONE_WAY_RIGHT = 3;
    public static final int TYPE_OBSTACLE_ONE_WAY_LEFT = 4;
    //help object
    public static final int TYPE_HELP_OBJECT = 6;
    //player, water and frog objects
    public static final int TYPE_PLAYER = 5;
    /**
     * paint's switch has cases only for TYPE_OBJECT, TYPE_HELP_OBJECT and the four arrow types, so
     * usedArea entries with the player, wave or frog values draw nothing there, and isObject does
     * not treat them as blocking.
     */
    public static final int TYPE_WAVE1 = 7;
    public static final int TYPE_WAVE2 = 8;
    public static final int TYPE_WAVE2_RIGHT = 9;
    public static final int TYPE_WAVE3 = 10;
    public static final int TYPE_WAVE3_RIGHT = 11;
    public static final int TYPE_FROG = 12;
    public static final int TYPE_NO_OBJECT = -1;
    //width value
    public static final int W = 2;
    //height value
    public static final int H = 1;
    //position id
    private int iPosition;
    //objects placed in the level
    public static Objects[] usedArea = null;
    //cursor for movement higlight
    public static Objects cursor = null;
    //help objects array
    public static Objects[] helpObj = null;
    //number of objects stored in helpObj
    public static int iHelpObjActive = 0;
    //index of the selected object
    public static int iChoosen = NO_POSITION;
    //pixel position where the help area starts - put in middle
    public static int iPosXHelpStart;
    /**
     * Set by createHelp so that the iWCountHelp by iHCountHelp block of help tiles sits in the
     * middle of the screen. Example: screen 240 px wide, 32 px tiles, 3 columns gives (240 - 96)
     * >> 1 = 72.
     */
    public static int iPosYHelpStart;
    //size of the help area in tiles
    public static int iWCountHelp;
    /**
     * Grid size of the help picture in tiles; createHelp sets it per level and uses it only to
     * centre the picture.
     */
    public static int iHCountHelp;

    //object tiles
    public static final int OBJ_HELP_OBJECT_TILE = 0;
    /**
     * Of these tile indices only the four one-way arrow tiles differ from 0; paintCursor uses
     * OBJ_PLAYER_RED_TILE while nothing is selected and frame 1 while a piece is selected.
     */
    public static final int OBJ_H_LEFT_TILE = 0;
    public static final int OBJ_O_LEFTRIGHT_TILE = 0;
    public static final int OBJ_H_RIGHT_TILE = 0;
    public static final int OBJ_DIAMOND_LEFT_TILE = 0;
    public static final int OBJ_DIAMOND_RIGHT_TILE = 0;
    public static final int OBJ_DIAMOND_BOTH_LEFT = 0;
    public static final int OBJ_DIAMOND_BOTH_UP = 0;
    public static final int OBJ_DIAMOND_BOTH_RIGHT = 0;
    public static final int OBJ_DIAMOND_BOTH_DOWN = 0;
    public static final int OBJ_ONE_WAY_TILE_UP = 0;
    public static final int OBJ_ONE_WAY_TILE_DOWN = 1;
    public static final int OBJ_ONE_WAY_TILE_RIGHT = 2;
    public static final int OBJ_ONE_WAY_TILE_LEFT = 3;
    //player
    public static final int OBJ_PLAYER_RED_TILE = 0;
    public static final int OBJ_PLAYER_GREEN_TILE = 8;
    //arrows animation
    public static Animation[] arrowAnimation = null;
    /**
     * Frame list shared by every arrow Animation that createLevel builds, both as the constructor
     * argument and in setAnimation.
     */
    public static int[] arrowAnimationFrames = {0, 1, 2, 3, 4};

    //show cursor if not touchscreen
    public static boolean bShowCursor = true;
    //for move object
    public static boolean bMoveObject = false;
    //put object to match and just finish moving
    public static boolean bFinishObjectMove = false;
    //move showing - shaking object
    public static int iBackMove = 0;
    //finish move - angle difference
    public static int angleFinishMovement = 0;
    //for animation of object moving
    public static int iXMoveObject = 0;
    /**
     * Pixel offset of the sliding piece in 8-bit fixed point (pixels << 8), measured from the end
     * cell already stored in the piece back toward where it started; paint shifts by this value >>
     * 8.
     */
    public static int iYMoveObject = 0;
    //shift for tiles
    public static int iYShift = 0;
    /**
     * Current unit direction of a slide or cursor step. setCursorPosition, moveObjectPosition,
     * moveBackObject, pointerDragged and the touch scroll setup all write it, so it holds
     * whichever of them ran last.
     */
    public static int iXShift = 0;
    //shift for tiles in case of need for back shift
    public static int iYNextShift = 0;
    /**
     * Direction that checkWay stores when a slide hits a one-way arrow; moveBackObject copies it
     * into iXShift and iYShift for the follow-on slide.
     */
    public static int iXNextShift = 0;
    //object moving to this endW and endH
    public static int iEndPosW = 0;
    /**
     * Result of findEndMovePos, held at -1 while its search runs; moveObjectPosition and
     * moveBackObject copy it into the piece and the cursor.
     */
    public static int iEndPosH = 0;
    //speed of moving object
    public static int iMoveObjectSpeed = 0;
    //distance to end position in pixels << 8 moving object
    public static int iDistance = 0;
    //when place where we put object is back obj to object
    public static boolean bBackWayActive = false;
    //show cursor - position to select object
    public static int iXMoveCursor = 0;
    /**
     * Cursor glide offset in pixels, set one tile back toward the old cell by setCursorPosition
     * and shrunk by movingCursor; keyReleased and an edge hit reset it to 0.
     */
    public static int iYMoveCursor = 0;
    //key repeat counter and delay
    public static int iKeyPressedCounter = 0;
    /**
     * Polls still needed before the next repeat step; see MOVE_CURSOR_SPEED for how it falls to 1.
     */
    public static int iKeyPressedSpeed = 0;
    //cursor out of screen found
    public static boolean bCursorOut = false;
    //pointer
    public static int iXStartPoint = 0;
    /**
     * Where the current press began. pointerReleased treats 0 here as "no press", so a press
     * starting exactly at x = 0 or y = 0 never becomes a swipe.
     */
    public static int iYStartPoint = 0;
    //which object is moving
    public static int iObjectMove = -1;
    //animation when end or start of move
    public static int iPosXShake = 0;
    /**
     * Shake offset in pixels, added by paint to the selected piece, or to every basic piece at end
     * of game; finishObjectMove steps it by ±2 and sets it back to 0 when the shake ends.
     */
    public static int iPosYShake = 0;
	//end game - lined up all objects
	public static boolean bEndGame = false;
	/**
	 * Becomes true in finishObjectMove once the win shake started by checkEndGame has run to its
	 * end.
	 */
	public static boolean bEndGameEndScreen = false;
	public static boolean bWellDoneActive;

    /**
     * Default constructor
     */
    public MainObject() {
        // Each construction replaces the static helpObj with a new array of 16 null slots,
        // discarding whatever another caller stored there.
        helpObj = new Objects[16];
    }

    /**
     * Constructor which creates an Object ID
     */
    public MainObject(int iPosition) {
        this.iPosition = iPosition;
        // Same shared helpObj replacement as the default constructor, after storing the position
        // id.
        helpObj = new Objects[16];
    }

    public void finalize() {

    }

    public boolean copyFrom(MainObject data) {
        return false;
    }

    /**
     * Finding PositionID
     *
     * @return positionID
     */
    public int getPosition() {
        return iPosition;
    }

    public void setPosition(int iPosition) {
        this.iPosition = iPosition;
    }

    /**
     * Resets selection, slide, timers and end-game flags before a level. helpObj must already
     * exist, or helpObj.length throws a NullPointerException, so a MainObject has to have been
     * constructed first.
     */
    public static void setDefault() {
        DebugOutput.traceIn(100, "MainObject", "setDefault()");
        iYMoveObject = 0;
        iXMoveObject = 0;

        lTiming = 0;
        lTimingMoveObject = 0;

        bFinishObjectMove = false;

        bMoveObject = false;
        iDistance = 0;
        iDistanceActiveShift = 0;

        iChoosen = NO_POSITION;
        bBackWayActive = false;
        bCursorOut = false;

        bShowCursor = true;
		
		bEndGameEndScreen = false;
		bEndGame = false;
		// Zeroing the "already connected" count makes the first checkEndGame of the new level play
		// the connection sound as soon as any pair is together.
		iObjTogetherBefore = 0;

        // createLevel sizes arrowAnimation from this count, and paint takes one entry per arrow it
        // draws, so it must equal the number of arrow entries in usedArea when createLevel runs.
        Profile.iTypeOneWay = 0;

        // Clears the help slots; createHelp only moves existing entries, so the slots it uses must
        // be refilled with objects before it is called.
        for (int i = 0; i < helpObj.length; i++) {
            helpObj[i] = null;
        }

        // usedArea ends up null here, so paint, update, findPosition and the input handlers must
        // not run until a new array is assigned.
        if (usedArea != null) {
            for (int i = 0; i < usedArea.length; i++) {
                usedArea[i] = null;
            }
            usedArea = null;
        }

        iHelpObjActive = 0;
        // Provisional centring for a 4 by 4 block. Example: screen 240, tile 32 gives (240 - 128)
        // >> 1 = 56; createHelp replaces it with the real size.
        iPosXHelpStart = (Resources.iScreenW - Resources.iWLevelBckTiles * 4) >> 1;
        iPosYHelpStart = (Resources.iScreenH - Resources.iHLevelBckTiles * 4) >> 1;

        DebugOutput.traceOut(100, "MainObject", "setDefault()");
    }

    /**
     * Draws the first iHelpObjActive help entries at the help origin in screen coordinates,
     * without Background.iPosXActive, so the picture stays fixed while the level scrolls. For each
     * entry the ropes go first, then the piece tile, then animal frame 4 on top.
     */
    public static void paintHelpObject(Graphics g) {
        for (int j = 0; j < iHelpObjActive; j++) {
            // Example: origin 72, column 2, tile width 32 gives x = 72 + 64 = 136.
            int iWPos = iPosXHelpStart + helpObj[j].getWposition() * Resources.iWLevelBckTiles;
            int iHPos = iPosYHelpStart + helpObj[j].getHposition() * Resources.iHLevelBckTiles;
            //paint ropes
                Resources.paintRopes(g,iWPos,
                    iHPos,
                    helpObj[j].getObjecRopes());

            //paint tile for only object
            Resources.paintSprite(g,Resources.pSprObjectTiles,helpObj[j].getTile(),
                    iWPos,iHPos);
            //paint animals
            Resources.paintSprite(g,Resources.pSprAnimals[helpObj[j].getAnimal()],4,iWPos,iHPos);
        }
    }

    /**
     * Lays out the help picture for levels 1 to 30. Each case moves the first N help entries to
     * cells of a small grid, sets iHelpObjActive to N and sets the grid size. A level with no case
     * changes no entry and keeps the previous count and size, but the origin below is still
     * recomputed. Only positions are set, so each entry's tile, ropes and animal come from the
     * objects already in helpObj.
     */
    public static void createHelp(int iLevel) {
        DebugOutput.traceIn(100, "MainObject", "createHelp() iLevel:" + iLevel);
        switch (iLevel) {
            case 1:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);
                iHelpObjActive = 2;

                iWCountHelp = 2;
                iHCountHelp = 1;
                break;

            case 2:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 3;
                iHCountHelp = 1;
                break;

            case 3:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);
                iHelpObjActive = 3;

                iWCountHelp = 2;
                iHCountHelp = 2;
                break;

            case 4:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(0);
                iHelpObjActive = 2;

                iWCountHelp = 1;
                iHCountHelp = 2;
                break;

            case 5:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 2;
                iHCountHelp = 2;
                break;

            case 6:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(2);
                iHelpObjActive = 3;

                iWCountHelp = 1;
                iHCountHelp = 3;
                break;

            case 7:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(1);
                iHelpObjActive = 2;

                iWCountHelp = 2;
                iHCountHelp = 2;
                break;

            case 8:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(2);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(1);

                // Level 8 puts its four entries on the cells around the middle of a 3 by 3 grid:
                // top, bottom, left and right.
                helpObj[3].setWposition(2);
                helpObj[3].setHposition(1);
                iHelpObjActive = 4;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 9:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(1);
                iHelpObjActive = 4;

                iWCountHelp = 2;
                iHCountHelp = 2;
                break;

            case 10:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);
                iHelpObjActive = 2;

                iWCountHelp = 1;
                iHCountHelp = 2;
                break;

            case 11:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(3);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(1);

                // Level 11 is the widest after 28: four columns in the lower row plus one cell
                // above column 2.
                helpObj[4].setWposition(2);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 4;
                iHCountHelp = 2;
                break;

            case 12:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(2);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(0);

                helpObj[3].setWposition(2);
                helpObj[3].setHposition(0);

                helpObj[4].setWposition(0);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 2;
                break;

            case 13:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 2;
                iHCountHelp = 2;
                break;

            case 14:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(2);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(2);
                iHelpObjActive = 4;

                iWCountHelp = 2;
                iHCountHelp = 3;
                break;

            case 15:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(2);
                helpObj[1].setHposition(2);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 16:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(2);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 3;
                iHCountHelp = 2;
                break;

            case 17:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(2);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(2);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(0);

                helpObj[4].setWposition(1);
                helpObj[4].setHposition(1);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 18:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(2);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(2);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(1);
                iHelpObjActive = 4;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 19:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(2);

                helpObj[3].setWposition(2);
                helpObj[3].setHposition(2);

                helpObj[4].setWposition(1);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 20:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(2);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(2);
                iHelpObjActive = 4;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 21:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(2);

                helpObj[1].setWposition(2);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(0);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(0);

                helpObj[4].setWposition(2);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 22:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(2);

                helpObj[1].setWposition(2);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(0);

                helpObj[4].setWposition(0);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 23:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(0);
                // Level 23 uses rows 0 to 4, so iHCountHelp is 5; every case keeps its positions
                // inside the counts it sets, which keeps the centring below right.
                helpObj[2].setHposition(4);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(2);

                helpObj[4].setWposition(1);
                helpObj[4].setHposition(3);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 5;
                break;

            case 24:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(2);
                helpObj[2].setHposition(1);
                iHelpObjActive = 3;

                iWCountHelp = 3;
                iHCountHelp = 2;
                break;

            case 25:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(2);
                helpObj[3].setHposition(1);

                helpObj[4].setWposition(0);
                helpObj[4].setHposition(2);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 26:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(2);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(0);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(3);

                helpObj[4].setWposition(0);
                helpObj[4].setHposition(3);
                iHelpObjActive = 5;

                iWCountHelp = 2;
                iHCountHelp = 4;
                break;

            case 27:
                helpObj[0].setWposition(0);
                helpObj[0].setHposition(0);

                helpObj[1].setWposition(2);
                helpObj[1].setHposition(0);

                helpObj[2].setWposition(1);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(0);
                helpObj[3].setHposition(2);

                helpObj[4].setWposition(2);
                helpObj[4].setHposition(2);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 28:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(3);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(4);
                helpObj[3].setHposition(1);

                helpObj[4].setWposition(2);
                helpObj[4].setHposition(0);
                iHelpObjActive = 5;

                iWCountHelp = 5;
                iHCountHelp = 2;
                break;

            case 29:
                helpObj[0].setWposition(2);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(1);
                helpObj[1].setHposition(1);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(1);

                helpObj[3].setWposition(1);
                helpObj[3].setHposition(0);

                helpObj[4].setWposition(1);
                helpObj[4].setHposition(2);
                iHelpObjActive = 5;

                iWCountHelp = 3;
                iHCountHelp = 3;
                break;

            case 30:
                helpObj[0].setWposition(1);
                helpObj[0].setHposition(1);

                helpObj[1].setWposition(0);
                helpObj[1].setHposition(2);

                helpObj[2].setWposition(0);
                helpObj[2].setHposition(0);
                iHelpObjActive = 3;

                iWCountHelp = 2;
                iHCountHelp = 3;
                break;


        }

        // Centres the block just defined. Example for level 11 (4 by 2) with a 240 by 320 screen
        // and 32 px tiles: x = (240 - 128) >> 1 = 56, y = (320 - 64) >> 1 = 128.
        iPosXHelpStart = (Resources.iScreenW - Resources.iWLevelBckTiles * iWCountHelp) >> 1;
        iPosYHelpStart = (Resources.iScreenH - Resources.iHLevelBckTiles * iHCountHelp) >> 1;
        DebugOutput.traceOut(100, "MainObject", "createHelp() iLevel:" + iLevel);
    }

    /**
     * Sets up per-level objects after the help picture: a cursor piece at column 2, row 2 with no
     * animal, one running arrow animation per one-way arrow, and a background scroll that brings
     * the cursor's cell into view when the level is larger than the screen.
     */
    public static void createLevel(int iLevel) {
        DebugOutput.traceIn(100, "MainObect", "createLevel():" + iLevel);

			createHelp(iLevel);
		
		cursor = new Objects(TYPE_PLAYER, 2, 2, 0);       //move to [2,2]
		//hide animal
		cursor.setAnimal(Resources.NO_ANIMAL);
		
		// The array length comes from Profile.iTypeOneWay; paint advances one index per arrow, so
		// fewer entries than arrows would raise an ArrayIndexOutOfBoundsException there.
		arrowAnimation = new Animation[Profile.iTypeOneWay];
        for (int i = 0; i < Profile.iTypeOneWay; i++) {
            arrowAnimation[i] = new Animation(arrowAnimationFrames, 1);
            arrowAnimation[i].setAnimation(arrowAnimationFrames, 1, true);
            arrowAnimation[i].startAnimation(2, true, 500);
        }

        //if you have shifting in x position move it
        if (Background.iXShiftOne > 0) {
            // Scrolls by a fixed step per column. Example: iXShiftOne 16 and cursor column 2 give
            // iPosXActive = -32.
            Background.iPosXActive = -Background.iXShiftOne * cursor.getWposition();
        }
        //if you have shifting in y position move it
        if (Background.iYShiftOne > 0) {
            // Same per-row step plus the constant Background.iYShifting, which every vertical
            // scroll in this class adds.
            Background.iPosYActive = -Background.iYShiftOne * cursor.getHposition() + Background.iYShifting;
        }

        DebugOutput.traceOut(100, "MainObect", "createLevel()");
    }

    /**
     * Linear scan for the first basic or help piece on the cursor's cell, returning its usedArea
     * index or -1, which equals NO_POSITION. Arrows and other types are never selectable this way.
     */
    public static int findPosition() {
		int pos = -1;

        for (int i = 0; i < usedArea.length; i++) {
            if ((usedArea[i].getHposition() == cursor.getHposition())
                    && (usedArea[i].getWposition() == cursor.getWposition())
                //basic object
                    && ((usedArea[i].getType() == MainObject.TYPE_OBJECT) ||
                    (usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT))) {
                return i;
            }
        }
		
		return pos;
    }

    /**
     * Draws the particles with the current scroll in play mode, then the pieces from the last
     * usedArea index to the first, so lower indices end up on top, and finally the cursor.
     */
    public static void paint(Graphics g) {
        if (ScreenGame.iMode == ScreenGame.MODE_PLAY) {
            Particles.paintWithShift(Background.iPosXActive, Background.iPosYActive, g);
        }

        int iType, iXspeed, iYspeed;
        int iArrowAnim = 0;
        for (int i = usedArea.length - 1; i >= 0; i--) {
            iType = usedArea[i].getType();
            switch (iType) {
                case TYPE_OBJECT:
                    //offset of the moving object
                    if (iChoosen != i) {
                        iXspeed = 0;
                        iYspeed = 0;
                    } else {
                        // Only the selected piece gets the slide offset converted from fixed
                        // point, plus the shake.
                        iXspeed = (iXMoveObject >> 8) + iPosXShake;
                        iYspeed = (iYMoveObject >> 8) + iPosYShake;
                    }
                    
                    // At end of game every basic piece takes the same offset and shake, so the win
                    // shake started by checkEndGame moves all of them together.
                    if (bEndGame == true) {
                        iXspeed = (iXMoveObject >> 8) + iPosXShake;
                        iYspeed = (iYMoveObject >> 8) + iPosYShake;
                    }
                    
                    int iWPos = Background.iPosXActive +
                            (usedArea[i].getWposition() * Resources.iWLevelBckTiles + iXspeed);
                    int iHPos = Background.iPosYActive +
                            (usedArea[i].getHposition() * Resources.iHLevelBckTiles + iYspeed);
                    // getFlow gives a two-value pixel offset, x then y, that updateMovingObject
                    // changes by calling flowing every 80 units; it is added after the grid and
                    // slide position.
                    int[] iTmp = usedArea[i].getFlow();
                    iWPos = iWPos + iTmp[0];
                    iHPos = iHPos + iTmp[1];

                    //paint ropes
                        Resources.paintRopes(g,iWPos,
                            iHPos,
                            usedArea[i].getObjecRopes());

                    //paint tile for only object
                    Resources.paintSprite(g,Resources.pSprObjectTiles,usedArea[i].getTile(),
                            iWPos,iHPos);
                    if (usedArea[i].getSmile() == true) {
                        //paint animals
                        Resources.paintSprite(g,Resources.pSprAnimals[usedArea[i].getAnimal()],usedArea[i].getFrame(),iWPos,iHPos);
                    } else {
                        Resources.paintSprite(g,Resources.pSprAnimals[usedArea[i].getAnimal()],usedArea[i].getFrame(),iWPos,iHPos);
                    }
                    
                    // At end of game animal frame 4 is drawn over the normal frame of every basic
                    // piece.
                    if (bEndGame == true) {
                    	Resources.paintSprite(g,Resources.pSprAnimals[usedArea[i].getAnimal()],4,iWPos,iHPos);	
                    }
                    
                    break;

                case MainObject.TYPE_OBSTACLE_ONE_WAY_UP:
                    // Falls through into the down case on purpose: an up arrow is the down sprite
                    // flipped vertically, and the flip is cleared straight after drawing so later
                    // sprites are not flipped.
                    Resources.pSprArrowDownUp.setVerticalFlip(true);
                case MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN:

                    Resources.paintSprite(g, Resources.pSprArrowDownUp, arrowAnimation[iArrowAnim].getFrame(),
                            Background.iPosXActive + (usedArea[i].getWposition() * Resources.iWLevelBckTiles),
                            Background.iPosYActive + (usedArea[i].getHposition() * Resources.iHLevelBckTiles));
                    Resources.pSprArrowDownUp.setVerticalFlip(false);
                    // Counts arrows in drawing order, which is reverse usedArea order, so each
                    // arrow keeps using the same Animation from frame to frame.
                    iArrowAnim++;
                    break;

                case MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT:
                    // Same fall-through pattern: a left arrow is the right sprite flipped
                    // horizontally.
                    Resources.pSprArrowRightLeft.setHorizontalFlip(true);
                case MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT:
                    Resources.paintSprite(g, Resources.pSprArrowRightLeft, arrowAnimation[iArrowAnim].getFrame(),
                            Background.iPosXActive + (usedArea[i].getWposition() * Resources.iWLevelBckTiles),
                            Background.iPosYActive + (usedArea[i].getHposition() * Resources.iHLevelBckTiles));
                    Resources.pSprArrowRightLeft.setHorizontalFlip(false);
                    iArrowAnim++;
                    break;

                case MainObject.TYPE_HELP_OBJECT:
                    //offset of the moving object
                    if (iChoosen != i) {
                        iXspeed = 0;
                        iYspeed = 0;
                    } else {
                        // Help pieces follow the slide offset but not the shake, and are drawn
                        // from their own tile sheet with no ropes or animal.
                        iXspeed = iXMoveObject >> 8;
                        iYspeed = iYMoveObject >> 8;
                    }

                    iWPos = Background.iPosXActive +
                            (usedArea[i].getWposition() * Resources.iWLevelBckTiles + iXspeed);
                    iHPos = Background.iPosYActive +
                            (usedArea[i].getHposition() * Resources.iHLevelBckTiles + iYspeed);
                    iTmp = usedArea[i].getFlow();
                    iWPos = iWPos + iTmp[0];
                    iHPos = iHPos + iTmp[1];

                    Resources.paintSprite(g, Resources.pSprHelpObjectTiles, usedArea[i].getTile(),
                            iWPos, iHPos);
                    break;

            }
        }

        // The key cursor is hidden on touch screens, while bShowCursor is off during a slide and
        // its shake, and after the game is won.
        if ((MyApplication.bTouchScreen == false) && (bShowCursor == true) && (bEndGame == false)) {
            paintCursor(g);
        }
    }

    /**
     * Draws the cursor frame as four corners of the cell from one sprite, mirrored per corner:
     * top-left as is, top-right flipped horizontally, bottom-right flipped both ways, bottom-left
     * flipped vertically. Example: a 32 px tile and an 8 px sprite put the right-hand corners at x
     * + 24.
     */
    public static void paintCursor(Graphics g) {
        int iXspeed = 0;
        int iYspeed = 0;
        // While a piece is selected, the cursor moves with its slide offset, without the shake.
        if (iChoosen != NO_POSITION) {
            iXspeed = iXMoveObject >> 8;
            iYspeed = iYMoveObject >> 8;
        }

        int iXActualCursorPosition = cursor.getWposition() * Resources.iWLevelBckTiles + iXspeed;
        int iYActualCursorPosition = cursor.getHposition() * Resources.iHLevelBckTiles + iYspeed;

        //follow the flow offset of the selected object
        if ((iChoosen != NO_POSITION) &&
                ((usedArea[iChoosen].getType() == MainObject.TYPE_OBJECT) ||
                (usedArea[iChoosen].getType() == MainObject.TYPE_HELP_OBJECT))) {
            // Also follows the flow offset, so the frame stays on the drifting piece it surrounds.
            int[] iTmp = usedArea[iChoosen].getFlow();
            iXActualCursorPosition = iXActualCursorPosition + iTmp[0];
            iYActualCursorPosition = iYActualCursorPosition + iTmp[1];
        }

        int usingTile;
        // Frame 1 while a piece is held, OBJ_PLAYER_RED_TILE while the cursor is free.
        if (iChoosen != NO_POSITION) {
            usingTile = 1;
        } else {
            usingTile = OBJ_PLAYER_RED_TILE;
        }

        // pSprPlayerTiles ends this method flipped vertically, so both flips are reset here before
        // the first corner.
        Resources.pSprPlayerTiles.setHorizontalFlip(false);
        Resources.pSprPlayerTiles.setVerticalFlip(false);
        Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile,
                Background.iPosXActive + iXActualCursorPosition,
                Background.iPosYActive + iYActualCursorPosition);

        Resources.pSprPlayerTiles.setHorizontalFlip(true);
        Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile,
                Background.iPosXActive + iXActualCursorPosition + Resources.iWLevelBckTiles -
                Resources.pSprPlayerTiles.getWidth(),
                Background.iPosYActive + iYActualCursorPosition);

        Resources.pSprPlayerTiles.setVerticalFlip(true);
        Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile,
                Background.iPosXActive + iXActualCursorPosition + Resources.iWLevelBckTiles -
                Resources.pSprPlayerTiles.getWidth(),
                Background.iPosYActive + iYActualCursorPosition + Resources.iHLevelBckTiles -
                Resources.pSprPlayerTiles.getHeight());

        Resources.pSprPlayerTiles.setHorizontalFlip(false);
        Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile,
                Background.iPosXActive + iXActualCursorPosition,
                Background.iPosYActive + iYActualCursorPosition + Resources.iHLevelBckTiles -
                Resources.pSprPlayerTiles.getHeight());
    }

    /**
     * Returns true when the cell at row iH, column iW holds a basic, help or one-way arrow piece.
     * Note the row-first order, as in Background.isWall. A hit on an arrow also sets
     * bBackWayActive and stores the arrow's direction through checkWay, which is how
     * findEndMovePos learns that the slide goes on.
     */
    public static boolean isObject(int iH, int iW) {
        DebugOutput.traceIn(100, "MainObject", "isObject() - [" + iH + "][" + iW + "]");
        // iStopOn is reset here and set to OBJECT_STRAW or OBJECT for the kind of object hit.
        // startFinishObjectMovement picks the stop sound from it, and the wall kinds come from
        // Background.isWall.
        Background.iStopOn = Background.NOT_WALL;
        for (int i = 0; i < usedArea.length; i++) {
            if ((usedArea[i].getHposition() == iH) &&
                    (usedArea[i].getWposition() == iW) &&
                //object
                    ((usedArea[i].getType() == MainObject.TYPE_OBJECT) ||
                (usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT)
                 || (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN)
                 || (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP) ||
                (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT)
                 || (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT)
                 ) ) {
                if ((usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN) ||
                        (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP) ||
                        (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT) ||
                        (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT)
                        ) {
                    // checkWay returns true for each of these four types, so a matched arrow
                    // always ends the scan with bBackWayActive set and the arrow's direction in
                    // iXNextShift and iYNextShift.
                    if (!MainObject.checkWay(i)) {
                        bBackWayActive = false;
                        continue;
                    } else {
                        bBackWayActive = true;
                    }
                }

                // An arrow leaves iStopOn at NOT_WALL; only basic and help pieces set a stop kind
                // here.
                if (usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT) {
                    Background.iStopOn = Background.OBJECT_STRAW;
                }

                if (usedArea[i].getType() == MainObject.TYPE_OBJECT) {
                    Background.iStopOn = Background.OBJECT;
                }
                DebugOutput.traceOut(100, "MainObject", "isObject() - true, type:" + usedArea[i].getType());
                return true;
            }
        }
        DebugOutput.traceOut(100, "MainObject", "isObject() - false");
        return false;
    }

    /**
     * Maps an arrow entry to the unit direction the piece takes after reaching it, for example
     * ONE_WAY_UP to iYNextShift = -1 and iXNextShift = 0, and returns true; for any other type it
     * returns false.
     */
    public static boolean checkWay(int i) {
        DebugOutput.traceIn(100, "MainObject", "checkWay i:" + i);
        iYNextShift = MOVE_NONE;
        iYNextShift = MOVE_NONE;
        if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP) {
            iYNextShift = MOVE_UP;
            iXNextShift = MOVE_NONE;
            DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:" + iXNextShift + " iYNextShift:" + iYNextShift);
            return true;
        } else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN) {
            iYNextShift = MOVE_DOWN;
            iXNextShift = MOVE_NONE;
            DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:" + iXNextShift + " iYNextShift:" + iYNextShift);
            return true;
        } else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT) {
            iXNextShift = MOVE_RIGHT;
            iYNextShift = MOVE_NONE;
            DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:" + iXNextShift + " iYNextShift:" + iYNextShift);
            return true;
        } else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT) {
            iXNextShift = MOVE_LEFT;
            iYNextShift = MOVE_NONE;
            DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:" + iXNextShift + " iYNextShift:" + iYNextShift);
            return true;
        }
        DebugOutput.traceOut(100, "MainObject", "checkWay false");
        return false;
    }

    /**
     * Finds where a piece moving by (iXShift, iYShift) stops. It steps from the cell next to the
     * piece, wrapping at the level edges, until a wall or blocking piece is met. The end is
     * normally the cell before the blocker; it is the blocker's own cell when the blocker is an
     * arrow (bBackWayActive) or when the only blocker is the piece itself after a full lap.
     * Example: piece at column 1 moving right with a blocker at column 4 visits 2, 3, 4 and ends
     * at column 3. The loop only ends on a blocker, so exactly one shift must be non-zero.
     */
    public static void findEndMovePos(Objects obj) {
        DebugOutput.traceIn(100, "MainObject", "findEndMovePos()");
        int iH = obj.getHposition();
        int iW = obj.getWposition();
        iEndPosW = -1;
        iEndPosH = -1;
        int iTmpW, iTmpH;
        // Both flags are results for findSpeed and updateObjectMove: bGetThrough tells that the
        // walk crossed an edge, bWallDetected that it met something other than the moving piece.
        bGetThrough = false;

        iTmpW = iW + iXShift;
        iTmpH = iH + iYShift;
        //wrap around the level edges
        if (iTmpH < 0) {
            iTmpH = iTmpH + Game.COUNT_H;
        }
        if (iTmpH >= Game.COUNT_H) {
            iTmpH = iTmpH - Game.COUNT_H;
        }

        //set before while and in while
        if (iTmpW < 0) {
            iTmpW = iTmpW + Game.COUNT_W;
        }
        if (iTmpW >= Game.COUNT_W) {
            iTmpW = iTmpW - Game.COUNT_W;
        }
        bWallDetected = false;

        while ((iEndPosH == -1) && (iEndPosW == -1)) {
            DebugOutput.trace(100, "MainObject", "iTmpW:" + iTmpW + " iTmpH:" + iTmpH);

            // Called on every visited cell before the block test, with column first, unlike isWall
            // and isObject.
            ScreenGame.isFrog(iTmpW, iTmpH);

            if ((Background.isWall(iTmpH, iTmpW) == true) ||
                    (isObject(iTmpH, iTmpW) == true)) {
                // Meeting the start cell means the walk lapped the level and found the piece
                // itself, which does not count as hitting something.
                if ((iH != iTmpH) || (iW != iTmpW)) {
                    bWallDetected = true;
                }

                // Moving horizontally leaves iTmpH equal to iH, so the row passes through
                // unchanged and only the moving axis steps back one cell.
                if ((iTmpH != iH) && (bBackWayActive == false)) { iEndPosH = iTmpH - iYShift; } //return back
                else if ((iTmpH != iH) && (bBackWayActive == true))
                {
                    iEndPosH = iTmpH;
                }
                else
                {
                    iEndPosH = iTmpH;
                }

                if ((iTmpW != iW) && (bBackWayActive == false)) { iEndPosW = iTmpW - iXShift; } //return back
                else if ((iTmpW != iW) && (bBackWayActive == true))
                {
                    iEndPosW = iTmpW;
                }
                else
                {
                    iEndPosW = iTmpW;
                }

                // Stepping back can leave the grid. Example: moving right, blocker found at column
                // 0 after a wrap gives -1, which becomes COUNT_W - 1.
                if (iEndPosH < 0) {
                    iEndPosH = iEndPosH + Game.COUNT_H;
                }
                if (iEndPosH >= Game.COUNT_H) {
                    iEndPosH = iEndPosH - Game.COUNT_H;
                }

                if (iEndPosW < 0) {
                    iEndPosW = iEndPosW + Game.COUNT_W;
                }
                if (iEndPosW >= Game.COUNT_W) {
                    iEndPosW = iEndPosW - Game.COUNT_W;
                }
                DebugOutput.trace(100, "MainObject", "iEndPosH:" + iEndPosH + " iEndPosW:" + iEndPosW);
            }

            // The walk still takes one more step after the end is found, before the loop test sees
            // both end values set.
            iTmpW = iTmpW + iXShift;
            iTmpH = iTmpH + iYShift;

            // Only steps inside the loop set bGetThrough; the wrap of the first step above does
            // not.
            if (iTmpH < 0) {
                bGetThrough = true;
                iTmpH = iTmpH + Game.COUNT_H;
            }
            if (iTmpH >= Game.COUNT_H) {
                bGetThrough = true;
                iTmpH = iTmpH - Game.COUNT_H;
            }

            if (iTmpW < 0) {
                bGetThrough = true;
                iTmpW = iTmpW + Game.COUNT_W;
            }
            if (iTmpW >= Game.COUNT_W) {
                bGetThrough = true;
                iTmpW = iTmpW - Game.COUNT_W;
            }
        }

        DebugOutput.traceOut(100, "MainObject", "findEndMovePos()");
    }

    public static boolean bWallDetected = false;
    public static boolean bGetThrough = false;

    /**
     * Sets the slide's fixed-point distance and per-unit speed. The distance is the row difference
     * times tile height, or the column difference times tile width when the rows match, taken from
     * the piece's stored cell. It must therefore run after findEndMovePos and before that cell is
     * overwritten with the end. Example: 2 rows of 24 px gives 48 px.
     */
    public static void findSpeed() {
        DebugOutput.traceIn(100, "MainObject", "findSpeed()");
        iDistance = Math.abs(usedArea[iChoosen].getHposition() - iEndPosH) * Resources.iHLevelBckTiles;

        if (iDistance == 0) {
            iDistance = Math.abs(usedArea[iChoosen].getWposition() - iEndPosW) * Resources.iWLevelBckTiles;
        }

        DebugOutput.trace(100, "MainObject", "iDistance:" + iDistance + " bGetThrough:" + bGetThrough);
        DebugOutput.trace(100, "MainObject", "usedArea[iChoosen].getHposition():" + usedArea[iChoosen].getHposition()
                + " iEndPosH:" + iEndPosH);
        DebugOutput.trace(100, "MainObject", "usedArea[iChoosen].getWposition():" + usedArea[iChoosen].getWposition()
                + " iEndPosW:" + iEndPosW);

        // Zero distance after wrapping past an edge with no wall hit means the object went all the
        // way round and landed back on its own cell. Give it a full level width or height to travel
        // so the wrap is animated instead of skipped.
        if ((iDistance == 0) && (bWallDetected == false) && (bGetThrough == true) &&
                ((usedArea[iChoosen].getHposition() == iEndPosH) || (usedArea[iChoosen].getWposition() == iEndPosW))) {
            //went through the whole level without hitting a wall
            iDistance = iYShift != 0 ? Game.COUNT_H * Resources.iHLevelBckTiles : Game.COUNT_W * Resources.iWLevelBckTiles;
            DebugOutput.trace(100, "MainObject", "iDistance:" + iDistance);
        }

        // Fixed point keeps sub-pixel speeds. Example: 32 px is 8192 after the shift, and 8192 /
        // 200 = 40, about 0.16 px per unit, which would be 0 as a whole pixel count.
        iDistance <<= 8;
        iMoveObjectSpeed = iDistance / MOVE_TIME;

        DebugOutput.traceOut(100, "MainObject", "findSpeed() - iMoveObjectSpeed:" + iMoveObjectSpeed +
                " iDistance:" + iDistance);
    }

    /**
     * Starts a slide of the selected piece. It sets the direction, takes the piece out of the
     * background map, finds the end cell and speed, stores the end cell in the piece and map
     * straight away and moves the cursor there. iXMoveObject and iYMoveObject are left as they
     * are; updateObjectMove rebuilds them from iDistance on the next update.
     */
    public static void moveObjectPosition(int iXWay, int iYWay) {
        DebugOutput.traceIn(100, "MainObject", "moveObject()");
        iXShift = 0;
        iYShift = 0;
        iXShift = iXWay;
        iYShift = iYWay;

        //set old position to null ( not object )
        if (usedArea[iChoosen].getType() == TYPE_OBJECT) {
            // Only basic pieces are recorded in Background.backAreaObjectMap; help pieces are
            // never written there.
            Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] =
                    NO_POSITION;
        }

        findEndMovePos(usedArea[iChoosen]);
        DebugOutput.trace(100, "ScreenGame", "iEndPosH:" + iEndPosH + " iEndPosW:" + iEndPosW);
        findSpeed();
        usedArea[iChoosen].setHposition(iEndPosH);
        usedArea[iChoosen].setWposition(iEndPosW);

        //set to map object on new place
        if (usedArea[iChoosen].getType() == TYPE_OBJECT) {
            Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()]
                    = iChoosen;
        }

        // The cursor jumps to the end cell so that, once the slide ends, findPosition still finds
        // the moved piece under it.
        cursor.setWposition(iEndPosW);
        cursor.setHposition(iEndPosH);

        bMoveObject = true;
        if (Profile.bMusic == true) {
            // Horizontal slides use one water sound and vertical slides the other, chosen by
            // whether the x shift is ±1.
            if ((iXShift == MOVE_RIGHT) || (iXShift == MOVE_LEFT)) {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WATER_MOVE_LEFT_RIGHT]);
            } else {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WATER_MOVE_UP_DOWN]);
            }
        }
        DebugOutput.traceOut(100, "MainObject", "moveObject()");
    }

	/**
	 * Number of basic pieces that passed checkArroundObjects at the previous check; setDefault
	 * resets it to 0.
	 */
	public static int iObjTogetherBefore = 0;
	public static int iObjTogetherAfter = 0;

	/**
	 * Counts basic pieces whose checkArroundObjects is true and declares the win only when every
	 * basic piece passes. With no basic pieces at all the flag stays true. When the count grows,
	 * for example from 2 to 3, the connection sound plays once.
	 */
	public static void checkEndGame() {
		boolean bTmpEndGame = true;
		iObjTogetherAfter = 0;
		//end game check
		for (int i=0; i<usedArea.length; i++){

            if (usedArea[i].getType() == TYPE_OBJECT) {
    			if (usedArea[i].checkArroundObjects() == true) {
                    DebugOutput.trace(100,"MainObject","some object together");
                    iObjTogetherAfter++;
    			} else {
    				bTmpEndGame = false;
    			}
            }
		}

		if (iObjTogetherAfter > iObjTogetherBefore)
        {
            if (Profile.bMusic == true) {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_ANIMAL_CONNECTED]);
            }
        }
		iObjTogetherBefore = iObjTogetherAfter;
		// Stored on every call, so a later check can also turn bEndGame back off.
		bEndGame = bTmpEndGame;

		if (bEndGame == true) {

			if (Profile.bMusic==true) {
				Sounds.stopMusic();
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WIN]);	
			}
			
			// Starting the shake at -5 gives nine 50-unit steps up to 4 instead of four. Java's -5
			// % 2 is -1, not 0, so negative odd steps still shake by -2, keeping the alternation
			// regular.
			MainObject.startFinishObjectMovement(-5);
			
			bShowCursor = false;
		}
	}
    /**
     * Continues a slide after it reaches a one-way arrow, now in the arrow's direction, starting
     * from the arrow's cell where the piece was stored. Unlike moveObjectPosition it sets the
     * pixel offset at once. Example: moving up 2 tiles of 32 px gives iDistance 16384 and
     * iYMoveObject = +16384, so the piece is drawn 64 px below its end, on the arrow.
     */
    public static void moveBackObject() {
        DebugOutput.traceIn(100, "MainObject", "moveBackObject()");

        iXShift = iXNextShift;
        iYShift = iYNextShift;
        iYNextShift = MOVE_NONE;
        iYNextShift = MOVE_NONE;

        // Cleared before the new walk, so a second arrow on the way can set it again and chain a
        // further slide.
        bBackWayActive = false;

        //set old position to null ( for specific cases when move second time to this
        //position )
        if (usedArea[iChoosen].getType() == TYPE_OBJECT) {
            Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] =
                    NO_POSITION;
        }
        findEndMovePos(usedArea[iChoosen]);
        findSpeed();

        iXMoveObject = -iXShift * iDistance;
        iYMoveObject = -iYShift * iDistance;

        usedArea[iChoosen].setHposition(iEndPosH);
        usedArea[iChoosen].setWposition(iEndPosW);

        //set to map object on new place
        if (usedArea[iChoosen].getType() == TYPE_OBJECT) {
            Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()]
                    = iChoosen;
        }

        cursor.setWposition(iEndPosW);
        cursor.setHposition(iEndPosH);

        bMoveObject = true;
        if (Profile.bMusic == true) {
            if ((iXShift == MOVE_RIGHT) || (iXShift == MOVE_LEFT)) {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WATER_MOVE_LEFT_RIGHT]);
            } else {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WATER_MOVE_UP_DOWN]);
            }
        }
        DebugOutput.traceOut(100, "MainObject", "moveBackObject()");
    }

    /**
     * Time accumulated since the last flow step; compared with 80 in updateMovingObject.
     */
    private static long lTimingMoveObject = 0;
    private static long lTimingArrowAnimation = 0;
    /**
     * Time accumulated toward the next Resources.decrementTime call in setTimer.
     */
    private static long lTiming = 0;
    public static int incShaking = 1;
    //for finish movement animation
    public static long lTimeFinishObj = 0;
    /**
     * Chooses the shake axis in finishObjectMove; set from iXShift when the shake starts.
     */
    public static boolean bIsXMovement = false;

    /**
     * Per-frame driver in a fixed order: key repeat (keys only), touch scroll, slide progress,
     * shake, level timer, arrow animation, flow drift, then animal animation. Slide progress runs
     * before the shake, so a slide ending this frame gets its first shake time in the same call.
     */
    public static void update(long lTime) {
        if (MyApplication.bTouchScreen == false) {
            isKeyPressed(lTime);
        }

        if (Resources.bTouchActivated == true) {
            updateBackgroundPosition(lTime);
        }

        updateObjectMove(lTime);

        if (bFinishObjectMove == true) {
            finishObjectMove(lTime);
        }

        setTimer(lTime);

        if (Profile.iTypeOneWay > 0) {
            updateArrowAnimation(lTime);
        }

        updateMovingObject(lTime);

        updateAnimalAnimation();
    }

    /**
     * Advances the animation of each basic piece once per update call, with no timer of its own.
     */
    public static void updateAnimalAnimation() {
        for (int i = 0; i < usedArea.length; i++) {
            if ((usedArea[i].getType() == TYPE_OBJECT) ) {
                usedArea[i].update();
            }
        }
    }

    /**
     * Drifts each basic and help piece once at least 80 units have built up. The counter is reset
     * to 0, so any surplus is dropped: 70 + 30 makes one step and starts over from 0, not 20.
     */
    public static void updateMovingObject(long lTime) {
        //update moving object
        lTimingMoveObject = lTimingMoveObject + lTime;
        if (lTimingMoveObject >= 80L) {
            lTimingMoveObject = 0;
            for (int i = 0; i < usedArea.length; i++) {
                if ((usedArea[i].getType() == TYPE_OBJECT) ||
                        (usedArea[i].getType() == TYPE_HELP_OBJECT)) {
                    usedArea[i].flowing();
                }
            }
        }
    }

    /**
     * Steps every arrow animation together once at least 99 units have built up, dropping any
     * surplus the same way.
     */
    public static void updateArrowAnimation(long lTime) {
        lTimingArrowAnimation = lTimingArrowAnimation + lTime;
       if (lTimingArrowAnimation >= 99L) {
            lTimingArrowAnimation = 0;
            for (int i = 0; i < arrowAnimation.length; i++) {
                arrowAnimation[i].animation();
            }
        }
    }

    /**
     * Counts down the level clock by one after each 999 or more accumulated units; when
     * decrementTime returns true, ScreenGame.bGameOver is set.
     */
    public static void setTimer(long lTime) {
        lTiming = lTiming + lTime;
        if (lTiming >= 999) {
            lTiming = 0;
            if (Resources.decrementTime()) {
                ScreenGame.bGameOver = true;
            }
        }
    }

    /**
     * Moves the cursor one cell. If that leaves the grid it moves back and sets bCursorOut, which
     * stops isKeyPressed polling until keyReleased clears it. Otherwise the glide offset starts
     * one tile back toward the old cell, for example +tile width after a step left. It also
     * scrolls the background to the cursor and leaves iXShift and iYShift set to the step.
     */
    public static void setCursorPosition(int iW, int iH) {
        DebugOutput.traceIn(100, "MainObject", "setCursorPosition iW:" + iW + " iH:" + iH);
        iXShift = iW;
        iYShift = iH;
        if (iXShift != 0) {
            cursor.setWposition(cursor.getWposition() + iW);
            DebugOutput.trace(100, "MainObject", "cursor.getWposition:" + cursor.getWposition());

            if (checkIfCursorPositionOut()) {
                cursor.setWposition(cursor.getWposition() - iW);
                bCursorOut = true;

                if (iXMoveCursor != 0)
                    iXMoveCursor = 0;

            } else {
                DebugOutput.trace(100, "MainObject", "iXShift:" + iXShift);

                // A step left starts the glide a tile to the right, on the old cell; a step right
                // starts it a tile to the left.
                if (iXShift == MainObject.MOVE_LEFT)
                    iXMoveCursor = Resources.iWLevelBckTiles;
                else
                    iXMoveCursor = -Resources.iWLevelBckTiles;

                DebugOutput.trace(100, "MainObject", "iXMoveCursor:" + iXMoveCursor);
            }

            DebugOutput.trace(100, "MainObject", "iXMoveCursor:" + iXMoveCursor);

            //if you have shifting in x position move it
            if (Background.iXShiftOne > 0) {
                Background.iPosXActive = -Background.iXShiftOne * cursor.getWposition();
            }
        }
        if (iYShift != 0) {
            cursor.setHposition(cursor.getHposition() + iH);

            if (checkIfCursorPositionOut()) {
                cursor.setHposition(cursor.getHposition() - iH);
                bCursorOut = true;

                if (iYMoveCursor != 0)
                    iYMoveCursor = 0;

                // A blocked vertical step clears any horizontal glide offset as well.
                if (iXMoveCursor != 0)
                    iXMoveCursor = 0;
            } else {
                if (iYShift == MainObject.MOVE_UP)
                    iYMoveCursor = Resources.iHLevelBckTiles;
                else
                    iYMoveCursor = -Resources.iHLevelBckTiles;
            }

            //if you have shifting in y position move it
            if (Background.iYShiftOne > 0) {
                Background.iPosYActive = -Background.iYShiftOne * cursor.getHposition() + Background.iYShifting;
            }
        }

        DebugOutput.trace(100, "MainObect", "cursor position w:" + cursor.getWposition() +
                " h:" + cursor.getHposition());
        DebugOutput.traceOut(100, "MainObject", "setCursorPosition");
    }

    /**
     * Key repeat while a direction is held. Every poll counts up; when the count reaches
     * iKeyPressedSpeed the cursor steps and the threshold drops by one, down to 1. Between steps
     * the glide offset is tile - tile / (speed - count). Example: speed 4, tile 32 gives 32 - 32/3
     * = 22, then 32 - 16 = 16, then 0, reaching 0 at the step. The divisor is at least 1 because
     * the count is below the threshold in this branch.
     */
    public static void movingCursor(int iW, int iH) {
        iKeyPressedCounter++;
        if (iKeyPressedSpeed == iKeyPressedCounter) {
            //up the speed
            if (iKeyPressedSpeed > 1) {
                iKeyPressedSpeed--;
            }
            iKeyPressedCounter = 0;

            setCursorPosition(iW, iH);
        } else {
            if (iW == MainObject.MOVE_LEFT) {
                iXMoveCursor = Resources.iWLevelBckTiles -
                        Resources.iWLevelBckTiles / (iKeyPressedSpeed - iKeyPressedCounter);
            } else if (iW == MainObject.MOVE_RIGHT) {
                iXMoveCursor = -(Resources.iWLevelBckTiles -
                        Resources.iWLevelBckTiles / (iKeyPressedSpeed - iKeyPressedCounter));
            } else if (iH == MainObject.MOVE_UP) {
                iYMoveCursor = Resources.iHLevelBckTiles -
                        Resources.iHLevelBckTiles / (iKeyPressedSpeed - iKeyPressedCounter);
            } else if (iH == MainObject.MOVE_DOWN) {
                iYMoveCursor = -(Resources.iHLevelBckTiles -
                        Resources.iHLevelBckTiles / (iKeyPressedSpeed - iKeyPressedCounter));
            }
        }
    }

    /**
     * Polls held keys only while no piece is selected and the cursor is not blocked at an edge.
     * The first matching group wins in the order up, left, right, down, and each group uses the
     * same numbers keyPressed accepts for that direction.
     */
    public static void isKeyPressed(long lTime) {
        if (iChoosen == NO_POSITION && bCursorOut == false) {
            Keys myKey = Application.getSingleton().getDevice().getKeys();
            if (myKey.isKeyPressed(50) || myKey.isKeyPressed(1) ||
                    myKey.isKeyPressed(116) || myKey.isKeyPressed(101)) {
                MainObject.movingCursor(0, MainObject.MOVE_UP);
            } else if (myKey.isKeyPressed(2) ||
                    myKey.isKeyPressed(52) || myKey.isKeyPressed(115) ||
                    myKey.isKeyPressed(83)) {
                MainObject.movingCursor(MainObject.MOVE_LEFT, 0);
            } else if (myKey.isKeyPressed(5) ||
                    myKey.isKeyPressed(54) || myKey.isKeyPressed(102) ||
                    myKey.isKeyPressed(70)) {
                MainObject.movingCursor(MainObject.MOVE_RIGHT, 0);
            } else if (myKey.isKeyPressed(56) ||
                    myKey.isKeyPressed(6) || myKey.isKeyPressed(120) ||
                    myKey.isKeyPressed(98)) {
                MainObject.movingCursor(0, MainObject.MOVE_DOWN);
            }
        }
    }

    /**
     * Plays the stop sound and arms the shake. A selected help piece always gets the straw sound;
     * otherwise the sound follows Background.iStopOn as left by the last isObject or
     * Background.isWall call in the walk. iLong is the starting step: 0 after a slide, -5 for the
     * win.
     */
    public static void startFinishObjectMovement(int iLong) {
        if (Profile.bMusic == true) {
            if (usedArea[iChoosen].getType() == TYPE_HELP_OBJECT) {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_STRAW]);
            } else if (Background.iStopOn == Background.OBJECT)   {
                //object
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_OBJECT]);
            } else if (Background.iStopOn == Background.OBJECT_STRAW)   {
                //straw
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_STRAW]);
            } else if (Background.iStopOn == Background.FUSS)   {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_FUSS]);
            } else if (Background.iStopOn == Background.WOOD)   {
                //wood tile
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_WOOD]);
            } else if (Background.iStopOn == Background.WOOD_FENCE)   {
                //wood fence
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_STOP_ON_WOOD_FENCE]);
            }
        }
        bFinishObjectMove = true;
        iBackMove = 0;
        angleFinishMovement = iLong;
        // The shake runs along the slide's axis, horizontal when the x shift is non-zero.
        if (iXShift != 0) {
            bIsXMovement = true;
        } else {
            bIsXMovement = false;
        }
    }

    /**
     * Steps the shake every 50 or more accumulated units, adding +2 on even steps and -2 on odd
     * ones. From 0 that is +2, -2, +2, -2, which returns to rest, and at step 4 the offsets are
     * cleared, the cursor is shown again and, after a win, bEndGameEndScreen is set.
     */
    public static void finishObjectMove(long lTime) {
        lTimeFinishObj += lTime;
        if (lTimeFinishObj >= 50L) {
            lTimeFinishObj = 0;

            if (angleFinishMovement == 4) {
                bFinishObjectMove = false;
                iPosXShake = 0;
                iPosYShake = 0;
                bShowCursor = true;
				
				if (bEndGame == true) {
					bEndGameEndScreen = true;
				}				
				return;
            }

            if ((angleFinishMovement % 2) == 0) {
                incShaking = 2;
            } else {
                incShaking = -2;
            }
            if (bIsXMovement) {
                iPosXShake += incShaking;
            } else {
                iPosYShake += incShaking;
            }

            angleFinishMovement++;
        }
    }

    /**
     * Remaining distance of a touch scroll in fixed point, counted down by
     * updateBackgroundPosition; setDefault clears it.
     */
    public static int iDistanceActiveShift = 0;
    /**
     * Scroll step per time unit, set to a two-hundredth of the distance so each scroll lasts about
     * 200 units.
     */
    public static int iMoveBackgroundSpeed = 0;
    public static boolean bMoveXposition = false;
    /**
     * Scroll target for the x offset; set by setWMovingScreen from the touched piece's column.
     */
    public static int iPosXNew = 0;
    public static boolean bMoveYposition = false;
    public static int iPosYNew = 0;

    /**
     * Moves the touch scroll toward its target by speed times elapsed time. The background is
     * placed at the target minus the remaining distance along iXShift or iYShift, so it approaches
     * the target from the old side.
     */
    public static void updateBackgroundPosition(long lTime) {
        //update position
        if (bMoveXposition == true) {
            int iTmpShift = iMoveBackgroundSpeed * (int)lTime;
            iDistanceActiveShift -= iTmpShift;
            if (iDistanceActiveShift > 0) {
                // Example: target -64, 32 px left, direction right (+1): -64 + (-1 × 32) = -96,
                // which was the old position, so the offset climbs toward -64.
                Background.iPosXActive = iPosXNew + (-iXShift * (iDistanceActiveShift >> 8));
            } else {
                iDistanceActiveShift = 0;
                bMoveXposition = false;
            }
        }
        if (bMoveYposition == true) {
            int iTmpShift = iMoveBackgroundSpeed * (int)lTime;
            iDistanceActiveShift -= iTmpShift;
            if (iDistanceActiveShift > 0) {
                Background.iPosYActive = iPosYNew + (-iYShift * (iDistanceActiveShift >> 8));
            } else {
                iDistanceActiveShift = 0;
                bMoveYposition = false;
            }
        }
    }

    /**
     * Advances a slide by speed times elapsed time and rebuilds the offset as the remaining
     * distance against the direction. Example: moving right with 32 px left gives iXMoveObject =
     * -8192, drawn 32 px left of the end cell. It also scrolls the background with the piece
     * unless a touch scroll is running, sprays particles, and handles the end of the slide.
     */
    public static void updateObjectMove(long lTime) {
        int iObjShift;
        if (bMoveObject == true) {
            iObjShift = iMoveObjectSpeed * (int)lTime;
            DebugOutput.trace(100, "MainObject", " iObjShift:" + iObjShift + " iDistance:" + iDistance);
            iDistance -= iObjShift;

            iXMoveObject = -iXShift * iDistance;
            iYMoveObject = -iYShift * iDistance;

            //if you have shifting in x position move it
            if (bMoveXposition == false) {
                if (Background.iXShiftOne > 0) {
                    // Integer division picks the column the piece currently covers, rounding
                    // toward zero. Example: end column 3, 32 px tiles, offset -40 px gives (96 -
                    // 40) / 32 = 1.
                    int tmpWMove = (usedArea[iChoosen].getWposition() * Resources.iWLevelBckTiles +
                            (iXMoveObject >> 8)) / Resources.iWLevelBckTiles;
                    Background.iPosXActive = -Background.iXShiftOne * tmpWMove;
                }
            }

            //if you have shifting in y position move it
            if (bMoveYposition == false) {
                if (Background.iYShiftOne > 0) {
                    int tmpHMove = (usedArea[iChoosen].getHposition() * Resources.iHLevelBckTiles +
                            (iYMoveObject >> 8)) / Resources.iHLevelBckTiles;
                    Background.iPosYActive = -Background.iYShiftOne * tmpHMove + Background.iYShifting;
                }
            }

            DebugOutput.trace(100, "MainObject", " iXMoveObject:" + (iXMoveObject >> 8) +
                    " iYMoveObject:" + (iYMoveObject >> 8));

            createParticlesForMovement();

            // At the end the slide either continues off an arrow or stops with zero offsets and
            // starts the shake at step 0.
            if (iDistance <= 0) {
                if (bBackWayActive == true) {
                    bMoveObject = false;
                    // bMoveObject is cleared first; moveBackObject sets it again together with the
                    // new distance and offsets.
                    moveBackObject();
                    if (Profile.bMusic == true) {
                        Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WATERFALL]);
                    }
                    return;
                } else {
                    iYMoveObject = 0;
                    iXMoveObject = 0;
                    iDistance = 0;

                    bMoveObject = false;
                    startFinishObjectMovement(0);
                    //if you have shifting in x position move it
                    if (Resources.bTouchActivated == true) {
                        // The offsets were just zeroed, so these expressions give the end cell's
                        // own column and row.
                        if (Background.iXShiftOne > 0) {
                            int tmpWMove = (usedArea[iChoosen].getWposition() * Resources.iWLevelBckTiles +
                                    (iXMoveObject >> 8)) / Resources.iWLevelBckTiles;
                            Background.iPosXActive = -Background.iXShiftOne * tmpWMove;
                        }
                        //if you have shifting in y position move it
                        if (Background.iYShiftOne > 0) {
                            int tmpHMove = (usedArea[iChoosen].getHposition() * Resources.iHLevelBckTiles +
                                    (iYMoveObject >> 8)) / Resources.iHLevelBckTiles;
                            Background.iPosYActive = -Background.iYShiftOne * tmpHMove + Background.iYShifting;
                        }
                    } //if touch activated
                }
            }
			
			//check only when finish - object
			if (iDistance == 0) {
				// Runs on the frame the slide stops normally, because that branch sets iDistance
				// to exactly 0; the arrow branch returns earlier and a running slide keeps it
				// above 0.
				checkEndGame();
			}
            //object passing through the level edge
            if ((iYMoveObject < 0) && (bWallDetected == false) && (bGetThrough == true)) {
                // During a wrapping slide an upward (negative) offset is moved one screen height
                // down. Example: screen 320, offset -40 px becomes 280 px. The next update
                // rebuilds the offset from iDistance before this applies again.
                iYMoveObject = Resources.iScreenH + (iYMoveObject >> 8);
                iYMoveObject <<= 8;
            }
            if ((iXMoveObject > 0) && (bWallDetected == false) && (bGetThrough == true)) {
                // Likewise a positive x offset on a wrapping slide is moved one screen width left.
                // Example: screen 240, offset 50 px becomes -190 px.
                iXMoveObject = (iXMoveObject >> 8) - Resources.iScreenW;
                iXMoveObject <<= 8;
            }
        }
        //particles update
        Particles.update();
    }

    /**
     * Spawns splash particles at the centre of the selected piece's drawn position: tile position
     * plus slide offset and shake, plus half a tile. Background.iPosXActive is not added here;
     * paint passes the scroll to Particles.paintWithShift. The velocity is a random amount plus
     * 128 in the slide direction and a random sideways part.
     */
    public static void createParticlesForMovement() {
        int iXspeed = (iXMoveObject >> 8) + iPosXShake;
        int iYspeed = (iYMoveObject >> 8) + iPosYShake;

        DebugOutput.traceNoIndent(100, "MainObject", "iYspeed" + iYspeed);

        int iWPos = usedArea[iChoosen].getWposition() * Resources.iWLevelBckTiles + iXspeed;
        int iHPos = usedArea[iChoosen].getHposition() * Resources.iHLevelBckTiles + iYspeed;
        iWPos += (Resources.iWLevelBckTiles >> 1);
        iHPos += (Resources.iHLevelBckTiles >> 1);

        // Each frame of a slide sprays five water particles along and sideways relative to the
        // move. Screens under 240 px wide use plain coloured dots instead of the water sprite.
        if (iXShift == MainObject.MOVE_LEFT) {
            for (int i = 0; i < 5; i++) {
                if (Resources.iScreenW >= 240)
                    Particles.createParticle(iWPos, iHPos, -RandomNum.getRandomUInt(512) - 128, RandomNum.getRandomInt(256), 0, 0,
                            Resources.pSprWater, RandomNum.getRandomUInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10) + 5);
                else
                    Particles.createParticle(iWPos, iHPos, -RandomNum.getRandomUInt(512) - 128, RandomNum.getRandomInt(256), 0, 0,
                            2, 0x86eefc, RandomNum.getRandomInt(10) + 5);
            }
        }

        if (iXShift == MainObject.MOVE_RIGHT) {
            for (int i = 0; i < 5; i++) {
                if (Resources.iScreenW >= 240)
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomUInt(512) + 128, RandomNum.getRandomInt(256), 0, 0,
                            Resources.pSprWater, RandomNum.getRandomUInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10) + 5);
                else
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomUInt(512) + 128, RandomNum.getRandomInt(256), 0, 0,
                            2, 0x86eefc, RandomNum.getRandomInt(10) + 5);
            }
        }

        if (iYShift == MainObject.MOVE_UP) {
            for (int i = 0; i < 5; i++) {
                if (Resources.iScreenW >= 240)
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), -RandomNum.getRandomUInt(512) - 128, 0, 0,
                            Resources.pSprWater, RandomNum.getRandomUInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10) + 5);
                else
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), -RandomNum.getRandomUInt(512) - 128, 0, 0,
                            2, 0x86eefc, RandomNum.getRandomInt(10) + 5);
            }
        }
        if (iYShift == MainObject.MOVE_DOWN) {
            for (int i = 0; i < 5; i++) {
                if (Resources.iScreenW >= 240)
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) + 128, 0, 0,
                            Resources.pSprWater, RandomNum.getRandomUInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10) + 5);
                else
                    Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) + 128, 0, 0,
                            2, 0x86eefc, RandomNum.getRandomInt(10) + 5);
            }
        }
    }

    /**
     * True when the cursor is outside columns 0 to COUNT_W - 1 or rows 0 to COUNT_H - 1. Example:
     * with COUNT_W 8, column 8 is out.
     */
    public static boolean checkIfCursorPositionOut() {
        int iCursorW = cursor.getWposition();
        int iCursorH = cursor.getHposition();

        if ((iCursorW < 0) || (iCursorW >= Game.COUNT_W) ||
                (iCursorH < 0) || (iCursorH >= Game.COUNT_H)) {
            return true;
        }

        return false;
    }

    /**
     * Releasing any key other than the select group, the same game action and values that
     * keyPressed uses for selecting, re-enables key polling and clears the cursor glide offsets.
     */
    public static void keyReleased(Key pKey) {
        DebugOutput.traceIn(100, "MainObject", "keyReleased iAction:" + pKey.iAction +
                " iGameAction:" + pKey.iGameAction);
        if ((pKey.iGameAction != 8) && (pKey.iValue != 53) &&
        		(pKey.iValue != 100) && (pKey.iValue != 68) && (pKey.iValue != 103)) {
        	bCursorOut = false;

            if (iYMoveCursor != 0)
                iYMoveCursor = 0;

            if (iXMoveCursor != 0)
                iXMoveCursor = 0;
            DebugOutput.traceOut(100, "MainObject", "keyReleased");
        }
    }

    /**
     * One step of input in a direction. It resets the key repeat and, when touch is not active,
     * moves the cursor one cell. If a piece is selected it also hides the cursor, starts the slide
     * and counts a move. The slide then sets the cursor to the end cell, so the cursor step before
     * it only matters when nothing is selected.
     */
    public static void pressedCursor(int iW, int iH) {
        DebugOutput.traceIn(100, "MainObject", "pressedCursor iW:" + iW + " iH:" + iH);
        MainObject.iKeyPressedCounter = 0;
        MainObject.iKeyPressedSpeed = MainObject.MOVE_CURSOR_SPEED;

        if (Resources.bTouchActivated == false) {
            setCursorPosition(iW, iH);
        }
        if (MainObject.iChoosen != NO_POSITION) {
            MainObject.bShowCursor = false;
            moveObjectPosition(iW, iH);
            Resources.incrementMove();
        }

        DebugOutput.traceOut(100, "MainObject", "pressedCursor");
    }

    /**
     * Set true by pointerReleased when a swipe produced a move, and reset to false at the start of
     * every release handled while no slide runs.
     */
    public static boolean bMoveObnject = false;

    /**
     * Ignored while a slide is waiting to continue off an arrow and after a win. The select group
     * toggles the selection: with none, it takes the piece under the cursor and, for a basic
     * piece, shows its animal in the cursor; with one, it drops it. The four direction groups go
     * to pressedCursor.
     */
    public static void keyPressed(Key pKey) {
        DebugOutput.traceIn(100, "MainObject", "keyPressed iAction:" + pKey.iAction +
                " iGameAction:" + pKey.iGameAction);

        if ((bBackWayActive == false) && (bEndGame == false)) {
            if ((pKey.iGameAction == 8) || (pKey.iValue == 53) ||
            		(pKey.iValue == 100) || (pKey.iValue == 68) || (pKey.iValue == 103)) {
                if (iChoosen == NO_POSITION) {
                    iChoosen = findPosition();
					if ((iChoosen != NO_POSITION) && (usedArea[iChoosen].getType() == TYPE_OBJECT))
						cursor.setAnimal(usedArea[iChoosen].getAnimal());
                } else {
                    //dont move source position
                    iYMoveObject = 0;
                    // Because moveObjectPosition already stored the end cell, clearing the offsets
                    // here makes a sliding piece jump to its end cell at once.
                    iXMoveObject = 0;
                    iDistance = 0;

                    bMoveObject = false;
                    iChoosen = NO_POSITION;
					cursor.setAnimal(Resources.NO_ANIMAL);
					checkEndGame();
                }
                // Selecting or dropping a piece always brings the cursor back, even after a slide
                // hid it.
                if (bShowCursor == false) {
                    bShowCursor = true;
                }
                DebugOutput.traceOut(100, "MainObject", "keyPressed");
            } else {
                if ((pKey.iGameAction == 2) || (pKey.iValue == 52) ||
                		(pKey.iValue == 115) || (pKey.iValue == 83)) {
                    pressedCursor(MainObject.MOVE_LEFT, 0);
                    DebugOutput.traceOut(100, "MainObject", "keyPressed");

                } else if ((pKey.iGameAction == 5) || (pKey.iValue == 54) ||
                		(pKey.iValue == 102) || (pKey.iValue == 70)) {
                    pressedCursor(MainObject.MOVE_RIGHT, 0);
                    DebugOutput.traceOut(100, "MainObject", "keyPressed");

                } else if ((pKey.iValue == 50) || (pKey.iGameAction == 1) ||
                		(pKey.iValue == 101) || (pKey.iValue == 116)) {
                    pressedCursor(0, MainObject.MOVE_UP);
                    DebugOutput.traceOut(100, "MainObject", "keyPressed");

                } else if ((pKey.iValue == 56) || (pKey.iGameAction == 6) ||
                		(pKey.iValue == 120) || (pKey.iValue == 98)) {
                    pressedCursor(0, MainObject.MOVE_DOWN);
                    DebugOutput.traceOut(100, "MainObject", "keyPressed");
                } else {
                    DebugOutput.traceOut(100, "MainObject", "keyPressed");
                }
            }
        } else {
            DebugOutput.traceOut(100, "MainObject", "keyPressed");
        }
    }

    /**
     * Starts a touch gesture when no slide is running. The touched basic or help piece is found by
     * a screen-rectangle test, its index and the press point are kept for pointerReleased, the
     * background scrolls toward it, and a basic piece plays its animal sound. Returns true on a
     * hit. Any handled press clears the selection, even one that misses.
     */
    public static boolean pointerPressed(int iX, int iY) {
        //ignore presses while an object moves
        if (bMoveObject == false) {
            int iH = Resources.iHLevelBckTiles;
            int iW = Resources.iWLevelBckTiles;

            iXStartPoint = 0;
            iYStartPoint = 0;
            iObjectMove = -1;
			iChoosen = NO_POSITION;

            for (int i = 0; i < usedArea.length; i++) {
                if ((usedArea[i].getType() == TYPE_OBJECT) || (usedArea[i].getType() == TYPE_HELP_OBJECT)) {
                    int iXobj = Background.iPosXActive + (usedArea[i].getWposition() * Resources.iWLevelBckTiles);
                    int iYobj = Background.iPosYActive + (usedArea[i].getHposition() * Resources.iHLevelBckTiles);

                    // Both edges are inclusive, so neighbouring pieces share a border pixel and
                    // the lower usedArea index wins there.
                    if ((iY >= iYobj) && (iY <= (iYobj + iH))) {
                        if ((iX >= iXobj) && (iX <= (iXobj + iW))) {
                            DebugOutput.trace(100, "MainObject", "find usedAreaClick:" + i);

                            iXStartPoint = iX;
                            iYStartPoint = iY;
                            iObjectMove = i;

                            //if you have shifting in x position move it
                            if (Background.iXShiftOne > 0) {
                                setWMovingScreen(i);
                            }
                            if (Background.iYShiftOne > 0) {
                                setHMovingScreen(i);
                            }

                            if (usedArea[i].getType() == TYPE_OBJECT) {
                                Sounds.playAnimalMusic(i);
                            }
                            return true;
                        } else {
                            DebugOutput.trace(100, "MainObject", "x:" + iX + " out of bounds [" + iXobj + "," +
                                    (iXobj + iW) + "]");
                        }
                    } else {
                        DebugOutput.trace(100, "MainObject", "y:" + iY + " out of bounds [" + iYobj + "," +
                                (iYobj + iH) + "]");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets up a touch scroll to the column of piece i. The target is -iXShiftOne × column, the
     * direction is whichever way the target lies, and the distance is taken into fixed point.
     * Example: step 16, column 5, current -32 gives target -80, MOVE_LEFT, 48 px, 12288, speed 61.
     * It overwrites iXShift, which updateBackgroundPosition reads.
     */
    public static void setWMovingScreen(int i) {
        iPosXNew = -Background.iXShiftOne * usedArea[i].getWposition();
        int iPosXOld = Background.iPosXActive;
        if (iPosXNew > iPosXOld) {
            iXShift = MOVE_RIGHT;
        } else {
            iXShift = MOVE_LEFT;
        }
        iDistanceActiveShift = Math.abs(iPosXNew - iPosXOld);
        DebugOutput.trace(100, "MainObject", " Background.iPosXActive:" + Background.iPosXActive +
                " iPosXNew:" + iPosXNew);
        if (iDistanceActiveShift != 0) {
            bMoveXposition = true;
            DebugOutput.trace(100, "MainObject", " iDistanceXActiveShift:" + iDistanceActiveShift);
            iDistanceActiveShift = iDistanceActiveShift << 8;
            iMoveBackgroundSpeed = iDistanceActiveShift / 200;
        } else {
            bMoveXposition = false;
        }

    }

    /**
     * Same as setWMovingScreen for rows, with Background.iYShifting added to the target so it
     * matches the other vertical scroll formulas; it overwrites iYShift.
     */
    public static void setHMovingScreen(int i) {
        iPosYNew = -Background.iYShiftOne * usedArea[i].getHposition();
        iPosYNew += Background.iYShifting;
        int iPosYOld = Background.iPosYActive;
        if (iPosYNew > iPosYOld) {
            iYShift = MOVE_DOWN;
        } else {
            iYShift = MOVE_UP;
        }
        iDistanceActiveShift = Math.abs(iPosYNew - iPosYOld);
        DebugOutput.trace(100, "MainObject", " Background.iPosYActive:" + Background.iPosYActive +
                " iPosYNew:" + iPosYNew);
        if (iDistanceActiveShift != 0) {
            bMoveYposition = true;
            DebugOutput.trace(100, "MainObject", " iDistanceXActiveShift:" + iDistanceActiveShift);
            iDistanceActiveShift = iDistanceActiveShift << 8;
            iMoveBackgroundSpeed = iDistanceActiveShift / 200;
        } else {
            bMoveYposition = false;
        }
    }

    /**
     * Records the main axis of a drag in iXShift and iYShift without starting anything. Equal
     * movement on both axes counts as vertical, and no movement leaves both at 0.
     */
    public static void pointerDragged(int x, int y) {
        int iXabs = Math.abs(x - iXStartPoint);
        int iYabs = Math.abs(y - iYStartPoint);
        iXShift = 0;
        iYShift = 0;
        int iXWay = 0;
        int iYWay = 0;
        if (iXabs > iYabs) {
            if (x > iXStartPoint)
                iXWay = MainObject.MOVE_RIGHT;
            if (x < iXStartPoint)
                iXWay = MainObject.MOVE_LEFT;
        } else {
            if (y < iYStartPoint)
                iYWay = MainObject.MOVE_UP;
            if (y > iYStartPoint)
                iYWay = MainObject.MOVE_DOWN;
        }
        iXShift = iXWay;
        iYShift = iYWay;
    }

    /**
     * Ends a touch gesture. If the press hit a piece and no slide is running, that piece becomes
     * selected and the larger displacement picks the direction, with ties going vertical.
     * pressedCursor then starts the slide because iChoosen is set. Example: press at (100, 100),
     * release at (130, 110) gives 30 > 10 and a move right. A release on the press point moves
     * nothing but leaves the piece selected.
     */
    public static void pointerReleased(int x, int y) {
        if (bMoveObject == false) {
            bMoveObnject = false;
            if ((iObjectMove != -1) && (iXStartPoint != 0) && (iYStartPoint != 0)) {
                iChoosen = iObjectMove;

                int iXabs = Math.abs(x - iXStartPoint);
                int iYabs = Math.abs(y - iYStartPoint);
                if (iXabs > iYabs) {
                    if (x > iXStartPoint) {
                        DebugOutput.trace(100, "MainObject", "move right");
                        bMoveObnject = true;
                        MainObject.pressedCursor(MainObject.MOVE_RIGHT, 0);
                    }
                    if (x < iXStartPoint) {
                        DebugOutput.trace(100, "MainObject", "move left");
                        bMoveObnject = true;
                        MainObject.pressedCursor(MainObject.MOVE_LEFT, 0);
                    }
                } else {
                    if (y < iYStartPoint) {
                        DebugOutput.trace(100, "MainObject", "move up");
                        bMoveObnject = true;
                        MainObject.pressedCursor(0, MainObject.MOVE_UP);
                    }
                    if (y > iYStartPoint) {
                        DebugOutput.trace(100, "MainObject", "move down");
                        bMoveObnject = true;
                        MainObject.pressedCursor(0, MainObject.MOVE_DOWN);
                    }
                }
                // Clears the gesture in both branches, so the next release needs a new press on a
                // piece.
                iObjectMove = -1;
                iXStartPoint = 0;
                iYStartPoint = 0;
            } else {
                iObjectMove = -1;
                iXStartPoint = 0;
                iYStartPoint = 0;
            }
        }
    }
}
