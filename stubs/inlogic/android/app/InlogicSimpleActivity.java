/*
 * Stand-in for the maker's Android host of its 2D framework: the activity that creates the
 * application, picks the registered logical resolution nearest the display, scales the screen to
 * its view, turns touches and keys into events, runs a frame every 33 ms on the main thread and
 * forwards the lifecycle (the application's start, then each resume, pause and stop).
 */
package inlogic.android.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import simple.core.Application;
import simple.core.Device;
import simple.input.Pointers;
import simple.video.Screen;

public abstract class InlogicSimpleActivity extends Activity
{
	public static final int FRAME_TIME = 33;

	public static InlogicSimpleActivity DEFAULT_ACTIVITY = null;
	public static boolean bDisableWakeLock = false;

	static ArrayList<int[]> vecResolutions = new ArrayList<>();

	Application pApplication;
	Screen pScreen;
	Pointers pPointers = new Pointers();
	View pView;
	Handler pHandler = new Handler(Looper.getMainLooper());
	long lLastFrame;
	boolean bStarted;

	Runnable pFrame = new Runnable()
	{
		public void run()
		{
			long lNow = SystemClock.uptimeMillis();
			pApplication.runFrame(lNow - lLastFrame);
			lLastFrame = lNow;
			pView.invalidate();
			pHandler.postDelayed(this, FRAME_TIME);
		}
	};

	public static void addSupportedResolution(int iWidth, int iHeight)
	{
		vecResolutions.add(new int[] { iWidth, iHeight });
	}

	protected abstract Application createApplication();

	@Override
	protected void onCreate(Bundle pSavedState)
	{
		super.onCreate(pSavedState);
		DEFAULT_ACTIVITY = this;
		vecResolutions.clear();
		pApplication = createApplication();

		DisplayMetrics pMetrics = getResources().getDisplayMetrics();
		int[] aiBest = vecResolutions.get(0);
		for (int[] aiSize : vecResolutions)
		{
			if (Math.hypot(aiSize[0] - pMetrics.widthPixels, aiSize[1] - pMetrics.heightPixels)
					< Math.hypot(aiBest[0] - pMetrics.widthPixels, aiBest[1] - pMetrics.heightPixels))
				aiBest = aiSize;
		}
		pScreen = new Screen(aiBest[0], aiBest[1]);
		new Device(this, pScreen);

		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		pView = new GameView();
		setContentView(pView);
	}

	// The application starts once; each later return to the foreground comes through onResume.
	@Override
	protected void onStart()
	{
		super.onStart();
		if (!bStarted)
			pApplication.onStart();
		bStarted = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		pApplication.onResume();
		lLastFrame = SystemClock.uptimeMillis();
		pHandler.postDelayed(pFrame, FRAME_TIME);
	}

	@Override
	protected void onPause()
	{
		pHandler.removeCallbacks(pFrame);
		pApplication.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		pApplication.onStop();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent pEvent)
	{
		return onKey(1, iKeyCode, pEvent) || super.onKeyDown(iKeyCode, pEvent);
	}

	@Override
	public boolean onKeyUp(int iKeyCode, KeyEvent pEvent)
	{
		return onKey(2, iKeyCode, pEvent) || super.onKeyUp(iKeyCode, pEvent);
	}

	// Hands the key to the application; back is kept from the system, which would close the activity.
	boolean onKey(int iAction, int iKeyCode, KeyEvent pEvent)
	{
		int iValue = pEvent.getUnicodeChar() != 0 ? pEvent.getUnicodeChar() : iKeyCode;
		int iGameAction = 0;
		switch (iKeyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP: iGameAction = 1; break;
			case KeyEvent.KEYCODE_DPAD_LEFT: iGameAction = 2; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: iGameAction = 5; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: iGameAction = 6; break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: iGameAction = 8; break;
		}
		if (pEvent.getRepeatCount() == 0)
			pApplication.onEventFired(Device.getSingleton().getKeys().createEvent(iAction, iValue, iGameAction));
		return iKeyCode == KeyEvent.KEYCODE_BACK;
	}

	class GameView extends View
	{
		Paint pPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView()
		{
			super(InlogicSimpleActivity.this);
		}

		@Override
		protected void onDraw(Canvas pCanvas)
		{
			pCanvas.drawBitmap(pScreen.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), pPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent pEvent)
		{
			int iAction;
			switch (pEvent.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN: iAction = 2; break;
				case MotionEvent.ACTION_UP: iAction = 3; break;
				case MotionEvent.ACTION_MOVE: iAction = 4; break;
				default: return true;
			}
			// view pixels back to logical screen pixels
			int iX = getWidth() > 0 ? (int) (pEvent.getX() * pScreen.getWidth() / getWidth()) : (int) pEvent.getX();
			int iY = getHeight() > 0 ? (int) (pEvent.getY() * pScreen.getHeight() / getHeight()) : (int) pEvent.getY();
			pApplication.onEventFired(pPointers.createEvent(iAction, iX, iY));
			return true;
		}
	}
}
