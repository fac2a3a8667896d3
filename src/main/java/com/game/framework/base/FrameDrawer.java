package com.game.framework.base;

import android.graphics.Canvas;

interface FrameDrawer {
    /**
     * Returning false ends the game loop after this frame.
     */
    boolean draw(Canvas canvas);
}
