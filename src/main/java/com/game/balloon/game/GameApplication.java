/*
 * Creates the score board controller once at process start, before any activity can ask
 * ProfileManager for it. Scores are kept under the mode read from GameConfig.hardMode.
 */
package com.game.balloon.game;

import android.app.Application;

import com.game.balloon.GameConfig;
import com.game.framework.service.scoreboard.ui.ProfileManager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ProfileManager.init(getApplicationContext());
    }

    /**
     * The current mode, under which scores are kept.
     */
    public static int getMode() {
        return GameConfig.hardMode;
    }
}
