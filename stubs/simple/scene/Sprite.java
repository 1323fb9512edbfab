/*
 * Stand-in for the maker's small 2D framework (simple.*): a sheet of equal frames, numbered row by
 * row, drawn one at a time at a top-left position, optionally mirrored inside its cell.
 */
package simple.scene;

import android.graphics.Canvas;
import android.graphics.Rect;

import simple.video.Graphics;
import simple.video.Image;

public class Sprite
{
	Image pImage;
	int iCols;
	int iFrameW;
	int iFrameH;
	int iFrames;
	int iFrame;
	int iX;
	int iY;
	boolean bHorizontalFlip;
	boolean bVerticalFlip;

	public Sprite(Image pImage, int iCols, int iRows)
	{
		this.pImage = pImage;
		this.iCols = iCols;
		iFrameW = pImage.getWidth() / iCols;
		iFrameH = pImage.getHeight() / iRows;
		iFrames = iCols * iRows;
	}

	public int getWidth()
	{
		return iFrameW;
	}

	public int getHeight()
	{
		return iFrameH;
	}

	public int getFramesCount()
	{
		return iFrames;
	}

	public void setFrame(int iFrame)
	{
		this.iFrame = iFrame;
	}

	public void setPosition(int iX, int iY)
	{
		this.iX = iX;
		this.iY = iY;
	}

	public void setHorizontalFlip(boolean bFlip)
	{
		bHorizontalFlip = bFlip;
	}

	public void setVerticalFlip(boolean bFlip)
	{
		bVerticalFlip = bFlip;
	}

	public void paint(Graphics g)
	{
		Canvas pCanvas = g.getCanvas();
		int iSrcX = (iFrame % iCols) * iFrameW;
		int iSrcY = (iFrame / iCols) * iFrameH;
		int iSave = pCanvas.save();
		pCanvas.scale(bHorizontalFlip ? -1 : 1, bVerticalFlip ? -1 : 1, iX + iFrameW / 2f, iY + iFrameH / 2f);
		pCanvas.drawBitmap(pImage.getBitmap(), new Rect(iSrcX, iSrcY, iSrcX + iFrameW, iSrcY + iFrameH),
				new Rect(iX, iY, iX + iFrameW, iY + iFrameH), g.getImagePaint());
		pCanvas.restoreToCount(iSave);
	}
}
