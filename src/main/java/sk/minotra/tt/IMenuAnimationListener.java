/*
 * Callbacks MenuAnimation.update fires when an open, close or upward shift finishes.
 */
package sk.minotra.tt;

public interface IMenuAnimationListener {
	void onMenuOpened();

	void onMenuClosed();

	void onMenuShiftedUp();
}
