/*
 * Provides one shared ScoreboardConfig instance and a static set of game ids initialised with
 * "game".
 */
package com.game.balloon;

import com.game.framework.service.scoreboard.ScoreboardConfig;

import java.util.HashSet;
import java.util.Set;

public class ScoreboardGame implements ScoreboardConfig {

    public static final ScoreboardGame INSTANCE = new ScoreboardGame();

    public static final Set GAME_IDS = new HashSet();

    static {
        GAME_IDS.add("game");
    }
}
