/*
 * A one-shot flag: start sets state to 1, and update returns it to 0 once the accumulated elapsed
 * value passes 0.6.
 */
package com.cyredor.russianroulette;

public class ElapsedTimer {
    float elapsed = 0;
    int state = 0;
    public ElapsedTimer() {
        elapsed = 0;

    }
    public void start(){
        state = 1;
        elapsed = 0;
    }
    public void update(float period){
        if(state == 1) {
            if(elapsed > 0.6f) {
                state = 0;
            }
        }
        elapsed += period;
    }
}
