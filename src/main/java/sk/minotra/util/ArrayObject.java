/*
 * Sets each element of an object array to null, in place.
 */
package sk.minotra.util;

public class ArrayObject
{
	public static void resetObjectsArray(Object[] apArray)
	{
		for (int i = 0; i < apArray.length; i++)
			apArray[i] = null;
	}
}
