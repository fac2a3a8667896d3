/*
 * Base scene that keeps game time and a uniform drawing scale. The game thread calls update each
 * frame to add the wall-clock time since the previous call to elapsedTime, while pause and resume,
 * on the scene's monitor, block and release that call. The scale fits a 320 by 480 layout into the
 * surface size given to onSizeChanged.
 */
package com.game.framework.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

public abstract class TimedGameScene implements GameScene {
    protected Resources resources;
    protected Handler handler;

    private long elapsedTime;
    private long lastTimestamp;
    private long previousElapsed;
    private boolean started = false;

    private boolean paused;
    private int screenHeight;
    private int screenWidth;
    private Paint paint;

    public TimedGameScene(Context context, Handler handler) {
        resources = context.getResources();
        this.handler = handler;
        paint = new Paint();
    }

    private float getScale() {
        float sx = screenWidth / 320f;
        float sy = screenHeight / 480f;
        // The smaller ratio keeps the whole layout visible: a 640 by 1200 surface gives 2.0 and
        // 2.5, so 2.0.
        return Math.min(sx, sy);
    }

    public void onSizeChanged(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * Waits while paused, then advances the elapsed game time.
     */
    public synchronized boolean update() throws InterruptedException {
        if (!started) {
            lastTimestamp = System.currentTimeMillis();
            elapsedTime = 0;
            started = true;
        }

        if (paused) {
            // The wait releases the scene's lock until resume calls notifyAll.
            wait();
        }

        previousElapsed = elapsedTime;

        long now = System.currentTimeMillis();
        elapsedTime += now - lastTimestamp;

        lastTimestamp = now;
        return true;
    }

    public long getElapsedTime() {
        return elapsedTime >= 0 ? elapsedTime : 0;
    }

    public float getScaleX() {
        return getScale();
    }

    public float getScaleY() {
        return getScale();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // Resetting the timestamp keeps the paused span out of the elapsed time.
        lastTimestamp = System.currentTimeMillis();
        notifyAll();
    }
}
