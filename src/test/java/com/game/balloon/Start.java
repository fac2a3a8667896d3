/*
 * Drives the app like a user from the command line and records each screen. run pushes the
 * launcher activity, then for each step calls step, settle and shot in that order. step acts on
 * the top activity, settle brings the activity stack and the game surface up to date with what the
 * app started or finished, and shot draws the result. The scene is forgotten whenever a different
 * activity comes on top.
 */
package com.game.balloon;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.game.balloon.activities.GameActivity;
import com.game.balloon.activities.MainActivity;
import com.game.balloon.game.GameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher activity, then the steps of -Dsteps (a view's id name
 * to tap it, x,y to tap a point, back, waitN for N ms of game time), and after each step prints the
 * activity on top and writes target/screens/NN.png. It plays the host: the activity stack and, on
 * the game screen, the window system that creates the surface and draws the frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The head is the activity on screen; the ones below it have been paused.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Set only while a GameActivity is on top and its surface exists; null otherwise.
     */
    private GameRenderer game;
    private Bitmap surface;

    @Test
    public void run() throws Exception {
        Host.reset();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        File screens = new File("target/screens");
        screens.mkdirs();
        settle();
        shot(new File(screens, "00.png"), "start");
        // With no steps, the property gives one empty string, which the loop skips. File numbers
        // follow each step's position, starting at 01.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int n = 0; n < steps.length; n++) {
            if (!steps[n].isEmpty()) {
                step(steps[n]);
                settle();
                shot(new File(screens, String.format("%02d.png", n + 1)), steps[n]);
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void step(String step) throws Exception {
        // Taken before the step acts, so a view is looked up in the dialog that was showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity activity = top();
        if (step.equals("back")) {
            Host.back(activity);
        } else if (step.startsWith("wait")) {
            // Game frames are drawn in real time every 50 ms, and afterwards the looper's clock is
            // advanced by the time that is left. Example: wait2000 with a round that ends after
            // 600 ms idles the looper for about 1400 ms.
            long until = System.currentTimeMillis() + Long.parseLong(step.substring(4));
            // Frames stop at the round's end, as the game loop does.
            while (System.currentTimeMillis() < until && game != null && top() instanceof GameActivity && !frame()) {
                Thread.sleep(50);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, until - System.currentTimeMillis())));
        } else if (step.contains(",")) {
            String[] xy = step.split(",");
            Host.tap(activity, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else {
            View view = null;
            // The app's ids are tried first, then the platform's, and a showing dialog is searched
            // before the activity behind it; the first view found is kept.
            for (String pkg : new String[] {activity.getPackageName(), "android"}) {
                int id = activity.getResources().getIdentifier(step, "id", pkg);
                if (view == null && id != 0 && dialog != null && dialog.isShowing()) {
                    view = dialog.findViewById(id);
                }
                if (view == null && id != 0) {
                    view = activity.findViewById(id);
                }
            }
            if (view == null) {
                throw new IllegalArgumentException("No view " + step + " on " + activity.getLocalClassName());
            }
            view.performClick();
        }
    }

    /** Starts what was started, closes what finished, and draws a frame of a running round. */
    private void settle() throws Exception {
        Host.idle();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent without a component, such as a share, is only printed; no activity is
            // built for it.
            if (i.getComponent() == null) {
                System.out.println("Sent " + i.getAction() + " " + i.getType() + ": " + i.getStringExtra(Intent.EXTRA_TEXT));
                continue;
            }
            // The old top is paused before the new activity is set up and pushed on it.
            stack.peek().pause();
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(c, i).setup());
            game = null;
            Host.idle();
        }
        Activity shown = top();
        for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
            // The bottom activity is never removed. The one that was shown was resumed, so it is
            // paused before stop and destroy; the others are already paused.
            if (c.get().isFinishing() && stack.size() > 1) {
                stack.remove(c);
                (c.get() == shown ? c.pause() : c).stop().destroy();
            }
        }
        // A new top that is left after removals is resumed and gets a new scene.
        if (top() != shown) {
            stack.peek().resume();
            game = null;
        }
        if (top() instanceof GameActivity) {
            if (game == null) {
                View area = top().findViewById(R.id.game_area);
                game = Host.playSurface((GameActivity) top(), area.getWidth(), area.getHeight());
                // Frames are drawn into this bitmap, which has the size of game_area; shot lays it
                // over the window.
                surface = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
            }
            frame();
        }
    }

    private boolean frame() throws Exception {
        // A paused round draws nothing and counts as not ended.
        boolean ended = game.isRunning() && Host.frame(game, new Canvas(surface));
        if (ended) {
            // Runs what the end of the round posted, such as starting the next screen.
            Host.idle();
        }
        return ended;
    }

    private void shot(File file, String step) throws Exception {
        Activity activity = top();
        System.out.println(file.getName() + " after " + step + ": " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (activity instanceof GameActivity && game != null) {
            // The frame bitmap is laid on at the top left, then the ad area is drawn again so that
            // it stays over the game.
            canvas.drawBitmap(surface, 0, 0, null);
            View ads = activity.findViewById(R.id.ad_area);
            canvas.translate(ads.getLeft(), ads.getTop());
            ads.draw(canvas);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Clears the ad translation, then centres the dialog: a 280-wide dialog on a 320-wide
            // shot starts at x = 20.
            canvas.setMatrix(null);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
