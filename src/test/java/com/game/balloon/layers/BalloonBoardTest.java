/*
 * Checks the balloon board's tap rules on a 10-wide, 140-cell grid. A tap on an empty cell finds
 * the nearest balloon up, down, left and right, pops those whose type is shared and scores by how
 * many popped, while a miss costs time. Each test swaps in its own grid through Host.set, then
 * drives popAt, noMovesLeft or a screen tap and reads back the score, the cells and the private
 * timeLeft. The 320 by 480 surface gives 32-pixel cells under a 32-pixel score band.
 */
package com.game.balloon.layers;

import com.game.balloon.Host;
import com.game.balloon.activities.GameActivity;
import com.game.balloon.game.GameRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BalloonBoardTest {
    private GameRenderer game;
    private BalloonBoard board;
    private int[] grid;

    @Before
    public void setUp() {
        Host.reset();
        game = Host.playSurface(Robolectric.buildActivity(GameActivity.class).setup().get(), 320, 480);
        board = game.getScoreLayer();
    }

    /** A board with the given balloons (index, type, index, type, ...) and all else empty. */
    private void lay(int... cells) {
        // A fresh array on each call; the asserts read grid after popAt, so they rely on the board
        // changing this very array rather than a copy.
        grid = new int[140];
        for (int i = 0; i < cells.length; i += 2) {
            grid[cells[i]] = cells[i + 1];
        }
        Host.set(BalloonBoard.class, board, "grid", grid);
    }

    private int timeLeft() {
        return (Integer) Host.get(BalloonBoard.class, board, "timeLeft");
    }

    @Test
    public void equalNearestBalloonsPopAndScoreByCount() {
        // Around cell 55: up 25, down 85, left 52, right 58.
        lay(25, 1, 85, 1, 52, 2, 58, 3);
        board.popAt(55);
        assertEquals(20, board.getScore());
        assertEquals(0, grid[25] + grid[85]);
        // The 2 and the 3 have no partner, so both stay: 2 + 3 = 5.
        assertEquals(5, grid[52] + grid[58]);

        lay(25, 1, 85, 1, 52, 1, 58, 3);
        board.popAt(55);
        // Three equal balloons gain 60 and four gain 120, where the pair above gained 20, which
        // fits 10·n·(n−1) for n balloons popped.
        assertEquals(20 + 60, board.getScore());
        assertEquals(3, grid[58]);

        lay(25, 1, 85, 1, 52, 1, 58, 1);
        board.popAt(55);
        assertEquals(80 + 120, board.getScore());

        // Two separate pairs count as four.
        lay(25, 1, 85, 1, 52, 2, 58, 2);
        board.popAt(55);
        assertEquals(200 + 120, board.getScore());
        // The time is 210 here, after four taps that all popped, and 200 after a single miss in
        // the next test, so a scoring tap leaves the time alone.
        assertEquals(210, timeLeft());
    }

    @Test
    public void onlyTheNearestBalloonCountsAndAWrongTapCostsTime() {
        // The 2 at 54 hides the 1 at 52 from cell 55.
        lay(52, 1, 54, 2, 58, 1);
        board.popAt(55);
        assertEquals(0, board.getScore());
        // Down from the 210 seen where every tap popped, so the miss cost 10.
        assertEquals(200, timeLeft());
        assertArrayEquals(new int[] {1, 2, 1}, new int[] {grid[52], grid[54], grid[58]});

        // A tap on a balloon does nothing.
        board.popAt(54);
        assertEquals(200, timeLeft());
        assertEquals(2, grid[54]);
    }

    @Test
    public void noMovesLeftOnlyWhenNoEmptyCellSeesAPair() {
        lay(0, 1, 2, 1);
        // Empty cell 1 sees the 1 at cell 0 on its left and the 1 at cell 2 on its right.
        assertFalse(board.noMovesLeft());
        lay(0, 1, 1, 2, 2, 1);
        // Every empty cell now sees at most one balloon, or two of different types; cell 3, for
        // example, sees only the 1 at cell 2.
        assertTrue(board.noMovesLeft());
    }

    @Test
    public void aTapPicksTheCellUnderItAtTheScreenScale() {
        lay(21, 6, 25, 6);
        // The renderer this returns is not kept: the taps below go to game, which the asserts
        // expect to use a scale of 2 from now on.
        Host.playSurface((GameActivity) Host.get(GameRenderer.class, game, "activity"), 640, 960);
        // Cell 23 (row 2, column 3) spans x 96..127 and y 96..127 before scaling.
        game.handleTouch(2 * 100, 2 * 100);
        assertEquals(20, board.getScore());
        // Above the grid (the score band) is no cell.
        lay(1, 6, 21, 6);
        // y is 20 before scaling, which is less than 32 and so inside the band; the tap must
        // change neither the score nor the time.
        game.handleTouch(2 * 40, 2 * 20);
        assertEquals(20, board.getScore());
        assertEquals(210, timeLeft());
    }
}
