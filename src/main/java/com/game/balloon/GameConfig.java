/*
 * Holds shared layout and mode values; getStageLimit returns 500 when hardMode is nonzero,
 * otherwise 290.
 */
package com.game.balloon;

public class GameConfig {

    public static int baseHeight = 480;
    public static volatile int hardMode = 0;

    public static int getStageLimit() {
        if (hardMode != 0) {
            return 500;
        } else {
            return 290;
        }
    }
}
