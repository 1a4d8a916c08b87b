package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Makes a route from a track's points (reversed for the way back) and hands the new route's id to
 * the listener on the main thread.
 */
public final class TrackReloadTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final Context appContext;
    private final OneArgFunction listener;
    private final TrackDatabase trackDb;
    private final long trackId;
    private final boolean reverse;

    public TrackReloadTask(Context appContext, OneArgFunction listener, TrackDatabase trackDb, long trackId, boolean reverse, Continuation<?> continuation) {
        this.appContext = appContext;
        this.listener = listener;
        this.trackDb = trackDb;
        this.trackId = trackId;
        this.reverse = reverse;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        ArrayList points = trackDb.queryTrackPointsByTrack(trackId);
        FileNode track = trackDb.getTrackById(trackId);
        if (points == null || track == null) {
            return kotlin.Unit.INSTANCE;
        }
        if (reverse) {
            Collections.reverse(points);
        }
        RouteDatabase routes = RouteDatabase.holder.get(appContext);
        long[] ids = routes.insertRoute(points, routes.uniqueName(track.name), true, null, -1L);
        final Long routeId = ids != null && ids.length > 0 ? ids[0] : -1L;
        new Handler(Looper.getMainLooper()).post(() -> listener.invoke(routeId));
        return kotlin.Unit.INSTANCE;
    }
}
