/*
 * Hosts the game: onCreate inflates the layout, makes this activity the renderer of its
 * GLSurfaceView and builds the graphics, audio and input objects that screens reach through the
 * getters. On the renderer thread, onSurfaceCreated hands over the new GL10 and makes the screen
 * once, and onDrawFrame updates then presents it. Frames, resume, pause and dispose all lock this
 * activity, so a pause never runs in the middle of a frame.
 */
package glframework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import audio.Audio;
import com.cyredor.russianroulette.R;
import framework.GameEngine;
import framework.InputSource;
import framework.Screen;

/**
 * Shows the game layout: a GLSurfaceView whose renderer is this activity, and the continue button
 * over it. The screen from createScreen is made on the first surface; every frame runs its update,
 * then its present, with the seconds since the last frame.
 */
public abstract class BaseGlActivity extends Activity implements GameEngine, GLSurfaceView.Renderer {
    GLSurfaceView glView;
    GlGraphics glGraphics;
    Audio audio;
    InputSource input;
    Screen screen;
    long lastFrameTime;
    protected Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juego);
        glView = findViewById(R.id.vista_gl);
        // setRenderer starts the renderer thread, which calls onSurfaceCreated once the surface
        // exists.
        glView.setRenderer(this);
        glGraphics = new GlGraphics(glView);
        audio = new Audio(this);
        input = new InputSource(glView);
        continueButton = findViewById(R.id.boton_continuar);
    }

    public abstract Screen createScreen();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set before the screen is made or resumed, so code run by createScreen or resume can
        // already reach the GL10 through GlGraphics.
        glGraphics.setGL(gl);
        synchronized (this) {
            // The surface can be created again after a pause, so the screen is made only the first
            // time and just resumed afterwards.
            if (screen == null) {
                screen = createScreen();
            }
            screen.resume();
        }
        // Resetting the clock here keeps the first frame after a new surface from counting the
        // time the surface was gone.
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds: a gap of 16,666,667 ns gives a deltaTime of about 0.0167.
        float deltaTime = (now - lastFrameTime) / 1000000000.0f;
        lastFrameTime = now;
        synchronized (this) {
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    public void onPause() {
        // dispose follows pause only when the activity is finishing, not on every pause.
        synchronized (this) {
            if (screen != null) {
                screen.pause();
                if (isFinishing()) {
                    screen.dispose();
                }
            }
        }
        glView.onPause();
        super.onPause();
    }

    public InputSource getInput() {
        return input;
    }

    public Audio getAudio() {
        return audio;
    }

    public GlGraphics getGlGraphics() {
        return glGraphics;
    }
}
