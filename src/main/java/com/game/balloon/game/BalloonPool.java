/*
 * obtain hands back the first balloon that is not flying and grows the shared list only when all
 * of them fly. The list never shrinks, and calls lock on the class.
 */
package com.game.balloon.game;

import java.util.ArrayList;
import java.util.List;

public class BalloonPool {
    private static final List<Balloon> balloons = new ArrayList<Balloon>();

    /**
     * Gives a balloon whose flight has ended, or a new one.
     */
    public static synchronized Balloon obtain() {
        for (Balloon b : balloons) {
            if (!b.flying) {
                return b;
            }
        }
        Balloon b = new Balloon();
        balloons.add(b);
        return b;
    }
}
