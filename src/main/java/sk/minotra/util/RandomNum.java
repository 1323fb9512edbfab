package sk.minotra.util;

import java.util.Random;

public class RandomNum
{
	static Random pRandom = new Random();

	/**
	 * Non-negative value in [0, iMax).
	 */
	public static int getRandomUInt(int iMax)
	{
		// iMax must be positive, or nextInt throws.
		return pRandom.nextInt(iMax);
	}

	/**
	 * Signed value in (-iMax, iMax), for velocities that spread both ways.
	 */
	public static int getRandomInt(int iMax)
	{
		// The remainder keeps the sign of nextInt; iMax 0 throws ArithmeticException.
		return pRandom.nextInt() % iMax;
	}
}
