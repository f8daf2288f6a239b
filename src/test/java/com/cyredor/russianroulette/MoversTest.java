/*
 * Drives PositionSlider, AngleMover, Vector3Tween and ElapsedTimer by calling update(dt) by hand,
 * with no GL or Android runtime. Each test checks that a move lands exactly on its target, with
 * zero tolerance, rather than overshooting. It also checks the state the mover settles into
 * afterwards.
 */
package com.cyredor.russianroulette;

import static org.junit.Assert.assertEquals;

import math.Vec3;
import org.junit.Test;

/** The pure-Java movers and timer, driven by update(dt) directly. */
public class MoversTest {

    @Test
    public void sliderReachesTargetEitherWayClampedExactlyAndIdles() {
        PositionSlider s = new PositionSlider(105);
        s.rotateTo(180, 1.5f);
        // 180 - 105 = 75 at speed 1.5 takes 1.5 s, and four steps of 0.4 s reach 1.6 s. The
        // zero-delta assert means the last step clamps to the target instead of extrapolating past
        // it.
        for (int i = 0; i < 4; i++) s.update(0.4f); // 1.6 s: overshoots by 0.1 s
        assertEquals(180f, s.position, 0f);
        assertEquals(PositionSlider.idleState, s.state);
        // Moving from 180 down to 18 at speed 1 takes one second, and three 0.4 s steps reach 1.2
        // s, so the clamp must also hold in the decreasing direction.
        s.rotateBackTo(18, 1);
        for (int i = 0; i < 3; i++) s.update(0.4f);
        assertEquals(18f, s.position, 0f);
        assertEquals(PositionSlider.idleState, s.state);
    }

    @Test
    public void speedOneSlideLastsOneSecondWhateverTheDistance() {
        // Distances of 10 and 300 both still move at 0.99 s and both finish by 1.01 s, so the
        // slide's duration does not depend on its distance.
        for (float distance : new float[] {10, 300}) {
            PositionSlider s = new PositionSlider(0);
            s.rotateTo(distance, 1);
            s.update(0.99f);
            assertEquals(PositionSlider.movingState, s.state);
            s.update(0.02f);
            assertEquals(PositionSlider.idleState, s.state);
        }
    }

    @Test
    public void anglePressEndsDoneAtMinus35AndReleaseEndsIdleAt0() {
        AngleMover m = new AngleMover(0);
        // A press ends at -35 in doneState, not idleState, once 0.6 s has passed against 0.5; a
        // release returns to 0 and idleState.
        m.press(0.5f);
        m.update(0.3f);
        m.update(0.3f);
        assertEquals(-35f, m.angle, 0f);
        assertEquals(AngleMover.doneState, m.state);
        m.release(0.5f);
        m.update(0.3f);
        m.update(0.3f);
        assertEquals(0f, m.angle, 0f);
        assertEquals(AngleMover.idleState, m.state);
    }

    @Test
    public void tweenWaitsForBothPointsThenSnapsOntoTargets() {
        Vector3Tween t = new Vector3Tween(new Vec3(0, 0, 0), new Vec3(1, 1, 1));
        // The first point is given 0.5 s and the second 1 s, and the tween stays active until the
        // slower one arrives.
        t.moveTo(new Vec3(1, 2, -3), new Vec3(0, -1, 2), 0.5f, 1f);
        for (int i = 0; i < 30; i++) t.update(0.02f); // 0.6 s: first has arrived
        assertEquals(Vector3Tween.activeState, t.state);
        assertEquals(2f, t.firstY, 0.1f);
        // At 0.6 s the second point is 60% along, and x runs linearly from 1 to 0: 1 + (0 - 1) ×
        // 0.6 = 0.4.
        assertEquals(0.4f, t.secondX, 0.001f);
        // 30 + 23 steps of 0.02 s make 1.06 s, past the second point's 1 s, after which all six
        // coordinates must equal their targets exactly.
        for (int i = 0; i < 23; i++) t.update(0.02f); // 1.06 s
        assertEquals(Vector3Tween.idleState, t.state);
        float[] expected = {1, 2, -3, 0, -1, 2};
        float[] actual = {t.firstX, t.firstY, t.firstZ, t.secondX, t.secondY, t.secondZ};
        for (int i = 0; i < 6; i++) assertEquals(expected[i], actual[i], 0f);

        // down and up share x; the second point does not move at all
        t = new Vector3Tween(Vector3Tween.GUN_TARGET, new Vec3(0, -1, 2));
        t.moveTo(Vector3Tween.GUN_EYE, new Vec3(0, -1, 2), 1f, 1f);
        // The tween is still active at 0.5 s and idle at 1.1 s, even though the second point's
        // start and end are the same.
        t.update(0.5f);
        assertEquals(Vector3Tween.activeState, t.state);
        t.update(0.6f);
        assertEquals(Vector3Tween.idleState, t.state);
        assertEquals(Vector3Tween.GUN_EYE.y, t.firstY, 0f);
    }

    @Test
    public void timerStateDropsOnTheUpdateAfterElapsedPasses06() {
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();
        for (int i = 0; i < 3; i++) timer.update(0.25f); // elapsed 0.75
        // Elapsed is 0.75, already past 0.6, yet the state is still 1.
        assertEquals(1, timer.state);
        // Only the fourth update, which starts with elapsed above 0.6, drops the state to 0.
        timer.update(0.25f);
        assertEquals(0, timer.state);
    }
}
