package glframework;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL10 of the current surface and the size of the view that shows it.
 */
public class GlGraphics {
    private final GLSurfaceView glView;
    private GL10 gl;

    GlGraphics(GLSurfaceView glView) {
        this.glView = glView;
    }

    public GL10 getGL() {
        // Null until the first surface is created, and replaced on each new surface.
        return gl;
    }

    void setGL(GL10 gl) {
        this.gl = gl;
    }

    public int getWidth() {
        // View size in pixels, which is 0 before layout.
        return glView.getWidth();
    }

    public int getHeight() {
        return glView.getHeight();
    }
}
