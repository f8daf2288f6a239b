package com.cyredor.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import graphics.Mesh;
import revolver.game.RevolverAssets;

/** Gameplay, through real frames and touches on the GL view. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

    long count(GameDriver driver, String call) {
        // Matches on the start of each recorded string, so a prefix that includes arguments counts
        // only calls with those leading arguments.
        return driver.glCalls.stream().filter(c -> c.startsWith(call)).count();
    }

    @Test
    public void firstSurfaceLoadsAssetsLaterSurfaceReloadsTexturesOnly() {
        GameDriver driver = new GameDriver().surface();
        // The first surface generates seven textures and loads sounds, animations and meshes. A
        // second surface generates seven textures again but keeps the same gunModel object, so
        // only textures are reloaded.
        assertEquals(7, count(driver, "glGenTextures"));
        assertNotNull(RevolverAssets.hingeSound);
        assertNotNull(RevolverAssets.explosionAnimation.getKeyFrame(0.6f, 1));
        Mesh gun = RevolverAssets.gunModel;
        driver.glCalls.clear();
        driver.surface();
        assertEquals(7, count(driver, "glGenTextures"));
        assertSame(gun, RevolverAssets.gunModel);
    }

    @Test
    public void presentDrawsEveryState() {
        GameDriver driver = new GameDriver().surface();
        RussianRouletteGame.GameScreen screen = driver.screen();
        screen.cylinder.chambers[0].state = Chamber.loadedState;
        // Expected draws per state: 11 in state 0, 13 in states 1 to 9, 14 in states 10 to 12.
        // Texture 2 is bound only in state 1, texture 4 in states 10 to 12, and texture 6 only in
        // state 2 with the torch on.
        for (int state = 0; state <= 12; state++) {
            driver.game.state = state;
            screen.torchOn = state == 2;
            driver.glCalls.clear();
            screen.present(0.016f);
            // chambers from state 1 on; the button sprite; the broken screen in 10 to 12
            assertEquals(11 + (state == 0 ? 0 : 2) + (state >= 10 ? 1 : 0), count(driver, "glDrawArrays"));
            assertEquals(state == 1 ? 1 : 0, count(driver, "glBindTexture(3553, 2)"));
            assertEquals(state >= 10 ? 1 : 0, count(driver, "glBindTexture(3553, 4)"));
            assertEquals(state == 2 ? 1 : 0, count(driver, "glBindTexture(3553, 6)"));
        }
    }

    @Test
    public void buttonZeroOpensAndClosesTheCylinder() {
        GameDriver driver = new GameDriver().surface();
        RussianRouletteGame.GameScreen screen = driver.screen();
        Chamber spent = screen.cylinder.chambers[2];
        // A chamber that is loaded and already fired must end up paused once the cylinder opens.
        spent.state = Chamber.loadedState;
        spent.fired = true;
        driver.tapButton(0);
        assertEquals(3, driver.game.state);
        // 1.1 s covers the opening. State goes from 3 to 1, the revolver moves to position 18, the
        // frame swings to 75 and the camera moves to the cylinder eye. Closing reverses each of
        // these.
        driver.seconds(1.1f);
        assertEquals(1, driver.game.state);
        assertEquals(18, screen.revolver.position, 0);
        assertEquals(75, screen.frame.angle, 0);
        assertEquals(Vector3Tween.CYLINDER_EYE.z, screen.camera.firstZ, 0);
        assertEquals(Chamber.pausedState, spent.state);

        driver.tapButton(0);
        driver.seconds(1.1f);
        assertEquals(0, driver.game.state);
        assertEquals(105, screen.revolver.position, 0);
        assertEquals(0, screen.frame.angle, 0);
        assertEquals(Vector3Tween.GUN_EYE.z, screen.camera.firstZ, 0);
    }

    @Test
    public void tappingABulletSpotLoadsAndEjects() {
        GameDriver driver = new GameDriver().surface();
        driver.tapButton(0);
        driver.seconds(1.1f);
        Bullet spot = driver.game.bullets[0];
        Chamber chamber = driver.screen().cylinder.chambers[0];
        // The first tap on an empty spot starts loading, and 0.6 s passes the 0.5 s slide. A
        // second tap on the now-loaded spot sends the chamber into recoil.
        driver.tap(spot.x, spot.y);
        assertEquals(Chamber.loadingState, chamber.state);
        driver.seconds(0.6f);
        assertEquals(Chamber.loadedState, chamber.state);
        assertEquals(0, chamber.offsetZ, 0);
        driver.tap(spot.x, spot.y);
        assertEquals(Chamber.recoilState, chamber.state);
    }

    @Test
    public void quickDragSpinsTheDrumAndATouchStopsIt() {
        GameDriver driver = new GameDriver().surface();
        RevolverDrum drum = driver.screen().cylinder;
        float x = driver.game.primaryArea.position.x;
        // An upward drag of 70 world units over about three frames is fast enough to start a spin
        // with speed below -4. After 2.5 s the drum has stopped on a slot boundary.
        driver.touch(MotionEvent.ACTION_DOWN, x, 100);
        driver.frames(1);
        driver.touch(MotionEvent.ACTION_MOVE, x, 160);
        driver.frames(1);
        driver.touch(MotionEvent.ACTION_UP, x, 170);
        driver.frames(3);
        assertEquals(RevolverDrum.DrumPhase.spinning, drum.phase);
        assertTrue(drum.speed < -4);
        driver.seconds(2.5f);
        assertEquals(RevolverDrum.DrumPhase.idle, drum.phase);
        assertEquals(0, drum.angle % drum.slotAngle(), 0);

        drum.startSpin(-5);
        driver.seconds(0.2f);
        // A tap during a spin cuts the speed to at most 0.3, slow enough to settle on a boundary
        // within 0.3 s.
        driver.tap(x, 130);
        assertTrue(Math.abs(drum.speed) <= 0.3f);
        driver.seconds(0.3f);
        assertEquals(RevolverDrum.DrumPhase.idle, drum.phase);
        assertEquals(0, drum.angle % drum.slotAngle(), 0);
    }

    @Test
    public void hammerCocksAndUncocksAdvancingTheDrum() {
        GameDriver driver = new GameDriver().surface();
        RussianRouletteGame.GameScreen screen = driver.screen();
        // The first tap on button 2 cocks the hammer and pulls the trigger to -35. The second tap
        // releases both and advances the drum one 60-degree slot. With the cylinder open, button 3
        // moves the hammer to 45 instead.
        driver.tapButton(2);
        driver.seconds(0.6f);
        assertEquals(ArmSwinger.doneState, screen.hammer.state);
        assertEquals(-35, screen.trigger.angle, 0);
        driver.tapButton(2);
        driver.seconds(0.6f);
        assertEquals(ArmSwinger.idleState, screen.hammer.state);
        assertEquals(0, screen.trigger.angle, 0);
        assertEquals(60, screen.cylinder.angle, 0);

        driver.tapButton(0);
        driver.seconds(1.1f);
        driver.tapButton(3);
        driver.seconds(0.6f);
        assertEquals(45, screen.hammer.angle, 0);
    }

    @Test
    public void triggerFiresALoadedChamberThenContinueTurnsTheGunBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission and flash feature let the shot switch the torch on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        GameDriver driver = new GameDriver().surface();
        RussianRouletteGame.GameScreen screen = driver.screen();
        Chamber chamber = screen.cylinder.chambers[0];
        chamber.state = Chamber.loadedState;
        // Firing the loaded chamber 0 enters state 5, then reaches state 2 after 1.55 s with a 500
        // ms vibration. The torch is on 0.25 s later and off again 0.2 s after that, in state 10.
        // After 3.3 s more the state is 12 and the continue button is visible.
        driver.tapButton(1);
        assertEquals(5, driver.game.state);
        driver.seconds(1.55f);
        assertEquals(2, driver.game.state);
        assertTrue(chamber.fired);
        assertEquals(500, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        driver.seconds(0.25f);
        assertTrue(screen.torchOn);
        driver.seconds(0.2f);
        assertFalse(screen.torchOn);
        assertEquals(10, driver.game.state);
        driver.seconds(3.3f);
        assertEquals(12, driver.game.state);
        View button = driver.game.findViewById(R.id.boton_continuar);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        // After the continue click, one frame gives state 4, and 1.1 s more brings the gun back to
        // state 0 at position 105.
        driver.frames(1);
        assertEquals(4, driver.game.state);
        driver.seconds(1.1f);
        assertEquals(0, driver.game.state);
        assertEquals(105, screen.revolver.position, 0);
    }

    @Test
    public void triggerOnAnEmptyChamberClicksAndTurnsBack() {
        GameDriver driver = new GameDriver().surface();
        RussianRouletteGame.GameScreen screen = driver.screen();
        // Only chamber 1 is loaded, so the shot lands on an empty chamber. The state is 9 after
        // 1.55 s, 4 after 0.6 s more, then 0 once the gun has turned back.
        screen.cylinder.chambers[1].state = Chamber.loadedState;
        driver.tapButton(1);
        driver.seconds(1.55f);
        assertEquals(9, driver.game.state);
        driver.seconds(0.6f);
        assertEquals(4, driver.game.state);
        driver.seconds(1.1f);
        assertEquals(0, driver.game.state);

        // With chamber 1 marked fired, the trigger tap goes straight to state 8, and within 0.6 s
        // the gun is back at state 0 and position 105.
        screen.cylinder.chambers[1].fired = true;
        driver.tapButton(1);
        assertEquals(8, driver.game.state);
        driver.seconds(0.6f);
        assertEquals(0, driver.game.state);
        assertEquals(105, screen.revolver.position, 0);
    }
}
