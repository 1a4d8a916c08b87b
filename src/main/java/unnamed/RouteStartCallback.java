package unnamed;

import android.app.Activity;

/** Run once the tracking service has started a route picked in a route list (kind 3): the list's screen closes, back to the map. */
public final class RouteStartCallback implements Runnable {
    public final RouteListFragment list;
    public final long routeId;
    public final byte kind;

    public RouteStartCallback(RouteListFragment list, long routeId, byte kind) {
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
