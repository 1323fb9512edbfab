/*
 * Puts two Android audio paths behind static methods. Music tracks are MediaPlayer instances in an
 * array indexed by position in the list given to LoadPlayList. Short effects are SoundPool samples
 * cached in a map by asset file name. LoadPlayList must run before Play, playGameMusic or
 * playMenuMusic can sound, while playSfx loads an effect on first use if LoadSfxList has not.
 * Music is gated by bMusicOn, effects by bSoundsOn, and playAnimalMusic also checks
 * Profile.bMusic.
 */
package sk.minotra.tt;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.HashMap;

import sk.minotra.game.MainObject;

public class Sounds {
    // variables & constants
    public static boolean bMusicOn = true;
    /**
     * bMusicOn gates Play and setVolume, and bSoundsOn gates playSfx; the setters only assign, so
     * sound already playing keeps playing.
     */
    public static boolean bSoundsOn = true;

    /**
     * One player per playlist entry, with abPaused parallel to it; a slot stays null when the file
     * is not mid or mp3 or failed to load, and every caller skips null slots.
     */
    private static MediaPlayer[] apPlayers = null;
    private static boolean[] abPaused = null;

    /**
     * Indices into GAME_WAV_FILES, each one above the previous, so this order must match the
     * array: SOUND_GAME_OVER is 0, SOUND_WATERFALL 15, SOUNDS_ANIMAL_PIG_HAPPY 27.
     */
    public static int SOUND_GAME_OVER = 0;
    public static int SOUND_MENU_OK = SOUND_GAME_OVER + 1;
    public static int SOUND_MENU_BACK = SOUND_MENU_OK + 1;
    public static int SOUND_STAR1 = SOUND_MENU_BACK + 1;
    public static int SOUND_STAR2 = SOUND_STAR1 + 1;
    public static int SOUND_STAR3 = SOUND_STAR2 + 1;
    public static int SOUND_WIN = SOUND_STAR3 + 1;

    public static int SOUND_WATER_MOVE_LEFT_RIGHT = SOUND_WIN + 1;
    public static int SOUND_WATER_MOVE_UP_DOWN = SOUND_WATER_MOVE_LEFT_RIGHT + 1;
    public static int SOUND_STOP_ON_WOOD = SOUND_WATER_MOVE_UP_DOWN + 1;
    public static int SOUND_STOP_ON_WOOD_FENCE = SOUND_STOP_ON_WOOD + 1;
    public static int SOUND_STOP_ON_FUSS = SOUND_STOP_ON_WOOD_FENCE + 1;
    public static int SOUND_STOP_ON_STRAW = SOUND_STOP_ON_FUSS + 1;
    public static int SOUND_STOP_ON_OBJECT = SOUND_STOP_ON_STRAW + 1;
    public static int SOUND_ANIMAL_CONNECTED = SOUND_STOP_ON_OBJECT + 1;
    public static int SOUND_WATERFALL = SOUND_ANIMAL_CONNECTED + 1;
    public static int SOUNDS_ANIMAL_DOG_SAD = SOUND_WATERFALL+1;
    public static int SOUNDS_ANIMAL_DOG_HAPPY = SOUNDS_ANIMAL_DOG_SAD +1;
    public static int SOUNDS_ANIMAL_CAT_SAD = SOUNDS_ANIMAL_DOG_HAPPY +1;
    public static int SOUNDS_ANIMAL_CAT_HAPPY = SOUNDS_ANIMAL_CAT_SAD +1;
    public static int SOUNDS_ANIMAL_SHEEP_SAD = SOUNDS_ANIMAL_CAT_HAPPY +1;
    public static int SOUNDS_ANIMAL_SHEEP_HAPPY = SOUNDS_ANIMAL_SHEEP_SAD +1;
    public static int SOUNDS_ANIMAL_RABBIT_SAD = SOUNDS_ANIMAL_SHEEP_HAPPY +1;
    public static int SOUNDS_ANIMAL_RABBIT_HAPPY = SOUNDS_ANIMAL_RABBIT_SAD +1;
    public static int SOUNDS_ANIMAL_COW_SAD = SOUNDS_ANIMAL_RABBIT_HAPPY +1;
    public static int SOUNDS_ANIMAL_COW_HAPPY = SOUNDS_ANIMAL_COW_SAD +1;
    public static int SOUNDS_ANIMAL_PIG_SAD = SOUNDS_ANIMAL_COW_HAPPY +1;
    public static int SOUNDS_ANIMAL_PIG_HAPPY = SOUNDS_ANIMAL_PIG_SAD +1;

    /**
     * Works out to 28, the number of entries in GAME_WAV_FILES.
     */
    public static int SOUND_ALL = SOUNDS_ANIMAL_PIG_HAPPY +1;

    /**
     * Indices into the list passed to LoadPlayList; with GAME_SOUND_MP3_FILES, 0 is its first file
     * and 1 its second.
     */
    public static int SOUND_MENU = 0;
    public static int SOUND_LEVEL_1 = 1;
	/**
	 * Volumes on the 0 to 1 scale used by MediaPlayer and SoundPool, applied equally to left and
	 * right.
	 */
	public static float SOUND_VOLUME = 0.3f;
    public static float SOUND_VOLUME_SFX = 0.2f;

    public static final String[] GAME_SOUND_MP3_FILES = { "FarmRescue-menu111.mp3", "FarmRescue-game122.mp3" };
    public static final String[] GAME_WAV_FILES = { "level-lost1.wav", "menu-ok1.wav", "menu-cancel1.wav",
                                                    "hvezdicka1.wav", "hvezdicka2.wav", "hvezdicka3.wav", "level-win1.wav",
                                                    "pohyb-po-vode1.wav", "pohyb-po-vode2.wav", "naraz-do-dreva1.wav",
                                                    "naraz-do-dreva2.wav", "naraz-do-plotu1.wav", "naraz-do-slamy1.wav", "zamknuty-level1.wav",
                                                    "spojeni-zviratek1.wav", "pruchod-proudem1.wav", "dog-neutral1.wav", "dog-happy1.wav",
                                                    "cat-sad1.wav", "cat-happy1.wav", "sheep-sad1.wav", "sheep-happy1.wav", "rabbit-neutral1.wav",
                                                    "rabbit-happy1.wav", "cow-sad1.wav", "cow-happy1.wav",
                                                    "pig-sad1.wav", "pig-happy1.wav" };

    /**
     * Asset file name to the sample ID that SoundPool.load returned for it.
     */
    static HashMap<String, Integer> mapSfxPlayers = new HashMap<>();
    /**
     * Allows up to 10 effect streams at once, played on the music stream, with srcQuality 0.
     */
    static SoundPool pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

    /**
     * Last usedArea index passed to playAnimalMusic; starting at -1 lets the first call with any
     * valid index play.
     */
    public static int iChosenBefore = -1;


    // methods
    public static void LoadPlayList(String[] asSoundFiles) {
        // Replaces any earlier player array with a fresh one sized to the list. Each mid or mp3
        // file is opened from the app assets, with a leading slash removed because asset paths are
        // relative, and prepared synchronously so Play can start it at once. Other extensions
        // leave the slot null, and any exception nulls it.
        apPlayers = null;
        System.gc();

        // initialize mplayers array
        apPlayers = new MediaPlayer[asSoundFiles.length];
        abPaused = new boolean[asSoundFiles.length];

        for (int i = 0; i < asSoundFiles.length; i++) {
            abPaused[i] = false;

            if (asSoundFiles[i].endsWith("mid") || asSoundFiles[i].endsWith("mp3")) {
                try {
                    String sAudioFile = asSoundFiles[i];
                    apPlayers[i] = new MediaPlayer();
                    // solve relative paths
                    if (sAudioFile.startsWith("/")) {
                        sAudioFile = sAudioFile.substring(1);
                    }
                    // The descriptor can be closed once setDataSource has taken its file, offset
                    // and length.
                    AssetFileDescriptor afd = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(sAudioFile);
                    apPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    apPlayers[i].prepare();
                } catch (Exception e) {
                    apPlayers[i] = null;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops every playing track and flags it in abPaused, then prepares it again because a stopped
     * MediaPlayer must be prepared before start works; a failed prepare nulls that slot.
     */
    public static void pauseAll() {
        // stop all playlist mplayers
        if (apPlayers != null) {
            for (int i = 0; i < apPlayers.length; i++) {
                if ((apPlayers[i] != null) && (apPlayers[i].isPlaying())) {
                    abPaused[i] = true;
                    apPlayers[i].stop();
                    try {
                        apPlayers[i].prepare();
                    } catch (Exception e) {
                        apPlayers[i] = null;
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean IsSoundOn() {
        return bSoundsOn;
    }

    public static boolean IsMusicOn() {
        return bMusicOn;
    }

    public static void SetSoundOn(boolean soundsOn) {
        bSoundsOn = soundsOn;
    }

    public static void SetMusicOn(boolean musicOn) {
        bMusicOn = musicOn;
    }

    /**
     * Starts a track from position 0, looping if asked, at SOUND_VOLUME. It does nothing when
     * music is off, no playlist is loaded or the slot is null. iSoundID must be a valid playlist
     * index, since the array is read before the try.
     */
    public static void Play(int iSoundID, boolean bLoop) {
        // disable?
        if (!bMusicOn) {
            return;
        }

        if ((apPlayers != null) && (apPlayers[iSoundID] != null)) {
            try {
                apPlayers[iSoundID].setLooping(bLoop);
                apPlayers[iSoundID].seekTo(0);
                apPlayers[iSoundID].start();
                abPaused[iSoundID] = false;
                apPlayers[iSoundID].setVolume(SOUND_VOLUME, SOUND_VOLUME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets one track's volume on both channels, under the same gates as Play.
     */
    public static void setVolume(int iSoundID, float volume) {
        // disable?
        if (!bMusicOn)
            return;

        if ((apPlayers != null) && (apPlayers[iSoundID] != null)) {
            try {
                apPlayers[iSoundID].setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Preloads effects into the pool after clearing the map. A file that fails to open is only
     * printed and left out of the map, so playSfx will try loading it again on request.
     */
    public static void LoadSfxList(String[] asSoundFiles) {
        mapSfxPlayers.clear();

        for (int i = 0; i < asSoundFiles.length; i++) {
            try {
                AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(asSoundFiles[i]);
                Integer pID = pSoundPool.load(pAFD, 1);
                pAFD.close();
                mapSfxPlayers.put(asSoundFiles[i], pID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // plays sound
    public static void playSfx(String strFileName) {
        // Plays at normal rate 1.0.
        playSfx(strFileName, 1.0f);
    }

    /**
     * Looks the file up in the cache, loading and caching it on a miss, then plays it once (loop
     * 0) at SOUND_VOLUME_SFX on both channels with priority 1. fRate is the SoundPool playback
     * rate, 1.0 being normal, within the 0.5 to 2.0 range the pool accepts.
     */
    public static void playSfx(String strFileName, float fRate) {
        if (bSoundsOn) {
            Integer pID = null;

            // available in pool
            if (mapSfxPlayers.containsKey(strFileName)) {
                pID = mapSfxPlayers.get(strFileName);
            }
            // non-available
            else {
                try {
                    AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(strFileName);
                    pID = pSoundPool.load(pAFD, 1);
                    pAFD.close();
                    mapSfxPlayers.put(strFileName, pID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If the load failed, pID is still null and there is nothing to play.
            if (pID != null)
                pSoundPool.play(pID, SOUND_VOLUME_SFX, SOUND_VOLUME_SFX, 1, 0, fRate);
        }
    }

    /**
     * Stops every track first so only the looping game track sounds; if bMusicOn is false the
     * others are still stopped but nothing starts.
     */
    public static void playGameMusic() {
        // stop all other music
        Sounds.pauseAll();
        Play(SOUND_LEVEL_1, true);
    }

    /**
     * Same as playGameMusic but loops the SOUND_MENU track.
     */
    public static void playMenuMusic() {
        // stop all other music
        Sounds.pauseAll();
        Play(SOUND_MENU, true);
    }

    /**
     * True if any loaded track is playing; false when no playlist is loaded.
     */
    public static boolean musicPlaying() {
        // cycle all possible sounds
        if (apPlayers != null) {
            for (int iI = 0; iI < apPlayers.length; iI++) {
                if (apPlayers[iI] != null) {
                    if (apPlayers[iI].isPlaying()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Plays the happy or sad sample for the animal at usedArea[iChoosen], chosen by getSmile.
     * Repeat calls with the same index are ignored until a different index arrives. iChosenBefore
     * is updated before the switch, so an animal value with no case still counts as the last
     * choice. iChoosen must be a valid usedArea index.
     */
    public static void playAnimalMusic(int iChoosen) {
        if (Profile.bMusic) {
            // not same animal
            if (iChosenBefore != iChoosen) {

                // set used member
                iChosenBefore = iChoosen;

                // which animal
                switch (MainObject.usedArea[iChoosen].getAnimal()) {
                    case Resources.ANIMAL_DOG:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_DOG_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_DOG_SAD]);
                        }
                        break;
                    case Resources.ANIMAL_CAT:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_CAT_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_CAT_SAD]);
                        }
                        break;
                    case Resources.ANIMAL_SHEEP:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_SHEEP_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_SHEEP_SAD]);
                        }
                        break;
                    case Resources.ANIMAL_RABBIT:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_RABBIT_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_RABBIT_SAD]);
                        }
                        break;
                    case Resources.ANIMAL_COW:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_COW_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_COW_SAD]);
                        }
                        break;
                    case Resources.ANIMAL_PIG:
                        if (MainObject.usedArea[iChoosen].getSmile()) {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_PIG_HAPPY]);
                        } else {
                            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUNDS_ANIMAL_PIG_SAD]);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same stop-and-prepare loop as pauseAll, but leaves abPaused unchanged.
     */
    public static void stopMusic() {
        // stop all playlist mplayers
        if (apPlayers != null) {
            for (int iI = 0; iI < apPlayers.length; iI++) {
                if ((apPlayers[iI] != null) && (apPlayers[iI].isPlaying())) {
                    apPlayers[iI].stop();
                    try {
                        apPlayers[iI].prepare();
                    } catch (Exception e) {
                        apPlayers[iI] = null;
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Vibrates for iTime milliseconds through the system vibrator service.
     */
    public static void vibrate(int iTime) {
        Vibrator v = (Vibrator) InlogicSimpleActivity.DEFAULT_ACTIVITY.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(iTime);
    }
}
