/*
 * Holds the player's profile and the level loader as static state: stars per level, tutorial flags
 * and the straw and music flags are written to FILENAME by save() and read back in the same order
 * by loadGame(). A separate file keeps only the tracker flag. loadLevel reads a level asset file
 * cell by cell into the Background maps, the iWater grid and MainObject.usedArea, which ends up
 * ordered as main objects, then help objects, then the rest. The static initializer allocates the
 * arrays from Resources and Game sizes before any of these methods can run.
 */
package sk.minotra.tt;

import simple.debug.DebugOutput;
import simple.output.File;
import simple.output.FileSystem;

import sk.minotra.game.Background;
import sk.minotra.game.Game;
import sk.minotra.game.MainObject;
import sk.minotra.game.Objects;

public class Profile
{
	static final String FILENAME = "fr_profile";
	static final String FILENAMETRACK = "fr_tracker";

	/**
	 * One entry per level, indexed from 0 for level 1; NO_STAR marks a locked level and values are
	 * compared against STAR_THREE.
	 */
	public static int[] iLevelStars = null;

	/**
	 * The TUT_ constants are indices into bShowTutorial; TUT_ALL is its length, so valid indices
	 * run from 0 to 16.
	 */
	public static final int TUT_BASIC_1 = 0;
	public static final int TUT_BASIC_2 = 1;
	public static final int TUT_BASIC_3 = 2;
	public static final int TUT_BASIC_4 = 3;

	public static final int TUT_BASIC_WELL_DONE = 4;
	public static final int TUT_SCREEN = 5;
	public static final int TUT_SCREEN_WELL_DONE = 6;
	public static final int TUT_STRAW = 7;
	public static final int TUT_STRAW_WELL_DONE = 8;
	public static final int TUT_FLOW = 9;
	public static final int TUT_FLOW_WELL_DONE = 10;
	public static final int TUT_GAME_OVER_ALL_LEVELS = 11;
	public static final int TUT_GAME_OVER_ALL_STARS = 12;
	public static final int TUT_GAME_OVER_ALL_DONE = 13;

	public static final int TUT_HELP_START_2_LEVEL_1 = 14;
	public static final int TUT_HELP_START_2_LEVEL_2 = 15;

	public static final int TUT_FROG = 16;

	public static final int TUT_ALL = 17;

	public static boolean[] bShowTutorial = null;
	public static boolean bWellDoneStraw = false;

	public static boolean bFirstGame = false;
	public static boolean bMusic = false;
	public static boolean bGameOver = false;

	public static int iShowRanks = 0;
	/**
	 * Count of one-way obstacles of any direction found by the last loadLevel; reset to 0 at the
	 * start of each load.
	 */
	public static int iTypeOneWay = 0;

	/**
	 * Indexed [row][column] with Game sizes; loadLevel sets 1 on each empty cell that is not a
	 * wall.
	 */
	public static int[][] iWater = null;

	public static int iLastLevelActive = 0;
	/**
	 * Persisted on its own in FILENAMETRACK through loadTracker and saveTracker.
	 */
	public static boolean bInformationSended = false;

	static Profile pInstance = new Profile();

	/**
	 * The arrays must exist before cleanTutorialBooleans runs; iLevelStars stays all zeros until
	 * cleanStars or loadGame fills it.
	 */
	static
	{
		iLevelStars = new int[Resources.ALL_LEVELS];

		bShowTutorial = new boolean[TUT_ALL];

		iWater = new int[Game.COUNT_H][Game.COUNT_W];

		iLastLevelActive = 0;

		cleanTutorialBooleans();
	}

	public static void cleanWater()
	{
		for (int i = 0; i < Game.COUNT_H; i++)
			for (int j = 0; j < Game.COUNT_W; j++)
			{
				iWater[i][j] = 0;
			}
	}

	/**
	 * Prints one grid row per line, each value followed by a comma.
	 */
	public static void printWater()
	{
		DebugOutput.traceIn(100, "Profile", "printWater()");
		for (int i = 0; i < Game.COUNT_H; i++)
		{
			for (int j = 0; j < Game.COUNT_W; j++)
			{
				System.out.print(iWater[i][j]);
				System.out.print(",");
			}

			System.out.print("\n");
		}
		DebugOutput.traceOut(100, "Profile", "printWater()");
	}

	public static void cleanTutorialBooleans()
	{
		for (int i = 0; i < bShowTutorial.length; i++)
		{
			bShowTutorial[i] = false;
		}
	}

	public static void cleanStars()
	{
		DebugOutput.traceIn(100, "Profile", "cleanStars()");

		for (int i = 0; i < iLevelStars.length; i++)
		{
			// NO_STAR marks a level as locked; level 1 is set to STAR_NULL, unlocked with no stars.
			iLevelStars[i] = Resources.NO_STAR;
		}

		// Level 1 is always left unlocked, even on a fresh profile.
		iLevelStars[0] = Resources.STAR_NULL;

		DebugOutput.traceOut(100, "Profile", "cleanStars()");

	}

	public static void printStars()
	{
		DebugOutput.traceIn(100, "Profile", "cleanStars()");

		DebugOutput.trace(100, "Profile", "stars:");

		for (int i = 0; i < iLevelStars.length; i++)
		{
			System.out.print(iLevelStars[i]);
			System.out.print(",");
		}

		System.out.print(".");

		DebugOutput.traceOut(100, "Profile", "cleanStars()");

	}

	/**
	 * The write order (all star ints, all tutorial booleans, bWellDoneStraw, bMusic) must match
	 * the read order in loadGame; iLastLevelActive is not written because loadGame recomputes it.
	 */
	public static void save()
	{
		DebugOutput.traceIn(100, "Profile", "save()");
		FileSystem pFileSystem = FileSystem.getSingleton();
		// The old file is deleted before the new one is created, so if creation returns null no
		// profile file remains.
		pFileSystem.deleteFileAtPath(FILENAME);
		File pFile = pFileSystem.createFileAtPath(FILENAME);

		if (pFile != null)
		{

			for (int i = 0; i < iLevelStars.length; i++)
			{
				pFile.writeInt(iLevelStars[i]);
			}
			for (int i = 0; i < bShowTutorial.length; i++)
			{
				pFile.writeBool(bShowTutorial[i]);
			}
			pFile.writeBool(bWellDoneStraw);
			pFile.writeBool(bMusic);

			pFile.close();

			DebugOutput.traceOut(100, "Profile", "save()");
		}
		else
		{
			DebugOutput.trace(100, "Profile", "pFile is NULL");
		}
	}

	/**
	 * The table holds 30 entries and iLevel is 1-based: level 1 gives 20 * 1000 = 20000 and level
	 * 30 gives 120000; any level outside 1..30 throws ArrayIndexOutOfBoundsException.
	 */
	public static long loadLevelTime(int iLevel)
	{
		long lTime[] = new long[] {
				20 * 1000, 45 * 1000, 60 * 1000, 20 * 1000, 45 * 1000, 45 * 1000, 30 * 1000, 65 * 1000,
				75 * 1000, 20 * 1000, 90 * 1000, 90 * 1000, 60 * 1000, 70 * 1000, 65 * 1000, 65 * 1000,
				75 * 1000, 70 * 1000, 70 * 1000, 75 * 1000, 80 * 1000, 80 * 1000, 90 * 1000, 90 * 1000,
				90 * 1000, 90 * 1000, 90 * 1000, 100 * 1000, 120 * 1000, 120 * 1000
		};

		return lTime[iLevel - 1];
	}

	public static boolean loadLevel(int iLevelSlot)
	{
		DebugOutput.traceIn(100, "Profile", "loadLevel():" + iLevelSlot);

		// The time is set before the file check, so it changes even when the method returns false.
		Resources.setTime(loadLevelTime(iLevelSlot));

		FileSystem pFileSystem = null;
		pFileSystem = FileSystem.getSingleton();

		// Levels 1 to 20 belong to set 1; higher levels belong to set 2 with the slot reduced by
		// 20, so level 23 reads "/assets/s2l3.dat".
		if (iLevelSlot <= 20)
		{
			Game.iActiveSet = 1;
		}
		else if (iLevelSlot > 20)
		{
			iLevelSlot -= 20;
			Game.iActiveSet = 2;
		}

		StringBuffer pSB = new StringBuffer();

		pSB.append("/assets/");
		pSB.append("s");
		pSB.append(Game.iActiveSet);
		pSB.append("l");
		pSB.append(iLevelSlot);

		pSB.append(".dat");

		String sFileName = pSB.toString();

		// One 8-element array is refilled for each object and passed to setObjectRopes.
		boolean bRingRopes[] = new boolean[8];

		if (!pFileSystem.fileExistsAtPath(sFileName))
		{
			return false;
		}
		else
		{
			File pFile = pFileSystem.openFileAtPathForReadingOnly(sFileName);

			if (pFile != null)
			{
				Objects[] objTmp = null;
				// Sized for the worst case of one object per cell.
				objTmp = new Objects[Game.COUNT_H * Game.COUNT_W];

				cleanWater();
				Background.cleanBackgroundObjectMap(); // clean background map

				DebugOutput.trace(100, "Profile", "loadLevel - start loading");
				iTypeOneWay = 0;

				int iUsedAreaCounter = 0;
				int iTypeObject = 0;
				int iTypeHelpObj = 0;
				for (int i = 0; i < Game.COUNT_H; i++)
				{
					for (int j = 0; j < Game.COUNT_W; j++)
					{
						// Each cell, in row-major order, holds an int for the background map and a
						// flag; a set flag is followed by H position, W position, type and wave
						// type ints plus 8 rope booleans.
						Background.backAreaMap[i][j] = pFile.readInt();
						boolean bTmp = pFile.readBool();
						if (bTmp == true)
						{
							objTmp[iUsedAreaCounter] = new Objects();

							objTmp[iUsedAreaCounter].setHposition(pFile.readInt());
							objTmp[iUsedAreaCounter].setWposition(pFile.readInt());
							objTmp[iUsedAreaCounter].setType(pFile.readInt());
							objTmp[iUsedAreaCounter].setWaveType(pFile.readInt());
							// rope
							for (int k = 0; k < bRingRopes.length; k++)
								bRingRopes[k] = pFile.readBool();

							objTmp[iUsedAreaCounter].setObjectRopes(bRingRopes);
							// count number of main ojects
							if (objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_OBJECT)
							{
								iTypeObject++;
							}
							// count number of help ojects
							if (objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_HELP_OBJECT)
							{
								iTypeHelpObj++;
							}
							// count number oneway
							if (objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN
									|| objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT
									|| objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP
									|| objTmp[iUsedAreaCounter].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT)
							{
								iTypeOneWay++;
							}

							iUsedAreaCounter++;
						}
						else
						{
							if (!Background.isWall(i, j))
							{
								iWater[i][j] = 1;
							}
						}
					}
				}

				DebugOutput.trace(100, "Profile", "loadLevel - end loading");
				printWater();
				// Sized to the exact number of objects read, so every slot is filled by the loop
				// below.
				MainObject.usedArea = new Objects[iUsedAreaCounter];

				int iMainObjectCounter = 0;
				int iOtherObject = 0;
				int iHelpObject = 0;
				for (int i = 0; i < iUsedAreaCounter; i++)
				{
					if (objTmp[i].getType() == MainObject.TYPE_HELP_OBJECT)
					{
						// TYPE_HELP_OBJECT objects go straight after the iTypeObject main
						// objects, so the array order is main, help, then the rest; this only
						// works because the first pass counted both types before this loop.
						MainObject.usedArea[iTypeObject + iHelpObject] = new Objects();
						MainObject.usedArea[iTypeObject + iHelpObject].copy(objTmp[i]);
						MainObject.usedArea[iTypeObject + iHelpObject].initFlowin();

						iHelpObject++;
					}
					else if (objTmp[i].getType() == MainObject.TYPE_OBJECT)
					{
						MainObject.usedArea[iMainObjectCounter] = new Objects();
						MainObject.usedArea[iMainObjectCounter].copy(objTmp[i]);
						MainObject.usedArea[iMainObjectCounter].initFlowin();
						// Receives the set-relative slot, so level 23 passes 3.
						MainObject.usedArea[iMainObjectCounter].setAnimalFromLevel(iLevelSlot);

						// set up bakcground object map

						int iWPos = MainObject.usedArea[iMainObjectCounter].getWposition();
						int iHPos = MainObject.usedArea[iMainObjectCounter].getHposition();

						// Links the main object's grid cell to its index in usedArea.
						Background.backAreaObjectMap[iHPos][iWPos] = iMainObjectCounter;

						// creating main help objects
						MainObject.helpObj[iMainObjectCounter] = new Objects();
						MainObject.helpObj[iMainObjectCounter].copy(MainObject.usedArea[iMainObjectCounter]);

						iMainObjectCounter++;
					}
					else
					{
						// The rest start after all main and help objects: with 3 main and 2 help
						// objects they fill indices 5, 6 and so on.
						MainObject.usedArea[iOtherObject + iTypeObject + iTypeHelpObj] = new Objects();
						MainObject.usedArea[iOtherObject + iTypeObject + iTypeHelpObj].copy(objTmp[i]);

						iOtherObject++;
					}
				}

				pFile.close();

				// Drops the temporary references before asking for a collection, since the real
				// objects have already been copied into usedArea.
				for (int i = 0; i < objTmp.length; i++)
				{
					objTmp[i] = null;
				}
				objTmp = null;

				bRingRopes = null;

				System.gc();

				DebugOutput.traceOut(100, "Profile", "loadLevel()");
				return true;

			}
			else
			{
				DebugOutput.trace(100, "Profile", "pFile is NULL");
				return false;
			}
		}
	}

	/**
	 * When the file cannot be opened the current flag is left unchanged.
	 */
	public static void loadTracker()
	{
		FileSystem pFileSystem = FileSystem.getSingleton();

		File pFile = pFileSystem.openFileAtPathForReadingOnly(FILENAMETRACK);

		if (pFile != null)
		{
			bInformationSended = pFile.readBool();
			pFile.close();
		}
	}

	public static void saveTracker()
	{
		FileSystem pFileSystem = FileSystem.getSingleton();

		pFileSystem.deleteFileAtPath(FILENAMETRACK);
		File pFile = pFileSystem.createFileAtPath(FILENAMETRACK);
		pFile.writeBool(bInformationSended);
		pFile.close();
	}

	public static boolean loadGame()
	{
		boolean bResult = true;

		DebugOutput.traceIn(100, "Profile", "loadInit()");

		FileSystem pFileSystem = FileSystem.getSingleton();

		File pFile = pFileSystem.openFileAtPathForReadingOnly(FILENAME);

		// Stars are reset first, so a missing file still leaves level 1 unlocked and the rest
		// locked.
		cleanStars();

		if (pFile != null)
		{
			for (int i = 0; i < iLevelStars.length; i++)
			{
				iLevelStars[i] = pFile.readInt();
				// NO_STAR marks a locked level, so iLastLevelActive ends as the 1-based number of
				// the highest unlocked level.
				if (iLevelStars[i] != Resources.NO_STAR)
				{
					iLastLevelActive = i + 1;
				}
			}
			// if all levels done
			DebugOutput.trace(100, "Profile", "iLastLevelActive:" + iLastLevelActive);

			// When all 30 levels are unlocked, the first level with fewer than three stars becomes
			// the active one; for example, if level 7 is the first such level the result is 7, and
			// with three stars everywhere it stays 30.
			if (iLastLevelActive == 30)
			{
				for (int i = 0; i < iLevelStars.length; i++)
				{
					DebugOutput.trace(100, "Profile", "iLevelStars[" + i + "]:" + iLevelStars[i]);
					if (iLevelStars[i] < Resources.STAR_THREE)
					{
						iLastLevelActive = i + 1;
						break;
					}
				}
			}

			DebugOutput.trace(100, "Profile", "iLastLevelActive:" + iLastLevelActive);
			for (int i = 0; i < bShowTutorial.length; i++)
			{
				bShowTutorial[i] = pFile.readBool();
			}

			bWellDoneStraw = pFile.readBool();
			bMusic = pFile.readBool();
			DebugOutput.trace(100, "Profile", "loading variables end");

			pFile.close();

			DebugOutput.traceOut(100, "Profile", "load() - true");
			bResult = true;

		}
		else
		{
			DebugOutput.trace(100, "Profile", "load game = first game true");
			DebugOutput.traceOut(100, "Profile", "load() - false");
			// A missing profile marks the first game and returns false, leaving the tutorial and
			// music flags at their current values.
			bFirstGame = true;
			bResult = false;
		}

		return bResult;
	}

	/**
	 * Logs only bGameOver, exactly as printData does.
	 */
	public static void printDataInit()
	{
		DebugOutput.traceIn(100, "Profile", "printData()");
		DebugOutput.trace(100, "Profile", "[bGameOver]:[" + bGameOver + "]");
		DebugOutput.traceOut(100, "Profile", "printData()");
	}

	public static void printData()
	{
		DebugOutput.traceIn(100, "Profile", "printData()");
		DebugOutput.trace(100, "Profile", "[bGameOver]:[" + bGameOver + "]");
		DebugOutput.traceOut(100, "Profile", "printData()");
	}
}
