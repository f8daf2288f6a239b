/*
 * Moves one value to a target over a given time. rotateTo counts upward and rotateBackTo counts
 * downward. update steps the value each frame, clamps it on arrival and returns to idleState.
 */
package com.cyredor.russianroulette;

public class PositionSlider {
    static int idleState = 0;
    static int movingState = 1;
    float position = 0;
    float target = 0;
    int direction = 1;
    float rate = 0;
    int state;
    public PositionSlider(float position){
        this.position=position;
        state = idleState;
    }
    public void rotateBackTo(float targetPosition, float duration) {
        state=movingState;
        this.target=targetPosition;
        // direction comes from the method, not from the target, so calling rotateBackTo with a
        // value above the current one snaps there at the first update.
        direction= -1;
        // Stored as a rate, so the slide always lasts duration seconds whatever the distance.
        rate= Math.abs((targetPosition-position)/duration);
    }
    public void rotateTo(float targetPosition, float duration) {
        this.state=movingState;
        this.target=targetPosition;
        this.direction=1;
        this.rate=Math.abs((targetPosition-position)/duration);

    }
    public void update(float deltaTime){
        if(state==movingState) {
            position+=direction*(deltaTime*rate);
            if(direction > 0) {
                if(position>=this.target) {
                    position=this.target;
                    state=idleState;
                }
            }else if(position <=target) {
                position=target;
                state=idleState;
            }
        }
    }
}
