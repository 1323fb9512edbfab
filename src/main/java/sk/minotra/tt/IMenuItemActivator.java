package sk.minotra.tt;

/**
 * Told which menu item was chosen.
 */
public interface IMenuItemActivator {
	/**
	 * iIndex is the item's place in the order added, from 0.
	 */
	void onMenuItemActivated( int iIndex );
}
