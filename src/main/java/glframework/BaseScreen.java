package glframework;

import framework.GameEngine;
import framework.Screen;

/**
 * A screen drawn with OpenGL ES on the surface of a BaseGlActivity.
 */
public abstract class BaseScreen extends Screen {
    protected final GlGraphics glGraphics;

    public BaseScreen(GameEngine game) {
        super(game);
        // Throws ClassCastException unless the engine is a BaseGlActivity.
        glGraphics = ((BaseGlActivity) game).getGlGraphics();
    }
}
