package framework;

/**
 * One screen of the game: updated and presented once per frame by the engine.
 */
public abstract class Screen {
    protected final GameEngine game;

    public Screen(GameEngine game) {
        this.game = game;
    }

    /**
     * The engine calls update and then present each frame, both with the same deltaTime in
     * seconds.
     */
    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
