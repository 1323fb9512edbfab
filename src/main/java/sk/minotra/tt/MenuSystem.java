/*
 * Keeps an ordered list of CMenuItem entries and a selected index. Key presses move the index and
 * pointer presses hit-test the items, while drawing and activation go to the plugged-in renderer
 * and activator. Those two and at least one item must be set before painting or pointer input.
 * Each key-driven selection change restarts a tick counter that paintMenu advances and isAnimating
 * reports.
 */
package sk.minotra.tt;

import java.util.Vector;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class MenuSystem {

	public final int		MAX_MENU_ITEMS = 10;
	
	// menu control style
	public final static int	CSTYLE_HORIZONTAL	= 0x04;
	public final static int	CSTYLE_VERTICAL		= 0x10;
	/**
	 * Bit flags: OR-ing CSTYLE_HORIZONTAL and CSTYLE_VERTICAL enables both key sets in keyPressed.
	 */
	private int				iMenuControlStyle	= CSTYLE_VERTICAL;
	
	/**
	 * Step per key press; the single wrap in keyPressed suffices only while a step does not exceed
	 * the item count.
	 */
	public int				iControStyleItemIncVertical	= 1;
	public int				iControStyleItemIncHorizontal = 1;
	
	// singleton instance
	private static MenuSystem	pInstance	= null;
	
	// menu elements
	
	int							iPrevSelectedMenuItem;
	int							iSelectedMenuItem;
	int							iMenuItemsCount;
	Vector						vecMenuItems;
	/**
	 * Counts paints since the last key-driven selection change, capped at
	 * CHANGING_SELECTED_ITEM_TICKS. It starts at 0, and reset leaves it alone.
	 */
	public int					iMenuChangingSelectedItemOffset;
	public static final int		CHANGING_SELECTED_ITEM_TICKS = 10;
	
	private IMenuItemActivator	pMenuItemActivator = null;
	private IMenuItemRenderer	pMenuItemRenderer = null;
	
	public MenuSystem() {
		reset();
	}
	
	public static MenuSystem getInstance() {
		if ( pInstance == null )
			pInstance = new MenuSystem();
		
		return pInstance;
	}
	
	/**
	 * Only drops the static reference, so the next getInstance builds a fresh object.
	 */
	public void releaseInstance() {
		if ( pInstance != null ) {
			pInstance = null;
			System.gc();
		}
	}
	
	public void setMenuItemActivator( IMenuItemActivator pMenuItemActivator ) {
		this.pMenuItemActivator = pMenuItemActivator;
	}
	
	public void setMenuItemRenderer( IMenuItemRenderer pMenuItemRenderer ) {
		this.pMenuItemRenderer = pMenuItemRenderer;
	}
	
	public CMenuItem getItem( int iIndex ) {
		return (CMenuItem)vecMenuItems.elementAt(iIndex);
	}
	
	public int getSelectedItem() {
		return iSelectedMenuItem;
	}
	
	/**
	 * No range check: paintMenu reads this index, so it must lie from 0 to item count minus one.
	 */
	public void setSelectedItem( int iSelectedItem ) {
		iSelectedMenuItem = iSelectedItem;
	}
	
	public void setMenuControlStyle( int iMenuControlStyle ) {
		this.iMenuControlStyle = iMenuControlStyle;
	}
	
	public boolean isAnimating() {
		return iMenuChangingSelectedItemOffset < CHANGING_SELECTED_ITEM_TICKS;
	}
	
	public void reset() {
		setMenuControlStyle( MenuSystem.CSTYLE_VERTICAL );
		
		vecMenuItems	= new Vector();
		iMenuItemsCount	= 0;
		iPrevSelectedMenuItem	= 0;
		iSelectedMenuItem		= 0;
		iControStyleItemIncVertical = 1;
		iControStyleItemIncHorizontal = 1;
	}
	
	public void addMenuItem( CMenuItem pMenuItem ) {
		// Indexes follow insertion order, and iMenuItemsCount stays equal to the vector size
		// because this is the only adder.
		pMenuItem.iIndex = iMenuItemsCount;
		vecMenuItems.addElement( pMenuItem );
		
		iMenuItemsCount++;
	}
	
	public void paintMenu( Graphics g ) {
		int iSize = vecMenuItems.size();
		
		// Runs once per paint, so after a key move isAnimating stays true for ten paints.
		if ( iMenuChangingSelectedItemOffset < CHANGING_SELECTED_ITEM_TICKS ) {
			iMenuChangingSelectedItemOffset++;
		}
		
		for ( int i = 0; i < iSize; i++ ) {
			if ( i != iSelectedMenuItem ) {
				CMenuItem pMenuItem = (CMenuItem)vecMenuItems.elementAt( i );
				pMenuItemRenderer.renderMenuItem(g, pMenuItem, false );
			}
		}
		
		// Drawing the selected item last puts it over its neighbours.
		CMenuItem pMenuItem = (CMenuItem)vecMenuItems.elementAt( iSelectedMenuItem );
		pMenuItemRenderer.renderMenuItem(g, pMenuItem, true );
	}
	
	public void keyPressed( Key pKey ) 
	{
		// VERTICAL: key '2', game action UP, 'e', 't' / key '8', game action DOWN, 'x', 'b'
		if ( (iMenuControlStyle & CSTYLE_VERTICAL) != 0 ) {
			if (pKey.iValue == 50 || pKey.iGameAction == 1 || pKey.iValue == 101 || pKey.iValue == 116 ) {
				iPrevSelectedMenuItem 				= iSelectedMenuItem;
				iMenuChangingSelectedItemOffset 	= 0;
				// Wraps once: with 5 items, selected 0 and step 1, going up gives -1 + 5 = 4.
				iSelectedMenuItem    -= iControStyleItemIncVertical;
				if ( iSelectedMenuItem < 0 ) {
					iSelectedMenuItem	+= iMenuItemsCount;
				}
			}
	    
			if (pKey.iValue == 56  || pKey.iGameAction == 6 || pKey.iValue == 120 || pKey.iValue == 98 ) {
				iPrevSelectedMenuItem 				= iSelectedMenuItem;
				iMenuChangingSelectedItemOffset 	= 0;
				iSelectedMenuItem += iControStyleItemIncVertical;
				// Going down from 4 with 5 items gives 5 - 5 = 0.
				if ( iSelectedMenuItem >= iMenuItemsCount ) {
					iSelectedMenuItem -= iMenuItemsCount;
				}
			}
		}
		// HORIZONTAL: game action LEFT, key '4', 's', 'S' / game action RIGHT, key '6', 'f', 'F'
		if ( (iMenuControlStyle & CSTYLE_HORIZONTAL) != 0 ) {
			if (pKey.iGameAction == 2 || pKey.iValue == 52  || pKey.iValue == 115 || pKey.iValue == 83 ) {
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem -= iControStyleItemIncHorizontal;
				if ( iSelectedMenuItem < 0 ) {
					iSelectedMenuItem += iMenuItemsCount;
				}
			}
	    
			if (pKey.iGameAction == 5 ||  pKey.iValue == 54 || pKey.iValue == 102 || pKey.iValue == 70 ) {
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem += iControStyleItemIncHorizontal;
				if ( iSelectedMenuItem >= iMenuItemsCount ) {
					iSelectedMenuItem -= iMenuItemsCount;
				}
			}
		}
		
	    // confirm: right soft key, game action FIRE, key '5', 'd', 'g'
	    if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == 8 || pKey.iValue == 53 || pKey.iValue == 100 || pKey.iValue == 103 ) {
	    	// Without an activator the method returns here, skipping the trace print.
	    	if ( pMenuItemActivator == null )
	    		return;
	    	activateSelectedMenuItem();
	    }
	    
	    System.out.println("MenuSystem.keyPressed: " + iSelectedMenuItem );
	}
	
	public void pointerPressed( int iX, int iY ) {
		// The first hit wins, so overlapping items resolve to the lowest index.
		for ( int i = 0; i < iMenuItemsCount; i++ )
		{
			CMenuItem pMenuItem = (CMenuItem)vecMenuItems.elementAt( i );
			if ( !pMenuItem.containsPoint( iX, iY ) )
				continue;
			
			iSelectedMenuItem = i;
			pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
			if (Profile.bMusic) {
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_MENU_OK]);
			}
			return;
		}
		// A press outside every item activates the current selection only when
		// Resources.pressedRightButton accepts the point.
		if (Resources.pressedRightButton(iX, iY)) {
			pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
		}
	}
	
	public void activateSelectedMenuItem() {
		pMenuItemActivator.onMenuItemActivated( iSelectedMenuItem );
	}
	
	
}
