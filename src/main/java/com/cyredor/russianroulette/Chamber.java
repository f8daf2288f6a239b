/*
 * Animates one cartridge through loading, an optionally delayed eject, recoil and a spinning fall,
 * and plays the insert and eject sounds at those steps. beginLoad and unload only set up a move.
 * update, called each frame, advances the offsets and rotation for the current state and adds
 * deltaTime to timer last.
 */
package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;

/**
 * State machine for one cartridge slot: loading slides offsetZ from restPosition to 0, paused
 * waits holdTime, recoil slides out to recoilLimit, reset runs spinDuration then returns to idle.
 */
public class Chamber {
    static int idleState = 0;
    static int loadedState = 1;
    static int loadingState = 2;
    static float loadDuration = 0.5F;
    static float fireDuration = 0.25F;
    static float spinDuration = 0.8F;
    static int pausedState = 3;
    static int recoilState = 4;
    static int resetState = 5;
    static float spinSpeed = 450F;
    static float fallSpeed = 1F;
    static float restPosition = 0.70F;
    static float recoilLimit = 0.70F;
    float rate;
    float timer = 0;
    float offsetX;
    float offsetY;
    float offsetZ;
    float rotation;
    boolean fired;
    int state;
    float holdTime;

    public Chamber(float offsetX, float offsetY, float offsetZ, float rotation, int state, float holdTime){
        this.offsetX=offsetX;
        this.offsetY=offsetY;
        this.offsetZ=offsetZ;
        this.rotation=rotation;
        this.fired = false;
        this.state = state;
        this.holdTime=holdTime;
    }
    public void beginLoad(){
        offsetZ = restPosition;
        offsetY = 0;
        // 0.70 / 0.5 = 1.4 units per second, so the slide in takes half a second.
        rate = restPosition / loadDuration;
        timer = 0;
        state = loadingState;
    }
    public void unload(boolean paused){
        // Recoil always starts from the seated position. At 0.70 / 0.25 = 2.8 per second it
        // reaches recoilLimit in a quarter second.
        this.offsetZ = 0;
        this.offsetY = 0;
        this.rotation = 0;
       rate = recoilLimit / fireDuration;
        timer = 0;
        if(paused){
            state = pausedState;
        }else{
            state = recoilState;
            RevolverAssets.play(RevolverAssets.bulletEjectSound);
        }
    }
    public void update(float deltaTime){
        if (state==loadingState){
            offsetZ -=rate*deltaTime;
            if(offsetZ <= 0) {
                offsetZ = 0;
                state = loadedState;
                RevolverAssets.play(RevolverAssets.bulletInsertSound);
            }

        }else if(state==pausedState){
            // timer was zeroed in unload, so holdTime counts from that call.
            if (timer >= holdTime) {
                RevolverAssets.play(RevolverAssets.bulletEjectSound);
                state = recoilState;
            }
        }else if(state==recoilState){
            offsetZ += rate*deltaTime;
            if(offsetZ >= recoilLimit) {
                offsetZ = recoilLimit;
                rotation = 0;
                timer=0;
                state = resetState;
            }
        }else if (state==resetState){
            rotation+=spinSpeed*deltaTime;
            // offsetY falls 0.8 units over the spin and is not restored on the return to idle;
            // only beginLoad resets it.
            offsetY -=fallSpeed*deltaTime;
            if(timer >= spinDuration) {
                rotation = 0;
                // The end of the spin is what clears fired before the next load.
                fired =false;
                state = idleState;
            }
        }
        // timer grows in every state, idle and loaded included, and is added after the checks, so
        // a timer zeroed this frame already counts this frame.
        timer+=deltaTime;
    }
}
