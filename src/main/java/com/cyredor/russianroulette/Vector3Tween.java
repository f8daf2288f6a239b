/*
 * Moves two 3D points in straight lines to their own targets, each over its own duration. moveTo
 * records the targets and per-axis velocities from the current positions. update, called each
 * frame, advances each point not yet done and then tests it for arrival axis by axis. A point that
 * arrives first stops but keeps its overshoot. Only when both have arrived are both snapped onto
 * their targets and the tween set idle.
 */
package com.cyredor.russianroulette;

import math.Vec3;

public class Vector3Tween {
    static int idleState=0;
    static int activeState=1;
    float firstX;
    float firstY;
    float firstZ;
    float secondX;
    float secondY;
    float secondZ;
    float firstTargetX;
    float firstTargetY;
    float firstTargetZ;
    float secondTargetX;
    float secondTargetY;
    float secondTargetZ;
    float firstVelocityX;
    float firstVelocityY;
    float firstVelocityZ;
    float secondVelocityX;
    float secondVelocityY;
    float secondVelocityZ;
    /**
     * Set once every axis of a point has reached or passed its target; the point then stops
     * moving.
     */
    boolean firstDone;
    boolean secondDone;
    int state;
    static final Vec3 GUN_EYE=new Vec3(-0.023F,0.473F,2.076F);
    static final Vec3 GUN_TARGET=new Vec3(-0.023F,0.399F,0.001F);
    static final Vec3 CYLINDER_EYE=new Vec3(-0.123F,0.250F,1.900F);
    /**
     * GUN_TARGET and CYLINDER_TARGET hold the same point; only the eye positions differ.
     */
    static final Vec3 CYLINDER_TARGET=new Vec3(-0.023F,0.399F,0.001F);
    public Vector3Tween(Vec3 first, Vec3 second){
        firstX =first.x;
        firstY=first.y;
        firstZ=first.z;
        secondX=second.x;
        secondY=second.y;
        secondZ=second.z;
        state=idleState;
    }

    public void moveTo(Vec3 firstTarget, Vec3 secondTarget, float firstDuration, float secondDuration){
        firstTargetX=firstTarget.x;
        firstTargetY=firstTarget.y;
        firstTargetZ=firstTarget.z;
        secondTargetX=secondTarget.x;
        secondTargetY=secondTarget.y;
        secondTargetZ=secondTarget.z;
        // Example: z moving from 2.076 to 1.900 over 0.5 gives -0.352 per second.
        firstVelocityX=(firstTargetX- firstX)/firstDuration;
        firstVelocityY=(firstTargetY- firstY)/firstDuration;
        firstVelocityZ=(firstTargetZ- firstZ)/firstDuration;
        secondVelocityX=(secondTargetX- secondX)/secondDuration;
        secondVelocityY=(secondTargetY- secondY)/secondDuration;
        secondVelocityZ=(secondTargetZ- secondZ)/secondDuration;
        // Clearing both flags lets a moveTo during an active move restart from wherever the points
        // are now.
        firstDone=false;
        secondDone=false;
        state=activeState;
    }

    public void update(float deltaTime){
        if(state==activeState){
            if(!firstDone) {
                firstX += firstVelocityX *deltaTime;
                firstY += firstVelocityY *deltaTime;
                firstZ += firstVelocityZ *deltaTime;
            }
            if(!secondDone) {
                secondX += secondVelocityX *deltaTime;
                secondY += secondVelocityY *deltaTime;
                secondZ += secondVelocityZ *deltaTime;
            }
            // Arrival is tested per axis in the direction of travel; a point is done once every
            // axis has reached or crossed its target, so an axis still short of it keeps it going.
            if(!firstDone) {
                firstDone=true;
                // Zero velocity counts as forward, so an axis already on its target is done at
                // once and a zero-length move ends on the first update. Moving down, an axis stays
                // short while it is at or above its target, so landing exactly on it still takes
                // one more step.
                if (firstVelocityX >= 0) {
                    if (firstX < firstTargetX)
                        firstDone =false;
                }else if(firstX>=firstTargetX)
                    firstDone =false;
                if (firstVelocityY >= 0) {
                    if (firstY < firstTargetY)
                        firstDone=false;
                }else if(firstY>=firstTargetY)
                    firstDone=false;
                if (firstVelocityZ >= 0) {
                    if(firstZ < firstTargetZ)
                        firstDone=false;
                } else if(firstZ>=firstTargetZ)
                    firstDone=false;
            }
            if(!secondDone) {
                secondDone=true;
                if(secondVelocityX >= 0) {
                    if(secondX < secondTargetX)
                        secondDone=false;
                }else if(secondX>=secondTargetX)
                    secondDone=false;
                if(secondVelocityY >= 0) {
                    if(secondY < secondTargetY)
                        secondDone=false;
                }else if(secondY>=secondTargetY)
                    secondDone=false;
                if(secondVelocityZ >= 0) {
                    if(secondZ < secondTargetZ)
                        secondDone=false;
                }else if(secondZ>=secondTargetZ)
                    secondDone=false;
            }
            // The snap removes whatever overshoot each point's last step left.
            if(firstDone && secondDone) {
                firstX=firstTargetX;
                firstY=firstTargetY;
                firstZ=firstTargetZ;
                secondX=secondTargetX;
                secondY=secondTargetY;
                secondZ=secondTargetZ;
                state=idleState;
            }
        }
    }
}
