/*
 * Unit tests for the revolver's moving parts, calling update directly with fixed time steps
 * instead of drawing frames. Each test starts after a GameDriver has surfaced the game, and every
 * RevolverDrum here is built on that driver's game. The two run overloads advance a chamber in
 * 0.125 s steps and a drum in 0.016 s steps, and the asserted angles, offsets and states are the
 * values expected after those step counts.
 */
package com.cyredor.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers that play RevolverAssets sounds or vibrate, so the assets are loaded first. */
@RunWith(RobolectricTestRunner.class)
public class DrumPartsTest {
    GameDriver driver;

    @Before
    public void loadAssets() {
        driver = new GameDriver().surface();
    }

    static void run(Chamber c, int steps) {
        // Eight steps make one second. 0.125 is exact in binary, so the step counts in the
        // comments below add up without rounding.
        for (int i = 0; i < steps; i++) c.update(0.125f);
    }

    static void run(RevolverDrum d, float seconds) {
        // Steps while t is below seconds, so run(d, 0.6f) applies about 38 updates of 0.016 s.
        // Float accumulation in t can move that count by one.
        for (float t = 0; t < seconds; t += 0.016f) d.update(0.016f);
    }

    @Test
    public void armSwingsOutToDoneAt45AndBackToIdleAt0() {
        ArmSwinger arm = new ArmSwinger(0);
        // Two 0.3 s updates total 0.6 s, past the 0.5 s swing, so the angle must be clamped to
        // exactly 45 and the state finished, not overshot.
        arm.swingOut(0.5f);
        arm.update(0.3f);
        arm.update(0.3f);
        assertEquals(45f, arm.angle, 0f);
        assertEquals(ArmSwinger.doneState, arm.state);
        arm.swingBack(0.5f);
        arm.update(0.3f);
        arm.update(0.3f);
        assertEquals(0f, arm.angle, 0f);
        assertEquals(ArmSwinger.idleState, arm.state);
    }

    @Test
    public void hammerRaisesTo75AndLowersTo0EndingIdle() {
        Hammer h = new Hammer(0);
        h.raise();
        h.update(0.6f);
        h.update(0.6f);
        assertEquals(75f, h.angle, 0f);
        assertEquals(Hammer.idleState, h.state);
        h.lower();
        h.update(0.6f);
        h.update(0.6f);
        assertEquals(0f, h.angle, 0f);
        assertEquals(Hammer.idleState, h.state);
    }

    @Test
    public void chamberLoadSlidesInAndEndsLoaded() {
        Chamber c = new Chamber(0, 0, 0, 0, Chamber.idleState, 0);
        c.beginLoad();
        run(c, 3); // 0.375 s of the 0.5 s slide
        assertEquals(Chamber.loadingState, c.state);
        assertEquals(0.175f, c.offsetZ, 1e-5f);
        // Two more steps reach 0.625 s, past the 0.5 s slide, and the offset ends exactly at 0.
        run(c, 2);
        assertEquals(0f, c.offsetZ, 0f);
        assertEquals(Chamber.loadedState, c.state);
    }

    @Test
    public void pausedChamberWaitsHoldTimeThenRecoils() {
        // The last constructor argument, 0.25 s here, is the hold time. After two steps (0.25 s)
        // the chamber is still paused. The third step (0.375 s) passes the hold and recoil starts.
        Chamber c = new Chamber(0, 0, 0, 0, Chamber.loadedState, 0.25f);
        c.unload(true);
        run(c, 2);
        assertEquals(Chamber.pausedState, c.state);
        run(c, 1);
        assertEquals(Chamber.recoilState, c.state);
    }

    @Test
    public void recoilStopsAtLimitThenResetReturnsToIdleUnfired() {
        Chamber c = new Chamber(0, 0, 0, 0, Chamber.loadedState, 0);
        c.fired = true;
        c.unload(false);
        run(c, 2); // fireDuration, 0.25 s
        assertEquals(Chamber.recoilLimit, c.offsetZ, 0f);
        assertEquals(Chamber.resetState, c.state);
        run(c, 6); // 0.75 s later: still within the 0.8 s reset
        assertEquals(Chamber.resetState, c.state);
        assertTrue(c.fired);
        // The ninth step is 1.125 s after unloading, 0.875 s into the reset, past 0.8 s. So the
        // chamber returns to idle and fired is cleared.
        run(c, 1);
        assertEquals(Chamber.idleState, c.state);
        assertFalse(c.fired);
    }

    @Test
    public void slowSpinSettlesOnTheNearerBoundary() {
        // Each pair is a start angle and the expected stop angle. 20 is nearer 0 than 60, and 40
        // is nearer 60. 350 settles at 0, not 360, so the angle stays normalized.
        for (float[] startAndEnd : new float[][] {{20, 0}, {40, 60}, {350, 0}}) {
            RevolverDrum drum = new RevolverDrum(driver.game);
            drum.angle = startAndEnd[0];
            drum.startSpin(0.2f);
            run(drum, 1);
            assertEquals(startAndEnd[1], drum.angle, 0f);
            assertEquals(RevolverDrum.DrumPhase.idle, drum.phase);
        }
    }

    @Test
    public void advanceSnapsForwardExactlyOneSlot() {
        RevolverDrum drum = new RevolverDrum(driver.game);
        drum.angle = 120;
        // Advancing from 120 aims at 180 over 0.5 s. Halfway, after 0.25 s, the angle is 150, so
        // progress is linear. The next 0.3 s passes the end and lands exactly on 180. From 300 the
        // next slot wraps to 0.
        drum.advance(0.5f);
        drum.update(0.25f);
        assertEquals(150f, drum.angle, 1e-3f);
        drum.update(0.3f);
        assertEquals(180f, drum.angle, 0f);
        assertEquals(RevolverDrum.DrumPhase.idle, drum.phase);
        drum.angle = 300;
        drum.advance(0.5f);
        run(drum, 0.6f);
        assertEquals(0f, drum.angle, 0f);
    }

    @Test
    public void wrapSlotCorrectsOneTurnEitherWay() {
        RevolverDrum drum = new RevolverDrum(driver.game);
        // With six slots, -1 maps to 5, 6 to 0 and 11 to 5, while an index already in range is
        // unchanged.
        assertEquals(5, drum.wrapSlot(-1));
        assertEquals(3, drum.wrapSlot(3));
        assertEquals(0, drum.wrapSlot(6));
        assertEquals(5, drum.wrapSlot(11));
    }

    @Test
    public void normalizeAngleMapsNegativesAndFullTurnsIntoRange() {
        assertEquals(330f, RevolverDrum.normalizeAngle(-30), 0f);
        // -420 lies more than a full turn below zero and still maps to 300. Likewise 725 maps to
        // 5.
        assertEquals(300f, RevolverDrum.normalizeAngle(-420), 0f);
        assertEquals(0f, RevolverDrum.normalizeAngle(360), 0f);
        assertEquals(5f, RevolverDrum.normalizeAngle(725), 0f);
    }

    @Test
    public void chamberIndexFollowsTheDrumAngle() {
        RevolverDrum drum = new RevolverDrum(driver.game);
        // At angle 0 each slot holds its own chamber. In general the chamber is slot minus
        // angle/60, wrapped. At 60: slot 0 gives -1, so 5, and slot 1 gives 0. At 300: 0 minus 5
        // wraps to 1.
        assertEquals(2, drum.getChamberIndex(2));
        drum.angle = 60; // one slot on: chamber 5 now sits at slot 0
        assertEquals(5, drum.getChamberIndex(0));
        assertEquals(0, drum.getChamberIndex(1));
        drum.angle = 300;
        assertEquals(1, drum.getChamberIndex(0));
    }

    @Test
    public void firedChamberMeansLoadedAndNotYetFired() {
        RevolverDrum drum = new RevolverDrum(driver.game);
        // At angle 0, readiness follows chamber 2. It is false while empty or still loading and
        // true once the 0.5 s load ends. It is false again once the chamber is marked fired.
        assertFalse(drum.isReadyToFire());
        drum.chambers[2].beginLoad();
        assertFalse(drum.isReadyToFire());
        run(drum, 0.6f);
        assertTrue(drum.isReadyToFire());
        drum.chambers[2].fired = true;
        assertFalse(drum.isReadyToFire());
    }
}
