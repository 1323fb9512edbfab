/*
 * Contract for one screen: drawing, time-stepped updates, pause and resume, and forwarded pointer
 * and key input.
 */
package sk.minotra.tt;

import simple.input.Key;
import simple.video.Graphics;

public interface IScreen {
	void paintScreen( Graphics g );
	void update( long lUpdateTimeDelta );
	
	void onResume();
	void onPause();
	
	void pointerPressed( int x, int y );	
	void pointerDragged( int x, int y );	
	void pointerReleased( int x, int y );
	
	void keyPressed( Key pKey );
	void keyReleased( Key pKey );
}
