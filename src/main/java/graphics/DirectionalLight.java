package graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL light from a direction (w = 0), on the light id it was last enabled with.
 */
public class DirectionalLight {
    final float[] diffuse = {1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * With this default the light comes from -z and shines toward +z.
     */
    final float[] direction = {0, 0, -1, 0};
    int lastLightId = 0;

    public void setDiffuse(float r, float g, float b, float a) {
        Material.set(diffuse, r, g, b, a);
    }

    public void setDirection(float x, float y, float z) {
        // GL takes the direction toward the light
        Material.set(direction, -x, -y, -z, 0);
    }

    public void enable(GL10 gl, int lightId) {
        gl.glEnable(lightId);
        gl.glLightfv(lightId, GL10.GL_DIFFUSE, diffuse, 0);
        // GL transforms the direction by the modelview matrix current at this call, so set that
        // matrix first.
        gl.glLightfv(lightId, GL10.GL_POSITION, direction, 0);
        lastLightId = lightId;
    }

    public void disable(GL10 gl) {
        // Disables the id from the last enable, so call enable first.
        gl.glDisable(lastLightId);
    }
}
