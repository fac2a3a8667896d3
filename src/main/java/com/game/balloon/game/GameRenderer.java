/*
 * Game scene that draws the background under the balloon board each frame, turns touches into
 * board cells, and reports the end of a round to the handler given at construction. The board owns
 * the score; the renderer only reads it.
 */
package com.game.balloon.game;

import android.graphics.Canvas;
import android.os.Handler;

import com.game.balloon.activities.GameActivity;
import com.game.balloon.layers.Background;
import com.game.balloon.layers.BalloonBoard;
import com.game.framework.audio.SoundEffect;
import com.game.framework.base.TimedGameScene;

public class GameRenderer extends TimedGameScene {
    private final GameActivity activity;
    private final Background background;
    private final BalloonBoard board;

    public GameRenderer(GameActivity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;
        background = new Background(resources, this);
        board = new BalloonBoard(resources, this, activity);
    }

    /**
     * Returns true when the round has ended, which ends the game loop.
     */
    public boolean draw(Canvas canvas) {
        background.draw(canvas);
        // The board is drawn last, over the background, and its result alone decides whether the
        // round has ended.
        return board.draw(canvas);
    }

    public long getTime() {
        return getElapsedTime();
    }

    public void dispatchEvent(SoundEffect effect) {
        activity.postEvent(effect);
    }

    /**
     * 1000: game over, with the score as arg1.
     */
    public void onGameOver() {
        // The long score is cast to int so that it fits in arg1.
        handler.obtainMessage(1000, (int) board.getScore(), 0).sendToTarget();
    }

    public BalloonBoard getScoreLayer() {
        return board;
    }

    public long getLastScore() {
        return board.getScore();
    }

    public boolean isRunning() {
        return !isPaused();
    }

    /**
     * Turns a window point into a cell: cells of 32, rows start at y = 32.
     */
    public void handleTouch(int x, int y) {
        // Example at scale 2: touch (96, 276) gives 48/32 = column 1 and 138/32 - 1 = row 3, which
        // is cell 31. Touches outside the 10 columns by 14 rows are ignored.
        int col = (int) (x / getScaleX()) / 32;
        int row = (int) (y / getScaleY()) / 32 - 1;
        if (col >= 0 && col < 10 && row >= 0 && row < 14) {
            board.popAt(row * 10 + col);
        }
    }
}
