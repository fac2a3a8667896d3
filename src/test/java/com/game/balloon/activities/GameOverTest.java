/*
 * Checks the game over screen against the intent it is given. It covers the score drawn digit by
 * digit, the name field and the name dialog, which save the name and post the score, and sharing.
 * gameOver builds the screen with a score and a fixed bonus, and DigitCanvas records the bitmaps
 * drawn so that their positions can be checked.
 */
package com.game.balloon.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.EditText;

import com.game.balloon.Host;
import com.game.balloon.R;
import com.game.framework.base.BitmapCache;
import com.game.framework.service.scoreboard.model.PlayerScore;
import com.game.framework.service.scoreboard.ui.ProfileManager;
import com.game.framework.service.scoreboard.ui.ScoreBoardActivity;
import com.game.framework.service.scoreboard.ui.ScoreBoardController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /** Keeps the last bitmap drawn at each x. */
    static class DigitCanvas extends Canvas {
        /**
         * Keyed by left edge, so a later bitmap at the same x replaces an earlier one, and entries
         * come sorted by x.
         */
        final TreeMap<Float, Bitmap> drawn = new TreeMap<Float, Bitmap>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Records instead of drawing, and ignores top and paint.
            drawn.put(left, bitmap);
        }
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    private static GameOverActivity gameOver(int score) {
        Intent i = new Intent().putExtra("score", score).putExtra("Bonus", true).putExtra("Bonus Time", 1250L);
        return Robolectric.buildActivity(GameOverActivity.class, i).setup().get();
    }

    @Test
    public void theScoreShowsAllItsDigits() {
        GameOverActivity over = gameOver(1355);
        DigitCanvas canvas = new DigitCanvas();
        over.findViewById(R.id.socre).draw(canvas);
        int[] digits = {1, 3, 5, 5};
        for (int k = 0; k < 4; k++) {
            Bitmap expected = BitmapCache.getBitmap(over.getResources(), numId(digits[k]));
            // Digits sit 15 apart from x = 45: for 1355 the 1 is at 45, the 3 at 60 and the 5s at
            // 75 and 90. Bitmaps are compared as objects, so the view must draw the ones from
            // BitmapCache.
            assertEquals("digit " + k, expected, canvas.drawn.get(30f + 15 * (k + 1)));
        }
    }

    private static int numId(int digit) {
        int[] ids = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4,
                R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};
        // Digits 0 to 9 map to their drawables; any other value throws.
        return ids[digit];
    }

    @Test
    public void theNameFieldRenamesThisGamesLocalScore() {
        GameOverActivity over = gameOver(640);
        ((EditText) over.findViewById(R.id.username_edit)).setText("Bob");
        // Mode 0 of the local board holds one row, the score saved for this game, now under the
        // typed name.
        List<PlayerScore> local =
                ((ScoreBoardController) ProfileManager.getService()).getScoreClient().getModeScores(0);
        assertEquals(1, local.size());
        assertEquals("Bob", local.get(0).getName());
        assertEquals(640.0, local.get(0).getScore(), 0);
    }

    @Test
    public void theNameDialogPostsThisGamesScoreUnderTheName() {
        GameOverActivity over = gameOver(1270);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.username_edit)).setText(" ");
        // A blank name is refused with a toast, and nothing is started.
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(over).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.username_edit)).setText("Ann");
        dialog.findViewById(R.id.dialog_submit_btn).performClick();

        // The valid name opens the score board in submit mode with the score as a double, and the
        // service keeps the name.
        Intent post = shadowOf(over).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getBooleanExtra("submit", false));
        assertEquals(1270.0, post.getDoubleExtra("score", 0), 0);
        assertEquals("Ann", ProfileManager.getService().getUserName());
    }

    @Test
    public void shareSendsTheTextWithTheExportedImage() throws Exception {
        GameOverActivity over = gameOver(100);
        over.findViewById(R.id.share).performClick();
        Intent send = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("#Balloons#"));
        // The stream names a file path, so the exported image can be read directly from disk.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // available() on the asset stream is used as the asset's full size, and the exported file
        // must have that length.
        assertEquals(over.getAssets().open("share.jpg").available(), image.length());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.share).performClick();
        send = shadowOf(main).getNextStartedActivity();
        // The main screen's share sends text only, naming the app's package.
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.game.balloon"));
    }
}
