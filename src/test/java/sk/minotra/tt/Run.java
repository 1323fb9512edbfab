package sk.minotra.tt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game in Robolectric, applies the steps given in the system property
 * "play" and writes the screen to target/screen.png. Steps, separated by ';':
 * tap X Y | drag X1 Y1 X2 Y2 | back | wait MS | shot NAME (writes target/NAME.png) | restart (a new
 * start with the saved profile).
 * Coordinates are logical screen pixels of the 480x800 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	@Test
	public void play() throws Exception {
		GameDriver pGame = GameDriver.start().waitMs(500);
		// An unset property gives one empty step, which is skipped like a blank between two ';'.
		for (String strStep : System.getProperty("play", "").split(";")) {
			String[] as = strStep.trim().split("\\s+");
			// An unknown step throws and fails the run. So does a step short of arguments or with
			// an argument that is not a number.
			switch (as[0]) {
				case "tap": pGame.tap(i(as[1]), i(as[2])); break;
				case "drag": pGame.drag(i(as[1]), i(as[2]), i(as[3]), i(as[4])); break;
				case "back": pGame.back(); break;
				case "wait": pGame.waitMs(i(as[1])); break;
				case "shot": pGame.screenshot("target/" + as[1] + ".png"); break;
				// Later steps act on the new start.
				case "restart": pGame = GameDriver.start().waitMs(500); break;
				case "": break;
				default: throw new IllegalArgumentException("unknown step: " + strStep);
			}
		}
		pGame.waitMs(1000).screenshot("target/screen.png");
		System.out.println("screen written to target/screen.png");
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}
}
