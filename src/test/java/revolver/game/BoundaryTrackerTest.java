/*
 * Checks that BoundaryTracker.crossedBoundary reports true only when a value lands in a different
 * interval of the given width than the value from the previous call.
 */
package revolver.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoundaryTrackerTest {
    @Test
    public void crossedOnlyWhenTheValueMovesIntoAnotherInterval() {
        BoundaryTracker t = new BoundaryTracker();
        // With width 60, 59 lies in interval 0, the tracker's starting interval, so nothing is
        // crossed.
        assertFalse(t.crossedBoundary(59, 60));
        // 61 is in interval 1, then 119 stays in 1, 359 jumps to 5 and 1 returns to 0.
        assertTrue(t.crossedBoundary(61, 60));
        assertFalse(t.crossedBoundary(119, 60));
        assertTrue(t.crossedBoundary(359, 60)); // skipping intervals still counts
        assertTrue(t.crossedBoundary(1, 60)); // wrap back to the first
    }
}
