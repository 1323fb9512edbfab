/*
 * Mutable rectangle with public fields; contains also accepts points lying on the right and bottom
 * edges.
 */
package sk.minotra.util;

public class Rectangle
{
	public int iX;
	public int iY;
	public int iWidth;
	public int iHeight;

	/**
	 * Edges inclusive.
	 */
	public boolean contains(int x, int y)
	{
		return x >= iX && y >= iY && x <= iX + iWidth && y <= iY + iHeight;
	}
}
