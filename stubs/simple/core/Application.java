/*
 * Stand-in for the maker's small 2D framework (simple.*): the running application. The host
 * activity creates it, runs a frame (update, then paint) every tick and hands it input events and
 * the activity's lifecycle.
 */
package simple.core;

import inlogic.android.app.InlogicSimpleActivity;

import simple.events.Event;
import simple.video.Graphics;
import simple.video.Screen;

public abstract class Application
{
	static Application pInstance;

	long lRealTicks;

	public Application()
	{
		pInstance = this;
	}

	public static Application getSingleton()
	{
		return pInstance;
	}

	public Device getDevice()
	{
		return Device.getSingleton();
	}

	public abstract void update();

	public abstract void paintScreen(Screen pScreen);

	// paints a frame at once, so a screen drawn before a long load shows during it
	public void repaintScreen()
	{
		Screen pScreen = getDevice().getScreen();
		Graphics g = pScreen.getGraphics();
		int iSave = g.beginFrame();
		paintScreen(pScreen);
		g.endFrame(iSave);
	}

	// one tick of the loop, lTicks real milliseconds after the last one
	public void runFrame(long lTicks)
	{
		lRealTicks = lTicks;
		update();
		repaintScreen();
	}

	public long getRealTicksPerUpdate()
	{
		return lRealTicks;
	}

	public void stop()
	{
		InlogicSimpleActivity.DEFAULT_ACTIVITY.finish();
	}

	public void onEventFired(Event e)
	{
	}

	public void onStart()
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onStop()
	{
	}
}
