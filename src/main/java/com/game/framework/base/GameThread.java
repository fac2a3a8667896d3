/*
 * Runs the game loop on its own thread: at most once per 50 ms it updates the scene and draws one
 * frame, scaled by the scene's factors. The loop ends when a frame draw returns true, or after
 * requestStop, in which case it pauses the scene first. SceneDrawer reads the package-visible
 * scene field to draw.
 */
package com.game.framework.base;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
    private SurfaceHolder holder;
    /**
     * Volatile so a stop requested from the UI thread is seen by the loop.
     */
    private volatile boolean stopRequested;
    private FrameDrawer frameDrawer;
    private long lastFrameTime; //上一次关键帧的时间
    GameScene scene;


    public GameThread(Context context, SurfaceHolder holder, GameScene scene) {
        frameDrawer = new SceneDrawer(this);

        this.scene = scene;
        this.holder = holder;
    }

    private void throttle(long desiredInterval) throws InterruptedException {

        /**
         * 休眠控制fps
         */
        long now = System.currentTimeMillis();

        // A frame that comes early sleeps out the rest of the interval: 20 ms after the last frame
        // with a 50 ms interval, it sleeps 30 ms.
        if (now - lastFrameTime < desiredInterval) {
            long toSleep = desiredInterval - (now - lastFrameTime);
            sleep(toSleep);
            lastFrameTime = System.currentTimeMillis();
        } else if (isInterrupted()) {
            throw new InterruptedException();
        } else {
            lastFrameTime = now;
        }
    }

    private boolean drawFrame(FrameDrawer frameDrawer) {
        // lockCanvas can return null while the surface is not ready. The frame is then skipped and
        // retVal stays true, which ends the loop.
        Canvas canvas = holder.lockCanvas(null);
        boolean retVal = true;
        try {
            synchronized (holder) {
                if (canvas != null) {
                    canvas.scale(scene.getScaleX(), scene.getScaleY());
                    retVal = frameDrawer.draw(canvas);
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        return retVal;
    }

    public void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        // The loop ends when a draw returns true or a stop is requested.
        boolean finished = stopRequested;
        while (!finished) {
            if (!stopRequested) {
                try {
                    /*
                     * 调整fps
                     */
                    throttle(50);

                    scene.update();

                    finished = drawFrame(frameDrawer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
            } else {
                scene.pause();
                break;
            }
        }
    }
}
