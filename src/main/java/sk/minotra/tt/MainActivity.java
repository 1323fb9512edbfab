package sk.minotra.tt;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;

/**
 * Launcher activity: the host runs the game that MyApplication holds.
 */
public class MainActivity extends InlogicSimpleActivity {
	/**
	 * The host calls this for the game it runs; each call builds a new one.
	 */
	protected Application createApplication() {
		return new MyApplication();
	}
}
