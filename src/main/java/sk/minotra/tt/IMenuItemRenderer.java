package sk.minotra.tt;

import simple.video.Graphics;

/**
 * Paints one menu item; MenuSystem paints the selected one last.
 */
public interface IMenuItemRenderer {
	/**
	 * bSelected lets one renderer draw both the plain and the highlighted look.
	 */
	void renderMenuItem( Graphics g, CMenuItem pMenuItem, boolean bSelected );
}
