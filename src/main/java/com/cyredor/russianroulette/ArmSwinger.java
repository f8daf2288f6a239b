package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;

/**
 * Swings angle between 0 and 45; each call starts a 50 ms vibration.
 */
public class ArmSwinger {
    static int idleState = 0;
    static int movingState = 1;
    static int doneState = 2;
    float angle = 0;
    float targetAngle = 0;
    int direction = 1;
    float duration = 0;
    int state;

    public ArmSwinger(float angle) {
        this.angle = angle;
        state = idleState;
    }

    public void swingBack(float speed) {
        targetAngle = 0;
        direction = -1;
        // As in AngleMover, duration is used as a rate in update, so the swing speeds up as the
        // distance grows.
        duration = Math.abs(((0 - angle)) / speed);

        RevolverAssets.vibrateFor(50);
        state = movingState;
    }

    public void swingOut(float speed) {
        targetAngle = 45;
        direction = 1;
        duration = Math.abs(((45 - angle)) / speed);

        RevolverAssets.vibrateFor(50);
        state = movingState;
    }

    public void update(float deltaTime) {
        if (state == movingState) {
            angle += direction * (deltaTime * duration);
            if (direction > 0) {
                if (angle >= targetAngle) {
                    angle = targetAngle;
                    // Reaching 45 leaves doneState; returning to 0 leaves idle.
                    state = doneState;
                }
            } else if (angle <= targetAngle) {
                angle = targetAngle;
                state = idleState;
            }
        }
    }
}
