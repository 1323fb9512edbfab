/*
 * Stand-in for the maker's small 2D framework (simple.*): text drawn from a one-row strip of
 * glyphs in the order of the character table; characters not in the table are skipped.
 */
package simple.video;

import android.graphics.Rect;

public class BitmapFont
{
	Image pImage;
	short[] aiChars;
	byte[] aiWidths;
	int[] aiOffsets;
	int iGap;

	public BitmapFont(Image pImage, short[] aiChars, byte[] aiWidths, int iGap)
	{
		if (aiWidths == null)
			throw new IllegalArgumentException("no glyph widths for a font " + pImage.getHeight() + " px high");
		this.pImage = pImage;
		this.aiChars = aiChars;
		this.aiWidths = aiWidths;
		this.iGap = iGap;
		aiOffsets = new int[aiWidths.length];
		for (int i = 1; i < aiWidths.length; i++)
			aiOffsets[i] = aiOffsets[i - 1] + aiWidths[i - 1];
	}

	// the first entry of a character wins; -1 when the font lacks it
	int indexOf(char c)
	{
		for (int i = 0; i < aiChars.length; i++)
		{
			if (aiChars[i] == c)
				return i;
		}
		return -1;
	}

	public int getHeight()
	{
		return pImage.getHeight();
	}

	public int getTextWidth(String strText)
	{
		return getCharsWidth(strText.toCharArray(), 0, strText.length());
	}

	public int getCharsWidth(char[] acText, int iOffset, int iLength)
	{
		int iWidth = 0;
		int iGlyphs = 0;
		for (int i = iOffset; i < iOffset + iLength; i++)
		{
			int iIndex = indexOf(acText[i]);
			if (iIndex >= 0)
			{
				iWidth += aiWidths[iIndex];
				iGlyphs++;
			}
		}
		return iGlyphs == 0 ? 0 : iWidth + iGap * (iGlyphs - 1);
	}

	public void drawTextAtPos(Graphics g, int iX, int iY, String strText)
	{
		int iHeight = getHeight();
		for (int i = 0; i < strText.length(); i++)
		{
			int iIndex = indexOf(strText.charAt(i));
			if (iIndex < 0)
				continue;
			int iW = aiWidths[iIndex];
			g.pCanvas.drawBitmap(pImage.pBitmap, new Rect(aiOffsets[iIndex], 0, aiOffsets[iIndex] + iW, iHeight),
					new Rect(iX, iY, iX + iW, iY + iHeight), g.pImagePaint);
			iX += iW + iGap;
		}
	}
}
