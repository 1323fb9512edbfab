/*
 * Stand-in for the analytics service client, which cannot be had: it reaches no network and
 * records each message it would send in the log, under the tag "Tracker".
 */
package trck.connect2media;

import android.content.Context;
import android.util.Log;

public class Tracker
{
	public static final String TAG = "Tracker";

	static String strId = null;

	// Tracking is set up once the application's package names the tracker id.
	public static boolean initId(Context pContext, boolean bTest)
	{
		strId = pContext.getPackageName();
		return true;
	}

	public void sendMessageStart()
	{
		Log.i(TAG, "start " + strId);
	}

	public void sendMessageEnd()
	{
		Log.i(TAG, "end " + strId);
	}
}
