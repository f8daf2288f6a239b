package math;

/**
 * A rectangle given by its centre, width and height.
 */
public class Rect {
    public final Point2 position;
    public float width, height;

    public Rect(float centerX, float centerY, float width, float height) {
        // position is the centre, not a corner, and its coordinates stay mutable.
        this.position = new Point2().set(centerX, centerY);
        this.width = width;
        this.height = height;
    }
}
