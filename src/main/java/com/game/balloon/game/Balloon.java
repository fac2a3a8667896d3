/*
 * Moves one popped balloon in a straight line, with a new random velocity each launch, and draws
 * it every frame until it leaves the field. BalloonPool reads the flying flag to decide when the
 * balloon can be reused.
 */
package com.game.balloon.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A popped balloon flying up and out of the 320 x 480 field.
 */
public class Balloon {
    private Bitmap bitmap;
    private float x;
    private float y;
    private float dx;
    private float dy;
    boolean flying;

    public void launch(Bitmap bitmap, float x, float y, Random random) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        // dx is -4 to 4 and dy is -15 to -8, so every balloon rises.
        dx = random.nextInt(9) - 4;
        dy = -8 - random.nextInt(8);
        flying = true;
    }

    /**
     * Draws the balloon, moves it, and returns false once it has left the field.
     */
    public boolean moveAndDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
        x += dx;
        y += dy;
        flying = x > -bitmap.getWidth() && x < 320 && y > -bitmap.getHeight() && y < 480;
        return flying;
    }
}
