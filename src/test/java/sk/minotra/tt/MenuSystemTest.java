/*
 * Tests MenuSystem alone, without Robolectric. Three items are added, and the activator records
 * each index it receives. A press at (100, 250) must activate only index 1, the item with y 200,
 * and leave index 1 selected.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class MenuSystemTest {
	@Test
	public void aTouchActivatesTheItemUnderItAndNoOther() {
		ArrayList<Integer> vecActivated = new ArrayList<>();
		MenuSystem pMenu = new MenuSystem();
		pMenu.setMenuItemActivator(vecActivated::add);
		pMenu.addMenuItem(new CMenuItem("PLAY", 40, 100, 400, 80));
		pMenu.addMenuItem(new CMenuItem("INSTRUCTIONS", 40, 200, 400, 80));
		pMenu.addMenuItem(new CMenuItem("ABOUT", 40, 300, 400, 80));

		pMenu.pointerPressed(100, 250);

		assertEquals(java.util.List.of(1), vecActivated);
		assertEquals(1, pMenu.getSelectedItem());
	}
}
