/*
 * Collects sprites as two triangles each into a float array and draws them through a Mesh with
 * texture coordinates and no normals. beginBatch binds the texture and resets the counts,
 * drawSprite appends six vertices, and endBatch uploads and draws them. A full buffer is drawn and
 * emptied by the next drawSprite, so one batch can hold any number of sprites.
 */
package graphics;

import javax.microedition.khronos.opengles.GL10;

import glframework.GlGraphics;

/**
 * Draws textured quads, centred on the given point, of one texture per batch.
 */
public class SpriteBatch {
    // Two triangles of (x, y, z, u, v) vertices per sprite
    static final int FLOATS_PER_SPRITE = 6 * 5;
    final Mesh mesh;
    final float[] verticesBuffer;
    int bufferIndex;
    int numSprites;

    public SpriteBatch(GlGraphics glGraphics, int maxSprites) {
        mesh = new Mesh(glGraphics, maxSprites * 6, true, false);
        verticesBuffer = new float[maxSprites * FLOATS_PER_SPRITE];
    }

    public void beginBatch(FileTexture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void drawSprite(float x, float y, float width, float height, Texture region) {
        // Example with maxSprites 2: the third drawSprite finds all 60 floats written, draws those
        // two sprites and starts over.
        if (bufferIndex == verticesBuffer.length) {
            endBatch();
            numSprites = 0;
            bufferIndex = 0;
        }
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x + width / 2;
        float y2 = y + height / 2;
        // World y points up while texture rows count from the top, so the lower corners take v2
        // and the upper corners take v1.
        vertex(x1, y1, region.u1, region.v2);
        vertex(x2, y1, region.u2, region.v2);
        vertex(x2, y2, region.u2, region.v1);
        vertex(x2, y2, region.u2, region.v1);
        vertex(x1, y2, region.u1, region.v1);
        vertex(x1, y1, region.u1, region.v2);
        numSprites++;
    }

    private void vertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = 0;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }

    public void endBatch() {
        mesh.setVertices(verticesBuffer, 0, bufferIndex);
        mesh.bind();
        mesh.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        mesh.unbind();
    }
}
