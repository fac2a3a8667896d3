/*
 * Exercises ScoreClient against the app's own storage under Robolectric. submitToBoard and
 * fetchScores fill the client's state (the current page, its offset, the total and the player's
 * last score), which the getters then expose, and the mode and board arguments keep separate
 * rankings. describe flattens scores as rank:name=score so that a whole page compares as one
 * string. The second test covers the local list filled by submit, which is apart from board 0, and
 * how it is renamed and cleared.
 */
package com.game.framework.service.scoreboard.client;

import com.game.framework.service.scoreboard.model.PlayerScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ScoreClientTest {
    private ScoreClient client;

    @Before
    public void setUp() {
        client = new ScoreClient(RuntimeEnvironment.getApplication());
    }

    private static String describe(List<PlayerScore> scores) {
        StringBuilder b = new StringBuilder();
        for (PlayerScore s : scores) {
            b.append(s.getRank()).append(':').append(s.getName()).append('=').append((int) s.getScore()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void anOnlineBoardIsRankedAndPagedAroundTheLastSubmission() {
        for (int i = 1; i <= 45; i++) {
            // On board 1 a successful submit answers 2, while fetchScores answers 0; the ranking
            // now runs from 10 to 450.
            assertEquals(2, client.submitToBoard(new PlayerScore(10 * i, 0, "p" + i), 20, 1));
        }
        // 25 scores beat 205: it is 26th, on the page from 20; an equal score comes after it.
        assertEquals(2, client.submitToBoard(new PlayerScore(205, 0, "a"), 20, 1));
        assertEquals(2, client.submitToBoard(new PlayerScore(205, 0, "b"), 20, 1));
        assertEquals(20, client.getOffset());
        assertEquals(47, client.getTotalCount());
        assertEquals("27:b=205", describe(List.of(client.getMyScore())));
        assertEquals("26:a=205 27:b=205", describe(client.getScores().subList(5, 7)));

        // The arguments are mode, offset, page size, a flag and board. From offset 40 only ranks
        // 41 to 47 remain, 7 rows, and p5 ranks 43 because the two 205s push p20 and everything
        // below it down by two.
        assertEquals(0, client.fetchScores(0, 40, 20, false, 1));
        assertEquals("43:p5=50 44:p4=40 45:p3=30 46:p2=20 47:p1=10", describe(client.getScores().subList(2, 7)));
        assertEquals(7, client.getScores().size());
        // With the flag set, the asked offset 0 gives way to the page holding the last submission,
        // rank 27, which is offset 20.
        assertEquals(0, client.fetchScores(0, 0, 20, true, 1));
        assertEquals(20, client.getOffset());

        // Other modes and boards are apart.
        assertEquals(0, client.fetchScores(1, 0, 20, false, 1));
        assertEquals(0, client.getTotalCount());
        // Nothing was submitted for mode 1, so there is no own score.
        assertNull(client.getMyScore());
        assertEquals(0, client.fetchScores(0, 0, 20, false, 0));
        assertEquals(0, client.getTotalCount());
        // The 47 submissions to board 1 left the local list empty.
        assertEquals(0, client.getLocalScores().size());
    }

    @Test
    public void theLocalBoardIsRankedRenamedAndCleared() {
        // submit returns the id that renameScore takes, and it fills the local list kept per mode.
        int first = client.submit(new PlayerScore(300, 0, "me"));
        client.submit(new PlayerScore(700, 0, "me"));
        client.submit(new PlayerScore(500, 1, "me"));
        client.submitToBoard(new PlayerScore(400, 0, "me"), 20, 0);

        // The 400 went to board 0 and the 500 to mode 1, so mode 0 lists only 700 and 300;
        // getLocalScores ranks all modes together.
        assertEquals("1:me=700 2:me=300", describe(client.getModeScores(0)));
        assertEquals("1:me=700 2:me=500 3:me=300", describe(client.getLocalScores()));

        client.renameScore(first, "Ann");
        assertEquals("1:me=700 2:Ann=300", describe(client.getModeScores(0)));
        // Every row named "me" becomes "Bob", the 400 on board 0 included, while the row already
        // renamed to Ann is untouched.
        client.uploadNames(new String[] {"me", "Bob"});
        assertEquals("1:Bob=700 2:Ann=300", describe(client.getModeScores(0)));
        client.fetchScores(0, 0, 20, false, 0);
        assertEquals("1:Bob=400", describe(client.getScores()));

        // Empties the whole local list, mode 1's 500 included, yet the 400 on board 0 stays.
        client.clearBoard(0);
        assertEquals(0, client.getLocalScores().size());
        client.fetchScores(0, 0, 20, false, 0);
        assertEquals(1, client.getTotalCount());
    }
}
