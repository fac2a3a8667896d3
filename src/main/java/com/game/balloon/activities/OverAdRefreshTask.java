/*
 * Runnable that reloads the banner into a GameOverActivity's ad area; GameOverActivity.onResult
 * passes it to runOnUiThread so the load runs on the UI thread.
 */
package com.game.balloon.activities;

import com.game.balloon.support.AdHelper;

class OverAdRefreshTask implements Runnable {
    final GameOverActivity activity;

    OverAdRefreshTask(GameOverActivity activity) {
        this.activity = activity;
    }

    // ==========================================================
    // Implementation
    // ==========================================================
    @Override
    public void run() {
        AdHelper.loadBanner(activity, activity.adArea);
    }
}
