package graphics;

import javax.microedition.khronos.opengles.GL10;

import glframework.GlGraphics;
import math.Point2;

/**
 * A 2D world of frustumWidth by frustumHeight, origin at the bottom left, over the whole view.
 */
public class OrthoCamera {
    final GlGraphics glGraphics;
    final float frustumWidth;
    final float frustumHeight;

    public OrthoCamera(GlGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Near 1 and far -1 keep z from -1 to 1 visible.
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * View pixels (y down) to world units (y up).
     */
    public void touchToWorld(Point2 touch) {
        // Changes touch in place. For example, in a 480×800 view with a 9.6×16 frustum, (240, 200)
        // becomes (4.8, 12).
        touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
    }
}
