/*
 * Acts as the program's application object: it registers screen resolutions picked by package
 * name, loads the sound lists and, at most once per stored flag, sends a start/end message through
 * Tracker that is remembered via Profile. After construction it routes the frame loop, painting,
 * pointer and key events and lifecycle callbacks to whichever IScreen sits in the static
 * pActiveScreen field. The first update() creates the splash screen when no screen is active.
 * Shared state lives in public static fields that other classes read and write, and onStop and
 * onResume together decide what happens to music across a pause.
 */
package sk.minotra.tt;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Screen;

import sk.minotra.game.Background;

import trck.connect2media.Tracker;

public class MyApplication extends Application
{
	/**
	 * Created anew in the constructor; stays null until then.
	 */
	public static Tracker tracker = null;

	// ////////////////////////////////////////
	// ///////Singleton/////////////////////////
	// //////////////////////////////////////
	static MyApplication pInstance;
	/**
	 * Every forwarding method checks this for null, and update() replaces null with a new splash
	 * screen, so input and painting before the first update are dropped.
	 */
	public static IScreen pActiveScreen = null;

	public static ScreenSplash pScrSplash = null;
	public static ScreenMenu pScrMenu = null;
	public static ScreenGame pScrGame = null;

	/**
	 * Set on the first pointer press and never cleared in this class.
	 */
	public static boolean bTouchScreen = false;
	/**
	 * While true, paintScreen draws the loading text instead of the active screen.
	 */
	public static boolean bLoading = false;

	/**
	 * Returns the object stored by the constructor, so it is null until one MyApplication has been
	 * built.
	 */
	public static MyApplication getInstance()
	{
		return pInstance;
	}

	// ////////////////////////////////////////
	// ///////OnStop/////////////////////////
	// //////////////////////////////////////
	public static boolean bMusicOn = false;

	public static int ikey = 0;

	// ////////////////////////////////////////
	// ///////Resolution Changed/////////////////////////
	// //////////////////////////////////////
	public static boolean bChangeSize = false;

	/**
	 * Each call flips bChangeSize, so an even number of calls leaves it where it started.
	 */
	public static void sizeChanged()
	{
		if (bChangeSize)
		{
			bChangeSize = false;

		}
		else
		{
			bChangeSize = true;
		}
	}

	// ////////////////////////////////////////
	// ///////Key input/////////////////////////
	// //////////////////////////////////////
	public static Key pKey = null;

	// ////////////////////////////////////////
	// ////Check Support/////////////////////////
	// //////////////////////////////////////
	public MyApplication()
	{
		// The ".nook" check runs first, so a package name containing both markers gets the first
		// list; any other package gets the long generic list.
		if (InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook"))
		{
			// Only this branch disables the wake lock; the other two leave the flag as it was.
			InlogicSimpleActivity.bDisableWakeLock = true;
			InlogicSimpleActivity.addSupportedResolution(600, 1024);
			InlogicSimpleActivity.addSupportedResolution(900, 1440);
			InlogicSimpleActivity.addSupportedResolution(1280, 1920);
		}
		else if (InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle"))
		{
			InlogicSimpleActivity.addSupportedResolution(600, 1024);
			InlogicSimpleActivity.addSupportedResolution(800, 1280);
			InlogicSimpleActivity.addSupportedResolution(1200, 1920);
		}
		else
		{
			InlogicSimpleActivity.addSupportedResolution(240, 320);
			InlogicSimpleActivity.addSupportedResolution(240, 400);
			InlogicSimpleActivity.addSupportedResolution(320, 480);
			InlogicSimpleActivity.addSupportedResolution(360, 640);
			InlogicSimpleActivity.addSupportedResolution(480, 640);
			InlogicSimpleActivity.addSupportedResolution(480, 800);
			InlogicSimpleActivity.addSupportedResolution(480, 854);
			InlogicSimpleActivity.addSupportedResolution(540, 960);
			InlogicSimpleActivity.addSupportedResolution(600, 1024);
			InlogicSimpleActivity.addSupportedResolution(640, 1024);
			InlogicSimpleActivity.addSupportedResolution(720, 1280);
			InlogicSimpleActivity.addSupportedResolution(800, 1280);
		}
		DebugOutput.setDebugLevel(1000);

		// Sound lists are loaded before pInstance is set, so getInstance() still returns null
		// while they load.
		Sounds.LoadPlayList(Sounds.GAME_SOUND_MP3_FILES);
		Sounds.LoadSfxList(Sounds.GAME_WAV_FILES);

		pInstance = this;
		
		
		MyApplication.tracker = new Tracker();
		// The stored flag must be read before the check below, otherwise bInformationSended would
		// still be false and the message would be sent on every launch.
		Profile.loadTracker();
		System.out.println("tracker starting: "+Profile.bInformationSended);
		// initId is called on every construction, because it comes first in the condition; the
		// sent flag only skips the two messages.
		if (Tracker.initId(InlogicSimpleActivity.DEFAULT_ACTIVITY, false) && !Profile.bInformationSended)
		{
			MyApplication.tracker.sendMessageStart();
			try
			{
				// The 200 ms pause between the start and end messages blocks the thread running
				// the constructor.
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			System.out.println("tracker sending");
			MyApplication.tracker.sendMessageEnd();
			// Saving the flag right away makes later launches skip both messages.
			Profile.bInformationSended=true;
			Profile.saveTracker();
		}		

	}

	// ////////////////////////////////////////
	// ///////Timer/////////////////////////
	// //////////////////////////////////////
	long lLastRun;

	/**
	 * Synchronized on the application, so two update calls cannot overlap or both create a splash
	 * screen.
	 */
	public synchronized void update()
	{
		if (pActiveScreen == null)
		{

			pScrSplash = new ScreenSplash();
			pActiveScreen = pScrSplash;
		}

		if (pActiveScreen != null)
		{
			// The screen is always given a fixed step of 33, whatever time has really passed.
			pActiveScreen.update(33);
		}
	}

	// ////////////////////////////////////////
	// ///////EventFire/////////////////////////
	// //////////////////////////////////////
	@Override
	public void onEventFired(Event e)
	{

		// Pointer and key checks are separate ifs, not else-if; pointer actions other than 2, 3
		// and 4 are ignored.
		if (Pointers.isEventSender(e))
		{
			Pointer pPointer = (Pointer) e.getData();
			switch (pPointer.iAction)
			{
				case 2:
					pointerPressed(pPointer.iPositionX, pPointer.iPositionY);
					break;
				case 3:
					pointerReleased(pPointer.iPositionX, pPointer.iPositionY);
					break;
				case 4:
					pointerDragged(pPointer.iPositionX, pPointer.iPositionY);
					break;
			}
		}
		if (Keys.isEventSender(e))
		{
			// This local variable hides the static pKey field, which the event handling leaves
			// untouched.
			Key pKey = (Key) e.getData();
			switch (pKey.iAction)
			{
				// PRESSED
				case 1:
					DebugOutput.trace(100, "MyApplication", "onEventFired - pressed");
					keyPressed(pKey);
					break;
				// RELEASED
				case 2:
					DebugOutput.trace(100, "MyApplication", "onEventFired - released");
					keyReleased(pKey);
					break;
			}
		}
	}

	// ////////////////////////////////////////
	// ///////Pointer/////////////////////////
	// //////////////////////////////////////
	private void pointerPressed(int iX, int iY)
	{
		DebugOutput.traceIn(100, "MyApplication", "pointerPressed(" + iX + ", " + iY + ")");
		// Any press marks the device as touch-capable before the screen sees it.
		bTouchScreen = true;
		if (pActiveScreen != null)
		{
			pActiveScreen.pointerPressed(iX, iY);
		}
		DebugOutput.traceOut(100, "MyApplication", "pointerPressed()");
	}

	private void pointerDragged(int iX, int iY)
	{
		DebugOutput.traceIn(100, "MyApplication", "pointerDragged(" + iX + ", " + iY + ")");
		if (pActiveScreen != null)
		{
			pActiveScreen.pointerDragged(iX, iY);
		}
		DebugOutput.traceOut(100, "MyApplication", "pointerDragged()");
	}

	private void pointerReleased(int iX, int iY)
	{
		DebugOutput.traceIn(100, "MyApplication", "pointerReleased(" + iX + ", " + iY + ")");
		if (pActiveScreen != null)
		{
			pActiveScreen.pointerReleased(iX, iY);
		}
		DebugOutput.traceOut(100, "MyApplication", "pointerReleased()");
	}

	// ////////////////////////////////////////
	// ///////Keys/////////////////////////
	// //////////////////////////////////////

	private void keyPressed(Key pKey)
	{
		DebugOutput.trace(100, "MyApplication", "pKey.iValue:" + pKey.iValue);
		DebugOutput.trace(100, "MyApplication", "pKey.iAction:" + pKey.iAction);
		// only the back key is forwarded, mapped to the right function key
		if (pKey.iValue == 4)
		{
			// The Key object from the event is changed in place, so anything else holding it now
			// sees KEY_FNRIGHT; every other pressed key is dropped, while keyReleased forwards all
			// keys unchanged.
			pKey.iValue = Keys.KEY_FNRIGHT;
			if (pActiveScreen != null)
			{
				pActiveScreen.keyPressed(pKey);
			}
		}
	}

	private void keyReleased(Key pKey)
	{
		DebugOutput.traceIn(100, "MyApplication", "keyReleased()");
		DebugOutput.trace(100, "MyApplication", "pKey.iValue:" + pKey.iValue);
		DebugOutput.trace(100, "MyApplication", "pKey.iAction:" + pKey.iAction);
		if (pActiveScreen != null)
		{
			pActiveScreen.keyReleased(pKey);
		}

		DebugOutput.traceOut(100, "MyApplication", "keyReleased()");
	}

	// ////////////////////////////////////////
	// ///////View /////////////////////////
	// //////////////////////////////////////

	private void paintLoading(Graphics g)
	{
		int iScreenW = g.getWidth();
		int iScreenH = g.getHeight();

		g.setColor(0);
		g.fillRect(0, 0, iScreenW, iScreenH);
		String sText = Texts.getString(Texts.ID_LOADING);
		// Shift binds more loosely than minus, so this is (width - textWidth) / 2: for a 480-wide
		// screen and 100-wide text the text starts at x = 190.
		Texts.drawTextAtPos(g, iScreenW - Texts.getTextWidth(sText) >> 1, (iScreenH - Texts.getFontHeight()) >> 1, sText);
	}

	public void paintScreen(Screen pScreen)
	{

		Graphics g = pScreen.getGraphics();

		// The loading text replaces the active screen's painting entirely rather than drawing over
		// it.
		if (bLoading)
		{
			paintLoading(g);
		}
		else
		{
			if (pActiveScreen != null)
			{
				pActiveScreen.paintScreen(g);
			}
		}
	}

	// ////////////////////////////////////////
	// ///////Events/////////////////////////
	// //////////////////////////////////////
	@Override
	public void onPause()
	{
		DebugOutput.traceIn(100, "MyApplication", "onPause()");

		// Pause does exactly what stop does, so the music and screen pause logic lives only in
		// onStop.
		onStop();

		DebugOutput.traceOut(100, "MyApplication", "onPause()");
	}

	public static boolean bOnPause = false;
	public static boolean bOnStart = false;

	@Override
	public void onStart()
	{
		{
			// A start is handled as a resume after setting bOnStart.
			bOnStart = true;
			onResume();
		}
	}

	/**
	 * Clears all four status flags; onStart is the only place in this class that sets one of them.
	 */
	public static void resetStatus()
	{
		bOnResume = false;
		bOnStop = false;
		bOnStart = false;
		bOnPause = false;
	}

	/**
	 * Draws two debug lines, stacked by one font height each, and draws nothing while the
	 * description font is null.
	 */
	public static void paintStatus(Graphics g)
	{
		int iPosX = 0;
		int iPosY = 0;

		if (TextsDescription.pBitmapFont != null)
		{

			TextsDescription.drawTextAtPos(g, iPosX, iPosY, "iPosXActive:" + Background.iPosXActive);
			iPosY += TextsDescription.getFontHeight();
			TextsDescription.drawTextAtPos(g, iPosX, iPosY, "iPosYActive:" + Background.iPosYActive);
			iPosY += TextsDescription.getFontHeight();

		}
	}

	public static boolean bOnResume = false;

	@Override
	public void onResume()
	{
		DebugOutput.traceIn(100, "MyApplication", "onResume()");

		// All sounds are paused and bMusicOn is cleared, so music turned off by onStop is not
		// switched back on here and Profile.bMusic stays false.
		Sounds.pauseAll();

		if (pActiveScreen != null)
		{
			pActiveScreen.onResume();
		}
		bMusicOn = false;

		DebugOutput.traceOut(100, "MyApplication", "onResume()");
	}

	@Override
	public void onStop()
	{
		DebugOutput.trace(100, "MyApplication", "onStop()");

		// STOP MUSIC
		{
			// Only when music is on does onStop turn Profile.bMusic off and record that in
			// bMusicOn; a later Profile.save() would then store music as off.
			if (Profile.bMusic)
			{ // if music is on - turn off autamaticly
				Profile.bMusic = false;
				bMusicOn = true;
				DebugOutput.trace(100, "MyApplication", "StopMusic");
				Sounds.stopMusic();
			}
		}

		if (pActiveScreen != null)
		{
			pActiveScreen.onPause();
		}
	}

	public static boolean bOnStop = false;
}
