/*
 * Single click listener for the start menu's buttons. Every click first plays the button sound
 * from a freshly created Audio. It then dispatches on the view id to start a game in mode 0, open
 * the scoreboard, toggle sound or open sharing, calling back into MainActivity's package-visible
 * methods.
 */
package com.game.balloon.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.game.balloon.Prefs;
import com.game.balloon.R;
import com.game.balloon.support.AdHelper;
import com.game.framework.audio.Audio;
import com.game.framework.audio.AudioFactory;
import com.game.framework.audio.SoundEffect;

class MainClickListener implements OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // ==========================================================
    // Implementation
    // ==========================================================
    @Override
    public void onClick(View v) {
        Audio audio = AudioFactory.create(activity);
        audio.play(SoundEffect.BtnClick);
        switch (v.getId()) {
            case R.id.game_start:
                // setMode stores the mode and then launches the tutorial or the game.
                activity.setMode(0);
                break;

            case R.id.game_score:
                activity.showScoreboard();
                break;

            case R.id.music_toggler:
                // Flips the stored preference, then redraws the icon from it; turning sound off
                // pauses the music through the audio taken before the flip.
                Prefs.setSoundEnabled(activity, !Prefs.isSoundEnabled(activity));
                activity.updateMusicIcon();
                audio.pause();
                break;

            case R.id.share:
                AdHelper.openShare(activity);
                break;
        }
    }
}
