/*
 * Hosts a game scene on a SurfaceView and ties a GameThread to the surface's life. Surface
 * creation starts a thread with the scene set at that moment, size changes go to the scene, and
 * destruction stops the thread and waits for it.
 */
package com.game.framework.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BasicGameView extends SurfaceView implements SurfaceHolder.Callback {
    private GameThread gameThread;
    private GameScene scene;

    public BasicGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setScene(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if(scene != null) {
            scene.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        /**
         *  构造GameThread
         */
        gameThread = new GameThread(getContext(), getHolder(), scene);
        gameThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (gameThread != null) {
            gameThread.requestStop();
            try {
                // The interrupt wakes the thread from a throttle sleep or a paused wait, so join
                // can return.
                gameThread.interrupt();
                gameThread.join();
            } catch (InterruptedException e) {
            }

            gameThread = null;
        }
    }

}
