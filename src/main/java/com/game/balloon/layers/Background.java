/*
 * Game layer that draws one background bitmap, decoded once in the constructor, at the top-left
 * corner.
 */
package com.game.balloon.layers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.game.balloon.R;
import com.game.balloon.game.GameRenderer;
import com.game.framework.base.GameObject;

public class Background extends GameObject {

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Bitmap image;

    public Background(Resources resources, GameRenderer game) {
        image = BitmapFactory.decodeResource(resources, R.drawable.backgroud);

        // The source covers the whole image. The destination keeps the image height but is fixed
        // at 320 pixels wide, so the image is scaled only horizontally.
        dstRect.left =  0;
        srcRect.left =  0;
        srcRect.right = image.getWidth();
        dstRect.right = 320;

        dstRect.top = 0;
        srcRect.top = 0;
        srcRect.bottom = image.getHeight();
        dstRect.bottom = image.getHeight();
    }

    @Override
    public boolean draw(Canvas canvas) {
        canvas.drawBitmap(image, srcRect, dstRect, null);
        // Always returns false, whereas BalloonBoard.draw returns true on the frame its round
        // ends.
        return false;
    }

}
