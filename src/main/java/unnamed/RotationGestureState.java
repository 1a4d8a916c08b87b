package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Two-finger rotation: the two pointers followed, the angle of the line between them and whether
 * the turn has passed its start threshold.
 */
public final class RotationGestureState {
    public final MapGestureListener listener;
    public final PointF center = new PointF();
    public boolean active;
    public boolean rotating;
    /**
     * -1 means no pointer is followed yet.
     */
    public int firstPointerId = -1;
    public int secondPointerId = -1;
    public double startAngle;
    public double lastAngle;
    public float snapThreshold;
    public CallbackWrapper snapCallback;

    public RotationGestureState(MapGestureListener listener) {
        this.listener = listener;
    }

    /**
     * A pointer's id stays fixed while its finger is down, but its index can shift, so both ids
     * are looked up in every event.
     */
    public boolean hasBothPointers(MotionEvent event) {
        return event.findPointerIndex(firstPointerId) != -1 && event.findPointerIndex(secondPointerId) != -1;
    }

    /**
     * Call only after hasBothPointers: a missing id gives index -1, and getX fails.
     */
    public void computeCenter(MotionEvent event, PointF out) {
        int first = event.findPointerIndex(firstPointerId);
        int second = event.findPointerIndex(secondPointerId);
        // For example, pointers at (100, 200) and (300, 400) give (200, 300).
        out.set((event.getX(first) + event.getX(second)) / 2.0F, (event.getY(first) + event.getY(second)) / 2.0F);
    }

    /** Angle of the line from the first to the second pointer, in radians. */
    public double computeAngle(MotionEvent event) {
        int first = event.findPointerIndex(firstPointerId);
        int second = event.findPointerIndex(secondPointerId);
        // Screen y grows downward. A second pointer to the right of the first gives 0; one
        // straight below gives π/2.
        return Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first));
    }

    /** The map's rotation in (-180, 180]. */
    public float getCurrentRotation() {
        // Java % keeps the sign: 540 % 360 is 180, and -450 % 360 is -90.
        float rotation = ((ScreenTileMapView2) listener.mapView).getMapRotation() % 360.0F;
        // For example, 270 becomes -90, 180 stays 180, and -180 becomes 180.
        if (rotation > 180.0F) {
            rotation -= 360.0F;
        } else if (rotation <= -180.0F) {
            rotation += 360.0F;
        }
        return rotation;
    }
}
