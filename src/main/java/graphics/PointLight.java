/*
 * Holds a GL light's ambient, diffuse and specular colours and its position. enable turns on the
 * given light id, sends all four values to it and remembers the id, so disable turns off that same
 * light.
 */
package graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL light at a position, on the light id it was last enabled with.
 */
public class PointLight {
    final float[] ambient = {0.2f, 0.2f, 0.2f, 1.0f};
    final float[] diffuse = {1.0f, 1.0f, 1.0f, 1.0f};
    final float[] specular = {0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * w = 1 makes GL treat this as a point at a position rather than a direction; setPosition
     * keeps it at 1.
     */
    final float[] position = {0, 0, 0, 1};
    int lastLightId = 0;

    public void setAmbient(float r, float g, float b, float a) {
        Material.set(ambient, r, g, b, a);
    }

    public void setDiffuse(float r, float g, float b, float a) {
        Material.set(diffuse, r, g, b, a);
    }

    public void setSpecular(float r, float g, float b, float a) {
        Material.set(specular, r, g, b, a);
    }

    public void setPosition(float x, float y, float z) {
        Material.set(position, x, y, z, 1);
    }

    public void enable(GL10 gl, int lightId) {
        gl.glEnable(lightId);
        gl.glLightfv(lightId, GL10.GL_AMBIENT, ambient, 0);
        gl.glLightfv(lightId, GL10.GL_DIFFUSE, diffuse, 0);
        gl.glLightfv(lightId, GL10.GL_SPECULAR, specular, 0);
        // GL transforms the position by the modelview matrix current at this call.
        gl.glLightfv(lightId, GL10.GL_POSITION, position, 0);
        lastLightId = lightId;
    }

    public void disable(GL10 gl) {
        gl.glDisable(lastLightId);
    }
}
