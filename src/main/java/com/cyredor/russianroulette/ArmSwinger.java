/*
 * Swings an angle out to 45 or back to 0 over a given time, with a short vibration at the start of
 * each swing. update advances the angle at the stored rate and clamps it on arrival. Reaching 45
 * leaves doneState and reaching 0 leaves idleState.
 */
package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;

public class ArmSwinger {
    static int idleState = 0;
    static int movingState = 1;
    static int doneState = 2;
    float angle = 0;
    float targetAngle = 0;
    int direction = 1;
    float rate = 0;
    int state;

    public ArmSwinger(float angle) {
        this.angle = angle;
        state = idleState;
    }

    public void swingBack(float duration) {
        targetAngle = 0;
        direction = -1;
        // As in AngleMover, the rate makes the swing last duration seconds, so it speeds up as the
        // distance grows.
        rate = Math.abs((0 - angle) / duration);

        RevolverAssets.vibrateFor(50);
        state = movingState;
    }

    public void swingOut(float duration) {
        targetAngle = 45;
        direction = 1;
        rate = Math.abs((45 - angle) / duration);

        RevolverAssets.vibrateFor(50);
        state = movingState;
    }

    public void update(float deltaTime) {
        if (state == movingState) {
            angle += direction * (deltaTime * rate);
            // Direction is set by each call, not taken from the distance, so an angle already past
            // the target snaps onto it at the first update.
            if (direction > 0) {
                if (angle >= targetAngle) {
                    angle = targetAngle;
                    state = doneState;
                }
            } else if (angle <= targetAngle) {
                angle = targetAngle;
                state = idleState;
            }
        }
    }
}
