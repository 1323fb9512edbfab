/*
 * Stand-in for the maker's small 2D framework (simple.*), which cannot be had: trace output by
 * level, written to Android's log under the caller's class name.
 */
package simple.debug;

import android.util.Log;

public class DebugOutput
{
	static int iDebugLevel = 0;
	static int iIndent = 0;

	public static void setDebugLevel(int iLevel)
	{
		iDebugLevel = iLevel;
	}

	public static void trace(int iLevel, String strClass, String strMessage)
	{
		if (iLevel <= iDebugLevel)
		{
			Log.d(strClass, "  ".repeat(iIndent) + strMessage);
		}
	}

	public static void traceIn(int iLevel, String strClass, String strMessage)
	{
		trace(iLevel, strClass, "> " + strMessage);
		iIndent++;
	}

	// More traceOut than traceIn calls are made, so the indent stops at 0.
	public static void traceOut(int iLevel, String strClass, String strMessage)
	{
		iIndent = Math.max(0, iIndent - 1);
		trace(iLevel, strClass, "< " + strMessage);
	}

	public static void traceNoIndent(int iLevel, String strClass, String strMessage)
	{
		if (iLevel <= iDebugLevel)
		{
			Log.d(strClass, strMessage);
		}
	}
}
