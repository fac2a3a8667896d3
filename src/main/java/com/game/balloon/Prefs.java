/*
 * Stores game settings in the app's default SharedPreferences: the best score, a sound switch, a
 * show-help flag and a first-play flag. Each method first runs ensurePrefs, which caches the
 * preferences in a static field. The best-score and sound methods use that cache, while the help
 * and first-play methods ask PreferenceManager again. Writes use commit(), which saves
 * synchronously on the calling thread.
 */
package com.game.balloon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    private static SharedPreferences prefs;



    /**
     * Returns 0 until a best score has been stored.
     */
    public static long getBestScore(Context context) {
        ensurePrefs(context);
        return prefs.getLong("bestScore", 0);
    }
    public static void setBestScore(Context context, long score) {
        ensurePrefs(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putLong("bestScore", score);
        e.commit();
    }

    public static void setSoundEnabled(Context context, boolean enabled)
    {
        ensurePrefs(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("sound_enabled",enabled);
        e.commit();
    }
    public static void hideHelp(Context context) {
        ensurePrefs(context);
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.putBoolean("show_help", false);
        e.commit();
	}
	
	/**
	 * Stays true until clearFirstPlay stores false.
	 */
	public static boolean isFirstPlay(Context context) {
		ensurePrefs(context);
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_play", true);
	}

    /**
     * Sound counts as on until setSoundEnabled stores false.
     */
    public static boolean isSoundEnabled(Context context) {
        ensurePrefs(context);
        return (prefs.getBoolean("sound_enabled", true));
    }
	
	public static void clearFirstPlay(Context context) {
		ensurePrefs(context);
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean("first_play", false);
		e.commit();
	}

    public static boolean isShowHelp(Context context) {
        ensurePrefs(context);
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("show_help", true);
    }


    /**
     * Only the first call's context is used; later calls keep the cached preferences and ignore
     * the context they are given.
     */
    private static void ensurePrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

}
