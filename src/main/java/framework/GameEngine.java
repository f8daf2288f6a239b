package framework;

/**
 * What a screen needs from the game that runs it.
 */
public interface GameEngine {
    /**
     * Screens get touches here; BaseScreen also casts the engine to BaseGlActivity.
     */
    InputSource getInput();
}
