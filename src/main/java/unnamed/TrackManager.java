package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A followed track or route by id, for the navigation's elevation profile: the id names a track
 * (TrackDatabase) or, where there is no such track, a route (RouteDatabase).
 */
public final class TrackManager {
    public static final SingletonHolder<TrackManager, Context> HOLDER = new SingletonHolder<>(TrackManager::new);

    public final Context context;

    public TrackManager(Context context) {
        // The application context is kept so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    /** The track with the id, else a route's stand-in row (isRoute); available is false for neither. */
    public TrackInfo getTrack(long id) {
        // Tracks are looked up first; the route table is asked only when no track has the id.
        ArrayList tracks = TrackDatabase.holder.get(context).queryTracksByIds(Collections.singletonList(id));
        if (tracks != null && !tracks.isEmpty()) {
            TrackInfo track = (TrackInfo) tracks.get(0);
            track.available = true;
            return track;
        }
        // This bare row carries only the id and flags. available follows isRoute, so it is false
        // when neither a track nor a route exists.
        TrackInfo info = new TrackInfo();
        info.id = id;
        info.isRoute = RouteDatabase.holder.get(context).loadRoute(id) != null;
        info.available = info.isRoute;
        return info;
    }

    public ArrayList loadRoutePoints(long id) {
        return RouteDatabase.holder.get(context).loadRoutePoints(id);
    }

    public ArrayList loadTrackPoints(long id) {
        return TrackDatabase.holder.get(context).queryTrackPointsByTrack(id);
    }
}
