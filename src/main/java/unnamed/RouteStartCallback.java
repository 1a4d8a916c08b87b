package unnamed;

import android.app.Activity;

/** Run once the tracking service has started a route picked in a route list (kind 3) or shown in a route's details (kind 2): the list's screen closes, back to the map. */
public final class RouteStartCallback implements Runnable {
    public final androidx.fragment.app.Fragment list;
    public final long routeId;
    public final byte kind;

    public RouteStartCallback(androidx.fragment.app.Fragment list, long routeId, byte kind) {
        this.list = list;
        this.routeId = routeId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = list.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
