/*
 * Runs a revolver game on an OpenGL surface: the activity sets up an ad manager, counts runs in
 * shared preferences, asks for the camera permission and opens the camera so its flash can light
 * up after a live shot, then hands GameScreen to the engine. Each frame GameScreen advances the
 * animated gun parts, turns touch input into per-button and per-chamber press states, and runs an
 * integer state machine that loads chambers, spins the drum, cocks the hammer and fires. present
 * draws the 3D gun, then a 2D overlay through an orthographic camera. After a live shot, the
 * continue button shows an interstitial; closing it sets the static inContinueButton, which state
 * 12 consumes to turn the gun back.
 */
package com.cyredor.russianroulette;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLU;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import revolver.game.RevolverAssets;
import com.example.splashscreen.AdManager;
import compat.PermissionHelper;
import config.AdConfig;
import framework.GameEngine;
import framework.InputSource.TouchEvent;
import framework.Screen;
import glframework.BaseGlActivity;
import glframework.BaseScreen;
import graphics.AmbientLight;
import graphics.DirectionalLight;
import graphics.Material;
import graphics.OrthoCamera;
import graphics.PointLight;
import graphics.SpriteBatch;
import graphics.Texture;
import math.Point2;
import math.Rect;
import math.Vec3;

public class RussianRouletteGame extends BaseGlActivity implements AdManager.AdListener {
    /**
     * Log tag for the activity's lifecycle and permission messages; GameScreen logs under
     * "ObjScreen" instead.
     */
    public static final String TAG = RussianRouletteGame.class.getSimpleName();

    // Banderas estáticas para persistir durante rotaciones
    static boolean inContinueButton = false;
    /**
     * When this is true at onResume, the continue button is made visible again, so it survives the
     * activity being recreated.
     */
    static boolean flashPending = false;

    // Tiempo de espera tras un disparo vacío (en segundos)
    static float waitTimeout = 0.5f;

    //indicamos si es la primera vez que se ejecuta el juego
    public static boolean firstRun = true;
    /**
     * Loaded from the "numejecuciones" key, incremented once per process in onCreate and written
     * back in onPause; onStart shows the rating dialog when it is a multiple of 3.
     */
    public static int runCount;
    /**
     * Set only by the rating dialog's positive button and persisted under "evaluada"; once true,
     * onStart never offers the dialog again.
     */
    public static boolean rated;
    /**
     * Filled in onCreate and used by openMarketPage to build the store URI.
     */
    public static String packageName;
    /**
     * Cleared on every pause.
     */
    public static boolean pendingReset = false;

    // Instancia global del AdManager
    public static AdManager adManager;

    /**
     * Holds the last status text from lifecycle, preference and permission code; it is only
     * written to the log.
     */
    String statusMessage = "";
    //variable que almacena el estado actual del juego
    int state = 0;
    /**
     * Seconds spent in the current game state; transitions that time a wait (into states 2, 9, 10
     * and 11) reset it to 0, and update adds deltaTime at the end of every frame.
     */
    float stateTime = 0;

    /**
     * Assigned in onCreate before loadPreferences runs; savePreferences in onPause depends on it.
     */
    private SharedPreferences prefs;

    // Areas de toque para girar el tambor según el estado del juego
    Rect primaryArea = new Rect(265, 130, 100, 100);
    /**
     * Drum touch area in the cylinder view (state 1); primaryArea is used in the gun view (state
     * 0). hitsButton treats the position as the centre of the area.
     */
    Rect secondaryArea = new Rect(52+88, 36+36, 79, 143);

    /**
     * Four touch areas in uiCamera coordinates: in state 0, index 0 switches to the cylinder view,
     * 1 fires and 2 cocks or releases the hammer; in state 1, index 0 returns to the gun view and
     * 3 cocks or releases the hammer.
     */
    Rect[] buttonRects;

    // Estados posibles de un botón:
    // 0 = LIBRE (IDLE)
    // 1 = PULSADO (ESPERANDO_SOLTAR)
    // 2 = ACTIVADO (ACTIVATED) - El evento se dispara en este frame

    int[] buttonStates;     // Contiene el estado actual de cada botón (0, 1 o 2)
    /**
     * Reset to 0 on a press and increased by deltaTime on every updateControls call; more than 0.2
     * s pressed activates the button even without a release.
     */
    float[] buttonTimers;   // Contiene cuánto tiempo ha estado pulsado cada botón

    // Estados posibles de las balas
    int[] bulletStates;     // Contiene el estado actual de cada bala 0 = LIBRE (IDLE)
    /**
     * Works like buttonTimers but for the six chamber targets; a press held past 0.2 s activates
     * it.
     */
    float[] bulletTimers;   // Contiene cuánto tiempo ha estado pulsada cada bala

    /**
     * Six circular touch targets for the chambers in the cylinder view; update maps each one's
     * index to a drum slot.
     */
    Bullet[] bullets;

    /**
     * Type of the touch event being handled (0 down, 1 up, 2 drag); when a frame has no events it
     * keeps the value from the last one.
     */
    int eventType;
    /**
     * Opened in onResume when the device reports a camera flash and released in onPause;
     * GameScreen reaches it as RussianRouletteGame.camera because its own field named camera is
     * the view tween.
     */
    static Camera camera;
    /**
     * The first surface loads the assets; every later surface creation calls reload instead.
     */
    boolean firstSurface = true;
    /**
     * Bound to the main looper, so update can post changes to the continue button view onto the
     * main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced at the start of each processTouches call with the engine's events for that frame.
     */
    List<TouchEvent> touchEvents;


    /**
     * Asks the support library, which answers for every API level, whether the permission is
     * granted right now.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Set from the permission check in onResume; onPause only tries to release the camera while it
     * is true.
     */
    boolean cameraAllowed = true;
    /**
     * Once a camera request comes back denied, onResume stops requesting again for the rest of
     * this activity instance.
     */
    boolean cameraDenied = false;

    /**
     * Below API 23 permissions are granted at install time, so it returns true there without
     * checking; it also writes statusMessage as a side effect.
     */
    private boolean checkCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!hasPermission(Manifest.permission.CAMERA)) {
                statusMessage = "STORAGE NOT granted!";
                return false;
            }
            statusMessage = "STORAGE granted!";
        }

        return true;
    }

    /**
     * Asks for a rating; "yes" opens the store page and sets rated, which is written to
     * preferences at the next onPause, while "no" leaves everything as it was.
     */
    private void showRatingDialog() {
        AlertDialog.Builder dialogoEvaluacion = new AlertDialog.Builder(this);
        // The layout is inflated with a null root because the dialog supplies its own parent.
        dialogoEvaluacion.setView(getLayoutInflater().inflate(R.layout.dialogo_cinco_estrellas, null));
        dialogoEvaluacion.setPositiveButton(R.string.si_etiqueta, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMarketPage(); //accede a la página de la aplicación en Google Play
                //Se marca que la aplicación ha sido evaluada
                rated = true;
            }
        });
        dialogoEvaluacion.setNegativeButton(R.string.no_etiqueta, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogoEvaluacion.show();
    }

    /**
     * Dialog builder that explains the permission first; "yes" sends the system request with the
     * given request code, and "no" leaves the permission denied until the next onResume asks
     * again.
     */
    private class RationaleDialog extends AlertDialog.Builder {

        public RationaleDialog(Context ctx,
                               String title, String message, String permission, int request) {
            super(ctx);

            setTitle(title);
            setMessage(message);

            setPositiveButton(R.string.si_etiqueta,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // now request permission
                            PermissionHelper.requestPermission(
                                    RussianRouletteGame.this, new String[]{permission},
                                    request);
                        }
                    });

            setNegativeButton(R.string.no_etiqueta,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
        }
    }

    /**
     * Maps the permission to a request code (camera 2, storage 1, anything else 0) that
     * onRequestPermissionsResult dispatches on, plus title and message text for the explanation
     * dialog.
     */
    private void requestPermissionWithRationale(boolean rationale, boolean rationaleAlways,
                                                String manifestPermission) {

        int request;
        String message;
        String title;

        if (manifestPermission.equals(Manifest.permission.CAMERA)) {
            title = "Inform and request";
            message = "You need to enable CAMERA permissions";
            request = 2;

        } else if (manifestPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            title = "Inform and request";
            message = "You need to enable STORAGE permissions";
            request = 1;
        } else {
            title = "";
            message = "";
            request = 0;
        }


        // With rationale and rationaleAlways both true the dialog is always shown; with
        // rationaleAlways false it is shown only when the system says an explanation is needed;
        // with rationale false the request goes straight to the system.
        if (rationale == true
                && (rationaleAlways
                || PermissionHelper.shouldShowRationale(this, manifestPermission))) {
            new RationaleDialog(this, title, message,
                    manifestPermission, request).show();

        } else {
            PermissionHelper.requestPermission(this,
                    new String[]{manifestPermission}, request);
        }
    }

    /**
     * exitOnBack tells the two ad paths apart: after a back press the activity finishes; after the
     * continue button the static flag lets state 12 turn the gun back.
     */
    @Override
    public void onAdClosed()
    {
        // El anuncio se ha cerrado
        if (exitOnBack) {
            finish();  // Salir de la app tras el anuncio
        } else {
            inContinueButton = true;
        }
    }

    /**
     * Nothing to do when the game reports it is ready.
     */
    @Override
    public void onGameReady() {
    }

    /**
     * Engine callback that supplies the screen to update and present; each call builds a fresh
     * GameScreen, which also reallocates the shared button and bullet arrays.
     */
    @Override
    public Screen createScreen() {
        return new GameScreen(this);
    }


    /**
     * The click hides the button at once. If an interstitial is ready it is shown with exitOnBack
     * false, so closing it continues the game through onAdClosed; otherwise inContinueButton is
     * set directly, so the game continues without an ad, and the ad manager is switched on.
     */
    void bindButtonClick() {
        // Adjuntar el Listener al botón
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hacer desaparecer el botón
                continueButton.setVisibility(View.INVISIBLE);
                // Lanzar la pantalla de publicidad
                if ( (adManager != null) && adManager.isAdLoaded() && adManager.isAdAllowed() ) {
                    exitOnBack = false;
                    adManager.showInterstitial();
                }else{
                    inContinueButton=true;
                    showAd();
                }
            }
        });
    }



    /**
     * Missing keys fall back to 0 runs and not rated, which is the state of a fresh install.
     */
    void loadPreferences(){
        // Recuperar las preferencias
        runCount = prefs.getInt("numejecuciones", 0);
        rated = prefs.getBoolean("evaluada", false);
        statusMessage = "N\u00ba Ejecuciones="+runCount+", Evaluada="+rated;
        Log.d(TAG,statusMessage);

    }

    /**
     * Only switches the ad manager on; it does nothing when no manager exists.
     */
    void showAd() {
        if (adManager != null) {
            adManager.setActive(true);
        }
    }

    /**
     * Any activity result, whatever its request or result code, shows the continue button and
     * switches ads on again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setContinueVisible(true);

        if (adManager != null) adManager.setActive(true);

    }

    /**
     * True only between a back press that shows an interstitial and that ad closing; onStart and
     * the continue button reset it to false.
     */
    boolean exitOnBack = false;

    /**
     * A back press is spent on the ad when one is loaded and allowed, and the app closes when that
     * ad closes; otherwise it goes to the default handling.
     */
    @Override
    public void onBackPressed() {

        // Si hay publicidad disponible, lanzarla
        if ((adManager != null) && adManager.isAdLoaded() && adManager.isAdAllowed()) {
            exitOnBack = true;  // El cierre del anuncio debe cerrar la app
            adManager.showInterstitial();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The ad manager and its listener are set up first so the continue button click can use them;
     * prefs must be assigned before loadPreferences reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this, AdConfig.adUnitId, false);
        adManager.setListener(this);

        statusMessage = "RussianRouletteGame.onCreate";
        Log.d(TAG, statusMessage);

        bindButtonClick();

        packageName = getApplicationContext().getPackageName();
        // Preferencias accesibles solo dentro de la aplicación
        prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);

        loadPreferences();

        statusMessage = "primeravez=" + firstRun + ",  "+"numejecuciones="+runCount;
        Log.d(TAG, statusMessage);

        // firstRun is static, so a recreation of the activity in the same process is not a new run.
        if (firstRun) { // Si estamos en la primera ejecución del juego
            runCount++; // Incrementamos el número de ejecuciones
            firstRun = false; // Y desactivamos la marca de primera ejecución
        }

        // Empty hook called at the end of onCreate.
        startGame();
    }


    void startGame() {
    }

    /**
     * The dialog needs three things: not yet rated, a run count that is a multiple of 3 and the
     * camera permission. On a fresh install the first run counts as 1, so the third run is the
     * first to ask.
     */
    @Override
    public void onStart() {
        super.onStart(); // Always call the superclass method first
        exitOnBack = false;

        if ((!rated) && (runCount % 3 == 0) && checkCameraPermission()) {
            showRatingDialog();
        }
    }

    /**
     * GL resources do not survive a lost surface, so every surface after the first goes through
     * the reload path.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (firstSurface) {
            RevolverAssets.load(this);
            firstSurface = false;
        } else {
            RevolverAssets.reload();
        }
    }


    /**
     * Uses the market: scheme with the stored package name. If no app can handle it, startActivity
     * throws and the empty catch swallows the error, so nothing opens.
     */
    public void openMarketPage(){
        // Utiliza el motor del mercado para acceder a la página de la aplicación
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent market = new Intent(Intent.ACTION_VIEW, uri);
            market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(market);
        } catch (Exception e) {
        }
    }

    /**
     * The camera is released here so other apps can use it while this one is in the background,
     * and onResume opens it again; run count and rated are saved on every pause.
     */
    @Override
    public void onPause() {
        if (adManager != null) { // notar que la aplicación está en segundo plano
            adManager.setResumed(false);
        }

        if (pendingReset)
            pendingReset=false;

        if (cameraAllowed) {
            statusMessage = "ciclo Stop ...";
            Log.d(TAG, statusMessage);

            try {

                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Exception flashLightOn()", Toast.LENGTH_SHORT).show();
            }
        }

        savePreferences();

        super.onPause();
    }


    /**
     * Request code 1 is storage and 2 is camera, matching requestPermissionWithRationale; an empty
     * result array, as on a cancelled prompt, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (requestCode == 1) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can use local drive .");
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        } else if (requestCode == 2) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statusMessage = "Permission Granted, Now you can use CAMERA .";
                Log.e(TAG, statusMessage);
            } else {
                cameraDenied = true; // the resume that follows does not ask again
                statusMessage = "Permission Denied, You cannot use local CAMERA .";
                Log.e(TAG, statusMessage);

            }
        }
    }

    /**
     * The camera is opened only when the permission is held and the device reports a flash;
     * Camera.open returns null without a back-facing camera, and the resulting exception is caught
     * and shown as a toast.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (adManager != null) { // notar que la aplicación vuelve a primer plano
            adManager.setResumed(true);
        }


        if (adManager != null) {
            showAd();
        }

        if (checkCameraPermission()) {

            cameraAllowed = true;
            statusMessage = "ciclo Start ...";
            Log.d(TAG, statusMessage);

            try {

                if (getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH)) {
                    camera = Camera.open();
                    Camera.Parameters p = camera.getParameters();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Exception flashLightOn()",
                        Toast.LENGTH_SHORT).show();
            }

        } else {

            cameraAllowed = false;

            // Both flags are true, so the explanation dialog is always shown before asking for the
            // camera permission, unless the prompt has been denied already.
            boolean showRationale = true;
            boolean showRationaleAlways = true;
            if (!cameraDenied) {
                requestPermissionWithRationale( showRationale, showRationaleAlways,
                        Manifest.permission.CAMERA );
            }
        }

        // Restores the continue button when a flash is pending.
        if (flashPending == true) {
            setContinueVisible(true);
        }

    }

    /**
     * commit writes synchronously, so both values are on disk before onPause returns.
     */
    public void savePreferences() {
        SharedPreferences.Editor editor = prefs.edit();
        statusMessage = "N\u00ba Ejecuciones="+runCount+", Evaluada="+rated;
        Log.d(TAG, statusMessage);
        editor.putInt("numejecuciones", runCount);
        editor.putBoolean("evaluada", rated);
        editor.commit();
    }


    /**
     * GONE takes the button out of layout, while the click handler uses INVISIBLE, which keeps its
     * space. It touches a view, so calls from the game loop go through mainHandler.
     */
    public void setContinueVisible(boolean set) {

        if (set) {
            continueButton.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.GONE);
        }

        continueButton.requestLayout();
        continueButton.invalidate();
    }



    /**
     * Inner class, so it reads and writes the activity's state, stateTime, button and bullet
     * arrays directly; update mutates that state and present only reads it.
     */
    class GameScreen extends BaseScreen {

        // Posiciones y tiempos del arrastre vertical sobre el tambor
        float touchStartY;
        /**
         * The start values come from the first touch of a drag and the current values from its
         * last position; applySpinVelocity turns their difference into drum speed, treating the
         * timestamps as nanoseconds.
         */
        float touchCurrentY;
        long touchStartTime;
        long touchCurrentTime;

        /**
         * Scratch text for the log lines; it holds no game state.
         */
        String debugMessage;

        long eventTime;

        /**
         * Selects the lit background texture in drawBackground; state 2 reads it so the torch is
         * switched on once per shot.
         */
        boolean torchOn = false;

        /**
         * Adds up to 30% extra to each drum spin, so equal drags do not give equal spins.
         */
        Random random = new Random();

        // Posición del sprite del disparo en la interfaz 2D
        Vec3 spritePos = new Vec3 (3 * 83, 193, 0);

        /**
         * Whether the current input step has a finger down; processTouches sets it true for every
         * event, including up events.
         */
        boolean touchDown = false;

        // Estado del arrastre del tambor, selecciona el manejador en updateControls (1..4)
        int dragState = 1;

        /**
         * Source of the touch input polled in update and processTouches.
         */
        GameEngine engine;

        // giro del revolver completo
        PositionSlider revolver;

        /**
         * Trigger rotation about its pivot in drawTrigger; it is pressed and released together
         * with the hammer.
         */
        AngleMover trigger;

        // giro del soporte del tambor
        Hammer frame;

        /**
         * Hammer rotation; its movingState blocks new cocking, and doneState means cocked, so the
         * next input releases it.
         */
        ArmSwinger hammer;

        /**
         * Eye and target of the 3D view, moved between the gun view and the cylinder view; present
         * reads its first and second coordinates for gluLookAt.
         */
        Vector3Tween camera;
        // cilindro del revolver
        RevolverDrum cylinder;
        /**
         * Global ambient light applied each frame in present.
         */
        AmbientLight ambientLight;
        /**
         * Point light whose position is kept in the three floats below, so update can reapply it
         * every frame.
         */
        PointLight keyLight;
        float keyLightX;
        float keyLightY;
        float keyLightZ;
        /**
         * Second point light, placed on the opposite side of the scene from keyLight.
         */
        PointLight fillLight;
        float fillLightX;
        float fillLightY;
        float fillLightZ;
        /**
         * Built in the constructor; present disables it each frame.
         */
        DirectionalLight directionalLight;

        /**
         * Default material used for the textured background quad.
         */
        Material backgroundMaterial;
        Material steelMaterial;
        Material brassMaterial;
        Material blackMaterial;
        Material gunMetalMaterial;

        /**
         * Draws the 2D overlay sprites: the broken screen, the load and return icons, and
         * explosion frames.
         */
        SpriteBatch spriteBatch;
        /**
         * 480x320 orthographic view; touch positions are converted into this space, so every
         * button rect and bullet target uses these units.
         */
        OrthoCamera uiCamera;
        //para guardar las coordenadas táctiles
        Point2 touchPos;
        /**
         * Started by a live shot; its elapsed time picks the explosion frame in present, and state
         * 10 waits for its state to return to 0.
         */
        ElapsedTimer shot;

        /**
         * Also reallocates the activity's button and bullet arrays, so a new screen always starts
         * with every press cleared.
         */
        public GameScreen(GameEngine engine) {
            super(engine);

            this.engine = engine;

            buttonStates = new int[4];
            buttonTimers = new float[4];

            for (int i = 0; i < buttonStates.length; i++) {
                buttonStates[i] = 0; // LIBRE
                buttonTimers[i]=0;
            }

            // area de toque de cada botón
            buttonRects = new Rect[4];
            // For example, buttonRects[0] has centre (53, 45) and size 106x90, so with
            // centre-based tests it covers x 0 to 106 and y 0 to 90, the top-left corner of the
            // 480x320 view.
            buttonRects[0] =  new Rect (52+1,36+9, 106, 90);
            buttonRects[1] =  new Rect (232+44, 47+6, 163, 63);
            buttonRects[2] =  new Rect (314+46, 149+24,98,110);
            buttonRects[3] =  new Rect (335+24, 134+63, 133, 177);


            bulletStates = new int[6];
            bulletTimers = new float[6];

            for (int i = 0; i < bulletStates.length; i++) {
                bulletStates[i] = 0; // LIBRE
                bulletTimers[i]=0;
            }

            // areas de toque de las seis recámaras
            bullets = new Bullet[6];
            // Each target is a circle tested by hitsBullet; the last argument is the index that
            // update maps to a drum slot.
            bullets[ 0 ] = new Bullet(146, 71+7, 21, 0);
            bullets[ 1 ] = new Bullet(154+1, 23+10, 21, 1);
            bullets[ 2 ] = new Bullet(184+12, 16+10, 21, 2);
            bullets[ 3 ] = new Bullet(212+10, 41+21,21, 3);
            bullets[ 4 ] = new Bullet(231-18, 82+20, 21, 4);
            bullets[ 5 ] = new Bullet(179-3, 109+4, 21, 5);


            // 105 is the gun-view yaw that states 1, 9 and 12 turn back to, and state 8 compares
            // against to see whether the gun has turned away.
            revolver = new PositionSlider(105);

            trigger = new AngleMover(0);

            frame = new Hammer(0);

            hammer= new ArmSwinger(0);

            // Starts in the gun view, matching state 0.
            camera = new Vector3Tween(Vector3Tween.GUN_EYE, Vector3Tween.GUN_TARGET);

            // The drum gets the application context, which outlives this activity.
            cylinder = new RevolverDrum(getApplicationContext());

            ambientLight = new AmbientLight();
            ambientLight.setColor(0.3f, 0.3f, 0.3f, 1f);

            keyLight = new PointLight();
            keyLight.setAmbient(0.2f, 0.2f, 0.2f, 1);
            keyLight.setDiffuse(0.3f, 0.3f, 0.3f, 1);
            keyLight.setSpecular(0.7f, 0.7f, 0.7f, 1);
            keyLightX= -6.0f;
            keyLightY= 0.7f;
            keyLightZ= 5;
            keyLight.setPosition( keyLightX, keyLightY, keyLightZ);

            fillLight = new PointLight();
            fillLight.setAmbient(0.2f, 0.2f, 0.2f, 1);
            fillLight.setDiffuse(0.3f, 0.3f, 0.3f, 1);
            fillLight.setSpecular(0.7f, 0.7f, 0.7f, 1);
            fillLightX= 6.04f;
            fillLightY= 0.197f;
            fillLightZ= 5.228f;
            fillLight.setPosition( fillLightX, fillLightY, fillLightZ );

            directionalLight = new DirectionalLight();
            directionalLight.setDiffuse(1f, 1f, 1f, 1f);
            directionalLight.setDirection(1f, 1f, -1f);

            //conjunto de materiales para los objetos en el juego
            backgroundMaterial = new Material();

            steelMaterial = new Material();
            // Colour channels are given as 0 to 255 and divided by 255 to fit GL's 0 to 1 range.
            steelMaterial.setAmbient(35f / 255.0f, 35f / 255.0f, 35f / 255.0f, 1);
            steelMaterial.setDiffuse(35f / 255.0f, 35f / 255.0f, 35f / 255.0f, 1);
            steelMaterial.setSpecular(10f / 255.0f, 10f / 255.0f, 10f / 255.0f, 1);
            steelMaterial.setShininess(5);

            brassMaterial = new Material();
            brassMaterial.setAmbient(0.24725f, 0.1995f, 0.0745f, 1);
            brassMaterial.setDiffuse(0.526148f, 0.424536f, 0.158536f, 1);
            brassMaterial.setSpecular(0.5026248f, 0.4446416f, 0.292852f, 1);
            brassMaterial.setShininess(55.2f);

            blackMaterial = new Material();
            blackMaterial.setAmbient(0, 0, 0, 1);
            blackMaterial.setDiffuse(0.01f, 0.01f, 0.01f, 1);
            blackMaterial.setSpecular(0.5f, 0.5f, 0.5f, 1);
            blackMaterial.setShininess( 32 );

            gunMetalMaterial = new Material();
            gunMetalMaterial.setAmbient(0.05f, 0.05f, 0.05f, 1);
            gunMetalMaterial.setDiffuse(0.1f, 0.1f, 0.1f, 1);
            gunMetalMaterial.setSpecular(0.3f, 0.3f, 0.3f, 1);
            gunMetalMaterial.setShininess(20.2f);

            // 2D assets setup
            spriteBatch = new SpriteBatch( glGraphics, 1);
            // Maps touch and sprite coordinates onto a fixed 480x320 space, whatever the screen's
            // pixel size.
            uiCamera =  new OrthoCamera(glGraphics, 480, 320);
            touchPos = new Point2();
            shot = new ElapsedTimer();
        }

        /**
         * Repeats drawCylinder's chain (gun yaw, frame swing about Hammer.restOffset, drum spin
         * about RevolverDrum.cylinderOffset), then places a bullet for each non-idle chamber on a
         * circle of radius 0.184. The first slot sits at 90 degrees: cos 90 = 0 and sin 90 = 1, so
         * its offset is (0, 0.184).
         */
        private void drawChambers(  GL10 gl ) {

            final float bulletOffsetRadius = 0.184f;

            gl.glPushMatrix();
            gl.glRotatef(revolver.position, 0, 1, 0);

            // Translate, rotate, translate back turns the frame about the restOffset pivot instead
            // of the origin.
            gl.glTranslatef( Hammer.restOffset.x, Hammer.restOffset.y, Hammer.restOffset.z);
            gl.glRotatef( frame.angle, 0, 0, 1 );
            gl.glTranslatef( -Hammer.restOffset.x, -Hammer.restOffset.y, -Hammer.restOffset.z);

            // The same pattern spins the drum about its own axis at cylinderOffset, on top of the
            // frame swing.
            gl.glTranslatef( RevolverDrum.cylinderOffset.x, RevolverDrum.cylinderOffset.y, RevolverDrum.cylinderOffset.z );
            gl.glRotatef( cylinder.angle, 0, 0, 1 );
            gl.glTranslatef( -RevolverDrum.cylinderOffset.x, -RevolverDrum.cylinderOffset.y, -RevolverDrum.cylinderOffset.z );

            float angle = 90f;

            for (int i = 0; i < cylinder.getSlotCount(); i++) {
                // solo se dibujan las recámaras que no están vacías
                if ( cylinder != null && cylinder.chambers[ i ].state != Chamber.idleState ) {

                    float x = (float) (bulletOffsetRadius * Math.cos(RevolverDrum.toRadians(angle)));
                    float y = (float) (bulletOffsetRadius * Math.sin(RevolverDrum.toRadians(angle)));

                    // Each bullet gets its own push and pop, so its transforms do not leak into
                    // the next chamber.
                    gl.glPushMatrix();
                    gl.glTranslatef(x, y, 0);

                    gl.glTranslatef( RevolverDrum.cylinderOffset.x, RevolverDrum.cylinderOffset.y, RevolverDrum.cylinderOffset.z );

                    // se deshacen los giros del tambor y del soporte para que la bala mantenga su orientación
                    gl.glRotatef( -cylinder.angle, 0, 0, 1 );
                    gl.glRotatef( -frame.angle, 0, 0, 1 );

                    // The chamber's own offset and tilt are applied in the unrotated frame, so
                    // loading motion is not turned by the drum.
                    gl.glTranslatef(
                            cylinder.chambers[ i ].offsetX,
                            cylinder.chambers[ i ].offsetY,
                            cylinder.chambers[ i ].offsetZ);

                    gl.glRotatef( cylinder.chambers[ i ].rotation, 1, 0, 0 );

                    gl.glTranslatef( -RevolverDrum.cylinderOffset.x, -RevolverDrum.cylinderOffset.y, -RevolverDrum.cylinderOffset.z );

                    brassMaterial.enable( gl );
                    RevolverAssets.bulletJacketModel.bind();
                    RevolverAssets.bulletJacketModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.bulletJacketModel.getNumVertices() );
                    RevolverAssets.bulletJacketModel.unbind();

                    // A fired chamber keeps its jacket but loses the tip, so spent casings stay
                    // visible.
                    if (  !cylinder.chambers[ i ].fired ) {
                        RevolverAssets.bulletTipModel.bind();
                        RevolverAssets.bulletTipModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.bulletTipModel.getNumVertices());
                        RevolverAssets.bulletTipModel.unbind();
                    }

                    gl.glPopMatrix();
                }

                // The angle moves on for every slot, including empty ones, so each bullet stays
                // tied to its slot position.
                angle += cylinder.slotAngle();
            }

            gl.glPopMatrix();
        }

        /**
         * The axle turns with the frame swing but not with the drum spin.
         */
        private void drawFrame(  GL10 gl ) {
            gl.glPushMatrix();

            blackMaterial.enable(gl);
            RevolverAssets.cylinderAxleModel.bind();

            gl.glRotatef(revolver.position, 0, 1, 0);

            gl.glTranslatef( Hammer.restOffset.x, Hammer.restOffset.y, Hammer.restOffset.z);

            // model rotation
            gl.glRotatef( frame.angle, 0, 0, 1 );

            gl.glTranslatef( -Hammer.restOffset.x, -Hammer.restOffset.y, -Hammer.restOffset.z);

            RevolverAssets.cylinderAxleModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.cylinderAxleModel.getNumVertices() );

            RevolverAssets.cylinderAxleModel.unbind();

            gl.glPopMatrix();
        }

        /**
         * The frame comes from the explosion animation at the given time; blending is switched on
         * only for this sprite so its transparent parts show the scene.
         */
        protected void drawSpriteAt(GL10 gl, Vec3 position, float time) {
            Texture keyFrame = RevolverAssets.explosionAnimation.getKeyFrame(time, 1);
            gl.glEnable(GL10.GL_BLEND);
            gl.glPushMatrix();
            gl.glTranslatef(position.x, position.y, position.z);
            spriteBatch.beginBatch(RevolverAssets.explosionTexture);
            spriteBatch.drawSprite(0, 0, 140, 140, keyFrame);
            spriteBatch.endBatch();
            gl.glPopMatrix();
            gl.glDisable(GL10.GL_BLEND);
        }

        // Dibuja el fondo, iluminado o no según el flash
        private void drawBackground(  GL10 gl ) {
            // The background is drawn after GL_TEXTURE_2D is enabled in present, so the bound
            // texture is applied.
            backgroundMaterial.enable( gl );

            // While the torch is lit, the scene switches to the flash version of the background.
            if (!torchOn) {
                RevolverAssets.casinoBackground.bind();
            }else{
                RevolverAssets.casinoFlashTexture.bind();
            }
            RevolverAssets.backgroundModel.bind();
            RevolverAssets.backgroundModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.backgroundModel.getNumVertices());
            RevolverAssets.backgroundModel.unbind();
        }

        /**
         * The trigger turns about the x axis around a fixed pivot; the two translations have to
         * mirror each other exactly.
         */
        private void drawTrigger(  GL10 gl ) {

            gl.glPushMatrix();

            blackMaterial.enable( gl );
            RevolverAssets.triggerModel.bind();

            gl.glRotatef(revolver.position, 0, 1, 0);

            // pivote del gatillo
            gl.glTranslatef( 0.0050f, -0.110f, 0.2740f );

            gl.glRotatef( trigger.angle, 1, 0, 0 );

            gl.glTranslatef( -0.0050f, 0.1100f, -0.2740f );
            RevolverAssets.triggerModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.triggerModel.getNumVertices());

            RevolverAssets.triggerModel.unbind();
            gl.glPopMatrix();
        }

        /**
         * Textured model, so present draws it after enabling GL_TEXTURE_2D.
         */
        private void drawGrip( GL10 gl ) {
            gl.glPushMatrix();
            gl.glRotatef(revolver.position, 0, 1, 0);

            gunMetalMaterial.enable(gl);
            RevolverAssets.gripModel.bind();
            RevolverAssets.revolverTexture.bind();
            RevolverAssets.gripModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.gripModel.getNumVertices());
            RevolverAssets.gripModel.unbind();
            gl.glPopMatrix();
        }

        /**
         * Same pivot pattern as the trigger, with the hammer's own pivot point.
         */
        private void drawHammer(  GL10 gl ) {

            gl.glPushMatrix();
            blackMaterial.enable( gl );
            RevolverAssets.hammerModel.bind();
            gl.glRotatef(revolver.position, 0, 1, 0);
            // pivote del martillo
            gl.glTranslatef( 0.0050f, 0.2310f, 0.785f );
            gl.glRotatef( hammer.angle, 1, 0, 0 );
            gl.glTranslatef( -0.005f, -0.2310f, -0.785f );
            RevolverAssets.hammerModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.hammerModel.getNumVertices());

            RevolverAssets.hammerModel.unbind();
            gl.glPopMatrix();

        }

        /**
         * Body, frame and sight share the gun yaw and never move relative to each other.
         */
        private void drawGun( GL10 gl ) {
            gl.glPushMatrix();
            gl.glRotatef(revolver.position, 0, 1, 0);

            blackMaterial.enable( gl );

            RevolverAssets.gunModel.bind();
            RevolverAssets.gunModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.gunModel.getNumVertices());
            RevolverAssets.gunModel.unbind();

            RevolverAssets.frameModel.bind();
            RevolverAssets.frameModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.frameModel.getNumVertices());
            RevolverAssets.frameModel.unbind();

            RevolverAssets.sightModel.bind();
            RevolverAssets.sightModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.sightModel.getNumVertices());
            RevolverAssets.sightModel.unbind();

            gl.glPopMatrix();
        }

        /**
         * The model is unbound only after the pop, which does not affect the matrix stack.
         */
        private void drawCylinder(  GL10 gl ) {
            blackMaterial.enable(gl);
            RevolverAssets.cylinderModel.bind();

            gl.glPushMatrix();
            gl.glRotatef(revolver.position, 0, 1, 0);
            gl.glTranslatef( Hammer.restOffset.x, Hammer.restOffset.y, Hammer.restOffset.z);

            // giro del soporte
            gl.glRotatef( frame.angle, 0, 0, 1 );

            gl.glTranslatef( -Hammer.restOffset.x, -Hammer.restOffset.y, -Hammer.restOffset.z);

            gl.glTranslatef( RevolverDrum.cylinderOffset.x, RevolverDrum.cylinderOffset.y, RevolverDrum.cylinderOffset.z );

            // giro del tambor sobre su eje
            gl.glRotatef( cylinder.angle, 0, 0, 1 );

            gl.glTranslatef( -RevolverDrum.cylinderOffset.x, -RevolverDrum.cylinderOffset.y, -RevolverDrum.cylinderOffset.z );

            RevolverAssets.cylinderModel.draw( GL10.GL_TRIANGLES, 0, RevolverAssets.cylinderModel.getNumVertices() );
            gl.glPopMatrix();
            RevolverAssets.cylinderModel.unbind();
        }

        // Función que procesa todos los eventos de toque y actualiza los estados de los botones
        void processTouches(float deltaTime){
            // Each event runs updateControls once with touchDown true, so a down, drag and up in
            // one frame each step the button machines. Every call adds deltaTime to each timer, so
            // three events in a frame add it three times. A frame with no events still calls it
            // once with touchDown false, so timers advance and a drag can end.
            touchEvents = engine.getInput().getTouchEvents();
            //Recuperamos los eventos en el intervalo dt
            final int NUM_EVENTOS = touchEvents.size();

            logTouchEvents(touchEvents);

            if (NUM_EVENTOS > 0) {
                for (int i = 0; i < NUM_EVENTOS; i++) {
                    TouchEvent event = touchEvents.get(i);//Recuperamos el evento
                    eventType = event.type;

                    touchDown = true;
                    float   x = event.x;
                    float   y = event.y;
                    eventTime = event.timestamp;

                    uiCamera.touchToWorld(touchPos.set(x, y));

                    updateControls(deltaTime);
                }

            } else { // no hay eventos
                touchDown = false;
                updateControls(deltaTime);
            }
        }

        /**
         * The 3D pass draws the untextured gun parts, then enables textures for the background and
         * grip; chambers are skipped in state 0. The 2D pass follows with depth testing off so it
         * sits on top.
         */
        @Override
        public void present(float deltaTime) {
            GL10 gl = glGraphics.getGL();
            gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // 54 degree vertical field of view with the aspect from the surface, for example
            // 1920/1080 = 1.78, clipped between 0.1 and 10 units.
            GLU.gluPerspective(gl, 54.0f, (float) glGraphics.getWidth() / glGraphics.getHeight(), 0.1f, 10.0f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            GLU.gluLookAt(gl, camera.firstX, camera.firstY, camera.firstZ,
                    camera.secondX, camera.secondY, camera.secondZ, 0.0f, 1.0f, 0.0f);
            gl.glEnable(GL10.GL_LIGHTING);
            gl.glEnable(GL10.GL_LIGHT0);
            ambientLight.enable(gl);
            keyLight.enable(gl, GL10.GL_LIGHT1);
            fillLight.enable(gl, GL10.GL_LIGHT2);
            gl.glEnable(GL10.GL_NORMALIZE);
            drawGun(gl);
            drawCylinder(gl);
            drawFrame(gl);
            drawHammer(gl);
            drawTrigger(gl);
            if (state != 0) {
                drawChambers(gl);
            }
            gl.glEnable(GL10.GL_TEXTURE_2D);
            drawBackground(gl);
            drawGrip(gl);
            keyLight.disable(gl);
            directionalLight.disable(gl);
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_DEPTH_TEST);

            // 2D UI
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            uiCamera.setViewportAndMatrices();
            // States 10 to 12 come only after a live shot, so the broken-screen overlay covers the
            // whole 480x320 view only then.
            if (state == 10 || state == 11 || state == 12) {
                spriteBatch.beginBatch(RevolverAssets.brokenScreenTexture);
                spriteBatch.drawSprite(240.0f, 160.0f, 480.0f, 320.0f, RevolverAssets.brokenScreenSprite);
                spriteBatch.endBatch();
            }
            // Button 0 shows the load icon except in the cylinder view, where it shows the return
            // icon.
            if (state != 1) {
                spriteBatch.beginBatch(RevolverAssets.loadBulletsSprite.texture);
                spriteBatch.drawSprite(buttonRects[0].position.x, buttonRects[0].position.y,
                        buttonRects[0].width, buttonRects[0].height, RevolverAssets.loadBulletsSprite);
                spriteBatch.endBatch();
            } else {
                spriteBatch.beginBatch(RevolverAssets.returnBulletsSprite.texture);
                spriteBatch.drawSprite(buttonRects[0].position.x, buttonRects[0].position.y,
                        buttonRects[0].width, buttonRects[0].height, RevolverAssets.returnBulletsSprite);
                spriteBatch.endBatch();
            }
            // Drawn every frame; the frame shown depends only on the shot timer's elapsed time.
            drawSpriteAt(gl, spritePos, shot.elapsed);
            gl.glDisable(GL10.GL_BLEND);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }

        /**
         * The animated parts update first, then input is polled and processTouches runs, and only
         * then does the state machine read buttonStates. A value of 2 means activated this frame;
         * the next updateControls call resets it to 0.
         */
        @Override
        public void update( float deltaTime ) {
            debugMessage = "update called! ->inContinueButton=" +inContinueButton;
            Log.d("ObjScreen", debugMessage);
            if (inContinueButton) {
                debugMessage = "update called! con inContinueButton true";
                Log.d("ObjScreen", debugMessage);
            }

            frame.update( deltaTime );
            trigger.update( deltaTime );
            hammer.update( deltaTime );
            revolver.update( deltaTime );
            camera.update( deltaTime );
            shot.update( deltaTime );
            cylinder.update( deltaTime );
            keyLight.setPosition( keyLightX, keyLightY, keyLightZ );

            debugMessage = "lightPosX=" +keyLightX;

            touchDown = engine.getInput().isTouchDown(0);
            float touchPosX = engine.getInput().getTouchX(0);
            float touchPosY = engine.getInput().getTouchY(0);
            eventTime = engine.getInput().getTouchTimestamp(0);

            uiCamera.touchToWorld(touchPos.set(touchPosX, touchPosY));

            processTouches(deltaTime);

            // State 0 is the gun view: button 0 turns to the cylinder view (through state 3),
            // button 2 cocks or releases the hammer, and button 1 starts a shot.
            if (state == 0) {
                if (buttonStates[0] == 2) {
                    // pasar a ver el tambor
                    revolver.rotateBackTo(18.0f, 1.0f);
                    frame.raise();
                    camera.moveTo(Vector3Tween.CYLINDER_EYE, Vector3Tween.CYLINDER_TARGET, 1.0f, 1.0f);
                    state = 3;
                } else if (buttonStates[2] == 2 && hammer.state != ArmSwinger.movingState) {
                    if (hammer.state == ArmSwinger.doneState) {
                        // Releasing a cocked hammer advances the drum as well as moving the hammer
                        // back.
                        cylinder.advance(0.5f);
                        hammer.swingBack(0.5f);
                        trigger.release(0.5f);
                        RevolverAssets.play(RevolverAssets.hammerReleaseSound);
                    } else {
                        hammer.swingOut(0.5f);
                        trigger.press(0.5f);
                        RevolverAssets.play(RevolverAssets.hammerCockSound);
                    }
                } else if (buttonStates[1] == 2) {
                    if (hammer.state == ArmSwinger.doneState) {
                        cylinder.advance(0.475f);
                        hammer.swingBack(0.5f);
                        trigger.release(0.5f);
                    }
                    // A drum that is ready to fire first turns the gun to 180 and waits in state
                    // 5; otherwise it goes straight to the firing check in state 8.
                    if (cylinder.isReadyToFire()) {
                        revolver.rotateTo(180.0f, 1.5f);
                        RevolverAssets.play(RevolverAssets.heartbeatSound);
                        state = 5;
                    } else {
                        state = 8;
                    }
                }
            } else if (state == 3) {
                // Waits for the turn to finish, then clears fired chambers so the player can
                // reload them in state 1.
                if (revolver.state == PositionSlider.idleState) {
                    cylinder.resetFiredChambers();
                    state = 1;
                }
            } else if (state == 1) {
                // State 1 is the cylinder view: button 0 goes back to the gun view through state
                // 4, button 3 cocks or releases the hammer, and chamber taps load or unload.
                if (buttonStates[0] == 2) {
                    // volver a ver el revolver
                    revolver.rotateTo(105.0f, 1.0f);
                    frame.lower();
                    camera.moveTo(Vector3Tween.GUN_EYE, Vector3Tween.GUN_TARGET, 1.0f, 1.0f);
                    state = 4;
                } else if (buttonStates[3] == 2) {
                    if (hammer.state != ArmSwinger.movingState) {
                        if (hammer.state == ArmSwinger.doneState) {
                            hammer.swingBack(0.5f);
                            trigger.release(0.5f);
                            RevolverAssets.play(RevolverAssets.hammerReleaseSound);
                        } else {
                            hammer.swingOut(0.5f);
                            trigger.press(0.5f);
                            RevolverAssets.play(RevolverAssets.hammerCockSound);
                        }
                    }
                }
                // cargar o descargar la recámara tocada
                for (int i = 0; i < bullets.length; i++) {
                    // A tapped target goes through its index to a drum slot and then to a chamber,
                    // with both bounds checked. An empty chamber starts loading and a loaded one
                    // unloads; chambers in any other state, such as mid-animation, ignore the tap.
                    if (bulletStates[i] == 2) {
                        int slot = bullets[i].index;
                        Log.d("ObjScreen",
                                debugMessage = "stamp=" + eventTime + ", x=" + touchPosX + ", y=" + touchPosY
                                + " => touchPos.x=" + touchPos.x + ", touchPos.y=" + touchPos.y);
                        if (slot >= 0 && slot < cylinder.getSlotCount()) {
                            int chamberIndex = cylinder.getChamberIndex(slot);
                            if (chamberIndex >= 0 && chamberIndex < cylinder.getSlotCount()) {
                                Chamber[] chambers = cylinder.chambers;
                                if (chambers[chamberIndex].state == Chamber.idleState
                                        || chambers[chamberIndex].state == Chamber.loadedState) {
                                    if (chambers[chamberIndex].state == Chamber.idleState) {
                                        chambers[chamberIndex].beginLoad();
                                    } else if (chambers[chamberIndex].state == Chamber.loadedState) {
                                        chambers[chamberIndex].unload(false);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (state == 4) {
                // State 4 waits for the turn back to 105 to finish before accepting gun-view input
                // again.
                if (revolver.state == PositionSlider.idleState) {
                    state = 0;
                }
            } else if (state == 5) {
                // State 5 waits for the turn to 180 to finish before firing.
                if (revolver.state == PositionSlider.idleState) {
                    state = 8;
                }
            } else if (state == 8) {
                // Fires only when the hammer is not moving and the drum is idle; the chamber at
                // slot 0 is the one that fires.
                if (hammer.state != ArmSwinger.movingState && cylinder.phase == RevolverDrum.DrumPhase.idle) {
                    int chamberIndex = cylinder.getChamberIndex(0);
                    if (chamberIndex >= 0 && chamberIndex < cylinder.getSlotCount()) {
                        hammer.swingOut(0.1f);
                        trigger.press(0.4f);
                        Chamber[] chambers = cylinder.chambers;
                        // A live round starts the explosion timer, sound and vibration, and is
                        // marked fired so it can never fire twice; anything else gives the empty
                        // click.
                        if (chambers[chamberIndex].state == Chamber.loadedState && !chambers[chamberIndex].fired) {
                            // disparo real
                            shot.start();
                            RevolverAssets.play(RevolverAssets.fireSound);
                            RevolverAssets.vibrateFor(500);
                            cylinder.chambers[chamberIndex].fired = true;
                            stateTime = 0;
                            state = 2;
                        } else {
                            RevolverAssets.play(RevolverAssets.emptySound);
                            // After an empty click with the gun turned past 105 (for example to
                            // 180), state 9 pauses for waitTimeout before turning back; otherwise
                            // play returns straight to state 0.
                            if (revolver.position > 105.0f) {
                                stateTime = 0;
                                state = 9;
                            } else {
                                state = 0;
                            }
                        }
                    }
                }
            } else if (state == 2) {
                // destello del flash tras el disparo
                if (!torchOn && stateTime >= 0.18f) {
                    turnTorchOn();
                }
                if (stateTime >= 0.42000002f) {
                    turnTorchOff();
                    stateTime = 0;
                    state = 10;
                }
            } else if (state == 10) {
                // Waits until the explosion timer is back in state 0 and at least 3 s have passed
                // in this state.
                if (shot.state == 0 && stateTime >= 3.0f) {
                    stateTime = 0;
                    state = 11;
                }
            } else if (state == 11) {
                // After 0.25 s the button is shown through the main handler; moving to state 12 in
                // the same frame means it is posted only once.
                if (stateTime >= 0.25) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setContinueVisible(true);
                        }
                    });
                    state = 12;
                }
            } else if (state == 12) {
                // Clearing inContinueButton consumes the press, so one continue turns the gun back
                // once; state 4 then returns play to state 0.
                debugMessage = "state==ESPERANDO_CONTINUE";
                Log.d("ObjScreen", debugMessage);
                if (inContinueButton) {
                    debugMessage = "state=ESPERANDO_CONTINUE && inContinue=true";
                    Log.d("ObjScreen", debugMessage);
                    inContinueButton = false;
                    revolver.rotateBackTo(105.0f, 1.0f);
                    state = 4;
                }
            } else if (state == 9 && stateTime >= waitTimeout) {
                if (revolver.position > 105.0f) {
                    revolver.rotateBackTo(105.0f, 1.0f);
                    state = 4;
                } else {
                    state = 0;
                }
            }

            debugMessage = "state game=" + state + ", revolver.state=" + revolver.state + "percutor.state=" + hammer.state;
            Log.d( "ObjScreen", debugMessage );

            // Added after the state machine, so a state entered this frame with stateTime 0 reads
            // one deltaTime on the next frame.
            stateTime += deltaTime;
        }

        /**
         * Rect positions are treated as centres; see isPointInRect.
         */
        boolean hitsButton( float x, float y, Rect r ) {
            return isPointInRect( x, y, r.position.x, r.position.y, r.width, r.height );
        }

        /**
         * Compares squared distances to avoid a square root; for a radius of 21, a touch 10 right
         * and 15 below the centre gives 100 + 225 = 325, which is within 441, so it hits.
         */
        boolean hitsBullet( float x, float y, Bullet b) {
            // ecuación del círculo
            return Math.pow(x - b.x, 2) + Math.pow(y - b.y, 2) <= Math.pow(b.radius, 2);
        }

        /**
         * Only the gun view and the cylinder view have a drum area; in every other state drags
         * never count as on the drum.
         */
        public boolean hitsCurrentArea(float x, float y) {
            // el area del tambor depende del estado del juego
            if (state==0) {
                return hitsButton( x, y, primaryArea );
            } else if (state==1){
                return hitsButton( x, y, secondaryArea);
            }

            return false;
        }

        /**
         * Switches off only when FLASH_MODE_OFF is supported; if the camera is null or the mode is
         * missing, torchOn stays true. Exceptions are printed and ignored, so the game loop
         * carries on.
         */
        public void turnTorchOff() {
            try {
                Camera deviceCamera = RussianRouletteGame.camera;
                if (deviceCamera != null) {
                    Camera.Parameters p = deviceCamera.getParameters();
                    if (p != null) {
                        List<String> flashModes = p.getSupportedFlashModes();
                        if (flashModes != null) {
                            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                RussianRouletteGame.camera.setParameters(p);
                                RussianRouletteGame.camera.startPreview();
                                torchOn = false;
                            }
                        } else {
                            Log.d("ObjScreen", "Camera is null.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Prefers torch mode and falls back to flash-on. torchOn becomes true whenever the mode
         * list exists, even if neither mode is supported, so state 2 tries only once; with no
         * camera it stays false and state 2 calls this every frame until 0.42 s.
         */
        public void turnTorchOn() {
            try {
                Camera deviceCamera = RussianRouletteGame.camera;
                if (deviceCamera != null) {
                    Camera.Parameters p = deviceCamera.getParameters();
                    if (p != null) {
                        List<String> flashModes = p.getSupportedFlashModes();
                        if (flashModes != null) {
                            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                RussianRouletteGame.camera.setParameters(p);
                                RussianRouletteGame.camera.startPreview();
                            }else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                                RussianRouletteGame.camera.setParameters(p);
                                RussianRouletteGame.camera.startPreview();
                            }
                            torchOn = true;
                        } else {
                            Log.d("ObjScreen", "Camera is null.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds one log line holding the count and every event's type and coordinates.
         */
        void logTouchEvents( List<TouchEvent> touchEvents ) {
            // el string creado se almacena en debugMessage
            debugMessage = "N\u00ba=" + touchEvents.size();
            for (TouchEvent e: touchEvents) {
                debugMessage += "type=" + e.toString() + ", x=" + e.x + ", y=" + e.y + "// ";
            }

            Log.d("ObjScreen", debugMessage);
        }

        // Aplica al tambor una velocidad según el arrastre vertical
        void applySpinVelocity() {

            // Speed is the drag distance per second divided by 2000, capped at 1, with the
            // timestamps taken as nanoseconds. For example, 100 units in 0.1 s (1e8 ns) gives 100
            // / 1e8 * 1e9 / 2000 = 0.5.
            float deltaY = Math.abs( touchCurrentY - touchStartY );
            float deltaT = Math.abs( touchCurrentTime - touchStartTime );

            float myDeltaY= touchCurrentY - touchStartY;
            int mySign=1;
            // y grows downwards in touch space, so a downward drag gives negative speed and an
            // upward drag positive.
            if ( myDeltaY > 0) {
                mySign = -1;
            }

            float vel = 0;
            if ( deltaT > 0 ) { // evita la división por cero
                vel  =  mySign * Math.min(deltaY/deltaT * 1E9f/2000.0f, 1f );
            }
            Log.d("ObjScreen", debugMessage=  "Inc Y=" + deltaY + ", Inc Tiempo=" + deltaT + ", Velocidad=" + vel);

            // Back to the waiting-for-touch step, so each drag applies a spin only once.
            dragState = 1;
            float originalVel = cylinder.speed;
            // Example: speed 0.5 gives 2.55; the random factor then makes it between 2.55 and
            // 3.315, and it applies only if it differs from the drum's current speed by more than
            // 0.1.
            float newVelocity =(vel * 5.1f);
            if ( Math.abs( originalVel - newVelocity ) > 0.1f ) {
                cylinder.startSpin(newVelocity * (random.nextFloat() * .3f + 1f));
            }
        }

        /**
         * Runs in drag step 3, while a touch was on the drum. Holding on the drum keeps refreshing
         * the end point and keeps the drum stopped; lifting or sliding off moves to step 4, which
         * applies the spin.
         */
        void onTouchEnd(){
            if ( !touchDown  ) {
                dragState = 4;
            } else {
                if (hitsCurrentArea( touchPos.x, touchPos.y)) {
                    dragState = 3;
                    touchCurrentY = touchPos.y;
                    touchCurrentTime = eventTime;
                    cylinder.startSpin(0f); // detener el tambor al tocarlo
                } else {
                    dragState = 4;
                    touchCurrentY = touchPos.y;
                    touchCurrentTime = eventTime;
                }
            }
        }

        /**
         * Runs in drag step 2, a touch that began off the drum: the start point follows the finger
         * until it reaches the drum (step 3); lifting first returns to step 1 without a spin.
         */
        void onTouchHold(){
            if ( !touchDown  ) {
                dragState = 1;
            } else {
                if (!hitsCurrentArea( touchPos.x, touchPos.y)) {
                    dragState = 2;
                    touchStartY = touchPos.y;
                    touchStartTime = eventTime;
                } else {
                    dragState = 3;
                    touchCurrentY = touchPos.y;
                    touchCurrentTime = eventTime;
                }
            }
        }

        /**
         * Runs in drag step 1: a touch records the start point and picks step 3 if it lands on the
         * drum, or step 2 if it lands off it.
         */
        void onTouchBegin(){
            if ( !touchDown  ) {
                dragState = 1;
            } else {
                if ( !hitsCurrentArea( touchPos.x, touchPos.y)) {
                    dragState = 2;
                    touchStartY = touchPos.y;
                    touchStartTime = eventTime;
                } else {
                    dragState = 3;
                    touchStartY = touchPos.y;
                    touchStartTime = eventTime;
                }
            }
        }

        // Tipos de evento: 0 = abajo, 1 = arriba, 2 = arrastre
        void updateControls(float deltaTime){

            // A button becomes pressed on a down event inside it. While pressed, it activates
            // after 0.2 s or on an up event inside; a drag inside keeps it pressed, and any other
            // touch, including an up outside, cancels it. With no touch it stays pressed while its
            // timer runs.
            for (int i =0; i < buttonStates.length; i++) {

                debugMessage="ESTADO BOTON[" + i + "]=" + buttonStates[ i] + "isTouchDown= " + touchDown + " , EventType=" + eventType;
                Log.d("ObjScreen", debugMessage);

                switch (buttonStates[ i] ) {

                    case 0:
                        if (touchDown && eventType == 0 && hitsButton( touchPos.x, touchPos.y, buttonRects[ i ] )) {
                            buttonStates[ i ] = 1; // ESTADO a PULSADO
                            buttonTimers[i]= 0;
                        }
                        break;

                    case 1:
                        if  (buttonTimers[ i]  > 0.2f ) { // hold
                            buttonStates[ i ]= 2;
                        }else if ( touchDown && eventType == 2
                                && hitsButton( touchPos.x, touchPos.y, buttonRects[ i ] )) {
                            buttonStates[ i ]= 1;
                        }else if ( touchDown && eventType == 1 && hitsButton( touchPos.x, touchPos.y, buttonRects[ i ] )) {
                            buttonStates[ i ]= 2;
                        }else if ( touchDown ){
                            buttonStates[ i ]= 0; //cancelación acción
                        }
                        break;

                    case 2:
                        debugMessage="TRIGGER BOTON!";
                        Log.d("ObjScreen", debugMessage);
                        buttonStates[ i] = 0;
                        break;
                }
                // The timer grows in every state; it matters only from the reset at press time.
                buttonTimers[i] += deltaTime;
            }

            // Same three-state press logic as the buttons, with the circle test of hitsBullet.
            for (int i =0; i < bulletStates.length; i++) {

                debugMessage="ESTADO BOTON[" + i + "]=" + bulletStates[ i] + "isTouchDown= " + touchDown + " , EventType=" + eventType;
                Log.d("ObjScreen", debugMessage);
                switch ( bulletStates[ i] ) {
                    case 0: // IDLE
                        if ( touchDown && eventType == 0 &&
                                hitsBullet( touchPos.x, touchPos.y, bullets[ i ] )) {
                            bulletStates[ i ] = 1; // ESTADO a PULSADO
                            bulletTimers[i]= 0;
                        }
                        break;

                    case 1: // Pulsada, se activa al soltar o al mantener
                        if  (bulletTimers[ i]  > 0.2f ) { // hold
                            bulletStates[i]=2;
                        }else if ( touchDown && eventType == 2
                                && hitsBullet( touchPos.x, touchPos.y, bullets[ i ] )) {
                            bulletStates[i]=1;
                        }else if ( touchDown && eventType == 1 &&
                                hitsBullet( touchPos.x, touchPos.y, bullets[ i ] )) {
                            bulletStates[i]=2;
                        }else if ( touchDown ){
                            bulletStates[i]=0; //cancelación acción
                        }
                        break;

                    case 2: // Activada
                        debugMessage="TRIGGER BALA!";
                        Log.d("ObjScreen", debugMessage);
                        bulletStates[ i] = 0;
                        break;
                }
                bulletTimers[i] += deltaTime;
            }

            // el arrastre del tambor solo se procesa en los estados 0 y 1
            if (state== 0 || state==1 ) {
                // Each call moves the drag one step: 1 begin, 2 off the drum, 3 on the drum, 4
                // apply the spin.
                switch (dragState) {
                    case 1:
                        onTouchBegin();
                        break;

                    case 2:
                        onTouchHold();
                        break;

                    case 3:
                        onTouchEnd();
                        break;

                    case 4:
                        applySpinVelocity();
                        break;
                }
            } else  {
                // Any other state drops a drag in progress, so it never carries into gun turns or
                // firing.
                dragState = 1;
            }
        }

        /**
         * Comprueba si las coordenadas (x, y) están dentro del rectángulo definido
         * por su posición central (cx, cy) y sus dimensiones.
         */
        boolean isPointInRect( float x, float y, float cx, float cy, float width, float height )
        {
            // Example: centre (265, 130) and size 100x100 give x 215 to 315 and y 80 to 180; the
            // edges count as inside.
            float   left = cx - (width / 2.0f);
            float   right = cx + (width / 2.0f);
            float   up = cy - (height / 2.0f);
            float   down = cy + (height / 2.0f);

            return ((x >= left && x <= right) && (y >= up && y <= down));
        }

        /**
         * Screen lifecycle hooks do nothing; the activity's onPause and onResume handle the
         * camera, ads and preferences.
         */
        @Override
        public void resume(){
        }

        @Override
        public void pause(){
        }

        @Override
        public void dispose(){
        }
    }
}
