/*
 * Holds a GL material's ambient, diffuse and specular RGBA colours and its shininess. The setters
 * only change these fields; enable sends all four values to both front and back faces of the GL10
 * it is given. The static set is the shared writer that the light classes also use.
 */
package graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Surface colours and shininess for GL lighting.
 */
public class Material {
    final float[] ambient = {0.2f, 0.2f, 0.2f, 1.0f};
    final float[] diffuse = {0.8f, 0.8f, 0.8f, 1.0f};
    final float[] specular = {0.0f, 0.0f, 0.0f, 1.0f};
    float shininess = 0;

    public void setAmbient(float r, float g, float b, float a) {
        set(ambient, r, g, b, a);
    }

    public void setDiffuse(float r, float g, float b, float a) {
        set(diffuse, r, g, b, a);
    }

    public void setSpecular(float r, float g, float b, float a) {
        set(specular, r, g, b, a);
    }

    public void setShininess(float shininess) {
        this.shininess = shininess;
    }

    public void enable(GL10 gl) {
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, ambient, 0);
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, diffuse, 0);
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, specular, 0);
        gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, shininess);
    }

    /**
     * Overwrites the four entries of an existing array in place; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    static void set(float[] color, float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }
}
