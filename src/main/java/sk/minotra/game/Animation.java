/*
 * Steps a sprite frame index through a sequence of frame numbers, one call of animation() per
 * tick, either looping or re-triggered by a timer. setAnimation supplies the sequence and the
 * running flag, and startAnimation sets the starting frame, looping and timer. Callers read
 * getFrame() after each step.
 */
package sk.minotra.game;

import simple.debug.DebugOutput;

public class Animation {
private boolean startAnimation=false;
private int animNumb=0;
private int speed=0;
private int endSpeed=2;
private int spriteFrame=0;

private int[] animSet;

private boolean rotateAnimation;

private boolean timeAnimation=false;
private long timePeriod;
private long startTime;

    public Animation() {
    }
    
   public Animation(int[] pAnim,int speed) {
	this.animSet= pAnim;
	this.endSpeed=speed;
    }
   
   public void setAnimation(int[] pAnim,int speed, boolean animate) {
	this.animSet= pAnim;
	this.startAnimation=animate;
	this.endSpeed=speed;	
    }
   
   public boolean isRunning() {
    return startAnimation;
   }
   
   /**
    * Does not raise the running flag itself; that comes from setAnimation's animate argument or,
    * when iTimePeriod is positive, from the timer checked in animation().
    */
   public void startAnimation(int startSpriteFrame, boolean rotate, long iTimePeriod) {
	this.spriteFrame=startSpriteFrame;
	this.animNumb=0;
	this.rotateAnimation=rotate;
	this.timePeriod=iTimePeriod;
	if(iTimePeriod>0) {
	    this.startTime=System.currentTimeMillis();
	}
    }
   
   public void stopAnimation() {
	DebugOutput.trace(100,"Animation","animation stopped");
	this.startAnimation=false;
	this.rotateAnimation=false;
	this.timePeriod=0;
    }
   
   public int getFrame() {
    return spriteFrame;
   }
   
   public boolean animation() {    
    boolean bStopAnim=false;
	
	if (timePeriod>0) {
	    if (checkTime() ) {
		startAnimation=true;
	    }
	}	
	    
	if(startAnimation) {
	    // Each frame is held for endSpeed+1 calls: with endSpeed 2, calls one and two only count
	    // up and the third shows the next frame.
	    if(speed < endSpeed) {
		speed++;
	    }
	    else {
		speed=0;
		spriteFrame=animSet[animNumb];

		if(animNumb < (animSet.length-1)) {
		    animNumb++;
		}
		else {
		    if(!rotateAnimation) {
			startAnimation=false;
		    }
		    animNumb=0;
		    // True marks the call that showed the last frame of the sequence, whether or not the
		    // animation loops.
		    bStopAnim=true;
		}		    
	    }
	}
	return bStopAnim;
    }

   
   public boolean checkTime() {
    boolean timeExpired =false;
    
	long currTime = System.currentTimeMillis();
	long timeDiff = currTime - startTime;

	if( timeDiff > timePeriod) {
	    startTime=currTime;
            timeExpired=true;
        }
	
    return timeExpired;
    }    
}
