package com.game.balloon.activities;

import com.game.balloon.wdma.widget.ResumeListener;

class ResumeCallback implements ResumeListener {
    final GameActivity activity;

    ResumeCallback(GameActivity activity) {
        this.activity = activity;
    }

    // ==========================================================
    // Implementation
    // ==========================================================
    @Override
    public void onResume() {
        // Clearing the flag makes the next back press show the ad again.
        activity.backPressed = false;
        // The game is resumed only if it was running when back was pressed.
        if (activity.gameRunning) {
            activity.resumeGame();
        }
    }
}
