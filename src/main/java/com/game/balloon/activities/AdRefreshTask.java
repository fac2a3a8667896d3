/*
 * Runnable that reloads the banner into a GameActivity's ad area; GameActivity.onResult passes it
 * to runOnUiThread so the load runs on the UI thread.
 */
package com.game.balloon.activities;

import com.game.balloon.support.AdHelper;

class AdRefreshTask implements Runnable {
    final GameActivity activity;

    AdRefreshTask(GameActivity activity) {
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
