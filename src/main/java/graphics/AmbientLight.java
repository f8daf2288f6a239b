package graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * The scene's ambient light (GL's light model ambient).
 */
public class AmbientLight {
    /**
     * Starts at GL's own default, and changes apply on the next enable.
     */
    final float[] color = {0.2f, 0.2f, 0.2f, 1};

    public void setColor(float r, float g, float b, float a) {
        Material.set(color, r, g, b, a);
    }

    public void enable(GL10 gl) {
        gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, color, 0);
    }
}
