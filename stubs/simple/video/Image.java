/*
 * Stand-in for the maker's small 2D framework (simple.*): a bitmap, either a PNG from the assets
 * ("/480x800/icons.png" is the asset 480x800/icons.png) or a mutable transparent one to draw into.
 */
package simple.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.IOException;
import java.io.InputStream;

public class Image
{
	static Bitmap.Config pConfig = Bitmap.Config.ARGB_8888;

	Bitmap pBitmap;

	public static void setImageConfig(Bitmap.Config pNewConfig)
	{
		pConfig = pNewConfig;
	}

	public Image(String strPath)
	{
		BitmapFactory.Options pOptions = new BitmapFactory.Options();
		pOptions.inPreferredConfig = pConfig;
		try (InputStream pIn = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().open(strPath.substring(1)))
		{
			pBitmap = BitmapFactory.decodeStream(pIn, null, pOptions);
		}
		catch (IOException e)
		{
			throw new RuntimeException("image not found: " + strPath, e);
		}
	}

	public Image(int iWidth, int iHeight)
	{
		pBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
	}

	public Bitmap getBitmap()
	{
		return pBitmap;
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
		return new Graphics(new Canvas(pBitmap), getWidth(), getHeight());
	}

	public void drawAtPoint(Graphics g, int iX, int iY)
	{
		g.pCanvas.drawBitmap(pBitmap, iX, iY, g.pImagePaint);
	}
}
