/*
 * Exit listener handed to AdHelper when back is pressed in GameActivity; on exit it clears the
 * activity's back-press flag and closes the activity.
 */
package com.game.balloon.activities;

import com.game.balloon.wdma.widget.ExitListener;

class ExitCallback implements ExitListener {
    final GameActivity activity;

    ExitCallback(GameActivity activity) {
        this.activity = activity;
    }

    // ==========================================================
    // Implementation
    // ==========================================================
    @Override
    public void onExit() {
        activity.backPressed = false;
        activity.finish();
    }
}
