/*
 * Static registry of the revolver game's sounds, meshes, textures, sprites and explosion
 * animation. load must run first: it stores the activity, creates every asset from asset file
 * names, and cuts sprites and animation frames out of the file textures. reload and
 * disposeTextures act on the same seven FileTextures and nothing else. play and the vibrate
 * methods use the loaded sounds and the stored activity.
 */
package revolver.game;

import glframework.BaseGlActivity;

import android.os.Vibrator;

import audio.Sound;

import graphics.Animation;
import graphics.FileTexture;
import graphics.Mesh;
import graphics.MeshLoader;
import graphics.Texture;

public class RevolverAssets {
    /**
     * Set by load; vibrateFor dereferences it, so vibrating before load throws a
     * NullPointerException.
     */
    static BaseGlActivity activity;

    public static FileTexture revolverTexture;
    public static FileTexture casinoBackground;
    public static FileTexture casinoFlashTexture;
    public static FileTexture brokenScreenTexture;

    // Кадр разбитого экрана
    public static Texture brokenScreenSprite;

    /**
     * Meshes are loaded once by MeshLoader and are not touched by reload or disposeTextures.
     */
    public static Mesh gunModel;
    public static Mesh backgroundModel;
    public static Mesh cylinderModel;
    public static Mesh frameModel;
    public static Mesh sightModel;
    public static Mesh gripModel;
    public static Mesh cylinderAxleModel;
    public static Mesh hammerModel;
    public static Mesh triggerModel;

    public static Mesh bulletJacketModel;
    public static Mesh bulletTipModel;

    // 2D Спрайты для загрузки патронов в тамбур
    public static FileTexture loadBulletsTexture;
    public static FileTexture returnLoadTexture;
    public static Texture loadBulletsSprite;
    public static Texture returnBulletsSprite;

    // Эффект взрыва пули
    public static FileTexture explosionTexture;
    public static Animation explosionAnimation;

    public static Sound cylinderTurnSound;
    public static Sound fireSound;
    public static Sound hammerReleaseSound;
    public static Sound hammerCockSound;
    public static Sound bulletInsertSound;
    public static Sound bulletEjectSound;
    public static Sound emptySound;
    public static Sound heartbeatSound;
    public static Sound hingeSound;

    /**
     * Calling load again replaces every static reference with newly created assets; the earlier
     * FileTextures are not disposed here.
     */
    public static void load(final BaseGlActivity activity) {
        RevolverAssets.activity = activity;

        // --- SONIDOS ---
        cylinderTurnSound = activity.getAudio().newSound("un_giro_tambor.ogg");
        fireSound = activity.getAudio().newSound("fuego.ogg");
        hammerReleaseSound = activity.getAudio().newSound("percutor_descargar.ogg");
        hammerCockSound = activity.getAudio().newSound("percutor_cargar.ogg");
        bulletInsertSound = activity.getAudio().newSound("bala_dentro.ogg");
        bulletEjectSound = activity.getAudio().newSound("bala_fuera.ogg");
        emptySound = activity.getAudio().newSound("sin_bala.ogg");
        heartbeatSound = activity.getAudio().newSound("corazon_acelerado2.ogg");
        hingeSound = activity.getAudio().newSound("visagra.ogg");

        backgroundModel = MeshLoader.load(activity, "fondo_escalado.obj");
        gunModel = MeshLoader.load(activity, "pistola_buena.obj");
        cylinderModel = MeshLoader.load(activity, "tambor2.obj");
        frameModel = MeshLoader.load(activity, "marco.obj");
        sightModel = MeshLoader.load(activity, "mira.obj");
        gripModel = MeshLoader.load(activity, "mango.obj");
        cylinderAxleModel = MeshLoader.load(activity, "eje_tambor.obj");
        hammerModel = MeshLoader.load(activity, "percutor.obj");
        triggerModel = MeshLoader.load(activity, "gatillo.obj");
        bulletJacketModel = MeshLoader.load(activity, "camisa_bala.obj");
        bulletTipModel = MeshLoader.load(activity, "punta_bala.obj");

        loadBulletsTexture = new FileTexture(activity, "carga_balas.png");
        returnLoadTexture = new FileTexture(activity, "volver_carga_balas.png");
        revolverTexture = new FileTexture(activity, "texturas_revolver.png");
        brokenScreenTexture = new FileTexture(activity, "pantalla_rota.png");
        casinoBackground = new FileTexture(activity, "fondo_casino.png");
        casinoFlashTexture = new FileTexture(activity, "fondo_casino_destello.png");

        // Each sprite is a region of its file texture at offset (0, 0): 512 by 512 for the broken
        // screen and 128 by 128 for both bullet-loading icons.
        brokenScreenSprite = new Texture(brokenScreenTexture, 0.0f, 0.0f, 512.0f, 512.0f);
        loadBulletsSprite = new Texture(loadBulletsTexture, 0.0f, 0.0f, 128.0f, 128.0f);
        returnBulletsSprite = new Texture(returnLoadTexture, 0.0f, 0.0f, 128.0f, 128.0f);

        // --- EXPLOSIÓN ---
        explosionTexture = new FileTexture(activity, "explosion_bala.png", true);
        // The explosion sheet is cut row by row as a 4 by 4 grid of 128-pixel cells across a
        // 512-pixel square. Row y=0 gives frames 0 to 3 at x=0, 128, 256 and 384, row y=128 gives
        // frames 4 to 7, and so on up to frame 15, which exactly fills the 16-slot array.
        int idx = 0;
        Texture[] frames = new Texture[16];
        for (int y = 0; y < 512; y += 128)
            for (int x = 0; x < 512; x += 128)
                frames[idx++] = new Texture(explosionTexture, x, y, 128.0f, 128.0f);
        // Each of the 16 frames gets 0.0375, so one pass takes 16 × 0.0375 = 0.6 in the
        // Animation's time unit.
        explosionAnimation = new Animation(0.0375f, frames);
    }

    /**
     * Uploads the file textures again, to the GL context of a new surface.
     */
    public static void reload() {
        // Covers the same seven FileTextures that disposeTextures releases.
        loadBulletsTexture.reload();
        returnLoadTexture.reload();
        revolverTexture.reload();
        brokenScreenTexture.reload();
        casinoBackground.reload();
        casinoFlashTexture.reload();
        explosionTexture.reload();
    }

    public static void play(Sound sound) {
        // Every sound plays with the fixed argument 1.0f.
        sound.play(1.0f);
    }

    public static void disposeTextures() {
        loadBulletsTexture.dispose();
        returnLoadTexture.dispose();
        revolverTexture.dispose();
        brokenScreenTexture.dispose();
        casinoBackground.dispose();
        casinoFlashTexture.dispose();
        explosionTexture.dispose();
    }

    public static void vibrate() {
        // Default pulse of 20 ms through vibrateFor.
        vibrateFor(20);
    }

    /**
     * Looks up the system vibrator by its service name through the activity saved by load and
     * vibrates for ms milliseconds.
     */
    public static void vibrateFor(int ms) {
        ((Vibrator) activity.getSystemService("vibrator")).vibrate(ms);
    }
}
