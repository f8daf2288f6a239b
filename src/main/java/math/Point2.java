/*
 * A mutable 2D point; set changes it in place and returns it for chaining.
 */
package math;

public class Point2 {
    public float x, y;

    public Point2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
