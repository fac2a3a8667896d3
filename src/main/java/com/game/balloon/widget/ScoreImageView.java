/*
 * Draws the current score and the best score over an ImageView. Callers set both values through
 * the setters, and onDraw renders them with one ScoreDigits renderer at fixed positions.
 */
package com.game.balloon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.game.balloon.ScoreDigits;

public class ScoreImageView extends ImageView {
    private int score;
    private int bestScore;
    private ScoreDigits digitRenderer = new ScoreDigits();
    private Resources resources;

    public ScoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        digitRenderer.setResources(resources);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        digitRenderer.drawScore(canvas, score, 30, 0);
        digitRenderer.drawScore(canvas, bestScore, 180, 0);
    }

    public void setBestScore(long bestScore) {
        // Narrowing to int keeps only the low 32 bits of the long.
        this.bestScore = (int) bestScore;
    }

    public void setScore(long score) {
        this.score = (int)score;
    }
}
