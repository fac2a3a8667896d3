package com.game.framework.base;

import android.graphics.Canvas;

/**
 * A layer of a scene, drawn on each frame.
 */
public abstract class GameObject {

    public abstract boolean draw(Canvas canvas);
}
