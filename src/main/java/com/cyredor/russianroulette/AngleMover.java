package com.cyredor.russianroulette;

/**
 * Rotates angle toward 0 or -35 so the move lasts one second.
 */
public class AngleMover {
    static int idleState = 0;
    static int movingState = 1;
    static int doneState = 2;
    float angle=0;
    float targetAngle=0;
    int direction=1;
    float duration=0;
    int state;
    public AngleMover(float angle){
        this.angle=angle;
        state=idleState;
    }
    public void release(float speed){
        targetAngle=0;
        direction=1;
        // Despite its name, duration holds the degrees per second: distance / speed gives seconds,
        // yet update multiplies it by deltaTime as a rate.
        duration=Math.abs(((0-angle))/speed);
        state=movingState;
    }
    public void press(float speed){
        targetAngle=-35;
        direction=-1;
        duration=Math.abs(((-35-angle))/speed);
        state=AngleMover.movingState;
    }
    public void update(float deltaTime){
        if(state==movingState){
            angle +=direction*(deltaTime*duration);
            if(direction > 0) {
                if(angle >=targetAngle) {
                    angle =targetAngle;
                    // Reaching 0 returns to idle, while reaching -35 ends in doneState, so callers
                    // can tell the two ends apart.
                    state=idleState;
                }
            }else if(angle <=targetAngle) {
                angle =targetAngle;
                state=doneState;
            }
        }
    }
}
