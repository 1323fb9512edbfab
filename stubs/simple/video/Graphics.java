/*
 * Stand-in for the maker's small 2D framework (simple.*): drawing on an Android Canvas. Colours
 * are opaque RGB, the alpha applies to images and sprites, and a clip region replaces the last one
 * while keeping the canvas translation.
 */
package simple.video;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Graphics
{
	Canvas pCanvas;
	int iWidth;
	int iHeight;
	Paint pFillPaint = new Paint();
	Paint pImagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	int iClipSave = -1;

	public Graphics(Canvas pCanvas, int iWidth, int iHeight)
	{
		this.pCanvas = pCanvas;
		this.iWidth = iWidth;
		this.iHeight = iHeight;
		pFillPaint.setColor(0xff000000);
	}

	public Canvas getCanvas()
	{
		return pCanvas;
	}

	public Paint getImagePaint()
	{
		return pImagePaint;
	}

	public int getWidth()
	{
		return iWidth;
	}

	public int getHeight()
	{
		return iHeight;
	}

	public void setColor(int iRGB)
	{
		pFillPaint.setColor(0xff000000 | iRGB);
	}

	public void setColor(int iR, int iG, int iB)
	{
		pFillPaint.setARGB(255, iR, iG, iB);
	}

	public void setAlpha(int iAlpha)
	{
		pImagePaint.setAlpha(iAlpha);
	}

	public void fillRect(int iX, int iY, int iW, int iH)
	{
		pFillPaint.setStyle(Paint.Style.FILL);
		pCanvas.drawRect(iX, iY, iX + iW, iY + iH, pFillPaint);
	}

	public void drawRect(int iX, int iY, int iW, int iH)
	{
		pFillPaint.setStyle(Paint.Style.STROKE);
		pCanvas.drawRect(iX, iY, iX + iW, iY + iH, pFillPaint);
	}

	public void setClipRegion(int iX, int iY, int iW, int iH)
	{
		Matrix pMatrix = pCanvas.getMatrix();
		if (iClipSave >= 0)
			pCanvas.restoreToCount(iClipSave);
		iClipSave = pCanvas.save();
		pCanvas.setMatrix(pMatrix);
		pCanvas.clipRect(iX, iY, iX + Math.max(0, iW), iY + Math.max(0, iH));
	}

	// A frame starts with no clip and no translation left from the frame before.
	public int beginFrame()
	{
		iClipSave = -1;
		pImagePaint.setAlpha(255);
		return pCanvas.save();
	}

	public void endFrame(int iSave)
	{
		pCanvas.restoreToCount(iSave);
		iClipSave = -1;
	}
}
