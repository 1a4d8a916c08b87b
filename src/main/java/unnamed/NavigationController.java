package unnamed;

import android.os.Handler;

/**
 * The map's part of a running navigation: the handler that posts the instruction updates and the
 * navigation's state.
 */
public final class NavigationController {
    public Handler handler;
    public NavigationState state;

    public NavigationState getState() {
        // Returns the field as set; it is null until something assigns it.
        return state;
    }
}
