/*
 * Draws a score as digit bitmaps in a row 15 pixels apart, hiding leading zeros. setResources must
 * run before drawing, because getDigit builds a BitmapSeries from the stored Resources on each
 * call. drawScore splits the score into five decimal digits. It then makes ten passes over the
 * glyph values 0 to 9, and on each pass draws every shown position whose digit equals that value.
 */
package com.game.balloon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.framework.base.BitmapSeries;

public class ScoreDigits {
    private BitmapSeries digitSprite;
    private Resources resources;

    private static final int[] digitIds = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};

    /**
     * A new BitmapSeries is built on every call and frame num is returned, so num must be 0 to 9.
     */
    public Bitmap getDigit(int num) {
        digitSprite = new BitmapSeries(resources, digitIds);
        return digitSprite.getFrame(num);
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Example: 507 draws 5, 0, 7 at left+15, left+30 and left+45.
     */
    public void drawScore(Canvas canvas, int score, int left, int top) {
        // Only scores from 0 to 99999 split into five single digits here.
        int fifth_digit = score / 10000;
        int forth_digit = (score % 10000) / 1000;
        int third_digit = (score % 1000) / 100;
        int second_digit = (score % 100) / 10;
        int first_digit = score % 10;

        for (int i = 0; i < 10; i++) {
            // each pass starts again from the leftmost position
            int x = left;
            if (fifth_digit != 0) {
                if (fifth_digit == i)
                    canvas.drawBitmap(getDigit(i), left, top, null);
            }

            // A position is shown when its digit or any higher digit is nonzero, and each shown
            // position moves x right by 15. Shorter numbers therefore start further right but
            // always end at the ones slot.
            if (forth_digit != 0 || (forth_digit == 0 && fifth_digit != 0)) {
                x += 15;
                if (forth_digit == i)
                    canvas.drawBitmap(getDigit(i), x, top, null);
            }

            if (third_digit != 0 || (third_digit == 0 && forth_digit != 0) || (third_digit == 0 && forth_digit == 0 && fifth_digit != 0)) {
                x += 15;
                if (third_digit == i)
                    canvas.drawBitmap(getDigit(i), x, top, null);
            }

            if (second_digit != 0 || (second_digit == 0 && third_digit != 0) || (second_digit == 0 && third_digit == 0 && forth_digit != 0) || (second_digit == 0 && third_digit == 0 && forth_digit == 0 && fifth_digit != 0)) {
                x += 15;
                if (second_digit == i)
                    canvas.drawBitmap(getDigit(i), x, top, null);
            }

            // The ones digit is always drawn, so a score of 0 draws a single 0 at left+15.
            x += 15;
            if (first_digit == i)
                canvas.drawBitmap(getDigit(i), x, top, null);
        }
    }
}
