/*
 * Checks, under Robolectric through GameDriver, two duties of the GL activity base. Touches fed to
 * the view come back from the game's input as typed events in view pixels, and each queue can be
 * read only once. Each frame calls the current Screen's update and then present with the same
 * frame time. The second test swaps in a recording Screen by reflection on BaseGlActivity's
 * private "screen" field, so it breaks if that field is renamed.
 */
package com.cyredor.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import framework.InputSource.TouchEvent;
import framework.Screen;
import glframework.BaseGlActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlFrameworkTest {

    @Test
    public void viewTouchesComeOutOnceAsTypedEventsInViewPixels() {
        GameDriver d = new GameDriver().surface();
        int w = d.view.getWidth(), h = d.view.getHeight();
        // By the expected table below, the helper's arguments map to view pixels with y flipped:
        // (0,320) becomes (0,0), (240,160) becomes (w/2,h/2) and (480,0) becomes (w,h).
        d.touch(MotionEvent.ACTION_DOWN, 0, 320);
        d.touch(MotionEvent.ACTION_MOVE, 240, 160);
        d.touch(MotionEvent.ACTION_UP, 480, 0);
        List<TouchEvent> events = d.game.getInput().getTouchEvents();
        assertEquals(3, events.size());
        // Each row is {type, x, y}: type 0 for ACTION_DOWN, 2 for ACTION_MOVE and 1 for ACTION_UP,
        // in the order the touches were sent.
        int[][] expected = {{0, 0, 0}, {2, w / 2, h / 2}, {1, w, h}};
        for (int i = 0; i < 3; i++) {
            TouchEvent e = events.get(i);
            assertEquals(expected[i][0], e.type);
            assertEquals(expected[i][1], e.x);
            assertEquals(expected[i][2], e.y);
        }
        // A second read straight after returns nothing, so getTouchEvents drains the queue and no
        // event is seen twice.
        assertTrue(d.game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void eachFrameUpdatesThenPresentsWithTheFrameTime() throws Exception {
        GameDriver d = new GameDriver().surface();
        List<String> calls = new ArrayList<>();
        Field screen = BaseGlActivity.class.getDeclaredField("screen");
        screen.setAccessible(true);
        screen.set(d.game, new Screen(d.game) {
            public void update(float dt) { calls.add("update " + dt); }
            public void present(float dt) { calls.add("present " + dt); }
            public void pause() {}
            public void resume() {}
            public void dispose() {}
        });
        // Both frames must run with a dt of 0.016, and the float's string form must be exactly
        // "0.016" for the list to match.
        d.frames(2);
        assertEquals(List.of("update 0.016", "present 0.016", "update 0.016", "present 0.016"), calls);
    }
}
