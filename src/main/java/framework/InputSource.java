/*
 * Turns touch events on one view into TouchEvent records: onTouch queues each down, move, up or
 * cancel with its position and time and keeps the latest state. Readers poll that state through
 * the getters and drain the queue with getTouchEvents. Every access locks this object, so the
 * listener and the readers never see half-written values.
 */
package framework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches of one view, for its first pointer. Events queue up as they come and are handed out
 * once, by the next getTouchEvents.
 */
public class InputSource implements View.OnTouchListener {

    public static class TouchEvent {
        /**
         * Type codes; toString reports anything other than DOWN or UP as DRAGGED.
         */
        static final int TOUCH_DOWN = 0;
        static final int TOUCH_UP = 1;
        static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
        // Nanoseconds
        public long timestamp;

        @Override
        public String toString() {
            return type == TOUCH_DOWN ? "DOWN" : type == TOUCH_UP ? "UP" : "DRAGGED";
        }
    }

    private final List<TouchEvent> buffer = new ArrayList<>();
    /**
     * Down from DOWN or MOVE until UP or CANCEL; position and time are those of the last queued
     * event.
     */
    private boolean touchDown;
    private int touchX, touchY;
    private long touchTimestamp;

    public InputSource(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            // Down and up of extra fingers arrive as other masked actions and return below without
            // queuing anything.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    touchDown = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                    touchDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    touchDown = false;
                    break;
                default:
                    // Returning true still consumes the event.
                    return true;
            }
            // Coordinates are truncated to whole pixels.
            touchEvent.x = touchX = (int) event.getX();
            touchEvent.y = touchY = (int) event.getY();
            // getEventTime is in milliseconds; times 1,000,000 gives nanoseconds, so 1500 ms
            // becomes 1,500,000,000 ns.
            touchEvent.timestamp = touchTimestamp = event.getEventTime() * 1000000L;
            buffer.add(touchEvent);
            return true;
        }
    }

    /**
     * The pointer argument is not used; each getter reports the single tracked pointer.
     */
    public synchronized boolean isTouchDown(int pointer) {
        return touchDown;
    }

    public synchronized int getTouchX(int pointer) {
        return touchX;
    }

    public synchronized int getTouchY(int pointer) {
        return touchY;
    }

    public synchronized long getTouchTimestamp(int pointer) {
        return touchTimestamp;
    }

    public synchronized List<TouchEvent> getTouchEvents() {
        // Copying then clearing under the lock means each event is returned by exactly one call,
        // and later touches never change the returned list.
        List<TouchEvent> events = new ArrayList<>(buffer);
        buffer.clear();
        return events;
    }
}
