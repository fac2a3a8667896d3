/*
 * Picks the audio backend from the sound preference: the shared GameAudio when sound is enabled,
 * otherwise a new SilentAudio.
 */
package com.game.framework.audio;

import android.content.Context;

import com.game.balloon.Prefs;

public class AudioFactory {
    public static Audio create(Context context) {
        if(Prefs.isSoundEnabled(context)){
            return GameAudio.getInstance(context);
        }else{
            return new SilentAudio();
        }
    }

}
