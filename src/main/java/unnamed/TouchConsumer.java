package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the touches of a view so they don't reach the views behind it.
 */
public final class TouchConsumer implements View.OnTouchListener {
    public final byte kind;

    public TouchConsumer(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the views behind never receive any part of the
        // gesture.
        return true;
    }
}
