package com.game.framework.base;

import android.graphics.Canvas;

interface FrameDrawer {
    /**
     * Returning true ends the game loop after this frame.
     */
    boolean draw(Canvas canvas);
}
