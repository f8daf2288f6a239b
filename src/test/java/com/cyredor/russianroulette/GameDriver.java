package com.cyredor.russianroulette;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import glframework.BaseGlActivity;
import glstub.StandInGL10;

/**
 * Plays the GL thread's part for RussianRouletteGame under Robolectric: surfaces and frames on the
 * GL10 stand-in, 16 ms apart on Robolectric's clock, and touches on the GL view given in the
 * game's 480x320 world.
 */
public class GameDriver {
    public final ActivityController<RussianRouletteGame> controller;
    public final RussianRouletteGame game;
    public final List<String> glCalls = new ArrayList<>();
    /**
     * Each GL call the game makes is appended here as a string, which tests filter by prefix.
     */
    public final GL10 gl = StandInGL10.create(glCalls);
    final GLSurfaceView view;
    long downTime;

    public GameDriver() {
        this(Robolectric.buildActivity(RussianRouletteGame.class).setup());
    }

    public GameDriver(ActivityController<RussianRouletteGame> controller) {
        this.controller = controller;
        game = controller.get();
        // Touches go through this view's dispatchTouchEvent, so the game's own touch handling
        // receives them.
        view = game.findViewById(R.id.vista_gl);
    }

    public GameDriver surface() {
        game.onSurfaceCreated(gl, null);
        // Passes the view's current size, the same size touch scales world coordinates into.
        game.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Idling first moves SystemClock forward 16 ms and runs tasks that fall due in that
            // time, so frame time and clock time stay in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            game.onDrawFrame(gl);
        }
    }

    public void seconds(float seconds) {
        // The added frame rounds up. For 1.1 s, (int) 68.75 + 1 gives 69 frames, about 1.104 s, so
        // the wait never falls short of the requested duration.
        frames((int) (seconds / 0.016f) + 1);
    }

    public void touch(int action, float worldX, float worldY) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            // Kept from the last ACTION_DOWN, so later MOVE and UP events carry the same gesture
            // start.
            downTime = now;
        }
        // World x scales by width/480. World y is flipped, because world y grows upward and view y
        // grows downward. Example: world (240, 80) on a 960x640 view gives pixels (480, 480).
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action,
                worldX / 480 * view.getWidth(), (1 - worldY / 320) * view.getHeight(), 0));
    }

    /** Down, a frame, up, two frames: the button or bullet there acts once. */
    public void tap(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, worldX, worldY);
        frames(1);
        touch(MotionEvent.ACTION_UP, worldX, worldY);
        frames(2);
    }

    public void tapButton(int index) {
        math.Rect r = game.buttonRects[index];
        // Taps at the rectangle's position field, in world coordinates.
        tap(r.position.x, r.position.y);
    }

    public RussianRouletteGame.GameScreen screen() {
        try {
            // screen is a field declared on BaseGlActivity, so it is read by reflection. Any
            // reflective failure becomes an AssertionError, which fails the test.
            Field field = BaseGlActivity.class.getDeclaredField("screen");
            field.setAccessible(true);
            return (RussianRouletteGame.GameScreen) field.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
