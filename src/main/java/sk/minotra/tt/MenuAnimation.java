/*
 * Runs one shared menu transition held in static fields. openMenu, closeMenu or shiftMenu set the
 * state, start offset and listener, then each update moves iStateOffsetActual by 8 until it passes
 * its bound. On finishing, the state returns to idle, the offset is zeroed and the listener hears
 * of an open, close or upward shift, while a downward shift ends with no callback. Starting a
 * transition replaces any one in progress.
 */
package sk.minotra.tt;

public class MenuAnimation {

	public final static int					MSTATE_IDLE = 0, MSTATE_OPENING = 1, MSTATE_CLOSING = 2, MSTATE_SHIFT_UP = 3, MSTATE_SHIFT_DOWN=4;
	public static int						iState = MSTATE_IDLE;
	public static int						iStateOffsetDest;
	public static int						iStateOffsetActual;
	static final int						iStateOffsetInc = 8;
	static final int						iStateOffsetMax = 50;
	
	private static IMenuAnimationListener	pMenuAnimationListener = null;
	
	public static void openMenu( IMenuAnimationListener pMenuAnimationListener ) {
		MenuAnimation.iState			= MSTATE_OPENING;
		MenuAnimation.iStateOffsetActual= 0;
		MenuAnimation.iStateOffsetDest	= iStateOffsetMax;
		MenuAnimation.pMenuAnimationListener = pMenuAnimationListener;
	}

	public static void closeMenu( IMenuAnimationListener pMenuAnimationListener ) {
		MenuAnimation.iState			= MSTATE_CLOSING;
		MenuAnimation.iStateOffsetActual= iStateOffsetMax;
		MenuAnimation.iStateOffsetDest	= iStateOffsetMax;
		MenuAnimation.pMenuAnimationListener = pMenuAnimationListener;
	}
	
	
	/**
	 * iShiftWay should be MSTATE_SHIFT_UP or MSTATE_SHIFT_DOWN; any other value is stored as the
	 * state and leaves the offset as it was.
	 */
	public static void shiftMenu( IMenuAnimationListener pMenuAnimationListener, int iShiftWay ) {
		MenuAnimation.iState			= iShiftWay;
		if (iShiftWay == MSTATE_SHIFT_UP) {
			MenuAnimation.iStateOffsetActual= iStateOffsetMax;
		} else if (iShiftWay == MSTATE_SHIFT_DOWN) {
			MenuAnimation.iStateOffsetActual= 0;
		}
		MenuAnimation.iStateOffsetDest	= iStateOffsetMax;
		MenuAnimation.pMenuAnimationListener = pMenuAnimationListener;
	}	
	
	public static void update() {
		switch ( iState ) {
			case MSTATE_IDLE:
				break;
				
			case MSTATE_OPENING:
			case MSTATE_SHIFT_DOWN:
				if(Resources.animationRun){
					// Opening from 0 steps 8, 16, ..., 48, 56, so it finishes on the seventh
					// update.
					iStateOffsetActual += iStateOffsetInc;
					if ( iStateOffsetActual >= iStateOffsetDest ) {
						iStateOffsetActual = 0;
						if (iState ==MSTATE_OPENING) {
							iState = MSTATE_IDLE;
							pMenuAnimationListener.onMenuOpened();
						} else {
							iState = MSTATE_IDLE;
						}
					}
				}else{
					iStateOffsetActual = 0;
					if (iState ==MSTATE_OPENING) {
						iState = MSTATE_IDLE;
						pMenuAnimationListener.onMenuOpened();
					} else {
						iState = MSTATE_IDLE;
					}					
				}
				break;
				
			case MSTATE_CLOSING:
			case MSTATE_SHIFT_UP:
				// Closing from 50 steps 42, 34, ..., 2, -6 and finishes on the seventh update,
				// with the offset clamped to 0.
				iStateOffsetActual -= iStateOffsetInc;
				if(Resources.animationRun){
					if ( iStateOffsetActual <= 0 ) {
						iStateOffsetActual  = 0;
						if (iState ==MSTATE_CLOSING) {
							iState = MSTATE_IDLE;
							pMenuAnimationListener.onMenuClosed();
						} else {
							iState = MSTATE_IDLE;
							pMenuAnimationListener.onMenuShiftedUp();
						}
					}					
				}else{
					iStateOffsetActual  = 0;
					if (iState ==MSTATE_CLOSING) {
						iState = MSTATE_IDLE;
						pMenuAnimationListener.onMenuClosed();
					} else {
						iState = MSTATE_IDLE;
						pMenuAnimationListener.onMenuShiftedUp();
					}					
				}
				break;
		}//switch
	}// update
	
	
}
