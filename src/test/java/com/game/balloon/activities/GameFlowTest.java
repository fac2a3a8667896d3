/*
 * Walks the main flows through real activities under Robolectric: the main screen and its music
 * setting, the tutorial on the way to a round, a round from the first tap to the game over screen,
 * and back during a round. Each test starts from Host.reset, so the cached Prefs and GameAudio
 * objects do not carry over. Started activities are read from the shadow rather than run.
 */
package com.game.balloon.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.balloon.Host;
import com.game.balloon.Prefs;
import com.game.balloon.R;
import com.game.balloon.game.GameRenderer;
import com.game.balloon.layers.BalloonBoard;
import com.game.framework.audio.AudioFactory;
import com.game.framework.audio.GameAudio;
import com.game.framework.audio.SilentAudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // Each call consumes one started intent, and the test fails here when nothing was started.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void mainScreenShowsBannerAndKeepsTheMusicToggle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        // The banner is the single child that the ad area holds.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.ad_area)).getChildCount());
        assertTrue(AudioFactory.create(main) instanceof GameAudio);
        // The player is read from GameAudio's private field, on the instance the toggle acts on.
        MediaPlayer player = (MediaPlayer) Host.get(GameAudio.class, GameAudio.getInstance(main), "backgroundPlayer");
        assertTrue(player.isPlaying());

        ImageView toggler = main.findViewById(R.id.music_toggler);
        toggler.performClick();
        assertFalse(player.isPlaying());
        assertFalse(Prefs.isSoundEnabled(main));
        assertEquals(R.drawable.music_disabled, shadowOf(toggler.getDrawable()).getCreatedFromResId());
        assertTrue(AudioFactory.create(main) instanceof SilentAudio);

        // A new main screen made after the toggle shows the disabled icon, so the setting is read
        // back from storage.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView icon = again.findViewById(R.id.music_toggler);
        assertEquals(R.drawable.music_disabled, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backgroundMusicPlaysUntilTheGameIsOver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaPlayer player = (MediaPlayer) Host.get(GameAudio.class, GameAudio.getInstance(main), "backgroundPlayer");
        assertTrue(player.isPlaying());
        // Setting up the game over screen is enough to stop the shared player.
        Robolectric.buildActivity(GameOverActivity.class).setup();
        assertFalse(player.isPlaying());
    }

    @Test
    public void startGoesThroughTheTutorialToTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.game_start).performClick();
        Intent tutorialIntent = next(main, TutorialActivity.class);
        assertTrue(tutorialIntent.getBooleanExtra("fwd", false));

        // First play: no prompt; a tap starts the game.
        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.prompt_layer).getVisibility());
        Host.tap(first, 100, 100);
        next(first, GameActivity.class);
        assertTrue(first.isFinishing());

        // Later: the prompt toggles the box, and back with it ticked hides help from then on.
        TutorialActivity second = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        second.findViewById(R.id.prompt_layer).performClick();
        assertTrue(((CheckBox) second.findViewById(R.id.hide_it)).isChecked());
        Host.back(second);
        next(second, GameActivity.class);
        // With the box ticked, the start button now goes straight to GameActivity and skips the
        // tutorial.
        main.findViewById(R.id.game_start).performClick();
        next(main, GameActivity.class);
    }

    @Test
    public void aRoundPopsAPairAndEndsOnTheGameOverScreen() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A 640 by 960 surface gives scale 2 against the 320 by 480 field.
        GameRenderer game = Host.playSurface(activity, 640, 960);
        // 140 cells, 10 columns by 14 rows, all empty except two cells of row 3 holding 4, at 30
        // and 32.
        int[] grid = new int[140];
        grid[30] = 4;
        grid[32] = 4;
        Host.set(BalloonBoard.class, game.getScoreLayer(), "grid", grid);
        Canvas canvas = new Canvas(Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888));

        // Row 3, column 1, at scale 2.
        Host.tap(activity, 2 * 48, 2 * (32 + 3 * 32 + 10));
        // The tap at 96/2 = 48 is column 1, and 276/2 = 138 gives 138/32 - 1 = row 3. That is cell
        // 31, between the two balloons, whose pair scores 20 and empties both cells.
        assertEquals(20, game.getLastScore());
        assertEquals(0, grid[30] + grid[32]);

        // The first frame after the pop ends the round.
        assertTrue(Host.frame(game, canvas));
        Host.idle();
        Intent over = next(activity, GameOverActivity.class);
        long bonus = over.getLongExtra("Bonus Time", 0);
        assertTrue(over.getBooleanExtra("Bonus", false));
        // The bonus time is not fixed, so only its range and its step of 5 are checked.
        assertTrue(bonus >= 100 && bonus % 5 == 0);
        // The final score is the popped points plus the bonus, and it becomes the best score.
        assertEquals(20 + bonus, over.getIntExtra("score", 0));
        assertEquals(20 + bonus, Prefs.getBestScore(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPausesARunningRoundUnderTheExitAd() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameRenderer game = Host.playSurface(activity, 320, 480);
        assertTrue(game.isRunning());

        Host.back(activity);
        // Back pauses the scene and shows a dialog; its negative button resumes the round and
        // keeps the activity.
        assertFalse(game.isRunning());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(game.isRunning());
        assertFalse(activity.isFinishing());

        Host.back(activity);
        // The positive button of the second dialog closes the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
    }
}
