package revolver.game;

/**
 * Keeps one previous value between calls, so each instance should follow a single quantity.
 */
public class BoundaryTracker {
    float previousValue = 0;

    /*
        Запоминает новое значение и возвращает true, если оно попало
        в другой интервал шириной boundary, чем предыдущее
    */
    public boolean crossedBoundary(float currentValue, float boundary) {
        boolean crossedBoundary = false;

        // The int cast truncates toward zero, so values from -1 to 1 with boundary 1 share bucket
        // 0; for example 0.9 to 1.1 with boundary 1 is a crossing, 0.2 to 0.8 is not. A zero
        // boundary gives infinity or NaN.
        if ((int) (previousValue / boundary) != (int) (currentValue / boundary))
            crossedBoundary = true;

        previousValue = currentValue;
        return crossedBoundary;
    }
}
