/*
 * Helpers for int arrays where NULL_VALUE marks a free slot: resetArray fills every slot with it,
 * and getNonNullValuesCount counts the remaining slots.
 */
package sk.minotra.util;

public class ArrayInt
{
	/**
	 * Marks a free slot.
	 */
	public static final int NULL_VALUE = -9999999;

	public static void resetArray(int[] aiArray)
	{
		for (int i = 0; i < aiArray.length; i++)
			aiArray[i] = NULL_VALUE;
	}

	public static int getNonNullValuesCount(int[] aiArray)
	{
		int iCount = 0;
		for (int i = 0; i < aiArray.length; i++)
		{
			if (aiArray[i] != NULL_VALUE)
				iCount++;
		}
		return iCount;
	}
}
