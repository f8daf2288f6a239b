package com.cyredor.russianroulette;

/**
 * Rotates angle toward 0 or -35 so the move lasts the given number of seconds.
 */
public class AngleMover {
    static int idleState = 0;
    static int movingState = 1;
    static int doneState = 2;
    float angle=0;
    float targetAngle=0;
    int direction=1;
    float rate=0;
    int state;
    public AngleMover(float angle){
        this.angle=angle;
        state=idleState;
    }
    public void release(float duration){
        targetAngle=0;
        direction=1;
        // Degrees per second, so the move lasts duration seconds whatever the distance.
        rate=Math.abs((0-angle)/duration);
        state=movingState;
    }
    public void press(float duration){
        targetAngle=-35;
        direction=-1;
        rate=Math.abs((-35-angle)/duration);
        state=AngleMover.movingState;
    }
    public void update(float deltaTime){
        if(state==movingState){
            angle +=direction*(deltaTime*rate);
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
