/*
 * Holds one menu entry's caption and rectangle as position plus size, with right and bottom edges
 * precomputed. The display offset iDspX/iDspY shifts what the edge getters report for drawing,
 * while containsPoint tests the unshifted rectangle.
 */
package sk.minotra.tt;

public class CMenuItem {
	public int		iPosX;
	public int		iPosY;
	public int		iWidth;
	public int		iHeight;
	
	public int		iRight;
	public int		iBottom;
	
	public int		iIndex;
	
	public int		iDspX;
	public int		iDspY;
	
	public String	strCaption;
	
	public CMenuItem( String strCaption, int iX, int iY, int iWidth, int iHeight ) {
		this.strCaption	= strCaption;
		
		this.iPosX		= iX;
		this.iPosY		= iY;
		this.iWidth		= iWidth;
		this.iHeight	= iHeight;
		// Edges are inclusive in containsPoint: x=10 and width=20 give iRight=30, so x from 10
		// through 30 counts as inside.
		this.iRight		= iX + iWidth;
		this.iBottom	= iY + iHeight;
		
		iDspY			= 0;
		iDspX			= 0;
	}

	public String getCaption() {
		return strCaption;
	}
	
	public int getLeft() {
		return iDspX + iPosX;
	}
	
	public int getTop() {
		return iDspY + iPosY;
	}
	
	public int getRight() {
		return iDspX + iRight;
	}
	
	public int getBottom() {
		return iDspY + iBottom;
	}
	
	public int getWidth() {
		return iWidth;
	}
	
	public int getHeight() {
		return iHeight;
	}
	
	boolean containsPoint( int iX, int iY ) {
		return iX >= iPosX && iY >= iPosY && iX <= iRight && iY <= iBottom;
	}
}
