package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 2: off the main thread, the route's stored elevation profile, else the one fetched and
 * stored for its points (ElevationDatabase.loadData), goes to the callback on the main thread
 * (null when it can't be had).
 */
public final class ElevationFetchTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    /** Item type of a route's profile in elevation_profiles (tracks are ElevationDatabase.TYPE_TRACK). */
    public static final int TYPE_ROUTE = 2;
    private final ElevationDatabase database;
    private final Function1<ElevationData, Object> callback;
    private final long routeId;

    public ElevationFetchTask(ElevationDatabase database, Function1<ElevationData, Object> callback, long routeId, Continuation<?> continuation, byte kind) {
        this.database = database;
        this.callback = callback;
        this.routeId = routeId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // withContext on IO runs the lookup off the main thread, and the caller suspends until it
        // ends.
        return BuildersKt.withContext(Dispatchers.getIO(), (s, c) -> {
            ElevationData data = (ElevationData) new TaskSuspendLambda(database, new ElevationRequest(routeId), null, (byte) 11).invoke(s, c);
            // The callback touches views, so it goes to the main looper. Posting returns at once,
            // so this block never waits for the callback to run.
            new Handler(Looper.getMainLooper()).post(() -> callback.invoke(data));
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
