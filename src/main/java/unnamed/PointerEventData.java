package unnamed;

import android.view.MotionEvent;

/** A pointer change and the motion event it came from. */
public class PointerEventData {
    /**
     * The field and getMotionEvent read the same event, which may be null.
     */
    public MotionEvent motionEvent;

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
