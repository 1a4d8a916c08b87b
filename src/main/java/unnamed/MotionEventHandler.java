package unnamed;

import android.view.MotionEvent;

/** Takes a motion event. */
public interface MotionEventHandler {
    /**
     * Receives each motion event passed on.
     */
    void invoke(MotionEvent event);
}
