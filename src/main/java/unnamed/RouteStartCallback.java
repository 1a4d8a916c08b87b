package unnamed;

import android.app.Activity;

/** Told how the start of a route picked in a route list (kind 3) or shown in a route's details (kind 2) ended: once the tracking service started it, the list's screen closes, back to the map. */
public final class RouteStartCallback implements OneArgFunction {
    public final androidx.fragment.app.Fragment list;
    public final long routeId;
    public final byte kind;

    public RouteStartCallback(androidx.fragment.app.Fragment list, long routeId, byte kind) {
        this.list = list;
        this.routeId = routeId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        // The fragment may be detached by the time the result arrives; getActivity then gives null
        // and nothing closes.
        Activity activity = list.getActivity();
        // A start that didn't enable tracking leaves the list open.
        if (((NavigationStartResult) result).enabled && activity != null) {
            activity.finish();
        }
        return UnitResult.INSTANCE;
    }
}
