package com.game.framework.base;

import android.graphics.Canvas;

public interface GameScene {
    /**
     * Returning true ends the game thread's loop.
     */
    boolean draw(Canvas canvas);
    /**
     * Called once per frame before draw; it may block while the scene is paused.
     */
    boolean update() throws InterruptedException;

    /**
     * 抽离横向系数
     */
    float getScaleX();

    /**
     * 抽离纵向系数
     */
    float getScaleY();

    /**
     * Called when the drawing surface changes size.
     */
    void onSizeChanged(int width, int height);

    /**
     * Pauses the scene; the game thread calls this when it stops.
     */
    void pause();
}
