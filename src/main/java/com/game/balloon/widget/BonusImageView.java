/*
 * Draws a bonus banner and its number over an ImageView only while a positive bonus time is set.
 * The constructor decodes the banner bitmap and gives the resources to a ScoreDigits renderer, and
 * onDraw reads the value that setBonusTime stores.
 */
package com.game.balloon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.game.balloon.R;
import com.game.balloon.ScoreDigits;

public class BonusImageView extends ImageView {
    private Bitmap bonusImage;
    private int bonusTime = 0;
    private Resources resources;
    private ScoreDigits digitRenderer = new ScoreDigits();

    public BonusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        bonusImage = BitmapFactory.decodeResource(resources, R.drawable.great);
        digitRenderer.setResources(resources);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (bonusTime > 0) {
            // The shown bonus is a tenth of the stored time, truncated: a time of 1234 draws 123.
            int bonus = (int)(0.1 * bonusTime);
            canvas.drawBitmap(bonusImage, 10, 5, null);
            digitRenderer.drawScore(canvas, bonus, 210, 13);
        }
    }

    public void setBonusTime(long bonusTime) {
        this.bonusTime = (int)bonusTime;
    }
}
