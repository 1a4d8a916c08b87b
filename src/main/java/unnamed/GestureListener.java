/*
 * Handles taps, double taps and long presses, but acts only when kind is 4, where owner must be a
 * TripMasterActivity; other kinds return false and do nothing. A touched field is found from the
 * event's raw screen coordinates under the activity's root view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.mapapp.TripMasterActivity;

/**
 * A screen's gestures, merged; kind 4 the trip master's: a tap closes the open field popup, a
 * double tap shows the touched field enlarged, a long press opens its menu.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object owner;
    public final byte kind;

    public GestureListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (kind == 4) {
            // Reports the tap as consumed when dismissPopupIfShowing returns false, and as not
            // consumed when it returns true.
            return !((TripMasterActivity) owner).dismissPopupIfShowing();
        }
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (kind == 4) {
            TripMasterActivity tripMaster = (TripMasterActivity) owner;
            View item = tripMaster.findTouchedView(tripMaster.rootView, (int) e.getRawX(), (int) e.getRawY());
            // Because of short-circuit order, dismissPopupIfShowing runs only when a field was
            // hit, and the popup opens only when that call then returns true.
            if (item != null && tripMaster.dismissPopupIfShowing()) {
                tripMaster.showItemPopup(item);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (kind == 4) {
            TripMasterActivity tripMaster = (TripMasterActivity) owner;
            View item = tripMaster.findTouchedView(tripMaster.rootView, (int) e.getRawX(), (int) e.getRawY());
            if (item != null) {
                tripMaster.showItemMenu(item);
            }
        }
    }
}
