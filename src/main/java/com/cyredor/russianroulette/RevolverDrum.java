/*
 * Models the revolver cylinder as an angle in degrees, a slot count and one Chamber per slot.
 * startSpin sets a speed in turns per second. Each update then decays that speed and clicks at
 * every slot boundary. Once the speed falls to 0.1, the drum settles onto the nearest boundary and
 * idles. advance instead steps forward exactly one slot. update also drives every chamber, and the
 * slot lookups translate between fixed positions and chamber indices using the current angle.
 */
package com.cyredor.russianroulette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import revolver.game.BoundaryTracker;
import revolver.game.RevolverAssets;
import math.Vec3;

public class RevolverDrum {
    public static class DrumPhase {
        public static int idle =1;
        public static int spinning = 2;
        public  static int settling = 3;
        public static int snapping = 4;
    }
    static final Vec3 cylinderOffset = new Vec3(0.0F, 0.337F, 0.142F);
    BoundaryTracker clickDetector;
    final public static int slotColor =  Color.parseColor("#FFCCCCCC");
    float spinInput;
    float targetAngle;
    String status = "";
    float speed;
    float angle;
    int slotCount;//número de cargas, las cólas de los proyectiles

    Chamber[] chambers;
    int phase;
    Paint slotPaint;
    Paint markerPaint;

    public RevolverDrum(Context context) {
        this(6, context);
    }

    public static float toRadians(float degrees) {
        return (float)(degrees / 180.0F * Math.PI);
    }

    public boolean isReadyToFire() {
        for(int i = 0; i < slotCount; i++) {
            if(chambers[i].state == Chamber.loadedState && chambers[i].fired == false) {
                return true;
            }
        }
        return false;
    }
    public float slotOffset() {
        // Degrees past the last boundary: with six slots and angle 130 this is 10.
        return angle % slotAngle();
    }

    public float slotAngle() {
        return 360.0F / slotCount;
    }

    public float lowerSnapAngle() {
        // The cast truncates, which gives the boundary at or below angle: 130 gives 2, so 120.
        int slotsCurrently = (int)(angle / slotAngle());
        return slotAngle() * slotsCurrently;
    }
    public void playClickSound() {
        RevolverAssets.play(RevolverAssets.cylinderTurnSound);
        RevolverAssets.vibrate();
    }

    public int getSlotCount() {
        return slotCount;
    }
    public int currentSlot() {
        return (int)(angle / slotAngle());
    }
    public int getChamberIndex(int slot) {
        // Removes the drum's turn from a fixed position: with currentSlot 2, slot 0 maps to
        // chamber 4.
        return wrapSlot(slot - currentSlot());
    }
    int wrapSlot(int slot) {
        // A single wrap either way covers the difference of two indices that both lie in 0 to
        // slotCount-1.
        if(slot < 0) {
            return slot + slotCount;
        } else if(slot > slotCount - 1) {
            return slot - slotCount;
        }
        else {
            return slot;
        }
    }

    public void advance(float duration) {
        targetAngle = upperSnapAngle();
        // Turns per second, so the next boundary is reached in duration seconds: 60 / 0.5 / 360
        // gives one slot in half a second.
        this.speed = slotAngle() / duration / 360;
        phase = DrumPhase.snapping;
    }

    public void resetFiredChambers() {
        for(int i = 0; i < slotCount; i++) {
            if(chambers[i].state == Chamber.loadedState) {
                if(chambers[i].fired) {
                    chambers[i].unload(true);
                }
            }
        }
    }

    public void startSpin(float speed) {
        // Vibrates only when a spin faster than 0.51 turns per second is replaced by one slower
        // than 0.255.
        if(Math.abs(this.speed) > 0.51f && Math.abs(speed) < 0.255f) {
            RevolverAssets.vibrateFor(60);
        }
        // Keeps the sign of the request, which decides whether settling ends with a click.
        this.spinInput = speed;
        this.speed = speed;
        phase = DrumPhase.spinning;
    }

    public float upperSnapAngle() {
        int slotsCurrently = (int)(angle / slotAngle());
        // At an exact boundary this still moves up a slot: 120 gives 180, so advance always turns
        // one full slot.
        return slotAngle() * (slotsCurrently + 1);
    }

    public void update(float deltaTime) {
        for(int i = 0; i < slotCount; i++) {
            chambers[i].update(deltaTime);
        }
        if(phase == DrumPhase.idle) {
            speed = 0;
        }
        else {
            if(phase == DrumPhase.spinning) {
                // Friction of 3.7 turns per second each second, acting against the sign of speed:
                // from 1.0 the speed drops under 0.1 after about 0.24 seconds.
                speed += (speed > 0 ? 1 : -1) * -3.7f * deltaTime;
                if(Math.abs(speed) > 0.1f) {
                    angle = normalizeAngle(angle + deltaTime * speed * 360);
                    if(clickDetector.crossedBoundary(angle, slotAngle())) {
                        playClickSound();
                    }
                }
                else {
                    phase = DrumPhase.settling;
                    // Past half a slot the drum rolls on to the next boundary, otherwise it rolls
                    // back: 40 degrees into a 60-degree slot goes up, 20 goes back.
                    if(slotOffset() > slotAngle() / 2) {
                        targetAngle = upperSnapAngle();
                        speed = 0.3f;
                    }
                    else {
                        targetAngle = lowerSnapAngle();
                        speed = -0.3f;
                    }
                    status = "anguloFinal=" + targetAngle;
                    Log.d("Tambor", status);
                }
            }
            else if(phase == DrumPhase.settling) {
                // Left unnormalized so that a target of 360 can be reached; arrival wraps it to 0.
                angle = angle + deltaTime * speed * 360;
                if(speed > 0) {
                    if(angle >= targetAngle) {
                        angle = normalizeAngle(targetAngle);
                        // The final click sounds only when settling continues in the spin's
                        // direction; rolling back against it is silent.
                        if(spinInput > 0) {
                            playClickSound();
                        }
                        phase = DrumPhase.idle;
                    }
                }
                else {
                    if(angle <= targetAngle) {
                        angle = normalizeAngle(targetAngle);
                        if(spinInput < 0) {
                            playClickSound();
                        }
                        phase = DrumPhase.idle;
                    }
                }
            }
            else if(phase == DrumPhase.snapping) {
                angle += deltaTime * speed * 360;
                // Only forward arrival is tested, which matches the positive speed advance sets
                // for a positive duration.
                if(angle >= targetAngle) {
                    angle = normalizeAngle(targetAngle);
                    phase = DrumPhase.idle;
                }
            }
        }
    }

    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is then shifted to 330.
        angle = angle % 360;
        if(angle < 0) {
            angle += 360;
        }
        return angle;
    }
    public RevolverDrum(int slotCount, Context context) {
        speed = 0;
        angle = 0;
        phase = DrumPhase.idle;
        clickDetector = new BoundaryTracker();
        this.slotCount = slotCount;
        chambers = new Chamber[slotCount];
        for(int i = 0; i < slotCount; i++) {
            // holdTime grows by 0.1 per slot, so paused chambers eject in turn, with the sixth 0.5
            // after the first.
            chambers[i] = new Chamber(0, 0, 0, 0, Chamber.idleState,i*0.1f);
        }
        slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slotPaint.setStyle(Paint.Style.STROKE);
        slotPaint.setColor(slotColor);
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.RED);
    }
}
