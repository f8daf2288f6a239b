/*
 * Holds interleaved vertex data in a direct, native-order float buffer sized for maxVertices and
 * points GL's vertex, texture-coordinate and normal arrays into it. Callers fill it with
 * setVertices, then call bind, draw any number of ranges, and unbind; draw only issues
 * glDrawArrays, so bind must come first.
 */
package graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import glframework.GlGraphics;

/**
 * Vertex arrays of positions (x, y, z), then texture coordinates (u, v) and normals where the
 * mesh has them, interleaved per vertex.
 */
public class Mesh {
    final GlGraphics glGraphics;
    final boolean hasTexCoords;
    final boolean hasNormals;
    final int vertexSize;
    final FloatBuffer vertices;

    Mesh(GlGraphics glGraphics, int maxVertices, boolean hasTexCoords, boolean hasNormals) {
        this.glGraphics = glGraphics;
        this.hasTexCoords = hasTexCoords;
        this.hasNormals = hasNormals;
        // Stride in bytes: 12 for position only, 20 with texture coordinates, 24 with normals, 32
        // with both.
        this.vertexSize = (3 + (hasTexCoords ? 2 : 0) + (hasNormals ? 3 : 0)) * 4;
        vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    void setVertices(float[] vertices, int offset, int length) {
        this.vertices.clear();
        this.vertices.put(vertices, offset, length);
        // flip sets the limit to the number of floats written, which getNumVertices turns into a
        // vertex count.
        this.vertices.flip();
    }

    public int getNumVertices() {
        // The limit counts floats, so it is multiplied by 4 and divided by the byte stride: 60
        // floats at stride 20 gives 12 vertices.
        return vertices.limit() * 4 / vertexSize;
    }

    public void bind() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Buffer positions count floats and mark where each array starts in the first vertex:
        // texture coordinates at 3, normals at 5 after them or at 3 without them.
        vertices.position(0);
        gl.glVertexPointer(3, GL10.GL_FLOAT, vertexSize, vertices);
        if (hasTexCoords) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            vertices.position(3);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
        }
        if (hasNormals) {
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            vertices.position(hasTexCoords ? 5 : 3);
            gl.glNormalPointer(GL10.GL_FLOAT, vertexSize, vertices);
        }
        vertices.position(0);
    }

    public void draw(int primitiveType, int offset, int numVertices) {
        glGraphics.getGL().glDrawArrays(primitiveType, offset, numVertices);
    }

    public void unbind() {
        GL10 gl = glGraphics.getGL();
        if (hasTexCoords) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        if (hasNormals) {
            gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        }
    }
}
