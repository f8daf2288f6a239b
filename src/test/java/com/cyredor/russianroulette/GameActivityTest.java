/*
 * Robolectric tests of RussianRouletteGame's activity-level behaviour. start imitates a fresh
 * process: it sets firstRun, seeds the stored run count, optionally grants CAMERA, then builds and
 * sets up the activity. latestDialog and press idle the main looper so posted dialogs appear and
 * click handlers run before assertions. Static fields such as runCount, rated, camera and
 * adManager are read straight from the class.
 */
package com.cyredor.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The activity's own work: start, rating prompt, camera permission, back press. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    SharedPreferences prefs() {
        // The same preferences file and keys ("numejecuciones", "evaluada") that the activity
        // reads when it starts and writes on pause.
        return app.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    RussianRouletteGame start(int runs, boolean camera) {
        RussianRouletteGame.firstRun = true; // a new process
        // commit writes synchronously, so the seeded count is stored before the activity is built.
        prefs().edit().putInt("numejecuciones", runs).commit();
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(RussianRouletteGame.class).setup().get();
    }

    AlertDialog latestDialog() {
        // Dialogs may be posted to the main looper, and idling runs them before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCountsTheRunAndPauseSavesIt() {
        prefs().edit().putBoolean("evaluada", true).commit();
        // With rating already done and four earlier runs, this start counts a fifth run and keeps
        // the continue button hidden. Pausing stores 5 and keeps evaluada true.
        RussianRouletteGame game = start(4, true);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.boton_continuar).getVisibility());
        assertEquals(5, RussianRouletteGame.runCount);
        assertTrue(RussianRouletteGame.rated);
        game.onPause();
        assertEquals(5, prefs().getInt("numejecuciones", 0));
        assertTrue(prefs().getBoolean("evaluada", false));
    }

    @Test
    public void ratingPromptOnEveryThirdRun() {
        // Seeding 2 makes this the third run, so the rating prompt appears. Its positive button
        // opens the store page, and the rating is stored on pause. Seeding 5 gives the sixth run,
        // which prompts again once evaluada is cleared, and the negative button leaves rated
        // false. Seeding 3 gives the fourth run, which shows no dialog.
        RussianRouletteGame game = start(2, true);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.cyredor.russianroulette", market.getDataString());
        game.onPause();
        assertTrue(prefs().getBoolean("evaluada", false));

        // Clears the recorded dialogs, so latestDialog only sees dialogs from the next start.
        ShadowDialog.reset();
        prefs().edit().putBoolean("evaluada", false).commit();
        start(5, true);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(RussianRouletteGame.rated);

        ShadowDialog.reset();
        start(3, true);
        assertNull(latestDialog());
    }

    @Test
    public void cameraPermissionIsAskedWithARationale() {
        // Without CAMERA granted, a rationale dialog comes first. Its positive button sends the
        // permission request with code 2.
        RussianRouletteGame game = start(0, false);
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        game.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can use CAMERA .", game.statusMessage);
        game.onPause(); // the system prompt pauses the game; a denial resumes it
        game.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot use local CAMERA .", game.statusMessage);
        // Counting shown dialogs before onResume checks that resuming after a denial does not show
        // the rationale again.
        int shown = ShadowDialog.getShownDialogs().size();
        game.onResume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cameraWithFlashIsOpenedOnResumeAndReleasedOnPause() {
        // The device must report a camera flash and CAMERA must be granted for the camera to open
        // on resume. Pause then releases it and clears the static field.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        RussianRouletteGame game = start(0, true);
        assertTrue(game.cameraAllowed);
        assertNotNull(RussianRouletteGame.camera);
        game.onPause();
        assertNull(RussianRouletteGame.camera);
    }

    @Test
    public void backShowsTheLoadedInterstitialAndItsCloseFinishes() {
        RussianRouletteGame game = start(0, true);
        // Both back presses finish the activity. exitOnBack is true only on the path where the
        // loaded, active interstitial is used.
        assertTrue(RussianRouletteGame.adManager.isAdLoaded());
        game.onBackPressed();
        assertTrue(game.exitOnBack);
        assertTrue(game.isFinishing());

        game = start(0, true);
        RussianRouletteGame.adManager.setActive(false);
        game.onBackPressed();
        assertFalse(game.exitOnBack);
        assertTrue(game.isFinishing());
    }
}
