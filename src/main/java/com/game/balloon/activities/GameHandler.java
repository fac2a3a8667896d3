/*
 * Handler that runs GameActivity's game messages on the thread it was created on. A message with
 * what 4000 carries a SoundEffect to play. A message with what 1000 ends the game: it saves the
 * best score and opens GameOverActivity with the score from arg1 and the bonus state.
 */
package com.game.balloon.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.game.framework.audio.SoundEffect;

class GameHandler extends Handler {
    final GameActivity activity;

    GameHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    // ==========================================================
    // Implementation
    // ==========================================================
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // game over
            case 1000: {
                Intent i = new Intent(activity, GameOverActivity.class);

                boolean bonusMode = activity.bonusInfo.hasBonus();
                long remaining = activity.bonusInfo.getRemainingMs();

                i.putExtra("Bonus", bonusMode);
                i.putExtra("Bonus Time", remaining);
                activity.saveBestScore();
                i.putExtra("score", msg.arg1);
                activity.startActivity(i);
                // The game activity is finished after the results screen starts, so back from
                // there does not return to the old game.
                activity.finish();
                break;
            }

            // play a sound effect
            case 4000:
                SoundEffect effect = (SoundEffect) msg.obj;
                // Relies on the static audio set in initGame.
                GameActivity.audio.play(effect);
                break;
        }
    }
}
