/*
 * Stand-in for the maker's small 2D framework (simple.*): the logical screen, one of the
 * registered resolutions, drawn into a bitmap that the host view scales to its size.
 */
package simple.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Screen
{
	Bitmap pBitmap;
	Graphics pGraphics;

	public Screen(int iWidth, int iHeight)
	{
		pBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
		pGraphics = new Graphics(new Canvas(pBitmap), iWidth, iHeight);
	}

	public int getWidth()
	{
		return pBitmap.getWidth();
	}

	public int getHeight()
	{
		return pBitmap.getHeight();
	}

	public Graphics getGraphics()
	{
		return pGraphics;
	}

	public Bitmap getBitmap()
	{
		return pBitmap;
	}
}
