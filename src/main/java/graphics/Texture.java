package graphics;

/**
 * A region of a FileTexture, given in pixels and kept as texture coordinates.
 */
public class Texture {
    public final FileTexture texture;
    final float u1, v1;
    final float u2, v2;

    public Texture(FileTexture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = u1 + width / texture.width;
        // A 32×32 region at (64, 0) of a 256×128 texture gives u 0.25–0.375 and v 0–0.25.
        this.v2 = v1 + height / texture.height;
    }
}
