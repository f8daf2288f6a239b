/*
 * Checks parts of the graphics layer under Robolectric. It covers OBJ loading into interleaved
 * vertices, the orthographic camera's touch-to-world mapping, pixel-to-UV conversion for texture
 * regions and keyframe selection in the explosion animation.
 */
package graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cyredor.russianroulette.GameDriver;
import math.Point2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import revolver.game.RevolverAssets;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
    GameDriver driver;

    @Before
    public void loadAssets() {
        // Each test gets a fresh driver with its surface made, which supplies driver.game and its
        // GL graphics to the code under test.
        driver = new GameDriver().surface();
    }

    @Test
    public void objLoaderMakesOneVertexPerFaceCorner() {
        Mesh box = MeshLoader.load(driver.game, "tambor2.obj"); // 12 triangles
        // 12 triangles × 3 corners = 36 vertices, because each face corner becomes its own vertex.
        assertEquals(36, box.getNumVertices());
        // Each vertex is 8 floats: x, y, z, then u and v with v flipped as the note says, then the
        // normal's x, y, z.
        float[] first = new float[8]; // f 5/1/1: position, uv with v flipped, normal
        box.vertices.get(first);
        assertArrayEquals(new float[] {-0.08f, -0.03f, 0.08f, 0, 1, 0, 0, 1}, first, 0f);
    }

    @Test
    public void touchToWorldMapsViewCornersToWorldCorners() {
        OrthoCamera camera = new OrthoCamera(driver.game.getGlGraphics(), 480, 320);
        Point2 topLeft = new Point2().set(0, 0);
        // The view's top-left corner (0,0) maps to world (0,320). The y axis is flipped and scaled
        // to the camera's 480×320 frustum.
        camera.touchToWorld(topLeft);
        assertEquals(0f, topLeft.x, 0f);
        assertEquals(320f, topLeft.y, 0f);
        Point2 bottomRight = new Point2().set(camera.glGraphics.getWidth(), camera.glGraphics.getHeight());
        camera.touchToWorld(bottomRight);
        assertEquals(480f, bottomRight.x, 0f);
        assertEquals(0f, bottomRight.y, 0f);
    }

    @Test
    public void regionPixelsBecomeTextureCoordinates() {
        // On a 512-pixel texture, 128/512 = 0.25, 256/512 = 0.5, (128+128)/512 = 0.5 and
        // (256+128)/512 = 0.75.
        Texture region = new Texture(RevolverAssets.explosionTexture, 128, 256, 128, 128); // of 512
        assertArrayEquals(new float[] {0.25f, 0.5f, 0.5f, 0.75f},
                new float[] {region.u1, region.v1, region.u2, region.v2}, 0f);
    }

    @Test
    public void mode1StopsOnTheLastFrameOtherModesLoop() {
        Animation a = RevolverAssets.explosionAnimation; // 16 frames of 0.0375 s
        // The frame index is the time divided by 0.0375, so 0.04 s gives frame 1. Mode 1 clamps 10
        // s to frame 15, while mode 0 wraps 0.64 s (frame 17) to 17 mod 16 = 1.
        assertSame(a.keyFrames[1], a.getKeyFrame(0.04f, 1));
        assertSame(a.keyFrames[15], a.getKeyFrame(10, 1));
        assertSame(a.keyFrames[1], a.getKeyFrame(0.64f, 0));
    }
}
