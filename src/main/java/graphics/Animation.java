package graphics;

/**
 * Frames shown for frameDuration seconds each. Mode 1 stops on the last frame; any other mode
 * loops.
 */
public class Animation {
    final Texture[] keyFrames;
    final float frameDuration;

    public Animation(float frameDuration, Texture... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    public Texture getKeyFrame(float stateTime, int mode) {
        // With frameDuration 0.1 and 4 frames, stateTime 0.55 gives frame 5: mode 1 shows frame 3
        // and looping shows frame 1.
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == 1) {
            frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        } else {
            frameNumber = frameNumber % keyFrames.length;
        }
        return keyFrames[frameNumber];
    }
}
