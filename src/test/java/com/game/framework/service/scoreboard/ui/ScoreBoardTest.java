/*
 * Drives ScoreBoardActivity and its callers end to end under Robolectric. Scores come in through
 * ProfileManager's service, through GameOverActivity or through an intent with submit set, and the
 * checks read the list rows, the own-score header and the dialogs. A fetch or submit runs while
 * network_progress is visible, so every check that follows one first calls settle, which polls
 * until that view is gone. Paging works through extra list rows, a previous-page row at the top
 * and a tagged row at the end, each of which loads the neighbouring page when clicked.
 */
package com.game.framework.service.scoreboard.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.balloon.Host;
import com.game.balloon.R;
import com.game.balloon.activities.GameOverActivity;
import com.game.balloon.activities.MainActivity;
import com.game.framework.service.scoreboard.client.ScoreStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** Waits for the background fetch or submit and handles its result. */
    private static void settle(ScoreBoardActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.network_progress);
        // The wait is bounded at 500 rounds of 10 ms, about 5 s, after which the assert below
        // fails if the bar still shows.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ScoreBoardActivity activity) {
        return ((ListView) activity.findViewById(R.id.highscores_list)).getAdapter().getCount();
    }

    private static View row(ScoreBoardActivity activity, int position) {
        ListView list = activity.findViewById(R.id.highscores_list);
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so any
        // position can be checked; clicks on it depend on the handlers the adapter sets in
        // getView.
        return list.getAdapter().getView(position, null, list);
    }

    private static ActivityController<ScoreBoardActivity> submit(double score) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreBoardActivity.class)
                .putExtra("submit", true).putExtra("score", score).putExtra("mode", 0);
        // setup runs create, start and resume, which begins the submission that settle then waits
        // out.
        ActivityController<ScoreBoardActivity> controller = Robolectric.buildActivity(ScoreBoardActivity.class, i).setup();
        settle(controller.get());
        return controller;
    }

    @Test
    public void theMainScreensBoardListsThisModesLocalScoresBestFirst() {
        ProfileManager.getService().setUserName("Ann");
        // Each finished game, at 500 and at 800, is expected to land in the local list under the
        // name set above; the 900 belongs to mode 1 and must not appear.
        Robolectric.buildActivity(GameOverActivity.class, new Intent().putExtra("score", 500)).setup();
        Robolectric.buildActivity(GameOverActivity.class, new Intent().putExtra("score", 800)).setup();
        ProfileManager.getService().submitScore(900, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the intent the score button fires, so the board is built from
        // that intent by hand.
        main.findViewById(R.id.game_score).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        ScoreBoardActivity board = Robolectric.buildActivity(ScoreBoardActivity.class, i).setup().get();

        assertEquals(2, count(board));
        View first = row(board, 0);
        assertEquals("1 Ann 800", text(first, R.id.score_rank) + " " + text(first, R.id.player_name) + " "
                + text(first, R.id.score_info));
        // Index 2 is the right-hand drawable; only the top row is checked for one.
        assertNotNull(((TextView) first.findViewById(R.id.score_info)).getCompoundDrawables()[2]);
        assertEquals("2 500", text(row(board, 1), R.id.score_rank) + " " + text(row(board, 1), R.id.score_info));
    }

    @Test
    public void aSubmittedScoreShowsOnItsPageWithPagingRows() throws InterruptedException {
        ScoreBoardService service = ProfileManager.getService();
        service.setUserName("Ann");
        for (int i = 1; i <= 25; i++) {
            service.submitScoreToBoard(100 * i, 0, 0);
        }
        ScoreBoardActivity board = submit(150).get();

        // 26 scores: 150 is 25th, on the second page of 20, after a previous-page row.
        assertEquals(1 + 6, count(board));
        // The header fields sit outside the list and are found from the decor view; list row 1,
        // the first score row, holds rank 21.
        assertEquals("25 Ann 150", text(board.getWindow().getDecorView(), R.id.my_score_rank) + " "
                + text(board.getWindow().getDecorView(), R.id.my_name) + " "
                + text(board.getWindow().getDecorView(), R.id.my_score));
        assertEquals("21", text(row(board, 1), R.id.score_rank));

        View previous = row(board, 0);
        assertEquals(board.getString(R.string.score_previous_page), text(previous, R.id.player_name));
        // The click reaches the handler the adapter set; the first page then holds 20 score rows
        // plus a next-page row.
        previous.performClick();
        settle(board);
        assertEquals(20 + 1, count(board));
        View next = row(board, 20);
        assertEquals(1, next.getTag());
        // Going forward returns to ranks 21 to 26 behind the previous-page row, so rank 26 sits at
        // position 6.
        next.performClick();
        settle(board);
        assertEquals("26", text(row(board, 6), R.id.score_rank));
    }

    @Test
    public void aFailedSubmitOffersRetry() throws InterruptedException {
        ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
        // The trigger aborts every insert into the score table, so the activity's submit fails and
        // raises its error dialog.
        store.getWritableDatabase().execSQL(
                "CREATE TRIGGER refuse BEFORE INSERT ON score BEGIN SELECT RAISE(ABORT, 'offline'); END");
        ScoreBoardActivity board = submit(300).get();
        android.app.AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(board.getString(R.string.dialog_btn_retry),
                failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Once the trigger is dropped, the retried insert succeeds, and as the only score it ranks
        // 1.
        store.getWritableDatabase().execSQL("DROP TRIGGER refuse");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        settle(board);
        assertEquals("1", text(board.getWindow().getDecorView(), R.id.my_score_rank));
    }

    @Test
    public void aRecreatedBoardShowsTheSubmittedScoreWithoutSubmittingAgain() throws InterruptedException {
        // recreate rebuilds the activity after the first submission has finished; a single row
        // shows the new instance did not submit the 300 again.
        ScoreBoardActivity board = submit(300).recreate().get();
        settle(board);
        assertEquals(1, count(board));
        assertEquals("1", text(board.getWindow().getDecorView(), R.id.my_score_rank));
    }
}
