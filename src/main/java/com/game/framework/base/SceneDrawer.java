/*
 * Forwards each frame's canvas to the thread's scene and returns its end-loop flag.
 */
package com.game.framework.base;

import android.graphics.Canvas;

class SceneDrawer implements FrameDrawer {
    final GameThread thread;

    SceneDrawer(GameThread thread) {
        this.thread = thread;
    }

    public boolean draw(Canvas canvas) {
        return thread.scene.draw(canvas);
    }
}
