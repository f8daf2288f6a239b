/*
 * Loads a bitmap from the assets into a new GL texture on the current GL10, with nearest or mipmap
 * minification and linear magnification. Without mipmaps one level is uploaded; with them the
 * bitmap is halved and uploaded again at each next level until a side would reach zero. The file
 * name and flag are kept so reload can repeat the whole load, and bind and dispose use the id of
 * the latest load.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import glframework.BaseGlActivity;
import glframework.GlGraphics;

/**
 * A bitmap from the assets as a GL texture; with mipmaps it uploads every halved level too.
 * reload uploads it again to a new GL context.
 */
public class FileTexture {
    final GlGraphics glGraphics;
    final BaseGlActivity activity;
    final String fileName;
    final boolean mipmapped;
    int textureId;
    /**
     * Size of the full bitmap; Texture divides pixel regions by it to get texture coordinates.
     */
    int width;
    int height;

    public FileTexture(BaseGlActivity activity, String fileName) {
        this(activity, fileName, false);
    }

    public FileTexture(BaseGlActivity activity, String fileName, boolean mipmapped) {
        this.activity = activity;
        this.glGraphics = activity.getGlGraphics();
        this.fileName = fileName;
        this.mipmapped = mipmapped;
        // Loading here needs glGraphics to hold a GL10 already, so a FileTexture can only be built
        // on the GL thread after onSurfaceCreated.
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] ids = new int[1];
        // A fresh id is generated on every load, so reload replaces textureId instead of reusing
        // it.
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        Bitmap bitmap;
        try (InputStream in = activity.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                mipmapped ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        int level = 0;
        while (true) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, bitmap, 0);
            // Example: a 256x64 bitmap uploads levels 256x64, 128x32, 64x16, 32x8, 16x4, 8x2 and
            // 4x1, then stops because the next size, 2x0, has a zero side.
            int w = bitmap.getWidth() / 2;
            int h = bitmap.getHeight() / 2;
            if (!mipmapped || w == 0 || h == 0) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // Each larger bitmap is recycled once its smaller copy exists; the last one is
            // recycled after the loop.
            bitmap.recycle();
            bitmap = smaller;
            level++;
        }
        bitmap.recycle();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }

    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = glGraphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
