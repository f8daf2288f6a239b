package com.cyredor.russianroulette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game through its life cycle, plays the GL thread's part for a few
 * seconds of frames and prints what the game logs. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // This sends the game's log output to stdout, so it shows in the run.
        ShadowLog.stream = System.out;
        GameDriver driver = new GameDriver().surface();
        driver.seconds(3);
        // The game shuts down in life-cycle order.
        driver.controller.pause().stop().destroy();
    }
}
