/*
 * Runs one round of a pair-matching balloon game on a grid of 14 rows by 10 columns, where 0 is an
 * empty cell and 1 to 8 are balloon colours. popAt takes the index of an empty cell and looks in
 * each of the four directions for the nearest balloon. It pops every pair of the same colour and
 * scores by how many popped; a miss costs ten time steps. Each frame, draw renders the score, the
 * time bar, the grid, the search trails and the flying popped balloons, then calls update. update
 * ends the round with a time bonus once no empty cell can pop a pair. The round also ends when the
 * time bar runs out.
 */
package com.game.balloon.layers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.balloon.GameConfig;
import com.game.balloon.R;
import com.game.balloon.game.Balloon;
import com.game.balloon.game.BalloonPool;
import com.game.balloon.game.GameRenderer;
import com.game.framework.audio.SoundEffect;
import com.game.framework.base.BitmapSeries;
import com.game.framework.base.GameObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class BalloonBoard extends GameObject {

    private Paint paint = new Paint();
    private BitmapSeries balloonSprites;
    private BitmapSeries digitSprites;
    private Bitmap locusBitmap;
    private Bitmap timeProgressBar;
    private Bitmap timeOutBitmap;

    /**
     * Shared by all instances as scratch space; hasPairAround overwrites all four entries before
     * reading any of them.
     */
    private static int[] matchCandidates = new int[4];


    /**
     * The frame index equals the colour code stored in grid, so code 0 draws the nothing frame for
     * an empty cell.
     */
    private static final int[] balloonIds = {R.drawable.nothing, R.drawable.green, R.drawable.red, R.drawable.blue,
            R.drawable.skyblue, R.drawable.rose, R.drawable.yellow, R.drawable.darkgreen, R.drawable.purple};
    private static final int[] digitIds = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};

    private GameRenderer game;

    private Bitmap countBitmap;
    private Bitmap timeoutCountBitmap;

    /**
     * A cell index is row * 10 + col over 14 rows and 10 columns; values are 0 for empty or a
     * colour code from 1 to 8.
     */
    private volatile int[] grid = new int[140];
    /**
     * Per cell, -1 means no trail. Otherwise 0 to 3 names the direction (up, down, left, right)
     * whose search from the last tap passed through the cell, and draw puts a locus bitmap there.
     */
    private int[] marks = new int[140];

    private long score = 0;
    /**
     * Time budget in bar steps: draw subtracts elapsed time divided by the stage limit, and each
     * missed tap removes 10.
     */
    private int timeLeft = 210;
    private int deathCount = 0;
    private int comboCount = 0;
    private GameState state = GameState.Run;
    private long lastPopTime;
    private long startedAt;
    private int tickCounter = 0;
    private boolean gameOver = true;
    private boolean bonus = false;
    private Random random = new Random();
    /**
     * popAt appends and draw iterates only while holding this list's lock, so an addition never
     * overlaps a frame's iteration.
     */
    private LinkedList<Balloon> effects = new LinkedList<Balloon>();

    private long remainingMs = 0;

    public BalloonBoard(Resources resources, GameRenderer game, Activity activity) {

        this.game = game;
        startedAt = this.game.getTime();

        balloonSprites = new BitmapSeries(resources, balloonIds);
        digitSprites = new BitmapSeries(resources, digitIds);

        locusBitmap = BitmapFactory.decodeResource(resources, R.drawable.locus);
        timeProgressBar = BitmapFactory.decodeResource(resources, R.drawable.time_progress_bar);
        timeOutBitmap = BitmapFactory.decodeResource(resources, R.drawable.time_out);

        countBitmap = BitmapFactory.decodeResource(resources, R.drawable.for_time_count);
        timeoutCountBitmap = BitmapFactory.decodeResource(resources, R.drawable.for_timeout_count);

        initGrid();
    }

    /**
     * Returns the colour of the nearest balloon above row in this column, or 0 when every cell up
     * to the edge is empty. findBelow, findLeft and findRight do the same in their own directions.
     */
    private int findAbove(int row, int col) {
        for(int i = row-1; i >= 0; i--) {
            if(grid[i * 10 + col] != 0) {
                return grid[i * 10 + col];
            }
        }
        return 0;
    }
    private int findBelow(final int row, final int col) {
        for(int i = row + 1; i < 14; i++) {
            if(grid[i * 10 + col] != 0) {
                return grid[i * 10 + col];
            }
        }
        return 0;
    }

    private void swap(int[] list, int count, int index) {
        int x = list[count];
        list[count] = list[index];
        list[index] = x;
    }
    private int findLeft(final int row, final int col) {
        for(int i = col-1; i >= 0; i--) {
            if(grid[i + row * 10] != 0) {
                return grid[i + row * 10];
            }
        }

        return 0;
    }
    private int findRight(final int row, final int col) {
        for(int i = col + 1; i < 10; i++)  {
            if(grid[i + row * 10] != 0) {
                return grid[i + row * 10];
            }
        }
        return 0;
    }
    /**
     * Cells are 32 pixels square, and rowY adds one row so row 0 starts at y 32, below the score
     * and timer strip. Example: index 57 gives x 224, y 192.
     */
    private int columnX(final int index) {
        return (index % 10) * 32;
    }
    private int rowY(final int index) {
        return 32 * (1 + index / 10);
    }
    /**
     * True when any two of the four nearest balloons seen from this cell share a nonzero colour,
     * meaning a tap here would pop something.
     */
    private boolean hasPairAround(int index) {
        int row = index / 10;
        int col = index % 10;

        matchCandidates[0] = findAbove(row, col);
        matchCandidates[1] = findBelow(row, col);
        matchCandidates[2] = findLeft(row, col);
        matchCandidates[3] = findRight(row, col);

        boolean hasMatch = false;

        // The !hasMatch conditions make the inner break end the outer loop as well.
        for(int ii =0; ii < matchCandidates.length && !hasMatch; ii++) {
            for(int jj = ii+1; jj < matchCandidates.length && !hasMatch; jj++) {
                if(matchCandidates[ii] == matchCandidates[jj] && matchCandidates[ii] != 0) {
                    hasMatch = true;
                    break;
                }
            }
        }
        return hasMatch;
    }
    /**
     * Prints each row as ten single-digit colour codes to standard output.
     */
    private void dumpGrid() {

        System.out.println("no match!!!");
        for(int row = 0; row < 14; row++) {
            for(int col = 0; col < 10; col++) {
                System.out.print(grid[row * 10 + col]);
            }
            System.out.println();
        }
    }
    public void clearMarks() {
        for(int i=0; i < marks.length; i++)
            marks[i] = -1;
    }

    /**
     * index is a cell index from 0 to 139. Tapping a balloon only clears the trail marks; the
     * four-way search runs only from an empty cell.
     */
    public void popAt(int index) {
        try {
            int[] ends = {-1, -1, -1, -1};
            boolean[] hits = {false, false, false, false, false, false};
            boolean found = false;
            clearMarks();

            // Clicked location is empty
            if (grid[index] == 0) {

                // Finding all of adjacent balloons
                // up
                for (int i = index; i >= 0; i = i - 10) {
                    // Each walk starts at the tapped cell itself and marks every cell up to and
                    // including the first balloon it meets. ends keeps that balloon's index, or
                    // stays -1 if the walk reaches the edge.
                    marks[i] = 0;
                    if (grid[i] != 0) {
                        ends[0] = i;
                        break;
                    }
                }
                // down
                for (int i = index; i <= 139; i = i + 10) {
                    marks[i] = 1;
                    if (grid[i] != 0) {
                        ends[1] = i;
                        break;
                    }
                }
                // left
                for (int i = index, j = (index / 10) * 10; i >= j; i--) {
                    // The left and right walks are bounded by the first index of the tapped row
                    // and the first index of the next row, so they never wrap into a neighbouring
                    // row.
                    marks[i] = 2;
                    if (grid[i] != 0) {
                        ends[2] = i;
                        break;
                    }
                }
                // right
                for (int i = index, j = (index / 10 + 1) * 10; i < j; i++) {
                    marks[i] = 3;
                    if (grid[i] != 0) {
                        ends[3] = i;
                        break;
                    }
                }
            }

            // Comparing two pair adjacent balloons
            for (int i = 0; i < ends.length; i++) {
                // Every pair of directions with the same colour is flagged, so three matching ends
                // flag all three. Example: up and left red with down and right blue flags all
                // four.
                if (ends[i] != -1) {
                    for (int j = i + 1; j < ends.length; j++) {
                        if (ends[j] != -1) {
                            if (grid[ends[i]] == grid[ends[j]]) {
                                hits[i] = true;
                                hits[j] = true;
                                found = true;
                            }
                        }
                    }
                }
            }

            if (!found) {
                if (grid[index] == 0) {
                    // A miss costs 10 steps, which lengthens the drawn bar by 10 pixels; for
                    // example, 210 becomes 200.
                    timeLeft -= 10;
                    game.dispatchEvent(SoundEffect.WrongClick);
                }
                clearMarks();
                return;
            }

            lastPopTime = game.getTime();

            for (int i = 0; i < hits.length; i++) {
                if (hits[i]) {
                    // Each matched balloon is launched as a flying effect from its cell's pixel
                    // position before the cell is emptied.
                    Balloon b = BalloonPool.obtain();
                    b.launch(getBalloonBitmap(grid[ends[i]]), columnX(ends[i]) + 1, rowY(ends[i]) + 1,
                            random);

                    synchronized (effects) {
                        effects.addLast(b);
                    }

                    grid[ends[i]] = 0;
                    comboCount++;

                } else {
                    // Trails of directions that popped nothing are erased, leaving only the paths
                    // to popped balloons.
                    for (int j = 0; j < marks.length; j++) {
                        if (marks[j] == i) {
                            marks[j] = -1;
                        }
                    }
                }
            }

            // comboCount is at least 2 here because hits are set in pairs: 2 pops score 20, 3
            // score 60 and 4 score 120.
            switch (comboCount) {
                case 2:
                    score += 20;
                    break;
                case 3:
                    score += 60;
                    break;
                case 4:
                    score += 120;
                    break;
            }

            game.dispatchEvent(SoundEffect.Bang);

            comboCount = 0;
            // The tapped cell was last marked by the right walk and may have been erased above;
            // setting it to 0 keeps it shown.
            marks[index] = 0;
        } catch (Exception e) {
        }
    }
    /**
     * Draws the ten-thousands to tens digits at fixed slots x 240, 255, 270 and 285, at y 7.
     * Leading zeros are left blank rather than shifted. Example: 1260 draws 1, 2 and 6 at 255, 270
     * and 285.
     */
    public void drawScore(long score, Canvas canvas) {
        int fifth_digit = (int)(score / 10000);
        int forth_digit = (int)(score % 10000) / 1000;
        int third_digit = (int)(score % 10000 % 1000) / 100;
        int second_digit = (int)(score % 10000 % 1000 % 100) / 10;

        for(int i = 0; i < 10; i++) {
            if(fifth_digit != 0) {
                if(fifth_digit == i)
                    canvas.drawBitmap(getDigitBitmap(i), 240, 7, paint);
            }

            if(forth_digit != 0 || (forth_digit == 0 && fifth_digit != 0))
            {
                if(forth_digit == i)
                    canvas.drawBitmap(getDigitBitmap(i), 240 + 15, 7, paint);
            }

            if(third_digit != 0 || (third_digit == 0 && forth_digit != 0) || (third_digit == 0 && forth_digit == 0 && fifth_digit != 0) )
            {
                if(third_digit == i)
                    canvas.drawBitmap(getDigitBitmap(i), 240 + 15 + 15, 7, paint);
            }

            if(second_digit !=0 || (second_digit == 0 && third_digit != 0 ) ||(second_digit==0 && third_digit==0 && forth_digit !=0) || (second_digit==0 && third_digit==0 && forth_digit==0 && fifth_digit!=0))
            {
                if(second_digit == i)
                    canvas.drawBitmap(getDigitBitmap(i), 240 + 15 + 15 + 15, 7, paint);
            }

            // The ones slot at x 300 always shows the 0 frame, whatever score % 10 is.
            canvas.drawBitmap(getDigitBitmap(0), 240 + 15 + 15 + 15 + 15, 7, paint);
        }
    }
    public void setBonus(boolean bonus) {
        this.bonus = bonus;
    }
    /**
     * Ends the round once noMovesLeft finds no empty cell that could pop a pair. It adds a time
     * bonus of (stepsLeft + 40) * 5 with a floor of 100. Example: stepsLeft 110 gives 750, while
     * stepsLeft -30 gives 50, which is raised to 100.
     */
    public boolean update(long rms) {
        gameOver = false;

        if(noMovesLeft()) {
            dumpGrid();
            gameOver = true;
        }


        if(gameOver) {
            long bonus = ((timeLeft - game.getTime() / GameConfig.getStageLimit()) + 40) * 5;
            if(bonus<100)
                bonus = 100;

            // The local bonus hides the field, so setBonus(gameOver) sets the field to true, and
            // remainingMs is overwritten with the bonus amount.
            score += bonus;
            setBonus(gameOver);
            setRemainingMs(bonus);
            state = GameState.Die;
            endGame();
        }
        return gameOver;
    }

    /**
     * stepsLeft is timeLeft minus game time divided by the stage limit. With a limit of 290 (500
     * in hard mode), a time of 29000 uses 100 steps, so 210 leaves 110.
     */
    public boolean draw(Canvas canvas) {

        // Layers are drawn in the order score, time bar, trails and balloons, then flying effects,
        // so later layers cover earlier ones.
        drawScore(score, canvas);


        // The bar draws one count per x from 210 down to stepsLeft + 1, so 110 gives 100 draws.
        long stepsLeft = timeLeft - game.getTime() / GameConfig.getStageLimit();
        // True for every stepsLeft up to 28.
        if (stepsLeft == 18 || stepsLeft - 10 <= 18)
        {
            canvas.drawBitmap(timeOutBitmap, 0, 5, paint);

            for(int i = 210; i > stepsLeft; i--)
            {
                canvas.drawBitmap(timeoutCountBitmap, i, 0 , paint);
            }
        }
        else
        {
            canvas.drawBitmap(timeProgressBar, 0, 5, paint);

            // drawing last count at 210
            canvas.drawBitmap(countBitmap, 210, 0 , paint);
            for(int i = 210; i > stepsLeft; i--)
            {
                // drawing count
                canvas.drawBitmap(countBitmap, i, 0 , paint);

            }
        }


        // True for every stepsLeft up to -10. deathCount lets this end the round only once.
        if(stepsLeft == -20 || stepsLeft - 10 <= -20) {
            deathCount++;
            if(deathCount == 1) {
                state = GameState.Die;
                endGame();

                // Returning here skips the grid, the effects and the update call on the ending
                // frame.
                return true;
            }
        }

        // At 31 steps or fewer, tickCounter rises each frame. The sound plays at 20, and the reset
        // below drops 21 back to 0, so the sound repeats every 21 frames.
        if(stepsLeft == 21 || stepsLeft - 10 <= 21) {
            tickCounter++;
            if(tickCounter == 20) {
                game.dispatchEvent(SoundEffect.CountDown);
            }
        }


        for(int i=0; i < grid.length; i++) {
            float x = columnX(i);
            float y = rowY(i);
            // The locus is drawn first so the balloon frame covers it; empty cells draw frame 0.
            if(marks[i] != -1) {
                canvas.drawBitmap(locusBitmap, 10 + x, 10 + y, paint);
            }
            canvas.drawBitmap(getBalloonBitmap(grid[i]), x + 1, y + 1, paint);
        }

        if(!effects.isEmpty()) {
            synchronized (effects) {
                Iterator<Balloon> i = effects.iterator();
                while (i.hasNext()) {
                    Balloon effect = i.next();
                    // An effect whose moveAndDraw returns false is removed from the list.
                    if (!effect.moveAndDraw(canvas)) {
                        i.remove();
                    }
                }
            }
        }
        // Trails from a successful pop stay visible for 500 units of game time after it.
        if(game.getTime() > 500 + lastPopTime) {
        clearMarks();
        }

        if(tickCounter > 20)
            tickCounter = 0;

        // Counts down from 60080 game-time units since the board was built. getRemainingMs returns
        // this value, or the end bonus once update has ended the round.
        remainingMs = 60080 - (game.getTime()-startedAt);
        return update(remainingMs);
    }

    public long getRemainingMs() {
        return remainingMs;
    }

    public Bitmap getBalloonBitmap(int num) {
        return balloonSprites.getFrame(num);
    }
    public void setRemainingMs(long remainingMs) {
        this.remainingMs = remainingMs;
    }
    public Bitmap getDigitBitmap(int num) {
        return digitSprites.getFrame(num);
    }
    public boolean hasBonus() {
        return bonus;
    }
    public long getScore() {
        return score;
    }
    public GameState getState() {
        return state;
    }
    /**
     * Partly shuffles the 140 cell indices so the first 120 are a random choice. Consecutive pairs
     * of these get one random colour from 1 to 8, giving 60 pairs, and the other 20 cells are
     * emptied. Every colour therefore occurs an even number of times. Score and time are not reset
     * here.
     */
    public void initGrid() {
        int[] numbers = new int[140];
        for(int i = 0; i < numbers.length; i++) {
            numbers[i] = i;
        }
        for(int i = 0, n = 120; i < n; i++) {
            int which = random.nextInt(140-i) + i;
            swap(numbers, i, which);
        }
        for(int i = 0; i < 120; i += 2) {
            int type = random.nextInt(8)+1;
            grid[numbers[i]] = type;
            grid[numbers[i+1]] = type;
        }
        for(int i = 120; i < 140; i++) {
            grid[numbers[i]] = 0;
        }
        clearMarks();
    }
    /**
     * Only empty cells are checked, since a pop starts from an empty cell; returns true when none
     * of them has a matching pair.
     */
    public boolean noMovesLeft() {
        boolean found = true;
        for(int i = 0; i < 140; i++) {
            if(grid[i] == 0) {
                if(hasPairAround(i)) {
                    found = false;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Acts only in the Die state, notifying the renderer before playing the game-over sound.
     */
    public void endGame() {

        if(getState() == GameState.Die) {
            game.onGameOver();
            game.dispatchEvent(SoundEffect.GameOver);
        }
    }
}
