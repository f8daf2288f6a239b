package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;
import math.Vec3;

/**
 * Hammer angle moves between 0 and 75 in one second. The sound plays when raising starts and when
 * lowering ends.
 */
public class Hammer {
    static int idleState=0;
    static int movingState=1;
    static final Vec3 restOffset=new Vec3(0,-0.142F,-0.282F);
    float angle=0;
    float target=0;
    int direction=1;
    float duration = 0;
    int state;
    public Hammer(float angle){
        this.angle=angle;
        state = idleState;
    }
    public void raise(){
        target=75;
        // With divisor 1, duration is the distance in degrees, used as degrees per second in
        // update.
        duration=Math.abs(((75-angle))/1);
        direction=1;
        state = movingState;
        RevolverAssets.play(RevolverAssets.hingeSound);
    }
    public void lower() {
        target=0;
        duration=Math.abs(((0-angle))/1);
        direction=-1;
        state = movingState;
    }
    public void update(float deltaTime) {
        if(state==movingState) {
            angle+=direction*(deltaTime*duration);
            if(direction > 0) {
                if(angle>=target){
                    angle=target;
                    state=idleState;
                }
            }else if(angle <=target) {
                angle=target;
                RevolverAssets.play(RevolverAssets.hingeSound);
                state=idleState;
            }
        }
    }
}
