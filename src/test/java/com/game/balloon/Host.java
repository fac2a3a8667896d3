/*
 * Static helpers the tests use in place of the device. reset clears process-wide state, and get
 * and set reach private fields by reflection. playSurface and frame do the work of the window
 * system and the game loop, and tap, back and idle deliver input and then run everything posted to
 * the main looper.
 */
package com.game.balloon;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.game.balloon.activities.GameActivity;
import com.game.balloon.game.GameRenderer;
import com.game.framework.audio.GameAudio;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: what the device and the window system do for the app.
 */
public class Host {

    /** Before the app starts: media that the fake engine plays, and no process state left over. */
    public static void reset() {
        // Each data source gets an empty MediaInfo so that the shadow player accepts it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        set(Prefs.class, null, "prefs", null);
        set(GameAudio.class, null, "instance", null);
    }

    public static Object get(Class<?> c, Object o, String name) {
        try {
            // getDeclaredField looks only at c itself, not its superclasses; o is null for a
            // static field.
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreachable field fails the test at once.
            throw new AssertionError(e);
        }
    }

    public static void set(Class<?> c, Object o, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and sizes the surface of game_area, as the window system does; gives the scene. */
    public static GameRenderer playSurface(GameActivity activity, int width, int height) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((android.view.SurfaceView) activity.findViewById(R.id.game_area)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Every registered callback hears created before changed, in that order.
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
        // The scene is whatever the activity stored in its private game field once the surface
        // existed.
        return (GameRenderer) get(GameActivity.class, activity, "game");
    }

    /** One frame of the game loop on the given canvas; true when the round has ended. */
    public static boolean frame(GameRenderer game, Canvas canvas) throws InterruptedException {
        game.update();
        canvas.save();
        // The scene draws in its own units, so scaling by its factors makes it fill the surface;
        // restore removes the scale before the next frame.
        canvas.scale(game.getScaleX(), game.getScaleY());
        boolean ended = game.draw(canvas);
        canvas.restore();
        return ended;
    }

    public static void tap(Activity activity, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, so its effects can be seen when tap returns.
        idle();
    }

    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
