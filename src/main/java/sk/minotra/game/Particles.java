/*
 * Keeps a fixed pool of 240 particles in parallel static arrays indexed by slot, where partX equal
 * to -9999999 marks a free slot. createParticle claims the highest free slot, update moves each
 * live particle and frees it when its life runs out, and paint or paintWithShift draws live ones
 * either as filled squares or as sprite frames centred on their position. Positions are stored in
 * fixed point with 8 fractional bits, while velocity and acceleration are added as given, so a
 * velocity of 256 moves one pixel per update.
 */
package sk.minotra.game;

import simple.scene.Sprite;
import simple.video.Graphics;

import sk.minotra.util.ArrayInt;
import sk.minotra.util.ArrayObject;

/** Particle system.
 */
public class Particles {
    static final int MAX_PARTICLES = 240;
    
    private static int[] partX = new int [MAX_PARTICLES];
    private static int[] partY = new int [MAX_PARTICLES];
    private static int[] partVelX = new int [MAX_PARTICLES];
    private static int[] partVelY = new int [MAX_PARTICLES];
    private static int[] partAccX = new int [MAX_PARTICLES];
    private static int[] partAccY = new int [MAX_PARTICLES];
    private static int[] partCol = new int [MAX_PARTICLES];
    private static int[] partSize = new int [MAX_PARTICLES];
    private static int[] partLife = new int [MAX_PARTICLES];
    private static int[] partAlfa = new int [MAX_PARTICLES];
    private static Sprite[] partSprite = new Sprite[MAX_PARTICLES];
    
    /** Reset all particles
     */
    public static void reset() {
        ArrayInt.resetArray(partX);
        ArrayObject.resetObjectsArray(partSprite);
        System.gc();
    }
    
    
    // Creates a simple, colored rectangular particle
    public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, int Size, int Col, int Life) {
        // Scanning down from the last index, the first free slot found is taken; with no free slot
        // the method returns -1. Example: X=10 is stored as 2560.
        for (int i = partX.length - 1; i>=0; i--) {
            if (partX[i] != -9999999)
                continue;
            
            partSprite[i] = null;
            partX[i] = (X << 8);
            partY[i] = (Y << 8);
            partVelX[i] = VelX;
            partVelY[i] = VelY;
            partAccX[i] = AccX;
            partAccY[i] = AccY;
            partSize[i] = Size;
            partCol[i] = Col;
            partLife[i] = Life;
            return i;
        }
        
        return -1;
    }
    
    
    // Creates a sprite particle
    public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, Sprite Source, int Frame, int Life) {
        for (int i = partX.length - 1; i>=0; i--) {
            if (partX[i] != -9999999)
                continue;
            // Frame is kept in partCol, and the sprite width serves as the size used for centring.
            partSprite[i] = Source;
            partX[i] = (X << 8);
            partY[i] = (Y << 8);
            partVelX[i] = VelX;
            partVelY[i] = VelY;
            partAccX[i] = AccX;
            partAccY[i] = AccY;
            partSize[i] = Source.getWidth();
            partCol[i] = Frame;
            partLife[i] = Life;
            return i;
        }
        
        return -1;
    }
    
    
    // Updates all active particles
    public static void update() {
        // A particle with life 0 is freed on the update after its last step, so a life of N gives
        // N moving steps.
        for (int i = partX.length - 1; i>=0; i--) {
            if (partX[i] != -9999999) {
                if (partLife[i] > 0) {
                    // Alpha rises as life shrinks, using integer division: life 5 gives 255-51=204
                    // and life 1 gives 0. Position moves by the old velocity before acceleration
                    // is added.
                    partAlfa[i] = 255 - 255 / partLife[i];
                    partLife[i]--;
                    partX[i] += partVelX[i];
                    partY[i] += partVelY[i];
                    partVelX[i] += partAccX[i];
                    partVelY[i] += partAccY[i];
                } else
                    partX[i] = -9999999;
            }
        }
    }
    
    // Renders all active particles
    public static void paintWithShift(int iXShift, int iYShift, Graphics g) {
        for (int i = partX.length - 1; i >= 0; i--) {
            if (partX[i] == -9999999)
                continue;
            
            // Shifting right by 8 drops the fraction; 2688 becomes pixel 10.
            int px = (partX[i] >> 8);
            int py = (partY[i] >> 8);
            
            if (partSprite[i] != null) {
                int sized2 = partSize[i] >> 1;
                partSprite[i].setPosition(px - sized2 + iXShift, py - sized2 + iYShift);
                partSprite[i].setFrame(partCol[i]);
                g.setAlpha(partAlfa[i]);
                partSprite[i].paint(g);
                // Alpha goes back to full so that later drawing on g is not faded.
                g.setAlpha(255);
            } else {
                int sized2 = partSize[i] >> 1;
                g.setColor(partCol[i]);
                // Squares are centred on the position: size 6 at pixel 10 fills from 7.
                g.fillRect(px - sized2 + iXShift, py - sized2 + iYShift, partSize[i], partSize[i]);
            }
        }
    }
    
    
    //Renders all active particles
    public static void paint(Graphics g) {
        // Same drawing as paintWithShift with a zero shift.
        for (int i = partX.length - 1; i>=0; i--) {
            if (partX[i] == -9999999)
                continue;
            int px = (partX[i] >> 8);
            int py = (partY[i] >> 8);
            if (partSprite[i] != null) {
                int sized2 = partSize[i] >> 1;
                partSprite[i].setPosition(px - sized2, py - sized2);
                partSprite[i].setFrame(partCol[i]);
                g.setAlpha(partAlfa[i]);
                partSprite[i].paint(g);
                g.setAlpha(255);
            } else {
                int sized2 = partSize[i] >> 1;
                g.setColor(partCol[i]);
                g.fillRect(px - sized2, py - sized2, partSize[i], partSize[i]);
            }
        }
    }
    
    /**
     * Returns the number of currently active particles.
     * @return Number of active (rendered) particles.
     */
    public static int activeParticles() {
        return ArrayInt.getNonNullValuesCount(partX);
    }
}
