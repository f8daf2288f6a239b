package com.cyredor.russianroulette;

import revolver.game.RevolverAssets;

/**
 * State machine for one cartridge slot: loading slides position from restPosition to 0, paused
 * waits holdTime, recoil slides out to recoilLimit, reset runs spinDuration then returns to idle.
 */
public class Chamber {
    static int idleState = 0;
    static int firedState = 1;
    static int loadingState = 2;
    static float loadDuration = 0.5F;
    static float fireDuration = 0.25F;
    static float spinDuration = 0.8F;
    static int pausedState = 3;
    static int recoilState = 4;
    static int resetState = 5;
    static float spinSpeed = 450F;
    static float spinFriction = 1F;
    static float restPosition = 0.70F;
    static float recoilLimit = 0.70F;
    float rate;
    float timer = 0;
    float startRotation;
    float spin;
    float position;
    float velocity;
    boolean fired;
    int state;
    float holdTime;

    public Chamber(float startRotation, float spin, float position, float velocity, int state, float holdTime){
        this.startRotation=startRotation;
        this.spin=spin;
        this.position=position;
        this.velocity=velocity;
        this.fired = false;
        this.state = state;
        this.holdTime=holdTime;
    }
    public void beginLoad(){
        position = restPosition;
        spin = 0;
        // Units per second so the slide lasts loadDuration: 0.70 / 0.5 = 1.4 per second.
        rate = (restPosition-0)/ loadDuration;
        timer = 0;
        state = loadingState;
    }
    public void prepare(boolean paused){
        this.position = 0;
        this.spin = 0;
        this.velocity = 0;
       // Recoil covers recoilLimit in fireDuration: 0.70 / 0.25 = 2.8 per second.
       rate = (recoilLimit-0)/ fireDuration;
        timer = 0;
        // Paused chambers stay silent until update sees timer reach holdTime; otherwise the eject
        // sound plays at once.
        if(paused){
            state = pausedState;
        }else{
            state = recoilState;
            RevolverAssets.play(RevolverAssets.bulletEjectSound);
        }
    }
    public void update(float deltaTime){
        if (state==loadingState){
            position -=rate*deltaTime;
            if(position <= 0) {
                position = 0;
                state = firedState;
                RevolverAssets.play(RevolverAssets.bulletInsertSound);
            }

        }else if(state==pausedState){
            // timer was zeroed in prepare, so holdTime counts from that call.
            if (timer >= holdTime) {
                RevolverAssets.play(RevolverAssets.bulletEjectSound);
                state = recoilState;
            }
        }else if(state==recoilState){
            position += rate*deltaTime;
            if(position >= recoilLimit) {
                position = recoilLimit;
                velocity = 0;
                // Restarting the timer here makes the reset phase last spinDuration from the end
                // of recoil.
                timer=0;
                state = resetState;
            }
        }else if (state==resetState){
            velocity+=spinSpeed*deltaTime;
            spin -=spinFriction*deltaTime;
            if(timer >= spinDuration) {
                velocity = 0;
                fired =false;
                state = idleState;
            }
        }
        // Runs in every state, including idle, so timer keeps growing between transitions.
        timer+=deltaTime;
    }
}
