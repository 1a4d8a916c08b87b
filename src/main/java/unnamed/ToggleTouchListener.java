package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;

/**
 * The N/S and E/W toggles of the add-from-coordinates screen: touching one changes the input, so
 * the parse button stops offering to save the last result (as a text change does). The toggle
 * still handles the touch itself.
 */
public final class ToggleTouchListener implements View.OnTouchListener {
    private final AddWaypointFromCoordinatesActivity activity;
    private final byte kind;

    public ToggleTouchListener(AddWaypointFromCoordinatesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The selection clears only on ACTION_UP, so a cancelled touch leaves it as it is.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.parseButton.setSelected(false);
        }
        // Returning false leaves the touch unconsumed, so the toggle still flips as usual.
        return false;
    }
}
