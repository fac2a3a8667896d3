/*
 * Runnable that reloads the banner into a MainActivity's ad area; MainActivity.onResult passes it
 * to runOnUiThread so the load runs on the UI thread.
 */
package com.game.balloon.activities;

import com.game.balloon.support.AdHelper;

class MainAdRefreshTask implements Runnable {
    final MainActivity activity;

    MainAdRefreshTask(MainActivity activity) {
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
