package unnamed;

import android.view.MotionEvent;

/** Told of a map preview's confirmed taps and of its first layout. */
public interface PermissionResultListener {
    boolean onSingleTapConfirmed(MotionEvent event);

    /** The preview's map view has its size. */
    default void onMapLaidOut() {
    }
}
