/*
 * Swings the hammer angle up to 75 or back down to 0, with the rate timing each move at one
 * second. The hinge sound plays when a raise starts and when a lower ends. update steps the angle
 * and clamps it on arrival, returning to idleState at either end.
 */
package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;
import math.Vec3;

public class Hammer {
    static int idleState=0;
    static int movingState=1;
    static final Vec3 restOffset=new Vec3(0,-0.142F,-0.282F);
    float angle=0;
    float target=0;
    int direction=1;
    float rate = 0;
    int state;
    public Hammer(float angle){
        this.angle=angle;
        state = idleState;
    }
    public void raise(){
        target=75;
        // The distance in degrees, used as degrees per second, so the swing lasts one second.
        rate=Math.abs(75-angle);
        direction=1;
        state = movingState;
        RevolverAssets.play(RevolverAssets.hingeSound);
    }
    public void lower() {
        target=0;
        rate=Math.abs(0-angle);
        direction=-1;
        state = movingState;
    }
    public void update(float deltaTime) {
        if(state==movingState) {
            angle+=direction*(deltaTime*rate);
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
